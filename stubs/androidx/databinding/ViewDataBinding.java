/*
 * Stand-in for the data binding runtime's base of a generated binding (the runtime is not served):
 * the type a mapper's getDataBinder returns. No mapper here builds one, so it declares no members.
 */
package androidx.databinding;

public abstract class ViewDataBinding {
}

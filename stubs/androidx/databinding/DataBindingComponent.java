/*
 * Stand-in for the data binding runtime's binding component (the runtime is not served): handed
 * through the mappers to the bindings they create; it declares nothing of its own.
 */
package androidx.databinding;

public interface DataBindingComponent {
}

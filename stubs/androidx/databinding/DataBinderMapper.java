/*
 * Stand-in for the data binding runtime's mapper base (the runtime is not served): a module's
 * mapper turns a layout id or layout tag into its binding, and lists the mappers of the modules it
 * depends on.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    /**
     * A mapper with no dependencies lists none.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}

/*
 * The mapper of the data binding base adapters module (the runtime is not served), which every
 * module's mapper lists as its dependency. It holds no layouts, so it binds nothing and knows no
 * layout tag.
 */
package androidx.databinding.library.baseAdapters;

import android.view.View;

import androidx.databinding.e_2;
import androidx.databinding.f_2;
import androidx.databinding.s_2;

public class DataBinderMapperImpl extends e_2 {

    @Override
    public s_2 getDataBinder(f_2 bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public s_2 getDataBinder(f_2 bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }
}

/*
 * A view binding: holds the views of one inflated layout and hands out that layout's root.
 */
package viewbinding;

import android.view.View;

public interface RootViewBinding {
    View getRoot();
}

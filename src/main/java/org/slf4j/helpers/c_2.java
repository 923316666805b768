/*
 * View lookup for the view bindings: finds a view by id among the descendants of a root.
 */
package org.slf4j.helpers;

import android.view.View;
import android.view.ViewGroup;

public class c_2 {

    /**
     * Searches the children of root and their trees for the id; null when no descendant has it
     * or root holds no children.
     */
    public static View z(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

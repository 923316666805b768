/*
 * Binds the custom dialog layout, whose root holds one required container for caller-supplied
 * content. Either inflate overload loads the layout and passes the root to bind. bind checks for
 * the box_custom child and throws, naming it, when it is absent. The root itself serves as both
 * boxRoot and the value of getRoot.
 */
package com.kongzue.dialogx.databinding;

import viewbinding.RootViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kongzue.dialogx.R;
import com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout;
import com.kongzue.dialogx.util.views.MaxRelativeLayout;

import androidx.viewbinding.ViewBindings;

public final class LayoutDialogxCustomBinding implements RootViewBinding {
    /**
     * In the bottom bindings box_custom is cast to RelativeLayout, but here it must be a
     * MaxRelativeLayout or bind throws ClassCastException.
     */
    public final MaxRelativeLayout boxCustom;
    public final DialogXBaseRelativeLayout boxRoot;
    private final DialogXBaseRelativeLayout rootView;

    private LayoutDialogxCustomBinding(
            DialogXBaseRelativeLayout rootView, MaxRelativeLayout boxCustom,
            DialogXBaseRelativeLayout boxRoot) {
        this.rootView = rootView;
        this.boxCustom = boxCustom;
        this.boxRoot = boxRoot;
    }

    public static LayoutDialogxCustomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutDialogxCustomBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflated root, not the parent, reaches bind. Attaching
        // is done afterwards, and only when asked.
        View root = inflater.inflate(R.layout.layout_dialogx_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutDialogxCustomBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.box_custom;
            MaxRelativeLayout boxCustom = (MaxRelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (boxCustom != null) {
                // The root is cast rather than looked up, so a root of another type throws
                // ClassCastException here.
                DialogXBaseRelativeLayout boxRoot = (DialogXBaseRelativeLayout) rootView;
                return new LayoutDialogxCustomBinding((DialogXBaseRelativeLayout) rootView, boxCustom, boxRoot);
            }
        }
        // id is only ever assigned box_custom, so the message always names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public DialogXBaseRelativeLayout getRoot() {
        return rootView;
    }
}

/*
 * Wraps the empty dialog layout, whose only bound view is its RelativeLayout root. There are no
 * children to look up, so bind needs just a non-null root.
 */
package com.kongzue.dialogx.databinding;

import viewbinding.RootViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.kongzue.dialogx.R;

public final class LayoutDialogxEmptyBinding implements RootViewBinding {
    private final RelativeLayout rootView;

    private LayoutDialogxEmptyBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    public static LayoutDialogxEmptyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutDialogxEmptyBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the root itself is returned. With attachToParent true, parent
        // must be non-null.
        View root = inflater.inflate(R.layout.layout_dialogx_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutDialogxEmptyBinding bind(View rootView) {
        // The only check here, since no children are fetched. A non-null root of another type
        // instead throws ClassCastException in the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutDialogxEmptyBinding((RelativeLayout) rootView);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}

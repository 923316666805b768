/*
 * Binds the views of the light bottom material dialog layout to typed fields, so dialog code can
 * reach them without repeated lookups. Callers either inflate the layout through one of the two
 * inflate overloads, which end in bind, or pass an already inflated root straight to bind. bind
 * fetches each required child in a fixed order and builds the binding only when every one is
 * present. Otherwise it throws, naming the first absent id. The root itself doubles as boxRoot and
 * is what getRoot returns.
 */
package com.kongzue.dialogx.databinding;

import viewbinding.RootViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kongzue.dialogx.R;
import com.kongzue.dialogx.util.views.BottomDialogScrollView;
import com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout;
import com.kongzue.dialogx.util.views.MaxRelativeLayout;

import androidx.viewbinding.ViewBindings;

public final class LayoutDialogxBottomMaterialBinding implements RootViewBinding {
    public final MaxRelativeLayout bkg;
    public final RelativeLayout boxBkg;
    public final LinearLayout boxBody;
    public final LinearLayout boxContent;
    public final RelativeLayout boxCustom;
    public final FrameLayout boxList;
    /**
     * Always the same object as rootView, because bind casts the root instead of looking up a
     * child.
     */
    public final DialogXBaseRelativeLayout boxRoot;
    public final TextView btnSelectNegative;
    public final TextView btnSelectOther;
    public final TextView btnSelectPositive;
    public final ImageView imgTab;
    public final BottomDialogScrollView scrollView;
    public final TextView txtDialogTip;
    public final TextView txtDialogTitle;
    private final DialogXBaseRelativeLayout rootView;

    /**
     * Private, so instances come only from bind, which has already checked each looked-up child
     * for null.
     */
    private LayoutDialogxBottomMaterialBinding(
            DialogXBaseRelativeLayout rootView,
            MaxRelativeLayout bkg,
            RelativeLayout boxBkg,
            LinearLayout boxBody,
            LinearLayout boxContent,
            RelativeLayout boxCustom,
            FrameLayout boxList,
            DialogXBaseRelativeLayout boxRoot,
            TextView btnSelectNegative,
            TextView btnSelectOther,
            TextView btnSelectPositive,
            ImageView imgTab,
            BottomDialogScrollView scrollView,
            TextView txtDialogTip,
            TextView txtDialogTitle) {
        this.rootView = rootView;
        this.bkg = bkg;
        this.boxBkg = boxBkg;
        this.boxBody = boxBody;
        this.boxContent = boxContent;
        this.boxCustom = boxCustom;
        this.boxList = boxList;
        this.boxRoot = boxRoot;
        this.btnSelectNegative = btnSelectNegative;
        this.btnSelectOther = btnSelectOther;
        this.btnSelectPositive = btnSelectPositive;
        this.imgTab = imgTab;
        this.scrollView = scrollView;
        this.txtDialogTip = txtDialogTip;
        this.txtDialogTitle = txtDialogTitle;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static LayoutDialogxBottomMaterialBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutDialogxBottomMaterialBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false and the view is added by hand afterwards. When
        // attaching, LayoutInflater returns the parent rather than the inflated view, and bind
        // needs the inflated root. The parent is still used to generate layout params.
        View root = inflater.inflate(R.layout.layout_dialogx_bottom_material, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException if any required child is absent. Throws ClassCastException if
     * the root or a child is not of the declared type.
     */
    public static LayoutDialogxBottomMaterialBinding bind(View rootView) {
        // Set to each id just before its lookup, so after a failed check it still holds the id
        // that was missing. The nested ifs reach the constructor only when all thirteen lookups
        // succeed.
        int id;
        missingId:
        {
            id = R.id.bkg;
            MaxRelativeLayout bkg = (MaxRelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (bkg != null) {
                id = R.id.box_bkg;
                RelativeLayout boxBkg = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                if (boxBkg != null) {
                    id = R.id.box_body;
                    LinearLayout boxBody = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (boxBody != null) {
                        id = R.id.box_content;
                        LinearLayout boxContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (boxContent != null) {
                            id = R.id.box_custom;
                            RelativeLayout boxCustom = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (boxCustom != null) {
                                id = R.id.box_list;
                                FrameLayout boxList = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                if (boxList != null) {
                                    // No lookup happens here because the box_root view is the root
                                    // itself. id stays at box_list, and this step never causes the
                                    // missing-view exception.
                                    DialogXBaseRelativeLayout boxRoot = (DialogXBaseRelativeLayout) rootView;
                                    id = R.id.btn_selectNegative;
                                    TextView btnSelectNegative = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (btnSelectNegative != null) {
                                        id = R.id.btn_selectOther;
                                        TextView btnSelectOther = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (btnSelectOther != null) {
                                            id = R.id.btn_selectPositive;
                                            TextView btnSelectPositive = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (btnSelectPositive != null) {
                                                id = R.id.img_tab;
                                                ImageView imgTab = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (imgTab != null) {
                                                    id = R.id.scrollView;
                                                    BottomDialogScrollView scrollView = (BottomDialogScrollView) ViewBindings.findChildViewById(rootView, id);
                                                    if (scrollView != null) {
                                                        id = R.id.txt_dialog_tip;
                                                        TextView txtDialogTip = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (txtDialogTip != null) {
                                                            id = R.id.txt_dialog_title;
                                                            TextView txtDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (txtDialogTitle != null) {
                                                                return new LayoutDialogxBottomMaterialBinding((DialogXBaseRelativeLayout) rootView, bkg, boxBkg, boxBody, boxContent, boxCustom, boxList, boxRoot, btnSelectNegative, btnSelectOther, btnSelectPositive, imgTab, scrollView, txtDialogTip, txtDialogTitle);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if box_body is absent, bkg and box_bkg pass and id becomes R.id.box_body. That
        // check fails, control falls out of every block, and the message ends with that resource's
        // name. The resources are taken from the root view, so a root is needed even on failure.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns the same object stored in boxRoot, typed as the dialog base layout rather than a
     * plain View.
     */
    @Override
    public DialogXBaseRelativeLayout getRoot() {
        return rootView;
    }
}

/*
 * Binds the views of the dark bottom material dialog layout to typed fields. It has the same views
 * as the light bottom binding plus a button row container and a Space beside the other button,
 * giving fifteen looked-up children. The inflate overloads load the layout and hand the root to
 * bind. bind fetches each child in a fixed order, stops at the first absent one and throws with
 * that id's name. Only when all are found does it call the private constructor, whose argument
 * order must match the field list.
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
import android.widget.Space;
import android.widget.TextView;

import com.kongzue.dialogx.R;
import com.kongzue.dialogx.util.views.BottomDialogScrollView;
import com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout;
import com.kongzue.dialogx.util.views.MaxRelativeLayout;

import androidx.viewbinding.ViewBindings;

public final class LayoutDialogxBottomMaterialDarkBinding implements RootViewBinding {
    public final MaxRelativeLayout bkg;
    public final RelativeLayout boxBkg;
    public final LinearLayout boxBody;
    public final LinearLayout boxButton;
    public final LinearLayout boxContent;
    public final RelativeLayout boxCustom;
    public final FrameLayout boxList;
    /**
     * Holds the root view itself, not a child, and is identical to rootView.
     */
    public final DialogXBaseRelativeLayout boxRoot;
    public final TextView btnSelectNegative;
    public final TextView btnSelectOther;
    public final TextView btnSelectPositive;
    public final ImageView imgTab;
    public final BottomDialogScrollView scrollView;
    /**
     * A Space, so it only reserves room in the layout and draws nothing.
     */
    public final Space spaceOtherButton;
    public final TextView txtDialogTip;
    public final TextView txtDialogTitle;
    private final DialogXBaseRelativeLayout rootView;

    /**
     * Seventeen parameters: the root first, then the children in the order bind gathers them, with
     * boxRoot placed after boxList. Swapping two same-typed arguments, such as the three button
     * TextViews, would compile and silently mix them up.
     */
    private LayoutDialogxBottomMaterialDarkBinding(
            DialogXBaseRelativeLayout rootView,
            MaxRelativeLayout bkg,
            RelativeLayout boxBkg,
            LinearLayout boxBody,
            LinearLayout boxButton,
            LinearLayout boxContent,
            RelativeLayout boxCustom,
            FrameLayout boxList,
            DialogXBaseRelativeLayout boxRoot,
            TextView btnSelectNegative,
            TextView btnSelectOther,
            TextView btnSelectPositive,
            ImageView imgTab,
            BottomDialogScrollView scrollView,
            Space spaceOtherButton,
            TextView txtDialogTip,
            TextView txtDialogTitle) {
        this.rootView = rootView;
        this.bkg = bkg;
        this.boxBkg = boxBkg;
        this.boxBody = boxBody;
        this.boxButton = boxButton;
        this.boxContent = boxContent;
        this.boxCustom = boxCustom;
        this.boxList = boxList;
        this.boxRoot = boxRoot;
        this.btnSelectNegative = btnSelectNegative;
        this.btnSelectOther = btnSelectOther;
        this.btnSelectPositive = btnSelectPositive;
        this.imgTab = imgTab;
        this.scrollView = scrollView;
        this.spaceOtherButton = spaceOtherButton;
        this.txtDialogTip = txtDialogTip;
        this.txtDialogTitle = txtDialogTitle;
    }

    /**
     * Convenience overload with no parent and no attachment, so the returned root has no layout
     * params from a container.
     */
    public static LayoutDialogxBottomMaterialDarkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutDialogxBottomMaterialDarkBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the call returns the new root itself. The parent,
        // when given, only supplies layout params here.
        View root = inflater.inflate(R.layout.layout_dialogx_bottom_material_dark, parent, false);
        // A true flag with a null parent fails in addView with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutDialogxBottomMaterialDarkBinding bind(View rootView) {
        // Tracks the id being looked up. Because it is overwritten before each lookup, it names
        // the first missing child when the chain breaks.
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
                        // Checked right after box_body and before box_content, so a layout missing
                        // both box_button and box_content reports box_button.
                        id = R.id.box_button;
                        LinearLayout boxButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (boxButton != null) {
                            id = R.id.box_content;
                            LinearLayout boxContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (boxContent != null) {
                                id = R.id.box_custom;
                                RelativeLayout boxCustom = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                if (boxCustom != null) {
                                    id = R.id.box_list;
                                    FrameLayout boxList = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (boxList != null) {
                                        // The root is cast, not searched for. A root of another
                                        // type therefore throws ClassCastException here instead of
                                        // reaching the message below.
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
                                                            // This view has no counterpart in the light bottom
                                                            // binding. A layout without this Space fails here
                                                            // even if every other view exists.
                                                            id = R.id.space_other_button;
                                                            Space spaceOtherButton = (Space) ViewBindings.findChildViewById(rootView, id);
                                                            if (spaceOtherButton != null) {
                                                                id = R.id.txt_dialog_tip;
                                                                TextView txtDialogTip = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (txtDialogTip != null) {
                                                                    id = R.id.txt_dialog_title;
                                                                    TextView txtDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (txtDialogTitle != null) {
                                                                        // Reached only after all fifteen lookups return
                                                                        // non-null.
                                                                        return new LayoutDialogxBottomMaterialDarkBinding((DialogXBaseRelativeLayout) rootView, bkg, boxBkg, boxBody, boxButton, boxContent, boxCustom, boxList, boxRoot, btnSelectNegative, btnSelectOther, btnSelectPositive, imgTab, scrollView, spaceOtherButton, txtDialogTip, txtDialogTitle);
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
            }
        }
        // Example: with space_other_button missing, every earlier check passes and id holds
        // R.id.space_other_button. The message then ends with that resource's name, as given by
        // the root view's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Same object as boxRoot.
     */
    @Override
    public DialogXBaseRelativeLayout getRoot() {
        return rootView;
    }
}

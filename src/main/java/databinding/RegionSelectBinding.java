/*
 * Binds the region select layout: the RegionSelectView, the back button and the confirm button. bind throws,
 * naming the id, when one of them is missing.
 */
package databinding;

import android.view.View;
import android.widget.Button;

import com.jalvotra.usbcamerapro.R;
import com.jalvotra.usbcamerapro.widget.RegionSelectView;

import androidx.viewbinding.ViewBindings;

import viewbinding.RootViewBinding;

/**
 * Keeps typed references to the three views of the region select layout, looked up once by bind,
 * and getRoot gives back the root view they were found under.
 */
public final class RegionSelectBinding implements RootViewBinding {
    public final RegionSelectView regionView;
    public final Button backButton;
    public final Button confirmButton;
    private final View rootView;

    private RegionSelectBinding(View rootView, RegionSelectView regionView, Button backButton, Button confirmButton) {
        this.rootView = rootView;
        this.regionView = regionView;
        this.backButton = backButton;
        this.confirmButton = confirmButton;
    }

    /**
     * The ids are checked in the order region_view, back_button, confirm_button, and id is set
     * before each search so it holds the one that failed. Example: if region_view is missing,
     * nothing else is searched and the message names region_view.
     */
    public static RegionSelectBinding bind(View rootView) {
        int id = R.id.region_view;
        RegionSelectView regionView = (RegionSelectView) ViewBindings.findChildViewById(rootView, id);
        if (regionView != null) {
            id = R.id.back_button;
            Button backButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (backButton != null) {
                id = R.id.confirm_button;
                Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
                if (confirmButton != null) {
                    return new RegionSelectBinding(rootView, regionView, backButton, confirmButton);
                }
            }
        }
        // Any null lookup falls through to here, and the message carries the resource name of the
        // view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

/*
 * Binds the region preview layout: the RegionPreviewView, the back button and the confirm button. bind throws,
 * naming the id, when one of them is missing.
 */
package databinding;

import android.view.View;
import android.widget.Button;

import com.jalvotra.usbcamerapro.R;
import com.jalvotra.usbcamerapro.widget.RegionPreviewView;

import androidx.viewbinding.ViewBindings;

import viewbinding.RootViewBinding;

/**
 * Holds typed references to the three views of the region preview layout, found once by bind, and
 * getRoot returns the inflated root they were looked up under.
 */
public final class RegionPreviewBinding implements RootViewBinding {
    public final RegionPreviewView regionView;
    public final Button backButton;
    public final Button confirmButton;
    private final View rootView;

    private RegionPreviewBinding(View rootView, RegionPreviewView regionView, Button backButton, Button confirmButton) {
        this.rootView = rootView;
        this.regionView = regionView;
        this.backButton = backButton;
        this.confirmButton = confirmButton;
    }

    /**
     * Looks the views up in a fixed order and moves id to each next view before searching, so
     * after a failed lookup id still names the missing view. Example: region_view and back_button
     * are found but confirm_button is absent, so the exception names confirm_button.
     */
    public static RegionPreviewBinding bind(View rootView) {
        int id = R.id.region_view;
        RegionPreviewView regionView = (RegionPreviewView) ViewBindings.findChildViewById(rootView, id);
        if (regionView != null) {
            id = R.id.back_button;
            Button backButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (backButton != null) {
                id = R.id.confirm_button;
                Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
                if (confirmButton != null) {
                    return new RegionPreviewBinding(rootView, regionView, backButton, confirmButton);
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric id into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

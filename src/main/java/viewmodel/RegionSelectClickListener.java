/*
 * The region select screen's buttons: 0 (back) leaves without a region, 1 (confirm) hands the
 * selected region to the view model's regionResult, or asks for a selection when there is none.
 */
package viewmodel;

import android.view.View;

import com.jalvotra.usbcamerapro.R;
import com.jalvotra.usbcamerapro.bean.CameraRegion;
import com.jalvotra.usbcamerapro.mvvm.region.RegionSelectActivity;

public final class RegionSelectClickListener implements View.OnClickListener {
    public final RegionSelectActivity activity;
    public final int action;

    public RegionSelectClickListener(RegionSelectActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            activity.finish();
            return;
        }
        CameraRegion region = activity.binding.regionView.getSelectedRegion();
        if (region == null) {
            activity.viewModel.state.setValue(activity.getString(R.string.region_select_empty));
        } else {
            activity.viewModel.regionResult.setValue(region);
        }
    }
}

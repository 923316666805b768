/*
 * The region preview screen's buttons: 0 (back) leaves without a result, 1 (confirm) returns the
 * shown region to the caller.
 */
package viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalvotra.usbcamerapro.mvvm.region.RegionPreviewActivity;

public final class RegionPreviewClickListener implements View.OnClickListener {
    public final RegionPreviewActivity activity;
    public final int action;

    public RegionPreviewClickListener(RegionPreviewActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 1 && activity.viewModel.region != null) {
            Intent data = new Intent();
            activity.viewModel.region.putInto(data);
            activity.setResult(Activity.RESULT_OK, data);
        }
        activity.finish();
    }
}

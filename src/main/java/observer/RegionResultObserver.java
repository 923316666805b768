/*
 * Observes the region select screen's result (16): hands the chosen region back to the caller and
 * closes the screen.
 */
package observer;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Observer;

import com.jalvotra.usbcamerapro.bean.CameraRegion;

public final class RegionResultObserver implements Observer<Object> {
    public final Activity activity;
    public final int kind;

    public RegionResultObserver(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (value instanceof CameraRegion) {
            Intent data = new Intent();
            ((CameraRegion) value).putInto(data);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}

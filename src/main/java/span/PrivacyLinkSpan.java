/*
 * A clickable link in the privacy notice. A click opens the document of its type in a dialog:
 * 1 the terms of service, 2 the privacy policy, each titled with the app's label.
 */
package span;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalvotra.usbcamerapro.R;

public final class PrivacyLinkSpan extends ClickableSpan {
    public final Activity activity;
    public final int type;

    public PrivacyLinkSpan(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View widget) {
        CharSequence name = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        boolean terms = type == 1;
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(terms ? R.string.terms_of_service : R.string.privacy_policy, name))
                .setMessage(terms ? R.string.terms_of_service_content : R.string.privacy_policy_content)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}

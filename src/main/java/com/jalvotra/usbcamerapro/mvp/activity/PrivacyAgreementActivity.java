/*
 * Shows the app's icon and label above a privacy notice whose template text gets two clickable,
 * colored links, then returns the user's choice to the caller as an activity result. onCreate
 * fills the views and builds each link with createLinkText, tagging the span with type 1 for the
 * terms of service and 2 for the privacy policy. onClick sets RESULT_OK or RESULT_CANCELED and
 * finishes.
 */
package com.jalvotra.usbcamerapro.mvp.activity;

import android.app.Activity;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsControllerCompat;

import com.jalvotra.usbcamerapro.App;
import com.jalvotra.usbcamerapro.R;

import compat.WindowInsetsHelper;
import span.PrivacyLinkSpan;

public class PrivacyAgreementActivity extends AppCompatActivity implements View.OnClickListener {
    public Button agreeButton, cancelButton;

    @Override
    public void onClick(View view) {
        // Both buttons share this listener, so the view id decides the result. An id other than
        // the two buttons sets no result before finishing.
        int viewId = view.getId();
        if (viewId == R.id.agree_button) {
            setResult(Activity.RESULT_OK);
        } else if (viewId == R.id.cancel_button) {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_agreement);
        // set the status bar color
        getWindow().setStatusBarColor(this.getColor(R.color.blue));
        // light status bar icons unless the app is in dark mode
        WindowInsetsControllerCompat controller = WindowInsetsHelper.getInsetsController(getWindow(), getWindow().getDecorView());
        controller.setAppearanceLightStatusBars(!App.instance.isDarkMode());
        agreeButton = findViewById(R.id.agree_button);
        cancelButton = findViewById(R.id.cancel_button);
        agreeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // These single-element arrays are the format arguments for getString, and each carries the
        // app label into its string resource.
        Object[] terms_of_service = new Object[1];
        Object[] privacy_policy = new Object[1];
        PackageManager pm = getPackageManager();
        PackageItemInfo ai = getApplicationInfo();
        CharSequence name = ai.loadLabel(pm);
        ImageView imageView = findViewById(R.id.privacy_logo_view);
        imageView.setImageDrawable(ai.loadIcon(pm));
        TextView textView = findViewById(R.id.privacy_app_title_view);
        textView.setText(name);
        // 用户使用协议
        terms_of_service[0] = name;
        SpannableString termsOfServiceText = createLinkText(1, getString(R.string.terms_of_service, terms_of_service));
        // 隐私政策
        privacy_policy[0] = name;
        SpannableString privacyPolicyText = createLinkText(2, getString(R.string.privacy_policy, privacy_policy));
        TextView privacyTextView = findViewById(R.id.privacy_view);
        // expandTemplate replaces ^1, ^2 and ^3 in the layout's text with the label and the two
        // spanned strings, keeping their spans. The template is read back from the TextView, so
        // the layout must supply it.
        privacyTextView.setText(TextUtils.expandTemplate(privacyTextView.getText(), name, termsOfServiceText, privacyPolicyText));
        // Without LinkMovementMethod the ClickableSpans would still be drawn, but taps on them
        // would do nothing.
        privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final SpannableString createLinkText(int type, String text) {
        SpannableString spannableString = new SpannableString(text);
        ClickableSpan clickableSpan = new PrivacyLinkSpan(this, type);
        // The click span covers the whole string, so a tap on any character opens the page chosen
        // by type.
        spannableString.setSpan(clickableSpan, 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A failed color lookup is only logged. The link stays clickable but keeps the default
        // text color.
        try {
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(this.getColor(R.color.link));
            spannableString.setSpan(blueSpan, 0, spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            Log.w("PrivacyAgreementActivity", "apply clickable text color failed", e);
        }
        return spannableString;
    }
}

/*
 * Checks the privacy agreement screen: the app name in its title and notice, the notice's two
 * coloured links and the dialog each opens, the result codes of agree and cancel, and the status
 * bar icons under day and night themes. It also checks that every PrivacyCollection event names
 * four string resources that are not blank.
 */
package com.jalvotra.usbcamerapro.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.view.WindowCompat;

import com.jalvotra.usbcamerapro.R;
import com.jalvotra.usbcamerapro.mvp.activity.PrivacyAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import span.PrivacyLinkSpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {
    private static PrivacyAgreementActivity launch() {
        return Robolectric.buildActivity(PrivacyAgreementActivity.class).setup().get();
    }

    @Test
    public void noticeHasAppNameAndTwoColouredLinks() {
        PrivacyAgreementActivity activity = launch();
        String name = activity.getString(R.string.app_name);
        assertEquals(name, ((TextView) activity.findViewById(R.id.privacy_app_title_view)).getText().toString());
        CharSequence notice = ((TextView) activity.findViewById(R.id.privacy_view)).getText();
        String text = notice.toString();
        // No "^" may be left in the shown notice, and both document titles, formatted with the app
        // name, must appear in it.
        assertFalse(text, text.contains("^"));
        assertTrue(text.contains(activity.getString(R.string.terms_of_service, name)));
        assertTrue(text.contains(activity.getString(R.string.privacy_policy, name)));
        PrivacyLinkSpan[] links = ((Spanned) notice).getSpans(0, notice.length(), PrivacyLinkSpan.class);
        // The test expects the terms link (type 1) before the privacy link (type 2) in the order
        // getSpans returns them, and one colour span per link, the first in the link colour.
        assertEquals(2, links.length);
        assertEquals(1, links[0].type);
        assertEquals(2, links[1].type);
        ForegroundColorSpan[] colours = ((Spanned) notice).getSpans(0, notice.length(), ForegroundColorSpan.class);
        assertEquals(2, colours.length);
        assertEquals(activity.getColor(R.color.link), colours[0].getForegroundColor());
    }

    @Test
    public void agreeAndCancelSetResultAndFinish() {
        PrivacyAgreementActivity agreed = launch();
        agreed.agreeButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(agreed).getResultCode());
        assertTrue(agreed.isFinishing());
        PrivacyAgreementActivity cancelled = launch();
        cancelled.cancelButton.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void statusBarIconsFollowDarkMode() {
        PrivacyAgreementActivity light = launch();
        // A light status bar appearance means dark icons. It is set in the default day
        // configuration and cleared once the "+night" qualifier is added.
        assertTrue(WindowCompat.getInsetsController(light.getWindow(), light.getWindow().getDecorView()).isAppearanceLightStatusBars());
        RuntimeEnvironment.setQualifiers("+night");
        PrivacyAgreementActivity dark = launch();
        assertFalse(WindowCompat.getInsetsController(dark.getWindow(), dark.getWindow().getDecorView()).isAppearanceLightStatusBars());
    }

    @Test
    public void linkClickOpensDocumentOfItsType() {
        PrivacyAgreementActivity activity = launch();
        String name = activity.getString(R.string.app_name);
        // Called with no widget: the span needs only the activity and the type it was built with
        // to show its dialog.
        new PrivacyLinkSpan(activity, 1).onClick(null);
        assertDialog(activity.getString(R.string.terms_of_service, name), activity.getString(R.string.terms_of_service_content));
        new PrivacyLinkSpan(activity, 2).onClick(null);
        assertDialog(activity.getString(R.string.privacy_policy, name), activity.getString(R.string.privacy_policy_content));
    }

    private static void assertDialog(String title, String message) {
        // Reads the most recent alert dialog Robolectric recorded, so each assertDialog must
        // directly follow the click it checks.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void everyEventResolvesToText() {
        Context context = RuntimeEnvironment.getApplication();
        for (PrivacyCollection.Event event : PrivacyCollection.Event.values()) {
            for (int id : new int[]{event.category, event.data, event.scenario, event.purpose}) {
                // getString throws for an unknown id, so the loop fails on a missing resource as
                // well as on a blank text; the event name labels the failure.
                assertFalse(event.name(), context.getString(id).trim().isEmpty());
            }
        }
    }
}

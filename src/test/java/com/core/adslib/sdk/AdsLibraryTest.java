/*
 * Drives the ads library's rate dialog and cross-promotion banner inside a Robolectric activity
 * and checks what each user action starts. Every dialog is built and shown through showRateDialog,
 * which drains the main looper so the dialog's views exist before a test clicks them. Started
 * activities are read back from the activity's shadow one per call, so each click's intent must be
 * taken before the next click.
 */
package com.core.adslib.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.core.adslib.sdk.crossads.CrossEntity;
import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.BaseOpenApplication;
import com.core.adslib.sdk.rate.FiveStarsDialog;
import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.google.android.adslib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseOpenApplication.class)
public class AdsLibraryTest {
    /**
     * Rebuilt before each test; dialogs and the banner attach to it, and its shadow records the
     * activities they start.
     */
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private FiveStarsDialog showRateDialog() {
        FiveStarsDialog dialog = new FiveStarsDialog(activity, "feedback@example.com", "Feedback");
        dialog.showDialog();
        // Showing posts work to the main looper, and idling runs that work so the dialog's views
        // are ready to click.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void rateDialogGoodOpensStoreLowSendsMailNoDismisses() {
        FiveStarsDialog good = showRateDialog();
        good.dialogView.findViewById(R.id.tv_ok).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertTrue(AdsTestUtils.isRateAppDisabled(activity));

        // Opening the store also turns rating off, so the flag is cleared here before the later
        // dialogs are shown.
        AdsTestUtils.setRateAppDisabled(activity, false);
        FiveStarsDialog low = showRateDialog();
        // Picking the not-good choice first makes the same OK button compose a mail instead of
        // opening the store.
        low.dialogView.findViewById(R.id.view_not_good).performClick();
        low.dialogView.findViewById(R.id.tv_ok).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The mail intent comes wrapped in a chooser, so it is unwrapped from EXTRA_INTENT before
        // its action and recipient are checked.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        FiveStarsDialog stars = showRateDialog();
        assertEquals(View.VISIBLE, stars.ratingBar.getVisibility());
        assertEquals(5, stars.ratingBar.getNumStars());
        // With requestRating set, giving five stars on the bar starts the store by itself, without
        // any button click.
        stars.requestRating = true;
        stars.ratingBar.setRating(5);
        assertEquals("a high rating opens the store", store.getDataString(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        FiveStarsDialog no = showRateDialog();
        no.dialogView.findViewById(R.id.tv_no).performClick();
        // The no button only closes the dialog; the null check shows that nothing was started.
        assertFalse(no.dialog.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void crossBannerBindsAnEntityFromTheBundledData() {
        OneBannerContainer container = new OneBannerContainer(activity, null);
        // The banner is shown into the container's own frame, and the test then expects the cross
        // banner to be visible and bound to the entity CrossAdManagerUtils hands out.
        new AdManager(activity, activity.getLifecycle(), null, "test")
                .showBannerAd(container, container.getFrameContainer());
        CrossEntity entity = CrossAdManagerUtils.getInstance().getBannerEntity();
        assertEquals(View.VISIBLE, container.getCrossBannerView().parentView.getVisibility());
        // Matching the headline against the entity's title ties the bound view to that entity.
        assertEquals(entity.title, ((TextView) container.findViewById(R.id.tvHeadline)).getText().toString());
    }
}

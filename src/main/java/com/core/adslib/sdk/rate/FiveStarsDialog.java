/*
 * Shows a custom rating prompt where the user picks good, normal or not good, then either opens
 * the app's store page or starts a feedback email. The static showRateDialog builds an instance
 * and calls incrementAndShow, which bumps a counter stored under "numOfAccess" and shows the
 * dialog once the counter reaches the caller's threshold. buildDialog inflates the layout, and
 * bindViews must run before setListeners because the listeners attach to the views it finds. The
 * chosen row is kept in selectedOption, which the OK button reads to decide between rating the app
 * and sending feedback.
 */
package com.core.adslib.sdk.rate;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.google.android.adslib.R;
import com.safedk.android.utils.Logger;

public class FiveStarsDialog implements DialogInterface.OnClickListener {
    public static final String TAG = FiveStarsDialog.class.getSimpleName();
    public static int dialogCount;
    public final Context context;
    /**
     * When true, moving the rating bar to at least minRatingToReview opens the store;
     * showRateDialog sets it to false.
     */
    public boolean requestRating = false;
    public String customTitle = null;
    public String email, subject;
    public String description = null;
    public ReviewListener reviewListener;
    /**
     * Compared against the rating bar value in the rating listener; with the default 4, a rating
     * of 3.5 does nothing and 4.0 opens the store.
     */
    public int minRatingToReview = 4;
    /**
     * Read by the OK button; each select method sets it to match the highlighted row.
     */
    public int selectedOption = 0;//0:good,1:normal,2:not good
    public SharedPreferences preferences;
    public AlertDialog dialog;
    public View dialogView;
    public TextView contentText, noText, titleText, okText, againText, chooseText;
    public RatingBar ratingBar;
    /**
     * -1 keeps the rating bar's own colors; any other value tints progress layers 1 and 2 in
     * setListeners, so it must be set before buildDialog runs.
     */
    public int ratingColor = -1;

    public LinearLayout goodView, normalView, notGoodView;
    public ImageView goodSelectIcon, normalSelectIcon, notGoodSelectIcon;

    public String placeholderText = "";
    public String placeholderSubtitle = "";
    public String placeholderExtra = "";

    public FiveStarsDialog(Context context, String email, String subject) {
        this.context = context;
        // The counter lives in a private preferences file named after the package, so every
        // instance in the app reads and writes the same count.
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        this.email = email;
        this.subject = subject;
    }

    public static void showRateDialog(Context context, int numAction, String email, String subject) {
        // A null context returns before any dialog is built or the counter is touched.
        if (context == null) return;

        // Joins the lbl_enjoining string, a space, the app name and a question mark.
        String title = context.getString(R.string.lbl_enjoining) + " " + context.getString(R.string.app_name) + "?";
        new FiveStarsDialog(context, email, subject)
                .setCustomTitle(title)
                .setRequestRating(false)
                .incrementAndShow(numAction);
    }

    /**
     * Opens the store, then sets the disabled flag, which makes later showDialog calls return
     * without building or showing anything.
     */
    public final void rateAndDisable() {
        openStore();
        onReviewFinished();
        AdsTestUtils.setRateAppDisabled(context, true);
    }

    public final void onReviewFinished() {
    }

    /**
     * Builds the rating dialog with its views and listeners.
     */
    public final void buildDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent because AlertDialog supplies the container through setView.
        dialogView = inflater.inflate(R.layout.dialog_rate_beauty, null);

        // The listeners are attached to fields that bindViews fills, so reversing these two calls
        // would leave those fields null when listeners are set.
        bindViews();
        setListeners();

        builder.setView(dialogView);
        dialog = builder.create();

        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Each select method sets all three rows, so exactly one row stays highlighted, then it swaps
     * the heading, description and OK label to match.
     */
    public final void selectGood() {
        notGoodView.setBackgroundResource(R.drawable.bg_btn_click_item_rate_unselect);
        notGoodSelectIcon.setVisibility(View.INVISIBLE);

        normalView.setBackgroundResource(R.drawable.bg_btn_click_item_rate_unselect);
        normalSelectIcon.setVisibility(View.INVISIBLE);

        goodView.setBackgroundResource(R.drawable.bg_btn_click_item_rate);
        goodSelectIcon.setVisibility(View.VISIBLE);

        chooseText.setText(context.getString(R.string.lbl_great));
        chooseText.setTextColor(context.getResources().getColor(R.color.red_text_rate));

        // The description comes from AdsTestUtils as HTML markup and is rendered through
        // Html.fromHtml.
        contentText.setText(Html.fromHtml(AdsTestUtils.getGoodDescription(context)));
        okText.setText(context.getString(R.string.lbl_ok_sure));

        selectedOption = 0;
    }

    public final void selectNormal() {
        notGoodView.setBackgroundResource(R.drawable.bg_btn_click_item_rate_unselect);
        notGoodSelectIcon.setVisibility(View.INVISIBLE);

        normalView.setBackgroundResource(R.drawable.bg_btn_click_item_rate);
        normalSelectIcon.setVisibility(View.VISIBLE);

        goodView.setBackgroundResource(R.drawable.bg_btn_click_item_rate_unselect);
        goodSelectIcon.setVisibility(View.INVISIBLE);

        chooseText.setText(context.getString(R.string.lbl_normal));
        chooseText.setTextColor(context.getResources().getColor(R.color.blue_text_rate));

        contentText.setText(Html.fromHtml(AdsTestUtils.getNormalDescription(context)));
        okText.setText(context.getString(R.string.lbl_ok_send_feedback));
        selectedOption = 1;
    }

    public final void selectNotGood() {
        notGoodView.setBackgroundResource(R.drawable.bg_btn_click_item_rate);
        notGoodSelectIcon.setVisibility(View.VISIBLE);

        normalView.setBackgroundResource(R.drawable.bg_btn_click_item_rate_unselect);
        normalSelectIcon.setVisibility(View.INVISIBLE);

        goodView.setBackgroundResource(R.drawable.bg_btn_click_item_rate_unselect);
        goodSelectIcon.setVisibility(View.INVISIBLE);

        chooseText.setText(context.getString(R.string.lbl_not_good));
        chooseText.setTextColor(context.getResources().getColor(R.color.red_text_rate));

        contentText.setText(Html.fromHtml(AdsTestUtils.getNotGoodDescription(context)));
        okText.setText(context.getString(R.string.lbl_ok_send_feedback));
        selectedOption = 2;
    }

    /**
     * Positive opens the store and reports the rating bar value cast to int, so 4.5 is reported as
     * 4; negative resets the counter so counting toward the threshold starts over.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == Dialog.BUTTON_POSITIVE) {
            openStore();
            onReviewFinished();
            if (reviewListener != null) reviewListener.onRated((int) ratingBar.getRating());
        }

        if (which == Dialog.BUTTON_NEUTRAL) {
            onReviewFinished();
        }

        if (which == Dialog.BUTTON_NEGATIVE) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("numOfAccess", 0);
            editor.apply();
        }
        // Runs after every branch, including codes that match none of the three buttons.
        this.dialog.hide();
    }

    /**
     * Addresses a send intent to the stored email with the stored subject and wraps it in a
     * chooser so the user picks the mail app; it uses the context argument rather than the field.
     */
    public void sendFeedbackEmail(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/email");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        safedkStartActivity(context, Intent.createChooser(intent, context.getString(R.string.lbl_send_feedback)));
    }

    public final void bindViews() {
        contentText = dialogView.findViewById(R.id.text_content);
        titleText = dialogView.findViewById(R.id.text_title);
        ratingBar = dialogView.findViewById(R.id.ratingBar);
        noText = dialogView.findViewById(R.id.tv_no);
        againText = dialogView.findViewById(R.id.tv_again);
        okText = dialogView.findViewById(R.id.tv_ok);
        chooseText = dialogView.findViewById(R.id.text_choose);

        goodView = dialogView.findViewById(R.id.view_good);
        normalView = dialogView.findViewById(R.id.view_normal);
        notGoodView = dialogView.findViewById(R.id.view_not_good);

        goodSelectIcon = dialogView.findViewById(R.id.iv_select_good);
        normalSelectIcon = dialogView.findViewById(R.id.iv_select_normal);
        notGoodSelectIcon = dialogView.findViewById(R.id.iv_select_not_good);

        // Falls back to lbl_title_rates when no custom title was set.
        String title = customTitle == null ? context.getString(R.string.lbl_title_rates) : customTitle;
        titleText.setText(title);
        // Starts with the good row selected, so the OK button's default action is to rate and
        // disable.
        selectGood();
    }

    /**
     * Open store where user can specify rating and give feedback.
     */
    public final void openStore() {
        // Tries the market URI first; if no app handles it, startActivity throws
        // ActivityNotFoundException and the web store page is opened instead.
        final String packageName = context.getPackageName();
        try {
            safedkStartActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            safedkStartActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public final void setListeners() {
        // fromUser is not checked, so programmatic rating changes trigger the same store opening
        // as user changes.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (requestRating && rating >= minRatingToReview) {
                    openStore();
                    if (reviewListener != null) reviewListener.onRated((int) ratingBar.getRating());
                }
            }
        });

        if (ratingColor != -1) {
            // Casts the progress drawable to LayerDrawable and tints layers 1 and 2 with SRC_ATOP,
            // which keeps their shapes and replaces their color.
            LayerDrawable ratingProgress = (LayerDrawable) ratingBar.getProgressDrawable();
            ratingProgress.getDrawable(1).setColorFilter(ratingColor, PorterDuff.Mode.SRC_ATOP);
            ratingProgress.getDrawable(2).setColorFilter(ratingColor, PorterDuff.Mode.SRC_ATOP);
        }


        // Leaves the counter unchanged, so once it is at or past the threshold, the next
        // incrementAndShow shows the dialog again.
        noText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReviewFinished();
                FiveStarsDialog.this.dialog.dismiss();
            }
        });

        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option 0 goes to the store and disables future prompts; options 1 and 2 both
                // open the feedback email without disabling, so the prompt can come back.
                switch (selectedOption) {
                    case 0:
                        rateAndDisable();
                        break;
                    case 2:
                        sendFeedbackEmail(context);
                        onReviewFinished();
                        break;
                    case 1:
                        sendFeedbackEmail(context);
                        break;
                }
                FiveStarsDialog.this.dialog.dismiss();
            }
        });
        // Resets the counter to 0, so the dialog appears again only after numAction more calls to
        // incrementAndShow.
        againText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("numOfAccess", 0);
                editor.apply();
                FiveStarsDialog.this.dialog.dismiss();
            }
        });

        goodView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectGood();
            }
        });

        notGoodView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectNotGood();
            }
        });

        normalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectNormal();
            }
        });

    }

    /**
     * Builds and shows the dialog unless rating has been disabled.
     */
    public final void showDialog() {
        // Once the disabled flag is set, nothing is built or shown.
        if (!AdsTestUtils.isRateAppDisabled(context)) {
            buildDialog();
            dialog.show();
        }
    }

    /**
     * Increment action count and show the dialog if the count is equal to or greater than threshold and need to show.
     */
    public void incrementAndShow(int numAction) {
        buildDialog();
        SharedPreferences.Editor editor = preferences.edit();
        // The count is stored on every call, even when nothing is shown.
        int count = preferences.getInt("numOfAccess", 0);
        count++;
        editor.putInt("numOfAccess", count);
        editor.apply();
        // With numAction 3, the third call stores 3 and shows the dialog, and each later call
        // shows it again until the counter is reset or rating is disabled.
        if (count >= numAction) {
            showDialog();
        }
    }

    /**
     * Starts an activity after logging the call; a null intent is ignored.
     */
    public static void safedkStartActivity(Context context, Intent intent) {
        // Logs a fixed message before the null check, so it is written even when the intent is
        // null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Set whether a high rating on the rating bar opens the store
     *
     * @param requestRating boolean
     * @return this dialog
     */
    public FiveStarsDialog setRequestRating(boolean requestRating) {
        this.requestRating = requestRating;
        // Returns this so calls can be chained, as showRateDialog does.
        return this;
    }

    /**
     * Set custom title
     *
     * @param title string
     * @return this dialog
     */
    public FiveStarsDialog setCustomTitle(String title) {
        this.customTitle = title;
        return this;
    }
}

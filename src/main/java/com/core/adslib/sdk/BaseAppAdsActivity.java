/*
 * Base activity that owns a full-screen, non-cancelable loading dialog shown while ads load.
 * onCreate calls the subclass's initAdManagerWithTracking and then builds the dialog, so until
 * that second step the dialog and its text views are null and the show and hide methods do
 * nothing.
 */
package com.core.adslib.sdk;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.adslib.R;

public abstract class BaseAppAdsActivity extends FragmentActivity {


    private AlertDialog.Builder mBuilder;
    private AlertDialog mAlertDialog;
    private TextView tvTitleLoading,
            tvContentAds;

    /**
     * Runs inside onCreate before the dialog exists, so show calls made from it find no dialog.
     */
    public abstract void initAdManagerWithTracking();





    public void hideLoadingAds() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initAdManagerWithTracking();

        initLoadingDialog();
    }

    /**
     * Shows the content line with the given text, unlike showLoadingWithTitle, which hides it.
     */
    public void showLoadingAds(String content) {
        if (tvContentAds != null) {
            tvContentAds.setVisibility(View.VISIBLE);
            tvContentAds.setText(content);
        }

        showLoadingAds();

    }

    public void showLoadingWithTitle(String title) {
        // A null title keeps the layout's current title text.
        if (tvTitleLoading != null && title != null) {
            tvTitleLoading.setText(title);
        }

        if (tvContentAds != null)
            tvContentAds.setVisibility(View.GONE);
        showLoadingAds();
    }

    public final void initLoadingDialog() {
        mBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);
        View v = getLayoutInflater().inflate(R.layout.layout_dialog_loading_ads, null);
        mBuilder.setView(v);
        mBuilder.setCancelable(false);

        tvTitleLoading = v.findViewById(R.id.title);
        tvContentAds = v.findViewById(R.id.tv_content_show_ads);
        mAlertDialog = mBuilder.create();

        Window window = mAlertDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.corner_dialog);

            // A failure to set the full-screen size is only printed, and the dialog keeps its
            // default size.
            try {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    public void showLoadingAds() {
        // Exceptions from show are printed instead of thrown.
        try {
            if (mAlertDialog != null && !mAlertDialog.isShowing()) {
                mAlertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}

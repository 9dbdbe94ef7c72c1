/*
 * Creates one titleless Dialog with a transparent, full-width window around a CrossPopupView.
 * bindEntity stores and draws the entity; setTrackingListener keeps the listener here for the
 * close event and also gives it to the view. The close callback reads the entity and listener
 * fields at tap time, so values set after construction still reach it. showDialog refuses to open
 * until an entity is bound.
 */
package com.core.adslib.sdk.crossads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.core.adslib.sdk.crossads.widget.CrossPopupView;
import com.google.android.adslib.R;

/**
 * Dialog holding a CrossPopupView; the view's close text and close icon dismiss it and report
 * onClose to the tracking listener. Nothing is shown until an entity is bound.
 */
public class CrossDialogPopup {
    public Activity activity;
    public Dialog dialog;
    public CrossPopupView popupView;
    public CrossEntity entity;
    public CrossTrackingListener listener;

    public CrossDialogPopup(Activity activity) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.cross_dialog_popup, null);
        popupView = view.findViewById(R.id.crossPopupView);
        dialog = new Dialog(activity);
        // Must precede setContentView, since Android throws if a window feature is requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Width fills the screen and height wraps the popup; the transparent background lets
            // the layout draw its own shape.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupView.setPopupListenner(new CrossPopupView.PopupListenner() {
            @Override
            public void onClose() {
                dialog.dismiss();
                // Tracking needs both fields; e.g. entity id 7 reports "CROSS_POPUP_CLOSE_7", and
                // listener errors are printed rather than thrown.
                if (listener != null && entity != null) {
                    try {
                        listener.onClose("CROSS_POPUP_CLOSE_" + entity.id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void bindEntity(CrossEntity entity) {
        // A null entity is ignored, keeping any earlier entity and its content.
        if (entity == null) {
            return;
        }
        this.entity = entity;
        popupView.bindEntity(entity);
    }

    public void setTrackingListener(CrossTrackingListener listener) {
        this.listener = listener;
        popupView.setListenner(listener);
    }

    public void showDialog() {
        // The entity check keeps an empty popup from opening; a finishing activity or an already
        // showing dialog is also skipped.
        if (entity == null || activity == null || activity.isFinishing() || dialog.isShowing()) {
            return;
        }
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

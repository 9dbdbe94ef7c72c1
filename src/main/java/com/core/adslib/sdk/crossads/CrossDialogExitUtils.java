/*
 * Builds the exit AlertDialog once in the constructor around an inflated layout whose
 * CrossExitView starts hidden. bindEntity reveals and fills that view, setTrackingListener hands
 * tracking straight to it, and showDialog displays the dialog. The dialog already exists before
 * any binding, so the entity and listener may be set in any order before showDialog.
 */
package com.core.adslib.sdk.crossads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.core.adslib.sdk.crossads.widget.CrossExitView;
import com.google.android.adslib.R;

/**
 * Exit confirmation holding a CrossExitView: "Exit" finishes the activity, "Cancel" only closes
 * the dialog. Without a bound entity the promotion card stays hidden and the dialog still asks.
 */
public class CrossDialogExitUtils {
    public Activity activity;
    public AlertDialog dialog;
    public CrossExitView exitView;
    public CrossEntity entity;

    public CrossDialogExitUtils(final Activity activity) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.cross_dialog_exit, null);
        exitView = view.findViewById(R.id.crossExitView);
        // Hidden at creation so an unbound dialog shows only the title and buttons; bindEntity is
        // the one place that makes the view visible.
        exitView.setVisibility(View.GONE);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.cross_exit_title)
                .setView(view)
                .setPositiveButton(R.string.cross_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        activity.finish();
                    }
                })
                .setNegativeButton(R.string.cross_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                })
                .create();
    }

    public void bindEntity(CrossEntity entity) {
        // A null entity is ignored, so an earlier entity and the visible card stay as they were.
        if (entity == null) {
            return;
        }
        this.entity = entity;
        exitView.setVisibility(View.VISIBLE);
        exitView.bindEntity(entity);
    }

    public void setTrackingListener(CrossTrackingListener listener) {
        // Not stored here: the view keeps the listener, so it must exist, which the constructor
        // guarantees.
        exitView.setListenner(listener);
    }

    public void showDialog() {
        // Skipped for a missing or finishing activity and when already showing, so repeated calls
        // never stack a second show.
        if (activity == null || activity.isFinishing() || dialog.isShowing()) {
            return;
        }
        // Any exception from show is printed and swallowed, leaving the activity running.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

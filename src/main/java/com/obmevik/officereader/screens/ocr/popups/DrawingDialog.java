/*
 * Shows a dialog with a freehand drawing canvas, a five-swatch color panel and close and confirm
 * controls, and hands the drawing to a SaveListener as a Bitmap on confirm. onCreate sets the
 * layout, configures the window, looks up views and sets brush defaults, then attaches this object
 * as click and touch listener; bindListeners needs the fields that bindViews fills. The
 * panelHidden flag mirrors the color panel's visibility and is updated on every path that shows or
 * hides it. Touching the canvas hides the hint and the panel, and lifting the finger turns the
 * confirm button blue and enables it.
 */
package com.obmevik.officereader.screens.ocr.popups;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obmevik.officereader.R;
import com.raed.drawingview.DrawingView;
import com.raed.drawingview.brushes.BrushSettings;

public class DrawingDialog extends Dialog implements android.view.View.OnClickListener, android.view.View.OnTouchListener {

    public Activity activity;
    /**
     * Starts true, so the first toggle-button click shows the panel.
     */
    public boolean panelHidden = true;
    public ImageView toggleButton;
    public ImageView brushButton;
    /**
     * Stays null until setSaveListener is called; while it is null the confirm button does
     * nothing, not even dismiss.
     */
    public SaveListener saveListener;
    public LinearLayout colorPanel;
    public TextView closeButton;
    public ImageView undoButton;
    public TextView confirmButton;
    public BrushSettings brushSettings;
    public DrawingView drawingView;
    public TextView hintText;

    public ImageView swatchFirst;
    public ImageView swatchSecond;
    public ImageView swatchThird;
    public ImageView swatchFourth;
    public ImageView swatchFifth;

    public interface SaveListener {
        void onSave(Bitmap bitmap);
    }

    public DrawingDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Fades in and out, centered, full width and as tall as its content, and closes on back or an
     * outside touch; the transparent window background leaves only the inflated layout visible.
     */
    public final void setupWindow() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.FadeInOutAnimation);
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * All clickable views go to onClick, which tells them apart by reference, and the canvas goes
     * to onTouch; the fields are null until bindViews has run.
     */
    public final void bindListeners() {
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        toggleButton.setOnClickListener(this);
        brushButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        swatchFirst.setOnClickListener(this);
        swatchSecond.setOnClickListener(this);
        swatchThird.setOnClickListener(this);
        swatchFourth.setOnClickListener(this);
        swatchFifth.setOnClickListener(this);
        drawingView.setOnTouchListener(this);
    }

    /**
     * Must run after setContentView so that findViewById finds the views of the dialog_draw
     * layout.
     */
    public final void bindViews() {
        closeButton = findViewById(R.id.tv_close);
        confirmButton = findViewById(R.id.tv_confirm);
        hintText = findViewById(R.id.tv_draw_somehing);

        toggleButton = findViewById(R.id.iv_eraser);
        brushButton = findViewById(R.id.iv_brush);
        undoButton = findViewById(R.id.iv_undo);

        swatchFirst = findViewById(R.id.iv_dot_1);
        swatchSecond = findViewById(R.id.iv_dot_2);
        swatchThird = findViewById(R.id.iv_dot_3);
        swatchFourth = findViewById(R.id.iv_dot_4);
        swatchFifth = findViewById(R.id.iv_dot_5);
        colorPanel = findViewById(R.id.includeColors);

        drawingView = findViewById(R.id.drawingView);
        // The swatch handlers in onClick change this same settings object, so the color they pick
        // applies to the canvas brush.
        brushSettings = drawingView.getBrushSettings();
        // Brush index 0 and size 0.1 are reapplied each time the dialog is created.
        brushSettings.setSelectedBrush(0);
        brushSettings.setSelectedBrushSize(0.1f);
    }

    /**
     * Any touch on the canvas hides the hint and closes the color panel.
     */
    public boolean handleTouch(Activity activity, View v, MotionEvent event) {
        hintText.setVisibility(View.GONE);
        colorPanel.setVisibility(View.GONE);
        panelHidden = true;
        // Confirm is enabled when a touch on the canvas ends; nothing in this class disables it
        // again.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            confirmButton.setTextColor(ResourcesCompat.getColor(activity.getResources(), R.color.blue_90, null));
            confirmButton.setEnabled(true);
        }
        // Returning false leaves the event unconsumed, so the DrawingView still gets it and can
        // draw.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference in the order confirm, close, toggle, then the swatches.
        if (v == confirmButton) {
            if (saveListener != null) {
                // The exported bitmap goes to the listener before dismiss; without a listener the
                // dialog stays open.
                saveListener.onSave(drawingView.exportDrawing());
                dismiss();
            }
        } else if (v == closeButton) {
            dismiss();
        } else if (v == toggleButton) {
            // The early return keeps the code below from hiding the panel again just after it is
            // shown.
            if (panelHidden) {
                colorPanel.setVisibility(View.VISIBLE);
                panelHidden = false;
                return;
            }
            colorPanel.setVisibility(View.GONE);
            panelHidden = true;
        } else {
            // The brush and undo buttons fall through here and have no effect.
            if (v != brushButton && v != undoButton) {
                // Each swatch sets its color from resources and closes the panel, the same state a
                // canvas touch leaves.
                if (v == swatchFirst) {
                    brushSettings.setColor(ResourcesCompat.getColor(activity.getResources(), R.color.black, null));
                    colorPanel.setVisibility(View.GONE);
                    panelHidden = true;
                } else if (v == swatchSecond) {
                    brushSettings.setColor(ResourcesCompat.getColor(activity.getResources(), R.color.red, null));
                    colorPanel.setVisibility(View.GONE);
                    panelHidden = true;
                } else if (v == swatchThird) {
                    brushSettings.setColor(ResourcesCompat.getColor(activity.getResources(), R.color.green, null));
                    colorPanel.setVisibility(View.GONE);
                    panelHidden = true;
                } else if (v == swatchFourth) {
                    brushSettings.setColor(ResourcesCompat.getColor(activity.getResources(), R.color.blue, null));
                    colorPanel.setVisibility(View.GONE);
                    panelHidden = true;
                } else {
                    if (v == swatchFifth) {
                        brushSettings.setColor(ResourcesCompat.getColor(activity.getResources(), R.color.gray_c0, null));
                        colorPanel.setVisibility(View.GONE);
                        panelHidden = true;
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Order matters: the layout must exist before views are looked up, and the views before
        // listeners are attached.
        super.onCreate(bundle);
        setContentView(R.layout.dialog_draw);
        setupWindow();
        bindViews();
        bindListeners();
    }

    public void setSaveListener(SaveListener listener) {
        this.saveListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Passes the stored activity so that handleTouch can read color resources.
        return handleTouch(activity, v, event);
    }
}

/*
 * Shows a dialog with an editable text field prefilled with the given text, plus cancel and save
 * buttons. onCreate sets the layout, configures the window, looks up views and then attaches click
 * handlers, and each step needs the one before it. Save calls the listener's onSave, logs an
 * analytics event and dismisses; cancel logs a different event and dismisses.
 */
package com.obmevik.officereader.screens.ocr.popups;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.obmevik.officereader.R;
import com.obmevik.officereader.helpers.utils.AnalyticsHelper;

public class EditOcrDialog extends Dialog implements View.OnClickListener {

    /**
     * Copied into the field by bindViews; the user's edits are never written back to this field.
     */
    public String initialText;
    public EditText textInput;
    public TextView cancelButton;
    public TextView saveButton;
    public Context context;
    /**
     * While null, the save button does nothing: no callback, no event and no dismiss.
     */
    public SaveListener saveListener;

    public interface SaveListener {
        void onSave();
    }

    public EditOcrDialog(Context context, String text) {
        super(context);
        this.context = context;
        this.initialText = text;
    }

    public final void setupWindow() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.FadeInOutAnimation);
        window.setGravity(Gravity.CENTER);
        // Full width, height of the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public final void bindListeners() {
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    public final void bindViews() {
        textInput = findViewById(R.id.et_scanned_text);
        cancelButton = findViewById(R.id.tv_cancel);
        saveButton = findViewById(R.id.tv_save);

        // Focus is placed in the text field as soon as the views are bound.
        textInput.requestFocus();
        textInput.setText(initialText);
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            if (saveListener != null) {
                // onSave takes no arguments, so a listener that wants the edited text must read it
                // from textInput, because initialText still holds the text from before editing.
                saveListener.onSave();
                AnalyticsHelper.INSTANCE.initialize(context).logEvent("EDIT_OCR_SAVE_OK");
                dismiss();
            }
        } else if (v == cancelButton) {
            AnalyticsHelper.INSTANCE.initialize(context).logEvent("EDIT_OCR_PREVIEW_PDF_SAVE_CANCEL");
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_edit_ocr);
        setupWindow();
        bindViews();
        bindListeners();
    }

    public void setSaveListener(SaveListener listener) {
        this.saveListener = listener;
    }
}

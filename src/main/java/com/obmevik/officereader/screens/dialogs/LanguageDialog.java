/*
 * Shows a dialog listing the app's languages; on confirm it stores the chosen one and restarts the
 * app so the choice takes effect. onCreate sizes the window, finds the views and builds the list,
 * whose adapter starts with the saved position as its selection. Confirm compares the adapter's
 * selection with the saved position. If they are equal the dialog just closes; otherwise
 * applyChanges saves the position, turns the chosen name into a language code, applies it and
 * calls restartApp. restartApp dismisses the dialog, then after 500 ms relaunches the main screen
 * as a new task and ends the process.
 */
package com.obmevik.officereader.screens.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmevik.officereader.R;
import com.obmevik.officereader.helpers.utils.FileListUtils;
import com.obmevik.officereader.helpers.utils.LocaleUtils;
import com.obmevik.officereader.screens.activities.MainActivity;
import com.obmevik.officereader.screens.adapters.RadioListAdapter;
import com.safedk.android.utils.Logger;

import java.util.Objects;

public class LanguageDialog extends Dialog {
    /**
     * Set only by create, never by the constructor; restartApp casts it to FragmentActivity, so it
     * must be one.
     */
    public Context context;
    public TextView cancelButton;
    public TextView confirmButton;
    public RecyclerView recyclerView;
    public RadioListAdapter adapter;

    public LanguageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Use this rather than the bare constructor, which leaves context null.
     */
    public static LanguageDialog create(Context context, int themeResId) {
        LanguageDialog dialog = new LanguageDialog(context, themeResId);
        dialog.context = context;
        return dialog;
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        // selectedItem holds the position as a string, so it is compared as text with the saved
        // position; picking the current language again just closes the dialog.
        if (!TextUtils.equals(adapter.selectedItem, LocaleUtils.getSavedLanguagePosition(context))) {
            applyChanges(adapter.selectedItem, adapter.getSelectedItem());
        } else {
            dismiss();
        }
    }

    /**
     * Saves the position first, then converts the shown name to a code and applies it before
     * restarting.
     */
    public final void applyChanges(String selectedPosition, String selectedLanguage) {
        LocaleUtils.saveLanguagePosition(selectedPosition);
        String languageCode = LocaleUtils.toLanguageCode(selectedLanguage, context);
        LocaleUtils.setLanguage(context, languageCode);
        restartApp();
    }


    public final void setupRecyclerView() {
        adapter = new RadioListAdapter();
        // Seeding the selection with the saved position means an untouched list compares equal on
        // confirm and only dismisses.
        adapter.selectedItem = LocaleUtils.getSavedLanguagePosition(context);
        adapter.setItems(LocaleUtils.getLanguageNames(context));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

    }

    /**
     * Does nothing when activity is null. The three flags start the target as the root of a fresh
     * task with the old task cleared, and the process exits with status 0 right after the start
     * request.
     */
    public static void startActivityAndExit(FragmentActivity activity, Class clazz) {
        if (activity != null) {
            Intent intent = new Intent(activity, clazz);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            safeStartActivity(activity,intent);
            Runtime.getRuntime().exit(0);
        }
    }

    public static void restartMainActivity(FragmentActivity activity) {
        startActivityAndExit(activity, MainActivity.class);
    }

    public final void restartApp() {
        // The activity is captured before dismissing so the delayed task still holds it; the
        // Handler posts to the current thread's looper.
        FragmentActivity activity = (FragmentActivity) context;
        this.dismiss();
        new Handler().postDelayed(() -> restartMainActivity(activity), 500);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_language);
        Objects.requireNonNull(getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        int widthScreen = FileListUtils.instance.getScreenWidth(context);
        int heightScreen = FileListUtils.instance.getScreenHeight(context);
        // Takes 5/6 of the screen width and 2/3 of its height, e.g. 1080 by 2400 gives 900 by
        // 1600.
        Objects.requireNonNull(getWindow()).setLayout(widthScreen * 5 / 6, heightScreen * 2 / 3);
        cancelButton = findViewById(R.id.tvCancel);
        recyclerView = findViewById(R.id.rvLanguageList);
        confirmButton = findViewById(R.id.tvConfirm);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Replaces the visible mode set above, so the dialog opens with the keyboard hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setupRecyclerView();

        confirmButton.setOnClickListener(this::onConfirmClick);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    /**
     * Logs a fixed message, returns quietly on a null intent, and otherwise starts the activity.
     */
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) { return; }
        activity.startActivity(intent);
    }

}

/*
 * Builds the app's file dialogs (info, rename, duplicate, delete) and a generic confirm dialog.
 * Each file dialog inflates its layout, creates the AlertDialog, wires buttons to the @JvmStatic
 * click handlers below, clears the window background so only the inflated layout's own background
 * is drawn, and then shows it. The OK handlers pass the file and the caller's ResultCallback to
 * FileUtils and then dismiss. The rename and duplicate handlers also log events, calling
 * AnalyticsHelper.initialize on every click. The confirm dialog instead runs caller-supplied
 * lambdas before it dismisses.
 */
package com.obmevik.officereader.helpers.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.obmevik.officereader.R
import com.obmevik.officereader.helpers.callbacks.ResultCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DialogHelper {

    fun showFileInfoDialog(file: File, activity: Activity) {
        val dialogBuilder = AlertDialog.Builder(activity)
            val inflater = activity.layoutInflater
            val dialogView = inflater.inflate(R.layout.file_info_dialog, null)
            val close: ImageView = dialogView.findViewById(R.id.file_info_close_iv)

            dialogBuilder.setView(dialogView)
            // The dialog must exist before the close listener is set, because the listener
            // captures it to dismiss it.
            val alertDialog = dialogBuilder.create()

            close.setOnClickListener { view: View -> onInfoCloseClick(alertDialog, view) }

        val name: TextView = dialogView.findViewById(R.id.info_name) as TextView
        val path: TextView = dialogView.findViewById(R.id.info_path) as TextView
        val date: TextView = dialogView.findViewById(R.id.info_date) as TextView
        val size: TextView = dialogView.findViewById(R.id.info_size) as TextView
        name.text = file.name.toString()
        // lastModified() gives milliseconds since the epoch and returns 0 when the file cannot be
        // read, so a missing file shows the epoch date in the default time zone.
        date.text = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(file.lastModified()!!))
        size.text = "" + FileUtils.formatFileSize(file.length(), false)
        path.text = file.absolutePath
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        alertDialog.show()

    }

    fun showRenameDialog(file: File, activity: Activity, fileListener: ResultCallback){
        val dialog: AlertDialog
        val dialogBuilder = AlertDialog.Builder(activity)
        val inflater = activity.layoutInflater
        val dialogView = inflater.inflate(R.layout.rename_dialog, null)
            val name = dialogView.findViewById(R.id.rename_et) as EditText

            // For "report.pdf" the field shows "report"; a name without a dot is shown whole.
            name.setText(file.name.substringBeforeLast('.'))

            val cancel: AppCompatTextView = dialogView.findViewById(R.id.rename_cancel_tv)
            val ok: AppCompatTextView = dialogView.findViewById(R.id.rename_ok_tv)

            dialogBuilder.setView(dialogView)
            dialog = dialogBuilder.create()

            // The OK listener gets the EditText itself, not its text, so the name is read when OK
            // is tapped and includes the user's edits.
            cancel.setOnClickListener { view: View -> onRenameCancelClick(activity, dialog, view) }
            ok.setOnClickListener { view: View ->
                onRenameOkClick(
                    activity,
                    name,
                    file,
                    fileListener,
                    dialog,
                    view
                )
            }
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }


    fun showDuplicateDialog(file: File, activity: Activity, fileListener: ResultCallback) {

        val dialog: AlertDialog
        val dialogBuilder = AlertDialog.Builder(activity)
        val inflater = activity.layoutInflater
        val dialogView = inflater.inflate(R.layout.duplicate_dialog, null)
        val cancel: AppCompatTextView = dialogView.findViewById(R.id.duplicate_cancel_tv)
        val ok: AppCompatTextView = dialogView.findViewById(R.id.duplicate_ok_tv)
        val message: AppCompatTextView = dialogView.findViewById(R.id.duplicate_desc_tv)
        // The string resource is followed directly by the file name and "?", so any spacing before
        // the name must come from the resource.
        message.text = activity.getString(R.string.duplicate_file) + file.name.toString() + "?"
        dialogBuilder.setView(dialogView)
            dialog = dialogBuilder.create()
            cancel.setOnClickListener { view: View ->
                onDuplicateCancelClick(
                    activity,
                    dialog,
                    view
                )
            }
        ok.setOnClickListener { view: View ->
            onDuplicateOkClick(
                activity,
                file,
                fileListener,
                dialog,
                view
            )
        }
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Asks whether to delete the file; cancel only dismisses and logs nothing.
     */
    fun showDeleteDialog(file: File, activity: Activity, fileListener: ResultCallback) {

        val dialog: AlertDialog
        val dialogBuilder = AlertDialog.Builder(activity)
        val inflater = activity.layoutInflater
        // The delete dialog uses the overwrite layout and the dialog_overwrite string for its
        // prompt.
        val dialogView = inflater.inflate(R.layout.overwrite_dialog, null)
        val cancel: AppCompatTextView = dialogView.findViewById(R.id.overwrite_cancel_tv)
        val ok: AppCompatTextView = dialogView.findViewById(R.id.overwrite_ok_tv)
        val message: AppCompatTextView = dialogView.findViewById(R.id.overwrite_desc_tv)
        message.text = activity.getString(R.string.dialog_overwrite) + file.name.toString() + "?"
        dialogBuilder.setView(dialogView)
        dialog = dialogBuilder.create()
        cancel.setOnClickListener { view: View ->
            onDialogDismissClick(dialog, view)
        }
        ok.setOnClickListener { view: View ->
            onDeleteOkClick(
                activity,
                file,
                fileListener,
                dialog,
                view
            )
        }
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    @JvmStatic
    fun onDialogDismissClick(dialog: AlertDialog, view: View){
        dialog.dismiss()
    }

    @JvmStatic
    fun onDeleteOkClick(activity: Activity,
                                  file: File,
                                  fileListener: ResultCallback,
                                  dialog: AlertDialog,
                                  view: View){
        // Below Android O the tap does nothing and the dialog stays open; from O on, the delete is
        // handed to FileUtils and the dialog closes at once, before any result arrives through
        // fileListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            FileUtils.deleteFile(activity, file, fileListener)
            dialog.dismiss()
        }
    }

    @JvmStatic
    fun onDuplicateCancelClick(activity: Activity,
                               dialog: AlertDialog,
                               view: View){
        // initialize fetches the Firebase instance again on each click, so the event is logged
        // even if nothing initialized the helper earlier.
        AnalyticsHelper.initialize(activity).logEvent("DUPLICATE_CANCEL")
        dialog.dismiss()
    }

    @JvmStatic
    fun onDuplicateOkClick(activity: Activity,
                                  file: File,
                                  fileListener: ResultCallback,
                                  dialog: AlertDialog,
                                  view: View){
        // As with delete, nothing happens below Android O, not even the analytics event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AnalyticsHelper.initialize(activity).logEvent("DUPLICATE_OK")
            FileUtils.duplicateFile(activity, file, fileListener)
            dialog.dismiss()
        }
    }

    @JvmStatic
    fun onRenameCancelClick(activity: Activity,
                                  dialog: AlertDialog,
                                  view: View){
        AnalyticsHelper.initialize(activity).logEvent("RENAME_CANCER")
        dialog.dismiss()
    }

    @JvmStatic
    fun onRenameOkClick(activity: Activity,
                         name: EditText,
                         file: File,
                         fileListener: ResultCallback,
                         dialog: AlertDialog,
                         view: View){
        AnalyticsHelper.initialize(activity).logEvent("RENAME_OK")
        // Unlike delete and duplicate, rename has no SDK-version check. The field holds whatever
        // the user typed, and for a name that had an extension, that is the name shown without it.
        // The dialog is dismissed right after FileUtils is called, whatever the outcome.
        FileUtils.renameFile(activity, file, name.text.toString(), fileListener)
        dialog.dismiss()
    }

    @JvmStatic
    fun onInfoCloseClick(dialog: AlertDialog, view: View){
        dialog.dismiss()
    }

    fun showConfirmDialog(
        context: Context,
        content: String,
        actionOk: () -> Unit,
        actionCancel: () -> Unit
    ) {
        val builder = MaterialAlertDialogBuilder(context)
        val view: View
        view = LayoutInflater.from(context).inflate(R.layout.confirm_dialog, null, false)
        builder.setView(view)
        val tvContent: TextView = view.findViewById(R.id.content)
        val tvCancel: TextView = view.findViewById(R.id.action_cancel)
        val tvOk: TextView = view.findViewById(R.id.action_ok)
        // builder.show() returns an androidx.appcompat AlertDialog, which is why the two handlers
        // below take that type rather than the android.app.AlertDialog used by the file dialogs.
        // Text and listeners are set after show(); they apply because this all runs on the UI
        // thread before the next draw.
        val dialog = builder.show()

        // Only outside touches are blocked; the back key can still cancel the dialog, and that
        // path calls neither actionOk nor actionCancel.
        dialog.setCanceledOnTouchOutside(false)

        tvContent.text = content

        tvCancel.setOnClickListener { v ->
            onActionCancelClick(actionCancel, dialog, v)
        }

        tvOk.setOnClickListener { v ->
            onActionOkClick(actionOk, dialog, v)
        }
    }

    @JvmStatic
    fun onActionCancelClick(actionCancel: () -> Unit, dialog: androidx.appcompat.app.AlertDialog, v: View) {
        // The action runs before dismiss, so if it throws, the dialog stays on screen.
        actionCancel.invoke()
        dialog.dismiss()
    }

    @JvmStatic
    fun onActionOkClick(actionOk: () -> Unit, dialog: androidx.appcompat.app.AlertDialog, view: View) {
        // As with cancel, the caller's action runs before the dialog closes.
        actionOk.invoke()
        dialog.dismiss()
    }

}

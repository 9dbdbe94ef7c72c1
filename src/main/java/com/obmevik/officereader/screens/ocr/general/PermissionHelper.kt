package com.obmevik.officereader.screens.ocr.general

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import com.obmevik.officereader.R
import com.obmevik.officereader.helpers.utils.hasPermissions

/**
 * Storage access checks and the way to the app's settings once the system prompt is no longer shown.
 */
object PermissionHelper {

    /** The runtime storage permissions asked for below Android 11. */
    fun getPermission(): Array<String> = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /** From Android 11 all-files access, before it the storage permissions. */
    fun hasFilePermission(context: Context): Boolean {
        // From Android 11 (API 30, R) all-files access replaces the runtime storage permissions.
        // Below it, both permissions from getPermission must be held.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            context.hasPermissions(*getPermission())
        }
    }

    /** Opens this app's details in the system settings; the result comes back under requestCode. */
    fun openAppSettings(requestCode: Int, activity: Activity) {
        // ACTION_APPLICATION_DETAILS_SETTINGS with a "package" URI of this app's own name opens
        // this app's page, not a list of all apps.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", activity.packageName, null)
        // The user's return from settings arrives in the activity's onActivityResult under
        // requestCode, where access can be checked again.
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * After a storage refusal: explains the need, then asks again while the system still shows its
     * prompt, otherwise opens the settings, both under requestCode.
     */
    fun showDialogPermission(requestCode: Int, activity: Activity) {
        // A null root is passed because the dialog supplies the parent once setView attaches this
        // view.
        val dialogView = activity.layoutInflater.inflate(R.layout.dialog_permisstion_custom, null)
        dialogView.findViewById<TextView>(R.id.tvTitle).setText(R.string.title_storage_permission)
        dialogView.findViewById<TextView>(R.id.tvSubTitle).visibility = View.GONE
        val dialog = AlertDialog.Builder(activity).setView(dialogView).create()
        dialogView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dialog.dismiss() }
        dialogView.findViewById<TextView>(R.id.tv_done_rate).setOnClickListener {
            dialog.dismiss()
            // This is false after "don't ask again", when requestPermissions would be refused with
            // no prompt, so the settings page is the only way left.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(activity, getPermission(), requestCode)
            } else {
                openAppSettings(requestCode, activity)
            }
        }
        // The transparent window background lets the custom layout's own background and corners
        // show.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }
}

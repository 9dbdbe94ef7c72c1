/*
 * Returns true only when every listed permission is granted; with no arguments, all() returns
 * true.
 */
package com.obmevik.officereader.helpers.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

fun Context.hasPermissions(vararg permission: String): Boolean {
    return permission.all {
        ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
    }
}

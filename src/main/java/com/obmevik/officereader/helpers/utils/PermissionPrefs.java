/*
 * Stores one permission-checked flag in a private preferences file separate from the default one;
 * it reads false until setPermissionChecked writes it, and that write is asynchronous.
 */
package com.obmevik.officereader.helpers.utils;

import android.content.Context;

public abstract class PermissionPrefs {

    public static boolean isPermissionChecked(Context context){
        return context.getSharedPreferences("receive_shared_pre", 0).getBoolean("CHECK_PERMISSION", false);
    }

    public static void setPermissionChecked(Context context, boolean isChecked){
        context.getSharedPreferences("receive_shared_pre", 0).edit()
                .putBoolean("CHECK_PERMISSION", isChecked).apply();
    }
}

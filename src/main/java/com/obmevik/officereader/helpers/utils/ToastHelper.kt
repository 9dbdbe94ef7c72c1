/*
 * Shows a short toast; each call builds a new Toast and keeps it in myToast.
 */
package com.obmevik.officereader.helpers.utils

import android.content.Context
import android.widget.Toast

object ToastHelper {
        private lateinit var myToast: Toast

    fun showToast(context: Context?, text: String?){
            myToast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
            myToast.show()
    }


}

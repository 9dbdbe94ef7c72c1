/*
 * Wraps Firebase Analytics: initialize stores the instance and returns this object so calls chain;
 * logEvent before any initialize does nothing.
 */
package com.obmevik.officereader.helpers.utils

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsHelper {

    private var analytics: FirebaseAnalytics? = null

    fun initialize(context: Context): AnalyticsHelper {
        analytics = FirebaseAnalytics.getInstance(context)
        return AnalyticsHelper
    }

    fun logEvent(event: String){
        analytics?.logEvent(event, null)
    }
}

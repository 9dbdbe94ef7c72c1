package com.obmevik.officereader.screens.activities

import android.content.Context
import com.core.adslib.sdk.BaseAppAdsActivity
import com.obmevik.officereader.helpers.utils.LocaleUtils

/**
 * Base of the app's screens: the ads library's loading dialog and ad manager hook, with the texts
 * in the language the user chose.
 */
abstract class BaseAdsActivity : BaseAppAdsActivity() {
    override fun attachBaseContext(newBase: Context) {
        // The context is wrapped before super, so every resource this screen loads uses the chosen
        // language.
        super.attachBaseContext(LocaleUtils.getLocalizedContext(newBase))
    }
}

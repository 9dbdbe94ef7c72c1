package com.obmevik.officereader.helpers.bases

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments: views are set up in [onViewCreated] (view), then [showLoading]
 * styles the loading indicator.
 */
abstract class BaseFragment : Fragment() {

    /** The context the fragment is attached to. */
    fun hostContext(): Context = requireContext()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subclass sets up its views first, so showLoading can reach the loading indicator
        // among them.
        onViewCreated(view)
        showLoading()
    }

    open fun onViewCreated(view: View) {}

    open fun showLoading() {}

    /** Called when the app's data is reset and the fragment should drop what it shows. */
    open fun onDataReset() {}
}

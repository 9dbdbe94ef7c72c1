/*
 * Only inflates fragment_file_manager without attaching it to the container; view lookups and data
 * are left entirely to the host.
 */
package com.obmevik.officereader.screens.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obmevik.officereader.R
import com.obmevik.officereader.helpers.bases.BaseFragment

/**
 * Holds the file manager's list; FileManagerActivity fills it.
 */
class FileManagerFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_file_manager, container, false)
    }
}

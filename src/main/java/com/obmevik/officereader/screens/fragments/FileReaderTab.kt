/*
 * Shows files in a RecyclerView, with an empty-state layout in place of the list when there are
 * none. onAttach builds the adapter over this fragment's own files list, with the host activity as
 * its FileCallback. onViewCreated wires the views and calls refresh, which copies sourceFiles()
 * into that list and toggles the empty view. Subclasses change only sourceFiles(). removeFile is
 * the adapter's callback for dropping one row.
 */
package com.obmevik.officereader.screens.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obmevik.officereader.R
import com.obmevik.officereader.adapter.FileListAdapter2
import com.obmevik.officereader.helpers.bases.BaseFragment
import com.obmevik.officereader.helpers.callbacks.FileCallback
import com.obmevik.officereader.helpers.utils.FileUtils
import java.io.File

/**
 * The "all documents" tab: a copy of the scanned list, rows reporting to the host's FileCallback.
 * The Word and Excel tabs show their own lists the same way.
 */
open class FileReaderTab : BaseFragment(), FileListAdapter2.FileActionListener {
    private val files = ArrayList<File>()
    private lateinit var adapter: FileListAdapter2
    private var recyclerView: RecyclerView? = null
    private var emptyView: LinearLayout? = null
    private var progressBar: ProgressBar? = null

    /** The list of the tab's type that MainActivity fills. */
    open fun sourceFiles(): ArrayList<File> = FileUtils.allFileList

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement FileCallback, or this cast throws ClassCastException.
        adapter = FileListAdapter2(files, context, context as FileCallback, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_files, container, false)
    }

    override fun onViewCreated(view: View) {
        recyclerView = view.findViewById(R.id.rv_file_list)
        emptyView = view.findViewById(R.id.empty_view_layout)
        progressBar = view.findViewById(R.id.progress_bar)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        recyclerView?.adapter = adapter
        refresh()
    }

    fun refresh() {
        // refresh may run before onAttach; until the adapter exists there is nothing to update.
        if (!::adapter.isInitialized) return
        files.clear()
        files.addAll(sourceFiles())
        // Resets editPosition to -1 so no row stays in edit state after the reload.
        adapter.editPosition = -1
        adapter.notifyDataSetChanged()
        progressBar?.visibility = View.GONE
        emptyView?.visibility = if (files.isEmpty()) View.VISIBLE else View.GONE
        recyclerView?.visibility = if (files.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun removeFile(file: File) {
        val position = files.indexOf(file)
        // A file not in the list gives -1 and is ignored.
        if (position >= 0) adapter.removeItemAt(position)
    }

    fun getAdapter(): FileListAdapter2 = adapter
}

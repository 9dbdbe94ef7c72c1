/*
 * Lists PDF files from the shared FileUtils.pdfFileList in a RecyclerView and shows an empty-state
 * layout when that list is empty. onViewCreated binds the views and calls reloadFiles, which
 * copies the shared list into files and rebuilds the adapter through setupAdapter.
 * MainTabsFragment.refreshAll also calls reloadFiles. Adapter events go to the callback taken from
 * the host in onAttach, while removeFile edits only the local copy.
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
import com.github.ybq.android.spinkit.sprite.SpriteContainer
import com.github.ybq.android.spinkit.style.Wave
import java.io.File

/**
 * Shows a snapshot of FileUtils.pdfFileList and forwards every adapter event to the FileCallback that
 * the hosting context provides.
 */
class PdfFragment : BaseFragment(), FileListAdapter2.FileActionListener {

    private var layoutManager: LinearLayoutManager? = null
    private var adapter: FileListAdapter2? = null

    private var recyclerView: RecyclerView? = null
    private var emptyView: LinearLayout? = null
    /**
     * Copy of FileUtils.pdfFileList made by reloadFiles; removeFile changes this copy, not the
     * shared list.
     */
    private var files: ArrayList<File>? = null

    /**
     * The host context cast to FileCallback in onAttach; it is null before that, and forwarded
     * events are dropped in that case.
     */
    private var listener: FileCallback? = null
    private var progressBar: ProgressBar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_files, container, false)
    }

    /**
     * Replaces the progress bar's indeterminate drawable with a Wave animation tinted colorAccent;
     * does nothing if progressBar has not been bound yet.
     */
    override fun showLoading() {
        val wave: SpriteContainer = Wave()
        wave.color = resources.getColor(R.color.colorAccent)
        progressBar?.indeterminateDrawable = wave
    }

    /**
     * Binds the views and then loads the list at once, so the adapter is built as soon as the view
     * exists.
     */
    override fun onViewCreated(view: View) {
        layoutManager = LinearLayoutManager(activity)
        recyclerView = view.findViewById(R.id.rv_file_list)
        emptyView = view.findViewById(R.id.empty_view_layout)
        progressBar = view.findViewById(R.id.progress_bar)
        recyclerView?.layoutManager = layoutManager
        reloadFiles()
    }

    /**
     * Builds a new adapter over the current files on each call, attaches it, hides the progress
     * bar and toggles the empty view. Any exception is printed and swallowed; if it happens before
     * those steps, the progress bar and empty view stay as they were.
     */
    fun setupAdapter() {
        try {
            // Every FileCallback event from the adapter is passed unchanged to listener; this
            // fragment is also passed in as the FileActionListener.
            adapter = FileListAdapter2(files, activity, object : FileCallback {
                override fun onDuplicate(file: File, position: Int) {
                    listener?.onDuplicate(file, position)
                }

                override fun onRename(file: File?, position: Int) {
                    listener?.onRename(file, position)
                }

                override fun onDeleted(file: File?, position: Int) {
                    listener?.onDeleted(file, position)
                }

                override fun onShare(file: File?) {
                    listener?.onShare(file)
                }

                override fun onCreateShortcut(file: File?) {
                    listener?.onCreateShortcut(file)
                }

                override fun onShowInfo(file: File) {
                    listener?.onShowInfo(file)
                }

                override fun onOpen(file: File?) {
                    listener?.onOpen(file)
                }

                override fun onRemoveFavorite(file: File?) {
                    listener?.onRemoveFavorite(file)
                }

                override fun onAddFavorite(file: File?) {
                    listener?.onAddFavorite(file)
                }
            }, this)
            recyclerView?.adapter = adapter
            adapter?.notifyDataSetChanged()
            progressBar?.visibility = View.GONE

            // Show/hide empty view
            if (FileUtils.pdfFileList.size <= 0) {
                emptyView?.visibility = View.VISIBLE
                recyclerView?.visibility = View.GONE
            } else {
                emptyView?.visibility = View.GONE
                recyclerView?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Removes the file from the list and updates the adapter
    override fun removeFile(file: File) {
        // indexOf matches with File.equals, which compares paths; a file that is not in the list
        // gives -1 and nothing changes. For example, removing index 1 from three files calls
        // notifyItemRemoved(1) and then notifyItemRangeChanged(1, 2), so the later rows rebind at
        // their new positions.
        val position = files?.indexOf(file)
        if (position != null && position != -1) {
            files?.removeAt(position)
            adapter?.notifyItemRemoved(position)
            adapter?.notifyItemRangeChanged(position, files?.size ?: 0)
        }
    }

    /**
     * Replaces files with a fresh copy, so later changes to FileUtils.pdfFileList appear only
     * after the next call. Before onViewCreated, recyclerView is null, so the adapter is built but
     * not attached.
     */
    fun reloadFiles() {
        files = arrayListOf()
        files?.clear()
        files?.addAll(FileUtils.pdfFileList)
        setupAdapter()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement FileCallback.
        listener = context as FileCallback
    }

    /**
     * Returns the adapter from the latest setupAdapter call, or null before the first one.
     */
    fun getAdapter(): FileListAdapter2? {
        return adapter
    }
}

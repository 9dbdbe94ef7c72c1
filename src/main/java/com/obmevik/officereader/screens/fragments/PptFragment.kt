/*
 * Shows the presentation files from FileUtils.pptFileList in a RecyclerView, with an empty-state
 * layout and a progress bar. When the view is ready, onViewCreated finds the views and calls
 * loadFiles, which copies the shared list and passes the copy to setupAdapter. The adapter
 * receives this fragment as its FileActionListener, so it can drop rows through removeFile. Each
 * file action the adapter raises is passed unchanged to the host activity captured in onAttach.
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
import com.github.ybq.android.spinkit.style.Wave
import java.io.File

/**
 * Shows a snapshot of FileUtils.pptFileList; the adapter reports item actions back through removeFile
 * and relays file events to the host.
 */
class PptFragment: BaseFragment(), FileListAdapter2.FileActionListener {
    var recyclerView: RecyclerView? = null
    var layoutManager: LinearLayoutManager? = null
    var adapter: FileListAdapter2? = null
    var files: ArrayList<File>? = null
    var emptyView: LinearLayout? = null
    var listener: FileCallback? = null
    var progressBar: ProgressBar? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement FileCallback, or this cast throws ClassCastException.
        // Before attach, listener is null and the relays in setupAdapter do nothing.
        listener = context as FileCallback?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_list_seach_item, container, false)
    }

    /**
     * Replaces the bar's spinner with a Wave drawable tinted with base_color. progressBar is only
     * set in onViewCreated, so calling this earlier throws NullPointerException.
     */
    override fun showLoading() {
        val wave = Wave()
        wave.color = resources.getColor(R.color.base_color)
        progressBar!!.indeterminateDrawable = wave
    }
    override fun onViewCreated(view: View) {
        layoutManager = LinearLayoutManager(activity)
        recyclerView = view.findViewById(R.id.recyclerview_fragment)
        emptyView = view.findViewById(R.id.emtiView)
        progressBar = view.findViewById(R.id.progressBarFile)
        // The layout manager must be attached before loadFiles sets the adapter, because a
        // RecyclerView with no layout manager lays out no rows.
        recyclerView?.setLayoutManager(layoutManager)
        loadFiles()
    }
    /**
     * Builds a new adapter over the current files copy on every call. The anonymous FileCallback
     * does no work of its own and only relays each event, position included, to listener.
     */
    fun setupAdapter() {
        try {
            adapter = FileListAdapter2(files, activity, object : FileCallback {
                override fun onDuplicate(file: File, position: Int) {
                    listener?.onDuplicate(file,position)
                }
                override fun onRename(file: File?, position: Int) {
                    listener?.onRename(file,position)
                }
                override fun onDeleted(file: File?, position: Int) {
                    listener?.onDeleted(file,position)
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

                override fun onAddFavorite(file: File?){
                    listener?.onAddFavorite(file)
                }


            }, this)
            recyclerView?.setAdapter(adapter)
            adapter?.notifyDataSetChanged()
            // The bar is hidden as soon as the adapter is set, whether or not any files were
            // found.
            progressBar?.setVisibility(View.GONE)
            // Emptiness is checked on the shared FileUtils.pptFileList, not on the local copy, so the
            // two can disagree once removeFile has run.
            if (FileUtils.pptFileList.size<=0) {
                emptyView?.setVisibility(View.VISIBLE)
                recyclerView?.setVisibility(View.GONE)
            } else {
                emptyView?.setVisibility(View.GONE)
                recyclerView?.setVisibility(View.VISIBLE)
            }
        } catch (ex: Exception) {
            // Any exception during setup is only printed, and the views keep whatever visibility
            // they had when it was thrown.
            ex.printStackTrace()
        }
    }
    /**
     * Reached from the adapter through FileActionListener, and it changes only the local copy.
     */
    override fun removeFile(file: File) {
        // indexOf gives -1 for a file not in the list; such a file is left alone.
        val position = files?.indexOf(file)
        if (position != null && position != -1) {
            files?.removeAt(position)
            adapter?.notifyItemRemoved(position)
            // Later rows shift down by one, so they are rebound. For example, removing c from [a,
            // b, c, d] finds index 2 and leaves [a, b, d], and d, now at index 2, is rebound by
            // the range change.
            files?.size?.let { adapter?.notifyItemRangeChanged(position, it) }
        }
    }

    fun loadFiles() {
        // Copies the shared list so removals here don't change FileUtils.pptFileList.
        files = ArrayList()
        files?.clear()
        // addAll copies the File references in their current order. Calling loadFiles again
        // rebuilds both the copy and the adapter from whatever the shared list holds at that
        // moment.
        files?.addAll(FileUtils.pptFileList)
        setupAdapter()
    }


}

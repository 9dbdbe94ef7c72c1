/*
 * Lists the text files from FileUtils.txtFileList in a RecyclerView, switching between the list
 * and an empty-state layout. onViewCreated binds the views and calls loadFiles, which snapshots
 * the shared list before setupAdapter builds the adapter over that snapshot. Row removals come
 * back from the adapter through removeFile and touch only the snapshot. Menu actions such as
 * rename, share or favorite are relayed to the host activity obtained in onAttach.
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
 * Same as PptFragment, but it shows a copy of FileUtils.txtFileList.
 */
class TxtFragment: BaseFragment(), FileListAdapter2.FileActionListener {
    var recyclerView: RecyclerView? = null
    var layoutManager: LinearLayoutManager? = null
    var adapter: FileListAdapter2? = null
    var files: ArrayList<File>? = null
    var emptyView: LinearLayout? = null
    var listener: FileCallback? = null
    var progressBar: ProgressBar? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This cast needs a host that implements FileCallback, and a host that does not implement
        // it fails here with ClassCastException.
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
     * Uses progressBar with a non-null assertion, so this works only after onViewCreated has found
     * the bar.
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
        // The layout manager is set ahead of loadFiles so the adapter attached there can lay out
        // rows at once.
        recyclerView?.setLayoutManager(layoutManager)
        loadFiles()
    }


    /**
     * A fresh adapter is made on every call over the current snapshot. Every FileCallback method
     * here forwards its arguments to listener and does nothing when listener is null.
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
            // The progress bar is hidden once the adapter is attached, whatever the list holds.
            progressBar?.setVisibility(View.GONE)
            // Checks the shared txt list rather than the local copy, so removals made through
            // removeFile don't switch on the empty view.
            if (FileUtils.txtFileList.size <= 0) {
                emptyView?.setVisibility(View.VISIBLE)
                recyclerView?.setVisibility(View.GONE)
            } else {
                emptyView?.setVisibility(View.GONE)
                recyclerView?.setVisibility(View.VISIBLE)
            }
        } catch (ex: Exception) {
            // Exceptions are printed and swallowed, so a failure part-way leaves the list and
            // empty view as they were.
            ex.printStackTrace()
        }
    }




    /**
     * The adapter calls this through FileActionListener, and it removes the file from the snapshot
     * only.
     */
    override fun removeFile(file: File) {
        // A file not present gives index -1 and is left alone.
        val position = files?.indexOf(file)
        if (position != null && position != -1) {
            files?.removeAt(position)
            adapter?.notifyItemRemoved(position)
            // Rows after the removed one move up by one and are rebound. For example, with [x, y,
            // z], removing x gives index 0 and the list becomes [y, z], so y and z are rebound at
            // their new positions.
            files?.size?.let { adapter?.notifyItemRangeChanged(position, it) }
        }
    }

    fun loadFiles() {
        // Works on a copy so removals leave FileUtils.txtFileList unchanged.
        files = ArrayList()
        files?.clear()
        // Only the File references are copied, in their current order, so a second call to
        // loadFiles picks up any change to the shared list.
        files?.addAll(FileUtils.txtFileList)
        setupAdapter()
    }

}

/*
 * Shows a directory listing in a RecyclerView and lets the user move between folders or open
 * files. onCreate runs initViews, which creates the list, FileBrowserState and
 * ExtensionFileFilter. It then calls refreshFileList, which dereferences those objects with !!, so
 * that order is required. refreshFileList picks the starting folder and installs a new adapter.
 * Later taps on folders refill fileList and push it into that same adapter, and taps on files hand
 * them to FileUtils.
 */
package com.obmevik.officereader.screens.activities

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obmevik.officereader.R
import com.obmevik.officereader.adapter.FileManagerAdapter
import com.obmevik.officereader.helpers.utils.ExtensionFileFilter
import com.obmevik.officereader.helpers.utils.FileListUtils
import com.obmevik.officereader.helpers.utils.FileUtils
import com.obmevik.officereader.model.FileBrowserState
import com.obmevik.officereader.model.SortableFile
import com.obmevik.officereader.screens.fragments.FileManagerFragment
import java.io.File
import java.util.ArrayList

class FileManagerActivity : BaseAdsActivity(), FileManagerAdapter.FileItemClickListener {
    var listener: FileSelectionListener? = null
    var fileList: ArrayList<SortableFile>? = null
    var adapter: FileManagerAdapter? = null
    lateinit var rcvFragmentFileManagerMain: RecyclerView
    var fileNavigator: ExtensionFileFilter? = null
    var fileBrowserState: FileBrowserState? = null
    lateinit var imgBack: ImageView
    var toolbarLayout: RelativeLayout? = null
    var imgOptions: ImageView? = null
    var bottomLayout: RelativeLayout? = null
    companion object{
        @JvmField
        val fragmentCanonicalName = FileManagerFragment::class.java.canonicalName
    }
    /**
     * Rebuilds the listing from scratch and replaces the adapter; a fresh adapter is only made
     * here, while folder taps reuse it through updateList.
     */
    fun refreshFileList() {
        fileList!!.clear()
        val file: File
        // Directory choice falls through three cases: startDir when it lies strictly below rootDir
        // (root /sdcard, start /sdcard/Docs), else rootDir if it exists as a folder, else
        // currentDir. Only the first case gets a parent entry, here pointing at /sdcard.
        if (fileBrowserState!!.startDir.isDirectory && this.isSubPathOfRoot) {
            file = File(fileBrowserState!!.startDir.absolutePath)
            // Entry that navigates up to the parent directory
            val sdimg = SortableFile()
            sdimg.name = getString(R.string.label_parent_dir)
            sdimg.directory = true
            sdimg.path = file.parentFile.absolutePath
            sdimg.size = file.lastModified()
            fileList!!.add(sdimg)
        } else if (fileBrowserState!!.rootDir.exists() && fileBrowserState!!.rootDir.isDirectory) {
            file = File(fileBrowserState!!.rootDir.absolutePath)
        }
        else {
            file = File(fileBrowserState!!.currentDir.absolutePath)
        }
        // The list passed in already holds any parent entry, and the returned list becomes the new
        // fileList.
        fileList = FileListUtils.loadFileList(fileList!!, file, fileNavigator)
        adapter = FileManagerAdapter(fileList,this, this)
        rcvFragmentFileManagerMain.adapter = adapter
    }

    fun initViews() {
        imgBack = findViewById(R.id.img_back_create_file)
        toolbarLayout = findViewById(R.id.toolbarLayout)
        imgOptions = findViewById(R.id.imgOptions)
        bottomLayout = findViewById(R.id.bottomLayout)
        rcvFragmentFileManagerMain = findViewById(R.id.rcv_fragment_file_manager_main)
        rcvFragmentFileManagerMain.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        fileList = ArrayList()
        fileBrowserState = FileBrowserState()
        fileNavigator = ExtensionFileFilter(fileBrowserState!!)
        imgBack.setOnClickListener { finish() }
    }

    /**
     * True only when startDir differs from rootDir and its path text begins with rootDir's, e.g.
     * root /a with start /a/b gives true, but start /a gives false.
     */
    val isSubPathOfRoot: Boolean
        get() {
        val offsetPath = fileBrowserState!!.startDir.absolutePath
        val rootPath = fileBrowserState!!.rootDir.absolutePath
        return offsetPath != rootPath && offsetPath.startsWith(rootPath)
    }

    override fun onFileItemClick(fileListItem: SortableFile) {
        if(fileListItem.directory){
            // An unreadable folder only triggers a toast; the current list and adapter stay as
            // they were.
            if (File(fileListItem.path).canRead()) {
                val dir = File(fileListItem.path)
                fileList!!.clear()
                    // Compares names only, so the parent entry is left out for any folder whose
                    // last name segment matches rootDir's.
                    if (dir.name != fileBrowserState!!.rootDir.name) {
                        val sdimg = SortableFile()
                        sdimg.name = getString(R.string.label_parent_dir)
                        sdimg.directory = true
                        sdimg.path = dir.parentFile.absolutePath
                        sdimg.size = dir.lastModified()
                        fileList!!.add(sdimg)
                    }
                fileList = FileListUtils.loadFileList(fileList!!, dir, fileNavigator)
                // Does nothing if refreshFileList has not yet created an adapter.
                adapter?.updateList(fileList)
            } else {
                Toast.makeText(this, R.string.error_cannot_access_directory, Toast.LENGTH_SHORT).show()
            }
        }
        else{
            val fileToOpen = File(fileListItem.path)
            // If no app can handle the file, the ActivityNotFoundException is caught and a toast
            // is shown, so the tap never crashes the screen.
            try {
                FileUtils.openFile(this, fileToOpen, 0)
            }catch (_: ActivityNotFoundException){
                Toast.makeText(this, "Cant Find Your File", Toast.LENGTH_LONG).show()
            }
        }
        // Reached for every tap, folder or file, including unreadable folders and files that
        // failed to open.
        listener?.onFileSelected(fileListItem)
    }

    override fun initAdManagerWithTracking() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_manager)
        initViews()
        loadInitialFiles()
    }

    fun loadInitialFiles() {
        refreshFileList()
    }
    /**
     * Callback set by the caller to receive each item tapped in the list.
     */
    interface FileSelectionListener {
        fun onFileSelected(file: SortableFile)
    }
}

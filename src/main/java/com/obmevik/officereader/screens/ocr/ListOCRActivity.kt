package com.obmevik.officereader.screens.ocr

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obmevik.officereader.R
import com.obmevik.officereader.adapter.FileListAdapter2
import com.obmevik.officereader.helpers.callbacks.FileCallback
import com.obmevik.officereader.helpers.callbacks.ResultCallback
import com.obmevik.officereader.helpers.utils.AnalyticsHelper
import com.obmevik.officereader.helpers.utils.DialogHelper
import com.obmevik.officereader.helpers.utils.FileUtils
import com.obmevik.officereader.helpers.utils.ReaderPreferences
import com.obmevik.officereader.screens.activities.BaseAdsActivity
import java.io.File

/**
 * The saved scans: PDFs in the documents folder named with [EditScannerActivity.SCAN_PREFIX],
 * newest first. A tap opens the viewer; the row menu acts on the file.
 */
class ListOCRActivity : BaseAdsActivity(), FileCallback, FileListAdapter2.FileActionListener {
    lateinit var backButton: ImageView
    lateinit var recyclerView: RecyclerView
    lateinit var emptyText: TextView
    lateinit var adapter: FileListAdapter2
    val files = ArrayList<File>()

    override fun initAdManagerWithTracking() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_ocr)
        AnalyticsHelper.initialize(this).logEvent("CREATE_LIST_SCAN")
        backButton = findViewById(R.id.iv_back_list_scan)
        recyclerView = findViewById(R.id.rcv_list_scan)
        emptyText = findViewById(R.id.tv_empty_scan)
        backButton.setOnClickListener { finish() }
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = FileListAdapter2(files, this, this, this)
        recyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        loadScans()
    }

    fun loadScans() {
        files.clear()
        val found = FileUtils.getDocumentsDir(this).listFiles { file ->
            file.isFile && file.name.startsWith(EditScannerActivity.SCAN_PREFIX) && file.name.endsWith(".pdf")
        }
        found?.sortedByDescending { it.lastModified() }?.let { files.addAll(it) }
        adapter.notifyDataSetChanged()
        emptyText.visibility = if (files.isEmpty()) View.VISIBLE else View.GONE
    }

    // A changed file is reported to the main lists too.
    private fun onFilesChanged() {
        loadScans()
        sendBroadcast(Intent("create.file.success"))
    }

    private fun reloadOnResult(): ResultCallback = object : ResultCallback {
        override fun onDone() {
            onFilesChanged()
        }

        override fun onNewPath(path: String) {
            onFilesChanged()
        }

        override fun onFailed() {
            loadScans()
        }
    }

    /** Row tap. */
    override fun onOpen(file: File?) {
        AnalyticsHelper.initialize(this).logEvent("LIST_SCAN_OPEN")
        if (file != null) FileUtils.openFile(this, file, 0)
    }

    override fun onShare(file: File?) {
        if (file != null) FileUtils.openFile(this, file, 0)
    }

    override fun onShowInfo(file: File) {
        DialogHelper.showFileInfoDialog(file, this)
    }

    override fun onRename(file: File?, position: Int) {
        if (file != null) DialogHelper.showRenameDialog(file, this, reloadOnResult())
    }

    override fun onDuplicate(file: File, position: Int) {
        DialogHelper.showDuplicateDialog(file, this, reloadOnResult())
    }

    /** After the delete dialog. */
    override fun onDeleted(file: File?, position: Int) {
        onFilesChanged()
    }

    override fun onAddFavorite(file: File?) {
        ReaderPreferences(this).addBookmark(this, file, true)
    }

    override fun onRemoveFavorite(file: File?) {
        ReaderPreferences(this).removeBookmark(this, file, true)
    }

    override fun onCreateShortcut(file: File?) {
    }

    override fun removeFile(file: File) {
        val position = files.indexOf(file)
        if (position >= 0) {
            files.removeAt(position)
            adapter.notifyItemRemoved(position)
        }
        emptyText.visibility = if (files.isEmpty()) View.VISIBLE else View.GONE
    }
}

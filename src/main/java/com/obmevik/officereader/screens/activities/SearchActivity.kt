/*
 * Matches FileUtils.allFileList against the search field's text into a results list, checking
 * whether each name contains the text, ignoring case; FileListAdapter shows the matches. Row
 * actions come back through the FileCallback methods. Opening a row goes to the viewer. Rename and
 * duplicate go through DialogHelper dialogs and then patch the results in place. Rename, duplicate
 * and delete each send the "create.file.success" broadcast. Bookmark changes go straight to
 * ReaderPreferences.
 */
package com.obmevik.officereader.screens.activities

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obmevik.officereader.R
import com.obmevik.officereader.adapter.FileListAdapter
import com.obmevik.officereader.helpers.callbacks.FileCallback
import com.obmevik.officereader.helpers.callbacks.ResultCallback
import com.obmevik.officereader.helpers.utils.DialogHelper
import com.obmevik.officereader.helpers.utils.FileUtils
import com.obmevik.officereader.helpers.utils.ReaderPreferences
import java.io.File
import java.util.Locale
import java.util.UUID

/**
 * Filters the scanned documents by the name typed; a tapped row opens in the viewer, and the row
 * menu acts on the file as the main screen's menu does.
 */
class SearchActivity : BaseAdsActivity(), FileCallback {
    /**
     * The adapter holds this same list, so filter refills it in place and then notifies.
     */
    private val results = ArrayList<File>()
    private lateinit var adapter: FileListAdapter
    private lateinit var emptyText: TextView

    override fun initAdManagerWithTracking() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        emptyText = findViewById(R.id.tv_search_empty)
        // results is handed over by reference, so filter does not need to pass the adapter a new
        // list.
        adapter = FileListAdapter(results, 0, this, "", this)
        val recyclerView = findViewById<RecyclerView>(R.id.rv_search)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        findViewById<View>(R.id.img_search_back).setOnClickListener { finish() }
        findViewById<EditText>(R.id.edt_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                filter(s.toString())
            }
        })
        // This first call fills the list with every scanned file before anything is typed.
        filter("")
    }

    private fun filter(query: String) {
        // The query is trimmed and lowercased. An empty needle matches every name, because
        // contains("") is true.
        val needle = query.trim().lowercase(Locale.getDefault())
        results.clear()
        // filterTo keeps the order of allFileList.
        FileUtils.allFileList.filterTo(results) { it.name.lowercase(Locale.getDefault()).contains(needle) }
        adapter.notifyDataSetChanged()
        // The empty text shows whenever nothing matches, including when no files were scanned.
        emptyText.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onOpen(file: File?) {
        if (file != null) FileUtils.openFile(this, file, 0)
    }

    // A renamed, copied or deleted file is reported to the main lists.
    private fun onFilesChanged() {
        // The broadcast carries only its action, with no path or extras.
        sendBroadcast(Intent("create.file.success"))
    }

    override fun onDuplicate(file: File?, position: Int) {
        if (file != null) DialogHelper.showDuplicateDialog(file, this, object : ResultCallback {
            override fun onDone() {}

            override fun onNewPath(path: String) {
                // The copy's row goes right after the original, the same place
                // FileUtils.duplicateFile puts it in allFileList.
                adapter.insertFile(path, position + 1)
                onFilesChanged()
            }

            override fun onFailed() {}
        })
    }

    override fun onRename(file: File?, position: Int) {
        if (file != null) DialogHelper.showRenameDialog(file, this, object : ResultCallback {
            override fun onDone() {}

            override fun onNewPath(path: String) {
                // The entry is replaced in place. A new name that no longer matches the query
                // still stays listed until the next filter.
                results[position] = File(path)
                adapter.notifyItemChanged(position)
                onFilesChanged()
            }

            override fun onFailed() {}
        })
    }

    /** After FileListAdapter's delete dialog. */
    override fun onDeleted(file: File?, position: Int) {
        // Clears every bookmark of the deleted path so that it does not stay in the bookmark list.
        onRemoveFavorite(file)
        onFilesChanged()
    }

    override fun onShare(file: File?) {
        if (file == null) return
        val shareIntent = Intent(Intent.ACTION_SEND)
            .setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*")
            .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "$packageName.provider", file))
        // The stream is a content URI with authority packageName + ".provider", so the receiving
        // app reads the file through FileProvider, not a file path.
        startActivity(Intent.createChooser(shareIntent, "Share Document!"))
    }

    /** Pins a launcher shortcut that reopens the file through MainActivity. */
    override fun onCreateShortcut(file: File?) {
        if (file == null || !file.isFile || !ShortcutManagerCompat.isRequestPinShortcutSupported(this)) return
        // The path and a page of 0 travel as the extras "fileName" and "pageNum". NEW_TASK with
        // CLEAR_TASK makes the shortcut start a fresh task.
        val intent = Intent(this, MainActivity::class.java).setAction(Intent.ACTION_VIEW)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .putExtra("fileName", file.absolutePath).putExtra("pageNum", 0)
        // TXT and every other type get the favourite icon.
        val icon = when (FileUtils.getFileType(file)) {
            FileUtils.TYPE_PDF -> R.drawable.ic_shortcut_pdf
            FileUtils.TYPE_EXCEL -> R.drawable.ic_shortcut_excel
            FileUtils.TYPE_PPT -> R.drawable.ic_shortcut_ppt
            FileUtils.TYPE_WORD -> R.drawable.ic_shortcut_word
            else -> R.drawable.ic_shortcut_favorite
        }
        // A random id makes each pin a separate shortcut, even for the same file.
        val shortcut = ShortcutInfoCompat.Builder(this, UUID.randomUUID().toString()).setIntent(intent)
            .setShortLabel(file.name).setIcon(IconCompat.createWithResource(this, icon)).build()
        ShortcutManagerCompat.requestPinShortcut(this, shortcut, null)
    }

    override fun onShowInfo(file: File?) {
        if (file != null) DialogHelper.showFileInfoDialog(file, this)
    }

    override fun onRemoveFavorite(file: File?) {
        // all is true, so every copy of the path is removed.
        ReaderPreferences(this).removeBookmark(this, file, true)
    }

    override fun onAddFavorite(file: File?) {
        // unique is true, so a path already bookmarked is not added again.
        ReaderPreferences(this).addBookmark(this, file, true)
    }
}

package com.obmevik.officereader.screens.activities

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obmevik.officereader.R
import com.obmevik.officereader.adapter.FileListAdapter
import com.obmevik.officereader.helpers.callbacks.FileCallback
import com.obmevik.officereader.helpers.utils.FileUtils
import java.io.File
import java.util.Locale

/**
 * Filters the scanned documents by the name typed; a tapped row opens in the viewer.
 */
class SearchActivity : BaseAdsActivity(), FileCallback {
    private val results = ArrayList<File>()
    private lateinit var adapter: FileListAdapter
    private lateinit var emptyText: TextView

    override fun initAdManagerWithTracking() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        emptyText = findViewById(R.id.tv_search_empty)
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
        filter("")
    }

    private fun filter(query: String) {
        val needle = query.trim().lowercase(Locale.getDefault())
        results.clear()
        FileUtils.allFileList.filterTo(results) { it.name.lowercase(Locale.getDefault()).contains(needle) }
        adapter.notifyDataSetChanged()
        emptyText.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onOpen(file: File?) {
        if (file != null) FileUtils.openFile(this, file, 0)
    }

    override fun onDuplicate(file: File?, position: Int) {}
    override fun onRename(file: File?, position: Int) {}
    override fun onDeleted(file: File?, position: Int) {}
    override fun onShare(file: File?) {}
    override fun onCreateShortcut(file: File?) {}
    override fun onShowInfo(file: File?) {}
    override fun onRemoveFavorite(file: File?) {}
    override fun onAddFavorite(file: File?) {}
}

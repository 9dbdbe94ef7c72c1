package com.obmevik.officereader.screens.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obmevik.officereader.R
import com.obmevik.officereader.adapter.AssetAdapter
import com.obmevik.officereader.helpers.bases.BaseFragment
import com.obmevik.officereader.helpers.utils.FileUtils
import com.obmevik.officereader.model.FileItem
import com.obmevik.officereader.screens.activities.ShareActivity
import java.io.IOException

/**
 * First tab of CreateFileActivity: the blank documents bundled in assets. A tap copies one to the
 * documents folder and opens the share screen. TemplateFragment shows its own grid the same way.
 */
open class CreateDocumentFragment : BaseFragment() {
    /**
     * Subclasses override the layout, the list id and the column count to show their own grid.
     */
    protected open val layoutId = R.layout.fragment_create_document
    protected open val listId = R.id.rv_create_document
    protected open val columns = 3

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View) {
        val recyclerView: RecyclerView = view.findViewById(listId)
        recyclerView.layoutManager = GridLayoutManager(hostContext(), columns)
        // hostContext() is read again on each tap, not captured when the list is built.
        recyclerView.adapter = AssetAdapter(items(), hostContext()) { item ->
            createFromAsset(hostContext(), item)
        }
    }

    // path is the asset to copy, icon its thumbnail asset, type the title and the new file's name
    protected open fun items() = arrayListOf(
        FileItem("document-blank.docx", "docx-2007.png", "Document.docx"),
        FileItem("presentation-blank.pptx", "pptx-2007.png", "Presentation.pptx"),
        FileItem("spreadsheet-blank.xlsx", "xlsx-2007.png", "Spreadsheet.xlsx"),
        FileItem("document-office2003.doc", "doc-1997.png", "2003 document.doc"),
        FileItem("presentation-office2003.ppt", "ppt-1997.png", "2003 presentation.ppt"),
        FileItem("spreadsheet-office2003.xls", "xls-1997.png", "2003 spreadsheet.xls"),
        FileItem("text-blank.txt", "txt.png", "Text.txt")
    )

    /**
     * A companion function, so it needs only a Context and no fragment instance.
     */
    companion object {
        /**
         * Copies the item's asset to the documents folder under a free name like its title, tells
         * the main lists to reload and opens the share screen for the new file.
         */
        fun createFromAsset(context: Context, item: FileItem) {
            // The free name is picked before the copy, so an existing file with the title's name
            // is never overwritten.
            val file = FileUtils.getFreeFile(FileUtils.getDocumentsDir(context), item.type)
            try {
                FileUtils.copy(context.assets.open(item.path), file)
            } catch (e: IOException) {
                Toast.makeText(context, context.getString(R.string.create_file_failed), Toast.LENGTH_SHORT).show()
                return
            }
            // The action string has to match the one the main lists' receivers register for, or
            // they won't reload.
            context.sendBroadcast(Intent("create.file.success"))
            val intent = Intent(context, ShareActivity::class.java)
            intent.putExtra("NEW_FILE", file.absolutePath)
            // Tells the share screen whether the new file is plain text. It is true only for
            // Text.txt among the bundled items.
            intent.putExtra("CREATE_TXT", FileUtils.getFileType(file) == FileUtils.TYPE_TXT)
            context.startActivity(intent)
        }
    }
}

package com.obmevik.officereader.screens.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obmevik.officereader.R
import com.obmevik.officereader.adapter.AssetAdapter
import com.obmevik.officereader.helpers.bases.BaseFragment
import com.obmevik.officereader.model.FileItem

/**
 * Second tab of CreateFileActivity: a grid of the bundled templates; a tap creates a copy the same
 * way as a blank document.
 */
class TemplateFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_template, container, false)
    }

    override fun onViewCreated(view: View) {
        val recyclerView: RecyclerView = view.findViewById(R.id.rv_template)
        recyclerView.layoutManager = GridLayoutManager(hostContext(), 2)
        val items = arrayListOf(
            FileItem("template-docx-a.docx", "template-docx-a.png", "Resume.docx"),
            FileItem("template-docx-b.docx", "template-docx-b.png", "Report II.docx"),
            FileItem("template-pptx-a.pptx", "template-pptx-a.png", "Dark II.pptx"),
            FileItem("template-pptx-b.pptx", "template-pptx-b.png", "Light II.pptx"),
            FileItem("template-xlsx-a.xlsx", "template-xlsx-a.png", "Expenses II.xlsx"),
            FileItem("template-xlsx-b.xlsx", "template-xlsx-b.png", "Invoice.xlsx"),
            FileItem("document-letter.docx", "document-letter.png", "Letter.docx"),
            FileItem("document-report.docx", "document-report.png", "Report I.docx"),
            FileItem("presentation-dark-amber.pptx", "presentation-dark-amber.png", "Dark I.pptx"),
            FileItem("presentation-light-bubbles.pptx", "presentation-light-bubbles.png", "Light I.pptx"),
            FileItem("spreadsheet-chart-data.xlsx", "spreadsheet-chart-data.png", "Chart.xlsx"),
            FileItem("spreadsheet-expense-budget.xlsx", "spreadsheet-expense-budget.png", "Expenses I.xlsx")
        )
        recyclerView.adapter = AssetAdapter(items, hostContext()) { item ->
            CreateDocumentFragment.createFromAsset(hostContext(), item)
        }
    }
}

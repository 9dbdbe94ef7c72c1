/*
 * Reuses CreateDocumentFragment's grid and copy-on-tap flow, changing only the layout, the list
 * id, the column count and the asset list. Each entry names the template asset, its thumbnail, and
 * the title the parent's createFromAsset uses to pick a free file name in the documents folder.
 */
package com.obmevik.officereader.screens.fragments

import com.obmevik.officereader.R
import com.obmevik.officereader.model.FileItem

/**
 * Second tab of CreateFileActivity: a grid of the bundled templates; a tap creates a copy the same
 * way as a blank document.
 */
class TemplateFragment : CreateDocumentFragment() {
    override val layoutId = R.layout.fragment_template
    override val listId = R.id.rv_template
    /**
     * Two columns, against three in the blank-document grid.
     */
    override val columns = 2

    override fun items() = arrayListOf(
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
}

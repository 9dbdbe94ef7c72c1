/*
 * Builds a page editor from the image paths passed in "list_data". Each path becomes an OcrEntry
 * in pages and a ScanPhotoFragment in photoFragments at the same index. onPageSelected and
 * onPageClick keep the pager and the thumbnail list on the same page. The draw and note buttons
 * act on the pager's current item, which indexes both lists. Saving renders each fragment, writes
 * the pictures and notes as an A4-wide PDF under a free timestamped name, announces it, opens it
 * and closes the screen.
 */
package com.obmevik.officereader.screens.ocr

import android.content.Intent
import android.graphics.pdf.PdfDocument
import android.media.MediaScannerConnection
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.obmevik.officereader.R
import com.obmevik.officereader.helpers.utils.AnalyticsHelper
import com.obmevik.officereader.helpers.utils.FileUtils
import com.obmevik.officereader.screens.activities.BaseAdsActivity
import com.obmevik.officereader.screens.ocr.fragments.ScanListFragment
import com.obmevik.officereader.screens.ocr.fragments.ScanPhotoFragment
import com.obmevik.officereader.screens.ocr.model.OcrEntry
import com.obmevik.officereader.screens.ocr.popups.DrawingDialog
import com.obmevik.officereader.screens.ocr.popups.EditOcrDialog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Edits the scanned pages given in "list_data": one pager page each, a drawing placed on a page as
 * a sticker, a note per page, and saving them all as one PDF in the documents folder.
 */
class EditScannerActivity : BaseAdsActivity(), View.OnClickListener, ScanListFragment.PageClickListener {
    lateinit var viewPager: ViewPager
    lateinit var backButton: TextView
    lateinit var titleText: TextView
    lateinit var saveButton: TextView
    lateinit var drawButton: TextView
    lateinit var noteButton: TextView

    lateinit var pagerAdapter: ScanPagerAdapter
    var listFragment: ScanListFragment? = null
    val photoFragments = ArrayList<ScanPhotoFragment>()
    /** One entry a page: label and path are the picture's path, note is the page's text. */
    val pages = ArrayList<OcrEntry>()
    var type: String? = null

    /**
     * Overridden with an empty body, so the base class's ad-tracking setup does nothing on this
     * screen.
     */
    override fun initAdManagerWithTracking() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_scanner)
        type = intent.getStringExtra("type")
        // The extra is the string "true" or "false".
        val fromGallery = intent.getStringExtra("isOpenGallery") == "true"
        AnalyticsHelper.initialize(this)
            .logEvent(if (fromGallery) "EDIT_SCANNER_FROM_GALLERY" else "EDIT_SCANNER_FROM_CAMERA")

        backButton = findViewById(R.id.tv_back_edit)
        titleText = findViewById(R.id.tv_title_edit)
        saveButton = findViewById(R.id.tv_save_pdf)
        drawButton = findViewById(R.id.tv_draw)
        noteButton = findViewById(R.id.tv_note)
        viewPager = findViewById(R.id.vp_scan_pages)
        backButton.setOnClickListener(this)
        saveButton.setOnClickListener(this)
        drawButton.setOnClickListener(this)
        noteButton.setOnClickListener(this)

        // A missing extra gives an empty editor: the title has no page numbers, draw and note do
        // nothing, and save shows a toast.
        val paths = intent.getStringArrayListExtra("list_data") ?: ArrayList()
        val fragments = ArrayList<Fragment>()
        for (path in paths) {
            val page = OcrEntry(path)
            page.path = path
            page.date = Date()
            pages.add(page)
            val fragment = ScanPhotoFragment.newInstance(path)
            photoFragments.add(fragment)
            fragments.add(fragment)
        }
        pagerAdapter = ScanPagerAdapter(supportFragmentManager, fragments)
        // Every page keeps its view, so the stickers stay placed while paging.
        viewPager.offscreenPageLimit = Math.max(1, fragments.size)
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showPageNumber(position)
                listFragment?.selectPage(position)
            }
        })

        listFragment = ScanListFragment.newInstance(paths)
        supportFragmentManager.beginTransaction().replace(R.id.fl_scan_list, listFragment!!).commit()
        // Setting the adapter does not fire onPageSelected for page 0, so the first title is set
        // here.
        showPageNumber(0)
    }

    fun showPageNumber(position: Int) {
        val label = if (type?.contains("OCR") == true) getString(R.string.ocr_title) else getString(R.string.scan_title)
        // Positions are zero-based, so position 2 of 5 pages reads as page 3 of 5.
        titleText.text = if (pages.isEmpty()) label else getString(R.string.scan_page_of, label, position + 1, pages.size)
    }

    override fun onPageClick(position: Int) {
        viewPager.currentItem = position
    }

    override fun onClick(v: View) {
        when (v) {
            backButton -> finish()
            // With no pages, the current index would be out of range for photoFragments and pages,
            // so these buttons do nothing.
            drawButton -> if (pages.isNotEmpty()) showDrawingDialog()
            noteButton -> if (pages.isNotEmpty()) showNoteDialog()
            saveButton -> saveDocument()
        }
    }

    fun showDrawingDialog() {
        AnalyticsHelper.initialize(this).logEvent("EDIT_SCANNER_DRAW")
        // The fragment is captured now, so the sticker lands on the page that was current when the
        // dialog opened.
        val fragment = photoFragments[viewPager.currentItem]
        val dialog = DrawingDialog(this)
        dialog.setSaveListener { bitmap -> fragment.addSticker(bitmap) }
        dialog.show()
    }

    fun showNoteDialog() {
        AnalyticsHelper.initialize(this).logEvent("EDIT_SCANNER_NOTE")
        // Captured once, so the note is saved to the page that was open when the dialog appeared,
        // even if the pager moves meanwhile.
        val position = viewPager.currentItem
        val dialog = EditOcrDialog(this, pages[position].note ?: "")
        dialog.setSaveListener {
            // Stored in pages, where writePdf reads it.
            pages[position].note = dialog.textInput.text.toString()
            photoFragments[position].showNote(pages[position].note)
        }
        dialog.show()
    }

    fun saveDocument() {
        if (pages.isEmpty()) {
            Toast.makeText(this, getString(R.string.no_image_detected), Toast.LENGTH_SHORT).show()
            return
        }
        AnalyticsHelper.initialize(this).logEvent("EDIT_SCANNER_SAVE")
        val file = writePdf()
        if (file == null) {
            Toast.makeText(this, getString(R.string.scan_save_failed), Toast.LENGTH_SHORT).show()
            return
        }
        // Registers the new PDF with the media store so it shows up in media queries.
        MediaScannerConnection.scanFile(this, arrayOf(file.absolutePath), arrayOf("application/pdf"), null)
        // The main lists reload on this broadcast.
        sendBroadcast(Intent("create.file.success"))
        Toast.makeText(this, getString(R.string.scan_saved, file.name), Toast.LENGTH_SHORT).show()
        FileUtils.openFile(this, file, 0)
        finish()
    }

    /**
     * Writes every readable page as one PDF page, A4 wide: the picture with its stickers, then the
     * page's note under it. Returns the file, or null when nothing could be written.
     */
    fun writePdf(): File? {
        val document = PdfDocument()
        try {
            val notePaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
            notePaint.textSize = NOTE_TEXT_SIZE
            var pageCount = 0
            for ((index, fragment) in photoFragments.withIndex()) {
                // Pages whose fragment renders nothing are skipped. index still follows
                // photoFragments, so each note stays with its own picture.
                val bitmap = fragment.renderPage() ?: continue
                // Scales the picture to PAGE_WIDTH. A 1240×1754 picture gives a scale near 0.48
                // and an image height of ceil(841.64) = 842.
                val scale = PAGE_WIDTH.toFloat() / bitmap.width
                val imageHeight = Math.ceil((bitmap.height * scale).toDouble()).toInt()
                val note = pages[index].note
                @Suppress("DEPRECATION")
                val noteLayout = if (note.isNullOrEmpty()) null else StaticLayout(
                    note, notePaint, PAGE_WIDTH - 2 * PAGE_MARGIN, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false
                )
                // The note adds its wrapped height plus one margin above and one below. A 60-point
                // note adds 60 + 48 = 108, making the example page 950 tall.
                val pageHeight = imageHeight + (noteLayout?.let { it.height + 2 * PAGE_MARGIN } ?: 0)
                // ++pageCount numbers pages from 1 and counts only the written ones, so the PDF
                // can have fewer pages than the pages list.
                val page = document.startPage(PdfDocument.PageInfo.Builder(PAGE_WIDTH, pageHeight, ++pageCount).create())
                val canvas = page.canvas
                canvas.save()
                // Drawing at 0,0 after scaling fills the page width exactly; restore keeps the
                // scale from affecting the note.
                canvas.scale(scale, scale)
                canvas.drawBitmap(bitmap, 0f, 0f, null)
                canvas.restore()
                if (noteLayout != null) {
                    canvas.save()
                    // The note starts one margin under the picture and one in from the left,
                    // wrapped to 595 − 48 = 547.
                    canvas.translate(PAGE_MARGIN.toFloat(), (imageHeight + PAGE_MARGIN).toFloat())
                    noteLayout.draw(canvas)
                    canvas.restore()
                }
                document.finishPage(page)
            }
            // When no page rendered, no file is created.
            if (pageCount == 0) return null
            val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
            val file = FileUtils.getFreeFile(FileUtils.getDocumentsDir(this), "$SCAN_PREFIX$stamp.pdf")
            // use closes the stream even when writeTo throws; that IOException is caught below and
            // makes the method return null.
            FileOutputStream(file).use { document.writeTo(it) }
            return file
        } catch (e: IOException) {
            return null
        } finally {
            // Runs on every path, including the early returns, so the document is always closed.
            document.close()
        }
    }

    companion object {
        /** Saved scans are the PDFs in the documents folder whose names start with this. */
        const val SCAN_PREFIX = "Scan_"
        /** A4 width in points. */
        const val PAGE_WIDTH = 595
        /**
         * Margin, in points, around the note.
         */
        const val PAGE_MARGIN = 24
        /**
         * In canvas units, which on a PdfDocument page are points.
         */
        const val NOTE_TEXT_SIZE = 12f
    }
}

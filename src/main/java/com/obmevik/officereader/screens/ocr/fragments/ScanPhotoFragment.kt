package com.obmevik.officereader.screens.ocr.fragments

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obmevik.officereader.R
import com.obmevik.officereader.screens.ocr.general.OcrImageHelper
import com.obmevik.officereader.screens.ocr.view.StickerView

/**
 * One scanned page: the picture with the stickers placed on it, and the page's note under it.
 * The stickers live in this fragment, in the page frame's coordinates.
 */
class ScanPhotoFragment : Fragment() {
    var pageFrame: FrameLayout? = null
    var pageImage: ImageView? = null
    var noteText: TextView? = null
    val stickers = ArrayList<StickerView>()
    var note: String? = null
    var frameWidth = 0
    var frameHeight = 0

    val path: String?
        get() = arguments?.getString(ARG_PATH)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_scan_photo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pageFrame = view.findViewById(R.id.fl_page)
        pageImage = view.findViewById(R.id.iv_page)
        noteText = view.findViewById(R.id.tv_page_note)
        path?.let { pageImage?.setImageBitmap(OcrImageHelper.decodeBitmap(it, MAX_SIDE)) }
        pageFrame?.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            frameWidth = v.width
            frameHeight = v.height
        }
        // A recreated view takes back the stickers placed before.
        for (sticker in stickers) {
            (sticker.parent as? ViewGroup)?.removeView(sticker)
            pageFrame?.addView(sticker)
        }
        showNote(note)
    }

    /** Places the bitmap on the page as a sticker that can be moved, turned, scaled, flipped and deleted. */
    fun addSticker(bitmap: Bitmap) {
        val frame = pageFrame ?: return
        val sticker = StickerView(requireContext())
        sticker.setBitmap(bitmap)
        sticker.setOperationListener(object : StickerView.StickerListener {
            override fun onDelete() {
                stickers.remove(sticker)
                frame.removeView(sticker)
            }

            override fun onChanged(sticker: StickerView) {
                showControlsOf(sticker)
            }

            override fun onBringToFront(sticker: StickerView) {
                stickers.remove(sticker)
                stickers.add(sticker)
            }
        })
        stickers.add(sticker)
        frame.addView(sticker, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        showControlsOf(sticker)
    }

    // Only the sticker last touched shows its frame and handles; the others stay touchable.
    private fun showControlsOf(current: StickerView) {
        for (sticker in stickers) {
            sticker.controlsVisible = sticker === current
            sticker.invalidate()
        }
    }

    fun showNote(text: String?) {
        note = text
        noteText?.text = text
        noteText?.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * The page as it is edited: the picture with the stickers drawn on it (without their handles),
     * or null when the picture cannot be read.
     */
    fun renderPage(): Bitmap? {
        val source = OcrImageHelper.decodeBitmap(path ?: return null, MAX_SIDE) ?: return null
        val page = source.copy(Bitmap.Config.ARGB_8888, true)
        if (stickers.isNotEmpty() && frameWidth > 0 && frameHeight > 0) {
            // The picture is shown centred and fitted in the frame; map frame points back onto it.
            val scale = Math.min(frameWidth.toFloat() / page.width, frameHeight.toFloat() / page.height)
            val canvas = Canvas(page)
            canvas.scale(1f / scale, 1f / scale)
            canvas.translate(-(frameWidth - page.width * scale) / 2f, -(frameHeight - page.height * scale) / 2f)
            for (sticker in stickers) {
                val visible = sticker.controlsVisible
                sticker.controlsVisible = false
                sticker.onDraw(canvas)
                sticker.controlsVisible = visible
            }
        }
        return page
    }

    companion object {
        const val ARG_PATH = "path"
        const val MAX_SIDE = 2000

        fun newInstance(path: String): ScanPhotoFragment {
            val fragment = ScanPhotoFragment()
            fragment.arguments = Bundle().apply { putString(ARG_PATH, path) }
            return fragment
        }
    }
}

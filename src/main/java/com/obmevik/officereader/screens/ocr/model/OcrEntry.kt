/*
 * Holds one OCR result with its text fields, a date and a selection flag, and sorts entries by
 * date.
 */
package com.obmevik.officereader.screens.ocr.model

import java.util.Date

class OcrEntry : Comparable<OcrEntry?> {
    var date: java.util.Date? = null
    var title: String? = null
    var label: String? = null
    var code: String? = null
    var path: String? = null
    var note: String? = null
    var selected = false
    constructor() {}

    constructor(label: String?) {
        this.title = title
        this.label = label
        this.code = code
        this.path = path
        this.note = note
    }

    fun compareDate(other: OcrEntry?): Int {
        // The receiver's date must be set, and the result follows Date.compareTo.
        return date!!.compareTo(other?.date)
    }

    override fun compareTo(other: OcrEntry?): Int {
        return compareDate(other)
    }

}

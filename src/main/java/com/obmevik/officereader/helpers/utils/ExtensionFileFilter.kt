/*
 * Accepts every readable directory, and otherwise only files whose lowercased name ends with one
 * of the state's extensions, unless fileCount is 1.
 */
package com.obmevik.officereader.helpers.utils

import com.obmevik.officereader.model.FileBrowserState
import java.io.File
import java.io.FileFilter
import java.util.Locale

class ExtensionFileFilter(properties: FileBrowserState) : FileFilter {
    private val properties: FileBrowserState = properties
    private val extensions: Array<String>

    override fun accept(file: File): Boolean {
        // An unreadable directory is not accepted here and falls through to the checks below like
        // any file.
        if (file.isDirectory && file.canRead()) {
            return true
        }
        if (properties.fileCount == 1) {
            return false // folders only
        }
        for (extension in extensions) {
            // Only the file name is lowercased, so the extensions must be lowercase to match:
            // "Report.PDF" matches "pdf" but never "PDF".
            if (file.name.lowercase(Locale.getDefault()).endsWith(extension)) {
                return true
            }
        }
        return false
    }

    init {
        extensions = properties.extensions ?: arrayOf("")
    }
}

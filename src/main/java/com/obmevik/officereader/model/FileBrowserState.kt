package com.obmevik.officereader.model

import android.os.Environment
import java.io.File

/**
 * Where the file manager browses: the storage root, the folder it starts in, the folder shown when
 * neither can be listed, and which entries it lists.
 */
class FileBrowserState {
    var rootDir: File = Environment.getExternalStorageDirectory()
    /**
     * Copied from rootDir when the state is made; setting rootDir later moves neither startDir nor
     * currentDir.
     */
    var startDir: File = rootDir
    var currentDir: File = rootDir

    /** 0 lists folders and files, 1 folders only. */
    var fileCount: Int = 0

    /** Name endings of the files listed; null lists every file. */
    var extensions: Array<String>? = arrayOf(".pdf", ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".txt")
}

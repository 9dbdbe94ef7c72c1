/*
 * Fills the shared file-list tab from FileUtils.wordFileList.
 */
package com.obmevik.officereader.screens.fragments

import com.obmevik.officereader.helpers.utils.FileUtils
import java.io.File

/**
 * The Word tab.
 */
class WordFragment : FileReaderTab() {
    override fun sourceFiles(): ArrayList<File> = FileUtils.wordFileList
}

/*
 * Fills the shared file-list tab from FileUtils.excelFileList.
 */
package com.obmevik.officereader.screens.fragments

import com.obmevik.officereader.helpers.utils.FileUtils
import java.io.File

/**
 * The Excel tab.
 */
class ExcelFragment : FileReaderTab() {
    override fun sourceFiles(): ArrayList<File> = FileUtils.excelFileList
}

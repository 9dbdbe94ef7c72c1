/*
 * Loads office and text documents from MediaStore's external Files table through a CursorLoader
 * and hands their paths to a FileListCallback. LoaderManager calls onCreateLoader to get an
 * OfficeFileLoader, whose query is fixed when it is built. It then calls onLoadFinished, which
 * turns the cursor rows into OfficeFileObject entries in the files list. The callback receives
 * that list, or gets onError when the cursor is null or empty.
 */
package com.obmevik.officereader.helpers.utils

import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import java.text.SimpleDateFormat
import java.util.ArrayList

class OfficeFileLoaderCallbacks(val context: Context, val callback: FileListCallback): LoaderManager.LoaderCallbacks<Cursor>{
    val dateFormat = SimpleDateFormat("HH:mm:ss:SSS")
    /**
     * The list is cleared for each cursor, so a second load replaces the rows of the earlier one.
     */
    var files = ArrayList<OfficeFileObject>()

    /**
     * id and args are ignored; every loader made here runs the same query.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return OfficeFileLoader(context)
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        deliverCursor(loader, data)
    }

    /**
     * No cursor is held after deliverCursor copies out its paths, so there is nothing to release
     * here.
     */
    override fun onLoaderReset(loader: Loader<Cursor>) {

    }

    private fun deliverCursor(loader: Loader<Cursor>, cursor: Cursor?) {
        if(cursor != null) {
            if(cursor.count > 0) {
                // If moveToFirst fails despite a positive count, neither onFilesLoaded nor onError
                // is called.
                if (cursor.moveToFirst()) {
                    files.clear()
                    do {
                        // getColumnIndexOrThrow throws if DATA is missing; the loader's projection
                        // always includes it.
                        val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                        files.add(OfficeFileObject(path))
                    } while (cursor.moveToNext())
                    // The callback receives the same list object held in files, so a later load
                    // clears and refills the list the receiver already holds.
                    callback.onFilesLoaded(files)
                }
            } else {
                callback.onError()
            }
        } else {
            callback.onError()
        }
    }

    /**
     * Equality and hash use only the path, so two objects for the same file are equal in sets and
     * in list lookups.
     */
    class OfficeFileObject(val path: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OfficeFileObject) return false

            if (path != other.path) return false

            return true
        }

        override fun hashCode(): Int {
            return path.hashCode()
        }

        override fun toString(): String {
            return "OfficeFileObject(path=$path)"
        }
    }

    interface FileListCallback{
        fun onFilesLoaded(list: ArrayList<OfficeFileObject>)
        fun onError()
    }

    /**
     * context!! throws at construction if a null context is passed.
     */
    class OfficeFileLoader(context: Context?) : CursorLoader(context!!) {
        private val projection = arrayOf(MediaStore.Files.FileColumns.DATA,
                                         MediaStore.Files.FileColumns.DISPLAY_NAME,
                                         MediaStore.Files.FileColumns.DATE_ADDED,
                                         MediaStore.Files.FileColumns.SIZE)

        init {
            setProjection(projection)
            setUri(MediaStore.Files.getContentUri("external"))
            // Rows arrive newest-added first.
            setSortOrder(MediaStore.Files.FileColumns.DATE_ADDED + " DESC")
            // The selection has eight placeholders, one for each selection argument in the same
            // order; adding a type means adding both a placeholder and an argument.
            setSelection("mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=? ")
            // Each !! throws while the loader is being built if MimeTypeMap has no type for that
            // extension.
            val pdf = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf")!!
            val doc = MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc")!!
            val docx = MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx")!!
            val xls = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls")!!
            val xlsx = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xlsx")!!
            val ppt = MimeTypeMap.getSingleton().getMimeTypeFromExtension("ppt")!!
            val pptx = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pptx")!!
            val txt = MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt")!!
            setSelectionArgs(arrayOf(pdf, doc, docx, xls, xlsx, ppt, pptx, txt))
        }
    }

}

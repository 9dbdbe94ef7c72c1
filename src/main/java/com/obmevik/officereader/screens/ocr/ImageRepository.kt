package com.obmevik.officereader.screens.ocr

import android.content.Context
import android.provider.MediaStore
import com.obmevik.officereader.screens.ocr.model.FolderItem
import com.obmevik.officereader.screens.ocr.model.OcrEntry
import java.io.File

/**
 * The device's images from the media store, newest first, as gallery entries (label = file path)
 * and as folders (title = folder name, path = folder path, count = images in it).
 */
object ImageRepository {

    private fun queryImagePaths(context: Context): List<String> {
        val paths = ArrayList<String>()
        @Suppress("DEPRECATION")
        val column = MediaStore.Images.Media.DATA
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(column),
            null,
            null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            val index = cursor.getColumnIndexOrThrow(column)
            while (cursor.moveToNext()) {
                val path = cursor.getString(index)
                if (path != null && File(path).exists()) paths.add(path)
            }
        }
        return paths
    }

    fun getAllImages(context: Context): ArrayList<OcrEntry> {
        return ArrayList(queryImagePaths(context).map { OcrEntry(it) })
    }

    fun getImagesInFolder(context: Context, folderPath: String?): ArrayList<OcrEntry> {
        return ArrayList(queryImagePaths(context).filter { File(it).parent == folderPath }.map { OcrEntry(it) })
    }

    fun getFolders(context: Context): ArrayList<FolderItem> {
        val folders = LinkedHashMap<String, FolderItem>()
        for (path in queryImagePaths(context)) {
            val dir = File(path).parentFile ?: continue
            val folder = folders.getOrPut(dir.path) {
                FolderItem().apply {
                    setImagePath(dir.path)
                    setLabel(dir.name)
                }
            }
            folder.incrementRetryCount()
        }
        return ArrayList(folders.values)
    }
}

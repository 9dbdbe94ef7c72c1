package com.obmevik.officereader.screens.fragments

import android.content.Context
import com.obmevik.officereader.helpers.utils.ReaderPreferences
import java.io.File

/**
 * The bookmarks page: the favourite files that still exist, rows opening them as in the tabs.
 */
class BookmarkFragment : FileReaderTab() {
    override fun sourceFiles(): ArrayList<File> {
        val context = requireContext()
        // Bookmarked paths whose files no longer exist are left out of the page; the stored
        // bookmarks stay as they are.
        return ArrayList(ReaderPreferences(context).getBookmarks(context).map { File(it) }.filter { it.exists() })
    }

    // Favourites changed on another screen, such as the search, show when the page resumes.
    override fun onResume() {
        super.onResume()
        // Returns at once if the adapter isn't built yet.
        refresh()
    }

    fun refresh(context: Context) {
        refresh()
    }
}

/*
 * Keeps the reader's settings in the private "reader_preferences" file. Bookmarks are one string
 * of absolute paths joined by newlines. Every read splits that string into a fresh list, and every
 * change rewrites the whole string. The constructor stores nothing and each method takes its own
 * context, so instances hold no state and can be created per call. First launch is answered by
 * PermissionPrefs, not by this file.
 */
package com.obmevik.officereader.helpers.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;

/**
 * The reader's own settings: bookmarked (favourite) files, first launch, tutorial and the camera
 * permission request count.
 */
public class ReaderPreferences {
    private static final String PREFS_NAME = "reader_preferences";
    private static final String KEY_BOOKMARKS = "bookmarks";
    private static final String KEY_SHOW_TUTORIAL = "show_tutorial";
    private static final String KEY_CAMERA_PERMISSION_COUNT = "camera_permission_count";
    /**
     * Paths are joined and split on this separator, so a stored entry cannot itself contain a
     * newline.
     */
    private static final String SEPARATOR = "\n";

    public ReaderPreferences(Context context) {
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Bookmarked paths, oldest first.
     */
    public ArrayList<String> getBookmarks(Context context) {
        ArrayList<String> bookmarks = new ArrayList<>();
        // When nothing is stored, splitting "" gives one empty string, which the check below
        // drops, so the result is an empty list.
        String saved = prefs(context).getString(KEY_BOOKMARKS, "");
        for (String path : saved.split(SEPARATOR)) {
            if (!path.isEmpty()) bookmarks.add(path);
        }
        return bookmarks;
    }

    private void saveBookmarks(Context context, ArrayList<String> bookmarks) {
        // An empty list is written as "", which reads back as no bookmarks.
        prefs(context).edit().putString(KEY_BOOKMARKS, String.join(SEPARATOR, bookmarks)).apply();
    }

    public boolean isBookmarked(Context context, File file) {
        return file != null && getBookmarks(context).contains(file.getAbsolutePath());
    }

    /**
     * With unique set, a file already bookmarked is not added twice.
     */
    public void addBookmark(Context context, File file, boolean unique) {
        if (file == null) return;
        ArrayList<String> bookmarks = getBookmarks(context);
        // Calls with unique off can store the same path twice; removeBookmark with all set clears
        // every copy.
        if (unique && bookmarks.contains(file.getAbsolutePath())) return;
        bookmarks.add(file.getAbsolutePath());
        saveBookmarks(context, bookmarks);
    }

    /**
     * With all set, every entry of the file goes; otherwise only the first.
     */
    public void removeBookmark(Context context, File file, boolean all) {
        if (file == null) return;
        ArrayList<String> bookmarks = getBookmarks(context);
        // remove(Object) drops one match per call and returns false once none is left, which ends
        // the loop. Example: [a, b, a] with a removed becomes [b] with all set, and [b, a] without
        // it.
        if (all) {
            while (bookmarks.remove(file.getAbsolutePath())) ;
        } else {
            bookmarks.remove(file.getAbsolutePath());
        }
        // The list is saved even when nothing matched.
        saveBookmarks(context, bookmarks);
    }

    /**
     * True until the introduction's last step has stored the permission check.
     */
    public boolean isFirstLaunch(Context context) {
        return !PermissionPrefs.isPermissionChecked(context);
    }

    public boolean shouldShowTutorial(Context context) {
        return prefs(context).getBoolean(KEY_SHOW_TUTORIAL, true);
    }

    public void setShowTutorial(Context context, boolean show) {
        prefs(context).edit().putBoolean(KEY_SHOW_TUTORIAL, show).apply();
    }

    public int getCameraPermissionCount(Context context) {
        return prefs(context).getInt(KEY_CAMERA_PERMISSION_COUNT, 0);
    }

    public void setCameraPermissionCount(Context context, int count) {
        prefs(context).edit().putInt(KEY_CAMERA_PERMISSION_COUNT, count).apply();
    }
}

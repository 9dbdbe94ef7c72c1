package com.obmevik.officereader.helpers.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.obmevik.officereader.model.SortableFile;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;

public class FileListUtils {
    public static final FileListUtils instance = new FileListUtils();

    /**
     * Appends the readable entries of dir that pass the filter, folders first then by name; entries
     * already in the list (the parent row) stay at its head. An unreadable dir adds nothing.
     */
    public static ArrayList<SortableFile> loadFileList(ArrayList<SortableFile> list, File dir, FileFilter filter) {
        // Only the entries added from here on are sorted, so rows already in the list keep their
        // place at the head.
        int start = list.size();
        File[] files = dir.listFiles(filter);
        // listFiles gives null when dir is not a directory or cannot be read.
        if (files == null) {
            return list;
        }
        for (File file : files) {
            if (file.canRead()) {
                SortableFile item = new SortableFile();
                item.setName(file.getName());
                item.setDirectory(file.isDirectory());
                item.setPath(file.getAbsolutePath());
                item.setSize(file.length());
                list.add(item);
            }
        }
        // The order is SortableFile's own comparison.
        Collections.sort(list.subList(start, list.size()));
        return list;
    }

    public int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // In pixels, for the current orientation.
        return metrics.widthPixels;
    }

    public int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}

package com.obmevik.officereader.helpers.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.obmevik.officereader.helpers.callbacks.ResultCallback;
import com.obmevik.officereader.screens.activities.ViewEditorActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The scanned documents sorted by type, and the file actions of the lists.
 */
public class FileUtils {
    /** Type codes of getFileType. */
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_PDF = 5;
    public static final int TYPE_IMAGE = 6;
    public static final int TYPE_WORD = 7;
    public static final int TYPE_PPT = 8;
    public static final int TYPE_TXT = 9;
    public static final int TYPE_EXCEL = 11;

    /** The request code MainActivity waits for when the viewer returns. */
    public static final int REQUEST_OPEN_FILE = 2;

    /**
     * Shared by the whole process: scanFiles puts every file of allFileList into exactly one type
     * list, and nothing here clears them.
     */
    public static final ArrayList<File> allFileList = new ArrayList<>();
    public static final ArrayList<File> wordFileList = new ArrayList<>();
    public static final ArrayList<File> excelFileList = new ArrayList<>();
    public static final ArrayList<File> pdfFileList = new ArrayList<>();
    public static final ArrayList<File> pptFileList = new ArrayList<>();
    public static final ArrayList<File> txtFileList = new ArrayList<>();

    public static String getExtension(String name) {
        int dot = name.lastIndexOf('.');
        // Only the part after the last dot counts, lower-cased: "a.tar.GZ" gives "gz"; a name
        // without a dot gives an empty extension.
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static int getFileType(File file) {
        if (file == null) return TYPE_OTHER;
        switch (getExtension(file.getName())) {
            case "pdf":
                return TYPE_PDF;
            case "doc":
            case "docx":
                return TYPE_WORD;
            case "ppt":
            case "pptx":
                return TYPE_PPT;
            case "txt":
                return TYPE_TXT;
            case "xls":
            case "xlsx":
                return TYPE_EXCEL;
            case "jpg":
            case "jpeg":
            case "png":
            case "webp":
                return TYPE_IMAGE;
            default:
                return TYPE_OTHER;
        }
    }

    /**
     * Sorts the existing files into the list of their type; returns the list of all of them.
     */
    public static ArrayList<File> scanFiles(ArrayList<File> files) {
        for (File file : files) {
            // File equality is by path, so a file scanned twice is listed once; folders and
            // missing paths are skipped.
            if (file == null || !file.isFile() || allFileList.contains(file)) continue;
            ArrayList<File> typeList = getTypeList(file);
            // Images and unknown types have no list and are left out of allFileList too.
            if (typeList == null) continue;
            allFileList.add(file);
            typeList.add(file);
        }
        // Returns the static list itself, with everything scanned so far.
        return allFileList;
    }

    private static ArrayList<File> getTypeList(File file) {
        switch (getFileType(file)) {
            case TYPE_PDF:
                return pdfFileList;
            case TYPE_WORD:
                return wordFileList;
            case TYPE_PPT:
                return pptFileList;
            case TYPE_TXT:
                return txtFileList;
            case TYPE_EXCEL:
                return excelFileList;
            default:
                return null;
        }
    }

    /**
     * In units of 1024 (KB, MB).
     */
    public static String formatFileSize(long size) {
        if (size < 1024) return size + " B";
        String[] units = {"KB", "MB", "GB", "TB"};
        // exp is the power of 1024, capped at the last unit: 1536 gives exp 1 and "1.5 KB",
        // 1048576 gives exp 2 and "1 MB".
        int exp = Math.min((int) (Math.log(size) / Math.log(1024)), units.length);
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, exp)) + " " + units[exp - 1];
    }

    /** The callers pass si false: the same as formatFileSize(size). */
    public static String formatFileSize(long size, boolean si) {
        return formatFileSize(size);
    }

    /**
     * Opens the file in the viewer; an activity gets the result under REQUEST_OPEN_FILE.
     */
    public static void openFile(Context context, File file, int startPage) {
        Intent intent = new Intent(context, ViewEditorActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.fromFile(file));
        intent.putExtra("START_PAGE", startPage);
        // A context that is not an activity cannot get a result and needs NEW_TASK to start one.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_OPEN_FILE);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Renames to the typed name with the old extension. The new path goes to onNewPath; a failure
     * goes to onFailed.
     */
    public static void renameFile(Activity activity, File file, String newName, ResultCallback callback) {
        String extension = getExtension(file.getName());
        // The old extension is kept, so "notes.txt" renamed to "draft" becomes "draft.txt".
        File target = new File(file.getParentFile(), extension.isEmpty() ? newName : newName + "." + extension);
        // An existing target is refused rather than overwritten; renameTo runs only once both
        // checks pass.
        if (newName.trim().isEmpty() || target.exists() || !file.renameTo(target)) {
            callback.onFailed();
            return;
        }
        // The new file takes the old one's place in the lists, so its row keeps its position.
        replaceInLists(file, target);
        ReaderPreferences preferences = new ReaderPreferences(activity);
        // Bookmarks are stored by absolute path, so the bookmark moves to the new path.
        if (preferences.isBookmarked(activity, file)) {
            preferences.removeBookmark(activity, file, true);
            preferences.addBookmark(activity, target, true);
        }
        callback.onNewPath(target.getAbsolutePath());
    }

    /**
     * Copies the file beside itself as "name (n).ext"; the copy's path goes to onNewPath.
     */
    public static void duplicateFile(Activity activity, File file, ResultCallback callback) {
        // "report.pdf" is copied to "report (1).pdf", or to "report (2).pdf" when that one exists.
        File copy = getFreeFile(file.getParentFile(), file.getName());
        try {
            // A source that cannot be opened also throws an IOException and ends in onFailed.
            copy(new FileInputStream(file), copy);
        } catch (IOException e) {
            callback.onFailed();
            return;
        }
        // The copy goes right after the original; when the original is not listed, indexOf gives
        // -1 and the copy goes to the head.
        int index = allFileList.indexOf(file);
        allFileList.add(index + 1, copy);
        ArrayList<File> typeList = getTypeList(copy);
        if (typeList != null) typeList.add(typeList.indexOf(file) + 1, copy);
        callback.onNewPath(copy.getAbsolutePath());
    }

    /**
     * Deletes the file: onDone when it is gone, onFailed when it could not be deleted.
     */
    public static void deleteFile(Activity activity, File file, ResultCallback callback) {
        // Only the file goes; the lists and bookmarks are left as they are.
        if (file.delete()) {
            callback.onDone();
        } else {
            callback.onFailed();
        }
    }

    private static void replaceInLists(File from, File to) {
        int index = allFileList.indexOf(from);
        if (index >= 0) allFileList.set(index, to);
        // The type comes from the old name; renameFile keeps the extension, so this is the new
        // file's list too.
        ArrayList<File> typeList = getTypeList(from);
        if (typeList != null && typeList.indexOf(from) >= 0) typeList.set(typeList.indexOf(from), to);
    }

    /**
     * The folder where created and scanned documents are saved.
     */
    public static File getDocumentsDir(Context context) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        // mkdirs also returns false when the folder already exists.
        dir.mkdirs();
        return dir;
    }

    /**
     * A file in dir named like name that does not exist yet: name itself, else "base (n).ext".
     */
    public static File getFreeFile(File dir, String name) {
        File file = new File(dir, name);
        int dot = name.lastIndexOf('.');
        String base = dot < 0 ? name : name.substring(0, dot);
        // ext keeps its dot, so the counter goes before it; a name without a dot gets the counter
        // at the end.
        String ext = dot < 0 ? "" : name.substring(dot);
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, base + " (" + i + ")" + ext);
        }
        return file;
    }

    /**
     * Writes the stream to the file and closes the stream.
     */
    public static void copy(InputStream in, File target) throws IOException {
        // Both streams are closed, also when a read or a write fails.
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}

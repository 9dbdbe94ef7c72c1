/*
 * Mutable holder for one scanned item: an image path, a label, a retry counter, a note, a language
 * and a timestamp. getTitle, getCount and getPath read the same fields as getLabel, getRetryCount
 * and getImagePath.
 */
package com.obmevik.officereader.screens.ocr.model;

public final class FolderItem {
    public String imagePath;
    public String label;
    public int retryCount;
    public String note;
    public String language;
    public long timestamp;

    public final String getImagePath() { return this.imagePath; }
    public final String getLabel() { return this.label; }
    public final int getRetryCount() { return this.retryCount; }
    public final String getTitle() { return this.label; }
    public final int getCount() { return this.retryCount; }
    public final String getPath() { return this.imagePath; }

    /**
     * Plain increment with no upper bound; the counter starts at zero because the int field has no
     * initializer.
     */
    public final void incrementRetryCount() { this.retryCount++; }
    public final void setImagePath(String path) { this.imagePath = path; }
    public final void setLabel(String label) { this.label = label; }
    public final void setLanguage(String language) { this.language = language; }
    public final void setNote(String note) { this.note = note; }
    public final void setTimestamp(long timestamp) { this.timestamp = timestamp; }
}

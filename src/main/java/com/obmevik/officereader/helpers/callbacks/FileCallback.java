package com.obmevik.officereader.helpers.callbacks;

import java.io.File;

/**
 * The actions a file row or its menu asks of its host; position is the row's place in its list.
 */
public interface FileCallback {
    void onDuplicate(File file, int position);
    void onRename(File file, int position);
    void onDeleted(File file, int position);
    void onShare(File file);
    void onCreateShortcut(File file);
    void onShowInfo(File file);
    void onOpen(File file);
    void onRemoveFavorite(File file);
    void onAddFavorite(File file);
}

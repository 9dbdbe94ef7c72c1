package com.obmevik.officereader.helpers.callbacks;

import java.io.File;

/**
 * Per-file event callbacks; progress values are passed through as given.
 */
public interface FileCallback {
    void onProgress(File file, int progress);
    void onComplete2(File file, int progress);
    void onRetry(File file, int progress);
    void onOpened(File file);
    void onDeleted(File file);
    void onSaved(File file);
    void onShared(File file);
    void onRemoved(File file);
    void onFileFailed(File file);
}

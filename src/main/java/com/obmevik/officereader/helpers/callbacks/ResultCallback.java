package com.obmevik.officereader.helpers.callbacks;

/**
 * Outcome of a file job, exactly one of three: done, the path of the renamed or copied file, or
 * failed.
 */
public interface ResultCallback {
    void onDone();
    void onNewPath(String path);
    void onFailed();
}

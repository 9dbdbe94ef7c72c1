package com.obmevik.officereader.helpers.callbacks;

/**
 * Completion callback with exactly one of three outcomes: done, failed with a message, or
 * cancelled.
 */
public interface ResultCallback {
    void onDone();
    void onFailed(String message);
    void onCancelled();
}

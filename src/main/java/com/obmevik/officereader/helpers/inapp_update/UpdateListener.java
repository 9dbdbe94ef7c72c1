/*
 * Callback pair for in-app update progress: status changes, and errors with codes.
 */
package com.obmevik.officereader.helpers.inapp_update;

public interface UpdateListener {
    void onStatusChanged(UpdateStatus updateStatus);
    void onUpdateError(int errorCode, Throwable cause);
}

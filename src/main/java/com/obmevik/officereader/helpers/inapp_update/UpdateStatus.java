package com.obmevik.officereader.helpers.inapp_update;

import com.google.android.play.core.install.model.InstallStatus;

/**
 * Where an app update stands, by Play's install status.
 */
public class UpdateStatus {
    private final int installStatus;

    public UpdateStatus(int installStatus) {
        this.installStatus = installStatus;
    }

    /** True once a flexible update has been downloaded and waits for completeUpdate. */
    public boolean isDownloaded() {
        // Only DOWNLOADED counts; every other status, installed included, gives false.
        return installStatus == InstallStatus.DOWNLOADED;
    }
}

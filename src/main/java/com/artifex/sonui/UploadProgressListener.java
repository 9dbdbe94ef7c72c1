package com.artifex.sonui;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;

class UploadProgressListener {
    final AsyncTask owner;
    final ArrayList files;

    UploadProgressListener(AsyncTask task, ArrayList f) {
        owner = task;
        files = f;
    }

    /**
     * Always throws, so no upload progress is ever reported.
     */
    public void progressChanged(com.google.api.client.googleapis.media.MediaHttpUploader uploader) throws IOException {
        // no upload state can be read here, so this always fails
        throw new NullPointerException();
    }
}

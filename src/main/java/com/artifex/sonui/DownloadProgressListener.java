package com.artifex.sonui;

import android.os.AsyncTask;

import java.io.IOException;

class DownloadProgressListener {
	final DownloadRequest copier;
	final AsyncTask owner;
	final String path;

	DownloadProgressListener(AsyncTask task, DownloadRequest fileCopier, String localPath) {
		owner = task;
		copier = fileCopier;
		path = localPath;
	}

	/**
	 * Always throws, so no download progress is ever reported.
	 */
	public void progressChanged(com.google.api.client.googleapis.media.MediaHttpDownloader downloader) throws IOException {
		// no download state can be read here, so this always fails
		throw new NullPointerException();
	}
}

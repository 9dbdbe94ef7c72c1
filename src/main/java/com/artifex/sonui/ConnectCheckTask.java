/*
 * Checks a new Drive client by listing the root folder on a background thread. Back on the UI
 * thread it either finishes the connection through AppFileGoogleDrive.onConnected or, when the
 * listing threw, clears the stored account.
 */
package com.artifex.sonui;

import android.os.AsyncTask;

final class ConnectCheckTask extends AsyncTask<Void, Void, Exception> {
    boolean failed = false;

	ConnectCheckTask() {
	}

	@Override
	protected Exception doInBackground(Void... p) {
		try {
            AppFileGoogleDrive.getDriveService().files().list().setQ("'root' in parents").execute();
            AppFileGoogleDrive.setConnected(true);
        } catch (Exception e) {AppFile.logException(e);failed = true;}
		return null;
	}

	//in the UI thread
	@Override
	protected void onPostExecute(Exception ex) {
		super.onPostExecute(ex);
		if (AppFileGoogleDrive.isConnected()) {
			AppFileGoogleDrive.onConnected();
		} else if (failed) {
            AppFileGoogleDrive.setAccount(null);
            AppFileGoogleDrive.checkSignedIn();
		} else {
			AppFileGoogleDrive.reportError(ex);
		}
	}

}

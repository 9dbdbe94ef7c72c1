/*
 * Represents a file or folder in a Dropbox account and carries out existence checks, listing,
 * download, chunked upload, delete and rename on it through the Dropbox v2 client. Every remote
 * operation first goes through startAuth, which either builds the shared client from a saved token
 * and calls back at once, or starts the OAuth flow and waits for the activity to resume, when
 * finishAuth saves the token and calls back. The network work then runs in an AsyncTask whose
 * background step talks to Dropbox and whose onPostExecute or onCancelled reports the outcome to
 * the caller's listener. The client, the current activity, the pending auth callback and the
 * upload cancel flag are static and shared by all instances, while path, remoteRoot and task
 * belong to each instance.
 */
package com.artifex.sonui;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.app.resources.ResourceLookup;
import com.artifex.solib.FileUtils;
import com.artifex.sonui.editor.BaseActivity;
import com.artifex.sonui.editor.Utilities;
import com.dropbox.core.DbxDownloader;
import com.dropbox.core.DbxException;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.NetworkIOException;
import com.dropbox.core.RetryException;
import com.dropbox.core.android.Auth;
import com.dropbox.core.e.DbxClientV2;
import com.dropbox.core.e.g.CommitInfo;
import com.dropbox.core.e.g.DownloadErrorException;
import com.dropbox.core.e.g.FileMetadata;
import com.dropbox.core.e.g.Metadata;
import com.dropbox.core.e.g.RelocationErrorException;
import com.dropbox.core.e.g.UploadSessionCursor;
import com.dropbox.core.e.g.UploadSessionFinishErrorException;
import com.dropbox.core.e.g.UploadSessionLookupErrorException;
import com.dropbox.core.e.g.WriteMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

class AppFileDropbox extends AppFile
{
	/**
	 * Full Dropbox path of this entry; entries listed as folders end with "/", so child paths are
	 * built by plain concatenation.
	 */
	private String path;
	/**
	 * Path of the folder that holds this entry; exists, upload and rename address the entry as
	 * remoteRoot plus a name.
	 */
	private String remoteRoot;
	/**
	 * Carried through toString, fromString and duplicate; listing sets it to an empty string.
	 */
	private String extra;
	
	public AppFileDropbox(String path, String name, boolean directory, boolean hasSubDirs)
	{
		type = 4;
		// init clears name and the other shared fields, so name, directory and hasSubDirs must be
		// assigned after it.
		init(path);
		this.name = name;
		this.directory = directory;
		this.hasSubDirs = hasSubDirs;
	}

	public AppFileDropbox()
	{
		type = 4;
	}

	private void init(String path)
	{
		name = null;
		directory = false;
		localPath = null;
		displayPath = null;
		size = 0L;
		lastModified = 0L;
		this.path = path;
		remoteRoot = null;
		extra = null;
	}

	@Override
	public String toString()
	{
		// Appends path, remoteRoot and extra, each encoded and followed by '|', after the shared
		// header; fromString reads them back as fields 7, 8 and 9, so the header has to fill
		// fields 0 to 6 and the order here must match.
		String result = "" + AppFile
				.header(this) + encode(path) + '|';

		result += encode(remoteRoot) + '|';
		result += encode(extra) + '|';

		return result;
	}

	@Override
	public AppFile fromString(String s)
	{
		// AppFile.parse builds the instance from the header fields, and the cast holds only when
		// the string came from an AppFileDropbox.
		AppFileDropbox dbf = (AppFileDropbox)AppFile.parse(s);

		String packed[] = s.split("\\|");

		dbf.path = decode(packed[7]);
		dbf.remoteRoot = decode(packed[8]);
		dbf.extra = decode(packed[9]);

		return dbf;
	}

	@Override
	public AppFile duplicate()
	{
		// copyOf copies the shared fields; the three Dropbox strings are then shared with the
		// copy, which is enough as Java strings are immutable.
		AppFileDropbox dup = (AppFileDropbox)AppFile.copyOf(this);
		dup.path = path;
		dup.remoteRoot = remoteRoot;
		dup.extra = extra;
		return dup;
	}

	@Override
	public String serialize()
	{
		// Builds "Dropbox/name|path|remoteRoot|name"; for name "a.docx", path "/docs/a.docx" and
		// remoteRoot "/docs/" it gives "Dropbox/a.docx|/docs/a.docx|/docs/|a.docx", whose first
		// field getDisplayPath shows.
		String serialized = "Dropbox/" + name;
		serialized = (path == null ? serialized + "|null" : serialized + '|' + path);
		serialized = (remoteRoot == null ? serialized + "|null" : serialized + '|' + remoteRoot);
		serialized = (name == null ? serialized+"|null" : serialized + '|' + name);
		return serialized;
	}

	/**
	 * Waits the delay the server asked for in a RetryException before the next upload attempt.
	 */
	private static void backoff( long bo ) {
		try {
			// An interrupt during the wait (a cancelled upload) is kept on the thread, and the retry
			// loop goes on.
			Thread.sleep(bo);
		} catch (InterruptedException ex) {
			System.err.println("Error uploading to Dropbox: interrupted during backoff.");
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Lists remote plus name, or remote alone when name is null, and appends one AppFileDropbox
	 * per entry to list. On a Dropbox error nothing is added and false is returned.
	 */
	private boolean listEntries( String remote, String name, ArrayList<AppFile> list) {
		try {
			String folder = remote;
			if (name != null)
				folder += name;

			// The Dropbox v2 API addresses the account root by the empty path, not by "/".
			if (folder.equals("/"))
				folder = "";

			for (Metadata entry : dropboxClient.files().listFolder(folder).getEntries()) {
				AppFileDropbox afd = new AppFileDropbox();
				afd.name = entry.getName();
				// Each child's path is remote plus its name, even when name was appended to form
				// the listed folder.
				afd.path = remote + entry.getName();
				// Listed entries record this object's path as their parent, whatever remote was
				// passed.
				afd.remoteRoot = this.path;
				afd.displayPath = afd.serialize();
				afd.extra = "";
				afd.size = 0;
				afd.lastModified = 0;

				// Only FileMetadata carries a size and a server time; any other entry kind is
				// treated as a folder and gets a trailing "/" so its children's paths can be
				// concatenated.
				if ( entry instanceof FileMetadata ) {
					FileMetadata fileMetadata = (FileMetadata) entry;
					afd.size = fileMetadata.getSize();
					afd.lastModified = fileMetadata.getServerModified().getTime();
					afd.directory = false;
				} else {
					afd.directory = true;
					afd.path += "/";
				}
				list.add(afd);
			}
		} catch ( DbxException dboxerr ) {
			dboxerr.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * With a saved token the callback runs at once on the calling thread with status 0; otherwise
	 * OAuth starts and the callback waits in authCallback until finishAuth runs on resume,
	 * reporting 0 on success or 2 on failure.
	 */
	private void startAuth(final ConnectionListener caller)
	{
		activity = BaseActivity.getCurrentActivity();

		// Installed before the token check so that returning from the Dropbox login screen reaches
		// finishAuth.
		BaseActivity.setResumeHandler(new BaseActivity.ResumeHandler()
		{
			@Override
			public void handle()
			{
				AppFileDropbox.onAuthResumed();
			}
		});

		String accessToken = loadToken();
		if (accessToken == null)
		{
			// need to authorize (start OAuth flow)
			Auth.startOAuth2Authentication(activity, "YOUR_DROPBOX_APP_KEY");

			authCallback = caller;
			// Only one pending authorization is kept; a second call before the resume replaces the
			// waiting callback.
			authPending = true;
		}
		else
		{
			// already authorized
			createClient(accessToken);
			// No resume work is needed when the token is already present.
			BaseActivity.setResumeHandler(null);
			caller.onConnect(0);
		}
	}

	private static void createClient(String accessToken)
	{
		// The client is created once and reused until logout, which drops it so that the next
		// token gets a client of its own.
		if (dropboxClient == null)
		{
			DbxRequestConfig cc = DbxRequestConfig.newBuilder("what-name-do-i-put-here").build();
			dropboxClient = new DbxClientV2(cc, accessToken);
		}
	}

	private static void saveToken(String token)
	{
		// Stored under "access-token" in the preferences named here and read back by loadToken;
		// both use the static activity, which startAuth and Logout set first.
		Utilities.setStringPreference(Utilities.getPreferencesObject(activity, "com.artifex.sonui.dropboxintegration"), "access-token", token);
	}

	/**
	 * Uploads localFile to dropboxPath, overwriting, and returns whether it succeeded. Files under
	 * 5 bytes go in one call, files under 5 MiB in chunks of size/5, larger ones in 1 MiB chunks
	 * through a session that is started, appended to and finished; up to five attempts resume from
	 * the agreed byte count.
	 */
	private static boolean upload_chunked( DbxClientV2 client, File localFile, String dropboxPath, ProgressListener listener) {
		// Example: a 12 MiB file uses 1 MiB chunks; the start call takes 1 MiB, appends bring
		// uploaded to 11 MiB, and finish sends the last 1 MiB.
		final long CHUNKED_UPLOAD_CHUNK_SIZE = ((long)(1<<20)); // 1MB

		final long CHUNKED_UPLOAD_MIN_LARGE_FILE_SIZE = ((long)(5<<20)); // 5MB
		final int CHUNKED_UPLOAD_MAX_ATTEMPTS = 5;

		cancelled = false;

		long size = localFile.length();

		// For a 1000-byte file chunkSize is 200: start sends 200, appends bring uploaded to 800
		// and finish sends the last 200, five calls in all; for 1003 bytes one more append reaches
		// 1000 and finish sends 3.
		long chunkSize = CHUNKED_UPLOAD_CHUNK_SIZE;

		// If we can upload this in 5 chunks, we will.  Otherwise we'll use our normal chunk size.
		if (size < CHUNKED_UPLOAD_MIN_LARGE_FILE_SIZE)
		{
			chunkSize = size/5;
		}

		// too small for five chunks: one call
		if (chunkSize == 0)
		{
			try (InputStream in = new FileInputStream(localFile)) {
				client.files().uploadBuilder(dropboxPath).withMode(WriteMode.OVERWRITE).uploadAndFinish(in);
				// In this path progress is reported only once, as complete.
				listener.onProgress(size, size);
				return true;
			} catch (DbxException | IOException ex) {
				System.err.println("Error uploading to Dropbox: " + ex.getMessage());
				return false;
			}
		}

		// These survive across attempts: uploaded is the byte offset already accepted, and
		// sessionId keeps the same session so a retry continues rather than restarts.
		DbxException lastException = null;
		long uploaded = 0L;
		String sessionId = null;

		for (int attempts = 0; attempts < CHUNKED_UPLOAD_MAX_ATTEMPTS; attempts++) {
			if (attempts > 0) {
				System.out.printf("Retrying chunked upload (%d / %d attempts)\n",
						attempts+1, CHUNKED_UPLOAD_MAX_ATTEMPTS);
			}

			// Each attempt reopens the file, so the read position is rebuilt from uploaded.
			try (InputStream in = new FileInputStream(localFile)) {

				// continue from the position reached so far
				in.skip(uploaded);

				// the first chunk starts the upload session
				if (sessionId == null) {
					sessionId = client.files().uploadSessionStart().uploadAndFinish(in, chunkSize).getSessionId();
					uploaded += chunkSize;
					listener.onProgress(uploaded, size);
				}

				// The cancel flag is checked after the start call and after each append, not
				// during a chunk, so a cancel takes effect at the next chunk boundary.
				if (cancelled)
				{
					System.err.println("uploading to Dropbox was cancelled.");
					return false;
				}

				// The cursor offset must equal the bytes the server holds, or it answers with the
				// incorrect-offset error handled below.
				UploadSessionCursor uploadSessionCursor = new UploadSessionCursor(sessionId, uploaded);

				// append all chunks but the last one
				while (size - uploaded > chunkSize) {
					client.files().uploadSessionAppendV2(uploadSessionCursor).uploadAndFinish(in, chunkSize);

					uploaded += chunkSize;
					listener.onProgress(uploaded, size);
					uploadSessionCursor = new UploadSessionCursor(sessionId, uploaded);

					if (cancelled)
					{
						System.err.println("uploading to Dropbox was cancelled.");
						return false;
					}
				}

				// the remaining bytes finish the session
				long remaining = size - uploaded;
				CommitInfo.Builder commitBuilder = CommitInfo.newBuilder(dropboxPath).withMode(WriteMode.OVERWRITE);
				// The commit records the local file's modification time as the client-modified
				// time.
				CommitInfo commitInfo = commitBuilder.withClientModified(new Date(localFile.lastModified())).build();
				FileMetadata result = client.files().uploadSessionFinish( uploadSessionCursor, commitInfo).uploadAndFinish(in, remaining);
				System.out.println(result.getPathDisplay());
				return true;
			} catch (RetryException ex) {
				lastException = ex;
				backoff(ex.getBackoffMillis());
			} catch (NetworkIOException ex) {
				// Network errors retry at once, without a wait.
				lastException = ex;
			} catch (UploadSessionLookupErrorException ex) {
				lastException = ex;
				// Only an incorrect-offset lookup error is retried; any other lookup error ends
				// the upload.
				if (!ex.errorValue.isIncorrectOffset())
				{
					System.err.println("Error uploading to Dropbox: " + lastException.getMessage());
					return false;
				}
				// If we have an incorrect offset, correct it and retry the upload
				uploaded = ex.errorValue.getIncorrectOffsetValue().getCorrectOffset();
			} catch (UploadSessionFinishErrorException ex) {
				lastException = ex;
				// Same offset correction as above, for a finish call whose session lookup found a
				// different offset.
				if (ex.errorValue.isLookupFailed() && ex.errorValue.getLookupFailedValue().isIncorrectOffset()) {
					uploaded = ex.errorValue.getLookupFailedValue().getIncorrectOffsetValue().getCorrectOffset();
				} else {
					// Some other error
					System.err.println("Error uploading to Dropbox: " + lastException.getMessage());
					return false;
				}
			} catch (DbxException ex) {
				System.err.println("Error uploading to Dropbox: " + ex.getMessage());
				return false;
			} catch (IOException ex) {
				System.err.println("Error reading from file \"" + localFile + "\": " + ex.getMessage());
				return false;
			}
		}

		// Reached after five retriable failures; lastException is set, as every path that loops
		// stores it.
		System.err.println("Maxed out upload attempts to Dropbox. Most recent error: " + lastException.getMessage());
		return false;
	}

	private static String loadToken()
	{
		return Utilities.getStringPreference( Utilities.getPreferencesObject( activity, "com.artifex.sonui.dropboxintegration"), "access-token", null);
	}

	@Override
	public void exists(final ExistsListener listener)
	{
		// Reports true when Dropbox returns metadata for remoteRoot plus name; connection or
		// lookup failures report false. The result arrives on the main thread through
		// onPostExecute.
		startAuth(new ConnectionListener(){
			public void onConnect(int status)
			{
				if (status == 0) {
					AsyncTask loader = new AsyncTask<Void, String, Void>() {
						boolean succeeded = false;

						protected Void doInBackground(Void... nothing) {
							String p = remoteRoot + name;
							try {
								if (dropboxClient.files().getMetadata(p) != null) {
									succeeded = true;
								}
							} catch (DbxException e) {
								e.printStackTrace();
							}
							return null;
						}

						protected void onProgressUpdate(String... progress) {
							super.onProgressUpdate(progress);
						}

						protected void onPostExecute(Void nothing) {
							super.onPostExecute(nothing);
							listener.onResult(succeeded);
						}
					};
					loader.execute(new Void[0]);
				}
				else
				{
					log("exists error, code = " + status);
					listener.onResult(false);
				}
			}
		});
	}

	@Override
	public String getDisplayPath()
	{
		// This relies on displayPath being set, by listEntries or child(), or by a caller.
		String packed[] = displayPath.split("\\|");
		// Returns the text before the first '|', which for a serialized entry is "Dropbox/" plus
		// the name.
		if (packed.length >= 1)
			return packed[0];
		return name;
	}

	@Override
	public boolean serviceAvailable()
	{
		return true;
	}

	@Override
	public String getLocalPath(Context context, String filename) {
		// With remoteRoot "/docs/" and path "/docs/a.docx" the result is the local root plus
		// "/Dropbox-/docs/-/docs/a.docx/" plus filename; the slashes make nested folders, which
		// copyFromRemote creates with mkdirs.
		return getLocalRoot(context) + File.separator + "Dropbox-" + remoteRoot + "-" + path + File.separator + filename;
	}

	@Override
	public boolean isCloud() {
		return true;
	}

	@Override
	public AppFile child( String cname) {
		// Builds the child without contacting Dropbox; the child path is path plus cname, so this
		// folder's path must already end with "/", as listEntries leaves it.
		if (!directory)
			return null;

		AppFileDropbox result = new AppFileDropbox();
		result.name = cname;
		result.path = path + cname;
		result.remoteRoot = path;
		result.displayPath = result.serialize();
		result.localPath = null;
		return result;
	}

	@Override
	public int getFolderResourceId() {
		// The root "/" gets the Dropbox icon and every other folder the plain folder icon.
		return ResourceLookup.getResourceId( (path.equalsIgnoreCase("/")) ? "sodk_icon_cloud_dropbox" : "sodk_editor_icon_folder");
	}

	@Override
	public void Logout( final LogoutListener listener) {
		// Sets activity so saveToken can reach the preferences; the next startAuth then finds no
		// token and starts OAuth again.
		activity = BaseActivity.getCurrentActivity();

		// Logging out clears the stored token and the shared client built from it.
		AppFileDropbox.saveToken(null);
		dropboxClient = null;

		listener.onLogout();
	}


	@Override
	public void copyFromRemote(final Context context, final AppFileListener listener) {
		// Downloads this entry to the path from getLocalPath and on success sets localPath to it.
		// The cancel button cancels the task, which then reports Cancel through onCancelled in
		// place of onPostExecute.
		startAuth(new ConnectionListener() {
			public void onConnect(int status) {
				if (status == 0) {
					showProgress(context, context.getString(ResourceLookup.getStringId("sodk_editor_downloading")),
							new CancelListener() {
								public void onCancel() {
									getTask(AppFileDropbox.this).cancel(true);
								}
							},
							1, true);

					task = new AsyncTask<Void, String, Void>() {

						boolean succeeded = false;

						@Override
						protected Void doInBackground(Void... nothing) {
							try {
								// destination
								String to_filename = getLocalPath(getActivity(), name);
								File to_file = new File(to_filename);
								// The local path contains the remote folders, so they must exist
								// before createNewFile.
								to_file.getParentFile().mkdirs();

								if (to_file.exists() || to_file.createNewFile()) {
									// source
									DbxDownloader fm = dropboxClient.files().download(getPath(AppFileDropbox.this));
									FileMetadata metadata = (FileMetadata) fm.getResult();
									// The file size from the download result sets the transfer
									// length passed to DownloadRequest.
									long size = metadata.getSize();

									File file = new File(to_filename);
									try (FileOutputStream out = new FileOutputStream(file)) {
										fm.download(new DownloadRequest(
												size, out, new TransferProgressListener() {
											@Override
											public void onProgress(long downloaded, long size) {
												// The dialog may already be gone; byte counts are
												// cast to int for it.
												if ( progressDialog != null ) {
													progressDialog.setMax((int) size);
													progressDialog.setProgress((int) downloaded);
												}
											}
										}));
									}

									// localPath is set only after the whole file is written and
									// the stream closed.
									localPath = to_filename;

									succeeded = true;
								}
								else {
									throw new IOException("copyFromRemote: can't create file");
								}
							} catch (IOException e) {
								e.printStackTrace();
							} catch (DownloadErrorException e) {
								e.printStackTrace();
							} catch (DbxException e) {
								e.printStackTrace();
							}
							return null;
						}

						@Override
						protected void onProgressUpdate(String... progress) {
							super.onProgressUpdate(progress);
						}

						@Override
						protected void onPostExecute(Void nothing) {
							super.onPostExecute(nothing);

							hideProgress();

							if (succeeded)
								listener.onResult(OperationResult.Success);
							else
								listener.onResult(OperationResult.Fail);
						}

						@Override
						protected void onCancelled()
						{
							listener.onResult(OperationResult.Cancel);
						}
					};
					task.execute(new Void[0]);
				} else {
					log("copyFromRemote error, code = " + status);
					hideProgress();
					listener.onResult(OperationResult.Fail);
				}
			}
		});
	}

	@Override
	public void copyToRemote(final Context context, final AppFileListener listener) {
		// Uploads the file at localPath to remoteRoot plus name through upload_chunked,
		// overwriting any file there; a missing local file fails before any upload starts.
		startAuth(new ConnectionListener() {
			public void onConnect(int status) {
				if (status == 0) {
					showProgress(context, context.getString(ResourceLookup.getStringId("sodk_editor_uploading")),
							new CancelListener() {
								public void onCancel() {
									getTask(AppFileDropbox.this).cancel(true);
								}
							},
							1, false);

					task = new AsyncTask<Void, Integer, Void>() {

						boolean succeeded = false;

						@Override
						protected Void doInBackground(Void... nothing) {
							try {
								File toupload = new File(localPath);
								if (!toupload.exists())
									throw new IOException();

								ArrayList<AppFile> dbxFiles = new ArrayList<AppFile>();
								listFolder(AppFileDropbox.this, getRemoteRoot(AppFileDropbox.this), name, dbxFiles);

								String up_to = getRemoteRoot(AppFileDropbox.this) + name;
								// upload_chunked returns false on failure or cancel, which
								// onPostExecute turns into Fail.
								succeeded = upload_chunked
										(
												dropboxClient,
												toupload,
												up_to, new ProgressListener() {
													@Override
													public void onProgress(long uploaded, long size) {
														if ( progressDialog != null ) {
															progressDialog.setMax((int) size);
															progressDialog.setProgress((int) uploaded);
														}
													}
												});

							} catch (IOException e) {
								e.printStackTrace();
							}
							return null;
						}

						@Override
						protected void onProgressUpdate(Integer... progress) {
							progressDialog.setProgress(progress[0]);
							super.onProgressUpdate(progress);
						}

						@Override
						protected void onPostExecute(Void nothing) {
							super.onPostExecute(nothing);

							hideProgress();

							if (succeeded)
								listener.onResult(OperationResult.Success);
							else
								listener.onResult(OperationResult.Fail);
						}

						@Override
						protected void onCancelled()
						{
							// Sets the shared flag that upload_chunked checks, so the running
							// upload stops at its next chunk boundary.
							setCancelled(true);
							listener.onResult(OperationResult.Cancel);
						}
					};
					task.execute(new Void[0]);
				} else {
					log(String.format("AppFileDropbox copyToRemote connection failed %d", status));
					listener.onResult(OperationResult.Fail);
				}
			}
		});
	}


	@Override
	public void deleteFile(final Context context, final AppFileListener listener) {
		// Deletes the entry at path on Dropbox and reports Success, Fail, or Cancel when the
		// progress dialog's cancel stops the task.
		startAuth(new ConnectionListener() {
			public void onConnect(int status) {
				if (status == 0) {
					showProgress(context, context.getString(ResourceLookup.getStringId("sodk_editor_deleting")),
							new CancelListener() {
								public void onCancel() {
									getTask(AppFileDropbox.this).cancel(true);
								}
							});

					task = new AsyncTask<Void, String, Void>() {

						boolean succeeded = false;

						@Override
						protected Void doInBackground(Void... nothing) {
							try {
								dropboxClient.files().delete(getPath(AppFileDropbox.this));
								succeeded = true;
							} catch (DbxException e) {
								e.printStackTrace();
							}
							return null;
						}

						@Override
						protected void onProgressUpdate(String... progress) {
							super.onProgressUpdate(progress);
						}

						@Override
						protected void onPostExecute(Void nothing) {
							super.onPostExecute(nothing);

							hideProgress();

							if (succeeded)
								listener.onResult(OperationResult.Success);
							else
								listener.onResult(OperationResult.Fail);
						}

						@Override
						protected void onCancelled()
						{
							listener.onResult(OperationResult.Cancel);
						}
					};
					task.execute(new Void[0]);
				} else {
					log("deleteFile error, code = " + status);
					hideProgress();
					listener.onResult(OperationResult.Fail);
				}
			}
		});
	}

	/**
	 * The flag is static, so it applies to whichever upload is running; upload_chunked clears it
	 * when it starts.
	 */
	public static boolean setCancelled(boolean status)
	{
		cancelled = status;
		return cancelled;
	}

	public interface ProgressListener {
		/**
		 * Receives the bytes sent so far and the total size.
		 */
		void onProgress(long bytesRead, long contentLength);
	}

	@Override
	public AppFile enumerateDir( final EnumerateListener listener) {
		// Starts the listing asynchronously and returns this at once; the stored listener later
		// gets the entries, or null when connecting or listing fails.
		enumerateListener = listener;

		startAuth(new ConnectionListener() {
			public void onConnect(int status) {
				final ArrayList<AppFile> entries = new ArrayList<AppFile>();

				if (status == 0) {
					AsyncTask loader = new AsyncTask<Void, String, Void>() {
						boolean succeeded = false;

						protected Void doInBackground(Void... nothing) {
							// With a null name, listEntries lists the folder's own path. A Dropbox
							// error fails the listing.
							succeeded = listFolder(AppFileDropbox.this, getPath(AppFileDropbox.this), null, entries);

							return null;
						}

						protected void onProgressUpdate(String... progress) {
							super.onProgressUpdate(progress);
						}

						protected void onPostExecute(Void nothing) {
							super.onPostExecute(nothing);
							if (succeeded) {
								if (enumerateListener != null)
									enumerateListener.onEnumerated(entries);
							} else {
								if (enumerateListener != null)
									enumerateListener.onEnumerated(null);
							}
						}
					};
					loader.execute(new Void[0]);
				}
				else
				{
					log("enumerateDir error, code = " + status);
					if (enumerateListener != null)
						enumerateListener.onEnumerated(null);
				}
			}
		});

		return this;
	}

	@Override
	public void rename(final String name, final Context context, final AppFileListener listener)
	{
		// A new name without an extension gets the old one appended, and a different extension,
		// compared ignoring case, is refused before any network call: from "report.docx", "final"
		// becomes "final.docx", "final.DOCX" passes and "final.pdf" fails.
		final String extOld = FileUtils.getExtension(getName());
		String nname = name;
		String extNew = FileUtils.getExtension(nname);
		if (extNew == null || extNew.isEmpty())
		{
			nname = nname + "." + extOld;
			extNew = extOld;
		}
		if (!extNew.equalsIgnoreCase(extOld))
		{
			String msg = context.getString(ResourceLookup.getStringId("sodk_editor_cant_change_extension"));
			msg = String.format(msg, extOld, extNew);
			// The cast needs context to be an Activity.
			Utilities.showMessage((Activity)context, context.getString(ResourceLookup.getStringId("sodk_editor_error")), msg);
			if (listener != null)
				listener.onResult(OperationResult.Fail);
			return;
		}

		final String newName = nname;

		startAuth(new ConnectionListener() {
			public void onConnect(int status) {
				if (status == 0) {
					showProgress(context, context.getString(ResourceLookup.getStringId("sodk_editor_renaming")),
							new CancelListener() {
								public void onCancel() {
									getTask(AppFileDropbox.this).cancel(true);
								}
							});

					task = new AsyncTask<Void, String, Void>() {

						boolean succeeded = false;

						@Override
						protected Void doInBackground(Void... nothing) {
							try {
								// The move keeps the entry in its folder, remoteRoot, under the
								// new name.
								String new_path = remoteRoot + newName;
								dropboxClient.files().move(getPath(AppFileDropbox.this), new_path);
								succeeded = true;
							} catch (RelocationErrorException e) {
								e.printStackTrace();
							} catch (DbxException e) {
								e.printStackTrace();
							}
							return null;
						}

						@Override
						protected void onProgressUpdate(String... progress) {
							super.onProgressUpdate(progress);
						}

						@Override
						protected void onPostExecute(Void nothing) {
							super.onPostExecute(nothing);

							hideProgress();

							if (succeeded)
								listener.onResult(OperationResult.Success);
							else
								listener.onResult(OperationResult.Fail);
						}

						@Override
						protected void onCancelled()
						{
							listener.onResult(OperationResult.Cancel);
						}
					};
					task.execute(new Void[0]);
				} else {
					log("rename error, code = " + status);
					hideProgress();
					listener.onResult(OperationResult.Fail);
				}
			}
		});
	}

	@Override
	public boolean isSameAs( AppFile file)
	{
		// Entries match when the type matches and their Dropbox paths are equal character for
		// character; the cast relies on equal type meaning this class.
		if (file == null)
			return false;
		if (getType() != file.getType())
			return false;
		AppFileDropbox af = (AppFileDropbox)file;
		return (path.compareTo(af.path) == 0);
	}

	/**
	 * Set by startAuth when OAuth starts and cleared by finishAuth on the next resume.
	 */
	private static boolean authPending = false;
	private static ConnectionListener authCallback = null;
	/**
	 * Shared by all instances; null until the first connection and again after Logout.
	 */
	private static DbxClientV2 dropboxClient = null;
	/**
	 * The running AsyncTask of this entry, reached by the cancel listeners through getTask.
	 */
	private AsyncTask task = null;

	/**
	 * Set by startAuth and Logout; used to launch OAuth and to open the preferences.
	 */
	private static Activity activity = null;
	private static boolean cancelled = false;

	public static AsyncTask setTask(AppFileDropbox obj, AsyncTask task)
	{
		obj.task = task;
		return obj.task;
	}

	public static String getPath(AppFileDropbox obj)
	{
		return obj.path;
	}

	public static String getRemoteRoot(AppFileDropbox obj)
	{
		return obj.remoteRoot;
	}

	public static AsyncTask getTask(AppFileDropbox obj)
	{
		return obj.task;
	}

	public static DbxClientV2 getClient()
	{
		return dropboxClient;
	}

	public static Activity getActivity()
	{
		return activity;
	}

	/**
	 * Called by the resume handler that startAuth installs.
	 */
	public static void onAuthResumed()
	{
		AppFileDropbox.finishAuth();
	}

	/**
	 * Reads the token from the OAuth flow and reports 0 after saving it and building the client,
	 * or 2 when none came back; either branch clears the resume handler and the waiting callback.
	 */
	private static void finishAuth()
	{
		if (authPending)
		{
			String accessToken = Auth.getOAuth2Token();
			if (accessToken == null || accessToken.isEmpty()) {
				// authorization failed
				authCallback.onConnect(2);
			}
			else
			{
				// successful authorization
				saveToken(accessToken);
				createClient(accessToken);
				authCallback.onConnect(0);
			}

			authPending = false;
			BaseActivity.setResumeHandler(null);
			authCallback = null;
		}
		else
		{
			// resumed without a pending authorization
			BaseActivity.setResumeHandler(null);
			// A resume with nothing pending reports failure to the waiting callback.
			authCallback.onConnect(2);
			authCallback = null;
			authPending = false;
		}
	}

	/**
	 * Static entry point to listEntries for code holding an instance.
	 */
	public static boolean listFolder(AppFileDropbox obj, String remote, String name, ArrayList list)
	{
		return obj.listEntries(remote, name, list);
	}

	public static void uploadChunked(DbxClientV2 client, File file, String dropboxPath, ProgressListener listener)
	{
		// The success result of upload_chunked is not returned from here.
		upload_chunked(client, file, dropboxPath, listener);
	}
}

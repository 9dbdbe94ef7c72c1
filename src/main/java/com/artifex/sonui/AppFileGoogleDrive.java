/*
 * Represents a Google Drive file or folder as an AppFile and lists, downloads, uploads, renames,
 * deletes and checks for files through the Drive client. Every remote operation first calls
 * connect, which signs in when no account is stored, builds the shared client and starts
 * ConnectCheckTask. The operation runs its own AsyncTask only when connect reports result 0. The
 * connection flag, account, preferences, activity, client and pending callback are static and
 * shared by all instances. Each instance holds its own Drive id, parent id, Drive MIME type and
 * export extension.
 */
package com.artifex.sonui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.webkit.MimeTypeMap;

import com.app.resources.ResourceLookup;
import com.artifex.solib.FileNames;
import com.artifex.sonui.editor.BaseActivity;
import com.artifex.sonui.editor.Utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AppFileGoogleDrive extends AppFile {
    /**
     * Maps a Drive MIME type to the extension given to the local copy. enumerateDir stores the
     * looked-up value as each entry's extension, so any type not listed here gets a null extension
     * and keeps its plain name locally.
     */
    private static final Map<String, String> mimeExportMap;
    /**
     * Preference key under which the signed-in account name is kept between runs.
     */
    private static final String OPT_GDRIVE_ACCOUNT_NAME = "account_name";

    static {
        mimeExportMap = new HashMap<>();
        mimeExportMap.put("application/vnd.google-apps.document", "docx");
        mimeExportMap.put("application/vnd.google-apps.spreadsheet", "xlsx");
        mimeExportMap.put("application/vnd.google-apps.presentation", "pptx");
        mimeExportMap.put("application/vnd.ms-word.document.macroenabled.12", "docm");
        mimeExportMap.put("application/vnd.openxmlformats-officedocument.wordprocessingml.template", "dotx");
        mimeExportMap.put("application/vnd.ms-word.template.macroenabled.12", "dotm");
        mimeExportMap.put("application/vnd.ms-excel.sheet.macroenabled.12", "xlsm");
        mimeExportMap.put("application/vnd.openxmlformats-officedocument.spreadsheetml.template", "xltx");
        mimeExportMap.put("application/vnd.ms-excel.template.macroenabled.12", "xltm");
        mimeExportMap.put("application/vnd.ms-powerpoint", "pps");
        mimeExportMap.put("application/vnd.ms-powerpoint.presentation.macroenabled.12", "pptm");
        mimeExportMap.put("application/vnd.openxmlformats-officedocument.presentationml.template", "potx");
        mimeExportMap.put("application/vnd.ms-powerpoint.template.macroenabled.12", "potm");
        mimeExportMap.put("application/vnd.openxmlformats-officedocument.presentationml.slideshow", "ppsx");
        mimeExportMap.put("application/vnd.ms-powerpoint.slideshow.macroenabled.12", "ppsm");
    }

    /**
     * Set by ConnectCheckTask after a successful root listing, or by an account-picker result.
     * Because it is static, it reflects the last check for every instance.
     */
    private static boolean connected = false;
    /**
     * Captured by connect and Logout from BaseActivity. startConnect and the download's
     * getLocalPath call read it, so connect must run before either.
     */
    private static Activity activity;
    /**
     * Drive id of this entry. The value "root" selects the cloud icon in getFolderResourceId, and
     * child entries stay null until an upload assigns an id.
     */
    private String fileId;
    /**
     * Drive id of the containing folder; copyToRemote and exists look the name up in this folder.
     */
    private String parentId;
    /**
     * MIME type as reported by Drive; copyFromRemote checks it to choose between export and plain
     * download.
     */
    private String mimeType;
    /**
     * Extension added to the local file name, taken from mimeExportMap; null means the name is
     * used unchanged.
     */
    private String extension;
    /**
     * Rebuilt by each startConnect for the current account, and null until the first connect.
     * Every getDriveService caller therefore runs only after connect.
     */
    private static com.google.api.services.drive.Drive driveService;
    /**
     * Preferences handle, reloaded by startConnect and Logout before the account name is read or
     * written.
     */
    private static Object prefsObject = null;
    /**
     * Cached account name. While it is null, getAccountName reads it again from preferences.
     */
    private static String accountName = null;
    /**
     * The one pending connection callback. Each connectWithCallback replaces it, so only the
     * latest caller hears the result of a check.
     */
    private static DriveCallback callback = null;
    /**
     * Request codes that the result handler installed in connect sends on to onActivityResult.
     */
    private static final int REQUEST_ACCOUNT_PICKER = 1001;
    private static final int REQUEST_AUTHORIZATION = 1002;
    /**
     * The running operation's AsyncTask, kept so the progress dialog's cancel listener can stop
     * it. Each operation overwrites it.
     */
    private AsyncTask task;

    /**
     * Resets the base fields to an empty, non-directory entry and sets only the Drive id. The
     * parent, MIME type and extension are filled in by later callers.
     */
    private void init(String id) {
        // isSameAs compares this type code before it casts to AppFileGoogleDrive.
        type = 2;
        name = null;
        directory = false;
        localPath = null;
        displayPath = null;
        size = 0;
        lastModified = 0;

        fileId = id;
        parentId = null;
        mimeType = null;
        extension = null;

    }

    /**
     * Leaves fileId null. child and enumerateDir build entries with this constructor and then fill
     * in the fields themselves.
     */
    public AppFileGoogleDrive() {
        super();
        type = 2;
    }

    public AppFileGoogleDrive(String drvid, String drvname, boolean isDir, boolean hasSubDirs) {
        super();
        init(drvid);
        name = drvname;
        directory = isDir;
        this.hasSubDirs = hasSubDirs;
    }

    /**
     * Lists the non-trashed children of folder id, or returns null when the listing fails.
     */
    public static ArrayList<ContentValues> queryChildren(String id) {
        return queryFiles(id);
    }

    private static ArrayList<ContentValues> queryFiles(String id) {
        return fetchFileList(id, null);
    }

    /** The entries of the folder id (only those of that name when name is given), or null on an error. */
    private static ArrayList<ContentValues> fetchFileList(String id, String name) {
        ArrayList<ContentValues> out = new ArrayList<>();
        // Single quotes in the id are escaped with a backslash before it goes into the query. For
        // example, id a'b becomes the query 'a\'b' in parents and trashed = false.
        String q = "'" + id.replace("'", "\\'") + "' in parents and trashed = false";
        if (name != null)
            q += " and name = '" + name.replace("'", "\\'") + "'";
        try {
            for (com.google.api.services.drive.model.File f : getDriveService().files().list().setQ(q).execute().getFiles()) {
                // Each result becomes a ContentValues with the keys gdid, name, mime, prnt, size
                // and date. prnt is the queried id rather than a value read from the file.
                // enumerateDir treats a null size or date as 0.
                ContentValues values = new ContentValues();
                values.put("gdid", f.getId());
                values.put("name", f.getName());
                values.put("mime", f.getMimeType());
                values.put("prnt", id);
                values.put("size", f.getSize());
                values.put("date", f.getModifiedTime());
                out.add(values);
            }
        } catch (IOException e) {
            // Any IOException discards the entries gathered so far. Returning null lets callers
            // tell a failed listing apart from an empty folder.
            logException(e);
            return null;
        }
        return out;
    }

    public static ArrayList<ContentValues> listFiles(String id, String name) {
        return fetchFileList(id, name);
    }

    /**
     * Maps the three native Google document types to their Office Open XML types, ignoring case;
     * any other value is returned unchanged. m must be non-null. For example, a Drive document
     * exports as wordprocessingml.document and, through mimeExportMap, is saved with the docx
     * extension.
     */
    private String convertGoogleMime(String m) {
        String ret = m;

        if (m.equalsIgnoreCase("application/vnd.google-apps.document"))
            ret = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        else if (m.equalsIgnoreCase("application/vnd.google-apps.spreadsheet"))
            ret = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        else if (m.equalsIgnoreCase("application/vnd.google-apps.presentation"))
            ret = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
        return ret;
    }

    /**
     * Stores the callback before connecting, so that ConnectCheckTask's outcome reaches this
     * caller through onConnectSuccess.
     */
    private static void connectWithCallback(DriveCallback callback) {
        AppFileGoogleDrive.callback = callback;
        startConnect();
    }

    /**
     * Signs in when no account is stored (the sign-in answers at once), then checks the
     * connection; ConnectCheckTask reports back through the callback.
     */
    private static void startConnect() {
        // The preferences are loaded first because isAccountAvailable and storeAccount both use
        // prefsObject.
        Context context = activity.getApplicationContext();
        prefsObject = Utilities.getPreferencesObject(context, PreferenceManager.getDefaultSharedPreferencesName(context));
        if (!isAccountAvailable())
            storeAccount(com.google.api.services.drive.Drive.signIn(activity));
        // A fresh client is built on each connect, so a changed or newly signed-in account takes
        // effect straight away.
        driveService = new com.google.api.services.drive.Drive(context, getAccountName());
        // The connection check runs off the UI thread. Its onPostExecute later calls onConnected,
        // which invokes the stored callback.
        new ConnectCheckTask().execute();
    }

    private static boolean isAccountAvailable() {
        return getAccountName() != null;
    }

    /**
     * Reads the preference only while the cache is null; once a name is cached, later calls return
     * it without touching the preferences.
     */
    private static String getAccountName() {
        if (accountName == null) {
            accountName = Utilities.getStringPreference(prefsObject, OPT_GDRIVE_ACCOUNT_NAME, null);
        }
        return accountName;
    }

    /**
     * Updates the cache and writes the same value to preferences. Logout and a failed connection
     * check pass null here.
     */
    private static void storeAccount(String accountName) {
        AppFileGoogleDrive.accountName = accountName;
        Utilities.setStringPreference(prefsObject, OPT_GDRIVE_ACCOUNT_NAME, accountName);
    }

    /**
     * The callback must already be set by connectWithCallback, since it is called here without a
     * null check.
     */
    private static void onConnectSuccess() {
        log("CONNECTED TO: " + getAccountName());
        callback.onSuccess();
    }

    /**
     * Passes ex, which may be null, to the pending callback; the two branches differ only in the
     * log text.
     */
    private static void notifyFailure(Exception ex) {
        if (ex == null) {
            log("connFail - UNSPECD 1");
            callback.onFailure(ex);
        } else {
            log("connFail - UNSPECD 2");
            callback.onFailure(ex);
        }
    }

    /**
     * Outcome of one connection attempt, delivered to the static callback.
     */
    public interface DriveCallback {
        void onSuccess();

        void onFailure(Exception e);
    }

    /**
     * Installs a result handler for the sign-in request codes and then connects. The listener
     * receives 0 on success and 1 on failure, and every operation below checks for 0 before it
     * runs.
     */
    private void connect(final ConnectionListener listener) {
        // Must come first, because startConnect reads activity.
        activity = BaseActivity.getCurrentActivity();

        // set handler for our activity result
        BaseActivity.setResultHandler(new BaseActivity.ResultHandler() {
            @Override
            public boolean handle(int requestCode, int resultCode, Intent data) {
                // Returns true only for the two Drive request codes, so BaseActivity still handles
                // every other result itself.
                boolean ret = false;
                switch (requestCode) {
                    case REQUEST_ACCOUNT_PICKER:
                    case REQUEST_AUTHORIZATION:
                        AppFileGoogleDrive.onActivityResult(requestCode, resultCode, data);
                        ret = true;
                        break;
                }
                return ret;
            }
        });

        // connect
        connectWithCallback(new DriveCallback() {
            @Override
            public void onSuccess() {
                // The handler is removed before the listener is told, so each connect clears its
                // own handler on either outcome.
                BaseActivity.setResultHandler(null);
                listener.onConnect(0);
            }

            @Override
            public void onFailure(Exception e) {
                BaseActivity.setResultHandler(null);
                listener.onConnect(1);
            }
        });
    }

    public static void setAccount(String accountName) {
        storeAccount(accountName);
    }

    public static boolean setConnected(boolean b) {
        // Returns the value it assigned, so the result always equals b.
        return connected = b;
    }

    /**
     * For the account picker, the name from the standard authAccount extra is stored, and success
     * follows if any account is then available. This can be a previously stored account when the
     * extra is absent. A successful authorization reconnects with a callback that ignores both
     * outcomes, which replaces the pending callback. The exception passed to onFailure here is
     * always null.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Exception exception = null;
        switch (requestCode) {
            case REQUEST_ACCOUNT_PICKER:
                if (data != null) {
                    if(data.getStringExtra("authAccount") != null) {
                        storeAccount(data.getStringExtra("authAccount"));
                    }
                    if (isAccountAvailable()) {
                        // Marks the connection as made without running ConnectCheckTask.
                        connected = true;
                        callback.onSuccess();
                    } else {
                        log("act result - NO ACCOUNT");
                        callback.onFailure(exception);
                    }
                } else {
                    log("connFail - UNSPECD 1");
                    callback.onFailure(exception);
                }
                break;
            case REQUEST_AUTHORIZATION:
                if (resultCode == Activity.RESULT_OK) {
                    connectWithCallback(new DriveCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFailure(Exception e) {
                        }
                    });
                } else {
                    log("act result - NO AUTH");
                }
                break;
        }
    }

    /**
     * Returns true only for the Drive folder MIME type, ignoring case; a null or missing mime
     * returns false.
     */
    private static boolean checkFolderMime(ContentValues values) {
        String mime = values.getAsString("mime");
        if (mime != null) {
            if (mime.equalsIgnoreCase("application/vnd.google-apps.folder")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void Logout(LogoutListener l) {
        // we can get this without a connection
        activity = BaseActivity.getCurrentActivity();
        // prefsObject must be loaded before storeAccount writes the cleared name, even when no
        // connect has happened yet.
        Context context = activity.getApplicationContext();
        String name = PreferenceManager.getDefaultSharedPreferencesName(context);
        prefsObject = Utilities.getPreferencesObject(context, name);
        storeAccount(null);
        l.onLogout();
    }

    /**
     * Returns a raw Map, so enumerateDir casts the looked-up value to String.
     */
    public static Map getExportMap() {
        return mimeExportMap;
    }

    /**
     * Looks up the platform MIME type for the file's extension; an unknown extension gives null.
     * For example, report.docx gives the wordprocessingml.document type. copyToRemote uses the
     * result as the upload content type.
     */
    public static String getMimeType(String fileNameOrPath) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileNameOrPath);
        String mime;
        if (extension != null) {
            MimeTypeMap singleton = MimeTypeMap.getSingleton();
            mime = singleton.getMimeTypeFromExtension(extension);
        } else {
            // we got no extension
            mime = null;
        }
        return mime;
    }

    /**
     * Returns null until startConnect has run once.
     */
    public static com.google.api.services.drive.Drive getDriveService() {
        return driveService;
    }

    @Override
    public String getLocalPath(Context context, String id) {
        String path = AppFile.getLocalRoot(context);
        path += File.separator;
        path += "GoogleDrive-" + parentId + "-" + fileId + File.separator;
        path += id;
        if (extension != null)
            path += "." + extension;
        return path;
    }

    @Override
    public boolean isSupported(Context context) {
        boolean ret;

        String name = getName();
        String query = name;
        if (extension != null)
            query += "." + extension;

        ret = Utilities.isDocTypeSupported(context, query);
        return ret;
    }

    @Override
    public int getColor(Context context) {
        int color;

        if (extension == null)
            color = Utilities.colorForDocType(context, getName());
        else
            color = Utilities.colorForDocExt(context, extension);
        return color;
    }

    @Override
    public boolean isSameAs(AppFile file) {
        boolean ret = false;
        if (file == null)
            return false;
        if (getType() != file.getType())
            return false;
        AppFileGoogleDrive other = (AppFileGoogleDrive) file;
        ret = (fileId.compareTo(other.fileId) == 0);
        return ret;
    }

    @Override
    public int getIconResource() {
        int res;
        if (extension == null)
            res = Utilities.iconForDocType(getName());
        else
            res = Utilities.iconForDocExt(extension);
        return res;
    }

    @Override
    public int getFolderResourceId() {
        int res;
        if (fileId.equalsIgnoreCase("root"))
            res = ResourceLookup.getDrawableId("sodk_icon_cloud_googledrive");
        else
            res = ResourceLookup.getDrawableId("sodk_editor_icon_folder");
        return res;
    }

    /**
     * Returns the text before the first '|' of the serialize() form, e.g. "Google Drive/Report".
     * displayPath must be non-null.
     */
    @Override
    public String getDisplayPath() {
        String path = displayPath;
        String parts[] = path.split("\\|");
        if (parts.length >= 1) {
            path = parts[0];
        } else {
            path = name;
        }
        return path;
    }

    @Override
    public String toString() {
        String s;
        s = AppFile.header(this);
        s += encode(fileId);
        s += "|";
        s += encode(parentId);
        s += "|";
        s += encode(mimeType);
        s += "|";
        s += encode(extension);
        s += "|";
        return s;
    }

    @Override
    public AppFile fromString(String s) {
        AppFileGoogleDrive file = (AppFileGoogleDrive) AppFile.parse(s);

        String parts[] = s.split("\\|");
        file.fileId = AppFile.decode(parts[7]);
        file.parentId = AppFile.decode(parts[8]);
        file.mimeType = AppFile.decode(parts[9]);
        file.extension = AppFile.decode(parts[10]);

        return file;
    }

    @Override
    public String serialize() {

        String ret;
        ret = "Google Drive/" + name;
        if (fileId == null)
            ret += "|null";
        else
            ret += "|" + fileId;
        if (parentId == null)
            ret += "|null";
        else
            ret += "|" + parentId;
        if (name == null)
            ret += "|null";
        else
            ret += "|" + name;

        return ret;
    }

    @Override
    public AppFile duplicate() {
        AppFileGoogleDrive ret;

        ret = (AppFileGoogleDrive) AppFile.copyOf(this);
        ret.fileId = fileId;
        ret.parentId = parentId;
        ret.mimeType = mimeType;
        ret.extension = extension;
        return ret;
    }

    /**
     * The child has a null fileId until copyToRemote creates it remotely, so until then isSameAs
     * and localPath do not yet identify a remote file.
     */
    @Override
    public AppFile child(String path) {
        // Returns null for a non-directory. The child's parentId is this folder's id, which
        // copyToRemote later uses as the upload destination.
        if (!directory)
            return null;
        AppFileGoogleDrive ret = new AppFileGoogleDrive();
        ret.name = path;
        ret.parentId = fileId;
        ret.displayPath = ret.serialize();
        ret.localPath = null;
        return ret;
    }

    @Override
    public boolean isCloud() {
        return true;
    }

    @Override
    public boolean serviceAvailable() {
        return true;
    }

    @Override
    public void deleteFile(final Context context, final AppFileListener listener) {
        connect(new ConnectionListener() {
            @Override
            public void onConnect(int result) {
                if (result == 0) {
                    showProgress(context,
                            context.getString(ResourceLookup.getStringId("sodk_editor_deleting")),
                            new CancelListener() {
                                @Override
                                public void onCancel() {
                                    // The task field is read when the dialog is cancelled, so it
                                    // finds the task assigned just below.
                                    task.cancel(true);
                                }
                            });

                    task = new AsyncTask<Void, Integer, Void>() {
                        private boolean success = false;

                        @Override
                        protected Void doInBackground(Void... p) {
                            try {
                                // Any IOException leaves success false, so the listener is told
                                // Fail.
                                getDriveService().files().delete(getFileId(AppFileGoogleDrive.this)).execute();
                                success = true;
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
                        protected void onPostExecute(Void x) {
                            super.onPostExecute(x);
                            hideProgress();
                            listener.onResult(success ? OperationResult.Success : OperationResult.Fail);
                        }

                        @Override
                        protected void onCancelled() {
                            listener.onResult(OperationResult.Cancel);
                        }
                    };
                    task.execute(new Void[0]);

                } else {
                    log(String.format("AppFileGoogleDrive deleteFile connection failed %d", result));
                    listener.onResult(AppFile.OperationResult.Fail);
                }
            }
        });
    }

    @Override
    public void rename(String requestedName, final Context context, final AppFileListener listener) {
        String oldName = getName();
        String oldExt = FileNames.getExtension(oldName);

        String ext = FileNames.getExtension(requestedName);
        if (ext == null || ext.isEmpty()) {
            requestedName += "." + oldExt;
            ext = oldExt;
        }

        if (!ext.equalsIgnoreCase(oldExt)) {
            String msg = String.format(context.getString(ResourceLookup.getStringId("sodk_editor_cant_change_extension")), oldExt, ext);
            // context must be an Activity here, because the error message is shown on it.
            Utilities.showMessage((Activity) context, context.getString(ResourceLookup.getStringId("sodk_editor_error")), msg);
            // listener may be null only on this early exit; the connection path below calls it
            // without a check.
            if (listener != null)
                listener.onResult(OperationResult.Fail);
            return;
        }

        final String newName = requestedName;

        connect(new ConnectionListener() {
            @Override
            public void onConnect(int result) {
                if (result == 0) {
                    showProgress(context,
                            context.getString(ResourceLookup.getStringId("sodk_editor_renaming")),
                            new CancelListener() {
                                @Override
                                public void onCancel() {
                                    task.cancel(true);
                                }
                            });
                    task = new AsyncTask<Void, Integer, Void>() {
                        private boolean success = false;

                        @Override
                        protected Void doInBackground(Void... p) {
                            // The metadata carries only the new name, and the update has no
                            // content, so only the name changes on Drive.
                            com.google.api.services.drive.model.File file = new com.google.api.services.drive.model.File();
                            file.setName(newName);
                            try {
                                getDriveService().files().update(getFileId(AppFileGoogleDrive.this), file, null).execute();
                                success = true;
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
                        protected void onPostExecute(Void x) {
                            super.onPostExecute(x);
                            hideProgress();
                            listener.onResult(success ? OperationResult.Success : OperationResult.Fail);
                        }

                        @Override
                        protected void onCancelled() {
                            listener.onResult(OperationResult.Cancel);
                        }
                    };
                    task.execute(new Void[0]);
                } else {
                    AppFile.log(String.format("AppFileGoogleDrive rename connection failed %d", result));
                    listener.onResult(AppFile.OperationResult.Fail);
                }
            }
        });
    }

    public static AsyncTask setTask(AppFileGoogleDrive file, AsyncTask task) {
        return file.task = task;
    }

    /**
     * Static accessors such as this one let the anonymous tasks reach an instance's Drive fields.
     */
    public static String getFileId(AppFileGoogleDrive file) {
        return file.fileId;
    }

    public static AsyncTask getTask(AppFileGoogleDrive file) {
        return file.task;
    }

    @Override
    public void copyFromRemote(final Context context, final AppFileListener listener) {
        connect(new ConnectionListener() {
            @Override
            public void onConnect(int result) {
                if (result == 0) {
                    showProgress(context,
                            context.getString(ResourceLookup.getStringId("sodk_editor_downloading")),
                            new CancelListener() {
                                @Override
                                public void onCancel() {
                                    task.cancel(true);
                                }
                            },
                            1, true);

                    task = new AsyncTask<Void, Integer, Void>() {
                        private boolean success = false;

                        @Override
                        protected Void doInBackground(Void... p) {

                            try {
                                // Uses the activity captured by connect and the file's name, plus
                                // its export extension, to place the copy.
                                String localFile = getLocalPath(getActivity(), name);
                                File file = new File(localFile);
                                //noinspection ResultOfMethodCallIgnored
                                file.getParentFile().mkdirs();
                                OutputStream out = new FileOutputStream(file);
                                // Sends download progress to the dialog's maximum and current
                                // value, skipping the update while progressDialog is null.
                                DownloadRequest copier = new DownloadRequest(size, out, new TransferProgressListener() {
                                    @Override
                                    public void onProgress(long complete, long total) {
                                        if (progressDialog != null) {
                                            progressDialog.setMax((int) total);
                                            progressDialog.setProgress((int) complete);
                                        }
                                    }
                                });

                                // Native Google types, whose MIME contains vnd.google-apps, are
                                // exported as the converted Office type, and every other file is
                                // downloaded as stored. mimeType must be non-null.
                                if (getMime(AppFileGoogleDrive.this).contains("vnd.google-apps"))
                                    getDriveService().files().export(getFileId(AppFileGoogleDrive.this), convertMime(AppFileGoogleDrive.this, getMime(AppFileGoogleDrive.this))).executeMediaAndDownloadTo(copier);
                                else
                                    getDriveService().files().get(getFileId(AppFileGoogleDrive.this)).executeMediaAndDownloadTo(copier);
                                // localPath is updated only after the whole copy has been written
                                // and closed, so a failed download leaves the previous value.
                                copier.close();
                                localPath = localFile;
                                success = true;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onProgressUpdate(Integer... progress) {
                            super.onProgressUpdate(progress);
                        }

                        @Override
                        protected void onPostExecute(Void x) {
                            super.onPostExecute(x);
                            hideProgress();
                            listener.onResult(success ? OperationResult.Success : OperationResult.Fail);
                        }

                        @Override
                        protected void onCancelled() {
                            listener.onResult(OperationResult.Cancel);
                        }
                    };
                    task.execute(new Void[0]);
                } else {
                    AppFile.log(String.format("AppFileGoogleDrive copyFromRemote connection failed %d", result));
                    listener.onResult(AppFile.OperationResult.Fail);
                }
            }
        });
    }

    @Override
    public void copyToRemote(final Context context, final AppFileListener listener) {
        connect(new ConnectionListener() {
            @Override
            public void onConnect(int result) {
                if (result == 0) {
                    showProgress(context,
                            context.getString(ResourceLookup.getStringId("sodk_editor_uploading")),
                            new CancelListener() {
                                @Override
                                public void onCancel() {
                                    task.cancel(true);
                                }
                            },
                            1, false);

                    task = new AsyncTask<Void, Integer, Void>() {
                        private boolean success = false;

                        @Override
                        protected Void doInBackground(Void... p) {
                            try {
                                File file = new File(localPath);
                                if (!file.exists()) {
                                    // A missing local copy is turned into an IOException, so it
                                    // ends as Fail like any transfer error.
                                    throw new IOException();
                                }
                                // When several files in the folder share the name, the first one
                                // listed is the one updated.
                                ArrayList<ContentValues> dest = AppFileGoogleDrive.listFiles(getParentId(AppFileGoogleDrive.this), name);
                                String localMime = AppFileGoogleDrive.getMimeType(localPath);
                                String mime = localMime;
                                // An existing remote file's MIME type goes into the metadata,
                                // while the content is always typed with the local MIME type.
                                if (dest != null && dest.size() > 0) {
                                    mime = dest.get(0).getAsString("mime");
                                }

                                String id = getParentId(AppFileGoogleDrive.this);
                                com.google.api.services.drive.model.File f = new com.google.api.services.drive.model.File();
                                f.setName(name);
                                List<String> parents = Collections.singletonList(id);
                                f.setParents(parents);
                                f.setMimeType(mime);
                                com.google.api.client.http.FileContent content = new com.google.api.client.http.FileContent(localMime, file);
                                // The update passes no metadata, so the existing file's name and
                                // parents stay unchanged; f is used only when a file is created.
                                if (dest != null && dest.size() > 0)
                                    fileId = getDriveService().files().update(dest.get(0).getAsString("gdid"), null, content).execute().getId();
                                else
                                    fileId = getDriveService().files().create(f, content).execute().getId();
                                success = true;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onProgressUpdate(Integer... progress) {
                            super.onProgressUpdate(progress);
                        }

                        @Override
                        protected void onPostExecute(Void x) {
                            super.onPostExecute(x);
                            hideProgress();
                            listener.onResult(success ? OperationResult.Success : OperationResult.Fail);
                        }

                        @Override
                        protected void onCancelled() {
                            listener.onResult(OperationResult.Cancel);
                        }
                    };
                    task.execute(new Void[0]);

                } else {
                    AppFile.log(String.format("AppFileGoogleDrive copyToRemote connection failed %d", result));
                    listener.onResult(AppFile.OperationResult.Fail);
                }
            }
        });
    }

    @Override
    public AppFile enumerateDir(final EnumerateListener listener) {
        enumerateListener = listener;
        connect(new ConnectionListener() {
            @Override
            public void onConnect(int result) {
                if (result == 0) {

                    final ArrayList<AppFile> tmpFiles = new ArrayList<>();

                    new AsyncTask<Void, String, Void>() {
                        private boolean failed = false;

                        @Override
                        protected Void doInBackground(Void... p) {

                            // Lists the children of this folder's own Drive id, so this entry must
                            // be a folder with a non-null id.
                            ArrayList<ContentValues> files = queryChildren(getFileId(AppFileGoogleDrive.this));
                            // A failed listing is reported as null.
                            if (files == null) {
                                failed = true;
                                return null;
                            }
                            for (ContentValues values : files) {
                                String id = values.getAsString("gdid");
                                String name = values.getAsString("name");
                                String mime = values.getAsString("mime");
                                String parent = values.getAsString("prnt");
                                long size = 0;
                                if (values.getAsLong("size") != null)
                                    size = values.getAsLong("size");
                                boolean folder = checkFolderMime(values);

                                long date = 0;
                                if (values.getAsLong("date") != null)
                                    date = values.getAsLong("date");

                                AppFileGoogleDrive file = new AppFileGoogleDrive();
                                file.name = name;
                                file.directory = folder;
                                setFileId(file, id);
                                file.size = size;
                                file.lastModified = date;
                                AppFileGoogleDrive.setMimeType(file, mime);
                                setParentId(file, parent);
                                // Native Google documents receive their export extension here; all
                                // other types get null.
                                setExtension(file, (String) getExportMap().get(mime));
                                // Builds the display path from the fields set just above, so
                                // serialize must come after them.
                                file.displayPath = file.serialize();

                                tmpFiles.add(file);
                            }
                            return null;
                        }

                        @Override
                        protected void onProgressUpdate(String... progress) {
                            super.onProgressUpdate(progress);
                        }

                        @Override
                        protected void onPostExecute(Void x) {
                            super.onPostExecute(x);
                            // Reads the field when the task finishes, so a listener set by a later
                            // enumerateDir call receives this result.
                            if (enumerateListener != null)
                                enumerateListener.onEnumerated(failed ? null : tmpFiles);
                        }
                    }.execute();

                } else {
                    AppFile.log(String.format("AppFileGoogleDrive enumerateDir connection failed %d", result));
                    if (enumerateListener != null)
                        enumerateListener.onEnumerated(null);
                }
            }
        });
        return this;
    }

    @Override
    public void exists(final ExistsListener listener) {
        connect(new ConnectionListener() {
            @Override
            public void onConnect(int result) {
                if (result == 0) {
                    new AsyncTask<Void, String, Void>() {
                        private boolean success = false;

                        @Override
                        protected Void doInBackground(Void... p) {
                            ArrayList<ContentValues> files = AppFileGoogleDrive.listFiles(getParentId(AppFileGoogleDrive.this), name);
                            if (files != null && files.size() > 0) {
                                success = true;
                            }
                            return null;
                        }

                        @Override
                        protected void onProgressUpdate(String... progress) {
                            super.onProgressUpdate(progress);
                        }

                        @Override
                        protected void onPostExecute(Void x) {
                            super.onPostExecute(x);
                            listener.onResult(success);
                        }
                    }.execute();

                } else {
                    AppFile.log(String.format("AppFileGoogleDrive exists connection failed %d", result));
                    listener.onResult(false);
                }
            }
        });
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void onConnected() {
        // Called by ConnectCheckTask once the root listing succeeds, and passes the success on to
        // the pending callback.
        onConnectSuccess();
    }

    public static boolean checkSignedIn() {
        // True when an account name is cached or stored in preferences.
        return isAccountAvailable();
    }

    public static void reportError(Exception e) {
        notifyFailure(e);
    }

    public static String setMimeType(AppFileGoogleDrive file, String mime) {
        return file.mimeType = mime;
    }

    public static String setParentId(AppFileGoogleDrive file, String id) {
        return file.parentId = id;
    }

    public static String getParentId(AppFileGoogleDrive file) {
        return file.parentId;
    }

    public static String setFileId(AppFileGoogleDrive file, String id) {
        return file.fileId = id;
    }

    public static String setExtension(AppFileGoogleDrive file, String ext) {
        return file.extension = ext;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static String getMime(AppFileGoogleDrive file) {
        return file.mimeType;
    }

    public static String convertMime(AppFileGoogleDrive file, String mime) {
        // Lets the download task call the instance method that converts native Google types.
        return file.convertGoogleMime(mime);
    }

}

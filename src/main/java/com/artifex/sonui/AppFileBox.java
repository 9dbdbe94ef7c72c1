/*
 * Represents one Box cloud item, file or folder, and carries out the explorer's remote operations
 * on it through the Box Android SDK. Each operation first calls authenticate, which builds a new
 * session. Once auth is created or refreshed, it rebuilds the file, folder and user APIs and
 * reports code 0 to the operation's listener. Copy, delete and rename then run one AsyncTask,
 * stored in task so the progress dialog's cancel can reach it, and report Success, Fail or Cancel
 * on the UI thread. Lookups by name go through queryItems, which lists a folder and builds entries
 * from it, and serialize, toString and fromString carry the Box ids so a location can be rebuilt
 * from text.
 */
package com.artifex.sonui;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.app.resources.ResourceLookup;
import com.artifex.solib.FileUtils;
import com.artifex.sonui.editor.BaseActivity;
import com.artifex.sonui.editor.Utilities;
import com.box.androidsdk.content.BoxApiFile;
import com.box.androidsdk.content.BoxApiFolder;
import com.box.androidsdk.content.BoxApiUser;
import com.box.androidsdk.content.BoxConfig;
import com.box.androidsdk.content.BoxException;
import com.box.androidsdk.content.auth.BoxAuthentication;
import com.box.androidsdk.content.listeners.ProgressListener;
import com.box.androidsdk.content.models.BoxFile;
import com.box.androidsdk.content.models.BoxItem;
import com.box.androidsdk.content.models.BoxIteratorItems;
import com.box.androidsdk.content.models.BoxSession;
import com.box.androidsdk.content.requests.GetFolderItems;
import com.box.androidsdk.content.requests.UploadFile;
import com.box.androidsdk.content.requests.UploadNewVersion;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

class AppFileBox extends AppFile
{
    /**
     * Id of the folder that contains this item; copyToRemote and exists search that folder by
     * name, and getLocalPath puts it in the cache directory name.
     */
    private String               parentId;
    /**
     * Only carried along by duplicate, toString and fromString; nothing else here reads it.
     */
    private String               extraId;
    /**
     * Box id of this item, null for a child not yet uploaded; enumerateDir lists the folder with
     * this id, and the id "0" gets the cloud icon.
     */
    private String               boxId;
    /**
     * Most recent copy, delete or rename task, which the progress dialog's cancel callback
     * cancels; enumerateDir and exists do not store theirs.
     */
    private AsyncTask            task;
    /**
     * Replaced by every authenticate call, and the APIs built in its auth callbacks are bound to
     * the session current at that time.
     */
    private BoxSession            authSession = null;
    /**
     * Static, so shared by every instance: authenticate sets it to the current activity, and
     * copyFromRemote's task uses it to resolve the local cache path.
     */
    private static Activity      activity;
    /**
     * Set only in the auth callbacks, so the three APIs are usable only after authenticate has
     * reported 0.
     */
    private BoxApiFile        filesApi;
    private BoxApiFolder      foldersApi;
    private BoxApiUser        usersApi;

    /**
     * Used by child for an item that does not exist remotely yet, so all ids stay null.
     */
    public AppFileBox()
    {
        type = 3;
    }

    /**
     * Builds a listed entry; queryItems fills in modified time, size, parent and display path
     * afterwards.
     */
    public AppFileBox(String bId, String fname, boolean dir, boolean hasSubDirs)
    {
        type = 3;
        initialize(bId);
        name = fname;
        directory = dir;
        this.hasSubDirs = hasSubDirs;
    }

    /**
     * Resets every field, so the constructor must set name, directory and hasSubDirs after calling
     * this.
     */
    private void initialize(String bId)
    {
        name = null;
        directory = false;
        localPath = null;
        displayPath = null;
        lastModified = 0;
        size = 0;
        boxId = bId;
        parentId = null;
        extraId = null;
    }

    @Override public void Logout(LogoutListener listener)
    {
        // A location that has not signed in itself (the explorer remakes its locations) logs out
        // through a session of its own.
        if (this.authSession == null)
            this.authSession = new BoxSession(BaseActivity.getCurrentActivity());
        // The listener is called as soon as logout returns, with no failure path.
        this.authSession.logout();
        listener.onLogout();
    }

    /**
     * Gives each remote item its own cache directory keyed by both ids, so same-named files from
     * different folders do not overwrite each other. For example parentId "0", boxId "123" and
     * filename "a.docx" give <root>/Box-0-123/a.docx.
     */
    @Override public String getLocalPath(Context context, String filename)
    {
        return getLocalRoot(context) + File.separator + "Box-" + parentId + "-" + boxId + File.separator + filename; //-$NON-NLS-$
    }

    /**
     * Returns null for a plain file. The child has no boxId yet, only its name and parent, so
     * getBoxId on it is null until copyToRemote creates the item remotely.
     */
    @Override public AppFile child(String fname)
    {
        if (!directory)
            return null;

        AppFileBox file = new AppFileBox();
        file.name = fname;
        // The child lives in this folder, so this folder's id becomes its parent, which
        // copyToRemote uploads into and exists searches.
        file.parentId = boxId;
        // With boxId still null this yields, for a parent "42" and name "new.docx", the text
        // "Box/new.docx|null|42|new.docx".
        file.displayPath = file.serialize();
        file.localPath = null;

        return file;
    }

    /**
     * Downloads this item into the local cache and sets localPath on success; nothing is
     * downloaded unless authenticate reports 0.
     */
    @Override public void copyFromRemote(Context ctx, AppFileListener listener)
    {
        final AppFileBox appFile = this;

        // get the auth token
        authenticate(new ConnectionListener() {
                public void onConnect(int err)
                {
                    if (err == 0)
                    {
                        // UI setup
                        showProgress(ctx, ctx.getString(ResourceLookup.getStringId("sodk_editor_downloading")), new CancelListener() { //-$NON-NLS-$
                            // Cancelling makes the AsyncTask call onCancelled instead of
                            // onPostExecute, so the listener gets Cancel rather than Success or
                            // Fail.
                            public void onCancel()
                            {
                                getTask(appFile).cancel(true);
                            }
                        },1,true);

                        // go
                        task = new AsyncTask<Void, String, Void>() {
                                boolean success = false;

                                @Override protected Void doInBackground(Void... params) {
                                    try
                                    {
                                        // Uses this item's own name, so the cache file is
                                        // <root>/Box-parentId-boxId/name.
                                        String fp = getLocalPath(getActivity(), name);
                                        File file = new File(fp);
                                        File dir = file.getParentFile();
                                        // The per-item directory may not exist yet; a file already
                                        // at that path is reused as the download target.
                                        dir.mkdirs();
                                        if (!file.exists() && !file.createNewFile())
                                            throw new IOException("copyFromRemote: can't create file");

                                        // The download blocks this background thread; the progress
                                        // listener sizes the dialog to the total bytes and moves
                                        // it as bytes arrive.
                                        getFilesApi(appFile).getDownloadRequest(file,getBoxId(appFile)).setProgressListener(new ProgressListener() {
                                            @Override
                                            public void onProgressChanged(long numBytes, long totalBytes) {
                                                if (progressDialog != null) {
                                                    progressDialog.setMax((int) totalBytes);
                                                    progressDialog.setProgress((int) numBytes);
                                                }
                                            }
                                        }).send();
                                        // Set only after send returns, so a failed download leaves
                                        // localPath as it was.
                                        appFile.localPath = fp;
                                        success = true;
                                    }
                                    catch (IOException ex)
                                    {
                                        ex.printStackTrace();
                                    }
                                    catch (BoxException downloadError)
                                    {
                                        downloadError.printStackTrace();
                                    }
                                    return null;
                                }

                                protected void onProgressUpdate(String... progress) {
                                    super.onProgressUpdate(progress);
                                }

                                // Runs instead of onPostExecute after a cancel, so the listener
                                // receives one result either way.
                                @Override protected void onCancelled()
                                {
                                    listener.onResult(OperationResult.Cancel);
                                }

                                @Override protected void onPostExecute(Void result) {
                                    super.onPostExecute(result);
                                    hideProgress();
                                    if (success)
                                        listener.onResult(OperationResult.Success);
                                    else
                                        listener.onResult(OperationResult.Fail);
                                }
                        };
                        task.execute(new Void[0]);
                    }
                    else
                    {
                        // An auth failure reports Fail without starting any task.
                        log("copyFromRemote error, code = " + err); //-$NON-NLS-$
                        hideProgress();
                        listener.onResult(OperationResult.Fail);
                    }
                }
            });
    }

    /**
     * Uploads the file at localPath into parentId under this item's name, as a new version when an
     * item of that name is already there, and updates boxId to the remote id.
     */
    @Override public void copyToRemote(Context ctx, AppFileListener listener)
    {
        final AppFileBox appFile = this;

        authenticate(new ConnectionListener() {
            public void onConnect(int err)
            {
                if (err == 0)
                {
                    showProgress(ctx, ctx.getString(ResourceLookup.getStringId("sodk_editor_uploading")), new CancelListener() { //-$NON-NLS-$
                        public void onCancel()
                        {
                            getTask(appFile).cancel(true);
                        }
                    },1,false);

                    // do the upload
                    task = new AsyncTask<Void,Integer,Void>() {
                        boolean success = false;

                        @Override protected Void doInBackground(Void... params)
                        {
                            try
                            {
                                // A missing local file raises IOException and so reports Fail
                                // without any upload.
                                File file = new File(localPath);
                                if (!file.exists())
                                    throw new IOException();

                                // Only the first entry whose name matches is used as the item to
                                // version.
                                ArrayList<AppFile> existing = new ArrayList<>();
                                fetchItems(appFile, parentId, appFile.name,existing);

                                if(existing.size()>0){
                                    AppFileBox box_file = (AppFileBox) existing.get(0);
                                    // The version goes to the matched item's id, not this object's
                                    // boxId, which is still null for an entry made by child.
                                    UploadNewVersion upload = getFilesApi(appFile).getUploadNewVersionRequest(file,getBoxId(box_file)).setProgressListener(new ProgressListener() {
                                        @Override
                                        public void onProgressChanged(long numBytes, long totalBytes) {
                                            if (progressDialog != null) {
                                                progressDialog.setMax((int) totalBytes);
                                                progressDialog.setProgress((int) numBytes);
                                            }
                                        }
                                    });
                                    upload.send();
                                    // Adopting the matched id lets a child entry later download,
                                    // delete or rename the same remote item.
                                    boxId = getBoxId(box_file);
                                }
                                else{
                                    // Creates the file under parentId with this name, then looks
                                    // it up there for the new id.
                                    UploadFile upload = getFilesApi(appFile).getUploadRequest(file,getParentId(appFile)).setFileName(name).setProgressListener(new ProgressListener() {
                                        @Override
                                        public void onProgressChanged(long numBytes, long totalBytes) {
                                            if (progressDialog != null) {
                                                progressDialog.setMax((int) totalBytes);
                                                progressDialog.setProgress((int) numBytes);
                                            }
                                        }
                                    });
                                    upload.send();
                                    // Re-lists the parent to learn the new item's id; existing is
                                    // still empty because the first lookup found no match. If this
                                    // listing finds nothing, boxId keeps its old value but the
                                    // upload still reports Success.
                                    fetchItems(appFile, parentId, appFile.name, existing);
                                    if (existing.size() > 0)
                                        boxId = getBoxId((AppFileBox) existing.get(0));
                                }
                                success = true;
                            }
                            catch (IOException ex)
                            {
                                ex.printStackTrace();
                            }catch (BoxException ex){
                                ex.printStackTrace();
                            }

                            return null;
                        }

                        protected void onProgressUpdate(Integer... progress) {
                            progressDialog.setProgress(progress[0]);
                            super.onProgressUpdate(progress);
                        }

                        @Override protected void onPostExecute(Void result)
                        {
                            super.onPostExecute(result);
                            hideProgress();
                            if (success)
                                listener.onResult(OperationResult.Success);
                            else
                                listener.onResult(OperationResult.Fail);
                        }

                        // Reached instead of onPostExecute when the dialog's cancel stops this
                        // task.
                        @Override protected void onCancelled()
                        {
                            listener.onResult(OperationResult.Cancel);
                        }
                    };

                    task.execute(new Void[0]);
                }
                else
                {
                    log(String.format("AppFileBox copyToRemote connection failed %d", err)); //-$NON-NLS-$
                    listener.onResult(OperationResult.Fail);
                }
            }
        });
    }

    /**
     * Deletes the remote item with this object's boxId; the local cache copy is not touched here.
     */
    @Override public void deleteFile(Context ctx, AppFileListener listener)
    {
        final AppFileBox appFile = this;

        authenticate(new ConnectionListener() {
            public void onConnect(int err)
            {
                if (err == 0)
                {
                    showProgress(ctx, ctx.getString(ResourceLookup.getStringId("sodk_editor_deleting")), new CancelListener() { //-$NON-NLS-$
                        public void onCancel()
                        {
                            getTask(appFile).cancel(true);
                        }
                    });

                    task = new AsyncTask<Void, String, Void>() {
                        boolean success = false;

                        @Override protected Void doInBackground(Void... params) {
                            try
                            {
                                getFilesApi(appFile).getDeleteRequest(getBoxId(appFile)).send();
                                success = true;
                            }
                            catch(BoxException deleteError){
                                deleteError.printStackTrace();
                            }
                            return null;
                        }

                        protected void onProgressUpdate(String... progress) {
                            super.onProgressUpdate(progress);
                        }

                        @Override protected void onCancelled()
                        {
                            listener.onResult(OperationResult.Cancel);
                        }

                        @Override protected void onPostExecute(Void result) {
                            super.onPostExecute(result);
                            hideProgress();
                            if (success)
                                listener.onResult(OperationResult.Success);
                            else
                                listener.onResult(OperationResult.Fail);
                        }
                    };
                    task.execute(new Void[0]);
                }
                else
                {
                    log("deleteFile error, code = " + err); //-$NON-NLS-$
                    hideProgress();
                    listener.onResult(OperationResult.Fail);
                }
            }
        });
    }

    /**
     * copyOf builds the base copy and the three Box ids are set on it here, so the copy addresses
     * the same remote item.
     */
    @Override public AppFile duplicate()
    {
        AppFileBox ret = (AppFileBox) AppFile.copyOf(this);
        ret.boxId = this.boxId;
        ret.parentId = this.parentId;
        ret.extraId = this.extraId;
        return ret;
    }

    /**
     * Returns at once and delivers results through the listener. A null list means auth or the
     * listing failed, and an empty list means an empty folder.
     */
    @Override public AppFile enumerateDir(EnumerateListener listener)
    {
        final AppFileBox appFile = this;

        // Kept in a field, so the result goes to whichever listener is stored when the listing
        // finishes.
        enumerateListener = listener;

        authenticate(new ConnectionListener() {
            public void onConnect(int err)
            {
                // Fresh for each auth callback; it reaches the listener only when the whole
                // listing succeeded.
                final ArrayList<AppFile> items = new ArrayList<>();
                if (err == 0)
                {

                    // list the folder's items
                    new AsyncTask<Void, String, Void>()
                    {
                        boolean success = false;

                        @Override protected Void doInBackground(Void... params)
                        {
                            // A Box error fails the listing, which then arrives as null.
                            success = fetchItems(appFile, boxId,null,items);
                            return null;
                        }

                        protected void onProgressUpdate(String... progress)
                        {
                            super.onProgressUpdate(progress);
                        }

                        @Override protected void onPostExecute(Void result)
                        {
                            super.onPostExecute(result);

                            if (!success)
                            {
                                if (enumerateListener != null)
                                    enumerateListener.onEnumerated(null);

                                return;
                            }

                            if (enumerateListener != null)
                                enumerateListener.onEnumerated(items);
                        }
                    }.execute();
                }
                else
                {
                    log("enumerateDir error, code = " + err); //-$NON-NLS-$
                    if (enumerateListener != null)
                        enumerateListener.onEnumerated(null);
                }
            }
        });

        return this;
    }

    /**
     * Checks for an item with this name in the parent folder, matching by name and not by boxId;
     * auth failures and Box errors both report false.
     */
    @Override public void exists(ExistsListener listener)
    {
        authenticate(new ConnectionListener() {
            public void onConnect(int err)
            {
                if (err == 0)
                {
                    new AsyncTask<Void, String, Void>() {
                        boolean found = false;

                        @Override protected Void doInBackground(Void... params) {
                            ArrayList<AppFile> existing = new ArrayList<>();
                            // The result of fetchItems is ignored, so a listing error leaves
                            // existing empty and counts as not found.
                            fetchItems(AppFileBox.this, parentId, name,existing);

                            if(existing.size()>0){
                                found = true;
                            }

                            return null;
                        }

                        protected void onProgressUpdate(String... progress) {
                            super.onProgressUpdate(progress);
                        }

                        @Override protected void onPostExecute(Void result) {
                            super.onPostExecute(result);
                            if (found) {
                                listener.onResult(true);
                            }else{
                                listener.onResult(false);
                            }
                        }
                    }.execute();
                }
                else
                {
                    log("exists error, code = " + err); //-$NON-NLS-$
                    listener.onResult(false);
                }
            }
        });
    }

    /**
     * toString writes boxId, parentId and extraId after its header and this reads them at indices
     * 7, 8 and 9, so the header must occupy the first seven fields for the round trip to hold.
     */
    @Override public AppFile fromString(String serialized)
    {
        AppFileBox ret = (AppFileBox) AppFile.parse(serialized);
        String[] tokens = serialized.split("\\|");
        ret.boxId = AppFile.decode(tokens[7]);
        ret.parentId = AppFile.decode(tokens[8]);
        ret.extraId = AppFile.decode(tokens[9]);
        return ret;
    }

    /**
     * Builds "Box/<name>|<boxId>|<parentId>|<name>" with null ids written as the text null; for
     * example name "a.docx", boxId "123" and parentId "0" give "Box/a.docx|123|0|a.docx", the
     * displayPath form that getDisplayPath cuts at the first bar.
     */
    @Override public String serialize()
    {
        String ret = new StringBuilder().append("Box").append("/").append(name).toString(); //-$NON-NLS-$
        ret += "|"; //-$NON-NLS-$
        if (boxId == null)
            ret += "null"; //-$NON-NLS-$
        else
            ret += boxId;
        ret += "|"; //-$NON-NLS-$
        if (parentId == null)
            ret += "null"; //-$NON-NLS-$
        else
            ret += parentId;
        ret += "|"; //-$NON-NLS-$
        if (name == null)
            ret += "null"; //-$NON-NLS-$
        else
            ret += name;
        return ret;
    }

    /**
     * A null displayPath throws here. The name fallback is never reached, because split always
     * returns at least one token.
     */
    @Override public String getDisplayPath()
    {
        // For "Box/a.docx|123|0|a.docx" this returns "Box/a.docx".
        String[] tokens = displayPath.split("\\|");
        if (tokens.length >= 1)
            return tokens[0];
        return name;
    }

    @Override public int getFolderResourceId()
    {
        // Box uses folder id "0" for the root, so the root shows the cloud icon and every other
        // folder the plain folder icon.
        return boxId.equalsIgnoreCase("0") ? ResourceLookup.getDrawableId("sodk_icon_cloud_box") : ResourceLookup.getDrawableId("sodk_editor_icon_folder");
    }

    @Override public boolean isCloud()
    {
        return true;
    }

    /**
     * Two entries match when their types are equal and their boxIds compare equal; names and
     * parents are not compared.
     */
    @Override public boolean isSameAs(AppFile otherFile)
    {
        if (otherFile == null)
            return false;
        if (getType() != otherFile.getType())
            return false;
        AppFileBox bf = (AppFileBox) otherFile;
        if (boxId.compareTo(bf.boxId) == 0)
             return true;
        return false;
    }

    /**
     * Renames the remote item but keeps its extension: with an old name "report.docx", "summary"
     * becomes "summary.docx", "summary.DOCX" passes because the check ignores case, and
     * "summary.pdf" shows an error and reports Fail without connecting.
     */
    @Override public void rename(String newName, Context ctx, AppFileListener listener)
    {
        final AppFileBox appFile = this;

        String oldExt = FileUtils.getExtension(getName());
        String newExt = FileUtils.getExtension(newName);

        if ((newExt==null) || newExt.isEmpty() == true)
        {
            newExt = oldExt;
            newName = newName + "." + newExt; //-$NON-NLS-$
        }
        if (newExt.equalsIgnoreCase(oldExt) == false)
        {
            String fmt = ctx.getString(ResourceLookup.getStringId("sodk_editor_cant_change_extension"));
            String msg = String.format(fmt, oldExt, newExt);
            Utilities.showMessage((Activity)ctx, ctx.getString(ResourceLookup.getStringId("sodk_editor_error")), msg);
            if (listener != null)
                listener.onResult(OperationResult.Fail);
            return;
        }

        // Copied into a final local so the background task uses the name with its extension added.
        final String name = newName;

        authenticate(new ConnectionListener() {
            public void onConnect(int err)
            {
                if (err == 0)
                {
                    showProgress(ctx, ctx.getString(ResourceLookup.getStringId("sodk_editor_renaming")), new CancelListener() { //-$NON-NLS-$
                        public void onCancel()
                        {
                            getTask(appFile).cancel(true);
                        }
                    });

                    task = new AsyncTask<Void,String,Void>() {
                        boolean success = false;

                        @Override protected Void doInBackground(Void... params)
                        {
                            try
                            {
                                // Only the remote name changes; name on this object keeps the
                                // old value.
                                getFilesApi(AppFileBox.this).getRenameRequest(getBoxId(AppFileBox.this),name).send();
                                success = true;
                            }
                            catch(BoxException renameError){
                                renameError.printStackTrace();
                            }
                            return null;
                        }

                        protected void onProgressUpdate(String... progress) {
                            super.onProgressUpdate(progress);
                        }

                        @Override protected void onCancelled()
                        {
                            listener.onResult(OperationResult.Cancel);
                        }

                        @Override protected void onPostExecute(Void result) {
                            super.onPostExecute(result);
                            hideProgress();
                            if (success)
                                listener.onResult(OperationResult.Success);
                            else
                                listener.onResult(OperationResult.Fail);
                        }
                    };
                    task.execute(new Void[0]);
                }
                else
                {
                    log("rename error, code = " + err); //-$NON-NLS-$
                    hideProgress();
                    listener.onResult(OperationResult.Fail);
                }
            }
        });
    }

    @Override public boolean serviceAvailable()
    {
        return true;
    }

    /**
     * Unlike serialize, appends the three encoded ids after the shared header, each followed by a
     * bar; fromString reads this form back.
     */
    @Override public String toString()
    {
        String ret = header(this);
        ret += encode(boxId) + "|"; //-$NON-NLS-$
        ret += encode(parentId) + "|"; //-$NON-NLS-$
        ret += encode(extraId) + "|"; //-$NON-NLS-$
        return ret;
    }

    /**
     * Every call builds a fresh session and a new callback. The APIs are rebuilt on the created
     * and refreshed callbacks, and the codes sent are 0 created or refreshed, 2 failure, 3 logged
     * out.
     */
    private void authenticate(final ConnectionListener listener)
    {

        // Client credentials are set on the global BoxConfig before each session is made, so every
        // session in the process uses these values.
        BoxConfig.CLIENT_ID = "YOUR_BOX_CLIENT_ID";
        BoxConfig.CLIENT_SECRET = "YOUR_BOX_CLIENT_SECRET";
        // The session and the static activity follow whatever activity is current when this runs.
        activity = BaseActivity.getCurrentActivity();
        authSession = new BoxSession(activity);
        authSession.setSessionAuthListener(new BoxAuthentication.AuthListener() {
            @Override
            public void onAuthFailure(BoxAuthentication.BoxAuthenticationInfo mBoxAuthenticationInfo, Exception ex) {
                log("auth listener: onAuthFailure");
                reportConnection(activity, listener, 2);
            }

            @Override
            public void onAuthCreated(BoxAuthentication.BoxAuthenticationInfo info) {
                log("auth listener: onAuthCreated");
                // Rebuilt on each successful auth so the APIs use the session this call made.
                filesApi = new BoxApiFile(getAuthSession(AppFileBox.this));
                foldersApi = new BoxApiFolder(getAuthSession(AppFileBox.this));
                usersApi = new BoxApiUser(getAuthSession(AppFileBox.this));
                reportConnection(activity, listener, 0);
            }

            @Override
            public void onLoggedOut(BoxAuthentication.BoxAuthenticationInfo mBoxAuthenticationInfo, Exception ex) {
                log("auth listener: onLoggedOut");
                reportConnection(activity, listener, 3);
            }

            @Override
            public void onRefreshed(BoxAuthentication.BoxAuthenticationInfo mBoxAuthenticationInfo) {
                log("auth listener: onRefreshed");
                // A refresh takes the same path as a new login, so the listener also gets 0 here.
                onAuthCreated(mBoxAuthenticationInfo);
            }
        });
        // Results arrive later through the auth listener above, not from this call.
        authSession.authenticate(activity);
    }

    /**
     * These static setters and getters give direct access to one instance's fields; each setter
     * returns the value it stored.
     */
    public static BoxApiFile setFilesApi(AppFileBox fileBox,BoxApiFile filesApi1) {
        return fileBox.filesApi = filesApi1;
    }

    public static BoxApiUser setUsersApi(AppFileBox fileBox,BoxApiUser usersApi1) {
        return fileBox.usersApi = usersApi1;
    }

    public static BoxApiFile getFilesApi(AppFileBox fileBox) {
        return fileBox.filesApi;
    }

    public static BoxApiFolder setFoldersApi(AppFileBox fileBox,BoxApiFolder foldersApi1) {
        return fileBox.foldersApi = foldersApi1;
    }

    /**
     * Returns the activity saved by the most recent authenticate on any instance, or null before
     * the first.
     */
    public static Activity getActivity() { return activity;}

    public static BoxSession getAuthSession(AppFileBox fileBox){return fileBox.authSession;}

    public static String getBoxId(AppFileBox fileBox){
       return fileBox.boxId;
    }

    public static String getParentId(AppFileBox fileBox){return fileBox.parentId;}
    /**
     * Runs the listing on the calling thread, so the callers here invoke it inside doInBackground.
     */
    public static boolean fetchItems(AppFileBox fileBox,String fileId,String searchName, ArrayList<AppFile> listOfItems){
        return fileBox.queryItems(fileId, searchName, listOfItems);
    }

    /**
     * Lists the folder fileId with only name, modified time, id, size and parent requested. Other
     * fields are unset on the returned entries. Box errors are printed and return false, leaving
     * listOfItems with whatever was added before the failure.
     */
    private boolean queryItems(String fileId,String searchName, ArrayList<AppFile> listOfItems){
        try
        {
            // Needs foldersApi from a finished authenticate, and the request blocks until Box
            // answers.
            GetFolderItems queryNormal = foldersApi.getItemsRequest(fileId);
            // The entries built below read only these fields, so any field used there must also be
            // requested here.
            queryNormal.setFields("name", "modified_at","id","size","parent");
            BoxIteratorItems<BoxItem> items = queryNormal.send();

            for (BoxItem entry : items) {
                // with a search name, only the entry of that name is collected
                if (searchName != null && !searchName.equals(entry.getName()))
                    continue;

                // Files keep their size and parent id; any other item is made a directory with
                // size 0 and parentId left null.
                if(entry instanceof BoxFile){
                    BoxFile item = (BoxFile)entry;
                    AppFileBox af = new AppFileBox(item.getId(), item.getName(), false, false);
                    af.lastModified = item.getModifiedAt().getTime();
                    af.size = item.getSize().intValue();
                    af.parentId = item.getParent().getId();
                    // Set after parentId so the serialized display path includes it.
                    af.displayPath = af.serialize();
                    listOfItems.add(af);
                } else{
                    AppFileBox af = new AppFileBox(entry.getId(), entry.getName(), true, false);
                    af.lastModified = entry.getModifiedAt().getTime();
                    af.size = 0;
                    af.displayPath = af.serialize();
                    listOfItems.add(af);
                }
            }
        }catch(BoxException err){
            err.printStackTrace();
            return false;
        }
        return true;
    }
    /**
     * Returns the task to cancel for this instance, null before any copy, delete or rename has
     * started.
     */
    public static AsyncTask getTask(AppFileBox fileBox){
        return fileBox.task;
    }
    public static AsyncTask setTask(AppFileBox fileBox,AsyncTask task){
        return fileBox.task = task;
    }

}

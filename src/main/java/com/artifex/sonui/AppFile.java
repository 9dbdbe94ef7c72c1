package com.artifex.sonui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.app.resources.ResourceLookup;
import com.artifex.solib.FileUtils;
import com.artifex.sonui.editor.Utilities;

import java.io.File;
import java.util.ArrayList;

/**
 * A file or folder the explorer shows. This base is a file of this device (type 1); the cloud
 * services extend it (2 Google Drive, 3 Box, 4 Dropbox) and keep their local copies under
 * getLocalRoot. A local file's path is its folder and its name, so it follows a new name; its
 * localPath is where a copy to it (copyToRemote) comes from.
 */
public class AppFile
{
	public enum OperationResult
	{
		Success, Fail, Cancel
	}

	public interface AppFileListener
	{
		void onResult(OperationResult result);
	}

	public interface EnumerateListener
	{
		/** The folder's entries, or null when it could not be listed. */
		void onEnumerated(ArrayList<AppFile> contents);
	}

	public interface ExistsListener
	{
		void onResult(boolean exists);
	}

	public interface LogoutListener
	{
		void onLogout();
	}

	public interface CloudPermissionChecked
	{
		void onChecked(boolean granted);
	}

	/** 0 connected, other codes a failure of the service. */
	public interface ConnectionListener
	{
		void onConnect(int result);
	}

	public interface CancelListener
	{
		void onCancel();
	}

	public interface TransferProgressListener
	{
		void onProgress(long done, long total);
	}

	/**
	 * Indexed by type: 0 and 1 have no class, and 2 to 4 are loaded by name. A missing class makes
	 * create throw and createLocation give null.
	 */
	private static final String[] CLOUD_CLASSES = {null, null, "com.artifex.sonui.AppFileGoogleDrive",
			"com.artifex.sonui.AppFileBox", "com.artifex.sonui.AppFileDropbox"};

	/** The folder shown last; null at the list of locations. */
	public static AppFile currentFolder;

	/**
	 * At most one dialog at a time: openProgress closes the one before.
	 */
	protected static ProgressDialog progressDialog;

	/**
	 * Set by setActivity; while null, the network check uses the app's context.
	 */
	private static Activity activity;

	/**
	 * 1 is a local file; each cloud type sets its own number.
	 */
	protected int type = 1;
	public String name;
	protected boolean directory;
	protected boolean hasSubDirs;
	/** A cloud file's local copy once fetched; for a local file, the file copied in or its path. */
	public String localPath;
	/** A local file's folder. */
	protected String parentPath;
	/** A cloud file's serialize() form, its display path before the first '|'. */
	protected String displayPath;
	protected long size;
	protected long lastModified;
	protected EnumerateListener enumerateListener;

	public AppFile()
	{
	}

	/**
	 * Directory flag, size and time are read once here and are not kept current.
	 */
	public AppFile(File file)
	{
		name = file.getName();
		localPath = file.getAbsolutePath();
		parentPath = file.getParent();
		directory = file.isDirectory();
		size = file.length();
		lastModified = file.lastModified();
	}

	public static void setActivity(Activity a)
	{
		activity = a;
	}

	public static Activity getActivity()
	{
		return activity;
	}

	public int getType()
	{
		return type;
	}

	public String getName()
	{
		return name;
	}

	public boolean isDirectory()
	{
		return directory;
	}

	public long getSize()
	{
		return size;
	}

	public long getLastModified()
	{
		return lastModified;
	}

	public boolean isCloud()
	{
		return false;
	}

	public boolean serviceAvailable()
	{
		return true;
	}

	/** The file's path on this device (for a cloud file its local copy). */
	public String getPath()
	{
		// For a local file the path comes from folder and name, so assigning a new name moves the
		// path. When folder or name is missing, localPath is used.
		if (isCloud() || parentPath == null || name == null)
			return localPath;
		return new File(parentPath, name).getAbsolutePath();
	}

	public String getLocalPath()
	{
		return getPath();
	}

	public String getDisplayPath()
	{
		return getPath();
	}

	public String serialize()
	{
		return getPath();
	}

	public boolean isSupported(Context context)
	{
		return Utilities.isDocTypeSupported(context, getName());
	}

	public int getColor(Context context)
	{
		return Utilities.colorForDocType(context, getName());
	}

	public int getIconResource()
	{
		return directory ? getFolderResourceId() : Utilities.iconForDocType(getName());
	}

	public int getFolderResourceId()
	{
		return ResourceLookup.getDrawableId("sodk_editor_icon_folder");
	}

	public boolean isSameAs(AppFile other)
	{
		// A null path never matches, and files of different types never match.
		if (other == null || getType() != other.getType() || getPath() == null)
			return false;
		return getPath().equals(other.getPath());
	}

	/** A new entry for a name in this folder; null when this is not a folder. */
	public AppFile child(String childName)
	{
		if (!directory)
			return null;
		// The child is read from disk now, so a name not yet there gives a file of length 0.
		return new AppFile(new File(getPath(), childName));
	}

	/** Lists the folder: its entries that are not dot files. */
	public AppFile enumerateDir(EnumerateListener listener)
	{
		enumerateListener = listener;
		// listFiles gives null for a path that is not a readable folder; the listener then gets
		// null. It is called before this returns.
		File[] files = new File(getPath()).listFiles();
		ArrayList<AppFile> contents = null;
		if (files != null)
		{
			contents = new ArrayList<>();
			for (File f : files)
				if (!f.getName().startsWith("."))
					contents.add(new AppFile(f));
		}
		if (enumerateListener != null)
			enumerateListener.onEnumerated(contents);
		return this;
	}

	/** Makes the file available on this device; a local file already is. */
	public void copyFromRemote(Context context, AppFileListener listener)
	{
		listener.onResult(FileUtils.fileExists(getPath()) ? OperationResult.Success : OperationResult.Fail);
	}

	/** Copies the file at localPath into this folder, under its own name. */
	public void copyToRemote(Context context, AppFileListener listener)
	{
		// Fails without a localPath; the listener may be null.
		boolean ok = localPath != null && FileUtils.copyFile(localPath, getPath(), true);
		if (listener != null)
			listener.onResult(ok ? OperationResult.Success : OperationResult.Fail);
	}

	public void deleteFile(Context context, AppFileListener listener)
	{
		boolean ok = FileUtils.deleteFile(getPath());
		if (listener != null)
			listener.onResult(ok ? OperationResult.Success : OperationResult.Fail);
	}

	/** Renames the file in its folder; the caller gives this object the new name. */
	public void rename(String newName, Context context, AppFileListener listener)
	{
		File from = new File(getPath());
		File to = new File(from.getParentFile(), newName);
		// Fails if the new name is taken; this object keeps its old name.
		boolean ok = !to.exists() && from.renameTo(to);
		if (listener != null)
			listener.onResult(ok ? OperationResult.Success : OperationResult.Fail);
	}

	public void exists(ExistsListener listener)
	{
		listener.onResult(FileUtils.fileExists(getPath()));
	}

	public void Logout(LogoutListener listener)
	{
		listener.onLogout();
	}

	public AppFile duplicate()
	{
		return copyOf(this);
	}

	/** The path of a local copy of a cloud file with this name. */
	public String getLocalPath(Context context, String fileName)
	{
		// For example, fileName "a.pdf" gives <filesDir>/cloud/a.pdf.
		return getLocalRoot(context) + File.separator + fileName;
	}

	/** The folder of the local copies of cloud files. */
	public static String getLocalRoot(Context context)
	{
		return new File(context.getFilesDir(), "cloud").getAbsolutePath();
	}

	// ---- the stored form: the base fields (0 to 6), then each type's own, each followed by '|' ----

	@Override
	public String toString()
	{
		return header(this);
	}

	/** Reads the stored form back; the cloud types read their own fields after the base ones. */
	public AppFile fromString(String s)
	{
		return parse(s);
	}

	public static String header(AppFile f)
	{
		// Only these seven fields are stored; parentPath and hasSubDirs are not. For example, a
		// local file "a|b" gives "+1|+a%7Cb|+false|..." with "-" for a null displayPath.
		return encode(String.valueOf(f.type)) + "|" + encode(f.name) + "|" + encode(String.valueOf(f.directory)) + "|"
				+ encode(f.localPath) + "|" + encode(f.displayPath) + "|" + encode(String.valueOf(f.size)) + "|"
				+ encode(String.valueOf(f.lastModified)) + "|";
	}

	/** A new file of the stored form's type with its base fields. */
	public static AppFile parse(String s)
	{
		// Splitting on '|' works because Uri.encode escapes '|' in every field. Fields are never
		// empty, so the split drops none. Parts past index 6 are read by the cloud types.
		String[] parts = s.split("\\|");
		AppFile f = create(Integer.parseInt(decode(parts[0])));
		f.name = decode(parts[1]);
		f.directory = Boolean.parseBoolean(decode(parts[2]));
		f.localPath = decode(parts[3]);
		f.displayPath = decode(parts[4]);
		f.size = Long.parseLong(decode(parts[5]));
		f.lastModified = Long.parseLong(decode(parts[6]));
		// parentPath is rebuilt from localPath, so getPath of a parsed local file is its stored
		// path.
		if (!f.isCloud() && f.localPath != null)
			f.parentPath = new File(f.localPath).getParent();
		return f;
	}

	/** A field for the stored form: "-" for null, else "+" and the text with '|' escaped. */
	public static String encode(String s)
	{
		return s == null ? "-" : "+" + Uri.encode(s);
	}

	public static String decode(String s)
	{
		// Takes off the "+" mark before unescaping; "+a%7Cb" gives "a|b".
		return s == null || s.equals("-") ? null : Uri.decode(s.substring(1));
	}

	/** A new file of the same type with the base fields of f. */
	public static AppFile copyOf(AppFile f)
	{
		// Unlike the stored form, this keeps parentPath and hasSubDirs. Cloud types' own fields
		// are not copied.
		AppFile ret = create(f.type);
		ret.name = f.name;
		ret.directory = f.directory;
		ret.hasSubDirs = f.hasSubDirs;
		ret.localPath = f.localPath;
		ret.parentPath = f.parentPath;
		ret.displayPath = f.displayPath;
		ret.size = f.size;
		ret.lastModified = f.lastModified;
		return ret;
	}

	/** A new file of a type: the cloud types are found by name, being built separately. */
	static AppFile create(int type)
	{
		// A type outside 2 to 4 gives a plain local file.
		String cls = type > 1 && type < CLOUD_CLASSES.length ? CLOUD_CLASSES[type] : null;
		if (cls == null)
			return new AppFile();
		try
		{
			return (AppFile) Class.forName(cls).getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException("no cloud file type " + type, e);
		}
	}

	/** A cloud location by its type and constructor arguments; null when that type is absent. */
	static AppFile createLocation(int type, String id, String label, boolean dir, boolean subDirs)
	{
		try
		{
			// The class must have a (String, String, boolean, boolean) constructor; otherwise the
			// result is null.
			return (AppFile) Class.forName(CLOUD_CLASSES[type])
					.getDeclaredConstructor(String.class, String.class, boolean.class, boolean.class)
					.newInstance(id, label, dir, subDirs);
		}
		catch (ReflectiveOperationException e)
		{
			return null;
		}
	}

	// ---- shared by the cloud types ----

	public static boolean isNetworkAvailable()
	{
		Context context = activity != null ? activity : MainApp.getContext();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without a ConnectivityManager or an active network, the answer is false.
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		return info != null && info.isConnected();
	}

	/** Whether a folder may be entered: a local one always, a cloud one while its service is there. */
	public static void checkCloudPermission(Activity activity, AppFile file, CloudPermissionChecked listener)
	{
		// A local folder is always granted.
		listener.onChecked(!file.isCloud() || file.serviceAvailable());
	}

	/** Tells the listener the connection's result on the activity's thread. */
	public static void reportConnection(Activity activity, final ConnectionListener listener, final int result)
	{
		// The listener may touch views, so it is called on the UI thread whatever thread reports.
		activity.runOnUiThread(() -> listener.onConnect(result));
	}

	public static void showProgress(Context context, String message, CancelListener cancel)
	{
		// A spinner with no bar; it shows a cancel button when cancel is given.
		openProgress(context, message, cancel, 0, true, false);
	}

	/** A progress bar out of max; cancelable gives it a cancel button. */
	public static void showProgress(Context context, String message, CancelListener cancel, int max, boolean cancelable)
	{
		openProgress(context, message, cancel, max, cancelable, true);
	}

	private static void openProgress(Context context, String message, final CancelListener cancel, int max,
									 boolean cancelable, boolean bar)
	{
		hideProgress();
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		// Back and outside taps do not close it; only the cancel button or hideProgress do.
		dialog.setCancelable(false);
		if (bar)
		{
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dialog.setMax(max);
		}
		if (cancelable && cancel != null)
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
					context.getString(ResourceLookup.string("sodk_editor_cancel")), (d, which) -> cancel.onCancel());
		progressDialog = dialog;
		dialog.show();
	}

	public static void hideProgress()
	{
		if (progressDialog != null)
			progressDialog.dismiss();
		// Cleared even when there was no dialog, so a later show starts fresh.
		progressDialog = null;
	}

	public static void log(String message)
	{
		Log.d("AppFile", message);
	}

	public static void logException(Exception e)
	{
		Log.w("AppFile", e);
	}
}

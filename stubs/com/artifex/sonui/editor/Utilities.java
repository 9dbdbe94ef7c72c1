// Stand-in for the document engine (com.artifex.sonui.editor): the engine's shared helpers.
package com.artifex.sonui.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import com.artifex.solib.FileUtils;
import com.artifex.solib.SOPersistentStorage;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class Utilities
{
	private static SOPersistentStorage mPersistentStorage;
	private static SODataLeakHandlers mDataLeakHandlers;

	private static final List<String> SUPPORTED = Arrays.asList(
			"pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "csv", "jpg", "jpeg", "png");

	public static void setPersistentStorage(SOPersistentStorage storage)
	{
		mPersistentStorage = storage;
	}

	public static void setDataLeakHandlers(SODataLeakHandlers handlers)
	{
		mDataLeakHandlers = handlers;
	}

	public static SODataLeakHandlers getDataLeakHandlers()
	{
		return mDataLeakHandlers;
	}

	/** The state of the document being printed; the stand-in's print handlers do not need it. */
	public static void setFileStateForPrint(String state)
	{
	}

	// ---- preferences, through the app's storage ----

	public static Object getPreferencesObject(Context context, String name)
	{
		return mPersistentStorage == null ? null : mPersistentStorage.getPreferencesObject(context, name);
	}

	public static String getStringPreference(Object preferences, String key, String defaultValue)
	{
		if (mPersistentStorage == null || preferences == null)
			return defaultValue;
		return mPersistentStorage.getStringPreference(preferences, key, defaultValue);
	}

	public static void setStringPreference(Object preferences, String key, String value)
	{
		if (mPersistentStorage != null && preferences != null)
			mPersistentStorage.setStringPreference(preferences, key, value);
	}

	// ---- messages ----

	public static void showMessage(Activity activity, String title, String body)
	{
		showMessageAndWait(activity, title, body, null);
	}

	/** The message with an OK button; whenDone runs once it is closed. */
	public static void showMessageAndWait(Activity activity, String title, String body, final Runnable whenDone)
	{
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(body)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> {
					dialog.dismiss();
					if (whenDone != null)
						whenDone.run();
				})
				.show();
	}

	public static void yesNoMessage(Activity activity, String title, String body, String yesLabel, String noLabel,
									final Runnable yesRunnable, final Runnable noRunnable)
	{
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(body)
				.setCancelable(false)
				.setPositiveButton(yesLabel, (dialog, which) -> {
					dialog.dismiss();
					if (yesRunnable != null)
						yesRunnable.run();
				})
				.setNegativeButton(noLabel, (dialog, which) -> {
					dialog.dismiss();
					if (noRunnable != null)
						noRunnable.run();
				})
				.show();
	}

	/** The text for an open error: 4 unreadable, 4096 password needed. */
	public static String getOpenErrorDescription(Context context, int error)
	{
		if (error == 4)
			return context.getString(R.string.sodk_editor_error_unreadable);
		if (error == 4096)
			return context.getString(R.string.sodk_editor_error_password);
		return String.format(context.getString(R.string.sodk_editor_error_opening_code), error);
	}

	public static String getApplicationName(Context context)
	{
		ApplicationInfo info = context.getApplicationInfo();
		return info.labelRes != 0 ? context.getString(info.labelRes) :
				String.valueOf(info.nonLocalizedLabel != null ? info.nonLocalizedLabel : context.getPackageName());
	}

	// ---- keyboard and device ----

	public static void hideKeyboard(Activity activity)
	{
		View view = activity.getCurrentFocus();
		if (view == null)
			view = activity.getWindow().getDecorView();
		hideKeyboard(activity, view);
	}

	public static void hideKeyboard(Context context, View view)
	{
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && view != null)
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@SuppressWarnings("deprecation")
	public static void showKeyboard(Context context)
	{
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	public static boolean isChromebook(Context context)
	{
		return context.getPackageManager().hasSystemFeature("org.chromium.arc.device_management");
	}

	/** A screen narrower than 600dp on its shorter side. */
	public static boolean isPhoneDevice(Context context)
	{
		Configuration config = context.getResources().getConfiguration();
		return config.smallestScreenWidthDp < 600;
	}

	public static int convertDpToPixel(float dp)
	{
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}

	// ---- storage ----

	@SuppressWarnings("deprecation")
	public static File getDownloadDirectory(Context context)
	{
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
	}

	@SuppressWarnings("deprecation")
	public static File getRootDirectory(Context context)
	{
		return Environment.getExternalStorageDirectory();
	}

	/** The root of a removable card, or null when there is none. */
	public static String getSDCardPath(Context context)
	{
		for (File dir : context.getExternalFilesDirs(null))
		{
			if (dir == null || !Environment.isExternalStorageRemovable(dir))
				continue;
			String path = dir.getAbsolutePath();
			int i = path.indexOf("/Android/data/");
			return i > 0 ? path.substring(0, i) : path;
		}
		return null;
	}

	// ---- document types ----

	public static boolean isDocTypeSupported(Context context, String name)
	{
		return SUPPORTED.contains(FileUtils.getExtension(name).toLowerCase(Locale.ROOT));
	}

	public static String getMimeType(String path)
	{
		String ext = FileUtils.getExtension(path).toLowerCase(Locale.ROOT);
		switch (ext)
		{
			case "pdf": return "application/pdf";
			case "doc": return "application/msword";
			case "docx": return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
			case "xls": return "application/vnd.ms-excel";
			case "xlsx": return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
			case "ppt": return "application/vnd.ms-powerpoint";
			case "pptx": return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
			case "txt": return "text/plain";
		}
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		return type != null ? type : "*/*";
	}

	public static int colorForDocType(Context context, String name)
	{
		return colorForDocExt(context, FileUtils.getExtension(name));
	}

	public static int colorForDocExt(Context context, String ext)
	{
		switch (ext.toLowerCase(Locale.ROOT))
		{
			case "doc": case "docx": return Color.rgb(0x2B, 0x57, 0x9A);
			case "xls": case "xlsx": case "csv": return Color.rgb(0x21, 0x73, 0x46);
			case "ppt": case "pptx": return Color.rgb(0xD2, 0x47, 0x26);
			case "pdf": return Color.rgb(0xC6, 0x28, 0x28);
			case "txt": return Color.rgb(0x54, 0x6E, 0x7A);
			case "jpg": case "jpeg": case "png": return Color.rgb(0x8E, 0x24, 0xAA);
			default: return Color.DKGRAY;
		}
	}

	public static int iconForDocType(String name)
	{
		return iconForDocExt(FileUtils.getExtension(name));
	}

	public static int iconForDocExt(String ext)
	{
		switch (ext.toLowerCase(Locale.ROOT))
		{
			case "doc": case "docx": return R.drawable.sodk_editor_icon_word;
			case "xls": case "xlsx": case "csv": return R.drawable.sodk_editor_icon_excel;
			case "ppt": case "pptx": return R.drawable.sodk_editor_icon_powerpoint;
			case "pdf": return R.drawable.sodk_editor_icon_pdf;
			case "txt": return R.drawable.sodk_editor_icon_text;
			case "jpg": case "jpeg": case "png": return R.drawable.sodk_editor_icon_image;
			default: return R.drawable.sodk_editor_icon_other;
		}
	}
}

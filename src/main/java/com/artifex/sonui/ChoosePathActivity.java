/*
 * Runs a folder picker. show stores the caller's listener in a static field and starts the
 * activity, and onCreate wires a list whose adapter refresh refills from a stack of entered
 * folders. Tapping a folder pushes it and "up" pops one. refresh lists either the fixed locations,
 * when the stack is empty, or the top folder's subfolders and, with showFiles, its supported
 * documents. "Choose" finishes and then hands the top folder to the listener, and "Cancel" drops
 * the listener.
 */
package com.artifex.sonui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.app.resources.ResourceLookup;
import com.artifex.solib.FileUtils;
import com.artifex.sonui.editor.BaseActivity;
import com.artifex.sonui.editor.Utilities;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lets the user choose a folder (for a copy): the storage locations, then their folders; "Choose"
 * gives the folder shown to the listener. Only one choice is pending at a time.
 */
public class ChoosePathActivity extends BaseActivity
{
	public interface ChoosePathActivityListener
	{
		void onPathChosen(AppFile picked);
	}

	/**
	 * Static so the listener survives the trip through the Intent; choose and cancel clear it, and
	 * the next show replaces it.
	 */
	private static ChoosePathActivityListener listener;

	private FileListAdapter adapter;
	private boolean showFiles;
	// the folders entered, the last being the one shown; empty at the locations
	private final ArrayList<AppFile> path = new ArrayList<>();

	/** mode is the caller's kind of choice (3: copy), name the file the choice is for. */
	public static void show(Activity activity, int mode, boolean showFiles, ChoosePathActivityListener l, String name)
	{
		listener = l;
		Intent intent = new Intent(activity, ChoosePathActivity.class);
		intent.putExtra("SHOW_FILES", showFiles);
		intent.putExtra("NAME", name);
		ExplorerActivity.safedkStartActivity(activity, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(ResourceLookup.layout("explorer_choose_path"));
		showFiles = getIntent().getBooleanExtra("SHOW_FILES", false);
		String name = getIntent().getStringExtra("NAME");
		((TextView) findViewById(ResourceLookup.id("choose_path_title"))).setText(
				String.format(getString(ResourceLookup.string("explorer_choose_folder_for")), name));

		ListView list = findViewById(ResourceLookup.id("choose_path_list"));
		// false: rows here show only icon, name and details, without the copy, delete or rename
		// actions.
		adapter = new FileListAdapter(getLayoutInflater(), false);
		list.setAdapter(adapter);
		list.setOnItemClickListener((parent, view, position, id) -> {
			AppFile file = ((FileItem) adapter.getItem(position)).file;
			// Taps on files do nothing; only folders can be entered.
			if (file.isDirectory())
			{
				path.add(file);
				refresh();
			}
		});
		findViewById(ResourceLookup.id("choose_path_up")).setOnClickListener(v -> {
			if (!path.isEmpty())
			{
				path.remove(path.size() - 1);
				refresh();
			}
		});
		findViewById(ResourceLookup.id("choose_path_choose")).setOnClickListener(v -> {
			if (path.isEmpty())
				return;
			// The listener is taken and the static field cleared before finish, so a repeated tap
			// on Choose finds null and calls nothing.
			ChoosePathActivityListener l = listener;
			listener = null;
			finish();
			if (l != null)
				l.onPathChosen(path.get(path.size() - 1));
		});
		findViewById(ResourceLookup.id("choose_path_cancel")).setOnClickListener(v -> {
			listener = null;
			finish();
		});
		refresh();
	}

	private void refresh()
	{
		adapter.clear();
		TextView where = findViewById(ResourceLookup.id("choose_path_where"));
		// Choose is disabled at the locations list, matching the empty-path guard in its click
		// handler.
		findViewById(ResourceLookup.id("choose_path_choose")).setEnabled(!path.isEmpty());
		if (path.isEmpty())
		{
			where.setText(getString(ResourceLookup.string("sodk_editor_storage")));
			for (AppFile location : locations())
				adapter.add(new FileItem(location));
			return;
		}
		AppFile folder = path.get(path.size() - 1);
		where.setText(folder.getName());
		// For a local folder the callback runs before enumerateDir returns. A null listing leaves
		// the list empty, as clear left it.
		folder.enumerateDir(contents -> {
			if (contents == null)
				return;
			ArrayList<AppFile> shown = new ArrayList<>();
			for (AppFile f : contents)
				if (f.isDirectory() || (showFiles && f.isSupported(this)))
					shown.add(f);
			// Names are compared ignoring case, so "Notes" sorts after "apps" and before "zip".
			Collections.sort(shown, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
			for (AppFile f : shown)
				adapter.add(new FileItem(f));
		});
	}

	private ArrayList<AppFile> locations()
	{
		ArrayList<AppFile> list = new ArrayList<>();
		// My Documents is always offered; Download and the whole storage root are offered only
		// with the storage permission.
		list.add(new LocationEntry(FileUtils.getDocumentsDirectory(this).getAbsolutePath(), getString(ResourceLookup.string("sodk_editor_my_documents"))));
		if (FileUtils.hasStoragePermission(this))
		{
			list.add(new LocationEntry(Utilities.getDownloadDirectory(this).getAbsolutePath(), getString(ResourceLookup.string("sodk_editor_download"))));
			list.add(new LocationEntry(Utilities.getRootDirectory(this).getAbsolutePath(), getString(ResourceLookup.string("sodk_editor_all"))));
		}
		// Each cloud root is built by reflection and is null when that service's class is not in
		// the app, so the loop below skips it.
		AppFile[] clouds = {CloudLocations.googleDrive("root", "Google Drive", true, true),
				CloudLocations.box("0", "Box", true, true), CloudLocations.dropbox("/", "Dropbox", true, true)};
		for (AppFile cloud : clouds)
			if (cloud != null)
				list.add(cloud);
		return list;
	}
}

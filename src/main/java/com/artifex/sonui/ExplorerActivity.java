/*
 * Runs the app's home screen, which browses storage locations and folders, lists recent documents,
 * offers blank documents and templates, and previews a chosen document before it opens in the
 * editor. Startup goes onCreate, initialize, requestStorageThenInit, then initUi, which is the
 * only place the layout is set and the widgets, adapters, handler and refresh task are created.
 * Folder listings flow from refresh, which posts refreshTask; that task either lists the top-level
 * locations or enumerates currentFile into visibleFiles, sorts them with compareFiles and filters
 * them by the search text into fileAdapter. Navigation state lives in currentFile and
 * breadcrumbFiles, and every open action starts AppNUIActivity with request code 1.
 */
package com.artifex.sonui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.app.resources.ResourceLookup;
import com.artifex.solib.ConfigOptions;
import com.artifex.solib.FileUtils;
import com.artifex.sonui.editor.BaseActivity;
import com.artifex.sonui.editor.NUIActivity;
import com.artifex.sonui.editor.PrintHelperPdf;
import com.artifex.sonui.editor.SODocSession;
import com.artifex.sonui.editor.SOEditText;
import com.artifex.sonui.editor.SOEditTextOnEditorActionListener;
import com.artifex.sonui.editor.SOFileDatabase;
import com.artifex.sonui.editor.SOFileState;
import com.artifex.sonui.editor.SOTextView;
import com.artifex.sonui.editor.SlideShowActivity;
import com.artifex.sonui.editor.ToolbarButton;
import com.artifex.sonui.editor.Utilities;
import com.artifex.sonui.purchase.ProPurchaseManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileFilter;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

// MARK: - ExplorerActivity

public class ExplorerActivity extends BaseActivity
{
	// MARK: UI related stuff

	private static final int MY_DOCUMENTS = 1;
	/**
	 * Mode codes for applyMode. applyMode tests the literals 1 to 4 instead of these names, so the
	 * values must stay 1, 2, 3 and 4.
	 */
	private static final int RECENT = 2;
	private static final int NEW_DOCUMENT = 3;
	private static final int PREVIEW = 4;

	/**
	 * Last browsing mode that was entered. PREVIEW never sets it, so leaving a preview returns to
	 * the mode that was active before it by calling setMode(currentMode).
	 */
	private int currentMode;
	/**
	 * Sort code read by compareFiles and replaced by the sort menu listener. 1, and any code that
	 * compareFiles does not handle, means ascending name order.
	 */
	private int sortOrder = 1;

	private ExplorerListView	fileListView;	// The ListView for files in Explorer mode

	/**
	 * Rebuilt on each setupToolbar call. layoutToolbar uses its size as the weight sum of the
	 * toolbar box.
	 */
	private ArrayList<ToolbarButton> toolbarButtons;

	/**
	 * Index 0 is always the storage root button, followed by one button for each entry in
	 * breadcrumbFiles. goUp relies on this order.
	 */
	private ArrayList<Button> breadcrumbButtons = new ArrayList<Button>();

	private SOEditText searchInput;

	// this flag controls whether or not we re-enumerate the directory contents when we resume...
	// we also use it during init to ensure we don't potentially collect resume events
	// before the activity is really initialized.
	private boolean initialized = false;

	// this flag tells us when enumeration is active, to safeguard against simultaneous
	// enumerations
	private boolean enumerating = false;

	// this flag is set when the toolbar has been instantiated
	private boolean toolbarReady = false;

	// the common toolbar button width, set when the toolbar is laid out
	private int toolbarWidth = 0;

	public SOTextView pageCounter;
	private ToolbarButton copyButton;
	private ToolbarButton deleteButton;
	private ToolbarButton printButton;
	private ToolbarButton renameButton;
	private ToolbarButton shareButton;

	private ToolbarButton presentButton;


	/**
	 * Gets a new PreviewAdapter for each preview. Callers cast getAdapter() to PreviewAdapter, so
	 * they assume previewAt has run at least once.
	 */
	private RecyclerView previewPager;

	/**
	 * Static arrays filled by fillTemplates. Their sizes, 6 and 12, match exactly the indices
	 * written there.
	 */
	public static final DocEntry[] newDocTemplates = new DocEntry[6];
	public static final DocEntry[] templateDocs = new DocEntry[12];
	private SOFileGrid recentGrid;

	private SOTextView noDocsText;
	private SOTextView noRecentText;

	// Current stuff. ----------------------

	// the folder enumerated last
	//
	private AppFile selectedFile = null;

	// If true, also list the app's private files folder when it holds documents.
	//
	public boolean showAppFiles = true;

	// list of physical document storage locations, filled in loadLocations()
	//
	public List<AppFile> locations;

	// list of breadcrumb items
	//
	public List<AppFile> breadcrumbFiles = new ArrayList<AppFile>();

	// list of what we actually show (built by enumeration of the cwd)
	//
	public ArrayList<AppFile> visibleFiles = new ArrayList<AppFile>();

	/**
	 * Static, so it outlives any one activity instance, and initUi resets it to null. A null value
	 * means the top-level list of locations is shown instead of a folder.
	 */
	private static AppFile currentFile;

    private FileListAdapter fileAdapter;

    /**
     * Created near the end of initUi. Until then refresh() posts nothing.
     */
    private Handler handler;
    private DocGridAdapter recentAdapter;

    private SortOrderMenu sortMenu;

    /**
     * Blocks a second list tap while an open is in progress. The permission and copy callbacks in
     * openListItem clear it.
     */
    private boolean itemBusy = false;

    private Runnable refreshTask;

    /**
     * The document currently shown in the preview panel. The preview toolbar actions (copy, share,
     * print, rename, delete) work on it.
     */
    private AppFile previewFile = null;

    /**
     * Set when a preview hands its session to the editor. It makes onResumeRefresh reapply the
     * mode on return, and it makes the page listener stop updating the counter in the meantime.
     */
    private boolean previewPending = false;
    /**
     * Created lazily by attachSearchWatcher and removed in onPause, so typing is only handled
     * while the activity is in the foreground.
     */
    private TextWatcher searchWatcher = null;

	private ConfigOptions mConfigOptions;

	private ExplorerHelper explorerHelper;

	private ActivityResultHandler mResultHandler;
	
	/**
	 * mConfigOptions must be assigned before requestStorageThenInit, because that call can run
	 * initUi at once, and initUi's setupToolbar reads the config options.
	 */
	public void initialize()
	{
		AppNUIActivity.initHandlers();
			
		mConfigOptions = ConfigOptions.a();

		requestStorageThenInit();

		ProPurchaseManager.updateProViews(this, true);
	}

	/**
	 * sendShareIntent routes the shared file's path through this public, non-final method. Here it
	 * returns the path unchanged.
	 */
	public String resolvePath(String path)
	{
		return path;
	}

	/**
	 * When write permission is already granted, initUi runs synchronously. Otherwise a one-off
	 * result handler is registered before the request with code 1. A denial returns without
	 * calling initUi, so the activity then has no explorer layout, because setContentView is only
	 * called in initUi.
	 */
	public void requestStorageThenInit()
	{
		int permissionCheck = ContextCompat.checkSelfPermission(this,
			Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if (permissionCheck != PackageManager.PERMISSION_GRANTED)
		{
			// request permission...
			BaseActivity.setPermissionResultHandler(new BaseActivity.PermissionResultHandler()
			{
				public boolean handleResult(int requestCode, String permissions[], int[] grantResults)
				{
					// An empty results array, which happens when the request is interrupted,
					// counts as a denial.
					boolean granted = (grantResults.length > 0) &&
						(grantResults[0] == PackageManager.PERMISSION_GRANTED);
					if (!granted)
					{
						return true;
					}
					initUi();
					return true;
				}
			});
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
		}
		else
		{
			initUi();
		}
	}

	// note: this gets called *before* we're initialized if we are being created,
	// so we need to defend against that element in this method...
	public void onResumeRefresh()
	{
		attachSearchWatcher();

		if (explorerHelper != null)
			explorerHelper.update();
		// Runs on every resume, so the share and print buttons follow the current config options.
		// Before initUi the button fields are still null.
		setupToolbar();

		// Recent documents are reloaded on every resume in that mode, even before the initialized
		// check, so files opened in the editor show up at once.
		if (currentMode == RECENT)
		{
			reloadRecentDocs();
		}

		// On a return from the editor that began in a preview, currentMode is reapplied, which
		// hides the preview panel and refreshes storage mode. Other resumes only refresh when the
		// storage list is showing.
		if (initialized)
		{
			if (previewPending)
			{
				// we are coming back from opening a preview
				applyMode(currentMode, true);
				previewPending = false;
			}
			else
			{
				// we are coming back from bkg or settings
				if (currentMode == MY_DOCUMENTS)
				{
					refresh();
				}
			}
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		onResumeRefresh();
	}

	@Override
	public void onPause()
	{
		// Clears the print helper's printing flag when pausing on a Chromebook.
		if(Utilities.isChromebook(this))
			PrintHelperPdf.setPrinting(false);

		detachSearchWatcher();
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		if (explorerHelper != null)
			explorerHelper.release();
		super.onDestroy();
	}

	/**
	 * The four base buttons are always added. Share and print are added only when the config
	 * enables them, and are hidden otherwise. For example, with share enabled and printing
	 * disabled the list holds 5 buttons, and layoutToolbar uses 5 as the weight sum.
	 */
	private void setupToolbar()
	{
		// our actual toolbar, and the buttons on it
		toolbarButtons = new ArrayList<ToolbarButton>();

		toolbarButtons.add(copyButton);
		toolbarButtons.add(deleteButton);
		toolbarButtons.add(renameButton);
		toolbarButtons.add(presentButton);

		// setup share button
		if (shareButton != null)
		{
			if (mConfigOptions.isShareEnabled())
			{
				shareButton.setVisibility(View.VISIBLE);
				toolbarButtons.add(shareButton);
			}
			else shareButton.setVisibility(View.GONE);
		}

		if (printButton != null)
		{
			if (mConfigOptions.isPrintingEnabled() || mConfigOptions.isSecurePrintingEnabled())
			{
				printButton.setVisibility(View.VISIBLE);
				toolbarButtons.add(printButton);
			}
			else
			{
				printButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Measures the widest button and gives all of them that width. The box's weight sum equals the
	 * button count, so each button gets an equal share. This runs from the layout listener, after
	 * the buttons have been laid out.
	 */
	private void layoutToolbar()
	{
		// fix font size
		int n = toolbarButtons.size();
		toolbarWidth = ToolbarButton.getMaxWidth(toolbarButtons.toArray(new ToolbarButton[n]));
		ToolbarButton.setAllSameSize(toolbarWidth, toolbarButtons.toArray(new ToolbarButton[toolbarButtons.size()]));
		LinearLayout box = findViewById(ResourceLookup.id("box5"));
		box.setWeightSum(n);
	}

	private void initUi()
	{
		// Set first, so a resume that arrives once setup has started is treated as initialized.
		initialized = true;

		// set the content view
		setContentView(ResourceLookup.layout("sodk_explorer"));

		// make sure the documents folder exists
		File documentsDir = FileUtils.getDocumentsDirectory(this);
		// mkdir creates only the last folder of the path. Its parent must already exist.
		if(!documentsDir.exists())
		{
			documentsDir.mkdir();
		}

		pageCounter = findViewById(ResourceLookup.id("preview_page_counter"));

		copyButton =  findViewById(ResourceLookup.id("preview_copy_button"));
		deleteButton =  findViewById(ResourceLookup.id("preview_delete_button"));
		printButton =  findViewById(ResourceLookup.id("preview_print_button"));
		renameButton =  findViewById(ResourceLookup.id("preview_rename_button"));
		shareButton =  findViewById(ResourceLookup.id("preview_share_button"));

		presentButton =  findViewById(ResourceLookup.id("preview_present_button"));

		// Lets the layout listener call hideText and showText on these buttons only after they
		// have been found.
		toolbarReady = true;

		// Turns each space in the labels into a line break before the buttons are measured by
		// layoutToolbar.
		wrapButtonText(copyButton);
		wrapButtonText(deleteButton);
		wrapButtonText(printButton);
		wrapButtonText(renameButton);
		wrapButtonText(shareButton);
		wrapButtonText(presentButton);

		if (explorerHelper != null)
		{
			explorerHelper.update();
		}

		setupToolbar();

		// These two are initialised before fillTemplates and loadRecentDocs, because
		// loadRecentDocs reads SOFileDatabase.getDatabase().
		FileUtils.init(this);
		SOFileDatabase.init(this);

		// Reset because the field is static and may still hold a folder from an earlier instance.
		currentFile = null;

		fillTemplates();

		// setup sort menu

		sortMenu = findViewById(ResourceLookup.id("sort_menu"));
		// Any new sort choice re-enumerates the current folder, so compareFiles runs again with
		// the new order.
		sortMenu.setSortOrderListener(new SortOrderMenu.SortOrderListener()
		{
			public void onSortOrderChanged(int order)
			{
				sortOrder = order;
				refresh();
			}
		});

		// sortMenu must be found before this call, because applyMode uses it. The refresh that
		// storage mode asks for is dropped here, because the handler does not exist yet. The first
		// listing is posted further down.
		setMode(MY_DOCUMENTS);

		// find the panels and buttons and assemble the box of "create new" templates

		selectTemplateTab(1);

		final int TEMPLATE_TEXT_COLOR = ContextCompat.getColor(this, ResourceLookup.color("sodk_filegrid_template_text"));

		SOFileGrid newDocsGrid = findViewById(ResourceLookup.id("create_new_grid"));
		final DocGridAdapter newDocsListAdapter = new DocGridAdapter(getBaseContext(), newDocTemplates, TEMPLATE_TEXT_COLOR);
		newDocsGrid.setAdapter(newDocsListAdapter);
		newDocsGrid.setListener(new SOFileGrid.Listener()
		{
			@Override
			public void onItemClick(int position)
			{
				// A template tap copies its bundled asset out and opens the copy in the editor.
				DocEntry template = (DocEntry) newDocsListAdapter.getItem(position);
				openTemplate(template);
		    }
		});

		SOFileGrid templatesGrid = findViewById(ResourceLookup.id("templates_grid"));
		final DocGridAdapter templateDocsListAdapter = new DocGridAdapter(getBaseContext(), templateDocs, TEMPLATE_TEXT_COLOR);
		templatesGrid.setAdapter(templateDocsListAdapter);
		templatesGrid.setListener(new SOFileGrid.Listener()
		{
			@Override
			public void onItemClick(int position)
			{
				DocEntry template = (DocEntry) templateDocsListAdapter.getItem(position);
				openTemplate(template);
			}
		});

		// fill the box of recently opened docuemnts
		DocEntry[] recentDocs = loadRecentDocs();

		recentGrid = findViewById(ResourceLookup.id("recent_grid"));

		final int DEFAULT_TEXT_COLOR = ContextCompat.getColor(this, ResourceLookup.color("sodk_filegrid_default_text"));

		recentAdapter = new DocGridAdapter(getBaseContext(), recentDocs, DEFAULT_TEXT_COLOR);
		recentGrid.setAdapter(recentAdapter);
		recentGrid.setListener(new SOFileGrid.Listener()
		{
			@Override
			public void onItemClick(int position)
			{
				DocEntry doc = (DocEntry) recentAdapter.getItem(position);
				// A recent entry is previewed from its stored AppFile, so no download step runs on
				// this path.
				previewAt(doc.dest);
			}
		});

		// nav items: "my documents" or "site", "user" and "settings"

		findViewById(ResourceLookup.id("storage_icon")).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The storage icon works like the back step inside a folder and moves up one
				// breadcrumb.
				goUp();
			}
		});

		// Set the page layout manager
		// Initialize preview pager
		LinearLayoutManager pageLayoutManager = new MyLinearLayoutManager(this);
		// Preview pages are laid out side by side and scrolled horizontally.
		pageLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		previewPager = findViewById(ResourceLookup.id("preview_pager"));
		previewPager.setLayoutManager(pageLayoutManager);
		previewPager.setItemAnimator(new DefaultItemAnimator());

		// list of files  (Explorer mode)
		fileListView = findViewById(ResourceLookup.id("fileListView"));
		fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			// this happens when you click a file item
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				openListItem(fileListView, view, position, id);
			}
		});

		fileAdapter = new FileListAdapter(getLayoutInflater(), true);
		fileListView.setAdapter(fileAdapter);

		// somewhere to show messages when we have no files...
		noDocsText = findViewById(ResourceLookup.id("explorer_no_documents_found"));
		noRecentText = findViewById(ResourceLookup.id("no_recent_documents_found"));

		// Created on the UI thread, so posted refresh tasks run there too.
		handler = new Handler();
		refreshTask = new Runnable()
		{
			@Override
			public void run()
			{
				// try an early return in the case we're called badly...
				if (enumerating)
				{
					return;
				}

				AppFile.setActivity(ExplorerActivity.this);

				// while we're busy building stuff, hide the stuff users might touch
				findViewById(ResourceLookup.id("enumerate_progress")).setVisibility(View.GONE);
				noDocsText.setVisibility(View.GONE);

				// At the top level the locations are rebuilt on every refresh, so a newly granted
				// permission or cloud account shows up. They are added to the adapter unfiltered,
				// and visibleFiles is left empty.
				if (currentFile == null)
				{
					visibleFiles.clear();
					loadLocations();
					fileAdapter.clear();

					// start from top level
					for (int i = 0;i < locations.size();i++)
						fileAdapter.add(new FileItem(locations.get(i)));

					AppFile.currentFolder = null;
					breadcrumbFiles.clear();
					updateBreadcrumbs();
				}
				else
				{
					// defend against servers being removed etc
					if (!currentFile.serviceAvailable())
					{
						currentFile = null;
						refresh();
						return;
					}

					// now actually enumerate the contents of the current folder...
					enumerating = true;

					// Captured before the adapter is cleared, so a refresh of the same folder can
					// restore the scroll position.
					int topItem = fileListView.getFirstVisiblePosition();

					// show progress
					findViewById(ResourceLookup.id("enumerate_progress")).setVisibility(View.VISIBLE);
					noDocsText.setVisibility(View.GONE);

					fileAdapter.clear();
					// enumerating stays true until this listener runs, which blocks overlapping
					// refreshes.
					currentFile.enumerateDir(new AppFile.EnumerateListener()
					{
						public void onEnumerated(ArrayList<AppFile> contents)
						{
							// now we have the contents...
							if (contents != null) {
								// A new list replaces visibleFiles, keeping only folders and
								// document types the app supports.
								visibleFiles = new ArrayList<AppFile>();
								for (AppFile file : contents)
								{
									// show folders and supported documents
									if (file.isDirectory() || file.isSupported(ExplorerActivity.this))
										visibleFiles.add(file);
								}
		
								// sort them
								Collections.sort(visibleFiles, new Comparator<AppFile>() {
	                                @Override
	                                public int compare(AppFile lhs, AppFile rhs) {
	                                    return compareFiles(lhs, rhs);
	                                }
	                            });

								// and add only those which match the current search text
								refreshFilteredList();
								findViewById(ResourceLookup.id("enumerate_progress")).setVisibility(View.GONE);

								// If we are refreshing the current directory, just position at the same location.
								// Otherwise position back at top of the current directory.
								//
								if (selectedFile != null &&
                                    currentFile != null &&
                                    selectedFile.isSameAs(currentFile))
									fileListView.setSelection(topItem);
								else
									fileListView.setSelection(0);

								// remember which folder we showed
								selectedFile = currentFile;
							} else {
								// opening folder failed, so remove it from breadcrumbs...
								currentFile = null;
								breadcrumbFiles = new ArrayList<AppFile>();
								findViewById(ResourceLookup.id("enumerate_progress")).setVisibility(View.GONE);
								fileListView.setSelection(0);
							}
							enumerating = false;
						}
					});
				}

				// Rebuilds the bar from breadcrumbFiles, which each navigation path updates before
				// it posts this task.
				updateBreadcrumbs();
			}
		};

		// add a layout listener so we can resize the left panel to a fixed width once we figure out the size of the window.
		setupLayoutListener();

		// menu key opens/closes the menu panel
		View menuPanelButton = findViewById(ResourceLookup.id("menu"));
		// Any touch event on these icons opens the menu, not only a completed tap. Repeated calls
		// leave the same state.
		menuPanelButton.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				showMenuPanel();
				return true;
			}
		});
		menuPanelButton = findViewById(ResourceLookup.id("menu2"));
		menuPanelButton.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				showMenuPanel();
				return true;
			}
		});
		menuPanelButton = findViewById(ResourceLookup.id("menu3"));
		menuPanelButton.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				showMenuPanel();
				return true;
			}
		});

		// setup explorer search
		searchInput = findViewById(ResourceLookup.id("explorer_search_text_input"));

		attachSearchWatcher();

		// Only the Done action is consumed, to hide the keyboard. Other actions go on to the
		// default handling.
		searchInput.setOnEditorActionListener(new SOEditTextOnEditorActionListener() {
            @Override
            public boolean onEditorAction(SOEditText v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE)
				{
					// hide kbd
					Utilities.hideKeyboard(ExplorerActivity.this);
					return true;
				}
				return false;
			}
		});

		ImageView clearSearchX = findViewById(ResourceLookup.id("search_text_clear"));
		clearSearchX.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Setting the text also fires the text watcher when it is attached. The code below
				// repeats the same restore for the case where it is not.
				searchInput.setText("");

				// when we clear the text we start a new query, so prepare for that
				if (currentFile == null)
				{
					// restore the top level files list, filtered
					visibleFiles.clear();
					fileAdapter.clear();

					// start from top level
					if (locations != null)
						for (int i = 0;i < locations.size();i++)
							fileAdapter.add(new FileItem(locations.get(i)));

					// hide no results message
					noDocsText.setVisibility(View.GONE);
				}
				else {
					// just refresh the current folder enumeration
					refreshFilteredList();
				}
			}
		});

		ImageView searchIcon = findViewById(ResourceLookup.id("search_icon"));
		searchIcon.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				searchInput.requestFocus();
				Utilities.showKeyboard(getBaseContext());
			}
		});

		// First real listing, now that the handler and refreshTask exist.
		refresh();

		reloadRecentDocs();

		// display and start the activity as usual...
		if (mResultHandler == null || mResultHandler.isReady(this))
		{
			View mainLayout = findViewById(ResourceLookup.id("main_explorer_layout"));
			if(mainLayout != null)
			{
				mainLayout.setVisibility(View.VISIBLE);
			}

			SOFileState state = SOFileState.getAutoOpen(this);
			if(state != null)
			{
				SOFileState.clearAutoOpen(this);
	            openState(state, 0);
			}
		}

		ProPurchaseManager.updateProViews(this, true);
	}

	/**
	 * An empty search at the top level restores the unfiltered locations. Every other change
	 * filters visibleFiles. At the top level visibleFiles is empty, so typing there shows no rows
	 * and the "no documents" text.
	 */
	private void createSearchWatcher()
	{
		searchWatcher = new TextWatcher()
		{
			// this happens before the text changes...
			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after)
			{
			}

			// this happens when the text is changing...
			@Override
			public void onTextChanged(CharSequence s, int start,
									  int before, int count)
			{
				try
				{
					// when the text is cleared at the top level, restore the locations list
					if (getSearchText().isEmpty() && currentFile == null)
					{
						// restore the top level folders list, filtered
						visibleFiles.clear();
						fileAdapter.clear();

						// start from top level
						if (locations != null)
							for (int i = 0; i < locations.size(); i++)
								fileAdapter.add(new FileItem(locations.get(i)));

						// hide no results message
						noDocsText.setVisibility(View.GONE);
					}
					else
					{
						// just refresh the current folder enumeration
						refreshFilteredList();
					}
				}
				catch(Exception e)
				{
					String msg = "onTextChanged: " + e.getMessage();
				}
			}

			// this happens after the text changes...
			@Override
			public void afterTextChanged(Editable s)
			{
			}
		};
	}

	/**
	 * Safe to call before initUi. The watcher is created, but it is attached only once searchInput
	 * exists.
	 */
	private void attachSearchWatcher()
	{
		if (searchWatcher == null)
		{
			createSearchWatcher();
		}

		if (searchInput != null)
		{
			searchInput.addTextChangedListener(searchWatcher);
		}
	}

	/**
	 * Called from onPause, so search events are not handled while the activity is in the
	 * background.
	 */
	private void detachSearchWatcher()
	{
		if (searchInput != null && searchWatcher != null)
		{
			searchInput.removeTextChangedListener(searchWatcher);
		}
	}

	/**
	 * Replaces each run of whitespace with a single newline and keeps every other character. For
	 * example, "Save As  Copy" becomes "Save\nAs\nCopy". Leading whitespace produces a leading
	 * newline.
	 */
	private void wrapButtonText(ToolbarButton btn)
	{
		String text = btn.getText().toString();
		String s = new String();
		boolean lastSpace = false;
		for (int i = 0;i < text.length();i++)
		{
			char c = text.charAt(i);
			if (Character.isWhitespace(c))
			{
				if (!lastSpace)
					s += "\n";
				lastSpace = true;
			}
			else
			{
				s += c;
				lastSpace = false;
			}
		}
		btn.setText(s);
	}

	/**
	 * In each DocEntry the first argument is the bundled asset that openTemplate copies out, the
	 * second is the grid thumbnail, and the third is the label shown. The last three new-document
	 * entries pass a fourth argument.
	 */
	private void fillTemplates()
	{
		newDocTemplates[0] = new DocEntry("document-blank.docx", "docx-2007.png", "Document.docx");
		newDocTemplates[1] = new DocEntry("presentation-blank.pptx", "pptx-2007.png", "Presentation.pptx");
		newDocTemplates[2] = new DocEntry("spreadsheet-blank.xlsx", "xlsx-2007.png", "Spreadsheet.xlsx");
		newDocTemplates[3] = new DocEntry("document-office2003.doc", "doc-1997.png", "2003 document.doc", "Document.docx");
		newDocTemplates[4] = new DocEntry("presentation-office2003.ppt", "ppt-1997.png", "2003 presentation.ppt", "Presentation.pptx");
		newDocTemplates[5] = new DocEntry("spreadsheet-office2003.xls", "xls-1997.png", "2003 spreadsheet.xls", "Spreadsheet.xlsx");

		templateDocs[0] = new DocEntry("template-docx-a.docx", "template-docx-a.png", "Resume.docx");
		templateDocs[1] = new DocEntry("template-docx-b.docx", "template-docx-b.png", "Report II.docx");
		templateDocs[2] = new DocEntry("template-pptx-a.pptx", "template-pptx-a.png", "Dark II.pptx");
		templateDocs[3] = new DocEntry("template-pptx-b.pptx", "template-pptx-b.png", "Light II.pptx");
		templateDocs[4] = new DocEntry("template-xlsx-a.xlsx", "template-xlsx-a.png", "Expenses II.xlsx");
		templateDocs[5] = new DocEntry("template-xlsx-b.xlsx", "template-xlsx-b.png", "Invoice.xlsx");

		templateDocs[6] = new DocEntry("document-letter.docx", "document-letter.png", "Letter.docx");
		templateDocs[7] = new DocEntry("document-report.docx", "document-report.png", "Report I.docx");
		templateDocs[8] = new DocEntry("presentation-dark-amber.pptx", "presentation-dark-amber.png", "Dark I.pptx");
		templateDocs[9] = new DocEntry("presentation-light-bubbles.pptx", "presentation-light-bubbles.png", "Light I.pptx");
		templateDocs[10] = new DocEntry("spreadsheet-chart-data.xlsx", "spreadsheet-chart-data.png", "Chart.xlsx");
		templateDocs[11] = new DocEntry("spreadsheet-expense-budget.xlsx", "spreadsheet-expense-budget.png", "Expenses I.xlsx");
	}

	/**
	 * Rebuilds the bar from scratch. For breadcrumbFiles [A, B] it shows root, slash, A, slash, B,
	 * and breadcrumbButtons holds 3 buttons.
	 */
	private void updateBreadcrumbs()
	{
		LinearLayout box = findViewById(ResourceLookup.id("names_bar"));

		// clear all the old buttons (and separators)
		box.removeAllViews();
		breadcrumbButtons = new ArrayList<Button>();

		// add the one for the storage root
		addBreadcrumb(null, getString(ResourceLookup.string("sodk_editor_storage")), box);

		for (AppFile file : breadcrumbFiles)
		{
			SOTextView v = (SOTextView) LayoutInflater.from(ExplorerActivity.this).inflate(ResourceLookup.layout("sodk_breadcrumb_slash"), null);
			box.addView(v);
			addBreadcrumb(file, null, box);
		}
	}

	/**
	 * The root button has a null tag and shows the given name. Folder buttons carry their AppFile
	 * as the tag and show its name.
	 */
	private void addBreadcrumb(final AppFile file, String name, LinearLayout box)
	{
		// inflate a breadcrumb button
		Button btn = (Button) LayoutInflater.from(ExplorerActivity.this).inflate(ResourceLookup.layout("sodk_breadcrumb_button"), null);
		btn.setText(name != null ? name : file.getName());

		// tag it with the file so we can identify it later...
		btn.setTag(file);

		// clicking a button goes back to that folder.
		btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// get the selected item
				AppFile selected = (AppFile) v.getTag();
				// Keeps the trail up to and including the tapped folder. For example, in [A, B, C]
				// tapping B leaves [A, B] and browses B. If no entry matches, the whole trail is
				// kept.
				if (selected != null)
				{
					// rewrite breadcrumbs, up to selection
					ArrayList<AppFile> keep = new ArrayList<AppFile>();
					for (AppFile file : breadcrumbFiles)
					{
						keep.add(file);
						if (file.isSameAs(selected))
							break;
					}
					breadcrumbFiles = keep;
				}
				else
				{
					// rewrite breadcrumbs, remove all
					breadcrumbFiles = new ArrayList<AppFile>();
				}
				currentFile = selected;
				// Posted rather than run directly, so the refresh runs after the click handler has
				// returned.
				handler.post(refreshTask);
			}
		});

		box.addView(btn);

		// stash the button away
		breadcrumbButtons.add(btn);
	}

	/**
	 * Clicks the second-to-last breadcrumb. With buttons [root, A, B] it clicks A, and the trail
	 * becomes [A]. With [root, A] it clicks root and returns to the top level.
	 */
	private void goUp()
	{
		// go up by simulating a click on the next button up the breadcrumbs
		int n = breadcrumbButtons.size();

		// we must have at least the storage root and a current dir to do anything sensible
		if (n < 2)
			return;

		Button btn = breadcrumbButtons.get(n - 2);
		if (btn != null)
			btn.performClick();
	}

	/**
	 * Builds the top-level list in display order: the documents folder always; the app's private
	 * files folder only if it holds at least one supported, non-dot file; the download folder, the
	 * storage root and the SD card only with storage permission; then each cloud location whose
	 * factory returns a non-null entry.
	 */
	private void loadLocations()
	{
		this.locations = new ArrayList<AppFile>();

		// My Documents
		// app files folder      - if it holds documents
		// External Docs         - if we have storage permission
		//   Downloads
		//   All Files
		//   SD Card
		// Cloud                 - if we have any

		this.locations.add( new LocationEntry(FileUtils.getDocumentsDirectory(this).getAbsolutePath(), getString(ResourceLookup.string("sodk_editor_my_documents"))));

		if (this.showAppFiles)
		{
			File filesDir = this.getFilesDir();
			if (filesDir.exists())
			{
				// check if any supported files exist, otherwise hide.
				File[] files = filesDir.listFiles(new FileFilter()
				{
					@Override
					public boolean accept(File filename)
					{
						String name = filename.getName();
						// don't show dot files...
						if (name.startsWith(".") )
							return false;
						if (Utilities.isDocTypeSupported(ExplorerActivity.this, name))
							return true;
						return false;
					}
				});
				if(files != null && files.length > 0)
				{
					this.locations.add(new LocationEntry(filesDir.getAbsolutePath(), getString(ResourceLookup.string("sodk_editor_my_documents2"))));
				}
			}
		}

		if (FileUtils.hasStoragePermission(this))
		{
			// external locations...

			String path = null;

			this.locations.add(new LocationEntry(Utilities.getDownloadDirectory(this).getAbsolutePath(), getString(ResourceLookup.string("sodk_editor_download"))));

			path = Utilities.getRootDirectory(this).getAbsolutePath();
			this.locations.add(new LocationEntry(path, getString(ResourceLookup.string("sodk_editor_all"))));

			path = Utilities.getSDCardPath(this);
			// No SD card path means no SD card entry.
			if (path != null)
				this.locations.add(new LocationEntry(path, "SD Card"));
		}

		AppFile file;

		// Cloud Locations, if any  .........................................


		file = CloudLocations.googleDrive("root", "Google Drive", true, true);
		if (file != null)
			this.locations.add(file);

		file = CloudLocations.box("0", "Box", true, true);
		if (file != null)
			this.locations.add(file);

		file =  CloudLocations.dropbox("/", "Dropbox", true, true);
		if (file != null)
			this.locations.add(file);

	}

	/**
	 * Copies a bundled document out and opens the copy at page 1. If the copy fails, an error is
	 * shown that ends with the asset name.
	 */
	private void openNamedDoc(String name)
	{
		String path = FileUtils.copyBundledFile(getBaseContext(), name);
		if (path != null)
			openPath(path, 1);
		else
			Utilities.showMessage(this, "", getString(ResourceLookup.string("sodk_editor_error_opening")) + name);
	}

	private void openTemplate(DocEntry template)
	{
		String path = FileUtils.copyBundledFile(getBaseContext(), template.asset);
		if (path != null)
		{
			openPath(path, 1);
		}
		else
		{
			Utilities.showMessage(this, "", getString(ResourceLookup.string("sodk_editor_error_opening")) + template.asset);
		}
	}

	/**
	 * A saved state for a non-template document whose file no longer exists is dropped without a
	 * message. Otherwise the state is serialised into the STATE extra and the editor opens at
	 * startPage.
	 */
	private void openState(SOFileState fs, int startPage)
	{
		String userPath = fs.getUserPath();
		if (!fs.isTemplate() &&
			!FileUtils.fileExists(userPath))
		{
			return;
		}

		Utilities.hideKeyboard(this);

		Intent intent = new Intent(this, AppNUIActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		intent.putExtra("STARTED_FROM_EXPLORER", true);
		intent.putExtra("START_PAGE", startPage);
		intent.putExtra("STATE", SOFileState.toString(fs));

		if (explorerHelper != null)
		{
			explorerHelper.update();
		}

		safedkStartActivityForResult(this, intent, 1);
	}

	/**
	 * Opens a local file in the editor by passing a file URI as the intent data.
	 */
	private void openPath(String path, int startPage)
	{
		Utilities.hideKeyboard(this);

		Uri fileUri = Uri.fromFile(new File(path));
		Intent intent = new Intent(this, AppNUIActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(fileUri);

		intent.putExtra("STARTED_FROM_EXPLORER", true);
		intent.putExtra("START_PAGE", startPage);

		if (explorerHelper != null)
		{
			explorerHelper.update();
		}

		safedkStartActivityForResult(this, intent, 1);
	}

	/**
	 * The session goes through the static NUIActivity.setSession rather than through the intent,
	 * so it must be set before the activity starts. foreignData must be non-null, because its
	 * toString() is taken.
	 */
	private void openSession(SODocSession session, int startPage, AppFile foreignData)
	{
		Utilities.hideKeyboard(this);

		Intent intent = new Intent(this, AppNUIActivity.class);

		intent.putExtra("SESSION", true);

		NUIActivity.setSession(session);

		intent.putExtra("STARTED_FROM_EXPLORER", true);

		intent.putExtra("START_PAGE", startPage);

		intent.putExtra("FOREIGN_DATA", foreignData.toString());

		if (explorerHelper != null)
		{
			explorerHelper.update();
		}

		safedkStartActivityForResult(this, intent, 1);
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData)
    {
		// Handles only results for the result handler's own request code. Everything else,
		// including the editor's code 1, goes to the base class.
		if (mResultHandler != null && requestCode == mResultHandler.getRequestCode())
		{
			boolean cont = mResultHandler.handleResult(requestCode, resultCode, resultData, this);
			View mainLayout = findViewById(ResourceLookup.id("main_explorer_layout"));
			int visibility = View.INVISIBLE;
			// A false result from the handler keeps the layout invisible and skips the auto-open.
			if (cont)
			{
				SOFileState state = SOFileState.getAutoOpen(this);
				if(state != null)
				{
					SOFileState.clearAutoOpen(this);
		            openState(state, 0);
				}
				visibility = View.VISIBLE;
			}
			if(mainLayout != null)
			{
				mainLayout.setVisibility(visibility);
			}
		}
		else super.onActivityResult(requestCode, resultCode, resultData);
    }

	/**
	 * Back steps are tried in this order: close the preview, close the menu panel on a phone, go
	 * up one folder, and finally move the task to the background without finishing the activity.
	 */
	@Override
	public void onBackPressed()
	{
		// if preview is showing then go back to the previous mode
		if (findViewById(ResourceLookup.id("preview_panel")).getVisibility() == View.VISIBLE)
		{
			PreviewAdapter adapter = (PreviewAdapter)previewPager.getAdapter();
			adapter.stopRendering();
			adapter.clear();
			setMode(currentMode);
			return;
		}

		// if on phone showing menu then go back to storage
		View menuPanel = findViewById(ResourceLookup.id("menu_panel"));

		if (Utilities.isPhoneDevice(this) && menuPanel.getVisibility() == View.VISIBLE)
		{
			hideMenuPanel();
			return;
		}

		// if not at top level then go up a level
		View fileBrowser = findViewById(ResourceLookup.id("storage_panel"));
		// More than one breadcrumb button means a folder is open below the storage root.
		if (fileBrowser.getVisibility() == View.VISIBLE && breadcrumbButtons.size() > 1)
		{
			goUp();
			return;
		}

		// if at top level of file browser then move to background
		moveTaskToBack(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initialize();
	}

	/**
	 * Any configuration change re-sizes the preview and re-runs the one-shot panel layout, because
	 * the window width and the device form may have changed.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		updatePreviewLayout();

		// resize left panel and remove layout listener
		setupLayoutListener();
	}

	/**
	 * The listener removes itself on its first call, so it runs once after the next layout pass,
	 * when view sizes are known. It returns early when called before initUi has set the layout.
	 */
	private void setupLayoutListener()
	{
		final View layout = findViewById(ResourceLookup.id("main_explorer_layout"));

		// in case we come here before everything is ok
		if (layout == null)
			return;

		final Activity activity = this;
		ViewTreeObserver vto = layout.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				boolean phone = Utilities.isPhoneDevice(activity);

				int my_doc_header_id = ResourceLookup.id("device_files_header");
				int menu3_id = ResourceLookup.id("menu3");
				int menu2_id = ResourceLookup.id("menu2");
				int menu_id = ResourceLookup.id("menu");
				int menu_and_search_id = ResourceLookup.id("menu_and_search");
				int buy_pro_container_id = ResourceLookup.id("buy_pro_container");
				int recent_files_top_margin_id = ResourceLookup.dimen("sodk_recent_files_top_margin");
				int recent_file_container_id = ResourceLookup.id("recent_file_container");
				int menu_panel_id = ResourceLookup.id("menu_panel");
				int create_new_container_id = ResourceLookup.id("create_new_container");

				// On a phone the menu panel starts hidden behind the menu icons and the toolbar
				// shows icons only. Other devices keep the panel visible, hide the icons, show the
				// button text and use larger fonts and padding.
				if (phone)
				{
					int menuPanelWidth = (int) getBaseContext().getResources().getDimension(ResourceLookup.dimen("sodk_menu_panel_width"));
					findViewById(menu_panel_id).getLayoutParams().width = menuPanelWidth;
					findViewById(menu_panel_id).setVisibility(View.GONE);
					findViewById(menu_id).setVisibility(View.VISIBLE);
					findViewById(menu2_id).setVisibility(View.VISIBLE);
					findViewById(menu3_id).setVisibility(View.VISIBLE);
					findViewById(my_doc_header_id).setVisibility(View.GONE);
					findViewById(ResourceLookup.id("device_files_container")).setBackgroundResource(ResourceLookup.drawable("sodk_explorer_my_documents_phone"));
					int my_doc_padding = (int) getBaseContext().getResources().getDimension(ResourceLookup.dimen("sodk_my_doc_padding_phone"));
					findViewById(ResourceLookup.id("storage_panel")).setPadding(my_doc_padding, 0, my_doc_padding, 0);
					int sort_menu_y_trans_phone = (int) getBaseContext().getResources().getDimension(ResourceLookup.dimen("sodk_sort_menu_y_trans_phone"));
					findViewById(ResourceLookup.id("sort_menu")).setTranslationY(sort_menu_y_trans_phone);
					findViewById(ResourceLookup.id("recent_files_header")).setVisibility(View.GONE);
					findViewById(ResourceLookup.id("recent_file_grid")).setBackgroundResource(ResourceLookup.drawable("sodk_explorer_recent_file_grid_wrapper_phone"));

					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(recent_file_container_id).getLayoutParams();
					int recent_files_top_margin = (int) getBaseContext().getResources().getDimension(recent_files_top_margin_id);
					int recent_files_margin_phone = (int) getBaseContext().getResources().getDimension(ResourceLookup.dimen("sodk_recent_files_margin_phone"));
					layoutParams.setMargins(recent_files_margin_phone, recent_files_top_margin, recent_files_margin_phone, recent_files_margin_phone);
					findViewById(recent_file_container_id).setLayoutParams(layoutParams);

					LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) findViewById(buy_pro_container_id).getLayoutParams();
					int buy_pro_top_margin_phone = (int) getBaseContext().getResources().getDimension(recent_files_top_margin_id);
					int buy_pro_margin_phone = (int) getBaseContext().getResources().getDimension(ResourceLookup.dimen("sodk_recent_files_margin_phone"));
					layoutParams2.setMargins(buy_pro_margin_phone, buy_pro_top_margin_phone, buy_pro_margin_phone, buy_pro_margin_phone);
					findViewById(buy_pro_container_id).setLayoutParams(layoutParams2);

					LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) findViewById(create_new_container_id).getLayoutParams();
					int create_new_top_margin = (int) getBaseContext().getResources().getDimension(ResourceLookup.dimen("sodk_create_new_top_margin"));
					int create_new_margin = (int) getBaseContext().getResources().getDimension(ResourceLookup.dimen("sodk_create_new_margin_phone"));
					layoutParams3.setMargins(create_new_margin, create_new_top_margin, create_new_margin, create_new_margin);
					findViewById(create_new_container_id).setLayoutParams(layoutParams3);

					findViewById(ResourceLookup.id("create_new_sub_panel")).setBackgroundResource(ResourceLookup.drawable("sodk_explorer_file_grid_wrapper_phone"));
					findViewById(create_new_container_id).setBackgroundResource(ResourceLookup.drawable("sodk_explorer_create_panel_bg_phone"));
					findViewById(ResourceLookup.id("create_new_header")).setBackgroundResource(ResourceLookup.drawable("sodk_create_new_header_bg_phone"));
					findViewById(ResourceLookup.id("templates_header")).setBackgroundResource(ResourceLookup.drawable("sodk_templates_header_bg_phone"));

					LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) findViewById(menu_and_search_id).getLayoutParams();
					layoutParams4.gravity = Gravity.NO_GRAVITY;
					findViewById(menu_and_search_id).setLayoutParams(layoutParams4);

					// Without this guard the button fields could still be null when this runs.
					if (toolbarReady)
					{
						copyButton.hideText();
						deleteButton.hideText();
						printButton.hideText();
						renameButton.hideText();
						shareButton.hideText();
						presentButton.hideText();
					}
					((SOTextView) findViewById(ResourceLookup.id("preview_short_name"))).setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
					((SOTextView) findViewById(ResourceLookup.id("preview_long_name"))).setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
					pageCounter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);

					int padding_pairs_spinner = Utilities.convertDpToPixel(1);
					(findViewById(ResourceLookup.id("box2"))).setPadding(padding_pairs_spinner, padding_pairs_spinner, padding_pairs_spinner, padding_pairs_spinner);
				}
				else
				{
					int menuPanelWidth = (int) getBaseContext().getResources().getDimension(ResourceLookup.dimen("sodk_menu_panel_width_phone"));
					findViewById(menu_panel_id).getLayoutParams().width = menuPanelWidth;
					findViewById(menu_panel_id).setVisibility(View.VISIBLE);
					findViewById(menu_id).setVisibility(View.GONE);
					findViewById(menu2_id).setVisibility(View.GONE);
					findViewById(menu3_id).setVisibility(View.GONE);
					findViewById(my_doc_header_id).setVisibility(View.VISIBLE);
					findViewById(ResourceLookup.id("device_files_container")).setBackgroundResource(ResourceLookup.drawable("sodk_explorer_my_documents"));
					int my_doc_padding = (int) getBaseContext().getResources().getDimension(ResourceLookup.dimen("sodk_my_doc_padding"));
					findViewById(ResourceLookup.id("storage_panel")).setPadding(my_doc_padding, 0, my_doc_padding, 0);
					int sort_menu_y_trans = (int) getBaseContext().getResources().getDimension(ResourceLookup.dimen("sodk_sort_menu_y_trans"));
					findViewById(ResourceLookup.id("sort_menu")).setTranslationY(sort_menu_y_trans);
					findViewById(ResourceLookup.id("recent_files_header")).setVisibility(View.VISIBLE);
					findViewById(ResourceLookup.id("recent_file_grid")).setBackgroundResource(ResourceLookup.drawable("sodk_explorer_recent_file_grid_wrapper"));

					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(recent_file_container_id).getLayoutParams();
					int recent_files_top_margin = (int) getBaseContext().getResources().getDimension(recent_files_top_margin_id);
					int recent_files_margin_phone = (int) getBaseContext().getResources().getDimension(ResourceLookup.dimen("sodk_recent_files_margin"));
					layoutParams.setMargins(recent_files_margin_phone, recent_files_top_margin, recent_files_margin_phone, recent_files_margin_phone);
					findViewById(recent_file_container_id).setLayoutParams(layoutParams);

					LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams)findViewById(buy_pro_container_id).getLayoutParams();
					int buy_pro_top_margin_phone = (int) getBaseContext().getResources().getDimension(recent_files_top_margin_id);
					int buy_pro_margin_phone = (int) getBaseContext().getResources().getDimension(ResourceLookup.dimen("sodk_recent_files_margin"));
					layoutParams2.setMargins(buy_pro_margin_phone, buy_pro_top_margin_phone, buy_pro_margin_phone, buy_pro_margin_phone);
					findViewById(buy_pro_container_id).setLayoutParams(layoutParams2);

					LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams)findViewById(create_new_container_id).getLayoutParams();
					int create_new_top_margin = (int) getBaseContext().getResources().getDimension(ResourceLookup.dimen("sodk_create_new_top_margin"));
					int create_new_margin = (int) getBaseContext().getResources().getDimension(ResourceLookup.dimen("sodk_create_new_margin"));
					layoutParams3.setMargins(create_new_margin, create_new_top_margin, create_new_margin, create_new_margin);
					findViewById(create_new_container_id).setLayoutParams(layoutParams3);

					findViewById(ResourceLookup.id("create_new_sub_panel")).setBackgroundResource(ResourceLookup.drawable("sodk_explorer_file_grid_wrapper"));
					findViewById(create_new_container_id).setBackgroundResource(ResourceLookup.drawable("sodk_explorer_create_panel_bg"));
					findViewById(ResourceLookup.id("create_new_header")).setBackgroundResource(ResourceLookup.drawable("sodk_create_new_header_bg"));
					findViewById(ResourceLookup.id("templates_header")).setBackgroundResource(ResourceLookup.drawable("sodk_templates_header_bg"));

					LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) findViewById(menu_and_search_id).getLayoutParams();
					layoutParams4.gravity = Gravity.RIGHT;
					findViewById(menu_and_search_id).setLayoutParams(layoutParams4);

					if (toolbarReady)
					{
						copyButton.showText();
						deleteButton.showText();
						printButton.showText();
						renameButton.showText();
						shareButton.showText();
						presentButton.showText();
					}
					((SOTextView) findViewById(ResourceLookup.id("preview_short_name"))).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
					((SOTextView) findViewById(ResourceLookup.id("preview_long_name"))).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
					pageCounter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);

					int padding_pairs_spinner = Utilities.convertDpToPixel(10);
					(findViewById(ResourceLookup.id("box2"))).setPadding(padding_pairs_spinner, padding_pairs_spinner, padding_pairs_spinner, padding_pairs_spinner);

					hideMenuPanel();
				}

				// Splits the window width between the panels. For example, with a 1200 px width
				// and a left width of 300 dp at a scale of 2, the menu panel gets 600 px and the
				// right panel gets 600 px.
				int width = findViewById(ResourceLookup.id("main_explorer_layout")).getWidth();
				int res_val_pix = Utilities.convertDpToPixel(activity.getResources().getInteger(ResourceLookup.integer("sodk_editor_explorer_left_width")));
				((LinearLayout.LayoutParams)findViewById(menu_panel_id).getLayoutParams()).width = res_val_pix;
				((LinearLayout.LayoutParams)findViewById(ResourceLookup.id("right_panel")).getLayoutParams()).width =
						width - res_val_pix;

				// Another one-shot listener collapses the sort menu after the layout built here
				// has been measured.
				ViewTreeObserver vto = layout.getViewTreeObserver();
				vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
				{
					@Override
					public void onGlobalLayout()
					{
						layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

						sortMenu.collapse(0);
					}
				});

				layoutToolbar();
			}
		});
	}

	/**
	 * Remembers the current preview page before the layout changes. After the next layout pass,
	 * the pager height is set to 80 percent of its container, for example 800 px in a 1000 px
	 * container. Width -2 is WRAP_CONTENT. The adapter then re-sizes and the pager scrolls back to
	 * the remembered page.
	 */
	private void updatePreviewLayout()
	{
		if(previewPager == null)
		{
			return;
		}

        final PreviewAdapter adapter = (PreviewAdapter) previewPager.getAdapter();
		if (adapter == null) {
			return;
		}

        final int map_to_page = adapter.getCurrentPage();

        final View v = findViewById(ResourceLookup.id("preview_pager_container"));
		ViewTreeObserver vto = v.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				v.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				// calculate preview pager size
                int w = v.getWidth();
                int h = v.getHeight();
                int nh = (h * 8) / 10;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) previewPager.getLayoutParams();
                layoutParams.width = -2;
                layoutParams.height = nh;
                previewPager.setLayoutParams(layoutParams);

				// apply it
                adapter.updateSize();
                previewPager.scrollToPosition(map_to_page);
			}
		});
	}

	/**
	 * setMode already posts a refresh in storage mode, so two refreshes are posted. The second one
	 * returns early if the first enumeration is still waiting.
	 */
	public void onClickStorage(View view)
	{
		hideMenuPanel();
		setMode(MY_DOCUMENTS);

		refresh();
	}

	public void onClickRecent(View view)
	{
		hideMenuPanel();
		reloadRecentDocs();
		setMode(RECENT);
	}

	public void onClickCreateNew(View view)
	{
		hideMenuPanel();
		setMode(NEW_DOCUMENT);
	}

	/**
	 * These row controls expect the tapped view's tag to be its FileItem.
	 */
	public void onClickControlCopy(View view)
	{
		FileItem it = (FileItem)view.getTag();
		chooseCopyPath(it.file);
	}

	public void onClickControlDelete(View view)
	{
		FileItem it = (FileItem)view.getTag();
		final AppFile df = it.file;
		final String name = df.getName();
		boolean isDirectory = df.isDirectory();

		// Folders are never deleted from here. Only a message is shown. A file is deleted after
		// confirmation, and the list is refreshed whatever the result.
		if (isDirectory)
		{
			String message = String.format(getString(ResourceLookup.string("sodk_editor_is_a_directory")), name);
			Utilities.showMessage(ExplorerActivity.this, getString(ResourceLookup.string("sodk_editor_delete")), message);
		}
		else
		{
			String message = String.format(getString(ResourceLookup.string("sodk_editor_do_you_really_want_to_delete")), name);
			Utilities.yesNoMessage(ExplorerActivity.this, getString(ResourceLookup.string("sodk_editor_delete")), message, getString(ResourceLookup.string("sodk_editor_delete")), getString(ResourceLookup.string("sodk_editor_cancel")),
				new Runnable() {
					public void run() {
						df.deleteFile(ExplorerActivity.this, new AppFile.AppFileListener() {
				            public void onResult(final AppFile.OperationResult result)
				            {
								refresh();
				            }
						});
					}
				},
				null);
		}
	}

	public void onClickControlRename(View view)
	{
		FileItem it = (FileItem)view.getTag();
		showRenameDialog(it.file, false);
	}

	public void onClickControlShare(View view)
	{
		FileItem it = (FileItem)view.getTag();
		shareFile(it.file, true);
	}

	/**
	 * Both the confirm and the cancel choices end by hiding the row controls. The confirm choice
	 * does so only when the logout callback arrives.
	 */
	public void onClickControlLogout(View view)
	{
		final FileItem it = (FileItem)view.getTag();
		final AppFile file = it.file;

		String message = String.format(getString(ResourceLookup.string("sodk_editor_confirm_logout_message")));

		Utilities.yesNoMessage(ExplorerActivity.this,
			String.format(getString(ResourceLookup.string("sodk_editor_confirm_logout_title")), file.getName()),
			message,
			getString(ResourceLookup.string("sodk_editor_log_out")),
			getString(ResourceLookup.string("sodk_editor_cancel")),
			new Runnable() {
				public void run()
				{
					file.Logout(new AppFile.LogoutListener() {
						public void onLogout()
						{
							ChooseDocListItemView.hideAllControls(fileListView);
						}
					});
				}
			},
			new Runnable() {
				public void run() {
					ChooseDocListItemView.hideAllControls(fileListView);
				}
			}
		);
	}

	public void onClickBuyPro(View view)
	{

	}

	public void onClickTemplatesHeader(View view)
	{
		selectTemplateTab(2);
	}

	public void onClickCreateHeader(View view)
	{
		selectTemplateTab(1);
	}

	public void onClickSubscribeMonth(View view)
	{
		new ProPurchaseManager(this).onClickSubscribeMonth(view);
	}

	public void onClickSubscribeYear(View view)
	{
		new ProPurchaseManager(this).onClickSubscribeYear(view);
	}

	public void onClickGettingStarted(View view)
	{
		openNamedDoc(getString(2131623936));
	}

	/**
	 * Calls a static show(Activity) method. Any lookup or invocation failure is swallowed, so the
	 * click then does nothing.
	 */
	public void onClickSupport(View view)
	{
		// the support screen is optional, so it is looked up by reflection
		try {
			Class<?> supportClass = Class.forName("com.artifex.sonui.DoSupportActivity");
			supportClass.getMethod("show", Activity.class).invoke(null, this);
		} catch (LinkageError | NoSuchMethodException | SecurityException | IllegalAccessException | InvocationTargetException | ClassNotFoundException e) {
		}
	}

	public void onClickUserGuide(View view)
	{
		openNamedDoc(getString(ResourceLookup.string("USER_GUIDE")));
	}

	public void onClickRestorePurchase(View view)
	{
		new ProPurchaseManager(this).onClickRestorePurchase(view);
	}

	/**
	 * Tab 1 shows the blank-document grid, and tab 2 shows the templates grid. Any other number
	 * changes nothing.
	 */
	private void selectTemplateTab(int tab_num)
	{
		int templates_sub_panel_id = ResourceLookup.id("templates_sub_panel");
		int templates_header_id = ResourceLookup.id("templates_header");
		int create_new_sub_panel_id = ResourceLookup.id("create_new_sub_panel");
		int create_new_header_id = ResourceLookup.id("create_new_header");
		if (tab_num == 1)
		{
			findViewById(create_new_header_id).setSelected(true);
			findViewById(create_new_sub_panel_id).setVisibility(View.VISIBLE);
			findViewById(templates_header_id).setSelected(false);
			findViewById(templates_sub_panel_id).setVisibility(View.GONE);
		}
		else if (tab_num == 2)
		{
			findViewById(create_new_header_id).setSelected(false);
			findViewById(create_new_sub_panel_id).setVisibility(View.GONE);
			findViewById(templates_header_id).setSelected(true);
			findViewById(templates_sub_panel_id).setVisibility(View.VISIBLE);

		}
	}

	private void setMode(int mode)
	{
		applyMode(mode, true);
	}

	/**
	 * Mode 1 shows the sort menu and the storage panel, and posts a refresh only when showPreview
	 * is true. Mode 2 reloads the recent documents. Mode 3 shows the create panel. Mode 4 only
	 * swaps in the preview panel, leaving the nav selection, currentMode and the hidden sort menu
	 * as they were.
	 */
	private void applyMode(int mode, boolean showPreview)
	{
		Utilities.hideKeyboard(this);

		// hide the sort menu while switching
		sortMenu.setVisibility(View.INVISIBLE);

		// lookup used resources
		int getting_started = ResourceLookup.id("gettingStarted");
		int create_new_id = ResourceLookup.id("create_new");
		int recent_id = ResourceLookup.id("recent");
		int storage_id = ResourceLookup.id("storage");
		int buy_pro_panel_id = ResourceLookup.id("buy_pro_panel");
		int create_new_panel_id = ResourceLookup.id("create_new_panel");
		int recent_panel_id = ResourceLookup.id("recent_panel");
		int preview_panel_id = ResourceLookup.id("preview_panel");
		int storage_panel_id = ResourceLookup.id("storage_panel");

		if (mode == 1)
		{
			sortMenu.collapse(0);
			sortMenu.setVisibility(View.VISIBLE);

			findViewById(storage_id).setSelected(true);
			findViewById(recent_id).setSelected(false);
			findViewById(create_new_id).setSelected(false);

			findViewById(storage_panel_id).setVisibility(View.VISIBLE);
			findViewById(preview_panel_id).setVisibility(View.GONE);
			findViewById(recent_panel_id).setVisibility(View.GONE);
			findViewById(create_new_panel_id).setVisibility(View.GONE);
			findViewById(buy_pro_panel_id).setVisibility(View.GONE);
			findViewById(getting_started).setVisibility(View.VISIBLE);

			currentMode = MY_DOCUMENTS;
			if (showPreview)
				refresh();
		}
		else if (mode == 2)
		{
			findViewById(storage_id).setSelected(false);
			findViewById(recent_id).setSelected(true);
			findViewById(create_new_id).setSelected(false);

			findViewById(storage_panel_id).setVisibility(View.GONE);
			findViewById(preview_panel_id).setVisibility(View.GONE);
			findViewById(recent_panel_id).setVisibility(View.VISIBLE);
			findViewById(create_new_panel_id).setVisibility(View.GONE);
			findViewById(buy_pro_panel_id).setVisibility(View.GONE);
			findViewById(getting_started).setVisibility(View.VISIBLE);

			currentMode = RECENT;
			reloadRecentDocs();
		}
		else if (mode == 3)
		{
			findViewById(storage_id).setSelected(false);
			findViewById(recent_id).setSelected(false);
			findViewById(create_new_id).setSelected(true);

			findViewById(storage_panel_id).setVisibility(View.GONE);
			findViewById(preview_panel_id).setVisibility(View.GONE);
			findViewById(recent_panel_id).setVisibility(View.GONE);
			findViewById(create_new_panel_id).setVisibility(View.VISIBLE);
			findViewById(buy_pro_panel_id).setVisibility(View.GONE);
			findViewById(getting_started).setVisibility(View.VISIBLE);

			currentMode = NEW_DOCUMENT;
		}
		else if (mode == 4)
		{
			findViewById(storage_panel_id).setVisibility(View.GONE);
			findViewById(preview_panel_id).setVisibility(View.VISIBLE);
			findViewById(recent_panel_id).setVisibility(View.GONE);
			findViewById(create_new_panel_id).setVisibility(View.GONE);
			findViewById(buy_pro_panel_id).setVisibility(View.GONE);
		}
	}

	/**
	 * Builds a new adapter each time rather than updating the old one, and shows the empty message
	 * when no entries remain.
	 */
	private void reloadRecentDocs()
	{
		DocEntry[] recentDocs = loadRecentDocs();

		final int DEFAULT_TEXT_COLOR = ContextCompat.getColor(getBaseContext(), ResourceLookup.color("sodk_filegrid_default_text"));

		recentAdapter = new DocGridAdapter(getBaseContext(), recentDocs, DEFAULT_TEXT_COLOR);
		recentGrid.setAdapter(recentAdapter);

		// show a message box if there are no recent items
		noRecentText.setVisibility(recentDocs.length == 0 ? View.VISIBLE : View.GONE);
	}

	// Sort out the order to display doucment in the recents screen
	private DocEntry[] loadRecentDocs()
	{
		SOFileDatabase fileDatabase = SOFileDatabase.getDatabase();
        ArrayList<SOFileDatabase.StateAndKey> statesAndKeys = fileDatabase.getStatesAndKeys();

		// sort it by time, most recent at the top
		Collections.sort(statesAndKeys, new Comparator<SOFileDatabase.StateAndKey>()
        {
            @Override
            public int compare(SOFileDatabase.StateAndKey a, SOFileDatabase.StateAndKey b)
            {
                long a_lastAccess = a.state == null ? 0 : a.state.getLastAccess();
                long b_lastAccess = b.state == null ? 0 : b.state.getLastAccess();
                // Sorts in descending order. Last access times 100, 300 and a null state (counted
                // as 0) come out as 300, 100, null.
                return a_lastAccess < b_lastAccess ? 1 : a_lastAccess > b_lastAccess ? -1 : 0;
            }
        });

		// filter it and resolve assets
		ArrayList<DocEntry> items = new ArrayList<DocEntry>();
        for (int i = 0; i < statesAndKeys.size(); i++)
        {
			SOFileDatabase.StateAndKey stateAndKey = statesAndKeys.get(i);

			SOFileState fileState = stateAndKey.state;

			// Entries in the temp folder, entries without foreign data and cloud entries are
			// skipped but stay in the database. Entries with a null state, a missing document or a
			// missing thumbnail are deleted from the database instead.
			if (fileState != null)
			{
				// entries under this folder are skipped but kept
				if (fileState.getUserPath().contains(FileUtils.getTempDirectory(this)))
					continue;

				String foreignData = fileState.getForeignData();
				if (foreignData == null)
					continue;

				AppFile appFile = AppFile.parse(foreignData).fromString(foreignData);
				if (appFile.isCloud())
					continue;

				String path = appFile.getPath();
				String thumbPath = fileState.getThumbnail();
				if (FileUtils.fileExists(path) && FileUtils.fileExists(thumbPath))
				{
					String name = appFile.getName();

					DocEntry de = new DocEntry(name, thumbPath, name, appFile.getDisplayPath(), appFile);
					items.add(de);
					continue;
				}
			}

			// The document or its thumbnail is gone, so drop the database entry
			// and delete the thumbnail to save storage space.
			fileDatabase.deleteEntry(stateAndKey.key);
			if (fileState != null)
				fileState.deleteThumbnailFile();
		}

		DocEntry[] itemsArray = new DocEntry[items.size()];
		items.toArray(itemsArray);
		return itemsArray;
	}

	/**
	 * Once a destination folder is picked, copyFile copies the source into it.
	 */
	private void chooseCopyPath(AppFile src)
	{
		final AppFile source = src;
		ChoosePathActivity.show(this,
			3,
			false,
			new ChoosePathActivity.ChoosePathActivityListener()
			{
				@Override
				public void onPathChosen(AppFile picked)
				{
					copyFile(source, picked);
				}
			},
			src.getName());
	}

	/**
	 * useControl false shares directly. This is used from the preview, whose file reached
	 * previewAt either after copyFromRemote succeeded or as a non-cloud recent entry. true first
	 * calls copyFromRemote and reports failures other than Cancel.
	 */
	private void shareFile(AppFile af, boolean useControl)
	{
		final AppFile file = af;
		if (!useControl)
		{
			sendShareIntent(file);
		}
		else
		{
			final Activity activity = this;
			file.copyFromRemote(ExplorerActivity.this, new AppFile.AppFileListener() {
			    public void onResult(final AppFile.OperationResult result)
			    {
			    	if (result == AppFile.OperationResult.Success)
			    		sendShareIntent(file);
			    	else if (result != AppFile.OperationResult.Cancel)
				    	Utilities.showMessage(activity, activity.getString(ResourceLookup.string("sodk_editor_share_error_title")), activity.getString(ResourceLookup.string("sodk_editor_share_error_body")));
			    }
			});
		}
	}

	/**
	 * The content URI is built with FileProvider under the authority "<package>.provider", which
	 * must match the provider declared for the app. If getUriForFile throws, for example for a
	 * path outside the provider's configured folders, the same "no documents" error is shown as
	 * for a missing file.
	 */
	private void sendShareIntent(AppFile file)
	{
		boolean isDocExists = FileUtils.fileExists(file.getPath());
		String noDocumentErrorMsg = getString(ResourceLookup.string("sodk_editor_no_documents_found"));
		String shareErrorTitle = getString(ResourceLookup.string("sodk_editor_share_error_title"));
		if (isDocExists)
		{
			File f = new File(resolvePath(file.getPath()));
			Uri uri;
			try
			{
				String authority = getPackageName() + ".provider";
				uri = FileProvider.getUriForFile(this, authority, f);
			}
			catch (Exception e)
			{
				Utilities.showMessage(this, shareErrorTitle, noDocumentErrorMsg);
				return;
			}

			String mimetype = Utilities.getMimeType(uri.toString());
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			intent.setType(mimetype);
			// Lets the receiving app read the content URI without any storage permission of its
			// own.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			safedkStartActivity(this, Intent.createChooser(intent, getString(ResourceLookup.string("sodk_editor_share_with"))));
		}
		else
		{
			Utilities.showMessage(this, shareErrorTitle, noDocumentErrorMsg);
		}
	}

	private void copyFile(AppFile s, AppFile d)
	{
		if (!s.isCloud() && !d.isCloud())
		{
			// Both sides are local, so the copy runs synchronously and is followed by a refresh.
			FileUtils.copyFile(s.getLocalPath(), d.getLocalPath(), true);
			refresh();
		}
		else {
			// The duplicate and the new entry keep the remote transfer from changing the AppFile
			// objects shown in the list; the target is the file of that name in the chosen folder.
			final AppFile source = s.duplicate();
			final AppFile target = d.child(s.getName());
			final ExplorerActivity activity = this;
			source.copyFromRemote(this, new AppFile.AppFileListener() {
				public void onResult(final AppFile.OperationResult result) {
					// a failed or cancelled download leaves no local copy to upload
					if (result != AppFile.OperationResult.Success)
						return;

					// upload the local copy to the target
					target.localPath = source.getLocalPath();

					target.copyToRemote(activity, new AppFile.AppFileListener() {
						public void onResult(final AppFile.OperationResult result) {
							// The list is refreshed after the upload whether or not it succeeded.
							refresh();
						}
					});
				}
			});
		}
	}

	/**
	 * Called after a rename attempt whether or not it succeeded, with the same AppFile instance.
	 */
	public interface RenameCallback
	{
		void onRenamed(AppFile newFile);
	}

	/**
	 * Looks up the database state by the old path before renaming. When the rename succeeds and a
	 * state exists, the key, the user and opened paths, the thumbnail file and the foreign data
	 * are all moved over to the new name.
	 */
	private void renameFile(AppFile file, String newName, RenameCallback cb)
	{
		SOFileDatabase fileDatabase = SOFileDatabase.getDatabase();
		SOFileState fileState = fileDatabase.getValue(file.getPath());
		file.rename(newName, this, new AppFile.AppFileListener() {
			public void onResult(final AppFile.OperationResult result) {
				if (fileState != null && result == AppFile.OperationResult.Success)
				{
					// move the database entry and its thumbnail over to the new name
					String oldThumb = fileState.getThumbnail();
					// The old key must be deleted before the name changes. file.getPath() is derived
					// from the name, so after that point the old key would no longer
					// be known.
					fileDatabase.deleteEntry(file.getPath());
					file.name = newName;
					fileState.setUserPath(file.getPath());
					fileState.setOpenedPath(file.getPath());
					// Gives the moved thumbnail a new unique path rather than one derived from the
					// name.
					String uniqThumbFile = SOFileDatabase.uniqueThumbFilePath();

					FileUtils.renameFile(oldThumb, uniqThumbFile);
					fileState.setThumbnail(uniqThumbFile);

					fileState.setForeignData(file.toString());

				}
				cb.onRenamed(file);
			}
		});
	}

	/**
	 * The dialog edits only the base name. The extension is removed before the text is shown and
	 * added back afterwards. For example, "Notes.docx" with the extension "docx" gives 10 - 4 - 1
	 * = 5 characters, "Notes". A typed "Plan" then becomes "Plan.docx". Empty input renames
	 * nothing.
	 */
	private void showRenameDialog(AppFile f, boolean refresh)
	{
		final boolean refreshList = refresh;
		final AppFile file = f;
		final String filename = file.getName();
		String nameWithoutExtension = filename;
		String extension = FileUtils.getExtension(filename);
		if(extension != null && !extension.isEmpty())
		{
			nameWithoutExtension = filename.substring(0, filename.length() - extension.length() - 1);
		}
		final String docExtension = extension;

		final SOEditText input = new SOEditText(this);
		input.setText(nameWithoutExtension);
		input.setSelection(nameWithoutExtension.length());
        input.setSingleLine();
		String message = String.format(getString(ResourceLookup.string("sodk_editor_enter_a_new_name")), nameWithoutExtension);
		
		final Activity activity = this;
		int renameId = ResourceLookup.string("sodk_editor_rename");
		AlertDialog.Builder alert = new AlertDialog.Builder(this, ResourceLookup.style("sodk_dialog_style"));
		alert.setTitle(getString(renameId)).setMessage(message).setView(input).setPositiveButton(renameId, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				Utilities.hideKeyboard(activity,  input);
				String text = input.getText().toString();
				if(!text.isEmpty())
				{
					if (docExtension != null && !docExtension.isEmpty())
						text = text + "." + docExtension;
					final String newName = text;
					renameFile(file, newName, new RenameCallback() {
						public void onRenamed(AppFile newFile) {
							refresh();
							if (refreshList)
								setMode(currentMode);
						}
					});
				}
			}
		}).setNegativeButton(getString(ResourceLookup.string("sodk_editor_cancel")), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				Utilities.hideKeyboard(activity,  input);
				// Canceled.
			}
		}).show();
	}

	/**
	 * A cloud item while offline shows a connection error. A folder is entered only after the
	 * cloud permission check grants access. A file is copied from remote and previewed on success.
	 * A cancelled copy ends silently, and other failures show an error.
	 */
	private void openListItem(ListView lv, View view, int position, long id)
	{
		if (itemBusy)
		{
			return;
		}
		itemBusy = true;

		FileItem item = (FileItem)fileAdapter.getItem(position);
		if (item == null)
			return;

		// defend against remote file stuff when offline...
		if (item.file.isCloud() && !AppFile.isNetworkAvailable())
		{
			Utilities.showMessage(this,
				getString(ResourceLookup.string("sodk_editor_connection_error_title")),
				getString(ResourceLookup.string("sodk_editor_connection_error_body")));
			itemBusy = false;
			return;
		}

		final AppFile file = item.file;
		if (file.isDirectory())
		{
			AppFile.checkCloudPermission(this, file, new AppFile.CloudPermissionChecked() {
				public void onChecked(boolean granted)
				{
					if (granted)
					{
						// add this directory to the current list of breadcrumbs
						breadcrumbFiles.add(file);
						currentFile = file;
						handler.post(refreshTask);
					}
			        itemBusy = false;
				}
			});
		}
		else
		{
			final ExplorerActivity activity = this;
			file.copyFromRemote(this, new AppFile.AppFileListener() {
				public void onResult(final AppFile.OperationResult result)
				{
					if (result == AppFile.OperationResult.Success)
						ExplorerActivity.this.previewAt(file);
					else if (result != AppFile.OperationResult.Cancel)
						Utilities.showMessage(activity,
								getString(ResourceLookup.string("sodk_editor_error")),
								getString(ResourceLookup.string("sodk_editor_error_copying_from_remote")));
			        itemBusy = false;
				}
			});
		}
	}

	/**
	 * Switches to preview mode without changing currentMode, fills in the details panel, gives the
	 * pager a fresh PreviewAdapter and opens the document in it.
	 */
	private void previewAt(final AppFile f)
	{

		Utilities.hideKeyboard(this);

		previewPending = false;

		setMode(PREVIEW);

		previewFile = f;

		// find and set preview details
		final int placeHolderColor = f.getColor(this.getBaseContext());
		final int placeHolderId = f.getIconResource();
        ((ImageView)findViewById(ResourceLookup.id("preview_icon"))).setImageResource(placeHolderId);
        ((ImageView)findViewById(ResourceLookup.id("preview_file_size_icon"))).getDrawable().setColorFilter(placeHolderColor, PorterDuff.Mode.SRC_IN);
        ((ImageView)findViewById(ResourceLookup.id("preview_last_viewed_icon"))).getDrawable().setColorFilter(placeHolderColor, PorterDuff.Mode.SRC_IN);

        TextView longName = findViewById(ResourceLookup.id("preview_long_name"));
        String path = f.getDisplayPath();

		// mask the true my documents path to the My Documents label
		String trueMyDocuments = FileUtils.getDocumentsDirectory(this).getAbsolutePath();
		// The real documents path is shown under its label. For a documents folder D, the path D +
		// "/a/b.docx" is shown as the My Documents label + "/a/b.docx". The app files folder is
		// handled the same way below.
		if (path.startsWith(trueMyDocuments))
		{
			String trimmedName = path.substring(trueMyDocuments.length());
			String localizedMyDocName = getString(ResourceLookup.string("sodk_editor_my_documents"));
			path = localizedMyDocName + trimmedName;
		}

		// mask the app's private files directory to its label
		String filesDir = this.getFilesDir().getAbsolutePath();
		if (path.startsWith(filesDir))
		{
			String trimmedName = path.substring(filesDir.length());
			String localizedMyDocName = getString(ResourceLookup.string("sodk_editor_my_documents2"));
			path = localizedMyDocName + trimmedName;
		}

		longName.setText(path);
		int TEXT_COLOR = ResourceLookup.color("sodk_explorer_preview_text_color");
		longName.setTextColor(ContextCompat.getColor(getBaseContext(), TEXT_COLOR));

		TextView shortName = findViewById(ResourceLookup.id("preview_short_name"));
		String name = f.getName();
		shortName.setText(name);
		shortName.setTextColor(ContextCompat.getColor(getBaseContext(), TEXT_COLOR));

		// file size string
    	String fsize = String.format("%.1f KB", f.getSize()/1000.0f);
		SOTextView size = findViewById(ResourceLookup.id("preview_file_size_string"));
		size.setText(fsize);

		// last viewed date string (calculated from latest database date stamp, or file date stamp for not-yet-opened)
		long lastViewed = f.getLastModified();
		SOFileState fileState = SOFileDatabase.getDatabase().getValue(f.getPath());
	    if (fileState != null)
			lastViewed = fileState.getLastAccess();
        SimpleDateFormat df = new SimpleDateFormat("d/M/yyyy HH:mm");
        Date date = new Date(lastViewed);
        String dateString = df.format(date);
		SOTextView lastViewedView = findViewById(ResourceLookup.id("preview_last_viewed_string"));
		lastViewedView.setText(dateString);

		// print button
		printButton.setEnabled(true);

	    // Setup pager
        previewPager.setAdapter(new PreviewAdapter(previewPager, new PreviewAdapter.OpenListener(){
            @Override
            public void onOpen(SODocSession session, int pageNum) {
                PreviewAdapter adapter = (PreviewAdapter) previewPager.getAdapter();
                adapter.stopRendering();
                previewPending = true;
                openSession(session, pageNum, previewFile);
            }
        }, new PreviewAdapter.PageListener(){
			@Override
			public void onPageChanged(int pageNum, int lastPage, int pageCount) {
				if (previewPending)
					return;
				// On the last page the counter shows the last page itself. For example, with 10
				// pages and lastPage 10 it shows 10 of 10. Otherwise it shows pageNum.
				int displayPageNum = lastPage == pageCount ? lastPage : pageNum;

				String format = ExplorerActivity.this.getString(ResourceLookup.string("sodk_editor_page_d_of_d"));
				String s = String.format(format, displayPageNum, pageCount);
				pageCounter.setText(s);
			}
		}, new PreviewAdapter.LoadListener(){
			@Override
			public void onClose() {
                onClickPreviewGoBack(null);
			}

			@Override
            public void onError(int error, int loadStatus){
                // A load error disables printing and returns to the previous mode once the message
                // is dismissed.
                printButton.setEnabled(false);
                Activity activity = BaseActivity.getCurrentActivity();
				String errorTitleMsg = activity.getString(ResourceLookup.string("sodk_editor_unable_to_load_document_title"));
				String errorMsg = Utilities.getOpenErrorDescription(activity, error);
                Utilities.showMessageAndWait(
						BaseActivity.getCurrentActivity(),
						errorTitleMsg,
						errorMsg,
						new Runnable() {
                            @Override
                            public void run() {
                                // if the access was unsucessful show the storage panel
								onClickPreviewGoBack(null);
                            }
                        });
            }
        }));

		// the listener of an earlier preview goes, so each scroll reaches the adapter once
		previewPager.clearOnScrollListeners();
		previewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
		    @Override
		    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		        super.onScrolled(recyclerView, dx, dy);
		        PreviewAdapter adapter = (PreviewAdapter) previewPager.getAdapter();
		        adapter.onScroll();
		    }
		});

        PreviewAdapter previewAdapter = (PreviewAdapter)previewPager.getAdapter();
        previewAdapter.open(this, f.getPath());

		// stop here if the document could not be opened
		if (!previewAdapter.isOpen())
			return;

		// hide/show some control panels
		String ext = FileUtils.getExtension(f.getPath());

		// Only presentation extensions show the present button. The comparison ignores case.
		if (ext.equalsIgnoreCase("ppt") || ext.equalsIgnoreCase("pptx"))
			presentButton.setVisibility(View.VISIBLE);
		else
			presentButton.setVisibility(View.GONE);

		// show printing only if the document supports it and printing is configured
		if (((PreviewAdapter)previewPager.getAdapter()).getSession().getDoc().canPrint() &&
            (mConfigOptions.isPrintingEnabled() || mConfigOptions.isSecurePrintingEnabled()))
		    printButton.setVisibility(View.VISIBLE);
		else
			printButton.setVisibility(View.GONE);

		updatePreviewLayout();
	}

	/**
	 * An empty result shows the "no documents" text, whether the folder itself is empty or the
	 * search matched nothing.
	 */
	private void refreshFilteredList()
	{
		fileAdapter.clear();
		if (!visibleFiles.isEmpty())
		{
			for (AppFile file : visibleFiles)
			{
				if (matchesSearch(file))
					fileAdapter.add(new FileItem(file));
			}
		}
		noDocsText.setVisibility(( fileAdapter.getCount() == 0 ) ? View.VISIBLE : View.GONE);
	}

	/**
	 * Always returns a non-null string. It is empty before initUi or when the field holds no text.
	 */
	private String getSearchText()
	{
		String text = "";
		if (searchInput != null)
		{
			if (searchInput.getText() != null)
			{
				text = searchInput.getText().toString();
			}
		}
		return text;
	}


	/**
	 * Both the name and the search text are lowercased, and String.matches needs the whole name to
	 * match. "rep" becomes ".*rep.*" and matches "report.docx". "*.pdf" becomes ".*\.pdf" and
	 * matches "a.pdf" but not "a.pdf.bak".
	 */
	private boolean matchesSearch(AppFile f)
	{
		String s = getSearchText();

		// return if we don't have anything to match
		if (s.isEmpty())
			return true;

		// convert to string and look for match in filename
		String row = f.getName();
		row = row.toLowerCase();
		s = s.toLowerCase();

		String regex = wildcardToRegex(s);
		return row.matches(regex);
	}

	// turn a search string with * wildcards into a regular expression
	//
	public static String wildcardToRegex(String pattern)
	{
		boolean hasWildcards = pattern.contains("*");

		final String escaped = "\\";
		final String specials = "?.+[{}()^$|/";

		String s = "";
		for (int i = 0; i < pattern.length(); i++)
		{
			char c = pattern.charAt(i);
			if (c == '*')
				s += ".*"; // * is zero or more
			else if (c == '\\')
				s += "\\\\"; // backslash means backslash
			else if (specials.indexOf(c) >= 0)
				s += escaped + c;
			else
				s += c;
		}

		// if no wildcards, surround with implied wildcards
		//
		if (!hasWildcards)
			s = ".*" + s + ".*";
		return s;
	}
	
	/**
	 * Codes: 2 name descending, 3 oldest first, 4 newest first, 5 type ascending, 6 type
	 * descending, 7 smallest first, 8 largest first. Any other code gives name ascending. Name and
	 * type comparisons ignore case.
	 */
	private int compareFiles(AppFile a, AppFile b)
	{
		switch (sortOrder)
		{
		case 2: return b.getName().compareToIgnoreCase(a.getName());
		case 4: return (a.getLastModified() > b.getLastModified() ? -1 : a.getLastModified() < b.getLastModified() ? 1 : 0);
		case 3: return (a.getLastModified() > b.getLastModified() ? 1 : a.getLastModified() < b.getLastModified() ? -1 : 0);
		case 8: return (a.getSize() > b.getSize() ? -1 : a.getSize() < b.getSize() ? 1 : 0);
		case 7: return (a.getSize() > b.getSize() ? 1 : a.getSize() < b.getSize() ? -1 : 0);
		case 5:
			// Folders get the type "000". Digits sort before letters, so in ascending type order
			// folders come before, for example, "docx" files.
			String aType = a.isDirectory() ? "000" : FileUtils.getExtension(a.getName());
			String bType = b.isDirectory() ? "000" : FileUtils.getExtension(b.getName());
			return aType.compareToIgnoreCase(bType);
		case 6:
			aType = a.isDirectory() ? "000" : FileUtils.getExtension(a.getName());
			bType = b.isDirectory() ? "000" : FileUtils.getExtension(b.getName());
			return bType.compareToIgnoreCase(aType);
		}

		return a.getName().compareToIgnoreCase(b.getName());
	}

	/**
	 * Stops rendering and empties the adapter before switching back, the same steps the back key
	 * takes.
	 */
	public void onClickPreviewGoBack(View view)
	{
        PreviewAdapter adapter = (PreviewAdapter) previewPager.getAdapter();
		adapter.stopRendering();
        adapter.clear();
		setMode(currentMode);
	}

	@SuppressWarnings("unused")
	public void onPreviewCopy(View view)
	{
		chooseCopyPath(previewFile);
	}

	@SuppressWarnings("unused")
	public void onPreviewShare(View view)
	{
		// Returns quietly when sharing is disabled, even if the button was tapped.
		if (!mConfigOptions.isShareEnabled())
			return;
		shareFile(previewFile, false);
	}

	@SuppressWarnings("unused")
	public void onPreviewPrint(View view)
	{
		if (!mConfigOptions.isPrintingEnabled() && !mConfigOptions.isSecurePrintingEnabled()) return;

		// Resolves the data-leak handler before anything is printed. The file's saved state is
		// passed to Utilities before the handler starts printing the preview's document.
		DataLeakHandler dataLeakHandler = (DataLeakHandler)Utilities.getDataLeakHandlers();
		// Printing requires the handler, and its absence is raised as an exception rather than
		// ignored. A failure inside the print step itself is told in a message.
		if (dataLeakHandler == null) throw new UnsupportedOperationException();
		try
		{
			SOFileDatabase fileDatabase = SOFileDatabase.getDatabase();
            SOFileState fileState = fileDatabase.getValue(previewFile.getPath());
		    String printFileState = SOFileState.toString(fileState);
			Utilities.setFileStateForPrint(printFileState);
			dataLeakHandler.initDataLeakHandlers(this);
			PreviewAdapter previewAdapter = (PreviewAdapter)previewPager.getAdapter();
            dataLeakHandler.printHandler(previewAdapter.getDoc());
		}
		catch (Exception e)
		{
			Utilities.showMessage(this, getString(ResourceLookup.string("sodk_editor_error")), getString(ResourceLookup.string("sodk_editor_print_error")));
		}
	}

	/**
	 * Like openSession, the session is handed over through a static setter before
	 * SlideShowActivity starts.
	 */
	@SuppressWarnings("unused")
	public void onPreviewSlideshow(View view)
	{
		Utilities.hideKeyboard(this);
		SlideShowActivity.setSession(((PreviewAdapter) previewPager.getAdapter()).getSession());

		Intent intent = new Intent(this, SlideShowActivity.class);
		intent.putExtra("SESSION", true);

		safedkStartActivityForResult(this, intent, 1);
	}

	@SuppressWarnings("unused")
	public void onPreviewRename(View view)
	{
		showRenameDialog(previewFile, true);
	}

	/**
	 * After confirmation, the preview stops rendering and its session is aborted before the file
	 * is deleted. The list then refreshes and the view returns to the previous mode.
	 */
	@SuppressWarnings("unused")
	public void onPreviewDelete(View view)
	{
		String name = previewFile.getName();
		String message = String.format(getString(ResourceLookup.string("sodk_editor_do_you_really_want_to_delete")), name);

        final Activity activity = this;
		Utilities.yesNoMessage(ExplorerActivity.this, getString(ResourceLookup.string("sodk_editor_delete")), message, getString(ResourceLookup.string("sodk_editor_delete")), getString(ResourceLookup.string("sodk_editor_cancel")),
			new Runnable()
			{
				public void run()
				{
                    ((PreviewAdapter) previewPager.getAdapter()).stopRendering();
                    SODocSession session = ((PreviewAdapter) previewPager.getAdapter()).getSession();
                    if(session != null){
                        session.abort();
                    }
					previewFile.deleteFile(activity,
							new AppFile.AppFileListener()
							{
								@Override
								public void onResult(
										AppFile.OperationResult result)
								{
									refresh();
									setMode(currentMode);
								}
							});
                }
			},
            null
        );
	}

	@SuppressWarnings("unused")
	public void onClickMenuCover(View view)
	{
		hideMenuPanel();
	}

	/**
	 * Gives the right panel a negative right margin equal to the menu width. With a 300 px menu,
	 * rightMargin becomes -300, so the menu appears without narrowing the right panel. The cover
	 * view catches taps that close the menu again.
	 */
	private void showMenuPanel()
	{
		final View menu = findViewById(ResourceLookup.id("menu_panel"));
		final View panel = findViewById(ResourceLookup.id("right_panel"));
		findViewById(ResourceLookup.id("menu_cover")).setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) panel.getLayoutParams();
		lp.rightMargin = - menu.getLayoutParams().width;
		panel.setLayoutParams(lp);
		menu.setTranslationX(0);
		menu.setVisibility(View.VISIBLE);
	}

	/**
	 * Removes the cover and the margin shift. The menu itself is hidden only on phones, since
	 * other devices keep it permanently visible.
	 */
	private void hideMenuPanel()
	{
		final View menu = findViewById(ResourceLookup.id("menu_panel"));
		final View panel = findViewById(ResourceLookup.id("right_panel"));
		findViewById(ResourceLookup.id("menu_cover")).setVisibility(View.GONE);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) panel.getLayoutParams();
		lp.rightMargin = 0;
		panel.setLayoutParams(lp);
		if (Utilities.isPhoneDevice(this))
			menu.setVisibility(View.GONE);
	}

    /**
     * The only entry point for re-listing. It does nothing until initUi has created the handler.
     */
    private void refresh()
    {
    	if (handler != null)
            handler.post(refreshTask);
    }

	/**
	 * Logs a marker line, ignores a null intent, then starts the activity.
	 */
	public static void safedkStartActivity(Activity activity, Intent intent)
	{
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
		if (intent == null)
			return;
		activity.startActivity(intent);
	}

	/**
	 * Same as safedkStartActivity, but starts for a result, so the outcome comes back through
	 * onActivityResult with the given code.
	 */
	public static void safedkStartActivityForResult(ComponentActivity activity, Intent intent, int requestCode)
	{
		Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
		if (intent == null)
			return;
		activity.startActivityForResult(intent, requestCode);
	}
}

/*
 * Exercises the main screen's file jobs on two placed documents, report.pdf and notes.txt: opening
 * from rows, the per-file menu (share, details, open, favourite, rename, duplicate, shortcut,
 * delete), the bookmarks page, pinned shortcut launches, the search screen and its row menu, the
 * exit dialog and the file receiver's registration. Each test launches a main screen and has
 * Host.settle check its data-loaded flag, then finds rows by file name through the shared helpers.
 * Changes are checked both in the tab that acted and in other tabs or the bookmarks page, some of
 * which only catch up after a broadcast-driven reload, so those checks are given to Host.settle as
 * a condition. A reflective proxy records callback calls where a test drives a dialog or adapter
 * directly.
 */
package com.obmevik.officereader.screens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obmevik.officereader.Host;
import com.obmevik.officereader.R;
import com.obmevik.officereader.adapter.FileListAdapter;
import com.obmevik.officereader.helpers.callbacks.FileCallback;
import com.obmevik.officereader.helpers.callbacks.ResultCallback;
import com.obmevik.officereader.helpers.utils.DialogHelper;
import com.obmevik.officereader.helpers.utils.FileUtils;
import com.obmevik.officereader.helpers.utils.OfficeFileLoaderCallbacks;
import com.obmevik.officereader.helpers.utils.ReaderPreferences;
import com.obmevik.officereader.screens.activities.MainActivity;
import com.obmevik.officereader.screens.activities.SearchActivity;
import com.obmevik.officereader.screens.activities.ViewEditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.*;

/** The main screen's file jobs, bookmarks page, search, shortcuts and exit, on placed documents. */
@RunWith(RobolectricTestRunner.class)
public class FileJobsTest {
    private File report;
    private File notes;
    private ReaderPreferences preferences;

    @Before
    public void setUp() throws Exception {
        Host.start();
        // Documents are placed before storage access is granted and before any screen is launched,
        // so the first load already finds them.
        report = Host.placeDocument("report.pdf", "%PDF-1.4");
        notes = Host.placeDocument("notes.txt", "text");
        Host.grantStorage();
        // Preferences are read directly to check bookmark state independently of what the lists
        // show.
        preferences = new ReaderPreferences(RuntimeEnvironment.getApplication());
    }

    private static MainActivity launchMain(Intent intent) throws Exception {
        MainActivity main = (MainActivity) Host.launch(intent);
        // Returns only once Host.settle has been given the screen's data-loaded flag, so row
        // lookups that follow find the loaded lists.
        Host.settle(main::getDataLoaded);
        return main;
    }

    private static MainActivity launchMain() throws Exception {
        return launchMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static RecyclerView bookmarks(MainActivity main) {
        // The bookmarks page's list lives in its fragment's view, which exists only once the
        // fragment is created.
        return main.bookmarkFragment.getView().findViewById(R.id.rv_file_list);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>(); // by position: rows animating out are left aside
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(Host.row(list, i));
        }
        return rows;
    }

    private static List<String> names(RecyclerView list, int nameId) {
        List<String> names = new ArrayList<>();
        // Reads the name from each row's TextView with the given id; the search screen's rows use
        // a different id than the tabs.
        for (View row : rows(list)) names.add(((TextView) row.findViewById(nameId)).getText().toString());
        return names;
    }

    private static List<String> names(RecyclerView list) {
        return names(list, R.id.nameView);
    }

    private static View row(RecyclerView list, File file) {
        // A name not in the list gives index -1, and get(-1) throws, so a missing row fails the
        // test at this point.
        return rows(list).get(names(list).indexOf(file.getName()));
    }

    /** Opens the row's file menu and taps the entry. */
    private static void menuEntry(RecyclerView list, File file, int entryId) {
        row(list, file).findViewById(R.id.menuButton).performClick();
        // The menu is the most recent dialog, so this relies on no other dialog opening between
        // the tap and this line.
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        menu.findViewById(entryId).performClick();
    }

    /** Asserts that the viewer was started for the file, under the code the main screen waits for. */
    private static Intent assertViewerOpened(Activity from, File file) {
        // Taken as started for a result, because the main screen reacts to the viewer's result
        // under this request code.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("viewer started", started);
        assertEquals(ViewEditorActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(file), started.intent.getData());
        assertEquals(FileUtils.REQUEST_OPEN_FILE, started.requestCode);
        return started.intent;
    }

    @Test
    public void rowTapOpensTheViewerAndAChangedFavouriteRefreshesListsAndBookmarks() throws Exception {
        MainActivity main = launchMain();
        row(Host.tab(main, 0), report).performClick();
        Intent open = assertViewerOpened(main, report);
        Activity viewer = Host.launch(open);
        viewer.findViewById(R.id.imgFavorite).performClick();
        File later = Host.placeDocument("later.txt", "saved meanwhile");

        // The viewer's result is handed back by hand, as the framework would on its return,
        // carrying the favourite set inside it.
        shadowOf(main).receiveResult(open, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        assertEquals(List.of("report.pdf"), names(bookmarks(main)));
        // later.txt appears only once tab 0 has reloaded, which is why it is checked through
        // settle and not at once.
        Host.settle(() -> names(Host.tab(main, 0)).contains(later.getName()));
    }

    @Test
    public void fileMenuOpensSharesAndShowsDetails() throws Exception {
        MainActivity main = launchMain();
        menuEntry(Host.tab(main, 0), report, R.id.opt_share);
        Intent chooser = Host.nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Shared through the app's content provider, not by a file Uri.
        assertEquals("com.obmevik.officereader.provider", stream.getAuthority());

        menuEntry(Host.tab(main, 0), report, R.id.opt_details);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("report.pdf", text(info, R.id.info_name));
        assertEquals(report.getAbsolutePath(), text(info, R.id.info_path));
        // The details dialog shows the last-modified day in day/month/year form in the default
        // locale.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(report.lastModified())),
                text(info, R.id.info_date));
        assertEquals(FileUtils.formatFileSize(report.length()), text(info, R.id.info_size));

        menuEntry(Host.tab(main, 0), report, R.id.opt_open);
        assertViewerOpened(main, report);
    }

    @Test
    public void favouriteEntryAddsAndRemovesTheBookmark() throws Exception {
        MainActivity main = launchMain();
        menuEntry(Host.tab(main, 0), report, R.id.opt_favorite);
        // The menu stays open after the first tap, so the same dialog and label are reused for the
        // second.
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(preferences.isBookmarked(main, report));
        assertEquals(List.of("report.pdf"), names(bookmarks(main)));
        TextView label = menu.findViewById(R.id.labelFavorite);
        // Once added, the entry's label reads the removed-from-favourites string; after removal it
        // reads the favourite string again.
        assertEquals(main.getString(R.string.removed_from_favorites), label.getText().toString());

        menu.findViewById(R.id.opt_favorite).performClick();
        assertFalse(preferences.isBookmarked(main, report));
        assertEquals(List.of(), names(bookmarks(main)));
        assertEquals(main.getString(R.string.favorite), label.getText().toString());
    }

    /** A listener of the type that notes each call with its first argument. */
    private static <T> T recorder(Class<T> type, List<String> calls) {
        // Every method called on the proxy must take at least one argument and return void or an
        // object type, since args is null for a call without arguments and null is returned for
        // every call.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName() + " " + args[0]);
            return null;
        }));
    }

    @Test
    public void renameShowsTheNewNameInEveryTabListingTheFile() throws Exception {
        MainActivity main = launchMain();
        menuEntry(Host.tab(main, 0), report, R.id.opt_rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.rename_et);
        // The field offers the name without its extension, and the extension is put back on
        // confirm: report becomes annual.pdf.
        assertEquals("report", name.getText().toString());
        name.setText("annual");
        rename.findViewById(R.id.rename_ok_tv).performClick();

        File renamed = new File(report.getParentFile(), "annual.pdf");
        assertTrue(renamed.exists());
        assertFalse(report.exists());
        // Tab 0 lists every type, so both files show there; sorted makes the check independent of
        // the list's order.
        assertEquals(List.of("annual.pdf", "notes.txt"), sorted(names(Host.tab(main, 0))));
        // Tab 2 lists only PDFs, so it holds just the renamed file.
        assertEquals(List.of("annual.pdf"), names(Host.tab(main, 2)));
    }

    @Test
    public void renameOfANameWithoutADotStartsFromTheWholeName() throws Exception {
        MainActivity main = launchMain();
        File readme = Host.placeDocument("README", "text");
        List<String> calls = new ArrayList<>();
        // The rename dialog is opened straight through DialogHelper with a recording callback, so
        // the new path it reports can be checked.
        DialogHelper.INSTANCE.showRenameDialog(readme, main, recorder(ResultCallback.class, calls));
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.rename_et);
        assertEquals("README", name.getText().toString());
        name.setText("LICENSE");
        rename.findViewById(R.id.rename_ok_tv).performClick();
        // With no dot there is no extension to keep, so README becomes LICENSE with nothing
        // appended.
        assertEquals(List.of("onNewPath " + new File(readme.getParentFile(), "LICENSE")), calls);
    }

    @Test
    public void tabsLeaveAFileTheyDoNotListAlone() throws Exception {
        MainActivity main = launchMain();
        File gone = new File(report.getParentFile(), "gone.pdf");
        // gone.pdf is in no list, so each removal must leave that tab's rows as they were.
        main.fileReaderFragment.getPdfFragment().removeFile(gone);
        main.fileReaderFragment.getPptFragment().removeFile(gone);
        main.fileReaderFragment.getTxtFragment().removeFile(gone);
        assertEquals(List.of("report.pdf"), names(Host.tab(main, 2)));
        // Tab 5 lists the text files.
        assertEquals(List.of("notes.txt"), names(Host.tab(main, 5)));
    }

    @Test
    public void aSecondCursorOfTheDocumentLoaderReplacesTheFirst() {
        List<String> calls = new ArrayList<>();
        OfficeFileLoaderCallbacks callbacks = new OfficeFileLoaderCallbacks(RuntimeEnvironment.getApplication(),
                recorder(OfficeFileLoaderCallbacks.FileListCallback.class, calls));
        // The loader is created once and two cursors are delivered to it, each with the same
        // single row.
        Loader<Cursor> loader = callbacks.onCreateLoader(297, null);
        for (int i = 0; i < 2; i++) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Files.FileColumns.DATA});
            cursor.addRow(new Object[]{report.getAbsolutePath()});
            callbacks.onLoadFinished(loader, cursor);
        }
        String once = "onFilesLoaded [OfficeFileObject(path=" + report.getAbsolutePath() + ")]";
        // Each delivery reports the whole list of one file, so the second cursor replaces the
        // first instead of adding to it.
        assertEquals(List.of(once, once), calls);
    }

    /**
     * Sorts the list in place and returns that same list.
     */
    private static List<String> sorted(List<String> names) {
        Collections.sort(names);
        return names;
    }

    @Test
    public void duplicateShowsTheCopy() throws Exception {
        MainActivity main = launchMain();
        menuEntry(Host.tab(main, 0), report, R.id.opt_copy);
        Dialog question = ShadowDialog.getLatestDialog();
        assertEquals("Duplicate report.pdf?", ((TextView) question.findViewById(R.id.duplicate_desc_tv)).getText().toString());
        question.findViewById(R.id.duplicate_ok_tv).performClick();

        // The copy gets a numbered suffix before the extension, next to the original.
        File copy = new File(report.getParentFile(), "report (1).pdf");
        assertTrue(copy.exists());
        assertEquals(List.of("notes.txt", "report (1).pdf", "report.pdf"), sorted(names(Host.tab(main, 0))));
        // The PDF tab picks up the copy too, since it is a PDF.
        assertEquals(List.of("report (1).pdf", "report.pdf"), sorted(names(Host.tab(main, 2))));
    }

    @Test
    public void saveEntryPinsAShortcutWithTheFileAndAnIconForItsType() throws Exception {
        MainActivity main = launchMain();
        ShortcutManager shortcuts = main.getSystemService(ShortcutManager.class);
        // Pin requests are refused unless the shadow reports pinning as supported.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true);
        menuEntry(Host.tab(main, 0), report, R.id.opt_save);
        menuEntry(Host.tab(main, 0), notes, R.id.opt_save);

        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        assertEquals(2, pinned.size());
        for (ShortcutInfo shortcut : pinned) {
            String path = shortcut.getIntent().getStringExtra("fileName");
            assertEquals(MainActivity.class.getName(), shortcut.getIntent().getComponent().getClassName());
            assertEquals(new File(path).getName(), shortcut.getShortLabel().toString());
            boolean pdf = path.equals(report.getAbsolutePath());
            // report.pdf gets the PDF icon; notes.txt gets the favourite icon; the path is the
            // message, so a failure names the shortcut.
            assertEquals(path, pdf ? R.drawable.ic_shortcut_pdf : R.drawable.ic_shortcut_favorite,
                    shortcut.getIcon().getResId());
        }
    }

    @Test
    public void deleteRemovesTheFileItsRowAndItsFavouriteAndReloads() throws Exception {
        // Bookmarked before launch so the main screen loads with it on the bookmarks page.
        preferences.addBookmark(RuntimeEnvironment.getApplication(), report, true);
        MainActivity main = launchMain();
        assertEquals(List.of("report.pdf"), names(bookmarks(main)));
        menuEntry(Host.tab(main, 0), report, R.id.opt_delete);
        Dialog question = ShadowDialog.getLatestDialog();
        assertEquals("Delete report.pdf?", ((TextView) question.findViewById(R.id.overwrite_desc_tv)).getText().toString());
        question.findViewById(R.id.overwrite_ok_tv).performClick();

        assertFalse(report.exists());
        // The acting tab drops the row at once, and the favourite and its bookmark row go with it.
        assertEquals(List.of("notes.txt"), names(Host.tab(main, 0)));
        assertFalse(preferences.isBookmarked(main, report));
        assertEquals(List.of(), names(bookmarks(main)));
        // The PDF tab still lists the file straight after the delete; it only empties once the
        // reload reaches it.
        assertEquals(List.of("report.pdf"), names(Host.tab(main, 2)));
        Host.settle(() -> names(Host.tab(main, 2)).isEmpty()); // the broadcast reloads the other tabs
    }

    @Test
    public void bookmarksPageListsFavouritesAndOpensThem() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        preferences.addBookmark(app, report, true);
        // A bookmark to a file that does not exist; the page must leave it out.
        preferences.addBookmark(app, new File(report.getParentFile(), "gone.pdf"), true);
        MainActivity main = launchMain();
        main.bottomNavigationView.setSelectedItemId(R.id.navigation_bookmark);
        // Selecting the bookmark item moves the pager to page 2.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        assertEquals(List.of("report.pdf"), names(bookmarks(main)));
        row(bookmarks(main), report).performClick();
        assertViewerOpened(main, report);
    }

    @Test
    public void pinnedShortcutOpensItsFileOrToastsWhenItIsGone() throws Exception {
        // A launch as from a pinned shortcut: a view action with the file's path in the fileName
        // extra.
        Intent shortcut = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setAction(Intent.ACTION_VIEW).putExtra("fileName", report.getAbsolutePath());
        MainActivity main = launchMain(shortcut);
        assertViewerOpened(main, report);

        String gone = new File(report.getParentFile(), "gone.pdf").getAbsolutePath();
        MainActivity stays = launchMain(new Intent(shortcut).putExtra("fileName", gone));
        assertEquals(stays.getString(R.string.file_invalid), ShadowToast.getTextOfLatestToast());
        // For a missing file only the toast appears; no viewer is started.
        assertNull(shadowOf(stays).getNextStartedActivityForResult());
    }

    @Test
    public void searchFiltersByTypedNameOpensTheTappedFileAndActsFromItsMenu() throws Exception {
        // Built through a controller so the main screen can be paused and resumed later in the
        // test.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        Host.settle(main::getDataLoaded);
        main.bottomNavigationView.setSelectedItemId(R.id.navigation_bookmark);
        main.findViewById(R.id.img_search).performClick();
        Intent search = Host.nextStarted(main);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        Activity screen = Host.launch(search);
        RecyclerView results = screen.findViewById(R.id.rv_search);
        // With no query both placed documents are listed.
        assertEquals(2, results.getAdapter().getItemCount());

        EditText query = screen.findViewById(R.id.edt_search);
        query.setText("zzz");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_search_empty).getVisibility());
        // Upper-case REP still matches report.pdf, so the filter ignores case.
        query.setText("REP");
        assertEquals(List.of("report.pdf"), names(results, R.id.title_text));
        rows(results).get(0).performClick();
        assertViewerOpened(screen, report);

        searchMenuEntry(results, R.id.bookmark_layout);
        assertTrue(preferences.isBookmarked(screen, report));
        searchMenuEntry(results, R.id.rename_layout);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.rename_et)).setText("annual");
        rename.findViewById(R.id.rename_ok_tv).performClick();
        File annual = new File(report.getParentFile(), "annual.pdf");
        assertTrue(annual.exists());
        assertEquals(List.of("annual.pdf"), names(results, R.id.title_text));
        Host.settle(() -> names(Host.tab(main, 0)).contains("annual.pdf")); // the broadcast reloads the main lists
        // A pause and resume make the main screen reload its bookmarks, which show the renamed
        // file.
        home.pause().resume();
        assertEquals(List.of("annual.pdf"), names(bookmarks(main)));

        searchMenuEntry(results, R.id.overwrite_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.overwrite_ok_tv).performClick();
        assertFalse(annual.exists());
        // Deleting from search removes the row and the favourite the file had.
        assertEquals(List.of(), names(results, R.id.title_text));
        assertFalse(preferences.isBookmarked(screen, annual));
        // The main lists reload through the broadcast until only notes.txt remains.
        Host.settle(() -> names(Host.tab(main, 0)).equals(List.of("notes.txt")));
    }

    /** Opens the first search row's menu and taps the entry. */
    private static void searchMenuEntry(RecyclerView results, int entryId) {
        // Always the first row, so the caller must be sure which file is there.
        Host.row(results, 0).findViewById(R.id.more_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(entryId).performClick();
    }

    private static RecyclerView search(String query) throws Exception {
        MainActivity main = launchMain();
        main.findViewById(R.id.img_search).performClick();
        // The search screen is launched from the intent the main screen's search button started.
        Activity screen = Host.launch(Host.nextStarted(main));
        ((EditText) screen.findViewById(R.id.edt_search)).setText(query);
        return screen.findViewById(R.id.rv_search);
    }

    @Test
    public void searchMenuActsOnItsRowsFileAfterAnInsertAboveAndOverwritesWithoutAListener() throws Exception {
        RecyclerView results = search("REP");
        FileListAdapter adapter = (FileListAdapter) results.getAdapter();
        Host.row(results, 0);
        // Inserting notes at position 0 pushes report.pdf to position 1.
        adapter.insertFile(notes.getAbsolutePath(), 0);
        // With no listener the adapter has to carry out the delete itself.
        adapter.listener = null;
        Host.row(results, 1).findViewById(R.id.more_button).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The menu must belong to the row's current file, report.pdf, not to the file that was at
        // that position before the insert.
        assertEquals("report.pdf", text(menu, R.id.name_text));
        menu.findViewById(R.id.overwrite_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.overwrite_ok_tv).performClick();
        assertFalse(report.exists());
        assertTrue(notes.exists());
        assertEquals(List.of("notes.txt"), names(results, R.id.title_text));
    }

    @Test
    public void searchRowMarkedRenamedShowsTheSizeAndBookmarkOfTheNewFile() throws Exception {
        RecyclerView results = search("REP");
        File annual = new File(report.getParentFile(), "annual.pdf");
        // Renamed on disk behind the adapter's back; the row still holds the old name until
        // setSelected.
        assertTrue(report.renameTo(annual));
        // The bookmark is under the new name, so the menu must see the new file as a favourite.
        preferences.addBookmark(RuntimeEnvironment.getApplication(), annual, true);
        FileListAdapter adapter = (FileListAdapter) results.getAdapter();
        List<String> calls = new ArrayList<>();
        adapter.listener = recorder(FileCallback.class, calls);
        adapter.setSelected(0, annual.getName());
        View row = Host.row(results, 0);
        // The size shown is the renamed file's.
        assertEquals(FileUtils.formatFileSize(annual.length()), ((TextView) row.findViewById(R.id.size_text)).getText().toString());
        row.findViewById(R.id.more_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bookmark_layout).performClick();
        // As the new file is bookmarked, the menu's bookmark entry removes it and reports the new
        // file.
        assertEquals(List.of("onRemoveFavorite " + annual), calls);
    }

    @Test
    public void backShowsTheExitDialogAndConfirmingEndsTheTask() throws Exception {
        MainActivity main = launchMain();
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The exit dialog holds a container for a native ad.
        assertNotNull(exit.findViewById(R.id.adNativeContainer));
        exit.findViewById(R.id.tv_cancel).performClick();
        assertFalse(exit.isShowing());

        main.onBackPressed();
        // A second back shows the same dialog again rather than building a new one.
        assertTrue(exit.isShowing());
        shadowOf(main).resetIsFinishing(); // the start's own finish() (package name check) set it
        exit.findViewById(R.id.tv_done_rate).performClick();
        // Confirming finishes the main screen.
        assertTrue(main.isFinishing());
    }

    // The main screen's file receiver over its lifecycle

    @Test
    public void fileReceiverIsRegisteredOnceNotExportedAndReleasedOnlyIfRegistered() throws Exception {
        // Launches as from a shortcut, so the main screen hands the file on and finishes in
        // onCreate.
        Intent shortcut = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setAction(Intent.ACTION_VIEW).putExtra("fileName", report.getAbsolutePath());
        ActivityController<MainActivity> opener = Robolectric.buildActivity(MainActivity.class, shortcut).create();
        assertTrue(opener.get().isFinishing());
        // Destroyed without ever resuming, so the receiver is released only if it was registered.
        opener.destroy(); // as Android does for a screen finished in onCreate: no resume before

        // Makes Robolectric require an explicit export flag on each receiver registration, as
        // Android 14 does.
        System.setProperty("robolectric.validateReceiverExportFlags", "true"); // Android 14's rule
        try {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            Host.settle(main.get()::getDataLoaded);
            // Two pause and resume rounds must not add a second registration.
            main.pause().resume().pause().resume();
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
        // Exactly one receiver for the create-success action must remain, after both the finished
        // screen and the resumed one.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("create.file.success")).size());
    }
}

/*
 * Robolectric tests that launch the explorer activity on documents written by Host, then drive it
 * as a user would and check the list rows, the intents it starts, the files on disk and the
 * recent-document database. Each test calls start after setUp has started Host and granted
 * storage. Every tap, click or confirm waits through Host.pass, so the explorer's work has run
 * before the next assertion. The static helpers read row names from the list adapter's FileItem
 * entries, find rows by name and answer the newest alert dialog. Static state is reset around each
 * test: the PrintSpooler adapter before it and the owned SKU after it.
 */
package com.artifex.sonui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.artifex.solib.FileUtils;
import com.artifex.sonui.editor.SOFileDatabase;
import com.b.a.a.a.b_2;
import com.obmevik.officereader.Host;
import com.obmevik.officereader.PrintSpooler;
import com.obmevik.officereader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The explorer started by its intent, on documents placed in the storage. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = PrintSpooler.class)
public class ExplorerTest {
    /**
     * The application context, used to build intents and to reach the shared preferences the
     * recent list reads.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.start();
        // Storage is granted before any explorer launch, since the tests list documents written to
        // storage.
        Host.grantStorage();
        // The spooler shadow keeps its adapter in a static field, so it is cleared here; otherwise
        // the print test's assertNotNull could pass on an adapter left by an earlier test.
        PrintSpooler.adapter = null;
    }

    @After
    public void tearDown() {
        // Clears the owned SKU set by the purchase test so later tests start without it.
        b_2.setOwnedSkuForTest(null);
    }

    private ExplorerActivity start() throws Exception {
        // Launches the explorer and waits 500 ms of Host time before returning, so callers read
        // rows only after that wait.
        ExplorerActivity a = (ExplorerActivity) Host.launch(new Intent(app, ExplorerActivity.class));
        Host.pass(500);
        return a;
    }

    /** The names of the explorer's rows (also used by CloudTest). */
    static List<String> rows(Activity a) {
        return rows((AdapterView<?>) a.findViewById(R.id.fileListView));
    }

    static List<String> rows(AdapterView<?> list) {
        List<String> names = new ArrayList<>();
        // Names come back in adapter order, so comparing whole lists also checks sorting and
        // filtering; each item must be a FileItem, or the cast fails.
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(((FileItem) list.getAdapter().getItem(i)).file.getName());
        return names;
    }

    static void tap(Activity a, String name) {
        AdapterView<?> list = a.findViewById(R.id.fileListView);
        // The row is looked up by name on every call, because the adapter's order changes with
        // sorting, search and navigation.
        int i = rows(a).indexOf(name);
        // A missing row fails at once and reports the rows present, instead of clicking position
        // -1.
        if (i < 0) fail("no row " + name + " in " + rows(a));
        // Passes a null view with position and id both set to the index, which is what the list's
        // item click listener receives.
        list.performItemClick(null, i, i);
        Host.pass(300);
    }

    /** My Documents > All Files > Documents. */
    static void toDocuments(Activity a) {
        // The second tap relies on the first one's 300 ms wait, since "Documents" is only listed
        // once All Files has been opened.
        tap(a, "All Files");
        tap(a, "Documents");
    }

    private static View rowButton(Activity a, String name, int id) {
        AdapterView<?> list = a.findViewById(R.id.fileListView);
        // Builds a fresh row view with no recycled view and reads the button from it, so the click
        // runs the listener the adapter binds rather than going through a view on screen.
        return list.getAdapter().getView(rows(a).indexOf(name), null, (ViewGroup) list).findViewById(id);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Host.pass(300);
    }

    /** Confirms the latest dialog, typing the text first when given (also used by CloudTest). */
    static void confirm(String text) {
        // Takes the most recent dialog Robolectric has recorded, so this must be called right
        // after the action that opens the dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With text, the first EditText found depth-first in the dialog is filled before
        // confirming; null confirms without typing, as for delete.
        if (text != null) find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.pass(300);
    }

    static <T extends View> T find(View v, Class<T> type) {
        // Depth-first pre-order search that checks v itself first and returns the first match, or
        // null when nothing in the tree matches; for a view that is not a group the loop never
        // runs.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Opens the document in the viewer, which keeps it among the recent ones. */
    private static void view(File f) throws Exception {
        // Opens the file in the viewer with a file URI and the AppFile string under FOREIGN_DATA,
        // then waits 2000 ms so the viewer can record it as recent.
        Host.launch(new Intent(RuntimeEnvironment.getApplication(), AppNUIActivity.class).setData(Uri.fromFile(f))
                .putExtra("FOREIGN_DATA", new AppFile(f).toString()));
        Host.pass(2000);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void myDocumentsBrowsesSearchesAndSorts() throws Exception {
        // The sizes differ: banana.docx holds 1 byte, cherry.txt 2 and apple.txt 24, so each size
        // sort has a single correct order.
        Host.placeDocument("banana.docx", "b");
        Host.placeDocument("apple.txt", "a much longer apple text");
        Host.placeDocument("cherry.txt", "cc");
        ExplorerActivity a = start();
        assertTrue(rows(a).containsAll(Arrays.asList("My Documents", "Download", "All Files")));
        toDocuments(a);
        // Without any sort pressed, rows come in ascending name order.
        assertEquals(Arrays.asList("apple.txt", "banana.docx", "cherry.txt"), rows(a));
        assertEquals(5, ((ViewGroup) a.findViewById(R.id.names_bar)).getChildCount());
        EditText search = a.findViewById(R.id.explorer_search_text_input);
        // Matching ignores case: "AN" finds banana.docx and neither of the other names.
        search.setText("AN");
        assertEquals(Arrays.asList("banana.docx"), rows(a));
        // The asterisks act as wildcards, so only cherry.txt contains "y.t".
        search.setText("*y.t*");
        assertEquals(Arrays.asList("cherry.txt"), rows(a));
        // Clearing the search brings back all three rows before the sorts are checked.
        search.setText("");
        click(a, R.id.sort_name_button);
        // Pressing the name sort while already sorted by name flips it to descending.
        assertEquals(Arrays.asList("cherry.txt", "banana.docx", "apple.txt"), rows(a));
        // The first press on size sorts smallest first, 1, 2 then 24 bytes; the second press
        // reverses that.
        click(a, R.id.sort_size_button);
        assertEquals(Arrays.asList("banana.docx", "cherry.txt", "apple.txt"), rows(a));
        click(a, R.id.sort_size_button);
        assertEquals(Arrays.asList("apple.txt", "cherry.txt", "banana.docx"), rows(a));
        // After the storage icon the Documents folder is a row again, and the first child of the
        // names bar then brings back a list that holds All Files.
        click(a, R.id.storage_icon);
        assertTrue(rows(a).contains("Documents"));
        ((ViewGroup) a.findViewById(R.id.names_bar)).getChildAt(0).performClick();
        Host.pass(300);
        assertTrue(rows(a).contains("All Files"));
    }

    @Test
    public void recentListsOpenedDocumentsNewestFirst() throws Exception {
        // The 3000 ms between the two opens gives them distinct viewing times, so the newest-first
        // order is fixed.
        view(Host.placeDocument("older.txt", "first opened"));
        Host.pass(3000);
        view(Host.placeDocument("newer.txt", "opened later"));
        // an entry the database cannot read is left out and dropped
        android.content.SharedPreferences entries = app.getSharedPreferences("sodk_file_database", 0);
        // commit rather than apply, so the bad entry is stored before the explorer reads the
        // database.
        entries.edit().putString("/gone.txt", "unreadable").commit();
        ExplorerActivity a = start();
        click(a, R.id.recent);
        AdapterView<?> grid = a.findViewById(R.id.recent_grid);
        // Only the two opened documents are listed; the next assertion checks the unreadable entry
        // was also removed.
        assertEquals(2, grid.getAdapter().getCount());
        assertFalse(entries.contains("/gone.txt"));
        assertEquals("newer.txt", ((DocEntry) grid.getAdapter().getItem(0)).name);
        assertEquals("older.txt", ((DocEntry) grid.getAdapter().getItem(1)).name);
        // Position 1 is the older document; tapping it opens the preview panel for that file.
        grid.performItemClick(null, 1, 1);
        Host.pass(500);
        assertEquals(View.VISIBLE, a.findViewById(R.id.preview_panel).getVisibility());
        assertEquals("older.txt", text(a, R.id.preview_short_name));
    }

    @Test
    public void createNewCopiesTheTemplateAndOpensIt() throws Exception {
        ExplorerActivity a = start();
        click(a, R.id.create_new);
        AdapterView<?> blanks = a.findViewById(R.id.create_new_grid);
        AdapterView<?> templates = a.findViewById(R.id.templates_grid);
        // Six blank documents and twelve templates are offered.
        assertEquals(6, blanks.getAdapter().getCount());
        assertEquals(12, templates.getAdapter().getCount());
        // The first blank is copied into the Documents directory as document-blank.docx and opened
        // in the viewer; a non-zero length shows bytes were copied.
        blanks.performItemClick(null, 0, 0);
        Intent open = Host.nextStarted(a);
        assertEquals(AppNUIActivity.class.getName(), open.getComponent().getClassName());
        File doc = new File(open.getData().getPath());
        assertEquals(new File(FileUtils.getDocumentsDirectory(a), "document-blank.docx"), doc);
        assertTrue(doc.length() > 0);
        // The templates header is clicked before picking from the templates grid; position 5 there
        // gives template-xlsx-b.xlsx.
        click(a, R.id.templates_header);
        templates.performItemClick(null, 5, 5);
        assertEquals("template-xlsx-b.xlsx", new File(Host.nextStarted(a).getData().getPath()).getName());
    }

    @Test
    public void previewShowsPagesAndActsOnTheDocument() throws Exception {
        File report = Host.placeDocument("report.pdf", "%PDF-1.4\n1 0 obj << /Type /Pages /Count 1 >> endobj");
        // Opening the file first gives it a last-viewed time for the preview to show.
        view(report);
        ExplorerActivity a = start();
        toDocuments(a);
        tap(a, "report.pdf");
        Host.pass(1000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.preview_panel).getVisibility());
        // The size is bytes over 1000 with one decimal: a 51-byte file gives 0.051, shown as "0.1
        // KB".
        assertEquals(String.format("%.1f KB", report.length() / 1000.0f), text(a, R.id.preview_file_size_string));
        assertFalse(text(a, R.id.preview_last_viewed_string).isEmpty());
        RecyclerView pager = a.findViewById(R.id.preview_pager);
        // The one-page file gives a single pager item, and the counter reads "Page 1 of 1".
        assertEquals(1, pager.getAdapter().getItemCount());
        assertEquals("Page 1 of 1", text(a, R.id.preview_page_counter));
        // Tapping the same file again re-shows its preview; the reflected RecyclerView field then
        // shows the scroll listener was not added a second time.
        tap(a, "report.pdf");
        Host.pass(1000);
        assertEquals("one scroll listener for the preview shown", 1,
                ((List<?>) ReflectionHelpers.getField(pager, "mScrollListeners")).size());
        // on a phone the buttons show their icons alone, each its own
        Set<Integer> icons = new HashSet<>();
        for (int id : new int[]{R.id.preview_copy_button, R.id.preview_delete_button, R.id.preview_rename_button,
                R.id.preview_share_button, R.id.preview_print_button, R.id.preview_present_button}) {
            TextView button = a.findViewById(id);
            assertEquals("", button.getText().toString());
            // Each button's top compound drawable is a GradientDrawable; collecting the colours in
            // a set and expecting six shows no two buttons share one.
            icons.add(((GradientDrawable) button.getCompoundDrawables()[1]).getColor().getDefaultColor());
        }
        assertEquals(6, icons.size());
        // print, slide show, share
        assertEquals(View.VISIBLE, a.findViewById(R.id.preview_print_button).getVisibility());
        click(a, R.id.preview_print_button);
        // setUp cleared the spooler's adapter, so a non-null value here comes from this print
        // click.
        assertNotNull(PrintSpooler.adapter);
        click(a, R.id.preview_present_button);
        assertEquals("com.artifex.sonui.editor.SlideShowActivity", Host.nextStarted(a).getComponent().getClassName());
        click(a, R.id.preview_share_button);
        // Share starts a chooser that wraps the real intent under EXTRA_INTENT; its stream URI
        // carries the app's provider authority rather than being a file URI.
        Intent share = Host.nextStarted(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.obmevik.officereader.provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        // rename keeps the extension and the recent entry follows
        click(a, R.id.preview_rename_button);
        // Only the base name is typed; the .pdf extension is kept, and the recent-document entry
        // moves from the old path to the new one.
        confirm("summary");
        File summary = new File(report.getParent(), "summary.pdf");
        assertTrue(summary.exists() && !report.exists());
        assertNotNull(SOFileDatabase.getDatabase().getValue(summary.getAbsolutePath()));
        assertEquals(null, SOFileDatabase.getDatabase().getValue(report.getAbsolutePath()));
        // copy to My Documents
        tap(a, "summary.pdf");
        Host.pass(1000);
        click(a, R.id.preview_copy_button);
        // The copy button starts a folder chooser, which is launched here from the started intent;
        // folder 0 is picked, and the copy lands in the Documents directory.
        Activity chooser = Host.launch(Host.nextStarted(a));
        AdapterView<?> folders = chooser.findViewById(R.id.choose_path_list);
        folders.performItemClick(null, 0, 0);
        chooser.findViewById(R.id.choose_path_choose).performClick();
        Host.pass(300);
        assertTrue(new File(FileUtils.getDocumentsDirectory(a), "summary.pdf").exists());
        // a page opens the viewer there
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 720, 600);
        pager.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = Host.nextStarted(a);
        // A page click opens the viewer with SESSION set to true.
        assertTrue(open.getBooleanExtra("SESSION", false));
        Host.pass(300);
        // delete, after the confirm
        click(a, R.id.preview_delete_button);
        confirm(null);
        // After the confirm the file is gone both from disk and from the list.
        assertFalse(summary.exists());
        assertFalse(rows(a).contains("summary.pdf"));
    }

    @Test
    public void rowActionsCopyDeleteRenameShare() throws Exception {
        File notes = Host.placeDocument("notes.txt", "notes");
        File spare = Host.placeDocument("spare.txt", "spare");
        view(notes);
        ExplorerActivity a = start();
        toDocuments(a);
        // a rename refused for a name in use leaves the recent entry where it was
        rowButton(a, "notes.txt", R.id.explorer_item_rename).performClick();
        // "spare" is refused because spare.txt already exists in the same folder.
        confirm("spare");
        assertNotNull(SOFileDatabase.getDatabase().getValue(notes.getAbsolutePath()));
        assertEquals(null, SOFileDatabase.getDatabase().getValue(spare.getAbsolutePath()));
        rowButton(a, "notes.txt", R.id.explorer_item_share).performClick();
        Intent share = Host.nextStarted(a).getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing a .txt row gives the wrapped intent the text/plain type.
        assertEquals("text/plain", share.getType());
        rowButton(a, "notes.txt", R.id.explorer_item_copy).performClick();
        // As in the preview test, the chooser is launched from the started intent and its first
        // folder is chosen.
        Activity chooser = Host.launch(Host.nextStarted(a));
        ((AdapterView<?>) chooser.findViewById(R.id.choose_path_list)).performItemClick(null, 0, 0);
        chooser.findViewById(R.id.choose_path_choose).performClick();
        Host.pass(300);
        assertTrue(new File(FileUtils.getDocumentsDirectory(a), "notes.txt").exists());
        rowButton(a, "notes.txt", R.id.explorer_item_rename).performClick();
        confirm("memo");
        assertTrue(new File(notes.getParent(), "memo.txt").exists());
        // The list is refreshed in name order, so memo.txt comes before spare.txt.
        assertEquals(Arrays.asList("memo.txt", "spare.txt"), rows(a));
        rowButton(a, "spare.txt", R.id.explorer_item_delete).performClick();
        confirm(null);
        assertEquals(Arrays.asList("memo.txt"), rows(a));
    }

    @Test
    public void gettingStartedAndUserGuideOpen() throws Exception {
        ExplorerActivity a = start();
        click(a, R.id.gettingStarted);
        // Each entry opens a document whose text begins with the expected heading, read back from
        // the path in the started intent.
        File started = new File(Host.nextStarted(a).getData().getPath());
        assertTrue(new String(Files.readAllBytes(started.toPath())).startsWith("Getting started"));
        click(a, R.id.explorer_user_guide);
        File guide = new File(Host.nextStarted(a).getData().getPath());
        assertTrue(new String(Files.readAllBytes(guide.toPath())).startsWith("User guide"));
    }

    @Test
    public void proPanelAndPurchasesGoToBilling() throws Exception {
        ExplorerActivity a = start();
        // Before any purchase the pro title is hidden and its layout takes no clicks.
        assertEquals(View.GONE, a.findViewById(R.id.buyProTitle).getVisibility());
        assertFalse(a.findViewById(R.id.buyProLayout).isClickable());
        android.content.SharedPreferences pro = a.getSharedPreferences("PRO_SETTINGS", 0);
        // With no owned SKU, neither the monthly subscribe nor the restore writes the PRO flag.
        click(a, R.id.explorer_subscribe_month);
        click(a, R.id.explorer_restore_purchase);
        assertFalse(pro.contains("PRO"));
        // Once the test SKU is set as owned, the yearly subscribe stores PRO as true.
        b_2.setOwnedSkuForTest("test_pro_yearly");
        click(a, R.id.explorer_subscribe_year);
        assertTrue(pro.getBoolean("PRO", false));
    }
}

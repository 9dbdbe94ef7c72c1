package com.artifex.sonui;

import static com.artifex.sonui.ExplorerTest.rows;
import static com.artifex.sonui.ExplorerTest.tap;
import static com.artifex.sonui.ExplorerTest.toDocuments;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.artifex.solib.FileUtils;
import com.obmevik.officereader.Host;
import com.obmevik.officereader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The explorer's cloud locations for each service, on files in the account folder: sign-in, listing, download, upload, copy, rename, delete. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CloudTest {
    /**
     * Each run is named by its location label, for example "Box".
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> services() {
        // Each row holds the location label tapped in the explorer and the key for the account
        // folder and signedIn.
        return Arrays.asList(new Object[][]{{"Box", "box"}, {"Dropbox", "dropbox"}, {"Google Drive", "googledrive"}});
    }

    private final String location;
    private final String service;
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<ExplorerActivity> controller;
    private File account;

    public CloudTest(String location, String service) {
        this.location = location;
        this.service = service;
    }

    @Before
    public void setUp() throws Exception {
        // the account kept in a static from an earlier test's application
        ReflectionHelpers.setStaticField(AppFileGoogleDrive.class, "accountName", null);
        Host.start();
        Host.grantStorage();
        // Each service has its own folder, for example filesDir/cloud/box for Box.
        account = new File(app.getFilesDir(), "cloud/" + service);
        // Every test starts with exactly one folder and one file at the account's top level.
        place("Reports/q1.docx", "quarter one");
        place("notes.txt", "cloud notes");
    }

    private File place(String path, String text) throws IOException {
        File f = new File(account, path);
        // mkdirs creates Reports for the nested file. Its result is ignored because the folder may
        // already exist.
        f.getParentFile().mkdirs();
        // getBytes uses the platform charset and read() decodes with the same one, so these ASCII
        // texts round-trip.
        Files.write(f.toPath(), text.getBytes());
        return f;
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()));
    }

    private boolean signedIn() {
        // Each service keeps its sign-in in a different place. Mode 0 is MODE_PRIVATE.
        if (service.equals("box")) return app.getSharedPreferences("box_auth", 0).contains("user");
        if (service.equals("dropbox"))
            return app.getSharedPreferences("com.artifex.sonui.dropboxintegration", 0).getString("access-token", null) != null;
        return PreferenceManager.getDefaultSharedPreferences(app).getString("account_name", null) != null;
    }

    /** Waits for the services' background work and what it posts back. */
    private static boolean await(BooleanSupplier done) throws InterruptedException {
        // The wait is at most 300 rounds of 10 ms, about 3 s of sleep, before giving up.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling the main looper runs what the background work posted. Without it, done would
            // never turn true.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more so that one met in the last round still passes.
        return done.getAsBoolean();
    }

    /** The explorer started by its intent, in its cloud location (Dropbox takes its token on resuming, as after its sign-in screen). */
    private ExplorerActivity enter() throws Exception {
        controller = Robolectric.buildActivity(ExplorerActivity.class, new Intent(app, ExplorerActivity.class)).setup();
        ExplorerActivity a = controller.get();
        Host.pass(500);
        signInAt(a);
        return a;
    }

    private void signInAt(ExplorerActivity a) throws Exception {
        tap(a, location);
        // Without this pause and resume the Dropbox listing never appears, and the await below
        // fails.
        if (service.equals("dropbox")) controller.pause().resume();
        // Sign-in counts as done only once the account's notes.txt shows in the list.
        assertTrue(await(() -> rows(a).contains("notes.txt")));
    }

    private static AppFile item(Activity a, int i) {
        // The adapter item for row i is a FileItem, and its file field is the AppFile behind that
        // row.
        return ((FileItem) ((AdapterView<?>) a.findViewById(R.id.fileListView)).getAdapter().getItem(i)).file;
    }

    private static AppFile file(Activity a, String name) {
        // name must be a shown row; for a missing name, indexOf gives -1.
        return item(a, rows(a).indexOf(name));
    }

    private static void rowButton(Activity a, String name, int id) {
        AdapterView<?> list = a.findViewById(R.id.fileListView);
        // The view for the row comes fresh from the adapter, so no row needs to be laid out on
        // screen.
        list.getAdapter().getView(rows(a).indexOf(name), null, (ViewGroup) list).findViewById(id).performClick();
        Host.pass(300);
    }

    private static void toTop(Activity a) {
        ((ViewGroup) a.findViewById(R.id.names_bar)).getChildAt(0).performClick();
        Host.pass(300);
    }

    /** Copies a row's file through the explorer's copy to the location of the chooser's row. */
    private static void copy(Activity a, String name, String to) throws Exception {
        rowButton(a, name, R.id.explorer_item_copy);
        Activity chooser = Host.launch(Host.nextStarted(a));
        AdapterView<?> places = chooser.findViewById(R.id.choose_path_list);
        int i = rows(places).indexOf(to);
        // The position is also used as the item id.
        places.performItemClick(null, i, i);
        chooser.findViewById(R.id.choose_path_choose).performClick();
        Host.pass(300);
    }


    @Test
    public void signsInAndLogsOut() throws Exception {
        // Each test starts signed out.
        assertFalse(signedIn());
        ExplorerActivity a = enter();
        assertTrue(signedIn());
        toTop(a);
        rowButton(a, location, R.id.explorer_item_logout);
        // confirm(null) accepts the logout dialog without entering any text.
        ExplorerTest.confirm(null);
        assertFalse(signedIn());
        // Signing in again after logout must work in the same activity.
        signInAt(a);
        assertTrue(signedIn());
    }

    @Test
    public void listsFoldersAndFilesAndEntersAFolder() throws Exception {
        File notes = new File(account, "notes.txt");
        ExplorerActivity a = enter();
        // The listing must hold exactly the two entries placed in setUp.
        assertEquals(2, rows(a).size());
        assertTrue(rows(a).containsAll(Arrays.asList("Reports", "notes.txt")));
        assertTrue(file(a, "Reports").isDirectory());
        assertFalse(file(a, "notes.txt").isDirectory());
        // Size and time come from the account file, so the listing must carry both unchanged.
        assertEquals(notes.length(), file(a, "notes.txt").getSize());
        assertEquals(notes.lastModified(), file(a, "notes.txt").getLastModified());
        tap(a, "Reports");
        // q1.docx is the only entry inside Reports.
        assertTrue(await(() -> rows(a).equals(Arrays.asList("q1.docx"))));
    }

    @Test
    public void downloadsWithProgressAndOpensInTheViewer() throws Exception {
        ExplorerActivity a = enter();
        AppFile notes = file(a, "notes.txt");
        tap(a, "notes.txt");
        assertTrue(await(() -> a.findViewById(R.id.preview_panel).getVisibility() == View.VISIBLE));
        assertEquals("notes.txt", ((TextView) a.findViewById(R.id.preview_short_name)).getText().toString());
        // After the download, the AppFile's path names the local copy under the local root.
        File local = new File(notes.getPath());
        assertTrue(local.getPath().startsWith(AppFile.getLocalRoot(a)));
        assertEquals("cloud notes", read(local));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Progress must reach the whole file size, 11 bytes for "cloud notes".
        assertEquals(local.length(), progress.getProgress());
        RecyclerView pager = a.findViewById(R.id.preview_pager);
        // Tapping the first preview page opens the document in AppNUIActivity.
        Host.tapRow(pager, 0);
        Intent open = Host.nextStarted(a);
        assertEquals(AppNUIActivity.class.getName(), open.getComponent().getClassName());
        String foreign = open.getStringExtra("FOREIGN_DATA");
        // FOREIGN_DATA carries the file as a string. parse chooses the type and fromString
        // restores it.
        AppFile opened = AppFile.parse(foreign).fromString(foreign);
        assertEquals(notes.getType(), opened.getType());
        assertEquals(local.getPath(), opened.getPath());
    }

    @Test
    public void uploadsThroughTheCopyANewVersionWhereTheNameExists() throws Exception {
        // notes.txt already exists in the account, so copying it must replace its content with
        // "new version".
        Host.placeDocument("notes.txt", "new version");
        Host.placeDocument("tiny.txt", "abc");
        StringBuilder plan = new StringBuilder();
        // This builds 30 lines of "plan line N\n", which is 10*12 + 20*13 = 380 bytes, against 3
        // bytes for tiny.txt.
        for (int i = 0; i < 30; i++) plan.append("plan line ").append(i).append('\n');
        Host.placeDocument("plan.txt", plan.toString());
        ExplorerActivity a = enter();
        toTop(a);
        toDocuments(a);
        // All three copies start before any of them is awaited.
        for (String name : new String[]{"notes.txt", "tiny.txt", "plan.txt"}) copy(a, name, location);
        // Only the two new files are awaited. notes.txt exists from the start, so its content is
        // checked below.
        assertTrue(await(() -> new File(account, "plan.txt").exists() && new File(account, "tiny.txt").exists()));
        assertEquals(plan.toString(), read(new File(account, "plan.txt")));
        assertEquals("abc", read(new File(account, "tiny.txt")));
        assertEquals("new version", read(new File(account, "notes.txt")));
    }

    @Test
    public void copiesFromTheCloudToMyDocuments() throws Exception {
        ExplorerActivity a = enter();
        copy(a, "notes.txt", "My Documents");
        File copied = new File(FileUtils.getDocumentsDirectory(a), "notes.txt");
        assertTrue(await(copied::exists));
        assertEquals("cloud notes", read(copied));
    }

    @Test
    public void renamesKeepingTheExtensionAndDeletes() throws Exception {
        ExplorerActivity a = enter();
        rowButton(a, "notes.txt", R.id.explorer_item_rename);
        // "memo" is the new base name, and the .txt extension is kept.
        ExplorerTest.confirm("memo");
        File memo = new File(account, "memo.txt");
        assertTrue(await(() -> rows(a).contains("memo.txt")));
        assertTrue(memo.exists() && !new File(account, "notes.txt").exists());
        // The one-element array lets the lambda store its result.
        AppFile.OperationResult[] result = new AppFile.OperationResult[1];
        // Changing the extension is refused with Fail and an alert naming both extensions.
        file(a, "memo.txt").rename("memo.pdf", a, r -> result[0] = r);
        assertEquals(AppFile.OperationResult.Fail, result[0]);
        assertEquals(a.getString(R.string.sodk_editor_cant_change_extension, "txt", "pdf"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        rowButton(a, "memo.txt", R.id.explorer_item_delete);
        ExplorerTest.confirm(null);
        assertTrue(await(() -> !rows(a).contains("memo.txt")));
        assertFalse(memo.exists());
    }

    @Test
    public void tellsWhetherAFileExists() throws Exception {
        ExplorerActivity a = enter();
        AppFile reports = file(a, "Reports");
        // null marks "no answer yet", and each check is awaited before the next starts.
        Boolean[] found = new Boolean[3];
        // q2.docx is never placed, so it must report false. child works on a name that does not
        // exist.
        AppFile[] files = {file(a, "notes.txt"), reports.child("q1.docx"), reports.child("q2.docx")};
        for (int i = 0; i < 3; i++) {
            int at = i;
            files[i].exists(e -> found[at] = e);
            assertTrue(await(() -> found[at] != null));
        }
        assertEquals(Arrays.asList(true, true, false), Arrays.asList(found));
    }

    @Test
    public void aChildSavedInAFolderIsNamedComparedAndDeleted() throws Exception {
        ExplorerActivity a = enter();
        AppFile memo = file(a, "Reports").child("memo.txt");
        // The display path is the location plus the file name, without the Reports folder.
        assertEquals(location + "/memo.txt", memo.getDisplayPath());
        // localPath is set by hand to a local document, whose content copyToRemote uploads.
        memo.localPath = Host.placeDocument("memo.txt", "memo").getPath();
        AppFile.OperationResult[] result = new AppFile.OperationResult[2];
        memo.copyToRemote(a, r -> result[0] = r);
        assertTrue(await(() -> result[0] != null));
        assertEquals("memo", read(new File(account, "Reports/memo.txt")));
        // A duplicate counts as the same file.
        assertTrue(memo.isSameAs(memo.duplicate()));
        memo.deleteFile(a, r -> result[1] = r);
        assertTrue(await(() -> result[1] != null));
        assertEquals(AppFile.OperationResult.Success, result[1]);
        assertFalse(new File(account, "Reports/memo.txt").exists());
    }

    @Test
    public void aFolderThatCannotBeListedIsReportedSo() throws Exception {
        ExplorerActivity a = enter();
        AppFile reports = file(a, "Reports");
        // removed meanwhile, as from another device
        new File(account, "Reports/q1.docx").delete();
        new File(account, "Reports").delete();
        // "none" stands for no answer yet, because null is the expected answer.
        Object[] listed = {"none"};
        reports.enumerateDir(l -> listed[0] = l);
        assertTrue(await(() -> !"none".equals(listed[0])));
        // A folder removed after it was listed gives null, not an empty list.
        assertEquals(null, listed[0]);
    }
}

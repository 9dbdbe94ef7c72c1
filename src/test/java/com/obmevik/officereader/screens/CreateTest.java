/*
 * Tests the create page's two tiles, their blank-document and template lists, and the share screen
 * that follows each new file. setUp gives every test a started host, granted storage, one existing
 * PDF and a launched main screen, so the main list starts with one entry and each created file
 * adds one. Helpers move through the flow in order: openTile checks and launches the create
 * screen, choose taps a row and returns the share intent, and listedInMain waits for the main list
 * to reach a count.
 */
package com.obmevik.officereader.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmevik.officereader.Host;
import com.obmevik.officereader.R;
import com.obmevik.officereader.screens.activities.CreateFileActivity;
import com.obmevik.officereader.screens.activities.MainActivity;
import com.obmevik.officereader.screens.activities.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Creating a document from the create page, blank or from a template, and the share screen. */
@RunWith(RobolectricTestRunner.class)
public class CreateTest {
    private Application app;
    /**
     * Stays open through each test, so its lists pick up files created later.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Host.start runs before launching so MIME types, the media store and a fresh WorkManager
        // are in place; the grant then lets the main screen read Documents.
        Host.start();
        Host.grantStorage();
        // This file is why the counts checked in the tests start at 1.
        Host.placeDocument("old.pdf", "%PDF-1.4");
        main = Host.launchMain();
        Host.pass(1000);
    }

    /** Taps a tile of the create page; the interstitial has no fill, so the create screen follows. */
    private CreateFileActivity openTile(int tile, int createFile) throws Exception {
        // The create fragment's view must already exist; requireView throws otherwise.
        main.getCreateFragment().requireView().findViewById(tile).performClick();
        Host.pass(500);
        Intent create = Host.nextStarted(main);
        assertEquals(CreateFileActivity.class.getName(), create.getComponent().getClassName());
        // CREATE_FILE tells which tile was used, 0 for a new document and 1 for a template; -1
        // means the extra was missing.
        assertEquals(createFile, create.getIntExtra("CREATE_FILE", -1));
        return (CreateFileActivity) Host.launch(create);
    }

    /** Chooses a row of the shown tab; returns the share screen's intent. */
    private Intent choose(CreateFileActivity create, int list, int row) {
        // tapRow lays the list out at full height first, so rows below the visible area can be
        // tapped too.
        Host.tapRow(create.findViewById(list), row);
        Host.pass(1000);
        Intent share = Host.nextStarted(create);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        return share;
    }

    /** Waits for the main screen's first tab to list the count (loading runs on worker threads). */
    private void listedInMain(int expected) throws InterruptedException {
        // The count is compared each round, so a list that never reaches it fails after settle's
        // 200 rounds.
        Host.settle(() -> Host.tab(main, 0).getAdapter().getItemCount() == expected);
    }

    private static byte[] asset(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            // The asset's bytes are what a created file must contain, compared byte for byte.
            return in.readAllBytes();
        }
    }

    @Test
    public void newDocumentTileCopiesBlankUnderFreeNameAndOpensShareScreen() throws Exception {
        listedInMain(1);
        CreateFileActivity create = openTile(R.id.ll_create_new_file, 0);
        RecyclerView blanks = create.findViewById(R.id.rv_create_document);
        // Seven blank kinds are listed; the last, at position 6, is the text file.
        assertEquals(7, blanks.getAdapter().getItemCount());
        Intent share = choose(create, R.id.rv_create_document, 6);
        File text = new File(share.getStringExtra("NEW_FILE"));
        // The new file lands in the Documents folder of external storage, named after the chosen
        // kind.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Documents/Text.txt"), text);
        assertTrue(share.getBooleanExtra("CREATE_TXT", false));
        assertArrayEquals(asset("text-blank.txt"), Files.readAllBytes(text.toPath()));
        listedInMain(2); // the main lists reload

        // The same create screen is reused, since choose only taps a row and reads the next
        // started intent.
        Intent second = choose(create, R.id.rv_create_document, 0);
        assertEquals("Document.docx", new File(second.getStringExtra("NEW_FILE")).getName());
        listedInMain(3);
        assertEquals(false, second.getBooleanExtra("CREATE_TXT", true));
        Intent third = choose(create, R.id.rv_create_document, 0);
        // A second Document.docx would clash with the first, so " (1)" goes before the extension.
        assertEquals("Document (1).docx", new File(third.getStringExtra("NEW_FILE")).getName());
        listedInMain(4);
    }

    @Test
    public void templateTileCopiesTemplateAndOpensShareScreen() throws Exception {
        CreateFileActivity create = openTile(R.id.ll_create_template, 1);
        RecyclerView templates = create.findViewById(R.id.rv_template);
        // Twelve templates are listed; row 0 is copied from template-docx-a.docx and named
        // Resume.docx.
        assertEquals(12, templates.getAdapter().getItemCount());
        Intent share = choose(create, R.id.rv_template, 0);
        File resume = new File(share.getStringExtra("NEW_FILE"));
        assertEquals("Resume.docx", resume.getName());
        assertArrayEquals(asset("template-docx-a.docx"), Files.readAllBytes(resume.toPath()));
        assertEquals(false, share.getBooleanExtra("CREATE_TXT", true));
        listedInMain(2);
    }

    @Test
    public void shareScreenShowsTheFileOpensItAndSharesIt() throws Exception {
        Intent share = choose(openTile(R.id.ll_create_template, 1), R.id.rv_template, 0);
        File file = new File(share.getStringExtra("NEW_FILE"));
        Activity screen = Host.launch(share);
        ImageView icon = screen.findViewById(R.id.imv_item_file__file);
        // The icon is checked by the resource its drawable was created from, ic_word_item for this
        // file.
        assertEquals(R.drawable.ic_word_item, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("Resume.docx", ((TextView) screen.findViewById(R.id.txv_item_item_file__title)).getText());
        Date modified = new Date(file.lastModified());
        // The expected date joins the file's modification day as dd/MM/yyyy and its 12-hour time
        // with AM or PM, separated by two spaces, in the default locale.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(modified) + "  "
                        + new SimpleDateFormat("hh:mm aa", Locale.getDefault()).format(modified),
                ((TextView) screen.findViewById(R.id.txt_item_item_file___date)).getText().toString());

        screen.findViewById(R.id.layout_file_success).performClick();
        // Opening hands over a plain file Uri of the new file.
        assertEquals(Uri.fromFile(file), Host.nextStarted(screen).getData());

        screen.findViewById(R.id.img_more).performClick();
        Intent chooser = Host.nextStarted(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // Sharing instead passes a Uri from the app's provider authority, inside the chooser's
        // wrapped intent.
        assertEquals("com.obmevik.officereader.provider", shared.getAuthority());

        // the device has Facebook and nothing else of the five; a missing app cannot be started
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(facebook);
        ComponentName sharer = new ComponentName("com.facebook.katana", "com.facebook.katana.Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(sharer);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("*/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(sharer, send);
        // With activity checking on, starting an intent that no activity matches throws, so only
        // the registered sharer can be started.
        shadowOf(app).checkActivities(true);
        screen.findViewById(R.id.img_fb).performClick();
        Intent toFacebook = Host.nextStarted(screen);
        // The share intent is pinned to the installed package and carries the same Uri as the
        // chooser.
        assertEquals("com.facebook.katana", toFacebook.getPackage());
        assertEquals(shared, toFacebook.getParcelableExtra(Intent.EXTRA_STREAM));
        int[] missing = {R.id.img_mess, R.id.img_twitter, R.id.img_insta, R.id.img_snapchat};
        for (int button : missing) {
            // Toasts are reset before each tap so the checked toast comes from that button.
            ShadowToast.reset();
            screen.findViewById(button).performClick();
            assertEquals(app.getString(R.string.app_not_installed), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void shareScreenButtonsLeadOnAndTheRateDialogFollowsItsCounter() throws Exception {
        Intent text = choose(openTile(R.id.ll_create_new_file, 0), R.id.rv_create_document, 6);
        Activity first = Host.launch(text);
        // The first share screen shows the rate dialog once.
        assertEquals(1, Host.rateDialogsShown());
        TextView button = first.findViewById(R.id.btn_create_new_file);
        // A text file's share screen offers the way home; its button starts the main screen and
        // finishes the share screen.
        assertEquals(app.getString(R.string.back_to_home), button.getText().toString());
        button.performClick();
        assertEquals(MainActivity.class.getName(), Host.nextStarted(first).getComponent().getClassName());
        assertTrue(first.isFinishing());

        // The same intent with CREATE_TXT false makes the button lead to the create screen
        // instead.
        Intent document = new Intent(text).putExtra("CREATE_TXT", false);
        Activity second = Host.launch(document);
        assertEquals("second result: no dialog", 1, Host.rateDialogsShown());
        button = second.findViewById(R.id.btn_create_new_file);
        assertEquals(app.getString(R.string.create_new_file), button.getText().toString());
        button.performClick();
        assertEquals(CreateFileActivity.class.getName(), Host.nextStarted(second).getComponent().getClassName());

        Activity third = Host.launch(document);
        // The dialog shows on the first and third share screens but not the second, following the
        // counter Host.start set to zero.
        assertEquals("third result: dialog again", 2, Host.rateDialogsShown());
        third.findViewById(R.id.img_home).performClick();
        assertEquals(MainActivity.class.getName(), Host.nextStarted(third).getComponent().getClassName());
        Activity fourth = Host.launch(document);
        // Back on the share screen also starts the main screen and finishes, like the home button.
        fourth.onBackPressed();
        assertEquals(MainActivity.class.getName(), Host.nextStarted(fourth).getComponent().getClassName());
        assertTrue(fourth.isFinishing());
    }

    @Test
    public void backOnCreateScreenFinishesIt() throws Exception {
        CreateFileActivity create = openTile(R.id.ll_create_new_file, 0);
        // The exit button finishes the create screen without starting anything else.
        create.findViewById(R.id.btnExit).performClick();
        assertTrue(create.isFinishing());
    }
}

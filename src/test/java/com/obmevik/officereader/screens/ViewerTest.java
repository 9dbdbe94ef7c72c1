package com.obmevik.officereader.screens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.*;
import android.print.*;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.artifex.solib.*;
import com.artifex.solib.animation.SOAnimationDisposeCommand;
import com.artifex.sonui.*;
import com.artifex.sonui.editor.*;
import com.obmevik.officereader.Host;
import com.obmevik.officereader.PdfWriter;
import com.obmevik.officereader.PrintSpooler;
import com.obmevik.officereader.R;
import com.obmevik.officereader.helpers.utils.ReaderPreferences;
import com.obmevik.officereader.screens.activities.MainActivity;
import com.obmevik.officereader.screens.activities.ViewEditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The viewer on the stand-in document engine, and the engine calls the app makes. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    @Before
    public void setUp() {
        Host.start();
    }

    private static Intent viewIntent(File file) {
        return new Intent(RuntimeEnvironment.getApplication(), ViewEditorActivity.class)
                .setAction(Intent.ACTION_VIEW).setData(Uri.fromFile(file));
    }

    private static ListView pages(Activity viewer) throws InterruptedException {
        ListView list = viewer.findViewById(R.id.doc_page_list);
        Host.settle(() -> list.getAdapter() != null);
        return list;
    }

    private static int icon(Activity viewer) {
        return shadowOf(((ImageView) viewer.findViewById(R.id.imgFavorite)).getDrawable()).getCreatedFromResId();
    }

    private static void zipDocument(String name, String... entries) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(Host.placeDocument(name, "")))) {
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry(entries[i]));
                zip.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    @Test
    public void eachListedTypeOpensFromTheMainScreenRowAndShowsItsPages() throws Exception {
        Host.placeDocument("report.pdf", "%PDF-1.4\n1 0 obj << /Type /Pages /Count 2 >> endobj");
        zipDocument("letter.docx", "word/document.xml", "<document><body><p><t>Dear</t></p></body></document>");
        zipDocument("sheet.xlsx", "xl/worksheets/sheet1.xml", "<worksheet><row><c><v>1</v></c></row></worksheet>");
        zipDocument("slides.pptx", "ppt/slides/slide1.xml", "<sld><p><t>One</t></p></sld>",
                "ppt/slides/slide2.xml", "<sld><p><t>Two</t></p></sld>");
        Host.placeDocument("notes.txt", "line\n".repeat(100));
        List<String> expected = new ArrayList<>(Arrays.asList("report.pdf 2", "letter.docx 1", "sheet.xlsx 1",
                "slides.pptx 2", "notes.txt 3"));
        Host.grantStorage();
        MainActivity main = Host.launchMain();
        RecyclerView list = Host.tab(main, 0);
        Host.settle(() -> list.getAdapter().getItemCount() == 5);
        for (int i = 0; i < 5; i++) {
            Host.tapRow(list, i);
            Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
            ListView pageList = pages(Host.launch(open));
            int count = pageList.getAdapter().getCount();
            String name = open.getData().getLastPathSegment();
            assertTrue(name + " " + count, expected.remove(name + " " + count));
            View last = pageList.getAdapter().getView(count - 1, null, pageList);
            assertTrue(((ImageView) last).getDrawable().getIntrinsicWidth() > 0);
        }
    }

    @Test
    public void viewerShowsTheDocumentTogglesItsFavouriteAndToastsCropResults() throws Exception {
        File doc = Host.placeDocument("notes.txt", "hello");
        ReaderPreferences preferences = new ReaderPreferences(RuntimeEnvironment.getApplication());
        Activity viewer = Host.launch(viewIntent(doc));
        assertEquals(1, pages(viewer).getAdapter().getCount());
        assertNotNull(viewer.findViewById(R.id.ad_view_container));
        assertEquals(R.drawable.ic_save32, icon(viewer));
        viewer.findViewById(R.id.imgFavorite).performClick();
        assertTrue(preferences.isBookmarked(viewer, doc));
        assertEquals(R.drawable.ic_home, icon(viewer));
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());

        Intent crop = new Intent("crop");
        for (int result : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            viewer.startActivityForResult(crop, 0x11111);
            shadowOf(viewer).receiveResult(crop, result, null);
            int toast = result == Activity.RESULT_OK ? R.string.image_cropped : R.string.cropping_failed;
            assertEquals(viewer.getString(toast), ShadowToast.getTextOfLatestToast());
        }
        viewer.findViewById(R.id.imgClose).performClick();
        assertTrue(viewer.isFinishing());

        // opened again with the icon set; a tap removes the bookmark
        Activity again = Host.launch(viewIntent(doc));
        assertEquals(R.drawable.ic_home, icon(again));
        again.findViewById(R.id.imgFavorite).performClick();
        assertFalse(preferences.isBookmarked(again, doc));
        assertEquals(R.drawable.ic_save32, icon(again));
    }

    @Test
    public void appViewerSetsHandlersOnceAndRoutesResultsAndLifecycle() throws Exception {
        File doc = Host.placeDocument("notes.txt", "hello");
        ActivityController<ViewEditorActivity> controller =
                Robolectric.buildActivity(ViewEditorActivity.class, viewIntent(doc)).setup();
        ViewEditorActivity viewer = controller.get();
        Object handlers = Utilities.getDataLeakHandlers();
        assertEquals(DataLeakHandler.class, handlers.getClass());
        assertNotNull("persistent storage", Utilities.getPreferencesObject(viewer, "engine"));
        Host.launch(viewIntent(doc));
        assertSame(handlers, Utilities.getDataLeakHandlers());

        ActivityResultHandler results = new ActivityResultHandler(77);
        AtomicInteger updates = new AtomicInteger();
        ExplorerHelper explorer = new ExplorerHelper(updates::incrementAndGet);
        ReflectionHelpers.setField(AppNUIActivity.class, viewer, "activityResultHandler", results);
        ReflectionHelpers.setField(AppNUIActivity.class, viewer, "lifecycleHandler", explorer);
        Intent pick = new Intent("pick");
        for (int result : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            viewer.startActivityForResult(pick, 77);
            shadowOf(viewer).receiveResult(pick, result, null);
            assertEquals(result == Activity.RESULT_OK, results.isReady(viewer));
            assertEquals(result == Activity.RESULT_OK ? View.VISIBLE : View.INVISIBLE,
                    viewer.findViewById(R.id.doc_view).getVisibility());
        }
        controller.pause().resume();
        assertEquals(1, updates.get());
        controller.pause().stop().destroy();
        explorer.update();
        assertEquals("released on destroy", 1, updates.get());
    }

    private static String open(Activity activity, File file, SODoc[] doc) throws InterruptedException {
        String[] outcome = {null};
        doc[0] = SOFactoryImpl.getInstance(activity).openDocument(file.getPath(), new SOFactory.OpenCallback() {
            @Override public void onDocComplete() { outcome[0] = "complete"; }
            @Override public void onError(int error, int errorNum) { outcome[0] = error + "," + errorNum; }
        }, activity);
        Host.settle(() -> outcome[0] != null);
        return outcome[0];
    }

    @Test
    public void factoryReportsUnreadableAndLockedDocumentsAndOpensOthers() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SODoc[] doc = {null};
        File notes = Host.placeDocument("notes.txt", "line\n".repeat(60));
        assertEquals("4,0", open(activity, new File(notes.getParentFile(), "missing.pdf"), doc));
        File locked = Host.placeDocument("locked.pdf", "%PDF-1.4 << /Encrypt 5 0 R >>");
        assertEquals("4096,0", open(activity, locked, doc));
        assertEquals("complete", open(activity, notes, doc));
        assertEquals(2, doc[0].getPageCount());

        Bitmap bitmap = SOFactoryImpl.getInstance(activity).createBitmap(30, 40).getBitmap();
        assertEquals("30x40", bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Test
    @Config(shadows = {PrintSpooler.class, PdfWriter.class})
    public void printLaysOutWritesAndCleansUpThroughThePrintCallbacks() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SODoc[] doc = {null};
        open(activity, Host.placeDocument("notes.txt", "line\n".repeat(100)), doc);
        PrintHelper2 helper = new PrintHelper2();
        helper.print(activity, doc[0]);
        PrintDocumentAdapter adapter = PrintSpooler.adapter;

        // Letter at 100 dpi is 850 x 1100 px, less 50 px half-inch margins each side
        PrintAttributes attributes = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.NA_LETTER)
                .setResolution(new PrintAttributes.Resolution("low", "low", 100, 100))
                .setMinMargins(new PrintAttributes.Margins(500, 500, 500, 500)).build();
        List<String> reports = new ArrayList<>();
        adapter.onStart();
        adapter.onLayout(null, attributes, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override public void onLayoutFinished(PrintDocumentInfo info, boolean changed) { reports.add("laid"); }
        }, new Bundle());
        assertEquals(750, PrintHelper2.getContentWidth(helper));
        assertEquals(1000, PrintHelper2.getContentHeight(helper));
        // a Letter page (612 x 792 pt) fits the content area's width and stays inside it
        assertTrue(((org.robolectric.shadows.ShadowLegacyCanvas) org.robolectric.shadow.api.Shadow.extract(PdfWriter.lastPage))
                .getDescription().endsWith("at (0,0) with height=971 and width=750"));
        File temporary = new File(activity.getExternalCacheDir(), "print").listFiles()[0];

        File printed = new File(activity.getCacheDir(), "printed.pdf");
        // left open: onWrite's stream closes it (a second close fails under Robolectric)
        ParcelFileDescriptor destination = ParcelFileDescriptor.open(printed,
                ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE);
        adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, destination, new CancellationSignal(),
                new PrintDocumentAdapter.WriteResultCallback() {
                    @Override public void onWriteFinished(PageRange[] pages) { reports.add(Arrays.toString(pages)); }
                });
        assertEquals(Arrays.asList("laid", "[" + PageRange.ALL_PAGES + "]"), reports);
        String pdf = new String(Files.readAllBytes(printed.toPath()), StandardCharsets.ISO_8859_1);
        assertEquals("three Letter pages", 3, pdf.split("/MediaBox \\[0 0 612 792]", -1).length - 1);
        // a destination that cannot be written is reported as failed
        adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, ParcelFileDescriptor.open(printed, ParcelFileDescriptor.MODE_READ_ONLY),
                new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                    @Override public void onWriteFinished(PageRange[] pages) { reports.add("written"); }
                    @Override public void onWriteFailed(CharSequence error) { reports.add("failed"); }
                });
        assertEquals("failed", reports.get(2));
        adapter.onFinish();
        assertFalse(temporary.exists());
    }

    @Test
    public void pageMenuReportsTheChoice() throws Exception {
        Activity viewer = Host.launch(viewIntent(Host.placeDocument("notes.txt", "hello")));
        List<String> chosen = new ArrayList<>();
        PageMenu.ActionListener listener = new PageMenu.ActionListener() {
            @Override public void onDuplicate() { chosen.add("duplicate"); }
            @Override public void onDelete() { chosen.add("delete"); }
        };
        for (int button : new int[]{R.id.duplicate_button, R.id.delete_button}) {
            new PageMenu(viewer, viewer.findViewById(R.id.imgFavorite), true, listener).show();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(button).performClick();
            assertFalse(popup.isShowing());
        }
        assertEquals(Arrays.asList("duplicate", "delete"), chosen);
    }

    @Test
    public void disposeCommandConstructsOnTheAnimationCommand() {
        SOAnimationDisposeCommand command = new SOAnimationDisposeCommand(250);
        assertEquals(250, command.delay);
        assertEquals("SOAnimationDisposeCommand(delay=250)", command.toString());
    }
}

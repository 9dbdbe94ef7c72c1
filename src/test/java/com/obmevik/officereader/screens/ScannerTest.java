package com.obmevik.officereader.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmevik.officereader.Host;
import com.obmevik.officereader.PdfWriter;
import com.obmevik.officereader.R;
import com.obmevik.officereader.helpers.utils.FileUtils;
import com.obmevik.officereader.screens.activities.MainActivity;
import com.obmevik.officereader.screens.ocr.CameraActivity;
import com.obmevik.officereader.screens.ocr.EditScannerActivity;
import com.obmevik.officereader.screens.ocr.ListOCRActivity;
import com.obmevik.officereader.screens.ocr.fragments.ScanPhotoFragment;
import com.obmevik.officereader.screens.ocr.gallery.GalleryActivity;
import com.obmevik.officereader.screens.ocr.popups.DrawingDialog;
import com.obmevik.officereader.screens.ocr.popups.EditOcrDialog;
import com.obmevik.officereader.screens.ocr.view.StickerView;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Flash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The scanner from the main screen's scan button: camera, gallery, editor and the list of scans. */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    private static final long T = 1_700_000_000_000L;
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.start();
        Host.grantStorage();
        main = Host.launchMain();
        Host.pass(500);
    }

    /** The next started activity of the given class, skipping others. */
    private static Intent started(Activity from, Class<?> type) {
        for (Intent next = Host.nextStarted(from); next != null; next = Host.nextStarted(from)) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) return next;
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    private CameraActivity openCamera() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.fab_create_file).performClick();
        Host.pass(500);
        return (CameraActivity) Host.launch(started(main, CameraActivity.class));
    }

    /** The host's camera: hands the listeners registered on the view the bytes of an image file as the picture taken. */
    @SuppressWarnings("unchecked")
    private static void capture(CameraActivity camera, File image) throws Exception {
        camera.findViewById(R.id.captureButton).performClick();
        Class<?> stubType = Class.forName("com.otaliastudios.cameraview.PictureResult$Stub");
        Constructor<?> stubMaker = stubType.getDeclaredConstructor();
        stubMaker.setAccessible(true);
        Object stub = stubMaker.newInstance();
        stubType.getField("data").set(stub, Files.readAllBytes(image.toPath()));
        Constructor<PictureResult> resultMaker = PictureResult.class.getDeclaredConstructor(stubType);
        resultMaker.setAccessible(true);
        PictureResult result = resultMaker.newInstance(stub);
        Field listeners = CameraView.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        for (CameraListener listener : new ArrayList<>((List<CameraListener>) listeners.get(camera.getCameraView()))) {
            listener.onPictureTaken(result);
        }
        Host.pass(0);
    }

    @Test
    public void scanButtonAsksForTheCameraThenLeadsToSettingsOrTheCamera() throws Exception {
        main.findViewById(R.id.fab_create_file).performClick();
        assertEquals(273, shadowOf(main).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        main.onRequestPermissionsResult(273, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        Dialog explain = ShadowDialog.getLatestDialog();
        assertTrue(explain.isShowing());
        assertEquals(app.getString(R.string.title_camera_permission),
                ((TextView) explain.findViewById(R.id.tvTitle)).getText().toString());
        explain.findViewById(R.id.tv_done_rate).performClick();
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());
        assertTrue(!explain.isShowing());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.fab_create_file).performClick();
        Host.pass(500);
        assertNotNull(started(main, CameraActivity.class));
    }

    @Test
    public void cameraKeepsEachPictureCountsItTogglesFlashAndGoesOnToTheEditor() throws Exception {
        File first = Host.placeImage("DCIM/one.jpg", 60, 80, T);
        File second = Host.placeImage("DCIM/two.jpg", 40, 30, T);
        CameraActivity camera = openCamera();
        camera.findViewById(R.id.nextButton).performClick();
        assertEquals(app.getString(R.string.no_image_detected), ShadowToast.getTextOfLatestToast());

        camera.findViewById(R.id.flashButton).performClick();
        assertEquals(Flash.TORCH, camera.getCameraView().getFlash());
        camera.findViewById(R.id.flashButton).performClick();
        assertEquals(Flash.OFF, camera.getCameraView().getFlash());

        capture(camera, first);
        capture(camera, second);
        TextView badge = camera.findViewById(R.id.pageCountText);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        assertEquals(2, CameraActivity.Companion.getScannedImages().size());
        File saved = new File(CameraActivity.Companion.getScannedImages().get(1));
        assertEquals(new File(app.getFilesDir(), "scans"), saved.getParentFile());
        assertArrayEquals(Files.readAllBytes(second.toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals(60, CameraActivity.Companion.getGalleryImages().get(0).getWidth());
        assertEquals(30, CameraActivity.Companion.getGalleryImages().get(1).getHeight());

        camera.findViewById(R.id.nextButton).performClick();
        Intent edit = started(camera, EditScannerActivity.class);
        assertEquals(CameraActivity.Companion.getScannedImages(), edit.getStringArrayListExtra("list_data"));
        assertEquals("false", edit.getStringExtra("isOpenGallery"));
        assertEquals("Scanner", edit.getStringExtra("type"));
    }

    @Test
    public void galleryShowsFoldersAndImportsTheChosenImagesInOrder() throws Exception {
        File a = Host.placeImage("Pictures/Holiday/a.jpg", 20, 20, T + 3000);
        File b = Host.placeImage("Pictures/Holiday/b.jpg", 20, 20, T + 2000);
        Host.placeImage("DCIM/Camera/c.jpg", 20, 20, T + 1000);
        CameraActivity camera = openCamera();
        camera.findViewById(R.id.importButton).performClick();
        GalleryActivity gallery = (GalleryActivity) Host.launch(started(camera, GalleryActivity.class));
        RecyclerView images = gallery.findViewById(R.id.rcv_gallery);
        RecyclerView folders = gallery.findViewById(R.id.rcv_folder_screen);
        assertEquals(3, images.getAdapter().getItemCount());
        assertEquals(2, folders.getAdapter().getItemCount());

        gallery.findViewById(R.id.folder_toggle).performClick();
        assertEquals(View.VISIBLE, folders.getVisibility());
        Host.row(folders, 0).performClick();
        assertEquals("Holiday", ((TextView) gallery.findViewById(R.id.folder_name_txt)).getText().toString());
        assertEquals(View.GONE, folders.getVisibility());
        assertEquals(2, images.getAdapter().getItemCount());

        Host.row(images, 1).performClick();
        Host.row(images, 0).performClick();
        TextView first = Host.row(images, 1).findViewById(R.id.selection_number);
        TextView second = Host.row(images, 0).findViewById(R.id.selection_number);
        assertEquals(Arrays.asList(View.VISIBLE, "1", View.VISIBLE, "2"), Arrays.asList(first.getVisibility(),
                first.getText().toString(), second.getVisibility(), second.getText().toString()));
        TextView importButton = gallery.findViewById(R.id.import_btn);
        assertTrue(importButton.getText().toString().endsWith("(2)"));
        importButton.performClick();
        Intent edit = started(gallery, EditScannerActivity.class);
        assertEquals(Arrays.asList(b.getAbsolutePath(), a.getAbsolutePath()), edit.getStringArrayListExtra("list_data"));
        assertEquals("true", edit.getStringExtra("isOpenGallery"));
        assertTrue(gallery.isFinishing());
    }

    @Test
    @Config(shadows = PdfWriter.class)
    public void editorAddsADrawingAndANoteAndSavesOnePdfThatTheListsShow() throws Exception {
        Host.placeDocument("report.pdf", "%PDF-1.4");
        CameraActivity camera = openCamera();
        capture(camera, Host.placeImage("DCIM/one.jpg", 60, 80, T));
        capture(camera, Host.placeImage("DCIM/two.jpg", 80, 60, T));
        camera.findViewById(R.id.nextButton).performClick();
        Intent edit = started(camera, EditScannerActivity.class);
        File fromGallery = Host.placeImage("Pictures/Holiday/a.jpg", 50, 50, T);
        ArrayList<String> pages = edit.getStringArrayListExtra("list_data");
        pages.add(fromGallery.getAbsolutePath());
        edit.putStringArrayListExtra("list_data", pages);
        EditScannerActivity editor = (EditScannerActivity) Host.launch(edit);
        assertEquals(app.getString(R.string.scan_page_of, app.getString(R.string.scan_title), 1, 3),
                ((TextView) editor.findViewById(R.id.tv_title_edit)).getText().toString());

        editor.findViewById(R.id.tv_draw).performClick();
        DrawingDialog drawing = (DrawingDialog) ShadowDialog.getLatestDialog();
        View canvas = drawing.findViewById(R.id.drawingView);
        long now = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 40, 30, 0));
        drawing.findViewById(R.id.tv_confirm).performClick();
        ScanPhotoFragment page = editor.getPhotoFragments().get(0);
        assertEquals(1, page.getStickers().size());
        assertEquals(page.getPageFrame(), page.getStickers().get(0).getParent());

        editor.findViewById(R.id.tv_note).performClick();
        EditOcrDialog note = (EditOcrDialog) ShadowDialog.getLatestDialog();
        note.textInput.setText("Total 42");
        note.findViewById(R.id.tv_save).performClick();
        assertEquals("Total 42", editor.getPages().get(0).getNote());
        assertEquals("Total 42", ((TextView) page.requireView().findViewById(R.id.tv_page_note)).getText().toString());

        Host.tapRow(editor.getListFragment().getRecyclerView(), 1);
        assertEquals("the strip's second page", app.getString(R.string.scan_page_of, app.getString(R.string.scan_title), 2, 3),
                ((TextView) editor.findViewById(R.id.tv_title_edit)).getText().toString());

        editor.findViewById(R.id.tv_save_pdf).performClick();
        Host.pass(1000);
        File[] scans = FileUtils.getDocumentsDir(app).listFiles((dir, name) -> name.startsWith("Scan_"));
        assertEquals(1, scans.length);
        String pdf = new String(Files.readAllBytes(scans[0].toPath()), "ISO-8859-1");
        assertTrue(pdf.startsWith("%PDF"));
        assertEquals(3, pdf.split("/Type\\s*/Page[^s]").length - 1);
        assertEquals(Uri.fromFile(scans[0]), Host.nextStarted(editor).getData());
        assertTrue(editor.isFinishing());

        RecyclerView pdfs = Host.tab(main, 0);
        Host.settle(() -> pdfs.getAdapter().getItemCount() == 2); // the main lists reload
        ListOCRActivity list = (ListOCRActivity) Host.launch(new Intent(app, ListOCRActivity.class));
        assertEquals(Arrays.asList(scans[0]), list.getFiles());
    }

    @Test
    public void listOfScansShowsSavedScansAndOpensOne() throws Exception {
        File scan = Host.placeDocument("Scan_20240101_090000.pdf", "%PDF-1.4");
        Host.placeDocument("report.pdf", "%PDF-1.4");
        CameraActivity camera = openCamera();
        camera.findViewById(R.id.listButton).performClick();
        Activity list = Host.launch(started(camera, ListOCRActivity.class));
        RecyclerView rows = list.findViewById(R.id.rcv_list_scan);
        assertEquals(1, rows.getAdapter().getItemCount());
        Host.tapRow(rows, 0);
        assertEquals(Uri.fromFile(scan), Host.nextStarted(list).getData());
    }

    // Gallery selection across folders and galleries, the drawing's colour panel, a sticker's pinch

    private Intent galleryIntent() throws Exception {
        CameraActivity camera = openCamera();
        camera.findViewById(R.id.importButton).performClick();
        return started(camera, GalleryActivity.class);
    }

    @Test
    public void imageChosenBeforeAFolderSwitchShowsItsBadgeThereAndATapUnchoosesIt() throws Exception {
        Host.placeImage("Pictures/Holiday/a.jpg", 20, 20, T + 2000);
        Host.placeImage("DCIM/Camera/c.jpg", 20, 20, T + 1000);
        GalleryActivity gallery = (GalleryActivity) Host.launch(galleryIntent());
        RecyclerView images = gallery.findViewById(R.id.rcv_gallery);
        Host.row(images, 0).performClick();
        gallery.findViewById(R.id.folder_toggle).performClick();
        Host.row(gallery.findViewById(R.id.rcv_folder_screen), 0).performClick();
        assertEquals(View.VISIBLE, Host.row(images, 0).findViewById(R.id.selection_number).getVisibility());
        Host.row(images, 0).performClick();
        assertEquals(View.GONE, Host.row(images, 0).findViewById(R.id.selection_number).getVisibility());
        assertTrue(((TextView) gallery.findViewById(R.id.import_btn)).getText().toString().endsWith("(0)"));
    }

    @Test
    public void badgeNumbersMatchWholePathsAndEachGalleryImportsWithItsOwnButton() throws Exception {
        Host.placeImage("Pictures/a.jpg.jpg", 20, 20, T + 2000);
        Host.placeImage("Pictures/a.jpg", 20, 20, T + 1000);
        Host.placeImage("Pictures/b.jpg", 20, 20, T);
        Intent open = galleryIntent();
        GalleryActivity first = (GalleryActivity) Host.launch(open);
        Host.launch(open);
        RecyclerView images = first.findViewById(R.id.rcv_gallery);
        for (int row : new int[]{0, 1, 2, 2}) Host.row(images, row).performClick(); // unchoosing b renumbers all
        assertEquals("1", ((TextView) Host.row(images, 0).findViewById(R.id.selection_number)).getText().toString());
        assertEquals("2", ((TextView) Host.row(images, 1).findViewById(R.id.selection_number)).getText().toString());
        TextView importButton = first.findViewById(R.id.import_btn);
        assertTrue(importButton.getText().toString().endsWith("(2)"));
        importButton.performClick();
        assertNotNull(started(first, EditScannerActivity.class));
    }

    @Test
    public void drawingOnTheCanvasClosesTheColourPanelAndOneTapReopensIt() {
        DrawingDialog drawing = new DrawingDialog(main);
        drawing.show();
        View panel = drawing.findViewById(R.id.includeColors);
        drawing.findViewById(R.id.iv_eraser).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        long now = SystemClock.uptimeMillis();
        drawing.findViewById(R.id.drawingView).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.GONE, panel.getVisibility());
        drawing.findViewById(R.id.iv_eraser).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    /** A touch on the sticker with a finger at each offset from its centre, on a line across it. */
    private static void touch(StickerView sticker, int action, float... offsets) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[offsets.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[offsets.length];
        for (int i = 0; i < offsets.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = sticker.screenWidth / 2f + offsets[i];
            coords[i].y = sticker.screenWidth / 2f;
        }
        long now = SystemClock.uptimeMillis();
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, action, offsets.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static float scale(StickerView sticker) {
        float[] values = new float[9];
        sticker.matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void pinchScalesByTheFingersChangeSinceTheLastMoveAndShrinksToo() {
        StickerView sticker = new StickerView(main);
        sticker.setBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        sticker.onDraw(new Canvas(Bitmap.createBitmap(sticker.screenWidth, sticker.screenWidth, Bitmap.Config.ARGB_8888)));
        float start = scale(sticker);
        touch(sticker, MotionEvent.ACTION_DOWN, 0);
        touch(sticker, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -50, 50);
        touch(sticker, MotionEvent.ACTION_MOVE, -100, 100);
        touch(sticker, MotionEvent.ACTION_MOVE, -100, 100);
        assertEquals("fingers spread from 100 to 200 px, then held", start * 1.09f, scale(sticker), 0.001f);
        touch(sticker, MotionEvent.ACTION_MOVE, -50, 50);
        assertEquals("back to 100 px", start * 1.09f * 0.955f, scale(sticker), 0.001f);
    }
}

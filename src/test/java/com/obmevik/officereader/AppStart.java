/*
 * Walks through the app's screens from its launcher intent, up to six of them, saving each as a
 * PNG and printing its visible texts. Host.start prepares the environment first; when the docs
 * property names a folder, its files are copied into external storage and storage access is
 * granted before the first screen. After each launch simulated time passes, and the next screen's
 * intent is taken from what the activity or application started, or, when nothing was started, by
 * tapping the introduction's next button up to five times.
 */
package com.obmevik.officereader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmevik.officereader.screens.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Starts the program as Android starts it: the application and launcher from the manifest, each
 * started activity brought up in turn, its screen saved under target/start/ and its texts printed.
 * Run: mvn -B test -Dtest=AppStart [-Ddocs=FOLDER] (documents copied to external storage, storage
 * access granted).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.start();
        // Without -Ddocs this is null; an empty value is treated the same, so nothing is copied
        // and no storage grant happens.
        String docs = System.getProperty("docs");
        if (docs != null && !docs.isEmpty()) {
            File target = new File(Environment.getExternalStorageDirectory(), "Documents");
            target.mkdirs();
            File[] files = new File(docs).listFiles();
            // listFiles gives null for a missing or unreadable folder, and the empty array then
            // copies nothing; subfolders are skipped and same-named files overwritten.
            for (File file : files != null ? files : new File[0]) {
                if (file.isFile()) Files.copy(file.toPath(), new File(target, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            Host.grantStorage();
        }
        Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The loop ends after the sixth screen or once no next intent is found, so screens that
        // keep starting others still stop.
        for (int screen = 1; next != null && screen <= 6; screen++) {
            Activity activity = Host.launch(next);
            // 15000 ms of simulated time lets timed work scheduled by the screen run out;
            // Host.pass steps it in 50 ms slices.
            Host.pass(15000);
            // When docs were given, the main screen must finish loading before its picture is
            // taken; settle fails the test if loading has not ended within 200 rounds.
            if (activity instanceof MainActivity && docs != null && !((MainActivity) activity).getDataLoaded()) {
                Host.settle(((MainActivity) activity)::getDataLoaded);
            }
            show(activity, screen);
            // Reading the next intent removes it from the shadow, so each started screen is taken
            // once.
            next = Host.nextStarted(activity);
            // A person pages through the introduction with its next button.
            View nextButton = activity.findViewById(R.id.tv_intro_next);
            // Taps go on only while nothing has been started, at most five, with half a second
            // passing after each.
            for (int tap = 0; next == null && nextButton != null && tap < 5; tap++) {
                nextButton.performClick();
                Host.pass(500);
                next = Host.nextStarted(activity);
            }
        }
    }

    private static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("SCREEN " + screen + ": " + activity.getClass().getSimpleName() + texts);
        // A view not yet laid out has width or height 0, which createBitmap rejects, so each side
        // is at least one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Names lead with the screen number so pictures sort in the order shown; screen 2 of
        // MainActivity gives 2-MainActivity.png.
        File out = new File("target/start/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped together with all its children, so only texts a
        // user could see are printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out; each other text goes on its own indented line after the screen
        // heading.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

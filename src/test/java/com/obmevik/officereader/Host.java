package com.obmevik.officereader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.artifex.sonui.editor.SOFileDatabase;
import com.core.adslib.sdk.CrossAdManagerUtils;
import com.core.adslib.sdk.rate.FiveStarsDialog;
import com.core.adslib.sdk.openbeta.AppContext;
import com.obmevik.officereader.screens.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import host.MediaStoreStandIn;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * The host's part under Robolectric: the device's MIME map and media store, storage access as a
 * user grants it in settings, documents on the external storage, and a clock for timed work.
 */
public final class Host {
    /**
     * The computation scheduler's only clock; its timers fire only when pass advances it.
     */
    private static final TestScheduler clock = new TestScheduler();

    private Host() {
    }

    public static void start() {
        MimeTypeMap mimeTypes = MimeTypeMap.getSingleton();
        // Filled into the shadow map so lookups by extension give the types a device would.
        String[][] types = {{"pdf", "application/pdf"}, {"doc", "application/msword"},
                {"docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
                {"xls", "application/vnd.ms-excel"},
                {"xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
                {"ppt", "application/vnd.ms-powerpoint"},
                {"pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
                {"txt", "text/plain"}, {"jpg", "image/jpeg"}, {"png", "image/png"}};
        for (String[] type : types) {
            shadowOf(mimeTypes).addExtensionMimeTypeMapping(type[0], type[1]);
        }
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // subscribing on the io scheduler happens at once, so no tick is missed on a busy machine
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        // Ties the app's uid to its package, so lookups by uid, as the app-op setting below uses,
        // find this package.
        shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, app.getPackageName());
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getAbsolutePath());
        // public folders such as Documents lie in the external storage, as on a device
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Storage access starts denied; grantStorage switches it to allowed.
        setStorageAccess(AppOpsManager.MODE_ERRORED);
        // a new process: statics that an earlier test's application left behind go (WorkManager
        // starts afresh, as the manifest's initializer starts it)
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        // FileProvider caches providers per authority; an earlier application's entry would be
        // reused without this.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        ReflectionHelpers.setStaticField(SOFileDatabase.class, "mDatabase", null);
        // Reset so rate-dialog counting starts at zero in every test; CreateTest relies on it.
        FiveStarsDialog.dialogCount = 0;
        AppContext.instance = null;
        AppContext.initialize(app);
        CrossAdManagerUtils.instance = null;
        CrossAdManagerUtils.init(app);
        // WorkManager throws if initialized twice, so the static instances above must be cleared
        // first.
        WorkManager.initialize(app, new Configuration.Builder().build());
        // the manifest's initializer attaches the process lifecycle to the application
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    /** A new process: its lifecycle has no observers and no started screens yet. */
    public static void newProcess() {
        // One lifecycle owner lives across all tests in a JVM, so its private fields are reset by
        // name; a renamed field breaks this.
        LifecycleOwner process = ProcessLifecycleOwner.get();
        ReflectionHelpers.setField(process, "mRegistry", new LifecycleRegistry(process));
        ReflectionHelpers.setField(process, "mStartedCounter", 0);
        ReflectionHelpers.setField(process, "mResumedCounter", 0);
        // Pause and stop count as already sent, as in a process with no started screen.
        ReflectionHelpers.setField(process, "mPauseSent", true);
        ReflectionHelpers.setField(process, "mStopSent", true);
    }

    /** Each test's application starts in a new process (registered in META-INF/services). */
    public static final class NewProcess implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            newProcess();
        }
    }

    private static void setStorageAccess(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid,
                app.getPackageName(), mode);
    }

    public static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        setStorageAccess(AppOpsManager.MODE_ALLOWED);
        // Runtime permissions are granted as well as the app-op, so either check passes.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** Puts a document with the given text into the external storage's Documents folder. */
    public static File placeDocument(String name, String text) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "Documents");
        dir.mkdirs();
        File file = new File(dir, name);
        // Written in the platform's default charset.
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    /** Lets the given time pass and runs what the main looper has to run. */
    public static void pass(long millis) {
        // Advances the Rx clock and the main looper together in 50 ms steps, so timers of both
        // kinds interleave as on a device. A time that is not a multiple of 50 rounds up: 120 runs
        // three steps, 150 ms. Zero only idles.
        for (long t = 0; t < millis; t += 50) {
            clock.advanceTimeBy(50, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        // Runs whatever the last step made due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass until the condition holds, while background threads (loader, scan) run. */
    public static void settle(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds, about 2 s of real sleep and 10 s of simulated time; the real sleep
        // gives background threads time to progress.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            pass(50);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("not reached in time");
    }

    /** Starts the activity that an intent names, created and resumed. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; an implicit one has no class to build.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The next activity started by the activity or by the application, or null. */
    public static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The activity's queue is read first, then the application's, for starts made from the
        // application context.
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Puts a JPEG image of the given size at a path under the external storage, as a camera would. */
    public static File placeImage(String path, int width, int height, long modified) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        // Fills the top-left quarter (50×50 for a 100×100 image), so the picture is not one flat
        // colour.
        image.getGraphics().fillRect(0, 0, width / 2, height / 2);
        javax.imageio.ImageIO.write(image, "jpg", file);
        // Set after writing, since writing the file sets its time to now.
        file.setLastModified(modified);
        return file;
    }

    /** The main screen, created and resumed. */
    public static MainActivity launchMain() throws ClassNotFoundException {
        return (MainActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** A document tab's list on the main screen: 0 all, 2 PDF, 4 slides, 5 text. */
    public static RecyclerView tab(MainActivity main, int index) {
        ViewPager tabs = main.findViewById(R.id.viewpager);
        View page = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(index).requireView();
        // The tabs from index 4 on hold their list under another id.
        return page.findViewById(index >= 4 ? R.id.recyclerview_fragment : R.id.rv_file_list);
    }

    /** The rate dialogs shown so far. */
    public static int rateDialogsShown() {
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A rate dialog is recognized by its view_good view; this counts every one shown in
            // the test.
            if (dialog.findViewById(R.id.view_good) != null) shown++;
        }
        return shown;
    }

    /** Lays a list out fully, as a tall screen would, and gives the row at the position. */
    public static View row(RecyclerView list, int position) {
        // A 20000-pixel height lets every row be bound; a row that is not laid out has no view
        // holder, and the lookup below would fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row at the position of a fully laid-out list. */
    public static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

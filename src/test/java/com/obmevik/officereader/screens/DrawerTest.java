/*
 * Drives the main screen's drawer through Robolectric and checks what each entry leads to: the
 * language dialog and restart, the rate dialog's cadence, the privacy and feedback intents, the
 * file manager's folder browsing, the first-run tutorial overlay, the in-app update flow and the
 * daily reminder job. Each test starts from the main activity that setUp launches after storage
 * access is granted. Started activities are taken from Host and relaunched where the next screen
 * matters. The update and reminder tests reach into the update manager's private field and into
 * WorkManager's database to observe state the screen does not show.
 */
package com.obmevik.officereader.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.obmevik.officereader.Host;
import com.obmevik.officereader.R;
import com.obmevik.officereader.helpers.inapp_update.InAppUpdateManager;
import com.obmevik.officereader.helpers.utils.LocaleUtils;
import com.obmevik.officereader.helpers.utils.ReaderPreferences;
import com.obmevik.officereader.reminder.ReminderTiming;
import com.obmevik.officereader.reminder.ReminderWorker;
import com.obmevik.officereader.screens.activities.FileManagerActivity;
import com.obmevik.officereader.screens.activities.MainActivity;
import com.obmevik.officereader.screens.dialogs.LanguageDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The drawer's entries, the tutorial, the in-app update and the daily reminder, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The application context is kept for string lookups and for the saved preferences the
        // tests read back.
        app = RuntimeEnvironment.getApplication();
        Host.start();
        Host.grantStorage();
        main = Host.launchMain();
        // Lets the main screen finish its start-up work before a test taps anything.
        Host.pass(500);
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the given text;
     * returns null if none matches. Both sides go through toString, so styled text still compares
     * by its characters alone.
     */
    private static View textIn(View root, CharSequence text) {
        if (root instanceof TextView && text.toString().equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = textIn(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void languageChoiceIsSavedAndRestartsMainInThatLanguage() throws Exception {
        Locale before = Locale.getDefault();
        main.findViewById(R.id.ll_language).performClick();
        LanguageDialog dialog = (LanguageDialog) ShadowDialog.getLatestDialog();
        RecyclerView languages = dialog.findViewById(R.id.rvLanguageList);
        // The row position is looked up by display name, so the tap stays right if the language
        // list is reordered.
        int french = LocaleUtils.getLanguageNames(app).indexOf("Français");
        Host.tapRow(languages, french);
        dialog.findViewById(R.id.tvConfirm).performClick();
        assertFalse(dialog.isShowing());
        // the process exit that follows the restart is the host's: it is stopped at the JVM's door
        int[] exitStatus = {-1};
        // Every permission check passes, so the app and the later setSecurityManager(null) are not
        // refused; only checkExit differs.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // The status is kept before the throw, because the exception ends the exit call
                // and is swallowed by the catch below.
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Host.pass(600);
        } catch (RuntimeException expected) {
            // the exit the dialog asked for, checked below
        } finally {
            // Cleared in finally so no later test runs with exits blocked.
            System.setSecurityManager(null);
        }
        try {
            assertEquals(0, exitStatus[0]);
            assertEquals("fr", LocaleUtils.getSavedLanguage(app));
            Intent restart = Host.nextStarted(main);
            assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
            // A restart that clears the task, so the old main screen does not stay under the new
            // one.
            assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            Activity again = Host.launch(restart);
            assertEquals("Langue", again.getString(R.string.language));
            assertNotNull(textIn(again.findViewById(R.id.ll_language), "Langue"));
        } finally {
            // The language change can move the JVM's default locale; restoring it keeps later
            // tests in the locale they started with.
            Locale.setDefault(before);
        }
    }

    @Test
    public void rateShowsOnTheFirstTapAndEveryThirdAfter() {
        // Running count of rate dialogs after each tap: taps 1, 3 and 6 raise it (1, then 2, then
        // 3), taps 2, 4 and 5 leave it as it was.
        int[] expected = {1, 1, 2, 2, 2, 3};
        for (int tap = 0; tap < 6; tap++) {
            main.findViewById(R.id.ll_rate).performClick();
            Host.pass(0);
            // The message names the tap, so a failure shows where the cadence broke.
            assertEquals("tap " + (tap + 1), expected[tap], Host.rateDialogsShown());
        }
    }

    @Test
    public void privacyOpensTheAddressAndFeedbackOffersMailApps() {
        main.findViewById(R.id.ll_privacy).performClick();
        Intent privacy = Host.nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://docs.example/privacy", privacy.getDataString());
        main.findViewById(R.id.ll_send_feedback).performClick();
        Intent chooser = Host.nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("feedback@reader.example", MailTo.parse(mail.getDataString()).getTo());
    }

    /**
     * Reads the file names from the adapter's data instead of the rendered rows, so rows off
     * screen are counted too.
     */
    private static String[] names(RecyclerView list) {
        List<?> rows = ((com.obmevik.officereader.adapter.FileManagerAdapter) list.getAdapter()).files;
        String[] names = new String[rows.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((com.obmevik.officereader.model.SortableFile) rows.get(i)).getName();
        }
        return names;
    }

    @Test
    public void fileManagerBrowsesFoldersAndOpensOfficeFiles() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // Sub-paths create folders on the way: Alpha holds Inner (with d.xlsx), e.txt and f.mp3,
        // Zeta holds c.pdf, and b.docx and a.jpg sit at the top.
        for (String name : new String[]{"b.docx", "a.jpg", "Zeta/c.pdf", "Alpha/Inner/d.xlsx", "Alpha/e.txt", "Alpha/f.mp3"}) {
            File file = new File(root, name);
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        main.findViewById(R.id.ll_file_manager).performClick();
        Intent open = Host.nextStarted(main);
        assertEquals(FileManagerActivity.class.getName(), open.getComponent().getClassName());
        FileManagerActivity manager = (FileManagerActivity) Host.launch(open);
        RecyclerView list = manager.findViewById(R.id.rcv_fragment_file_manager_main);
        String[] top = names(list);
        // At the top, folders come first and the office file last; a.jpg is not listed, since
        // every row before b.docx must be a folder.
        assertEquals("b.docx", top[top.length - 1]);
        for (int i = 0; i < top.length - 1; i++) {
            assertTrue(top[i] + " is a folder", new File(root, top[i]).isDirectory());
        }
        int alpha = java.util.Arrays.asList(top).indexOf("Alpha");
        Host.tapRow(list, alpha);
        String parent = app.getString(R.string.label_parent_dir);
        // Inside Alpha the parent row leads, then the folder, then e.txt; f.mp3 is filtered out.
        assertEquals(java.util.Arrays.asList(parent, "Inner", "e.txt"), java.util.Arrays.asList(names(list)));

        // Row 2 is e.txt, which is handed to a viewer by its file Uri.
        Host.tapRow(list, 2);
        assertEquals(android.net.Uri.fromFile(new File(root, "Alpha/e.txt")), Host.nextStarted(manager).getData());

        // a folder that can no longer be read (as root, permission bits would not stop reading)
        File inner = new File(root, "Alpha/Inner");
        new File(inner, "d.xlsx").delete();
        inner.delete();
        // Row 1 is still Inner in the list, though the folder is gone from disk.
        Host.tapRow(list, 1);
        assertEquals(app.getString(R.string.error_cannot_access_directory), ShadowToast.getTextOfLatestToast());

        Host.tapRow(list, 0);
        // The parent row leads back to the top level, with the same number of entries as at first.
        assertEquals(top.length, names(list).length);
    }

    @Test
    public void tutorialPointsAtScanOnFirstMainScreenUntilDismissed() throws Exception {
        // The tutorial overlay is found by its view tag, not by id.
        View overlay = main.getWindow().getDecorView().findViewWithTag("showcase_view");
        assertNotNull(overlay);
        assertNotNull(textIn(overlay, app.getString(R.string.create_file)));
        overlay.performClick();
        assertNull(main.getWindow().getDecorView().findViewWithTag("showcase_view"));
        // Dismissing the overlay stores that it was seen, so the next main screen starts without
        // it.
        assertFalse(new ReaderPreferences(app).shouldShowTutorial(app));
        Activity later = Host.launchMain();
        assertNull(later.getWindow().getDecorView().findViewWithTag("showcase_view"));
    }

    @Test
    public void updateCheckOnStartIsQuietAndADownloadedUpdateOffersRestart() throws Exception {
        // Gives the start-up update check time to finish; with no update it must show nothing.
        Host.pass(2000);
        assertNull("no update, no snackbar", textIn(main.getWindow().getDecorView(), "RESTART"));

        // Play's update service is the host's: its own fake stands in for it
        FakeAppUpdateManager play = new FakeAppUpdateManager(main);
        InAppUpdateManager updates = main.getInAppUpdateManager();
        // The manager's private service field is swapped by reflection so the fake drives the flow
        // the screen already set up.
        Field service = InAppUpdateManager.class.getDeclaredField("appUpdateManager");
        service.setAccessible(true);
        service.set(updates, play);
        // Registered on the fake so download state changes reach the manager the way real install
        // updates would.
        play.registerListener(updates);
        play.setUpdateAvailable(2);
        updates.checkForAppUpdate();
        Host.pass(100);
        assertTrue("the flexible flow starts", play.isConfirmationDialogVisible());
        play.userAcceptsUpdate();
        play.downloadStarts();
        play.downloadCompletes();
        Host.pass(100);
        // Once the download completes, a snackbar with a RESTART action is expected.
        View restart = textIn(main.getWindow().getDecorView(), "RESTART");
        assertNotNull(restart);
        restart.performClick();
        Host.pass(100);
        // The restart action completes the update, which the fake shows as its install splash.
        assertTrue(play.isInstallSplashScreenVisible());
    }

    /**
     * All work under the unique name "reminder", waiting up to five seconds for WorkManager's
     * future.
     */
    private static List<WorkInfo> reminders() throws Exception {
        return WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosForUniqueWork("reminder").get(5, TimeUnit.SECONDS);
    }

    @Test
    public void dailyReminderIsScheduledForNineAndRunsIntoTheNextDay() throws Exception {
        List<WorkInfo> pending = reminders();
        assertEquals(1, pending.size());
        assertEquals(WorkInfo.State.ENQUEUED, pending.get(0).getState());
        UUID first = pending.get(0).getId();
        // The initial delay is read from the stored work spec on another thread, since Room
        // refuses database queries on the main thread.
        long delay = Executors.newSingleThreadExecutor().submit(() -> WorkManagerImpl.getInstance(app)
                .getWorkDatabase().workSpecDao().getWorkSpec(first.toString()).initialDelay).get();
        // Two minutes of leeway, because the expected delay is worked out later than the one
        // stored at enqueue time.
        assertEquals(ReminderTiming.INSTANCE.timeUntilNextReminder().toMillis(), delay, 120_000);

        // The worker is built by hand with the enqueued work's id, so it runs as that job would
        // without waiting out the delay.
        WorkerParameters parameters = new WorkerParameters(first, Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, 0, Executors.newSingleThreadExecutor(),
                new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()),
                WorkManagerImpl.getInstance(app).getConfiguration().getWorkerFactory(), null, null);
        ReminderWorker worker = new ReminderWorker(app, parameters);
        ListenableWorker.Result result = worker.startWork().get(5, TimeUnit.SECONDS);
        assertEquals(ListenableWorker.Result.success(), result);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("NOTIFICATION_DAILY", posted.get(0).getChannelId());
        assertNotNull(notifications.getNotificationChannel("NOTIFICATION_DAILY"));
        // The notification's tap intent is read from its PendingIntent through the shadow.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        pending = reminders();
        WorkInfo next = null;
        for (WorkInfo info : pending) {
            // Keeps the last enqueued entry; the run just finished is no longer enqueued, so this
            // is the next reminder.
            if (info.getState() == WorkInfo.State.ENQUEUED) next = info;
        }
        assertNotNull("the next day's reminder", next);
        // A new id shows the worker enqueued a fresh job for the next day instead of leaving the
        // old one.
        assertNotEquals(first, next.getId());
    }
}

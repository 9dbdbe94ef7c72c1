package com.obmevik.officereader.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.artifex.sonui.MainApp;
import com.core.adslib.sdk.openbeta.AppOpenManager;
import com.obmevik.officereader.Host;
import com.obmevik.officereader.R;
import com.obmevik.officereader.helpers.utils.PermissionPrefs;
import com.obmevik.officereader.screens.activities.IntroductionActivity;
import com.obmevik.officereader.screens.activities.MainActivity;
import com.obmevik.officereader.screens.activities.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The program's start as Android runs it: application, splash, introduction, main screen, lists.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Host.start();
    }

    private static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Brings up the splash and lets its countdown run out; returns what it started. */
    private static Intent runSplash() throws Exception {
        Activity splash = Host.launch(launcher());
        assertTrue(splash instanceof SplashActivity);
        Host.pass(13000);
        Intent next = Host.nextStarted(splash);
        assertEquals("the target starts once", null, Host.nextStarted(splash));
        return next;
    }

    @Test
    public void firstLaunchGoesThroughIntroductionThenLaterLaunchesGoStraightToMain() throws Exception {
        ReflectionHelpers.setStaticField(AppOpenManager.class, "configLoaded", true);
        Intent intro = runSplash();
        assertFalse("the splash's config load reports its error",
                ReflectionHelpers.<Boolean>getStaticField(AppOpenManager.class, "configLoaded"));
        assertEquals(IntroductionActivity.class.getName(), intro.getComponent().getClassName());
        Activity introduction = Host.launch(intro);
        ViewPager pager = introduction.findViewById(R.id.vp_intro);
        View next = introduction.findViewById(R.id.tv_intro_next);
        next.performClick();
        assertEquals(1, pager.getCurrentItem());
        next.performClick();
        next.performClick();
        assertTrue(introduction.isFinishing());
        assertTrue(PermissionPrefs.isPermissionChecked(introduction));
        assertEquals(MainActivity.class.getName(), Host.nextStarted(introduction).getComponent().getClassName());

        // a new process start reads the stored first-launch state again
        Host.newProcess();
        ((MainApp) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(MainActivity.class.getName(), runSplash().getComponent().getClassName());
    }

    @Test
    public void mainScreenAsksForStorageAccessWhenItHasNone() throws Exception {
        Activity main = Host.launchMain();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_main)).getAdapter().getCount());
        assertNotNull(main.findViewById(R.id.native_home));
        assertNotNull(main.findViewById(R.id.fab_create_file));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        TextView content = confirm.findViewById(R.id.content);
        assertEquals(main.getString(R.string.lbl_content_per_storage), content.getText().toString());
        confirm.findViewById(R.id.action_ok).performClick();
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
    }

    @Test
    public void withStorageAccessEachTabListsItsOwnType() throws Exception {
        Host.placeDocument("report.pdf", "%PDF-1.4");
        Host.placeDocument("letter.docx", "word");
        Host.placeDocument("sheet.xlsx", "excel");
        Host.placeDocument("notes.txt", "text");
        Host.placeDocument("picture.jpg", "image");
        Host.grantStorage();
        MainActivity main = Host.launchMain();
        Host.settle(main::getDataLoaded);
        ViewPager tabs = main.findViewById(R.id.viewpager);
        int[] expected = {4, 1, 1, 1, 0, 1};
        for (int tab = 0; tab < 6; tab++) {
            tabs.setCurrentItem(tab);
            Host.pass(100);
            assertEquals("tab " + tab, expected[tab], Host.tab(main, tab).getAdapter().getItemCount());
        }
    }

    @Test
    public void storageGrantedAfterTwoRequestsRestartsTheMainScreenOnce() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_ok).performClick();
        controller.pause().resume(); // back from settings without granting: asked again
        ShadowDialog.getLatestDialog().findViewById(R.id.action_ok).performClick();
        while (Host.nextStarted(main) != null) ; // the settings screens
        Host.grantStorage();
        Thread.sleep(1000);
        Host.pass(0);
        int restarts = 0;
        for (Intent next = Host.nextStarted(main); next != null; next = Host.nextStarted(main)) {
            if (MainActivity.class.getName().equals(next.getComponent().getClassName())) restarts++;
        }
        assertEquals(1, restarts);
    }
}

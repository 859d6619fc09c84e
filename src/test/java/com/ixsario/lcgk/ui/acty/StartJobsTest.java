/*
 * Covers start-up from splash through agreement and guide to the main screen, then the main
 * screen's permissions, version dialog, tabs, back key and push setup. Each test seeds SharedUtils
 * flags such as IS_AGREE before starting a screen, since they decide whether the agreement dialog
 * appears, and then reads stored flags, shown dialogs and started intents. tap sends real touch
 * events so touch listeners run; exitStatus lets a test see a System.exit call without the test
 * process ending; shownDialog and shownTab find what is on screen now, as Robolectric keeps
 * dialogs and fragments that are no longer shown. assertChecked checks the bottom bar's four check
 * boxes together.
 */
package com.ixsario.lcgk.ui.acty;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixsario.lcgk.AppTestCase;
import com.ixsario.lcgk.R;
import com.ixsario.lcgk.base.BaseFragment;
import com.ixsario.lcgk.bean.SubscribeBean;
import com.ixsario.lcgk.bean.VersionBean;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.ui.dialog.VersionDialog;
import com.ixsario.lcgk.ui.fragment.AnswerFragment;
import com.ixsario.lcgk.ui.fragment.CenterFragment;
import com.ixsario.lcgk.ui.fragment.HomeFragment;
import com.ixsario.lcgk.ui.fragment.PlanFragment;
import com.ixsario.lcgk.util.SharedUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start-up and the main shell (jobs.md §3 A and H): splash, agreement, guide, main screen and its tabs.
 */
public class StartJobsTest extends AppTestCase {

    /**
     * Used to clear the queue of started activities before the forced update, so next() then
     * yields the update page.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** A finger's tap: touch down and up, so the view's touch listener runs before its click. */
    private static void tap(View view) {
        // Both events share one down time, with the up 50 ms later at point (1, 1) inside the
        // view; a view posts its click after ACTION_UP, so idle runs that click before the test
        // goes on.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Runs the action with System.exit refused; returns the exit status asked for, or null. */
    private static Integer exitStatus(Runnable action) {
        // A one-element array lets the anonymous manager hand the exit code back out.
        Integer[] status = {null};
        SecurityManager before = System.getSecurityManager();
        // Every other permission check passes, so only exit is refused; checkExit records the code
        // and throws, unwinding out of the app code before the process could end.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit refused in this test");
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            // the app asked to end its process here
        } finally {
            // Restoring the earlier manager in finally keeps later tests free of this one even
            // when the action throws.
            System.setSecurityManager(before);
        }
        // Null means the action never asked to exit.
        return status[0];
    }

    /** The shown dialog that holds the view id (the loading dialog may show over or under it). */
    private static Dialog shownDialog(int id) {
        // getShownDialogs also lists dialogs dismissed since, hence the isShowing filter; the
        // first match wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static Fragment shownTab(FragmentActivity activity) {
        Fragment shown = null;
        // The fragment list can hold more than the tabs; only visible BaseFragments count, and
        // assertNull fails if two tabs are shown together.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && !fragment.isHidden()) {
                assertNull("one tab shown", shown);
                shown = fragment;
            }
        }
        return shown;
    }

    private static void assertChecked(MainActivity main, int id) {
        // Exactly one of the four check boxes is checked: the one with the given id.
        for (int tab : new int[]{R.id.mIndex, R.id.mPlan, R.id.mOrder, R.id.mAboutMe}) {
            assertEquals(tab == id, ((CheckBox) main.findViewById(tab)).isChecked());
        }
    }

    @Test
    public void j1_agreementMustBeAnsweredAgreeGoesOnDeclineExits() {
        // No IS_AGREE is stored yet, so the splash opens with the agreement reminder.
        SplashActy splash = start(SplashActy.class);
        Dialog reminder = shownDialog(R.id.tvSubmit);
        reminder.onBackPressed();
        assertTrue("Back does not skip it", reminder.isShowing());
        reminder.findViewById(R.id.tvSubmit).performClick();
        assertFalse(reminder.isShowing());
        await(() -> ((ImageView) splash.findViewById(R.id.ivImg)).getDrawable() != null);
        assertFalse("the splash does not store the answer", SharedUtils.getBoolean("IS_AGREE"));

        // Declining on a second splash closes it and also the first splash, which had already gone
        // on.
        SplashActy declined = start(SplashActy.class);
        shownDialog(R.id.tvCancel).findViewById(R.id.tvCancel).performClick();
        assertTrue(declined.isFinishing());
        assertTrue("all screens close", splash.isFinishing());

        start(MainActivity.class);
        // The main screen shows the same reminder, and only there is agreeing saved.
        shownDialog(R.id.tvSubmit).findViewById(R.id.tvSubmit).performClick();
        assertTrue("agreeing on the main screen stores it", SharedUtils.getBoolean("IS_AGREE"));
    }

    @Test
    public void j2_splashShowsServerAdvertThenGuideAfter3s() throws Exception {
        // Two splashes let one be tapped while the other waits out its timer.
        SharedUtils.saveBoolean("IS_AGREE", true);
        SplashActy tapped = start(SplashActy.class);
        SplashActy waiting = start(SplashActy.class);
        await(() -> ((ImageView) tapped.findViewById(R.id.ivImg)).getDrawable() != null
                && ((ImageView) waiting.findViewById(R.id.ivImg)).getDrawable() != null);

        tapped.findViewById(R.id.ivImg).performClick();
        // The advert link is a page on the app's own host, which is why the splash closes after
        // opening it.
        assertBrowse(AppConfig.URL_NETWORK + "files/ad.html");
        assertTrue("a link on the app's host closes the splash", tapped.isFinishing());

        await(waiting::isFinishing);
        assertStarted(GuideActivity.class);
        // A short real-time wait gives any late start from the tapped splash a chance to appear in
        // next() before it is checked.
        Thread.sleep(300);
        assertNull("the tapped splash starts nothing more", next());
    }

    @Test
    public void j3_guidePagesFromServerSkipSavesIsFirstAndOpensMain() {
        GuideActivity guide = start(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.vp_guide_pager);
        // Waits for the 3 guide pages from the server and for the first page's image to load.
        await(() -> pager.getAdapter().getCount() == 3 && pager.getChildCount() > 0
                && ((ImageView) pager.getChildAt(0)).getDrawable() != null);

        guide.findViewById(R.id.skipAction).performClick();
        assertTrue(SharedUtils.getBoolean("isFirst"));
        // Skip both saves isFirst and passes it to MainActivity as an extra.
        assertTrue(assertStarted(MainActivity.class).getBooleanExtra("isFirst", false));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void j4_mainScreenAsksForPermissionsDenialTolerated() {
        SharedUtils.saveBoolean("IS_AGREE", true);
        MainActivity main = start(MainActivity.class);
        // idle lets the screen post its request; Robolectric records a permission request as a
        // started intent with ACTION_REQUEST_PERMISSIONS.
        idle();
        Intent request = next();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Arrays.asList("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.READ_PHONE_STATE", "android.permission.READ_PHONE_NUMBERS"),
                Arrays.asList(names));

        // One PERMISSION_DENIED per name asked for, delivered back as the permission answer.
        int[] denied = new int[names.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, denied));
        idle();
        assertNull("not asked again", next());
        assertFalse(main.isFinishing());
    }

    @Test
    public void j5_versionDialogLaterOrUpdateForcedCannotBeDismissed() throws Exception {
        SharedUtils.saveBoolean("IS_AGREE", true);
        MainActivity main = start(MainActivity.class);
        // The version dialog appears only once the server's reply arrives.
        await(() -> shownDialog(R.id.tvVersionName) != null);
        Dialog dialog = shownDialog(R.id.tvVersionName);
        assertEquals("v-1.1", text(dialog, R.id.tvVersionName));
        assertTrue(text(dialog, R.id.tvContent).startsWith("1. 学习计划新增进度统计"));
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());

        // Takes the same version data from the server and sets bIsForce, so the forced dialog
        // shows everything but the 以后 button.
        VersionBean forced = new Gson().fromJson(post("api/app/version", "{\"iPlatform\":1}").getString("data"), VersionBean.class);
        forced.bIsForce = true;
        new VersionDialog(main, forced, 720).builder().show();
        Dialog update = shownDialog(R.id.tvVersionName);
        assertEquals(View.GONE, update.findViewById(R.id.btnCancel).getVisibility());
        update.onBackPressed();
        assertTrue("Back does not dismiss a forced update", update.isShowing());
        shadowOf(app).clearNextStartedActivities();
        // Submitting opens the update page and asks to exit with status 0, which exitStatus
        // catches.
        assertEquals(Integer.valueOf(0), exitStatus(() -> update.findViewById(R.id.btnSubmit).performClick()));
        assertEquals(AppConfig.URL_NETWORK + "files/app/update.html",
                next().getStringExtra("strUrl"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void j6_bottomTabsSwitchFragmentsSelectedTabStays() {
        MainActivity main = start(MainActivity.class);
        // The home tab is shown first; each tap below must check its own box and show its fragment
        // class.
        Fragment home = shownTab(main);
        assertTrue(home instanceof HomeFragment);
        int[] tabs = {R.id.mPlan, R.id.mOrder, R.id.mAboutMe};
        Class<?>[] fragments = {PlanFragment.class, AnswerFragment.class, CenterFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tap(main.findViewById(tabs[i]));
            assertChecked(main, tabs[i]);
            assertEquals(fragments[i], shownTab(main).getClass());
        }
        tap(main.findViewById(R.id.mIndex));
        // Coming back to home shows the same fragment instance, so tabs are made once and then
        // shown and hidden.
        assertSame("made once, then shown again", home, shownTab(main));
        // A second tap on the already selected tab leaves it checked and the same fragment shown.
        tap(main.findViewById(R.id.mIndex));
        assertChecked(main, R.id.mIndex);
        assertSame(home, shownTab(main));
    }

    @Test
    public void j7_backTwiceWithin2sExits() {
        SharedUtils.saveBoolean("IS_AGREE", true);
        MainActivity main = start(MainActivity.class);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse("one press only warns", main.isFinishing());
        // The second press comes at once, well inside 2 s, so it exits with status 0.
        assertEquals(Integer.valueOf(0),
                exitStatus(() -> main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
        assertTrue(main.isFinishing());
    }

    @Test
    public void j8_homeMoreLearningShowsPlanTabOtherTypesIgnored() throws Exception {
        login(DEMO_PHONE);
        MainActivity main = start(MainActivity.class);
        // A SubscribeBean of type 2 leaves the tab on home; only moreXunXi switches to the plan
        // tab.
        EventBus.getDefault().post(new SubscribeBean(2, ""));
        assertChecked(main, R.id.mIndex);
        main.findViewById(R.id.moreXunXi).performClick();
        idle();
        assertChecked(main, R.id.mPlan);
        assertTrue(shownTab(main) instanceof PlanFragment);
    }

    @Test
    public void j56_splashSetsUpPushOnceAgreed() {
        SharedUtils.saveBoolean("IS_AGREE", true);
        start(SplashActy.class);
        // One JPushInterface log entry shows push was set up once, right after agreement was found
        // stored.
        assertEquals(1, ShadowLog.getLogsForTag("JPushInterface").size());
    }
}

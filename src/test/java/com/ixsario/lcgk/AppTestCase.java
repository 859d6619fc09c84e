package com.ixsario.lcgk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixsario.lcgk.ui.acty.BrowseActy;
import com.ixsario.lcgk.ui.acty.MainActivity;
import com.ixsario.lcgk.util.SharedUtils;
import com.ixsario.lcgk.util.Utils;
import com.luck.picture.lib.tools.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one replacement server (stubs/server, its data.json) per test JVM, started before the
 * app reads http.AppConfig, which takes its base URL from the system property lcgk.server; and the steps the
 * tests share: starting screens, taps, lists and the screen a tap opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** The demo member of stubs/server/data.json (ID 1001). */
    protected static final String DEMO_PHONE = "13800138000";
    protected static final String SERVER = server();

    private final List<ActivityController<?>> started = new ArrayList<>();
    /** MainActivity as startMain() opened it. */
    protected MainActivity main;

    private static String server() {
        String url = System.getProperty("lcgk.server");
        if (url == null) {
            try {
                url = StubServer.start(0, "stubs/server/data.json");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("lcgk.server", url);
        }
        return url;
    }

    /**
     * State a new process starts with. ButterKnife's click listeners drop every click until the main looper has run
     * the re-enable they post, and PictureSelector's toasts stay quiet for 1.5 s after the last one: a test that
     * ended right after either would leave the next one without them.
     */
    @Before
    public void startTest() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field lastToast = ToastUtils.class.getDeclaredField("lastToastTime");
        lastToast.setAccessible(true);
        lastToast.setLong(null, 0);
    }

    /**
     * Runs what the test left queued on the main looper, destroys the screens it started and gives the next test a
     * new EventBus, so screens a test left open don't answer the next test's events.
     */
    @After
    public void endTest() throws Exception {
        idle();
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Starts a screen as the system does for intent (null: a plain start); endTest destroys it. */
    protected <A extends Activity> ActivityController<A> launch(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller;
    }

    protected <A extends Activity> A start(Class<A> type, Intent intent) {
        return launch(type, intent).get();
    }

    protected <A extends Activity> A start(Class<A> type) {
        return start(type, null);
    }

    /** MainActivity as the app opens it once the agreement is accepted. */
    protected MainActivity startMain() {
        SharedUtils.saveBoolean("IS_AGREE", true);
        main = start(MainActivity.class);
        idle();
        // Whatever the start-up itself opened is not a tap's result.
        while (next() != null) {
        }
        return main;
    }

    /** The tab fragment of MainActivity of that type. */
    @SuppressWarnings("unchecked")
    protected <F extends Fragment> F tab(Class<F> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (F) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps a bottom tab of MainActivity. */
    protected <F extends Fragment> F clickTab(int id, Class<F> type) {
        click(main.findViewById(id));
        return tab(type);
    }

    /** The fragment of a ViewPager's page. */
    protected static Fragment pageOf(ViewPager pager, int index) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view as a finger does, then lets the main thread settle (ButterKnife takes one tap per frame). */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static <V extends View> V view(Fragment fragment, int id) {
        V v = fragment.requireView().findViewById(id);
        assertNotNull(v);
        return v;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static String text(Fragment fragment, int id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }

    protected static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The row at position, laid out as on a screen 1080 px wide. */
    protected static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** The next screen the app asked to start (from any of its activities), or null. */
    protected static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Asserts that the next screen started is activity, and returns its Intent. */
    protected static Intent assertStarted(Class<?> activity) {
        Intent intent = next();
        assertNotNull("nothing started", intent);
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Asserts that the last tap opened BrowseActy on url. */
    protected static void assertBrowse(String url) {
        assertEquals(url, assertStarted(BrowseActy.class).getStringExtra("strUrl"));
    }

    /** The served WeChat SDK got a request and, with no WeChat app on the device, did not send it. */
    protected static boolean weChatRefused() {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("sendReq failed"));
    }

    /** Runs the main looper until the condition holds: server replies arrive from okhttp's threads. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("condition not met within 10 s");
    }

    /** Posts a JSON body to one of the server's paths (e.g. "api/sms/login") and returns the reply. */
    protected static JSONObject post(String path, String json) throws Exception {
        Request request = new Request.Builder().url(SERVER + path)
                .post(RequestBody.create(MediaType.get("application/json"), json)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** Logs a member in by SMS code at the server and stores the reply through the app's own Utils.loginSuccess. */
    protected static void login(String phone) throws Exception {
        post("api/sms/login", "{\"sPhone\":\"" + phone + "\",\"sGlobalRoaming\":\"86\"}");
        JSONObject reply = post("api/member/login", "{\"sPhone\":\"" + phone + "\",\"sValidate\":\""
                + StubServer.smsCode(phone) + "\",\"sGlobalRoaming\":\"86\"}");
        Utils.loginSuccess(Robolectric.buildActivity(Activity.class).create().get(), reply);
    }
}

package com.ixsario.lcgk;

import android.app.Activity;
import android.os.Looper;

import com.ixsario.lcgk.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one replacement server (stubs/server, its data.json) per test JVM, started before the
 * app reads http.AppConfig, which takes its base URL from the system property lcgk.server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** The demo member of stubs/server/data.json (ID 1001). */
    protected static final String DEMO_PHONE = "13800138000";
    protected static final String SERVER = server();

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
     * Runs what the test left queued on the main looper (ButterKnife turns clicks back on from there, and a task
     * dropped at the end of a test would leave its clicks off for the tests after it), and gives the next test a new
     * EventBus, so screens a test left open don't answer the next test's events.
     */
    @After
    public void endTest() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Runs the main looper until the condition holds: server replies arrive from okhttp's threads. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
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

package com.ixsario.lcgk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.Request;
import com.ixsario.lcgk.ui.acty.BrowseActy;
import com.ixsario.lcgk.ui.acty.MyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: runs it in Robolectric from the manifest's launcher activity (SplashActy) against the replacement
 * server (stubs/server, started here with -Ddata or stubs/server/data.json unless -Dlcgk.server names one), as a user:
 * agrees to the reminder, sees the advert, lets the 3 s hand-off run, skips the guide, agrees again on the main
 * screen and closes the update dialog ("以后再说"): the steps of START, which -Dstart="..." replaces (-Dstart= runs
 * none). Then it runs the steps of -Dsteps. After every step it starts the activities the app asked for (as their
 * Intents say), reports a video given to the player prepared, prints the screen (activity, shown texts, dialogs,
 * toasts, requests that leave the app, the video's place) and, run with -Drobolectric.graphicsMode=NATIVE
 * (Robolectric's native graphics, where its native runtime has a library for the machine), saves
 * target/screens/NN-step-Activity.png.
 * <p>
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dstart="..."] [-Dsteps="..."] [-Ddata=...]
 * <p>
 * Steps, separated by ';' (ID: a resource name of R.id, of a view shown on the screen now; a dialog on top is searched
 * before the activity): click:ID (tap: touch down and up), text:ID=VALUE (types into an EditText), item:ID#N (taps
 * row N of a RecyclerView; item:ID#N=CHILD taps the view CHILD inside row N), hold:ID#N (long-presses row N),
 * drag:ID=DY (a finger pulls on the view by DY px, down when positive), page:ID#N (turns a ViewPager to page N),
 * back (the Back key), wait:MS (lets MS ms pass), shot:NAME (prints the screen, saved as NN-NAME-Activity.png),
 * sms:ID=PHONE (types the code the server last sent to PHONE), js:METHOD or js:METHOD=ARG (the browser's page calls
 * its bridge, WebViewIxsario, e.g. js:loginOs), push:JSON (a tapped push notification opens the browser with JSON as
 * its extra), seek:MS (drags the player's progress bar to MS ms).
 * E.g. -Dsteps="click:mAboutMe;click:mPlan;item:rvData#0;back;wait:1000;shot:plan"
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private static final String START = "click:tvSubmit;wait:3500;click:skipAction;click:tvSubmit;click:btnCancel";

    static {
        if (System.getProperty("lcgk.server") == null) {
            try {
                System.setProperty("lcgk.server", StubServer.start(0, System.getProperty("data", "stubs/server/data.json")));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final Set<View> prepared = new HashSet<>();
    private int shots;
    private int toasts;

    @Test
    public void start() throws Exception {
        System.out.println("server: " + System.getProperty("lcgk.server"));
        // Back twice on the main screen ends the process: here it ends the run instead.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("the app ends its process: System.exit(" + status + ")");
            }
        });
        try {
            follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            show("start");
            String steps = System.getProperty("start", START) + ";" + System.getProperty("steps", "");
            for (String step : steps.split(";")) {
                if (!step.trim().isEmpty()) {
                    step(step.trim());
                }
            }
        } catch (SecurityException e) {
            System.out.println(e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }

    private void step(String step) throws Exception {
        System.out.println("> " + step);
        String[] s = step.split(":", 2);
        String arg = s.length > 1 ? s[1] : "";
        switch (s[0]) {
            case "click":
                press(find(arg), 0);
                break;
            case "text":
                ((TextView) find(arg.split("=", 2)[0])).setText(arg.split("=", 2)[1]);
                break;
            case "sms":
                // the code the server's log shows for the phone, read off and typed in
                ((TextView) find(arg.split("=", 2)[0])).setText(StubServer.smsCode(arg.split("=", 2)[1]));
                break;
            case "js":
                page(arg.split("=", 2));
                break;
            case "item":
            case "hold":
                RecyclerView list = (RecyclerView) find(arg.split("#")[0]);
                String[] row = arg.split("#")[1].split("=", 2);
                int n = Integer.parseInt(row[0]);
                list.scrollToPosition(n);
                settle(0);
                View rowView = list.findViewHolderForAdapterPosition(n).itemView;
                // item:ID#N=CHILD taps the view CHILD inside the row
                int child = row.length > 1 ? app.getResources().getIdentifier(row[1], "id", app.getPackageName()) : 0;
                View target = row.length > 1 ? shown(rowView, v -> child != 0 && v.getId() == child) : rowView;
                if (target == null) {
                    throw new IllegalArgumentException("no view " + row[1] + " shown in row " + n);
                }
                press(target, s[0].equals("hold") ? ViewConfiguration.getLongPressTimeout() + 100 : 0);
                break;
            case "drag":
                drag(find(arg.split("=")[0]), Integer.parseInt(arg.split("=")[1]));
                break;
            case "push":
                // What the push service does for a tapped notification: the browser (singleTop) gets the message.
                Intent push = new Intent(app, BrowseActy.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA", arg);
                if (top() instanceof BrowseActy) {
                    screens.get(screens.size() - 1).newIntent(push);
                } else {
                    follow(push);
                }
                break;
            case "seek":
                // The progress bar's seek, then a second of playing so that the player reports where it is.
                video().seekTo(Integer.parseInt(arg));
                settle(1000);
                break;
            case "page":
                ((ViewPager) find(arg.split("#")[0])).setCurrentItem(Integer.parseInt(arg.split("#")[1]), false);
                break;
            case "back":
                Dialog dialog = topDialog();
                for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                    if (dialog != null) {
                        dialog.dispatchKeyEvent(key);
                    } else {
                        top().dispatchKeyEvent(key);
                    }
                }
                break;
            case "wait":
                settle(Long.parseLong(arg));
                break;
            case "shot":
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        settle(0);
        String name = step.replaceAll("[^A-Za-z0-9]+", "-");
        show(s[0].equals("shot") ? arg : name.substring(0, Math.min(name.length(), 40)));
    }

    /** Plays the page's script: calls the browser's bridge object (WebViewIxsario) from another thread, as a page does. */
    private void page(String[] call) throws Exception {
        Object bridge = shadowOf((WebView) find("mWebview")).getJavascriptInterface("WebViewIxsario");
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(call[0]) && method.getParameterCount() == call.length - 1) {
                Object[] args = call.length == 1 ? new Object[0] : new Object[]{method.getParameterTypes()[0] == int.class
                        ? (Object) Integer.valueOf(call[1]) : call[1]};
                Thread script = new Thread(() -> {
                    try {
                        method.invoke(bridge, args);
                    } catch (ReflectiveOperationException e) {
                        System.out.println("  [page] " + e.getCause());
                    }
                });
                script.start();
                script.join();
                return;
            }
        }
        throw new IllegalArgumentException("no bridge method " + call[0]);
    }

    /** Lets ms of time pass, then up to 10 s more while a loading dialog shows or images load; follows new activities. */
    private void settle(long ms) {
        long start = System.currentTimeMillis();
        long end = start + Math.max(ms, 200);
        boolean moved = true;
        while (moved || System.currentTimeMillis() < end || (System.currentTimeMillis() < start + 10000
                && (top() instanceof MyActivity && ((MyActivity) top()).isShowDialog() || loading(top().getWindow().getDecorView())))) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            moved = false;
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; moved = true) {
                follow(intent);
            }
            // A device loads the video it was given and reports it prepared; Robolectric's VideoView plays nothing.
            VideoView video = video();
            if (video != null && shadowOf(video).getVideoPath() != null && prepared.add(video)) {
                shadowOf(video).getOnPreparedListener().onPrepared(null);
            }
        }
    }

    /** true while Glide still loads an image into a shown view. */
    private boolean loading(View view) {
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        boolean running = view.isShown() && request instanceof Request && ((Request) request).isRunning();
        for (int i = 0; !running && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            running = loading(((ViewGroup) view).getChildAt(i));
        }
        return running;
    }

    /** Starts an Intent the app started, if it names one of the app's activities; else tells where it goes. */
    private void follow(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!screens.isEmpty() && !top().isFinishing()) {
                screens.get(screens.size() - 1).pause().stop();
            }
            screens.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException | NullPointerException e) {
            System.out.println(PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())
                    ? "  [system asks for permissions] " + String.join(", ",
                    intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
                    : "  [leaves the app] " + intent.getAction() + " " + intent.getDataString());
        }
    }

    /** The top activity; finished ones are destroyed and the one below comes back. */
    private Activity top() {
        while (screens.size() > 1 && screens.get(screens.size() - 1).get().isFinishing()) {
            screens.remove(screens.size() - 1).pause().stop().destroy();
            if (!top().isFinishing()) {
                screens.get(screens.size() - 1).restart().resume();
            }
        }
        return screens.get(screens.size() - 1).get();
    }

    /** The video on the screen now, or null. */
    private VideoView video() {
        return (VideoView) shown(top().getWindow().getDecorView(), v -> v instanceof VideoView);
    }

    private Dialog topDialog() {
        Dialog top = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                top = dialog;
            }
        }
        return top;
    }

    private View find(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        Dialog dialog = topDialog();
        View view = dialog != null && id != 0 ? shown(dialog.getWindow().getDecorView(), v -> v.getId() == id) : null;
        view = view != null || id == 0 ? view : shown(top().getWindow().getDecorView(), v -> v.getId() == id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " shown on " + top().getClass().getSimpleName());
        }
        return view;
    }

    /**
     * The first view under root that matches and is on the screen now: shown, and not outside it (a pager's other pages
     * lie beside it). A view without a size (Robolectric's WebView has none) counts where its parent is on the screen.
     */
    private static View shown(View root, Predicate<View> match) {
        boolean sized = root.getWidth() > 0 && root.getHeight() > 0;
        if (!root.isShown() || sized && !root.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (match.test(root)) {
            return root;
        }
        View view = null;
        for (int i = 0; view == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            view = shown(((ViewGroup) root).getChildAt(i), match);
        }
        return view;
    }

    /** A finger on the view for ms (a tap: 0): its touch listener, click and long-click handling decide what it does. */
    private void press(View view, long ms) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        if (view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + ms + 50, MotionEvent.ACTION_UP, x, y, 0));
        } else if (ms == 0) {
            view.performClick();
        }
    }

    /** A finger pulls on the view by dy px: down amid its shown part, ten moves, up; its window hands them on. */
    private void drag(View view, int dy) {
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        float x = shown.exactCenterX(), y = shown.exactCenterY();
        View window = view.getRootView();
        long time = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x, y + dy * i / 10f, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x, y + dy, 0));
    }

    private void show(String name) throws Exception {
        Activity activity = top();
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        texts(activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("  [dialog]");
                texts(dialog.getWindow().getDecorView());
            }
        }
        WebView web = activity.findViewById(R.id.mWebview);
        if (web != null) {
            System.out.println("  [page] " + shadowOf(web).getLastLoadedUrl());
        }
        VideoView video = video();
        if (video != null) {
            System.out.println("  [video] " + shadowOf(video).getVideoPath() + " at " + video.getCurrentPosition() + " ms");
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
        }
        shot(String.format("%02d-%s-%s", ++shots, name, activity.getClass().getSimpleName()));
    }

    private void texts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            boolean box = view instanceof CompoundButton;
            System.out.println("  " + (box ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : "")
                    + ((TextView) view).getText().toString().replace("\n", " / "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The window and the dialogs on it, drawn into target/screens/NAME.png. */
    private void shot(String name) {
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            return;
        }
        try {
            View root = top().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                View view = dialog.getWindow().getDecorView();
                if (dialog.isShowing() && view.getWidth() > 0) {
                    canvas.drawColor(0x80000000);
                    canvas.save();
                    canvas.translate((root.getWidth() - view.getWidth()) / 2f, (root.getHeight() - view.getHeight()) / 2f);
                    view.draw(canvas);
                    canvas.restore();
                }
            }
            File file = new File("target/screens/" + name + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  [screenshot] " + file);
        } catch (Throwable e) {
            System.out.println("  [no screenshot: " + e + "]");
        }
    }
}

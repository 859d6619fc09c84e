/*
 * Stand-in for the hjq toast library's com.hjq.toast.ToastUtils (not on Maven Central), written
 * from this app's calls only: init, show(CharSequence / int / Object). It shows Android Toasts
 * from any thread; a new toast replaces the one still on screen.
 */
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {

    /**
     * Texts longer than this stay on screen for Toast.LENGTH_LONG.
     */
    private static final int SHORT_TEXT_LENGTH = 20;

    private static Application application;
    private static Handler handler;
    private static Toast current;

    private ToastUtils() {
    }

    /**
     * Must run before show, normally from Application.onCreate.
     */
    public static void init(Application application) {
        ToastUtils.application = application;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * An empty text shows nothing.
     */
    public static void show(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        handler.post(() -> {
            if (current != null) {
                current.cancel();
            }
            current = Toast.makeText(application, text,
                    text.length() > SHORT_TEXT_LENGTH ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            current.show();
        });
    }

    /**
     * Shows the string resource id.
     */
    public static void show(int id) {
        show(application.getResources().getText(id));
    }

    public static void show(Object object) {
        show(String.valueOf(object));
    }
}

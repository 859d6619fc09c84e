package com.ixsario.lcgk.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsario.lcgk.AppTestCase;
import com.ixsario.lcgk.ui.acty.BrowseActy;
import com.ixsario.lcgk.ui.acty.MainActivity;
import com.ixsario.lcgk.util.SharedUtils;
import com.luck.picture.lib.tools.ToastUtils;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tab tests: MainActivity as the app starts it once the agreement is accepted, its tab
 * fragments, list rows and the page a tap opens.
 */
abstract class TabsTestCase extends AppTestCase {

    private ActivityController<MainActivity> controller;
    protected MainActivity main;

    protected MainActivity startMain() {
        SharedUtils.saveBoolean("IS_AGREE", true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Whatever the start-up itself opened is not a tap's result.
        while (next() != null) {
        }
        return main;
    }

    /**
     * State a new process starts with. ButterKnife's click listeners drop every click until the main looper has run
     * the re-enable they post; a test that ended right after a click leaves them off, as Robolectric drops the queue.
     */
    @Before
    public void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // PictureSelector's toasts stay quiet for 1.5 s after the last one, which may be another test's.
        Field lastToast = ToastUtils.class.getDeclaredField("lastToastTime");
        lastToast.setAccessible(true);
        lastToast.setLong(null, 0);
    }

    @After
    public void closeMain() {
        shadowOf(Looper.getMainLooper()).idle();
        // Fragments stay subscribed to EventBus until destroyed; later tests must not reach them.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @SuppressWarnings("unchecked")
    protected <F extends Fragment> F tab(Class<F> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (F) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static <V extends View> V view(Fragment fragment, int id) {
        V v = fragment.requireView().findViewById(id);
        assertNotNull(v);
        return v;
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

    /** Taps a view as a finger does, then lets the main thread settle. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a bottom tab of MainActivity. */
    protected <F extends Fragment> F clickTab(int id, Class<F> type) {
        click(main.findViewById(id));
        return tab(type);
    }

    protected Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    /** Asserts that the last tap opened BrowseActy on url. */
    protected void assertBrowse(String url) {
        Intent intent = next();
        assertNotNull("nothing started for " + url, intent);
        assertEquals(BrowseActy.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("strUrl"));
    }

    protected void assertStarted(Class<?> activity) {
        Intent intent = next();
        assertNotNull("nothing started", intent);
        assertEquals(activity.getName(), intent.getComponent().getClassName());
    }
}

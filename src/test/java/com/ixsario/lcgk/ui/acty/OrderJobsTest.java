/*
 * Drives the order list screen against the server the test case talks to: each test logs a member
 * in, starts MyOrderListActy, waits until a ViewPager page has loaded its rows, then checks row
 * text, button visibility or the page a tap opens. The helpers chain: tab picks the page fragment
 * by index, list finds its RecyclerView, and row and count read from that list, so every check
 * goes through the fragment's current view. count gives -1 while a page has no view yet, so await
 * keeps polling instead of failing. The cancel job reads the stored order back from the server
 * after each dialog choice.
 */
package com.ixsario.lcgk.ui.acty;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixsario.lcgk.AppTestCase;
import com.ixsario.lcgk.R;
import com.ixsario.lcgk.command.HtmlUrl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J23-J26: my orders (MyOrderListActy, its three OrderFragment tabs and OrderAdapter rows) against the
 * replacement server. The demo member 1001 has 13 orders (5 unpaid), two pages of 10; the cancel job
 * uses member 1025 (13500135025), whose one unpaid order 6025 no other test reads.
 */
public class OrderJobsTest extends AppTestCase {

    /**
     * Index 0 is the 全部 page and 1 the 待付款 page in the checks below; the page is looked up afresh
     * each call rather than held.
     */
    private static Fragment tab(MyOrderListActy acty, int index) {
        return pageOf(acty.findViewById(R.id.vPager), index);
    }

    /**
     * Needs the fragment's view to exist: count checks for that first, while row does not.
     */
    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.rvData);
    }

    private static View row(Fragment fragment, int position) {
        return row(list(fragment), position);
    }

    /**
     * -1 stands for "not laid out yet", distinct from an empty list, so a wait for 0 rows, as in
     * the cancel job, only passes once the page really shows none.
     */
    private static int count(Fragment fragment) {
        return fragment.getView() == null ? -1 : list(fragment).getAdapter().getItemCount();
    }

    @Test
    public void j23_ordersByStatusPageRefreshAndOpenDetail() throws Exception {
        login(DEMO_PHONE);
        MyOrderListActy acty = start(MyOrderListActy.class);
        Fragment all = tab(acty, 0);
        // The first page holds 10 of the demo member's 13 orders, newest first.
        await(() -> count(all) == 10);
        View first = row(all, 0);
        assertEquals("202612150004", text(first, R.id.tvOrderNum));
        assertEquals("490金币", text(first, R.id.tvPrice));
        assertEquals("待付款", text(first, R.id.tvOrderState));

        // The server's page is the page count (2): load-more fetches the last page, then turns off.
        SmartRefreshLayout refresh = all.getView().findViewById(R.id.rl_status_refresh);
        // autoLoadMore(0) returns true only when the layout starts a load; idleFor runs its
        // animation and request, and the count rising from 10 to 13 shows page 2 held the last 3
        // orders.
        assertTrue(refresh.autoLoadMore(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> count(all) == 13);
        // A refunded order has no tvLeft action, unlike an unpaid one.
        assertEquals("已退款", text(row(all, 7), R.id.tvOrderState));
        assertEquals(View.GONE, row(all, 7).findViewById(R.id.tvLeft).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the last page the layout starts no further load, so the call now returns false.
        assertFalse(refresh.autoLoadMore(0));
        // Refresh starts again from page 1.
        assertTrue(refresh.autoRefresh(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The count falls back from 13 to 10, showing refresh replaces the rows instead of adding
        // 10 more.
        await(() -> count(all) == 10);

        ((TabLayout) acty.findViewById(R.id.tlTab)).getTabAt(1).select();
        // Selecting a tab is what brings its page up; the unpaid page has 5 rows, and its last
        // one, index 4, still reads 待付款.
        await(() -> count(tab(acty, 1)) == 5);
        assertEquals("待付款", text(row(tab(acty, 1), 4), R.id.tvOrderState));
        ((TabLayout) acty.findViewById(R.id.tlTab)).getTabAt(2).select();
        await(() -> count(tab(acty, 2)) == 6);
        assertEquals("已付款", text(row(tab(acty, 2), 1), R.id.tvOrderState));

        row(tab(acty, 2), 0).findViewById(R.id.rlAction).performClick();
        // The detail link carries the order's id; 6006 is the first row of the third page.
        assertBrowse(HtmlUrl.ORDERDETAIL + "&id=6006");
    }

    @Test
    public void j23_pagesKeepTheirStatusWhenTheScreenIsMadeAgain() throws Exception {
        login(DEMO_PHONE);
        // launch hands back the controller, which recreate needs; before keeps the first instance
        // to check after.
        ActivityController<MyOrderListActy> screen = launch(MyOrderListActy.class, null);
        MyOrderListActy before = screen.get();
        // as after a rotation: the system makes the screen and its pages again from the saved state
        screen.recreate();
        // The destroyed instance must be off the EventBus, or posts would reach a dead screen.
        assertFalse(EventBus.getDefault().isRegistered(before));
        // The tag is the one FragmentPagerAdapter gives page 1 of vPager, so the rebuilt unpaid
        // page is found without the adapter, and its 5 rows show it kept its status.
        Fragment unpaid = screen.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vPager + ":1");
        await(() -> count(unpaid) == 5);
    }

    @Test
    public void j23_loggedOutShowsPlaceholderAndButtonsGoToLogin() {
        MyOrderListActy acty = start(MyOrderListActy.class);
        // Logged out, only the llNothing placeholder shows and the order pages stay hidden.
        assertEquals(View.VISIBLE, acty.findViewById(R.id.llNothing).getVisibility());
        assertEquals(View.GONE, acty.findViewById(R.id.llData).getVisibility());
        // tvApply goes through the same check.
        click(acty, R.id.btnLogin);
        assertStarted(OneKeyLoginActy.class);
    }

    @Test
    public void j24_payUnpaidOrderOpensPayingPage() throws Exception {
        login(DEMO_PHONE);
        MyOrderListActy acty = start(MyOrderListActy.class);
        Fragment unpaid = tab(acty, 1);
        await(() -> count(unpaid) == 5);
        View pay = row(unpaid, 0).findViewById(R.id.tvLeft);
        assertEquals(View.VISIBLE, pay.getVisibility());
        pay.performClick();
        // The paying page's link carries the order id; 6013 is the newest unpaid order.
        assertBrowse(HtmlUrl.PAYING + "&orderId=6013");
    }

    @Test
    public void j25_cancelUnpaidOrderAfterConfirm() throws Exception {
        login("13500135025");
        MyOrderListActy acty = start(MyOrderListActy.class);
        Fragment all = tab(acty, 0);
        Fragment unpaid = tab(acty, 1);
        // Member 1025's single order shows on both pages, so each count is 1.
        await(() -> count(all) == 1 && count(unpaid) == 1);

        // 取消 only closes the dialog: the order stays unpaid.
        row(all, 0).findViewById(R.id.tvRight).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否确认取消订单？", text(dialog, R.id.tvContent));
        dialog.findViewById(R.id.tvCancel).performClick();
        assertFalse(dialog.isShowing());
        // Status 0 is the unpaid state here; after confirming it turns to 2, which the row shows
        // as 已取消.
        assertEquals(0, order("6025").getInt("iStatus"));

        row(all, 0).findViewById(R.id.tvRight).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSubmit).performClick();
        await(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, order("6025").getInt("iStatus"));
        // Every tab reloads: the order is cancelled in 全部 and gone from 待付款.
        await(() -> count(unpaid) == 0 && "已取消".equals(text(row(all, 0), R.id.tvOrderState)));
        // The emptied unpaid page shows its own placeholder, and the cancelled row loses its
        // tvRight cancel button.
        assertEquals(View.VISIBLE, unpaid.getView().findViewById(R.id.llNothing).getVisibility());
        assertEquals(View.GONE, row(all, 0).findViewById(R.id.tvRight).getVisibility());
    }

    private static JSONObject order(String id) throws Exception {
        // iStatus -1 asks for orders of every status, page 1; member 1025 has just order 6025, so
        // row 0 is it in any state.
        JSONObject reply = post("api/order/getlist", "{\"iMemberID\":\"1025\",\"iStatus\":-1,\"page\":1}");
        return reply.getJSONObject("data").getJSONArray("rows").getJSONObject(0);
    }

    @Test
    public void j26_applyForInvoiceOpensPage() throws Exception {
        login(DEMO_PHONE);
        MyOrderListActy acty = start(MyOrderListActy.class);
        // Logged in, tvApply opens the invoice page directly instead of the login gate.
        acty.findViewById(R.id.tvApply).performClick();
        assertBrowse(HtmlUrl.APPLYINVOICE);
    }
}

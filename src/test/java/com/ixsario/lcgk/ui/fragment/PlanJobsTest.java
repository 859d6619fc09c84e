/*
 * Tests of the plan tab. planTab() opens the main screen and clicks the plan tab, and the tests
 * compare its plan list, bought list and counters with what api/learn/getlist and
 * api/learn/getorderlist return. They cover paging of the bought list, a member switch on the same
 * screen, the logged-out prompt, moving a bought item into the plan, and the pages that plan rows
 * open.
 */
package com.ixsario.lcgk.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsario.lcgk.AppTestCase;
import com.ixsario.lcgk.R;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.ui.acty.OneKeyLoginActy;
import com.ixsario.lcgk.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Members of stubs/server/data.json: 901 (13600136001) has one plan item and twelve bought resources, 902
 * (13600136002) an empty plan and two bought resources, which J16 moves into the plan.
 */
public class PlanJobsTest extends AppTestCase {

    /**
     * Set by planTab(), which every test here calls before reading views.
     */
    private PlanFragment plan;

    private PlanFragment planTab() {
        startMain();
        plan = clickTab(R.id.mPlan, PlanFragment.class);
        return plan;
    }

    private static String title(RecyclerView rv, int position) {
        return text(row(rv, position), R.id.tvTitle);
    }

    @Test
    public void j15_planAndBoughtListsPageWithLoadMore() throws Exception {
        login("13600136001");
        planTab();
        RecyclerView rvPlanList = view(plan, R.id.rvPlanList);
        RecyclerView rvBuyList = view(plan, R.id.rvBuyList);
        // The bought list pages ten rows at a time, so only 10 of member 901's 12 show at first.
        await(() -> count(rvBuyList) == 10);
        assertEquals(1, count(rvPlanList));
        assertEquals("【培训】骨科术后康复指导", title(rvPlanList, 0));
        assertEquals("孙明", text(plan, R.id.tvUserName));
        // 13 is the one plan item plus the twelve bought, matching the plans + total sum checked
        // in the member-switch test.
        assertEquals("13", text(plan, R.id.tvKeChengNum));
        assertEquals("30.00%", text(plan, R.id.tvJinDu));
        JSONArray page1 = post("api/learn/getorderlist", "{\"iMemberID\":\"901\",\"rows\":10,\"page\":1}")
                .getJSONObject("data").getJSONArray("rows");
        // Indexed by iResourceType: 0 video, 1 document, 2 case, 3 training. For example, a row of
        // type 3 is expected to read "【培训】" followed by its title.
        String[] kinds = {"【视频】", "【文献】", "【病例】", "【培训】"};
        assertEquals(kinds[page1.getJSONObject(0).getInt("iResourceType")] + page1.getJSONObject(0).getString("sResourceTitle"),
                title(rvBuyList, 0));

        // Load-more is on while a further page exists; it reports false once the last page is in.
        SmartRefreshLayout refresh = view(plan, R.id.rl_status_refresh);
        assertTrue(refresh.autoLoadMore());
        // Lets the layout's delayed load-more start run and its request be sent.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        await(() -> count(rvBuyList) == 12);
        // Lets the layout settle after page two, so the second autoLoadMore sees that no further
        // page is left.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(refresh.autoLoadMore());

        // Pulling starts again from the first page.
        assertTrue(refresh.autoRefresh());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        await(() -> count(rvBuyList) == 10);
    }

    @Test
    public void j15_anotherMemberSeesOnlyTheirOwnBoughtList() throws Exception {
        login("13600136001");
        planTab();
        RecyclerView rvBuyList = view(plan, R.id.rvBuyList);
        await(() -> count(rvBuyList) == 10);
        // Logs out and in as 902 without reopening the tab, so the same list views must be
        // refilled for the new member.
        Utils.loginOut(main);
        login("13600136002");
        JSONObject bought = post("api/learn/getorderlist", "{\"iMemberID\":\"902\",\"rows\":10,\"page\":1}")
                .getJSONObject("data");
        int plans = post("api/learn/getlist", "{\"iMemberID\":\"902\"}").getJSONArray("data").length();
        await(() -> count(rvBuyList) == bought.optJSONArray("rows").length());
        // The course counter is the plan count plus the bought total. For example, an empty plan
        // and 2 bought resources give "2".
        assertEquals(String.valueOf(plans + bought.getInt("total")), text(plan, R.id.tvKeChengNum));
    }

    @Test
    public void j15_loggedOutPlanAsksToLogIn() {
        planTab();
        assertEquals(View.VISIBLE, view(plan, R.id.rlNothing).getVisibility());
        assertEquals("登录后可查学习计划", text(plan, R.id.tvNohting));
        click(view(plan, R.id.btnLogin));
        assertStarted(OneKeyLoginActy.class);
    }

    @Test
    public void j16_addingBoughtResourceMovesItIntoPlan() throws Exception {
        login("13600136002");
        planTab();
        RecyclerView rvPlanList = view(plan, R.id.rvPlanList);
        RecyclerView rvBuyList = view(plan, R.id.rvBuyList);
        await(() -> count(rvBuyList) == 2);
        assertEquals(0, count(rvPlanList));
        String bought = title(rvBuyList, 0);
        // The tag on a bought row adds that resource to the plan. The row then moves from the
        // bought list into the plan list.
        click(row(rvBuyList, 0).findViewById(R.id.tvTag));
        await(() -> count(rvPlanList) == 1 && count(rvBuyList) == 1);
        assertEquals("已加入学习计划", ShadowToast.getTextOfLatestToast());
        assertEquals(bought, title(rvPlanList, 0));
        // The server's plan list now has one item, so the move was saved on the server, not only
        // in the views.
        assertEquals(1, post("api/learn/getlist", "{\"iMemberID\":\"902\"}").getJSONArray("data").length());
    }

    @Test
    public void j17_planItemAndAdjustOpenPages() throws Exception {
        login(DEMO_PHONE);
        planTab();
        RecyclerView rvPlanList = view(plan, R.id.rvPlanList);
        await(() -> count(rvPlanList) > 0);
        JSONArray items = post("api/learn/getlist", "{\"iMemberID\":\"1001\"}").getJSONArray("data");
        for (int i = 0; i < items.length(); i++) {
            click(row(rvPlanList, i).findViewById(R.id.tvTag));
            // A resource type of 3 opens the course detail page and any other type opens the
            // generic details page, both keyed by iResourceID.
            boolean course = items.getJSONObject(i).getInt("iResourceType") == 3;
            assertBrowse((course ? HtmlUrl.COURSEDETAIL : HtmlUrl.DETAILS) + "&id="
                    + items.getJSONObject(i).getString("iResourceID"));
        }
        click(view(plan, R.id.tvAdjustPlan));
        assertBrowse(HtmlUrl.STUDYPLAN);
    }
}

/*
 * Robolectric tests that drive the home tab of the main screen and check it against what the
 * server returns for the same request. feed() opens the main screen, takes its HomeFragment tab
 * and waits until the meeting list has rows. serverFeed() then posts the same init request itself,
 * so each assertion compares a view with the data that filled it. Tests that need the member's
 * feed call login before feed(). Each tap is then checked against the page it starts, or the login
 * screen it falls back to.
 */
package com.ixsario.lcgk.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixsario.lcgk.AppTestCase;
import com.ixsario.lcgk.R;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.ui.acty.OneKeyLoginActy;
import com.ixsario.lcgk.util.BrowseUtils;
import com.ixsario.lcgk.util.SharedUtils;
import com.jude.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeJobsTest extends AppTestCase {

    /**
     * Set by feed(). A test that never calls feed(), such as the redirect-type test, leaves it
     * unset.
     */
    private HomeFragment home;

    /** Home as it shows once the server's feed has arrived. */
    private HomeFragment feed() {
        startMain();
        home = tab(HomeFragment.class);
        RecyclerView rvHuiYi = view(home, R.id.rvHuiYi);
        // The lists fill only after the feed reply is handled on the main looper, so every later
        // read waits on this. The meeting list is the one polled, so the served NoticeList must
        // have at least one entry.
        await(() -> count(rvHuiYi) > 0);
        return home;
    }

    private JSONObject serverFeed(String memberId) throws Exception {
        // The body is built by string concatenation, so memberId must not contain quotes. For
        // example, serverFeed("1001") posts {"iType":0,"iMemberID":"1001"} and returns its "data"
        // object. The tests pass "0" when logged out and "1001" for the demo member.
        return post("api/app/init2", "{\"iType\":0,\"iMemberID\":\"" + memberId + "\"}").getJSONObject("data");
    }

    @Test
    public void j09_shareSheetSendsToWeChatOnlyWhenItIsThere() throws Exception {
        login(DEMO_PHONE);
        feed();
        click(view(home, R.id.ivShare));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Clears the Robolectric log, so only what the tap below logs is left for weChatRefused()
        // to inspect.
        ShadowLog.clear();
        click(sheet.findViewById(R.id.tvFriends));
        // The served WeChat SDK finds no WeChat app on this device, so nothing is sent or started.
        assertFalse(sheet.isShowing());
        assertTrue(weChatRefused());
        assertNull(next());
    }

    @Test
    public void j10_feedShowsServerListsAndPullRefreshes() throws Exception {
        feed();
        // Logged out, so the expected data is the feed for member "0".
        JSONObject data = serverFeed("0");
        JSONArray trainings = data.getJSONArray("TrainingList");
        assertEquals(trainings.getJSONObject(0).getString("sTitle"), text(home, R.id.tvPxName1));
        // Reads index 2 for the third card, so TrainingList must hold at least three entries;
        // otherwise getJSONObject throws before the assertion.
        assertEquals(trainings.getJSONObject(2).getString("sTitle"), text(home, R.id.tvPxName3));
        assertEquals(data.getJSONArray("NoticeList").length(), count(view(home, R.id.rvHuiYi)));
        assertEquals(data.getJSONArray("ResourceList").length(), count(view(home, R.id.rvKeCheng)));
        assertEquals(data.getJSONArray("ResourceList").getJSONObject(0).getString("sTitle"),
                text(row(view(home, R.id.rvKeCheng), 0), R.id.tvName));
        // The channel count is checked against a fixed 8 rather than any served array.
        assertEquals(8, count(view(home, R.id.rvClass)));
        // Logged out: no learning list and no unread dot.
        assertEquals(0, count(view(home, R.id.rvXueXi)));
        assertEquals(View.INVISIBLE, view(home, R.id.vRedMsg).getVisibility());

        // Pulling after logging in fetches the member's feed.
        login(DEMO_PHONE);
        SmartRefreshLayout refresh = view(home, R.id.rl_status_refresh);
        refresh.autoRefresh();
        // Advances the main looper's clock by two seconds, so the refresh layout's delayed start
        // and its feed request can run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        RecyclerView rvXueXi = view(home, R.id.rvXueXi);
        await(() -> count(rvXueXi) > 0);
        // Logged in now, so the expected learning list comes from the member "1001" feed.
        JSONArray learning = serverFeed("1001").getJSONArray("LearningList");
        assertEquals(learning.length(), count(rvXueXi));
        assertEquals(learning.getJSONObject(0).getString("sResourceTitle"), text(row(rvXueXi, 0), R.id.tvName));
        assertEquals(View.VISIBLE, view(home, R.id.vRedMsg).getVisibility());
        // Waits for the refresh to finish, so the test does not end with it still running.
        await(() -> !refresh.isRefreshing());
    }

    @Test
    public void j11_bannersOpenTheirTargets() throws Exception {
        login(DEMO_PHONE);
        feed();
        // The RollPagerView keeps its ViewPager as child 0. The cast fails if that layout changes.
        ViewPager pager = (ViewPager) ((RollPagerView) view(home, R.id.mRollPagerView)).getChildAt(0);
        await(() -> pager.getChildCount() == 3);
        // The three home banners of data.json: a detail (3), a live (4) and a meeting (7).
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            click(pager.getChildAt(i).findViewById(R.id.ivIcon));
            // Each banner tap must start exactly one page, whose "strUrl" extra holds the target
            // URL.
            opened.add(next().getStringExtra("strUrl"));
        }
        assertEquals(new HashSet<>(Arrays.asList(HtmlUrl.DETAILS + "&id=2002", HtmlUrl.LIVEDETAIL + "&id=7001",
                HtmlUrl.METTINGDETAIL + "&id=3001")), opened);
    }

    @Test
    public void j11_bannerRoutesByRedirectType() throws Exception {
        login(DEMO_PHONE);
        startMain();
        BrowseUtils browse = BrowseUtils.getInstance();
        // advStartActy is called directly with the banner's link string, so no banner views are
        // involved. redirect_type 8 leads to the course detail page and 10 to the information
        // detail page.
        browse.advStartActy(main, "id=2012&redirect_type=8");
        assertBrowse(HtmlUrl.COURSEDETAIL + "&id=2012");
        browse.advStartActy(main, "id=4003&redirect_type=10");
        assertBrowse(HtmlUrl.INFORMATIONDETAIL + "&id=4003");
        // A plain URL with no redirect_type leaves the app as an ACTION_VIEW intent carrying that
        // URL.
        browse.advStartActy(main, "https://example.org/a");
        Intent outside = next();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://example.org/a", outside.getDataString());

        // A course banner needs a member level.
        SharedUtils.saveIngeter("USER_LEVEL", 0);
        browse.advStartActy(main, "id=2012&redirect_type=8");
        // Runs the main looper so the posted toast is shown before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("认证会员才能查看详情", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void j12_channelsSearchMessagesAndMoreOpenPages() throws Exception {
        login(DEMO_PHONE);
        feed();
        // The eight channels differ only in their URL: one stands for all.
        click(row(view(home, R.id.rvClass), 1).findViewById(R.id.llAciton));
        assertBrowse(HtmlUrl.EDUCATION);
        // links and pages are parallel arrays: tapping links[i] must open pages[i], so both must
        // keep the same length and order.
        int[] links = {R.id.etSearch, R.id.rlMsg, R.id.moreHuiYi, R.id.moreKeCheng, R.id.morePeiXun};
        String[] pages = {HtmlUrl.SEARCH, HtmlUrl.MESSAGE, HtmlUrl.MEETING, HtmlUrl.COURSE, HtmlUrl.SPECIALTRAINING};
        for (int i = 0; i < links.length; i++) {
            click(view(home, links[i]));
            assertBrowse(pages[i]);
        }
    }

    @Test
    public void j12_loggedOutTapsGoToLogin() {
        // No login here, so each of these taps must start the one-key login screen.
        feed();
        // HomeFragment checks before its switch, the lists' adapters each on their own.
        click(view(home, R.id.ivShare));
        assertStarted(OneKeyLoginActy.class);
        click(row(view(home, R.id.rvClass), 0).findViewById(R.id.llAciton));
        assertStarted(OneKeyLoginActy.class);
        click(row(view(home, R.id.rvHuiYi), 0).findViewById(R.id.llAction));
        assertStarted(OneKeyLoginActy.class);
    }

    @Test
    public void j13_homeListsOpenDetailPages() throws Exception {
        login(DEMO_PHONE);
        feed();
        RecyclerView rvXueXi = view(home, R.id.rvXueXi);
        // The learning list is filled only for a logged-in member, so it is awaited separately
        // from the meeting list that feed() waits on.
        await(() -> count(rvXueXi) > 0);
        JSONObject data = serverFeed("1001");
        click(view(home, R.id.llPx1));
        assertBrowse(HtmlUrl.INFORMATIONDETAIL + "&id=" + data.getJSONArray("TrainingList").getJSONObject(0).getString("ID"));
        click(view(home, R.id.llThree));
        assertBrowse(HtmlUrl.INFORMATIONDETAIL + "&id=" + data.getJSONArray("TrainingList").getJSONObject(2).getString("ID"));

        JSONArray meetings = data.getJSONArray("NoticeList");
        for (int i = 0; i < meetings.length(); i++) {
            JSONObject m = meetings.getJSONObject(i);
            click(row(view(home, R.id.rvHuiYi), i).findViewById(R.id.llAction));
            // A notice with iType 0 opens the meeting detail page and any other type opens the
            // live page. For example, iType 1 with ID 7001 expects LIVEDETAIL + "&id=7001".
            assertBrowse((m.getInt("iType") == 0 ? HtmlUrl.METTINGDETAIL : HtmlUrl.LIVEDETAIL) + "&id=" + m.getString("ID"));
        }
        click(row(view(home, R.id.rvKeCheng), 1).findViewById(R.id.llAction));
        assertBrowse(HtmlUrl.DETAILS + "&id=" + data.getJSONArray("ResourceList").getJSONObject(1).getString("ID"));

        JSONArray learning = data.getJSONArray("LearningList");
        for (int i = 0; i < learning.length(); i++) {
            JSONObject l = learning.getJSONObject(i);
            click(row(rvXueXi, i).findViewById(R.id.llAction));
            // The learning rows link by iResourceID, not ID. An iResourceType of 3 opens the
            // course detail page and any other type opens the generic details page.
            assertBrowse((l.getInt("iResourceType") == 3 ? HtmlUrl.COURSEDETAIL : HtmlUrl.DETAILS) + "&id=" + l.getString("iResourceID"));
        }
    }

    @Test
    public void j13_trainingCardTappedBeforeTheFeedIsInOpensNothing() throws Exception {
        login(DEMO_PHONE);
        HomeFragment early = HomeFragment.newInstance();
        // commitNow builds the fragment's view at once, so the card exists before any feed data
        // has been bound to it.
        startMain().getSupportFragmentManager().beginTransaction().add(R.id.mFrameLayout, early).commitNow();
        // its feed request is out; the reply waits for the main looper, which has not run since
        view(early, R.id.llPx1).performClick();
        assertNull(next());
    }

    @Test
    public void j14_onlineServiceOpensChat() throws Exception {
        login(DEMO_PHONE);
        feed();
        // The service icon opens the chat URL outside the app as an ACTION_VIEW intent.
        click(view(home, R.id.ivCall));
        Intent chat = next();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals(AppConfig.CHAT_URL, chat.getDataString());

        // The centre tab's online-service entry must open the same chat URL.
        click(view(clickTab(R.id.mAboutMe, CenterFragment.class), R.id.tvOnlineService));
        assertEquals(AppConfig.CHAT_URL, next().getDataString());
    }
}

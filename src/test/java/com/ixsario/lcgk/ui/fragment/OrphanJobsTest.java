/*
 * Tests of fragments and screens that no tab or menu opens. host() adds each fragment to a fresh
 * MainActivity's container, and most tests first post the same request the page makes, then wait
 * until its lists show that many rows. rows() reports -1 until a list has an adapter, so a wait
 * for a count cannot pass before the list is bound. Further tests cover a login dialog, a download
 * screen's button, and event-bus unregistering when the hosting screen is destroyed.
 */
package com.ixsario.lcgk.ui.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixsario.lcgk.AppTestCase;
import com.ixsario.lcgk.R;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.ui.acty.BrowseActy;
import com.ixsario.lcgk.ui.acty.DownLoadActy;
import com.ixsario.lcgk.ui.acty.LoginActy;
import com.ixsario.lcgk.ui.acty.MainActivity;
import com.ixsario.lcgk.ui.dialog.LoginDailog;
import com.ixsario.lcgk.util.SharedUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The screens this version opens from nowhere (jobs.md §3 I), each added to MainActivity's container by a caller
 * as the app adds its tabs, and filled from the replacement server.
 */
public class OrphanJobsTest extends AppTestCase {

    /**
     * Member fields for requests made with no logged-in member, spliced in after a leading field.
     * For example, "{\"iSection\":1," + NO_MEMBER + "}" gives
     * {"iSection":1,"iMemberID":"0","iType":0}.
     */
    private static final String NO_MEMBER = "\"iMemberID\":\"0\",\"iType\":0";

    private <F extends Fragment> F host(F fragment) {
        // Each call starts a new MainActivity. commitNow means the fragment's view exists once
        // this returns.
        start(MainActivity.class).getSupportFragmentManager().beginTransaction().add(R.id.mFrameLayout, fragment).commitNow();
        return fragment;
    }

    private static int rows(Fragment fragment, int id) {
        RecyclerView list = fragment.getView().findViewById(id);
        // Returns -1 rather than 0 when no adapter is set, so an empty list that is not yet bound
        // cannot match an expected count of 0. The fragment must already have a view, or getView()
        // yields null and this throws.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static JSONObject data(String path, String json) throws Exception {
        return post(path, json).getJSONObject("data");
    }

    /** Taps the cell of a laid-out list and returns the page the app opened. */
    private static String tapAndBrowse(Fragment fragment, int listId, int cellId) {
        row(view(fragment, listId), 0).findViewById(cellId).performClick();
        // Fails if the tap started anything other than BrowseActy. Only row 0 is ever tapped.
        return assertStarted(BrowseActy.class).getStringExtra("strUrl");
    }

    @Test
    public void j57_educationShowsItsFourListsFromAppInit() throws Exception {
        JSONObject data = data("api/app/init", "{\"iSection\":1," + NO_MEMBER + "}");
        EducationFragment page = host(EducationFragment.newInstance());
        // Only the case list is polled. The other three lists are read as soon as it has rows.
        await(() -> rows(page, R.id.rvCaseList) > 0);
        assertEquals(data.getJSONArray("VideoList").length(), rows(page, R.id.rvVideoList));
        assertEquals(data.getJSONArray("LiveList").length(), rows(page, R.id.rvLiveList));
        assertEquals(data.getJSONArray("DocList").length(), rows(page, R.id.rvDocList));
        assertEquals(data.getJSONArray("CaseList").length(), rows(page, R.id.rvCaseList));
        // the bound "more" link opens the case course list
        page.getView().findViewById(R.id.tvMoreCase).performClick();
        assertBrowse(HtmlUrl.COURSE + "&type=5&iType=2");
    }

    @Test
    public void j58_meetingShowsCategoriesAndRecommendedMeetings() throws Exception {
        int classes = data("api/app/init", "{\"iSection\":3," + NO_MEMBER + "}").getJSONArray("ClassifyList").length();
        int meetings = data("api/meeting/getrcmdlist", "{\"page\":1}").getJSONArray("rows").length();
        MeetingFragment page = host(MeetingFragment.newInstance());
        await(() -> rows(page, R.id.rvClass) == classes && rows(page, R.id.rvVideoList) == meetings);
        // Checked after the wait, so the matching counts above are known to cover real rows.
        assertTrue(meetings > 0);
        assertEquals(View.GONE, page.getView().findViewById(R.id.llNothing).getVisibility());
    }

    @Test
    public void j59_inquiryShowsChannelsAndHotNews() throws Exception {
        login(DEMO_PHONE);
        // Unlike the other pages, this one is compared with the feed for member "1001", because
        // the test logs in first.
        JSONObject data = data("api/app/init", "{\"iSection\":5,\"iMemberID\":\"1001\",\"iType\":0}");
        InquiryFragment page = host(InquiryFragment.newInstance());
        await(() -> rows(page, R.id.rvClass) > 0);
        JSONArray channels = data.getJSONArray("NewsClassifyList");
        assertEquals(channels.length(), rows(page, R.id.rvClass));
        assertEquals(data.getJSONArray("HotestList").length(), rows(page, R.id.rvdata));
        JSONObject first = channels.getJSONObject(0);
        // For example, a first channel with ID 12 and name N is expected to open INFORMATIONLIST +
        // "&type=12&name=N".
        assertEquals(HtmlUrl.INFORMATIONLIST + "&type=" + first.getString("ID") + "&name=" + first.getString("sName"),
                tapAndBrowse(page, R.id.rvClass, R.id.llAciton));
    }

    @Test
    public void j60_trainShowsCategoriesAndRecommendedTrainings() throws Exception {
        login(DEMO_PHONE);
        JSONArray categories = data("api/app/init", "{\"iSection\":2," + NO_MEMBER + "}").getJSONArray("CategoryList");
        // Recommended trainings are the resource list with iType 3.
        int trainings = data("api/resource/getrcmdlist", "{\"page\":1,\"iType\":3}").getJSONArray("rows").length();
        TrainFragment page = host(TrainFragment.newInstance());
        await(() -> rows(page, R.id.rvClass) == categories.length() && rows(page, R.id.rvVideoList) == trainings);
        assertTrue(trainings > 0);
        JSONObject first = categories.getJSONObject(0);
        assertEquals(HtmlUrl.SPECIALTRAINING + "&type=" + first.getString("ID") + "&name=" + first.getString("sName"),
                tapAndBrowse(page, R.id.rvClass, R.id.llAciton));
    }

    @Test
    public void j61_readingShowsTreeAndFiveTabsOfTheChosenClass() throws Exception {
        JSONArray tree = data("api/app/init", "{\"iSection\":6," + NO_MEMBER + "}").getJSONArray("ClassifyList");
        String id = tree.getJSONObject(0).getString("ID");
        // Each row gives the endpoint and the extra fields for pager tab i, in tab order. For
        // example, tab 4 posts {"iMemberID":"0","iSortType":0,"iClassifyID":"<id>","page":1}.
        // Changing the tabs' order means changing this table to match.
        String[][] tabs = {
                {"api/resource/getlist", "\"iType\":0,"}, {"api/live/getlist", ""}, {"api/resource/getlist", "\"iType\":2,"},
                {"api/resource/getlist", "\"iType\":1,"}, {"api/forum/getarticlelist", "\"iMemberID\":\"0\",\"iSortType\":0,"}};
        ReadingFragment page = host(ReadingFragment.newInstance());
        ViewPager pager = page.getView().findViewById(R.id.vPager);
        await(() -> pager.getAdapter() != null);
        assertEquals(tree.length(), rows(page, R.id.rvLeft));
        assertEquals(5, pager.getAdapter().getCount());
        for (int i = 0; i < tabs.length; i++) {
            JSONObject list = data(tabs[i][0], "{" + tabs[i][1] + "\"iClassifyID\":\"" + id + "\",\"page\":1}");
            pager.setCurrentItem(i);
            Fragment tab = pageOf(pager, i);
            // getView() is checked first because a tab that has not been created yet has no view
            // for rows() to read.
            await(() -> tab.getView() != null && rows(tab, R.id.rvData) == list.optJSONArray("rows").length());
            assertTrue(tabs[i][0], list.getInt("total") > 0);
            // The count label shows the server's total, not the number of rows on the first page.
            assertEquals("共" + list.getInt("total") + "个结果", text(tab.getView(), R.id.tvNum));
        }
        // picking another class in the tree saves it and reloads the tabs with it
        row(view(page, R.id.rvLeft), 1).findViewById(R.id.tvName).performClick();
        String other = tree.getJSONObject(1).getString("ID");
        assertEquals(other, SharedUtils.getString("READING_CLASSIFYID", ""));
        // The forum count is fetched without iMemberID and iSortType for the class picked in the
        // tree.
        int forum = data("api/forum/getarticlelist", "{\"iClassifyID\":\"" + other + "\",\"page\":1}").getInt("total");
        Fragment forumTab = pageOf(pager, 4);
        await(() -> rows(forumTab, R.id.rvData) == forum);
        // the row of a class with children, recycled for the class with none, shows none under it
        RecyclerView left = view(page, R.id.rvLeft);
        RecyclerView.ViewHolder recycled = left.findViewHolderForAdapterPosition(1);
        ((RecyclerView.Adapter) left.getAdapter()).onBindViewHolder(recycled, 2);
        assertEquals(0, ((LinearLayout) recycled.itemView.findViewById(R.id.llChild)).getChildCount());
    }

    @Test
    public void j61_readingTabsComeBackWithTheirClassWhenTheScreenIsRecreated() throws Exception {
        String id = data("api/app/init", "{\"iSection\":6," + NO_MEMBER + "}").getJSONArray("ClassifyList").getJSONObject(0).getString("ID");
        int cases = data("api/resource/getlist", "{\"iType\":2,\"iClassifyID\":\"" + id + "\",\"page\":1}").getJSONArray("rows").length();
        ActivityController<MainActivity> screen = launch(MainActivity.class, null);
        // The tag is what lets the new fragment instance be found after recreate, since the
        // reference added here is not the one that comes back.
        screen.get().getSupportFragmentManager().beginTransaction().add(R.id.mFrameLayout, ReadingFragment.newInstance(), "reading").commitNow();
        ViewPager pager = screen.get().findViewById(R.id.vPager);
        await(() -> pager.getAdapter() != null);
        // Tab 2 is the case tab, which is checked after the screen is recreated.
        pager.setCurrentItem(2);
        // a turned device or a process the system ended: the tabs come back from their saved state
        screen.recreate();
        Fragment page = screen.get().getSupportFragmentManager().findFragmentByTag("reading");
        // The restored tabs are searched among the child fragments, because the pager's fragments
        // come back from the fragment manager rather than from new adapter calls.
        await(() -> page.getChildFragmentManager().getFragments().stream()
                .anyMatch(tab -> tab instanceof ReadCaseFragment && tab.getView() != null && rows(tab, R.id.rvData) == cases));
        assertTrue(cases > 0);
    }

    @Test
    public void j63_downLoadActyShowsItsButtonThatDoesNothing() {
        DownLoadActy acty = start(DownLoadActy.class);
        View button = acty.findViewById(R.id.btnAction);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertNull(next());
        assertFalse(acty.isFinishing());
    }

    @Test
    public void j64_loginDialogMasksThePhoneAndHandsItToLoginActy() {
        LoginActy acty = start(LoginActy.class);
        new LoginDailog(acty, acty, DEMO_PHONE).builder().show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The mask keeps the first three and last four digits of an 11-digit phone number and puts
        // four stars between them.
        assertEquals("138****8000", text(dialog, R.id.tvPhone));
        dialog.findViewById(R.id.btnLogin).performClick();
        assertFalse(dialog.isShowing());
        // The login screen shows the number it is handed as a toast, so the looper must run before
        // that toast can be read.
        idle();
        assertEquals(DEMO_PHONE, ShadowToast.getTextOfLatestToast());

        // the other way to log in closes the sheet, leaving the login screen
        new LoginDailog(acty, acty, DEMO_PHONE).builder().show();
        Dialog other = ShadowDialog.getLatestDialog();
        other.findViewById(R.id.btnOther).performClick();
        assertFalse(other.isShowing());
        assertFalse(acty.isFinishing());
    }

    @Test
    public void orderManagerShowsTheMembersOrdersUnderThreeTabs() throws Exception {
        login(DEMO_PHONE);
        // An iStatus of -1 asks for the member's orders of every status, which the first tab is
        // expected to list.
        int orders = data("api/order/getlist", "{\"iMemberID\":\"1001\",\"iStatus\":-1,\"page\":1}").getJSONArray("rows").length();
        OrderManagerFragment page = host(new OrderManagerFragment());
        // Logged in, so the data area is visible as soon as commitNow returns, before any reply.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.llData).getVisibility());
        ViewPager pager = page.getView().findViewById(R.id.vPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Tab 0 is the "all" tab, taken from the FragmentPagerAdapter's getItem.
        Fragment all = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        await(() -> rows(all, R.id.rvData) == orders);
        assertTrue(orders > 0);
    }

    @Test
    public void pagesLeaveTheEventBusWithTheirScreen() {
        ActivityController<MainActivity> screen = launch(MainActivity.class, null);
        Fragment[] pages = {new OrderManagerFragment(), InquiryFragment.newInstance()};
        for (Fragment page : pages) {
            screen.get().getSupportFragmentManager().beginTransaction().add(R.id.mFrameLayout, page).commitNow();
            assertTrue(EventBus.getDefault().isRegistered(page));
        }
        // Runs the host screen through pause, stop and destroy. Both pages must drop their
        // event-bus registration along the way.
        screen.pause().stop().destroy();
        for (Fragment page : pages) {
            assertFalse(EventBus.getDefault().isRegistered(page));
        }
    }
}

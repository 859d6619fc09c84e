/*
 * Checks the third tab and the me tab, CenterFragment: the profile a logged-in member sees, the
 * daily sign-in calendar, and the rows that open pages or only toast. meTab opens the main screen
 * and the me tab and keeps the fragment in center, which await lambdas then poll while server
 * replies fill it in. The sign-in jobs use calendarAfter to get past the loading dialog to the
 * calendar, and todayMark to find today's cell in its grid. Each sign-in job logs in its own
 * member, so one job's sign-in leaves no trace in another's.
 */
package com.ixsario.lcgk.ui.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixsario.lcgk.AppTestCase;
import com.ixsario.lcgk.R;
import com.ixsario.lcgk.bean.SignBean;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.ui.dialog.SignInDialog;
import com.ixsario.lcgk.util.SharedUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CenterJobsTest extends AppTestCase {

    /**
     * Set anew by meTab in each test; lambdas read it, as a field, after the call.
     */
    private CenterFragment center;

    private CenterFragment meTab() {
        startMain();
        center = clickTab(R.id.mAboutMe, CenterFragment.class);
        return center;
    }

    @Test
    public void j18_thirdTabIsStaticPage() {
        startMain();
        AnswerFragment answer = clickTab(R.id.mOrder, AnswerFragment.class);
        // The third tab is shown and home hidden; the page is static, its first child the 答疑
        // title.
        assertTrue(answer.isVisible());
        assertFalse(tab(HomeFragment.class).isVisible());
        assertEquals("答疑", ((TextView) ((ViewGroup) answer.requireView()).getChildAt(0)).getText().toString());
    }

    @Test
    public void j19_profileShowsMemberAndStoresIt() throws Exception {
        login(DEMO_PHONE);
        // USER_LEVEL starts at 0, so the 1 read at the end proves the profile load stored it.
        SharedUtils.saveIngeter("USER_LEVEL", 0);
        meTab();
        await(() -> text(center, R.id.tvLeval).equals("认证会员"));
        assertEquals("王建国", text(center, R.id.tvUserName));
        assertEquals(View.GONE, view(center, R.id.btnAuthAction).getVisibility());
        assertEquals("12", text(center, R.id.tvGuanZhu));
        assertEquals("38", text(center, R.id.tvFenSi));
        assertEquals("1200", text(center, R.id.tvGuBei));
        JSONObject member = post("api/member/get", "{\"iMemberID\":\"1001\"}").getJSONObject("data");
        // Points are compared with the server's current iIntegral rather than a fixed number.
        assertEquals(member.getString("iIntegral"), text(center, R.id.tvJiFeng));
        assertEquals("1001", SharedUtils.getString("USER_ID", ""));
        assertEquals("王建国", new JSONObject(SharedUtils.getString("USER_INFO", "")).getString("sName"));
        assertEquals(1, SharedUtils.getInteger("USER_LEVEL", 0));
    }

    @Test
    public void j20_signInAddsTodayAndSecondIsRefused() throws Exception {
        // A member of its own who has not signed in today, so the button still reads 签到.
        login("13600136101");
        String id = SharedUtils.getString("USER_ID", "");
        meTab();
        await(() -> text(center, R.id.tvUserName).equals("用户6101"));
        assertEquals("签到", text(center, R.id.btnSignIn));
        click(view(center, R.id.btnSignIn));
        Dialog calendar = calendarAfter(null);
        LocalDate today = LocalDate.now();
        // The title uses the device's current month, read the same way here.
        assertEquals(today.getMonthValue() + "月签到日历", text(calendar, R.id.tvSignMonth));
        assertEquals("本月已连续签到0天", text(calendar, R.id.tvSignInNum));
        // Before signing in, today's mark is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, todayMark(calendar).getVisibility());

        click(calendar.findViewById(R.id.btnSignInAction));
        await(() -> !calendar.isShowing());
        assertEquals("签到成功，积分+5", ShadowToast.getTextOfLatestToast());
        await(() -> text(center, R.id.btnSignIn).equals("已签到"));
        // The 5 points are those the toast promised, shown on the fragment once it reloads.
        assertEquals("5", text(center, R.id.tvJiFeng));
        // The server also stores the sign-in: bIsSignInToday turns 1.
        assertEquals(1, post("api/sign/getlist", "{\"iMemberID\":\"" + id + "\"}")
                .getJSONObject("data").getJSONObject("SignInInfo").getInt("bIsSignInToday"));

        // The calendar now marks today, and a second sign-in the same day is refused.
        click(view(center, R.id.btnSignIn));
        Dialog again = calendarAfter(calendar);
        assertEquals(View.VISIBLE, todayMark(again).getVisibility());
        assertEquals("本月已连续签到1天", text(again, R.id.tvSignInNum));
        // PictureSelector's toasts stay quiet for 1.5 s (real time) after the last one.
        Thread.sleep(1600);
        click(again.findViewById(R.id.btnSignInAction));
        assertEquals("今日已签过到了！", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isShowing());
    }

    @Test
    public void j20_calendarWithoutSignInInfoSignsInAsItsButtonSays() throws Exception {
        login("13600136102");
        // A SignBean with empty rows and no SignInInfo; the dialog then shows 签到 and signs in on
        // tap.
        SignBean noInfo = new Gson().fromJson("{\"rows\":[]}", SignBean.class);
        new SignInDialog(meTab().getActivity(), noInfo).builder().show();
        Dialog calendar = ShadowDialog.getLatestDialog();
        assertEquals("签到", text(calendar, R.id.btnSignInAction));
        click(calendar.findViewById(R.id.btnSignInAction));
        await(() -> !calendar.isShowing());
        assertEquals("签到成功，积分+5", ShadowToast.getTextOfLatestToast());
    }

    /** The sign-in calendar shown after previous (the loading dialog comes and goes before it). */
    private static Dialog calendarAfter(Dialog previous) {
        // Waits for a dialog other than previous that holds rvData, which the loading dialog
        // lacks.
        await(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rvData) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The signed mark under today's day in the calendar grid. */
    private static View todayMark(Dialog calendar) {
        RecyclerView grid = calendar.findViewById(R.id.rvData);
        // Cells whose tvTime is not VISIBLE are skipped, so only a real day's cell with the
        // matching number counts.
        String day = String.valueOf(LocalDate.now().getDayOfMonth());
        for (int i = 0; i < count(grid); i++) {
            View cell = row(grid, i);
            TextView time = cell.findViewById(R.id.tvTime);
            if (time.getVisibility() == View.VISIBLE && day.equals(time.getText().toString())) {
                return cell.findViewById(R.id.ivStata);
            }
        }
        // Failing here means the grid has no visible cell for today's date.
        throw new AssertionError("no cell for today");
    }

    @Test
    public void j21_accountRowsOpenPages() throws Exception {
        login("13600136102");
        meTab();
        // The authentication button shows once this member's profile has loaded, and only then are
        // all rows ready.
        await(() -> view(center, R.id.btnAuthAction).getVisibility() == View.VISIBLE);
        int[] rows = {R.id.ivUserIcon, R.id.tvHuiZhang, R.id.tvApply, R.id.tvNoteAction, R.id.tvCollAction,
                R.id.tvZhengShu, R.id.llGuBi, R.id.tvInvoiceAction, R.id.tvShare, R.id.ivSettingAction,
                R.id.btnAuthAction};
        String[] pages = {HtmlUrl.PERSONALDETAILS, HtmlUrl.BADGE, HtmlUrl.APPLICATION, HtmlUrl.NOTES,
                HtmlUrl.MYCOLLECT, HtmlUrl.MYCERTIFICATE, HtmlUrl.MYACCOUNT, HtmlUrl.INVOICE, HtmlUrl.MYPROMOTION,
                HtmlUrl.SETTING, HtmlUrl.CERTIFICATION};
        // rows and pages pair by index: each tap must open the page at the same position.
        for (int i = 0; i < rows.length; i++) {
            click(view(center, rows[i]));
            assertBrowse(pages[i]);
        }
    }

    @Test
    public void j22_rowsInDevelopmentOnlyToast() throws Exception {
        login(DEMO_PHONE);
        meTab();
        // tvAnswer, tvHistory and tvFeedback share one case.
        click(view(center, R.id.tvAnswer));
        assertEquals("研发中...", ShadowToast.getTextOfLatestToast());
        // The toast is all: no page is started.
        assertNull(next());
    }
}

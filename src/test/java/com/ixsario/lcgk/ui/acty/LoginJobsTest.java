package com.ixsario.lcgk.ui.acty;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsario.lcgk.AppTestCase;
import com.ixsario.lcgk.R;
import com.ixsario.lcgk.bean.WeiXinUserInfoBean;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.ui.fragment.CenterFragment;
import com.ixsario.lcgk.util.SharedUtils;
import com.ixsario.lcgk.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs J32-J39: one-key login, SMS login, country code, WeChat / Alipay / Weibo login, binding a phone, the
 * agreement pages; and the login gate that logged-out taps go through.
 */
public class LoginJobsTest extends AppTestCase {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Idles the looper until the latest toast reads text. */
    private static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** LoginActy as OneKeyLoginActy starts it, once the country list has preselected 中国. */
    private LoginActy loginScreen() {
        LoginActy login = start(LoginActy.class);
        await(() -> "中国".equals(text(login, R.id.tvCountry)));
        return login;
    }

    @Test
    public void j32_meTabLoggedOutGoesThroughOneKeyToSmsLogin() {
        startMain();
        CenterFragment me = clickTab(R.id.mAboutMe, CenterFragment.class);
        assertEquals(View.GONE, view(me, R.id.llUser).getVisibility());
        click(view(me, R.id.tvLogin));
        Intent oneKey = assertStarted(OneKeyLoginActy.class);

        // The carrier stand-in has no token to give: the app falls back to the SMS login and closes.
        OneKeyLoginActy activity = start(OneKeyLoginActy.class, oneKey);
        await(activity::isFinishing);
        assertStarted(LoginActy.class);
    }

    @Test
    public void j33_smsLoginStoresMemberAndMeTabShowsIt() {
        startMain();
        CenterFragment me = clickTab(R.id.mAboutMe, CenterFragment.class);
        LoginActy login = loginScreen();
        assertEquals("+86", text(login, R.id.countryCode));

        click(login, R.id.btnLogin);
        awaitToast("请仔细阅读并同意用户协议和隐私政策");
        click(login, R.id.llAgreement);
        type(login, R.id.etPhone, "1380013800");
        click(login, R.id.tvGetCode);
        awaitToast("请输入有效的手机号");

        type(login, R.id.etPhone, DEMO_PHONE);
        click(login, R.id.tvGetCode);
        awaitToast("验证码已发送");
        View getCode = login.findViewById(R.id.tvGetCode);
        assertFalse(getCode.isEnabled());
        assertEquals("60 秒", text(login, R.id.tvGetCode));
        click(login, R.id.btnLogin);
        awaitToast("请输入验证码");

        type(login, R.id.etCode, StubServer.smsCode(DEMO_PHONE));
        click(login, R.id.btnLogin);
        await(login::isFinishing);
        assertEquals("1001", SharedUtils.getString("USER_ID", ""));
        await(() -> "王建国".equals(text(me, R.id.tvUserName)));
        assertEquals(View.GONE, view(me, R.id.tvLogin).getVisibility());
    }

    @Test
    public void j34_pickedCountrySetsDiallingCode() {
        LoginActy login = loginScreen();
        click(login, R.id.tvCountry);
        SelectCountryActy select = start(SelectCountryActy.class, assertStarted(SelectCountryActy.class));
        RecyclerView list = select.findViewById(R.id.rvData);
        await(() -> count(list) > 1);
        row(list, 1).findViewById(R.id.rl).performClick();
        assertTrue(select.isFinishing());
        assertEquals("中国香港", text(login, R.id.tvCountry));
        assertEquals("+852", text(login, R.id.countryCode));
    }

    @Test
    public void j35_weChatAccountLogsInOrGoesToBindPhone() {
        LoginActy login = loginScreen();
        click(login, R.id.ivWeiXin);
        awaitToast("请仔细阅读并同意用户协议和隐私政策");
        assertFalse(SharedUtils.getBoolean("isLoginWeiXin"));

        click(login, R.id.llAgreement);
        click(login, R.id.ivWeiXin);
        // WXEntryActivity goes on with WeChat's answer only under this flag.
        assertTrue(SharedUtils.getBoolean("isLoginWeiXin"));
        // What WXEntryActivity posts once WeChat has answered, for member 1002's WeChat account.
        WeiXinUserInfoBean wx = new WeiXinUserInfoBean();
        wx.openid = "oWx000001002";
        wx.unionid = "uWx000001002";
        EventBus.getDefault().post(wx);
        await(login::isFinishing);
        assertEquals("1002", SharedUtils.getString("USER_ID", ""));
        assertNull(next());

        // An account that no member has goes on to binding a phone, with what WeChat told of it. The closed screen
        // takes no more events, as its onDestroy has it once the system destroys it.
        EventBus.getDefault().unregister(login);
        LoginActy another = loginScreen();
        click(another, R.id.llAgreement);
        click(another, R.id.ivWeiXin);
        wx.openid = "oWxJ35";
        wx.unionid = "uWxJ35";
        wx.nickname = "J35";
        EventBus.getDefault().post(wx);
        await(another::isFinishing);
        Intent bind = assertStarted(BindPhoneActy.class);
        assertEquals(0, bind.getIntExtra("iType", -1));
        assertEquals("uWxJ35", bind.getStringExtra("sUnionID"));
        assertEquals("J35", bind.getStringExtra("sNickname"));
    }

    @Test
    public void j36_alipayGetsServersAuthInfoAndItsFailureEndsAtToast() {
        LoginActy login = loginScreen();
        click(login, R.id.llAgreement);
        click(login, R.id.ivZhiFuBao);
        // The server's auth info goes to the Alipay SDK, which with no Alipay app here answers that nothing was
        // authorized: an auth result without a user id.
        awaitToast("授权失败");
        assertFalse(login.isFinishing());
        assertNull(next());
        assertEquals("", SharedUtils.getString("USER_ID", ""));
    }

    @Test
    public void j37_j38_newWeiboAccountBindsPhoneThenLogsStraightIn() throws Exception {
        LoginActy login = loginScreen();
        // A result that comes before the Weibo button was ever tapped is not the Weibo SDK's.
        login.onActivityResult(1, Activity.RESULT_CANCELED, null);
        click(login, R.id.ivXinLang);
        awaitToast("请仔细阅读并同意用户协议和隐私政策");
        click(login, R.id.llAgreement);
        click(login, R.id.ivXinLang);
        // The user agrees on Weibo's consent page; no member has this account yet.
        await(login::isFinishing);
        Intent bindIntent = assertStarted(BindPhoneActy.class);
        assertEquals(2, bindIntent.getIntExtra("iType", -1));

        BindPhoneActy bind = start(BindPhoneActy.class, bindIntent);
        click(bind, R.id.tvGetCode);
        awaitToast("请输入您的手机号");
        // The demo member has a Weibo account of its own.
        type(bind, R.id.etPhone, DEMO_PHONE);
        click(bind, R.id.tvGetCode);
        awaitToast("该手机号已绑定其他微博账号");
        String phone = "13600000038";
        type(bind, R.id.etPhone, phone);
        click(bind, R.id.tvGetCode);
        awaitToast("验证码已发送");
        click(bind, R.id.btnAction);
        awaitToast("请输入验证码");
        type(bind, R.id.etCode, StubServer.smsCode(phone) + "0");
        click(bind, R.id.btnAction);
        awaitToast("验证码错误");
        type(bind, R.id.etCode, StubServer.smsCode(phone));
        click(bind, R.id.btnAction);
        await(bind::isFinishing);
        String id = SharedUtils.getString("USER_ID", "");
        assertFalse(id.isEmpty());

        // Logged out, the same Weibo account logs straight in as that member (the closed screen takes no events).
        EventBus.getDefault().unregister(login);
        Utils.loginOut(bind);
        LoginActy again = loginScreen();
        assertEquals("", SharedUtils.getString("USER_ID", ""));
        click(again, R.id.llAgreement);
        click(again, R.id.ivXinLang);
        await(again::isFinishing);
        assertEquals(id, SharedUtils.getString("USER_ID", ""));
        assertNull(next());
    }

    @Test
    public void j39_agreementAndPrivacyPages() {
        LoginActy login = loginScreen();
        click(login, R.id.tvAgreement);
        assertBrowse(HtmlUrl.RICHVIEW + "&state=0");
        click(login, R.id.tvPrivacyPolicy);
        assertBrowse(HtmlUrl.RICHVIEW + "&state=1");
    }
}

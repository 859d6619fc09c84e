/*
 * Login screen where a user signs in with a phone number and SMS code, or through one of three
 * third-party authorizations, and both routes require the agreement checkbox. onViewClicked builds
 * JSON bodies and posts them through okhttpUtils, tagging each with a request type number. success
 * and error then switch on that number to decide what to do. Third-party results arrive as
 * EventBus events, are kept in fields, and trigger a member check. Its reply either logs the user
 * in or opens BindPhoneActy with the kept provider data. sGlobalRoaming is the dialing prefix sent
 * with code and login requests.
 */
package com.ixsario.lcgk.ui.acty;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.alipay.AliapyLogin;
import com.ixsario.lcgk.bean.AliapyBean;
import com.ixsario.lcgk.bean.CountryBean;
import com.ixsario.lcgk.bean.WeiXinUserInfoBean;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.command.MyApplication;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.http.OkhttpUtils;
import com.ixsario.lcgk.sina.SinaAuth;
import com.ixsario.lcgk.ui.dialog.LoginDailog;
import com.ixsario.lcgk.util.SharedUtils;
import com.ixsario.lcgk.util.StringUtils;
import com.ixsario.lcgk.util.Utils;
import com.ixsario.lcgk.weight.view.CountdownView;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own dialog click listener and HTTP callback, so every request started here reports
 * back to success or error on this instance.
 */
public class LoginActy extends MyActivity implements LoginDailog.LoginOnClickListener, OkhttpUtils.OkHttpListener {
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvAgreement)
    TextView tvAgreement;
    @BindView(R.id.tvPrivacyPolicy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.tvCountry)
    TextView tvCountry;
    @BindView(R.id.tvGetCode)
    CountdownView tvGetCode;
    @BindView(R.id.countryCode)
    TextView countryCode;
    @BindView(R.id.ivAgreement)
    ImageView ivAgreement;
    private boolean isAgreement = false;//是否同意了协议
    private AliapyLogin aliapyLogin;
    /**
     * Holds the phone input as read at the last login or code tap, not a live copy of the field.
     */
    private String strPhone;
    private String sValidate;
    private SinaAuth sinaAuth;
    private IWBAPI mWBAPI;
    /**
     * This field and the next two keep each provider's authorization result until the member-check
     * reply arrives, so a code 100001 reply can forward that data to BindPhoneActy.
     */
    private WeiXinUserInfoBean weiXinUserInfoBean;
    private AliapyBean aliapyBean;
    private Oauth2AccessToken token;
    /**
     * Dialing prefix without the plus sign; it is included in both the SMS-code and login bodies.
     */
    private String sGlobalRoaming;
    /**
     * Country list from request type 5, kept only to find the default entry.
     */
    private JSONArray arrayContry;

    @Override
    protected int getLayoutId() {
        return R.layout.acty_login;
    }

    @Override
    protected void initView() {
        // Binding must come first because the lines after it write to the bound TextViews.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so provider and country events only
        // arrive while the activity exists.
        EventBus.getDefault().register(this);
        tvAgreement.setText(Html.fromHtml("<u>" + "用户协议" + "</u>"));
        tvPrivacyPolicy.setText(Html.fromHtml("<u>" + "隐私政策" + "</u>"));
        // getCountry in initData posts through this instance, so it must exist by then.
        okhttpUtils = new OkhttpUtils(this, this);
    }

    @Override
    protected void initData() {
        // Fallback prefix that applies until the country list reply or a country selection
        // replaces it.
        sGlobalRoaming = "86";
        getCountry();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tvCountry, R.id.btnLogin, R.id.countryCode, R.id.tvAgreement, R.id.tvPrivacyPolicy, R.id.tvGetCode, R.id.llAgreement, R.id.ivWeiXin, R.id.ivXinLang, R.id.ivZhiFuBao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                // The agreement gate covers login and the three provider buttons but not the
                // request for an SMS code.
                if (!isAgreement) {
                    toast("请仔细阅读并同意用户协议和隐私政策");
                    return;
                }
                strPhone = etPhone.getText().toString();
                sValidate = etCode.getText().toString();
                // Only the length is checked, and it must be exactly 11 characters whatever
                // country is selected; for example, a 10-digit entry is rejected.
                if (StringUtils.isEmpty(strPhone) || strPhone.length() != 11) {
                    toast("请输入有效的手机号");
                    return;
                }
                if (StringUtils.isEmpty(sValidate)) {
                    toast("请输入验证码");
                    return;
                }
                loginAction(strPhone, sValidate);
                break;
            case R.id.tvCountry:
            case R.id.countryCode:
                startActivity(SelectCountryActy.class);
                break;
            case R.id.tvGetCode:
                strPhone = etPhone.getText().toString();
                if (StringUtils.isEmpty(strPhone) || strPhone.length() != 11) {
                    toast("请输入有效的手机号");
                    return;
                }
                getCode(strPhone);
                break;
            case R.id.ivWeiXin:
                if (!isAgreement) {
                    toast("请仔细阅读并同意用户协议和隐私政策");
                    return;
                }
                SharedUtils.saveBoolean("isLoginWeiXin", true);
                Toast.makeText(this, "微信授权中，请稍后...", Toast.LENGTH_SHORT).show();
                // The authorization result is expected back as a WeiXinUserInfoBean event, handled
                // by bindWx.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                MyApplication.api.sendReq(req);
                break;
            case R.id.ivXinLang:
                if (!isAgreement) {
                    toast("请仔细阅读并同意用户协议和隐私政策");
                    return;
                }
                // Created once and reused; mWBAPI is kept so onActivityResult can pass results to
                // it.
                if (sinaAuth == null) {
                    sinaAuth = new SinaAuth(this);
                    mWBAPI = sinaAuth.initSdk();
                }
                sinaAuth.startAuth();
                break;
            case R.id.ivZhiFuBao:
                if (!isAgreement) {
                    toast("请仔细阅读并同意用户协议和隐私政策");
                    return;
                }
                if (aliapyLogin == null) {
                    aliapyLogin = new AliapyLogin(this);
                }
                aliapyLogin.authV2();
                break;
            case R.id.llAgreement:
                // Each tap flips the flag and swaps the checkbox image to match it.
                isAgreement = !isAgreement;
                ivAgreement.setImageResource(isAgreement ? R.mipmap.i7 : R.mipmap.i8);
                break;
            case R.id.tvPrivacyPolicy:
                // state=1 opens the privacy policy page and state=0 opens the user agreement page,
                // both on the same base URL.
                startBrowse(HtmlUrl.RICHVIEW + "&state=1");
                break;
            case R.id.tvAgreement:
                startBrowse(HtmlUrl.RICHVIEW + "&state=0");
                break;
        }
    }

    //微信授权eventbus监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindWx(WeiXinUserInfoBean weiXinUserInfoBean) {
        if (weiXinUserInfoBean == null) {
            toast("微信授权失败了");
            return;
        }
        this.weiXinUserInfoBean = weiXinUserInfoBean;
        // The unionid identifies the account in the check, while startBindPhoneActy later passes
        // openid as sOpenID. iType 0 pairs with request type 2.
        memeberCheck(weiXinUserInfoBean.unionid, 0, 2);
    }

    //eventbus监听支付宝授权
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void aliapyLogin(AliapyBean aliapyBean) {
        if (aliapyBean == null || StringUtils.isEmpty(aliapyBean.openId)) {
            toast("授权失败");
            return;
        }
        this.aliapyBean = aliapyBean;
        // iType 1 pairs with request type 3.
        memeberCheck(aliapyBean.openId, 1, 3);
    }

    //eventbus监听新浪授权
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindSina(Oauth2AccessToken token) {
        this.token = token;
        // There is no null check on the token, unlike the other two handlers. The uid serves as
        // the open ID with iType 2 and request type 4.
        memeberCheck(token.getUid(), 2, 4);
    }

    //eventbus监听国家选择
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCountry(CountryBean bean) {
        tvCountry.setText(bean.sChineseName);
        countryCode.setText("+" + bean.sNumber);
        // Later code and login requests use the chosen country's prefix.
        sGlobalRoaming = bean.sNumber;
    }

    @Override
    public void action(String message) {
        toast(message);
    }

    /**
     * Passes the provider data as extras. iType uses the same 0/1/2 values sent to memeberCheck.
     * finish removes this screen so the user does not return to it.
     */
    private void startBindPhoneActy(String sOpenID, String sNickname, String sImageSrc, String sUnionID, int iType) {
        Intent intent = new Intent(this, BindPhoneActy.class);
        intent.putExtra("sOpenID", sOpenID);
        intent.putExtra("sNickname", sNickname);
        intent.putExtra("sImageSrc", sImageSrc);
        intent.putExtra("sUnionID", sUnionID);
        intent.putExtra("iType", iType);
        startActivity(intent);
        finish();
    }

    /**
     * 获取验证码
     */
    private void getCode(String sPhone) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sPhone", sPhone);
            jsonObject.put("sGlobalRoaming", sGlobalRoaming);
            // Each call that shows the dialog relies on success or error to hide it.
            showDialog();
            // Request type 0 lets success start the countdown only after the server accepts the
            // request.
            okhttpUtils.postAsync(AppConfig.API_SMS_LOGIN, jsonObject.toString(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * 登录
     */
    private void loginAction(String strPhone, String sValidate) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sPhone", strPhone);
            jsonObject.put("sValidate", sValidate);
            jsonObject.put("sGlobalRoaming", sGlobalRoaming);
            showDialog();
            okhttpUtils.postAsync(AppConfig.API_MEMBER_LOGIN, jsonObject.toString(), 1);
        } catch (Exception e) {
        }
    }

    /**
     * 查询该3方是否绑定了手机号
     */
    private void memeberCheck(String sOpenID, int iType, int requestType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sOpenID", sOpenID);
            jsonObject.put("iType", iType);
            showDialog();
            // requestType passes through unchanged, so success can tell which provider's stored
            // data to use.
            okhttpUtils.postAsync(AppConfig.API_MEMBER_CHECK, jsonObject.toString(), requestType);
        } catch (Exception e) {
        }
    }

    /**
     * 获取国家列表
     */
    private void getCountry() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Request type 5 sends an empty JSON body and shows no dialog, though success still
            // calls hideDialog.
            okhttpUtils.postAsync(AppConfig.API_GR_GETLIST, jsonObject.toString(), 5);
        } catch (Exception e) {
        }
    }

    @Override
    public void success(int requestType, String response) {
        try {
            hideDialog();
            JSONObject jsonObject = new JSONObject(response);
            // A failed reply stops here with its message, except for request types 2–4, which read
            // the code field themselves below.
            if (!jsonObject.getBoolean("success") && requestType != 2 && requestType != 3 && requestType != 4) {
                toast(jsonObject.getString("message"));
                return;
            }
            switch (requestType) {
                case 0:
                    toast(jsonObject.getString("message"));
                    tvGetCode.start();
                    break;
                case 1:
                    Utils.loginSuccess(this, jsonObject);
                    break;
                case 2:
                    // Code 100001 opens the bind-phone screen with the stored provider data. Code
                    // 100002, or any other failure, only shows the message. A success is a
                    // completed login.
                    if (jsonObject.getInt("code") == 100001 && weiXinUserInfoBean != null) {
                        // Passes openid as sOpenID and the unionid separately, along with nickname
                        // and avatar URL.
                        startBindPhoneActy(weiXinUserInfoBean.openid, weiXinUserInfoBean.nickname, weiXinUserInfoBean.headimgurl, weiXinUserInfoBean.unionid, 0);
                    } else if (jsonObject.getInt("code") == 100002 || !jsonObject.getBoolean("success")) {
                        toast(jsonObject.getString("message"));
                    } else {
                        Utils.loginSuccess(this, jsonObject);
                    }
                    break;
                case 3:
                    if (jsonObject.getInt("code") == 100001 && aliapyBean != null) {
                        // Only the open ID is available for this provider, so nickname, image and
                        // union ID go as empty strings.
                        startBindPhoneActy(aliapyBean.openId, "", "", "", 1);
                    } else if (jsonObject.getInt("code") == 100002 || !jsonObject.getBoolean("success")) {
                        toast(jsonObject.getString("message"));
                    } else {
                        Utils.loginSuccess(this, jsonObject);
                    }
                    break;
                case 4:
                    if (jsonObject.getInt("code") == 100001 && token != null) {
                        startBindPhoneActy(token.getUid(), "", "", "", 2);
                    } else if (jsonObject.getInt("code") == 100002 || !jsonObject.getBoolean("success")) {
                        toast(jsonObject.getString("message"));
                    } else {
                        Utils.loginSuccess(this, jsonObject);
                    }
                    break;
                case 5:
                    arrayContry = jsonObject.getJSONArray("data");
                    // Takes the first entry whose sChineseName is 中国 and stops. If none matches,
                    // sGlobalRoaming keeps its previous value, for example "86".
                    for (int i = 0; i < arrayContry.length(); i++) {
                        if (arrayContry.getJSONObject(i).getString("sChineseName").equals("中国")) {
                            sGlobalRoaming = arrayContry.getJSONObject(i).getString("sNumber");
                            tvCountry.setText("中国");
                            countryCode.setText("+" + sGlobalRoaming);
                            break;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void error(int requestType, String response) {
        // Shows the raw response text for any request type, with no request-specific handling.
        hideDialog();
        toast(response);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Sina SDK so its authorization flow can complete, once the
        // Weibo button has created it.
        if (mWBAPI != null)
            mWBAPI.authorizeCallback(requestCode, resultCode, data);
    }
}

/*
 * Drives the personal-center tab: it shows a login prompt or the member panel depending on the
 * stored user id, loads the member profile into the panel, and opens member pages on clicks. Both
 * server calls go through okhttpUtils, with request code 0 for the profile and 1 for the sign-in
 * list, and success() routes each reply by that code. A LoginActy event on EventBus re-reads the
 * user id and reloads the profile. Sign-in records are padded with blank entries before the
 * sign-in dialog shows them.
 */
package com.ixsario.lcgk.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixsario.lcgk.R;
import com.ixsario.lcgk.bean.SignBean;
import com.ixsario.lcgk.bean.SignRecord;
import com.ixsario.lcgk.bean.UserBean;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.http.OkhttpUtils;
import com.ixsario.lcgk.ui.acty.LoginActy;
import com.ixsario.lcgk.ui.acty.MyActivity;
import com.ixsario.lcgk.ui.acty.MyDownActy;
import com.ixsario.lcgk.ui.acty.MyOrderListActy;
import com.ixsario.lcgk.ui.acty.OneKeyLoginActy;
import com.ixsario.lcgk.ui.dialog.SignInDialog;
import com.ixsario.lcgk.util.AppUtils;
import com.ixsario.lcgk.util.DateUtils;
import com.ixsario.lcgk.util.SharedUtils;
import com.ixsario.lcgk.util.StringUtils;
import com.ixsario.lcgk.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CenterFragment extends MyFragment<MyActivity> implements OkhttpUtils.OkHttpListener {
    @BindView(R.id.vTop)
    View vTop;
    @BindView(R.id.ivUserIcon)
    ImageView ivUserIcon;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.btnSignIn)
    Button btnSignIn;
    @BindView(R.id.llUser)
    LinearLayout llUser;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.tvLeval)
    TextView tvLeval;
    @BindView(R.id.btnAuthAction)
    Button btnAuthAction;
    @BindView(R.id.tvGuanZhu)
    TextView tvGuanZhu;
    @BindView(R.id.tvFenSi)
    TextView tvFenSi;
    @BindView(R.id.tvGuBei)
    TextView tvGuBei;
    @BindView(R.id.tvJiFeng)
    TextView tvJiFeng;

    /**
     * Set by ButterKnife in initView(); the bound views are null until then.
     */
    Unbinder unbinder;
    private UserBean userBean;
    /**
     * Read from SharedUtils under USER_ID; an empty value means logged out and gates every click
     * and request.
     */
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.ft_center;
    }

    @Override
    protected void initView() {
        // Binding must come first, since the lines below use vTop, tvLogin and llUser. Registering
        // here pairs with the unregister in onDestroy().
        unbinder = ButterKnife.bind(this, mRootView);
        EventBus.getDefault().register(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vTop.getLayoutParams();
        // Gives the top spacer the status bar height by changing its existing layout params in
        // place.
        params.height = AppUtils.getStatusBarHeight(getActivity());
        userId = SharedUtils.getString("USER_ID", "");
        // This fragment is passed as the listener, and its success() and error() handle the
        // replies.
        okhttpUtils = new OkhttpUtils(getContext(), this);
        // When logged out, only the login prompt shows; when logged in, only the member panel
        // shows.
        if (StringUtils.isEmpty(userId)) {
            tvLogin.setVisibility(View.VISIBLE);
            llUser.setVisibility(View.GONE);
        } else {
            tvLogin.setVisibility(View.GONE);
            llUser.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        getData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void error(int requstCode, String message) {
        // Closes the progress dialog opened by getData() or getSignInfo() and shows the failure
        // text.
        hideDialog();
        toast(message);
    }


    @OnClick({R.id.llGuBi, R.id.tvHuiZhang, R.id.tvNoteAction, R.id.ivUserIcon,
            R.id.tvHistory, R.id.tvAnswer, R.id.tvCollAction, R.id.tvDownAction,
            R.id.tvZhengShu, R.id.tvOnlineService, R.id.tvFeedback, R.id.tvShare,
            R.id.tvApply, R.id.tvInvoiceAction, R.id.ivSettingAction, R.id.tvSetting, R.id.tvOrder, R.id.btnAuthAction, R.id.btnSignIn, R.id.tvLogin})
    public void onViewClicked(View view) {
        // Any click while logged out, tvLogin included, opens the one-key login screen and skips
        // the switch below.
        if (StringUtils.isEmpty(userId)) {
            startActivity(OneKeyLoginActy.class);
            return;
        }
        switch (view.getId()) {
            case R.id.tvOrder:
                startActivity(MyOrderListActy.class);
                break;
            case R.id.ivUserIcon://个人详情
                startBrowse(HtmlUrl.PERSONALDETAILS);
                break;
            case R.id.tvHuiZhang:
                startBrowse(HtmlUrl.BADGE);
                break;
            case R.id.tvApply:
                startBrowse(HtmlUrl.APPLICATION);
                break;
            case R.id.tvNoteAction: //我的笔记
                startBrowse(HtmlUrl.NOTES);
                break;
            case R.id.tvCollAction: //我的收藏
                startBrowse(HtmlUrl.MYCOLLECT);
                break;
            case R.id.tvZhengShu://我的证书
                startBrowse(HtmlUrl.MYCERTIFICATE);
                break;
            case R.id.llGuBi://我的账户
                startBrowse(HtmlUrl.MYACCOUNT);
                break;
            case R.id.tvInvoiceAction: //我的发票
                startBrowse(HtmlUrl.INVOICE);
                break;
            case R.id.tvOnlineService: //在线服务
                Utils.openLiuLanQi1(getContext(), AppConfig.CHAT_URL);
                break;
            case R.id.tvAnswer://我的答疑
            case R.id.tvHistory: //历史纪录
            case R.id.tvFeedback:
                toast("研发中...");
                break;
            case R.id.tvDownAction://缓存
                startActivity(MyDownActy.class);
                break;
            case R.id.tvShare: //我的推广
                startBrowse(HtmlUrl.MYPROMOTION);
                break;
            case R.id.btnSignIn: //签到
                getSignInfo();
                break;
            case R.id.ivSettingAction:
            case R.id.tvSetting://设置
                startBrowse(HtmlUrl.SETTING);
                break;
            case R.id.tvLogin:
                startActivity(LoginActy.class);
                break;
            case R.id.btnAuthAction:  //认证
                startBrowse(HtmlUrl.CERTIFICATION);
                break;
        }
    }

    /**
     * Runs on the main thread when a LoginActy instance is posted. It re-reads the stored id,
     * toggles the prompt and panel, and reloads the profile only when an id is present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresLogon(LoginActy loginActy) {
        userId = SharedUtils.getString("USER_ID", "");
        if (StringUtils.isEmpty(userId)) {
            tvLogin.setVisibility(View.VISIBLE);
            llUser.setVisibility(View.GONE);
        } else {
            tvLogin.setVisibility(View.GONE);
            llUser.setVisibility(View.VISIBLE);
            getData();
        }
    }

    private void setValues() {
        try {
            // Returns early when there is no profile. Any exception below is caught and ignored,
            // so views already set keep their values.
            if (userBean == null) return;
            Glide.with(getContext()).load(StringUtils.getImgPath(userBean.sImageSrc))
                    .apply(new RequestOptions()).error(R.mipmap.iv_head_default)
                    .circleCrop().into(ivUserIcon);
            if (userBean.bIsSignInToday) {
                btnSignIn.setText("已签到");
            } else {
                btnSignIn.setText("签到");
            }
            // Stores the level under USER_LEVEL, as success() also does from the raw JSON.
            SharedUtils.saveIngeter("USER_LEVEL", userBean.iLevel);
            // Levels 1 and 3 both show the certified label and level 2 the senior label, and each
            // hides the certify button. Any other value, such as 0, shows the ordinary label with
            // the button visible.
            switch (userBean.iLevel) {
                case 1:
                    tvLeval.setText("认证会员");
                    btnAuthAction.setVisibility(View.GONE);
                    break;
                case 2:
                    tvLeval.setText("高级会员");
                    btnAuthAction.setVisibility(View.GONE);
                    break;
                case 3:
                    tvLeval.setText("认证会员");
                    btnAuthAction.setVisibility(View.GONE);
                    break;
                default:
                    tvLeval.setText("普通会员");
                    btnAuthAction.setVisibility(View.VISIBLE);
                    break;
            }
            // Appending an empty string turns each count into a String, so setText does not read
            // the int as a resource id.
            tvGuanZhu.setText(userBean.iFocusNumber + "");
            tvFenSi.setText(userBean.iFansNumber + "");
            tvGuBei.setText(userBean.iCoin + "");
            tvJiFeng.setText(userBean.iIntegral + "");

            // The name falls back from sName to sNickname to sPhone; if all three are empty, the
            // text is left unchanged.
            if (!StringUtils.isEmpty(userBean.sName)) {
                tvUserName.setText(userBean.sName);
            } else if (!StringUtils.isEmpty(userBean.sNickname)) {
                tvUserName.setText(userBean.sNickname);
            } else if (!StringUtils.isEmpty(userBean.sPhone)) {
                tvUserName.setText(userBean.sPhone);
            }
        } catch (Exception e) {
        }
    }

    private void getSignData() {
        // Copies the records aside and empties signBean.rows, then refills it with blank
        // SignRecords followed by the copies.
        List<SignRecord> rows = new ArrayList<>();
        rows.addAll(signBean.rows);
        signBean.rows.clear();
        // The value DateUtils.getWeekOfDate returns for the first record's date sets how many
        // blanks go first: 1 to 6 add that many, and 7 adds none. For example, 3 puts blanks at
        // indexes 0 to 2 and the first record at index 3. Any other value leaves rows empty. An
        // empty list throws here, which success() catches, so no dialog opens.
        int day = DateUtils.getWeekOfDate(rows.get(0).sDate);
        if (day == 7) {
            signBean.rows.addAll(rows);
        } else if (day == 1) {
            signBean.rows.add(new SignRecord());
            signBean.rows.addAll(rows);
        } else if (day == 2) {
            signBean.rows.add(new SignRecord());
            signBean.rows.add(new SignRecord());
            signBean.rows.addAll(rows);
        } else if (day == 3) {
            signBean.rows.add(new SignRecord());
            signBean.rows.add(new SignRecord());
            signBean.rows.add(new SignRecord());
            signBean.rows.addAll(rows);
        } else if (day == 4) {
            signBean.rows.add(new SignRecord());
            signBean.rows.add(new SignRecord());
            signBean.rows.add(new SignRecord());
            signBean.rows.add(new SignRecord());
            signBean.rows.addAll(rows);
        } else if (day == 5) {
            signBean.rows.add(new SignRecord());
            signBean.rows.add(new SignRecord());
            signBean.rows.add(new SignRecord());
            signBean.rows.add(new SignRecord());
            signBean.rows.add(new SignRecord());
            signBean.rows.addAll(rows);
        } else if (day == 6) {
            signBean.rows.add(new SignRecord());
            signBean.rows.add(new SignRecord());
            signBean.rows.add(new SignRecord());
            signBean.rows.add(new SignRecord());
            signBean.rows.add(new SignRecord());
            signBean.rows.add(new SignRecord());
            signBean.rows.addAll(rows);
        }

        if (signBean != null) {
            // The dialog receives signBean with its padded rows.
            SignInDialog dialog = new SignInDialog(getActivity(), signBean).builder();
            dialog.show();
        }
    }

    private void getData() {
        try {
            // Returns before the progress dialog is shown when logged out, so no dialog is left
            // open.
            if (StringUtils.isEmpty(userId)) {
                return;
            }
            JSONObject object = new JSONObject();
            object.put("iMemberID", userId);
            showDialog();
            // Request code 0 makes success() parse the reply as a UserBean.
            okhttpUtils.postAsync(AppConfig.API_MEMBER_GET, object.toString(), 0);
        } catch (Exception e) {
        }
    }

    private void getSignInfo() {
        try {
            if (StringUtils.isEmpty(userId)) {
                return;
            }
            JSONObject object = new JSONObject();
            object.put("iMemberID", userId);
            showDialog();
            // Request code 1 makes success() parse the reply as a SignBean and build the sign-in
            // dialog.
            okhttpUtils.postAsync(AppConfig.API_SIGN_GETLIST, object.toString(), 1);
        } catch (Exception e) {
        }
    }

    /**
     * Latest sign-in list from request code 1; getSignData() rewrites its rows in place.
     */
    private SignBean signBean;

    @Override
    public void success(int requstCode, String json) {
        try {
            // Hidden first so the progress dialog closes on every reply, including a failed one.
            hideDialog();
            JSONObject object = new JSONObject(json);
            // A false success flag shows the server message and skips both cases.
            if (!object.getBoolean("success")) {
                toast(object.getString("message"));
                return;
            }
            switch (requstCode) {
                case 0:
                    userBean = gson.fromJson(object.getString("data"), UserBean.class);
                    // Saves the member ID, the raw data JSON and the level from the reply before
                    // filling the panel.
                    SharedUtils.saveString("USER_ID", object.getJSONObject("data").getString("ID"));
                    SharedUtils.saveString("USER_INFO", object.getString("data"));
                    SharedUtils.saveIngeter("USER_LEVEL", object.getJSONObject("data").getInt("iLevel"));
                    setValues();
                    break;
                case 1:
                    signBean = gson.fromJson(object.getString("data"), SignBean.class);
                    // A missing data object or row list ends here without a dialog.
                    if (signBean == null || signBean.rows == null) {
                        return;
                    }
                    getSignData();
                    break;
            }
        } catch (Exception e) {

        }
    }
}

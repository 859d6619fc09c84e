/*
 * Hosts the main screen: four check boxes act as a bottom tab bar, and MainTabFactory swaps the
 * fragment shown in mFrameLayout for the checked box. Tabs change either from taps through
 * onCheckedChanged or from EventBus events (OrderManagerFragment, SubscribeBean) that force a tab.
 * Each switch runs setCheckedView, then getInstanceByIndex with the previous fragment. At start it
 * either shows the agreement dialog or, once agreed, requests permissions and checks the app
 * version over HTTP, whose reply arrives in success.
 */
package com.ixsario.lcgk.ui.acty;

import android.Manifest;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.base.BaseFragment;
import com.ixsario.lcgk.bean.SubscribeBean;
import com.ixsario.lcgk.bean.VersionBean;
import com.ixsario.lcgk.command.MyApplication;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.http.OkhttpUtils;
import com.ixsario.lcgk.ui.dialog.ReminderDialog;
import com.ixsario.lcgk.ui.dialog.ShareDialog;
import com.ixsario.lcgk.ui.dialog.VersionDialog;
import com.ixsario.lcgk.ui.factory.MainTabFactory;
import com.ixsario.lcgk.ui.fragment.FindFragment;
import com.ixsario.lcgk.ui.fragment.OrderManagerFragment;
import com.ixsario.lcgk.util.AppUtils;
import com.ixsario.lcgk.util.SharedUtils;
import com.ixsario.lcgk.util.StringUtils;
import com.ixsario.lcgk.wxapi.WeChatShareUtils;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MainActivity extends MyActivity implements CompoundButton.OnCheckedChangeListener,
        View.OnTouchListener, ShareDialog.ShareOnClickListener, OkhttpUtils.OkHttpListener, ReminderDialog.OnClickReminderListener {

    @BindView(R.id.mFrameLayout)
    FrameLayout mFrameLayout;
    @BindView(R.id.mIndex)
    CheckBox mIndex;
    @BindView(R.id.mPlan)
    CheckBox mPlan;
    @BindView(R.id.mOrder)
    CheckBox mOrder;
    @BindView(R.id.mAboutMe)
    CheckBox mAboutMe;

    /**
     * Builds the tab fragments; each getInstanceByIndex call receives the current fragment and
     * returns the one now shown.
     */
    private MainTabFactory tabFactory;
    /**
     * Id of the checked box, set from checkedView after each tab switch; initView sets checkedView
     * but not this field.
     */
    int checkedId;
    CheckBox checkedView;
    /**
     * Fragment on screen now, handed back to the factory on every switch.
     */
    BaseFragment currentTab;
    /**
     * Time of the last back press that showed the exit toast, in milliseconds; 0 at start.
     */
    long exitTime;
    private String userId;
    private boolean isFirst;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Registering here lets the @Subscribe methods receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        if (getStatusBarConfig() != null) {
            getStatusBarConfig().statusBarDarkFont(true).init();
        }
        // ButterKnife fills the @BindView fields here, so the listener calls below must come after
        // it.
        ButterKnife.bind(this);
        isFirst = getIntent().getBooleanExtra("isFirst", false);
        // This activity is the listener, so replies land in success or error.
        okhttpUtils = new OkhttpUtils(this, this);
        tabFactory = new MainTabFactory(R.id.mFrameLayout, this);

        // Each box gets both listeners: onCheckedChanged switches tabs, and onTouch can swallow
        // taps on the box already selected.
        mIndex.setOnCheckedChangeListener(this);
        mIndex.setOnTouchListener(this);
        mPlan.setOnCheckedChangeListener(this);
        mPlan.setOnTouchListener(this);
        mOrder.setOnCheckedChangeListener(this);
        mOrder.setOnTouchListener(this);
        mAboutMe.setOnCheckedChangeListener(this);
        mAboutMe.setOnTouchListener(this);
        currentTab = tabFactory.getInstanceByIndex(R.id.mIndex, currentTab);
        checkedView = mIndex;

        // Until onClickAgree stores IS_AGREE, permissions and the version check wait behind the
        // reminder dialog.
        if (!SharedUtils.getBoolean("IS_AGREE")) {
            new ReminderDialog(this, this, AppUtils.getScreenHW(this)[0]).builder().show();
        } else {
            getPermissionPicture();
            getVersion();
        }
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any posted OrderManagerFragment instance jumps to the order tab, then posts FindFragment as
     * onCheckedChanged does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectItem(OrderManagerFragment fragment) {
        setCheckedView(checkedView = mOrder);
        checkedId = checkedView.getId();
        currentTab = tabFactory.getInstanceByIndex(checkedId, currentTab);
        EventBus.getDefault().post(new FindFragment());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a newly checked box drives a switch; a box being cleared skips straight to the post
        // below.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.mIndex:
                    setCheckedView(checkedView = mIndex);
                    break;
                case R.id.mPlan:
                    setCheckedView(checkedView = mPlan);
                    break;
                case R.id.mOrder:
                    setCheckedView(checkedView = mOrder);
                    break;
                case R.id.mAboutMe:
                    setCheckedView(checkedView = mAboutMe);
                    // The fourth tab also posts a LoginActy event; MyOrderListActy.refreshView
                    // subscribes to that type and re-reads the stored user id.
                    EventBus.getDefault().post(new LoginActy());
                    break;
                default:
                    break;
            }
            checkedId = checkedView.getId();
            currentTab = tabFactory.getInstanceByIndex(checkedId, currentTab);
        }
        // Posted on every call, including calls where isChecked is false.
        EventBus.getDefault().post(new FindFragment());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the touch, so tapping the box whose id equals checkedId does not
        // toggle it off.
        return v.getId() == checkedId;
    }

    /**
     * Clearing all four boxes before checking the given one leaves exactly that box checked, the
     * radio-group behaviour the tab bar needs.
     */
    void setCheckedView(CheckBox view) {
        mIndex.setChecked(false);
        mPlan.setChecked(false);
        mOrder.setChecked(false);
        mAboutMe.setChecked(false);
        view.setChecked(true);
    }

    /**
     * Fired by posting a MainActivity instance; with no stored USER_ID it opens OneKeyLoginActy
     * instead of the share dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sharereView(MainActivity mainActivity) {
        userId = SharedUtils.getString("USER_ID", "");
        if (StringUtils.isEmpty(userId)) {
            startActivity(OneKeyLoginActy.class);
        } else {
            new ShareDialog(this, this)
                    .builder()
                    .setCancelable(true)
                    .show();
        }
    }

    /**
     * A SubscribeBean with type 1 switches to the plan tab; null or any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void xueXiPlan(SubscribeBean bean) {
        if (bean != null) {
            if (bean.type == 1) {
                setCheckedView(checkedView = mPlan);
                checkedId = checkedView.getId();
                currentTab = tabFactory.getInstanceByIndex(checkedId, currentTab);
            }
        }
    }

    private void getPermissionPicture() {
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .permission(Manifest.permission.READ_PHONE_NUMBERS)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {

                    }
                });
    }
// ******************************* 同意协议 ***********************************

    @Override
    public void onClickAgree() {
        // Once saved, later launches skip the dialog and run permissions and the version check
        // straight from initView.
        SharedUtils.saveBoolean("IS_AGREE", true);
        getPermissionPicture();

        getVersion();
    }

    //*********************************微信分享**************************************************/
    @Override
    public void actionShare(int type) {
        // type passes straight through as wechatShare's first argument with the stored
        // sShareContent text or a built-in default; other types do nothing.
        switch (type) {
            case 0:
                WeChatShareUtils.wechatShare(0, this, SharedUtils.getString("sShareContent","示例医学"), "", "");
                break;
            case 1:
                WeChatShareUtils.wechatShare(1, this, SharedUtils.getString("sShareContent","示例医学"), "", "");
                break;
        }
    }


    //*********************************检查版本**************************************************/
    private void getVersion() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Sent as request type 0, which success matches; an exception while building the body
            // is swallowed and nothing is sent.
            jsonObject.put("iPlatform", 1);
            showDialog();
            okhttpUtils.postAsync(AppConfig.API_VERSION, jsonObject.toString(), 0);
        } catch (Exception e) {
        }
    }

    @Override
    public void success(int type, String json) {
        try {
            // Closing the progress dialog before parsing means a parse failure still dismisses it.
            hideDialog();
            JSONObject jsonObject = new JSONObject(json);
            // Types 2, 3 and 4 pass even when success is false, but only type 0 is handled below;
            // a missing success key throws into the catch.
            if (jsonObject.getBoolean("success") || type == 2 || type == 3 || type == 4) {
                if (type == 0) {
                    VersionBean versionBean = gson.fromJson(jsonObject.getString("data"), VersionBean.class);
                    // Any mismatch shows the update dialog: server 1.2.0 against installed 1.1.9
                    // shows it, and so would 1.1.8; equal strings do not.
                    if (!versionBean.sVersion.equals(AppUtils.getVersionName(this))) {
                        new VersionDialog(this, versionBean, AppUtils.getScreenHW(this)[0]).builder().show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void error(int type, String msg) {
        hideDialog();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //activity得到按下的是否是back键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // First press: the gap from exitTime exceeds 2000 ms, so a toast shows and the key is
            // consumed. A press at 11,500 ms after one at 10,000 (gap 1500) finishes, calls
            // AppExit and ends the process.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                toast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
                return true;
            } else {
                finish();
                //退出
                MyApplication.AppExit();
                System.exit(0);
            }
        }
        return super.onKeyDown(keyCode, event);

    }
}

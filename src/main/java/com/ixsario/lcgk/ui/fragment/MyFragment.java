/*
 * Base class for the app's fragments that adds an optional immersive status bar, progress-dialog
 * calls forwarded to the attached activity, and a helper that opens a URL in BrowseActy. The
 * status bar is applied at fragment setup and again on each resume, but only when a subclass
 * returns true from isStatusBarEnabled.
 */
package com.ixsario.lcgk.ui.fragment;

import android.content.Intent;

import butterknife.Unbinder;

import com.ixsario.lcgk.base.BaseFragment;
import com.ixsario.lcgk.base.action.ToastAction;
import com.ixsario.lcgk.ui.acty.BrowseActy;
import com.ixsario.lcgk.ui.acty.MyActivity;
import com.gyf.immersionbar.ImmersionBar;

/**
 *    desc   : 自定义Fragment
 */
public abstract class MyFragment<A extends MyActivity> extends BaseFragment<A>
        implements ToastAction{

    private ImmersionBar mImmersionBar;
    protected Unbinder unbinder;

    @Override
    protected void initFragment() {
        super.initFragment();
        // 初始化沉浸式状态栏
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
        }
    }


    //获取状态栏配置，首次调用时创建
    protected ImmersionBar getStatusBarConfig() {
        // Built on first use and then reused, so createStatusBarConfig runs at most once per
        // fragment.
        if(this.mImmersionBar == null) {
            this.mImmersionBar = this.createStatusBarConfig();
        }
        return this.mImmersionBar;
    }

    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                // 默认状态栏字体颜色为黑色
                .statusBarDarkFont(statusBarDarkFont())
                .keyboardEnable(true);
    }

    /**
     * 是否可以使用沉浸式状态栏
     */
    public boolean isStatusBarEnabled() {
        // Off by default; a subclass overrides this to turn on the status bar handling.
        return false;
    }

    /**
     * 状态栏字体深色模式
     */
    protected boolean statusBarDarkFont() {
        // 默认为深色模式
        return true;
    }

    public boolean isShowDialog() {
        // When the fragment is not attached to an activity, the dialog calls do nothing and
        // isShowDialog reports false.
        final A activity = getAttachActivity();
        if (activity != null) {
            return activity.isShowDialog();
        }
        return false;
    }

    public void showDialog() {
        final A activity = getAttachActivity();
        if (activity != null) {
            activity.showDialog();
        }
    }

    public void hideDialog() {
        final A activity = getAttachActivity();
        if (activity != null) {
            activity.hideDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isStatusBarEnabled()) getStatusBarConfig().init();
    }

    protected void startBrowse(String strUrl) {
        // The URL travels as the "strUrl" extra of the intent.
        startActivity(new Intent(getContext(), BrowseActy.class).putExtra("strUrl", strUrl));
    }

}

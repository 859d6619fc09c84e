package com.ixsario.lcgk.ui.acty;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.ixsario.lcgk.base.action.SwipeAction;
import com.ixsario.lcgk.base.action.ToastAction;
import com.ixsario.lcgk.command.MyApplication;
import com.ixsario.lcgk.http.OkhttpUtils;
import com.ixsario.lcgk.util.Utils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

/**
 * desc   : 自定义Activity。onCreate runs getLayoutId, setContentView, the status bar, initView and
 * initData in that order; subclasses bind their views themselves in initView.
 */
public abstract class MyActivity extends AppCompatActivity
        implements ToastAction, SwipeAction, View.OnClickListener {

    protected OkhttpUtils okhttpUtils;
    protected Gson gson = new Gson();

    /**
     * Created on first use by getStatusBarConfig and reused afterwards.
     */
    private ImmersionBar mImmersionBar;
    /**
     * 加载对话框，以及当前尚未结束的 showDialog 次数
     */
    private Dialog mDialog;
    private int mDialogTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in the application's list so MyApplication.AppExit can close this screen.
        MyApplication.addActivity(this);
        // getLayoutId may change window features and flags, which must happen before the
        // content view exists.
        int layoutId = getLayoutId();
        setContentView(layoutId);
        // 初始化沉浸式状态栏：内容延伸到状态栏下方，页面自己留出状态栏高度
        getStatusBarConfig().init();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing would leak the window of the finished activity.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        mDialogTotal = 0;
        MyApplication.removeActivity(this);
        super.onDestroy();
    }

    //引入布局
    protected abstract int getLayoutId();

    //初始化控件
    protected abstract void initView();

    //初始化数据
    protected abstract void initData();

    //获取状态栏配置，首次调用时创建
    protected ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this)
                    // 默认状态栏字体颜色为黑色
                    .statusBarDarkFont(true)
                    .keyboardEnable(true);
        }
        return mImmersionBar;
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * 跳转 Activity 简化版
     */
    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void startBrowse(String strUrl) {
        Utils.startBrowse(this, strUrl);
    }

    /**
     * Sends the clicks of all the given views to onClick.
     */
    public void setOnClickListener(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Click hook for views registered through setOnClickListener; activities that register
        // any override it.
    }

    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Several requests may be in flight at once: the dialog stays up until each showDialog has
     * had its hideDialog. A back press cancels it and clears the count.
     */
    public void showDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        mDialogTotal++;
        if (mDialog == null) {
            mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(new ProgressBar(this));
            if (mDialog.getWindow() != null) {
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mDialogTotal = 0;
                }
            });
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * A hide without a matching show does nothing.
     */
    public void hideDialog() {
        if (mDialogTotal > 0) {
            mDialogTotal--;
        }
        if (mDialogTotal == 0 && mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}

package com.ixsario.lcgk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixsario.lcgk.http.OkhttpUtils;
import com.google.gson.Gson;

/**
 * desc   : Fragment 基类
 */
public abstract class BaseFragment<A extends FragmentActivity> extends Fragment
        implements View.OnClickListener {

    /**
     * Set in onAttach and cleared in onDetach, so it is null while the fragment is detached.
     */
    private A mActivity;
    /**
     * Inflated once from getLayoutId(); kept when a pager destroys the view, so initView and
     * initData run only once.
     */
    protected View mRootView;
    private boolean isInitialized;

    protected OkhttpUtils okhttpUtils;
    protected Gson gson = new Gson();

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (A) requireActivity();
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
        } else if (mRootView.getParent() instanceof ViewGroup) {
            // The kept view still hangs in the old container; it can only be added once.
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isInitialized) {
            isInitialized = true;
            initFragment();
        }
    }

    /**
     * Runs once, after mRootView exists and the fragment is attached.
     */
    protected void initFragment() {
        initView();
        initData();
    }

    /**
     * 获取绑定的 Activity，防止出现 getActivity 为空
     */
    public A getAttachActivity() {
        return mActivity;
    }

    /**
     * 跳转 Activity 简化版
     */
    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    @Override
    public void onClick(View v) {
        // Click hook for views that get this fragment as their listener; fragments that register
        // any override it.
    }

    //引入布局
    protected abstract int getLayoutId();

    //初始化控件
    protected abstract void initView();

    //初始化数据
    protected abstract void initData();
}

/*
 * Shows a paged, pull-to-refresh list of live sessions for one classification ID, fetched from the
 * live list endpoint. getLiveData posts the current ID and page. The success or error callback
 * updates allList and the adapter, then isNothing finishes the refresh animations, toggles the
 * empty view and enables load-more while page has not passed the server's page count.
 * Pull-to-refresh and an EventBus String event reset page to 1; load-more reuses it, and only a
 * successful response advances it. initView creates okhttpUtils and binds the views, so it must
 * run before any fetch.
 */
package com.ixsario.lcgk.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.bean.LiveBean;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.http.OkhttpUtils;
import com.ixsario.lcgk.ui.acty.MyActivity;
import com.ixsario.lcgk.ui.adapter.ReadLiveAdapter;
import com.ixsario.lcgk.util.SharedUtils;
import com.ixsario.lcgk.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ReadLiveFragment extends MyFragment<MyActivity> implements OkhttpUtils.OkHttpListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.rvData)
    RecyclerView rvData;
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout rlStatusRefresh;
    @BindView(R.id.tvNothing)
    TextView tvNothing;
    Unbinder unbinder;

    /**
     * Every row loaded across pages; a first-page response replaces it and later pages append.
     */
    private List<LiveBean> allList = new ArrayList<>();
    private ReadLiveAdapter adapter;
    /**
     * Next page to request; only a successful response advances it.
     */
    private int page = 1;
    private String iClassifyID;
    /**
     * Page count from the first-page response; it stays 0 until one succeeds, which keeps
     * load-more off.
     */
    private int totalPage;
    /**
     * Keeps the ID in the fragment arguments, so initView reads it back from there.
     */
    public ReadLiveFragment(String iClassifyID){
        Bundle bundle = new Bundle();
        bundle.putString("iClassifyID",iClassifyID);
        setArguments(bundle);
    }

    // The system recreates the fragment with this one; initView takes the ID from the arguments.
    public ReadLiveFragment(){
    }

    public static ReadLiveFragment newInstance(String iClassifyID) {
        return new ReadLiveFragment(iClassifyID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ft_read;
    }

    @Override
    protected void initView() {
        unbinder = ButterKnife.bind(this, mRootView);
        iClassifyID = getArguments().getString("iClassifyID");
        // Registered here and unregistered in onDestroy; every String posted to the default bus
        // while registered reaches refreshData.
        EventBus.getDefault().register(this);
        okhttpUtils = new OkhttpUtils(getContext(), this);
        rlStatusRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        rlStatusRefresh.setOnRefreshListener(this);
        rlStatusRefresh.setOnLoadMoreListener(this);
        adapter = new ReadLiveAdapter(getContext());
        rvData.setAdapter(adapter);
        adapter.setData(allList);
    }

    @Override
    protected void initData() {
        getLiveData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void refreshData(String _iClassifyID){
        iClassifyID = _iClassifyID;
        page = 1;
        getLiveData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getLiveData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page is kept, so this requests the page after the last successful one.
        getLiveData();
    }
    //获取直播列表
    private void getLiveData(){
        try {
            // Checked on every request, so an empty ID from the arguments or from refreshData
            // falls back to the value stored under READING_CLASSIFYID.
            if(StringUtils.isEmpty(iClassifyID)){
                iClassifyID = SharedUtils.getString("READING_CLASSIFYID","");
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("iClassifyID",iClassifyID);
            // The body carries only the ID and page; request code 1 is handed back to the
            // callbacks, which do not look at it.
            jsonObject.put("page",page);
            showDialog();
            okhttpUtils.postAsync(AppConfig.API_LIVE_GETLIST,jsonObject.toString(),1);
        }catch (Exception e){

        }

    }
    @Override
    public void success(int requestCode, String result) {
        try {
            hideDialog();
            JSONObject jsonObject = new JSONObject(result);
            if(jsonObject.getBoolean("success")){
                // Only the first page clears the list and reads the page count and total.
                if(page == 1){
                   allList.clear();
                   totalPage = jsonObject.getJSONObject("data").getInt("page");
                   tvNum.setText("共"+jsonObject.getJSONObject("data").getString("total")+"个结果");
                }
                // rows is a JSON array string, parsed with the inherited gson into LiveBean
                // objects and appended.
                allList.addAll(gson.fromJson(jsonObject.getJSONObject("data").getString("rows"),new TypeToken<List<LiveBean>>(){}.getType()));
                adapter.notifyDataSetChanged();
                page++;
            }else{
                toast(jsonObject.getString("message"));
            }
        }catch (Exception e){
            toast("数据读取失败，请稍后重试");
        }finally {
            // Runs after a refused response and after a parse exception as well, so both
            // indicators always finish.
            isNothing();
        }
    }

    @Override
    public void error(int requestCode, String message) {
        hideDialog();
        toast(message);
        isNothing();
    }
    //判断列表是否为空数据
    private void isNothing(){
        rlStatusRefresh.finishRefresh();
        rlStatusRefresh.finishLoadMore();
        if(allList==null || allList.size()==0){
            tvNothing.setVisibility(View.VISIBLE);
            tvNum.setText("共0个结果");
        }else{
            tvNothing.setVisibility(View.GONE);
        }
        // Example: with totalPage 2, page is 2 after the first load and load-more stays on; after
        // the second load page is 3 and load-more turns off.
        if(page<=totalPage){
            rlStatusRefresh.setEnableLoadMore(true);
        }else{
            rlStatusRefresh.setEnableLoadMore(false);
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of reading resources for one classification ID, fetched from
 * the resource list endpoint. Every fetch goes through getReadData, which posts the current ID and
 * page. The success or error callback then updates allList and the adapter, and ends in isNothing,
 * which stops the refresh animations, toggles the empty view and decides whether load-more stays
 * on. The page counter is shared state: pull-to-refresh and an EventBus String event reset it to
 * 1, load-more reuses it, and only a successful response advances it. initView creates okhttpUtils
 * and binds the views the callbacks touch, so it must run before any fetch.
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
import com.ixsario.lcgk.bean.ReadingBean;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.http.OkhttpUtils;
import com.ixsario.lcgk.ui.acty.MyActivity;
import com.ixsario.lcgk.ui.adapter.ReadDocAdapter;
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

public class ReadDocFragment extends MyFragment<MyActivity> implements OkhttpUtils.OkHttpListener, OnRefreshListener, OnLoadMoreListener {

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
     * Holds every row loaded so far across pages; a first-page response replaces its contents and
     * later pages append to it.
     */
    private List<ReadingBean> allList = new ArrayList<>();
    private ReadDocAdapter adapter;
    /**
     * Next page to request; only a response whose success flag is true advances it.
     */
    private int page = 1;
    private String iClassifyID;
    /**
     * Page count reported by the server, read only from a first-page response; it stays 0 until
     * one succeeds.
     */
    private int totalPage;
    /**
     * Keeps the ID in the fragment arguments, not in a field, so initView reads it back from
     * there.
     */
    public ReadDocFragment(String iClassifyID){
        Bundle bundle = new Bundle();
        bundle.putString("iClassifyID",iClassifyID);
        setArguments(bundle);
    }

    // The system recreates the fragment with this one; initView takes the ID from the arguments.
    public ReadDocFragment(){
    }

    public static ReadDocFragment newInstance(String iClassifyID) {
        return new ReadDocFragment(iClassifyID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ft_read;
    }

    @Override
    protected void initView() {
        unbinder = ButterKnife.bind(this, mRootView);
        iClassifyID = getArguments().getString("iClassifyID");
        // Registered here and unregistered in onDestroy; while registered, every String posted to
        // the default bus reaches refreshData.
        EventBus.getDefault().register(this);
        okhttpUtils = new OkhttpUtils(getContext(), this);
        rlStatusRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        rlStatusRefresh.setOnRefreshListener(this);
        rlStatusRefresh.setOnLoadMoreListener(this);
        adapter = new ReadDocAdapter(getContext());
        rvData.setAdapter(adapter);
        adapter.setData(allList);
    }

    @Override
    protected void initData() {
        getReadData();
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
        getReadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getReadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page is not reset, so this requests the page after the last one that loaded
        // successfully.
        getReadData();
    }
    //获取列表数据
    private void getReadData(){
        try {
            // Checked on every request, so an empty ID from the arguments or from refreshData
            // falls back to the value stored under READING_CLASSIFYID.
            if(StringUtils.isEmpty(iClassifyID)){
                iClassifyID = SharedUtils.getString("READING_CLASSIFYID","");
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("iClassifyID",iClassifyID);
            jsonObject.put("iType",1);
            jsonObject.put("page",page);
            showDialog();
            // Request code 1 is handed back to success and error, which do not look at it.
            okhttpUtils.postAsync(AppConfig.API_RESOURCE_GETLIST,jsonObject.toString(),1);
        }catch (Exception e){

        }

    }
    @Override
    public void success(int requestCode, String result) {
        try {
            hideDialog();
            JSONObject jsonObject = new JSONObject(result);
            if(jsonObject.getBoolean("success")){
                // Only the first page clears the list and reads the page count and total, so later
                // pages keep the totalPage and count from that first response.
                if(page == 1){
                   allList.clear();
                   totalPage = jsonObject.getJSONObject("data").getInt("page");
                   tvNum.setText("共"+jsonObject.getJSONObject("data").getString("total")+"个结果");
                }
                // The rows field holds a JSON array string, which the inherited gson parses into
                // ReadingBean objects before they are appended.
                allList.addAll(gson.fromJson(jsonObject.getJSONObject("data").getString("rows"),new TypeToken<List<ReadingBean>>(){}.getType()));
                adapter.notifyDataSetChanged();
                page++;
            }else{
                toast(jsonObject.getString("message"));
            }
        }catch (Exception e){
            toast("数据读取失败，请稍后重试");
        }finally {
            // Runs after a refused response and after a parse exception as well, so the refresh
            // and load-more indicators are finished in every case.
            isNothing();
        }

    }

    @Override
    public void error(int requestCode, String message) {
        hideDialog();
        toast(message);
        isNothing();
    }
    //判断是否显示暂无数据，refresh加载完成
    private void isNothing(){
        rlStatusRefresh.finishRefresh();
        rlStatusRefresh.finishLoadMore();
        if(allList==null || allList.size()==0){
            tvNothing.setVisibility(View.VISIBLE);
            tvNum.setText("共0个结果");
        }else{
            tvNothing.setVisibility(View.GONE);
        }
        // Example: with totalPage 3, page is 2 after the first load and load-more stays on; after
        // the third load page is 4 and load-more turns off. Before any success, totalPage is 0 and
        // page is 1, so load-more is off.
        if(page<=totalPage){
            rlStatusRefresh.setEnableLoadMore(true);
        }else{
            rlStatusRefresh.setEnableLoadMore(false);
        }
    }
}

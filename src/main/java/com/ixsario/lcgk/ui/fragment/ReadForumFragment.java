/*
 * Shows a paged, pull-to-refresh list of forum articles for one classification ID, requested from
 * the forum article list endpoint together with the stored member ID. Requests go through
 * getReadData. success appends the parsed rows and decides whether load-more stays on by comparing
 * the server's total with the number of rows held. Both callbacks end in isNonthingInit, which
 * stops the indicators and toggles the empty view. page is reset to 1 by pull-to-refresh and by an
 * EventBus String event, and advances only while rows remain; initView must run first because it
 * creates okhttpUtils and binds the views.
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
import com.ixsario.lcgk.bean.ReadForumBean;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.http.OkhttpUtils;
import com.ixsario.lcgk.ui.acty.MyActivity;
import com.ixsario.lcgk.ui.adapter.ReadForumAdapter;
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

public class ReadForumFragment extends MyFragment<MyActivity> implements OkhttpUtils.OkHttpListener, OnRefreshListener, OnLoadMoreListener {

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
     * Rows loaded so far across pages; a first-page response clears it and every later page
     * appends to it.
     */
    private List<ReadForumBean> allList = new ArrayList<>();
    private ReadForumAdapter adapter;
    /**
     * Next page to request; success advances it only while the server's total exceeds the rows
     * held.
     */
    private int page = 1;
    private String iClassifyID;
    /**
     * Keeps the ID in the fragment arguments, so initView reads it back from there.
     */
    public ReadForumFragment(String iClassifyID){
        Bundle bundle = new Bundle();
        bundle.putString("iClassifyID",iClassifyID);
        setArguments(bundle);
    }
    // The system recreates the fragment with this one; initView takes the ID from the arguments.
    public ReadForumFragment(){
    }
    public static ReadForumFragment newInstance(String iClassifyID) {
        return new ReadForumFragment(iClassifyID);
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
        // Load-more starts enabled; after this only success changes it, and an error leaves it as
        // it was.
        rlStatusRefresh.setEnableLoadMore(true);
        rlStatusRefresh.setEnableRefresh(true);
        adapter = new ReadForumAdapter(getContext());
        rvData.setAdapter(adapter);
        adapter.setData(allList);
        // Unlike the other list fragments, the fallback to the stored ID runs only here, once, so
        // an empty ID later delivered by refreshData is sent unchanged.
        if(StringUtils.isEmpty(iClassifyID)){
            iClassifyID = SharedUtils.getString("READING_CLASSIFYID","");
        }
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

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getReadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page is kept, so this asks for the page after the last one that added rows.
        getReadData();
    }
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void refreshData(String _iClassifyID){
        iClassifyID = _iClassifyID;
        page = 1;
        getReadData();
    }
    //获取论坛文章列表
    private void getReadData(){
        try {
            String MemberID = SharedUtils.getString("USER_ID","");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("iClassifyID",iClassifyID);
            // A missing stored user ID is sent as "0", so the request always carries a member ID.
            jsonObject.put("iMemberID",StringUtils.isEmpty(MemberID)?"0":MemberID);
            // Sort type is always 0 and page is always the current counter; no other sort is
            // requested here.
            jsonObject.put("iSortType",0);
            jsonObject.put("page",page);
            showDialog();
            okhttpUtils.postAsync(AppConfig.API_FORUM_GETARTICLELIST,jsonObject.toString(),1);
        }catch (Exception e){

        }

    }
    @Override
    public void success(int requestCode, String result) {
        try {
            hideDialog();
            rlStatusRefresh.finishLoadMore();
            rlStatusRefresh.finishRefresh();
            JSONObject jsonObject = new JSONObject(result);
            if(jsonObject.getBoolean("success")){
                // Only the first page clears the list and updates the count label; later pages
                // keep the label from that response.
                if(page == 1){
                   allList.clear();
                   tvNum.setText("共"+jsonObject.getJSONObject("data").getString("total")+"个结果");
                }
                // rows is a JSON array string, parsed with the inherited gson into ReadForumBean
                // objects.
                allList.addAll(gson.fromJson(jsonObject.getJSONObject("data").getString("rows"),new TypeToken<List<ReadForumBean>>(){}.getType()));
                adapter.notifyDataSetChanged();
                // total is read as an int here but shown as a string above. Example: with total 25
                // and pages of 10, the list holds 10, 20 and then 25 rows; page goes to 2 and then
                // 3, and after the third response load-more turns off while page stays 3.
                if(jsonObject.getJSONObject("data").getInt("total")==allList.size()){
                    rlStatusRefresh.setEnableLoadMore(false);
                }else{
                    rlStatusRefresh.setEnableLoadMore(true);
                    page++;
                }
               
            }else{
                toast(jsonObject.getString("message"));
            }
        }catch (Exception e){
            toast("数据读取失败，请稍后重试");
        }finally {
            // Runs on a refused response and on a parse exception as well, so the empty view is
            // updated in every case.
            isNonthingInit();
        }
    }

    @Override
    public void error(int requestCode, String message) {
        hideDialog();
        isNonthingInit();
        toast(message);
    }

    /**
     * Stops both indicators and shows the empty view and a zero count when no rows are held; it
     * never changes load-more, unlike the helpers in the other list fragments.
     */
    private void isNonthingInit(){
        rlStatusRefresh.finishLoadMore();
        rlStatusRefresh.finishRefresh();
        if(allList==null || allList.size()==0){
            tvNothing.setVisibility(View.VISIBLE);
            tvNum.setText("共0个结果");
        }else{
            tvNothing.setVisibility(View.GONE);
        }
    }
}

/*
 * Lists reading cases for one classify ID in pages, with pull-to-refresh and load-more.
 * getReadData posts the ID, type 2 and the current page. success appends the returned rows to
 * allList, clearing it and reading the total page count on page 1, and then advances page.
 * isNothing then ends the refresh indicators, toggles the empty text and enables load-more while
 * page is at most totalPage. A String posted on the event bus switches the classify ID and reloads
 * from page 1.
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
import com.ixsario.lcgk.ui.adapter.ReadCaseAdapter;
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

/**
 * 读案例
 */
public class ReadCaseFragment extends MyFragment<MyActivity> implements OkhttpUtils.OkHttpListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.rvData)
    RecyclerView rvData;
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout rlStatusRefresh;
    @BindView(R.id.tvNothing)
    TextView tvNothing;
    Unbinder unbinder;
    private ReadCaseAdapter adapter;
    /**
     * The adapter receives this list, and success changes its contents in place before notifying
     * the adapter.
     */
    private List<ReadingBean> allList = new ArrayList<>();
    private int page = 1;
    private String iClassifyID;
    private int totalPage;

    /**
     * The ID is kept in the arguments bundle so it survives recreation through the no-argument
     * constructor.
     */
    public ReadCaseFragment(String iClassifyID) {
        Bundle bundle = new Bundle();
        bundle.putString("iClassifyID", iClassifyID);
        setArguments(bundle);
    }

    /**
     * The system recreates the fragment with this one; initView takes the ID from the arguments.
     */
    public ReadCaseFragment() {
    }

    public static ReadCaseFragment newInstance(String iClassifyID) {
        return new ReadCaseFragment(iClassifyID);
    }

    @Override
    protected void initView() {
        unbinder = ButterKnife.bind(this, mRootView);
        // Needs arguments set by the one-argument constructor or newInstance.
        iClassifyID = getArguments().getString("iClassifyID");
        EventBus.getDefault().register(this);
        okhttpUtils = new OkhttpUtils(getContext(), this);

        rlStatusRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        rlStatusRefresh.setOnRefreshListener(this);
        rlStatusRefresh.setOnLoadMoreListener(this);

        adapter = new ReadCaseAdapter(getContext());
        rvData.setAdapter(adapter);
        adapter.setData(allList);
    }

    @Override
    protected void initData() {
        getReadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ft_read;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String iClassifyID) {
        this.iClassifyID = iClassifyID;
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
        // Requests the current value of page, which the last successful reply already advanced.
        getReadData();
    }

    private void getReadData() {
        try {
            // If no ID was given, the ID stored under READING_CLASSIFYID is used, and it is then
            // kept in the field.
            if (StringUtils.isEmpty(iClassifyID)) {
                iClassifyID = SharedUtils.getString("READING_CLASSIFYID", "");
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("iClassifyID", iClassifyID);
            jsonObject.put("iType", 2);
            jsonObject.put("page", page);
            showDialog();
            okhttpUtils.postAsync(AppConfig.API_RESOURCE_GETLIST, jsonObject.toString(), 1);
        } catch (Exception e) {
        }
    }

    @Override
    public void success(int requestCode, String result) {
        try {
            hideDialog();
            JSONObject jsonObject = new JSONObject(result);
            boolean success = jsonObject.getBoolean("success");
            if (!success) {
                toast(jsonObject.getString("message"));
                return;
            }

            // Only the first page resets the list, the page count and the result-count text; later
            // pages append.
            if (page == 1) {
                allList.clear();
                totalPage = jsonObject.getJSONObject("data").getInt("page");
                tvNum.setText("共" + jsonObject.getJSONObject("data").getString("total") + "个结果");
            }

            allList.addAll(gson.fromJson(jsonObject.getJSONObject("data").getString("rows"), new TypeToken<List<ReadingBean>>() {}.getType()));
            adapter.notifyDataSetChanged();
            page++;
        } catch (Exception e) {
            // Parse failures show a generic message; a reply with success false returns earlier
            // with the server message instead.
            toast("数据读取失败，请稍后重试");
        }finally {
            isNothing();
        }
    }

    @Override
    public void error(int requestCode, String error) {
        hideDialog();
        toast(error);
        isNothing();
    }

    private void isNothing() {
        // Both indicators are ended here, so success, failure and error all stop the spinners.
        rlStatusRefresh.finishRefresh();
        rlStatusRefresh.finishLoadMore();
        if (allList == null || allList.size() == 0) {
            tvNothing.setVisibility(View.VISIBLE);
            // An empty list resets the count text to zero results, overriding the total read from
            // the reply.
            tvNum.setText("共0个结果");
        } else {
            tvNothing.setVisibility(View.GONE);
        }
        // Example: with totalPage 2, the page 1 reply makes page 2 and load-more stays on; after
        // page 2 arrives page is 3 and load-more turns off. Before any reply, totalPage is 0.
        if (page <= totalPage) {
            rlStatusRefresh.setEnableLoadMore(true);
        } else {
            rlStatusRefresh.setEnableLoadMore(false);
        }
    }


}

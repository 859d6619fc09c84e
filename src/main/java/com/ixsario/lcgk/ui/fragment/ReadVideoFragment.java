/*
 * Shows a paged list of reading items for one class ID, fetched from the resource list endpoint
 * and drawn by ReadVideoAdapter inside a pull-to-refresh layout. The ID comes from the constructor
 * arguments, from String events on the default EventBus, or from the value ReadingFragment saved
 * under READING_CLASSIFYID. A refresh or a new ID resets page to 1, while load more asks for the
 * current page. Each successful response appends rows and advances page, and isNothing then closes
 * the refresh states, toggles the empty view and enables load more while pages remain.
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
import com.ixsario.lcgk.ui.adapter.ReadVideoAdapter;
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

public class ReadVideoFragment extends MyFragment<MyActivity> implements OkhttpUtils.OkHttpListener, OnRefreshListener, OnLoadMoreListener {

    Unbinder unbinder;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.rvData)
    RecyclerView rvData;
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout rlStatusRefresh;
    @BindView(R.id.tvNothing)
    TextView tvNothing;
    /**
     * Handed to the adapter in initView; success clears or extends it and then calls
     * notifyDataSetChanged.
     */
    private List<ReadingBean> allList = new ArrayList<>();
    private ReadVideoAdapter adapter;
    /**
     * Next page to request, starting at 1; it only advances after a successful response, so a
     * failed load asks for the same page again.
     */
    private int page = 1;
    /**
     * Page count read only from first-page responses and compared with page in isNothing.
     */
    private int totalPage;
    private String iClassifyID;

    /**
     * Keeps the ID in the arguments bundle rather than the field, so initView reads it the same
     * way whichever constructor built the instance.
     */
    public ReadVideoFragment(String iClassifyID) {
        Bundle bundle = new Bundle();
        bundle.putString("iClassifyID", iClassifyID);
        setArguments(bundle);
    }

    /**
     * The system recreates the fragment with this one; initView takes the ID from the arguments.
     */
    public ReadVideoFragment() {
    }

    public static ReadVideoFragment newInstance(String iClassifyID) {
        return new ReadVideoFragment(iClassifyID);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ft_read;
    }

    @Override
    protected void initView() {
        unbinder = ButterKnife.bind(this, mRootView);
        // Requires arguments to have been set before the view is built; getArguments() would be
        // null otherwise.
        iClassifyID = getArguments().getString("iClassifyID");
        // Registration lets refreshData receive String events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        okhttpUtils = new OkhttpUtils(getContext(), this);
        rlStatusRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        rlStatusRefresh.setOnRefreshListener(this);
        rlStatusRefresh.setOnLoadMoreListener(this);
        adapter = new ReadVideoAdapter(getContext());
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

    /**
     * Receives every String posted on the default bus, such as the ID ReadingFragment posts when a
     * class is picked, on the main thread, and reloads from page 1 with that ID.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String iClassifyID) {
        this.iClassifyID = iClassifyID;
        page = 1;
        getReadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // page must be 1 before the request so that success clears the old rows instead of
        // appending.
        page = 1;
        getReadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getReadData();
    }

    private void getReadData() {
        try {
            // With no ID passed in, falls back to the last one ReadingFragment saved.
            if (StringUtils.isEmpty(iClassifyID))
                iClassifyID = SharedUtils.getString("READING_CLASSIFYID", "");
            JSONObject object = new JSONObject();
            object.put("iClassifyID", iClassifyID);
            object.put("iType", 0);
            object.put("page", page);
            showDialog();
            // success ignores the tag, since this fragment sends only this one request.
            okhttpUtils.postAsync(AppConfig.API_RESOURCE_GETLIST, object.toString(), 1);
        } catch (Exception e) {
        }
    }

    @Override
    public void success(int tag, String result) {
        try {
            hideDialog();
            JSONObject object = new JSONObject(result);
            boolean success = object.getBoolean("success");
            if (!success) {
                toast(object.getString("message"));
                return;
            }
            // Only the first page replaces the list and updates the result count text and page
            // count.
            if (page == 1) {
                allList.clear();
                totalPage = object.getJSONObject("data").getInt("page");
                tvNum.setText("共" + object.getJSONObject("data").getString("total") + "个结果");
            }
            allList.addAll(gson.fromJson((object.getJSONObject("data").getString("rows")), new TypeToken<List<ReadingBean>>() {
            }.getType()));
            adapter.notifyDataSetChanged();
            // With a page count of 2, the first load leaves page 2 (load more on) and the second
            // leaves 3 (off).
            page++;

        } catch (Exception e) {
            toast("数据读取失败，请稍后重试");
        } finally {
            // Runs on every exit, including the early return when success is false, so the refresh
            // indicators always stop.
            isNothing();
        }
    }

    @Override
    public void error(int tag, String errorInfo) {
        hideDialog();
        toast(errorInfo);
        isNothing();
    }

    private void isNothing() {
        rlStatusRefresh.finishRefresh();
        rlStatusRefresh.finishLoadMore();
        if (allList == null || allList.size() == 0) {
            tvNothing.setVisibility(View.VISIBLE);
            tvNum.setText("共0个结果");
        } else
            tvNothing.setVisibility(View.GONE);

        // Example: totalPage 3 and page 4 after three loads gives 4 <= 3 false, turning load more
        // off.
        if (page <= totalPage)
            rlStatusRefresh.setEnableLoadMore(true);
        else
            rlStatusRefresh.setEnableLoadMore(false);
    }

}

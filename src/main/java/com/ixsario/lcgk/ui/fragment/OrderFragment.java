/*
 * Shows one tab of the order list: it fetches pages of orders from the server and lets the user
 * cancel an order. initView binds the views, reads the tab type from the arguments and registers
 * for events, and initData then sends the first list request. Each request goes through
 * okhttpUtils with a request code, 0 for the list and 1 for a cancel. success or error then stops
 * the refresh spinners and switches to the empty view when no rows are held. A pull-to-refresh or
 * a LoginActy event sets the shared page field back to 1, while load-more keeps the next page set
 * by the last response.
 */
package com.ixsario.lcgk.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.bean.OrderBean;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.http.OkhttpUtils;
import com.ixsario.lcgk.ui.acty.LoginActy;
import com.ixsario.lcgk.ui.acty.MyActivity;
import com.ixsario.lcgk.ui.adapter.OrderAdapter;
import com.ixsario.lcgk.ui.dialog.MessageDialog;
import com.ixsario.lcgk.util.AppUtils;
import com.ixsario.lcgk.util.SharedUtils;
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

// 订单列表
public class OrderFragment extends MyFragment<MyActivity> implements OkhttpUtils.OkHttpListener, OnRefreshListener, OnLoadMoreListener, OrderAdapter.OnClickOrderListener {
    @BindView(R.id.rvData)
    RecyclerView rvData;
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout rlStatusRefresh;
    @BindView(R.id.llNothing)
    LinearLayout llNothing;
    Unbinder unbinder;
    /**
     * Holds every row loaded so far, over all pages; it is handed to the adapter once, and changes
     * appear after notifyDataSetChanged.
     */
    private List<OrderBean> allList = new ArrayList<>();// 订单列表数据
    private OrderAdapter adapter; // 订单列表适配器
    /**
     * Next page to request: set back to 1 for a reload and raised by one after each list response.
     */
    private int page = 1;// 初始化页码数
    /**
     * Tab type taken from the arguments; the list request sends it minus one as iStatus.
     */
    private int type;
    public OrderFragment() {
    }

    /**
     * The tab type goes into the arguments, so the system can make the page again after a restart.
     */
    public OrderFragment(int type) {
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        setArguments(arguments);
    }

    public static OrderFragment newInstance(int index) {
        return new OrderFragment(index);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initView() {
        unbinder = ButterKnife.bind(this, mRootView);
        // Needs the arguments bundle, which the int constructor sets; getArguments returns null
        // when none was set.
        type = getArguments().getInt("type");
        // Pairs with the unregister in onDestroy, so this fragment receives LoginActy events for
        // its whole life.
        EventBus.getDefault().register(this);
        okhttpUtils = new OkhttpUtils(getContext(), this);
        rlStatusRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        rlStatusRefresh.setOnLoadMoreListener(this);
        rlStatusRefresh.setOnRefreshListener(this);
        adapter = new OrderAdapter(getContext(), this);
        rvData.setAdapter(adapter);
        adapter.setData(allList);

    }

    @Override
    protected void initData() {
        getOrderList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(LoginActy loginActy) {
        page = 1;
        getOrderList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getOrderList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Leaves page as it is, so this asks for the page the last list response moved it to.
        getOrderList();
    }

    @Override
    public void cancelOrder(int position, OrderBean orderBean) {
        // Asks for confirmation first, and only the agree button sends the cancel request; the
        // dialog gets the first value from getScreenHW.
        new MessageDialog(getActivity(), new MessageDialog.OnClickReminderListener() {
            @Override
            public void onClickAgree() {
                cancelOrder(orderBean.ID);
            }
        }, AppUtils.getScreenHW(getActivity())[0]).builder()
                .setTtile("")
                .setMessage("是否确认取消订单？")
                .show();
    }

    /**
     * 获取订单列表
     */
    private void getOrderList() {
        try {
            // For example, the second tab has type 1, so iStatus is sent as 0 together with the
            // current page.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("iMemberID", SharedUtils.getString("USER_ID", ""));
            jsonObject.put("iStatus", type - 1);
            jsonObject.put("page", page);
            showDialog();
            okhttpUtils.postAsync(AppConfig.API_ORDER_GETLIST, jsonObject.toString(), 0);
        } catch (Exception e) {

        }
    }

    /**
     * 取消订单
     */
    private void cancelOrder(String ID) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("iMemberID", SharedUtils.getString("USER_ID", ""));
            jsonObject.put("iOrderID", ID);
            showDialog();
            // Request code 1 sends the reply to the cancel branch in success.
            okhttpUtils.postAsync(AppConfig.API_ORDER_CANCEL, jsonObject.toString(), 1);
        } catch (Exception e) {

        }
    }

    @Override
    public void success(int requestCode, String result) {
        try {
            // The spinners are stopped before parsing, so they end even when the reply reports
            // failure or can't be parsed.
            hideDialog();
            rlStatusRefresh.finishLoadMore();
            rlStatusRefresh.finishRefresh();
            JSONObject jsonObject = new JSONObject(result);
            boolean success = jsonObject.getBoolean("success");
            if (!success) {
                toast(jsonObject.getString("message"));
                return;
            }
            switch (requestCode) {
                case 0:
                    // A first page replaces the held rows, and later pages are appended to them.
                    if (page == 1)
                        allList.clear();
                    allList.addAll(gson.fromJson(jsonObject.getJSONObject("data").getString("rows"), new TypeToken<List<OrderBean>>() {
                    }.getType()));
                    adapter.notifyDataSetChanged();
                    // For example, after page 1 loads, page becomes 2. The server's "page" is the
                    // total page count: if it is 2, load-more stays on; if it is 1, it is turned off.
                    page++;
                    if (page <= jsonObject.getJSONObject("data").getInt("page"))
                        rlStatusRefresh.setEnableLoadMore(true);
                    else
                        rlStatusRefresh.setEnableLoadMore(false);
                    break;
                case 1:
                    toast(jsonObject.getString("message"));
                    // Posts a LoginActy event, so every registered order tab, this one included,
                    // reloads from page 1, and the manager checks the login again.
                    EventBus.getDefault().post(new LoginActy());
                    break;

            }
        } catch (Exception e) {
        } finally {
            // Placed in finally, so the empty view is updated even after the early return or a
            // parse error.
            nothing();
        }
    }

    @Override
    public void error(int requestCode, String message) {
        // Does the same cleanup as success, so a failed request still stops the spinners.
        hideDialog();
        rlStatusRefresh.finishLoadMore();
        rlStatusRefresh.finishRefresh();
        toast(message);
        nothing();
    }

    /**
     * 判断当前页面有木有数据
     */
    private void nothing() {
        // An empty list puts llNothing in place of the refresh layout, so a failed first load
        // shows the empty view.
        if (allList.size() == 0) {
            llNothing.setVisibility(View.VISIBLE);
            rlStatusRefresh.setVisibility(View.GONE);
        } else {
            llNothing.setVisibility(View.GONE);
            rlStatusRefresh.setVisibility(View.VISIBLE);
        }
    }
}

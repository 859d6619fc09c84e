/*
 * Shows an information page built from one server call: a banner carousel, a grid of channel
 * shortcuts and a list of hot news items. getData posts a request with request code 0, and success
 * parses the reply into three lists the adapters already hold, refills them in place and notifies
 * the adapters. The same load runs on the first data load, on pull-to-refresh and on any
 * SubscribeBean event from the bus. initView must run before initData, since it creates
 * okhttpUtils and the adapters that getData and success use.
 */
package com.ixsario.lcgk.ui.fragment;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.bean.BannerBean;
import com.ixsario.lcgk.bean.ChannelBean;
import com.ixsario.lcgk.bean.NewsBean;
import com.ixsario.lcgk.bean.SubscribeBean;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.http.OkhttpUtils;
import com.ixsario.lcgk.ui.acty.MyActivity;
import com.ixsario.lcgk.ui.adapter.BannerAdapter;
import com.ixsario.lcgk.ui.adapter.ChannelAdapter;
import com.ixsario.lcgk.ui.adapter.InquiryAdapter;
import com.ixsario.lcgk.util.AppUtils;
import com.ixsario.lcgk.util.SharedUtils;
import com.ixsario.lcgk.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class InquiryFragment extends MyFragment<MyActivity> implements OkhttpUtils.OkHttpListener, OnRefreshListener {

    /**
     * Hides the inherited protected unbinder of the same name; initView stores the bind result in
     * this one.
     */
    Unbinder unbinder;

    public static InquiryFragment newInstance() {
        return new InquiryFragment();
    }

    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout rlStatusRefresh;

    @BindView(R.id.mRollPagerView)
    RollPagerView mRollPagerView;
    private BannerAdapter bannerAdapter;
    private List<BannerBean> bannerBeans = new ArrayList<>();

    @BindView(R.id.rvClass)
    RecyclerView rvClass;
    private ChannelAdapter channelAdapter;
    private List<ChannelBean> channelBeans = new ArrayList<>();

    @BindView(R.id.rvdata)
    RecyclerView rvdata;
    private InquiryAdapter inquiryAdapter;
    private List<NewsBean> newsBeans = new ArrayList<>();



    @Override
    protected int getLayoutId() {
        return R.layout.ft_inquiry;
    }

    @Override
    protected void initView() {
        unbinder = ButterKnife.bind(this, mRootView);
        // From here until onDestroy, any SubscribeBean posted on the default bus reloads the whole
        // page on the main thread. The event's contents are not read.
        EventBus.getDefault().register(this);
        rlStatusRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        rlStatusRefresh.setOnRefreshListener(this);
        // Only pull-down refresh is used; the page has no paged loading.
        rlStatusRefresh.setEnableLoadMore(false);
        okhttpUtils = new OkhttpUtils(getContext(), this);

        inquiryAdapter = new InquiryAdapter(getContext());
        rvdata.setAdapter(inquiryAdapter);
        // success() clears and refills newsBeans in place and then calls notifyDataSetChanged, so
        // this list instance must stay the one given here.
        inquiryAdapter.setData(newsBeans);
        // A channel with an empty ID opens the plain list page; otherwise its ID and name are
        // added to the URL, so the appended "全部频道" entry opens it with type=all.
        channelAdapter = new ChannelAdapter(getActivity(), getActivity(), new ChannelAdapter.ChannelOnClickListener() {
            @Override
            public void channerlClick(ChannelBean bean, int position) {
                startBrowse(StringUtils.isEmpty(bean.ID) ? HtmlUrl.INFORMATIONLIST : HtmlUrl.INFORMATIONLIST + "&type=" + bean.ID + "&name=" + bean.sName);
            }
        });

        // The channel grid is not attached here; inintChannel attaches it after the first
        // successful load.
        inintBanner();
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)    // 订阅+线程模型
    public void refreshData(SubscribeBean event) {
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getData();
    }

    private void inintBanner() {
        //设置长宽
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRollPagerView.getLayoutParams();
        // Banner width is the screen width minus 30dp and height is half of that, a 2:1 strip. On
        // a 1080-pixel-wide screen where 30dp is 90 pixels, that gives 990 by 495.
        lp.width = AppUtils.getScreenHW(getActivity())[0] - AppUtils.dip2px(getActivity(), 30f);
        lp.height = lp.width / 2;
        //设置播放时间间隔
        mRollPagerView.setPlayDelay(4000);
        //播放
        bannerAdapter = new BannerAdapter(getActivity(), bannerBeans, mRollPagerView);
        // The adapter receives bannerBeans itself, which success refills in place.
        mRollPagerView.setAdapter(bannerAdapter);
    }

    private void inintChannel() {
        GridLayoutManager layoutManager = null;
        // Four columns for up to 8 channels except exactly 5, otherwise five. So 5 channels fill
        // one row of five, 7 give rows of 4 and 3, and the capped list of 10 gives two rows of
        // five.
        if (channelBeans.size() <= 8 && channelBeans.size() != 5) {
            layoutManager = new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false);
        } else {
            layoutManager = new GridLayoutManager(getContext(), 5, RecyclerView.VERTICAL, false);
        }
        rvClass.setLayoutManager(layoutManager);
        rvClass.setHasFixedSize(true);
        rvClass.setAdapter(channelAdapter);
        // Called again on every load with the same list instance.
        channelAdapter.setData(channelBeans);
    }

    private void getData() {
        try {
            // A missing or empty stored user id is sent as "0".
            String USER_ID = SharedUtils.getString("USER_ID", "0");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("iSection", 5);
            jsonObject.put("iMemberID", StringUtils.isEmpty(USER_ID) ? "0" : USER_ID);
            jsonObject.put("iType", 0);
            // The dialog is shown before the async post; success and error both hide it.
            showDialog();
            okhttpUtils.postAsync(AppConfig.API_APP_INIT, jsonObject.toString(), 0);
        } catch (Exception e) {
        }
    }

    @Override
    public void success(int what, String result) {
        try {
            // The dialog and refresh animation are stopped before parsing, so they end even when
            // the reply reports failure or cannot be parsed.
            hideDialog();
            rlStatusRefresh.finishRefresh();
            JSONObject resultObject = new JSONObject(result);
            // A reply whose success flag is false shows its message and leaves all three lists
            // unchanged.
            if (!resultObject.getBoolean("success")) {
                toast(resultObject.getString("message"));
                return;
            }
            if (what == 0) {
                JSONObject body = resultObject.getJSONObject("data");
                bannerBeans.clear();
                bannerBeans.addAll(gson.fromJson(body.getString("BannerList"), new TypeToken<List<BannerBean>>() {
                }.getType()));
                bannerAdapter.notifyDataSetChanged();

                newsBeans.clear();
                newsBeans.addAll(gson.fromJson(body.getString("HotestList"), new TypeToken<List<NewsBean>>() {
                }.getType()));
                inquiryAdapter.notifyDataSetChanged();

                channelBeans.clear();
                JSONArray jsonArray = body.getJSONArray("NewsClassifyList");
                // Up to 10 channels are shown as sent. With more, only the first 9 are kept and a
                // "全部频道" entry is appended, so the grid never holds more than 10 items.
                if (jsonArray.length() <= 10) {
                    channelBeans.addAll(gson.fromJson(body.getString("NewsClassifyList"), new TypeToken<List<ChannelBean>>() {
                    }.getType()));
                    inintChannel();
                } else {
                    channelAdapter.setData(channelBeans);
                    // 频道过多时只显示前9个，末尾追加“全部频道”入口
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (i < 9) channelBeans.add(gson.fromJson(jsonArray.getString(i), ChannelBean.class));
                    }
                    channelBeans.add(new ChannelBean("全部频道", "all"));
                    inintChannel();
                }
            }
        } catch (Exception e) {
            // Any parse error, including a missing key, ends here with a generic toast, and a list
            // cleared just before the failure is left empty.
            toast("数据读取失败，请稍后重试");
        }
    }

    @Override
    public void error(int what, String message) {
        // Mirrors the start of success, so a failed request does not leave the dialog or refresh
        // header running.
        hideDialog();
        rlStatusRefresh.finishRefresh();
        toast(message);
    }
}

/*
 * Shows the training home page: a banner carousel, a grid of category channels and a paged list of
 * recommended resources inside a pull-to-refresh layout. getData requests the app init data (tag
 * 0) that feeds the banner and channels, getrcmdlist requests one recommended page (tag 1), and
 * success branches on the tag. A refresh reloads both, resets page and posts a new FindFragment
 * object on the default EventBus. Load more fetches the next recommended page and stays disabled
 * until a tag-1 response shows more pages remain.
 */
package com.ixsario.lcgk.ui.fragment;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.bean.BannerBean;
import com.ixsario.lcgk.bean.ChannelBean;
import com.ixsario.lcgk.bean.ResourceBean;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.http.OkhttpUtils;
import com.ixsario.lcgk.ui.acty.MyActivity;
import com.ixsario.lcgk.ui.adapter.BannerAdapter;
import com.ixsario.lcgk.ui.adapter.ChannelAdapter;
import com.ixsario.lcgk.ui.adapter.TrainAdapter;
import com.ixsario.lcgk.util.AppUtils;
import com.ixsario.lcgk.util.SharedUtils;
import com.ixsario.lcgk.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class TrainFragment extends MyFragment<MyActivity> implements OnRefreshListener, OnLoadMoreListener, OkhttpUtils.OkHttpListener {

    Unbinder unbinder;
    @BindView(R.id.mRollPagerView)
    RollPagerView mRollPagerView;
    @BindView(R.id.rvVideoList)
    RecyclerView rvVideoList;
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout rlStatusRefresh;
    @BindView(R.id.rvClass)
    RecyclerView rvClass;
    private BannerAdapter bannerAdapter;
    private List<BannerBean> bannerBeans = new ArrayList<>();
    private List<ChannelBean> channelBeans = new ArrayList<>();
    private ChannelAdapter channelAdapter;
    private List<ResourceBean> resourceBeans = new ArrayList<>();
    private TrainAdapter trainAdapter;
    /**
     * Next recommended page to request; it advances only after a tag-1 success.
     */
    private int page = 1;

    public static TrainFragment newInstance() {
        return new TrainFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ft_train;
    }

    @Override
    protected void initView() {
        unbinder = ButterKnife.bind(this, mRootView);
        rlStatusRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        rlStatusRefresh.setOnRefreshListener(this);
        rlStatusRefresh.setOnLoadMoreListener(this);
        // Kept off until the first recommended page reports how many pages exist.
        rlStatusRefresh.setEnableLoadMore(false);
        trainAdapter = new TrainAdapter(getContext());
        rvVideoList.setAdapter(trainAdapter);
        trainAdapter.setData(resourceBeans);
        channelAdapter = new ChannelAdapter(getActivity(), getActivity(), new ChannelAdapter.ChannelOnClickListener() {
            @Override
            public void channerlClick(ChannelBean bean, int position) {
                // An empty channel ID opens the base training page; otherwise the channel's ID and
                // name are appended as type and name parameters.
                startBrowse(StringUtils.isEmpty(bean.ID) ? HtmlUrl.SPECIALTRAINING : HtmlUrl.SPECIALTRAINING + "&type=" + bean.ID + "&name=" + bean.sName);
            }
        });
        okhttpUtils = new OkhttpUtils(getContext(), this);
        inintBanner();
    }

    @Override
    protected void initData() {
        getData();
        getrcmdlist();
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getData();
        // Only getrcmdlist reads page, so resetting it here still makes that request ask for page
        // 1 and success clear the old list.
        page = 1;
        getrcmdlist();
        // Posts a fresh FindFragment object as an event; subscribers for that type receive it.
        EventBus.getDefault().post(new FindFragment());
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getrcmdlist();
    }

    private void inintBanner() {
        // The cast requires the carousel's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRollPagerView.getLayoutParams();
        int[] widthheight = AppUtils.getScreenHW(getActivity());
        // Width is the screen width minus 30 dp in pixels and height half of that: a 1080 px
        // screen with 90 px for the margin gives 990 by 495.
        params.width = widthheight[0] - AppUtils.dip2px(getActivity(), 30);
        params.height = params.width / 2;
        // Slides advance every 4000 milliseconds.
        mRollPagerView.setPlayDelay(4000);
        bannerAdapter = new BannerAdapter(getActivity(), bannerBeans, mRollPagerView);
        mRollPagerView.setAdapter(bannerAdapter);
    }

    private void inintChannel() {
        LinearLayoutManager layoutManager;
        // Picks 4 columns for up to 8 channels except exactly 5, else 5 columns: 8 channels fill
        // two rows of 4, 5 fill one row of 5, and 9 or 10 fill two rows of 5.
        if (channelBeans.size() <= 8 && channelBeans.size() != 5)
            layoutManager = new GridLayoutManager(getContext(), 4, LinearLayoutManager.VERTICAL, false);
        else
            layoutManager = new GridLayoutManager(getContext(), 5, LinearLayoutManager.VERTICAL, false);
        rvClass.setLayoutManager(layoutManager);
        rvClass.setHasFixedSize(true);
        rvClass.setAdapter(channelAdapter);
        channelAdapter.setData(channelBeans);
    }

    private void getData() {
        try {
            String ID = SharedUtils.getString("USER_ID", "0");
            JSONObject object = new JSONObject();
            object.put("iSection", 2);
            object.put("iMemberID", StringUtils.isEmpty(ID) ? "0" : ID);
            object.put("iType", 0);
            showDialog();
            okhttpUtils.postAsync(AppConfig.API_APP_INIT, object.toString(), 0);
        } catch (Exception e) {
        }
    }

    private void getrcmdlist() {
        try {
            JSONObject object = new JSONObject();
            object.put("page", page);
            object.put("iType", 3);
            showDialog();
            okhttpUtils.postAsync(AppConfig.API_RESOURCE_GETRCMDLIST, object.toString(), 1);
        } catch (Exception e) {
        }
    }

    @Override
    public void success(int tag, String result) {
        try {
            hideDialog();
            // Stops both indicators before parsing so they end even when the server rejects the
            // request.
            rlStatusRefresh.finishRefresh();
            rlStatusRefresh.finishLoadMore();
            JSONObject object = new JSONObject(result);
            boolean success = object.getBoolean("success");
            if (!success) {
                toast(object.getString("message"));
                return;
            }
            if (tag == 0) {
                JSONObject data = object.getJSONObject("data");
                bannerBeans.clear();
                bannerBeans.addAll(gson.fromJson((data.getString("BannerList")), new TypeToken<List<BannerBean>>() {
                }.getType()));
                bannerAdapter.notifyDataSetChanged();
                channelBeans.clear();
                JSONArray array = data.getJSONArray("CategoryList");
                // Up to 10 categories are shown as they are; with more, the first 9 are kept and a
                // tenth "all categories" entry is added, so 14 categories still give 10 cells.
                if (array.length() <= 10) {
                    channelBeans.addAll(gson.fromJson((data.getString("CategoryList")), new TypeToken<List<ChannelBean>>() {
                    }.getType()));
                    inintChannel();
                } else {
                    for (int i = 0; i < array.length(); i++) {
                        if (i < 9)
                            channelBeans.add(gson.fromJson(array.getString(i), ChannelBean.class));
                    }
                    channelBeans.add(new ChannelBean("全部分类", "all"));
                    inintChannel();
                }
            } else if (tag == 1) {
                // A page-1 response replaces the list; later pages append.
                if (page == 1)
                    resourceBeans.clear();
                JSONObject data = object.getJSONObject("data");
                resourceBeans.addAll(gson.fromJson((data.getString("rows")), new TypeToken<List<ResourceBean>>() {
                }.getType()));
                trainAdapter.notifyDataSetChanged();
                page++;
                // page is already advanced here. Load more needs it at or below the server
                // page count. With count 3, the second load leaves page 3 (on) and the third
                // leaves page 4 (off).
                if (page <= object.getJSONObject("data").getInt("page"))
                    rlStatusRefresh.setEnableLoadMore(true);
                else
                    rlStatusRefresh.setEnableLoadMore(false);
            }
        } catch (Exception e) {
            // Any parse failure leaves page and the load-more switch as they were.
            toast("数据读取失败，请稍后重试");
        }
    }

    @Override
    public void error(int tag, String errorInfo) {
        // page is not advanced, so the next load more retries the same page.
        hideDialog();
        rlStatusRefresh.finishRefresh();
        rlStatusRefresh.finishLoadMore();
        toast(errorInfo);
    }
}

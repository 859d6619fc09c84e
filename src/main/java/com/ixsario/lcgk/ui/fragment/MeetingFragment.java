/*
 * Shows a meeting screen with a rotating banner, a grid of category buttons and a paged list of
 * meetings, filled from two asynchronous POST requests through one OkhttpUtils helper. Each
 * request carries a type code, 0 for banners and categories and 1 for a meeting page, and its
 * reply arrives in success or error with that code. The page field is shared between the meeting
 * request and its reply handler, which advances it after each page is appended. Pull-to-refresh
 * resets it to 1, and load-more reuses its current value.
 */
package com.ixsario.lcgk.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.bean.BannerBean;
import com.ixsario.lcgk.bean.ChannelBean;
import com.ixsario.lcgk.bean.MeetingBean;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.http.OkhttpUtils;
import com.ixsario.lcgk.ui.acty.MyActivity;
import com.ixsario.lcgk.ui.adapter.BannerAdapter;
import com.ixsario.lcgk.ui.adapter.ChannelAdapter;
import com.ixsario.lcgk.ui.adapter.MettingAdapter;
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

public class MeetingFragment extends MyFragment<MyActivity> implements OnRefreshListener, OnLoadMoreListener,OkhttpUtils.OkHttpListener {

    @BindView(R.id.mRollPagerView)
    RollPagerView mRollPagerView;
    @BindView(R.id.rvClass)
    RecyclerView rvClass;
    @BindView(R.id.rvVideoList)
    RecyclerView rvVideoList;
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout rlStatusRefresh;
    @BindView(R.id.llNothing)
    LinearLayout llNothing;
    Unbinder unbinder;
    /**
     * Next meeting page to request. Only a parsed type 1 reply increments it, and refresh sets it
     * back to 1.
     */
    private int page = 1;
    private  BannerAdapter bannerAdapter;

    private  ChannelAdapter channelAdapter;

    private MettingAdapter mettingAdapter;

    /**
     * Replies clear and refill these lists in place and then tell the adapters to redraw.
     * mettingAdapter and bannerAdapter are given these exact instances at setup.
     */
    private List<BannerBean> bannerBeans = new ArrayList<>();
    private List<ChannelBean> channelBeans = new ArrayList<>();
    private List<MeetingBean> meetingBeans = new ArrayList<>();


    public static MeetingFragment newInstance() {
        return new MeetingFragment();
    }

    @Override
    protected void initView() {
        unbinder = ButterKnife.bind(this, mRootView);
        rlStatusRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        rlStatusRefresh.setOnRefreshListener(this);
        rlStatusRefresh.setOnLoadMoreListener(this);
        // Load-more stays off until a meeting reply shows that more pages exist.
        rlStatusRefresh.setEnableLoadMore(false);
        // Element 0 of getScreenHW is the same value inintBanner uses as its width base.
        mettingAdapter = new MettingAdapter(getContext(), AppUtils.getScreenHW(getActivity())[0]);
        rvVideoList.setAdapter(mettingAdapter);
        mettingAdapter.setData(meetingBeans);
        // getData and getrcmdlist both post through this helper, so it has to exist before they
        // run.
        okhttpUtils = new OkhttpUtils(getContext(),this);
        inintBanner();
    }

    @Override
    protected void initData() {
        // Both requests go out together and each calls showDialog. Each reply calls hideDialog,
        // and the two replies can arrive in either order.
        getData();
        getrcmdlist();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ft_meeting;
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // page is reset before getrcmdlist reads it, so the request asks for page 1 and the type 1
        // reply then clears the old list instead of appending.
        getData();
        page = 1;
        getrcmdlist();
        // Posts a fresh FindFragment instance as an event on the default EventBus on every
        // pull-to-refresh.
        EventBus.getDefault().post(new FindFragment());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the page number left by the last successful load. Nothing advances it here, so
        // a failed request retries the same page next time.
        getrcmdlist();
    }

    /**
     * 轮播图
     */
    private void inintBanner() {
        mRollPagerView.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mRollPagerView.getLayoutParams();
        // Banner width is screen width minus 30dp, and height is half of that. For example, on a
        // 1080px screen where dip2px returns 90, the width is 990 and the height 495.
        mLayoutParams.width=AppUtils.getScreenHW(getActivity())[0]- AppUtils.dip2px(getActivity(),30);
        mLayoutParams.height=mLayoutParams.width/2;
        //设置播放时间间隔
        mRollPagerView.setPlayDelay(4000);
        //设置Banner适配器
        bannerAdapter=new BannerAdapter(getActivity(),bannerBeans,mRollPagerView);
        mRollPagerView.setAdapter(bannerAdapter);
    }

    /**
     * 分类列表
     */
    private void inintChannel(){
        GridLayoutManager gridLayoutManager;
        // Up to 8 categories get 4 columns, except exactly 5, which get 5 columns and so fill one
        // row. Nine or more also get 5 columns, so 10 items (9 categories plus the all entry) make
        // two rows of 5.
        if(channelBeans.size()<=8 && channelBeans.size()!=5){
           gridLayoutManager = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        }else{
            gridLayoutManager = new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false);
        }
        rvClass.setLayoutManager(gridLayoutManager);
        rvClass.setHasFixedSize(true);
        // The adapter is rebuilt on every call.
        channelAdapter=new ChannelAdapter(getActivity(),getActivity(), new ChannelAdapter.ChannelOnClickListener() {
            @Override
            public void channerlClick(ChannelBean bean, int pos) {
                if(bean==null){
                    return;
                }
                // A category with an empty ID opens the all-meetings page. Otherwise its ID and
                // sName are appended to the list URL as the type and name parameters.
                if(StringUtils.isEmpty(bean.ID)){
                    //全部
                    startBrowse(HtmlUrl.ALLMEETTING);
                }else{
                    //分类
                    startBrowse(HtmlUrl.METTINGLIST+"&type="+bean.ID+"&name="+bean.sName);
                }
            }
        });
        rvClass.setAdapter(channelAdapter);
        channelAdapter.setData(channelBeans);

    }

    private void getData() {
        try {
            // A missing stored user falls back to "0", and an empty stored id is also sent as "0".
            String id= SharedUtils.getString("USER_ID","0");
            JSONObject param = new JSONObject();
            param.put("iSection", 3);
            param.put("iMemberID", StringUtils.isEmpty(id) ? "0" : id);
            param.put("iType", 0);
            showDialog();
            // The trailing 0 is the type code passed back to success and error, which routes the
            // reply to the banner and category branch.
            okhttpUtils.postAsync(AppConfig.API_APP_INIT, param.toString(),0);
        } catch (Exception e) { }
    }


    private void getrcmdlist() {
        try {
            JSONObject param = new JSONObject();
            param.put("page", page);
            showDialog();
            // Type code 1 routes the reply to the meeting-page branch of success.
            okhttpUtils.postAsync(AppConfig.API_MEETING_GETRCMDLIST, param.toString(),1);
        } catch (Exception e) { }
    }
    @Override
    public void success(int type, String result) {
        try {
            hideDialog();
            // Both finish calls run on every reply, so the refresh header and the load-more footer
            // stop whichever one started the request.
            rlStatusRefresh.finishRefresh();
            rlStatusRefresh.finishLoadMore();
            // A parse error only shows a message; the lists keep what they held when it was thrown.
            JSONObject jsonObject = new JSONObject(result);
            boolean success = jsonObject.getBoolean("success");
            if (!success) {
                // When success is false, only the message is shown; no list, the page counter and
                // the empty-state view stay unchanged.
                toast(jsonObject.getString("message"));
                return;
            }

            switch (type){
                case 0:
                    JSONObject datas = jsonObject.getJSONObject("data");
                    bannerBeans.clear();
                    bannerBeans.addAll(gson.fromJson(datas.getString("BannerList"),new TypeToken<List<BannerBean>>(){}.getType()));
                    bannerAdapter.notifyDataSetChanged();
                    channelBeans.clear();
                    JSONArray classarray = datas.getJSONArray("ClassifyList");
                    // Up to 10 categories are shown as sent. With more, the first 9 are kept and a
                    // final all-categories entry is added, so 14 categories become 9 plus that
                    // entry.
                    if (classarray.length() <= 10) {
                        channelBeans.addAll(gson.fromJson(datas.getString("ClassifyList"),new TypeToken<List<ChannelBean>>(){}.getType()));
                        inintChannel();
                    } else {
                        // the adapter only exists after the first inintChannel()
                        if (channelAdapter != null) {
                            channelAdapter.setData(channelBeans);
                        }
                        for (int i = 0; i < classarray.length(); i++) {
                            if (i < 9) {
                                channelBeans.add(gson.fromJson(classarray.getString(i), ChannelBean.class));
                            }
                        }
                        channelBeans.add(new ChannelBean("全部分类", "all"));
                        inintChannel();
                    }

                    break;
                case 1:
                    // The first page replaces the list, and later pages append to it.
                    if (page == 1) {
                        meetingBeans.clear();
                    }

                    meetingBeans.addAll(gson.fromJson(jsonObject.getJSONObject("data").getString("rows"),new TypeToken<List<MeetingBean>>(){}.getType()));
                    mettingAdapter.notifyDataSetChanged();
                    page += 1;
                    // After page 1 loads, page is 2: load-more stays on if data.page (the total
                    // page count) is 2, and turns off if it is 1.
                    if (page <= jsonObject.getJSONObject("data").getInt("page")) {
                        rlStatusRefresh.setEnableLoadMore(true);
                    } else {
                        rlStatusRefresh.setEnableLoadMore(false);
                    }
                    // Shows the placeholder in place of the list whenever no meetings are held.
                    inNonthing();
                    break;

            }

        } catch (Exception e) {
            toast("数据读取失败，请稍后重试");
        }
    }

    @Override
    public void error(int type, String message) {
        hideDialog();
        rlStatusRefresh.finishRefresh();
        rlStatusRefresh.finishLoadMore();
        toast(message);
        // A failed request leaves the lists as they were, so the placeholder appears only if
        // nothing had loaded before.
        inNonthing();
    }


    public void inNonthing(){
        if(meetingBeans==null || meetingBeans.size()==0){
            llNothing.setVisibility(View.VISIBLE);
            rvVideoList.setVisibility(View.GONE);
        }else{
            llNothing.setVisibility(View.GONE);
            rvVideoList.setVisibility(View.VISIBLE);
        }
    }
}

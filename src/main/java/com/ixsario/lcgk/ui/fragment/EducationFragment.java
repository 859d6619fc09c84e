/*
 * Builds the education home screen: a banner carousel plus four sections for videos, live streams,
 * documents and cases, all filled from one server call. getData posts the user id to
 * AppConfig.API_APP_INIT through okhttpUtils, and the reply comes back in success or error, which
 * stop the loading dialog and the pull-to-refresh animation. success parses five JSON arrays with
 * gson into the lists each adapter got in initView, then notifies each adapter. Pull-to-refresh
 * and any posted SubscribeBean rerun getData, and the header and more views open course or live
 * pages.
 */
package com.ixsario.lcgk.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.bean.BannerBean;
import com.ixsario.lcgk.bean.CaseBean;
import com.ixsario.lcgk.bean.DocBean;
import com.ixsario.lcgk.bean.LiveBean;
import com.ixsario.lcgk.bean.ResourceBean;
import com.ixsario.lcgk.bean.SubscribeBean;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.http.OkhttpUtils;
import com.ixsario.lcgk.ui.acty.MyActivity;
import com.ixsario.lcgk.ui.adapter.BannerAdapter;
import com.ixsario.lcgk.ui.adapter.EducationCaseAdapter;
import com.ixsario.lcgk.ui.adapter.EducationDocAdapter;
import com.ixsario.lcgk.ui.adapter.EducationKeChengAdapter;
import com.ixsario.lcgk.ui.adapter.EducationLiveAdapter;
import com.ixsario.lcgk.util.AppUtils;
import com.ixsario.lcgk.util.SharedUtils;
import com.ixsario.lcgk.util.StringUtils;
import com.ixsario.lcgk.weight.view.WrapRecyclerView;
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
import org.json.JSONObject;

public class EducationFragment extends MyFragment<MyActivity>
        implements OnRefreshListener, OkhttpUtils.OkHttpListener {

    public static EducationFragment newInstance() {
        return new EducationFragment();
    }

    Unbinder unbinder;
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout rlStatusRefresh;

    @BindView(R.id.mRollPagerView)
    RollPagerView mRollPagerView;

    @BindView(R.id.rvCaseList)
    RecyclerView rvCaseList;
    @BindView(R.id.rvDocList)
    RecyclerView rvDocList;
    @BindView(R.id.rvLiveList)
    RecyclerView rvLiveList;
    @BindView(R.id.rvVideoList)
    WrapRecyclerView rvVideoList;
    /**
     * Each adapter gets its list once in initView; success then clears and refills that same list
     * before notifying.
     */
    private BannerAdapter bannerAdapter;
    private List<BannerBean> bannerBeans = new ArrayList<>();

    private EducationKeChengAdapter keChengAdapter;
    private List<ResourceBean> resourceBeans = new ArrayList<>();

    private EducationLiveAdapter liveAdapter;
    private List<LiveBean> liveBeans = new ArrayList<>();

    private EducationDocAdapter docAdapter;
    private List<DocBean> docBeans = new ArrayList<>();

    private EducationCaseAdapter caseAdapter;
    private List<CaseBean> caseBeans = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.ft_education;
    }

    @Override
    protected void initView() {
        unbinder = ButterKnife.bind(this, mRootView);
        EventBus.getDefault().register(this);
        rlStatusRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        rlStatusRefresh.setOnRefreshListener(this);
        // Only pull-to-refresh is used; getData fetches the whole screen in one request, so there
        // is no paging.
        rlStatusRefresh.setEnableLoadMore(false);

        rvVideoList.setLayoutManager(new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false));
        keChengAdapter = new EducationKeChengAdapter(getActivity(), getActivity());
        rvVideoList.setAdapter(keChengAdapter);
        keChengAdapter.setData(resourceBeans);

        rvLiveList.setLayoutManager(new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false));
        liveAdapter = new EducationLiveAdapter(getActivity(), getActivity());
        rvLiveList.setAdapter(liveAdapter);
        liveAdapter.setData(liveBeans);

        docAdapter = new EducationDocAdapter(getContext());
        rvDocList.setAdapter(docAdapter);
        docAdapter.setData(docBeans);

        caseAdapter = new EducationCaseAdapter(getContext());
        rvCaseList.setAdapter(caseAdapter);
        caseAdapter.setData(caseBeans);
        // getData posts through okhttpUtils, so it has to be created before any getData call; this
        // fragment receives both success and error.
        okhttpUtils = new OkhttpUtils(getContext(), this);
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

    @OnClick({R.id.tvMoreVideo, R.id.tvMoreLive, R.id.tvMoreDoc, R.id.tvMoreCase,
            R.id.tvVideo, R.id.tvLive, R.id.tvDoc, R.id.tvCase})
    public void onViewClicked(View view) {
        // The header and more views of one section open the same page; sections differ in the type
        // and iType values, e.g. documents use type=4 and iType=1, and live uses the LIVELIST base
        // instead of COURSE.
        switch (view.getId()) {
            case R.id.tvCase:  //病例培训
            case R.id.tvMoreCase:
                startBrowse(HtmlUrl.COURSE + "&type=5&iType=2");
                break;
            case R.id.tvDoc:  //医学文档
            case R.id.tvMoreDoc:
                startBrowse(HtmlUrl.COURSE + "&type=4&iType=1");
                break;
            case R.id.tvMoreLive:
            case R.id.tvLive://直播视频
                startBrowse(HtmlUrl.LIVELIST + "&type=3&iType=3");
                break;
            case R.id.tvVideo://视频培训
            case R.id.tvMoreVideo:
                startBrowse(HtmlUrl.COURSE + "&type=2&iType=0");
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getData();
        // Besides reloading this screen, posts a new FindFragment as an event, reaching any
        // subscriber method that takes that type.
        EventBus.getDefault().post(new FindFragment());
    }

    /**
     * Any posted SubscribeBean triggers a reload; the bean is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(SubscribeBean bean) {
        getData();
    }

    private void inintBanner() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRollPagerView.getLayoutParams();
        // The banner spans the first getScreenHW value minus 30dp and is half as tall; if that
        // value is 1080 and dip2px gives 90, width is 990 and height 495.
        params.width = AppUtils.getScreenHW(getActivity())[0] - AppUtils.dip2px(getActivity(), 30.0F);
        params.height = params.width / 2;
        mRollPagerView.setPlayDelay(4000);
        bannerAdapter = new BannerAdapter(getActivity(), bannerBeans, mRollPagerView);
        mRollPagerView.setAdapter(bannerAdapter);
    }


    private void getData() {
        try {
            // USER_ID falls back to "0", and an empty stored value is also sent as "0".
            String userId = SharedUtils.getString("USER_ID", "0");
            JSONObject obj = new JSONObject()
                    .put("iSection", 1)
                    .put("iMemberID", StringUtils.isEmpty(userId) ? "0" : userId)
                    .put("iType", 0);

            // The dialog shown here is hidden again in success or error.
            showDialog();
            // Tag 0 marks this request; success and error receive it as iTag but do not check it.
            okhttpUtils.postAsync(AppConfig.API_APP_INIT, obj.toString(), 0);
        } catch (Exception e) {
        }
    }


    @Override
    public void success(int iTag, String result) {
        try {
            // The dialog and refresh spinner stop first, so they end even when success is false or
            // parsing throws.
            hideDialog();
            rlStatusRefresh.finishRefresh();
            JSONObject json = new JSONObject(result);
            boolean success = json.getBoolean("success");
            // A false success flag shows the server's message and leaves every section as it was.
            if (!success) {
                toast(json.getString("message"));
                return;
            }
            // Sections are cleared and refilled in a fixed order; a missing or malformed key
            // throws and stops the rest, leaving that section's list already cleared but its
            // adapter not notified.
            JSONObject data = json.getJSONObject("data");          //数据

            //首页广告BannerList

            bannerBeans.clear();
            // The TypeToken gives gson the full List<BannerBean> type, so the array elements are
            // built as BannerBean objects.
            bannerBeans.addAll(gson.fromJson(data.getString("BannerList"), new TypeToken<List<BannerBean>>() {
            }.getType()));
            bannerAdapter.notifyDataSetChanged();


            //首页-视频列表VideoList

            resourceBeans.clear();
            resourceBeans.addAll(gson.fromJson(data.getString("VideoList"), new TypeToken<List<ResourceBean>>() {
            }.getType()));
            keChengAdapter.notifyDataSetChanged();

            //直播列表LiveList
            liveBeans.clear();
            liveBeans.addAll(gson.fromJson(data.getString("LiveList"), new TypeToken<List<LiveBean>>() {
            }.getType()));
            liveAdapter.notifyDataSetChanged();

            //文档列表DocList
            docBeans.clear();
            docBeans.addAll(gson.fromJson(data.getString("DocList"), new TypeToken<List<DocBean>>() {
            }.getType()));
            docAdapter.notifyDataSetChanged();

            //病例列表CaseList
            caseBeans.clear();
            caseBeans.addAll(gson.fromJson(data.getString("CaseList"), new TypeToken<List<CaseBean>>() {
            }.getType()));
            caseAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Parse errors are only logged; no message reaches the user.
            e.printStackTrace();
        }

    }


    @Override
    public void error(int iTag, String msg) {
        // Stops the dialog and spinner just as success does, so a failed request leaves neither
        // showing, then shows the error text.
        hideDialog();
        rlStatusRefresh.finishRefresh();
        toast(msg);
    }
}

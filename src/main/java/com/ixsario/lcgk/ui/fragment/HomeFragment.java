/*
 * Home screen that sizes its cards and banner from the screen width, fills a fixed grid of eight
 * channels, and loads its content with three tagged POST requests. initView creates the adapters
 * and okhttpUtils, so getData, getarticlelist1 and getarticlelist2 rely on it having run first;
 * initData and onRefresh both start all three requests. Replies come back through success or error
 * with tags 0, 1 and 2. Only a tag 0 reply is parsed: it refills the list fields in place,
 * notifies their adapters and sets the training cards and message badge. onClick sends users
 * without a stored USER_ID to the login screen before any action.
 */
package com.ixsario.lcgk.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixsario.lcgk.R;
import com.ixsario.lcgk.bean.BannerBean;
import com.ixsario.lcgk.bean.ChannelBean;
import com.ixsario.lcgk.bean.CurriculumBean;
import com.ixsario.lcgk.bean.LearnBean;
import com.ixsario.lcgk.bean.MeetingBean;
import com.ixsario.lcgk.bean.SubscribeBean;
import com.ixsario.lcgk.bean.TrainingBean;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.http.OkhttpUtils;
import com.ixsario.lcgk.ui.acty.MainActivity;
import com.ixsario.lcgk.ui.acty.MyActivity;
import com.ixsario.lcgk.ui.acty.OneKeyLoginActy;
import com.ixsario.lcgk.ui.adapter.BannerAdapter;
import com.ixsario.lcgk.ui.adapter.ChannelAdapter;
import com.ixsario.lcgk.ui.adapter.CurriculumAdapter;
import com.ixsario.lcgk.ui.adapter.HomeLearnAdapter;
import com.ixsario.lcgk.ui.adapter.MettingAdapter;
import com.ixsario.lcgk.util.AppUtils;
import com.ixsario.lcgk.util.SharedUtils;
import com.ixsario.lcgk.util.StringUtils;
import com.ixsario.lcgk.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 主页
 */
public class HomeFragment extends MyFragment<MyActivity> implements OnRefreshListener, OkhttpUtils.OkHttpListener {
    @BindView(R.id.vTop)
    View vTop;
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

    private MettingAdapter mettingAdapter;
    private CurriculumAdapter curriculumAdapter;
    @BindView(R.id.vRedMsg)
    View vRedMsg;
    @BindView(R.id.cardViewPx1)
    CardView cardViewPx1;
    @BindView(R.id.cardViewPx2)
    CardView cardViewPx2;
    @BindView(R.id.cardViewPx3)
    CardView cardViewPx3;
    @BindView(R.id.llThree)
    LinearLayout llThree;
    @BindView(R.id.ivPx1)
    ImageView ivPx1;
    @BindView(R.id.tvPxName1)
    TextView tvPxName1;
    @BindView(R.id.tvPxDw1)
    TextView tvPxDw1;
    @BindView(R.id.llPx1)
    LinearLayout llPx1;
    @BindView(R.id.llTwoOne)
    LinearLayout llTwoOne;
    @BindView(R.id.ivPx2)
    ImageView ivPx2;
    @BindView(R.id.tvPxName2)
    TextView tvPxName2;
    @BindView(R.id.tvPxDw2)
    TextView tvPxDw2;
    @BindView(R.id.ivPx3)
    ImageView ivPx3;
    @BindView(R.id.tvPxName3)
    TextView tvPxName3;
    @BindView(R.id.tvPxDw3)
    TextView tvPxDw3;
    private List<TrainingBean> trainingList = new ArrayList<>();
    @BindView(R.id.rvHuiYi)
    RecyclerView rvHuiYi;
    private List<MeetingBean> meetingBeans = new ArrayList<>();
  @BindView(R.id.rvKeCheng)
    RecyclerView rvKeCheng;
    private List<CurriculumBean> curriculumBeans = new ArrayList<>();
    @BindView(R.id.rvXueXi)
    RecyclerView rvXueXi;
    private HomeLearnAdapter learnAdapter;
    private List<LearnBean> learnBeans = new ArrayList<>();
    @BindView(R.id.moreHuiYi)
    TextView moreHuiYi;


    Unbinder unbinder;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected void initView() {
        // Binding must come first, because every @BindView field used below is null until then.
        // The card heights follow from screen width, e.g. 1080 px wide at density 3: card 1 is
        // (1080 − 90) / 2 = 495 px, cards 2 and 3 are (1080 − 120) / 4 = 240 px. vTop is set to
        // the status bar height.
        unbinder = ButterKnife.bind(this, mRootView);
        ((LinearLayout.LayoutParams) cardViewPx1.getLayoutParams()).height = (AppUtils.getScreenHW(getActivity())[0] - AppUtils.dip2px(getContext(), 30)) / 2;
        ((LinearLayout.LayoutParams) cardViewPx2.getLayoutParams()).height = (AppUtils.getScreenHW(getActivity())[0] - AppUtils.dip2px(getContext(), 40)) / 4;
        ((LinearLayout.LayoutParams) cardViewPx3.getLayoutParams()).height = (AppUtils.getScreenHW(getActivity())[0] - AppUtils.dip2px(getContext(), 40)) / 4;

        ((RelativeLayout.LayoutParams) vTop.getLayoutParams()).height = AppUtils.getStatusBarHeight(getContext());
        // Only pull-to-refresh is used: onRefresh reloads everything, and load-more is turned off.
        rlStatusRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        rlStatusRefresh.setOnRefreshListener(this);
        rlStatusRefresh.setEnableLoadMore(false);

        // The meeting and course grids have two columns, and their adapters get the screen width.
        // Each adapter is handed a list field once; later loads refill that same list object and
        // call notifyDataSetChanged.
        mettingAdapter = new MettingAdapter(getContext(),  AppUtils.getScreenHW(getActivity())[0]);
        GridLayoutManager mettingLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        rvHuiYi.setLayoutManager(mettingLayoutManager);
        rvHuiYi.setAdapter(mettingAdapter);
        mettingAdapter.setData(meetingBeans);

        curriculumAdapter = new CurriculumAdapter(getContext(),  AppUtils.getScreenHW(getActivity())[0]);
        GridLayoutManager curriculumLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        rvKeCheng.setLayoutManager(curriculumLayoutManager);
        rvKeCheng.setAdapter(curriculumAdapter);
        curriculumAdapter.setData(curriculumBeans);

        learnAdapter=new HomeLearnAdapter(getContext());
        rvXueXi.setAdapter(learnAdapter);
        learnAdapter.setData(learnBeans);

        // The request methods call okhttpUtils with this fragment as listener, so it must exist
        // before initData or onRefresh runs.
        okhttpUtils = new OkhttpUtils(getContext(), this);
        inintBanner();
        inintChannel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // The tags 0, 1 and 2 passed by these methods come back as the type argument of success
        // and error.
        getData();
        getarticlelist1();
        getarticlelist2();
    }

    private void inintBanner() {
        // The banner is the screen width minus 30 dp, and its height is half its width, e.g. 990
        // px wide gives 495 px high. It auto-advances every 4000 ms.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRollPagerView.getLayoutParams();
        layoutParams.width = (AppUtils.getScreenHW(getActivity())[0] - AppUtils.dip2px(getActivity(), 30));
        layoutParams.height = (layoutParams.width / 2);
        mRollPagerView.setPlayDelay(4000);
        bannerAdapter = new BannerAdapter(getActivity(), bannerBeans,mRollPagerView);
        mRollPagerView.setAdapter(bannerAdapter);
    }

    private void inintChannel() {
        // The eight channels are fixed in code, and the four-column grid lays them out in two
        // rows. This method adds without clearing, so calling it again would duplicate the
        // entries.
        channelBeans.add(new ChannelBean("医院频道", R.mipmap.home1, HtmlUrl.CHANNEL));
        channelBeans.add(new ChannelBean("教育", R.mipmap.home2, HtmlUrl.EDUCATION));
        channelBeans.add(new ChannelBean("培训", R.mipmap.home3, HtmlUrl.SPECIALTRAINING));
        channelBeans.add(new ChannelBean("会议", R.mipmap.home4, HtmlUrl.MEETING));
        channelBeans.add(new ChannelBean("专家频道", R.mipmap.home5, HtmlUrl.EXPERTCHANNEL));
        channelBeans.add(new ChannelBean("资讯", R.mipmap.home6, HtmlUrl.INFORMATIONLIST));
        channelBeans.add(new ChannelBean("论坛", R.mipmap.home7, HtmlUrl.FORUM));
        channelBeans.add(new ChannelBean("科普", R.mipmap.home8, HtmlUrl.THEPOPULARSCIENCE));

        GridLayoutManager channelLayoutManager = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        rvClass.setLayoutManager(channelLayoutManager);
        rvClass.setHasFixedSize(true);
        channelAdapter = new ChannelAdapter(getActivity(), getActivity(), new ChannelAdapter.ChannelOnClickListener() {
            @Override
            public void channerlClick(ChannelBean bean, int postion) {
                // Tapping a channel opens its htmUrl through the inherited startBrowse; a null
                // bean is ignored.
                if (bean == null)
                    return;
                startBrowse(bean.htmUrl);
            }
        });
        rvClass.setAdapter(channelAdapter);
        channelAdapter.setData(channelBeans);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ft_home;
    }

    @Override
    @OnClick({R.id.ivShare, R.id.etSearch, R.id.rlMsg, R.id.ivCall,R.id.morePeiXun,R.id.moreXunXi, R.id.llPx1, R.id.llPx2, R.id.llThree,
            R.id.moreHuiYi,R.id.moreKeCheng})
    public void onClick(View view) {
        // The login gate runs before the switch, so every bound view, share and search included,
        // goes to OneKeyLoginActy when USER_ID is missing or empty.
        String user_id = SharedUtils.getString("USER_ID", "");
        if (StringUtils.isEmpty(user_id)) {
            startActivity(OneKeyLoginActy.class);
            return;
        }
        switch (view.getId()) {
            case R.id.ivShare:
                // Posts a new MainActivity object on the default EventBus, so only subscribers to
                // that event type react.
                EventBus.getDefault().post(new MainActivity());
                break;
            case R.id.etSearch:
                Utils.startBrowse(getContext(), HtmlUrl.SEARCH);
                break;
            case R.id.rlMsg:
                Utils.startBrowse(getContext(), HtmlUrl.MESSAGE);
                break;
            case R.id.ivCall:
                // The chat link opens through openLiuLanQi1 with AppConfig.CHAT_URL instead of an
                // HtmlUrl page through startBrowse.
                Utils.openLiuLanQi1(getContext(), AppConfig.CHAT_URL);
                break;
            case R.id.moreHuiYi:
                Utils.startBrowse(getContext(), HtmlUrl.MEETING);
                break;
            case R.id.moreKeCheng:
                Utils.startBrowse(getContext(), HtmlUrl.COURSE);
                break;
            case R.id.moreXunXi:
                // Posts a SubscribeBean(1, "") on the default EventBus instead of opening a page.
                EventBus.getDefault().post(new SubscribeBean(1,""));
                break;
            case R.id.morePeiXun:
                Utils.startBrowse(getContext(), HtmlUrl.SPECIALTRAINING);
                break;
            // Indexes 0, 1 and 2 match the cards filled in setTrainingValues. A card tapped before
            // the list holds its entry (the feed not in yet, or failed) opens nothing.
            case R.id.llPx1:
                if (trainingList.size() > 0)
                    Utils.startBrowse(getContext(), HtmlUrl.INFORMATIONDETAIL+"&id="+trainingList.get(0).ID);
                break;
            case R.id.llPx2:
                if (trainingList.size() > 1)
                    Utils.startBrowse(getContext(), HtmlUrl.INFORMATIONDETAIL+"&id="+trainingList.get(1).ID);
                break;
            case R.id.llThree:
                if (trainingList.size() > 2)
                    Utils.startBrowse(getContext(), HtmlUrl.INFORMATIONDETAIL+"&id="+trainingList.get(2).ID);
                break;

        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Runs the same three requests as initData. The refresh header is closed in success or
        // error, so a request that is never sent leaves it spinning.
        getData();
        getarticlelist1();
        getarticlelist2();
    }

    private void setTrainingValues(List<TrainingBean> list) {
        // How many cards show depends on list size. Empty hides both rows. One entry hides the
        // second row. Two entries set the third card INVISIBLE, so it keeps its layout space.
        // Three or more show all three cards, and entries past index 2 are ignored.
        if (list == null || list.size() == 0) {
            llPx1.setVisibility(View.GONE);
            llTwoOne.setVisibility(View.GONE);
        } else {
            // The images get 10-pixel rounded corners, and the logo is shown when a load fails.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
            llPx1.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(StringUtils.getImgPath(list.get(0).sImageSrc)).error(R.mipmap.logo)
                  .apply(options)
                    .into(ivPx1);
            tvPxName1.setText(list.get(0).sTitle);
            // The secondary text of each card is always hidden; only the image and sTitle show.
            tvPxDw1.setVisibility(View.GONE);
            if (list.size() == 1) {
                llTwoOne.setVisibility(View.GONE);
            } else {
                llTwoOne.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(StringUtils.getImgPath(list.get(1).sImageSrc)).error(R.mipmap.logo).apply(options)
                        .into(ivPx2);
                tvPxName2.setText(list.get(1).sTitle);
                tvPxDw2.setVisibility(View.GONE);
                if (list.size() == 2) {
                    llThree.setVisibility(View.INVISIBLE);
                } else {
                    llThree.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(StringUtils.getImgPath(list.get(2).sImageSrc)).error(R.mipmap.logo).apply(options)
                            .into(ivPx3);
                    tvPxName3.setText(list.get(2).sTitle);
                    tvPxDw3.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * 获取数据
     */
    private void getData() {
        try {
            String id = "0";
            // Guests get iMemberID "0". With no key stored, the default "0" is used, and a stored
            // empty string is replaced by id "0" on the next line.
            String user_id = SharedUtils.getString("USER_ID", "0");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("iType", 0);
            jsonObject.put("iMemberID", StringUtils.isEmpty(user_id) ? id : user_id);
            // 显示加载框
            showDialog();
            // Tag 0 is the only reply that success parses.
            okhttpUtils.postAsync(AppConfig.API_APP_INIT2, jsonObject.toString(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * 获取数据
     */
    private void getarticlelist1() {
        try {
            String id = "0";
            String user_id = SharedUtils.getString("USER_ID", "0");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("iType", 0);
            jsonObject.put("iMemberID", StringUtils.isEmpty(user_id) ? id : user_id);
            // Same body as getData plus iNewsClassifyID 1, sent to the article list endpoint with
            // tag 1.
            jsonObject.put("iNewsClassifyID", 1);
            // 显示加载框
            showDialog();
            okhttpUtils.postAsync(AppConfig.API_NEWS_GETARTICLELIST, jsonObject.toString(), 1);
        } catch (Exception e) {
        }
    }

    /**
     * 获取数据
     */
    private void getarticlelist2() {
        try {
            String id = "0";
            String user_id = SharedUtils.getString("USER_ID", "0");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("iType", 0);
            jsonObject.put("iMemberID", StringUtils.isEmpty(user_id) ? id : user_id);
            // Classify ID 2 with tag 2. This is otherwise identical to getarticlelist1.
            jsonObject.put("iNewsClassifyID", 2);
            // 显示加载框
            showDialog();
            okhttpUtils.postAsync(AppConfig.API_NEWS_GETARTICLELIST, jsonObject.toString(), 2);
        } catch (Exception e) {
        }
    }

    @Override
    public void success(int type, String result) {
        try {
            // The dialog and refresh header are closed before parsing. They therefore stop even
            // when the reply reports failure or parsing throws.
            hideDialog();
            rlStatusRefresh.finishRefresh();
            JSONObject jsonObject = new JSONObject(result);
            // On a false success flag the server message is toasted and all lists keep their old
            // content.
            if (!jsonObject.getBoolean("success")) {
                toast(jsonObject.getString("message"));
                return;
            }

            JSONObject object = jsonObject.getJSONObject("data");
            // Tags 1 and 2 pass the success check but are not parsed here. They only close the
            // dialog and refresh header.
            if (type == 0) {
                // Sections update in order: banner, training, courses, meetings, learning, badge.
                // A missing key throws JSONException into the catch, so sections before it are
                // already refreshed and the rest keep old data.
                bannerBeans.clear();
                bannerBeans.addAll(gson.fromJson(object.getString("BannerList"), new TypeToken<List<BannerBean>>() {
                }.getType()));
                bannerAdapter.notifyDataSetChanged();

                // trainingList is also what onClick indexes for the three training cards, so it is
                // refilled before setTrainingValues reads it.
                trainingList.clear();
                trainingList.addAll(gson.fromJson(object.getString("TrainingList"), new TypeToken<List<TrainingBean>>() {
                }.getType()));
                setTrainingValues(trainingList);


                curriculumBeans.clear();
                curriculumBeans.addAll(gson.fromJson(object.getString("ResourceList"), new TypeToken<List<CurriculumBean>>() {
                }.getType()));
                curriculumAdapter.notifyDataSetChanged();

                meetingBeans.clear();
                meetingBeans.addAll(gson.fromJson(object.getString("NoticeList"), new TypeToken<List<MeetingBean>>() {
                }.getType()));
                mettingAdapter.notifyDataSetChanged();

                learnBeans.clear();
                learnBeans.addAll(gson.fromJson(object.getString("LearningList"), new TypeToken<List<LearnBean>>() {
                }.getType()));
                learnAdapter.notifyDataSetChanged();

                // The message dot is visible when iSiteMsgNumber is above zero, and otherwise
                // INVISIBLE, so it keeps its space.
                vRedMsg.setVisibility(object.getInt("iSiteMsgNumber") > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void error(int type, String error) {
        // Any failed request, whatever its tag, closes the dialog and refresh header and toasts
        // the error text. The lists are left unchanged.
        hideDialog();
        rlStatusRefresh.finishRefresh();
        toast(error);
    }
}

/*
 * Shows the signed-in member's study plan screen: a header with name and avatar, a list of plan
 * entries, and a paged list of ordered items that can be added to the plan. Loading is chained.
 * getPlanlist posts request code 0, and its reply reloads learnBeans and then calls getOrderList
 * (code 1), which pages orderBeans. Adding an item posts code 2, which restarts the chain from
 * page 1. Every reply or error ends in nothing(), which switches between the empty view and the
 * lists and recomputes the course count and average progress. A login event re-reads the stored
 * user ID and either reloads or shows the sign-in prompt.
 */
package com.ixsario.lcgk.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.ixsario.lcgk.R;
import com.ixsario.lcgk.bean.LearnBean;
import com.ixsario.lcgk.bean.OrderBean;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.http.OkhttpUtils;
import com.ixsario.lcgk.ui.acty.LoginActy;
import com.ixsario.lcgk.ui.acty.MyActivity;
import com.ixsario.lcgk.ui.acty.OneKeyLoginActy;
import com.ixsario.lcgk.ui.adapter.BuyPlanAdapter;
import com.ixsario.lcgk.ui.adapter.LearnAdapter;
import com.ixsario.lcgk.util.AppUtils;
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
 * One success/error pair serves all three requests, so the integer request code passed to
 * postAsync is the only thing that tells the replies apart.
 */
public class PlanFragment extends MyFragment<MyActivity> implements OkhttpUtils.OkHttpListener, OnRefreshListener, OnLoadMoreListener, BuyPlanAdapter.OnClickBuyPlanListener {

    @BindView(R.id.tvNohting)
    TextView tvNohting;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.rlNothing)
    RelativeLayout rlNothing;
    @BindView(R.id.vTop)
    View vTop;
    @BindView(R.id.vTop1)
    View vTop1;
    @BindView(R.id.vTop2)
    View vTop2;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.rvPlanList)
    RecyclerView rvPlanList;
    @BindView(R.id.rvBuyList)
    RecyclerView rvBuyList;
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout rlStatusRefresh;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvKeChengNum)
    TextView tvKeChengNum;
    @BindView(R.id.tvJinDu)
    TextView tvJinDu;
    @BindView(R.id.ivUserIcon)
    ImageView ivUserIcon;
    /**
     * Order count from the first order page; setValue adds it to learnBeans.size() for the course
     * count.
     */
    private int total;
    private LearnAdapter learnAdapter;
    private BuyPlanAdapter planAdapter;
    Unbinder unbinder;

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, mRootView);
        // An empty stored ID means no one is signed in; the branch at the end of initView depends
        // on it.
        userId = SharedUtils.getString("USER_ID", "");
        okhttpUtils = new OkhttpUtils(getContext(), this);

        ((RelativeLayout.LayoutParams) vTop.getLayoutParams()).height = AppUtils.getStatusBarHeight(getActivity());
        ((RelativeLayout.LayoutParams) vTop1.getLayoutParams()).height = AppUtils.getStatusBarHeight(getActivity());
        ((RelativeLayout.LayoutParams) vTop2.getLayoutParams()).height = AppUtils.getStatusBarHeight(getActivity());
        // Pull-to-refresh restarts the whole chain at page 1, while load-more fetches only the
        // next order page.
        rlStatusRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        rlStatusRefresh.setOnRefreshListener(this);
        rlStatusRefresh.setOnLoadMoreListener(this);
        nsv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The top bar vTop appears once the scroll offset reaches 78 dp, converted to
                // pixels by AppUtils.dp2px, and hides again above it.
                if (scrollY >= AppUtils.dp2px(getActivity(), 78.0F)) {
                    vTop.setVisibility(View.VISIBLE);

                } else {
                    vTop.setVisibility(View.GONE);
                }
            }
        });

        learnAdapter = new LearnAdapter(getContext());
        rvPlanList.setAdapter(learnAdapter);
        // success() fills learnBeans and orderBeans in place and then notifies these adapters, so
        // the fields must stay the same list objects.
        learnAdapter.setData(learnBeans);

        planAdapter = new BuyPlanAdapter(getContext(), this);
        rvBuyList.setAdapter(planAdapter);
        planAdapter.setData(orderBeans);

        // With no user ID, no request is sent and the sign-in text replaces the refresh layout.
        if (StringUtils.isEmpty(userId)) {
            rlNothing.setVisibility(View.VISIBLE);
            rlStatusRefresh.setVisibility(View.GONE);
            tvNohting.setText("登录后可查学习计划");
        } else {
            getPlanlist();
        }

    }

    @Override
    protected void initData() {
        setUserInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_plan;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it the bus would keep delivering login
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.btnLogin, R.id.tvAdjustPlan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                startActivity(OneKeyLoginActy.class);
                break;
            case R.id.tvAdjustPlan:
                startBrowse(HtmlUrl.STUDYPLAN);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginActy acty) {
        userId = SharedUtils.getString("USER_ID", "");
        if (!StringUtils.isEmpty(userId)) {
            // The order pages are reset so that the chain started by getPlanlist reloads them from
            // the first page.
            page = 1;
            getPlanlist();
            setUserInfo();
        } else {
            rlNothing.setVisibility(View.VISIBLE);
            rlStatusRefresh.setVisibility(View.GONE);
            // nothing() hid it while signed in with empty lists
            btnLogin.setVisibility(View.VISIBLE);
            tvNohting.setText("登录后可查学习计划");
        }

    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getPlanlist();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Only orders are paged; the plan list is not reloaded here.
        getOrderList();
    }

    @Override
    public void addPlan(int position, OrderBean orderBean) {
        addPlan(orderBean.iResourceID);
    }

    /**
     * Next order page to request. It is raised after each order reply and reset to 1 on refresh,
     * login and after adding.
     */
    private int page = 1;
    private String userId;
    private List<LearnBean> learnBeans = new ArrayList<>();
    private List<OrderBean> orderBeans = new ArrayList<>();

    //获取学习计划列表
    private void getPlanlist() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("iMemberID", userId);
            showDialog();
            // Code 0 routes the reply to the plan-list case in success.
            okhttpUtils.postAsync(AppConfig.API_LEARN_GETLIST, jsonObject.toString(), 0);
        } catch (Exception e) {
        }
    }

    //获取学习计划订单列表
    private void getOrderList() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("iMemberID", userId);
            // Ten orders per page; page is not changed here but after the reply arrives.
            jsonObject.put("rows", 10);
            jsonObject.put("page", page);
            showDialog();
            okhttpUtils.postAsync(AppConfig.API_LEARN_GETORDERLIST, jsonObject.toString(), 1);
        } catch (Exception e) {
        }
    }

    //添加到学习计划
    private void addPlan(String iResourceID) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("iMemberID", userId);
            jsonObject.put("iResourceID", iResourceID);
            showDialog();
            // Code 2 routes the reply to the case that reloads from page 1.
            okhttpUtils.postAsync(AppConfig.API_LEARN_ADD, jsonObject.toString(), 2);
        } catch (Exception e) {
        }
    }

    @Override
    public void success(int requestCode, String result) {
        try {
            hideDialog();
            // Both indicators are ended whichever request returned, since the code does not track
            // which one started them.
            rlStatusRefresh.finishLoadMore();
            rlStatusRefresh.finishRefresh();
            JSONObject jsonObject = new JSONObject(result);
            boolean success = jsonObject.getBoolean("success");
            // A failed reply shows the server message and skips the switch, but the finally block
            // still runs nothing().
            if (!success) {
                toast(jsonObject.getString("message"));
                return;
            }
            switch (requestCode) {
                case 0:
                    learnBeans.clear();
                    learnBeans.addAll(gson.fromJson(jsonObject.getString("data"), new TypeToken<List<LearnBean>>() {
                    }.getType()));
                    learnAdapter.notifyDataSetChanged();
                    // Orders are requested only after plans arrive, so a refresh makes two round
                    // trips and shows the dialog twice.
                    getOrderList();
                    break;
                case 1:
                    // Only the first page clears the list and reads the total; later pages append
                    // to it.
                    if (page == 1) {
                        orderBeans.clear();
                        total = jsonObject.getJSONObject("data").getInt("total");
                    }
                    orderBeans.addAll(gson.fromJson(jsonObject.getJSONObject("data").getString("rows"), new TypeToken<List<OrderBean>>() {
                    }.getType()));
                    planAdapter.notifyDataSetChanged();
                    // Example: the page 1 reply makes page 2, and a response page of 3 keeps
                    // load-more on; after page 3 arrives page is 4, which is past 3, so load-more
                    // is turned off.
                    page++;
                    // "page" in the response is the total page count; the next page still exists while page <= it
                    if (page <= jsonObject.getJSONObject("data").getInt("page")) {
                        rlStatusRefresh.setEnableLoadMore(true);
                    } else {
                        rlStatusRefresh.setEnableLoadMore(false);
                    }
                    break;
                case 2:
                    // After a successful add, both lists are reloaded from page 1 so the new entry
                    // appears.
                    page = 1;
                    getPlanlist();
                    toast(jsonObject.getString("message"));
                    break;
            }
        } catch (Exception e) {
        } finally {
            // Runs even when parsing throws, so the empty view and counts are refreshed after
            // every reply.
            nothing();
        }

    }

    @Override
    public void error(int requestCode, String error) {
        hideDialog();
        rlStatusRefresh.finishLoadMore();
        rlStatusRefresh.finishRefresh();
        toast(error);
        nothing();
    }

    private void nothing() {
        // The empty view shows only when both lists are empty; btnLogin is hidden because this
        // path is reached while signed in.
        if (learnBeans.size() == 0 && orderBeans.size() == 0) {
            rlNothing.setVisibility(View.VISIBLE);
            rlStatusRefresh.setVisibility(View.GONE);
            btnLogin.setVisibility(View.GONE);
            tvNohting.setText("暂无学习计划");
        } else {
            rlNothing.setVisibility(View.GONE);
            rlStatusRefresh.setVisibility(View.VISIBLE);
        }
        setValue();
    }

    private void setValue() {
        try {
            // Example: 3 plan entries and an order total of 7 show 10.
            tvKeChengNum.setText("" + (learnBeans.size() + total));
            double sum = 0;
            for (LearnBean learnBean : learnBeans) {
                // Each dProgress is parsed as a double and empty counts as 0; unparsable text
                // throws, and the catch leaves the progress text as it was.
                sum += StringUtils.isEmpty(learnBean.dProgress) ? 0 : Double.parseDouble(learnBean.dProgress);
            }
            // A zero sum also covers an empty list, which avoids dividing by zero. Example:
            // progress values 40 and 60 give 100 / 2 = 50, formatted by floatTwo and followed by a
            // percent sign.
            if (sum == 0) {
                tvJinDu.setText("0.00%");
            } else {
                tvJinDu.setText(StringUtils.floatTwo("" + (sum / learnBeans.size())) + "%");
            }
        } catch (Exception e) {
        }
    }

    private void setUserInfo() {
        try {
            String info = SharedUtils.getString("USER_INFO", "");
            if (StringUtils.isEmpty(info)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(info);
            // The name is sName if it is non-empty, otherwise sNickname, and sPhone if that is
            // empty too; a missing key throws and leaves the header unchanged.
            String title = jsonObject.getString(StringUtils.isEmpty(jsonObject.getString("sName")) ? "sNickname" : "sName");
            if (StringUtils.isEmpty(title)) {
                title = jsonObject.getString("sPhone");
            }
            tvUserName.setText(title);
            // The avatar path is resolved by getImgPath, cropped to a circle, and replaced by the
            // default head image if loading fails.
            Glide.with(getContext()).load(StringUtils.getImgPath(jsonObject.getString("sImageSrc"))).error(R.mipmap.iv_head_default).circleCrop().into(ivUserIcon);
        } catch (Exception e) {
        }

    }


}

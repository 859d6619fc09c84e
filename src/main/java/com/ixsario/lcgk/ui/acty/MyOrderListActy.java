/*
 * Shows the user's orders in three pages built by OrderFragment.newInstance with 0, 1 and 2,
 * behind a TabLayout that bolds the selected title. Whether the pages or a login prompt appear
 * depends on the stored USER_ID. initView decides once, and refreshView decides again when a
 * LoginActy event arrives, such as the one MainActivity posts when its fourth tab is checked.
 * EventBus registration in initView is paired with unregistration in onDestroy.
 */
package com.ixsario.lcgk.ui.acty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.base.BaseFragmentAdapter;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.ui.fragment.MyFragment;
import com.ixsario.lcgk.ui.fragment.OrderFragment;
import com.ixsario.lcgk.util.AppUtils;
import com.ixsario.lcgk.util.SharedUtils;
import com.ixsario.lcgk.util.StringUtils;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderListActy extends MyActivity {

    @BindView(R.id.viewTop)
    View viewTop;
    @BindView(R.id.tlTab)
    TabLayout mTabLayout;
    @BindView(R.id.vPager)
    ViewPager mViewPager;
    @BindView(R.id.llNothing)
    LinearLayout llNothing;
    @BindView(R.id.llData)
    LinearLayout llData;
    @BindView(R.id.tvApply)
    TextView tvApply;


    private BaseFragmentAdapter<MyFragment> mPagerAdapter;
    /**
     * Cached stored user id; empty means logged out, and onClick is gated on it.
     */
    private String userId;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyOrderListActy.class));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.acty_my_order_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        userId = SharedUtils.getString("USER_ID", "");
        // With a user id, llData with the pages shows; otherwise llNothing with its login button.
        // refreshView repeats this check.
        if (!StringUtils.isEmpty(userId)) {
            llData.setVisibility(View.VISIBLE);
            llNothing.setVisibility(View.GONE);
        } else {
            llNothing.setVisibility(View.VISIBLE);
            llData.setVisibility(View.GONE);
        }

        mPagerAdapter = new BaseFragmentAdapter<>(this);
        // Each page's argument equals its position, 0 to 2.
        mPagerAdapter.addFragment(OrderFragment.newInstance(0), "全部");
        mPagerAdapter.addFragment(OrderFragment.newInstance(1), "待付款");
        mPagerAdapter.addFragment(OrderFragment.newInstance(2), "已付款");

        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    if (tab.getText() != null) {
                        String tabText = tab.getText().toString().trim();
                        SpannableString spannableString = new SpannableString(tabText);
                        StyleSpan span = new StyleSpan(Typeface.BOLD);
                        spannableString.setSpan(span, 0, tabText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tab.setText(spannableString);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null) {
                    if (tab.getText() != null) {
                        String tabText = tab.getText().toString().trim();
                        SpannableString spannableString = new SpannableString(tabText);
                        StyleSpan span = new StyleSpan(Typeface.NORMAL);
                        spannableString.setSpan(span, 0, tabText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tab.setText(spannableString);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initData() {
        ((RelativeLayout.LayoutParams) viewTop.getLayoutParams()).height = AppUtils.getStatusBarHeight(getActivity());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.ivBack, R.id.btnLogin, R.id.tvApply})
    @Override
    public void onClick(View view) {
        // With no stored user id, each of these clicks but back opens login rather than running
        // its own case.
        if (StringUtils.isEmpty(userId) && view.getId() != R.id.ivBack) {
            startActivity(OneKeyLoginActy.class);
        } else {
            switch (view.getId()) {
                case R.id.ivBack:
                    finish();
                    break;
                case R.id.btnLogin:
                    startActivity(OneKeyLoginActy.class);
                    break;
                case R.id.tvApply:
                    // Opens the HtmlUrl.APPLYINVOICE page through startBrowse; only reached once a
                    // user id is stored.
                    startBrowse(HtmlUrl.APPLYINVOICE);
                    break;
            }
        }
    }


    //刷新视图

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshView(LoginActy activity) {
        // The event object itself is not read; only the re-read USER_ID decides which layout
        // shows.
        userId = SharedUtils.getString("USER_ID", "");
        if (!StringUtils.isEmpty(userId)) {
            llData.setVisibility(View.VISIBLE);
            llNothing.setVisibility(View.GONE);
        } else {
            llNothing.setVisibility(View.VISIBLE);
            llData.setVisibility(View.GONE);
        }
    }

}

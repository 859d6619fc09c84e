/*
 * Hosts the order screen: a tab bar over a pager of three OrderFragment tabs, or a login prompt
 * when no user id is stored. initView chooses between llData and llNothing, builds the pager and
 * makes the selected tab title bold. refreshView makes the same choice again whenever a LoginActy
 * event is posted. Clicks on the apply and login buttons send a user with no id to the login
 * screen.
 */
package com.ixsario.lcgk.ui.fragment;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.base.BaseFragmentAdapter;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.ui.acty.LoginActy;
import com.ixsario.lcgk.ui.acty.MyActivity;
import com.ixsario.lcgk.ui.acty.OneKeyLoginActy;
import com.ixsario.lcgk.util.AppUtils;
import com.ixsario.lcgk.util.SharedUtils;
import com.ixsario.lcgk.util.StringUtils;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 订单
public class OrderManagerFragment extends MyFragment<MyActivity> {
    @BindView(R.id.viewTop)
    View viewTop;
    @BindView(R.id.tlTab)
    TabLayout mTabLayout;
    @BindView(R.id.vPager)
    ViewPager mViewPager;
    @BindView(R.id.llData)
    LinearLayout llData;
    @BindView(R.id.llNothing)
    LinearLayout llNothing;
    Unbinder unbinder;
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;// viewpager管理
    /**
     * Stored user id, read in initView and again on each LoginActy event; an empty value means no
     * user is logged in.
     */
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manager_order;
    }

    @Override
    protected void initView() {
        unbinder = ButterKnife.bind(this, mRootView);
        EventBus.getDefault().register(this);
        userId = SharedUtils.getString("USER_ID", "");
        if (!StringUtils.isEmpty(userId)) {
            llData.setVisibility(View.VISIBLE);
            llNothing.setVisibility(View.GONE);
        } else {
            llData.setVisibility(View.GONE);
            llNothing.setVisibility(View.VISIBLE);
        }
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        // Tab indexes 0 to 2 become the type of each OrderFragment, in the order the tabs appear.
        mPagerAdapter.addFragment(OrderFragment.newInstance(0), "全部");
        mPagerAdapter.addFragment(OrderFragment.newInstance(1), "待付款");
        mPagerAdapter.addFragment(OrderFragment.newInstance(2), "已付款");
        mViewPager.setAdapter(mPagerAdapter);
        // Links the tabs to the pager, so the tab titles come from the titles given to the
        // adapter.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null && tab.getText() != null) {
                    String showText = tab.getText().toString().trim();
                    SpannableString spannableString = new SpannableString(showText);
                    // Rebuilds the title as a span so that only its style changes; onTabUnselected
                    // sets it back to normal.
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, showText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(spannableString);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getText() != null) {
                    String showText = tab.getText().toString().trim();
                    SpannableString spannableString = new SpannableString(showText);
                    spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, showText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(spannableString);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initData() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewTop.getLayoutParams();
        // Sets the top spacer height to the status bar height; the cast needs viewTop to sit
        // inside a RelativeLayout.
        layoutParams.height = AppUtils.getStatusBarHeight(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tvApply, R.id.btnLogin})
    public void onViewClicked(View view) {
        // With no user id, both buttons open the login screen, so the switch runs only for a
        // logged-in user.
        if (StringUtils.isEmpty(userId)) {
            startActivity(OneKeyLoginActy.class);
            return;
        }
        switch (view.getId()) {
            case R.id.btnLogin:
                startActivity(OneKeyLoginActy.class);
                break;
            case R.id.tvApply:
                startBrowse(HtmlUrl.APPLYINVOICE);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshView(LoginActy loginActy) {
        // Reads the id again, because the event may follow a login, a logout or a cancelled order.
        userId = SharedUtils.getString("USER_ID", "");
        if (!StringUtils.isEmpty(userId)) {
            llData.setVisibility(View.VISIBLE);
            llNothing.setVisibility(View.GONE);
        } else {
            llData.setVisibility(View.GONE);
            llNothing.setVisibility(View.VISIBLE);
        }
    }
}

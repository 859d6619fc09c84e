/*
 * Sets up a tabbed downloads screen: a ViewPager fed by BaseFragmentAdapter holds the four
 * download fragments, and TabLayout mirrors it, bolding the selected tab's title. The delete
 * button reads the current page index and asks for confirmation in a MessageDialog. On agreement
 * it posts one EventBus event whose class matches that page, leaving the deletion to its
 * subscribers. Back finishes the activity.
 */
package com.ixsario.lcgk.ui.acty;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.base.BaseFragmentAdapter;
import com.ixsario.lcgk.bean.DownCaseBean;
import com.ixsario.lcgk.bean.DownDocBean;
import com.ixsario.lcgk.bean.DownTrainBean;
import com.ixsario.lcgk.bean.DownVideoBean;
import com.ixsario.lcgk.ui.dialog.MessageDialog;
import com.ixsario.lcgk.ui.fragment.DownCaseFragment;
import com.ixsario.lcgk.ui.fragment.DownDocFragment;
import com.ixsario.lcgk.ui.fragment.DownTrainFragment;
import com.ixsario.lcgk.ui.fragment.DownVideoFragment;
import com.ixsario.lcgk.ui.fragment.MyFragment;
import com.ixsario.lcgk.util.AppUtils;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads screen with four pages: videos, documents, cases, trainings. A delete button clears
 * everything on the current page after confirmation.
 */
public class MyDownActy extends MyActivity {

    @BindView(R.id.viewTop)
    View viewTop;
    @BindView(R.id.tlTab)
    TabLayout mTabLayout;
    @BindView(R.id.vPager)
    ViewPager mViewPager;
    /**
     * Holds the four pages that the ViewPager and, through it, the TabLayout show.
     */
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.acty_my_down;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Light status-bar icons are set over the top strip before the strip is sized below.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .keyboardEnable(true)
                .init();
        ((RelativeLayout.LayoutParams) viewTop.getLayoutParams()).height = AppUtils.getStatusBarHeight(this);

        // The order of addFragment sets the page indexes 0, 1, 2, 3 that showDg relies on.
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(DownVideoFragment.newInstance(), "视频");
        mPagerAdapter.addFragment(DownDocFragment.newInstance(), "文献");
        mPagerAdapter.addFragment(DownCaseFragment.newInstance(), "病例");
        mPagerAdapter.addFragment(DownTrainFragment.newInstance(), "培训");

        mViewPager.setAdapter(mPagerAdapter);
        // setupWithViewPager creates one tab per adapter page, titled from the adapter.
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

    }



    @OnClick({R.id.ivDelete, R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivDelete:
                // getCurrentItem gives the page index, 0 to 3, that showDg maps to a message and
                // an event.
                showDg(mViewPager.getCurrentItem());
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

    /**
     * 0 = videos, 1 = documents, 2 = cases, 3 = trainings, matching the page order. Any other
     * value takes the last branch.
     */
    private void showDg(final int type) {
        // Only the confirmation text is chosen here; the event is chosen again inside the callback
        // from the same captured type.
        String msg = "";
        if (type == 0) {
            msg = "是否确认删除全部视频？";
        } else if (type == 1) {
            msg = "是否确认删除全部文献？";
        } else if (type == 2) {
            msg = "是否确认删除全部病例？";
        } else {
            msg = "是否确认删除全部培训？";
        }
        // The dialog width is element 0 of getScreenHW, the same width the main screen's dialogs
        // get.
        new MessageDialog(MyDownActy.this, new MessageDialog.OnClickReminderListener() {
            @Override
            public void onClickAgree() {
                // Each event is a fresh empty bean; its class alone identifies the page.
                if (type == 0) {
                    EventBus.getDefault().post(new DownVideoBean());
                } else if (type == 1) {
                    EventBus.getDefault().post(new DownDocBean());
                } else if (type == 2) {
                    EventBus.getDefault().post(new DownCaseBean());
                } else {
                    EventBus.getDefault().post(new DownTrainBean());
                }
            }
        }, AppUtils.getScreenHW(MyDownActy.this)[0]).builder()
                .setMessage(msg)
                .show();

    }


}

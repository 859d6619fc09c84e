/*
 * Lists live broadcasts as cards, two across the screen, each with host avatar and name, title,
 * cover, a booking label and a time or status line. onCreateViewHolder builds a new ViewHolder,
 * which finds its views once in its constructor. onBindView then fills those views from the
 * LiveBean at the given position and resizes the card. Tapping a card opens OneKeyLoginActy for a
 * logged-out user, and otherwise opens the live detail page for the bean's ID through
 * Utils.startBrowse.
 */
package com.ixsario.lcgk.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.ixsario.lcgk.R;
import com.ixsario.lcgk.base.BaseAdapter;
import com.ixsario.lcgk.bean.LiveBean;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.ui.acty.OneKeyLoginActy;
import com.ixsario.lcgk.util.AppUtils;
import com.ixsario.lcgk.util.StringUtils;
import com.ixsario.lcgk.util.Utils;

public class EducationLiveAdapter extends MyAdapter<LiveBean> {

    /**
     * Used to measure the screen and convert dp when sizing each card; the Context given to the
     * superclass is used for everything else.
     */
    private Activity mActivity;

    public EducationLiveAdapter(Context context, Activity mActivity) {
        super(context);
        this.mActivity = mActivity;
    }


    @NonNull
    @Override
    public EducationLiveAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EducationLiveAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private ImageView ivIcon;
        private ImageView ivUserIcon;
        private TextView tvUserName;
        private TextView tvName;
        private TextView tvLeft;
        private TextView tvYuYue;
        private RelativeLayout rlItem;


        private ViewHolder() {
            super(R.layout.item_edu_live);
            ivIcon = findViewById(R.id.ivIcon);
            ivUserIcon = findViewById(R.id.ivUserIcon);
            tvUserName = findViewById(R.id.tvUserName);
            tvName = findViewById(R.id.tvName);
            tvLeft = findViewById(R.id.tvLeft);
            tvYuYue = findViewById(R.id.tvYuYue);
            rlItem = findViewById(R.id.rlItem);
        }

        @Override
        public void onBindView(final int position) {
            // An exception anywhere below is printed and stops the bind, leaving the row only
            // partly filled. Examples are a time string without a space, or a parent whose layout
            // params are not FrameLayout.LayoutParams.
            try {
                final LiveBean bean = getItem(position);
                tvUserName.setText(bean.sMemberName);
                tvName.setText(bean.sTitle);
                Glide.with(getContext()).load(StringUtils.getImgPath(bean.sImageSrc)).into(ivIcon);
                Glide.with(getContext()).load(StringUtils.getImgPath(bean.sMemberImageSrc)).error(R.mipmap.iv_head_default).circleCrop().into(ivUserIcon);
                // The label is set for every status, but only status 0 keeps it visible.
                tvYuYue.setText(bean.bIsBooked ? "已预约" : "预约");
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlItem.getLayoutParams();
                // Fits two cards side by side after taking off 38 dp of margins. If getScreenHW's
                // first value is 1080 and dip2px gives 114 for 38, each card is (1080 - 114) / 2 =
                // 483 px wide.
                layoutParams.width = (AppUtils.getScreenHW(mActivity)[0] - AppUtils.dip2px(mActivity, 18 + 20)) / 2;
                //直播状态 0:未开始 1:直播中 2: 已结束
                switch (bean.iLiveStatus) {
                    // Status values other than 0, 1 and 2 match no case, so tvLeft and tvYuYue
                    // keep whatever a reused holder last set.
                    case 0:
                        // Made visible again because a recycled holder may have been hidden by
                        // status 1 or 2.
                        tvYuYue.setVisibility(View.VISIBLE);
                        // Each time value is split on the space into a date part and a clock part;
                        // a value with no space throws here and falls to the catch.
                        String startDate = bean.sLiveStartTime.split(" ")[0];
                        String startTime = bean.sLiveStartTime.split(" ")[1];
                        String endTime = bean.sLiveStopTime.split(" ")[1];
                        // Drops everything up to the first '-', and the clocks lose their seconds,
                        // so a 'yyyy-MM-dd HH:mm:ss' start and stop give 'MM-dd HH:mm-HH:mm'. The
                        // stop date is never shown.
                        startDate = startDate.substring(startDate.indexOf("-") + 1);
                        tvLeft.setText(startDate + " " + startTime.substring(0, startTime.lastIndexOf(":")) + "-" + endTime.substring(0, endTime.lastIndexOf(":")));
                        break;
                    case 1:
                        tvLeft.setText("直播中");
                        tvYuYue.setVisibility(View.GONE);
                        break;
                    case 2:
                        tvLeft.setText("已结束");
                        tvYuYue.setVisibility(View.GONE);
                        break;
                }
                // Replaced on every bind so that the listener captures this position's bean.
                rlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Login is checked when tapped rather than when bound, so the same row
                        // works once the user has logged in.
                        if (!Utils.isLogin(getContext())) {
                            getContext().startActivity(new Intent(getContext(), OneKeyLoginActy.class));
                        } else {
                            Utils.startBrowse(getContext(), HtmlUrl.LIVEDETAIL + "&id=" + bean.ID);
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}

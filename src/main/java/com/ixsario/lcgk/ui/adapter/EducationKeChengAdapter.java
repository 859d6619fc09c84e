/*
 * Binds ResourceBean items to grid cells showing a course title, author name and avatar, a price
 * or free label, and a cover image. Each bind sizes the cell from the screen width so two cells
 * fit per row. That sizing uses the Activity given to the constructor. A tap on the cell opens the
 * detail page for the bean's ID through Utils.startBrowse. If Utils.isLogin reports the user
 * signed out, the tap starts OneKeyLoginActy instead.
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

import com.bumptech.glide.Glide;
import com.ixsario.lcgk.R;
import com.ixsario.lcgk.base.BaseAdapter;
import com.ixsario.lcgk.bean.ResourceBean;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.ui.acty.OneKeyLoginActy;
import com.ixsario.lcgk.util.AppUtils;
import com.ixsario.lcgk.util.StringUtils;
import com.ixsario.lcgk.util.Utils;

public class EducationKeChengAdapter extends MyAdapter<ResourceBean> {
    /**
     * Used only for the screen width and the dip conversion in the cell sizing.
     */
    private Activity mActivity;

    public EducationKeChengAdapter(Context context, Activity activity) {
        super(context);
        this.mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private ImageView ivIcon;
        private ImageView ivUserIcon;
        private TextView tvUserName;
        private TextView tvName;
        private TextView tvPrice;
        private TextView tvGold;
        private RelativeLayout rlItem;

        private ViewHolder() {
            super(R.layout.item_edu_kecheng);
            ivIcon = findViewById(R.id.ivIcon);
            ivUserIcon = findViewById(R.id.ivUserIcon);
            tvUserName = findViewById(R.id.tvUserName);
            tvName = findViewById(R.id.tvName);
            tvPrice = findViewById(R.id.tvPrice);
            tvGold = findViewById(R.id.tvGold);
            rlItem = findViewById(R.id.rlItem);
        }

        @Override
        public void onBindView(int position) {
            try {
                final ResourceBean bean = getItem(position);
                this.tvUserName.setText(bean.sMemberName);
                this.tvName.setText(bean.sTitle);
                if (bean.dPerPrice == 0 && bean.iPerCoin == 0) {
                    tvPrice.setText("免费");
                    tvGold.setText("");
                } else {
                    tvPrice.setText("¥" + StringUtils.floatTwo(bean.dPerPrice + ""));
                    tvGold.setText("(或" + bean.iPerCoin + "金币)");
                }
                Glide.with(getContext()).load(AppConfig.URL_NETWORK + bean.sImageSrc).into(ivIcon);
                Glide.with(getContext()).load(StringUtils.getImgPath(bean.sMemberImageSrc)).error(R.mipmap.iv_head_default).circleCrop().into(ivUserIcon);

                // two items per row: half of the screen width minus the margins
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlItem.getLayoutParams();
                // If getScreenHW returns 1080 as its first value and dip2px turns 38 into 114,
                // each cell is (1080 - 114) / 2 = 483 pixels wide. The cast above requires
                // rlItem's layout params to be FrameLayout.LayoutParams. Otherwise it throws, and
                // the catch below skips attaching the click handler.
                layoutParams.width = (AppUtils.getScreenHW(mActivity)[0] - AppUtils.dip2px(mActivity, 38.0F)) / 2;

                rlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Login is checked on each tap, and a signed-out user goes to
                        // OneKeyLoginActy without the detail page opening.
                        if (!(Utils.isLogin(getContext()))) {
                            getContext().startActivity(new Intent(getContext(), OneKeyLoginActy.class));
                            return;
                        }
                        //跳转 课程详情
                        Utils.startBrowse(getContext(), HtmlUrl.DETAILS + "&id=" + bean.ID);
                    }
                });

            } catch (Exception e) {
                // Only printed, so a failure partway leaves the cell with the text and images set
                // before it.
                e.printStackTrace();
            }
        }
    }
}

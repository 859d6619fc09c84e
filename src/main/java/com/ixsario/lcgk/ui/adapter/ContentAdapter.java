/*
 * Binds ContentBean rows with a title, price, author, view count, cover and a circular avatar. The
 * constructor loads the like and favourite icons once so each bind only picks between them. iType
 * decides whether the row shows a video badge or the like and favourite counters. A tap opens the
 * item's detail page in the browser for logged-in users; otherwise it opens the login screen.
 */
package com.ixsario.lcgk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixsario.lcgk.R;
import com.ixsario.lcgk.base.BaseAdapter;
import com.ixsario.lcgk.bean.ContentBean;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.ui.acty.OneKeyLoginActy;
import com.ixsario.lcgk.util.StringUtils;
import com.ixsario.lcgk.util.Utils;

/**
 * desc   : 内容适配器
 **/
public class ContentAdapter extends MyAdapter<ContentBean> {
    //点赞、点赞后、收藏、收藏后
    private Drawable drZan, drZan1, drCell, drCell1;

    /**
     * Loads each drawable once and shares it across all rows; a selected pair is chosen per bind
     * from bIsApproved and bIsFavor.
     */
    public ContentAdapter(Context context) {
        super(context);
        drZan = context.getResources().getDrawable(R.mipmap.iv_zan);
        drZan1 = context.getResources().getDrawable(R.mipmap.iv_zan1);
        drCell = context.getResources().getDrawable(R.mipmap.collection);
        drCell1 = context.getResources().getDrawable(R.mipmap.collection1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private TextView tvTitle = findViewById(R.id.tvTitle);
        private TextView tvPrice = findViewById(R.id.tvPrice);
        private TextView tvGold = findViewById(R.id.tvGold);
        private TextView tvUserName = findViewById(R.id.tvUserName);
        private TextView tvZanNum = findViewById(R.id.tvZanNum);
        private TextView tvLookNum = findViewById(R.id.tvLookNum);
        private TextView tvNum = findViewById(R.id.tvNum);
        private ImageView ivIcon = findViewById(R.id.ivIcon);
        private ImageView ivVideo = findViewById(R.id.ivVideo);
        private ImageView ivUserIcon = findViewById(R.id.ivUserIcon);
        private LinearLayout llAction = findViewById(R.id.llAction);

        private ViewHolder() {
            super(R.layout.item_content);
        }

        @Override
        public void onBindView(final int position) {
            try {
                final ContentBean bean = getItem(position);
                tvTitle.setText(bean.sTitle);
                // Only a zero cash price together with zero coins counts as free. For example,
                // price 0 with 5 coins still shows the price line and "(或5金币)".
                if (bean.dPerPrice == 0 && bean.iPerCoin == 0) {
                    tvPrice.setText("免费");
                    tvGold.setText("");
                } else {
                    // The double is turned into a string before StringUtils.floatTwo formats it.
                    tvPrice.setText("¥" + StringUtils.floatTwo(bean.dPerPrice + ""));
                    tvGold.setText("(或" + bean.iPerCoin + "金币)");
                }
                tvUserName.setText(bean.sMemberName);
                tvNum.setText(StringUtils.numFormat(bean.iViewNumber));
                // The cover path is prefixed directly with AppConfig.URL_NETWORK, while the avatar
                // below goes through StringUtils.getImgPath.
                Glide.with(getContext()).load(AppConfig.URL_NETWORK + bean.sImageSrc).into(ivIcon);
                // A failed avatar load falls back to the default head image; circleCrop makes both
                // results round.
                Glide.with(getContext()).load(StringUtils.getImgPath(bean.sMemberImageSrc)).apply(new RequestOptions()).error(R.mipmap.iv_head_default).circleCrop().into(ivUserIcon);

                // Types 0 to 3 set every visibility explicitly. Any other value leaves a recycled
                // row with the previous row's visibility.
                switch (bean.iType) {
                    case 0://视频
                        ivVideo.setVisibility(View.VISIBLE);
                        tvZanNum.setVisibility(View.GONE);
                        tvLookNum.setVisibility(View.GONE);
                        break;
                    case 1://文库
                        ivVideo.setVisibility(View.GONE);
                        tvZanNum.setVisibility(View.VISIBLE);
                        tvLookNum.setVisibility(View.VISIBLE);
                        // tvLookNum shows the favourite count here, not the view count, which
                        // tvNum already shows.
                        tvLookNum.setText(StringUtils.numFormat(bean.iFavorNumber));
                        tvZanNum.setText(StringUtils.numFormat(bean.iApproveNumber));
                        // A filled icon marks an item the user has already liked; the same rule
                        // picks the favourite icon below.
                        tvZanNum.setCompoundDrawablesWithIntrinsicBounds(bean.bIsApproved ? drZan1 : drZan, null, null, null);
                        tvLookNum.setCompoundDrawablesWithIntrinsicBounds(bean.bIsFavor ? drCell1 : drCell, null, null, null);
                        break;
                    case 2://病例
                    case 3://培训班
                        ivVideo.setVisibility(View.GONE);
                        tvZanNum.setVisibility(View.GONE);
                        tvLookNum.setVisibility(View.GONE);
                        break;
                }


                llAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses Utils.isLogin here rather than the stored USER_ID check used by the
                        // banner and channel adapters.
                        if (!Utils.isLogin(getContext())) {
                            getContext().startActivity(new Intent(getContext(), OneKeyLoginActy.class));
                            return;
                        }
                        // Appends the item ID as an id parameter to the detail page address.
                        Utils.startBrowse(getContext(), HtmlUrl.DETAILS + "&id=" + bean.ID);
                    }
                });
            } catch (Exception e) {
            }
        }
    }
}

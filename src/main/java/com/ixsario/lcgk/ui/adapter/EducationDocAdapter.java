/*
 * Binds DocBean items to cards with a title, author, price or free label, coin price, and three
 * counters. The cards also show a cover and an avatar. Two of the counters carry an icon that
 * switches on the bean's approved and favored flags. Those icons are loaded once in the
 * constructor and reused for every row. As in the other education lists, a tap opens the detail
 * page for the bean's ID, or the login screen when the user is not signed in.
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
import com.ixsario.lcgk.R;
import com.ixsario.lcgk.base.BaseAdapter;
import com.ixsario.lcgk.bean.DocBean;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.ui.acty.OneKeyLoginActy;
import com.ixsario.lcgk.util.StringUtils;
import com.ixsario.lcgk.util.Utils;

public class EducationDocAdapter extends MyAdapter<DocBean> {
    /**
     * Each pair holds an off and an on icon. The constructor resolves them once, so binding only
     * chooses between ready Drawable objects.
     */
    private   Drawable drZan, drZan1, drCell, drCell1;

    public EducationDocAdapter(Context context) {
        super(context);
        // Requires a Context with resources at construction; the four lookups run before any row
        // is bound.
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
        private ImageView ivIcon;
        private ImageView ivUserIcon;
        private TextView tvTitle;
        private TextView tvPrice;
        private TextView tvGold;
        private TextView tvName;
        private TextView tvLookNum;
        private TextView tvZanNum;
        private TextView tvNum;
        private LinearLayout llAction;

        private ViewHolder() {
            super(R.layout.item_edu_doc);
            ivIcon = findViewById(R.id.ivIcon);
            ivUserIcon = findViewById(R.id.ivUserIcon);
            tvTitle = findViewById(R.id.tvTitle);
            tvPrice = findViewById(R.id.tvPrice);
            tvGold = findViewById(R.id.tvGold);
            tvName = findViewById(R.id.tvName);
            tvLookNum = findViewById(R.id.tvLookNum);
            tvZanNum = findViewById(R.id.tvZanNum);
            tvNum = findViewById(R.id.tvNum);
            llAction = findViewById(R.id.llAction);
        }

        @Override
        public void onBindView(int position) {
            try {
                final DocBean bean = getItem(position);
                this.tvTitle.setText(bean.sTitle);
                this.tvName.setText(bean.sMemberName);
                // With price 0 and 0 coins the row shows the free label and an empty coin text.
                // Any nonzero value takes the priced branch.
                if (bean.dPerPrice == 0 && bean.iPerCoin == 0) {
                    tvPrice.setText("免费");
                    tvGold.setText("");
                } else {
                    tvPrice.setText("¥" + StringUtils.floatTwo(bean.dPerPrice + ""));
                    tvGold.setText("(或" + bean.iPerCoin + "金币)");
                }
                this.tvNum.setText(StringUtils.numFormat(bean.iViewNumber));
                // tvZanNum holds the approve count and tvLookNum holds the favor count; both go
                // through StringUtils.numFormat like the view count.
                this.tvZanNum.setText(StringUtils.numFormat(bean.iApproveNumber));
                this.tvLookNum.setText(StringUtils.numFormat(bean.iFavorNumber));
                Glide.with(getContext()).load(AppConfig.URL_NETWORK + bean.sImageSrc).into(ivIcon);
                Glide.with(getContext()).load(StringUtils.getImgPath(bean.sMemberImageSrc)).error(R.mipmap.iv_head_default).circleCrop().into(ivUserIcon);
                // The icon goes on the left side of each counter. With bIsApproved true it is
                // drZan1, otherwise drZan, and favor follows the same rule with the collection
                // icons.
                this.tvZanNum.setCompoundDrawablesWithIntrinsicBounds(bean.bIsApproved ? drZan1 : drZan, null, null, null);
                this.tvLookNum.setCompoundDrawablesWithIntrinsicBounds(bean.bIsFavor ? drCell1 : drCell, null, null, null);
                this.llAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Signed-out users are sent to OneKeyLoginActy and the detail page is not
                        // opened.
                        if (!(Utils.isLogin(getContext()))) {
                            getContext().startActivity(new Intent(getContext(), OneKeyLoginActy.class));
                            return;
                        }
                        Utils.startBrowse(getContext(), HtmlUrl.DETAILS + "&id=" + bean.ID);
                    }
                });
            } catch (Exception e) {
                // An exception here is printed and the rest of the binding for this row is
                // skipped, including the click handler if it had not been set yet.
                e.printStackTrace();
            }
        }
    }
}

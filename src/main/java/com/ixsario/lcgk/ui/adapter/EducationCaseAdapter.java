/*
 * Binds CaseBean items to cards showing a title, author name and avatar, a price or free label, an
 * alternative coin price, a view count and a cover image. Tapping a card checks login through
 * Utils.isLogin. A signed-out user is sent to OneKeyLoginActy. Otherwise the detail page for the
 * bean's ID opens through Utils.startBrowse. The adapter holds no state of its own beyond
 * MyAdapter's items.
 */
package com.ixsario.lcgk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsario.lcgk.R;
import com.ixsario.lcgk.base.BaseAdapter;
import com.ixsario.lcgk.bean.CaseBean;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.ui.acty.OneKeyLoginActy;
import com.ixsario.lcgk.util.StringUtils;
import com.ixsario.lcgk.util.Utils;

public class EducationCaseAdapter extends MyAdapter<CaseBean> {

    public EducationCaseAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private RelativeLayout rlAction;
        private ImageView ivIcon;
        private ImageView ivUserIcon;
        private TextView tvTitle;
        private TextView tvPrice;
        private TextView tvGold;
        private TextView tvName;
        private TextView tvNum;

        private ViewHolder() {
            super(R.layout.item_edu_case);
            rlAction = findViewById(R.id.rlAction);
            ivIcon = findViewById(R.id.ivIcon);
            ivUserIcon = findViewById(R.id.ivUserIcon);
            tvTitle = findViewById(R.id.tvTitle);
            tvPrice = findViewById(R.id.tvPrice);
            tvGold = findViewById(R.id.tvGold);
            tvName = findViewById(R.id.tvName);
            tvNum = findViewById(R.id.tvNum);
        }

        @Override
        public void onBindView(int position) {
            try {
                final CaseBean bean = getItem(position);
                this.tvTitle.setText(bean.sTitle);
                this.tvName.setText(bean.sMemberName);
                // Free only when both price and coins are zero. The coin text is cleared then,
                // because a recycled row may still hold the text from a paid item.
                if(bean.dPerPrice == 0 && bean.iPerCoin == 0) {
                    tvPrice.setText("免费");
                    tvGold.setText("");
                } else {
                    tvPrice.setText("¥" + StringUtils.floatTwo(bean.dPerPrice + ""));
                    // A paid item with 30 coins shows "(或30金币)" beside the ¥ price, offering coins
                    // as the alternative payment.
                    tvGold.setText("(或" + bean.iPerCoin + "金币)");
                }
                // The raw view count goes through StringUtils.numFormat before display.
                this.tvNum.setText(StringUtils.numFormat(bean.iViewNumber));
                // The cover path from the bean is appended to AppConfig.URL_NETWORK, while the
                // avatar below goes through StringUtils.getImgPath instead.
                Glide.with(getContext()).load(AppConfig.URL_NETWORK + bean.sImageSrc).into(ivIcon);
                // The avatar is cropped to a circle, and the default head image is shown if
                // loading fails.
                Glide.with(getContext()).load(StringUtils.getImgPath(bean.sMemberImageSrc)).error(R.mipmap.iv_head_default).circleCrop().into(ivUserIcon);
                this.rlAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The login check runs at tap time, not at bind time, so signing in after
                        // the list appears takes effect without rebinding.
                        if(!(Utils.isLogin(getContext()))){
                            getContext().startActivity(new Intent(getContext(), OneKeyLoginActy.class));
                            return;
                        }
                        //跳转 案例详情
                        Utils.startBrowse(getContext(), HtmlUrl.DETAILS + "&id=" + bean.ID);
                    }
                });
            } catch (Exception e) {
                // Binding errors are only printed; the row keeps whatever was set before the
                // exception.
                e.printStackTrace();
            }
        }
    }
}

/*
 * Binds ResourceBean items into item_resource rows. Each row shows a title, a learner count, a
 * price or free label, and an image loaded with Glide. A tap on the row's action area opens the
 * login screen, opens the course detail page, or shows a toast, depending on login state and the
 * stored user level.
 */
package com.ixsario.lcgk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.ixsario.lcgk.R;
import com.ixsario.lcgk.base.BaseAdapter;
import com.ixsario.lcgk.bean.ResourceBean;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.ui.acty.OneKeyLoginActy;
import com.ixsario.lcgk.util.SharedUtils;
import com.ixsario.lcgk.util.StringUtils;
import com.ixsario.lcgk.util.Utils;
import com.hjq.toast.ToastUtils;

public class ResourceAdapter extends MyAdapter<ResourceBean> {


    public ResourceAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private AppCompatImageView ivIcon;
        private TextView tvName;
        private TextView tvPrice;
        private TextView tvInputNum;
        private LinearLayout llAction;

        private ViewHolder() {
            super(R.layout.item_resource);
            ivIcon = findViewById(R.id.ivIcon);
            tvName = findViewById(R.id.tvName);
            tvPrice = findViewById(R.id.tvPrice);
            tvInputNum = findViewById(R.id.tvInputNum);
            llAction = findViewById(R.id.llAction);
        }

        @Override
        public void onBindView(int position) {
            try {
                final ResourceBean bean = getItem(position);
                tvName.setText(bean.sTitle);
                // A count of 0 clears the text rather than showing "0", which also clears any text
                // a recycled row held before.
                if (bean.iPlanNumber != 0){
                    tvInputNum.setText(StringUtils.numFormat(bean.iPlanNumber)+"人已加入学习");
                }else {
                    tvInputNum.setText("");
                }

                // The free label needs both dPerPrice and iPerCoin to be zero. For example,
                // dPerPrice 0 with iPerCoin 5 still takes the price branch and shows dPerPrice
                // formatted by floatTwo.
                if (bean.dPerPrice == 0 && bean.iPerCoin == 0){
                    tvPrice.setText("免费");
                }else {
                    tvPrice.setText("¥"+StringUtils.floatTwo(""+bean.dPerPrice));
                }
                // sImageSrc is appended to AppConfig.URL_NETWORK to form the load URL.
                Glide.with(getContext())
                        .load(AppConfig.URL_NETWORK +bean.sImageSrc)
                        .into(ivIcon);
                // The check runs at tap time, not bind time, so a login made after the list was
                // drawn takes effect. A missing USER_LEVEL reads as 0, which shows the toast. A
                // logged-in user with a non-zero level gets HtmlUrl.COURSEDETAIL with "&id=" and
                // the bean's ID appended.
                llAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!Utils.isLogin(getContext())) {
                            getContext().startActivity(new Intent(getContext(), OneKeyLoginActy.class));
                        }else {
                            if (SharedUtils.getInteger("USER_LEVEL",0) != 0){
                                Utils.startBrowse(getContext(), HtmlUrl.COURSEDETAIL+"&id="+bean.ID);
                            }else {
                                ToastUtils.show("认证会员才能查看详情");
                            }
                        }
                    }
                });
            }catch (Exception e){
                // The error is printed and the row is left partly bound.
                e.printStackTrace();
            }
        }
    }


}

/*
 * Lists reading items as rows with title, price, author name and avatar, view count and cover
 * image. Rows are ViewHolderCase instances built from item_read_case. Opening an item needs a
 * login: logged-out users are sent to OneKeyLoginActy, and logged-in users get the HtmlUrl.DETAILS
 * page for the item's ID in the browser.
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
import com.ixsario.lcgk.bean.ReadingBean;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.ui.acty.OneKeyLoginActy;
import com.ixsario.lcgk.util.StringUtils;
import com.ixsario.lcgk.util.Utils;

public class ReadCaseAdapter extends MyAdapter<ReadingBean> {

    public ReadCaseAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderCase();
    }


    private class ViewHolderCase extends BaseAdapter.ViewHolder {
        private RelativeLayout rlAction;
        private TextView tvTitle;
        private TextView tvCaseNum;
        private TextView tvGold;
        private TextView tvPrice;
        private TextView tvUserName;
        private ImageView ivIcon;
        private ImageView ivUserIcon;

        private ViewHolderCase() {
            super(R.layout.item_read_case);
            rlAction = findViewById(R.id.rlAction);
            tvTitle = findViewById(R.id.tvTitle);
            tvCaseNum = findViewById(R.id.tvCaseNum);
            tvGold = findViewById(R.id.tvGold);
            tvPrice = findViewById(R.id.tvPrice);
            tvUserName = findViewById(R.id.tvUserName);
            ivIcon = findViewById(R.id.ivIcon);
            ivUserIcon = findViewById(R.id.ivUserIcon);
        }

        @Override
        public void onBindView(final int position) {
            try {
                final ReadingBean bean = getItem(position);
                tvTitle.setText(bean.sTitle);
                // An item is shown as free only when both the money price and the coin price are
                // zero. Otherwise both prices are shown: dPerPrice 9.9 and iPerCoin 99 give "¥" +
                // floatTwo("9.9") and "(或99金币)". tvGold is emptied for free items so a reused row
                // drops the previous coin text.
                if (bean.dPerPrice==0 && bean.iPerCoin==0){
                    tvPrice.setText("免费");
                    tvGold.setText("");
                }else {
                    // dPerPrice is turned into a string before it goes to floatTwo.
                    tvPrice.setText("¥"+ StringUtils.floatTwo(bean.dPerPrice+""));
                    tvGold.setText("(或"+bean.iPerCoin + "金币)");
                }
                tvUserName.setText(bean.sMemberName);
                tvCaseNum.setText(StringUtils.numFormat(bean.iViewNumber));
                // Both image paths go through StringUtils.getImgPath before loading. Only the
                // avatar has a fallback image, iv_head_default, and only the avatar is cropped to
                // a circle.
                Glide.with(getContext()).load(StringUtils.getImgPath(bean.sImageSrc)).into(ivIcon);
                Glide.with(getContext())
                        .load(StringUtils.getImgPath(bean.sMemberImageSrc))
                        .error(R.mipmap.iv_head_default)
                        .circleCrop()
                        .into(ivUserIcon);
                rlAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login is checked when the row is tapped, not when it is bound, so
                        // logging in after the list was drawn takes effect without a rebind.
                        if (!Utils.isLogin(getContext())){
                            getContext().startActivity(new Intent(getContext(), OneKeyLoginActy.class));
                        }else{
                            Utils.startBrowse(getContext(), HtmlUrl.DETAILS+"&id="+ bean.ID);
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
    }
}

/*
 * Binds ChannelBean items, each sized to a quarter of the screen width, with a name and an icon.
 * Glide loads the icon from iImageSrc and shows the logo if loading fails. A tap with no stored
 * USER_ID opens the login screen. Otherwise the tap is forwarded to ChannelOnClickListener with
 * the bean and its position. The Activity passed in supplies the screen size, image loading and
 * the login intent.
 */
package com.ixsario.lcgk.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsario.lcgk.R;
import com.ixsario.lcgk.base.BaseAdapter;
import com.ixsario.lcgk.bean.ChannelBean;
import com.ixsario.lcgk.ui.acty.OneKeyLoginActy;
import com.ixsario.lcgk.util.AppUtils;
import com.ixsario.lcgk.util.SharedUtils;
import com.ixsario.lcgk.util.StringUtils;

public class ChannelAdapter extends MyAdapter<ChannelBean> {
    private ChannelOnClickListener listener;
    private Activity mActivity;

    public ChannelAdapter(Context context, Activity mActivity, ChannelOnClickListener listener) {
        super(context);
        this.mActivity = mActivity;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    public interface ChannelOnClickListener {
        /**
         * Called only for logged-in users; receives the bean and its adapter position.
         */
        void channerlClick(ChannelBean bean, int position);
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private ImageView ivIcon = findViewById(R.id.ivIcon);
        private TextView tvName = findViewById(R.id.tvName);
        private LinearLayout llAciton = findViewById(R.id.llAciton);

        private ViewHolder() {
            super(R.layout.item_channel);
        }

        @Override
        public void onBindView(final int position) {
            try {
                final ChannelBean bean = getItem(position);
                tvName.setText(bean.sName);
                // The screen width comes from AppUtils.getScreenHW index 0 and is divided with
                // integer division. For example, 1080 px gives 270 px, so four items fill one row.
                llAciton.getLayoutParams().width = AppUtils.getScreenHW(mActivity)[0] / 4;
                Glide.with(mActivity).load(bean.iImageSrc).error(R.mipmap.logo).into(ivIcon);
                llAciton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same login test as the banner: an empty stored USER_ID means not logged
                        // in.
                        if (StringUtils.isEmpty(SharedUtils.getString("USER_ID", ""))) {
                            mActivity.startActivity(new Intent(mActivity, OneKeyLoginActy.class));
                            return;
                        }
                        listener.channerlClick(bean, position);
                    }
                });
            } catch (Exception e) {
                // Unlike most adapters here, binding failures are printed instead of silently
                // dropped.
                e.printStackTrace();
            }
        }
    }
}

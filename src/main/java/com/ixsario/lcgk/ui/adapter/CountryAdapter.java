/*
 * Binds CountryBean rows with the Chinese name and an image. A tap anywhere on the row layout
 * passes the bean to OnClickCountryListener. No login check is made.
 */
package com.ixsario.lcgk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsario.lcgk.R;
import com.ixsario.lcgk.base.BaseAdapter;
import com.ixsario.lcgk.bean.CountryBean;
import com.ixsario.lcgk.util.StringUtils;

public class CountryAdapter extends MyAdapter<CountryBean> {
    private OnClickCountryListener listener;

    public CountryAdapter(Context context, OnClickCountryListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    public interface OnClickCountryListener {
        /**
         * Receives only the bean, not the row position.
         */
        void countryOnClick(CountryBean bean);
    }


    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private RelativeLayout rl = findViewById(R.id.rl);
        private ImageView ivIcon = findViewById(R.id.ivIcon);
        private TextView tvName = findViewById(R.id.tvName);

        private ViewHolder() {
            super(R.layout.item_country);
        }


        @Override
        public void onBindView(final int position) {
            try {
                final CountryBean bean = getItem(position);
                tvName.setText(bean.sChineseName);
                // The image path goes through StringUtils.getImgPath, like the banner and avatar
                // images.
                Glide.with(getContext()).load(StringUtils.getImgPath(bean.sImageSrc)).into(ivIcon);
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.countryOnClick(bean);
                    }
                });
            } catch (Exception e) {
            }
        }
    }
}

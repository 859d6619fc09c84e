/*
 * Shows ReadingBean items in a list through MyAdapter, and every row gets a ViewHolderVideo
 * whatever its viewType. Each holder passes its layout resource to the BaseAdapter.ViewHolder
 * constructor first and then caches its child views by id, so the lookups depend on that super
 * call running before them.
 */
package com.ixsario.lcgk.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.base.BaseAdapter;
import com.ixsario.lcgk.bean.ReadingBean;

public class ReadingAdapter extends MyAdapter<ReadingBean> {


    public ReadingAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses item_read_video.
        return new ViewHolderVideo();
    }

    private class ViewHolderLive extends BaseAdapter.ViewHolder {

        private TextView tvTitle;
        private TextView tvLiveNum;
        private TextView tvSate;
        private ImageView ivIcon;

        /**
         * Finds the item_read_live views once per holder, so a later bind can reuse them instead
         * of searching the view tree again.
         */
        private ViewHolderLive() {
            super(R.layout.item_read_live);
            tvTitle = findViewById(R.id.tvTitle);
            tvLiveNum = findViewById(R.id.tvLiveNum);
            tvSate = findViewById(R.id.tvSate);
            ivIcon = findViewById(R.id.ivIcon);
        }

        @Override
        public void onBindView(int position) {

        }

    }

    private class ViewHolderVideo extends BaseAdapter.ViewHolder {

        private TextView tvTitle;
        private TextView tvGold;
        private TextView tvPrice;
        private TextView tvUserName;
        private ImageView ivIcon;
        private ImageView ivUserIcon;

        /**
         * Finds the item_read_video views once per holder, so a later bind can reuse them instead
         * of searching again.
         */
        private ViewHolderVideo() {
            super(R.layout.item_read_video);
            tvTitle = findViewById(R.id.tvTitle);
            tvGold = findViewById(R.id.tvGold);
            tvPrice = findViewById(R.id.tvPrice);
            tvUserName = findViewById(R.id.tvUserName);
            ivIcon = findViewById(R.id.ivIcon);
            ivUserIcon = findViewById(R.id.ivUserIcon);
        }

        @Override
        public void onBindView(int position) {

        }
    }



}

/*
 * Lists downloaded videos, one row each, showing title, member name and a cover image loaded with
 * Glide. Tapping a row opens PlayerActy and passes the video's id, saved playback value, local
 * path, title and image as extras. Long-pressing a row passes its position and bean to the
 * DownVideoListener given to the constructor, and that listener decides how deletion is done. Each
 * row is a ViewHolder built from item_down_video and filled in onBindView.
 */
package com.ixsario.lcgk.ui.adapter;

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
import com.ixsario.lcgk.bean.DownVideoBean;
import com.ixsario.lcgk.ui.acty.PlayerActy;
import com.ixsario.lcgk.util.StringUtils;

public class MyDownVideoAdapter extends MyAdapter<DownVideoBean> {
    /**
     * Receives long-press delete requests from every row; set once in the constructor and kept for
     * the adapter's lifetime.
     */
    private DownVideoListener listener;

    public MyDownVideoAdapter(Context context, DownVideoListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public MyDownVideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }


    /**
     * Views are looked up once, after the superclass is given the row layout, so onBindView only
     * assigns values and listeners.
     */
    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private LinearLayout llAction;
        private TextView tvName;
        private TextView tvUserName;
        private ImageView ivIcon;

        private ViewHolder() {
            super(R.layout.item_down_video);
            llAction = findViewById(R.id.llAction);
            tvName = findViewById(R.id.tvName);
            tvUserName = findViewById(R.id.tvUserName);
            ivIcon = findViewById(R.id.ivIcon);
        }

        @Override
        public void onBindView(final int position) {
            try {
                final DownVideoBean bean = getItem(position);
                tvUserName.setText(bean.sMemberName);
                tvName.setText(bean.sTitle);
                Glide.with(getContext()).load(bean.sImageSrc).into(ivIcon);

                llAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These extra keys are what the player receives: "currentPosition" carries
                        // bean.dValue, and isVideo is true for every row of this list.
                        getContext().startActivity(new Intent(getContext(), PlayerActy.class)
                                .putExtra("isVideo", true)
                                .putExtra("beanID", bean.beanID)
                                .putExtra("currentPosition", bean.dValue)
                                .putExtra("strPath", bean.strPath)
                        .putExtra("sTitle", bean.sTitle)
                        .putExtra("sImageSrc", bean.sImageSrc));
                    }
                });

                // Returning true marks the long press as consumed, so no click follows it to start
                // the player. The position passed is the one captured when this row was bound.
                llAction.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        listener.deleteClick(position, bean);
                        return true;
                    }
                });

            } catch (Exception e) {
            }
        }
    }

    /**
     * Delete callback for long-pressed rows; it receives both the adapter position and the row's
     * bean.
     */
    public interface DownVideoListener{
        void deleteClick(final int pos, DownVideoBean bean);
    }
}

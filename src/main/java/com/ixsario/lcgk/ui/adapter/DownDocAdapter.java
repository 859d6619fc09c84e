/*
 * Binds DownDocBean items to rows with a title and a thumbnail, and forwards taps and long presses
 * on the llAction area to a DownDocListener. Each bind loads the bean's image through Glide. It
 * also re-attaches both handlers with that bind's position and bean. Deleting and opening are left
 * to the listener the owner supplies.
 */
package com.ixsario.lcgk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsario.lcgk.R;
import com.ixsario.lcgk.base.BaseAdapter;
import com.ixsario.lcgk.bean.DownDocBean;

public class DownDocAdapter extends MyAdapter<DownDocBean> {
    /**
     * Set once in the constructor and shared by all rows; both gestures go to it.
     */
    private DownDocListener listener;

    public DownDocAdapter(Context context, DownDocListener listener) {
        super(context);
        this.listener = listener;
    }

    public interface DownDocListener {
        void lookDoc(int position, DownDocBean downDocBean);
        void deleteClick(int position, DownDocBean downDocBean);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private LinearLayout llAction;
        private ImageView ivIcon;
        private TextView tvName;

        private ViewHolder() {
            super(R.layout.item_down_doc);
            llAction = findViewById(R.id.llAction);
            ivIcon = findViewById(R.id.ivIcon);
            tvName = findViewById(R.id.tvName);
        }

        @Override
        public void onBindView(int position) {
            try {
                final DownDocBean bean = getItem(position);
                this.tvName.setText(bean.sTitle);
                // The image source is used as given, with no error placeholder, so a failed load
                // leaves whatever Glide shows by default.
                Glide.with(getContext()).load(bean.sImageSrc).into(ivIcon);
                // Set again on each bind so a recycled row calls back with its current bean and
                // position.
                llAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.lookDoc(position, bean);
                    }
                });
                llAction.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        listener.deleteClick(position, bean);
                        // True marks the long press as handled, so no click event follows it.
                        return true;
                    }
                });
            } catch (Exception e) {

            }
        }
    }
}

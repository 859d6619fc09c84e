/*
 * Binds OrderBean rows in the purchase-plan list. Each title gets a bracketed category label
 * chosen by iResourceType. A tap on the tag view reports the row position and bean to the
 * OnClickBuyPlanListener supplied to the constructor.
 */
package com.ixsario.lcgk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.base.BaseAdapter;
import com.ixsario.lcgk.bean.OrderBean;

public class BuyPlanAdapter extends MyAdapter<OrderBean> {
    private OnClickBuyPlanListener listener;

    public BuyPlanAdapter(Context context, OnClickBuyPlanListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    public interface OnClickBuyPlanListener {
        /**
         * Receives the adapter position and the bean of the tapped row.
         */
        void addPlan(int position, OrderBean bean);
    }


    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private TextView tvTitle = findViewById(R.id.tvTitle);
        private TextView tvTag = findViewById(R.id.tvTag);

        private ViewHolder() {
            super(R.layout.item_buy_plan);
        }


        @Override
        public void onBindView(final int position) {
            // Any exception is swallowed, which leaves the row with whatever it showed before.
            try {
                final OrderBean bean = getItem(position);
                // Resource types outside 0 to 3 keep this empty prefix, so the title is shown
                // bare.
                String type = "";
                if (bean.iResourceType == 0) {
                    type = "【视频】";
                } else if (bean.iResourceType == 1) {
                    type = "【文献】";
                } else if (bean.iResourceType == 2) {
                    type = "【病例】";
                } else if (bean.iResourceType == 3) {
                    type = "【培训】";
                }
                tvTitle.setText(type + bean.sResourceTitle);
                tvTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.addPlan(position, bean);
                    }
                });
            } catch (Exception e) {
            }
        }
    }
}

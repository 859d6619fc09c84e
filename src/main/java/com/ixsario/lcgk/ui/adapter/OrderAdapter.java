/*
 * Shows order rows: order number, title, price and a status label. The payment type decides how
 * the price is written. The status decides the label and whether the two action buttons appear;
 * only unpaid orders (status 0) show them. The left button opens the payment page for the order ID
 * with Utils.startBrowse. The right button passes the order to OnClickOrderListener.cancelOrder.
 * Tapping the row opens the order detail page.
 */
package com.ixsario.lcgk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.base.BaseAdapter;
import com.ixsario.lcgk.bean.OrderBean;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.util.StringUtils;
import com.ixsario.lcgk.util.Utils;

public class OrderAdapter extends MyAdapter<OrderBean> {
    /**
     * Receives cancel requests from the right-hand button of unpaid orders.
     */
    private OnClickOrderListener listener;


    public OrderAdapter(Context context, OnClickOrderListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public OrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }


    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private RelativeLayout rlAction;
        private TextView tvOrderNum;
        private TextView tvOrderState;
        private TextView tvPrice;
        private TextView tvContext;
        private TextView tvLeft;
        private TextView tvRight;

        private ViewHolder() {
            super(R.layout.item_order);
            rlAction = findViewById(R.id.rlAction);
            tvOrderNum = findViewById(R.id.tvOrderNum);
            tvOrderState = findViewById(R.id.tvOrderState);
            tvPrice = findViewById(R.id.tvPrice);
            tvContext = findViewById(R.id.tvContext);
            tvLeft = findViewById(R.id.tvLeft);
            tvRight = findViewById(R.id.tvRight);
        }

        @Override
        public void onBindView(final int position) {
            try {
                final OrderBean bean = getItem(position);
                tvOrderNum.setText(bean.sOrderNo);
                tvContext.setText(bean.sTitle);
                // Price text by sPayType. An empty value shows nothing. "2" shows the raw dPrice
                // followed by the gold-coin unit, so 30 becomes "30金币". Any other value shows "¥"
                // plus StringUtils.floatTwo(dPrice).
                if (StringUtils.isEmpty(bean.sPayType)){
                    tvPrice.setText("");
                }else if (bean.sPayType.equals("2")){
                    tvPrice.setText(bean.dPrice+"金币");
                }else{
                    tvPrice.setText("¥" + StringUtils.floatTwo(bean.dPrice));
                }
                // Both buttons are hidden first because holders are reused. Without this, a row
                // that once showed an unpaid order would keep its buttons when rebound to a paid
                // or cancelled one.
                tvLeft.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);
                // Status codes: 0 is awaiting payment and shows the buttons. 1 is paid, or
                // refunded when bIsRefund is set. 2 is cancelled. Any other value clears the
                // label.
                if (bean.iStatus == 0) {
                    tvOrderState.setText("待付款");
                    tvLeft.setVisibility(View.VISIBLE);
                    tvRight.setVisibility(View.VISIBLE);
                } else if (bean.iStatus == 1) {
                    tvOrderState.setText(bean.bIsRefund?"已退款":"已付款");
                } else if (bean.iStatus == 2) {
                    tvOrderState.setText("已取消");
                } else {
                    tvOrderState.setText("");
                }
                // The button listeners are attached for every status, but users can reach them
                // only while the buttons are visible, that is for status 0.
                tvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.startBrowse(getContext(), HtmlUrl.PAYING+"&orderId="+ bean.ID);
                    }
                });

                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.cancelOrder(position, bean);
                    }
                });

                rlAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail page takes the order as "&id=", while the payment page uses
                        // "&orderId="; both append bean.ID.
                        Utils.startBrowse(getContext(), HtmlUrl.ORDERDETAIL+"&id="+bean.ID);
                    }
                });

            } catch (Exception e) {
            }
        }
    }


    /**
     * Cancel callback; it receives the adapter position and the order bean.
     */
    public interface OnClickOrderListener{
        void cancelOrder(final int position, OrderBean bean);
    }
}

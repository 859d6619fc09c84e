/*
 * Binds DownTrainBean items to rows that show a title, a price or free label, and a thumbnail. The
 * row body and a separate delete icon report to a DownCaseListener. The row tap calls lookDoc. The
 * delete icon's tap calls deleteAction. Both carry the position and bean from the current bind.
 * The owner's listener decides what each action does.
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
import com.ixsario.lcgk.bean.DownTrainBean;
import com.ixsario.lcgk.util.StringUtils;

public class DownTrainAdapter extends MyAdapter<DownTrainBean> {
    private DownCaseListener listener;

    public DownTrainAdapter(Context context, DownCaseListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Unlike the other download lists, deletion here comes from a tap on a dedicated icon rather
     * than a long press, so it has its own deleteAction callback.
     */
    public interface DownCaseListener {
        void lookDoc(int position, DownTrainBean downTrainBean);
        void deleteAction(int position, DownTrainBean downTrainBean);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private LinearLayout llAction;
        private TextView tvTtile;
        private TextView tvPrice;
        private ImageView ivDelete;
        private ImageView ivIcon;

        private ViewHolder() {
            super(R.layout.item_down_train);
            llAction = findViewById(R.id.llAction);
            tvTtile = findViewById(R.id.tvTtile);
            tvPrice = findViewById(R.id.tvPrice);
            ivDelete = findViewById(R.id.ivDelete);
            ivIcon = findViewById(R.id.ivIcon);
        }

        @Override
        public void onBindView(int position) {
            try {
                final DownTrainBean bean = getItem(position);
                this.tvTtile.setText(bean.sTitle);
                this.tvPrice.setText("¥" + StringUtils.floatTwo(bean.dPerPrice + ""));
                // The free label appears only when both price and coin cost are zero. With price 0
                // but 5 coins, the row still takes the priced branch and shows the ¥ text built
                // from the price's string form via StringUtils.floatTwo.
                if(bean.dPerPrice == 0 && bean.iPerCoin == 0) {
                    tvPrice.setText("免费");
                } else {
                    tvPrice.setText("¥" + StringUtils.floatTwo(bean.dPerPrice + ""));
                }
                // The logo is shown when the thumbnail load fails.
                Glide.with(getContext()).load(bean.sImageSrc).error(R.mipmap.logo).into(ivIcon);
                llAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.lookDoc(position, bean);
                    }
                });
                // The delete icon has its own handler, so tapping it calls deleteAction and not
                // lookDoc.
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.deleteAction(position, bean);
                    }
                });
            } catch (Exception e) {

            }
        }
    }
}

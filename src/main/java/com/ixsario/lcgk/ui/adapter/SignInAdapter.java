/*
 * Binds SignRecord items into the day cells of a sign-in calendar. Each cell shows the day of the
 * month taken from sDate, plus a signed or unsigned icon chosen by whether the day is today,
 * tomorrow, or another day. A record with an empty date becomes a blank cell that still takes up
 * space.
 */
package com.ixsario.lcgk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.base.BaseAdapter;
import com.ixsario.lcgk.bean.SignRecord;
import com.ixsario.lcgk.util.StringUtils;

public class SignInAdapter extends MyAdapter<SignRecord> {


    public SignInAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private RelativeLayout rlAction;
        private TextView tvTime;
        private ImageView ivStata;

        private ViewHolder() {
            super(R.layout.item_sign);
            rlAction = findViewById(R.id.rlAction);
            tvTime = findViewById(R.id.tvTime);
            ivStata = findViewById(R.id.ivStata);
        }

        @Override
        public void onBindView(int position) {
            try {
                final SignRecord item = getItem(position);
                // Blank cells use INVISIBLE rather than GONE, so the grid keeps its positions, and
                // the early return skips all other styling.
                if (StringUtils.isEmpty(item.sDate)){
                    tvTime.setVisibility(View.INVISIBLE);
                    ivStata.setVisibility(View.INVISIBLE);
                    return;
                }
                // Takes the third dash-separated field and parses it as an int, which drops a
                // leading zero, so "07" is shown as 7. A date with fewer than three fields throws
                // and is ignored by the catch.
                String day = item.sDate.split("-")[2];
                tvTime.setText(""+Integer.parseInt(day));
                tvTime.setVisibility(View.VISIBLE);
                //判断是否为今天
                if (item.bIsToday){
                    tvTime.setBackgroundResource(R.mipmap.sign_w);
                    ivStata.setVisibility(item.bIsSigned?View.VISIBLE:View.INVISIBLE);
                    ivStata.setImageResource(item.bIsSigned?R.mipmap.sign_y:R.mipmap.sign_n);
                }else if (item.bIsTomorrow){
                    ivStata.setVisibility(View.INVISIBLE);
                    tvTime.setBackgroundResource(R.color.white);
                }else {
                    ivStata.setVisibility(View.VISIBLE);
                    tvTime.setBackgroundResource(R.color.white);
                    ivStata.setImageResource(item.bIsSigned?R.mipmap.sign_y:R.mipmap.sign_n);
                }

            }catch (Exception e){

            }
        }

    }


}

/*
 * Lists live sessions as rows with title, favor count, cover and a status line. Status 0 shows the
 * scheduled date and time window in the accent color. Status 1 shows "直播中" (live now). Status 2
 * shows "已结束" (ended) and greys both the status line and the title. Tapping a row needs a login as
 * in the other reading lists; a logged-in user gets the HtmlUrl.LIVEDETAIL page for the session's
 * ID.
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
import com.ixsario.lcgk.bean.LiveBean;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.ui.acty.OneKeyLoginActy;
import com.ixsario.lcgk.util.StringUtils;
import com.ixsario.lcgk.util.Utils;

public class ReadLiveAdapter extends MyAdapter<LiveBean> {

    public ReadLiveAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderLive();
    }


    private class ViewHolderLive extends BaseAdapter.ViewHolder {
        /**
         * Holder for one live row, built from item_read_live; tvSate holds the status or schedule
         * text.
         */
        private RelativeLayout rlAction;
        private TextView tvTitle;
        private TextView tvLiveNum;
        private TextView tvSate;
        private ImageView ivIcon;

        private ViewHolderLive() {
            super(R.layout.item_read_live);
            rlAction = findViewById(R.id.rlAction);
            tvTitle = findViewById(R.id.tvTitle);
            tvLiveNum = findViewById(R.id.tvLiveNum);
            tvSate = findViewById(R.id.tvSate);
            ivIcon = findViewById(R.id.ivIcon);
        }

        @Override
        public void onBindView(final int position) {
            try {
                final LiveBean bean = getItem(position);
                tvTitle.setText(bean.sTitle);
                // The count shown here is the favor number, not a view count.
                tvLiveNum.setText(StringUtils.numFormat(bean.iFavorNumber));
                Glide.with(getContext()).load(StringUtils.getImgPath(bean.sImageSrc)).into(ivIcon);

                // The title color is reset on every bind because status 2 greys it. Without this
                // reset, a reused row that once held an ended session would keep a grey title.
                tvTitle.setTextColor(0xB000000F);
                switch (bean.iLiveStatus) {
                    case 0:
                        // "yyyy-MM-dd HH:mm:ss" -> "MM-dd\tHH:mm~HH:mm"
                        String date = bean.sLiveStartTime.split(" ")[0];
                        // Taking the text after the first hyphen drops the year. Cutting each time
                        // at its last colon drops the seconds. Both sLiveStartTime and
                        // sLiveStopTime must contain a space, or split(" ")[1] throws. The date
                        // comes only from the start time, so a session that ends on another day
                        // still shows its start day.
                        String dateMD = date.substring(date.indexOf("-") + 1);
                        String timeStart = bean.sLiveStartTime.split(" ")[1];
                        String timeStartHM = timeStart.substring(0, timeStart.lastIndexOf(":"));
                        String timeStop =bean.sLiveStopTime.split(" ")[1];
                        String timeStopHM = timeStop.substring(0, timeStop.lastIndexOf(":"));
                        // A tab separates the month-day from the start~stop range.
                        tvSate.setText(dateMD + "\t" + timeStartHM + "~" + timeStopHM);
                        tvSate.setTextColor(getColor(R.color.colorAccent));
                        break;
                    case 1:
                        tvSate.setText("直播中");
                        tvSate.setTextColor(0xB000000F);
                        break;
                    case 2:
                        tvSate.setText("已结束");
                        tvSate.setTextColor(0x59000000);
                        tvTitle.setTextColor(0x59000000);
                        break;
                }
                // The login check runs on each tap; logged-out users go to OneKeyLoginActy instead
                // of the detail page.
                rlAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Utils.isLogin(getContext())){
                            getContext().startActivity(new Intent(getContext(), OneKeyLoginActy.class));
                        }else{
                            Utils.startBrowse(getContext(), HtmlUrl.LIVEDETAIL+"&id="+ bean.ID);
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
    }
}

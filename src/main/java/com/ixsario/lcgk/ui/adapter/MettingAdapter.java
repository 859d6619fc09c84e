/*
 * Lists meetings as cards two per row, each with a cover image and title, sized from a width given
 * once to the constructor. Each holder finds its views once. On bind it applies the shared card
 * size, fills the title and cover, and sets a tap listener. Tapping asks a logged-out user to log
 * in. Otherwise type 0 opens the meeting detail page and type 1 the live detail page, both by the
 * bean's ID.
 */
package com.ixsario.lcgk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.ixsario.lcgk.R;
import com.ixsario.lcgk.base.BaseAdapter;
import com.ixsario.lcgk.bean.MeetingBean;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.ui.acty.OneKeyLoginActy;
import com.ixsario.lcgk.util.AppUtils;
import com.ixsario.lcgk.util.StringUtils;
import com.ixsario.lcgk.util.Utils;

public class MettingAdapter extends MyAdapter<MeetingBean> {

    /**
     * Card width in pixels after the constructor's adjustment; each card's height is half of it.
     */
    private int iWith;

    public MettingAdapter(Context context, int withd) {
        super(context);
        iWith = withd;
        // Takes off 40 dp of margins and halves the rest for two columns. With 1080 px passed in
        // and dip2px returning 120, each card is (1080 - 120) / 2 = 480 px wide and 240 px high.
        // Integer division drops any odd pixel.
        iWith = (iWith - AppUtils.dip2px(context, 20 + 20)) / 2;
    }


    @NonNull
    @Override
    public MettingAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MettingAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private LinearLayout llAction;
        private ImageView ivIcon;
        private TextView tvName;
        private CardView cardView;


        private ViewHolder() {
            super(R.layout.item_metting);
            llAction = findViewById(R.id.llAction);
            ivIcon = findViewById(R.id.ivIcon);
            tvName = findViewById(R.id.tvName);
            cardView = findViewById(R.id.cardView);
        }

        @Override
        public void onBindView(int position) {
            try {
                // Needs cardView's parent in item_metting to be a LinearLayout. Otherwise the cast
                // throws, and the catch ends the bind before any text, image or listener is set.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
                layoutParams.width = iWith;
                layoutParams.height = iWith / 2;

                final MeetingBean bean = getItem(position);
                tvName.setText(bean.sTitle);
                // A cover that fails to load shows the app logo instead.
                Glide.with(getContext()).load(StringUtils.getImgPath(bean.sImageSrc))
                        .error(R.mipmap.logo).into(ivIcon);
                llAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!Utils.isLogin(getContext())) {
                            getContext().startActivity(new Intent(getContext(), OneKeyLoginActy.class));
                        } else {
                            // Types other than 0 and 1 match neither branch, so a logged-in tap on
                            // such a card opens nothing.
                            if (bean.iType == 0) {
                                Utils.startBrowse(getContext(), HtmlUrl.METTINGDETAIL + "&id=" + bean.ID);
                            } else if (bean.iType == 1) {
                                Utils.startBrowse(getContext(), HtmlUrl.LIVEDETAIL + "&id=" + bean.ID);
                            }
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}

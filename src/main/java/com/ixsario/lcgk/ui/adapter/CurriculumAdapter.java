/*
 * Binds recommended-course cards laid out two across. The constructor turns the given total width
 * into one card's width, and every bind applies that width and half of it as the height. Each card
 * shows the course title, an image with a logo fallback, and the expert's name joined to their
 * unit. A tap opens the course detail page for logged-in users and the login screen otherwise.
 */
package com.ixsario.lcgk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.ixsario.lcgk.R;
import com.ixsario.lcgk.base.BaseAdapter;
import com.ixsario.lcgk.bean.CurriculumBean;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.ui.acty.OneKeyLoginActy;
import com.ixsario.lcgk.util.AppUtils;
import com.ixsario.lcgk.util.StringUtils;
import com.ixsario.lcgk.util.Utils;

/**
 * desc   : 推荐课程适配器
 **/
public class CurriculumAdapter extends MyAdapter<CurriculumBean> {
    /**
     * Holds the width of one card after the constructor's calculation, not the width passed in.
     */
    private int iWith;

    public CurriculumAdapter(Context context, int iWith) {
        super(context);
        this.iWith = iWith;
        // Subtracts 40 dp of spacing and halves the rest. For example, 1080 px at density 3 gives
        // 40 dp = 120 px, so (1080 − 120) / 2 = 480 px per card.
        this.iWith = (iWith - AppUtils.dip2px(context, 40.0F)) / 2;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }


    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private LinearLayout llAction = findViewById(R.id.llAction);
        private ImageView ivIcon = findViewById(R.id.ivIcon);
        private TextView tvName = findViewById(R.id.tvName);
        private TextView tvUserName = findViewById(R.id.tvUserName);
        private CardView cardView = findViewById(R.id.cardView);

        private ViewHolder() {
            super(R.layout.item_curriculum);
        }

        @Override
        public void onBindView(final int position) {
            try {
                // The cast needs the card's parent to be a LinearLayout; any other parent throws,
                // and the exception is caught and printed below.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
                layoutParams.width = iWith;
                // Keeps a 2:1 card, so a 480 px width gives a 240 px height.
                layoutParams.height = iWith / 2;
                final CurriculumBean bean = getItem(position);
                tvName.setText(bean.sTitle);
                Glide.with(getContext()).load(StringUtils.getImgPath(bean.sImageSrc)).error(R.mipmap.logo).into(ivIcon);
                // Joins the expert's name and unit with a fixed separator character.
                tvUserName.setText(bean.sExpertName + "\u3021" + bean.sExpertUnitName);
                llAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logged-out users go to the login screen instead of the detail page.
                        if (!Utils.isLogin(getContext())) {
                            getContext().startActivity(new Intent(getContext(), OneKeyLoginActy.class));
                            return;
                        }
                        Utils.startBrowse(getContext(), HtmlUrl.DETAILS + "&id=" + bean.ID);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

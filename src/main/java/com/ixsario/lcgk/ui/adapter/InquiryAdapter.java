/*
 * Lists news items with cover, title, category and four counters, marking whether the current user
 * has liked and collected each item. The four icon drawables are loaded once in the constructor
 * and shared by all rows. Each bind picks the highlighted or plain variant from the bean's two
 * flags. Tapping a row opens the item's information detail page by its ID, with no login check.
 */
package com.ixsario.lcgk.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.ixsario.lcgk.R;
import com.ixsario.lcgk.base.BaseAdapter;
import com.ixsario.lcgk.bean.NewsBean;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.util.StringUtils;
import com.ixsario.lcgk.util.Utils;

public class InquiryAdapter extends MyAdapter<NewsBean> {

    /**
     * Plain like icon; drZan1 is shown when the item is approved, and drCell and drCell1 pair the
     * same way for favourites.
     */
    private Drawable drZan;
    private Drawable drZan1;
    private Drawable drCell;
    private Drawable drCell1;

    public InquiryAdapter(Context context) {
        super(context);
        // Loaded once here from the adapter's context, so each bind only swaps references.
        drZan = context.getResources().getDrawable(R.mipmap.iv_zan);
        drZan1 = context.getResources().getDrawable(R.mipmap.iv_zan1);
        drCell = context.getResources().getDrawable(R.mipmap.collection);
        drCell1 = context.getResources().getDrawable(R.mipmap.collection1);
    }


    @NonNull
    @Override
    public InquiryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InquiryAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private LinearLayout llAction;
        private ImageView ivIcon;
        private TextView tvTtile;
        private TextView tvTag;
        private TextView tvMsg;
        private TextView tvNum;
        private TextView tvLookNum;
        private TextView tvSc;

        private ViewHolder() {
            super(R.layout.item_inquiry);
            llAction = findViewById(R.id.llAction);
            ivIcon = findViewById(R.id.ivIcon);
            tvTtile = findViewById(R.id.tvTtile);
            tvTag = findViewById(R.id.tvTag);
            tvMsg = findViewById(R.id.tvMsg);

            tvNum = findViewById(R.id.tvNum);
            tvLookNum = findViewById(R.id.tvLookNum);
            tvSc = findViewById(R.id.tvSc);
        }

        @Override
        public void onBindView(int position) {
            try {
                final NewsBean bean = getItem(position);
                tvTtile.setText(bean.sTitle);
                tvTag.setText(bean.sNewsClassifyName);
                // The counters are placed by code, not by view name. tvMsg shows replies, tvSc
                // favourites, tvLookNum approvals and tvNum views, each formatted by
                // StringUtils.numFormat.
                tvMsg.setText(StringUtils.numFormat(bean.iReplyNumber));
                tvSc.setText(StringUtils.numFormat(bean.iFavorNumber));
                tvLookNum.setText(StringUtils.numFormat(bean.iApproveNumber));
                tvNum.setText(StringUtils.numFormat(bean.iViewNumber));
                Glide.with(getContext()).load(StringUtils.getImgPath(bean.sImageSrc)).into(ivIcon);
                // The icon goes on the left with its intrinsic size. Passing null for the other
                // three sides clears any drawable the layout put there.
                tvLookNum.setCompoundDrawablesWithIntrinsicBounds(bean.bIsApproved ? drZan1 : drZan,
                        null, null, null);
                tvSc.setCompoundDrawablesWithIntrinsicBounds(bean.bIsFavor ? drCell1 : drCell,
                        null, null, null);
                llAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.startBrowse(getContext(), HtmlUrl.INFORMATIONDETAIL + "&id=" + bean.ID);
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}

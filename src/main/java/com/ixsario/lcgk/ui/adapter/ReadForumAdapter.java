/*
 * Lists forum posts as rows with the post content, author name, view and like counts and a round
 * avatar. Tapping a row opens the HtmlUrl.ARTICLEDETAIL page for the post's ID; unlike the other
 * reading lists, it does not check login. The icon beside the like count shows whether the post's
 * bIsApproved flag is set.
 */
package com.ixsario.lcgk.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsario.lcgk.R;
import com.ixsario.lcgk.base.BaseAdapter;
import com.ixsario.lcgk.bean.ReadForumBean;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.util.StringUtils;
import com.ixsario.lcgk.util.Utils;

public class ReadForumAdapter extends MyAdapter<ReadForumBean> {
    /**
     * Two like icons, loaded once in the constructor and used by every row: drZan when the post is
     * not approved and drZan1 when it is.
     */
    private Drawable drZan;
    private Drawable drZan1;
    public ReadForumAdapter(Context context) {
        super(context);
        drZan = context.getResources().getDrawable(R.mipmap.iv_zan);
        drZan1 = context.getResources().getDrawable(R.mipmap.iv_zan1);
    }

    @Override
    public BaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderForum();
    }


    private class ViewHolderForum extends BaseAdapter.ViewHolder {
        private RelativeLayout rlAction;
        private TextView tvTitle;
        private TextView tvName;
        private TextView tvLookNum;
        private TextView tvZanNum;
        private ImageView ivUserIcon;

        private ViewHolderForum() {
            super(R.layout.item_read_forum);
            rlAction = findViewById(R.id.rlAction);
            tvTitle = findViewById(R.id.tvTitle);
            tvName = findViewById(R.id.tvName);
            tvLookNum = findViewById(R.id.tvLookNum);
            tvZanNum = findViewById(R.id.tvZanNum);
            ivUserIcon = findViewById(R.id.ivUserIcon);
        }

        @Override
        public void onBindView(final int position) {
            try {
                final ReadForumBean bean = getItem(position);
                // The post body, sContent, fills the title view; the row has no separate title
                // field.
                tvTitle.setText(bean.sContent);
                tvName.setText(bean.sMemberName);
                tvLookNum.setText(StringUtils.numFormat(bean.iViewNumber));
                // The like count goes through StringUtils.numFormat, the same as the view count.
                tvZanNum.setText(StringUtils.numFormat(bean.iApproveNumber));
                Glide.with(getContext())
                        .load(StringUtils.getImgPath(bean.sMemberImageSrc))
                        .error(R.mipmap.iv_head_default)
                        .circleCrop()
                        .into(ivUserIcon);
                rlAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.startBrowse(getContext(), HtmlUrl.ARTICLEDETAIL+"&id="+ bean.ID);
                    }
                });
                // The icon is set as the left compound drawable at its intrinsic size. It is set
                // on every bind, so a reused row switches icon to match bIsApproved.
                tvZanNum.setCompoundDrawablesWithIntrinsicBounds(bean.bIsApproved?drZan1:drZan, null, null, null);

            } catch (Exception e) {
            }
        }
    }
}

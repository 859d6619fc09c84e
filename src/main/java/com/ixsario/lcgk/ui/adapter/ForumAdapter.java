/*
 * Shows forum boards as square tiles with a cover image, name and article count, and opens a
 * board's article list in the browser when tapped. The caller supplies the tile side in pixels,
 * and every bind applies it to both width and height. Each holder looks up its views once and
 * fills them from the ForumBean at its position.
 */
package com.ixsario.lcgk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.ixsario.lcgk.R;
import com.ixsario.lcgk.base.BaseAdapter;
import com.ixsario.lcgk.bean.ForumBean;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.util.StringUtils;
import com.ixsario.lcgk.util.Utils;

public class ForumAdapter extends MyAdapter<ForumBean> {

    /**
     * Side length in pixels of each square tile, used exactly as given to the constructor.
     */
    private int iWith;

    public ForumAdapter(Context context, int width) {
        super(context);
        iWith = width;
    }


    @NonNull
    @Override
    public ForumAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ForumAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private RelativeLayout rlItem;
        private AppCompatImageView ivIcon;
        private TextView tvName;
        private TextView tvNum;

        private ViewHolder() {
            super(R.layout.item_forum);
            rlItem = findViewById(R.id.rlItem);
            ivIcon = findViewById(R.id.ivIcon);
            tvName = findViewById(R.id.tvName);
            tvNum = findViewById(R.id.tvNum);
        }

        @Override
        public void onBindView(int position) {
            try {
                // The cast needs rlItem's parent in item_forum to be a FrameLayout. The size is
                // set before the bean is read, so the tile is square even if a later step throws.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlItem.getLayoutParams();
                layoutParams.width = iWith;
                layoutParams.height = iWith;
                final ForumBean bean = getItem(position);
                tvName.setText(bean.sName);
                // The count is followed by a fixed suffix meaning articles, so 12 shows as
                // '12篇文章'.
                tvNum.setText(bean.iArticleNumber + "篇文章");
                Glide.with(getContext()).load(StringUtils.getImgPath(bean.sImageSrc)).into(ivIcon);
                rlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No login check happens before opening the board's article list.
                        Utils.startBrowse(getContext(), HtmlUrl.ARTICLELIST + "&id=" + bean.ID);
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}

/*
 * Lists the user's learning records, each as a title prefixed by a bracketed type tag, plus a
 * progress percentage. Each holder finds its three views once and fills them from the LearnBean at
 * its position. Only the tag view is clickable. It opens the course page for type 3 and the
 * general detail page otherwise, keyed by iResourceID and with no login check.
 */
package com.ixsario.lcgk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.base.BaseAdapter;
import com.ixsario.lcgk.bean.LearnBean;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.util.Utils;

public class LearnAdapter extends MyAdapter<LearnBean> {

    public LearnAdapter(Context context) {
        super(context);
    }


    @NonNull
    @Override
    public LearnAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LearnAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView tvTitle;
        private TextView tvJinDu;
        private TextView tvTag;

        private ViewHolder() {
            super(R.layout.item_learn);
            tvTitle = findViewById(R.id.tvTitle);
            tvJinDu = findViewById(R.id.tvJinDu);
            tvTag = findViewById(R.id.tvTag);
        }

        @Override
        public void onBindView(int position) {
            try {
                final LearnBean bean = getItem(position);
                StringBuffer sb = new StringBuffer();
                // Types 0 to 3 each add one bracketed label, so type 1 gives '【文献】' followed by
                // the title; any other type adds nothing and only the title shows.
                if (bean.iResourceType == 0) {
                    sb.append("【视频】");
                } else if (bean.iResourceType == 1) {
                    sb.append("【文献】");
                } else if (bean.iResourceType == 2) {
                    sb.append("【病例】");
                } else if (bean.iResourceType == 3) {
                    sb.append("【培训】");
                }
                sb.append(bean.sResourceTitle);
                tvTitle.setText(sb.toString());
                // dProgress is appended as it is before the percent sign; no rounding or
                // formatting happens here.
                tvJinDu.setText("学习进度：" + bean.dProgress + "%");
                // The listener sits on tvTag only; this bind sets no listener on the rest of the
                // row.
                tvTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bean.iResourceType == 3) {
                            //培训课程 ResourceType = 3
                            Utils.startBrowse(getContext(), HtmlUrl.COURSEDETAIL + "&id=" + bean.iResourceID);
                        } else {
                            Utils.startBrowse(getContext(), HtmlUrl.DETAILS + "&id=" + bean.iResourceID);
                        }
                    }
                });
            } catch (Exception ex) {

            }
        }
    }
}

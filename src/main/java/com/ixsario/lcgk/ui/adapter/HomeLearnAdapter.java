/*
 * Lists learning resources on the home screen, each with the expert's avatar and name and the
 * resource title. Each holder finds its views once, and onBindView fills them from the LearnBean
 * at its position and attaches a tap listener. A tap from a logged-out user opens OneKeyLoginActy.
 * Otherwise resource type 3 opens the course detail page and any other type opens the general
 * detail page, both keyed by iResourceID rather than a bean ID.
 */
package com.ixsario.lcgk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.ixsario.lcgk.R;
import com.ixsario.lcgk.base.BaseAdapter;
import com.ixsario.lcgk.bean.LearnBean;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.ui.acty.OneKeyLoginActy;
import com.ixsario.lcgk.util.StringUtils;
import com.ixsario.lcgk.util.Utils;

public class HomeLearnAdapter extends MyAdapter<LearnBean> {

    public HomeLearnAdapter(Context context) {
        super(context);
    }


    @NonNull
    @Override
    public HomeLearnAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeLearnAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private RelativeLayout llAction;
        private ImageView ivIcon;
        private TextView tvName;
        private TextView tvUserName;

        private ViewHolder() {
            super(R.layout.item_homelearn);
            llAction = findViewById(R.id.llAction);
            ivIcon = findViewById(R.id.ivIcon);
            tvName = findViewById(R.id.tvName);
            tvUserName = findViewById(R.id.tvUserName);
        }

        @Override
        public void onBindView(int position) {
            try {
                final LearnBean bean = getItem(position);
                tvUserName.setText(bean.sExpertName);
                tvName.setText(bean.sResourceTitle);
                // The loaded avatar is cropped to a circle, and a failed load shows default_head
                // instead.
                Glide.with(getContext()).load(StringUtils.getImgPath(bean.sExpertImageSrc)).circleCrop().error(R.mipmap.default_head).into(ivIcon);
                llAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checked at tap time, so a row bound before login opens the detail once
                        // the user has logged in.
                        if (!Utils.isLogin(getContext())) {
                            getContext().startActivity(new Intent(getContext(), OneKeyLoginActy.class));
                        } else {
                            // Only type 3 goes to the course page; every other value, including
                            // unknown ones, goes to DETAILS.
                            if (bean.iResourceType == 3) {
                                //培训课程 ResourceType = 3
                                Utils.startBrowse(getContext(), HtmlUrl.COURSEDETAIL + "&id=" + bean.iResourceID);
                            } else {
                                Utils.startBrowse(getContext(), HtmlUrl.DETAILS + "&id=" + bean.iResourceID);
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

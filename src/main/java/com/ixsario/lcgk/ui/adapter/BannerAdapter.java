/*
 * Supplies the pages of a looping RollPagerView from a list of BannerBean. Each page inflates
 * item_banner, loads the bean's image through StringUtils.getImgPath and sets a click handler. A
 * click with no stored USER_ID opens the login screen instead of the banner link; otherwise
 * BrowseUtils opens the bean's sUrl. getRealCount bounds the positions passed to getView.
 */
package com.ixsario.lcgk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.ixsario.lcgk.R;
import com.ixsario.lcgk.bean.BannerBean;
import com.ixsario.lcgk.ui.acty.OneKeyLoginActy;
import com.ixsario.lcgk.util.BrowseUtils;
import com.ixsario.lcgk.util.SharedUtils;
import com.ixsario.lcgk.util.StringUtils;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.List;

public class BannerAdapter extends LoopPagerAdapter {
    private Context context;
    private List<BannerBean> bannerEntities;
    private LayoutInflater inflater;

    public BannerAdapter(Context context, List<BannerBean> bannerEntities, RollPagerView viewPager) {
        super(viewPager);
        this.bannerEntities = bannerEntities;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // Inflated without a parent; the pager adds the returned view to the container itself.
        View view = inflater.inflate(R.layout.item_banner, null, false);
        AppCompatImageView ivIcon = view.findViewById(R.id.ivIcon);
        setValues(ivIcon, bannerEntities.get(position));
        return view;
    }


    @Override
    protected int getRealCount() {
        // A null list yields zero pages rather than throwing.
        return bannerEntities == null ? 0 : bannerEntities.size();
    }

    private void setValues(ImageView view, BannerBean bannerBean) {
        try {
            Glide.with(context).load(StringUtils.getImgPath(bannerBean.sImageSrc)).into(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty stored USER_ID counts as logged out.
                    if (StringUtils.isEmpty(SharedUtils.getString("USER_ID", ""))) {
                        context.startActivity(new Intent(context, OneKeyLoginActy.class));
                        return;
                    }
                    BrowseUtils.getInstance().advStartActy(context, bannerBean.sUrl);
                }
            });
        } catch (Exception e) {
        }
    }


}

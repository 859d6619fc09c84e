/*
 * Feeds a ViewPager one full-bleed image page per string in the list. Each string is resolved to a
 * URL with StringUtils.getImgPath and loaded with Glide. Each page is a freshly created image view
 * that also serves as the page key, so instantiateItem, isViewFromObject and destroyItem all deal
 * in that same view object.
 */
package com.ixsario.lcgk.ui.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.ixsario.lcgk.util.StringUtils;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter
{
    private Context mContext;
    // 界面列表
    private List<String> allList;

    public GuidePagerAdapter(Context mContext, List<String> allList){
      this.mContext=mContext;
      this.allList=allList;
    }
    @Override
    public int getCount() {
        // A null list shows no pages rather than failing.
        return allList!=null?allList.size():0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AppCompatImageView imageView=new AppCompatImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        Glide.with(mContext).load(StringUtils.getImgPath(allList.get(position))).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}

/*
 * Stand-in for RollViewPager's com.jude.rollviewpager.adapter.LoopPagerAdapter (not on Maven
 * Central), written from this app's calls only: a PagerAdapter that repeats getRealCount() pages
 * many times over, so that RollPagerView can keep turning forward, and rebuilds its pages on
 * notifyDataSetChanged.
 */
package com.jude.rollviewpager.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jude.rollviewpager.RollPagerView;

public abstract class LoopPagerAdapter extends PagerAdapter {

    /**
     * How many times the real pages are repeated; at one turn per 4 s this lasts for days.
     */
    private static final int LOOPS = 100000;

    private final RollPagerView viewPager;

    public LoopPagerAdapter(RollPagerView viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * The view of real page position (0 .. getRealCount() - 1).
     */
    public abstract View getView(ViewGroup container, int position);

    protected abstract int getRealCount();

    /**
     * A single page is not looped.
     */
    @Override
    public int getCount() {
        int real = getRealCount();
        return real <= 1 ? real : real * LOOPS;
    }

    /**
     * The first real page, in the middle of the loop.
     */
    public int getStartPosition() {
        int real = getRealCount();
        return real <= 1 ? 0 : real * (LOOPS / 2);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Every page is rebuilt after notifyDataSetChanged, since the data behind a position may
     * have changed.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        viewPager.dataChanged();
    }
}

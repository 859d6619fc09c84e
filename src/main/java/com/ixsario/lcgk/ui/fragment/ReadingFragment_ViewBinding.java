/*
 * Connects ReadingFragment's class list, tab strip and pager fields to the views with matching IDs
 * in the given root, and clears them on unbind.
 */
package com.ixsario.lcgk.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.lcgk.R;
import com.google.android.material.tabs.TabLayout;

public class ReadingFragment_ViewBinding implements Unbinder {
  private ReadingFragment target;

  /**
   * Each lookup throws if the view is missing or has another type, so the layout must hold all
   * three IDs.
   */
  public ReadingFragment_ViewBinding(ReadingFragment target, View source) {
    this.target = target;

    target.rvLeft = Utils.findRequiredViewAsType(source, R.id.rvLeft, "field 'rvLeft'", RecyclerView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tlTab, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ReadingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of silently repeating.
    this.target = null;

    target.rvLeft = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}

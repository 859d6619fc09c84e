/*
 * Sets five view fields of OrderManagerFragment and routes clicks on tvApply and btnLogin to
 * onViewClicked through debouncing listeners. The two clicked views are kept in fields so that
 * unbind can remove their listeners as well as clearing the view fields. A second unbind throws.
 */
package com.ixsario.lcgk.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.lcgk.R;
import com.google.android.material.tabs.TabLayout;

public class OrderManagerFragment_ViewBinding implements Unbinder {
  private OrderManagerFragment target;

  private View tvApplyView;

  private View btnLoginView;

  public OrderManagerFragment_ViewBinding(final OrderManagerFragment target, View source) {
    this.target = target;

    View view;
    target.viewTop = Utils.findRequiredView(source, R.id.viewTop, "field 'viewTop'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tlTab, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'mViewPager'", ViewPager.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.llData, "field 'llData'", LinearLayout.class);
    target.llNothing = Utils.findRequiredViewAsType(source, R.id.llNothing, "field 'llNothing'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvApply, "method 'onViewClicked'");
    tvApplyView = view;
    // A DebouncingOnClickListener ignores a click that comes right after another one, so a double
    // tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onViewClicked'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    OrderManagerFragment target = this.target;
    // Guards against a second unbind, which would otherwise clear listeners that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.llData = null;
    target.llNothing = null;

    // Removing the listeners stops clicks from reaching a fragment whose view fields are now null.
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}

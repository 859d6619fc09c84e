/*
 * Binds MyDownActy's three view fields by id and routes clicks on the delete and back images to
 * onViewClicked, which switches on the clicked view's id. The two clicked views are kept in fields
 * so unbind can detach their listeners. unbind also nulls the target's fields and throws on a
 * second call. Lookups fail if the layout lacks any of the five ids.
 */
package com.ixsario.lcgk.ui.acty;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.lcgk.R;
import com.google.android.material.tabs.TabLayout;

public class MyDownActy_ViewBinding implements Unbinder {
  private MyDownActy target;

  /**
   * Kept only so unbind can remove this view's listener.
   */
  private View ivDeleteView;

  private View ivBackView;

  public MyDownActy_ViewBinding(MyDownActy target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyDownActy_ViewBinding(final MyDownActy target, View source) {
    this.target = target;

    View view;
    target.viewTop = Utils.findRequiredView(source, R.id.viewTop, "field 'viewTop'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tlTab, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ivDelete, "method 'onViewClicked'");
    ivDeleteView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, guarding against a burst of taps reaching onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MyDownActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Removing the listeners releases their hold on target.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

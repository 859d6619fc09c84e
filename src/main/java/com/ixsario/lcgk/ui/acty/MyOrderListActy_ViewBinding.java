/*
 * Binds the order-list screen's views to fields of MyOrderListActy and sends clicks on three of
 * them to the activity's onClick. The constructor looks up each view by id under the given root
 * and stores six of them in the activity's fields. It keeps the three clickable views in this
 * object so that unbind can later detach their listeners. unbind clears fields and listeners in
 * one pass and may run only once.
 */
package com.ixsario.lcgk.ui.acty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.lcgk.R;
import com.google.android.material.tabs.TabLayout;

/**
 * 我的订单
 */
public class MyOrderListActy_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private MyOrderListActy target;

  private View tvApplyView;
  private View ivBackView;
  private View btnLoginView;

  @UiThread
  public MyOrderListActy_ViewBinding(MyOrderListActy target) {
    // Uses the window's decor view as the root, so this form only finds views after the activity's
    // content has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderListActy_ViewBinding(final MyOrderListActy target, View source) {
    this.target = target;

    // findRequiredView throws if the id is not in the layout, so a missing view fails at bind time
    // rather than later as a null field.
    target.viewTop = Utils.findRequiredView(source, R.id.viewTop, "field 'viewTop'");
    View view;
    view = Utils.findRequiredView(source, R.id.tvApply, "field 'tvApply' and method 'onClick'");
    target.tvApply = Utils.castView(view, R.id.tvApply, "field 'tvApply'", TextView.class);
    tvApplyView = view;
    // The debouncing listener collapses rapid repeat clicks into one call before forwarding the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tlTab, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'mViewPager'", ViewPager.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.llData, "field 'llData'", LinearLayout.class);
    target.llNothing = Utils.findRequiredViewAsType(source, R.id.llNothing, "field 'llNothing'", LinearLayout.class);
    // ivBack and btnLogin get only a click binding and no field, so the view passed to onClick is
    // the only way to tell the three sources apart.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onClick'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderListActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below so that a repeated unbind fails fast instead of touching views
    // twice.
    this.target = null;

    target.viewTop = null;
    target.tvApply = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.llData = null;
    target.llNothing = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the activity.
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}

/*
 * Attaches PlanFragment's view fields to the views found by ID in the root view, and sends clicks
 * on btnLogin and tvAdjustPlan to onViewClicked. Each lookup uses the required finder, which fails
 * with the quoted description when the layout lacks that view. unbind reverses every step once: it
 * nulls the fields and detaches both click listeners.
 */
package com.ixsario.lcgk.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.lcgk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PlanFragment_ViewBinding implements Unbinder {
  private PlanFragment target;

  /**
   * Holds the btnLogin view so that unbind can detach its listener after the field is nulled.
   */
  private View view7f0a0080;

  /**
   * tvAdjustPlan has no field in the fragment, so this is the only reference kept for removing its
   * listener.
   */
  private View view7f0a02b7;

  public PlanFragment_ViewBinding(final PlanFragment target, View source) {
    this.target = target;

    View view;
    target.tvNohting = Utils.findRequiredViewAsType(source, R.id.tvNohting, "field 'tvNohting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    view7f0a0080 = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the view to
    // onViewClicked, which switches on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlNothing = Utils.findRequiredViewAsType(source, R.id.rlNothing, "field 'rlNothing'", RelativeLayout.class);
    target.vTop = Utils.findRequiredView(source, R.id.vTop, "field 'vTop'");
    target.vTop1 = Utils.findRequiredView(source, R.id.vTop1, "field 'vTop1'");
    target.vTop2 = Utils.findRequiredView(source, R.id.vTop2, "field 'vTop2'");
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.rvPlanList = Utils.findRequiredViewAsType(source, R.id.rvPlanList, "field 'rvPlanList'", RecyclerView.class);
    target.rvBuyList = Utils.findRequiredViewAsType(source, R.id.rvBuyList, "field 'rvBuyList'", RecyclerView.class);
    target.rlStatusRefresh = Utils.findRequiredViewAsType(source, R.id.rl_status_refresh, "field 'rlStatusRefresh'", SmartRefreshLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvKeChengNum = Utils.findRequiredViewAsType(source, R.id.tvKeChengNum, "field 'tvKeChengNum'", TextView.class);
    target.tvJinDu = Utils.findRequiredViewAsType(source, R.id.tvJinDu, "field 'tvJinDu'", TextView.class);
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.ivUserIcon, "field 'ivUserIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvAdjustPlan, "method 'onViewClicked'");
    view7f0a02b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlanFragment target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNohting = null;
    target.btnLogin = null;
    target.rlNothing = null;
    target.vTop = null;
    target.vTop1 = null;
    target.vTop2 = null;
    target.nsv = null;
    target.rvPlanList = null;
    target.rvBuyList = null;
    target.rlStatusRefresh = null;
    target.tvUserName = null;
    target.tvKeChengNum = null;
    target.tvJinDu = null;
    target.ivUserIcon = null;

    // Detaching the listeners stops these views from calling into a fragment whose fields are now
    // null.
    view7f0a0080.setOnClickListener(null);
    view7f0a0080 = null;
    view7f0a02b7.setOnClickListener(null);
    view7f0a02b7 = null;
  }
}

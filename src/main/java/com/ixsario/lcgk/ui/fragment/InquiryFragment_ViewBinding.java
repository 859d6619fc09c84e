/*
 * Binds the information page's refresh layout, banner pager and two lists from the inflated view
 * into the fragment's fields, and each lookup is required and type-checked. unbind nulls those
 * four fields once and throws if called again; no click listeners are attached here.
 */
package com.ixsario.lcgk.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.lcgk.R;
import com.jude.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InquiryFragment_ViewBinding implements Unbinder {

  private InquiryFragment target;

  public InquiryFragment_ViewBinding(InquiryFragment target, View source) {
    this.target = target;

    target.rlStatusRefresh = Utils.findRequiredViewAsType(source, R.id.rl_status_refresh, "field 'rlStatusRefresh'", SmartRefreshLayout.class);
    target.mRollPagerView = Utils.findRequiredViewAsType(source, R.id.mRollPagerView, "field 'mRollPagerView'", RollPagerView.class);
    target.rvClass = Utils.findRequiredViewAsType(source, R.id.rvClass, "field 'rvClass'", RecyclerView.class);
    target.rvdata = Utils.findRequiredViewAsType(source, R.id.rvdata, "field 'rvdata'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InquiryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that a repeated unbind hits the check above.
    this.target = null;

    target.rlStatusRefresh = null;
    target.mRollPagerView = null;
    target.rvClass = null;
    target.rvdata = null;
  }
}

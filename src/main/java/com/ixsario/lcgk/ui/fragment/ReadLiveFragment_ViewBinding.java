/*
 * Fills the four view fields of a ReadLiveFragment from a root view, and clears them again on
 * unbind.
 */
package com.ixsario.lcgk.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.lcgk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReadLiveFragment_ViewBinding implements Unbinder {
  private ReadLiveFragment target;

  /**
   * Each lookup finds the view by ID in source and casts it, and it throws, naming the field, if
   * the view is absent or of another type.
   */
  public ReadLiveFragment_ViewBinding(ReadLiveFragment target, View source) {
    this.target = target;

    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
    target.rlStatusRefresh = Utils.findRequiredViewAsType(source, R.id.rl_status_refresh, "field 'rlStatusRefresh'", SmartRefreshLayout.class);
    target.tvNothing = Utils.findRequiredViewAsType(source, R.id.tvNothing, "field 'tvNothing'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadLiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.rvData = null;
    target.rlStatusRefresh = null;
    target.tvNothing = null;
  }
}

/*
 * Connects ReadVideoFragment's four view fields to the views with matching IDs inside the given
 * root, and sets them back to null on unbind.
 */
package com.ixsario.lcgk.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.lcgk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReadVideoFragment_ViewBinding implements Unbinder {
  private ReadVideoFragment target;

  /**
   * Each lookup fails with an exception if the ID is missing from the layout or the view has
   * another type, so the layout must contain all four.
   */
  public ReadVideoFragment_ViewBinding(ReadVideoFragment target, View source) {
    this.target = target;

    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
    target.rlStatusRefresh = Utils.findRequiredViewAsType(source, R.id.rl_status_refresh, "field 'rlStatusRefresh'", SmartRefreshLayout.class);
    target.tvNothing = Utils.findRequiredViewAsType(source, R.id.tvNothing, "field 'tvNothing'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadVideoFragment target = this.target;
    // unbind works once; clearing target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.rvData = null;
    target.rlStatusRefresh = null;
    target.tvNothing = null;
  }
}

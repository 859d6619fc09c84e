/*
 * Connects TrainFragment's carousel, class grid, resource list and refresh layout fields to the
 * views with matching IDs in the given root, and clears them on unbind.
 */
package com.ixsario.lcgk.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.lcgk.R;
import com.jude.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TrainFragment_ViewBinding implements Unbinder {
  private TrainFragment target;

  /**
   * Each lookup throws if its ID is missing or the view has another type, so the layout must
   * contain all four.
   */
  public TrainFragment_ViewBinding(TrainFragment target, View source) {
    this.target = target;

    target.mRollPagerView = Utils.findRequiredViewAsType(source, R.id.mRollPagerView, "field 'mRollPagerView'", RollPagerView.class);
    target.rvClass = Utils.findRequiredViewAsType(source, R.id.rvClass, "field 'rvClass'", RecyclerView.class);
    target.rvVideoList = Utils.findRequiredViewAsType(source, R.id.rvVideoList, "field 'rvVideoList'", RecyclerView.class);
    target.rlStatusRefresh = Utils.findRequiredViewAsType(source, R.id.rl_status_refresh, "field 'rlStatusRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TrainFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRollPagerView = null;
    target.rvClass = null;
    target.rvVideoList = null;
    target.rlStatusRefresh = null;
  }
}

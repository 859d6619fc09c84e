/*
 * Attaches ReadCaseFragment's four view fields to the views found by ID in the root view, and
 * nulls them on unbind; no click listeners are set up. A missing view makes the required lookup
 * fail with the quoted field description. Calling unbind a second time throws, because the target
 * is cleared on the first call.
 */
package com.ixsario.lcgk.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.lcgk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReadCaseFragment_ViewBinding implements Unbinder {
  private ReadCaseFragment target;

  public ReadCaseFragment_ViewBinding(ReadCaseFragment target, View source) {
    this.target = target;

    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
    target.rlStatusRefresh = Utils.findRequiredViewAsType(source, R.id.rl_status_refresh, "field 'rlStatusRefresh'", SmartRefreshLayout.class);
    target.tvNothing = Utils.findRequiredViewAsType(source, R.id.tvNothing, "field 'tvNothing'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadCaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.rvData = null;
    target.rlStatusRefresh = null;
    target.tvNothing = null;
  }
}

/*
 * Finds the grid and empty-state views under source when constructed and throws immediately if
 * either is missing or mistyped; unbind nulls both fields and throws on a repeated call.
 */
package com.ixsario.lcgk.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.lcgk.R;

public class DownDocFragment_ViewBinding implements Unbinder {
  private DownDocFragment target;

  @UiThread
  public DownDocFragment_ViewBinding(DownDocFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.llNothing = Utils.findRequiredViewAsType(source, R.id.llNothing, "field 'llNothing'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownDocFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the fields are cleared, so the check above rejects a second unbind.
    this.target = null;

    target.rvList = null;
    target.llNothing = null;
  }
}

/*
 * Binds SelectCountryActy's top spacer and recycler view to its fields and sends clicks on the
 * back view to onViewClicked. It keeps the back view so unbind can remove that listener; unbind
 * may run only once.
 */
package com.ixsario.lcgk.ui.acty;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.lcgk.R;

public class SelectCountryActy_ViewBinding implements Unbinder {
  private SelectCountryActy target;

  private View ivBackView;

  @UiThread
  public SelectCountryActy_ViewBinding(SelectCountryActy target) {
    // The decor view is used as the root, so this only works after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCountryActy_ViewBinding(final SelectCountryActy target, View source) {
    this.target = target;

    target.viewTop = Utils.findRequiredView(source, R.id.viewTop, "field 'viewTop'");
    target.mRecylerView = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'mRecylerView'", RecyclerView.class);
    View view;
    // ivBack gets only a click binding and no field; onViewClicked switches on the clicked view's
    // id.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCountryActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind throws instead of running again.
    this.target = null;

    target.viewTop = null;
    target.mRecylerView = null;

    // Removing the listener drops the back view's reference to the anonymous listener that
    // captures the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

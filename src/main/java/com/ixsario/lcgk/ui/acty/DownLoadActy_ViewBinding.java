/*
 * Binds DownLoadActy's btnAction field and routes its clicks to onViewClicked; unbind clears the
 * field and detaches the listener.
 */
package com.ixsario.lcgk.ui.acty;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.lcgk.R;

public class DownLoadActy_ViewBinding implements Unbinder {
  private DownLoadActy target;

  private View btnActionView;

  public DownLoadActy_ViewBinding(DownLoadActy target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownLoadActy_ViewBinding(final DownLoadActy target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnAction, "field 'btnAction' and method 'onViewClicked'");
    target.btnAction = Utils.castView(view, R.id.btnAction, "field 'btnAction'", Button.class);
    // Kept only so unbind can detach the click listener.
    btnActionView = view;
    // The debouncing listener drops rapid repeat taps, so onViewClicked is not run twice for a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DownLoadActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAction = null;

    // Detaching the listener stops the button from keeping the activity reachable through the
    // anonymous class.
    btnActionView.setOnClickListener(null);
    btnActionView = null;
  }
}

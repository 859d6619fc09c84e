/*
 * Wires MainActivity's five @BindView fields to views by id; the one-argument constructor searches
 * the window's decor view, the other any given root. findRequiredViewAsType fails when an id is
 * missing or of the wrong type, so the layout must hold all five. unbind nulls the fields and
 * throws when called a second time.
 */
package com.ixsario.lcgk.ui.acty;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.lcgk.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.mIndex = Utils.findRequiredViewAsType(source, R.id.mIndex, "field 'mIndex'", CheckBox.class);
    target.mPlan = Utils.findRequiredViewAsType(source, R.id.mPlan, "field 'mPlan'", CheckBox.class);
    target.mOrder = Utils.findRequiredViewAsType(source, R.id.mOrder, "field 'mOrder'", CheckBox.class);
    target.mAboutMe = Utils.findRequiredViewAsType(source, R.id.mAboutMe, "field 'mAboutMe'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled on the first call, which is how a repeat call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;
    target.mIndex = null;
    target.mPlan = null;
    target.mOrder = null;
    target.mAboutMe = null;
  }
}

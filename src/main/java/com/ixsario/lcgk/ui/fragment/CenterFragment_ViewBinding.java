/*
 * Binds a CenterFragment to its layout. The constructor looks up twelve views into the fragment's
 * fields and gives twenty views a debounced click listener, every one of which forwards to the
 * fragment's onViewClicked. This object keeps the twenty clickable views in its own fields because
 * unbind needs them to detach the listeners, including for views the fragment holds no field for.
 * The constructor must run before the fragment uses any bound field, and unbind may run once
 * afterwards; a second call throws.
 */
package com.ixsario.lcgk.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.lcgk.R;

public class CenterFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, where a null value marks a repeated call; the listeners reach the fragment
   * through the captured constructor parameter, not through this field.
   */
  private CenterFragment target;

  /**
   * One field per clickable view, twenty in all, kept so unbind can detach each listener; sixteen
   * of these views have no field on the fragment, so this is the only reference to them here.
   */
  private View view7f0a0164;
  private View view7f0a02d8;
  private View view7f0a0083;
  private View view7f0a007d;
  private View view7f0a0160;
  private View view7f0a02e6;
  private View view7f0a018d;
  private View view7f0a02e7;
  private View view7f0a02f6;
  private View view7f0a02b9;
  private View view7f0a02cd;
  private View view7f0a02c6;
  private View view7f0a02e3;
  private View view7f0a02c5;
  private View view7f0a02c0;
  private View view7f0a02d0;
  private View view7f0a0304;
  private View view7f0a02ce;
  private View view7f0a02ba;
  private View view7f0a02f7;

  /**
   * Runs on the main thread because it reads and changes views. Every id is searched for under
   * source, and a missing view throws an IllegalStateException carrying the quoted description, so
   * a layout without one of these ids fails at bind time.
   */
  @UiThread
  public CenterFragment_ViewBinding(final CenterFragment target, View source) {
    this.target = target;

    // Scratch variable: each clickable view is looked up into it, then stored and given a listener
    // before the next lookup overwrites it.
    View view;
    // Taken as a plain View with no cast, so any widget type under this id is accepted.
    target.vTop = Utils.findRequiredView(source, R.id.vTop, "field 'vTop'");
    target.llUser = Utils.findRequiredViewAsType(source, R.id.llUser, "field 'llUser'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once untyped and then cast, so
    // the field and the listener share one instance; the cast throws if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.ivUserIcon, "field 'ivUserIcon' and method 'onViewClicked'");
    target.ivUserIcon = Utils.castView(view, R.id.ivUserIcon, "field 'ivUserIcon'", ImageView.class);
    view7f0a0164 = view;
    // ButterKnife's debouncing listener drops a click that arrives before an earlier click has
    // been released on the main thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on because one handler serves all twenty sources and must
        // tell them apart from the view it receives.
        target.onViewClicked(clicked);
      }
    });
    // Display-only views get a field and no listener, and findRequiredViewAsType does the lookup
    // and the type check in one call.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvGuanZhu = Utils.findRequiredViewAsType(source, R.id.tvGuanZhu, "field 'tvGuanZhu'", TextView.class);
    target.tvFenSi = Utils.findRequiredViewAsType(source, R.id.tvFenSi, "field 'tvFenSi'", TextView.class);
    target.tvGuBei = Utils.findRequiredViewAsType(source, R.id.tvGuBei, "field 'tvGuBei'", TextView.class);
    target.tvJiFeng = Utils.findRequiredViewAsType(source, R.id.tvJiFeng, "field 'tvJiFeng'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    view7f0a02d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSignIn, "field 'btnSignIn' and method 'onViewClicked'");
    target.btnSignIn = Utils.castView(view, R.id.btnSignIn, "field 'btnSignIn'", Button.class);
    view7f0a0083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvLeval = Utils.findRequiredViewAsType(source, R.id.tvLeval, "field 'tvLeval'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnAuthAction, "field 'btnAuthAction' and method 'onViewClicked'");
    target.btnAuthAction = Utils.castView(view, R.id.btnAuthAction, "field 'btnAuthAction'", Button.class);
    view7f0a007d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // From here on each view gets only a listener, which is why each description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.ivSettingAction, "method 'onViewClicked'");
    view7f0a0160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOnlineService, "method 'onViewClicked'");
    view7f0a02e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llGuBi, "method 'onViewClicked'");
    view7f0a018d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOrder, "method 'onViewClicked'");
    view7f0a02e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSetting, "method 'onViewClicked'");
    view7f0a02f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAnswer, "method 'onViewClicked'");
    view7f0a02b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHistory, "method 'onViewClicked'");
    view7f0a02cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFeedback, "method 'onViewClicked'");
    view7f0a02c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNoteAction, "method 'onViewClicked'");
    view7f0a02e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDownAction, "method 'onViewClicked'");
    view7f0a02c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCollAction, "method 'onViewClicked'");
    view7f0a02c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvInvoiceAction, "method 'onViewClicked'");
    view7f0a02d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvZhengShu, "method 'onViewClicked'");
    view7f0a0304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHuiZhang, "method 'onViewClicked'");
    view7f0a02ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvApply, "method 'onViewClicked'");
    view7f0a02ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare, "method 'onViewClicked'");
    view7f0a02f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears the fragment's fields first, then every listener. The anonymous listeners capture the
   * fragment, so a view left with its listener would keep the fragment reachable after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
    CenterFragment target = this.target;
    // A second call finds target already null and throws instead of calling into the listener
    // fields that were nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the twelve fields the constructor assigned are cleared; views that got only a listener
    // have no fragment field to reset.
    target.vTop = null;
    target.llUser = null;
    target.ivUserIcon = null;
    target.tvUserName = null;
    target.tvGuanZhu = null;
    target.tvFenSi = null;
    target.tvGuBei = null;
    target.tvJiFeng = null;
    target.tvLogin = null;
    target.btnSignIn = null;
    target.tvLeval = null;
    target.btnAuthAction = null;

    // Each listener is removed before its view field is dropped, because once this object forgets
    // the view, nothing here can detach the listener that still holds the fragment.
    view7f0a0164.setOnClickListener(null);
    view7f0a0164 = null;
    view7f0a02d8.setOnClickListener(null);
    view7f0a02d8 = null;
    view7f0a0083.setOnClickListener(null);
    view7f0a0083 = null;
    view7f0a007d.setOnClickListener(null);
    view7f0a007d = null;
    view7f0a0160.setOnClickListener(null);
    view7f0a0160 = null;
    view7f0a02e6.setOnClickListener(null);
    view7f0a02e6 = null;
    view7f0a018d.setOnClickListener(null);
    view7f0a018d = null;
    view7f0a02e7.setOnClickListener(null);
    view7f0a02e7 = null;
    view7f0a02f6.setOnClickListener(null);
    view7f0a02f6 = null;
    view7f0a02b9.setOnClickListener(null);
    view7f0a02b9 = null;
    view7f0a02cd.setOnClickListener(null);
    view7f0a02cd = null;
    view7f0a02c6.setOnClickListener(null);
    view7f0a02c6 = null;
    view7f0a02e3.setOnClickListener(null);
    view7f0a02e3 = null;
    view7f0a02c5.setOnClickListener(null);
    view7f0a02c5 = null;
    view7f0a02c0.setOnClickListener(null);
    view7f0a02c0 = null;
    view7f0a02d0.setOnClickListener(null);
    view7f0a02d0 = null;
    view7f0a0304.setOnClickListener(null);
    view7f0a0304 = null;
    view7f0a02ce.setOnClickListener(null);
    view7f0a02ce = null;
    view7f0a02ba.setOnClickListener(null);
    view7f0a02ba = null;
    // Last of the twenty pairs: a view given a listener in the constructor needs a field and a
    // pair here too, or its listener stays attached after unbind.
    view7f0a02f7.setOnClickListener(null);
    view7f0a02f7 = null;
  }
}

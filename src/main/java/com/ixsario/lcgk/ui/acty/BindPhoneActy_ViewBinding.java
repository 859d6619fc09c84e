/*
 * Wires BindPhoneActy's views in the form ButterKnife uses. The constructor looks up each view in
 * the source tree, casts it to its field type and stores it in the activity. It attaches a
 * debouncing click listener to all five clickable ids, each forwarding to onViewClicked. The
 * clicked views are also kept here so that unbind can detach their listeners and clear the
 * activity's fields; unbind can run once.
 */
package com.ixsario.lcgk.ui.acty;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.weight.view.CountdownView;

public class BindPhoneActy_ViewBinding implements Unbinder {
  private BindPhoneActy target;

  private View tvGetCodeView;
  private View countryCodeView;
  private View tvCountryView;
  private View ivBackView;
  private View btnActionView;

  public BindPhoneActy_ViewBinding(BindPhoneActy target) {
    // Binds against the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActy_ViewBinding(final BindPhoneActy target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or has the wrong type; the quoted text names the field in that
    // error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", CountdownView.class);
    tvGetCodeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.countryCode, "field 'countryCode' and method 'onViewClicked'");
    target.countryCode = Utils.castView(view, R.id.countryCode, "field 'countryCode'", TextView.class);
    countryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCountry, "field 'tvCountry' and method 'onViewClicked'");
    target.tvCountry = Utils.castView(view, R.id.tvCountry, "field 'tvCountry'", TextView.class);
    tvCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivBack and btnAction have no field in the activity; only their listeners are bound, and the
    // views are kept here for unbind.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAction, "method 'onViewClicked'");
    btnActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActy target = this.target;
    // Clearing target makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.countryCode = null;
    target.tvCountry = null;

    // Detaching listeners stops the views calling onViewClicked on the activity after unbind.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
    tvCountryView.setOnClickListener(null);
    tvCountryView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnActionView.setOnClickListener(null);
    btnActionView = null;
  }
}

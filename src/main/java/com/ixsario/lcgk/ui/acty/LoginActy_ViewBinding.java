/*
 * Connects LoginActy to its layout. The constructor looks up each view by id, stores it in the
 * activity's fields, and gives ten clickable views a listener that calls onViewClicked. Views that
 * only carry a click handler are kept in this object's own fields so unbind can detach their
 * listeners. unbind clears the activity's fields and every listener, and it works only once.
 */
package com.ixsario.lcgk.ui.acty;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.weight.view.CountdownView;

public class LoginActy_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private LoginActy target;

  /**
   * These fields keep a reference to every view that received a listener, so unbind can remove the
   * listeners.
   */
  private View tvGetCodeView;
  private View tvAgreementView;
  private View tvPrivacyPolicyView;
  private View tvCountryView;
  private View countryCodeView;
  private View btnLoginView;
  private View llAgreementView;
  private View ivWeiXinView;
  private View ivXinLangView;
  private View ivZhiFuBaoView;

  public LoginActy_ViewBinding(LoginActy target) {
    // Searches the whole window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActy_ViewBinding(final LoginActy target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // a layout change fails here at bind time.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    // tvGetCode is both a field and a click source, so it is found as a plain View first and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", CountdownView.class);
    tvGetCodeView = view;
    // ButterKnife's debouncing listener collapses rapid repeated taps. Every listener calls the
    // same onViewClicked, which chooses the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAgreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy' and method 'onViewClicked'");
    target.tvPrivacyPolicy = Utils.castView(view, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy'", TextView.class);
    tvPrivacyPolicyView = view;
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
    view = Utils.findRequiredView(source, R.id.countryCode, "field 'countryCode' and method 'onViewClicked'");
    target.countryCode = Utils.castView(view, R.id.countryCode, "field 'countryCode'", TextView.class);
    countryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivAgreement is only a field with no listener; taps on llAgreement change its image.
    target.ivAgreement = Utils.findRequiredViewAsType(source, R.id.ivAgreement, "field 'ivAgreement'", ImageView.class);
    // btnLogin and the views after it get no activity field, only a click listener.
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onViewClicked'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAgreement, "method 'onViewClicked'");
    llAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivWeiXin, "method 'onViewClicked'");
    ivWeiXinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivXinLang, "method 'onViewClicked'");
    ivXinLangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivZhiFuBao, "method 'onViewClicked'");
    ivZhiFuBaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActy target = this.target;
    // Throws on a second call because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields means it no longer holds references to the views after
    // unbind.
    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.tvAgreement = null;
    target.tvPrivacyPolicy = null;
    target.tvCountry = null;
    target.countryCode = null;
    target.ivAgreement = null;

    // The listeners capture target, so removing them keeps the views from calling into the
    // activity after unbind.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
    tvCountryView.setOnClickListener(null);
    tvCountryView = null;
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    llAgreementView.setOnClickListener(null);
    llAgreementView = null;
    ivWeiXinView.setOnClickListener(null);
    ivWeiXinView = null;
    ivXinLangView.setOnClickListener(null);
    ivXinLangView = null;
    ivZhiFuBaoView.setOnClickListener(null);
    ivZhiFuBaoView = null;
  }
}

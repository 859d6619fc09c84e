/*
 * Builds a bottom-anchored login sheet that shows a masked phone number and routes its buttons to
 * dismissal, toasts or the LoginOnClickListener. The constructor reads the default display so
 * builder can size the sheet to the full display width. builder then inflates the views, fills in
 * the phone text and wires every click. Every click handler dismisses the dialog first, and only
 * btnLogin reaches the listener, passing the unmasked phone string. show, dismiss and
 * setCancelable depend on builder having created the dialog.
 */
package com.ixsario.lcgk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.util.AppUtils;
import com.luck.picture.lib.tools.ToastUtils;

/**
 * 微信登录
 */
public class LoginDailog {
    private Activity context;

    private Display display;
    private Button btnLogin, btnOther;
    private ImageView ivClose;
    private TextView tvPhone;
    private TextView tvAgreement, tvPrivacyPolicy;
    private LinearLayout lLayout_bg;
    private Dialog dialog;
    private LoginOnClickListener listener;
    private String  strPhone;

    public LoginDailog(Activity context , LoginOnClickListener listener,   String  strPhone) {
        this.context  = context;
        this.listener=  listener;
        this.strPhone = strPhone;
        // The display is captured once here, and its width is read later in builder.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
     }

    public LoginDailog builder(){
         View view = LayoutInflater.from(context).inflate(R.layout.dialog_login,
                null);
        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        ivClose  = view.findViewById(R.id.ivClose);
        tvPhone  = view.findViewById(R.id.tvPhone);
        btnLogin = view.findViewById(R.id.btnLogin);
        btnOther =  view.findViewById(R.id.btnOther);
        tvAgreement = view.findViewById(R.id.tvAgreement);
        tvPrivacyPolicy = view.findViewById(R.id.tvPrivacyPolicy);

        // Keeps the first three and last four characters and masks the middle, so "13812345678"
        // becomes "138****5678". strPhone must be non-null with at least four characters, or
        // substring throws.
        tvPhone.setText(strPhone.substring(0 ,3 ) + "****" + strPhone.substring( strPhone.length() - 4 , strPhone.length()));

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // Width is the full display width; height is index 1 of the array returned by
        // AppUtils.getScreenHW.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(display.getWidth(),   AppUtils.getScreenHW(  context)[1]  ));

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Only a toast shows here; no agreement screen is opened.
                ToastUtils.s( context , "用户协议");
            }
        });

        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ToastUtils.s( context , "隐私政策");
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Passes the raw strPhone, not the masked text shown in tvPhone.
                listener.action(  strPhone);
            }
        });

        return this;
    }

    /**
     * Calling this before builder throws, because dialog is still null.
     */
    public LoginDailog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Called with the phone number when btnLogin is tapped.
     */
    public interface LoginOnClickListener {
        void action(  String strPhone);
    }
}

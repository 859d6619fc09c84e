/*
 * Shows a centered, non-cancelable agreement prompt whose body is fixed text with two tappable
 * bracketed titles. builder sizes the panel to 75 percent of the given width and fills in the body
 * through setContext. Declining dismisses the dialog, calls MyApplication.AppExit and finishes the
 * host activity. Agreeing dismisses the dialog and calls onClickAgree.
 */
package com.ixsario.lcgk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.command.MyApplication;
import com.ixsario.lcgk.weight.PrivacyPolicyClick;
import com.ixsario.lcgk.weight.UserAgreementClick;

/**
 * 提醒
 */
public class ReminderDialog {
    private Activity context;

    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvSubmit;
    private LinearLayout lLayout_bg;
    private Dialog dialog;
    private OnClickReminderListener listener;
    private int iWidth;

    public ReminderDialog(Activity context , OnClickReminderListener listener , int  iWidth) {
        this.context  = context;
        this.iWidth = iWidth;
        this.listener =  listener;
    }

    public ReminderDialog builder(){
         View view = LayoutInflater.from(context).inflate(R.layout.dialog_reminder, null);
        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        tvContent= view.findViewById(R.id.tvContent);
        tvCancel= view.findViewById(R.id.tvCancel);
        tvSubmit= view.findViewById(R.id.tvSubmit);

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // Same 75 percent rule with truncation: an iWidth of 1440 gives 1080.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (iWidth*0.75) , ViewGroup.LayoutParams.WRAP_CONTENT));

        // Both calls need the objects created above: setCancelable needs dialog, and setContext
        // needs tvContent.
        setCancelable(false);
        setContext();

        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                // Declining leaves the app: AppExit runs first, then the activity that hosts this
                // dialog is finished.
                MyApplication  .AppExit();
                context.finish();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                listener.onClickAgree();
            }
        });

        return this;
    }

    public ReminderDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Requires tvContent, so it only works after builder has inflated the views.
     */
    public void setContext(){
        String alertText =   "请您务必要仔细阅读以下协议，并且需要同意以下协议才能正常使用APP哦，详情请阅读《用户协议》和《隐私政策》" +
                "在点击同意以下协议前，请您一定要仔细阅读，并充分理解协议中的内容。";
        SpannableStringBuilder textContent = new SpannableStringBuilder(alertText);
        // Offsets are UTF-16 char indices into alertText. 40 to 46 covers 《用户协议》 with both
        // brackets, and 47 to 53 covers 《隐私政策》, leaving 和 at index 46 plain. Any edit to the text
        // before these points shifts them, and both pairs must then be updated.
        textContent.setSpan(new UserAgreementClick(),40,46, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textContent.setSpan(new PrivacyPolicyClick(),47,53,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod makes the TextView pass taps on to clickable spans in its text;
        // without it, the spans would not react.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the colored box that a tapped span would otherwise show.
        tvContent.setHighlightColor(MyApplication.getInstance().getResources().getColor(R.color.transparent));
        tvContent.setText(textContent);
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
     * Invoked once the user agrees and the dialog has closed.
     */
    public interface OnClickReminderListener {
        void  onClickAgree( );
    }
}

/*
 * Shows a centered confirm dialog with an optional title, a message and two buttons whose labels
 * fall back to defaults when empty. builder creates the views, sizes the panel to three quarters
 * of the width passed in, and makes the dialog non-cancelable. The chained setters fill in text
 * and must follow builder, because they write to views it creates. Cancel only dismisses, while
 * submit dismisses and then calls onClickAgree.
 */
package com.ixsario.lcgk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.util.StringUtils;

/**
 * 提醒
 */
public class MessageDialog {
    private Activity context;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvSubmit;

    private LinearLayout lLayout_bg;
    private Dialog dialog;
    private OnClickReminderListener listener;
    /**
     * Reference width in pixels; the panel takes 75 percent of it.
     */
    private int iWidth;

    public MessageDialog(Activity context , OnClickReminderListener listener , int  iWidth) {
        this.context  = context;
        this.iWidth = iWidth;
        this.listener =  listener;
    }

    public MessageDialog builder(){
         View view = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        tvContent= view.findViewById(R.id.tvContent);
        tvCancel= view.findViewById(R.id.tvCancel);
        tvSubmit= view.findViewById(R.id.tvSubmit);
        tvTitle= view.findViewById(R.id.tvTitle) ;

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // The int cast truncates: an iWidth of 1079 gives 809.25, stored as 809.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (iWidth*0.75) , ViewGroup.LayoutParams.WRAP_CONTENT));

        // Overrides the cancelable true set just above, so only the two buttons can close the
        // dialog.
        setCancelable(false);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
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

    public MessageDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     *   设置标题
     */
    public MessageDialog setTtile(String title) {
        // An empty title hides the view entirely with GONE, so it takes no space instead of
        // leaving a blank line.
        if(StringUtils.isEmpty(title))
            tvTitle.setVisibility(View.GONE);
        else{
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        return this;
    }

    /**
     *   设置左侧按钮
     */
    public MessageDialog setCancel(String cancel) {
        // An empty value falls back to the default cancel label.
        tvCancel.setText(StringUtils.isEmpty(cancel)?"取消":cancel);
        return this;
    }

    /**
     *   设置右侧按钮
     */
    public MessageDialog setSubmit(String submit) {
        // An empty value falls back to the default confirm label.
        tvSubmit.setText(StringUtils.isEmpty(submit)?"确定":submit);
        return this;
    }

    /**
     *   设置内容
     */
    public MessageDialog setMessage(String message) {
        // An empty message clears the text rather than keeping whatever the layout showed.
        tvContent.setText(StringUtils.isEmpty(message)?"":message);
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
     * Called only from the submit button, after the dialog has closed.
     */
    public interface OnClickReminderListener {
        void  onClickAgree( );
    }
}

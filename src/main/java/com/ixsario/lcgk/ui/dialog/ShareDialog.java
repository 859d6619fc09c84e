/*
 * Shows a bottom sheet spanning the display width with a close icon and two share targets, and
 * reports the chosen target to ShareOnClickListener as an integer. The constructor grabs the
 * default display for the width. builder inflates, sizes and wires the views, and must run before
 * show, dismiss or setCancelable have any effect. The close icon only dismisses the sheet.
 */
package com.ixsario.lcgk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsario.lcgk.R;

/**
 * 分享
 */
public class ShareDialog {
    private Activity context;

    private Display display;
    private ImageView ivClose;
    private TextView tvWechatFriends,tvWechatMoments;
    private LinearLayout lLayout_bg;
    private Dialog dialog;
    private ShareOnClickListener listener;

    public ShareDialog(Activity context , ShareOnClickListener listener) {
        this.context  = context;
        this.listener=  listener;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
     }

    public ShareDialog builder(){
         View view = LayoutInflater.from(context).inflate(R.layout.dialog_share,
                null);
        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        ivClose  = view.findViewById(R.id.ivClose);
        // Field names and view ids differ: tvWechatFriends holds R.id.tvFriends, and
        // tvWechatMoments holds R.id.tvMoments.
        tvWechatFriends  = view.findViewById(R.id.tvFriends);
        tvWechatMoments = view.findViewById(R.id.tvMoments);


        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // Width is the display width in pixels; height wraps the content.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(display.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT ));

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvWechatFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends type 0 for tvFriends; the listener runs before dismiss, so the dialog is
                // still showing while it runs.
                listener.actionShare(  0);
                dismiss();
            }
        });

        tvWechatMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends type 1 for tvMoments, in the same listener-then-dismiss order.
                listener.actionShare(  1);
                dismiss();
            }
        });
        return this;
    }

    public ShareDialog setCancelable(boolean cancel) {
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
     * iType is 0 or 1; this class sends no other value.
     */
    public interface ShareOnClickListener {
        void actionShare(  int iType);
    }
}

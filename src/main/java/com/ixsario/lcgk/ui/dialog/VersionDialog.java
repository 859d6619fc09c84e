/*
 * Shows an app-update prompt built from a VersionBean: the constructor stores the activity, bean
 * and width, builder() inflates the layout, wires the buttons and creates the Dialog, and show()
 * then displays it. builder() must run before setCancelable(), which calls the dialog directly,
 * while show() and dismiss() do nothing as long as no dialog exists. When the update is forced,
 * the prompt cannot be cancelled and offers only the submit button, which opens the download link
 * and ends the process.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.bean.VersionBean;
import com.ixsario.lcgk.command.MyApplication;
import com.ixsario.lcgk.util.Utils;

public class VersionDialog {

    private Activity context;
    private Dialog dialog;
    private Display    display;
    private int        iWidth;
    private VersionBean bean;

    private RelativeLayout lLayout_bg;

    private TextView  tvVersionName;
    private TextView  tvContent;
    private Button    btnSubmit;
    private Button    btnCancel;

    public VersionDialog(Activity context, VersionBean bean, int iWidth)
    {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        this.bean = bean;
        this.iWidth = iWidth;
    }

    public VersionDialog builder()
    {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_version, null);
        lLayout_bg = view.findViewById(R.id.lLayout_bg);

        tvVersionName = view.findViewById(R.id.tvVersionName);
        tvContent = view.findViewById(R.id.tvContent);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        btnCancel = view.findViewById(R.id.btnCancel);

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        // The card is three quarters of the passed width, truncated to int, so an iWidth of 1080
        // gives 810 px; the height follows the content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (iWidth * 0.75), FrameLayout.LayoutParams.WRAP_CONTENT);
        lLayout_bg.setLayoutParams(layoutParams);
        // A forced update overrides the setCancelable(true) above, so back press and outside touch
        // cannot close the prompt, and the cancel button is taken out of the layout.
        setCancelable(!bean.bIsForce);
        btnCancel.setVisibility(bean.bIsForce ? View.GONE : View.VISIBLE);
        tvVersionName.setText("v-"+bean.sVersion);
        tvContent.setText(bean.sIntro);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens bean.sUrl, then exits the application and the whole process, so nothing
                // after this listener runs.
                Utils.openLiuLanQi(context, bean.sUrl);
                dismiss();
                MyApplication.AppExit();
                System.exit(0);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return this;
    }

    public VersionDialog setCancelable(boolean cancel)
    {
        dialog.setCancelable(cancel);
        return this;

    }

    public void dismiss()
    {
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }

    public void show()
    {
        if (dialog != null && !dialog.isShowing())
        {
            dialog.show();
        }
    }
}

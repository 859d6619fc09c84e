/*
 * Shows a centered dialog with a circular percent view and downloads strDownUrl through
 * DownloadManager as soon as builder runs. Each progress event becomes a whole percentage on the
 * circle. When the download completes, the dialog closes itself and hands the file path to the
 * DownLoadListener. builder must run before show, dismiss or setCancelable have any effect,
 * because it creates the Dialog; show and dismiss do nothing while dialog is null.
 */
package com.ixsario.lcgk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.http.down.DownLoadObserver;
import com.ixsario.lcgk.http.down.DownloadInfo;
import com.ixsario.lcgk.http.down.DownloadManager;
import com.ixsario.lcgk.util.StringUtils;
import com.ixsario.lcgk.weight.PercentCircleView;

import java.text.NumberFormat;

/**
 * 下载进度条
 */
public class DownLoadDailog {
    private Activity context;

    private PercentCircleView circle_percent;
    private LinearLayout lLayout_bg;
    private Dialog dialog;
    private DownLoadListener listener;
    private String strDownUrl;  //下载地址

    public DownLoadDailog(Activity context , DownLoadListener listener, String strDownUrl) {
        this.context  = context;
        this.strDownUrl = strDownUrl;
        this.listener = listener;
    }

    /**
     * Inflates the layout, builds the dialog and starts the download in one pass, so the transfer
     * begins even if show is never called.
     */
    public DownLoadDailog builder(){
         View view = LayoutInflater.from(context).inflate(R.layout.dialog_down_load, null);
        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        circle_percent = view.findViewById(R.id.circle_percent);
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Overrides the true set just above, leaving the dialog non-cancelable so a back press
        // cannot hide it while the download runs.
        setCancelable(false);
        //下载开始
        downLoadAction();
        return this;
    }

    /**
     * Needs builder first, since dialog is null until then.
     */
    public DownLoadDailog setCancelable(boolean cancel) {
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

    private void downLoadAction(){
        DownloadManager.getInstance().download(strDownUrl, new DownLoadObserver() {

            @Override
            public void onNext(DownloadInfo info) {
                super.onNext(info);
             // 设置下载百分比
                NumberFormat numberFormat = NumberFormat.getInstance();

                // 不保留小数
                numberFormat.setMaximumFractionDigits(0);

                // Percentage is progress over total times 100, rounded by NumberFormat to no
                // decimals: progress 512 of total 2048 gives 25.0 and "25"; 1 of 3 gives 33.33 and
                // "33".
                String   result = numberFormat.format((float) info.getProgress() /(float)info.getTotal()*100);

                if(!StringUtils.isEmpty(result))
                    circle_percent.setProgress(Integer.parseInt(result));
            }

            @Override
            public void onComplete() {
                Log.d("ixsario" , "下载完成");
                //下载完成
                dismiss();

                // downloadInfo is inherited from DownLoadObserver; the dialog is closed before the
                // listener is told the path.
                listener.onComplete(downloadInfo.getFilePath());
            }
        });
    }

    /**
     * Receives the downloaded file's path when the download completes.
     */
    public interface DownLoadListener {
        void onComplete(String absolutePath);
    }
}

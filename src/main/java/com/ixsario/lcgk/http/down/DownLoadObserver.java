package com.ixsario.lcgk.http.down;

import android.util.Log;

import com.hjq.toast.ToastUtils;

/**
 * desc   : 下载回调，都在主线程调用。onNext comes with the progress, at least once and always right
 * before onComplete; overriders call super.onNext so downloadInfo holds the latest progress and,
 * in onComplete, the finished file.
 */
public abstract class DownLoadObserver {

    protected DownloadInfo downloadInfo;

    public void onNext(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    /**
     * 下载完成，文件路径为 downloadInfo.getFilePath()
     */
    public abstract void onComplete();

    /**
     * 下载失败：the partial file is already deleted and onComplete will not come.
     */
    public void onError(Throwable e) {
        Log.e("DownLoadObserver", "下载失败", e);
        ToastUtils.show("下载失败");
    }
}

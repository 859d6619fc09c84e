/*
 * Saves a downloaded video resource with LitePal once its files are local. downLoad checks
 * sImageSrc first and fetches the cover through DownloadManager. Otherwise it opens a
 * non-cancelable DownLoadDailog for sAttachmentUrl, and if neither is set it saves immediately.
 * Each finished download rewrites its field to the local path and moves to the next step, so
 * saveData runs last. saveData stores the row, shows a success or failure toast, and posts an
 * event carrying beanID. For example, with both URLs set, the cover downloads first, then the
 * dialog fetches the attachment into strPath, and then the row is saved.
 */
package com.ixsario.lcgk.bean;

import android.app.Activity;

import com.ixsario.lcgk.http.down.DownLoadObserver;
import com.ixsario.lcgk.http.down.DownloadInfo;
import com.ixsario.lcgk.http.down.DownloadManager;
import com.ixsario.lcgk.ui.dialog.DownLoadDailog;
import com.ixsario.lcgk.util.SharedUtils;
import com.ixsario.lcgk.util.StringUtils;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.LitePalSupport;

public class DownVideoBean extends LitePalSupport {

    public String sMemberImageSrc;
    public String sTitle;
    public String sAttachmentUrl;
    public String sMemberName;
    public double dPerPrice;
    public String beanID;
    public int iPerCoin;
    public int id;
    public String strPath;
    public String userId;

    public long dValue;
    /** 封面**/
    public String sImageSrc;

    public DownVideoBean() {
        // The owning user ID is read once here, so the saved row keeps the user ID that was stored
        // at construction.
        this.userId = SharedUtils.getString("USER_ID", "");

    }

    public void downLoad(Activity context) {
        if (!StringUtils.isEmpty(sImageSrc)) {
            downLoadImageSrc(context, StringUtils.getImgPath(sImageSrc));
        } else if (!StringUtils.isEmpty(sAttachmentUrl)) {
            downLoadFile(context, sAttachmentUrl);
        } else {
            saveData();
        }
    }


    public void downLoadFile(Activity context, String url) {
        new DownLoadDailog(context, new DownLoadDailog.DownLoadListener() {
            @Override
            public void onComplete(String path) {
                try {
                    strPath = path;
                    saveData();
                } catch (Exception e) {
                    // An exception thrown while saving becomes the failure toast instead of
                    // propagating from the dialog callback.
                    ToastUtils.show("保存失败");
                }
            }
        }, StringUtils.getImgPath(url))
                .builder()
                .setCancelable(false)
                .show();
    }

    /**
     * Works like downLoadImageSrc, but the finished file path replaces sMemberImageSrc before the
     * attachment or save step.
     */
    private void downLoadHeadImg(Activity context, String url) {
        DownloadManager.getInstance().download(StringUtils.getImgPath(url),new DownLoadObserver(){
            @Override
            public void onNext(DownloadInfo downloadInfo) {
                super.onNext(downloadInfo);
            }

            @Override
            public void onComplete() {
                try {
                    sMemberImageSrc = downloadInfo.getFilePath();
                    if (!StringUtils.isEmpty(sAttachmentUrl)) {
                        downLoadFile(context,sAttachmentUrl);
                    } else {
                        saveData();
                    }
                } catch (Exception e) {
                    ToastUtils.show("保存失败");
                }
            }
        });
    }

    private void downLoadImageSrc(Activity context, String url) {
        DownloadManager.getInstance().download(StringUtils.getImgPath(url),new DownLoadObserver(){
            @Override
            public void onNext(DownloadInfo downloadInfo) {
                super.onNext(downloadInfo);
            }

            @Override
            public void onComplete() {
                try {
                    // Overwriting the cover URL with the local path makes the stored row point at
                    // the downloaded image.
                    sImageSrc = downloadInfo.getFilePath();
                    if (!StringUtils.isEmpty(sAttachmentUrl)) {
                        downLoadFile(context,sAttachmentUrl);
                    } else {
                        saveData();
                    }
                } catch (Exception e) {
                    ToastUtils.show("保存失败");
                }
            }
        });
    }

    private void saveData() {
        ToastUtils.show(save()?"保存成功":"保存失败");
        // Code 101 and beanID are posted even when save() returned false.
        EventBus.getDefault().post(new SubscribeBean(101, beanID));
    }
}

/*
 * Saves a downloaded training resource with LitePal after fetching its cover and attachment.
 * downLoad chooses the first step: the cover through DownloadManager when sImageSrc is set, the
 * attachment through a non-cancelable DownLoadDailog when only sAttachmentUrl is set, or a direct
 * save when neither is set. Finishing the cover replaces sImageSrc with its local path and
 * continues to the attachment if there is one. The attachment's path is stored in strPath before
 * saveData writes the row and posts an event.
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

public class DownTrainBean extends LitePalSupport {
    public String sAttachmentUrl;
    public String sImageSrc;
    public String sSuffix;
    public String sMemberImageSrc;
    public String sMemberName;
    public String sTitle;
    public String beanID;
    public double dPerPrice;
    public int iPerCoin;
    public int id;
    public String strPath;
    public String userId;

    /**
     * dValue, iChapterNumber and sSuffix are not touched by the download chain; they are saved
     * with whatever the caller assigned.
     */
    public long dValue;

    public int iChapterNumber;


    public DownTrainBean() {
        // The user ID is fixed when the bean is created, so set up the bean after the current user
        // is known.
        this.userId = SharedUtils.getString("USER_ID", "");

    }

    public void downLoad(Activity context) {
        if (!StringUtils.isEmpty(sImageSrc)) {
            downLoadHeadImg(context, StringUtils.getImgPath(sImageSrc));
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
                    ToastUtils.show("保存失败");
                }
            }
        }, StringUtils.getImgPath(url))
                .builder()
                .setCancelable(false)
                .show();
    }

    private void downLoadHeadImg(Activity context, String url) {
        DownloadManager.getInstance().download(StringUtils.getImgPath(url),new DownLoadObserver(){
            @Override
            public void onNext(DownloadInfo downloadInfo) {
                super.onNext(downloadInfo);
            }

            @Override
            public void onComplete() {
                try {
                    // Despite the method's name, this step writes the cover field sImageSrc, not
                    // the avatar.
                    sImageSrc = downloadInfo.getFilePath();
                    if (!StringUtils.isEmpty(sAttachmentUrl)) {
                        downLoadFile(context, sAttachmentUrl);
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
        // The event goes out regardless of whether save() succeeded.
        EventBus.getDefault().post(new SubscribeBean(101, beanID));
    }
}

/*
 * Saves a downloaded case resource with LitePal after fetching its files. downLoad picks the first
 * step: the author avatar through DownloadManager if sMemberImageSrc is set, otherwise the
 * attachment through a non-cancelable DownLoadDailog, otherwise an immediate save. Once the avatar
 * finishes, its local path replaces sMemberImageSrc and the attachment step follows if there is
 * one. The attachment path lands in strPath before saveData stores the row and posts an event.
 * Every field must be filled before downLoad runs, because each step reads the fields at that
 * moment.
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

public class DownCaseBean extends LitePalSupport {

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

    public DownCaseBean() {
        // userId is read only here, so the row belongs to whichever user ID was stored when the
        // bean was built.
        this.userId = SharedUtils.getString("USER_ID", "");

    }

    public void downLoad(Activity context) {
        if (!StringUtils.isEmpty(sMemberImageSrc)) {
            downLoadHeadImg(context, StringUtils.getImgPath(sMemberImageSrc));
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
                    // escaping the dialog callback.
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
                    // Replacing the remote avatar URL with the local file path makes the saved row
                    // point at the downloaded copy.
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

    private void saveData() {
        // The event is posted whether or not save() succeeded.
        ToastUtils.show(save()?"保存成功":"保存失败");
        EventBus.getDefault().post(new SubscribeBean(101, beanID));
    }
}

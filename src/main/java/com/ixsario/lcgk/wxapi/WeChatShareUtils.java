/*
 * Static helpers that send requests to WeChat through the SDK. wechatShare builds a webpage
 * message holding a personal share link and the app logo as thumbnail, then sends it through the
 * shared MyApplication.api to a chat or to the timeline. It clears the "isLoginWeiXin" flag first
 * so WXEntryActivity does not treat the reply as a login. openApplets launches a released mini
 * program through its own api object.
 */
package com.ixsario.lcgk.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.command.MyApplication;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.util.SharedUtils;
import com.ixsario.lcgk.util.StringUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShareUtils {
    public static void wechatShare(int scene,
                                   Context context,
                                   String content,
                                   String title,
                                   String cover) {
        Bitmap thumb;
        SendMessageToWX.Req req;
        // Must come before sendReq, since WXEntryActivity reads this flag when the share response
        // arrives.
        SharedUtils.saveBoolean("isLoginWeiXin", false);
        WXWebpageObject webpage = new WXWebpageObject();
        // The saved user id is appended to the share URL; with no saved id the base URL is used as
        // is.
        webpage.webpageUrl = AppConfig.SHARE_URL + ""+SharedUtils.getString("USER_ID", "");
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "";
        msg.description = StringUtils.isEmpty(content)?"":content;
        thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
        msg.setThumbImage(thumb);
        req = new SendMessageToWX.Req();
        // The current time in milliseconds labels each request so its response can be matched.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Scene 0 shares into a chat; any other value, for example 1, shares to the timeline.
        req.scene = scene == 0? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        MyApplication.api.sendReq(req);
    }


    /**
     * 打开小程序
     * @param context
     * @param path
     */
    public static void openApplets(Context context, String appid, String userName, String path){
        // Uses a new api object for the given appid rather than the shared MyApplication.api.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appid);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);

    }



}

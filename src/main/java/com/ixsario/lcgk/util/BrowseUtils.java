/*
 * Carries out actions requested by web pages shown in a WebView. It answers the page by calling
 * the page's JavaScript functions through loadUrl, hands payment JSON to Alipay or WeChat Pay,
 * opens a share dialog, saves downloadable items, reports which ids are already saved, and routes
 * banner links to browser pages. Most action methods do nothing when their flag is true. Saved
 * items are matched per user by the USER_ID preference and a bean id, and one userId/beanID query
 * backs both the duplicate check in cacheData and the counts used by getDownIds.
 */
package com.ixsario.lcgk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.ixsario.lcgk.alipay.AlipayManager;
import com.ixsario.lcgk.bean.DownCaseBean;
import com.ixsario.lcgk.bean.DownDocBean;
import com.ixsario.lcgk.bean.DownTrainBean;
import com.ixsario.lcgk.bean.DownVideoBean;
import com.ixsario.lcgk.bean.SubscribeBean;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.ui.acty.OneKeyLoginActy;
import com.ixsario.lcgk.ui.dialog.ShareDialog;
import com.ixsario.lcgk.wxapi.WXPay;
import com.ixsario.lcgk.wxapi.WeChatShareUtils;
import com.ixsario.lcgk.wxapi.WxPayModel;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.List;

import org.json.JSONObject;
import org.litepal.LitePal;

public class BrowseUtils {
    /**
     * Lazily created singleton. gson is set in the same branch, so getInstance must run before
     * cacheData parses anything.
     */
    public static BrowseUtils instance;
    public static Gson gson;
    public static BrowseUtils getInstance() {
        if (instance == null) {
            instance = new BrowseUtils();
            gson=new Gson();
        }
        return instance;
    }


    public void getUserInfo(WebView wv_content) {
        // 把保存的用户信息传给网页的 loginOs
        String userInfo = SharedUtils.getString("USER_INFO", "");
        // Sends the stored USER_INFO string, or an empty string when none is saved, to the page's
        // loginOs function as a quoted JavaScript string literal.
        wv_content.loadUrl("javascript:loginOs('" + userInfo + "')");
    }

    /**
     * 判断是否安装了腾讯会议
     */
    public void installedWemeet(Context context, WebView wv_content, boolean flag) {
        if (flag) {
            return;
        }
        boolean hasPackage = AppUtils.hasPackage(context, "com.tencent.wemeet.app");
        // The page's isTencent receives 1 when the Tencent Meeting package is installed and 0
        // otherwise.
        wv_content.loadUrl("javascript:isTencent(" + (hasPackage ? 1 : 0) + ")");
    }

    /**
     * 打开腾讯会议
     */
    public void openApp(Context context, boolean flag) {
        if (flag) {
            return;
        }
        AppUtils.openApp(context, "com.tencent.wemeet.app");
    }

    /**
     * 版本
     */
    public void getVersionName(Context context, WebView wv_content, boolean flag) {
        if (flag) {
            return;
        }
        String versionName = AppUtils.getVersionName(context);
        wv_content.loadUrl("javascript:getVersion('" + versionName + "')");
    }

    /**
     * 支付
     */
    public void payAction(Activity activity, SubscribeBean subscribeBean, boolean flag) {
        if (flag) {
            return;
        }
        if (subscribeBean != null) {
            try {
                // subscribeBean.object must serialize to JSON with an integer type and a string
                // content. Type 1 sends content as-is to Alipay, type 0 treats content as a nested
                // JSON object of WeChat Pay fields, and any other type does nothing.
                JSONObject jsonObject = new JSONObject(subscribeBean.object.toString());
                if (jsonObject.getInt("type") == 1) {
                    AlipayManager.getInstance().payAction(jsonObject.getString("content"), activity);
                } else if (jsonObject.getInt("type") == 0) {
                    JSONObject contentJson = new JSONObject(jsonObject.getString("content"));
                    WxPayModel wxPayModel = new WxPayModel();
                    // All six fields are required: a missing one throws from getString, the
                    // exception is swallowed below and no payment starts.
                    wxPayModel.appid = contentJson.getString("appid");
                    wxPayModel.noncestr = contentJson.getString("noncestr");
                    wxPayModel.partnerid = contentJson.getString("partnerid");
                    wxPayModel.prepayid = contentJson.getString("prepayid");
                    wxPayModel.timestamp = contentJson.getString("timestamp");
                    wxPayModel.sign = contentJson.getString("sign");
                    WXPay.getInstance().myWxPay(activity, wxPayModel);
                }

            } catch (Exception e) {}
        }

    }

    public void shareAction(Activity context, boolean flag, SubscribeBean subscribeBean) {
        if (flag) {
            return;
        }
        if (subscribeBean != null) {
            try {
                // title, content and linkurl must all be present, since a missing key throws and
                // the dialog is never shown; only content is passed on to the share.
                JSONObject jsonObject = new JSONObject(subscribeBean.object.toString());
                jsonObject.getString("title");
                String strContent = jsonObject.getString("content");
                jsonObject.getString("linkurl");
                ShareDialog shareDialog = new ShareDialog(context, new ShareDialog.ShareOnClickListener() {
                    @Override
                    public void actionShare(int type) {
                        // Dialog choices 0 and 1 go straight through as the WeChat share target;
                        // any other choice does nothing.
                        switch (type) {
                            case 0:
                                WeChatShareUtils.wechatShare(0, context, strContent, "", "");
                                break;
                            case 1:
                                WeChatShareUtils.wechatShare(1, context, strContent, "", "");
                                break;
                        }
                    }
                });
                shareDialog.builder().setCancelable(true).show();
            } catch (Exception ignored) {}
        }
    }

    public void cacheData(Activity activity,String objects,boolean flag) {
        if(flag){
            return;
        }
        try{
            // objects is parsed twice: once as a JSONObject for the iType switch and the ID key,
            // and once by Gson into the matching bean class. iType 0 is video, 1 document, 2 case
            // and 3 chapter; other values save nothing.
            JSONObject jsonObject=new JSONObject(objects);
            int iType=jsonObject.getInt("iType");
            if(iType==0){
                DownVideoBean downVideoBean=gson.fromJson(objects,DownVideoBean.class);
                if(downVideoBean==null){
                    ToastUtils.show("保存失败");
                    return;
                }
                // beanID comes from the JSON key ID and must be set before the duplicate lookup,
                // because that query filters on it.
                downVideoBean.beanID=jsonObject.getString("ID");

                // A row already stored for the current USER_ID and this beanID means the item was
                // saved before, so the user is told and downLoad is skipped.
                List<DownVideoBean> downVideoBeanList= LitePal.where("userId = ? and beanID = ?",SharedUtils.getString("USER_ID",""),downVideoBean.beanID).find(DownVideoBean.class);
                if(downVideoBeanList!=null&&downVideoBeanList.size()>0){
                    ToastUtils.show("您已下载该视频");
                    return;
                }
                downVideoBean.downLoad(activity);
            }else if(iType==1){
                DownDocBean downDocBean=gson.fromJson(objects,DownDocBean.class);
                if(downDocBean==null){
                    ToastUtils.show("保存失败");
                    return;
                }
                downDocBean.beanID=jsonObject.getString("ID");
                List<DownDocBean> downDocBeans= LitePal.where("userId = ? and beanID = ?",SharedUtils.getString("USER_ID",""),downDocBean.beanID).find(DownDocBean.class);
                if(downDocBeans!=null&&downDocBeans.size()>0){
                    ToastUtils.show("您已下载该文献");
                    return;
                }
                downDocBean.downLoad(activity);
            }else if(iType==2){
                DownCaseBean downCaseBean=gson.fromJson(objects,DownCaseBean.class);
                if(downCaseBean==null){
                    ToastUtils.show("保存失败");
                    return;
                }
                downCaseBean.beanID=jsonObject.getString("ID");
                List<DownCaseBean> downCaseBeans=LitePal.where("userId = ? and beanID = ?",SharedUtils.getString("USER_ID",""),
                        downCaseBean.beanID).find(DownCaseBean.class);
                if(downCaseBeans!=null&&downCaseBeans.size()>0){
                    ToastUtils.show("您已下载该病例");
                    return;
                }
                downCaseBean.downLoad(activity);
            }else if(iType==3){
                DownTrainBean downTrainBean=gson.fromJson(objects,DownTrainBean.class);
                if(downTrainBean==null){
                    ToastUtils.show("保存失败");
                    return;
                }
                downTrainBean.beanID=jsonObject.getString("ID");
                List<DownTrainBean> downTrainBeans=LitePal.where("userId = ? and beanID = ?",SharedUtils.getString("USER_ID",""),
                        downTrainBean.beanID).find(DownTrainBean.class);
                if(downTrainBeans!=null&&downTrainBeans.size()>0){
                    ToastUtils.show("您已下载该章节");
                    return;
                }
                downTrainBean.downLoad(activity);
            }
        }catch (Exception e){
            // Malformed JSON, a missing iType or ID, or a Gson mismatch ends here with only a
            // printed stack trace and no toast.
            e.printStackTrace();
        }
    }

    /**
     * Counts stored video rows for this user and bean id; getDownIds treats any count above zero
     * as already saved. The three methods below do the same for documents, cases and chapters.
     */
    public int getDownVideoBeanCount(String userID,String beanID) {
        return LitePal.where("userId = ? and beanID = ?",userID,beanID).count(DownVideoBean.class);

    }

    public int getDownDocBeanCount(String userID,String beanID) {
        return LitePal.where("userId = ? and beanID = ?",userID,beanID).count(DownDocBean.class);
    }

    public int getDownCaseBeanCount(String userID,String beanID) {
        return LitePal.where("userId = ? and beanID = ?",userID,beanID).count(DownCaseBean.class);
    }

    public int getDownTrainBeanCount(String userID,String beanID) {
        return LitePal.where("userId = ? and beanID = ?",userID,beanID).count(DownTrainBean.class);
    }


    /**
     * Returns the comma-joined subset of ids already stored for the user, in input order. type
     * 0 is video, 1 document, 2 case, and anything else chapter. For example, ids "3,7,9" with
     * only 3 and 9 stored gives "3,9". Flagged, empty or failing input gives "".
     */
    public String getDownIds(String userId, String ids, int type, boolean flag) {
        try {
            if(flag){
                return "";
            }
            if(StringUtils.isEmpty(ids)){
                return "";
            }
            String[] strings= null;
            // An id list without commas is a single id.
            if (!ids.contains(",")) {
                strings=new String[]{ids};
            } else{
                strings=ids.split(",");
            }
            if(strings==null){
                return "";
            }
            StringBuffer downId = new StringBuffer();
            int count = 0;
            // Each id costs one count query, and count is reassigned on every pass, so an earlier
            // hit never carries over.
            for (int i = 0; i < strings.length; i++) {
                if (type == 0) {
                    count = getDownVideoBeanCount(userId, strings[i]);
                } else if (type == 1) {
                    count = getDownDocBeanCount(userId, strings[i]);
                } else if (type == 2) {
                    count = getDownCaseBeanCount(userId, strings[i]);
                } else {
                    count = getDownTrainBeanCount(userId, strings[i]);
                }
                if (count > 0) {
                    downId.append(strings[i] + ",");
                }
            }
            // Every appended id ends with a comma, so a comma means at least one hit and the last
            // character is dropped: "3,9," becomes "3,9".
            if (downId.toString().contains(",")) {
                return downId.toString().substring(0, downId.toString().length() - 1);
            }
            // No hits leave the buffer empty, so this returns an empty string.
            return downId.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public void advStartActy(Context context, String item) {
        try{
            if(StringUtils.isEmpty(item)){
                return;
            }

            // Any item containing http in any letter case is treated as an external link and
            // opened directly, before the login check.
            if(item.toLowerCase().contains("http")){
                Utils.openLiuLanQi1(context,item);
                return;
            }
            // Everything past this point needs a logged-in user; with no USER_ID saved, the login
            // screen opens instead.
            if (StringUtils.isEmpty(SharedUtils.getUserId(context))) {
                context.startActivity(new Intent(context, OneKeyLoginActy.class));
                return;
            }
            String id="";
            int redirect_type=-1;
            // item is read as &-separated key=value pairs, keeping the text after the last = in
            // each segment. Any segment containing id sets id, and a later match overwrites an
            // earlier one. For "id=12&redirect_type=4", id is "12" and redirect_type is 4, which
            // opens LIVEDETAIL with "&id=12".
            String[] strings=item.split("&");
            for(int i=0;i<strings.length;i++){
             if(strings[i].contains("id")){
                 id=strings[i].substring(strings[i].lastIndexOf("=")+1);
             }
             if(strings[i].contains("redirect_type")){
                 // A non-numeric value throws here and the empty catch below swallows it, so
                 // nothing opens.
                 redirect_type=Integer.parseInt(strings[i].substring(strings[i].lastIndexOf("=")+1));
             }
            }
            // redirect_type stays -1 when absent, and -1 or any value outside 1 to 10 matches no
            // case, so nothing opens. Types 3, 5 and 6 share the same detail page.
            switch (redirect_type){
                case 1:
                    Utils.openLiuLanQi(context, item);
                    break;
                case 2:
                    Utils.startBrowse(context,HtmlUrl.SPECIALIST + "&id=" + id );
                    break;
                case 3:
                case 5:
                case 6:
                    Utils.startBrowse(context,HtmlUrl.DETAILS + "&id=" + id);
                    break;
                case 4:
                    Utils.startBrowse(context,HtmlUrl.LIVEDETAIL + "&id=" +id);
                    break;
                case 7:
                    Utils.startBrowse(context,HtmlUrl.METTINGDETAIL + "&id=" +id);
                    break;
                case 8:
                    // Course details open only for a nonzero USER_LEVEL; level 0 gets a toast
                    // instead.
                    if(SharedUtils.getInteger("USER_LEVEL",0)!=0) {
                        Utils.startBrowse(context,HtmlUrl.COURSEDETAIL + "&id=" +id);
                    }else {
                        ToastUtils.show("认证会员才能查看详情");
                    }
                    break;
                case 9:
                    Utils.startBrowse(context,HtmlUrl.ARTICLEDETAIL + "&id=" +id);
                    break;
                case 10:
                    Utils.startBrowse(context,HtmlUrl.INFORMATIONDETAIL + "&id=" +id);
                    break;
            }
        }catch (Exception e){

        }

    }

}

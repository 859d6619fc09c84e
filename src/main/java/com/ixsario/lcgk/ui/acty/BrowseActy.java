/*
 * Hosts a WebView that opens the page address passed in the intent and links page script to native
 * features. Requests arrive as SubscribeBean events on the EventBus, and each is answered by
 * loading a javascript: call back into the page. Push extras, read at start and in onNewIntent,
 * send the view to a message page or a live detail page. Picking images runs in a fixed order:
 * permissions, then the picker, then uploads one at a time through OkhttpUtils, with the URLs
 * joined and passed to the page. The isPause flag, flipped by onPause and onResume, is handed to
 * most helpers so requests that arrive while the screen is in the background can be skipped.
 */
package com.ixsario.lcgk.ui.acty;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.bean.SubscribeBean;
import com.ixsario.lcgk.bean.WeiXinUserInfoBean;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.command.MyApplication;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.http.OkhttpUtils;
import com.ixsario.lcgk.js.JavaScriptClass;
import com.ixsario.lcgk.util.AppUtils;
import com.ixsario.lcgk.util.BrowseUtils;
import com.ixsario.lcgk.util.GlideEngine;
import com.ixsario.lcgk.util.SharedUtils;
import com.ixsario.lcgk.util.StringUtils;
import com.ixsario.lcgk.util.Utils;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Receives upload responses through success and error; action code 0 marks an image upload.
 */
public class BrowseActy extends MyActivity implements OkhttpUtils.OkHttpListener {

    @BindView(R.id.mWebview)
    WebView mWebView;
    @BindView(R.id.video_view)
    FrameLayout videoview;

    /**
     * Created in initView with this activity as its listener; used only for the image upload
     * chain.
     */
    private OkhttpUtils okhttpUtils;
    /**
     * getJpush can replace this, so any later loadUrl(strUrl) opens the push target instead of the
     * intent address.
     */
    private String strUrl;//网页地址
    /**
     * Only changed for landscape or portrait; other orientation values leave the previous value.
     */
    private boolean isPortrait = true;
    /**
     * True between onPause and onResume.
     */
    private boolean isPause = false;
    /**
     * Non-null only while a full-screen video is shown in videoview; it guards against a second
     * full-screen request.
     */
    private View xCustomView;
    /**
     * Kept so onHideCustomView can tell the WebView that its full-screen view was removed.
     */
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    private int iTag;
    /**
     * Queue of selected images not yet uploaded; the head is uploaded, then removed when the
     * server reports SUCCESS.
     */
    private List<LocalMedia> localMedia=new ArrayList<>();
    /**
     * Comma-joined URLs of the images uploaded so far in the current batch; cleared when a new
     * selection returns.
     */
    private String strImgPath="";
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.acty_browse;
    }

    @Override
    protected void initView() {
        // Binding must come before initWebView, because mWebView and videoview are filled in here.
        ButterKnife.bind(this);
        // Registering lets jsAction, getOpenId and refreshView receive events; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
        strUrl = getIntent().getStringExtra("strUrl");
        okhttpUtils = new OkhttpUtils(this, this);
        // Settings and clients are installed before anything loads, including a load that getJpush
        // may start next.
        initWebView();
        //获取通知栏的参数
        getJpush(getIntent().getStringExtra("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA"));
    }

    @Override
    protected void initData() {
        // Loads strUrl, which may already hold a push target set by getJpush.
        mWebView.loadUrl(strUrl);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A push tapped while this activity is already open arrives here; any failure while
        // reading it is ignored.
        try {
            getJpush(intent.getStringExtra("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA"));
        }catch (Exception e){}
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery, so the subscribers no longer touch mWebView after the activity is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //检测屏幕的方向：纵向或横向
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //当前为横屏， 在此处添加额外的处理代码
            isPortrait = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //当前为竖屏， 在此处添加额外的处理代码
            isPortrait = true;
        }
    }

    /**
     * Runs on the main thread because every branch touches the WebView. Any exception, such as a
     * non-numeric or malformed payload, is swallowed, so that request gets no reply. Types that
     * are not listed do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jsAction(SubscribeBean bean) {
        try {
            switch (bean.type) {
                case 0//获取用户信息和手机基本信息
                        : BrowseUtils.getInstance().getUserInfo(mWebView);
                    break;
                case 1//填写微信授权
                        : SharedUtils.saveBoolean("isLoginWeiXin", true);
                    Toast.makeText(BrowseActy.this, "微信授权中，请稍后...", Toast.LENGTH_SHORT).show();
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    // Sends a WeChat auth request with the snsapi_userinfo scope through the
                    // shared api.
                    MyApplication.api.sendReq(req);
                    break;
                case 2//保存缓存
                        : BrowseUtils.getInstance().cacheData(this, bean.object.toString(), isPause);
                    break;
                // The payload is the largest number of images allowed as a decimal string; "3"
                // allows up to three. Nothing happens while paused.
                case 3//选择相册
                        : if (!isPause)
                            getPermissionPicture(Integer.parseInt(bean.object.toString()));
                    break;
                case 4//支付
                        : BrowseUtils.getInstance().payAction(this, bean, isPause);
                    break;
                case 5//检测是否安装某款APP
                        : BrowseUtils.getInstance().installedWemeet(this, mWebView, isPause);
                    break;
                case 6//启动其他APP
                        : BrowseUtils.getInstance().openApp(this, isPause);
                    break;
                case 7//返回软件的版本号
                        : BrowseUtils.getInstance().getVersionName(this, mWebView, isPause);
                    break;
                case 8//分享
                        :BrowseUtils.getInstance().shareAction(this, isPause,bean);
                    break;
                case 9//返回navHight
                        :
                    int statusBarHeight=AppUtils.getStatusBarHeight(this);
                    // A status bar height of 0 falls back to 30; any other value is converted with
                    // AppUtils.px2dip before it is passed on.
                    if(statusBarHeight==0){
                        statusBarHeight=30;
                    }else{
                        statusBarHeight=AppUtils.px2dip(this,statusBarHeight);
                    }
                        // The number goes into the call unquoted, as a number literal.
                        mWebView.loadUrl("javascript:getNavHight("+statusBarHeight+")");
                    break;
                case 10//根据资料id和资料类型来判断是否下载
                        :
                    userId= SharedUtils.getString("USER_ID","");
                    // Runs only when a user id is stored; otherwise the page gets no reply. The
                    // payload is JSON with a string "ids" and an int "type", and the result is
                    // passed back quoted.
                    if(!StringUtils.isEmpty(userId)){
                        JSONObject STJ = new JSONObject(bean.object.toString());
                        String ids=STJ.getString("ids");
                        int type=STJ.getInt("type");
                        String strIds=BrowseUtils.getInstance().getDownIds(userId,ids,type,isPause);
                        mWebView.loadUrl("javascript:isDownload('"+strIds+"')");
                    }
                    break;
                // The result is parsed as an int, so only a number reaches PayResults; a
                // non-numeric payload throws and is dropped.
                case 100//支付返回状态
                        :
                    mWebView.loadUrl("javascript:PayResults("+Integer.parseInt(bean.object.toString())+")");
                    break;
                // Unlike case 10, the payload is placed into the call as it is, with no quotes.
                case 101//返回下载的状态
                        :
                    mWebView.loadUrl("javascript:isDownload("+bean.object.toString()+")");
                    break;
            }
        } catch (Exception e) {

        }
    }

    //获取微信授权的openid
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOpenId(WeiXinUserInfoBean bean) {
        // The openid is wrapped in single quotes, so the page receives it as a string.
        mWebView.loadUrl("javascript:getOpenId('" + bean.openid + "')");
    }

    //登录成功过以后刷新页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshView(LoginActy acty) {
        // Fires whenever a LoginActy instance is posted on the bus, and sends the user info to the
        // page again.
        BrowseUtils.getInstance().getUserInfo(mWebView);
    }


    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        // Required both for the injected javascript: calls and for the WebViewIxsario bridge.
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        // Exposes JavaScriptClass, built with this activity, to page script under the name
        // WebViewIxsario.
        mWebView.addJavascriptInterface(new JavaScriptClass(this), "WebViewIxsario");
        // Appends a marker to the default user agent string.
        settings.setUserAgentString(settings.getUserAgentString()+"EHECDANDROID");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //本站的网页留在这里（它们可调用 WebViewIxsario），其他链接交给系统浏览器
                if (url.toUpperCase().startsWith(AppConfig.URL_NETWORK.toUpperCase()))
                    mWebView.loadUrl(url);
                else
                    Utils.openLiuLanQi1(BrowseActy.this, url);
                return true;
            }
        });
        //https 的网页不加载 http 的内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.getSettings().setBlockNetworkImage(false);
        // Swaps the WebView for the videoview container while page video plays full screen, and
        // swaps back on exit.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                //播放视频的时候强制横屏播放
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mWebView.setVisibility(View.GONE);
                //如果一个视图已经存在，立刻结束这次新的全屏请求
                if (xCustomView != null) {
                    // A second request is declined through its own callback, and the first view
                    // and callback stay in place.
                    callback.onCustomViewHidden();
                    return;
                }
                // Stored so onHideCustomView can reverse each step.
                videoview.addView(view);
                xCustomView = view;
                xCustomViewCallback = callback;
                videoview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Nothing to undo when no full-screen view is shown.
                if (xCustomView == null) {
                    return;
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//退出全屏
                xCustomView.setVisibility(View.GONE);
                videoview.removeView(xCustomView);
                xCustomView = null;
                videoview.setVisibility(View.GONE);
                // The WebView is told the view is gone only after it has been detached and the
                // reference cleared.
                xCustomViewCallback.onCustomViewHidden();
                mWebView.setVisibility(View.VISIBLE);
            }
        });
    }


    //处理收到的推送参数
    private void getJpush(String jpushMsg){
        // The payload is JSON with an int "iTag". Tags 1, 2, 10 and 11 open the message page. Tags
        // 3 to 8 open live detail; for example {"iTag":4,"iLiveID":"57"} loads LIVEDETAIL +
        // "&id=57". Any other tag is stored and nothing else happens. An empty payload returns at
        // once, and malformed JSON is ignored.
        try{
            if (StringUtils.isEmpty(jpushMsg))
                return;
            JSONObject STJ=new JSONObject(jpushMsg);
            iTag=STJ.getInt("iTag");
            switch (iTag){
                case 1:
                case 2:
                case 10:
                case 11:
                    strUrl= HtmlUrl.MESSAGE;
                    mWebView.loadUrl(strUrl);
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    String iLiveID=STJ.getString("iLiveID");
                    //前往直播详情
                    strUrl=HtmlUrl.LIVEDETAIL+"&id="+iLiveID;
                    mWebView.loadUrl(strUrl);
                    break;
            }

        }catch (Exception e){

        }
    }

    //申请权限后选择图片
    private void getPermissionPicture(int num) {
        // Storage and camera access are requested together; the picker opens only when all of them
        // are granted. A partial grant or a denial does nothing.
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll)
                            selectPicture(num);
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {

                    }
                });
    }


    //第一步选择图片
    private void selectPicture(int num) {
        // Lets the user pick or shoot up to num images, each cropped freely and compressed; the
        // choice is returned to onResult.
        PictureSelector
                .create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(num)
                .isCamera(true)
                .isEnableCrop(true)
                .isCompress(true)
                .minimumCompressSize(100)
                .freeStyleCropEnabled(true)
                .withAspectRatio(0, 0)
                .isDragFrame(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Starts a fresh batch: earlier URLs are dropped, all picks are queued,
                        // and only the first is uploaded here. success chains the others with the
                        // cropped file path and action 0.
                        strImgPath = "";
                        localMedia.clear();
                        localMedia.addAll(result);
                        if (localMedia != null && localMedia.size() > 0) {
                            LocalMedia media = result.get(0);
                            okhttpUtils.uploadImage(media.getCutPath(), 0);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    public void success(int action, String resultStr) {
        // For action 0, the response has "state" and "url". With three images, successive
        // successes build "a", then "a,b", then "a,b,c"; the queue is then empty, and
        // uploadImg('a,b,c') is called. A non-SUCCESS state shows a toast and stops the chain,
        // leaving the rest queued. Other actions only report a failed "success" with its
        // "message".
        try{
            hideDialog();
            JSONObject STJ=new JSONObject(resultStr);
            if (action == 0) {
                if (STJ.getString("state").equals("SUCCESS")) {
                    if(StringUtils.isEmpty(strImgPath))
                        strImgPath = STJ.getString("url");
                    else
                        strImgPath += "," + STJ.getString("url");
                    //删除当前已经上传的
                    if (localMedia != null && localMedia.size() > 0)
                        localMedia.remove(0);
                    //上传还剩下的图片
                    if (localMedia != null && localMedia.size() > 0)
                        okhttpUtils.uploadImage(localMedia.get(0).getCutPath(), 0);
                    else
                        //全部上传完成后把图片地址传给网页
                        mWebView.loadUrl("javascript:uploadImg('" + strImgPath + "')");
                } else
                    ToastUtils.s(this, "图片上传失败了");
            }else{
                if(!STJ.getBoolean("success")){
                    toast(STJ.getString("message"));
                    return;
                }
            }
        }catch (Exception e){
            // A response that cannot be parsed, for any action, shows the same upload failure
            // toast.
            ToastUtils.s(this, "图片上传失败了");
        }
    }

    @Override
    public void error(int action, String error) {
        // A network failure also ends the upload chain; the queued images are not retried.
        hideDialog();
        toast(error);
    }

    //监听返回上一页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //return判断 解释：
        //如果进行了重写 onKeyDown 并且 返回为true 【说明直接拦截返回键，不继续向下分发】 反之则不拦截！
        //如果进行了重写 onKeyDown 并且 返回为false 【不进行拦截事件，事件会向下级分发】
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back moves through WebView history first. Only at the first page does it post a
            // type-11 SubscribeBean with an empty payload, then close.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                EventBus.getDefault().post(new SubscribeBean(11, ""));
                finish();
                return true;
            }
        } else {
            // Keys other than a back press keep their default handling.
            return super.onKeyDown(keyCode, event);
        }
    }


}

/*
 * Tests for the in-app browser and the page bridge it hands to its WebView, driven from the page's
 * side. Each test opens BrowseActy on a server address with open() or launch(), reaches the bridge
 * object through the WebView's shadow, and makes each page call through page(). page() runs the
 * call on its own thread and then drains the main looper. What the app sends back is read from the
 * WebView's last loaded URL, from started intents, toasts, dialogs, LitePal rows, stored
 * preferences, or from the EventBus posts that Events collects into events.
 */
package com.ixsario.lcgk.ui.acty;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ixsario.lcgk.AppTestCase;
import com.ixsario.lcgk.R;
import com.ixsario.lcgk.bean.DownVideoBean;
import com.ixsario.lcgk.bean.SubscribeBean;
import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.js.JavaScriptClass;
import com.ixsario.lcgk.util.SharedUtils;
import com.ixsario.lcgk.util.Utils;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J40–J55: the in-app browser BrowseActy and the bridge "WebViewIxsario" (js/JavaScriptClass) that the server's pages
 * call. The pages are not rebuilt: each test plays the page's script, calling the bridge object the activity gave the
 * WebView on a thread of its own, as the WebView does, and checks what the app does in return.
 */
public class BrowseJobsTest extends AppTestCase {

    /**
     * Filled by both Events handlers in arrival order, so a test can assert on the order of posts.
     * JUnit makes a new test instance for each test, so the list starts empty every time.
     */
    private final List<Object> events = new ArrayList<>();

    /** Sees the bridge's EventBus posts next to BrowseActy. */
    public class Events {
        /**
         * Adds the bean's type value as it is, so these entries are never strings starting with
         * "Integer ".
         */
        @Subscribe
        public void on(SubscribeBean bean) {
            events.add(bean.type);
        }

        /**
         * Prefixes the code so that a bare Integer post stays distinct from a SubscribeBean of the
         * same number in the shared list. For example, a post of 3 is stored as "Integer 3".
         */
        @Subscribe
        public void on(Integer code) {
            events.add("Integer " + code);
        }
    }

    /**
     * Registered with the default EventBus only by tests that check posts (j42, j55).
     */
    private final Events listener = new Events();

    /**
     * The "strUrl" extra is the address the activity loads first; j40 checks that it is the
     * WebView's first loaded URL.
     */
    private static Intent browse(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), BrowseActy.class).putExtra("strUrl", url);
    }

    private BrowseActy open(String url) {
        return start(BrowseActy.class, browse(url));
    }

    private static WebView webView(Activity acty) {
        return acty.findViewById(R.id.mWebview);
    }

    private static ShadowWebView web(Activity acty) {
        return shadowOf(webView(acty));
    }

    private static String lastUrl(Activity acty) {
        return web(acty).getLastLoadedUrl();
    }

    private static JavaScriptClass bridge(Activity acty) {
        // Looks up the object registered under "WebViewIxsario", the same name the page's script
        // uses. The cast fails if the activity registered something else under that name.
        return (JavaScriptClass) web(acty).getJavascriptInterface("WebViewIxsario");
    }

    /** One call of the page's script, made on a thread of its own as the WebView's bridge does, then the main looper. */
    private static void page(Runnable call) throws Exception {
        // The null second argument is the result get() returns. What matters is that get()
        // rethrows anything the bridge call threw, wrapped in an ExecutionException, so a crash
        // inside the bridge fails the test.
        FutureTask<Void> task = new FutureTask<>(call, null);
        new Thread(task, "JavaBridge").start();
        // Waits at most 10 seconds. A bridge call that blocks longer fails with a TimeoutException
        // instead of hanging the run.
        task.get(10, TimeUnit.SECONDS);
        // Bridge calls that touch the UI post their work to the main looper. Only after this do
        // the loaded URL, toasts and started screens reflect the call.
        idle();
    }

    private static void back(BrowseActy acty) {
        // Goes through onKeyDown directly, not a dispatched event, so the activity's own back
        // handling decides between going back in history and finishing.
        acty.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** The resource's row as the server holds it (stubs/server/data.json): what a detail page hands to dowloadData. */
    private static String resource(String id) throws Exception {
        // Assumes one resource object per line of the JSON file. The match needs the exact spacing
        // "{"ID": "<id>"" at the start of the object.
        for (String line : Files.readAllLines(Paths.get("stubs/server/data.json"))) {
            if (line.contains("{\"ID\": \"" + id + "\"")) {
                // Drops the surrounding indentation and a trailing comma so the line parses as a
                // single JSON object. For example, `  {"ID": "2001", ...},` becomes `{"ID":
                // "2001", ...}`.
                return line.trim().replaceAll(",$", "");
            }
        }
        throw new AssertionError("no resource " + id);
    }

    @Test
    public void j40_pageKeepsLinksInsideGoesBackInHistoryAndPlaysVideoFullScreen() {
        String detail = HtmlUrl.DETAILS + "&id=2001";
        BrowseActy acty = open(detail);
        ShadowWebView web = web(acty);
        assertEquals(detail, web.getLastLoadedUrl());
        assertTrue(webView(acty).getSettings().getJavaScriptEnabled());
        // The activity appends its own marker to the default user agent, so only the ending is
        // checked.
        assertTrue(webView(acty).getSettings().getUserAgentString().endsWith("EHECDANDROID"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView(acty).getSettings().getMixedContentMode());

        // A link on the page opens in the same WebView; one to another site, in the system's browser.
        String expert = HtmlUrl.SPECIALIST + "&id=1";
        // Both links return true because the client handles every link itself. This one stays on
        // the server and is loaded into the same WebView.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView(acty), expert));
        assertEquals(expert, web.getLastLoadedUrl());
        String outside = "https://example.org/page.html";
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView(acty), outside));
        // The outside link leaves the loaded URL unchanged and is handed to the system as a VIEW
        // intent, read next.
        assertEquals(expert, web.getLastLoadedUrl());
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(outside, view.getDataString());
        // Two history entries make canGoBack true, which makes back choose goBack over finishing.
        web.pushEntryToHistory(detail);
        web.pushEntryToHistory(expert);

        // Back with web history goes back one page instead of closing.
        back(acty);
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(acty.isFinishing());

        // Full-screen HTML5 video: landscape in video_view, then the page again in portrait.
        View video = new View(acty);
        // An array, because the lambda may only capture an effectively final variable. It records
        // whether the app called the custom-view callback when hiding.
        boolean[] hidden = {false};
        web.getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
        FrameLayout videoView = acty.findViewById(R.id.video_view);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, acty.getRequestedOrientation());
        assertEquals(video, videoView.getChildAt(0));
        assertEquals(View.VISIBLE, videoView.getVisibility());
        assertEquals(View.GONE, webView(acty).getVisibility());
        // Hiding reverses each step of showing: the orientation goes back to portrait, the
        // callback runs, the container is emptied and the WebView is shown again.
        web.getWebChromeClient().onHideCustomView();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, acty.getRequestedOrientation());
        assertTrue(hidden[0]);
        assertEquals(0, videoView.getChildCount());
        assertEquals(View.VISIBLE, webView(acty).getVisibility());
    }

    @Test
    public void j41_pushExtraOpensMessagesOrLiveDetail() {
        String extra = "cn.jpush.android.NOTIFIACATION_ACTION_EXTRA";
        // The push extra carries JSON with an iTag. Here 2 selects the message page.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), BrowseActy.class).putExtra(extra, "{\"iTag\":2}");
        ActivityController<BrowseActy> controller = launch(BrowseActy.class, push);
        BrowseActy acty = controller.get();
        assertEquals(HtmlUrl.MESSAGE, lastUrl(acty));

        // newIntent reaches the same activity instance. Tag 5 takes its iLiveID to build the live
        // detail address, so "3001" gives LIVEDETAIL + "&id=3001".
        controller.newIntent(new Intent(push).putExtra(extra, "{\"iTag\":5,\"iLiveID\":\"3001\"}"));
        assertEquals(HtmlUrl.LIVEDETAIL + "&id=3001", lastUrl(acty));

        // An extra that is no JSON is ignored.
        controller.newIntent(new Intent(push).putExtra(extra, "iTag=2"));
        assertEquals(HtmlUrl.LIVEDETAIL + "&id=3001", lastUrl(acty));
    }

    @Test
    public void j42_pageBackClosesOrOpensScreens() throws Exception {
        EventBus.getDefault().register(listener);
        BrowseActy acty = open(HtmlUrl.ORDERDETAIL);
        // Types 1 and 2 start a screen but keep the browser open. The no-argument pageBack
        // afterwards is the one that finishes it.
        page(() -> bridge(acty).pageBack(1));
        assertStarted(MainActivity.class);
        page(() -> bridge(acty).pageBack(2));
        assertStarted(OneKeyLoginActy.class);
        assertFalse(acty.isFinishing());
        page(() -> bridge(acty).pageBack());
        assertTrue(acty.isFinishing());

        // Each finishing call needs a new activity, since a finishing one cannot be used for the
        // next case.
        BrowseActy order = open(HtmlUrl.ORDERDETAIL);
        page(() -> bridge(order).pageBack(4));
        assertStarted(MyOrderListActy.class);
        assertTrue(order.isFinishing());
        BrowseActy three = open(HtmlUrl.ORDERDETAIL);
        page(() -> bridge(three).pageBack(3));
        assertTrue(three.isFinishing());
        // An unknown type falls into the default branch: the Find page's refresh, then close.
        BrowseActy other = open(HtmlUrl.ORDERDETAIL);
        page(() -> bridge(other).pageBack(9));
        assertTrue(other.isFinishing());
        // Across all six calls only two posts reach the listener, in this order. One is a bare
        // Integer 3 and the other is a SubscribeBean whose type is 11.
        assertEquals(Arrays.asList("Integer 3", 11), events);
    }

    @Test
    public void j43_loginOsHandsStoredMemberToPage() throws Exception {
        BrowseActy acty = open(HtmlUrl.STUDYPLAN);
        page(() -> bridge(acty).loginOs());
        // With no member stored, the page is handed an empty string rather than nothing.
        assertEquals("javascript:loginOs('')", lastUrl(acty));

        // A log-in elsewhere hands the member to the open page at once.
        login(DEMO_PHONE);
        // login() is the shared helper. The stored member is the JSON that the app passes on
        // unchanged to the page.
        String member = SharedUtils.getString("USER_INFO", "");
        assertTrue(member.contains("\"ID\":\"1001\""));
        assertEquals("javascript:loginOs('" + member + "')", lastUrl(acty));
        // Reloading the page first resets the last URL, so the next assertion proves that this
        // loginOs call answered and not the log-in push.
        webView(acty).loadUrl(HtmlUrl.STUDYPLAN);
        page(() -> bridge(acty).loginOs());
        assertEquals("javascript:loginOs('" + member + "')", lastUrl(acty));
    }

    @Test
    public void j44_getOpenIdAsksWeChatForAuthorisation() throws Exception {
        BrowseActy acty = open(HtmlUrl.PERSONALDETAILS);
        // Drops log output from opening the page, so only what follows the call is seen.
        ShadowLog.clear();
        page(() -> bridge(acty).getOpenId());
        assertEquals("微信授权中，请稍后...", ShadowToast.getTextOfLatestToast());
        // The app records that a WeChat log-in is in progress before handing over to the SDK.
        assertTrue(SharedUtils.getBoolean("isLoginWeiXin"));
        // The SDK finds no WeChat app: no openid comes back to the page.
        assertTrue(weChatRefused());
        // The URL is still the page's own, so no javascript: answer was loaded.
        assertEquals(HtmlUrl.PERSONALDETAILS, lastUrl(acty));
    }

    @Test
    public void j45_dowloadDataStoresVideoAndRefusesItAgain() throws Exception {
        login(DEMO_PHONE);
        BrowseActy acty = open(HtmlUrl.DETAILS + "&id=2001");
        String video = resource("2001");
        // dowloadData takes the resource's JSON row as the page holds it, read from the server's
        // data file.
        page(() -> bridge(acty).dowloadData(video));
        // The download runs off the main thread. The page is told isDownload with the bare id once
        // the row and files are saved.
        await(() -> "javascript:isDownload(2001)".equals(lastUrl(acty)));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress.findViewById(R.id.circle_percent));
        // The progress dialog with the circular percentage was shown during the download and is
        // dismissed once it finishes.
        assertFalse(progress.isShowing());
        // The row is keyed by member and resource, so another member could still save the same
        // video.
        DownVideoBean row = LitePal.where("userId = ? and beanID = ?", "1001", "2001").find(DownVideoBean.class).get(0);
        // Both the video and its cover must be complete copies of the server's files at the stored
        // local paths.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/media/demo.mp4")),
                Files.readAllBytes(Paths.get(row.strPath)));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/img/cover1.png")),
                Files.readAllBytes(Paths.get(row.sImageSrc)));

        // The same video again is refused.
        page(() -> bridge(acty).dowloadData(video));
        assertEquals("您已下载该视频", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j46_isDownloadReportsThisMembersStoredIds() throws Exception {
        login(DEMO_PHONE);
        // Two rows belong to member 1001 and one, 2004, to member 1002, who is not logged in.
        for (String[] stored : new String[][]{{"1001", "2003"}, {"1001", "2005"}, {"1002", "2004"}}) {
            DownVideoBean bean = new DownVideoBean();
            bean.userId = stored[0];
            bean.beanID = stored[1];
            assertTrue(bean.save());
        }
        BrowseActy acty = open(HtmlUrl.COURSE);
        page(() -> bridge(acty).isDownload("{\"ids\":\"2005,2004,2003\",\"type\":0}"));
        // Only this member's ids come back, in the order the page asked for them. So
        // "2005,2004,2003" gives '2005,2003', with 2004 dropped because it belongs to 1002.
        assertEquals("javascript:isDownload('2005,2003')", lastUrl(acty));
        page(() -> bridge(acty).isDownload("{\"ids\":\"2003\",\"type\":1}"));
        // Type 1 asks about a different kind of download than type 0. No rows of that kind are
        // stored, so the answer is empty even though 2003 exists as a video.
        assertEquals("javascript:isDownload('')", lastUrl(acty));

        // Logged out, the page's question goes unanswered.
        Utils.loginOut(acty);
        // Runs the log-out's posted work, which ends with the page being handed loginOs(''),
        // before the question is asked.
        idle();
        page(() -> bridge(acty).isDownload("{\"ids\":\"2003\",\"type\":0}"));
        // The last URL is still the log-out's loginOs(''), which shows isDownload loaded nothing.
        assertEquals("javascript:loginOs('')", lastUrl(acty));
    }

    /** Answers, as the user would in the system's dialog, the permission request that the page's action started. */
    private static void answerPermissions(Activity acty, int result) {
        // next() returns the next intent the activity started. A permission request must come
        // first, or the check fails.
        Intent request = next();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // Each requested permission gets the same answer, so mixed grants are not covered here.
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting is also recorded on the application. Otherwise a later checkSelfPermission
            // would still report a denial.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        // Delivers the answer as the system's request activity returns it, with the names echoed
        // back alongside their results.
        shadowOf(acty).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
    }

    /** Hands the picked files back as the picker does when the user confirms (cropped copies in cutPath). */
    private static List<LocalMedia> pick(Activity acty, String... names) throws Exception {
        List<LocalMedia> picked = new ArrayList<>();
        for (String name : names) {
            File file = new File(acty.getCacheDir(), name);
            // Every picked file is a copy of the same PNG, only with a different name. Files.copy
            // throws if the name already exists in the cache, so names must differ within a test.
            Files.copy(Paths.get("stubs/server/files/img/cover1.png"), file.toPath());
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            // Path and cut path are the same file, so the upload is compared against exactly the
            // bytes picked.
            media.setCutPath(file.getPath());
            picked.add(media);
        }
        // The listener is the static one the picker was opened with. Calling it stands in for the
        // user confirming a selection.
        PictureSelectionConfig.listener.onResult(picked);
        return picked;
    }

    @Test
    public void j47_uploadImgUploadsPickedImagesAndHandsBackTheirUrls() throws Exception {
        BrowseActy acty = open(HtmlUrl.PERSONALDETAILS);
        // Storage and camera refused: the picker never opens.
        page(() -> bridge(acty).uploadImg(2));
        answerPermissions(acty, PackageManager.PERMISSION_DENIED);
        // After the denial no screen is started, so next() has nothing.
        assertNull(next());

        page(() -> bridge(acty).uploadImg(2));
        // From here on a screen the manifest does not declare fails, as on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        answerPermissions(acty, PackageManager.PERMISSION_GRANTED);
        assertStarted(PictureSelectorActivity.class);
        List<LocalMedia> picked = pick(acty, "a.png", "b.jpg");
        await(() -> lastUrl(acty).startsWith("javascript:uploadImg("));
        // Strips the javascript:uploadImg('...') wrapper and splits on commas, so "a,b" gives two
        // addresses in picking order.
        String[] urls = lastUrl(acty).replaceAll("^javascript:uploadImg\\('(.*)'\\)$", "$1").split(",");
        assertEquals(2, urls.length);
        for (int i = 0; i < urls.length; i++) {
            assertTrue(urls[i].startsWith(SERVER + "upload/"));
            // Each returned address is fetched back from the server and must hold the bytes of the
            // file picked at the same position.
            try (InputStream in = new URL(urls[i]).openStream()) {
                assertArrayEquals(Files.readAllBytes(Paths.get(picked.get(i).getCutPath())), in.readAllBytes());
            }
        }

        // A picture the server does not take (a BMP) is reported, and the page gets nothing. (The picker ignores an
        // opening within 800 ms, of real time, of the last one.)
        Thread.sleep(800);
        page(() -> bridge(acty).uploadImg(1));
        assertStarted(PictureSelectorActivity.class);
        pick(acty, "scan.bmp");
        await(() -> "图片上传失败了".equals(ShadowToast.getTextOfLatestToast()));
        // The page's last answer is still the earlier one, which ends with the second address. So
        // the failed upload sent nothing.
        assertTrue(lastUrl(acty).endsWith(urls[1] + "')"));
    }

    @Test
    public void j48_payActionWithoutPayAppsTellsPageUnpaid() throws Exception {
        String paying = HtmlUrl.PAYING + "&id=5001";
        BrowseActy acty = open(paying);
        // A request that is no JSON starts no payment.
        page(() -> bridge(acty).payAction("type=1"));
        // A request that is not JSON leaves the page untouched: no javascript: call is loaded.
        assertEquals(paying, lastUrl(acty));

        // Alipay: the SDK answers that nothing was paid.
        page(() -> bridge(acty).payAction("{\"type\":1,\"content\":\"app_id=2021000000000000&method=alipay.trade.app.pay"
                + "&biz_content=%7B%22out_trade_no%22%3A%225001%22%7D&sign=x\"}"));
        // Type 1 goes to the Alipay SDK, whose answer arrives off the main thread, so the test
        // waits for it.
        await(() -> "javascript:PayResults(0)".equals(lastUrl(acty)));

        // WeChat Pay: no WeChat app.
        webView(acty).loadUrl(paying);
        page(() -> bridge(acty).payAction("{\"type\":0,\"content\":\"{\\\"appid\\\":\\\"wx0\\\",\\\"noncestr\\\":\\\"n1\\\","
                + "\\\"partnerid\\\":\\\"1900000109\\\",\\\"prepayid\\\":\\\"wx201\\\",\\\"timestamp\\\":\\\"1700000000\\\","
                + "\\\"sign\\\":\\\"C380BEC2\\\"}\"}"));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:PayResults(0)", lastUrl(acty));
    }

    @Test
    public void j49_shareActionOffersWeChatShare() throws Exception {
        login(DEMO_PHONE);
        BrowseActy acty = open(HtmlUrl.ARTICLEDETAIL + "&id=1");
        // Without its link the share is refused: no dialog.
        page(() -> bridge(acty).shareAction("{\"title\":\"颈椎病\",\"content\":\"诊疗要点\"}"));
        // No dialog at all has been shown in this test at this point, so a null latest dialog
        // proves the refusal.
        assertNull(ShadowDialog.getLatestDialog());

        page(() -> bridge(acty).shareAction("{\"title\":\"颈椎病\",\"content\":\"诊疗要点\",\"linkurl\":\"" + HtmlUrl.ARTICLEDETAIL + "\"}"));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        ShadowLog.clear();
        // Clears the log just before the tap, so only the share's own output follows.
        share.findViewById(R.id.tvFriends).performClick();
        // The tap closes the share dialog before the request goes to WeChat.
        assertFalse(share.isShowing());
        assertTrue(weChatRefused());
    }

    @Test
    public void j50_isTencentAndOpenTencentFindTheMeetingApp() throws Exception {
        ActivityController<BrowseActy> controller = launch(BrowseActy.class, browse(HtmlUrl.METTINGDETAIL + "&id=1"));
        BrowseActy acty = controller.get();
        page(() -> bridge(acty).isTencent());
        // The answer is 0 while no activity of the meeting app's package is known to the package
        // manager.
        assertEquals("javascript:isTencent(0)", lastUrl(acty));
        page(() -> bridge(acty).openTencent());
        // Without the app, openTencent starts nothing.
        assertNull(next());

        ComponentName meeting = new ComponentName("com.tencent.wemeet.app", "com.tencent.wemeet.app.StartupActivity");
        ShadowPackageManager packages = shadowOf(acty.getPackageManager());
        // The app is made findable by giving its activity a MAIN/LAUNCHER filter. That is the kind
        // of entry a launch-intent lookup finds.
        packages.addActivityIfNotPresent(meeting);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(meeting, launcher);
        page(() -> bridge(acty).isTencent());
        assertEquals("javascript:isTencent(1)", lastUrl(acty));
        page(() -> bridge(acty).openTencent());
        // The started intent names the registered component, so the app was reached through that
        // entry.
        assertEquals(meeting, next().getComponent());

        // While the browser is paused the page's calls do nothing.
        controller.pause();
        webView(acty).loadUrl(HtmlUrl.METTINGDETAIL + "&id=1");
        page(() -> bridge(acty).isTencent());
        assertEquals(HtmlUrl.METTINGDETAIL + "&id=1", lastUrl(acty));
    }

    @Test
    public void j51_getVersionAndGetNavHightAnswerThePage() throws Exception {
        BrowseActy acty = open(HtmlUrl.PERSONALDETAILS);
        page(() -> bridge(acty).getVersion());
        // Each answer comes back as a javascript: call named after the bridge method, with the
        // value as its argument.
        assertEquals("javascript:getVersion('1.0')", lastUrl(acty));
        page(() -> bridge(acty).getNavHight());
        assertEquals("javascript:getNavHight(24)", lastUrl(acty));
    }

    @Test
    public void j52_openAppletsAsksWeChatForTheMiniProgram() throws Exception {
        BrowseActy acty = open(HtmlUrl.COURSEDETAIL + "&id=1");
        ShadowLog.clear();
        // Without a path nothing is asked.
        page(() -> bridge(acty).openApplets("{\"userName\":\"gh_0123456789ab\"}"));
        // Nothing is logged after the clear, so no request reached the SDK.
        assertFalse(weChatRefused());
        page(() -> bridge(acty).openApplets("{\"userName\":\"gh_0123456789ab\",\"path\":\"pages/index/index\"}"));
        assertTrue(weChatRefused());
    }

    @Test
    public void j53_jumpBrowserAndDowloadFileOpenLinks() throws Exception {
        BrowseActy acty = open(HtmlUrl.INFORMATIONDETAIL + "&id=1");
        page(() -> bridge(acty).jumpBrowser(HtmlUrl.SPECIALIST + "&id=2"));
        // A link on the server opens in the app's own browser screen rather than the system's.
        assertBrowse(HtmlUrl.SPECIALIST + "&id=2");

        page(() -> bridge(acty).jumpBrowser("https://www.example.org/news"));
        Intent outside = next();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        // Any other address leaves the app as a VIEW intent carrying that address.
        assertEquals(Uri.parse("https://www.example.org/news"), outside.getData());

        page(() -> bridge(acty).dowloadFile("files/doc/demo.pdf"));
        // The toast shows the path as given, followed by the download text.
        assertEquals("files/doc/demo.pdf下载文件", ShadowToast.getTextOfLatestToast());
        Intent file = next();
        assertEquals(Intent.ACTION_VIEW, file.getAction());
        // The path is relative, and the server's base is put in front. So "files/doc/demo.pdf"
        // opens SERVER + "files/doc/demo.pdf".
        assertEquals(Uri.parse(SERVER + "files/doc/demo.pdf"), file.getData());
    }

    @Test
    public void j54_loginOutForgetsMemberAndTellsPage() throws Exception {
        login(DEMO_PHONE);
        BrowseActy acty = open(HtmlUrl.PERSONALDETAILS);
        page(() -> bridge(acty).loginOut());
        // The default "none" makes the assertion tell an empty stored id apart from a missing key.
        // The log-out leaves an empty string.
        assertEquals("", SharedUtils.getString("USER_ID", "none"));
        assertEquals("javascript:loginOs('')", lastUrl(acty));
    }

    @Test
    public void j55_refreshFindAndBackOutPostTheRefresh() throws Exception {
        EventBus.getDefault().register(listener);
        BrowseActy acty = open(HtmlUrl.EDUCATION);
        page(() -> bridge(acty).refreshFind());
        // refreshFind posts one SubscribeBean of type 11 and leaves the browser open.
        assertEquals(Arrays.asList(11), events);
        assertFalse(acty.isFinishing());
        // Back with no web history leaves the browser.
        back(acty);
        // Back with no history posts the same refresh before finishing, so the list now holds two
        // entries.
        assertEquals(Arrays.asList(11, 11), events);
        assertTrue(acty.isFinishing());
    }
}

/*
 * Builds every server address the app uses by appending a fixed path to one base address. The base
 * is read once, when the class is first loaded, and every constant here and in HtmlUrl is derived
 * from it then. So lcgk.server must be set before anything touches these constants, and changing
 * the property later has no effect. These are runtime values, not compile-time constants, so they
 * are never inlined into other classes. Callers use the API_ addresses with OkhttpUtils, and
 * CHAT_URL and SHARE_URL as plain pages or share links; SHARE_URL ends in "inviter=", so the
 * caller appends the member ID directly.
 */
package com.ixsario.lcgk.http;

/**
 * 服务器地址与接口地址。
 * 服务器根地址取自系统属性 lcgk.server（例如 http://127.0.0.1:8080/），未设置时为 http://127.0.0.1:8080/。
 * 图片、文件等相对路径都拼在 URL_NETWORK 之后，所以它须以 "/" 结尾。
 */
public class AppConfig {

    public static final String URL_NETWORK = System.getProperty("lcgk.server", "http://127.0.0.1:8080/");

    //在线客服
    public static final String CHAT_URL = URL_NETWORK + "files/chat.html";
    //分享落地页，后面拼接分享人的会员ID
    public static final String SHARE_URL = URL_NETWORK + "files/share.html?inviter=";

    //启动页广告
    public static final String API_ADV_GFTLIST = URL_NETWORK + "api/adv/getlist";
    //引导页图片
    public static final String API_GUIDE_GFTLIST = URL_NETWORK + "api/guide/getlist";
    //版本检查
    public static final String API_VERSION = URL_NETWORK + "api/app/version";
    //栏目首页数据（iSection）
    public static final String API_APP_INIT = URL_NETWORK + "api/app/init";
    //首页数据
    public static final String API_APP_INIT2 = URL_NETWORK + "api/app/init2";
    //资讯列表
    public static final String API_NEWS_GETARTICLELIST = URL_NETWORK + "api/news/getarticlelist";
    //资源列表（视频、文献、病例）
    public static final String API_RESOURCE_GETLIST = URL_NETWORK + "api/resource/getlist";
    //推荐资源列表
    public static final String API_RESOURCE_GETRCMDLIST = URL_NETWORK + "api/resource/getrcmdlist";
    //直播列表
    public static final String API_LIVE_GETLIST = URL_NETWORK + "api/live/getlist";
    //推荐会议列表
    public static final String API_MEETING_GETRCMDLIST = URL_NETWORK + "api/meeting/getrcmdlist";
    //论坛文章列表
    public static final String API_FORUM_GETARTICLELIST = URL_NETWORK + "api/forum/getarticlelist";
    //订单列表
    public static final String API_ORDER_GETLIST = URL_NETWORK + "api/order/getlist";
    //取消订单
    public static final String API_ORDER_CANCEL = URL_NETWORK + "api/order/cancel";
    //学习计划列表
    public static final String API_LEARN_GETLIST = URL_NETWORK + "api/learn/getlist";
    //已购买未加入学习计划的列表
    public static final String API_LEARN_GETORDERLIST = URL_NETWORK + "api/learn/getorderlist";
    //加入学习计划
    public static final String API_LEARN_ADD = URL_NETWORK + "api/learn/add";
    //会员信息
    public static final String API_MEMBER_GET = URL_NETWORK + "api/member/get";
    //验证码登录
    public static final String API_MEMBER_LOGIN = URL_NETWORK + "api/member/login";
    //第三方账号是否已绑定
    public static final String API_MEMBER_CHECK = URL_NETWORK + "api/member/check";
    //第三方账号绑定手机号并登录
    public static final String API_MEMBER_AUTHORIZE = URL_NETWORK + "api/member/authorize";
    //登录验证码
    public static final String API_SMS_LOGIN = URL_NETWORK + "api/sms/login";
    //绑定手机验证码
    public static final String API_SMS_BIND = URL_NETWORK + "api/sms/bind";
    //国家和地区区号
    public static final String API_GR_GETLIST = URL_NETWORK + "api/gr/getlist";
    //本机号码一键登录
    public static final String API_ALI_ONEKEY = URL_NETWORK + "api/ali/onekey";
    //支付宝授权信息
    public static final String API_ALIPAY_AUTHORIZATION = URL_NETWORK + "api/alipay/authorization";
    //签到
    public static final String API_SIGN_ADD = URL_NETWORK + "api/sign/add";
    //签到记录
    public static final String API_SIGN_GETLIST = URL_NETWORK + "api/sign/getlist";
    //上传图片（OkhttpUtils.uploadImage）
    public static final String API_UPLOAD_IMAGE = URL_NETWORK + "api/upload/image";
}

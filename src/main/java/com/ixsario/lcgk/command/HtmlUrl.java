package com.ixsario.lcgk.command;

import com.ixsario.lcgk.http.AppConfig;

/**
 * desc   : 网页地址，在 BrowseActy 中打开。Every page already carries a query, so callers can append
 * parameters such as "&id=" directly.
 */
public class HtmlUrl {

    // ******************************* 首页频道 *******************************
    /** 医院频道 */
    public static final String CHANNEL = AppConfig.URL_NETWORK + "h5/channel.html?from=app";
    /** 教育 */
    public static final String EDUCATION = AppConfig.URL_NETWORK + "h5/education.html?from=app";
    /** 专项培训 */
    public static final String SPECIALTRAINING = AppConfig.URL_NETWORK + "h5/specialtraining.html?from=app";
    /** 会议 */
    public static final String MEETING = AppConfig.URL_NETWORK + "h5/meeting.html?from=app";
    /** 专家频道 */
    public static final String EXPERTCHANNEL = AppConfig.URL_NETWORK + "h5/expertchannel.html?from=app";
    /** 资讯列表 */
    public static final String INFORMATIONLIST = AppConfig.URL_NETWORK + "h5/informationlist.html?from=app";
    /** 论坛 */
    public static final String FORUM = AppConfig.URL_NETWORK + "h5/forum.html?from=app";
    /** 科普 */
    public static final String THEPOPULARSCIENCE = AppConfig.URL_NETWORK + "h5/thepopularscience.html?from=app";
    /** 搜索 */
    public static final String SEARCH = AppConfig.URL_NETWORK + "h5/search.html?from=app";
    /** 消息 */
    public static final String MESSAGE = AppConfig.URL_NETWORK + "h5/message.html?from=app";

    // ******************************* 列表与详情 *******************************
    /** 课程列表 */
    public static final String COURSE = AppConfig.URL_NETWORK + "h5/course.html?from=app";
    /** 直播列表 */
    public static final String LIVELIST = AppConfig.URL_NETWORK + "h5/livelist.html?from=app";
    /** 会议分类列表 */
    public static final String METTINGLIST = AppConfig.URL_NETWORK + "h5/mettinglist.html?from=app";
    /** 全部会议 */
    public static final String ALLMEETTING = AppConfig.URL_NETWORK + "h5/allmeetting.html?from=app";
    /** 论坛文章列表 */
    public static final String ARTICLELIST = AppConfig.URL_NETWORK + "h5/articlelist.html?from=app";
    /** 资料详情（视频/文献/病例） */
    public static final String DETAILS = AppConfig.URL_NETWORK + "h5/details.html?from=app";
    /** 培训课程详情 */
    public static final String COURSEDETAIL = AppConfig.URL_NETWORK + "h5/coursedetail.html?from=app";
    /** 直播详情 */
    public static final String LIVEDETAIL = AppConfig.URL_NETWORK + "h5/livedetail.html?from=app";
    /** 会议详情 */
    public static final String METTINGDETAIL = AppConfig.URL_NETWORK + "h5/mettingdetail.html?from=app";
    /** 资讯详情 */
    public static final String INFORMATIONDETAIL = AppConfig.URL_NETWORK + "h5/informationdetail.html?from=app";
    /** 论坛文章详情 */
    public static final String ARTICLEDETAIL = AppConfig.URL_NETWORK + "h5/articledetail.html?from=app";
    /** 专家主页 */
    public static final String SPECIALIST = AppConfig.URL_NETWORK + "h5/specialist.html?from=app";
    /** 学习计划 */
    public static final String STUDYPLAN = AppConfig.URL_NETWORK + "h5/studyplan.html?from=app";
    /** 用户协议 / 隐私政策（state=0 / 1） */
    public static final String RICHVIEW = AppConfig.URL_NETWORK + "h5/richview.html?from=app";

    // ******************************* 订单 *******************************
    /** 订单详情 */
    public static final String ORDERDETAIL = AppConfig.URL_NETWORK + "h5/orderdetail.html?from=app";
    /** 订单支付 */
    public static final String PAYING = AppConfig.URL_NETWORK + "h5/paying.html?from=app";
    /** 申请发票 */
    public static final String APPLYINVOICE = AppConfig.URL_NETWORK + "h5/applyinvoice.html?from=app";

    // ******************************* 个人中心 *******************************
    /** 个人资料 */
    public static final String PERSONALDETAILS = AppConfig.URL_NETWORK + "h5/personaldetails.html?from=app";
    /** 我的徽章 */
    public static final String BADGE = AppConfig.URL_NETWORK + "h5/badge.html?from=app";
    /** 我的申请 */
    public static final String APPLICATION = AppConfig.URL_NETWORK + "h5/application.html?from=app";
    /** 我的笔记 */
    public static final String NOTES = AppConfig.URL_NETWORK + "h5/notes.html?from=app";
    /** 我的收藏 */
    public static final String MYCOLLECT = AppConfig.URL_NETWORK + "h5/mycollect.html?from=app";
    /** 我的证书 */
    public static final String MYCERTIFICATE = AppConfig.URL_NETWORK + "h5/mycertificate.html?from=app";
    /** 我的账户 */
    public static final String MYACCOUNT = AppConfig.URL_NETWORK + "h5/myaccount.html?from=app";
    /** 我的发票 */
    public static final String INVOICE = AppConfig.URL_NETWORK + "h5/invoice.html?from=app";
    /** 我的推广 */
    public static final String MYPROMOTION = AppConfig.URL_NETWORK + "h5/mypromotion.html?from=app";
    /** 设置 */
    public static final String SETTING = AppConfig.URL_NETWORK + "h5/setting.html?from=app";
    /** 认证 */
    public static final String CERTIFICATION = AppConfig.URL_NETWORK + "h5/certification.html?from=app";
}

package com.ixsario.lcgk.bean;

/**
 * 文档资源
 */

public class DocBean {
    public String ID;
    public int iRecommendType;
    public String sTitle;
    public String sImageSrc;

    public String sMemberImageSrc;// #发表作者头像
    public String sMemberName;//  #发表作者姓名
    public int iViewNumber;// #查阅次数
    public int iFavorNumber;// #收藏数
    public int iApproveNumber;// #点赞数
    /**
     * Counts mix types: view, favor and approve numbers are ints, while training, buyer, plan and
     * chapter numbers are strings.
     */
    public String iTrainingType;// #年度下载
    public String iBuyerNumber;// #课程下载量
    public String iPlanNumber;// #课程方案数量
    public String iChapterNumber;// #课程章节数量
    public int iType;// #文档类型
    /*缘分币*/
    public int iPerCoin;
    /*购买价格*/
    public double dPerPrice;
    /**当前用户是否收藏**/
    public boolean bIsFavor;
    /**当前用户是否点赞**/
    public boolean bIsApproved ;
}

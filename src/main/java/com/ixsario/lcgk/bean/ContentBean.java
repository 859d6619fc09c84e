/*
 * Recommended-resource record. It mixes display text, counters kept as strings (buyers, plans,
 * chapters), int counters (favorites, approvals, views), and flags for whether the current user
 * favorited or approved it.
 */
package com.ixsario.lcgk.bean;

/**
 * 推荐资源
 */
public class ContentBean {
    public String ID;
    public String IDX;
    /*标题*/
    public String sTitle;
    public String sImageSrc;

    /**学习人数**/
    public String iBuyerNumber;

    /**课程方案**/
    public String iPlanNumber;

    /**章节数量**/
    public String iChapterNumber;

    /** 收藏数**/
    public int iFavorNumber ;

    /** 点赞数**/
    public int iApproveNumber ;

    /** 查看数**/
    public int iViewNumber;

    /** 信息类型**/
    public int iType ;

    /**人数**/
    public int iTrainingType;

    /** 资源推荐类型 1：后台资源，2：行业专家，3：会员（知识分享），4：后台首页滚动资源**/
    public int iRecommendType;

    /*作者头像*/
    public String sMemberImageSrc;

    /*作者姓名*/
    public String sMemberName;
    /**
     * Price is a double and coin cost an int, so the two purchase options carry separate types.
     */
    public double dPerPrice;

    public int iPerCoin;
    /** 当前用户是否收藏**/
    public boolean bIsFavor;
    /** 当前用户是否点赞**/
    public boolean bIsApproved;
}

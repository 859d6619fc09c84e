/*
 * Data holder for a case resource. Buyer, chapter, plan and favor counts are strings, while views,
 * type, recommend type and coin cost are ints and the price is a double.
 */
package com.ixsario.lcgk.bean;

/**
 * 案例资源
 */

public class CaseBean {
    public String ID;
    public String sImageSrc;
    public String sTitle;
    public String iBuyerNumber;
    public String iChapterNumber;
    public int iRecommendType;//推荐类型
    public String sMemberImageSrc;//发表作者头像
    public String sMemberName;//发表作者
    public String iPlanNumber;//方案数量
    public String iFavorNumber;//资源-收藏(点赞)数
    public String iTrainingType;
    public int iViewNumber;//查看人数
    public int iType;//类型
    public int iPerCoin;//缘币
    public double dPerPrice;//价格
}

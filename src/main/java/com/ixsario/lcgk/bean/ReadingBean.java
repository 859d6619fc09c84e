package com.ixsario.lcgk.bean;

/**
 * 更多阅读Bean
 */
public class ReadingBean {

    public String ID;
    public String IDX;
    /** 标题**/
    public String sTitle;
    /** 封面**/
    public String sImageSrc;
    /** 推荐类型   1：后台推荐，2：行业专家，3：会员**/
    public int iRecommendType;
    /** 作者头像**/
    public String sMemberImageSrc;
    /** 作者姓名**/
    public String sMemberName;
    /** 查看人数**/
    public int iViewNumber;
    /** 收藏数**/
    public String iFavorNumber;
    /** 学习人数**/
    public String iBuyerNumber;
    /** 课程方案**/
    public String iPlanNumber;
    /** 章节数量**/
    public String iChapterNumber;
    /** 《详情ID跳转说明》  DataParseHelper.GetResourceType(Type)**/
    public int iType;
    /** 人数**/
    public int iTrainingType;
    /**
     * The coin amount is an int and the price a double.
     */
    public int iPerCoin;
    public double dPerPrice;
}

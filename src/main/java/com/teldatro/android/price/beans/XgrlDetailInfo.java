/*
 * Holds the detail values of one new share issue in package-private fields, set only through the
 * single constructor. That constructor is also package-private, so only classes in this package
 * can create an instance or read its fields.
 */
package com.teldatro.android.price.beans;

/**
 * 新股日历详情数据
 */

public class XgrlDetailInfo {
    //申购代码
    String applycodeonline;
    //发行价格
    double issueprice;
    //申购日期
    String applyDate;
    //发行市盈率
    String weightedperatio;
    //发行数量
    int issuevol;
    //网上有效申购数量
    int validapplyvolonline;
    //募集资金总额
    int ipoproceeds;
    //申购单位
    int applyunitlp;
    //申购上限
    int applymaxonline;

    /**
     * Copies the nine arguments straight into the same-named fields, in order and with no checks;
     * issueprice is the only double.
     */
    XgrlDetailInfo(String applycodeonline, double issueprice, String applyDate, String weightedperatio, int issuevol, int validapplyvolonline, int ipoproceeds, int applyunitlp, int applymaxonline){
        this.applycodeonline = applycodeonline;
        this.issueprice = issueprice;
        this.applyDate = applyDate;
        this.weightedperatio = weightedperatio;
        this.issuevol = issuevol;
        this.validapplyvolonline = validapplyvolonline;
        this.ipoproceeds = ipoproceeds;
        this.applyunitlp = applyunitlp;
        this.applymaxonline = applymaxonline;
    }
}

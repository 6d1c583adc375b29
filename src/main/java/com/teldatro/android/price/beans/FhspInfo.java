/*
 * Holds one dividend distribution record: the distribution year, the dividend and the ex-dividend
 * date, all as unparsed strings. It is Parcelable, and writeToParcel and the Parcel constructor
 * share the same three-string order.
 */
package com.teldatro.android.price.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分红送配数据封装对象
 * 
 */
public class FhspInfo implements Parcelable {
    /**
     * 分配年度
     */
    private String distributionYear;
    /**
     * 分红
     */
    private String dividend;
    /**
     * 除息日期
     */
    private String exDiviDate;
    
    /**
     * @param distributionYear //分配年度
     * @param dividend //分红
     * @param exDiviDate //除息日期
     */
    public FhspInfo(String distributionYear, String dividend, String exDiviDate) {
        // Stores the values as given; no date or number format is checked.
        this.distributionYear = distributionYear;
        this.dividend = dividend;
        this.exDiviDate = exDiviDate;
    }
    
    /**
     * Order must match writeToParcel: distributionYear, dividend, exDiviDate.
     */
    public FhspInfo(Parcel source) {
        distributionYear = source.readString();
        dividend = source.readString();
        exDiviDate = source.readString();
    }

    /**
     * @return 获取distributionYear字段
     */
    public String getDistributionYear() {
        return distributionYear;
    }

    /**
     * @param distributionYear 待设置的distributionYear字段
     */
    public void setDistributionYear(String distributionYear) {
        this.distributionYear = distributionYear;
    }

    /**
     * @return 获取dividend字段
     */
    public String getDividend() {
        return dividend;
    }

    /**
     * @param dividend 待设置的dividend字段
     */
    public void setDividend(String dividend) {
        this.dividend = dividend;
    }

    /**
     * @return 获取exDiviDate字段
     */
    public String getExDiviDate() {
        return exDiviDate;
    }

    /**
     * @param exDiviDate 待设置的exDiviDate字段
     */
    public void setExDiviDate(String exDiviDate) {
        this.exDiviDate = exDiviDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused because only plain strings are written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(distributionYear);
        dest.writeString(dividend);
        dest.writeString(exDiviDate);
    }

    /**
     * The unqualified Creator is Parcelable.Creator, which is in scope because nested interfaces
     * of an implemented interface are inherited. Android requires this field to be named CREATOR.
     */
    public static final Creator<FhspInfo> CREATOR = new Creator<FhspInfo>() {
        
        @Override
        public FhspInfo createFromParcel(Parcel source) {
            return new FhspInfo(source);
        }
        
        @Override
        public FhspInfo[] newArray(int size) {
            return new FhspInfo[size];
        }
    };
    
    
    
}

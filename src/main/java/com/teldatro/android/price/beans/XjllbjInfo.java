/*
 * Carries four per-share cash-flow figures as strings and lets Android pass them between
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Changing one side
 * without the other shifts every value into the wrong field.
 */
package com.teldatro.android.price.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class XjllbjInfo implements Parcelable {
    private String netCashFlowPs;// 每股现金流量净额
    private String netCashFlowOperPs;// 每股经营活动产生的现金流量
    private String investIncome;// 每股投资活动产生的现金流量
    private String financingIncome;// 每股筹资活动产生的现金流量

    public XjllbjInfo(String netCashFlowPs, String netCashFlowOperPs, String investIncome, String financingIncome) {
        this.netCashFlowPs = netCashFlowPs;
        this.netCashFlowOperPs = netCashFlowOperPs;
        this.investIncome = investIncome;
        this.financingIncome = financingIncome;
    }

    /**
     * Reads the four strings in the order writeToParcel writes them; a null written there comes
     * back as null here.
     */
    public XjllbjInfo(Parcel in) {
        this.netCashFlowPs = in.readString();
        this.netCashFlowOperPs = in.readString();
        this.investIncome = in.readString();
        this.financingIncome = in.readString();
    }

    public String getNetCashFlowPs() {
        return netCashFlowPs;
    }

    public void setNetCashFlowPs(String netCashFlowPs) {
        this.netCashFlowPs = netCashFlowPs;
    }

    public String getNetCashFlowOperPs() {
        return netCashFlowOperPs;
    }

    public void setNetCashFlowOperPs(String netCashFlowOperPs) {
        this.netCashFlowOperPs = netCashFlowOperPs;
    }

    public String getInvestIncome() {
        return investIncome;
    }

    public void setInvestIncome(String investIncome) {
        this.investIncome = investIncome;
    }

    public String getFinancingIncome() {
        return financingIncome;
    }

    public void setFinancingIncome(String financingIncome) {
        this.financingIncome = financingIncome;
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.netCashFlowPs);
        dest.writeString(this.netCashFlowOperPs);
        dest.writeString(this.investIncome);
        dest.writeString(this.financingIncome);
    }

    /**
     * Android's Parcelable contract looks up this public static field to rebuild instances.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * requested size whose slots are all null.
     */
    public static final Creator<XjllbjInfo> CREATOR = new Creator<XjllbjInfo>() {
        @Override
        public XjllbjInfo createFromParcel(Parcel source) {
            return new XjllbjInfo(source);
        }

        @Override
        public XjllbjInfo[] newArray(int size) {
            return new XjllbjInfo[size];
        }
    };
}

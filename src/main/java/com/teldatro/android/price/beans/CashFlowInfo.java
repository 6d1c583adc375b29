/*
 * Holds one group of cash-flow figures: a group label, a stock name, a time, the group's own
 * figure and the list of ChildCashFlowInfo rows under it. Every value is kept as a string exactly
 * as passed in, with no parsing or checks. The class is Parcelable so a whole group, children
 * included, can travel in an Android Parcel. The Parcel constructor and writeToParcel must use the
 * same order: four strings, then the child list. CREATOR rebuilds instances through that Parcel
 * constructor.
 */
package com.teldatro.android.price.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 现金流量表数据封装对象
 * 
 */
public class CashFlowInfo implements Parcelable {
    /**
     * 现金流量表GroupName
     */
    private String groupName;  
    /**
     * 股票名称
     */
    private String stockName;
    /**
     * 现金流量表Time
     */
    private String cashFlowTime;
    /**
     * Group对应的数字
     */
    private String groupFigure;
    /**
     * 对应的子元素List
     */
    private ArrayList<ChildCashFlowInfo> childCashFlowInfoList;
    
    /**
     * 构造函数，初始化各项属性
     * 
     * @param groupName  //现金流量表GroupName
     * @param stockName  //股票名称
     * @param cashFlowTime //现金流量表Time
     * @param groupFigure  //Group对应的数字
     * @param childCashFlowInfoList  //对应的子元素List
     */
    public CashFlowInfo(String groupName, String stockName,
            String cashFlowTime, String groupFigure,
            ArrayList<ChildCashFlowInfo> childCashFlowInfoList) {
        // Stores the list reference itself rather than a copy, so the caller and this object share
        // one list, and later changes on either side show in both.
        this.groupName = groupName;
        this.stockName = stockName;
        this.cashFlowTime = cashFlowTime;
        this.groupFigure = groupFigure;
        this.childCashFlowInfoList = childCashFlowInfoList;
    }

    /**
     * Reads in exactly the order writeToParcel writes; if either side is reordered, the strings
     * land in the wrong fields. readArrayList is given ChildCashFlowInfo's class loader so it can
     * find that class's CREATOR for each element, and it returns null when a null list was
     * written.
     */
    public CashFlowInfo(Parcel source) {
        groupName = source.readString();
        stockName = source.readString();
        cashFlowTime = source.readString();
        groupFigure = source.readString();
        childCashFlowInfoList = source.readArrayList(ChildCashFlowInfo.class.getClassLoader());
    }

    /**
     * @return 获取groupName字段
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * @param groupName 待设置的groupName字段
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * @return 获取stockName字段
     */
    public String getStockName() {
        return stockName;
    }

    /**
     * @param stockName 待设置的stockName字段
     */
    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    /**
     * @return 获取cashFlowTime字段
     */
    public String getCashFlowTime() {
        return cashFlowTime;
    }

    /**
     * @param cashFlowTime 待设置的cashFlowTime字段
     */
    public void setCashFlowTime(String cashFlowTime) {
        this.cashFlowTime = cashFlowTime;
    }

    /**
     * @return 获取groupFigure字段
     */
    public String getGroupFigure() {
        return groupFigure;
    }

    /**
     * @param groupFigure 待设置的groupFigure字段
     */
    public void setGroupFigure(String groupFigure) {
        this.groupFigure = groupFigure;
    }

    /**
     * @return 获取childCashFlowInfoList字段
     */
    public ArrayList<ChildCashFlowInfo> getChildCashFlowInfoList() {
        // Returns the live shared list, so adding or removing rows through it changes this object.
        return childCashFlowInfoList;
    }

    /**
     * @param childCashFlowInfoList 待设置的childCashFlowInfoList字段
     */
    public void setChildCashFlowInfoList(
            ArrayList<ChildCashFlowInfo> childCashFlowInfoList) {
        this.childCashFlowInfoList = childCashFlowInfoList;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupName);
        dest.writeString(stockName);
        dest.writeString(cashFlowTime);
        dest.writeString(groupFigure);
        // writeList writes each element with writeValue, which for a Parcelable element records
        // its class name and then calls its writeToParcel. A null list is marked so that it reads
        // back as null.
        dest.writeList(childCashFlowInfoList);
    }

    /**
     * Android looks up this public static field by the exact name CREATOR when unparcelling, so it
     * must not be renamed.
     */
    public static final Parcelable.Creator<CashFlowInfo> CREATOR =
            new Parcelable.Creator<CashFlowInfo>() {
                
                @Override
                public CashFlowInfo createFromParcel(Parcel source) {
                    return new CashFlowInfo(source);
                }
                
                @Override
                public CashFlowInfo[] newArray(int size) {
                    // Returns an array of the requested size filled with nulls.
                    return new CashFlowInfo[size];
                }
            };

}

/*
 * Represents one row of a balance sheet: a row name, its figure and its year-on-year value, all
 * kept as strings with no parsing. It is Parcelable, and writeToParcel and the Parcel constructor
 * must keep the same three-string order so a row survives a Parcel round trip.
 */
package com.teldatro.android.price.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资产负债表数据封装对象
 * 
 */
public class ChildBlanceSheetInfo implements Parcelable {
    /**
     * 资产负债表ChildName
     */
    private String childName;
    /**
     * Child对应的数字
     */
    private String figure;
    /**
     * Child对应的同比
     */
    private String onyearonyearbasis;

    /**
     * Stores the arguments unchanged; nulls are allowed, because writeString accepts null and
     * readString gives it back as null.
     */
    public ChildBlanceSheetInfo(String childName, String figure,
            String onyearonyearbasis) {
        this.childName = childName;
        this.figure = figure;
        this.onyearonyearbasis = onyearonyearbasis;
    }

    /**
     * The read order childName, figure, onyearonyearbasis must match writeToParcel, or the values
     * come back swapped.
     */
    public ChildBlanceSheetInfo(Parcel source) {
        childName = source.readString();
        figure = source.readString();
        onyearonyearbasis = source.readString();
    }

    /**
     * @return 获取childName字段
     */
    public String getChildName() {
        return childName;
    }

    /**
     * @param childName 待设置的childName字段
     */
    public void setChildName(String childName) {
        this.childName = childName;
    }

    /**
     * @return 获取figure字段
     */
    public String getFigure() {
        return figure;
    }

    /**
     * @param figure 待设置的figure字段
     */
    public void setFigure(String figure) {
        this.figure = figure;
    }

    /**
     * @return 获取onyearonyearbasis字段
     */
    public String getOnyearonyearbasis() {
        return onyearonyearbasis;
    }

    /**
     * @param onyearonyearbasis 待设置的onyearonyearbasis字段
     */
    public void setOnyearonyearbasis(String onyearonyearbasis) {
        this.onyearonyearbasis = onyearonyearbasis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored because the object holds only strings and nothing nested.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(childName);
        dest.writeString(figure);
        dest.writeString(onyearonyearbasis);
    }

    /**
     * Android finds this by the exact name CREATOR, so it must stay public, static and named this
     * way.
     */
    public static final Parcelable.Creator<ChildBlanceSheetInfo> CREATOR =
            new Parcelable.Creator<ChildBlanceSheetInfo>() {

                @Override
                public ChildBlanceSheetInfo createFromParcel(Parcel source) {
                    return new ChildBlanceSheetInfo(source);
                }

                @Override
                public ChildBlanceSheetInfo[] newArray(int size) {
                    return new ChildBlanceSheetInfo[size];
                }
            };

}

/*
 * Represents one child row of a cash-flow group and serves as the element type of CashFlowInfo's
 * child list. It holds a name, a figure and a year-on-year value as unparsed strings. It is
 * Parcelable with the same three-string layout used by writeToParcel and the Parcel constructor.
 */
package com.teldatro.android.price.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 现金流量表数据封装对象
 * 
 */
public class ChildCashFlowInfo implements Parcelable {
	/**
	 * 现金流量表ChildName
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

	public ChildCashFlowInfo(String childName, String figure,
			String onyearonyearbasis) {
		this.childName = childName;
		this.figure = figure;
		this.onyearonyearbasis = onyearonyearbasis;
	}
	
	/**
	 * Must read in the same order that writeToParcel writes, or the fields are swapped on the way
	 * back.
	 */
	public ChildCashFlowInfo(Parcel source) {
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
	 * @param childName
	 *            待设置的childName字段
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
	 * @param figure
	 *            待设置的figure字段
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
	 * @param onyearonyearbasis
	 *            待设置的onyearonyearbasis字段
	 */
	public void setOnyearonyearbasis(String onyearonyearbasis) {
		this.onyearonyearbasis = onyearonyearbasis;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * When CashFlowInfo's writeList writes this row, the class name goes in first and then these
     * three strings. On reading, the class loader CashFlowInfo passes is used to find CREATOR
     * under that name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(childName);
        dest.writeString(figure);
        dest.writeString(onyearonyearbasis);
    }
    
    /**
     * Named exactly CREATOR because the Parcel reader looks it up by that name, including for
     * elements inside CashFlowInfo's list.
     */
    public static final Parcelable.Creator<ChildCashFlowInfo> CREATOR =
            new Parcelable.Creator<ChildCashFlowInfo>() {
                
                @Override
                public ChildCashFlowInfo createFromParcel(Parcel source) {
                    return new ChildCashFlowInfo(source);
                }
                
                @Override
                public ChildCashFlowInfo[] newArray(int size) {
                    return new ChildCashFlowInfo[size];
                }
            };
}

/*
 * Parcelable row of three strings, a name, a figure and a change value, carried in AddInfo lists.
 * The Parcel constructor reads the strings in the same order writeToParcel writes them, so
 * reordering only one side would swap fields on the way back, for example name arriving as figure.
 */
package com.teldatro.android.price.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 更多里面，listview，数据结构
 * @Title: AddInfoDetail.java 
 * @Package com.teldatro.android.price.beans 
 *
 */
public class AddInfoDetail implements Parcelable{
	
	//名称
	private String childName;
	
	//数字
	private String figure;
	
	//涨跌幅
	private String onyearonyearbasis;
	
	/**
	 * AddInfo's readArrayList relies on this CREATOR to rebuild each row.
	 */
	public static final Parcelable.Creator<AddInfoDetail> CREATOR = new Parcelable.Creator<AddInfoDetail>(){

		public AddInfoDetail createFromParcel(Parcel source) {
			return new AddInfoDetail(source);
		}

		public AddInfoDetail[] newArray(int size) {
			return new AddInfoDetail[size];
		}
		
	};
	
	public AddInfoDetail(String childName,
						 String figure,
						 String onyearonyearbasis) {
		this.childName = childName;
		this.figure = figure;
		this.onyearonyearbasis = onyearonyearbasis;
	}
	
	
	/**
	 * Null strings survive the round trip, since readString returns null for a string written as
	 * null.
	 */
	public AddInfoDetail(Parcel in) {
		this.childName = in.readString();
		this.figure = in.readString();
		this.onyearonyearbasis = in.readString();
	}
	
	public String getChildName() {
		return childName;
	}

	public void setChildName(String childName) {
		this.childName = childName;
	}

	public String getFigure() {
		return figure;
	}

	public void setFigure(String figure) {
		this.figure = figure;
	}

	public String getOnyearonyearbasis() {
		return onyearonyearbasis;
	}

	public void setOnyearonyearbasis(String onyearonyearbasis) {
		this.onyearonyearbasis = onyearonyearbasis;
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.childName);
		dest.writeString(this.figure);
		dest.writeString(this.onyearonyearbasis);
	}

}

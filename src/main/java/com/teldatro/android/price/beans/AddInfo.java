/*
 * Parcelable holder for a title and a list of detail rows. writeToParcel and the Parcel
 * constructor must keep the same order, title then list, and CREATOR rebuilds instances through
 * that constructor.
 */
package com.teldatro.android.price.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 更多里面，viewpager切换时，数据结构
 * @Title: AddInfo.java 
 * @Package com.teldatro.android.price.beans 
 *
 */
public class AddInfo implements Parcelable {
	
	private String addTitle;
	
	private ArrayList<AddInfoDetail> addInfoDetailList;
	
	public static final Parcelable.Creator<AddInfo> CREATOR = new Parcelable.Creator<AddInfo>(){

		public AddInfo createFromParcel(Parcel source) {
			return new AddInfo(source);
		}

		public AddInfo[] newArray(int size) {
			return new AddInfo[size];
		}
		
	};
	
	public AddInfo(String addTitle,
				   ArrayList<AddInfoDetail> addInfoDetailList) {
		this.addTitle = addTitle;
		this.addInfoDetailList = addInfoDetailList;
	}
	
	
	public AddInfo(Parcel in) {
		this.addTitle = in.readString();
		// The detail class loader lets the list elements be unmarshalled, each rebuilt through its
		// own CREATOR.
		this.addInfoDetailList = in.readArrayList(AddInfoDetail.class
                .getClassLoader());
	}
	
	public String getAddTitle() {
		return addTitle;
	}

	public void setAddTitle(String addTitle) {
		this.addTitle = addTitle;
	}

	public ArrayList<AddInfoDetail> getAddInfoDetailList() {
		return addInfoDetailList;
	}

	public void setAddInfoDetailList(ArrayList<AddInfoDetail> addInfoDetailList) {
		this.addInfoDetailList = addInfoDetailList;
	}


	@Override
	public int describeContents() {
		// 0 because no file descriptors are written.
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.addTitle);
		// A null list is written as such and reads back as null.
		dest.writeList(this.addInfoDetailList);
	}
	
	
	

}

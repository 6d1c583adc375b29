/*
 * Carries five balance-sheet figures as strings and makes them Parcelable, so Android can pass
 * them between components. Both constructors and writeToParcel handle bvps before roe, although
 * the fields are declared the other way round. The Parcel constructor must keep reading in exactly
 * the order writeToParcel writes, or values land in the wrong fields.
 */
package com.teldatro.android.price.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ZcfzbJInfo implements Parcelable {
    private String roe; // 净资产收益率
    private String bvps; // 每股净资产
    private String totalAsset;// 总资产
    private String totalLiab;// 总负债
    private String shequity;// 股东权益

    /**
     * The first argument is bvps and the second is roe, the reverse of the field order above, so
     * new ZcfzbJInfo(a, b, ...) stores a in bvps and b in roe.
     */
    public ZcfzbJInfo(String bvps, String roe, String totalAsset, String totalLiab, String shequity) {
        this.bvps = bvps;
        this.roe = roe;
        this.totalAsset = totalAsset;
        this.totalLiab = totalLiab;
        this.shequity = shequity;
    }

    public ZcfzbJInfo(Parcel in) {
        this.bvps = in.readString();
        this.roe = in.readString();
        this.totalAsset = in.readString();
        this.totalLiab = in.readString();
        this.shequity = in.readString();
    }

    public String getBvps() {
        return bvps;
    }

    public void setBvps(String bvps) {
        this.bvps = bvps;
    }

    public String getRoe() {
        return roe;
    }

    public void setRoe(String roe) {
        this.roe = roe;
    }

    public String getTotalAsset() {
        return totalAsset;
    }

    public void setTotalAsset(String totalAsset) {
        this.totalAsset = totalAsset;
    }

    public String getTotalLiab() {
        return totalLiab;
    }

    public void setTotalLiab(String totalLiab) {
        this.totalLiab = totalLiab;
    }

    public String getShequity() {
        return shequity;
    }

    public void setShequity(String shequity) {
        this.shequity = shequity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bvps);
        dest.writeString(this.roe);
        dest.writeString(this.totalAsset);
        dest.writeString(this.totalLiab);
        dest.writeString(this.shequity);
    }

    /**
     * Android uses this field to rebuild instances from a Parcel through the Parcel constructor;
     * newArray returns an array whose slots are all null.
     */
    public static final Creator<ZcfzbJInfo> CREATOR = new Creator<ZcfzbJInfo>() {
        @Override
        public ZcfzbJInfo createFromParcel(Parcel source) {
            return new ZcfzbJInfo(source);
        }

        @Override
        public ZcfzbJInfo[] newArray(int size) {
            return new ZcfzbJInfo[size];
        }
    };
}

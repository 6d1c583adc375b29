/*
 * Holds the signed-in user's profile as text fields filled one by one through setters. Only branch
 * number, last login time, real name and client id can be read back; the other fields are
 * write-only here. Being Serializable lets the whole object be stored and restored as one value.
 */
package com.jalvirex.android.invest.beans;

import java.io.Serializable;

/**
 * The signed-in user as the login reply gives it; cached under "loginInfo".
 * toString gives the client id (the price module uses it as the user id).
 */
public class User implements Serializable {

	/**
	 * Fixed serial version so a stored copy still reads back after a rebuild; incompatible field
	 * changes need a new value, and then older stored copies fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String branchNo;
	private String authLevelNo;
	private String userName;
	private String lastMacAddress;
	private String authId;
	private String lastLoginTime;
	private String lastLoginDate;
	private String realName;
	private String lastLoginStation;
	private String authUserType;
	private String todayLoginTimes;
	private String clientId;
	private String lastIpAddress;
	private String aliasName;

	public String getBranchNo() {
		return branchNo;
	}

	public void setBranchNo(String branchNo) {
		this.branchNo = branchNo;
	}

	public void setAuthLevelNo(String authLevelNo) {
		this.authLevelNo = authLevelNo;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setLastMacAddress(String lastMacAddress) {
		this.lastMacAddress = lastMacAddress;
	}

	public void setAuthId(String authId) {
		this.authId = authId;
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public void setLastLoginDate(String lastLoginDate) {
		this.lastLoginDate = lastLoginDate;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setLastLoginStation(String lastLoginStation) {
		this.lastLoginStation = lastLoginStation;
	}

	public void setAuthUserType(String authUserType) {
		this.authUserType = authUserType;
	}

	public void setTodayLoginTimes(String todayLoginTimes) {
		this.todayLoginTimes = todayLoginTimes;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setLastIpAddress(String lastIpAddress) {
		this.lastIpAddress = lastIpAddress;
	}

	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}

	@Override
	public String toString() {
		// Returns the raw field, so a User whose client id was never set yields null here rather
		// than a text value.
		return clientId;
	}
}

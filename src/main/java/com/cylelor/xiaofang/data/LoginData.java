/*
 * Parses a login JSON reply into fifteen string fields exposed through getters. Parse first reads
 * error_info and error_no into the inherited error fields; only when error_no is 0 does it copy
 * values from the first element of the DataSet array, so after a failed login every getter returns
 * null. The HTTP tasks create it by reflection, which relies on its implicit no-argument
 * constructor.
 */
package com.cylelor.xiaofang.data;

import com.cylelor.framework.data.DataObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录数据类 用于数据解析
 */
public final class LoginData extends DataObject 
{
	//用户编号
	private String mClientId      = null;
	//用户姓名
	private String mClientName    = null;
	//资金帐号
	private String mFundAccount   = null;
	//营业部代码
	private String mBranchNo      = null;
	//上次登陆时间
	private String mLastLoginTime = null;
	//风险等级
	private String mRiskLevel     = null;
	//风险标志
	private String mRiskFlag      = null;
	//市场类别
	private String mExchangeType  = null;
	//股东代码
	private String mStockAccount  = null;
	//股东类别
	private String mHolderKind    = null;
	//主股东代码标志
	private String mMainFlag      = null;
	//股东状态
	private String mHolderStatus  = null;
	//股东权限
	private String mHolderRights  = null;
	//会话ID
	private String mSessionId     = null;
	//资产账户性质
	private String mAssetProp     = null;
	
	public String getClientId() 
	{
		return mClientId;
	}

	public String getClientName() 
	{
		return mClientName;
	}

	public String getFundAccount() 
	{
		return mFundAccount;
	}

	public String getBranchNo() 
	{
		return mBranchNo;
	}

	public String getLastLoginTime() 
	{
		return mLastLoginTime;
	}
	
	public String getRiskLevel() 
	{
		return mRiskLevel;
	}

	public String getRiskFlag() 
	{
		return mRiskFlag;
	}

	public String getExchangeType() 
	{
		return mExchangeType;
	}

	public String getStockAccount() 
	{
		return mStockAccount;
	}

	public String getHolderKind() 
	{
		return mHolderKind;
	}

	public String getMainFlag() 
	{
		return mMainFlag;
	}

	public String getHolderStatus() 
	{
		return mHolderStatus;
	}

	public String getHolderRights() 
	{
		return mHolderRights;
	}

	public String getSessionId()
	{
		return mSessionId;
	}

	public String getAssetProp() 
	{
		return mAssetProp;
	}

	@Override
	public void Parse(String string) throws JSONException 
	{
		JSONObject jsonObject = new JSONObject(string);
		
		// A missing key makes getString or getInt throw JSONException, which the HTTP tasks map to
		// their JSON error code; a number under error_info is returned as its text.
		this.mErrorInfo = jsonObject.getString("error_info");
		this.mErrorNo   = jsonObject.getInt("error_no");
		
		if(this.mErrorNo == 0)
		{
			//用户信息
			JSONArray dataSet = jsonObject.getJSONArray("DataSet");
			// Only the first row is read and any further rows are ignored; an empty DataSet makes
			// this call throw JSONException.
			JSONObject obj = dataSet.getJSONObject(0);
			
			// The reply's key names differ from the field names, for example cust_code fills
			// mClientId; every key below must be present or Parse throws.
			this.mClientId      = obj.getString("cust_code");
			this.mClientName    = obj.getString("client_name");
			this.mFundAccount   = obj.getString("fund_account");
			this.mBranchNo      = obj.getString("branch_no");
			this.mLastLoginTime = obj.getString("last_login_time");
			this.mRiskLevel     = obj.getString("risk_level");
			this.mRiskFlag      = obj.getString("risk_flag");
			this.mExchangeType  = obj.getString("exchange_type");
			this.mStockAccount  = obj.getString("stock_account");
			this.mHolderKind    = obj.getString("holder_kind");
			this.mMainFlag      = obj.getString("main_flag");
			this.mHolderStatus  = obj.getString("holder_status");
			this.mHolderRights  = obj.getString("holder_rights");
			this.mSessionId     = obj.getString("session_id");
			this.mAssetProp     = obj.getString("asset_prop");
		}
	}
}

/*
 * Performs the trade login. handler selects a test or production URL, remembers the requested
 * input_type and calls doLogin, which form-encodes the caller's Parameter, posts it through
 * HttpHelper and caches the user, stock accounts and asset data from the reply. The other private
 * queries post through the shared mRequest to mUrl and report to the MessageAction with a
 * LoginTradeAction target: 0 for success, 1 with error_code and msg for a server error, 2 when no
 * body arrives and 5 for an exception. parseStockAccount is static and writes straight to the
 * DataCache singleton.
 */
package com.jalvirex.android.invest.requests;

import android.os.Bundle;
import android.os.Message;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.invest.actions.LoginTradeAction;
import com.jalvirex.android.invest.activities.IndexActivity;
import com.jalvirex.android.invest.activities.LoginActivity;
import com.jalvirex.android.invest.beans.User;
import com.jalvirex.android.invest.utils.FrameworkUtil;
import com.jalvirex.android.invest.utils.HttpHelper;
import com.jalvirex.android.invest.utils.HttpRequest;

import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginTradeRequest implements CallBack.SchedulerCallBack {

	private Parameter mParam;
	private MemberCache mCache = DataCache.getInstance().getCache();
	/**
	 * Set in handler before any request; queryAsset and queryInvestSignState append a
	 * ";jsessionid=<id>?" suffix to this field rather than to a local copy.
	 */
	private String mUrl = null; // 登录请求URL

	/**
	 * mBuff and mResult hold only the latest reply; each request overwrites them.
	 */
	private byte[] mBuff = null;
	private String mResult;
	/**
	 * One HttpRequest reused by every mRequest-based query of this object.
	 */
	private HttpRequest mRequest = new HttpRequest();
	/**
	 * Keeps "c_test" even though the Parameter is rewritten to "c", so the cached loginType still
	 * tells test logins apart.
	 */
	private String input_type = "";

	public LoginTradeRequest(Parameter param) {
		mParam = param;
	}

	@Override
	public void handler(MessageAction messageAction) {
		if("c_test".equals(mParam.getString("input_type"))) {
			input_type = "c_test";
			mParam.addParameter("input_type", "c");
			mUrl = ConfigStore.getConfigValue("system", "URL_NDO_TEST_HTTP");
		} else {
			input_type = mParam.getString("input_type");	
			mUrl = ConfigStore.getConfigValue("system", "URL_HTTP_JY");
		}
		// The password passed in is the Parameter's own value, so doLogin writes back the same
		// string it read.
		doLogin(messageAction, mParam.getString("password"));
	}
	
	private JSONObject queryPhoneActiveState(MessageAction messageAction) {
		JSONObject bindResult = null;
		LoginTradeAction loginTradeAction = new LoginTradeAction();

		// Posts the caller's Parameter to mUrl and, on error_no 0, reads the flag of the first
		// result row; that outcome reaches the caller only through messageAction, as code 0 with
		// flag and phone.
		try {
			Parameter param = new Parameter();
			param.addParameter("funcNo", "901931");
			
			try {
				mBuff = mRequest.post(mUrl, mParam);

				if (mBuff != null) {
					mResult = new String(mBuff, ConfigStore.getConfigValue(
							"system", "CHARSET"));
					mResult = FrameworkUtil.parseResultFormat1(mResult);
					
					JSONObject respO = new JSONObject(mResult);
					int errorNo = respO.getInt("error_no");
					String errorInfo = respO.getString("error_info");
					if (errorNo == 0) { // 查询成功
						JSONArray array = respO.getJSONArray("results");
						// getJSONObject(0) throws on an empty results array, which the inner catch
						// turns into code 5.
						bindResult = array.getJSONObject(0);	
						int flag = bindResult.getInt("flag");
						
						Bundle  bundle = new Bundle();
						bundle.putInt("flag", flag);
						bundle.putString("phone", mParam.getString("phone"));

						messageAction.transferAction(0, bundle, loginTradeAction.update());
					} else {
						Bundle  bundle = new Bundle();
						bundle.putString("error_code", String.valueOf(errorNo));
						bundle.putString("msg", errorInfo);
						messageAction.transferAction(1, bundle, loginTradeAction.update());
					}
				} else {
					Logger.info(QueryPhoneBindRequest.class, "获取数据失败");
					// 数据格式或网络有误时，未获取到数据
					messageAction.transferAction(2, null, loginTradeAction.update());
				}
			} catch (Exception e) {
				Logger.info(QueryPhoneBindRequest.class, "异常", e);
				messageAction.transferAction(5, null, loginTradeAction.update());
			}
		} catch (Exception ex) {
			Logger.info(LoginTradeRequest.class, "异常", ex);
			messageAction.transferAction(5, null, loginTradeAction.update());
		}

		return null;
	}
	
	/**
	 * 获取公钥
	 * @param messageAction
	 * @return
	 */
	private JSONObject getPublicKey(MessageAction messageAction) {
		JSONObject user = null;
		LoginTradeAction loginTradeAction = new LoginTradeAction();

		// Yields the first result row on error_no 0; every other outcome is reported to
		// messageAction and leaves user null, so callers must check for null.
		try {
			Parameter param = new Parameter();
			param.addParameter("funcNo", "1000000");
			param.addParameter("op_station", mParam.getString("op_station"));

			mBuff = mRequest.post(mUrl, param);

			if (mBuff != null) {
				mResult = new String(mBuff, ConfigStore.getConfigValue(
						"system", "CHARSET"));
				mResult = FrameworkUtil.parseResultFormat1(mResult);
				
				JSONObject respO = new JSONObject(mResult);
				int errorNo = respO.getInt("error_no");
				String errorInfo = respO.getString("error_info");
				if (errorNo == 0) { // 查询成功
					JSONArray array = respO.getJSONArray("results");
					user = array.getJSONObject(0);
				} else {
					Bundle  bundle = new Bundle();
	  		    bundle.putString("error_code", String.valueOf(errorNo));
	  		    bundle.putString("msg", errorInfo);
	   		    messageAction.transferAction(1, bundle, loginTradeAction.update());
				}
			} else {
				Logger.info(LoginTradeRequest.class, "获取数据失败");
				// 数据格式或网络有误时，未获取到数据
				messageAction.transferAction(2, null, loginTradeAction.update());
			}
		} catch (Exception e) {															
			Logger.info(LoginTradeRequest.class, "异常", e);
			messageAction.transferAction(5, null, loginTradeAction.update());
		}

		return user;
	}

	// 执行登录操作
	private void doLogin(MessageAction messageAction, String password) {
		// The password and the remembered input_type are cached before the request is sent, so
		// they are stored even when the login then fails.
		mCache.addCacheItem("password", mParam.getString("password"));
		mCache.addCacheItem("loginType", input_type);
		LoginTradeAction loginTradeAction = new LoginTradeAction();

		mParam.addParameter("password", password);
		mParam.addParameter("funcNo", "300100");
		
		try {
			
			// Builds the body as key=value pairs joined by "&", each value URL-encoded as UTF-8;
			// funcNo 300100 and input_type c give funcNo=300100&input_type=c, in whatever order
			// mParam.keys() yields.
			StringBuffer buff = new StringBuffer();
			
			boolean isFirst = true;
			if(mParam != null && !mParam.isEmpty()) {
				Iterator itera = mParam.keys();
				while(itera.hasNext()) {
					String key = (String) itera.next();
					if(isFirst) {
						buff.append(key).append("=").append(URLEncoder.encode(mParam.getString(key), "utf-8"));
						isFirst = false;
					} else {
						buff.append("&");
						buff.append(key).append("=").append(URLEncoder.encode(mParam.getString(key), "utf-8"));
					}
				}
			}
			
			// This call takes the body string and charset directly; its reply is parsed as JSON
			// without parseResultFormat1 or the configured CHARSET.
			mResult = HttpHelper.getURLContent(mUrl,buff.toString(),"utf-8") ;
			
			JSONObject respO = new JSONObject(mResult);
			int errorNo = respO.getInt("error_no");
			String errorInfo = respO.getString("error_info");
			if (errorNo == 0) { // 登陆成功
				// The first DataSet row is the user; only client_name is copied into a new User
				// stored under "LoginInfo".
				JSONArray array = respO.getJSONArray("DataSet");
				JSONObject user = array.getJSONObject(0);
				User current=new User();
				current.setRealName(user.getString("client_name"));
				mCache.addCacheItem("LoginInfo", current);
				//解析股东账号
				parseStockAccount(respO.getJSONArray("DataSet"));
				mCache.addCacheItem("mResult", mResult);
				// userInfo holds the first DataSet row as JSON, which
				// LoginRequest.queryInvestSignState reads for jsessionid.
				mCache.addCacheItem("userInfo", user.toString());
				
				// A missing or empty DataSet1 throws here after the earlier cache writes have
				// happened, and the catch reports code 5.
				JSONObject assetJson = respO.getJSONArray("DataSet1")
				.getJSONObject(0);
				// 缓存资产信息
				mCache.addCacheItem("USER_ASSET_INFO", assetJson.toString());

				messageAction.transferAction(0, null,loginTradeAction.update());
			} else {
				Bundle  bundle = new Bundle();
  		    bundle.putString("error_code", String.valueOf(errorNo));
  		    bundle.putString("msg", errorInfo);
   		    messageAction.transferAction(1, bundle, loginTradeAction.update());
			}
		} catch (Exception e) {
			// Nothing is logged here; URL-encoding, network and JSON errors all end as code 5.
			messageAction.transferAction(5, null, loginTradeAction.update());
		}
	}

	/**
	 * 查询资产信息
	 * 
	 * @param messageAction
	 */
	@SuppressWarnings("unused")
	private void queryAsset(JSONObject user, MessageAction messageAction) {
		// Needs branch_no, fund_account, cust_code and jsessionid in the user object; a missing
		// key before the request is only printed, while a missing jsessionid reports code 5.
		try {
			Parameter param = new Parameter();
			param.addParameter("funcNo", "301504");
			param.addParameter("entrust_way", String.valueOf(5));
			param.addParameter("branch_no", user.getString("branch_no"));
			param.addParameter("fund_account", user.getString("fund_account"));
			param.addParameter("cust_code", user.getString("cust_code"));
			param.addParameter("op_station", mParam.getString("op_station")); 
			param.addParameter("session_id", "");
			param.addParameter("money_type", "0");
			
			LoginTradeAction loginTradeAction = new LoginTradeAction();
			try {
				mUrl = mUrl + ";jsessionid=" + user.getString("jsessionid") + "?";
				
				mBuff = mRequest.post(mUrl, param);

				if (mBuff != null) {
					mResult = new String(mBuff, ConfigStore.getConfigValue(
							"system", "CHARSET"));

					JSONObject respO = new JSONObject(mResult);
					int errorNo = respO.getInt("error_no");
					String errorInfo = respO.getString("error_info");
					if (errorNo == 0) { // 查询成功
						JSONArray array = respO.getJSONArray("results");
						JSONObject asset = array.getJSONObject(0);
						// 缓存资产信息
						mCache.addCacheItem("USER_ASSET_INFO", asset
								.toString());

						// On success the step becomes 7 and the handler gets the results array as
						// a string under what 7, the same message id LoginRequest uses.
						LoginActivity.sCurrentLoginStep = 7;
						Message msg = new Message();
						msg.what = 7;
						msg.obj = respO.getJSONArray("results").toString();
						IndexActivity.sHandler.sendMessage(msg);
					} else {
						Bundle  bundle = new Bundle();
		  		    bundle.putString("error_code", String.valueOf(errorNo));
		  		    bundle.putString("msg", errorInfo);
		   		    messageAction.transferAction(1, bundle, loginTradeAction.update());
					}
				} else {
					Logger.info(LoginTradeRequest.class, "获取数据失败");
					// 数据格式或网络有误时，未获取到数据
					messageAction.transferAction(2,
							null, loginTradeAction.update());
				}
			} catch (Exception e) {
				Logger.info(LoginTradeRequest.class, "异常", e);
				messageAction.transferAction(5, null,loginTradeAction.update());
			}
		} catch(JSONException je){
			je.printStackTrace();
		}
	}

	/**
	 * 查询理财签署状态
	 * 
	 * @param messageAction
	 */
	private void queryInvestSignState(JSONObject user, MessageAction messageAction) {
		// Same check as LoginRequest.queryInvestSignState, but jsessionid comes from the user
		// argument instead of the cached userInfo; auth_id still comes from LOGIN_RESULT.
		try {
			String result = mCache.getStringCacheItem("LOGIN_RESULT");
			JSONObject optat = new JSONObject(result);
			Parameter param = new Parameter();
			param.addParameter("funcNo", "800107");
			param.addParameter("authid", optat.getString("auth_id"));		
			LoginTradeAction loginTradeAction = new LoginTradeAction();
			try {
				mUrl = mUrl + ";jsessionid=" + user.getString("jsessionid") + "?";
				
				mBuff = mRequest.post(mUrl, param);

				if (mBuff != null) {
					mResult = new String(mBuff, ConfigStore.getConfigValue(
							"system", "CHARSET"));

					JSONObject respO = new JSONObject(mResult);
					int errorNo = respO.getInt("error_no");
					respO.getString("error_info");
					if (errorNo == 0) { // 查询成功
						JSONArray array = respO.getJSONArray("results");
						
						// A non-empty results array sets sStateOfTGFW; nothing is sent to
						// messageAction on success or on a non-zero error_no.
						if(array.length() > 0) {
							LoginActivity.sStateOfTGFW = true;
						}
					}
				} else {
					Logger.info(LoginTradeRequest.class, "获取数据失败");
					// 数据格式或网络有误时，未获取到数据
					messageAction.transferAction(2,
							null, loginTradeAction.update());
				}
			} catch (Exception e) {
				Logger.info(LoginTradeRequest.class, "异常", e);
				messageAction.transferAction(5, null,loginTradeAction.update());
			}
		}catch(JSONException je){
			je.printStackTrace();
		}
	}
	
	/**
	 * 解析股东账号
	 * @param dataSet
	 */
	public static void parseStockAccount(JSONArray dataSet) {
		// A null array returns before touching the cache; an empty one still stores "{}" under
		// StockAccount.
		if(dataSet == null)
			return;
		
		JSONObject stockAccounts = new JSONObject();
		for(int i = 0; i < dataSet.length(); i++) {
			try {
				JSONObject stockInfo = dataSet.getJSONObject(i);
				JSONObject info = new JSONObject();
				// Rows are keyed by exchange type, then holder kind: exchange_type "1" with
				// holder_kind "0" gives "stock10", and a later row with the same pair replaces the
				// earlier one.
				String key = "stock" + stockInfo.getString("exchange_type") + stockInfo.getString("holder_kind");
				info.put("stock_account", stockInfo.getString("stock_account"));
				info.put("exchange_type", stockInfo.getString("exchange_type"));
				info.put("holder_kind", stockInfo.getString("holder_kind"));
				info.put("holder_rights", stockInfo.getString("holder_rights"));
				stockAccounts.put(key, info);
			} catch (JSONException e) {
				// A row missing any field is skipped; the other rows are still stored.
				e.printStackTrace();
			}
		}
		DataCache.getInstance().getCache().addCacheItem("StockAccount", stockAccounts.toString());
	}

}

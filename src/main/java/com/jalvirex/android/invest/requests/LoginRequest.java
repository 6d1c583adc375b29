/*
 * Performs the quote-side login. handler picks a test or production URL, posts the caller's
 * Parameter, and turns the JSON reply into a User cached under both "LoginInfo" and "loginInfo".
 * Along the way it updates LoginActivity.sCurrentLoginStep, sends what=7 messages to
 * IndexActivity.sHandler, and calls queryInvestSignState, which reuses mUrl with a session suffix
 * to set LoginActivity.sStateOfTGFW. Outcomes go to the MessageAction as code 0 with flag 0, code
 * 1 with error_code and msg, or code 2 for no data or an exception.
 */
package com.jalvirex.android.invest.requests;

import android.os.Bundle;
import android.os.Message;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.invest.actions.LoginAction;
import com.jalvirex.android.invest.actions.LoginTradeAction;
import com.jalvirex.android.invest.activities.IndexActivity;
import com.jalvirex.android.invest.activities.LoginActivity;
import com.jalvirex.android.invest.beans.User;
import com.jalvirex.android.invest.utils.FrameworkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆的通讯协议
 */
public class LoginRequest implements CallBack.SchedulerCallBack {

	private Parameter mParam;
	private MemberCache mCache = DataCache.getInstance().getCache();
	/**
	 * Reassigned on each handler call; queryInvestSignState appends a jsessionid suffix to it, so
	 * it must be set before that call.
	 */
	private String mUrl = null; //登录请求URL

	private byte[] mBuff = null;
	private String mResult;
	
	public LoginRequest(Parameter param){
		mParam = param;
	}
	
	@Override
	public void handler(MessageAction messageAciton) {
		// The "c_test" marker is rewritten to "c" before posting, so the server only sees "c"
		// while the request goes to the test endpoint.
		if("c_test".equals(mParam.getString("input_type"))) {
			mParam.addParameter("input_type", "c");
			mUrl = ConfigStore.getConfigValue("system", "URL_NDO_TEST_HTTP");
		} else {
			mUrl = ConfigStore.getConfigValue("system", "URL_HTTP_JY");
		}
		mParam.addParameter("funcNo", "800300");
		
		LoginAction loginAction = new LoginAction();
		
		try {
			HttpRequest hr = new HttpRequest();
			mBuff = hr.post(mUrl, mParam);
			
			if(mBuff != null) {
				mResult = new String(mBuff,ConfigStore.getConfigValue(
						"system", "CHARSET"));
				// Unlike the logout reply, this body passes through
				// FrameworkUtil.parseResultFormat1 before JSON parsing.
				mResult = FrameworkUtil.parseResultFormat1(mResult);
				
				JSONObject result = new JSONObject(mResult);
				int errorNo = result.getInt("error_no");
				String errorInfo = result.getString("error_info");
				if(errorNo == 0) {  //登陆成功
					User user = new User();
					JSONArray resultArr = result.getJSONArray("results");
					
					// The step counter and the handler message go out before any row is read,
					// carrying the raw results array as a string.
					LoginActivity.sCurrentLoginStep = 6;
					Message msg = new Message();
					msg.what = 7;
					msg.obj = resultArr.toString();
					IndexActivity.sHandler.sendMessage(msg);
					
					// Each row overwrites the same User and the LOGIN_RESULT entry, so with two
					// rows both end up holding the second row's values.
					if(resultArr.length() > 0) {
						for(int i=0; i<resultArr.length(); i++){
							JSONObject resultObj = resultArr.getJSONObject(i);
							String user_name = resultObj.getString("user_name");
							String last_mac_address = resultObj.getString("last_mac_address");
							String auth_id = resultObj.getString("auth_id");
							String last_login_time = resultObj.getString("last_login_time");
							String last_login_date = resultObj.getString("last_login_date");
							String real_name = resultObj.getString("real_name");
							String last_login_station = resultObj.getString("last_login_station");
							String auth_user_type = resultObj.getString("auth_user_type");
							String today_login_times = resultObj.getString("today_login_times");
							String client_id = resultObj.getString("client_id");
							String last_ip_address = resultObj.getString("last_ip_address");
							String alias_name = resultObj.getString("alias_name");
							// getString throws JSONException when any of these keys is missing;
							// that lands in the outer catch and reports code 2 after step 6 was
							// already announced.
							user.setBranchNo(resultObj.getString("branch_no"));
							user.setAuthLevelNo(resultObj.getString("auth_level_no"));
							user.setUserName(user_name);
							user.setLastMacAddress(last_mac_address);
							user.setAuthId(auth_id);
							user.setLastLoginTime(last_login_time);
							user.setLastLoginDate(last_login_date);
							user.setRealName(real_name);
							user.setLastLoginStation(last_login_station);
							user.setAuthUserType(auth_user_type);
							user.setTodayLoginTimes(today_login_times);
							user.setClientId(client_id);
							user.setLastIpAddress(last_ip_address);
							user.setAliasName(alias_name);	
							
							// 缓存行情登录信息
							mCache.addCacheItem("LOGIN_RESULT", resultObj.toString());
						}
					}
					
					// Runs before the User is cached and before code 0 is sent, so sStateOfTGFW is
					// already set when listeners get the success message; it reads the
					// LOGIN_RESULT written just above.
					queryInvestSignState(messageAciton);
					//把User对象存入缓存
					mCache.addCacheItem("LoginInfo", user);
					mCache.addCacheItem("loginInfo", user);
					
					Bundle  bundle = new Bundle();
					bundle.putInt("flag", 0);
					
					// Flag 0 marks a login, while LoginOutRequest sends flag 1 with the same code
					// 0.
					messageAciton.transferAction(0, bundle, loginAction.update());
				} else { //登录失败
					
					// On a server error the step becomes 8 and the handler gets the literal
					// "loginTrade" instead of result data.
					LoginActivity.sCurrentLoginStep = 8;

					Message msg = new Message();
					msg.what = 7;
					msg.obj = "loginTrade";
					IndexActivity.sHandler.sendMessage(msg);
					
					Bundle  bundle = new Bundle();
					bundle.putString("error_code", String.valueOf(errorNo));
					bundle.putString("msg", errorInfo);
					messageAciton.transferAction(1, bundle, loginAction.update());
				}
				
			} else {
				Logger.info(LoginRequest.class,"获取数据失败");	
				//数据格式或网络有误时，未获取到数据
				messageAciton.transferAction(2, null, loginAction.update());
			}
		} catch (Exception e) {
			Logger.info(LoginRequest.class,"异常",e);
			messageAciton.transferAction(2, null, loginAction.update());
		}
	}

	/**
	 * 查询理财签署状态
	 * @param messageAction
	 */
	private void queryInvestSignState(MessageAction messageAction) {
		// Needs two cache entries: LOGIN_RESULT for auth_id, set by handler, and userInfo for
		// jsessionid, which LoginTradeRequest.doLogin stores after a trade login. A JSONException
		// from either parse is only printed and nothing reaches messageAction.
		try {
			String result = mCache.getStringCacheItem("LOGIN_RESULT");
			String loginResult = mCache.getStringCacheItem("userInfo");
			JSONObject tradeObj = new JSONObject(loginResult);
			JSONObject loginObj = new JSONObject(result);
			
			Parameter param = new Parameter();
			param.addParameter("funcNo", "800107");
			param.addParameter("authid", loginObj.getString("auth_id"));
			
			LoginTradeAction loginTradeAction = new LoginTradeAction();
			
			try {
				// Writes ";jsessionid=<id>?" onto the field itself, so mUrl keeps this suffix for
				// the rest of this object's life.
				mUrl = mUrl + ";jsessionid=" + tradeObj.getString("jsessionid") + "?";
				
				HttpRequest hr = new HttpRequest();
				
				mBuff = hr.post(mUrl, param);
				
				if(mBuff != null) {
					mResult = new String(mBuff,ConfigStore.getConfigValue(
							"system", "CHARSET"));
					
					JSONObject respO = new JSONObject(mResult);
					int errorNo = respO.getInt("error_no");
					respO.getString("error_info");
					// Only the length of results matters: a non-empty array sets the flag, while
					// an empty array or a non-zero error_no leaves it as it was and sends nothing.
					if(errorNo == 0) { // 查询成功
						JSONArray array = respO.getJSONArray("results");
						
						if(array.length() > 0) {
							LoginActivity.sStateOfTGFW = true;
						}
					}
				} else {
					// Failures here report through a LoginTradeAction, with code 2 for no data and
					// 5 for an exception, not through the LoginAction used by handler.
					Logger.info(LoginTradeRequest.class,"获取数据失败");	
					//数据格式或网络有误时，未获取到数据
					messageAction.transferAction(2, null, loginTradeAction.update());
				}
			} catch (Exception e) {
				Logger.info(LoginTradeRequest.class,"异常",e);
				messageAction.transferAction(5, null, loginTradeAction.update());
			}						

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}

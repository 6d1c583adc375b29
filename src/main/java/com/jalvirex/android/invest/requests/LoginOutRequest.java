/*
 * Sends a logout request to the URL configured as URL_HTTP_LOGOUT and reports the outcome through
 * the MessageAction it is given, with a LoginAction's update() as the target. handler adds funcNo
 * to the caller's Parameter, posts it, decodes the reply with the configured CHARSET and reads
 * error_no and error_info from the JSON. It sends code 0 with flag 1 on success, code 1 with
 * error_code and msg on a server error, and code 2 when no body arrives or anything throws.
 */
package com.jalvirex.android.invest.requests;

import android.os.Bundle;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.invest.actions.LoginAction;

import org.json.JSONObject;

/**
 * 退出登录在行情上的通讯协议
 */
public class LoginOutRequest implements CallBack.SchedulerCallBack {

	private Parameter mParam;
	/**
	 * Obtained from DataCache when the object is built; on success the "loginInfo" entry that
	 * LoginRequest stores is removed from it.
	 */
	private MemberCache mCache = DataCache.getInstance().getCache();
	private String mUrl = null; //登录请求URL

	private byte[] mBuff = null;
	private String mResult;
	
	public LoginOutRequest(Parameter param){
		mParam = param;
	}
	
	@Override
	public void handler(MessageAction messageAciton) {
		
		mUrl = ConfigStore.getConfigValue("system", "URL_HTTP_LOGOUT");
		
		mParam.addParameter("funcNo", "800301");
		
		LoginAction loginAction = new LoginAction();
		
		try {
			HttpRequest hr = new HttpRequest();
			mBuff = hr.post(mUrl, mParam);
			
			if(mBuff != null) {
				mResult = new String(mBuff,ConfigStore.getConfigValue(
						"system", "CHARSET"));
				
				JSONObject result = new JSONObject(mResult);
				int errorNo = result.getInt("error_no");
				String errorInfo = result.getString("error_info");
				// Only a successful logout removes the cached "loginInfo", and only after
				// transferAction returns, so a failed logout leaves the user cached.
				if(errorNo == 0) {  //退出成功
					
					if(errorInfo.equals("调用成功")) {
						Bundle  bundle = new Bundle();
						bundle.putInt("flag", 1);

						messageAciton.transferAction(0, bundle, loginAction.update());
					} else {
						Bundle  bundle = new Bundle();
						bundle.putInt("flag", 1);
						messageAciton.transferAction(0, bundle, loginAction.update());
					}
					//清除缓存
					mCache.remove("loginInfo");
				} else { //退出失败
					Bundle  bundle = new Bundle();
					bundle.putString("error_code", String.valueOf(errorNo));
					bundle.putString("msg", errorInfo);
					messageAciton.transferAction(1, bundle, loginAction.update());
				}
				
			} else {
				Logger.info(LoginOutRequest.class,"获取数据失败");	
				//数据格式或网络有误时，未获取到数据
				messageAciton.transferAction(2, null, loginAction.update());
			}
		} catch (Exception e) {
			Logger.info(LoginOutRequest.class,"异常",e);
			messageAciton.transferAction(2, null, loginAction.update());
		}
	}
}

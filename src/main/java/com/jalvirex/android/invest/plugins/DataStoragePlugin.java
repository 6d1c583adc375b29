/*
 * Reads or writes small pieces of stored key/value data for the page. The first argument object
 * carries "action", "key" and sometimes "value", and the action picks one of three paths: write a
 * preference, read one, or return a device identifier string. A read of one special key is
 * answered from the in-memory member cache instead of preferences. Every outcome is reported
 * through the callback, and any exception becomes an error callback carrying its message.
 */
package com.jalvirex.android.invest.plugins;

import com.teldatro.android.price.utils.GetUDIDUtil;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.invest.utils.PreferenceUtil;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据存取
 * 这个插件是操作 sharePreference来实现数据存取和获取的
 * 
 */

public class DataStoragePlugin extends CordovaPlugin{
	
	/**
	 *标识 取值 
	 */
	private static final String UUID = "getUDID";
	
	
	
	/**
	 * 保存
	 */
	private static final String SAVE = "setItem";
	
	/**
	 * 读取 
	 */
	private static final String READ = "getItem";
	
	
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
			throws JSONException {
		
		try {
			
			// Only the first element of args is read, and a missing or non-object element throws
			// into the catch below. optString gives an empty string for absent fields, so the
			// checks below test for emptiness rather than null.
			JSONObject json = args.getJSONObject(0);
			String key = json.optString("key");
			String value = json.optString("value");
			String saveOrRead = json.optString("action");
			
			// Both checks run before the action is chosen, so even the device-id action needs a
			// non-empty key, although it never uses it.
			if(Utilities.isEmptyAsString(saveOrRead)){
				callbackContext.error("读写标识[action]不能为空");
				return false;
			}
			if(Utilities.isEmptyAsString(key)){
				callbackContext.error("数据的键[key]不能为空");
				return false;
			}
			
			// A save does not return here; it falls through to the plain success call at the end,
			// which carries no payload.
			if(SAVE.equals(saveOrRead)){
				
				PreferenceUtil.savePreference(cordova.getActivity(), key, value);
			}
			
			else if(READ.equals(saveOrRead)){
				// This key skips preferences and replies with two cache fields. Each field becomes
				// an empty string when its cache value is empty, giving for example
				// {"tradeMobileNum":"","_isActived":""}.
				if(key.equals("is_phone_active")){
					JSONObject jsonObject = new JSONObject();
					MemberCache cache = DataCache.getInstance().getCache();
					String tradeMobileNum = cache.getStringCacheItem("tradeMobileNum");
					String _isActived = cache.getStringCacheItem("_isActived");
					if(Utilities.isEmptyAsString(tradeMobileNum)){
						tradeMobileNum = "";				
					}
					if(Utilities.isEmptyAsString(_isActived)){
						_isActived = "";				
					}
					
					jsonObject.put("tradeMobileNum", tradeMobileNum);
					jsonObject.put("_isActived", _isActived);
					
					callbackContext.success(jsonObject);
					return true;
					
					
				}else{
					JSONObject jsonObject = new JSONObject();
					value = PreferenceUtil.readPreference(cordova.getActivity(),key);
					jsonObject.put("value", value);
					
					callbackContext.success(jsonObject);
					return true;
					
				}
				
			}
			
			else if(UUID.equals(saveOrRead)){
				// The reply value is the stored "phoneNum" preference and the device id joined by
				// a bar, in the form "<phone>|<udid>".
				StringBuffer sb = new StringBuffer();
				sb.append(PreferenceUtil.readPreference(cordova.getActivity(), "phoneNum"));
				sb.append("|").append(GetUDIDUtil.getUdid(cordova.getActivity()));
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("value",sb.toString());
				callbackContext.success(jsonObject);
				return true;
			}
			
			// Reached by a save and by any unrecognised action, and both are reported as plain
			// success.
			callbackContext.success();
			return true;
			
		} catch (Exception e) {
			callbackContext.error(e.getLocalizedMessage());
			return false;
		}
	}
	

}

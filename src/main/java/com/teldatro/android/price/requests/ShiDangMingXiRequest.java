/*
 * Loads the trade-by-trade detail for one stock. The Parameter is posted unchanged to the URL
 * configured as URL_GANGGUTONG_HTTP_SD. Each result row is turned into a ShiDangMingXiInfo holding
 * minute, price, deal and trade mark. The list is cached under shiDangMingXiInfos followed by the
 * stock_code parameter. Both constructors also cache the Parameter under shiDangMingXiParameter
 * and create the ShiDangMingXiAction handed to every transferAction. The codes differ from the
 * other requests: 54 on success, 1 when results is empty, 2 when errorNo is nonzero, and 5 on a
 * null body or an exception.
 */
package com.teldatro.android.price.requests;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.teldatro.android.price.actions.ShiDangMingXiAction;
import com.teldatro.android.price.beans.ShiDangMingXiInfo;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.tools.ConfigStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 十档明细
 */
public class ShiDangMingXiRequest implements CallBack.SchedulerCallBack {

	private MemberCache mCache = DataCache.getInstance().getCache();

	private Context mContext;

	private Bundle mBundle;

	// 参数
	private Parameter parameter;

	protected ShiDangMingXiAction mShiDangMingXiAction;

	private Handler mHandler;

	private HttpRequest httpRequest;
	/**
	 * These fields hold the state of the last handler call; each call overwrites them, so one
	 * instance keeps only its latest parse.
	 */
	private byte[] bytes;
	
	private String json;
	
	private JSONObject jsonObject;
	private JSONArray jsonArray;
	
	private JSONArray mMingXiArray;
	
	private int errorCode;
	private String errorMessage;
	
	private ArrayList<ShiDangMingXiInfo> mShiDangMingXiInfos;

	public ShiDangMingXiRequest(Parameter param) {
		this.parameter = param;
		httpRequest = new HttpRequest();
		mCache.addCacheItem("shiDangMingXiParameter", param);
		// mHandler has not been assigned in this constructor, so the action is built with a null
		// handler.
		mShiDangMingXiAction = new ShiDangMingXiAction(mHandler);
	}

	public ShiDangMingXiRequest(Parameter param, Context context, Handler handler) {
		this.parameter = param;
		this.mContext = context;
		mHandler = handler;
		
		httpRequest = new HttpRequest();
		mCache.addCacheItem("shiDangMingXiParameter", param);
		// The action is created after mHandler is set, so it receives the caller's handler.
		mShiDangMingXiAction = new ShiDangMingXiAction(mHandler);
	}

	public void handler(MessageAction messageAction) {
		
		try {
			bytes = httpRequest.post(ConfigStore.getConfigValue("system", "URL_GANGGUTONG_HTTP_SD"), parameter);
			

			// When the post returns null, code 5 is sent as for any other failure.
			if (bytes != null) {
				
				json = new String(bytes, ConfigStore.getConfigValue("system", "CHARSET"));
				jsonObject = new JSONObject(json);
				errorCode = jsonObject.getInt("errorNo");
				errorMessage = jsonObject.getString("errorInfo");
				
				if (errorCode == 0) {
					
					jsonArray = jsonObject.getJSONArray("results");
					if (jsonArray.length() > 0) {
						// A new list is created on each call with results, so earlier results are
						// never mixed in.
						mShiDangMingXiInfos = new ArrayList<ShiDangMingXiInfo>();
						for (int i = 0; i < jsonArray.length(); i++) {
							
							ShiDangMingXiInfo shiDangMingXiInfo = new ShiDangMingXiInfo();
							
							mMingXiArray = jsonArray.getJSONArray(i);
							
							// Empty rows are skipped, so the cached list can be shorter than
							// results. A non-empty row with fewer than four entries throws and
							// yields code 5.
							if (mMingXiArray.length() > 0) {
							
								String minute = mMingXiArray.getString(0);
								double price = mMingXiArray.getDouble(1);
								String thedeal = mMingXiArray.getString(2);
								String tradeMark = mMingXiArray.getString(3);
								
								shiDangMingXiInfo.setmMinute(minute);
								shiDangMingXiInfo.setmPrice(price);
								shiDangMingXiInfo.setmThedeal(thedeal);
								shiDangMingXiInfo.setmTradeMark(tradeMark);
								
								mShiDangMingXiInfos.add(shiDangMingXiInfo);
							}
							
						}
						
						
						mBundle = new Bundle();
						// Readers must build the same key from stock_code to find this list; the
						// bundle sent with code 54 is empty.
						mCache.addCacheItem("shiDangMingXiInfos" + parameter.getString("stock_code"), mShiDangMingXiInfos);

						messageAction.transferAction(54, mBundle, mShiDangMingXiAction.update());
						
					} else  {
						
						// This branch is only reached with errorCode 0, so error_code is always
						// "0" here and means an empty result rather than a server error.
						Bundle errBundle = new Bundle();
						errBundle.putString("error_code", String.valueOf(errorCode));
						errBundle.putString("msg", errorMessage);
						messageAction.transferAction(1, errBundle, mShiDangMingXiAction.update());
					}
				} else {
					
					// A nonzero errorNo is reported without its number or message.
					messageAction.transferAction(2, null, mShiDangMingXiAction.update());
				}
				
				
			} else {
				messageAction.transferAction(5, null, mShiDangMingXiAction.update());
			}

		} catch (Exception e) {
			messageAction.transferAction(5, null, mShiDangMingXiAction.update());
		}

	}

}

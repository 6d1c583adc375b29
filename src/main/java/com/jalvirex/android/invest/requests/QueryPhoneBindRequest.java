/*
 * Checks whether a phone number is bound by posting to the URL_HTTP_JY endpoint and reporting the
 * server's flag through a QueryPhoneBindAction update. handler sets the URL, funcNo and action,
 * and doQuery then posts, decodes the reply with the configured charset and parses it as JSON. An
 * error_no of 0 sends transfer code 0 with the flag and phone. Any other error_no sends code 1
 * with error_code and msg, a null response sends code 2, and an exception sends code 5.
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
import com.jalvirex.android.invest.actions.QueryPhoneBindAction;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryPhoneBindRequest implements CallBack.SchedulerCallBack
{
	private MemberCache mCache = DataCache.getInstance().getCache();

	private Parameter mParam;

	// 请求地址
	private String mUrl = null;

	private byte[] mBuff = null;

	private String mResult;

	private QueryPhoneBindAction action;
	
	/**
	 * Created once per instance and reused on every doQuery call.
	 */
	private HttpRequest request = new HttpRequest();
	
	public QueryPhoneBindRequest(Parameter param)
	{
		mParam = param;
	}

	@Override
	public void handler(MessageAction messageAction)
	{
		mUrl = ConfigStore.getConfigValue("system", "URL_HTTP_JY");
		mParam.addParameter("funcNo", "901931");
		action = new QueryPhoneBindAction();
		// The boolean that doQuery returns is not used here.
		doQuery(messageAction);
	}

	/**
	 * Returns true only when error_no is 0 and the code-0 transfer has been sent, and false on
	 * every other path.
	 */
	private boolean doQuery(MessageAction messageAction)
	{
		try
		{
			
			mBuff = request.post(mUrl, mParam);

			if(mBuff != null)
			{

				mResult = new String(mBuff, ConfigStore.getConfigValue(
						"system", "CHARSET"));
				JSONObject jSONObject = new JSONObject(mResult);
				int error_no = jSONObject.getInt("error_no");
				String error_info = jSONObject.getString("error_info");

				if (0 == error_no)
				{
					JSONArray resultArray = jSONObject
							.getJSONArray("results");
					// Only the first result's flag is read. An empty results array throws and ends
					// in code 5.
					int flag = resultArray.getJSONObject(0).getInt("flag");
					Bundle bundle = new Bundle();
					bundle.putInt("flag", flag);
					// The phone is echoed from the request parameters, not from the response.
					bundle.putString("phone", mParam.getString("phone"));
					messageAction
							.transferAction(0, bundle,
									action.update());
					return true;
				}
				else
				{
					Bundle bundle = new Bundle();
					bundle.putString("error_code", String.valueOf(error_no));
					bundle.putString("msg", error_info);
					messageAction.transferAction(1, bundle,
							action.update());
				}
			}
			else
			{
				Logger.info(QueryPhoneBindRequest.class, "获取数据失败");
				messageAction.transferAction(2, null,
						action.update());
			}
		}
		catch (Exception e)
		{
			Logger.info(QueryPhoneBindRequest.class, "异常", e);
			messageAction.transferAction(5, null,
					action.update());
		}
		return false;
	}
}

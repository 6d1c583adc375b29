/*
 * Posts the caller's parameters with funcNo 901914 to system/URL_HTTP_CW. When the JSON reply's
 * error_no is 0, it calls setIsUpdata(false) on the MainActivity instance. It never calls the
 * message action, so apart from the post itself its only effect is that flag change.
 */
package com.jalvirex.android.invest.requests;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.invest.activities.MainActivity;

import org.json.JSONObject;

public class StatisticsPriceRequest implements CallBack.SchedulerCallBack {
	private Parameter mParam;
	private String mUrl = null;
	private String mResult;
	private byte[] mBuff = null;
	private MemberCache mCache = DataCache.getInstance().getCache();
	public StatisticsPriceRequest(Parameter parameter) {
		this.mParam = parameter;
	}
	@Override
	public void handler(MessageAction messageAction) {
		mUrl = ConfigStore.getConfigValue("system", "URL_HTTP_CW");
		mParam.addParameter("funcNo", "901914");
		try {
			HttpRequest request = new HttpRequest();
			mBuff = request.post(mUrl, mParam);
			if (mBuff != null) {
				mResult = new String(mBuff,
						ConfigStore.getConfigValue("system", "CHARSET"));
				JSONObject jsonObject = new JSONObject(mResult);
				int errorNo = jsonObject.getInt("error_no");
				if (errorNo == 0) {
					// A nonzero error_no, a null reply or any exception leaves the flag as it was.
					MainActivity.getInstance().setIsUpdata(false);
				}
			}
		} catch (Exception e) {
		}
	}
}

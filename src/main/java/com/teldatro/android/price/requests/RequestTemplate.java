/*
 * Posts the caller's Parameter unchanged to the configured HTTP URL and reports only whether the
 * server accepted it; nothing beyond the error fields is parsed or cached. A fresh ActionTemplate
 * is built on each handler call and passed to every transferAction. The codes are 0 on success, 1
 * with error_code and msg on a nonzero error number, 2 on a null body and 5 on an exception.
 */
package com.teldatro.android.price.requests;

import android.os.Bundle;

import com.teldatro.android.price.actions.ActionTemplate;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;

import org.json.JSONObject;

public class RequestTemplate implements CallBack.SchedulerCallBack {

	// 参数
	private Parameter mParam;

	private MemberCache mCache = DataCache.getInstance().getCache();

	private String mResult;
	private String mUrl = null;
	private byte[] mBuff = null;

	public RequestTemplate(Parameter param) {
		this.mParam = param;
	}

	public void handler(MessageAction messageAction) {
		mUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
		ActionTemplate action = new ActionTemplate();
		try {
			HttpRequest http = new HttpRequest();
			mBuff = http.post(mUrl, mParam);
			if (mBuff != null) {
				mResult = new String(mBuff, ConfigStore.getConfigValue("system", "CHARSET"));
				JSONObject jsonobject = new JSONObject(mResult);
				// This class reads the snake_case keys error_no and error_info, unlike the errorNo
				// and errorInfo read by the other requests; a response without them throws and is
				// reported as code 5.
				int errno = jsonobject.getInt("error_no");
				String errmsg = jsonobject.getString("error_info");
				if (errno == 0) {
					messageAction.transferAction(0, null,
							action.update());
				} else {
					Bundle errBundle = new Bundle();
					errBundle.putString("error_code", String.valueOf(errno));
					errBundle.putString("msg", errmsg);
					messageAction.transferAction(1, errBundle,
							action.update());
				}
			} else {

				// 获取数据为null
				Logger.info(RequestTemplate.class, "获取数据失败");
				messageAction.transferAction(2, null, action.update());
			}

		} catch (Exception e) {
			Logger.info(RequestTemplate.class, "异常", e);
			// Exceptions are logged, then reported with code 5, which is distinct from the code 2
			// used for a null body.
			messageAction.transferAction(5, null, action.update());
			
		}
	}
}

/*
 * Runs one HTTP call when a scheduler invokes handler, turns the JSON reply into a Bundle and
 * hands it to the callback through MessageAction.transferAction. The constructor fixes the URL,
 * parameters, upload mode and callback. handler chooses between upload and post, parses the reply
 * and picks the message code. report is the single exit for each outcome.
 */
package com.jalvirex.mobile.video.requests;

import android.os.Bundle;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseCallBack;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.invest.utils.HttpRequest;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 开户服务请求：表单提交（multipart 为 true 时按文件上传提交）到 url，应答 {error_no, error_info, results}。
 * 成功时以 0 通知（callBack 为 null 时不通知），数据为 results 首行各字段；失败以 1 通知（error_code、msg）；网络不通以 2 通知。
 */
public class JsonRequest implements CallBack.SchedulerCallBack {

	private final String mUrl;
	private final Parameter mParam;
	private final boolean mMultipart;
	private final CallBack.MessageCallBack mCallBack;

	public JsonRequest(String url, Parameter param, boolean multipart, CallBack.MessageCallBack callBack) {
		mUrl = url;
		mParam = param;
		mMultipart = multipart;
		mCallBack = callBack;
	}

	@Override
	public void handler(MessageAction messageAction) {
		// The bundle starts filled with code -119 and a generic message. Failures that happen
		// before any reply is parsed therefore still carry an error_code and msg.
		Bundle bundle = new Bundle();
		bundle.putString("error_code", "-119");
		bundle.putString("msg", "网络或系统错误!");
		try {
			byte[] buff;
			if (mMultipart) {
				// The one-element array lets the anonymous callback pass the body out. buff reads
				// it as soon as uploadTo returns, so a body that has not been delivered by then
				// leaves buff null and is reported as code 2.
				final byte[][] body = new byte[1][];
				new HttpRequest().uploadTo(mUrl, mParam, new ResponseCallBack() {
					@Override
					public void handler(Object[] result) {
						body[0] = (byte[]) result[0];
					}

					@Override
					public void exception(int statusCode, Object[] result) {
					}
				});
				buff = body[0];
			} else {
				buff = new HttpRequest().post(mUrl, mParam);
			}
			if (buff == null) {
				report(messageAction, 2, bundle);
				return;
			}
			JSONObject result = new JSONObject(new String(buff, "UTF-8"));
			// Both snake_case and camelCase keys are accepted. With neither present the code is an
			// empty string, which matches no branch below and is reported as 1.
			String errorNo = result.optString("error_no", result.optString("errorNo"));
			bundle.putString("error_code", errorNo);
			bundle.putString("msg", result.optString("error_info", result.optString("errorInfo")));
			// These three server codes are reported like a lost connection (2), not as a business
			// error (1).
			if (errorNo.equals("-110") || errorNo.equals("-111") || errorNo.equals("-119")) {
				report(messageAction, 2, bundle);
			} else if (errorNo.equals("0")) {
				JSONArray results = result.optJSONArray("results");
				JSONObject row = results == null ? null : results.optJSONObject(0);
				// Only the first row of results is copied, each value as a string, and a row key
				// named error_code or msg overwrites the value set above. A missing or empty
				// results array still reports success, with only error_code "0" and msg.
				for (Iterator<String> it = row == null ? null : row.keys(); it != null && it.hasNext();) {
					String key = it.next();
					bundle.putString(key, row.optString(key));
				}
				report(messageAction, 0, bundle);
			} else {
				report(messageAction, 1, bundle);
			}
		} catch (Exception e) {
			Logger.info(JsonRequest.class, "异常", e);
			report(messageAction, 2, bundle);
		}
	}

	/**
	 * With a null callback nothing is dispatched, so the request runs and its outcome is dropped.
	 */
	private void report(MessageAction messageAction, int nWhat, Bundle bundle) {
		if (mCallBack != null) {
			messageAction.transferAction(nWhat, bundle, mCallBack);
		}
	}
}

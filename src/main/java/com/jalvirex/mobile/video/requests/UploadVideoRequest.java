/*
 * Uploads a recorded video through JsonRequest in multipart mode, after adding the session id to
 * the caller's parameters. The reply callback shows the outcome in a toast and finishes the
 * activity.
 */
package com.jalvirex.mobile.video.requests;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.mobile.video.activities.OfflineVideoActivity;

/**
 * 上传录制的开户视频：参数（含文件 media_stream）按文件上传提交到 videoUrl，带上会话号；
 * 提示结果后关闭录制页（页面不持有等待框，关闭页面即关闭等待框）；失败时已录视频仍在存储卡上。
 */
public class UploadVideoRequest extends JsonRequest {

	public UploadVideoRequest(Parameter param) {
		// The callback runs for success (0) and for both failure codes, so the activity finishes
		// either way. The context it receives must be an OfflineVideoActivity, or the cast throws.
		super(param.getString("videoUrl"), withSession(param), true, new CallBack.MessageCallBack() {
			@Override
			public void handler(Context context, int nWhat, Bundle data) {
				Toast.makeText(context, nWhat == 0 ? "视频上传成功" : "视频上传失败：" + data.getString("msg"),
						Toast.LENGTH_LONG).show();
				((OfflineVideoActivity) context).finish();
			}
		});
	}

	private static Parameter withSession(Parameter param) {
		// A null session id is sent as an empty string. The caller's Parameter object itself is
		// changed, not a copy.
		param.addParameter("jsessionid", OfflineVideoActivity.jsessionid == null ? "" : OfflineVideoActivity.jsessionid);
		return param;
	}
}

/*
 * Reuses the CameraActivity flow with its own layout, the front camera when there is one, and a
 * Base64 copy of the photo kept before upload. The upload reply goes to FaceRecAction's handler
 * once the wait dialog closes, and showNoticeDialog offers a retake or closing.
 */
package com.jalvirex.mobile.account.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.util.Base64;
import android.view.View;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.mobile.account_fzdxsp.R;
import com.jalvirex.mobile.video.actions.FaceRecAction;

/**
 * 人脸识别：用前置摄像头拍照（或从相册选取），上传到页面给的 url 与身份证照比对；
 * 结果由 FaceRecAction 回调页面 imgState(...)，照片的 base64 在 base64Str。
 */
public class FacePhotographActivity extends CameraActivity {

	/**
	 * Static, so it outlives the activity; each upload overwrites it.
	 */
	public static String base64Str;

	@Override
	protected int getLayoutId() {
		return R.layout.face_photograph;
	}

	@Override
	protected Camera openCamera() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				return Camera.open(i);
			}
		}
		// No front camera: the default camera is used.
		return Camera.open();
	}

	@Override
	protected void upload() {
		// Set before super.upload so the string exists when the reply handler runs.
		base64Str = Base64.encodeToString(mPhoto, Base64.NO_WRAP);
		super.upload();
	}

	@Override
	protected CallBack.MessageCallBack uploaded() {
		final CallBack.MessageCallBack action = new FaceRecAction().update();
		return new CallBack.MessageCallBack() {
			@Override
			public void handler(android.content.Context context, int nWhat, android.os.Bundle data) {
				mWaitDialog.dismiss();
				// Unlike the base callback, this neither calls photoState nor finishes; closing
				// the screen is left to FaceRecAction.
				action.handler(context, nWhat, data);
			}
		};
	}

	/** 未能比对（如未检测到人脸）：提示重拍 */
	public void showNoticeDialog() {
		new AlertDialog.Builder(this).setTitle("提示").setMessage("未检测到人脸，请正对镜头重新拍摄")
				.setPositiveButton("重拍", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mPhoto = null;
						mPhotoView.setVisibility(View.GONE);
						if (mCamera != null) {
							mCamera.startPreview();
						} else {
							// With the camera released, recreate starts the screen over to reopen
							// it.
							recreate();
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setCancelable(false).show();
	}
}

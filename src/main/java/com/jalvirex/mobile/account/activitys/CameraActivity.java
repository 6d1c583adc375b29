/*
 * Captures or picks one photo and uploads it, the mode set by the CAMERA_TYPE extra. In take mode
 * the camera opens in onResume, previews once the surface exists and is released in onPause; a
 * shot waits in mPhoto until confirmed or cancelled. In pick mode the gallery result is read and
 * uploaded at once. upload posts the photo with the intent's extras, and the uploaded() callback
 * reports to the page and closes the screen.
 */
package com.jalvirex.mobile.account.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvirex.adf.activitys.BasicActivity;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.ui.DialogFrame;
import com.jalvirex.mobile.account.phonegap.plugins.CarmeraPlugin;
import com.jalvirex.mobile.account_fzdxsp.R;
import com.jalvirex.mobile.video.requests.JsonRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.entity.mime.content.FileBody;

/**
 * 证件照：CAMERA_TYPE 为 8437760 时拍照（预览、拍摄、确认），8437761 时从相册选取；照片连同页面给的参数
 * 上传到 url（功能号 funcNo），结果通过 CarmeraPlugin.staWebview 调页面的 photoState(error_no, error_info, img_type, filepath)。
 */
public class CameraActivity extends BasicActivity implements SurfaceHolder.Callback, View.OnClickListener {

	/**
	 * Also the request code of the gallery result; a missing CAMERA_TYPE extra counts as
	 * TAKE_PHOTO.
	 */
	public static final int TAKE_PHOTO = 8437760;
	public static final int PICK_PHOTO = 8437761;

	protected Camera mCamera;
	protected SurfaceHolder mHolder;
	protected ImageView mPhotoView;
	/**
	 * Non-null while a photo awaits confirmation; the take button is ignored then, and cancel
	 * returns to preview.
	 */
	protected byte[] mPhoto;
	protected Dialog mWaitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses swap the layout through getLayoutId; it must hold every view id used in
		// findViews and setListeners.
		setContentView(getLayoutId());
		init();
		if (getIntent().getIntExtra("CAMERA_TYPE", TAKE_PHOTO) == PICK_PHOTO) {
			Intent pick = new Intent(Intent.ACTION_PICK);
			pick.setType("image/*");
			startActivityForResult(pick, PICK_PHOTO);
		}
	}

	protected int getLayoutId() {
		return R.layout.photograph;
	}

	@Override
	public void findViews() {
		mPhotoView = (ImageView) findViewById(R.id.photo_view);
		mHolder = ((SurfaceView) findViewById(R.id.pv_view)).getHolder();
		mHolder.addCallback(this);
	}

	@Override
	public void setListeners() {
		findViewById(R.id.btn_get_photo).setOnClickListener(this);
		findViewById(R.id.btn_photo_ok).setOnClickListener(this);
		findViewById(R.id.btn_photo_cancel).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The null check stops a second resume from opening the camera twice; onPause nulls the
		// field so the next resume reopens it.
		if (getIntent().getIntExtra("CAMERA_TYPE", TAKE_PHOTO) == TAKE_PHOTO && mCamera == null) {
			try {
				mCamera = openCamera();
				// Without a surface yet, preview starts later in surfaceCreated.
				if (mHolder.getSurface().isValid()) {
					mCamera.setPreviewDisplay(mHolder);
					mCamera.startPreview();
				}
			} catch (Exception e) {
				// If Camera.open itself failed, mCamera stays null and the take button does
				// nothing.
				Toast.makeText(this, "请打开手机照相机权限", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	/** 证件照用后置摄像头 */
	protected Camera openCamera() {
		return Camera.open();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_get_photo) {
			// Android stops preview after takePicture, which is why cancel restarts it.
			if (mCamera != null && mPhoto == null) {
				mCamera.takePicture(null, null, new Camera.PictureCallback() {
					@Override
					public void onPictureTaken(byte[] data, Camera camera) {
						showPhoto(data);
					}
				});
			}
		} else if (id == R.id.btn_photo_ok) {
			if (mPhoto == null) {
				Toast.makeText(this, "请先拍照", Toast.LENGTH_SHORT).show();
			} else {
				upload();
			}
		} else if (id == R.id.btn_photo_cancel) {
			// With a pending photo and a live camera, cancel discards the photo; otherwise, as in
			// pick mode or without a camera, it closes the screen.
			if (mPhoto != null && mCamera != null) {
				mPhoto = null;
				mPhotoView.setVisibility(View.GONE);
				mCamera.startPreview();
			} else {
				finish();
			}
		}
	}

	protected void showPhoto(byte[] data) {
		mPhoto = data;
		mPhotoView.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
		mPhotoView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PICK_PHOTO) {
			return;
		}
		// A cancelled or empty pick closes the screen instead of falling back to the camera.
		if (resultCode != RESULT_OK || data == null || data.getData() == null) {
			finish();
			return;
		}
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			showPhoto(out.toByteArray());
			// A picked image is uploaded at once, with no confirm step.
			upload();
		} catch (Exception e) {
			Toast.makeText(this, "无法读取所选照片", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/** 把照片写入缓存文件，连同页面参数上传 */
	protected void upload() {
		Intent it = getIntent();
		// Named by img_type, so each type reuses one file and a missing img_type gives
		// photo_null.jpg.
		File file = new File(getCacheDir(), "photo_" + it.getStringExtra("img_type") + ".jpg");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(mPhoto);
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
			return;
		}
		Parameter param = new Parameter();
		// These extras go as "" when absent; the four below pass through as given, possibly null.
		for (String key : new String[] { "funcNo", "uuid", "user_id", "img_type", "jsessionid", "clientinfo",
				"id_no", "client_name", "mobile_tel", "qq" }) {
			String value = it.getStringExtra(key);
			param.addParameter(key, value == null ? "" : value);
		}
		param.addParameter("r", it.getStringExtra("rodam"));
		param.addParameter("md5", it.getStringExtra("md5"));
		param.addParameter("photo_type", it.getStringExtra("PHOTO_TYPE"));
		param.addParameter("img_data", new FileBody(file));
		mWaitDialog = new DialogFrame(this).waitDialog("提示", "正在上传...", false);
		startTask(new JsonRequest(it.getStringExtra("url"), param, true, uploaded()));
	}

	protected CallBack.MessageCallBack uploaded() {
		return new CallBack.MessageCallBack() {
			@Override
			public void handler(Context context, int nWhat, Bundle data) {
				mWaitDialog.dismiss();
				// nWhat 2 shows a network toast, yet the page is still told and the screen still
				// closes.
				if (nWhat == 2) {
					Toast.makeText(context, "网络不给力，请重试！", Toast.LENGTH_LONG).show();
				}
				// photoState gets, in order, error code, message, image type and file path, each
				// wrapped in single quotes.
				CarmeraPlugin.staWebview.sendJavascript("photoState('" + data.getString("error_code") + "','"
						+ data.getString("msg") + "','" + getIntent().getStringExtra("img_type") + "','"
						+ data.getString("filepath") + "')");
				finish();
			}
		};
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Covers a camera opened in onResume before the surface existed.
		if (mCamera != null) {
			try {
				mCamera.setPreviewDisplay(holder);
				mCamera.startPreview();
			} catch (Exception e) {
				Toast.makeText(this, "请打开手机照相机权限", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}

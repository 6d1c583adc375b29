/*
 * Records a short front-camera video with a live preview, lets the user replay it, and uploads it
 * after the user answers a random addition question in a popup. Window focus drives the camera:
 * gaining focus opens the front camera and starts preview, while losing focus or pausing calls
 * releaseResource, which stops the recorder and releases the camera. startRecording builds a
 * MediaRecorder around the unlocked camera and schedules a one-second RecordTimerTask, whose
 * main-thread Handler advances mTimeCount, the time label and the progress bar, and stops
 * recording at recordMaxTime. All buttons are registered with one OfflineVideoController. Static
 * fields start_time, time_str and jsessionid carry values outside the instance.
 */
package com.jalvirex.mobile.video.activities;

import android.annotation.SuppressLint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvirex.adf.activitys.v4.BasicActivity;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.ui.DialogFrame;
import com.jalvirex.mobile.account_fzdxsp.R;
import com.jalvirex.mobile.video.controller.OfflineVideoController;
import com.jalvirex.mobile.video.requests.UploadVideoRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.entity.mime.content.FileBody;

public class OfflineVideoActivity extends BasicActivity implements SurfaceHolder.Callback{

	/**
	 * Assigned in onCreate and returned by getInstance, giving static code a handle to the most
	 * recently created instance.
	 */
	private static OfflineVideoActivity sActivity = null;
	private Button mStart;
	private Button mDelete;
	private Button mPreview;
	private Button mUpload;
	private Button mCancel;
	private Button mPlay;
	private TextView mTextView;
	private TextView notice_text1;
	private Camera mCamera;
	private MediaRecorder mMediarecorder;// 录制视频的类
	private SurfaceView mSurfaceview;// 显示视频的控件
	/*** 视频文件 */
	private static String FILE_VIDEO_NAME = "";// 录制视频文件名
	/*** 计时器 */
	public int mTimeCount;// 录制的时间
	private ProgressBar progressBar;
	private Timer mTimer;// 计时器
	private RecordTimerTask mRecordTimerTask;
	private ImageView mImageView;
	private TextView mRecordTime;
	/**用来判断surfaceView的宽高*/
	int mWidth;
	/**
	 * Hold the last surface size reported by surfaceChanged; openCamer keeps them only if the
	 * camera supports that exact preview size, otherwise overwrites both with 320x240.
	 */
	int mHeight;
	private MediaPlayer player;
	private Thread thread;
	private Button btn1;// 提交按钮
	private TextView tv1;// 运算公式
	private EditText edt1;
	private PopupWindow popupWindow;
	View popupWindow_view;
	
	/**视频录制的最大和最小时长*/
	private int recordMaxTime;
	public int recordMinTime;
	private boolean ifFirstRecord;
	
	/*** 保存数学运算生成的答案 */
	private String answerText;
	/*** 加数，被加数  */
	private int firstAddend,secondAddend;
	/*** 生成的数学公式 */
	private NumberResult numberResult = null;
	private String serverTime;
	public static String start_time;
	public static String time_str;
	private String username;
	private LinearLayout mRelativeLayout;
	/**
	 * 1 while playVideo's MediaPlayer is running; onPause calls StopMdeiaPlay only in that state.
	 */
	public int playVideoFlag;
	private File fileVideo;
	public static String jsessionid;
	/**
	 * "1" when idle, "2" once startRecording begins; reset to "1" if the recorder fails to start.
	 */
	public String videoFlag = "1";
	private int unusedValue;
	private int unusedCount;
	/**
	 * "2" while a recording is in progress, "1" after it stops or fails to start.
	 */
	public String mCancelFlag = "1";
	/**
	 * Set to "2" only after the recorder has actually started, and back to "1" by deleteVideo.
	 */
	public String videoExit = "1";
	public String url = "";
	private String successFlag = "0";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("zhangsan", "onCreate()......enter");
		//创建singleton实例
		sActivity = this;
		setContentView(R.layout.activity_apply_offline_video);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// Both extras must be decimal integer strings in seconds, compared against the one-second
		// tick count; a missing or non-numeric value throws here and onCreate fails.
		recordMaxTime = Integer.valueOf(getIntent().getStringExtra("longestTime"));
		recordMinTime = Integer.valueOf(getIntent().getStringExtra("shortestTime"));
		jsessionid = getIntent().getStringExtra("jsessionid");
		url = getIntent().getStringExtra("videoUrl");
		serverTime = getIntent().getStringExtra("serverTime");
		username = getIntent().getStringExtra("username");
		// findViews must follow the extras above because it builds the prompt from serverTime and
		// username and sizes the progress bar from recordMaxTime.
		findViews();
		setListeners();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.e("zhangsan", "onResume()......enter");
		ifFirstRecord = true;
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Log.e("zhangsan", "FocusOnActivity" + String.valueOf(hasFocus));
		// Losing focus frees the recorder and camera, and regaining it reopens the camera, so the
		// preview restarts every time the window comes back to the front.
		if (hasFocus) {
			mPlay.setVisibility(View.GONE);
			mPreview.setClickable(false);
			notice_text1.setVisibility(View.GONE);
			ifFirstRecord = false;
			openCamer();
		}else {
			releaseResource();
		}
	}
	
	/**
	 * 获取Activity实例
	 * 这里并不是真正的单例模式的实现，只是一种取巧的方法
	 * @return
	 */
	public static OfflineVideoActivity getInstance() {
		// Returns null until onCreate has run at least once.
		if (sActivity != null) {
			return sActivity;
		} else {
			return null;
		}
	}
	
	@Override
	public void findViews() {
		mRelativeLayout = (LinearLayout)findViewById(R.id.linear_stop);
		mStart = (Button)findViewById(R.id.btn_video);
		mDelete = (Button)findViewById(R.id.btn_delete);
		mPreview = (Button)findViewById(R.id.btn_pre);
		// Delete and Upload stay unclickable until startRecording enables them.
		mDelete.setClickable(false);
		mUpload = (Button)findViewById(R.id.btn_upload);
		mUpload.setClickable(false);
		mCancel = (Button)findViewById(R.id.btn_video_cancel);
		mSurfaceview = (SurfaceView) findViewById(R.id.surfaceview);
		mRecordTime = (TextView)findViewById(R.id.tv_record_time);
		progressBar = (ProgressBar)findViewById(R.id.progress_bar);
		mPlay = (Button)findViewById(R.id.btn_play);
		mTextView = (TextView)findViewById(R.id.notice_text);
		notice_text1 = (TextView)findViewById(R.id.notice_text1);
		mTextView.getBackground().setAlpha(100);//设置背景透明度
		// Html.fromHtml turns the font and b tags into yellow bold text holding the server time
		// and username the user must read aloud.
		String newMessageInfo = "视频录制过程中，请面对镜头用普通话大声朗读以下文字：\n"
				+ "<font color='#FFFF00'><b>"+serverTime+",本人" + username
			+ "已阅读并签署开户文件，自愿开立账户</b></font>";
        mTextView.setText(Html.fromHtml(newMessageInfo));
		mSurfaceHolder = mSurfaceview.getHolder();
		mSurfaceHolder.addCallback(OfflineVideoActivity.this);
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mSurfaceHolder.setKeepScreenOn(true);
        progressBar.setMax(recordMaxTime);//设置最大进度为最大录制时间
        progressBar.setProgress(0);//设置进度为0
	}

	@Override
	public void setListeners() {
		OfflineVideoController activityController = new OfflineVideoController();
		// All six buttons share one controller instance and one listener id.
		registerListener(7974913, mStart, activityController);
		registerListener(7974913, mDelete, activityController);
		registerListener(7974913, mUpload, activityController);
		registerListener(7974913, mPlay, activityController);
		registerListener(7974913, mPreview, activityController);
		registerListener(7974913, mCancel, activityController);
	}
	
	@SuppressLint("NewApi")
	private void initConfig() {
		// A fresh recorder is built for each recording because releaseResource releases and nulls
		// the previous one; the camera must already be unlocked by openCamer. MediaRecorder
		// requires this order: camera and sources, then output format, then encoders, size and
		// output file, before prepare.
		mMediarecorder = new MediaRecorder();// 创建mediarecorder对象
		mMediarecorder.setCamera(mCamera);
		mMediarecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
		// 设置录制视频源为Camera(相机)
		mMediarecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		//设置录制音频源为麦克风
		mMediarecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// 设置录制完成后视频的封装格式THREE_GPP为3gp.MPEG_4为mp4
		mMediarecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		// 设置录制的视频编码h263 h264
		mMediarecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		// 设置音频编码
		mMediarecorder.setAudioEncoder(3);
		// Audio is encoded at 48000 bits per second with a 44100 Hz sample rate.
		mMediarecorder.setAudioEncodingBitRate(48000);
		mMediarecorder.setAudioSamplingRate(44100);
		//旋转270度
		mMediarecorder.setOrientationHint(270);
		// 320x240 matches the preview size openCamer falls back to; the 270 degree hint above only
		// tags the file so players rotate it.
		mMediarecorder.setVideoSize(320, 240);
		mMediarecorder.setVideoFrameRate(30);// 设置帧的频率,否则太快或太慢
		/* 设置视频文件的存放地址sdcard,在manfest文件中记得加上sd卡读写权限 */
		//判断是否有sdcard
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			// With external storage mounted the file is its root's openAccount.mp4, the same path
			// deleteVideo removes.
			FILE_VIDEO_NAME = Environment.getExternalStorageDirectory()+"/openAccount.mp4";// 录制視頻文件名
			mMediarecorder.setOutputFile(FILE_VIDEO_NAME);
		}else{
			// Without mounted storage, sdcard0 is kept only when a file already exists there;
			// otherwise the output moves to sdcard1, and a failure there shows a toast.
			FILE_VIDEO_NAME = "../storage/sdcard0/openAccount.mp4";// 录制視頻文件名
			File fileStandard = new File(FILE_VIDEO_NAME);
			try{
				mMediarecorder.setOutputFile(FILE_VIDEO_NAME);
			}catch(Exception e){}
			if (!fileStandard.exists()) {
				FILE_VIDEO_NAME = "../storage/sdcard1/openAccount.mp4";// 录制視頻文件名
				try{
					mMediarecorder.setOutputFile(FILE_VIDEO_NAME);
				}catch(Exception e){
					Toast.makeText(OfflineVideoActivity.this, "你的SdCard被锁死，无法拍照，请检查", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	/**
	 * 点击录制按钮,开始录制视频
	 */
	public void startRecording() {
		// 获得系统时间，并转换为所需格式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        // Local time as yyyy-MM-dd HH:mm:ss; uploadVideo sends it as start_time.
        start_time = formatter.format(curDate);
        mDelete.setClickable(true);
        mStart.setEnabled(false);
        mPreview.setClickable(true);
        videoFlag = "2";
        notice_text1.setVisibility(View.GONE);
        mTimeCount = 0;
        mRecordTime.setVisibility(View.VISIBLE);
        mRecordTime.setText("00:00");
        progressBar.setMax(recordMaxTime);//设置最大进度为最大录制时间
        progressBar.setProgress(0);//设置进度为0
        mUpload.setClickable(true);
		mPlay.setVisibility(View.GONE);
		mSurfaceview.setVisibility(View.VISIBLE);
		mStart.setVisibility(View.GONE);
		mCancel.setVisibility(View.VISIBLE);
		mCancel.setText("正在录制");
		mCancelFlag = "2";
		playVideoFlag = 0;
		try {
				initConfig();
				// prepare must follow initConfig and precede start; the first timer tick comes one
				// second after start, then once per second on a daemon thread.
				mMediarecorder.prepare();
				// 开始录制
				mMediarecorder.start();
				mTimer = new Timer(true);
				mRecordTimerTask = new RecordTimerTask();
				if (mTimer != null) {
					mTimer.schedule(mRecordTimerTask, 1 * 1000, 1 * 1000);
				}
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the recorder and camera are both released and the Start button restored;
			// the camera stays closed until openCamer runs again on focus regain or deleteVideo.
			releaseResource();
			videoFlag = "1";
			mCancelFlag = "1";
			mUpload.setClickable(false);
			mCancel.setVisibility(View.GONE);
			mStart.setVisibility(View.VISIBLE);
			mStart.setEnabled(true);
			return;
		}
		videoExit = "2";
	}
	
	/**
	 * 点击停止按钮,停止录制视频
	 */
	public void stopRecording() {
		// For example, with recordMinTime 5 and mTimeCount 3 the toast appears and recording
		// continues.
		if (mTimeCount < recordMinTime) {
			Toast.makeText(OfflineVideoActivity.this, "录制时间不得少于" +  recordMinTime + "秒", Toast.LENGTH_SHORT).show();
			return;
		}else{
			Log.e("zhangsan", "stopRecording..releaseResource");
			// Stopping the recorder finalizes the file; the camera is released too, and preview
			// does not restart here.
			releaseResource(); 
			if (mTimer != null) {
				mTimer.cancel();
			}
			mPlay.setVisibility(View.VISIBLE);
			mRelativeLayout.setVisibility(View.VISIBLE);
			mStart.setVisibility(View.VISIBLE);
			mCancel.setVisibility(View.GONE);
			mUpload.setClickable(true);
			mCancelFlag = "1";
			playVideoFlag = 0;
			// The label text, such as "01:15", becomes time_str and is later sent as video_length;
			// only this method sets it.
			time_str = mRecordTime.getText().toString();
			}
	}
	
	/**
	 * 播放录制的视频
	 */
	public void playVideo(){
		// Checks the path last chosen by initConfig.
		File file = new File(FILE_VIDEO_NAME);
		if (!file.exists()) {
          Toast.makeText(OfflineVideoActivity.this, "你没有录制好的视频", Toast.LENGTH_SHORT).show();   
          }else{
        	  notice_text1.setVisibility(View.VISIBLE);
			  playVideoFlag = 1;
        	  mPlay.setVisibility(View.GONE);
        	  player = new MediaPlayer();
			  player.reset();
			  // Playback draws on the same surface the camera preview used, which is free because
			  // stopRecording released the camera.
			  player.setDisplay(mSurfaceHolder);
              //设置需要播放的视频并准备播放
			try {
				player.setDataSource(FILE_VIDEO_NAME);
				player.prepare();
			} catch (Exception e) {
				e.printStackTrace();
				player.release();
				playVideoFlag = 0;
				mPlay.setVisibility(View.VISIBLE);
				notice_text1.setVisibility(View.GONE);
				return;
	            }
			// Duration is in milliseconds, so 65400 ms gives a progress maximum of 65 ticks; the
			// same RecordTimerTask drives the label, so its max-time check also runs during
			// playback.
			progressBar.setMax(player.getDuration()/1000);//设置最大进度为视频时间
	        progressBar.setProgress(0);
	        mTimeCount = 0;
	        mTimer = new Timer(true);
			mRecordTimerTask = new RecordTimerTask();
			if (mTimer != null) {
				mTimer.schedule(mRecordTimerTask, 1 * 1000, 1 * 1000);
			}else{
				Log.e("zhangsan", "线程已死");
			}
              player.start();
              // On completion the timer is cancelled, the player released and the Play button
              // shown again.
              player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mp) {
					 mPlay.setVisibility(View.VISIBLE);
					 playVideoFlag = 0;
					 mTimer.cancel();
                	 player.release();
                	 notice_text1.setVisibility(View.GONE);
				}
			});
          }
	}
	
	/**
	 * 停止播放录制的视频
	 */
	public void StopMdeiaPlay(){
		  // Requires mTimer and player created by playVideo; onPause guards the call with
		  // playVideoFlag == 1.
		  mTimer.cancel();
		  player.release();
	    }
	
	/**
	 * 随机生成加法算式
	 * @return
	 */
	public NumberResult createNumber(){
		NumberResult gg = new NumberResult();
		//产生0-4的随机数
		firstAddend = (int) (Math.random() * 5);
		secondAddend = (int) (Math.random() * 5);
		String s = String.valueOf(firstAddend) + "+"
				+ String.valueOf(secondAddend) + "=";
		answerText = (firstAddend + secondAddend) +"";
		gg.setA(s);
		gg.setB(answerText);
		return gg;
	}
	
	/**
	 * 加载生成的数学公式
	 */
	public void loadNumberval() {
		// The popup is built once and reused; the click listener is replaced on each call.
		getPopupWindow();
		popupWindow.showAtLocation(popupWindow_view, Gravity.CENTER, 0, 0);
		tv1 = (TextView) popupWindow_view.findViewById(R.id.tv1);
		edt1 = (EditText) popupWindow_view.findViewById(R.id.edt1);
		btn1 = (Button) popupWindow_view.findViewById(R.id.btn11);
		btn1.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			//判断用户输入的答案是否正确
				String ss = edt1.getText().toString();
				// The comparison is plain string equality, so for answer "7" an input of "07" or
				// "7 " is rejected.
				if (ss.equals(answerText)) {
					popupWindow.dismiss();
					uploadVideo();
					
				}else{
					Toast.makeText(OfflineVideoActivity.this, "输入答案错误", Toast.LENGTH_SHORT).show();
				}
		}
	});
		// A new question is generated after the popup is shown; answerText ends up equal to what
		// createNumber stored.
		numberResult = createNumber();
	Log.i("生成数学公式", numberResult.getA());
	// Phone input type brings up a digit keypad.
	edt1.setInputType(InputType.TYPE_CLASS_PHONE);
	tv1.setText(numberResult.getA());
	answerText = numberResult.getB();
}
	
	/**
	 * 初始化popupWindow
	 */
	protected void initPopuptWindow() {
		// The popup fills the screen and takes focus, so the answer field can get the keyboard.
		popupWindow_view = getLayoutInflater().inflate(R.layout.activity_apply_offline_video_numberval, null, false);
		popupWindow = new PopupWindow(popupWindow_view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		// Alpha 1f keeps the activity behind fully opaque; values run from 0.0 to 1.0.
		backgroundAlpha(1f); //透明度
	}

	/**
	 * 首次使用时创建popupWindow
	 */
	private void getPopupWindow() {
		if (popupWindow == null) {
			initPopuptWindow();
		}
	}
	
	/**
	 * 控制弹出popupWindow后activity的透明度
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		this.getWindow().setAttributes(lp);
	}
	
	/**
	 * 上传视频
	 */
	public void uploadVideo(){
		// Uploads whatever file FILE_VIDEO_NAME points to, with start_time and time_str from the
		// last startRecording and stopRecording.
		fileVideo = new File(FILE_VIDEO_NAME);
		new DialogFrame(this).waitDialog("提示","正在上传...", false);
		Parameter parameter = new Parameter();
		Log.i("userid", getIntent().getStringExtra("user_id"));
		parameter.addParameter("userid", getIntent().getStringExtra("user_id"));
		parameter.addParameter("fileType", "VIDEO");
		parameter.addParameter("videoUrl", getIntent().getStringExtra("videoUrl"));
    	parameter.addParameter("start_time", start_time);
    	parameter.addParameter("suffix", ".mp4");
    	parameter.addParameter("video_length", time_str);
        parameter.addParameter("media_stream", new FileBody(fileVideo));
        // The multipart request is handed to startTask with the file attached as a FileBody.
        this.startTask(new UploadVideoRequest(parameter));
	}
	
	@SuppressLint("NewApi") 
	public void openCamer(){
        //获取Camera实例 
		try{
		Log.i("lisi", "openCamer....enter");
		// Scans every camera and opens the first front-facing one that opens; a failed open shows
		// the permission toast and the scan moves to the next front camera.
		if( android.os.Build.VERSION.SDK_INT >= 9 ){
			for(int i=0; i<Camera.getNumberOfCameras();i++){
				 Camera.CameraInfo info = new Camera.CameraInfo();
				 Camera.getCameraInfo(i, info);
		    	if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
            {
                try{
                	mCamera=Camera.open(i);
                	break;//打开失败抛出异常时再尝试下一个
                }catch(Exception e){
                	Toast.makeText(this, "请打开手机照相机权限", Toast.LENGTH_SHORT).show();
                	 }
            }
			}	
		}
		if(mCamera!=null){
			/* 设置预览画面的旋转角度 */
			if(Build.MODEL.equals("N9180")){
				mCamera.setDisplayOrientation(270);
			}else{
				mCamera.setDisplayOrientation(90);
			}
	        // 获取相机的参数
	        Camera.Parameters parameters = mCamera.getParameters();
	        
			/* 获取支持预览大小的列表。 */
			List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
			boolean bSetPreviewFrameRate = false;
			// For a 1080x1920 surface with no exactly matching supported size, the loop finds
			// nothing and the 320x240 fallback below applies.
			for (int i1 = 0; i1 < previewSizes.size(); i1++) {
				Camera.Size s = previewSizes.get(i1);
				if ((s.width == mWidth) && (s.height == mHeight)){
					mWidth = s.width;
					mHeight = s.height;
					bSetPreviewFrameRate = true; 
		            // 使用相机参数
		            parameters.setPreviewSize(mWidth, mHeight);
		            break;
				}
			}
					
			if (!bSetPreviewFrameRate) {
		            // 使用相机参数
		            parameters.setPreviewSize(320, 240);
				mWidth = 320;
				mHeight = 240;
            }
			
	        mCamera.setParameters(parameters);
	        mCamera.setPreviewDisplay(mSurfaceHolder);
	        // 开始预览
	        mCamera.startPreview();
	        // Unlocking after preview starts hands the camera to MediaRecorder.setCamera in
	        // initConfig; releaseResource locks it again before release.
	        mCamera.unlock();
		}
		}catch (Exception e) {
			
			Log.e("zhangsan", "opencamera.....exception = " + e.toString());
			try {
				if(mTimer!=null){
	                mTimer.cancel();
				}
            } catch (Exception ex) {
            }
			Log.e("zhangsan", "opencamera..releaseResource");
			releaseResource();
			// After a failure, the recorder and camera are released and the whole open sequence is
			// tried again once. The timer is cancelled first so that no tick runs while the camera is
			// being reopened.
			if (!mCameraRetrying) {
				mCameraRetrying = true;
				openCamer();
				mCameraRetrying = false;
			}
			e.printStackTrace();
		}
 }
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Only records the size; openCamer reads it next time it runs.
		mWidth = width;
        mHeight = height;
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * 释放资源
	 */
    public void releaseResource() {
    	
        try {
			Log.e("zhangsan", "releasemMediarecorder.....entering");
			if (mMediarecorder != null) {
				// A failing stop() is logged so that release() still runs. The camera is released in
				// finally whatever happens to the recorder.
				try {
					mMediarecorder.stop();
				} catch (Exception e) {
					Log.e("zhangsan", "stopException = " + e.toString());
				}
		}
		// Nulling the recorder makes the next recording build a new one and keeps a second release
		// from touching it.
		if (mMediarecorder != null) {
			mMediarecorder.release();
            mMediarecorder = null;
            Log.e("zhangsan", "releasemMediarecorder.....mMediarecorder is not null");
		}
            } catch (Exception ex) {
            	Log.e("zhangsan", "releaseException = " + ex.toString());
            }finally{
            	Log.e("zhangsan", "releaseResource.....finally");
            	if (mCamera != null) {
            		Log.e("zhangsan", "releaseCamera.....mCamera is not null");
				// lock takes the camera back from the recorder before preview stops and it is
				// released; nulling it lets openCamer reopen it.
				mCamera.lock();
			    mCamera.stopPreview();
			    mCamera.release();
			    mCamera = null;
            	}
            }
    }
    
    /**
     * Set in findViews and shared by camera preview, the recorder and the player.
     */
    private SurfaceHolder mSurfaceHolder;
    /**
     * True only during the nested retry inside openCamer, which limits it to one retry.
     */
    private boolean mCameraRetrying;
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
            super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestart() {
    	Log.e("zhangsan", "onRestart....enter");
    	  super.onRestart();
    }

    @Override
    protected void onPause() {
    	Log.e("zhangsan", "onPause....enter");
		super.onPause();
                // Frees camera and recorder, stops the timer and any playback, then resets the
                // screen to the idle Start state with a zeroed label and progress.
                releaseResource();
		if (mTimer != null) {
			mTimer.cancel();
		}
		if(playVideoFlag == 1){
			StopMdeiaPlay();
		}
		mSurfaceview.setVisibility(View.VISIBLE);
		mCancel.setVisibility(View.GONE);
		mStart.setVisibility(View.VISIBLE);
		 // 计时器归零
        progressBar.setProgress(0);
		mRecordTime.setText("00:00");
		mPlay.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
    	Log.e("zhangsan", "onDestroy....enter");
        super.onDestroy();
    }

    @Override
    protected void onStop() {
    	Log.e("zhangsan", "onStop....enter");
            super.onStop();
    }

	/**
	 * 视频录制计时器
	 */
	class RecordTimerTask extends TimerTask {
        /**
         * The Handler is built on the thread that creates the task, the main thread in
         * startRecording and playVideo, so UI updates run there while run() only posts from the
         * Timer thread.
         */
        Handler handler = new Handler(){
            public void handleMessage(Message msg) {
                    mTimeCount++;
                    //计时显示
                    if(mTimeCount<60){
                    if(mTimeCount<10){
                    	mRecordTime.setText("00:0"+String.valueOf(mTimeCount));
                    }else{
                    	mRecordTime.setText("00:"+String.valueOf(mTimeCount));
                    }
            }else{
            	// For 75 ticks, second is 15 and minute 1, giving "01:15".
            	int second = mTimeCount % 60;
                int mintue = mTimeCount / 60;
                if(second<10){
                	mRecordTime.setText("0"+String.valueOf(mintue)+":0"+String.valueOf(second));
                }else{
                	mRecordTime.setText("0"+String.valueOf(mintue)+":"+String.valueOf(second));
                }
            }
                mStart.setEnabled(true);
                // Progress stops at the maximum; at exactly recordMaxTime the toast shows and
                // stopRecording runs, which cancels this timer once the minimum time is met.
                if(mTimeCount<=recordMaxTime){
                	progressBar.setProgress(mTimeCount);
                }
                //进度条
                if (mTimeCount == recordMaxTime) {
                	Toast.makeText(OfflineVideoActivity.this, "已达到最大录制时长",Toast.LENGTH_SHORT).show();
                	stopRecording();
            }
            };           
        };
		@Override
		public void run() {
			handler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * 视频播放计时器
	 */
	class PlayVideoTimerTask extends TimerTask {
        /**
         * Same tick handling as RecordTimerTask.
         */
        Handler handler = new Handler(){
            public void handleMessage(Message msg) {
                    mTimeCount++;
                    //计时显示
                    if(mTimeCount<60){
                    if(mTimeCount<10){
                    	mRecordTime.setText("00:0"+String.valueOf(mTimeCount));
                    }else{
                    	mRecordTime.setText("00:"+String.valueOf(mTimeCount));
                    }
            }else{
            	int second = mTimeCount % 60;
                int mintue = mTimeCount / 60;
                if(second<10){
                	mRecordTime.setText("0"+String.valueOf(mintue)+":0"+String.valueOf(second));
                }else{
                	mRecordTime.setText("0"+String.valueOf(mintue)+":"+String.valueOf(second));
                }
            }
                mStart.setEnabled(true);
                if(mTimeCount<=recordMaxTime){
                	progressBar.setProgress(mTimeCount);
                }
                //进度条
                if (mTimeCount == recordMaxTime) {
                	Toast.makeText(OfflineVideoActivity.this, "已达到最大录制时长",Toast.LENGTH_SHORT).show();
                	stopRecording();
            }
            };           
        };
		@Override
		public void run() {
			handler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * Removes the file at external storage root, resets label and progress, marks no video with
	 * videoExit "1" and reopens the camera.
	 */
	public void deleteVideo(){
		File sd = Environment.getExternalStorageDirectory(); //得到手机sd卡位置
        File f = new File(sd.getPath() + "/openAccount.mp4");
        deleteFile(f);
        mRecordTime.setText("00:00");  
        progressBar.setProgress(0);
        videoExit = "1";
        openCamer();
	}
	
	/**
	 * Recurses into directories, deleting their contents before the final delete removes the
	 * directory itself; for a plain file the final delete repeats the one above.
	 */
	public void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                for (int i = 0; i < listFiles.length; i++) {
                    deleteFile(listFiles[i]);
                }
            }
        }
        file.delete();
    }
}

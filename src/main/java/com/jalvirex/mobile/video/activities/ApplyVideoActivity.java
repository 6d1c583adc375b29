/*
 * One button joins or leaves the video queue, depending on applyFlag. Joining disables the button,
 * starts a one-second wait counter and sends the queue request to ApplyVideoAction's handler;
 * startPolling is never called in this class, so other code must start it. Leaving and onDestroy
 * stop the counter and the poll thread, which notifyThread wakes so it ends.
 */
package com.jalvirex.mobile.video.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvirex.adf.activitys.BasicActivity;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.mobile.account_fzdxsp.R;
import com.jalvirex.mobile.video.actions.ApplyVideoAction;
import com.jalvirex.mobile.video.requests.JsonRequest;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 申请视频见证：排队（功能号 501301，结果由 ApplyVideoAction 处理），排队后轮询前面的人数（501302），
 * 可取消排队（501303）。extras：user_id、url（开户服务地址）。
 */
public class ApplyVideoActivity extends BasicActivity implements View.OnClickListener {

	/**
	 * Milliseconds between polls; notifyThread cuts a wait short.
	 */
	private static final long POLL_INTERVAL = 3000;

	/** 0 未排队，1 已排队 */
	public String applyFlag = "0";
	private Button mApplyVideo;
	private View mQueueHint;
	private TextView mCount;
	private TextView mWaitTime;
	/** 开通视频定时器：排队中每秒更新等待时间 */
	private Timer mTimer;
	/**
	 * Set and incremented only on the UI thread, so it needs no lock.
	 */
	private int mWaitSeconds;
	/**
	 * volatile so the poll thread sees a stop or a replacement thread set from the UI thread.
	 */
	private volatile Thread mPollThread;
	private volatile boolean mPolling;
	private final Object mLock = new Object();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_video);
		init();
	}

	@Override
	public void findViews() {
		mApplyVideo = (Button) findViewById(R.id.btn_apply_video);
		mQueueHint = findViewById(R.id.rela__queue_hint);
		mCount = (TextView) findViewById(R.id.tv_count);
		mWaitTime = (TextView) findViewById(R.id.tv_pd_alert);
	}

	@Override
	public void setListeners() {
		mApplyVideo.setOnClickListener(this);
	}

	public Button getmApplyVideo() {
		return mApplyVideo;
	}

	@Override
	public void onClick(View v) {
		if ("1".equals(applyFlag)) {
			// 取消排队
			timerCancel();
			// No callback: the view resets at once whatever the server answers.
			startTask(new JsonRequest(getIntent().getStringExtra("url"), param("501303"), false, null));
			resetStatus();
			notifyThread();
			return;
		}
		// Blocks a second join while the request is out; the button stays unclickable until
		// resetStatus or other code enables it again.
		mApplyVideo.setClickable(false);
		mApplyVideo.setText("正在排队...");
		mWaitSeconds = 0;
		mTimer = new Timer(true);
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mWaitTime.setText("已等待" + (++mWaitSeconds) + "秒");
					}
				});
			}
		}, 1000, 1000);
		startTask(new JsonRequest(getIntent().getStringExtra("url"), param("501301"), false,
				new ApplyVideoAction().update()));
	}

	private Parameter param(String funcNo) {
		Parameter param = new Parameter();
		param.addParameter("funcNo", funcNo);
		param.addParameter("user_id", getIntent().getStringExtra("user_id"));
		return param;
	}

	/** 排队成功后启动轮询线程，显示前面的人数，直到取消或页面关闭 */
	public void startPolling() {
		mPolling = true;
		mQueueHint.setVisibility(View.VISIBLE);
		mPollThread = new Thread(new Runnable() {
			@Override
			public void run() {
				final Thread self = Thread.currentThread();
				// Each thread runs only while it is the current mPollThread, so a second
				// startPolling makes the older one exit at its next check.
				while (mPolling && mPollThread == self) {
					byte[] buff = new HttpRequest().post(getIntent().getStringExtra("url"), param("501302"));
					try {
						// A null reply or a missing results row throws here, is swallowed and the
						// query repeats after the interval.
						final JSONObject row = new JSONObject(new String(buff, "UTF-8")).getJSONArray("results").getJSONObject(0);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (mPolling && mPollThread == self) {
									// position includes this user, so position 3 shows 2 ahead;
									// the repeated check drops updates that arrive after polling
									// stopped.
									mCount.setText(String.valueOf(row.optInt("position") - 1));
								}
							}
						});
					} catch (Exception e) {
						// 本次未取到，下次再取
					}
					synchronized (mLock) {
						try {
							// Skips the wait when polling stopped just before; notifyThread holds
							// the same lock, so it ends a wait early.
							if (mPolling) {
								mLock.wait(POLL_INTERVAL);
							}
						} catch (InterruptedException e) {
							return;
						}
					}
				}
			}
		});
		mPollThread.setDaemon(true);
		mPollThread.start();
	}

	public void timerCancel() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/** 恢复到未排队状态 */
	public void resetStatus() {
		applyFlag = "0";
		mPolling = false;
		mQueueHint.setVisibility(View.GONE);
		mWaitTime.setText("");
		mApplyVideo.setText("申请视频见证");
		mApplyVideo.setBackgroundResource(android.R.drawable.btn_default);
		mApplyVideo.setClickable(true);
	}

	/** 唤醒轮询线程（停止轮询时让它立即结束） */
	public void notifyThread() {
		synchronized (mLock) {
			mLock.notifyAll();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timerCancel();
		mPolling = false;
		notifyThread();
	}
}

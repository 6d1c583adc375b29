/*
 * Turns clicks on the offline video page into calls on OfflineVideoActivity, reading that
 * activity's public flags on each click to decide whether the action may run. register attaches
 * this object as the click listener, and onClick picks the action from the clicked view's id.
 */
package com.jalvirex.mobile.video.controller;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.jalvirex.adf.listeners.ListenerControllerAdapter;
import com.jalvirex.mobile.account_fzdxsp.R;
import com.jalvirex.mobile.video.activities.OfflineVideoActivity;

/**
 * 离线视频页的按钮：录制、停止、删除、播放/预览、上传。录制中不能删除、播放、上传；未录制不能上传。
 */
public class OfflineVideoController extends ListenerControllerAdapter implements OnClickListener {

	@Override
	public void register(int eventCode, View view) {
		// Only event code 7974913 attaches the click listener; the view is left untouched for
		// every other code.
		switch (eventCode) {
		case 7974913:
			view.setOnClickListener(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		OfflineVideoActivity activity = (OfflineVideoActivity) getContext();
		int id = v.getId();
		// A cancel flag of "2" counts as recording. Because of the branch order, the stop button
		// still works while recording, but delete, play, preview and upload show a toast instead.
		boolean recording = "2".equals(activity.mCancelFlag);
		if (id == R.id.btn_video) {
			if (!recording) {
				activity.startRecording();
			}
		} else if (id == R.id.btn_video_cancel) {
			activity.stopRecording();
		} else if (recording) {
			Toast.makeText(activity, "请先停止录制", Toast.LENGTH_SHORT).show();
		} else if (id == R.id.btn_delete) {
			activity.deleteVideo();
		} else if (id == R.id.btn_play || id == R.id.btn_pre) {
			// A non-zero playVideoFlag makes play and preview clicks do nothing.
			if (activity.playVideoFlag == 0) {
				activity.playVideo();
			}
		} else if (id == R.id.btn_upload) {
			// Following the toast text, videoExit "1" is taken as nothing recorded yet. Any other
			// value, including null, goes on to loadNumberval.
			if ("1".equals(activity.videoExit)) {
				Toast.makeText(activity, "请先录制视频", Toast.LENGTH_SHORT).show();
			} else {
				activity.loadNumberval();
			}
		}
	}
}

/*
 * Builds a message callback that acts only when the context is an ApplyVideoActivity and branches
 * on the message code. Code 0 records a queued state, starts polling and turns the video button
 * into a cancel control. Code 2 reports a network problem and rolls the activity back. Other
 * contexts and codes have no effect.
 */
package com.jalvirex.mobile.video.actions;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.mobile.account_fzdxsp.R;
import com.jalvirex.mobile.video.activities.ApplyVideoActivity;
import com.jalvirex.android.invest.constants.ActionConstant;

public class ApplyVideoAction implements ActionConstant
{
	public CallBack.MessageCallBack update()
	{
		return new CallBack.MessageCallBack()
		{
			@Override
			public void handler( Context context,int nWhat, Bundle data )
			{
				if( context instanceof ApplyVideoActivity )
				{
					final ApplyVideoActivity apply = (ApplyVideoActivity) context;

					// The button is read once here so that the UI-thread runnable below can
					// capture it as a final local.
					final Button apply_video = apply.getmApplyVideo();

					switch( nWhat )
					{
					case 0:

						// 向applyflag赋值为已排队状态
						apply.applyFlag = "1";

						// 排队成功后，启动轮询线程
						apply.startPolling();

						// 改变视频按钮状态
						apply.runOnUiThread( new Runnable()
						{
							@Override
							public void run()
							{
								apply_video.setText( "取消排队" );
								apply_video.setBackgroundResource( R.color.btn_video_bg );
								apply_video.setClickable( true );
							}
						} );

						break;

					case 2:

						Toast.makeText( context, "网络不给力，请重试！", Toast.LENGTH_LONG ).show();
						
						// 停止开通视频定时器
						apply.timerCancel();

						// 重置视频标示符
						apply.resetStatus();
						
						apply.notifyThread();

						break;

					default:
						break;
					}
				}
			}
		};
	}
}

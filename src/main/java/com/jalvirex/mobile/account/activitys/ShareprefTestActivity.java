/*
 * Shows the extras it was started with next to the values PrefenceService has stored, without
 * saving anything, so the two can be compared; a missing extra prints as null.
 */
package com.jalvirex.mobile.account.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.jalvirex.mobile.account.tools.PrefenceService;
import com.jalvirex.mobile.account_fzdxsp.R;

/**
 * 视频时长设置的查看页：显示传入的 user_id、longestTime、shortestTime 与已保存的值
 */
public class ShareprefTestActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shareperfence_text);
		((TextView) findViewById(R.id.tv)).setText("user_id：" + getIntent().getStringExtra("user_id")
				+ "\n最长录制时间：" + getIntent().getStringExtra("longestTime") + "秒"
				+ "\n最短录制时间：" + getIntent().getStringExtra("shortestTime") + "秒"
				+ "\n已保存：" + new PrefenceService(this).getData());
	}
}

/*
 * Keeps typed digits in its own buffer, seeded with the old password, and after each digit or
 * delete press writes the whole buffer into the page field through JavaScript. init wires the
 * buttons and must run before any key works. The done key removes the layout only while
 * SoftKeyBoardPlugin.isViewAdded is true, then clears it.
 */
package com.jalvirex.mobile.account.tools;

import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.jalvirex.mobile.account.phonegap.plugins.SoftKeyBoardPlugin;
import com.jalvirex.mobile.account_fzdxsp.R;

/**
 * 数字密码键盘：数字键输入到页面元素 SoftKeyBoardPlugin.eleName（按 name 查找），删除键退一位，
 * 完成键收起键盘。输入从旧密码开始，最多 maxLength 位。
 */
public class DigitalKeyBoardUtil implements View.OnClickListener {

	/**
	 * Index matters: a click on DIGIT_IDS[i] appends the digit i.
	 */
	private static final int[] DIGIT_IDS = { R.id.btn_digital_0, R.id.btn_digital_1, R.id.btn_digital_2,
			R.id.btn_digital_3, R.id.btn_digital_4, R.id.btn_digital_5, R.id.btn_digital_6, R.id.btn_digital_7,
			R.id.btn_digital_8, R.id.btn_digital_9 };

	private final WindowManager mWinManager;
	private final LinearLayout mLayout;
	private final int mMaxLength;
	private final StringBuilder mInput = new StringBuilder();

	public DigitalKeyBoardUtil(WindowManager winManager, LinearLayout layout, int maxLength, String oldPwd) {
		mWinManager = winManager;
		mLayout = layout;
		mMaxLength = maxLength;
		// oldPwd is kept as is, even past maxLength; new digits are then refused until deletes
		// bring it under the limit.
		if (oldPwd != null) {
			mInput.append(oldPwd);
		}
	}

	public void init() {
		for (int id : DIGIT_IDS) {
			mLayout.findViewById(id).setOnClickListener(this);
		}
		mLayout.findViewById(R.id.ibtn_digital_del).setOnClickListener(this);
		mLayout.findViewById(R.id.ibtn_digital_done).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ibtn_digital_done) {
			if (SoftKeyBoardPlugin.isViewAdded) {
				mWinManager.removeView(mLayout);
				SoftKeyBoardPlugin.isViewAdded = false;
			}
			return;
		}
		if (id == R.id.ibtn_digital_del) {
			if (mInput.length() > 0) {
				mInput.deleteCharAt(mInput.length() - 1);
			}
		} else {
			for (int i = 0; i < DIGIT_IDS.length; i++) {
				// At the limit a press is ignored, though the field is still rewritten with the
				// same value.
				if (DIGIT_IDS[i] == id && mInput.length() < mMaxLength) {
					mInput.append(i);
				}
			}
		}
		SoftKeyBoardPlugin.sWebview.sendJavascript("document.getElementsByName('" + SoftKeyBoardPlugin.eleName
				+ "')[0].value='" + mInput + "';");
	}
}

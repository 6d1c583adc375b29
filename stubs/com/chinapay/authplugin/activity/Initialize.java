/*
 * Stand-in for the ChinaPay (UnionPay) identity-auth SDK (com.chinapay.authplugin.activity.Initialize;
 * proprietary): the SDK's screen, started with extra "authXml" (a <CpPay application="LunchPay.Req"> request).
 * This build has no payment service: the screen says so, and when it ends the result is a failure
 * (respCode 9999); it never answers success by itself.
 */
package com.chinapay.authplugin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.chinapay.authplugin.util.Utils;

public class Initialize extends Activity {

	static final String FAILED = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><CpPay application=\"LunchPay.Rsp\">"
			+ "<respCode>9999</respCode><respDesc>no bank-card authentication service in this build</respDesc></CpPay>";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("银联鉴权服务不可用 (no bank-card authentication service in this build)");
		setContentView(text);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (Utils.getPayResult() == null || Utils.getPayResult().equals("")) {
			Utils.setPayResult(FAILED);
		}
	}
}

package com.jalvirex.android.invest.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.apache.cordova.DroidGap;

/**
 * DroidGap activities that live inside an ActivityGroup (IndexActivity, TransactionActivity in
 * MainActivity's LocalActivityManager) cannot show the web page's alert() with their own window
 * token. This base shows it on the parent activity instead.
 */
public class CordovaOnJsAlertBug extends DroidGap {

	@Override
	public void init() {
		super.init();
		appView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				Activity host = getParent() != null ? getParent() : CordovaOnJsAlertBug.this;
				new AlertDialog.Builder(host)
						.setMessage(message)
						.setCancelable(false)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								result.confirm();
							}
						})
						.show();
				return true;
			}
		});
	}
}

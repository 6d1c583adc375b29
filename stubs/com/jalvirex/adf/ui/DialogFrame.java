/*
 * Stand-in for the in-house framework com.jalvirex.adf (no registry serves it): ready-made dialogs.
 */
package com.jalvirex.adf.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class DialogFrame {

	private final Context context;

	public DialogFrame(Context context) {
		this.context = context;
	}

	/** Shows message with an OK button. */
	public void prompt(String message) {
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
	}

	/** Shows a spinning wait dialog and returns it. */
	public Dialog waitDialog(String title, String message, boolean cancelable) {
		return ProgressDialog.show(context, title, message, true, cancelable);
	}
}

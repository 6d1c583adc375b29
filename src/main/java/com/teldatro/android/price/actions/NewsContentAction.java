/*
 * Passes completion of a news request to a NewsContentActivity: on message id 0 it posts empty
 * message 1 to that activity's handler.
 */
package com.teldatro.android.price.actions;

import android.content.Context;
import android.os.Bundle;

import com.teldatro.android.price.activities.NewsContentActivity;
import com.teldatro.android.price.constants.ActionConstant;
import com.jalvirex.adf.core.CallBack;

public class NewsContentAction implements ActionConstant {
	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack() {
			@Override
			public void handler(Context context, int id, Bundle data) {
				switch (id) {
				case 0:
					// Only a context that is the activity itself is notified; any other context is
					// ignored.
					if (context instanceof NewsContentActivity) {
						((NewsContentActivity) context).getmHandler()
								.sendEmptyMessage(1);
					}
					break;

				}
			}
		};
	}
}

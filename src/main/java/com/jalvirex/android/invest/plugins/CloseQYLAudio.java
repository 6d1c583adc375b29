/*
 * Cordova plugin that stops the MediaPlayer kept in PlaySoundPlugin's static sMediaPlayer, if one
 * exists and is playing. It reports success even when nothing was playing.
 */
package com.jalvirex.android.invest.plugins;

import android.media.MediaPlayer;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONException;

public class CloseQYLAudio extends CordovaPlugin {

	@Override
	public boolean execute(String action, CordovaArgs args,CallbackContext callbackContext) throws JSONException {
		try {
			MediaPlayer mediaPlayer = PlaySoundPlugin.sMediaPlayer;
			if(mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			callbackContext.success();
			return true;
		} catch (Exception e) {
			callbackContext.error(e.getLocalizedMessage());
			return false;
		}
	}
}

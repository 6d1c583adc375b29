/*
 * Plays one of several bundled sounds, chosen by the "sound" field, through a single static
 * MediaPlayer that is released and replaced on each call. "money" and "welcome" play only when the
 * stored PLAY_SOUND preference is "true". "thanks" ignores that setting and picks its clip from a
 * "type" field.
 */
package com.jalvirex.android.invest.plugins;

import android.content.Context;
import android.media.MediaPlayer;

import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.invest.utils.PreferenceUtil;
import com.jalvirex.mobile.account_fz.R;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放声音
 * 
 */
public class PlaySoundPlugin extends CordovaPlugin {
	
	/**
	 * This is static, so a new call stops and releases whatever an earlier call was still playing.
	 */
	public static MediaPlayer sMediaPlayer;
	
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
			throws JSONException {
		
		try {
			JSONObject json = args.getJSONObject(0);
			String sound = json.optString("sound");
			boolean isPlay = isPlay(cordova.getActivity());
			
			if(Utilities.isEmptyAsString(sound)){
				callbackContext.error("声音标识[sound]不能为空。eg: money, welcome, thanks ");
				return false;
			}
			
			// Release happens before the sound is chosen, so even a call that plays nothing, such
			// as "money" with sound turned off, silences the previous clip.
			if(sMediaPlayer != null){
				sMediaPlayer.release();
				sMediaPlayer = null;
			}
			
			if("money".equals(sound) && isPlay){
				sMediaPlayer = MediaPlayer.create(cordova.getActivity(), R.raw.money);
				
			}
			
			else if("welcome".equals(sound) && isPlay){
				sMediaPlayer = MediaPlayer.create(cordova.getActivity(), R.raw.welcome);
			}
			
			else if("thanks".equals(sound)){
				// getString throws if "type" is absent, and the catch turns that into an error. An
				// unknown type plays nothing.
				String type = json.getString("type");
				
				if(Utilities.isEmptyAsString(type)){
					callbackContext.error("性别标识[type]不能为空。eg: boy, girl");
					return false;
				}
				
				if(type.equals("boy")){
					sMediaPlayer = MediaPlayer.create(cordova.getActivity(), R.raw.boy);
				}
				
				else if(type.equals("girl")){
					sMediaPlayer = MediaPlayer.create(cordova.getActivity(), R.raw.girl);
				}
				
			}
			
			// Starts the player only if this call created one.
			if(sMediaPlayer != null) sMediaPlayer.start();
			
			// Returns without calling the callback on every path that reaches here.
			return true;
			
		} catch (Exception e) {
			callbackContext.error(e.getLocalizedMessage());
			return false;
		}

	}
	
	/**
	 * 是否播放语音
	 * 
	 * @return
	 */
	private boolean isPlay(Context context) {

		// Any stored value other than "true", including no value at all, leaves the default of
		// false.
		boolean isPlay = false;
		
		String playstring = PreferenceUtil.readPreference(context, "PLAY_SOUND");
		if ("true".equals(playstring)) {
			isPlay = true;
			
		} else if("false".equals(playstring)){
			isPlay = false;
		}
		
		return isPlay;
	}

}

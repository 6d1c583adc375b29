/*
 * Shows or hides a keyboard layout in a separate window pinned to the bottom of the screen, driven
 * by an "isShow" flag from the page. A call made off the main thread is re-posted to the UI thread
 * and answered from there. The views, window manager and layout params are created on the first
 * call and kept in fields for reuse. A static flag tracks whether the layout is attached, and
 * onDestroy detaches the layout when the plugin goes away.
 */
package com.jalvirex.android.invest.plugins;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalvirex.android.invest.utils.KeyboardUtil;
import com.jalvirex.mobile.account.activitys.HomeActivity;
import com.jalvirex.mobile.account.base.utils.StringHelper;
import com.jalvirex.mobile.account_fz.R;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全键盘
 * 
 */
public class FullKeyboardPlugin extends CordovaPlugin{

	private EditText mText;
	private LinearLayout mInputLayout;
	private WindowManager mWinManager;
	private KeyboardUtil mKeyboardUtil; 
	private LayoutParams mParams;

	/**
	 * This is static, so it is shared across plugin instances, while the views are held per
	 * instance. Show and hide both read it, and every removal clears it.
	 */
	public static boolean isViewAdded = false;
	
	@Override
	public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext)
			throws JSONException {
		// execute runs on the page's bridge thread: the keyboard window is added and removed on the UI thread
		if (Looper.myLooper() != Looper.getMainLooper()) {
			cordova.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						execute(action, args, callbackContext);
					} catch (JSONException e) {
						callbackContext.error(e.getLocalizedMessage());
					}
				}
			});
			// Returns before the UI-thread run finishes; the real result reaches the page through
			// the callback passed along.
			return true;
		}

		try {
			JSONObject json = args.getJSONObject(0);
			String isShow = json.optString("isShow");
			json.optString("oldPwd");
			json.optString("maxLength");
			
			if(StringHelper.isEmpty(isShow)){
				callbackContext.error("参数[0]：是否显示键盘[isShow]不能为空");
				return false;
			}
			
			if(mText == null){
				mText = new EditText(cordova.getActivity());
			}
			
			//第一步：先new出内层布局对象
			if(mInputLayout == null){
				mInputLayout = (LinearLayout) LayoutInflater.from(cordova.getActivity()).inflate(R.layout.digital_key_board, null);	
			}
			
			//第二步：获取窗口管理器
			if(mWinManager == null){
				// For any activity other than HomeActivity the window manager comes from the
				// parent activity. An activity with no parent makes this call throw, and the catch
				// reports it.
				if(cordova.getActivity() instanceof HomeActivity){
					mWinManager = (WindowManager) cordova.getActivity().getSystemService(Context.WINDOW_SERVICE);
				}else{
					mWinManager = (WindowManager) cordova.getActivity().getParent().getSystemService(Context.WINDOW_SERVICE);
				}
			}
			
			//第三步：构造窗口布局对象
			if(mParams == null){
				// The window is not focusable, so the page keeps input focus while the keyboard
				// sits on top. It spans the full width and is as tall as its content.
				mParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
						LayoutParams.TYPE_APPLICATION,
						LayoutParams.FLAG_LAYOUT_NO_LIMITS | LayoutParams.FLAG_NOT_FOCUSABLE,
						PixelFormat.TRANSLUCENT);
				//设置重力，位于底部
				mParams.gravity = Gravity.BOTTOM;
			}
			
			if(isShow.equals("true")){
				// The layout is added when the flag is clear or when the layout has no parent, so
				// a stale true flag does not stop it being shown again.
				if(!isViewAdded || mInputLayout.getParent() == null){
					mWinManager.addView(mInputLayout, mParams);
					isViewAdded = true;
					
				}
				
			}else if(isShow.equals("false")){
				// An isShow value other than "true" or "false" changes nothing but is still
				// reported as success.
				if(isViewAdded){
					if(mInputLayout != null){
						mWinManager.removeView(mInputLayout);
						isViewAdded = false;
					}
					
				}
			}
			
			callbackContext.success();
			return true;
		} catch (Exception e) {
			 callbackContext.error(e.getLocalizedMessage());
			 return false;
		}
		
		
	}

	@Override
	public void onDestroy() {
		// Tests the view's parent rather than the flag, so only a layout that is really attached
		// gets removed. removeViewImmediate detaches it synchronously, before the plugin is torn
		// down.
		if(mWinManager != null && mInputLayout != null && mInputLayout.getParent() != null){
			mWinManager.removeViewImmediate(mInputLayout);
			isViewAdded = false;
		}
		super.onDestroy();
	}

}

/*
 * Shows or hides a numeric keyboard that floats at the bottom of the screen as an extra window,
 * driven by the isShow argument from JavaScript. The layout, window manager and layout params are
 * built on the first call and reused after that. Showing it creates a new DigitalKeyBoardUtil over
 * the same layout and adds the view only if the static flag says it is not on screen yet; hiding
 * it removes the view and clears the flag. Every accepted call answers with the keyboard height in
 * pixels, worked out from a fixed 220dp.
 */
package com.jalvirex.mobile.account.phonegap.plugins;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.jalvirex.mobile.account.base.utils.StringHelper;
import com.jalvirex.mobile.account.tools.DigitalKeyBoardUtil;
import com.jalvirex.mobile.account_fzdxsp.R;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoftKeyBoardPlugin extends CordovaPlugin {
    public static CordovaWebView sWebview = null;
    private WindowManager mWinManager;
    private WindowManager.LayoutParams mParams;
    private DigitalKeyBoardUtil mUtil;
    private LinearLayout mInputLayout;
    /**
     * Static, so it tracks whether the layout is currently added to the window manager; this stops
     * a second addView of the same view and a removeView of one that was never added.
     */
    public static boolean isViewAdded = false;
    /**
     * Static and replaced on every call that reaches it, even one later rejected for an empty
     * isShow.
     */
    public static String eleName;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
            throws JSONException {
        sWebview = webView;
        try {
            JSONObject json = args.getJSONObject(0);
            String isShow = json.optString("isShow");
            String oldPwd = json.optString("oldPwd"); //原旧密码
            String maxLength = json.optString("maxLength");
            eleName = json.optString("eleName");
            // An absent isShow reads as an empty string and ends the call here with an error.
            if (StringHelper.isEmpty(isShow)) {
                callbackContext.error("参数[0]：是否显示键盘[isShow]不能为空");
                return false;
            }
            // Built once per plugin instance and reused, so every show and hide works on the same
            // view object.
            if (mInputLayout == null) {
                mInputLayout = (LinearLayout) LayoutInflater.from(cordova.getActivity()).inflate(R.layout.digital_key_board, null);
            }

            if (mWinManager == null) {
                // When the activity is embedded in a parent activity, the parent's window manager
                // is used instead.
                if (cordova.getActivity().getParent() == null) {
                    mWinManager = (WindowManager) cordova.getActivity().getSystemService(Context.WINDOW_SERVICE);
                } else {
                    mWinManager = (WindowManager) cordova.getActivity().getParent().getSystemService(Context.WINDOW_SERVICE);
                }
            }

            if (mParams == null) {
                // Full width, height wrapped to the content; FLAG_NOT_FOCUSABLE leaves input focus
                // with the page underneath, and TRANSLUCENT lets the window have transparent
                // areas.
                mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
                mParams.gravity = Gravity.BOTTOM; // 悬浮在屏幕底部
            }

            if (isShow.equals("true")) {
                // Integer.valueOf throws NumberFormatException when maxLength is empty or not a
                // number, which the catch reports via e.toString(); a hide request never parses
                // it.
                mUtil = new DigitalKeyBoardUtil(mWinManager, mInputLayout, Integer.valueOf(maxLength),oldPwd);
                mUtil.init();
                if (isViewAdded == false) {
                    mWinManager.addView(mInputLayout, mParams);
                    isViewAdded = true;
                }
            } else if (isShow.equals("false")) {
                if (isViewAdded && mInputLayout != null) {
                    mWinManager.removeView(mInputLayout);
                    isViewAdded = false;
                }
            }

            // The height is fixed and sent on every accepted call whether the keyboard was shown
            // or hidden; e.g. with density 1.33 it is 220 * 1.33 + 0.5 = 293.1, sent as 293.
            int height = 220;
            //将高度由dp转换为像素值
            height = dip2px(cordova.getActivity(), height);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("height", height);
            callbackContext.success(jsonObject);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error(e.toString());
        }
        return false;
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel; e.g. 100dp at
     * density 1.5 gives 150.5, which becomes 150.
     */
    private int dip2px(Context context, float dipValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

}

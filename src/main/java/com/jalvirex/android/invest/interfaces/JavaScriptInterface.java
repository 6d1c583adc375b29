/*
 * Bridge object whose @JavascriptInterface methods a WebView page can call to read screen, browser
 * and account values and to keep string key/value pairs. Browser and account values come from the
 * shared DataCache MemberCache, and stored pairs go through SessionDataStorageUtil. Screen sizes
 * come from MainActivity.content or, as a fallback, from the activity's display. Results are
 * returned as JSON strings or plain ints.
 */
package com.jalvirex.android.invest.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.webkit.JavascriptInterface;

import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.invest.activities.MainActivity;
import com.teldatro.android.price.utils.DisplayUtil;
import com.jalvirex.android.invest.utils.PreferenceUtil;
import com.jalvirex.android.invest.utils.SessionDataStorageUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * 交互接口类
 */
public class JavaScriptInterface {
    /**
     * Must be an Activity for the display fallback in getScreenInfo, which casts it.
     */
    private Context mContext;

    private MemberCache mCache;

    public JavaScriptInterface(Context context) {
        mContext = context;
        // The cache instance is taken once at construction and reused by every call.
        mCache = DataCache.getInstance().getCache();
    }

    /**
     * 获取浏览器信息
     *
     * @return
     */
    @JavascriptInterface
    public String getBrowserInfo() {
        JSONObject obj = new JSONObject();
        String result = "";
        try {
            // Missing or empty entries are sent as "", so the page always gets both keys, e.g.
            // {"height":"","width":""}; "" is returned only if building the JSON fails.
            String height = mCache.getStringCacheItem("BROWSER_HEIGHT");
            String width = mCache.getStringCacheItem("BROWSER_WIDTH");
            if (Utilities.isEmptyAsString(height)) {
                height = "";
            }
            if (Utilities.isEmptyAsString(width)) {
                width = "";
            }
            obj.put("height", height);
            obj.put("width", width);
            result = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取登录、手机账户等信息(tradeMobileNum:手机账户号, _isActived:是否激活)
     *
     * @return 返回手机账户号信息
     */
    @JavascriptInterface
    public String getPhoneActivateState() {
        JSONObject obj = new JSONObject();
        // Follows the same pattern as getBrowserInfo, for the phone account number and the
        // activation flag.
        String tradeMobileNum = mCache.getStringCacheItem("tradeMobileNum");
        String _isActived = mCache.getStringCacheItem("_isActived");

        if (Utilities.isEmptyAsString(tradeMobileNum)) {
            tradeMobileNum = "";
        }

        if (Utilities.isEmptyAsString(_isActived)) {
            _isActived = "";
        }

        String result = "";
        try {
            obj.put("tradeMobileNum", tradeMobileNum);
            obj.put("_isActived", _isActived);
            result = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @JavascriptInterface
    public String read(String key) {
        // read, save and clear all go through SessionDataStorageUtil with the same context.
        return SessionDataStorageUtil.readPreference(mContext, key);
    }

    @JavascriptInterface
    public void save(String key, String value) {
        SessionDataStorageUtil.savePreference(mContext, key, value);
    }

    @JavascriptInterface
    public void clear(String key) {
        SessionDataStorageUtil.clear(mContext, key);
    }

    @JavascriptInterface
    public String isPlaySound() {
        // The value comes from PreferenceUtil, a different store from read, save and clear.
        return PreferenceUtil.readPreference(mContext, "PLAY_SOUND");
    }

    /**
     * 获取屏幕高度和宽度参数
     *
     * @return
     */
    @JavascriptInterface
    public String getScreenInfo() {

        JSONObject obj = new JSONObject();
        // The content view's pixel size is converted to dip, with 50 added to the height only.
        int height = DisplayUtil.px2dip(mContext, MainActivity.content.getHeight()) + 50;
        int width = DisplayUtil.px2dip(mContext, MainActivity.content.getWidth());
        // 50 and 0 are what the two lines above give when px2dip returns 0 for both sides, for
        // instance before the content view is laid out; the size is then taken from the default
        // display instead.
        if (height == 50 && width == 0) {
            int heigh = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
            int widght = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
            // This is an exact double comparison. An 800x480 display gives 800.0/480, the same
            // double the literal rounds to, so 150 more pixels come off besides the status bar. A
            // ratio differing in the last bit takes the else branch.
            if (((double) heigh) / widght == 1.66666666666666666666666666) {
                height = DisplayUtil.px2dip(mContext, heigh - getStatusBarHeight() - 150);

            } else {
                height = DisplayUtil.px2dip(mContext, heigh - getStatusBarHeight());
            }
            width = DisplayUtil.px2dip(mContext, widght);
        }

        try {
            obj.put("height", String.valueOf(height));
            obj.put("width", String.valueOf(width));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    @JavascriptInterface
    public int getStatusBarHeight() {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        // 38 is returned unchanged when any step below throws, including when the context is not
        // an Activity.
        int x = 0, statusBarHeight = 38;
        try {
            // Reads the status bar dimension id by reflection on the platform's internal R class,
            // then resolves it to pixels through the activity's resources.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = ((Activity) mContext).getResources()
                    .getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 获取菜单高度
     *
     * @return 获取菜单高度
     */
    @JavascriptInterface
    public int getMenuBarHeight() {
        int menuBarHeight = 0;
        Resources res = mContext.getResources();
        // getIdentifier returns 0 for a missing resource, so a device lacking either resource, or
        // with config_showNavigationBar false, reports 0.
        int resId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resId > 0) {
            if (res.getBoolean(resId)) {// 如果有虚拟按键，则显示下方空出虚拟安航高度的空白
                resId = res.getIdentifier("navigation_bar_height", "dimen", "android");
                if (resId > 0) {
                    menuBarHeight = res.getDimensionPixelSize(resId);
                }
            }
        }
        return menuBarHeight;
    }

}

/*
 * Fetches an image from the URL configured as system/URL_HTTP_VALID_CODE with the caller's
 * mobileKey appended. It sends the image to the message action under "valid_code" with code 0 via
 * ValidCodeAction. Any exception sends code 5 with no bundle.
 */
package com.jalvirex.android.invest.requests;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.invest.actions.ValidCodeAction;

public class ValidCodeRequest implements CallBack.SchedulerCallBack {
    private Parameter mParam;
    private String mUrl = null;
    private byte[] mBuff = null;
    private MemberCache mCache = DataCache.getInstance().getCache();
    public ValidCodeRequest(Parameter parameter) {
        this.mParam = parameter;
    }

    @Override
    public void handler(MessageAction messageAction) {
        mUrl = ConfigStore.getConfigValue("system", "URL_HTTP_VALID_CODE");
        ValidCodeAction action = new ValidCodeAction();
        try {
            HttpRequest request = new HttpRequest();
            // Only "mobileKey=" is appended, so the configured URL must already end in a query
            // separator; with a value ending in "?" and key "abc" the result ends
            // "?mobileKey=abc".
            String url = mUrl + "mobileKey="
                    + mParam.getString("mobileKey");
            Bitmap bitmap = request.getBitmapFromUrl(url);
            Bundle bundle = new Bundle();
            // The bitmap is placed in the bundle without being inspected.
            bundle.putParcelable("valid_code",bitmap);
            messageAction.transferAction(0, bundle, action.update());
        } catch (Exception e) {
            Logger.info(ValidCodeRequest.class, "异常", e);
            messageAction.transferAction(5, null, action.update());
        }
    }
}

/*
 * Checks for an app update by posting funcNo 901910 to URL_HTTP_CW. When the reply's first result
 * is present, its version, download URL and update flag go to the Handler as a Message. The call
 * blocks on the calling thread. A null response, a non-zero error_no, an empty result list or any
 * exception sends nothing, and failures are only logged. This endpoint uses the keys error_no and
 * error_info rather than the errorNo keys of the price requests.
 */
package com.teldatro.android.price.requests;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.tools.ConfigStore;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateAppRequest {
    
    private MemberCache mCache = DataCache.getInstance().getCache();
    
    private String mUrl = null;
    
    private byte[] mBuff = null;
    
    private String mResult;
    
    private Parameter mParam;
    
    private Handler mHandler;
    
    /**
     * The Handler must be non-null, since a successful check sends to it.
     */
    public UpdateAppRequest(Parameter collectParam, Handler mHandler) {
        mParam = collectParam;
        this.mHandler = mHandler;
    }
    
    /**
     * Performs a blocking network post, so on Android it has to be called off the main thread.
     */
    public void updateReuest() {
        Parameter mParam = new Parameter();
        String mUrl = ConfigStore.getConfigValue("system", "URL_HTTP_CW");
        mParam.addParameter("funcNo", "901910");
        try {
            HttpRequest request = new HttpRequest();
            byte[] mBuff = request.post(mUrl, mParam);
            if (null != mBuff) {
                String mResult = new String(mBuff, ConfigStore.getConfigValue("system", "CHARSET"));
                JSONObject jsonObject = new JSONObject(mResult);
                final int errorCode = jsonObject.getInt("error_no");
                final String errorMessage = jsonObject.getString("error_info");
                if (errorCode == 0) {
                    JSONArray jsonObj = jsonObject.getJSONArray("results");
                    if (jsonObj.length() > 0) {
                        JSONObject object = jsonObj.getJSONObject(0);
                        Bundle bundle = new Bundle();
                        // The server's "versionsn" is exposed as "newVersion"; if any of the three
                        // fields is missing the getter throws and no message is sent.
                        bundle.putString("newVersion", object.getString("versionsn"));
                        bundle.putString("download_url", object.getString("download_url"));
                        bundle.putString("update_flag", object.getString("update_flag"));
                        // The Message keeps the default what of 0, so receivers tell it apart by
                        // its bundle keys.
                        Message message = new Message();
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("UpdateAppRequest", "update check failed", e);
        }
    }
}

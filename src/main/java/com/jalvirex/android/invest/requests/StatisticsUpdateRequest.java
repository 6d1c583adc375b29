/*
 * Posts the caller's parameters with funcNo 901916 to the URL configured as system/URL_HTTP_LOGIN
 * and parses the reply as JSON. No result is stored or passed to the message action, and
 * exceptions are caught without further action.
 */
package com.jalvirex.android.invest.requests;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.tools.ConfigStore;

import org.json.JSONObject;

public class StatisticsUpdateRequest implements CallBack.SchedulerCallBack {
    private Parameter mParam;
    private String mUrl = null;
    private String mResult;
    private byte[] mBuff = null;
    public StatisticsUpdateRequest(Parameter parameter) {
        this.mParam = parameter;
    }
    @Override
    public void handler(MessageAction messageAction) {
        mUrl = ConfigStore.getConfigValue("system", "URL_HTTP_LOGIN");
        mParam.addParameter("funcNo", "901916");
        try {
            HttpRequest request = new HttpRequest();
            mBuff = request.post(mUrl, mParam);
            if (mBuff != null) {
                mResult = new String(mBuff,
                        ConfigStore.getConfigValue("system", "CHARSET"));
                JSONObject jsonObject = new JSONObject(mResult);
                // These reads keep no value; a missing error_no or error_info key throws
                // JSONException into the empty catch.
                jsonObject.getInt("error_no");
                jsonObject.getString("error_info");
            }
        } catch (Exception e) {
        }
    }
}

/*
 * Posts the caller's parameters with funcNo 901927 to system/URL_HTTP_CW and parses the JSON
 * reply. It reaches the message action only when error_no is 0, sending the first result's mgrname
 * in a bundle with code 11. A nonzero error_no, a null reply or any exception returns without
 * calling transferAction.
 */
package com.jalvirex.android.invest.requests;

import android.os.Bundle;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.invest.actions.RecommendAction;

import org.json.JSONObject;

public class RecommendRequest901927 implements CallBack.SchedulerCallBack {

    private Parameter mParam;
    private String mUrl = null;
    private String mResult;
    private byte[] mBuff = null;

    public RecommendRequest901927(Parameter parameter) {
        this.mParam = parameter;
    }

    @Override
    public void handler(MessageAction messageAction) {
        mUrl = ConfigStore.getConfigValue("system", "URL_HTTP_CW");
        mParam.addParameter("funcNo", "901927");
        RecommendAction action = new RecommendAction();
        try {
            HttpRequest request = new HttpRequest();
            mBuff = request.post(mUrl, mParam);
            if (mBuff != null) {
                mResult = new String(mBuff, ConfigStore.getConfigValue("system", "CHARSET"));
                JSONObject jsonObject = new JSONObject(mResult);
                int errorNo = jsonObject.getInt("error_no");

                if (errorNo == 0) {
                    // An empty results array or a missing mgrname key throws here and ends handler
                    // with no message sent.
                    JSONObject jsonObject2 = jsonObject.getJSONArray("results").getJSONObject(0);
                    String mgrname = jsonObject2.getString("mgrname");
                    Bundle bundle = new Bundle();
                    bundle.putString("mgrname", String.valueOf(mgrname));

                    // Code 11 is the only code this request sends.
                    messageAction.transferAction(11, bundle, action.update());
                }
            }
        } catch (Exception e) {}
    }
}

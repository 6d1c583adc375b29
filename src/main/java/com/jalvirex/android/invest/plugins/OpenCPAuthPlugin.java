/*
 * Passes eight string fields from the page's first argument to IndexActivity as a Bundle on a
 * handler message whose what is 36, then reports success. Every field is required: getString
 * throws on any missing one, so the page gets an error before any message is sent.
 */
package com.jalvirex.android.invest.plugins;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.jalvirex.android.invest.activities.IndexActivity;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONObject;

/* 
 * 打开移动CP 
 * 
 */

public class OpenCPAuthPlugin extends CordovaPlugin {

    private Context context = null;

    @Override
    public boolean execute(String action, CordovaArgs args,
            CallbackContext callbackContext) {

        try {
            context = this.cordova.getActivity().getParent();
            JSONObject data = args.getJSONObject(0);
            String env = data.getString("env");
            // The "appSysId" value is read into passportAppId and put back under the same
            // "appSysId" key, so the bundle keys match the incoming field names one for one.
            String passportAppId = data.getString("appSysId");
            String cardNo = data.getString("cardNo");// 一证通账号
            String cerType = data.getString("cerType");// 证件类型
            String cerNo = data.getString("cerNo");// 证件号码
            String cerName = data.getString("cerName");// 用户姓名
            String cardMobile = data.getString("cardMobile");// 开户手机号码
            String sign = data.getString("sign");// 签名

            Bundle bundle = new Bundle();
            bundle.putString("env", env);
            bundle.putString("appSysId", passportAppId);
            bundle.putString("cardNo", cardNo);
            bundle.putString("cerType", cerType);
            bundle.putString("cerNo", cerNo);
            bundle.putString("cerName", cerName);
            bundle.putString("cardMobile", cardMobile);
            bundle.putString("sign", sign);

            Message msg = new Message();
            msg.what = 36;
            msg.setData(bundle);
            // Sends through IndexActivity's static handler; if sHandler is null the send throws
            // and the page receives an error. Success follows the send, not the message's
            // handling.
            IndexActivity.sHandler.sendMessage(msg);

            callbackContext.success();
            return true;

        } catch (Exception e) {
            callbackContext.error(e.getLocalizedMessage());
            return false;
        }

    }

}

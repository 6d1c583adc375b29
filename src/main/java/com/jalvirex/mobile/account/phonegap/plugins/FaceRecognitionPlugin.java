/*
 * Same flow as the camera plugin, but it opens FacePhotographActivity and also requires an ID
 * number. Before anything else it checks for an SD card and, if there is none, shows a toast and
 * reports an error. The arguments then pass in order through the checks for photo type, source,
 * upload url, source value and ID number, and the first failing check ends the call with an error.
 * A valid call sends all values as intent extras and returns the value derived from "r" and "key"
 * once the activity has started.
 */
package com.jalvirex.mobile.account.phonegap.plugins;

import android.content.Intent;
import android.widget.Toast;

import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.mobile.account.activitys.FacePhotographActivity;
import com.jalvirex.mobile.account.base.utils.EncrUtil;
import com.jalvirex.mobile.account.base.utils.StringHelper;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceRecognitionPlugin extends CordovaPlugin {

    /**
     * Static and replaced on each call that gets past the SD card check, so it holds the webview
     * of the latest such call.
     */
    public static CordovaWebView staWebview = null;

    /**
     * Executes the request.
     *
     * @param action          The action to execute.
     * @param args            JSONArry of arguments for the plugin.
     * @param callbackContext The callback id used when calling back into
     *                        JavaScript.
     * @return True if the action was valid, or false if not.
     * @throws org.json.JSONException
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        try {
            // Runs before the webview is stored or arguments are read. This failure returns true,
            // while the validation failures below return false, so the return value alone does not
            // show whether the call was accepted.
            if (!Utilities.hasSDCard()) {
                Toast.makeText(cordova.getActivity(), "无法读取您的SD卡", Toast.LENGTH_LONG).show();
                callbackContext.error("无法读取您的SD卡");
                return true;
            }
            staWebview = webView;
            JSONObject json = args.getJSONObject(0);
            String type = json.optString("phototype");  //照片类别
            String action_param = json.optString("action"); //pai:拍照片 phone:从相册选取
            String uuid = json.optString("uuid");
            String user_id = json.optString("user_id");
            String rodam = json.optString("r"); //随机数
            // Derived before validation, so it is computed even for calls rejected below.
            String md5 = EncrUtil.encode(rodam, json.optString("key"));
            String img_type = json.optString("img_type");
            String url = json.optString("url");

            String funcNo = json.optString("funcNo");
            // optString gives an empty string when the key is absent, which the check below
            // rejects.
            String id_no = json.optString("id_no");

            if (StringHelper.isEmpty(type)) {
                callbackContext.error("参数[0]:照片类别不能为空");
                return false;
            }
            if (StringHelper.isEmpty(action_param)) {
                callbackContext.error("参数[1]:图片来源参数不能为空");
                return false;
            }
            if (StringHelper.isEmpty(url)) {
                callbackContext.error("上传地址[url]不能为空");
                return false;
            }
            // Exact, case-sensitive comparison; only "pai" and "phone" pass.
            if (!(action_param.equals("pai") || action_param.equals("phone"))) {
                callbackContext.error("参数[1]:图片来源参数不正确 pai:拍照片 phone:从相册选取");
                return false;
            }
            // Checked last, so a call that also lacks phototype or url reports that earlier error
            // instead.
            if (StringHelper.isEmpty(id_no)) {
                callbackContext.error("身份证号不能为空");
                return false;
            }

            int camera_type;
            if (action_param.equals("pai")) {
                camera_type = 8437760; //拍照片
            } else {
                camera_type = 8437761; //从相册选取
            }
            // Unlike the camera plugin, no client name, mobile number or qq extras are passed
            // here.
            Intent intent = new Intent(cordova.getActivity(), FacePhotographActivity.class);
            intent.putExtra("CAMERA_TYPE", camera_type);
            intent.putExtra("PHOTO_TYPE", type);
            intent.putExtra("uuid", uuid);
            intent.putExtra("user_id", user_id);
            intent.putExtra("rodam", rodam);
            intent.putExtra("md5", md5);
            intent.putExtra("img_type", img_type);
            intent.putExtra("url", url);
            intent.putExtra("jsessionid", json.optString("jsessionid"));
            intent.putExtra("clientinfo", json.optString("clientinfo"));
            intent.putExtra("funcNo", json.optString("funcNo"));
            // Reads id_no from the JSON again instead of using the local; both give the same
            // string.
            intent.putExtra("id_no", json.optString("id_no"));
            cordova.getActivity().startActivity(intent);
            // Sent as soon as the activity is started, not after the face photo is taken.
            callbackContext.success(md5);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error(e.getLocalizedMessage());
        }
        return false;
    }

}

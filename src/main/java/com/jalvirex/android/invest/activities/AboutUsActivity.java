/*
 * Shows an about page in a WebView whose file name is fetched from a server when the activity
 * starts. onCreate starts a worker thread that posts a request to the configured INFO_URL and
 * stores the first result's file_url in mHtmlUrl. It then sends message 0 to mHandler, which loads
 * the configured URL_INFO_FILE prefix joined with that name. The back image closes the activity.
 */
package com.jalvirex.android.invest.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.mobile.account_fz.R;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends Activity implements View.OnClickListener {
    private WebView mWvAboutUs;
    private ImageView mIvBack;

    /**
     * The handler is built while the activity is constructed on the main thread, so handleMessage
     * runs there. That lets it touch the WebView, which the worker thread never does directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 is sent only after mHtmlUrl has been set, so the joined address is
            // complete. For example, prefix P and file_url F load P followed by F.
            if (msg.what == 0) {
                mWvAboutUs.loadUrl(ConfigStore.getConfigValue("system", "URL_INFO_FILE")+mHtmlUrl);
            }
        }
    };
    /**
     * The worker thread writes this field before it sends message 0, and handleMessage reads it
     * afterwards.
     */
    private String mHtmlUrl;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        findViews();
        setListeners();

        // The request runs off the main thread. Nothing here joins or cancels this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpRequest request = new HttpRequest();
                Parameter param = new Parameter();
                String url = ConfigStore.getConfigValue("system", "INFO_URL");
                param.addParameter("funcNo", "990010");
                byte[] resultData = request.post(url, param);
                // If the post returns null, no message is sent and the WebView is never loaded.
                if (resultData != null) {
                    try {
                        String result = new String(resultData, "utf-8");
                        // The reply must look like {"results":[{"file_url":...}]}, and only
                        // element 0 is read. An empty array or a missing key throws JSONException,
                        // which is caught below, so again nothing is loaded.
                        JSONObject htmlUrlJson = new JSONObject(result).getJSONArray("results").getJSONObject(0);
                        mHtmlUrl = htmlUrlJson.getString("file_url");

                        mHandler.sendEmptyMessage(0);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void findViews() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mWvAboutUs = (WebView) findViewById(R.id.wv_about_us);
    }

    private void setListeners() {
        mIvBack.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }
    }
}

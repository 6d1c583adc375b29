/*
 * Cordova plugin that shows a modal notice dialog when a page calls it. execute reads title and
 * content from the first argument object and fills in default text for empty ones. It then posts
 * showReport to the UI thread and reports success at once, before the dialog appears. showReport
 * inflates report_show, sizes its content text from the display and keeps the dialog open until
 * the close label is tapped.
 */
package com.jalvirex.android.invest.plugins;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalvirex.mobile.account_fz.R;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;

public class AlertNoticePlugin extends CordovaPlugin {

    /**
     * Each execute call sets this to the activity's parent for showReport to use, so showReport
     * depends on an earlier execute.
     */
    private Context context = null;

    @Override
    public boolean execute(String action, CordovaArgs args,
                           CallbackContext callbackContext) {
        try {
            context = this.cordova.getActivity().getParent();
            // getString throws JSONException when either key is missing, which lands in the catch
            // and reports an error instead of showing a dialog.
            String content = args.getJSONObject(0).getString("content");
            String title = args.getJSONObject(0).getString("title");
            if ("".equals(title)) {
                title = "温馨提示";
            }
            if ("".equals(content)) {
                content = "暂无数据";
            }
            // execute runs on the page's bridge thread: the dialog is built on the UI thread
            final String notice = content, noticeTitle = title;
            this.cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showReport(notice, noticeTitle);
                }
            });
            callbackContext.success();
            return true;
        } catch (Exception e) {
            callbackContext.error(e.getLocalizedMessage());
            return false;
        }
    }

    public void showReport(String str_content, String str_title) {
        View view = LayoutInflater.from(context).inflate(R.layout.report_show,
                null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        // The content box is 80% of the display width and 40% of its height, e.g. 864x768 pixels
        // on a 1080x1920 display.
        int width = (int) (metrics.widthPixels * 0.8);
        int height = (int) (metrics.heightPixels * 0.4);
        tv_content.setHeight(height);
        tv_content.setWidth(width);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // Neither the back key nor a touch outside closes the dialog; only tv_close does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The view is set after show() so the inflated layout replaces the dialog's default
        // content.
        dialog.getWindow().setContentView(view);
        // Both strings are parsed as HTML, so tags in them are rendered rather than shown as text.
        tv_content.setText(Html.fromHtml(str_content));
        tv_title.setText(Html.fromHtml(str_title));
        TextView tv_close = (TextView) view.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

}

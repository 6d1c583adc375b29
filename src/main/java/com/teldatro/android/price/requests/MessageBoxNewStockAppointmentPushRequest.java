/*
 * Fetches new stock appointment push messages from INFO_URL and returns them through a
 * PriceBasicCallBack. request() posts funcNo 802132 and reads the notice, market and news arrays,
 * in that order, into one list of MessageBoxInfo. Each entry's type records the array it came
 * from. Each array is parsed in its own try block, so a missing array or a bad element ends only
 * that array and keeps the elements already added. The list is passed in a map under
 * MessageboxNewStockAppointmentPushRequest with code 0. A nonzero error_no gives code 1, and a
 * null response or an exception gives code 2, both with a null map.
 */
package com.teldatro.android.price.requests;

import com.teldatro.android.price.baseclass.PriceBasicCallBack;
import com.teldatro.android.price.beans.MessageBoxInfo;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.tools.ConfigStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests the new stock appointment push messages.
 *
 */
public class MessageBoxNewStockAppointmentPushRequest {
    /**
     * Receives the result code and, on success, the map holding the list.
     */
    private PriceBasicCallBack mCallback;
    private MemberCache mCache;
    private Parameter mParam;
    private String mUrl;
    private byte[] mBuff;
    private String mResult;

    public MessageBoxNewStockAppointmentPushRequest(final Parameter parameter, PriceBasicCallBack callback) {
        this.mCache = DataCache.getInstance().getCache();
        this.mParam = parameter;
        this.mUrl = null;
        this.mBuff = null;
        this.mCallback = callback;
    }

    public void request() {
        this.mUrl = ConfigStore.getConfigValue("system",
                "INFO_URL");
        // funcNo is added to the caller's Parameter object, and the URL and charset are read from
        // ConfigStore on each call.
        this.mParam.addParameter("funcNo", "802132");
        try {
            HttpRequest httpRequest = new HttpRequest();
            mBuff = httpRequest.post(mUrl, mParam);
            if (null != mBuff) {
                mResult = new String(mBuff, ConfigStore.getConfigValue(
                        "system",
                        "CHARSET"));
                JSONObject json = new JSONObject(mResult);
                int errorNo = json.getInt("error_no");
                String errorInfo = json.getString("error_info");
                if (errorNo == 0) {
                    ArrayList<MessageBoxInfo> list = new ArrayList<MessageBoxInfo>();
                    JSONArray noticeArray;
                    // A missing notice key, or a missing field in one element, stops this array at
                    // that point; entries added before it stay in the list.
                    try {
                        noticeArray = json.getJSONArray("notice");
                        if (noticeArray.length() > 0) {
                            for (int i = 0; i < noticeArray.length(); i++) {
                                JSONObject jo = noticeArray.getJSONObject(i);
                                MessageBoxInfo messageboxinfo = new MessageBoxInfo();
                                messageboxinfo.setStockcode(jo
                                        .getString("stockcode"));
                                messageboxinfo
                                        .setStockcode_name(jo
                                                .getString("stockcode_name"));
                                messageboxinfo.setExchange(jo
                                        .getString("exchange"));
                                messageboxinfo.setDatetime(jo
                                        .getString("datetime"));
                                messageboxinfo.setMsg_id(jo
                                        .getString("msg_id"));
                                messageboxinfo.setCatalogid(jo
                                        .getString("catalogid"));
                                messageboxinfo
                                        .setTitle(jo.getString("title"));
                                // Notice entries set a title but no subscription fields.
                                messageboxinfo.setType("notice");
                                list.add(messageboxinfo);
                            }
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                    JSONArray marketArray;
                    try {
                        // Market entries carry subscription code, issue price, date and unit but
                        // no title. A failure here likewise keeps the earlier market entries.
                        marketArray = json.getJSONArray("market");
                        if (marketArray.length() > 0) {
                            for (int i = 0; i < marketArray.length(); i++) {
                                JSONObject jo = marketArray.getJSONObject(i);
                                MessageBoxInfo messageboxinfo = new MessageBoxInfo();
                            messageboxinfo.setStockcode(jo
                                    .getString("stockcode"));
                            messageboxinfo
                                    .setStockcode_name(jo
                                            .getString("stockcode_name"));
                            messageboxinfo.setExchange(jo
                                    .getString("exchange"));
                            messageboxinfo.setDatetime(jo
                                    .getString("datetime"));
                            messageboxinfo.setMsg_id(jo
                                    .getString("msg_id"));
                            messageboxinfo.setCatalogid(jo
                                    .getString("catalogid"));
                            messageboxinfo.setSubscribe_code(jo
                                    .getString("subscribe_code"));
                            messageboxinfo.setIssue_price(jo
                                    .getString("issue_price"));
                            messageboxinfo.setSubscribe_date(jo
                                    .getString("subscribe_date"));
                            messageboxinfo.setSubscribe_unit(jo
                                    .getString("subscribe_unit"));
                            messageboxinfo.setType("market");
                                list.add(messageboxinfo);
                            }
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                    JSONArray newsArray;
                    try {
                        // News elements are read with the same fields as notice elements.
                        newsArray = json.getJSONArray("news");

                        if (newsArray.length() > 0) {
                            for (int i = 0; i < newsArray.length(); i++) {
                                JSONObject jo = newsArray.getJSONObject(i);
                                MessageBoxInfo messageboxinfo = new MessageBoxInfo();
                                messageboxinfo.setStockcode(jo
                                        .getString("stockcode"));
                                messageboxinfo
                                        .setStockcode_name(jo
                                                .getString("stockcode_name"));
                                messageboxinfo.setExchange(jo
                                        .getString("exchange"));
                                messageboxinfo.setDatetime(jo
                                        .getString("datetime"));
                                messageboxinfo.setMsg_id(jo
                                        .getString("msg_id"));
                                messageboxinfo.setCatalogid(jo
                                        .getString("catalogid"));
                                messageboxinfo
                                        .setTitle(jo.getString("title"));
                                messageboxinfo.setType("news");
                                list.add(messageboxinfo);
                            }
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                    // Entries appear in notice, market, news order. If all three arrays are
                    // missing, code 0 still comes with an empty list.
                    Map<String,Object> map = new HashMap<String,Object>();
                    map.put("MessageboxNewStockAppointmentPushRequest", list);
                    mCallback.callback(0, map);
                } else {
                    // Code 1 carries no details; the receiver gets a null map.
                    mCallback.callback(1, null);
                }
            } else {
                mCallback.callback(2, null);
            }

        } catch (Exception e) {
            // An exception while posting, decoding or reading error_no also gives code 2 with a
            // null map.
            mCallback.callback(2, null);
        }

    }
}

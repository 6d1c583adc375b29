/*
 * Posts a request for the new stock appointment list to the INFO_URL endpoint and turns each
 * object in results into a MessageBoxInfo tagged "list". The whole list is stored in the shared
 * member cache. handler is the scheduler entry point: on success it caches the list, then sends
 * code 0 with no Bundle, so the receiver reached through PriceBasicAction.update() must read the
 * list from the cache. A nonzero error_no sends code 1 with the server's code and text; a null
 * response or any exception sends code 2 with an empty Bundle.
 */
package com.teldatro.android.price.requests;

import android.os.Bundle;

import com.teldatro.android.price.baseclass.PriceBasicAction;
import com.teldatro.android.price.beans.MessageBoxInfo;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.tools.ConfigStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests the new stock appointment list.
 *
 */
public class MessageBoxNewStockAppointmentListRequest implements CallBack.SchedulerCallBack {
    /**
     * update() on this action supplies the target of every transferAction call.
     */
    private PriceBasicAction mAction;
    private MemberCache mCache;
    private Parameter mParam;
    private String mUrl;
    private byte[] mBuff;
    private String mResult;

    public MessageBoxNewStockAppointmentListRequest(final Parameter parameter,
                                                    PriceBasicAction action) {
        this.mCache = DataCache.getInstance().getCache();
        this.mParam = parameter;
        this.mUrl = null;
        this.mBuff = null;
        this.mAction = action;
    }

    public void handler(MessageAction messageAction) {
        this.mUrl = ConfigStore.getConfigValue("system",
                "INFO_URL");
        // This response uses error_no and error_info, not the errorNo keys read by the price
        // requests. funcNo is added to the caller's Parameter object.
        this.mParam.addParameter("funcNo", "802133");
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
                    JSONArray resultsArray;
                    resultsArray = json.getJSONArray("results");
                    if (resultsArray.length() > 0) {
                        for (int i = 0; i < resultsArray.length(); i++) {
                            // getString throws JSONException when any listed key is absent from an
                            // element. That jumps to the catch and discards the whole list with
                            // code 2.
                            JSONObject jo = resultsArray.getJSONObject(i);
                            MessageBoxInfo messageboxinfo = new MessageBoxInfo();
                            messageboxinfo.setStockcode(jo
                                    .getString("stockcode"));
                            messageboxinfo.setStockcode_name(jo
                                    .getString("stockcode_name"));
                            messageboxinfo.setExchange(jo
                                    .getString("exchange"));
                            messageboxinfo.setDatetime(jo
                                    .getString("datetime"));
                            messageboxinfo.setMsg_id(jo
                                    .getString("msg_id"));
                            messageboxinfo.setCatalogid(jo
                                    .getString("catalogid"));
                            messageboxinfo.setTitle(jo
                                    .getString("title"));
                            messageboxinfo
                                    .setSubscribe_code(jo
                                            .getString("subscribe_code"));
                            messageboxinfo
                                    .setIssue_price(jo
                                            .getString("issue_price"));
                            messageboxinfo
                                    .setSubscribe_date(jo
                                            .getString("subscribe_date"));
                            messageboxinfo
                                    .setSubscribe_unit(jo
                                            .getString("subscribe_unit"));
                            messageboxinfo.setType("list");
                            list.add(messageboxinfo);
                        }
                    }
                    // An empty results array still caches an empty list under this key. A missing
                    // results key throws and ends with code 2.
                    mCache.addCacheItem(
                            "MessageboxNewStockAppointmentListRequest", list);
                    messageAction.transferAction(0, null,
                            mAction.update());

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("error_code", String.valueOf(errorNo));
                    bundle.putString("error_info", errorInfo);
                    messageAction.transferAction(1, bundle,
                            mAction.update());
                }
            } else {
                Bundle bundle = new Bundle();
                messageAction.transferAction(2, bundle,
                        mAction.update());
            }

        } catch (Exception e) {
            Bundle bundle = new Bundle();
            messageAction.transferAction(2, bundle,
                    mAction.update());
        }

    }
}

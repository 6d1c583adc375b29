/*
 * Fetches the latest quotes for the watch list with one POST and builds a PriceInfo for each
 * result row. It publishes the list to the cache and, when a fragment was given, to the fragment's
 * storage, then notifies the caller through the MessageAction. Unlike the HK request, market and
 * type come from the rows, and prices are kept as received with no rounding. Every path ends in
 * one transferAction with flag 4: code 0 on success, 1 on a server error, and 2 for a missing body
 * or any exception.
 */
package com.teldatro.android.price.requests;

import android.os.Bundle;

import com.teldatro.android.price.actions.PriceOptionAction;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.fragments.PriceOptionStockFragment;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.tools.ConfigStore;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class PriceOptionalHSRequest implements CallBack.SchedulerCallBack{

    private MemberCache mCache = DataCache.getInstance().getCache();
    private String mUrl = null;
    private byte[] mBuff = null;
    private String mResult;
    private Parameter mParam;
    private PriceOptionStockFragment mFragment;

    public PriceOptionalHSRequest(PriceOptionStockFragment fragment,Parameter param) {
        mParam = param;
        mFragment = fragment;
    }

    /**
     * With this constructor mFragment stays null, so results reach only the cache and the
     * listener; handler checks for that case.
     */
    public PriceOptionalHSRequest(Parameter param) {
        mParam = param;
    }

    @Override
    public void handler(MessageAction action) {

        mUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        // funcno 20000 selects this query. It is added to the caller's Parameter, so that same
        // object still carries it afterwards.
        mParam.addParameter("funcno", "20000");
        PriceOptionAction mAction = new PriceOptionAction();

        try {
            HttpRequest request = new HttpRequest();
            mBuff = request.post(mUrl, mParam);

            if (null != mBuff) {
                mResult = new String(mBuff, ConfigStore.getConfigValue("system","CHARSET"));
                JSONObject jsonObject = new JSONObject(mResult);
                int error_no = jsonObject.getInt("errorNo");
                String error_info = jsonObject.getString("errorInfo");

                if (error_no == 0) {
                    List<PriceInfo> cacheList = new ArrayList<PriceInfo>();
                    PriceInfo priceinfo = null;
                    JSONArray results = jsonObject.getJSONArray("results");
                    if(results.length() > 0){
                        for (int k = 0; k < results.length(); k++) {
                            // Row layout: 0 name, 1 market, 2 code, 3 setNow, 4 change ratio, 5
                            // type, 6 setOpen, 7 setUp and 8 setZsz. A short row throws, and the
                            // whole request then ends with code 2.
                            JSONArray details = results.getJSONArray(k);
                            priceinfo = new PriceInfo();
                            priceinfo.setName(details.getString(0));
                            priceinfo.setMarket(details.getString(1));
                            priceinfo.setCode(details.getString(2));
                            priceinfo.setNow(details.getDouble(3));
                            // The ratio is scaled by 100 but, unlike the HK request, not rounded
                            // to two decimals.
                            priceinfo.setUppercent(details.getDouble(4)*100);
                            priceinfo.setType(details.getString(5));
                            priceinfo.setOpen(details.getDouble(6));
                            priceinfo.setUp(details.getDouble(7));
                            priceinfo.setZsz(details.getString(8));

                            cacheList.add(priceinfo);
                        }
                    }

                    // This guard covers requests built with the constructor that takes no
                    // fragment.
                    if (mFragment != null) {
                        mFragment.saveLatestDataToDB(cacheList);
                    }
                    mCache.addCacheItem("ZXG_LATEST_HS_PRICE", cacheList);
                    Bundle data = new Bundle();
                    // Success also uses flag 4, so listeners tell the outcomes apart by the
                    // transfer code rather than by the flag.
                    data.putInt("flag", 4);
                    action.transferAction(0, data, mAction.update());

                } else {
                    Bundle data = new Bundle();
                    data.putString("error_code", String.valueOf(error_no));
                    data.putString("msg", error_info);
                    data.putInt("flag", 4);
                    action.transferAction(1, data, mAction.update());
                }

            } else {
                Bundle data = new Bundle();
                data.putInt("flag", 4);
                action.transferAction(2, data, mAction.update());
            }
        } catch (Exception e) {
            // JSON errors, charset lookup failures and storage exceptions all end here alike.
            Bundle data = new Bundle();
            data.putInt("flag", 4);
            action.transferAction(2, data, mAction.update());
        }

    }

    /**
     * 格式化两位小数
     * @param x
     * @return
     */
    public double format(double x){
        // Rounds to two decimals by formatting with #.00 and parsing the text with Double.valueOf.
        // Locale.US keeps a dot separator so the string parses, and half-even rounding turns 2.125
        // into 2.12.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        return Double.valueOf(df.format(x));
    }

}

/*
 * Fetches the latest quotes for the watch list with one POST, turns each result row into a
 * PriceInfo tagged with market HK, and passes the list both to the fragment for storage and to the
 * shared cache before notifying the caller through the MessageAction. The scheduler calls handler,
 * and the Parameter given to the constructor carries the query, with the function number added to
 * it. Every path ends in one transferAction: code 0 on success, 1 on a server error, and 2 when no
 * body arrives or anything throws.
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

public class PriceOptionalHKRequest implements CallBack.SchedulerCallBack{

    private MemberCache mCache = DataCache.getInstance().getCache();
    private String mUrl = null;
    private byte[] mBuff = null;
    private String mResult;
    private Parameter mParam;
    private PriceOptionStockFragment mFragment;

    public PriceOptionalHKRequest(PriceOptionStockFragment fragment,Parameter param) {
        mParam = param;
        mFragment = fragment;
    }

    @Override
    public void handler(MessageAction action) {

        mUrl = ConfigStore.getConfigValue("system", "URL_GANGGUTONG_HTTP");
        mParam.addParameter("funcno", "50000");
        PriceOptionAction mAction = new PriceOptionAction();

        try {
            HttpRequest request = new HttpRequest();
            mBuff = request.post(mUrl, mParam);

            // A null body from the POST is handled like a network failure and reported with code 2
            // and flag 4.
            if (null != mBuff) {
                mResult = new String(mBuff, ConfigStore.getConfigValue("system","CHARSET"));
                JSONObject jsonObject = new JSONObject(mResult);
                int error_no = jsonObject.getInt("errorNo");
                String error_info = jsonObject.getString("errorInfo");

                // errorNo 0 means success; any other value forwards errorNo and errorInfo to the
                // listener with code 1.
                if (error_no == 0) {
                    List<PriceInfo> cacheList = new ArrayList<PriceInfo>();
                    PriceInfo priceinfo = null;
                    JSONArray results = jsonObject.getJSONArray("results");
                    if(results.length() > 0){
                        for (int k = 0; k < results.length(); k++) {
                            // Each row is a positional array: 0 name, 2 code, 3 setNow, 4 change
                            // ratio, 6 setOpen, 7 setUp and 8 setZsz. Indices 1 and 5 are not
                            // read, because market and type are fixed here.
                            JSONArray details = results.getJSONArray(k);
                            priceinfo = new PriceInfo();
                            priceinfo.setName(details.getString(0));
                            priceinfo.setMarket("HK");
                            priceinfo.setCode(details.getString(2));
                            priceinfo.setNow(format(details.getDouble(3)));
                            // The ratio is scaled to a percentage before rounding, so 0.0125
                            // becomes 1.25.
                            priceinfo.setUppercent(format(details.getDouble(4) * 100));
                            priceinfo.setType("-2");
                            priceinfo.setOpen(details.getDouble(6));
                            priceinfo.setUp(details.getDouble(7));
                            priceinfo.setZsz(details.getString(8));

                            cacheList.add(priceinfo);
                        }
                    }

                    // This also runs when results is empty, so the fragment and the cache still
                    // receive a list, only an empty one.
                    mFragment.saveLatestDataToDB(cacheList);
                    mCache.addCacheItem("ZXG_LATEST_HK_PRICE", cacheList);
                    Bundle data = new Bundle();
                    // Success sends flag 5, while every failure path in this handler sends flag 4.
                    data.putInt("flag", 5);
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
            // Parse errors, missing keys, short rows and exceptions thrown while saving all end
            // here with code 2.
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
        // Rounds to two decimals by printing with the pattern #.00 and parsing the text back.
        // Locale.US keeps the separator a dot so that Double.valueOf can parse it. DecimalFormat
        // rounds half-even, so 2.125 gives 2.12, and 0.5 prints as .50 and parses back to 0.5.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        return Double.valueOf(df.format(x));
    }

}

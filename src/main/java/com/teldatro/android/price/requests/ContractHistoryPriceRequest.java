/*
 * Posts the caller's Parameter to the configured URL and turns the returned rows into two lists of
 * chart entities, one of price bars and one of volume sticks. Both lists are cached under keys
 * built from SecurityID and the "type" parameter. handler runs the request, checks errorNo and, on
 * success, calls parseJson. parseJson may drop, replace or append the last bar using a quote
 * object cached under "contractPankouData|" plus SecurityID. Each failing path sets
 * "StockActivityError" plus type to 1 in the cache, and every run reports a status through the
 * MessageAction: 0 success, 1 server error code, 2 no response, 5 exception.
 */
package com.teldatro.android.price.requests;

import android.os.Bundle;
import android.os.Handler;

import cn.limc.androidcharts.entity.ColoredStickEntity;
import cn.limc.androidcharts.entity.IStickEntity;
import cn.limc.androidcharts.entity.OHLCEntity;

import com.teldatro.android.price.actions.HistoryPriceAction;
import com.teldatro.android.price.baseclass.PriceBasicAction;
import com.teldatro.android.price.beans.NDOInfo;
import com.teldatro.android.price.utils.DateUtil;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * handler is the entry point. parseJson reads the same field that handler fills from the response,
 * so it must run after that step. Two overlapping runs on one instance would share mResult, mBuff
 * and same.
 */
public class ContractHistoryPriceRequest implements CallBack.SchedulerCallBack {

    /**
     * Cache from DataCache.getInstance(). handler writes the chart lists and error flags into it,
     * and parseJson reads the quote object from it.
     */
    private MemberCache mCache = DataCache.getInstance().getCache();
    private String mResult;
    private Parameter mParam;
    protected Handler mHandler;
    /**
     * Set from the response only when errorNo is 0. For a day chart, false lets the live quote be
     * added as a new bar. For week or month, true merges the quote into the last bar.
     */
    private boolean same;
    private String mUrl = null;
    private byte[] mBuff = null;

    public ContractHistoryPriceRequest(Parameter param,
            PriceBasicAction action) {
        mParam = param;
    }

    /**
     * mHandler is what HistoryPriceAction is built with on every handler run, and that action is
     * passed to each transferAction call.
     */
    public ContractHistoryPriceRequest(Parameter param, Handler handler) {
        mParam = param;
        mHandler = handler;
    }

    @Override
    public void handler(MessageAction action) {

        // The URL and the charset are read from the "system" section of ConfigStore on every call,
        // so a changed value applies from the next request.
        mUrl = ConfigStore.getConfigValue("system",
                "URL_NDO_HTTP");
        HistoryPriceAction mActAction = new HistoryPriceAction(mHandler);
        try {
            HttpRequest httpn = new HttpRequest();
            // A null body is treated as no response (status 2), not as an exception.
            mBuff = httpn.post(mUrl, mParam);
            if (null != mBuff) {
                mResult = new String(mBuff, ConfigStore.getConfigValue(
                        "system", "CHARSET"));
                JSONObject jsonObject = new JSONObject(mResult);
                // getInt and getString throw JSONException when errorNo or errorInfo is missing,
                // and that ends in the status 5 branch.
                int errCode = jsonObject.getInt("errorNo");
                String errorMsg = jsonObject.getString("errorInfo");
                JSONArray jsonArray;
                if (errCode == 0) {
                    same = jsonObject.getBoolean("same");
                    jsonArray = jsonObject.getJSONArray("results");
                    if ("day".equals(mParam.getString("type"))) {
                    }
                    // For week and month an empty result sets the error flag, but the run still
                    // caches two empty lists and reports status 0. A day chart sets no flag here.
                    if ("week".equals(mParam.getString("type"))) {
                        if (jsonArray == null || jsonArray.length() <= 0) {
                            mCache.addCacheItem(
                                    "StockActivityError"
                                            + mParam.getString("type"),
                                    1);
                        }
                    }
                    if ("month".equals(mParam.getString("type"))) {
                        if (jsonArray == null || jsonArray.length() <= 0) {
                            mCache.addCacheItem(
                                    "StockActivityError"
                                            + mParam.getString("type"),
                                    1);
                        }
                    }

                    Bundle bundle = parseJson(jsonArray, mParam.getString("type"));

                    // Keys take the form "vols|<SecurityID>|<type>" and
                    // "OHLC|<SecurityID>|<type>". A JSONException in parseJson ends in the status
                    // 5 branch before anything is cached.
                    mCache.addCacheItem(
                            "vols|" + mParam.getString("SecurityID") + "|"
                                    + mParam.getString("type"),
                            bundle.getSerializable("vols"));
                    mCache.addCacheItem(
                            "OHLC|" + mParam.getString("SecurityID") + "|"
                                    + mParam.getString("type"),
                            bundle.getSerializable("OHLC"));
                    // The success bundle carries only chartType. The chart data reach the receiver
                    // through the cache entries written above, not through the bundle.
                    Bundle bundleStatus = new Bundle();
                    bundleStatus.putString("chartType", mParam.getString("type"));
                    action.transferAction(0,
                            bundleStatus, mActAction.update());
                } else {
                    // return error status
                    Bundle bundleStatus = new Bundle();
                    // The server code is sent as text, together with errorInfo. The error flag is
                    // also set before status 1 is reported.
                    bundleStatus.putString("error_code", errCode + "");
                    bundleStatus.putString("msg", errorMsg);
                    mCache.addCacheItem(
                            "StockActivityError" + mParam.getString("type"),
                            1);
                    action.transferAction(1,
                            bundleStatus, mActAction.update());
                }
            } else {
                // No response sets the error flag too. The bundle is null here and in the
                // exception branch.
                mCache.addCacheItem(
                        "StockActivityError" + mParam.getString("type"),
                        1);
                Logger.info(ContractHistoryPriceRequest.class, "获取数据失败");
                action.transferAction(2, null,
                        mActAction.update());
            }
        } catch (Exception ex) {
            // Any exception lands here, including a RuntimeException rethrown by parseJson or a
            // NumberFormatException from a date. It sets the error flag and reports status 5.
            mCache.addCacheItem("StockActivityError" + mParam.getString("type"),
                    1);
            Logger.info(ContractHistoryPriceRequest.class, "异常", ex);
            action.transferAction(5, null,
                    mActAction.update());
        }
    }

    /**
     * Each row is read as [date, open, high, close, low, volume, amount]. Prices are divided by
     * 100, e.g. 1234 becomes 12.34. An empty or null array gives two empty lists. A JSONException
     * is rethrown as a RuntimeException; every exception reaches the caller's catch.
     */
    private Bundle parseJson(JSONArray jsonArray, String type) {
        Bundle bundle = new Bundle();
        try {
            ArrayList<IStickEntity> ohlc = new ArrayList<IStickEntity>();
            ArrayList<IStickEntity> vols = new ArrayList<IStickEntity>();
            int i = 0;
            int color = 0;
            // Read once for the whole array. Whether a quote is cached alone decides if the
            // volumes below are divided by 100.
            NDOInfo ndoInfo = (NDOInfo) mCache.getCacheItem("contractPankouData" + "|" + mParam.getString("SecurityID"));
            int multiple = 100;
            if (jsonArray != null && jsonArray.length() > 0) {
                for (i = 0; i < jsonArray.length(); i++) {
                    JSONArray j_a = jsonArray.getJSONArray(i);

                    // A row whose open (column 1) is above its close (column 3) gets the first
                    // color. Any other row, including open equal to close, gets the second.
                    if (j_a.getDouble(1) > j_a.getDouble(3)) {
                        color = -13395712;
                    } else {
                        color = -2684137;
                    }
                    IStickEntity tempOhlc = null;
                    IStickEntity tempVol = null;
                    // The entity takes its arguments as open, high, low, close, date, so columns
                    // 1, 2, 4, 3 are passed in that order. For a row [d, 1000, 1100, 1050, 990, …]
                    // this gives 10.00, 11.00, 9.90, 10.50.
                    tempOhlc = new OHLCEntity(j_a.getDouble(1) / multiple, j_a.getDouble(2) / multiple, j_a.getDouble(4) / multiple,
                            j_a.getDouble(3) / multiple, j_a.getInt(0));
                    if (ndoInfo != null) {
                        // With a quote cached, a volume of 5000 becomes 50.0. Without one it stays
                        // 5000. The amount in column 6 is never scaled.
                        tempVol = new ColoredStickEntity(j_a.getDouble(5) / 100,
                                0.00, j_a.getInt(0), color);
                        ((ColoredStickEntity) tempVol).setTransaction(j_a.getDouble(6));
                    } else {
                        tempVol = new ColoredStickEntity(j_a.getDouble(5),
                                0.00, j_a.getInt(0), color);
                        ((ColoredStickEntity) tempVol).setTransaction(j_a.getDouble(6));
                    }

                    ohlc.add(tempOhlc);
                    vols.add(tempVol);
                }

                // After the loop i equals the row count. With two or more rows the last row is
                // dropped and may be rebuilt from the quote below. A single row is kept as it is.
                // For a day chart with same true, the dropped bar is not put back.
                if (i > 1) {
                    ohlc.remove(i - 1);
                    vols.remove(i - 1);
                    // Same cache key as ndoInfo. Without a cached quote no bar is put back.
                    NDOInfo ndoInfo2 = (NDOInfo) mCache.getCacheItem("contractPankouData|" + mParam.getString("SecurityID"));
                    if (mParam.getString("type").equals("day")) {
                        // The quote's prices go in unscaled, unlike the history rows. The bar is
                        // colored by the quote's own open against its current price.
                        if (!same && ndoInfo2 != null) {
                            if (ndoInfo2.getContractOpen() > ndoInfo2.getContractCurrentPrice()) {
                                color = -13395712;
                            } else {
                                color = -2684137;
                            }
                            // The bar's date is DateUtil.getDate(3) parsed as an int, so that
                            // string must be all digits. Otherwise NumberFormatException ends the
                            // run with status 5.
                            IStickEntity tempOhlc = new OHLCEntity(
                                    ndoInfo2.getContractOpen(),
                                    ndoInfo2.getContractHigh(),
                                    ndoInfo2.getContractLow(),
                                    ndoInfo2.getContractCurrentPrice(),
                                    Integer.parseInt(DateUtil.getDate(3)));

                            IStickEntity tempVol = new ColoredStickEntity(
                                    Double.valueOf(ndoInfo2
                                            .getContractTotalVolume()),
                                    0.00, Integer.parseInt(DateUtil.getDate(3)),
                                    color);
                            ((ColoredStickEntity) tempVol).setTransaction(Double
                                    .valueOf(ndoInfo.getContractAmount()));
                            ohlc.add(tempOhlc);
                            vols.add(tempVol);
                        }
                    } else if (mParam.getString("type").equals("week") || mParam.getString("type").equals("month")) {
                        // After the removal, index i-2 is the last remaining bar. With 5 rows,
                        // index 4 is gone and index 3 is merged. The merged bar keeps that bar's
                        // open and takes the quote's current price as its close. color still holds
                        // the value from the last row of the loop.
                        if (same && ndoInfo2 != null) {// 合并当前盘口数据到最后一根K线
                            double c = ndoInfo2.getContractCurrentPrice();
                            double h = 0;
                            // The higher of the two highs and the lower of the two lows are kept.
                            // A bar with high 11.0 and low 9.9 merged with a quote of high 11.5
                            // and low 10.2 gives high 11.5 and low 9.9.
                            if (ndoInfo2.getContractHigh() > ohlc.get(i - 2)
                                    .getHigh()) {
                                h = ndoInfo2.getContractHigh();
                            } else {
                                h = ohlc.get(i - 2).getHigh();
                            }
                            double l = 0;
                            if (ndoInfo2.getContractLow() < ohlc.get(i - 2)
                                    .getLow()) {
                                l = ndoInfo2.getContractLow();
                            } else {
                                l = ohlc.get(i - 2).getLow();
                            }
                            IStickEntity tempOhlc = new OHLCEntity(ohlc.get(i - 2)
                                    .getOpen(), h, l, c, Integer.parseInt(DateUtil
                                    .getDate(3)));
                            // The volume stick keeps its volume as its high, so the quote's total
                            // volume is added to the bar's getHigh(). The transaction amounts are
                            // summed the same way.
                            IStickEntity tempVol = new ColoredStickEntity(
                                    Double.valueOf(ndoInfo2
                                            .getContractTotalVolume())
                                            + Double.valueOf(vols.get(i - 2)
                                                    .getHigh()),
                                    0.00, Integer.parseInt(DateUtil.getDate(3)),
                                    color);
                            ((ColoredStickEntity) tempVol).setTransaction(Double
                                    .valueOf(ndoInfo2.getContractAmount())
                                    + Double.valueOf(((ColoredStickEntity) vols
                                            .get(i - 2)).getTransaction()));
                            // Removing, then adding, keeps the merged bar last. The lists end with
                            // i-1 entries, the same count as after the drop above.
                            ohlc.remove(i - 2);
                            vols.remove(i - 2);
                            ohlc.add(tempOhlc);
                            vols.add(tempVol);
                        }
                    } else if (ndoInfo2 != null) {
                        // Any other type appends a quote bar when one is cached, whatever "same"
                        // says, colored by the quote's own direction.
                        if (ndoInfo2.getContractOpen() > ndoInfo2.getContractCurrentPrice()) {
                            color = -13395712;
                        } else {
                            color = -2684137;
                        }
                        IStickEntity tempOhlc = new OHLCEntity(
                                ndoInfo2.getContractOpen(),
                                ndoInfo2.getContractHigh(),
                                ndoInfo2.getContractLow(),
                                ndoInfo2.getContractCurrentPrice(),
                                Integer.parseInt(DateUtil.getDate(3)));

                        IStickEntity tempVol = new ColoredStickEntity(
                                Double.valueOf(ndoInfo2
                                        .getContractTotalVolume()),
                                0.00, Integer.parseInt(DateUtil.getDate(3)),
                                color);
                        ((ColoredStickEntity) tempVol).setTransaction(Double
                                .valueOf(ndoInfo2.getContractAmount()));
                        ohlc.add(tempOhlc);
                        vols.add(tempVol);
                    }
                }
            }

            // handler reads the lists back under these two keys to cache them.
            bundle.putSerializable("vols", vols);
            bundle.putSerializable("OHLC", ohlc);

        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return bundle;
    }
}

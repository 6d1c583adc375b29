/*
 * Fetches a list of new-stock prices and stores it in the shared member cache under the key
 * PriceNewStockPriceRequest. The constructor handles a sort value of 99 by sending 3 to the server
 * and keeping 99 locally. handler then posts the Parameter with funcno 30005 and turns each result
 * row into a PriceInfo. When sort was 99, it reorders the rows by accumulated rise. It reports
 * through messageAction.transferAction: code 0 on success, 1 when errorNo is nonzero, and 2 on a
 * null body or any exception. Every bundle carries flag 2.
 */
package com.teldatro.android.price.requests;

import android.content.Context;
import android.os.Bundle;

import com.teldatro.android.price.baseclass.PriceBasicAction;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.db.DBPriceListManager;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.tools.ConfigStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新股价格
 */
public class PriceNewStockPriceRequest implements CallBack.SchedulerCallBack {

    /**
     * Obtained from the DataCache instance when the request object is created; handler writes the
     * parsed list into it before notifying the action.
     */
    private MemberCache mCache = DataCache.getInstance().getCache();

    private String mResult;
    private String mUrl = null;
    private byte[] mBuff = null;
    private PriceBasicAction mAction;


    // 参数
    private Parameter mParam;

    private DBPriceListManager mDb;

    /**
     * sort keeps the caller's value, with 99 meaning a local reorder by accumulated rise. order
     * only matters for that reorder: values other than 1 or 0 make every comparison equal.
     */
    private String  sort  =  "";
    private String  order =  "";
    /**
     * sort is read before any rewrite, so param must contain a sort entry. Calling equals on a
     * missing entry throws NullPointerException.
     */
    public PriceNewStockPriceRequest(Parameter param,Context context,PriceBasicAction pAction) {

        // 如果排序为99 则上传3去取数据 后面和涨幅排序加算法
        if(param.getObject("sort").equals("99")){
            // The server is asked for sort 3 while this.sort keeps 99, so handler knows to reorder
            // the returned rows itself.
            param.setParameter("sort","3");
            this.sort = "99";

        } else {
            this.sort = (String) param.getObject("sort");
        }
        // 中间字段1升序 0降序，为了涨幅累计使用
        this.order = (String) param.getObject("order");

        this.mParam = param;
        this.mAction = pAction;
        this.mDb = DBPriceListManager.getInstance(context);

    }

    public void handler(MessageAction messageAction) {

        // The URL and charset are read from config on each call, and funcno is added to the
        // caller's own Parameter object.
        mUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        mParam.addParameter("funcno", "30005");

        try {
            HttpRequest http = new HttpRequest();
            mBuff = http.post(mUrl, mParam);
            if (mBuff != null) {
                // If the configured charset is unsupported, the exception falls into the catch
                // below and is reported as code 2.
                mResult = new String(mBuff, ConfigStore.getConfigValue("system", "CHARSET"));
                JSONObject jsonobject = new JSONObject(mResult);
                // getInt and getString throw when errorNo or errorInfo is missing, which also ends
                // in the catch with code 2.
                int errno = jsonobject.getInt("errorNo");
                String errmsg = jsonobject.getString("errorInfo");

                if (errno == 0) {
                    ArrayList<PriceInfo> dataList = new ArrayList<PriceInfo>();
                    JSONArray jsonArray = jsonobject.getJSONArray("results");

                    if (jsonArray.length() > 0) {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each row is a positional array: indices 0 to 13 map to the setters
                            // below. A row with fewer than 14 entries throws and aborts the whole
                            // list.
                            JSONArray arraydata = jsonArray.getJSONArray(i);

                            PriceInfo info = new PriceInfo();
                            info.setName(arraydata.getString(0));
                            info.setCode(arraydata.getString(1));
                            info.setNow(arraydata.getDouble(2));
                            info.setHigh(arraydata.getDouble(3));
                            info.setLow(arraydata.getDouble(4));
                            info.setOpen(arraydata.getDouble(5));
                            info.setYesterday(arraydata.getDouble(6));
                            info.setAmount(arraydata.getString(7));
                            info.setVolume(arraydata.getString(8));
                            info.setMarket(arraydata.getString(9));
                            info.setType(arraydata.getString(10));
                            info.setUp(arraydata.getDouble(11));
                            info.setUppercent(arraydata.getDouble(12));
                            info.setNewStockInTheMarketOpenPrice(arraydata.getDouble(13));
                            
                            // Accumulated rise is (now − listing open) / listing open. For
                            // example, now 15 and open 10 give 0.5. With an open of 0 the double
                            // division yields Infinity or NaN instead of throwing.
                            info.setUpAccumulativeTotal((info.getNow() - info.getNewStockInTheMarketOpenPrice()) / info.getNewStockInTheMarketOpenPrice());

                            dataList.add(info);
                        }

                    }

                    Bundle bundle = new Bundle();

                    // An empty results array still reaches this point, so an empty list is cached
                    // and code 0 is sent.
                    if("99".equals(sort)){
                        // The sort works in place and returns the same list.
                        mCache.addCacheItem("PriceNewStockPriceRequest", sortByUpAccumulativeTotal(dataList));
                    } else {
                        mCache.addCacheItem("PriceNewStockPriceRequest", dataList);
                    }

                    bundle.putInt("flag", 2);
                    messageAction.transferAction(0, bundle, mAction.update());

                } else {

                    Bundle errBundle = new Bundle();
                    errBundle.putString("error_code", String.valueOf(errno));
                    errBundle.putString("error_info", errmsg);
                    errBundle.putInt("flag", 2);
                    // A server-side failure keeps its number and message in the bundle so the
                    // action can show them.
                    messageAction.transferAction(1, errBundle, mAction.update());

                }

            } else {

                Bundle errBundle = new Bundle();
                errBundle.putInt("flag", 2);
                messageAction.transferAction(2, errBundle, mAction.update());

            }

        } catch (Exception e) {
            Bundle errBundle = new Bundle();
            errBundle.putInt("flag", 2);
            // Parse errors and transport errors share code 2 with a null body, so the receiver
            // cannot tell them apart.
            messageAction.transferAction(2, errBundle, mAction.update());
        }


    }


    /**
     * 按照涨幅累计数排序
     * @param data
     */
    private ArrayList<PriceInfo> sortByUpAccumulativeTotal(ArrayList<PriceInfo> data){
        // Comparator的compare, 服务于Collections.sort
        Collections.sort(data, new Comparator<PriceInfo>(){
            @Override
            public int compare(PriceInfo obj_A, PriceInfo obj_B) {

                int state = 0;

                // A NaN rise fails both tests and compares equal to everything.
                if (obj_A.getUpAccumulativeTotal() > obj_B.getUpAccumulativeTotal())
                    state = 1;
                else if (obj_A.getUpAccumulativeTotal() < obj_B.getUpAccumulativeTotal())
                    state = -1;
                else
                    state = 0;

                // With order 0, rises 0.5 and 0.2 give state 1, which is negated to −1, so 0.5
                // comes first. With any other value except 1 the state becomes 0, and
                // Collections.sort, being stable, keeps the server order.
                if ("1".equals(order))
                    state = state;
                else if ("0".equals(order))
                    state = -state;
                else
                    state = 0;

                return state;
            }

        });

        return data;
    }

}

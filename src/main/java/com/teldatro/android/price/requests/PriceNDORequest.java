/*
 * Loads a list in two chained HTTP requests and caches the result under "priceNDORequest". The
 * first post sends the caller's Parameter unchanged to URL_NDO_HTTP and reads rows of market, code
 * and name. Those pairs are joined by getParameterStr into a stock_list, and a second post (funcno
 * 20000) to URL_HTTP returns one row per stock. The cached list is built only from that second
 * reply; the first list serves only to form the query. Result codes are described on handler.
 */
package com.teldatro.android.price.requests;

import android.os.Bundle;

import com.teldatro.android.price.baseclass.PriceBasicAction;
import com.teldatro.android.price.beans.NDOInfo;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Run through the SchedulerCallBack interface; unlike the other requests here it needs no Context.
 */
public class PriceNDORequest implements CallBack.SchedulerCallBack {

    private Parameter mParam;
    private PriceBasicAction mAction = null;

    private String mResult;
    /**
     * Shared cache from the DataCache singleton; the list from the second request is stored here.
     */
    private MemberCache mCache = DataCache.getInstance().getCache();
    private String mUrl = null;
    private byte[] mBuff = null;

    public PriceNDORequest(Parameter requestParam, PriceBasicAction action) {
        this.mParam = requestParam;
        this.mAction = action;
    }

    /**
     * Result codes: 0 on success (flag 1), 1 on a non-zero errorNo from either step (error_code and
     * "msg", not "error_info"), 2 when either body is null, 5 when anything throws. Codes 2 and 5
     * pass a null bundle.
     */
    public void handler(MessageAction messageAction) {

        // 读取配置信息,加载urls
        mUrl = ConfigStore.getConfigValue("system", "URL_NDO_HTTP");

        // Any exception that escapes the per-field catches, such as a network failure, bad JSON or
        // a row that is not an array, ends here as code 5.
        try {
            HttpRequest http = new HttpRequest();

            // 发送请求
            mBuff = http.post(mUrl, mParam);

            if (null != mBuff) {
                mResult = new String(mBuff, ConfigStore.getConfigValue("system", "CHARSET"));
                JSONObject jsonObject = new JSONObject(mResult);
                int nErrorNo = jsonObject.getInt("errorNo");
                String errorInfo = jsonObject.getString("errorInfo");
                if (nErrorNo == 0) {
                    JSONArray places = jsonObject.getJSONArray("results");
                    ArrayList<NDOInfo> listNDO = new ArrayList<NDOInfo>();
                    if (places.length() > 0) {
                        // Each field is read in its own try, so a missing or unreadable entry
                        // becomes "--" and the row is still kept; a row that is not a JSON array
                        // throws out to code 5 instead.
                        for (int i = 0; i < places.length(); i++) {
                            JSONArray ndoinfoarray = places.getJSONArray(i);
                            NDOInfo ndoinfo = new NDOInfo();
                            try {
                                ndoinfo.setMarket(ndoinfoarray.getString(0));
                            } catch (Exception e) {
                                ndoinfo.setMarket("--");
                                e.printStackTrace();
                            }
                            try {
                                ndoinfo.setCode(ndoinfoarray.getString(1));
                            } catch (Exception e) {
                                ndoinfo.setCode("--");
                                e.printStackTrace();
                            }
                            try {
                                ndoinfo.setName(ndoinfoarray.getString(2));
                            } catch (Exception e) {
                                ndoinfo.setName("--");
                                e.printStackTrace();
                            }
                            listNDO.add(ndoinfo);
                        }
                    }
                    // Stays empty if the first list is empty. Even then it is cached and reported
                    // as code 0.
                    ArrayList<NDOInfo> listNDO1 = new ArrayList<NDOInfo>();
                    // The second request is made only when the first returned rows, because an
                    // empty stock_list would have nothing to look up.
                    if (listNDO.size() > 0) {
                        String urlDatabase = ConfigStore.getConfigValue("system", "URL_HTTP");
                        Parameter NDOParam = new Parameter();
                        NDOParam.addParameter("funcno", "20000");
                        NDOParam.addParameter("version", "1");
                        // For rows (A,1), (B,2) and (C,3) this gives "A:1|B:2|C:3".
                        NDOParam.addParameter("stock_list", getParameterStr(listNDO));
                        // Seven fields are requested, and each reply row is read at indexes 0 to 6
                        // below. There the order is name, market, code, which differs from the
                        // first reply's market, code, name.
                        NDOParam.addParameter("field", "22:23:24:2:21:1:3");
                        // The same HttpRequest instance is reused for the second post.
                        byte[] resNDO = http.post(urlDatabase, NDOParam);
                        if (resNDO != null) {
                            String szRet = new String(resNDO, ConfigStore.getConfigValue("system", "CHARSET"));
                            JSONObject retJson = new JSONObject(szRet);
                            int nStockErrorNo = retJson.getInt("errorNo");
                            // A missing errorInfo throws and ends in code 5.
                            String stockErrorInfo = retJson.getString("errorInfo");
                            if (nStockErrorNo == 0) {
                                JSONArray refarray = retJson.getJSONArray("results");
                                if (refarray.length() > 0) {
                                    for (int i = 0; i < refarray.length(); i++) {
                                        // Text fields fall back to "--" and numeric fields to 0,
                                        // so one bad entry never drops the row.
                                        JSONArray ratiodata = refarray.getJSONArray(i);
                                        NDOInfo ndoinfo = new NDOInfo();
                                        try {
                                            ndoinfo.setName(ratiodata.getString(0));
                                        } catch (Exception e) {
                                            ndoinfo.setName("--");
                                            e.printStackTrace();
                                        }
                                        try {
                                            ndoinfo.setMarket(ratiodata.getString(1));
                                        } catch (Exception e) {
                                            ndoinfo.setMarket("--");
                                            e.printStackTrace();
                                        }
                                        try {
                                            ndoinfo.setCode(ratiodata.getString(2));
                                        } catch (Exception e) {
                                            ndoinfo.setCode("--");
                                            e.printStackTrace();
                                        }
                                        try {
                                            ndoinfo.setNow(ratiodata.getDouble(3));
                                        } catch (Exception e) {
                                            ndoinfo.setNow(0);
                                            e.printStackTrace();
                                        }
                                        try {
                                            ndoinfo.setType(ratiodata.getString(4));
                                        } catch (Exception e) {
                                            ndoinfo.setType("--");
                                            e.printStackTrace();
                                        }
                                        try {
                                            ndoinfo.setUppercent(ratiodata.getDouble(5));
                                        } catch (Exception e) {
                                            ndoinfo.setUppercent(0);
                                            e.printStackTrace();
                                        }
                                        try {
                                            ndoinfo.setUp(ratiodata.getDouble(6));
                                        } catch (Exception e) {
                                            ndoinfo.setUp(0);
                                            e.printStackTrace();
                                        }
                                        listNDO1.add(ndoinfo);
                                    }
                                }
                            } else {
                                Bundle stockBundle = new Bundle();
                                stockBundle.putString("error_code", String.valueOf(nStockErrorNo));
                                stockBundle.putString("msg", stockErrorInfo);
                                // A non-zero errorNo from this step returns before caching, so the
                                // cache keeps whatever it held before.
                                messageAction.transferAction(1, stockBundle, this.mAction.update());
                                return;
                            }
                        } else {
                            Logger.info(PriceNDORequest.class, "获取数据失败");
                            // A null second body also returns before caching, with a null bundle,
                            // like a null first body.
                            messageAction.transferAction(2, null, this.mAction.update());
                            return;
                        }
                    }
                    // Both requests have succeeded (or the second was skipped) by this point, so
                    // the list replaces the earlier entry; success carries flag 1.
                    mCache.addCacheItem("priceNDORequest", listNDO1);
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", 1);
                    messageAction.transferAction(0, bundle, this.mAction.update());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("error_code", String.valueOf(nErrorNo));
                    bundle.putString("msg", errorInfo);
                    messageAction.transferAction(1, bundle, this.mAction.update());
                }
            } else {
                Logger.info(PriceNDORequest.class, "获取数据失败");
                messageAction.transferAction(2, null, this.mAction.update());
            }
        } catch (Exception e) {
            Logger.info(PriceNDORequest.class, "异常", e);
            messageAction.transferAction(5, null, this.mAction.update());
        }
    }

    /**
     * Builds "market:code" pairs joined by "|", in list order; an empty list yields "", and a null
     * market or code is appended as the text "null".
     */
    private String getParameterStr(List<NDOInfo> pragmas) {
        StringBuffer sb = new StringBuffer();
        String spStr = "|";
        for (int i = 0; i < pragmas.size(); i++) {
            sb.append(pragmas.get(i).getMarket()).append(":").append(pragmas.get(i).getCode());
            // The separator goes only between items: with three rows it is added after i = 0 and i
            // = 1, but not after i = 2.
            if (i < pragmas.size() - 1) {
                sb.append(spStr);
            }
        }
        return sb.toString();
    }

}

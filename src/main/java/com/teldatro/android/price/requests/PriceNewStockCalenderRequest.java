/*
 * Fetches a list of NewStockInfo records (request funcNo 200200) from INFO_URL and either caches
 * the whole list or one page of it. This reply uses "error_no" and "error_info" as keys and
 * returns results as objects keyed by field name, each mapped with getString. If the request
 * carries applycodeonline, the full list goes to the "XGRL_DETAIL_REQUEST" cache key. Otherwise
 * Paging cuts out the page chosen by currentPage and rowOfPage, which is cached under
 * "PriceNewStockCalenderRequest" and also written to the database via DBPriceListManager. The
 * outcome is reported as code 0, 1 or 2.
 */
package com.teldatro.android.price.requests;

import android.content.Context;
import android.os.Bundle;

import com.teldatro.android.price.baseclass.PriceBasicAction;
import com.teldatro.android.price.beans.NewStockInfo;
import com.teldatro.android.price.db.DBPriceListManager;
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

public class PriceNewStockCalenderRequest implements CallBack.SchedulerCallBack {
    private Parameter mParam;
    private PriceBasicAction mAction;

    private String mResult;
    /**
     * Shared cache from the DataCache singleton; either the full list or one page is stored here,
     * depending on the request.
     */
    private MemberCache mCache = DataCache.getInstance().getCache();
    private String mUrl = null;
    private byte[] mBuff = null;
    private DBPriceListManager mDb;

    public PriceNewStockCalenderRequest(Parameter requestParam, Context context, PriceBasicAction action) {
        this.mParam = requestParam;
        this.mAction = action;
        // The database manager is taken at construction so that handler can save the paged list.
        mDb = DBPriceListManager.getInstance(context);
    }

    public void handler(MessageAction messageAction) {
        // 读取配置信息,加载urls
        mUrl = ConfigStore.getConfigValue("system", "INFO_URL");

        // 设置参数
        mParam.addParameter("funcNo", "200200");

        // Any exception, including NumberFormatException or IndexOutOfBoundsException from Paging,
        // is reported as code 2 with flag 1, the same as a null body.
        try {
            HttpRequest http = new HttpRequest();
            // 发送请求获取资讯
            mBuff = http.post(mUrl, mParam);
            if (null != mBuff) {
                mResult = new String(mBuff, ConfigStore.getConfigValue("system", "CHARSET"));
                JSONObject jsonObject = new JSONObject(mResult);
                // This reply is read with underscore keys, and a missing key throws and ends in
                // code 2.
                int errorCode = jsonObject.getInt("error_no");
                String errorMessage = jsonObject.getString("error_info");
                if (0 == errorCode) {
                    ArrayList<NewStockInfo> dataList = new ArrayList<NewStockInfo>();
                    JSONArray resultsArr = jsonObject.getJSONArray("results");
                    if (resultsArr.length() > 0) {
                        for (int i = 0; i < resultsArr.length(); i++) {
                            // All 32 fields are read with getString, so one missing key in any row
                            // fails the whole request and nothing is cached.
                            JSONObject datarow = resultsArr.getJSONObject(i);
                            NewStockInfo newstockinfo = new NewStockInfo();
                            newstockinfo.setBookingenddatelp(datarow.getString("bookingenddatelp"));
                            newstockinfo.setOfflineapplyplan(datarow.getString("offlineapplyplan"));
                            newstockinfo.setIssuevolceiling(datarow.getString("issuevolceiling"));
                            newstockinfo.setLoaccuapplyceiling(datarow.getString("loaccuapplyceiling"));
                            newstockinfo.setListannouncementdate(datarow.getString("listannouncementdate"));
                            newstockinfo.setIssuepriceceiling(datarow.getString("issuepriceceiling"));
                            newstockinfo.setInnercode(datarow.getString("innercode"));
                            newstockinfo.setOnlineissueplan(datarow.getString("onlineissueplan"));
                            newstockinfo.setApplyfloor_online(datarow.getString("applyfloor_online"));
                            newstockinfo.setIssuevolfloor(datarow.getString("issuevolfloor"));
                            newstockinfo.setApplyunitlp(datarow.getString("applyunitlp"));
                            newstockinfo.setOnlineenddate(datarow.getString("onlineenddate"));
                            newstockinfo.setApplymaxlp(datarow.getString("applymaxlp"));
                            newstockinfo.setOnlinestartdate(datarow.getString("onlinestartdate"));
                            newstockinfo.setApplymaxonline(datarow.getString("applymaxonline"));
                            newstockinfo.setApplyunitonline(datarow.getString("applyunitonline"));
                            newstockinfo.setBookingstartdatelp(datarow.getString("bookingstartdatelp"));
                            newstockinfo.setIssueenddate(datarow.getString("issueenddate"));
                            newstockinfo.setIssuenameabbr_online(datarow.getString("issuenameabbr_online"));
                            newstockinfo.setInitialinfopubldate(datarow.getString("initialinfopubldate"));
                            newstockinfo.setApplyminlp(datarow.getString("applyminlp"));
                            newstockinfo.setIssueprice(datarow.getString("issueprice"));
                            newstockinfo.setIssuestartdate(datarow.getString("issuestartdate"));
                            newstockinfo.setIssuepricefloor(datarow.getString("issuepricefloor"));
                            newstockinfo.setListdate(datarow.getString("listdate"));
                            newstockinfo.setApplycodeonline(datarow.getString("applycodeonline"));
                            newstockinfo.setFlag(datarow.getString("flag"));
                            newstockinfo.setWeightedperatio(datarow.getString("weightedperatio"));
                            newstockinfo.setIssuevol(datarow.getString("issuevol"));
                            newstockinfo.setValidapplyvolonline(datarow.getString("validapplyvolonline"));
                            newstockinfo.setIpoproceeds(datarow.getString("ipoproceeds"));
                            newstockinfo.setMarket(datarow.getString("market"));
                            dataList.add(newstockinfo);
                        }
                    }
                    Bundle bundle = new Bundle();
                    // A request with applycodeonline is treated as a detail lookup: the unpaged
                    // list is cached, nothing is written to the database, and the bundle carries
                    // no flag.
                    if (mParam.getString("applycodeonline") != null) {
                        mCache.addCacheItem("XGRL_DETAIL_REQUEST", dataList);
                    } else {
                        mCache.addCacheItem("PriceNewStockCalenderRequest",
                                Paging(mParam.getString("currentPage"), mParam.getString("rowOfPage"), dataList));
                        // Paging is called again with the same inputs, so the database receives
                        // the same page that was just cached.
                        mDb.updateDataList(Paging(mParam.getString("currentPage"), mParam.getString("rowOfPage"), dataList),
                                "newstocklist", "0");
                        bundle.putInt("flag", 1);
                    }
                    // Code 0 is sent after the cache and database writes are done.
                    messageAction.transferAction(0, bundle, this.mAction.update());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("error_code", String.valueOf(errorCode));
                    bundle.putString("error_info", errorMessage);
                    bundle.putInt("flag", 1);
                    // Code 1 carries error_no under "error_code" and error_info under
                    // "error_info", with flag 1; nothing is cached.
                    messageAction.transferAction(1, bundle, this.mAction.update());
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 1);
                messageAction.transferAction(2, bundle, this.mAction.update());
            }
        } catch (Exception e) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 1);
            messageAction.transferAction(2, bundle, this.mAction.update());
        }
    }

    /**
     * 分页的方法
     *
     * @return ArrayList<NewStockInfo>
     */
    public ArrayList<NewStockInfo> Paging(String currentPage, String page, ArrayList<NewStockInfo> dataList) {
        // Returns a new list; the input list is left as it is.
        ArrayList<NewStockInfo> newdataList = new ArrayList<NewStockInfo>();
        String section = null;
        // A null or empty page number defaults to 1 ("".equals(null) is false, so the order of the
        // checks is harmless).
        if ("".equals(currentPage) || currentPage == null) {
            currentPage = "1";
        }
        if ("".equals(page) || page == null) {
            // A null or empty page size defaults to 5.
            page = "5";
        }
        // Both strings must parse as integers or NumberFormatException propagates to handler's
        // catch; the product is turned into a string and parsed back as the exclusive end.
        section = String.valueOf(Integer.parseInt(currentPage) * Integer.parseInt(page));
        int start = (Integer.parseInt(currentPage) - 1) * Integer.parseInt(page);
        int end = Integer.parseInt(section);

        // With page 3 of size 5 the range is 10 to 15; for 12 items end is cut to 12 and the page
        // holds items 10 and 11.
        if (end > dataList.size()) {
            end = dataList.size();
        }
        // For 8 items on the same page, start 10 is lowered to 8, giving an empty page rather than
        // a subList error.
        if (start > end) {
            start = end;
        }
        // An empty input list skips subList; for a non-empty list a page number of 0 gives a
        // negative start, and subList then throws.
        if (dataList.size() > 0) {
            newdataList.addAll(dataList.subList(start, end));
        }
        return newdataList;
    }
}

/*
 * Searches the local stock table by a key, sorts and pages the matches, and delivers one page. It
 * either caches the page and signals a PriceBasicAction or hands it to a PriceBasicCallBack. The
 * constructor used decides which path runs. handler reads the context, key, page and page size
 * from the Parameter. Failures are only printed, so neither listener is told about them.
 */
package com.teldatro.android.price.requests;

import android.content.Context;

import com.teldatro.android.price.baseclass.PriceBasicAction;
import com.teldatro.android.price.baseclass.PriceBasicCallBack;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.db.StockInfoDao;
import com.teldatro.android.price.utils.StockUtil;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 股票列表快速查询
 *
 */
public class SingleStockQuickSearchRequest implements CallBack.SchedulerCallBack {
    private MemberCache mCache = DataCache.getInstance().getCache();
    private Parameter param = null;
    private PriceBasicAction mAction = null;
    private PriceBasicCallBack mCallback = null;

    public SingleStockQuickSearchRequest(Parameter parameter, PriceBasicAction action) {
        param = parameter;
        mAction = action;
    }

    public SingleStockQuickSearchRequest(Parameter parameter, PriceBasicCallBack callback) {
        param = parameter;
        mCallback = callback;
    }

    @Override
    public void handler(MessageAction action) {

        try {
            StockInfoDao dao = StockInfoDao.getInstance((Context) param.getObject("context"));

            String strSearchKey = this.param.getString("key");
            String currentpage = param.getString("currentpage");
            String rowofpage = param.getString("rowofpage");

            List<PriceInfo> dataList = dao.queryStockByCode(strSearchKey);

            // The page is always cached under SearchStockRequest, even when only the callback
            // listener is set.
            mCache.addCacheItem("SearchStockRequest",Paging(currentpage, rowofpage, StockUtil.sortStocksfirst(dataList)));

            if (mAction != null) {
                action.transferAction(0, null, mAction.update());
            } else {
                if (mCallback != null) {
                    Map<String, List<PriceInfo>> map = new HashMap<String, List<PriceInfo>>();
                    // For the callback, the list is sorted and paged again to build the map's
                    // stocklist entry.
                    map.put("stocklist",Paging(currentpage, rowofpage, StockUtil.sortStocksfirst(dataList)));
                    mCallback.callback(0, map);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private List<PriceInfo> Paging(String currentpage, String rowofpage,List<PriceInfo> data) {

        List<PriceInfo> mList = new ArrayList<PriceInfo>();
        // Pages are zero-based. Blank or missing values default to page 0 with 20 rows, and
        // non-numeric values throw NumberFormatException, which handler swallows.
        if("".equals(currentpage) || currentpage == null){currentpage = "0";}
        if("".equals(rowofpage) || rowofpage == null){rowofpage = "20";}

        // Example: page 2 with 20 rows over 45 matches gives from 40 and end 60, which is clamped
        // to 45, so the page holds 5 items. Page 3 gives from 60, clamped to 45, and an empty
        // list.
        int from = Integer.parseInt(currentpage)*Integer.parseInt(rowofpage);//从第几条开始
        int end = (Integer.parseInt(currentpage)+1)*Integer.parseInt(rowofpage);//这页结束到第几条

        if(end > data.size()){
            end = data.size();
        }

        if(from > end){
            from = end;
        }
        if(data.size() > 0){
            mList.addAll(data.subList(from, end));
        }
        return mList;
    }
}

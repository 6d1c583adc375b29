/*
 * Pulls stock-list changes since a given date and applies them to the local StockInfoDao.
 * requestHS posts funcno 60001 and deletes, updates or inserts each row according to its change
 * flag. requestHK posts funcno 51003 and inserts every row with type "-2". Both reuse the
 * instance's Parameter and response fields, so calls on one instance have to run one at a time.
 * Both call the PriceBasicCallBack with code 0 and a map whose "type" is "0" for HS or "1" for HK,
 * and only when rows came back; errors are logged and produce no callback.
 */
package com.teldatro.android.price.requests;

import android.content.Context;
import android.util.Log;

import com.teldatro.android.price.baseclass.PriceBasicCallBack;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.db.StockInfoDao;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateStockIncrementallyRequest {
    
    DataCache cache = DataCache.getInstance();
    
    MemberCache memberCache = cache.getCache();
    
    private Parameter param;
    
    private String url = null;
    
    private String data = "";
    
    private byte[] buff = null;
    
    private Context mContext;
    
    /**
     * Notified only after a request that returned at least one row; never called on errors.
     */
    private PriceBasicCallBack mCallback;
    
    /**
     * The Parameter is created once here and cleared at the start of each request.
     */
    public UpdateStockIncrementallyRequest(Context mContext, PriceBasicCallBack callback) {
        param = new Parameter();
        this.mContext = mContext;
        this.mCallback = callback;
    }
    
    /**
     * updateDate is forwarded unchanged as startDate; the call blocks on both network and database
     * work.
     */
    public void requestHS(String updateDate) {
        try {
            HttpRequest request = new HttpRequest();
            url = ConfigStore.getConfigValue("system", "URL_HTTP");
            // Clears the keys left by any earlier request on this instance before adding this
            // request's keys.
            param.clearParameter();
            param.addParameter("funcno", "60001");
            param.addParameter("version", "1");
            param.addParameter("startDate", updateDate);
            buff = request.post(url, param);
            if (buff != null) {
                data = new String(buff, ConfigStore.getConfigValue("system", "CHARSET"));
                JSONObject jsonObject = new JSONObject(data);
                final int errorCode = jsonObject.getInt("errorNo");
                final String errorMessage = jsonObject.getString("errorInfo");
                // The key here is "result", not "results"; it is read before errorCode is checked,
                // so an error response without it throws and is logged by the catch.
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                if (errorCode == 0) {
                    List<PriceInfo> list = new ArrayList<PriceInfo>();
                    List<String> type = new ArrayList<String>();
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Row columns are 0 pyname, 1 name, 2 market, 3 type, 5 code and 6
                            // change flag; column 4 is not read. list and type are filled in step,
                            // so index i in both refers to the same row.
                            JSONArray strArr = jsonArray.getJSONArray(i);
                            PriceInfo data = new PriceInfo();
                            data.setName(strArr.getString(1));
                            data.setCode(strArr.getString(5));
                            data.setMarket(strArr.getString(2));
                            data.setPyname(strArr.getString(0));
                            data.setType(strArr.getString(3));
                            type.add(strArr.getString(6));
                            list.add(data);
                        }
                    }
                    StockInfoDao dao = StockInfoDao.getInstance(mContext);
                    // 0: delete, 1: update, 2: insert
                    for (int i = 0; i < type.size(); i++) {
                        // Any flag other than "0", "1" or "2" is skipped; delete and update locate
                        // the stock by code and market.
                        String flag = type.get(i);
                        if ("0".equals(flag)) {
                            dao.deleteStock(list.get(i).getCode(), list.get(i).getMarket());
                        } else if ("1".equals(flag)) {
                            dao.updateStock(list.get(i).getCode(), list.get(i).getMarket(), list.get(i));
                        } else if ("2".equals(flag)) {
                            dao.insert(list.get(i));
                        }
                    }
                    Log.i("SERVICE", "沪深更新完成");
                    // The callback depends only on rows being returned, not on whether any flag
                    // matched.
                    if (list.size() != 0) {
                        Map map = new HashMap();
                        map.put("type", "0");
                        mCallback.callback(0, map);
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            // A charset failure is logged here; JSON, database or callback errors reach the second
            // catch and are logged there.
            Logger.info(UpdateStockIncrementallyRequest.class, "将JSON字符编码转换成gbk格式时出现异常", e);
        } catch (Exception e) {
            Logger.info(UpdateStockIncrementallyRequest.class, "requestHS update failed", e);
        }
        
    }
    
    public void requestHK(String updateDate) {
        try {
            HttpRequest request = new HttpRequest();
            url = ConfigStore.getConfigValue("system", "URL_HTTP");
            param.clearParameter();
            param.addParameter("funcno", "51003");
            param.addParameter("version", "1");
            param.addParameter("startDate", updateDate);
            buff = request.post(url, param);
            if (buff != null) {
                data = new String(buff, ConfigStore.getConfigValue("system", "CHARSET"));
                // Logs the whole decoded response before parsing it.
                Log.i("SERVICE", "result = " + data);
                JSONObject jsonObject = new JSONObject(data);
                final int errorCode = jsonObject.getInt("errorNo");
                final String errorMessage = jsonObject.getString("errorInfo");
                // Read before errorCode is checked, as in requestHS, so an error reply without
                // "result" ends in the catch.
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                if (errorCode == 0) {
                    List<PriceInfo> list = new ArrayList<PriceInfo>();
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray strArr = jsonArray.getJSONArray(i);
                            PriceInfo data = new PriceInfo();
                            data.setCode(strArr.getString(5));
                            data.setMarket(strArr.getString(2));
                            data.setName(strArr.getString(1));
                            data.setPyname(strArr.getString(0));
                            // Columns 3 and 6 are not read here, so every HK row gets type "-2"
                            // and is inserted, with no delete or update path.
                            data.setType("-2");
                            list.add(data);
                        }
                    }
                    StockInfoDao dao = StockInfoDao.getInstance(mContext);
                    // The whole batch goes to insertList in a single call.
                    dao.insertList(list);
                    Log.i("SERVICE", "港股更新完成");
                    if (list.size() != 0) {
                        Map map = new HashMap();
                        // "1" marks the HK list, as opposed to "0" from requestHS.
                        map.put("type", "1");
                        mCallback.callback(0, map);
                    }
                }
                
            }
        } catch (UnsupportedEncodingException e) {
            Logger.info(UpdateStockIncrementallyRequest.class, "将JSON字符编码转换成gbk格式时出现异常", e);
        } catch (Exception e) {
            Logger.info(UpdateStockIncrementallyRequest.class, "requestHK update failed", e);
        }
        
    }
}

/*
 * Downloads the user's watch list from the server and rebuilds the local watch-list table from it.
 * handler chooses the request by identity and retries doQuery. A successful response goes to
 * parseResult, which splits the stock string into PriceInfo beans, deletes the user's stored rows
 * and adds the new ones. When the server list is empty, addDefaultStocks adds configured defaults,
 * but only on a first run, which a SharedPreferences flag tracks and every parse clears. Nothing
 * is sent back through the MessageAction; other code sees the results only through the database
 * and a local broadcast.
 */
package com.teldatro.android.price.requests;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.db.StockInfoDao;
import com.teldatro.android.price.db.ZXGDBManager;
import com.teldatro.android.price.utils.GetUDIDUtil;
import com.teldatro.android.price.utils.UserInfoUtils;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.adf.tools.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：自选股
 *
 */
public class QueryServerZXGRequest implements CallBack.SchedulerCallBack{

    private MemberCache mCache = DataCache.getInstance().getCache();
    private HttpRequest mRequest;
    private String mUrl = null;
    private Parameter mParam;
    /**
     * Holds the user id read in handler. It tags every stored row and limits the delete to that
     * user, and the value "device" selects the hardware-id query.
     */
    private String loginData = "";
    private ZXGDBManager mDbManager;//ZXGDBManager数据库操作对象
    private Context mContext;

    public QueryServerZXGRequest(Context cotext) {
        mParam = new Parameter();
        mContext = cotext;
    }

    public QueryServerZXGRequest(Parameter param, Context cotext) {
        mParam = param;
        mContext = cotext;
    }

    @Override
    public void handler(MessageAction action) {

        mUrl = ConfigStore.getConfigValue("system", "URL_HTTP_LOGIN");
        mRequest = new HttpRequest();
        int count = 0;
        mDbManager = new ZXGDBManager(mContext);//初始化数据库管理对象
        loginData = UserInfoUtils.getUserId(mContext);
        // The literal "device" selects query 802307, which sends the hardware id. Any other id is
        // sent as clientid with query 802300.
        if("device".equals(loginData)){
            String mDevice = GetUDIDUtil.getUdid(mContext);
            mParam.addParameter("funcNo", "802307");
            mParam.addParameter("hardsn", mDevice);
        }else{//正常已登录用户
            mParam.addParameter("funcNo", "802300");
            mParam.addParameter("clientid", loginData);
        }

        // 查询失败时重试
        while (!doQuery(action)) {
            // count is tested before it is incremented, so the loop stops after the fifth failed
            // doQuery: failures with count 0 through 3 continue, and the one at 4 breaks.
            if (count++ > 3) {
                break;
            }
        }

    }


    private boolean doQuery(MessageAction messageAction) {

        // status becomes true only after parseResult returns. It stays false, and a retry follows,
        // when the post returns nothing, error_no is not 0, results is empty, or parsing or
        // storage throws anything other than a JSONException.
        boolean status = false;

        // 获取自选股，从前置机获取
        try{
            byte[] buff = mRequest.post(mUrl, mParam);

            if(null != buff) {
                String result = new String(buff, ConfigStore.getConfigValue("system","CHARSET"));
                JSONObject jsonObject = new JSONObject(result);
                // This endpoint uses the error_no and error_info keys, not the errorNo pair used
                // by the price requests.
                int error_no = jsonObject.getInt("error_no");
                String error_info = jsonObject.getString("error_info");

                if(error_no == 0) {
                    JSONArray array = jsonObject.getJSONArray("results");
                    parseResult(array.getJSONObject(0));
                    status = true;
                }

            } else {
                Logger.info(QueryServerZXGRequest.class, "获取数据失败");
            }
        }catch(Exception e){
            Logger.info(QueryServerZXGRequest.class, "异常",e);
        }

        return status;
    }

    private void parseResult(JSONObject result) {

        try {
            // stockcode holds comma-separated entries of the form market|code|name, for example
            // "M|C|N,M2|C2|N2"; only the first object of results is read.
            String stockcodes = result.getString("stockcode");
            List<PriceInfo> mList = new ArrayList<PriceInfo>();

            if (!Utilities.isEmptyAsString(stockcodes)) {
                String[] codes  = stockcodes.split(",");
                if (codes != null && codes.length > 0) {
                    for(int i = 0,k = codes.length;i < k ; i++){
                        try{
                            PriceInfo bean = new PriceInfo();
                            // Replacing the bars with commas lets one split yield the three
                            // fields. An entry with fewer than three fields throws and is dropped
                            // by the empty catch, so one bad entry loses only itself.
                            String s = codes[i].replace("|", ",");
                            String[] r = s.split(",");
                            bean.setMarket(r[0]);
                            bean.setCode(r[1]);
                            bean.setName(r[2]);
                            bean.setUserid(loginData);
                            mList.add(bean);
                        }catch(Exception ee){

                        }
                    }
                }
            }
            //修改自选股列表
            StockInfoDao.getInstance(mContext).queryStockTypeByCode(mList);
            // Deleting before adding makes the server list replace the user's stored rows rather
            // than merge with them, so an empty server list clears them.
            mDbManager.deleteByUserId(loginData);
            if(mList != null && mList.size() > 0){
                // Entries are inserted from the last one to the first.
                for(int i = mList.size()-1; i >= 0; i--){
                    addOptional(mList.get(i));
                }
                // Here false is passed only so that the first-install flag gets cleared.
                addDefaultStocks(false);
            }else{
                addDefaultStocks(true);//显示默认自选股
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询所有自选股列表
     * @return
     */
    private List<PriceInfo> queryStocks() {

        // Reads every row for the current user, using the row count as the page size, and returns
        // null instead of an empty list.
        List<PriceInfo> mList = mDbManager.findAllDataForSort(0, Integer.valueOf(mDbManager.count()+""), UserInfoUtils.getUserId(mContext));
        if(mList == null || mList.size() < 1){
            mList = null;
        }
        return mList;
    }

    /**
     * 添加修改某一股票
     * @param priceInfo
     *
     */
    public void addOptional(PriceInfo priceInfo) {

        // Beans without a code, market or name are skipped. Insert errors are printed and
        // swallowed, so the remaining entries still get added.
        if ((priceInfo == null) || (priceInfo.getCode() == null) || (priceInfo.getMarket() == null)
                || (priceInfo.getName() == null)) {
            return ;
        }
        try{
            mDbManager.add(priceInfo);
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 没有自选股默认添加指数到自选股数据库，已存在则 不重复操作
     * 添加默认股票
     * */
    private void addDefaultStocks(boolean isAdd){

        SharedPreferences sp = mContext.getSharedPreferences("FirstInstall", mContext.MODE_PRIVATE);
        if(isAdd){

            // A missing key counts as a first open, so defaults appear only on a fresh install.
            Boolean isfirstopen = sp.getBoolean("isFirstOpen", true);
            if(isfirstopen){
                String stocklist = ConfigStore.getConfigValue("price", "OPTION_DEFAULT_ADD_STOCK");

                // Config entries are comma-separated market:code:name:type strings. An entry with
                // fewer than four parts throws out of parseResult to doQuery, which counts the
                // attempt as failed.
                if(stocklist != null && !"".equals(stocklist)){
                    String[] temp = stocklist.split(",");
                    for(String s : temp){
                        String market = s.split(":")[0];
                        String code = s.split(":")[1];
                        String name = s.split(":")[2];
                        String type = s.split(":")[3];
                        PriceInfo priceinfo = new PriceInfo();
                        priceinfo.setMarket(market);
                        priceinfo.setCode(code);
                        priceinfo.setName(name);
                        priceinfo.setType(type);
                        // Only identity fields come from config; defaults are stored with sort 0
                        // and zero prices.
                        priceinfo.setSort(0);

                        priceinfo.setNow(0.00);
                        priceinfo.setUppercent(0.00);
                        priceinfo.setOpen(0.00);
                        priceinfo.setUp(0.00);
                        priceinfo.setZsz("0");
                        priceinfo.setUserid(loginData);
                        mDbManager.add(priceinfo);
                    }

                    LocalBroadcastManager mLocalBroadcastManager = null;
                    mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
                    // The local broadcast tells in-app receivers that defaults were written, and
                    // it is sent only in that case.
                    Intent i = new Intent("broadcast_commitserver");
                    mLocalBroadcastManager.sendBroadcast(i);
                }
            }

        }
        // The flag is cleared on every call, including when isAdd is false, so a user whose first
        // sync returns stocks never receives the defaults later.
        SharedPreferences.Editor spEd = sp.edit();
        spEd.putBoolean("isFirstOpen", false);
        spEd.commit();
    }

}

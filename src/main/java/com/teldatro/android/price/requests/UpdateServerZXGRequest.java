/*
 * Uploads the locally stored watchlist to the login server. handler opens the ZXGDBManager,
 * packStocks reads the rows for the current user and joins them, and doUpdate posts the result
 * until the server accepts it or the retries run out. The request uses funcNo 802308 with the
 * device UDID when the user id is "device", and otherwise 802301 with the client id. packStocks
 * and doUpdate rely on mDbManager and mRequest, which only handler creates, so they must run after
 * it. Nothing is reported back through MessageAction.
 */
package com.teldatro.android.price.requests;

import android.content.Context;

import com.teldatro.android.price.beans.PriceInfo;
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

import java.util.List;

import org.json.JSONObject;

/**
 * @类描述: 请求自选股服务器
 */

public class UpdateServerZXGRequest implements CallBack.SchedulerCallBack {
    
    /* 请求URL */
    private String mUrl = null;
    
    private byte[] mBuff = null;
    
    private String mResult;
    
    private Context mContext;
    
    private HttpRequest mRequest;
    
    private ZXGDBManager mDbManager;
    
    private MemberCache mCache = DataCache.getInstance().getCache();
    
    public UpdateServerZXGRequest(Context context) {
        this.mContext = context;
    }
    
    /**
     * 服务器请求接口
     */
    @Override
    public void handler(MessageAction messageAction) {
        mUrl = ConfigStore.getConfigValue("system", "URL_HTTP_LOGIN");
        mRequest = new HttpRequest();
        mDbManager = new ZXGDBManager(mContext);
        Parameter param = new Parameter();
        String stock_str = packStocks();
        // An empty watchlist yields null, which is sent as an empty stockcode.
        if (stock_str == null) {
            stock_str = "";
        }
        // 判断用户是否登陆
        String userid = UserInfoUtils.getUserId(mContext);
        // A user id of "device" makes the upload identify itself by hardware id instead of by
        // client id.
        if ("device".equals(userid)) {
            String mUDID = GetUDIDUtil.getUdid(mContext);
            param.addParameter("funcNo", "802308");
            param.addParameter("hardsn", mUDID);
        } else {
            param.addParameter("funcNo", "802301");
            param.addParameter("clientid", userid);
        }
        param.addParameter("stockcode", stock_str);
        // count is checked before it is incremented, so the loop makes up to five attempts: after
        // the fifth failure count is 4 and the loop breaks. There is no pause between attempts.
        int count = 0;
        while (!doUpdate(param)) {
            if (count > 3) {
                break;
            }
            count++;
        }
    }
    
    /**
     * 将要进行上传的数据，打包
     */
    private String packStocks() {
        // count() and the user id are passed to findAllDataForSort; a null or empty list leaves
        // str_stocks null.
        String emptyrs = "" + mDbManager.count();
        List<PriceInfo> list = mDbManager.findAllDataForSort(0, Integer.valueOf(emptyrs),
                UserInfoUtils.getUserId(mContext));
        String str_stocks = null;
        if (list != null && list.size() >= 1) {
            StringBuffer sbStocks = new StringBuffer();
            PriceInfo info = null;
            int count = 0;
            // Entries are written as "market|code|name" and joined by ",", with none after the
            // last, e.g. "SH|600000|NameA,SZ|000001|NameB".
            for (int i = 0; i < list.size(); i++) {
                info = list.get(i);
                sbStocks.append(info.getMarket()).append("|");
                sbStocks.append(info.getCode()).append("|");
                sbStocks.append(info.getName());
                count++;
                if (count < list.size()) {
                    sbStocks.append(",");
                }
            }
            str_stocks = sbStocks.toString();
        }
        return str_stocks;
    }
    
    /**
     * 请求服务器
     */
    private boolean doUpdate(Parameter param) {
        
        try {
            // Returns true only for error_no 0; a null response, a non-zero code or an exception
            // all return false and trigger another attempt in handler.
            mBuff = mRequest.post(mUrl, param);
            if (null != mBuff) {
                mResult = new String(mBuff, ConfigStore.getConfigValue("system", "CHARSET"));
                JSONObject jsonObject = new JSONObject(mResult);
                final int errorCode = jsonObject.getInt("error_no");
                final String errorMessage = jsonObject.getString("error_info");
                if (errorCode == 0) {
                    return true;
                    
                }
            } else {
                
                Logger.info(UpdateServerZXGRequest.class, "获取数据失败");
                
            }
        } catch (Exception e) {
            
            Logger.info(UpdateServerZXGRequest.class, "异常", e);
            
        }
        return false;
    }
    
}

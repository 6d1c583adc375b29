/*
 * Posts a stock search (funcno 20007) to the URL_HTTP endpoint, decodes the reply with the
 * configured charset and lets MyCustResult read its error code and rows. On success each row
 * becomes a PriceInfo. When the parameters hold save_to_db, the list replaces the contents of the
 * StockInfoDao table; otherwise the caller is told through messageAction with code 0. Server
 * errors -110 and -111, an empty reply and any exception other than a charset failure transfer
 * code 2, while other server errors transfer code 1 with the code and message in a Bundle.
 */
package com.teldatro.android.price.requests;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.teldatro.android.price.actions.SingleStockSearchAction;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.db.StockInfoDao;
import com.teldatro.android.price.utils.MyCustResult;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description : 股票名称查询   需把生成的数据保存到数据库
 */
public class SingleStockSearchRequest implements CallBack.SchedulerCallBack {
    DataCache cache = DataCache.getInstance();
    MemberCache memberCache = cache.getCache();
    private Parameter param = null;
    private String url = null;
    private byte[] buff = null;
    private String data;

    /**
     * Set only when save_to_db is present; the DAO is then opened with this Context.
     */
    private Context mContext;//保存到数据库时使用

    public SingleStockSearchRequest(Parameter param) {
        this.param = param;
    }

    @Override
    public void handler(MessageAction messageAction) {
        url = ConfigStore.getConfigValue("system", "URL_HTTP");
        param.addParameter("funcno", "20007");
        // The Context is taken out and removed before the post, so it is no longer among the
        // parameters handed to request.post.
        if (param.isExistKey("save_to_db")) {
            mContext = (Context) param.getObject("context");
            param.removeParameter("context");
        }
        SingleStockSearchAction action = new SingleStockSearchAction();
        try {
            HttpRequest request = new HttpRequest();
            buff = request.post(url, param);
            if (buff != null) {
                data = new String(buff, ConfigStore.getConfigValue("system", "CHARSET"));
                MyCustResult myCustResult = new MyCustResult(data);
                int errorCode = myCustResult.errorCode();
                String errorMessage = myCustResult.errorMessage();
                if (errorCode == 0) {
                    //查询数据并解析  返回的是List<Beans> 从左边开始放到对应的属性中
                    List<PriceInfo> dataList = new ArrayList<PriceInfo>();
                    if (myCustResult != null && myCustResult.size() > 0) {
                        // Keys "0" to "5" hold name, market, code, pyname, type and open, so the
                        // code comes from "2" and the market from "1". A missing key throws
                        // NullPointerException on toString, and a non-numeric "5" throws
                        // NumberFormatException. Both land in the generic catch and transfer 2, so
                        // no partial list is saved.
                        for (int i = 0; i < myCustResult.size(); i++) {
                            Map<String, Object> map = myCustResult.getResult(i);
                            PriceInfo dataItem = new PriceInfo();
                            dataItem.setName(map.get("0").toString());
                            dataItem.setCode(map.get("2").toString());
                            dataItem.setMarket(map.get("1").toString());
                            dataItem.setPyname(map.get("3").toString());
                            dataItem.setType(map.get("4").toString());
                            dataItem.setOpen(Double.valueOf(map.get("5").toString()));
                            dataList.add(dataItem);
                        }
                    }
                    if (param.isExistKey("save_to_db")) {
                        //保存到数据库  先清理原数据表  再插入数据
                        StockInfoDao dao = StockInfoDao.getInstance(mContext);
                        // Clearing before inserting leaves the table holding only this reply's
                        // rows; this branch makes no transferAction call.
                        dao.clearTableData();
                        dao.insertList(dataList);
                        Log.e("stock_name_sql", "---表创建完成---over");
                    } else {
                        messageAction.transferAction(0,
                                null, action.update());
                    }
                } else if (errorCode == -110 || errorCode == -111) {
                    messageAction.transferAction(2,
                            null, action.update());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("error_code", String.valueOf(errorCode));
                    bundle.putString("msg", errorMessage);
                    messageAction.transferAction(1,
                            bundle, action.update());
                }

            } else {
                messageAction.transferAction(2, null,
                        action.update());
            }
        } catch (UnsupportedEncodingException e) {
            // The String constructor throws this when CHARSET names an unsupported charset; it is
            // only logged, and the caller receives no transfer for this case.
            Logger.info(SingleStockSearchRequest.class,
                    "将JSON字符编码转换成gbk格式时出现异常", e);
        } catch (Exception e) {
            messageAction
                    .transferAction(2, null,
                            action.update());
        }
    }
}

/*
 * Fetches the quote panel for one contract. handler posts the stored Parameter to the URL_NDO_HTTP
 * address from ConfigStore, decodes the reply with the configured CHARSET, and maps the first row
 * of "results" into an NDOInfo by column position. The object is cached under
 * "contractPankouData|" plus the parameter's SecurityID, and every outcome is reported through
 * message.transferAction with mAction.update() as its target. The constructor only stores its
 * arguments and the cache. The reply bytes and decoded text live in instance fields that each
 * handler call overwrites.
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

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 合约范围的盘口数据
  * @ClassName: ContractPanKouRequest
  */
public class ContractPanKouRequest implements CallBack.SchedulerCallBack {
    /**
     * Posted as-is with the request; its SecurityID value also forms the cache key.
     */
    private Parameter mParam;
    /**
     * Cache from DataCache.getInstance(); results are left here for readers instead of being
     * returned.
     */
    private MemberCache mCache;
    private String mUrl;
    /**
     * Raw reply bytes from the latest handler call, replaced on every call.
     */
    private byte[] mBuff;
    private String mResult;
    /**
     * Its update() result is the target of every transferAction call, on success and on failure
     * alike.
     */
    private PriceBasicAction mAction;

    /**
     * Only stores state; no request is made until handler runs.
     */
    public ContractPanKouRequest(Parameter param, PriceBasicAction action) {
        mCache = DataCache.getInstance().getCache();
        mUrl = null;
        mBuff = null;
        mResult = null;

        mAction = null;
        mParam = param;
        mAction = action;
    }

    @Override
    public void handler(MessageAction message) {
        // Read from ConfigStore on every call, so a changed URL_NDO_HTTP value applies to the next
        // request.
        mUrl = ConfigStore.getConfigValue("system", "URL_NDO_HTTP");

        try {
            HttpRequest httpRequest = new HttpRequest();

            mBuff = httpRequest.post(mUrl, mParam);

            // A null body from post skips parsing and is reported with code 2 and no bundle.
            if (mBuff != null) {
                // The charset name comes from configuration; an unknown name throws here and ends
                // in the catch-all with code 5.
                mResult = new String(mBuff, ConfigStore.getConfigValue("system", "CHARSET"));
                JSONObject jsonObj = new JSONObject(mResult);
                // getInt and getString throw if errorNo or errorInfo is absent, which also leads
                // to code 5.
                int errorNo = jsonObj.getInt("errorNo");
                String errorInfo = jsonObj.getString("errorInfo");
                if (errorNo == 0) {
                    JSONArray array = jsonObj.getJSONArray("results");
                    // Only the first row is read; any further rows are ignored.
                    if (array.length() > 0) {
                        NDOInfo info = new NDOInfo();
                        // Each row is a positional array: index 0 code, 1 contract code, 2 name,
                        // 10 to 13 text columns, and the rest numeric up to index 24.
                        JSONArray dataRow = array.getJSONArray(0);
                        // Every column is read in its own try, so one bad or missing cell falls
                        // back to a default instead of discarding the row: text gets "--", numbers
                        // get 0.000. For example a row of only 5 elements keeps indices 0 to 4 and
                        // fills the other twenty fields with defaults.
                        try {
                            info.setCode(dataRow.getString(0));
                        } catch (Exception e) {
                            info.setCode("--");
                            e.printStackTrace();
                        }
                        try {
                            info.setContractCode(dataRow.getString(1));
                        } catch (Exception e) {
                            info.setContractCode("--");
                            e.printStackTrace();
                        }
                        try {
                            info.setContractName(dataRow.getString(2));
                        } catch (Exception e) {
                            info.setContractName("--");
                            e.printStackTrace();
                        }
                        try {
                            // From here on the catch blocks print no stack trace, so a defaulted
                            // value leaves nothing in the log.
                            info.setContractCurrentPrice(dataRow.getDouble(3));
                        } catch (Exception e) {
                            info.setContractCurrentPrice(0.000);
                        }
                        try {
                            info.setContractChangeAmount(dataRow.getDouble(4));
                        } catch (Exception e) {
                            info.setContractChangeAmount(0.000);
                        }
                        try {
                            info.setContractChangeRatio(dataRow.getDouble(5));
                        } catch (Exception e) {
                            info.setContractChangeRatio(0.000);
                        }
                        try {
                            info.setContractOpen(dataRow.getDouble(6));
                        } catch (Exception e) {
                            info.setContractOpen(0.000);
                        }
                        try {
                            info.setContractClose(dataRow.getDouble(7));
                        } catch (Exception e) {
                            info.setContractClose(0.000);
                        }
                        try {
                            info.setContractInvisibleFluctuate(dataRow.getDouble(8));
                        } catch (Exception e) {
                            info.setContractInvisibleFluctuate(0.000);
                        }
                        try {
                            info.setContractClearing(dataRow.getDouble(9));
                        } catch (Exception e) {
                            info.setContractClearing(0.000);
                        }
                        try {
                            info.setContractExpire(dataRow.getString(10));
                        } catch (Exception e) {
                            info.setContractExpire("--");
                        }
                        try {
                            info.setContractType(dataRow.getString(11));
                        } catch (Exception e) {
                            info.setContractType("--");
                        }
                        try {
                            info.setContractUnit(dataRow.getString(12));
                        } catch (Exception e) {
                            info.setContractUnit("--");
                        }
                        try {
                            info.setContractStatus(dataRow.getString(13));
                        } catch (Exception e) {
                            info.setContractStatus("--");
                        }
                        try {
                            info.setContractOutVol(dataRow.getDouble(14));
                        } catch (Exception e) {
                            info.setContractOutVol(0.000);
                        }
                        try {
                            info.setContractInVol(dataRow.getDouble(15));
                        } catch (Exception e) {
                            info.setContractInVol(0.000);
                        }
                        try {
                            info.setContractAveragePrice(dataRow.getDouble(16));
                        } catch (Exception e) {
                            info.setContractAveragePrice(0.000);
                        }
                        try {
                            info.setContractHigh(dataRow.getDouble(17));
                        } catch (Exception e) {
                            info.setContractHigh(0.000);
                        }
                        try {
                            info.setContractLow(dataRow.getDouble(18));
                        } catch (Exception e) {
                            info.setContractLow(0.000);
                        }
                        try {
                            info.setContractCurrentVolume(dataRow.getDouble(19));
                        } catch (Exception e) {
                            info.setContractCurrentVolume(0.000);
                        }
                        try {
                            info.setContractTotalVolume(dataRow.getDouble(20));
                        } catch (Exception e) {
                            info.setContractTotalVolume(0.000);
                        }
                        try {
                            info.setContractAmount(dataRow.getDouble(21));
                        } catch (Exception e) {
                            info.setContractAmount(0.000);
                        }
                        try {
                            info.setContractPosition(dataRow.getDouble(22));
                        } catch (Exception e) {
                            info.setContractPosition(0.000);
                        }
                        try {
                            info.setContractPositionDifference(dataRow.getDouble(23));
                        } catch (Exception e) {
                            info.setContractPositionDifference(0.000);
                        }
                        try {
                            info.setContractSurplus(dataRow.getDouble(24));
                        } catch (Exception e) {
                            info.setContractSurplus(0.000);
                        }
                        // Key example: SecurityID "ABC" gives "contractPankouData|ABC"; readers
                        // must use the same prefix and separator.
                        mCache.addCacheItem("contractPankouData|" + mParam.getString("SecurityID"), info);
                    } else {
                        // With no rows the key is still written, with null, rather than left as it
                        // was, and success is still reported below.
                        mCache.addCacheItem("contractPankouData|" + mParam.getString("SecurityID"), null);
                    }
                    // Both the filled and the empty case reach this point and send code 0 with
                    // flag 1.
                    Bundle bunld = new Bundle();
                    bunld.putInt("flag", 1);
                    message.transferAction(0, bunld, mAction.update());
                } else {
                    // A nonzero errorNo sends code 1 with the number as text under error_code and
                    // errorInfo under msg; the cache is not touched.
                    Bundle bunld = new Bundle();
                    bunld.putString("error_code", String.valueOf(errorNo));
                    bunld.putString("msg", errorInfo);
                    message.transferAction(1, bunld, mAction.update());
                }
            } else {
                Logger.info(ContractPanKouRequest.class, "获取数据失败");
                message.transferAction(2, null, mAction.update());
            }
        } catch (Exception ex) {
            // Any exception thrown above, including a missing field outside the per-column trys,
            // is logged and reported as code 5 with no bundle.
            Logger.info(ContractPanKouRequest.class, "异常", ex);
            message.transferAction(5, null, mAction.update());
        }
    }

    
    /**
     * Joins entries as market:code pairs separated by "|" with no trailing separator; for example
     * entries (m1, c1) and (m2, c2) give "m1:c1|m2:c2", and an empty list gives an empty string.
     */
    private String getParameterStr(List<NDOInfo> list) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).getMarket()).append(":").append(list.get(i).getCode());
            if (i < list.size() - 1) {
                sb.append("|");
            }
        }
        return sb.toString();
    }
}

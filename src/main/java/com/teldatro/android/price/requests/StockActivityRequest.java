/*
 * Fetches the quote for one stock (funcno 20000) from URL_HTTP and turns the positional result row
 * into a PriceInfo. The PriceInfo is cached under two keys before StockActivityAction is notified
 * through messageAction. Each of the 22 columns is read inside its own try, so a missing or
 * non-numeric value falls back to a placeholder instead of failing the reply. Numeric columns pass
 * through format, which rounds to two decimals; ratio columns are multiplied by 100 first.
 */
package com.teldatro.android.price.requests;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.teldatro.android.price.actions.StockActivityAction;
import com.teldatro.android.price.beans.PriceInfo;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个股详情发送行情请求
 */
public class StockActivityRequest implements CallBack.SchedulerCallBack
{
    private String mUrl = null;
    private byte[] mBuff = null;
    private String mResult;
    private Parameter mParam;
    /**
     * Process-wide cache; handler writes the parsed PriceInfo here, and callers read it back by
     * key.
     */
    private MemberCache mCache = DataCache.getInstance().getCache();

    /**
     * Only the three-argument constructor sets these. handler passes the handler field to
     * StockActivityAction, so with the one-argument constructor the action receives null.
     */
    private Context context;
    private Handler handler;


    public StockActivityRequest(Parameter parameter)
    {
        this.mParam = parameter;
    }

    public StockActivityRequest(Parameter parameter, Context context, Handler handler)
    {
        this.mParam = parameter;
        this.context = context;
        this.handler = handler;
    }

    /**
     * Posts funcno 20000 and reads errorNo/errorInfo, unlike the error_no keys of the other
     * requests. Success caches one PriceInfo and transfers 0 with flag 1. A server error transfers
     * 1 with error_code and msg. A null response is logged and transfers 2. An exception is
     * logged and transfers 1 with msg.
     */
    @Override
    public void handler(MessageAction messageAction)
    {
        mUrl = ConfigStore.getConfigValue("system", "URL_HTTP");

        // funcno is added to the caller's Parameter on every call, before the post reads it.
        mParam.addParameter("funcno", "20000");

        // Built before the try so every outcome, including exceptions, can call action.update().
        StockActivityAction action = new StockActivityAction(handler);

        try
        {
            HttpRequest request = new HttpRequest();
            mBuff = request.post(mUrl, mParam);
            if (mBuff != null)
            {
                mResult = new String(mBuff, ConfigStore.getConfigValue("system", "CHARSET"));
                //接收处理后数据
                JSONObject jsonObject = new JSONObject(mResult);
                // This reply is read through errorNo and errorInfo. A reply without these keys
                // throws here and ends in the catch, which transfers 1 with msg.
                int errorCode = jsonObject.getInt("errorNo");
                String errorMessage = jsonObject.getString("errorInfo");
                //判断是否返回错误
                if (errorCode == 0)
                {
                    // One PriceInfo is shared by all rows: a field set from a later row replaces
                    // the earlier value. An empty results array caches a PriceInfo with no field
                    // set.
                    PriceInfo priceInfos = new PriceInfo();

                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    if (jsonArray.length() > 0)
                    {
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            // Each row is a JSON array read by position, not an object with keys.
                            // getJSONArray throws if a row is not an array, which goes to the
                            // outer catch and transfers 1.
                            JSONArray jsonObject2 = jsonArray.getJSONArray(i);
                            try
                            {
                                // Text columns fall back to "--" or "0", and numeric ones to 0.00.
                                // getString and getDouble throw JSONException for a missing index,
                                // and getDouble also for a value it cannot read as a number, so
                                // only that one field takes its fallback.
                                priceInfos.setName(jsonObject2.getString(0));
                            } catch (Exception e)
                            {
                                priceInfos.setName("--");
                            }
                            try
                            {
                                priceInfos.setMarket(jsonObject2.getString(1));
                            } catch (Exception e)
                            {
                                priceInfos.setMarket("--");
                            }
                            try
                            {

                                priceInfos.setCode(jsonObject2.getString(2));
                            } catch (Exception e)
                            {
                                priceInfos.setCode("--");
                            }
                            try
                            {
                                priceInfos.setNow(jsonObject2.getDouble(3));
                            } catch (Exception e)
                            {
                                priceInfos.setNow(0.00);
                            }
                            try
                            {
                                priceInfos.setUp(format(jsonObject2.getDouble(4)));
                            } catch (Exception e)
                            {
                                priceInfos.setUp(0.00);
                            }
                            try
                            {
                                // Column 5 is multiplied by 100 before rounding: 0.01234 becomes
                                // 1.234 and then 1.23. flux (column 9) and hsl (column 18) follow
                                // the same rule.
                                priceInfos.setUppercent(format(jsonObject2.getDouble(5) * 100));
                            } catch (Exception e)
                            {
                                priceInfos.setUppercent(0.00);
                            }
                            try
                            {
                                priceInfos.setOpen(format(jsonObject2.getDouble(6)));
                            } catch (Exception e)
                            {
                                priceInfos.setOpen(0.00);
                            }
                            try
                            {
                                priceInfos.setYesterday(format(jsonObject2.getDouble(7)));
                            } catch (Exception e)
                            {
                                priceInfos.setYesterday(0.00);
                            }
                            try
                            {
                                // amount, volume (12), zsz (15) and ltsz (17) keep the server's
                                // text without rounding.
                                priceInfos.setAmount(jsonObject2.getString(8));
                            } catch (Exception e)
                            {
                                priceInfos.setAmount("0");
                            }

                            try
                            {
                                priceInfos.setFlux(format(jsonObject2.getDouble(9) * 100));
                            } catch (Exception e)
                            {
                                priceInfos.setFlux(0.00);
                            }
                            try
                            {
                                priceInfos.setHigh(format(jsonObject2.getDouble(10)));
                            } catch (Exception e)
                            {
                                priceInfos.setHigh(0.00);
                            }
                            try
                            {
                                priceInfos.setLow(format(jsonObject2.getDouble(11)));
                            } catch (Exception e)
                            {
                                priceInfos.setLow(0.00);
                            }
                            try
                            {
                                priceInfos.setVolume(jsonObject2.getString(12));
                            } catch (Exception e)
                            {
                                priceInfos.setVolume("0");
                            }

                            try
                            {
                                // setInside takes text, so the rounded double is turned back into
                                // a string by Double's rules. 1234.567 becomes "1234.57", but
                                // 12345678.9 becomes "1.23456789E7", because Double.toString
                                // switches to exponent form from 10^7.
                                priceInfos.setInside(format(jsonObject2.getDouble(13)) + "");
                            } catch (Exception e)
                            {
                                priceInfos.setInside("0");
                            }
                            try
                            {
                                priceInfos.setOutside(format(jsonObject2.getDouble(14)));
                            } catch (Exception e)
                            {
                                priceInfos.setOutside(0.00);
                            }

                            try
                            {
                                priceInfos.setZsz(jsonObject2.getString(15));
                            } catch (Exception e)
                            {
                                priceInfos.setZsz("0");
                            }

                            try
                            {
                                // Column 16 is first cut to one decimal by format1 and then
                                // formatted to two: 12.345 gives "12.3", then 12.3.
                                priceInfos.setPrg(format(Double.valueOf(format1(jsonObject2.getDouble(16)))));
                            } catch (Exception e)
                            {
                                priceInfos.setPrg(0.00);
                            }
                            try
                            {
                                priceInfos.setPrg(format(Double.valueOf(format1(jsonObject2.getDouble(16)))));
                            } catch (Exception e)
                            {
                                priceInfos.setPrg(0.00);
                            }
                            try
                            {
                                priceInfos.setLtsz(jsonObject2.getString(17));
                            } catch (Exception e)
                            {
                                priceInfos.setLtsz("0");
                            }
                            try
                            {
                                priceInfos.setHsl(format(jsonObject2.getDouble(18) * 100));
                            } catch (Exception e)
                            {
                                priceInfos.setHsl(0.00);
                            }
                            try
                            {
                                priceInfos.setType(jsonObject2.getString(19));
                            } catch (Exception e)
                            {
                                priceInfos.setType("");
                            }
                            try
                            {
                                priceInfos.setMgjz(format(jsonObject2.getDouble(20)));
                            } catch (Exception e)
                            {
                                priceInfos.setMgjz(0.00);
                            }
                            try
                            {
                                priceInfos.setVolrate(format(jsonObject2.getDouble(21)));
                            } catch (Exception e)
                            {
                                priceInfos.setVolrate(0.00);
                            }
                        }
                    }

                    // The plain key holds the most recently fetched quote, while the key with the
                    // stock_list parameter appended keeps one entry per requested list.
                    mCache.addCacheItem("StockActivityRequest", priceInfos);
                    mCache.addCacheItem("StockActivityRequest" + mParam.getString("stock_list"), priceInfos);

                    Bundle bundle = new Bundle();
                    bundle.putInt("flag",1);
                    messageAction.transferAction(0, bundle, action.update());
                } else
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("error_code", String.valueOf(errorCode));
                    bundle.putString("msg", errorMessage);
                    messageAction.transferAction(1, bundle, action.update());
                }
            } else
            {
                Logger.info(StockActivityRequest.class, "获取数据失败");
                messageAction.transferAction(2, null, action.update());
            }
        } catch (Exception e)
        {
            Logger.info(StockActivityRequest.class, "异常", e);
            Bundle bundle = new Bundle();
            bundle.putString("msg", "异常");
            messageAction.transferAction(1, bundle, action.update());
        }
    }

    /**
     * Rounds to two decimals with DecimalFormat's default HALF_EVEN, e.g. 3.14159 becomes "3.14",
     * then 3.14. The text is always written with "." as the decimal point, whatever the default
     * locale.
     */
    public double format(double result)
    {
        // The pattern "#.00" requires no integer digit, so 0.5 formats as ".50"; Double.valueOf
        // still parses that as 0.5.
        DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(decimalFormat.format(result));
    }

    /**
     * Rounds to at most one decimal with HALF_EVEN and drops a trailing zero: 12.0 gives "12", and
     * 0.25 gives ".2", since "#.#" requires no integer digit. Locale.US symbols keep "." as the
     * separator, so Double.valueOf in the caller can parse the result.
     */
    public String format1(double result)
    {
        DecimalFormat decimalFormat = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
        return decimalFormat.format(result);
    }
}

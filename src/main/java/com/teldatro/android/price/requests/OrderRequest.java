/*
 * Fetches capital-flow figures from the MONEYFLOW_URL_TEMP address and converts the first element
 * of "results" into an Order. The Order is then turned into eight TitleValueColorEntity rows,
 * which are cached under "orderData". handler drives the steps: getOrderFromJson reads sixteen
 * numbers and the stock code, getMapListFromOrder formats them, and the cached list is announced
 * with code 0 to the update target of the PriceBasicAction passed in. A server error gives code 1
 * with a Bundle, a null response gives code 2, and any exception, including parse failures, gives
 * code 5.
 */
package com.teldatro.android.price.requests;

import android.os.Bundle;

import cn.limc.androidcharts.entity.TitleValueColorEntity;

import com.teldatro.android.price.baseclass.PriceBasicAction;
import com.teldatro.android.price.beans.Order;
import com.teldatro.android.price.utils.Utility;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：资金博弈数据请求类
 * 
 */
public class OrderRequest implements CallBack.SchedulerCallBack
{
    // 返回结果
    private String                mResult;
    // 缓存
    private MemberCache           mCache      = DataCache.getInstance()
                                                  .getCache();
    // 地址
    private String                mUrl        = null;
    // 字节数组
    private byte[]                mBuff       = null;
    // 参数Parameter
    private Parameter             mParam;
    // TitleValueColorEntity对象
    protected TitleValueColorEntity mTitleValueColorEntity;
    // PriceBasicAction类的对象
    protected PriceBasicAction action;

    /**
     * The URL is not stored here; it is looked up again on each handler call.
     */
    public OrderRequest(Parameter parameter,PriceBasicAction action)
    {
        mParam = parameter;
        this.action = action;
    }

    @Override
    public void handler(MessageAction messageAction)
    {
        mUrl = ConfigStore.getConfigValue("system", "MONEYFLOW_URL_TEMP");
        try
        {
            // HTTP请求资金博弈数据
            HttpRequest request = new HttpRequest();
            mBuff = request.post(mUrl, mParam);
            if (mBuff != null)
            {
                // 资金博弈数据
                mResult = new String(mBuff, ConfigStore.getConfigValue(
                    "system", "CHARSET"));
                JSONObject jsonObject = new JSONObject(mResult);
                // This service uses the snake-case keys error_no and error_info; a missing key
                // throws and is reported as code 5, not 2.
                int errorCode = jsonObject.getInt("error_no");
                String errorMessage = jsonObject.getString("error_info");

                // JSON数据获取到数据
                if (errorCode == 0)
                {
                    //调用方法getOrderFromJson
                    Order order = getOrderFromJson(jsonObject);
                    //调用方法getMapListFromOrder
                    List<TitleValueColorEntity> mapList = getMapListFromOrder(order);
                       
                    // 写缓存
                    mCache.addCacheItem("orderData", mapList);
                    // 页面更新
                    messageAction.transferAction(0, null, action.update());
                }
                else
                {
                    // 页面更新
                    Bundle bundle = new Bundle();
                    // The server's code is sent as a string under "error_code" and its text under
                    // "msg"; nothing is written to the cache on this path.
                    bundle.putString("error_code", String.valueOf(errorCode));
                    bundle.putString("msg", errorMessage);
                    messageAction.transferAction(1, bundle, action.update());
                }

            }
            else
            {
                Logger.info(OrderRequest.class, "获取数据失败");
                messageAction.transferAction(2, null, action.update());
            }

        }
        catch (Exception e)
        {
            // 异常结果
            Logger.info(OrderRequest.class, "异常", e);
            // Code 5 differs from the code 2 used for a null response, so a failed parse and a
            // missing reply arrive with different codes.
            messageAction.transferAction(5, null, action.update());
        }
    }

    /* 方法：getOrderFromJson
     * 功能详细描述：将得到的json数据转化为自定义的数据Order类
     * @param jo：JSONObject
     * @return Order
     */
    public Order getOrderFromJson(JSONObject jo)
    {
        // Only the first element of "results" is read. If "results" is missing or empty, the
        // JSONException is caught below and rethrown as an IllegalStateException.
        Order order = new Order();
        // If a key is missing, the same IllegalStateException is thrown. A non-numeric string
        // makes Double.valueOf throw NumberFormatException, which is not caught here. In both
        // cases handler reports code 5.
        try
        {
            // One variable holds each raw value in turn; getString also accepts a JSON number and
            // returns its text, and Double.valueOf then converts it, so "12.5" is stored as 12.5.
            String str;
            //得到jo的results项的JSONObject对象
            JSONObject jsonObj = jo.getJSONArray("results").getJSONObject(0);
            // 根据得到的上述jsonobj对象，再得到"stockcode"的内容
            str = jsonObj.getString("stockcode");
            // stockcode is kept as text; it is set on the Order but not read by
            // getMapListFromOrder.
            order.setStockCode(str);
            // 根据得到的上述jsonobj对象，再得到"biggest_bill_buy"的内容
            str = jsonObj.getString("biggest_bill_buy");
            // 将得到的数据放入order对象中
            order.setBiggestBillBuy(Double.valueOf(str));
            str = jsonObj.getString("big_bill_buy");
            // 将得到的数据放入order对象中
            order.setBigBillBuy(Double.valueOf(str));
            str = jsonObj.getString("middle_bill_buy");
            // 将得到的数据放入order对象中
            order.setMiddleBillBuy(Double.valueOf(str));
            str = jsonObj.getString("small_bill_buy");
            // 将得到的数据放入order对象中
            order.setSmallBillBuy(Double.valueOf(str));
            // The four *_per values are read in the same biggest-to-small order as the amounts and
            // are later paired with the matching amount.
            str = jsonObj.getString("biggest_bill_buy_per");

            order.setBiggestBillBuyPer(Double.valueOf(str));
            str = jsonObj.getString("big_bill_buy_per");

            order.setBigBillBuyPer(Double.valueOf(str));
            str = jsonObj.getString("middle_bill_buy_per");

            order.setMiddleBillBuyPer(Double.valueOf(str));
            str = jsonObj.getString("small_bill_buy_per");

            order.setSmallBillBuyPer(Double.valueOf(str));

            // The sell side repeats the buy pattern: four amounts, then their four *_per values.
            str = jsonObj.getString("biggest_bill_sell");
  
            order.setBiggestBillSell(Double.valueOf(str));

            str = jsonObj.getString("big_bill_sell");

            order.setBigBillSell(Double.valueOf(str));

            str = jsonObj.getString("middle_bill_sell");

            order.setMiddleBillSell(Double.valueOf(str));

            str = jsonObj.getString("small_bill_sell");
            order.setSmallBillSell(Double.valueOf(str));

            str = jsonObj.getString("biggest_bill_sell_per");
            order.setBiggestBillSellPer(Double.valueOf(str));

            str = jsonObj.getString("big_bill_sell_per");
            order.setBigBillSellPer(Double.valueOf(str));

            str = jsonObj.getString("middle_bill_sell_per");
            order.setMiddleBillSellPer(Double.valueOf(str));

            str = jsonObj.getString("small_bill_sell_per");
            order.setSmallBillSellPer(Double.valueOf(str));

        }
        catch (JSONException e)
        {
            // 异常结果
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
        // Reached only after all sixteen numbers and the stock code were read; any failure leaves
        // by an exception instead of returning a partly filled Order.
        return order;

    }
    /* 方法：getMapListFromOrder
     * 功能详细描述：将自定义的数据Order类转化List<TitleValueColorEntity>
     * @param order：Order类的对象
     * @return List<TitleValueColorEntity>
     */
    public List<TitleValueColorEntity> getMapListFromOrder(Order order)
    {

        // Builds eight entries: the four buy sizes from biggest to small, then the four sell sizes
        // from small to biggest, so titles repeat in mirror order and the two small orders meet in
        // the middle.
        List<TitleValueColorEntity> mapList = new ArrayList<TitleValueColorEntity>();

        // Each entry takes a title, the amount formatted by Utility.formatLtsz, the matching *_per
        // value formatted by Utility.formatdouble2Point, and a fixed ARGB colour that differs for
        // every entry.
        mTitleValueColorEntity = new TitleValueColorEntity("特大", Utility.formatLtsz(order.getBiggestBillBuy()), Utility.formatdouble2Point(order.getBiggestBillBuyPer()), 0xff950000); 
        mapList.add(mTitleValueColorEntity);
        mTitleValueColorEntity = new TitleValueColorEntity("大单", Utility.formatLtsz(order.getBigBillBuy()), Utility.formatdouble2Point(order.getBigBillBuyPer()), 0xffd60100);
        mapList.add(mTitleValueColorEntity);
        mTitleValueColorEntity = new TitleValueColorEntity("中单", Utility.formatLtsz(order.getMiddleBillBuy()), Utility.formatdouble2Point(order.getMiddleBillBuyPer()), 0xffff300b);
        mapList.add(mTitleValueColorEntity);
        mTitleValueColorEntity = new TitleValueColorEntity("小单", Utility.formatLtsz(order.getSmallBillBuy()), Utility.formatdouble2Point(order.getSmallBillBuyPer()), 0xffff6132);
        mapList.add(mTitleValueColorEntity);
        // From here the sell figures are used, starting with small, so list positions 3 and 4 hold
        // the buy and sell small orders.
        mTitleValueColorEntity = new TitleValueColorEntity("小单", Utility.formatLtsz(order.getSmallBillSell()), Utility.formatdouble2Point(order.getSmallBillSellPer()), 0xff82e005);
        mapList.add(mTitleValueColorEntity);
        mTitleValueColorEntity = new TitleValueColorEntity("中单", Utility.formatLtsz(order.getMiddleBillSell()), Utility.formatdouble2Point(order.getMiddleBillSellPer()), 0xff68bb04); 
        mapList.add(mTitleValueColorEntity);
        mTitleValueColorEntity = new TitleValueColorEntity("大单", Utility.formatLtsz(order.getBigBillSell()), Utility.formatdouble2Point(order.getBigBillSellPer()), 0xff4f9603);
        mapList.add(mTitleValueColorEntity);
        // The protected field serves only as scratch space, reassigned for each entry; after the
        // call it still refers to this last, biggest-sell entry.
        mTitleValueColorEntity = new TitleValueColorEntity("特大", Utility.formatLtsz(order.getBiggestBillSell()), Utility.formatdouble2Point(order.getBiggestBillSellPer()), 0xff357102); 

        mapList.add(mTitleValueColorEntity);

        // A new list is returned on each call, and handler caches it as is.
        return mapList;
    }

}

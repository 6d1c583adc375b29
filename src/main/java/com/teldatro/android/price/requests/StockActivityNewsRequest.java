/*
 * Requests news for the stock detail screen from the INFO_URL endpoint and reports back through
 * messageAction with mAction's update target. The constructor derives a type from the cacheName
 * parameter and empties that cache entry. handler posts the parameters, turns the data array of
 * the first results element into StkNewsInfo items and caches them under the same cacheName.
 * Transfer code 0 follows success, 1 a nonzero error_no with its code, and 2 a missing body or any
 * exception; every Bundle sent carries type.
 */
package com.teldatro.android.price.requests;

import android.os.Bundle;

import com.teldatro.android.price.baseclass.PriceBasicAction;
import com.teldatro.android.price.beans.StkNewsInfo;
import com.teldatro.android.price.fragments.BaseFragment;
import com.teldatro.android.price.fragments.StockInfoFragment;
import com.teldatro.android.price.utils.DateUtil;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.tools.ConfigStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个股详情请求行业新闻
 *
 */
public class StockActivityNewsRequest implements CallBack.SchedulerCallBack
{
    private String mUrl = null;
    private byte[] mBuff = null;
    private String mResult;
    /**
     * Set from the constructor's fragment by a cast, so a BaseFragment that is not a
     * StockInfoFragment throws ClassCastException at construction.
     */
    protected StockInfoFragment mFragment;
    private Parameter mParam;
    private MemberCache mCache = DataCache.getInstance().getCache();
    /**
     * Replaced by a new list on each successful reply and also stored in the cache; it stays null
     * until then.
     */
    protected List<StkNewsInfo> newsInfos = null;
    /**
     * Set to "0" for StockDetailsActivityNews1Request and "1" for
     * StockDetailsActivityNews3Request, compared ignoring case; any other cacheName keeps "0".
     */
    private String type = "0";
    private PriceBasicAction mAction;

    public StockActivityNewsRequest(BaseFragment fragment, Parameter parameter, PriceBasicAction action)
    {
        this.mParam = parameter;
        this.mFragment = (StockInfoFragment) fragment;
        this.mAction = action;
        if (mParam.getString("cacheName").equalsIgnoreCase("StockDetailsActivityNews1Request"))
        {
            type = "0";
        } else if (mParam.getString("cacheName").equalsIgnoreCase("StockDetailsActivityNews3Request"))
        {
            type = "1";
        }
        // Storing null here means readers of this key find no earlier list between construction
        // and the reply.
        mCache.addCacheItem(mParam.getString("cacheName"), null);
    }

    @Override
    public void handler(MessageAction messageAction)
    {
        mUrl = ConfigStore.getConfigValue("system", "INFO_URL");
        try
        {
            HttpRequest request = new HttpRequest();
            mBuff = request.post(mUrl, mParam);
            if (mBuff != null)
            {
                mResult = new String(mBuff, ConfigStore.getConfigValue("system", "CHARSET"));
                //接收处理后数据
                JSONObject jsonObject = new JSONObject(mResult);
                int errorCode = jsonObject.getInt("error_no");
                //判断是否返回错误
                if (errorCode == 0)
                {
                    newsInfos = new ArrayList<StkNewsInfo>();
                    JSONArray result = jsonObject.getJSONArray("results");
                    // Only the first element of results is read. An empty results array makes
                    // getJSONObject(0) throw JSONException, which reports code 2.
                    JSONObject jsonObject2 = result.getJSONObject(0);
                    JSONArray jsonArray = jsonObject2.getJSONArray("data");
                    if (jsonArray.length() > 0)
                    {
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject newsInfoJsonObject = jsonArray.getJSONObject(i);
                            StkNewsInfo newsInfo = new StkNewsInfo();
                            String guid = newsInfoJsonObject.getString("guid");
                            String createdate = newsInfoJsonObject.getString("createdate");
                            String source = newsInfoJsonObject.getString("source");
                            String author = "";
                            // When funcNo is 200302 the author key is not read, so such replies
                            // may omit it and author stays empty.
                            if (!mParam.getString("funcNo").equals("200302"))
                            {
                                author = newsInfoJsonObject.getString("author");
                            }
                            String title = newsInfoJsonObject.getString("title");
                            String gathertime = newsInfoJsonObject.getString("gatheruptime");
                            String time = "";
                            // A compareDate result of 0 keeps five characters from index 11. A
                            // result of 1 keeps the first ten characters. A result of -1 gives 昨天
                            // or the date, depending on compare_date1. An empty gatheruptime or
                            // any other result leaves time empty, yet the item is still added.
                            if (gathertime != null && gathertime.length() > 0)
                            {
                                int dayOfWeek = DateUtil.compareDate(gathertime);
                                switch (dayOfWeek)
                                {
                                    case 0:
                                        time = gathertime.substring(11, 16);
                                        break;
                                    case -1:
                                        if (DateUtil.compare_date1(gathertime))
                                        {
                                            time = "昨天";
                                        } else
                                        {
                                            time = gathertime.substring(0, 10);
                                        }
                                        break;
                                    case 1:
                                        time = gathertime.substring(0, 10);
                                        break;
                                }
                            }
                            newsInfo.setAuthor(author);
                            newsInfo.setCreatedate(createdate);
                            // Both time fields get the display label; the raw gatheruptime text is
                            // not stored.
                            newsInfo.setGathertime(time);
                            newsInfo.setGatheruptime(time);
                            newsInfo.setGuid(guid);
                            newsInfo.setSource(source);
                            newsInfo.setTitle(title);
                            newsInfos.add(newsInfo);
                        }
                    }
                    // An empty data array still caches an empty list and reports code 0.
                    mCache.addCacheItem(mParam.getString("cacheName"), newsInfos);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", type);
                    messageAction.transferAction(0, bundle, mAction.update());
                } else
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", type);
                    bundle.putString("error_code", String.valueOf(errorCode));
                    messageAction.transferAction(1, bundle, mAction.update());
                }
            } else
            {
                //获取数据失败
                Bundle bundle = new Bundle();
                bundle.putString("type", type);
                messageAction.transferAction(2, bundle, mAction.update());
            }
        } catch (JSONException e)
        {
            //JSON解析异常
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            messageAction.transferAction(2, bundle, mAction.update());
        } catch (Exception e)
        {
            //异常
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            messageAction.transferAction(2, bundle, mAction.update());
        }
    }

}

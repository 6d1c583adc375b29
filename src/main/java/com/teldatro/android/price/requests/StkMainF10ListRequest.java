/*
 * Fetches a news list for one stock from the URL_HTTP_CW endpoint, posting the given parameters
 * unchanged. The JSON reply's error_no picks the path. On 0, each entry of results becomes a
 * StkNewsInfo with a short display time derived from gathertime. The list is cached under the
 * stock_code parameter followed by "|StockDetailsActivityNews3Request". No path calls
 * messageAction, so the cache entry is the only output; a server error, a null body or any
 * exception leaves the cache untouched.
 */
package com.teldatro.android.price.requests;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.teldatro.android.price.beans.StkNewsInfo;
import com.teldatro.android.price.utils.DateUtil;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class StkMainF10ListRequest implements CallBack.SchedulerCallBack
{
    /**
     * Process-wide cache from DataCache; handler stores the built list here for other code to read
     * back by key.
     */
    private MemberCache mCache = DataCache.getInstance().getCache();
    private String mUrl = null;
    private byte[] mBuff = null;
    private String mResult;
    private Parameter mParam;

    private Context context;
    private Handler handler;

    public StkMainF10ListRequest(Parameter parameter)
    {
        this.mParam = parameter;
    }

    public StkMainF10ListRequest(Parameter parameter, Context context, Handler handler)
    {
        this.mParam = parameter;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void handler(MessageAction messageAction)
    {
        mUrl = ConfigStore.getConfigValue("system", "URL_HTTP_CW");
        try
        {
            HttpRequest request = new HttpRequest();
            mBuff = request.post(mUrl, mParam);
            // A null buffer from post counts as a failed fetch: it is logged and nothing is
            // cached.
            if (mBuff != null)
            {
                mResult = new String(mBuff, ConfigStore.getConfigValue("system", "CHARSET"));
                //接收处理后数据
                JSONObject jsonObject = new JSONObject(mResult);
                // getInt and getString throw JSONException when the key is missing; the outer
                // catch logs it, so a malformed reply caches nothing.
                int errorCode = jsonObject.getInt("error_no");
                String errorMessage = jsonObject.getString("error_info");
                //判断是否返回错误
                if (errorCode == 0)
                {
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    List<StkNewsInfo> newsInfos = new ArrayList<StkNewsInfo>();
                    if (jsonArray.length() > 0)
                    {
                        // getString on any of the nine keys below throws when an entry lacks it,
                        // which aborts the whole list instead of skipping that entry.
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject newsInfoJsonObject = jsonArray.getJSONObject(i);
                            StkNewsInfo newsInfo = new StkNewsInfo();
                            String guid = newsInfoJsonObject.getString("guid");
                            String author = newsInfoJsonObject.getString("author");
                            String title = newsInfoJsonObject.getString("title");
                            String articleid = newsInfoJsonObject.getString("articleid");
                            String source = newsInfoJsonObject.getString("source");
                            String gathertime = newsInfoJsonObject.getString("gathertime");
                            String lastmodifytime = newsInfoJsonObject.getString("lastmodifytime");
                            String createdate = newsInfoJsonObject.getString("createdate");
                            String gatheruptime = newsInfoJsonObject.getString("gatheruptime");
                            // Entries with an empty gathertime are never added to the list.
                            if (gathertime.length() > 0)
                            {
                                // The switch turns DateUtil.compareDate's result into a label. For
                                // 0 it keeps substring(11, 16), five characters from index 11; for
                                // a timestamp laid out like yyyy-MM-dd HH:mm:ss that is HH:mm. For
                                // 1 it keeps the first ten characters, the date part. For -1 it
                                // gives 昨天 when DateUtil.compare_date1 accepts the timestamp,
                                // otherwise the date. Any other result leaves the label empty. A
                                // gathertime shorter than these offsets throws
                                // StringIndexOutOfBoundsException, which ends the run in the
                                // catch.
                                int dayOfWeek = DateUtil.compareDate(gathertime);
                                String time = "";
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
                                if (articleid != null)
                                {
                                    newsInfo.setArticleid(articleid);
                                }
                                if (author != null)
                                {
                                    newsInfo.setAuthor(author);
                                }
                                if (createdate != null)
                                {
                                    newsInfo.setCreatedate(createdate);
                                }
                                if (gathertime != null)
                                {
                                    newsInfo.setGathertime(gathertime);
                                }
                                if (gatheruptime != null)
                                {
                                    // The field receives the display label computed above rather
                                    // than the raw gatheruptime text.
                                    newsInfo.setGatheruptime(time);
                                }
                                if (guid != null)
                                {
                                    newsInfo.setGuid(guid);
                                }
                                if (lastmodifytime != null)
                                {
                                    newsInfo.setLastmodifytime(lastmodifytime);
                                }
                                if (source != null)
                                {
                                    newsInfo.setSource(source);
                                }
                                if (title != null)
                                {
                                    newsInfo.setTitle(title);
                                }
                                newsInfos.add(newsInfo);
                            }
                        }
                    }
                    // The key joins the stock_code parameter with a fixed suffix, so each stock
                    // keeps its own list; an empty results array still caches an empty list.
                    mCache.addCacheItem(mParam.getString("stock_code") + "|StockDetailsActivityNews3Request", newsInfos);
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", 2);
                } else
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("error_code", String.valueOf(errorCode));
                    bundle.putString("msg", errorMessage);
                }
            } else
            {
                Logger.info(StkMainF10ListRequest.class, "获取数据失败");
            }
        } catch (Exception e)
        {
            Logger.info(StkMainF10ListRequest.class, "异常", e);
        }
    }

}

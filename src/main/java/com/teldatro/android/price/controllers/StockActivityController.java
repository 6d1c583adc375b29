/*
 * Handles taps on a single-stock screen for the stock whose code, type, market and name come from
 * the launch bundle. The host passes each widget to register with a view code, and that code picks
 * which listener this object attaches. Item taps open an F10 detail screen or a cached news
 * article. Clicks handle re-search, back, the buy and sell hand-off, and adding the stock to or
 * removing it from the user's 自选 list. That toggle keeps four things in step: the label on the
 * StockFragmentActivity singleton, a local database row through ZXGDBManager, a delimited string
 * held by ZXGUtils, and an optional server sync, and it ends with a local broadcast.
 */
package com.teldatro.android.price.controllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.cylelor.xiaofang.function.MarketDataFunctions;
import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.F10CompIntroduceFragmentActivity;
import com.teldatro.android.price.activities.F10PartnerFragmentActivity;
import com.teldatro.android.price.activities.F10SharingFragmentActivity;
import com.teldatro.android.price.activities.FinancialDataActivity;
import com.teldatro.android.price.activities.NewsContentActivity;
import com.teldatro.android.price.activities.SearchStockActivity;
import com.teldatro.android.price.activities.StockFragmentActivity;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.beans.StkNewsInfo;
import com.teldatro.android.price.db.ZXGDBManager;
import com.teldatro.android.price.fragments.PriceOptionStockFragment;
import com.teldatro.android.price.utils.CacheUtils;
import com.teldatro.android.price.utils.DataParseUtils;
import com.teldatro.android.price.utils.ZXGUtils;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;

import java.util.List;

import org.json.JSONObject;

/**
 * One instance serves one stock; every handler below reads the code, type, market and name fields,
 * and a null bundle leaves all four null.
 */
public class StockActivityController extends ListenerControllerAdapter implements View.OnClickListener,
        AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener {

    /**
     * Shared in-memory cache: the news handler reads the cached article list from it, and the buy
     * and sell handlers write trade parameters into it.
     */
    private MemberCache mCache = DataCache.getInstance().getCache();
    private Activity activity;
    protected RadioButton radioButton;
    /**
     * 股票代码
     */
    public String code;
    /**
     * 股票名称描述
     */
    protected String name;
    /**
     * 股票类型描述
     */
    public String type;
    /**
     * 股票市场描述
     */
    protected String market;

    /**
     * Set only when the host activity is a StockFragmentActivity; the buy and sell branches call
     * through this reference, so they need that host.
     */
    protected StockFragmentActivity mStockFragmentActivity;

    public StockActivityController(Activity activity, Bundle bundle) {
        this.activity = activity;
        if (activity instanceof StockFragmentActivity) {
            mStockFragmentActivity = (StockFragmentActivity) activity;
        }
        // A missing key gives a null field; the delete branch of the 自选 toggle checks code, market
        // and name for null and does nothing if any is missing.
        if (bundle != null) {
            code = bundle.getString("code");
            type = bundle.getString("type");
            market = bundle.getString("market");
            name = bundle.getString("name");
        }
    }

    @Override
    public void register(int viewCode, View view) {
        // View code 7974916 attaches the item-click listener to a ListView or GridView, 52
        // attaches the page listener to a ViewPager, and 7974913 attaches the click listener to a
        // LinearLayout, Button or ImageView; any other code registers nothing.
        switch (viewCode) {
            case 7974916:
                if (view instanceof ListView) {
                    ((ListView) view).setOnItemClickListener(this);
                } else if (view instanceof GridView) {
                    ((GridView) view).setOnItemClickListener(this);
                }
                break;
            case 52:
                ((ViewPager) view).setOnPageChangeListener(this);
                break;
            case 7974913:
                if (view instanceof LinearLayout) {
                    ((LinearLayout) view).setOnClickListener(this);
                }
                if (view instanceof Button) {
                    ((Button) view).setOnClickListener(this);
                }
                if (view instanceof ImageView) {
                    ((ImageView) view).setOnClickListener(this);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // F10 menu: positions 0 to 3 open the company intro, partner, dividend sharing and
        // financial data screens, and each one receives the tapped item's text as its title plus
        // the stock code.
        if (parent.getId() == R.id.lv_f10) {
            Intent intent = new Intent();
            Class<? extends Activity> cls = null;
            switch (position) {
                case 0:// 公司简介
                    cls = F10CompIntroduceFragmentActivity.class;
                    break;
                case 1:// 组织合作
                    cls = F10PartnerFragmentActivity.class;
                    break;
                case 2:// 机构分红
                    cls = F10SharingFragmentActivity.class;
                    break;
                case 3:// 财务数据
                    cls = FinancialDataActivity.class;
                    break;
            }
            intent = new Intent(activity, cls);
            // The adapter behind lv_f10 must hold Strings, because the tapped item is cast to
            // String for the title.
            String title = (String) parent.getItemAtPosition(position);
            intent.putExtra("title", title);// 标题
            intent.putExtra("code", code);// 股票代码
            activity.startActivity(intent);
        }
        // 公司新闻的GridView的点击方法
        if (parent.getId() == R.id.f10_gridview) {
            // A news item opens only if its title is still in the list cached under
            // StockDetailsActivityNews3Request; a null or empty cache shows 暂无数据 and returns at
            // once.
            @SuppressWarnings("unchecked") List<StkNewsInfo> newsInfos = (List<StkNewsInfo>) mCache
                    .getCacheItem("StockDetailsActivityNews3Request");
            boolean flag = true;
            StkNewsInfo stkNewsInfo = (StkNewsInfo) parent.getItemAtPosition(position);
            if (newsInfos != null && newsInfos.size() > 0) {
                // flag ends true only if some cached title equals the tapped one, because a match
                // breaks out with true and each miss sets false. For example, with cached titles
                // [A, B] and B tapped, i=0 sets false, then i=1 sets true and breaks.
                for (int i = 0; i < newsInfos.size(); i++) {
                    if (stkNewsInfo.getTitle().equals(newsInfos.get(i).getTitle())) {
                        flag = true;
                        break;
                    } else {
                        flag = false;
                    }
                }
            } else {
                Toast.makeText(activity, "暂无数据！", Toast.LENGTH_SHORT).show();
                return;
            }

            if (flag) {
                // The whole StkNewsInfo is sent as an extra, so it has to be Parcelable or
                // Serializable. Its guid is also sent separately as id, with the fixed type value
                // 3.
                Intent intent = new Intent(activity, NewsContentActivity.class);
                intent.putExtra("title", stkNewsInfo.getTitle());// 标题
                intent.putExtra("newsInfo", stkNewsInfo);// 新闻对象
                intent.putExtra("id", stkNewsInfo.getGuid());// id
                intent.putExtra("type", "3");// 类型标识
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, "暂无数据！", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onClick(View v) {
        ZXGDBManager mDbManager = new ZXGDBManager(activity);
        // If the from_search extra is true, finishing this screen is all that happens; otherwise a
        // new SearchStockActivity is started first and this screen then finishes.
        if (v.getId() == R.id.stock_details_refresh) {// 重新搜索
            if (activity.getIntent().getBooleanExtra("from_search", false)) {
                activity.finish();
            } else {
                Intent intent = new Intent(activity, SearchStockActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        }
        if (v.getId() == R.id.stock_details_goback) {// 返回
            // The per-stock cache entry keyed by market and code is dropped before leaving; the
            // buy and sell branches do the same.
            CacheUtils.getInstance().removeCache(market, code);
            activity.finish();
        }

        if (v.getId() == R.id.footer_ll) {

        }
        if (v.getId() == R.id.ll_loading_news_error) {

        }

        /**
         * 买入事件
         */
        if (v.getId() == R.id.ll_buy) {
            // Buy hand-off: the JSON {pageCode: buy, stockCode} is stored as a string in the
            // shared cache under TRANSACTION_PARAM and also sent as the param extra of a
            // broadcast, and then the stock screen closes. A null code becomes the text null
            // through code + "".
            JSONObject jo = new JSONObject();
            try {
                jo.put("pageCode", "buy");
                jo.put("stockCode", code + "");
            } catch (final Exception e) {
            }
            // 向静态缓存数据中添加数据
            if (jo != null) {
                mCache.addCacheItem("TRANSACTION_PARAM", jo.toString());
            }

            CacheUtils.getInstance().removeCache(market, code);
            Intent intent = new Intent();
            intent.setAction("com.jalvirex.android.tradeaction");
            intent.putExtra("param", jo.toString());
            // This is the Context sendBroadcast, not LocalBroadcastManager, so any receiver
            // registered for this action can get it, not just receivers inside the app.
            mStockFragmentActivity.sendBroadcast(intent);
            mStockFragmentActivity.finish();

        }
        /**
         * 卖出事件
         */
        if (v.getId() == R.id.ll_sell) {
            // Sell hand-off: same steps as buy, with pageCode sell.
            JSONObject jo = new JSONObject();
            try {
                jo.put("pageCode", "sell");
                jo.put("stockCode", code + "");
            } catch (final Exception e) {
            }
            // 向静态缓存数据中添加数据
            if (jo != null) {
                mCache.addCacheItem("TRANSACTION_PARAM", jo.toString());
            }
            CacheUtils.getInstance().removeCache(market, code);
            Intent intent = new Intent();
            intent.setAction("com.jalvirex.android.tradeaction");
            intent.putExtra("param", jo.toString());
            mStockFragmentActivity.sendBroadcast(intent);
            mStockFragmentActivity.finish();
        }
        /**
         * 添加删除自选
         */
        if (v.getId() == R.id.ll_add_optional) {
            // The label text on the StockFragmentActivity singleton decides which branch runs:
            // 添加自选 means the stock is not in the list yet, and 删除自选 means it is. Each branch flips
            // the label as part of its work.
            if (StockFragmentActivity.getInstance()
                    .mTvAddOptional
                    .getText()
                    .toString()
                    .equals("添加自选")) {// 添加自选股
                StockFragmentActivity.getInstance().mTvAddOptional.setText("删除自选");
                StockFragmentActivity.getInstance().mIvAddOptional
                        .setImageResource(R.drawable.delect_optional2);// 设置图标
                // The stock is added to the ZXGUtils string as market|code|name; for example
                // market M, code C and name N give M|C|N. The whole updated string is then sent
                // for sync.
                ZXGUtils.setAnonymityNetData(market + "|" + code + "|" + name);

                // A logged-in user with user sync on goes through doGetMyStockChanged. Otherwise,
                // if anonymous sync is on, doGetHardSnStockChanged is used, and with neither flag
                // set nothing is sent.
                if (DataParseUtils.isLogin() && PriceOptionStockFragment.isSynServerUserZXG) {
                    MarketDataFunctions.getInstance().doGetMyStockChanged(
                            DataParseUtils.getPhoneUserId(activity),
                            ZXGUtils.getAnonymityNetData(), "");
                } else if (PriceOptionStockFragment.isSynServerAnonyZXG) {
                    MarketDataFunctions.getInstance().doGetHardSnStockChanged(
                            DataParseUtils.getPhoneUserId(activity),
                            ZXGUtils.getAnonymityNetData(), "");
                }
                // The database row is looked up by name, market, code and user id. If it already
                // exists, nothing is inserted and no broadcast or toast follows, even though the
                // label has already flipped.
                PriceInfo p = mDbManager.query(name, market, code,
                        DataParseUtils.getPhoneUserId(activity));

                if (p == null) {
                    // A new row carries the stock's identity, its type and the current user id;
                    // every quote field starts at zero and sort starts at 0.
                    p = new PriceInfo();
                    p.setName(name);
                    p.setMarket(market);
                    p.setCode(code);
                    p.setNow(0);
                    p.setUppercent(0);
                    p.setOpen(0);
                    p.setType(type);
                    p.setSort(0);
                    p.setUp(0);
                    p.setZsz("0");// 自选股的市值用字符串显示
                    p.setUserid(DataParseUtils.getPhoneUserId(activity));// 设置为当前用户
                    mDbManager.add(p);
                    // 发送广播
                    Intent intent = new Intent("broadcast_commitserver");
                    LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(activity);
                    lbm.sendBroadcast(intent);
                    Toast.makeText(activity, "添加自选成功", Toast.LENGTH_SHORT).show();
                }

            } else if (code != null &&
                    market != null &&
                    name != null &&
                    StockFragmentActivity.getInstance()
                            .mTvAddOptional
                            .getText()
                            .toString()
                            .equals("删除自选")) {// 删除自选股
                // Nothing is removed until the user presses 确认 in this dialog.
                Dialog dialog = new AlertDialog.Builder(this.activity)
                        .setTitle("删除" + name + "？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming undoes the add in order: remove market|code|name from
                                // the string, sync the result, restore the label and icon, delete
                                // this user's row, then broadcast and show the toast.
                                ZXGUtils.deleteAnonymityNetData(market + "|" + code + "|" + name);

                                if (DataParseUtils.isLogin()
                                        && PriceOptionStockFragment.isSynServerUserZXG) {
                                    MarketDataFunctions.getInstance().doGetMyStockChanged(
                                            DataParseUtils.getPhoneUserId(activity),
                                            ZXGUtils.getAnonymityNetData(), "");
                                } else if (PriceOptionStockFragment.isSynServerAnonyZXG) {
                                    MarketDataFunctions.getInstance().doGetHardSnStockChanged(
                                            DataParseUtils.getPhoneUserId(activity),
                                            ZXGUtils.getAnonymityNetData(), "");
                                }
                                StockFragmentActivity.getInstance().mTvAddOptional
                                        .setText("添加自选");// 添加自选
                                StockFragmentActivity
                                        .getInstance()
                                        .mIvAddOptional
                                        .setImageResource(R.drawable.add_optional2);// 设置图标
                                mDbManager.delete(name, market, code,
                                        DataParseUtils.getPhoneUserId(activity));
                                // 发送广播
                                Intent intent = new Intent("broadcast_commitserver");
                                LocalBroadcastManager lbm = LocalBroadcastManager
                                        .getInstance(activity);
                                lbm.sendBroadcast(intent);
                                Toast.makeText(activity, "删除自选成功", Toast.LENGTH_SHORT).show();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            // Cancel only closes the dialog and leaves the list and label as they
                            // were.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                dialog.show();
            }
        }
    }

    /**
     * Page changes reach this object through view code 52, but none of the three page callbacks
     * does anything.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }
}

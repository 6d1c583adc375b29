/*
 * Builds HTTP GET query URLs for market quotes, K-lines, rankings, F10 pages, news, watch lists
 * and option data, and hands each one to a shared TaskFactory. Every public method follows the
 * same steps. It reads a base URL from ConfigStore under the "system" group, appends "?" and
 * key=value pairs by string concatenation, then calls newHttpGetRequestTask with the URL, a
 * Notifications key and the data class for the reply. The only shared state is the TaskFactory
 * taken once in the private constructor. The class keeps no per-request state and needs no call
 * order, so each method can be called on its own.
 */
package com.cylelor.xiaofang.function;

import com.jalvirex.adf.tools.ConfigStore;

import android.util.Log;

import com.cylelor.framework.task.TaskFactory;
import com.cylelor.xiaofang.data.MktBondList;
import com.cylelor.xiaofang.data.MktCashFlow;
import com.cylelor.xiaofang.data.MktExDividendList;
import com.cylelor.xiaofang.data.MktFenShiDetailList;
import com.cylelor.xiaofang.data.MktFenShiList;
import com.cylelor.xiaofang.data.MktHKStockHandicap;
import com.cylelor.xiaofang.data.MktHKStockMarket;
import com.cylelor.xiaofang.data.MktMyStockChange;
import com.cylelor.xiaofang.data.MktMyStockList;
import com.cylelor.xiaofang.data.MktPlate;
import com.cylelor.xiaofang.data.MktPlateSorting;
import com.cylelor.xiaofang.data.MktPlateStockList;
import com.cylelor.xiaofang.data.MktServerStatus;
import com.cylelor.xiaofang.data.MktStockDetails;
import com.cylelor.xiaofang.data.MktStockExecutionDetail;
import com.cylelor.xiaofang.data.MktStockF10CategoryList;
import com.cylelor.xiaofang.data.MktStockF10Content;
import com.cylelor.xiaofang.data.MktStockFinance;
import com.cylelor.xiaofang.data.MktStockHandicap;
import com.cylelor.xiaofang.data.MktStockHistory;
import com.cylelor.xiaofang.data.MktStockList;
import com.cylelor.xiaofang.data.MktStockMarket;
import com.cylelor.xiaofang.data.MktStockMinute;
import com.cylelor.xiaofang.data.MktStockMonthORDate;
import com.cylelor.xiaofang.data.MktStockNews;
import com.cylelor.xiaofang.data.MktStockNewsContent;
import com.cylelor.xiaofang.data.MktStockNotice;
import com.cylelor.xiaofang.data.MktStockOptionContractList;
import com.cylelor.xiaofang.data.MktStockOptionHandicap;
import com.cylelor.xiaofang.data.MktStockOptionList;
import com.cylelor.xiaofang.data.MktStockOptionMarket;
import com.cylelor.xiaofang.data.MktStockPoolInfoList;
import com.cylelor.xiaofang.data.MktStockSort;
import com.cylelor.xiaofang.data.MktSynCodeTable;
import com.cylelor.xiaofang.notification.Notifications;

public final class MarketDataFunctions {

    /**
     * Set once from TaskFactory.getInstance() in the constructor and then only read; every request
     * method goes through it.
     */
    private TaskFactory mTaskFactory;

    /**
     * Created eagerly when the class is initialised, so getInstance() never returns null and needs
     * no locking.
     */
    private static MarketDataFunctions ourInstance = new MarketDataFunctions();

    public static MarketDataFunctions getInstance() {
        return ourInstance;
    }

    /**
     * Private, so the static instance above is the only object; it binds the factory before any
     * request method can run.
     */
    private MarketDataFunctions() {
        mTaskFactory = TaskFactory.getInstance();
    }

    /**
     * Sends funcno 20003 to the URL_HTTP base with stockCode as the whole stock_list value. The
     * code is appended as given, so it must already be valid inside a query string.
     */
    public void doGetStockHandicap(String stockCode){
        String strUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        strUrl += "?";
        strUrl += "funcno=20003";
        strUrl += "&version=1";
        strUrl += "&stock_list=" + stockCode;
        //上证,深证
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_STOCK_HANDICAP, MktStockHandicap.class);
    }

    /**
     * Same funcno, version and stock_list shape as doGetStockHandicap, but the base comes from
     * URL_GANGGUTONG_HTTP. The reply is posted under a separate key and class, so listeners can
     * tell the two handicaps apart.
     */
    public void doGetHKStockHandicap(String stockCode){
        String strUrl = ConfigStore.getConfigValue("system", "URL_GANGGUTONG_HTTP");
        strUrl += "?";
        strUrl += "funcno=20003";
        strUrl += "&version=1";
        strUrl += "&stock_list=" + stockCode;
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_HK_STOCK_HANDICAP, MktHKStockHandicap.class);
    }

    /**
     * Joins any number of codes into one request. For example, ("600000", "000001") gives
     * stock_list=600000|000001, and a call with no codes sends an empty stock_list.
     */
    public void doGetMktStockMarket(String... stockCodes){
        String strUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        strUrl += "?";
        strUrl += "funcno=20000";
        strUrl += "&version=1";
        strUrl += "&stock_list=";
        // The separator is added only while i is below the last index, so the list never ends with
        // "|"; a single code is sent alone.
        for(int i =0;i<stockCodes.length;i++){
            strUrl += stockCodes[i];
            if(i<stockCodes.length - 1){
                strUrl += "|";
            }
        }
        // The field list is a fixed literal; the field order and the parser for MktStockMarket are
        // both tied to this string.
        strUrl += "&field=22:24:2:10:11:9:12:14:6:23:21:3:1:31:48";
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_STOCK_MARKET, MktStockMarket.class);
    }

    /**
     * Uses the same funcno 20000 as doGetMktStockMarket but for one code and a longer fixed field
     * list. The result goes to MKT_STOCK_DETAILS, so market-list listeners do not receive it.
     */
    public void doGetMktStockDetails(String stockCode){
        String strUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        strUrl += "?";
        strUrl += "funcno=20000";
        strUrl += "&version=1";
        strUrl += "&stock_list=" + stockCode;
        strUrl += "&field=22:23:24:2:3:1:9:12:14:16:10:11:6:18:19:31:13:27:8:21:32:15:30:29:48";
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_STOCK_DETAILS, MktStockDetails.class);
    }

    /**
     * 分时
     * @param stock
     * @param market
     * @param start
     */
    public void doGetStockMinute(String stock,String market,String start){
        // All three arguments must be non-null, because market and start have isEmpty() called on
        // them.
        String strUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        strUrl += "?";
        strUrl += "funcno=20001";
        strUrl += "&version=1";

        strUrl += "&stock_code=" + stock;
        // An empty market leaves the parameter out entirely, unlike the K-line methods below,
        // which fall back to SH.
        if(!market.isEmpty()){
            strUrl += "&market=" + market;
        }
        // An empty start becomes start=0. For example, ("600000", "", "") gives
        // ...funcno=20001&version=1&stock_code=600000&start=0.
        if(!start.isEmpty()){
            strUrl += "&start=" + start;
        }else{
            strUrl += "&start=0";
        }
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_STOCK_MINUTE, MktStockMinute.class);
    }

    /**
     * 日线
     * @param stock_code
     * @param market
     * @param count
     */
    public void doGetStockHistoryDay(String stock_code,String market,String count){
        // Day, week and month K-lines share funcno 20002 and the MktStockHistory reply class; only
        // the type value and the notification key differ between the three methods.
        String strUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        strUrl += "?";
        strUrl += "funcno=20002";
        strUrl += "&version=1";

        strUrl += "&stock_code=" + stock_code;
        // market and count must be non-null. Empty strings fall back to market=SH and count=5, so
        // ("600000", "", "") asks for five SH daily bars.
        if(!market.isEmpty()){
            strUrl += "&market=" + market;
        }else{
            strUrl += "&market=SH";
        }
        strUrl += "&type=day";
        if(!count.isEmpty()){
            strUrl += "&count=" + count;
        }else{
            strUrl += "&count=5";
        }

        // The reply class matches the week and month variants, so a listener identifies the period
        // only through MKT_STOCK_HISTORY_DAY.
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_STOCK_HISTORY_DAY, MktStockHistory.class);
    }

    /**
     * 周线
     * @param stock_code
     * @param market
     * @param count
     */
    public void doGetStockHistoryWeek(String stock_code,String market,String count){
        // Identical to the daily request except that type=week and the reply is posted under
        // MKT_STOCK_HISTORY_WEEK.
        String strUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        strUrl += "?";
        strUrl += "funcno=20002";
        strUrl += "&version=1";

        strUrl += "&stock_code=" + stock_code;
        if(!market.isEmpty()){
            strUrl += "&market=" + market;
        }else{
            strUrl += "&market=SH";
        }
        strUrl += "&type=week";
        if(!count.isEmpty()){
            strUrl += "&count=" + count;
        }else{
            strUrl += "&count=5";
        }
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_STOCK_HISTORY_WEEK, MktStockHistory.class);
    }

    /**
     * 月线
     * @param stock_code
     * @param market
     * @param count
     */
    public void doGetStockHistoryMonth(String stock_code,String market,String count){
        // Identical to the daily request except that type=month and the reply is posted under
        // MKT_STOCK_HISTORY_MONTH.
        String strUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        strUrl += "?";
        strUrl += "funcno=20002";
        strUrl += "&version=1";

        strUrl += "&stock_code=" + stock_code;
        if(!market.isEmpty()){
            strUrl += "&market=" + market;
        }else{
            strUrl += "&market=SH";
        }

        strUrl += "&type=month";
        if(!count.isEmpty()){
            strUrl += "&count=" + count;
        }else{
            strUrl += "&count=5";
        }
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_STOCK_HISTORY_MONTH, MktStockHistory.class);
    }

    /**
     * 成交明细
     * @param stock_code
     * @param market
     */
    public void doGetStockExecutionDetail(String stock_code,String market){
        // market must be non-null; an empty one becomes SH. The row count is fixed at 10 and
        // cannot be set by the caller.
        String strUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        strUrl += "?";
        strUrl += "funcno=20006";
        strUrl += "&version=1";

        strUrl += "&stock_code=" + stock_code;
        if(!market.isEmpty()){
            strUrl += "&market=" + market;
        }
        else{
            strUrl += "&market=SH";
        }
        strUrl += "&count=10";
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_STOCK_EXECUTION_DETAIL, MktStockExecutionDetail.class);
    }

    /**
     * 港股成交明细
     * @param stock_code
     * @param count
     */
    public void doGetHKStockExecutionDetail(String stock_code,String count){
        // The HK variant reads URL_GANGGUTONG_HTTP and sends no market at all. Its count is
        // caller-supplied, with an empty string giving 10, and count must be non-null.
        String strUrl = ConfigStore.getConfigValue("system", "URL_GANGGUTONG_HTTP");
        strUrl += "?";
        strUrl += "funcno=20006";
        strUrl += "&version=1";

        strUrl += "&stock_code=" + stock_code;
        if(!count.isEmpty()){
            strUrl += "&count=" + count;
        }
        else{
            strUrl += "&count=10";
        }
        // Parses into the same MktStockExecutionDetail class as the A-share request, so the
        // notification key is what separates the two.
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_HK_STOCK_EXECUTION_DETAIL, MktStockExecutionDetail.class);
    }

    /**
     * 财务数据
     * @param stock_list
     */
    public void doGetStockFinance(String stock_list){
        // stock_list is appended as one raw string; any separators between several codes must
        // already be in the argument.
        String strUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        strUrl += "?";
        strUrl += "funcno=20008";
        strUrl += "&version=1";

        strUrl += "&stock_list=" + stock_list;
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_STOCK_FINANCE, MktStockFinance.class);
    }

    /**
     * 板块强势弱势排行
     */
    public void doGetPlate(String bk_list){
        // bk_list is appended without a default, so an empty argument sends an empty bk_list
        // value.
        String strUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        strUrl += "?";
        strUrl += "funcno=20100";
        strUrl += "&version=1";
        strUrl += "&bk_list=" + bk_list;
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_PLATE, MktPlate.class);
    }

    /**
     * 板块成分股
     */
    public void doGetPlateStockList(){
        // Takes no arguments; the request carries only funcno 20101 and version.
        String strUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        strUrl += "?";
        strUrl += "funcno=20101";
        strUrl += "&version=1";
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_PLATE_STOCK_LIST, MktPlateStockList.class);
    }

    /**
     * 沪深股票排序
     *
     * @param sort
     * @param order 1-> 升序，0->降序
     * @param curPage
     * @param rowOfPage
     * @param type
     */
    public void doGetStockSort(String sort,String order, String curPage,String rowOfPage,String type){

        // Every argument must be non-null, and each empty one is replaced by a default. For
        // example, all five empty gives sort=1, order=0, curPage=1, rowOfPage=2 and type=0:2:9:18.
        String strUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        strUrl += "?";
        strUrl += "funcno=21000";
        strUrl += "&version=1";

        if(!sort.isEmpty()){
            strUrl += "&sort=" + sort;
        }else{
            strUrl += "&sort=1";
        }
        if(!order.isEmpty()){
            strUrl += "&order=" + order;
        }else{
            strUrl += "&order=0";
        }
        if(!curPage.isEmpty()){
            strUrl += "&curPage=" + curPage;
        }else{
            strUrl += "&curPage=1";
        }
        if(!rowOfPage.isEmpty()){
            strUrl += "&rowOfPage=" + rowOfPage;
        }else{
            // The default page size here is 2, while the other funcno 21000 and 21100 methods
            // default to 5.
            strUrl += "&rowOfPage=2";
        }
        if(!type.isEmpty()){
            strUrl += "&type=" + type;
        }else{
            strUrl += "&type=0:2:9:18";
        }

        strUrl += "&field=22:24:2:10:11:9:12:14:6:23:21:3:1:8:48";
        // All four funcno 21000 ranking methods parse MktStockSort, so the notification key alone
        // tells their replies apart.
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_STOCK_SORT, MktStockSort.class);
    }


    /**
     * 领涨个股
     * @param sort
     * @param order
     * @param curPage
     * @param rowOfPage
     * @param type
     */
    public void doGetLedTheStock(String sort,String order, String curPage,String rowOfPage,String type){
        // Same query as doGetStockSort except that rowOfPage defaults to 5 and the reply goes to
        // MKT_LED_THE_STOCK.
        String strUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        strUrl += "?";
        strUrl += "funcno=21000";
        strUrl += "&version=1";

        if(!sort.isEmpty()){
            strUrl += "&sort=" + sort;
        }else{
            strUrl += "&sort=1";
        }
        if(!order.isEmpty()){
            strUrl += "&order=" + order;
        }else{
            strUrl += "&order=0";
        }
        if(!curPage.isEmpty()){
            strUrl += "&curPage=" + curPage;
        }else{
            strUrl += "&curPage=1";
        }
        if(!rowOfPage.isEmpty()){
            strUrl += "&rowOfPage=" + rowOfPage;
        }else{
            strUrl += "&rowOfPage=5";
        }
        if(!type.isEmpty()){
            strUrl += "&type=" + type;
        }else{
            strUrl += "&type=0:2:9:18";
        }
        strUrl += "&field=22:24:2:10:11:9:12:14:6:23:21:3:1:8:48";
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_LED_THE_STOCK, MktStockSort.class);
    }

    /**
     * 领涨个股
     * @param sort
     * @param order
     * @param curPage
     * @param rowOfPage
     * @param type
     */
    public void doGetLedByShares(String sort,String order, String curPage,String rowOfPage,String type){
        // Differs from doGetLedTheStock only in the default type list, which adds 1 and 10, and in
        // posting to MKT_LED_BY_SHARES.
        String strUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        strUrl += "?";
        strUrl += "funcno=21000";
        strUrl += "&version=1";

        if(!sort.isEmpty()){
            strUrl += "&sort=" + sort;
        }else{
            strUrl += "&sort=1";
        }
        if(!order.isEmpty()){
            strUrl += "&order=" + order;
        }else{
            strUrl += "&order=0";
        }
        if(!curPage.isEmpty()){
            strUrl += "&curPage=" + curPage;
        }else{
            strUrl += "&curPage=1";
        }
        if(!rowOfPage.isEmpty()){
            strUrl += "&rowOfPage=" + rowOfPage;
        }else{
            strUrl += "&rowOfPage=5";
        }
        if(!type.isEmpty()){
            strUrl += "&type=" + type;
        }else{
            strUrl += "&type=0:1:2:9:10:18";
        }
        strUrl += "&field=22:24:2:10:11:9:12:14:6:23:21:3:1:8:48";
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_LED_BY_SHARES, MktStockSort.class);
    }


    /**
     * 换手率排行
     * @param sort
     * @param order
     * @param curPage
     * @param rowOfPage
     * @param type
     */
    public void doGetTurnoverRate(String sort,String order, String curPage,String rowOfPage,String type){
        // Same shape as the other funcno 21000 rankings, but an empty sort becomes 8 rather than
        // 1.
        String strUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        strUrl += "?";
        strUrl += "funcno=21000";
        strUrl += "&version=1";

        if(!sort.isEmpty()){
            strUrl += "&sort=" + sort;
        }else{
            strUrl += "&sort=8";
        }
        if(!order.isEmpty()){
            strUrl += "&order=" + order;
        }else{
            strUrl += "&order=0";
        }
        if(!curPage.isEmpty()){
            strUrl += "&curPage=" + curPage;
        }else{
            strUrl += "&curPage=1";
        }
        if(!rowOfPage.isEmpty()){
            strUrl += "&rowOfPage=" + rowOfPage;
        }else{
            strUrl += "&rowOfPage=5";
        }
        if(!type.isEmpty()){
            strUrl += "&type=" + type;
        }else{
            strUrl += "&type=0:1:2:9:10:18";
        }
        strUrl += "&field=22:24:2:10:11:9:12:14:6:23:21:3:1:8:48";
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_TURNOVER_RATE, MktStockSort.class);
    }

    /**
     * 查询服务器状态
     */
    public void doGetServerStatus(){
        // Takes no arguments; only funcno 29999 and version are sent.
        String strUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        strUrl += "?";
        strUrl += "funcno=29999";
        strUrl += "&version=1";
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_SERVER_STATUS, MktServerStatus.class);
    }


    /**
     * 查询沪深市场股票数量信息
     * @param sort
     * @param order
     * @param stockIndex "SH"：上证A股  "SZ"：深证A股
     * @param curPage
     * @param rowOfPage
     */
    public void doGetServerMarket(String sort,String order, String stockIndex,String curPage,String rowOfPage){
        // No defaults are applied here: each argument is appended as given. An empty string sends
        // an empty value, and a null is concatenated as the text "null".
        String strUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        strUrl += "?";
        strUrl += "funcno=21002";
        strUrl += "&version=1";
        strUrl += "&sort=" + sort;
        strUrl += "&order=" +order;
        strUrl += "&stockIndex=" + stockIndex;
        strUrl += "&curPage=" + curPage;
        strUrl += "&rowOfPage=" + rowOfPage;
        strUrl += "&field=22:24:2:10:11:9:12:14:6:23:21:3:1:31:48";
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_STOCK_LIST_SERVER_MARKET, MktStockList.class);
    }

    /**
     * 查询债券
     * @param sort
     * @param order 1:升序 0:降序
     * @param rowOfPage
     * @param curPage
     * @param type 14:无息债券 15:沪债 16:深债
     */
    public void doGetBondList(String sort,String order, String rowOfPage,String curPage,String type){
        // The signature takes rowOfPage before curPage, the reverse of doGetStockSort, so callers
        // must pass positional arguments in this order.
        String strUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        strUrl += "?";
        strUrl += "funcno=30003";
        strUrl += "&version=1";
        strUrl += "&sort=" + sort;
        strUrl += "&order=" +order;
        strUrl += "&rowOfPage=" + rowOfPage;
        strUrl += "&curPage=" + curPage;
        // The fixed field list is appended before type; type is still sent raw from the caller.
        strUrl += "&field=22:24:2:10:11:9:12:14:6:23:21:3:1";
        strUrl += "&type=" + type;
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_BOND_LIST, MktBondList.class);
    }

    /**
     * 板块排序
     * @param sort -->0:代码 3:现价 4:涨跌 48:涨跌幅 50:领涨股 51:领涨股涨跌幅
     * @param order 1:升序 0:降序
     * @param rowOfPage
     * @param curPage
     */
    public void doGetPlateSorting(String sort,String order, String rowOfPage,String curPage){
        // Takes no type argument; sort, order, rowOfPage and curPage are sent raw, followed by a
        // fixed field list.
        String strUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        strUrl += "?";
        strUrl += "funcno=30004";
        strUrl += "&version=1";
        strUrl += "&sort=" + sort;
        strUrl += "&order=" +order;
        strUrl += "&rowOfPage=" + rowOfPage;
        strUrl += "&curPage=" + curPage;
        strUrl += "&field=22:24:2:10:11:9:12:14:6:34:35:21:3:1:38:39:40:41";
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_PLATE_SORTING, MktPlateSorting.class);
    }

    /**
     * 五日分时
     * @param stock_code
     * @param market
     */
    public void doGetFiveDaysStockMin(String stock_code,String market){
        // market and stock_code are appended without defaults, and the finished URL is written to
        // the log under the tag iso before the request starts.
        String strUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        strUrl += "?";
        strUrl += "funcno=30002";
        strUrl += "&version=1";
        strUrl += "&market=" + market;
        strUrl += "&stock_code=" +stock_code;
        Log.i("iso", "五日股票分时Url:" + strUrl);
        // Shares MktStockMinute with doGetStockMinute; MKT_STOCK_MINUTE_FIVE_DAYS is what
        // separates the five-day reply from the single-day one.
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_STOCK_MINUTE_FIVE_DAYS, MktStockMinute.class);
    }

    /**
     * 新股申购
     * @param sort
     * @param order
     * @param rowOfPage
     * @param curPage
     */
    public void doGetSearchNewStock(String sort,String order, String rowOfPage,String curPage){
        // Reuses MktStockList and the same field list as doGetServerMarket, under its own
        // notification key.
        String strUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        strUrl += "?";
        strUrl += "funcno=30005";
        strUrl += "&version=1";
        strUrl += "&sort=" + sort;
        strUrl += "&order=" +order;
        strUrl += "&rowOfPage=" + rowOfPage;
        strUrl += "&curPage=" + curPage;
        strUrl += "&field=22:24:2:10:11:9:12:14:6:23:21:3:1:31:48";
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_STOCK_NEW_STOCK, MktStockList.class);
    }

    /**
     * F10-股票目录
     * @param stock_code 600785
     * @param market SH
     */
    public void doGetStockF10CategoryList(String stock_code,String market){
        // Sends the market and stock_code pair that doGetStockF10Content also takes, under funcno
        // 40001.
        String strUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        strUrl += "?";
        strUrl += "funcno=40001";
        strUrl += "&version=1";
        strUrl += "&market=" + market;
        strUrl += "&stock_code=" +stock_code;
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_STOCK_F10_CATEGORY, MktStockF10CategoryList.class);
    }

    /**
     * Same market and stock_code pair as doGetStockF10CategoryList, plus index, all appended raw
     * under funcno 40002.
     */
    public void doGetStockF10Content(String stock_code,String market,String index){
        String strUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        strUrl += "?";
        strUrl += "funcno=40002";
        strUrl += "&version=1";
        strUrl += "&market=" + market;
        strUrl += "&stock_code=" +stock_code;
        strUrl += "&index=" +index;
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_STOCK_F10_CONTENT, MktStockF10Content.class);
    }

    /**
     * 港股排序
     * @param sort
     * @param order
     * @param rowOfPage
     * @param curPage
     */
    public void doGetHKStockOrder(String sort,String order, String rowOfPage,String curPage){
        // Reads the URL_HTTP base, not the URL_GANGGUTONG_HTTP base used by the HK handicap and
        // execution detail requests.
        String strUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        strUrl += "?";
        strUrl += "funcno=51000";
        strUrl += "&version=1";
        strUrl += "&sort=" + sort;
        strUrl += "&order=" +order;
        strUrl += "&rowOfPage=" + rowOfPage;
        strUrl += "&curPage=" + curPage;
        strUrl += "&field=22:24:2:1:10:3:48";
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_STOCK_HK, MktStockList.class);
    }

    /**
     * Joins codes with "|" in the same way as doGetMktStockMarket; for example, ("00700", "00005")
     * gives stock_list=00700|00005.
     */
    public void doGetHKStockView(String... stock_Code){
        String strUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        strUrl += "?";
        strUrl += "funcno=50000";
        strUrl += "&version=1";
        strUrl += "&stock_list=";
        for(int i = 0; i < stock_Code.length; i++){
            strUrl += stock_Code[i];
            if(i < stock_Code.length - 1){
                strUrl += "|";
            }
        }
        strUrl += "&field=22:24:2:10:11:9:12:14:6:1:16:3:4:5:48";
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_HK_STOCK_MARKET, MktHKStockMarket.class);
    }

    /**
     * Builds the same funcno 50000 URL as doGetHKStockView, minus the final :48 field. It posts to
     * MKT_HK_STOCK_MARKET_THREE, so the two requests reach different listeners.
     */
    public void doGetHKStockViewThree(String... stock_Code){
        String strUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        strUrl += "?";
        strUrl += "funcno=50000";
        strUrl += "&version=1";
        strUrl += "&stock_list=";
        for(int i = 0; i < stock_Code.length; i++){
            strUrl += stock_Code[i];
            if(i < stock_Code.length - 1){
                strUrl += "|";
            }
        }
        strUrl += "&field=22:24:2:10:11:9:12:14:6:1:16:3:4:5";
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_HK_STOCK_MARKET_THREE, MktHKStockMarket.class);
    }

    /**
     * 同步码表
     * @param startDate
     */
    public void doGetSynData(String startDate){
        // startDate is appended as given, and the reply is parsed as MktSynCodeTable.
        String strUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        strUrl += "?";
        strUrl += "funcno=60003";
        strUrl += "&version=1";
        strUrl += "&startDate=" + startDate;
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_SYNC, MktSynCodeTable.class);
    }

    /**
     * INFO_URL requests use funcNo with a capital N and lowercase curpage and rowofpage keys,
     * unlike the funcno requests on the other bases.
     */
    public void doGetCashInflow(String sortType,String trading_day,String ioType,String curPage,String rowOfPage){
        String strUrl = ConfigStore.getConfigValue("system", "INFO_URL");
        strUrl += "?";
        strUrl += "funcNo=200401";
        // The direction of flow is set only by the caller's ioType. The URL built here matches
        // doGetCashOutflow's exactly; only the log text and the notification key differ.
        strUrl += "&sortType=" + sortType;
        strUrl += "&trading_day=" +trading_day;
        strUrl += "&ioType=" + ioType;
        strUrl += "&curpage=" + curPage;
        strUrl += "&rowofpage=" + rowOfPage;
        Log.i("i", "资金流入:" + strUrl);
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_CASH_INFLOW,MktCashFlow.class);
    }

    /**
     * Builds the same funcNo 200401 query as doGetCashInflow, and replies are posted under
     * MKT_CASH_OUTFLOW.
     */
    public void doGetCashOutflow(String sortType,String trading_day,String ioType,String curPage,String rowOfPage){
        String strUrl = ConfigStore.getConfigValue("system", "INFO_URL");
        strUrl += "?";
        strUrl += "funcNo=200401";
        strUrl += "&sortType=" + sortType;
        strUrl += "&trading_day=" +trading_day;
        strUrl += "&ioType=" + ioType;
        strUrl += "&curpage=" + curPage;
        strUrl += "&rowofpage=" + rowOfPage;
        Log.i("i", "资金流出:" + strUrl);


        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_CASH_OUTFLOW,MktCashFlow.class);
    }

    /**
     * Looks up the watch list by clientid; the reply is posted under MY_STOCK_LIST, the same key
     * as doGetHardSnStockList.
     */
    public void doGetMyStockList(String clientID){
        String strUrl = ConfigStore.getConfigValue("system", "INFO_URL");
        strUrl += "?";
        strUrl += "funcNo=802300";
        strUrl += "&clientid=" + clientID;
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MY_STOCK_LIST, MktMyStockList.class);
    }

    /**
     * 查询自选股修改
     * @param clientID
     * @param stockCode
     * @param fundCode
     */
    public void doGetMyStockChanged(String clientID,String stockCode,String fundCode){
        // chancel is always sent as 1. stockcode and fundcode are appended raw, and the full URL
        // is logged under zxg_update.
        String strUrl = ConfigStore.getConfigValue("system", "INFO_URL");
        strUrl += "?";
        strUrl += "funcNo=802301";
        strUrl += "&clientid=" + clientID;
        strUrl += "&stockcode=" + stockCode;
        strUrl += "&fundcode=" + fundCode;
        strUrl += "&chancel=1";
        Log.i("zxg_update",strUrl);
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MY_STOCK_CHANGE, MktMyStockChange.class);
    }

    /**
     * 按 hardSn 查询自选股列表
     * @param hardSn
     */
    public void doGetHardSnStockList(String hardSn){
        // Queries by hardsn with funcNo 802307, but posts to MY_STOCK_LIST like doGetMyStockList,
        // so a listener cannot tell from the key which lookup produced the reply.
        String strUrl = ConfigStore.getConfigValue("system", "INFO_URL");
        strUrl += "?";
        strUrl += "funcNo=802307";
        strUrl += "&hardsn=" + hardSn;
        Log.i("zxg_select", strUrl);
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MY_STOCK_LIST, MktMyStockList.class);
    }

    /**
     * 按 hardSn 修改自选股
     * @param hardSn
     * @param stockCode
     * @param fundCode
     */
    public void doGetHardSnStockChanged(String hardSn,String stockCode,String fundCode){
        // Same shape as doGetMyStockChanged but keyed by hardsn with funcNo 802308; the reply
        // shares the MY_STOCK_CHANGE key.
        String strUrl = ConfigStore.getConfigValue("system", "INFO_URL");
        strUrl += "?";
        strUrl += "funcNo=802308";
        strUrl += "&hardsn=" + hardSn;
        strUrl += "&stockcode=" + stockCode;
        strUrl += "&fundcode=" + fundCode;
        strUrl += "&chancel=1";
        Log.i("zxg_update",strUrl);
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MY_STOCK_CHANGE, MktMyStockChange.class);
    }
    /**
     * 股票期权 - 股票期权列表
     */
    public void doGetStockOptionList(){
        // Every parameter is fixed, and only the first page of up to 100 rows is requested from
        // the URL_NDO_HTTP base.
        String strUrl = ConfigStore.getConfigValue("system", "URL_NDO_HTTP");
        strUrl += "?";
        strUrl += "funcno=60001";
        strUrl += "&version=1";
        strUrl += "&sort=24";
        strUrl += "&order=1";
        strUrl += "&curPage=1";
        strUrl += "&rowOfPage=100";
        strUrl += "&type=60:61";
        strUrl += "&field=22:23:24";
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_STOCK_OPTION, MktStockOptionList.class);
    }

    public void doGetExDividendList(String market,String code){
        // The code is sent under the key code, not stock_code, together with market, under funcno
        // 30000.
        String strUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        strUrl += "?";
        strUrl += "funcno=30000";
        strUrl += "&version=1";
        strUrl += "&market=" + market;
        strUrl += "&code=" +code;
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_EX_DIVIDEND_LIST, MktExDividendList.class);
    }

    /**
     * 股票期权 - 期权标的
     */
    public void doGetUnderlyingMarket(String SecurityID){
        // The option requests on URL_NDO_HTTP use the capitalised SecurityID key; the argument is
        // appended as given.
        String strUrl = ConfigStore.getConfigValue("system", "URL_NDO_HTTP");
        strUrl += "?";
        strUrl += "funcno=60003";
        strUrl += "&version=1";
        strUrl += "&SecurityID=" + SecurityID;
        strUrl += "&field=24:34:39:2:3:1:9:12:40:36:37:41:42:43:19:18:17:10:11:25:6:14:44:45:46";
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_STOCK_OPTION_MARKET, MktStockOptionMarket.class);
    }

    /**
     * 证券期权 - 期权五档行情
     */
    public void doGetStockOptionHandicap(String SecurityID){
        // Sends SecurityID with a fixed field list under funcno 60005, and the reply is parsed as
        // MktStockOptionHandicap.
        String strUrl = ConfigStore.getConfigValue("system", "URL_NDO_HTTP");
        strUrl += "?";
        strUrl += "funcno=60005";
        strUrl += "&version=1";
        strUrl += "&SecurityID=" + SecurityID;
        strUrl += "&field=34:51:52:53:54:55:56:57:58:59:60:61:62:63:64:65:66:67:68:69:70:12";
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_STOCK_OPTION_HANDICAP, MktStockOptionHandicap.class);
    }

    /**
     * 股票期权 - 期权合约列表
     */
    public void doGetStockOptionContractList(String stock_code,String market,String deadlineMonth,String ispc){
        // All four arguments are appended raw, with no defaults, before a fixed field list.
        String strUrl = ConfigStore.getConfigValue("system", "URL_NDO_HTTP");
        strUrl += "?";
        strUrl += "funcno=60002";
        strUrl += "&version=1";
        strUrl += "&stock_code=" +stock_code;
        strUrl += "&market=" +market;
        strUrl += "&deadlineMonth=" +deadlineMonth;
        strUrl += "&ispc=" +ispc;
        strUrl += "&field=34:35:2:3:1:39";
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_STOCK_OPTION_CONTRACT, MktStockOptionContractList.class);
    }

    /**
     * 查询股票池信息列表
     */
    public void doGetStockPoolInfoList(){
        // Takes no arguments. The type list, empty q, count=-1 and is_start=1 are all fixed
        // literals.
        String strUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        strUrl += "?";
        strUrl += "funcno=20007";
        strUrl += "&version=1";
        strUrl += "&type=0:1:2:3:4:5:6:7:8:9:10:11:12:13:14:15:16:17:18:19:20:21:22:23:24:25:26:27:30:64:65:66";
        strUrl += "&q=";
        strUrl += "&count=-1";
        strUrl += "&field=22:23:24:28:21";
        strUrl += "&is_start=1";
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_STOCK_POOL_INFO, MktStockPoolInfoList.class);
    }

    /**
     * The integers 1 and 20 are concatenated as text, so the query carries curpage=1&rowofpage=20;
     * only that first page is requested.
     */
    public void doGetStockNews(String stock_code){
        String strUrl = ConfigStore.getConfigValue("system", "INFO_URL");
        strUrl += "?";
        strUrl += "funcNo=200100";
        strUrl += "&stock_code=" + stock_code;
        strUrl += "&curpage=" +1;
        strUrl += "&rowofpage=" +20;
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_STOCK_NEWS, MktStockNews.class);
    }

    /**
     * Same paging as doGetStockNews, with funcNo 200102 and the MktStockNotice reply class.
     */
    public void doGetStockNotice(String stock_code){
        String strUrl = ConfigStore.getConfigValue("system", "INFO_URL");
        strUrl += "?";
        strUrl += "funcNo=200102";
        strUrl += "&stock_code=" + stock_code;
        strUrl += "&curpage=" +1;
        strUrl += "&rowofpage=" +20;
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_STOCK_NOTICE, MktStockNotice.class);
    }

    /**
     * 根据股票代码和市场类别，查询所有的月份数和日期数
     * @param stock_code
     * @param market
     */
    public void doGetStockMonthOrDateForCodeAndMarket(String stock_code,String market){
        // Sends stock_code and market raw to the URL_NDO_HTTP base under funcno 60009.
        String strUrl = ConfigStore.getConfigValue("system", "URL_NDO_HTTP");
        strUrl += "?";
        strUrl += "funcno=60009";
        strUrl += "&version=1";
        strUrl += "&stock_code=" + stock_code;
        strUrl += "&market=" +market;
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_STOCK_MONTH_OR_DATE_FOR_CODE_AND_MARKET, MktStockMonthORDate.class);
    }

    /**
     *查询新闻资讯
     * @param guid
     */
    public void doGetStockNewsContent(String guid){
        // Fetches one article by guid; the guid is appended without encoding.
        String strUrl = ConfigStore.getConfigValue("system", "INFO_URL");
        strUrl += "?";
        strUrl += "funcNo=200101";
        strUrl += "&guid=" + guid;
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_STOCK_NEWS_CONTENT, MktStockNewsContent.class);
    }


    /**
     * start is sent with an empty value rather than left out.
     */
    public void doQueryFenShiData(String securityID){
        String strUrl = ConfigStore.getConfigValue("system", "URL_NDO_HTTP");
        strUrl += "?";
        strUrl += "funcno=60006";
        strUrl += "&version=1";
        strUrl += "&SecurityID=" + securityID;
        strUrl += "&start=";
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_FEN_SHI_DATA, MktFenShiList.class);
    }

    /**
     * Same query shape as doGetFenShiData but with funcno 60004, and the reply is parsed as
     * MktFenShiDetailList.
     */
    public void doQueryFenShiDetail(String securityID){
        String strUrl = ConfigStore.getConfigValue("system", "URL_NDO_HTTP");
        strUrl += "?";
        strUrl += "funcno=60004";
        strUrl += "&version=1";
        strUrl += "&SecurityID=" + securityID;
        strUrl += "&start=";
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_FEN_SHI_DETAIL, MktFenShiDetailList.class);
    }

    /**
     * 查询K线数据-日
     *
     * @param securityID
     */
    public void doGetStockOptionHistoryPriceDay(String securityID) {
        // Option K-lines always ask for 200 bars. The int 200 is concatenated as text, and the
        // reply reuses MktStockHistory, so only the notification key separates it from the stock
        // K-lines.
        String strUrl = ConfigStore.getConfigValue("system", "URL_NDO_HTTP");
        strUrl += "?";
        strUrl += "funcno=60008";
        strUrl += "&version=1";
        strUrl += "&SecurityID=" + securityID;
        strUrl += "&type=" + "day";
        strUrl += "&count=" + 200;
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_STOCK_OPTION_HISTORY_PRICE_DAY, MktStockHistory.class);
    }

    /**
     * 查询K线数据-周
     *
     * @param securityID
     */
    public void doGetStockOptionHistoryPriceWeek(String securityID) {
        // Same as the daily option request but with type=week and its own notification key.
        String strUrl = ConfigStore.getConfigValue("system", "URL_NDO_HTTP");
        strUrl += "?";
        strUrl += "funcno=60008";
        strUrl += "&version=1";
        strUrl += "&SecurityID=" + securityID;
        strUrl += "&type=" + "week";
        strUrl += "&count=" + 200;
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_STOCK_OPTION_HISTORY_PRICE_WEEK, MktStockHistory.class);
    }

    /**
     * 查询K线数据-月
     *
     * @param securityID
     */
    public void doGetStockOptionHistoryPriceMonth(String securityID) {
        // Same as the daily option request but with type=month and its own notification key.
        String strUrl = ConfigStore.getConfigValue("system", "URL_NDO_HTTP");
        strUrl += "?";
        strUrl += "funcno=60008";
        strUrl += "&version=1";
        strUrl += "&SecurityID=" + securityID;
        strUrl += "&type=" + "month";
        strUrl += "&count=" + 200;
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_STOCK_OPTION_HISTORY_PRICE_MONTH, MktStockHistory.class);
    }

    /**
     * 板块成分股排序
     * @param sort
     * @param order 1-> 升序，0->降序
     * @param curPage
     * @param rowOfPage
     * @param bk_code 板块代码
     */
    public void doGePlateStocksSort(String sort,String order, String curPage,String rowOfPage,String bk_code){

        // Empty sort, order, curPage and rowOfPage become 1, 0, 1 and 5 respectively; all four
        // must be non-null.
        String strUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        strUrl += "?";
        strUrl += "funcno=21100";
        strUrl += "&version=1";

        if(!sort.isEmpty()){
            strUrl += "&sort=" + sort;
        }else{
            strUrl += "&sort=1";
        }
        if(!order.isEmpty()){
            strUrl += "&order=" + order;
        }else{
            strUrl += "&order=0";
        }
        if(!curPage.isEmpty()){
            // Here the page number goes under the key curpage, while the funcno 21000 methods send
            // curPage.
            strUrl += "&curpage=" + curPage;
        }else{
            strUrl += "&curpage=1";
        }
        if(!rowOfPage.isEmpty()){
            strUrl += "&rowOfPage=" + rowOfPage;
        }else{
            strUrl += "&rowOfPage=5";
        }

        // bk_code has no default and is appended raw; there is no type parameter in this request.
        strUrl += "&bk_code=" + bk_code;
        strUrl += "&field=22:24:2:10:11:9:12:14:6:23:21:3:1:8:48";
        mTaskFactory.newHttpGetRequestTask(strUrl, Notifications.MKT_PLATE_STOCKS_SORT, MktStockSort.class);
    }
}

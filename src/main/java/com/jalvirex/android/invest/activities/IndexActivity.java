/*
 * Hosts the app's Cordova web view and routes native events into it: other code posts a Message
 * whose what is one of the codes below to the static sHandler, and each case mostly turns into a
 * JavaScript call, usually switchPageShell with a page code, on the loaded page. onCreate sets up
 * everything the router needs: it may start the push MessageService, initialises Cordova,
 * registers the dataStorage bridge and builds sHandler, so sHandler is null until this activity
 * has been created. Several cases first check a tab radio button held in static MainActivity
 * fields. Data that does not fit in a Message is handed over through the shared MemberCache,
 * mainly TRANSACTION_PARAM, qyl_type and mResult.
 */
package com.jalvirex.android.invest.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.chinapay.authplugin.activity.Initialize;
import com.chinapay.authplugin.util.Utils;
import com.teldatro.android.price.utils.GetUDIDUtil;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.invest.interfaces.JavaScriptInterface;
import com.jalvirex.android.invest.plugins.PlaySoundPlugin;
import com.jalvirex.android.invest.service.MessageService;
import com.jalvirex.android.invest.utils.FileLogger;
import com.jalvirex.android.invest.utils.PreferenceUtil;
import com.umeng.analytics.MobclickAgent;

import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class IndexActivity extends CordovaOnJsAlertBug
{
	//本应用包名
	public static final String MY_PKG = "com.jalvirex.mobile.account_fz";
	
	// 首页
	public static final int MSG_TO_INDEX = 0;
	
	// 七银乐场景
	public static final int MSG_TO_QYL = 2;
	
	// 交易场景
	public static final int MSG_TO_TRADE = 1;
	/**
	 * Buy and sell both read their order parameters from the TRANSACTION_PARAM cache entry and
	 * choose the order page by stock code length.
	 */
	public static final int MSG_TO_TRADE_BUY = 4;
	public static final int MSG_TO_TRADE_SELL = 5;
	/**
	 * These two option-trade codes also read TRANSACTION_PARAM but route to stockOption pages
	 * using both stockCode and contractCode.
	 */
	public static final int MSG_TO_TRADE_ORDERSEND = 44;//卖出开仓
	public static final int MSG_TO_TRADE_LIQUIDATION = 55;//买入平仓
	
	// 七银乐转入活期场景
	public static final int MSG_TO_QYL_TRANSFER = 6;
	
	// 投资场景
	public static final int MSG_TO_INVEST = 3;
	public static final int MSG_TO_VIEW_PRODUCT = 10;
	
	// 登录成功
	public static final int MSG_TO_LOGIN_SUCCESS = 7;
	
	// 退出登录
	public static final int MSG_TO_LOGOUT_SUCCESS = 9;
	
	// 理财账户登录
	public static final int MSG_TO_SIGN_INVEST = 8;
	
	// 交易宝开通
	public static final int MSG_TO_SIGN_JYB = 11;
	
	// 理财登录
	public static final int MSG_TO_SET_SESSION = 12;
	
	/**
	 * Takes the product id in arg1 and the sign state in arg2 rather than through the cache.
	 */
	public static final int MSG_TO_LOOK_PROTOCOL = 15;
    
    /**
     * Takes only a product id, in arg1.
     */
    public static final int MSG_TO_LOOK_PRODUCT = 16;
    public static final int MSG_TO_CLOSE_TRADE_LOADING = 13;
    public static final int MSG_TO_BIND_QYL = 17;
    
    //设置手机绑定信息code
    public static final int MSG_TO_SET_PHONE_BIND=18;
    
    //刷新验证码code
    public static final int MSG_TO_REFRESH_H5_VALID_CODE=19;
    
    /**
     * Reloads the bundled index page from the app's assets instead of sending script.
     */
    public static final int MSG_TO_LOAD_INDEX_PAGE = 20;
    
    public static final int MSG_TO_STOP_MONEY = 21;
    /**
     * Starts card authentication from fields in the message's Bundle; the three codes after it
     * report the outcome back to the page.
     */
    public static final int MSG_TO_CPA = 36;//银联鉴权
    public static final int MSG_TO_CPA_SUCCESS = 37;//银联鉴权成功
    public static final int MSG_TO_CPA_FAIL = 38;//银联鉴权失败
    public static final int MSG_TO_CPA_QUITE = 39;//银联鉴权用户中途退出
    
    //融资融券开户
    public static final int MSG_TO_OPEN_ACCOUNT = 14;
    public static final int MSG_TO_FINANCING_ACCOUNT = 40;//融资融券提升账户为信用账户
    
    //短信导流
    public static final int MSG_TO_SIGN_JYB_JXB = 30;
	
    //三级菜单
    public static final int MENU_NAME_RZMR = 22;
    public static final int MENU_NAME_XJHK = 23;
    public static final int MENU_NAME_MQHK = 24;
    public static final int MENU_NAME_RQMC = 25;
    public static final int MENU_NAME_XQHQ = 26;
    public static final int MENU_NAME_MQHQ = 27;
    
    public static final int MENU_NAME_INVEST_DETAIL_REFRESH = 28; //投资页面详情刷新
    
    public static final int MSG_TO_PETTYLOAN = 29;//极速贷
    
    public static final int MENU_NAME_FEEDBACK = 32;
    
    //更多
    public static final int MSG_TO_MORE = 33;
    //给力通
    public static final int MSG_TO_OPEN_GGT = 31;
    //九天利
    public static final int MSG_TO_OPEN_JTL = 34;
    //九天利开通
    public static final int MSG_TO_FINANCING = 35;
	
    /**
     * Set at the start of onCreate and never cleared in this class; sHandler is created there too,
     * so messages can only be posted after this activity has been created.
     */
    public static IndexActivity sActivity;
    public static Handler sHandler;
    /**
     * Only assigned when onCreate actually starts the push service.
     */
    public static Intent sPushServiceIntent;
    
    private CordovaWebView webView;
	/**
	 * Taken from the DataCache singleton when the activity is constructed; other code that uses
	 * the same singleton reads and writes the keys this handler consumes.
	 */
	private  MemberCache mCache = DataCache.getInstance().getCache();
	@SuppressLint("NewApi")
	@Override
     public void onCreate(Bundle savedInstanceState) 
    {
        // sActivity is set straight after the base onCreate, so the push-service block below can
        // already use it as its Context.
        super.onCreate(savedInstanceState);
        sActivity = this;
        
        // Message Push, start service
        if(!MessageService.checkServiceIfStart(this) && getSharedPreferences("setting_info",
				Context.MODE_PRIVATE).getBoolean("is_push_on", true))
        {
        	// Reached only when MessageService reports it is not running and the is_push_on
        	// setting in setting_info is true, which is also the default when it was never saved;
        	// the device UDID travels to the service as an extra.
        	sPushServiceIntent = new Intent(sActivity, MessageService.class);
        	sPushServiceIntent.putExtra("UDID", GetUDIDUtil.getUdid(this));
        	sActivity.startService(sPushServiceIntent);
        }
        
        getResources();
        // init runs before any use of appView below.
        super.init();
        //set background color
        appView.setBackgroundColor(0xffffff);
        super.setIntegerProperty("backgroundColor", 0xffffff);
        super.setIntegerProperty("splashscreen", 0xffffff);
        
        //增加JS交互接口
        appView.addJavascriptInterface(new JavaScriptInterface(getActivity()), "dataStorage");
        
        // Created with no explicit Looper inside onCreate, so it is bound to the main thread and
        // every case, including script sends and radio-button changes, runs there.
        sHandler = new Handler() 
        {
        	@Override
        	public void handleMessage(Message msg) 
        	{
        		super.handleMessage(msg);
        		
        		// Refreshed from appView on every message, so the delayed runnables below read
        		// whatever this field holds when they fire.
        		webView = appView;
        		switch (msg.what) 
        		{
				// When MainActivity.sIsMoreClicked is set, the navigation is skipped, yet the flag
				// is reset either way, so it suppresses only a single navigation.
				case MSG_TO_INDEX:
					// 首页
					if (!MainActivity.sIsMoreClicked)
						webView.sendJavascript("switchPageShell('touch')");
					MainActivity.sIsMoreClicked = false;
					break;
				case MSG_TO_TRADE:
					// 交易首页
					if (!MainActivity.sIsMoreClicked) 
					{
						// An empty KEY_TRADE_LOGIN_TYPE falls back to the plain trade page; "5",
						// "b" and "c" choose a shell, and any other saved value sends nothing
						// while still resetting the flag.
						if (Utilities.isEmptyAsString(PreferenceUtil.readPreference(sActivity, "KEY_TRADE_LOGIN_TYPE")))
							webView.sendJavascript("switchPageShell('trade')");//默认跳转普通账户
						else
						{
							String input_type = PreferenceUtil.readPreference(sActivity, "KEY_TRADE_LOGIN_TYPE");
							if (input_type.equals("5"))//普通账户
								webView.sendJavascript("switchPageShell('trade')");
							else if (input_type.equals("b"))//信用账户
								webView.sendJavascript("switchPageShell('creditTrade')");
							else if (input_type.equals("c"))//期权账户
								webView.sendJavascript("switchPageShell('stockOption')");
						}
					}
					MainActivity.sIsMoreClicked = false;
					break;
				case MSG_TO_BIND_QYL:
					webView.sendJavascript("switchPageShell('touch',{'pageCode':'user/iframe'})");
					// sJustSetChecked is raised before setChecked, so it is already set while the
					// check change is being handled; the same order is kept in every case below
					// that checks a tab.
					if(!MainActivity.sMe.isChecked()){
						MainActivity.sJustSetChecked = true;
						MainActivity.sMe.setChecked(true);
					}
					break;
				case MSG_TO_QYL:
					// 七银乐
					if (!MainActivity.sIsMoreClicked) {
						// A cached qyl_type of "zct" is removed before navigating, so it is used
						// once: this message opens the kinbao index on activeIdx 2, and the next
						// one opens plain kinbao.
						String type = mCache.getStringCacheItem("qyl_type");
						if("zct".equals(type)){
							mCache.remove("qyl_type");
							webView.sendJavascript("switchPageShell('kinbao', {'pageCode': 'kinbao/business/kinbaoIndex'" +
									",'pageParam':{'activeIdx':2}})");
						}else{
							webView.sendJavascript("switchPageShell('kinbao')");
						}
					}
					MainActivity.sIsMoreClicked = false;
					break;
				case MSG_TO_PETTYLOAN:
					// 极速贷
					if (!MainActivity.sIsMoreClicked) {
						MainActivity.sJlr.setChecked(true);
						webView.sendJavascript("switchPageShell('pettyLoan')");
					}							
					MainActivity.sIsMoreClicked = false;
					break;
				case MSG_TO_OPEN_GGT:
					//给力通
					webView.sendJavascript("switchPageShell('openGGT')");
					break;
				case MSG_TO_OPEN_JTL:
					// The name passed to callJs is what the page dispatches on; the other callJs
					// cases follow the same pattern.
					webView.sendJavascript("callJs('rightSignJTL')");
					break;
				case MSG_TO_FINANCING:
					// The right-side menu is closed before the sMe tab is checked and the
					// financing login is requested.
					TopActivity.closeRightMenu();
					if(!MainActivity.sMe.isChecked()) {
						MainActivity.sJustSetChecked = true;
						MainActivity.sMe.setChecked(true);
					}
					webView.sendJavascript("callJs(\"toFinancialLogin\")");
					break;
				case MSG_TO_MORE:
					webView.sendJavascript("switchPageShell('more')");
					break;
				case MSG_TO_QYL_TRANSFER:
					// 七银乐转入活期
					if (MainActivity.sJYB != null && 
							!MainActivity.sJYB.isChecked()){
						MainActivity.sJustSetChecked = true;
						MainActivity.sJYB.setChecked(true);
					}
					break;
				case MSG_TO_INVEST:
					// 投资首页
					if (!MainActivity.sIsMoreClicked)
						webView.sendJavascript("switchPageShell('invest')");
					MainActivity.sIsMoreClicked = false;
					break;
				case MSG_TO_TRADE_BUY:
					// 买入
					String buyParam = mCache.getStringCacheItem("TRANSACTION_PARAM");
					if (MainActivity.rbTransaction != null && !MainActivity.rbTransaction.isChecked())
					{
						MainActivity.sJustSetChecked = true;
						MainActivity.rbTransaction.setChecked(true);
					}
					if (!Utilities.isEmptyAsString(buyParam)) {
						try {
							JSONObject buyJson = new JSONObject(buyParam);
							String stockCode = "";
							try {
								// A missing stockCode throws inside this inner try, leaving
								// stockCode empty, so the order falls through to the stock order
								// page.
								stockCode = buyJson.getString("stockCode");
							} catch (Exception e) {
								e.printStackTrace();
							}
							// 五位代码走港股通下单页
							if (!Utilities.isEmptyAsString(stockCode) && stockCode.length() == 5)
							{
								buyParam = "switchPageShell('trade',{'pageCode':'trade/ggt/business/order','pageParam':" + buyJson.toString() + "})";
							}
							else {
								buyParam = "switchPageShell('trade',{'pageCode':'trade/stock/stock/order','pageParam':" + buyJson.toString() + "})";
							}
							final String js = buyParam;
							// The script is sent 500 ms later through this Handler's own queue;
							// the final copy js keeps the text fixed even though buyParam is
							// reused.
							postDelayed(new Runnable() {
								
								@Override
								public void run() {
									webView.sendJavascript(js);
								}							
							}, 500);
							Log.i("trade", buyParam);
							// The entry is cleared right after the post, before the script runs,
							// so one cached order is acted on at most once.
							mCache.addCacheItem("TRANSACTION_PARAM", null);
						} catch (Exception e) {
						}
					} else {
						// With no cached parameters, the plain trade page is opened instead.
						webView.sendJavascript("switchPageShell('trade')");
					}
					break;
				case MSG_TO_TRADE_SELL:
					// 卖出
					String sellParam = mCache.getStringCacheItem("TRANSACTION_PARAM");
					if (MainActivity.rbTransaction != null && !MainActivity.rbTransaction.isChecked())
					{
						MainActivity.sJustSetChecked = true;
						MainActivity.rbTransaction.setChecked(true);
					}
					if (!Utilities.isEmptyAsString(sellParam)) {
						try {
							JSONObject buyJson = new JSONObject(sellParam);
							String stockCode = "";
							try {
								// Same rules as the buy case: a five-character stockCode selects
								// the ggt order page, anything else the stock order page, and the
								// script is posted 500 ms later.
								stockCode = buyJson.getString("stockCode");
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (!Utilities.isEmptyAsString(stockCode) && stockCode.length() == 5)
							{
								sellParam = "switchPageShell('trade',{'pageCode':'trade/ggt/business/order','pageParam':" + buyJson.toString() + "})";
							}
							else {
								sellParam = "switchPageShell('trade',{'pageCode':'trade/stock/stock/order','pageParam':" + buyJson.toString() + "})";
							}
							final String js = sellParam;
							postDelayed(new Runnable() {
								
								@Override
								public void run() {
									webView.sendJavascript(js);
								}							
							}, 500);
							mCache.addCacheItem("TRANSACTION_PARAM", null);
						} catch (Exception e) {
						}
					} else {
						webView.sendJavascript("switchPageShell('trade')");
					}
					break;
				case MSG_TO_TRADE_ORDERSEND:
					// 卖出开仓
					String orderSendParam = mCache.getStringCacheItem("TRANSACTION_PARAM");
					if (MainActivity.rbTransaction != null && !MainActivity.rbTransaction.isChecked())
					{
						MainActivity.sJustSetChecked = true;
						MainActivity.rbTransaction.setChecked(true);
					}
					if (!Utilities.isEmptyAsString(orderSendParam)) {
						try {
							JSONObject json = new JSONObject(orderSendParam);
							String stockCode = "";
							String contractCode = "";
							// Both keys are read in one try, so if stockCode is missing,
							// contractCode is never read and stays empty.
							try {
								stockCode = json.getString("stockCode");
								contractCode = json.getString("contractCode");
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Either code being present is enough; JSONObject.quote adds the
							// quotes and escapes each value so it stays a valid string literal
							// inside the script.
							if (!Utilities.isEmptyAsString(stockCode) || !Utilities.isEmptyAsString(contractCode))
								orderSendParam = "switchPageShell('stockOption', {'pageCode': 'stockOption/stockTrade/order/bidOpening', 'pageParam': {'stockCode':"+JSONObject.quote(stockCode)+",'optionCode':"+JSONObject.quote(contractCode)+"}})";
							final String js = orderSendParam;
							postDelayed(new Runnable() {
								
								@Override
								public void run() {
									webView.sendJavascript(js);
								}							
							}, 500);
							// Cleared after posting, like the buy and sell cases, so a repeat
							// message without fresh parameters opens the trade page.
							mCache.addCacheItem("TRANSACTION_PARAM", null);
						} catch (Exception e) {
						}
					} else {
						webView.sendJavascript("switchPageShell('trade')");
					}
					break;
				case MSG_TO_TRADE_LIQUIDATION:
					// 买入平仓
					String liquidationParam = mCache.getStringCacheItem("TRANSACTION_PARAM");
					if (MainActivity.rbTransaction != null && !MainActivity.rbTransaction.isChecked())
					{
						MainActivity.sJustSetChecked = true;
						MainActivity.rbTransaction.setChecked(true);
					}
					if (!Utilities.isEmptyAsString(liquidationParam)) {
						try {
							JSONObject json = new JSONObject(liquidationParam);
							String stockCode = "";
							String contractCode = "";
							try {
								stockCode = json.getString("stockCode");
								contractCode = json.getString("contractCode");
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Identical to the order-send case except for the target page,
							// buyingPositions instead of bidOpening.
							if (!Utilities.isEmptyAsString(stockCode) || !Utilities.isEmptyAsString(contractCode))
								liquidationParam = "switchPageShell('stockOption', {'pageCode': 'stockOption/stockTrade/order/buyingPositions', 'pageParam': {'stockCode':"+JSONObject.quote(stockCode)+",'optionCode':"+JSONObject.quote(contractCode)+"}})";
							final String js = liquidationParam;
							postDelayed(new Runnable() {
								
								@Override
								public void run() {
									webView.sendJavascript(js);
								}							
							}, 500);
							mCache.addCacheItem("TRANSACTION_PARAM", null);
						} catch (Exception e) {
						}
					} else {
						webView.sendJavascript("switchPageShell('trade')");
					}
					break;
				case MSG_TO_STOP_MONEY:
					//停止提醒
					webView.sendJavascript("closeMoney()");
					MediaPlayer mediaPlayer = PlaySoundPlugin.sMediaPlayer;
					if(mediaPlayer != null && mediaPlayer.isPlaying())
						mediaPlayer.stop();
					break;
				case MSG_TO_LOGIN_SUCCESS:
					// 登录成功，把登录结果传给H5
					String data = (String) msg.obj;
					if (!Utilities.isEmptyAsString(data)) 
					{
						// Which script is sent depends on the login step recorded by
						// LoginActivity; any step other than 6 or 8 sends nothing.
						switch (LoginActivity.sCurrentLoginStep) 
						{
						case 6:
							// mResult must hold JSON with DataSet, DataSet1 and DataSet2 arrays;
							// password and loginType from the cache are added to the first DataSet
							// row before it is passed on.
							String mResult = (String) mCache.getCacheItem("mResult");
							try {
								JSONObject jsonObject = new JSONObject(mResult);
								JSONArray json01 = jsonObject.getJSONArray("DataSet");
								JSONArray json02 = jsonObject.getJSONArray("DataSet1");
								JSONArray json03 = jsonObject.getJSONArray("DataSet2");
								json01.getJSONObject(0).put("password", mCache.getStringCacheItem("password"));
								json01.getJSONObject(0).put("loginType", mCache.getStringCacheItem("loginType"));
								webView.sendJavascript("platLoginSuccess("+ data+","+json01+","+json02+","+json03+")");	
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Sent even when parsing mResult failed, so step 6 always ends on the
							// trade page.
							webView.sendJavascript("switchPageShell('trade')");
							
							break;
						case 8:
							// Step 8 reads the same cached result but splits it into three
							// separate callbacks; msg.obj is only used for the empty check here.
							String mResultString = (String) mCache.getCacheItem("mResult");
							try {
								JSONObject jsonObject = new JSONObject(mResultString);
								JSONArray json01Array = jsonObject.getJSONArray("DataSet");
								JSONArray json02Array = jsonObject.getJSONArray("DataSet1");
								JSONArray json03Array = jsonObject.getJSONArray("DataSet2");
								
								json01Array.getJSONObject(0).put("password", mCache.getStringCacheItem("password"));
								json01Array.getJSONObject(0).put("loginType", mCache.getStringCacheItem("loginType"));
								
								webView.sendJavascript("tradeLoginSuccess("+json01Array+")");	
								webView.sendJavascript("queryAssetSuccess("+json02Array+")");	
								webView.sendJavascript("queryCustSuccess("+json03Array+")");	
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							break;
						default:
							break;
						}
					}
					break;
				case MSG_TO_SIGN_INVEST:
					// 签约理财账户
					webView.sendJavascript("switchPageShell('invest', {pageCode: 'invest/index', pageParam: {'activedIdx':'0' }})");
					break;
				case MSG_TO_SIGN_JYB_JXB:
					// 签约交易宝
					if (MainActivity.sJYB != null && !MainActivity.sJYB.isChecked())
					{
						MainActivity.sJustSetChecked = true;
						MainActivity.sJYB.setChecked(true);
					}
					webView.sendJavascript("switchPageShell('kinbao',{'pageCode':'kinbao/jxb/business/indexSucc'})");
					break;
				case MSG_TO_SIGN_JYB:
					// 签约交易宝
					if (MainActivity.sJYB != null && !MainActivity.sJYB.isChecked())
					{
						MainActivity.sJustSetChecked = true;
					}
					// The script text ends with a newline character inside the string, which is
					// part of what is sent.
					webView.sendJavascript("switchPageShell(\"kinbao\", {pageCode : \"kinbao/qyl/business/riskTips\", pageParam : {}})\n");
					break;
				case MSG_TO_FINANCING_ACCOUNT:
					webView.sendJavascript("callJs(\"financeUpgrade\")");//融资融券提升账户
					break;
				case MSG_TO_CLOSE_TRADE_LOADING:
					webView.sendJavascript("iLoading(false)");
					break;
				case MSG_TO_LOOK_PROTOCOL:
		          // For example arg1 = 1 and arg2 = 0 build 'productId':'1',isSign:'0'; both
		          // numbers are quoted, so the page receives them as strings.
		          int productId = msg.arg1;
		          int isSign = msg.arg2;
		          String command = "switchPageShell('touch', {pageCode : 'touch/introduction'," +
		          			"'pageParam':{'productId':'"+productId+"',isSign:'"+isSign+"'}})";
		          webView.sendJavascript(command);  
				  // Only product id 1 also selects the JYB tab; 0 and any other id just navigate.
				  if(productId!=0) 
		          {
					if(productId==1)
					{		            	
						 if(!MainActivity.sJYB.isChecked())
						 {   	                   
						     MainActivity.sJustSetChecked = true;
							 MainActivity.sJYB.setChecked(true);
						 }
					}
		          } 
            	break;
            case MSG_TO_LOOK_PRODUCT:
            	int productIdParam=msg.arg1;
            	// The product id is likewise sent as a quoted string, with flags marking that the
            	// page was opened from the more menu.
            	String loadTouchParam="switchPageShell(\"touch\", " +
	    	          			"{pageCode : \"touch/introduction\",'pageParam': {'toTouchFlag':true,'isFromMore': true,'productId':'"+productIdParam+"'}});";
            	webView.sendJavascript(loadTouchParam);
            	break;
            case MSG_TO_OPEN_ACCOUNT:
				TopActivity.closeRightMenu();
				if(!MainActivity.sMe.isChecked()) {
					MainActivity.sJustSetChecked = true;
					MainActivity.sMe.setChecked(true);
				}
				webView.sendJavascript("openAccount()");
				break;
			case MSG_TO_CPA:
				Bundle b=msg.getData();
				// Every Bundle value is concatenated as-is between its tags to form the request
				// document that the plugin receives in the authXml extra.
				String authXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><CpPay application=\"LunchPay.Req\">"
						+"<env>"+b.getString("env")+"</env>"
						+"<appSysId>"+b.getString("appSysId")+"</appSysId>"
						+"<cardNo>"+b.getString("cardNo")+"</cardNo>"
						+"<cerType>"+b.getString("cerType")+"</cerType>"
						+"<cerNo>"+b.getString("cerNo")+"</cerNo>"
						+"<cerName>"+b.getString("cerName")+"</cerName>"
						+"<cardMobile>"+b.getString("cardMobile")+"</cardMobile>"
						+"<sign>"+b.getString("sign")+"</sign>"
						+"</CpPay>";
				// Only the env value is logged, not the card or identity fields.
				Log.i("AuthSDK", "LunchPay.Req env: " + b.getString("env"));
				Utils.setPackageName(MY_PKG);
				Intent intent = new Intent(IndexActivity.this,Initialize.class);
				intent.putExtra("authXml", authXml);
				startActivity(intent);//调用客户端接口
				break;
			case MSG_TO_CPA_SUCCESS:
				webView.sendJavascript("callJs(\"unionpayAuthSucc\")");
				break;
			case MSG_TO_CPA_FAIL:
				webView.sendJavascript("callJs(\"unionpayAuthFail\")");
				break;
			case MSG_TO_CPA_QUITE:
				webView.sendJavascript("callJs(\"unionpayAuthExit\")");
				break;
            case MSG_TO_SET_PHONE_BIND:
            	
            	// arg1 = 1 means activated and any other value means not; msg.obj goes through
            	// String.valueOf, so a null object becomes the text "null".
            	int result=msg.arg1;
            	String mobile=String.valueOf(msg.obj);
            	FileLogger.log("接口返回：flag: "+result+"     phone: "+mobile);
            	
            	
            	try{        		
            		String isActivedStatus="false";
            		if(result==1)
            		{
            			isActivedStatus="true";
            		}
            		else
            		{
            			isActivedStatus="false";
            		}          	
            	
            		// The activation flag and mobile number are stored twice: in the in-memory
            		// cache under _isActived and tradeMobileNum, and in preferences under
            		// isActived and tradeMobileNum.
            		mCache.addCacheItem("_isActived", isActivedStatus);
    	    		 
            		mCache.addCacheItem("tradeMobileNum", mobile);
            		
            		PreferenceUtil.savePreference(IndexActivity.this, "isActived", isActivedStatus);
            		PreferenceUtil.savePreference(IndexActivity.this, "tradeMobileNum", mobile);
                	
	    		 }
	    		 catch(Exception e){
	    			 e.printStackTrace();
	    			 FileLogger.log("设置手机绑定信息异常   ："+e.getMessage());
	    		 }
	    		 
            	// Sent after the try, so TopActivity is notified even when saving failed.
            	TopActivity.sHandler.sendEmptyMessage(0);//修改当前界面的功能按钮图标                	
            	
                break;
                
            case MSG_TO_REFRESH_H5_VALID_CODE:

            	webView.sendJavascript("getTicketImg(true)");
            	
            break;
            case MSG_TO_LOAD_INDEX_PAGE:
            	// Loads the index route through its hash fragment, replacing the current page in
            	// the web view.
            	webView.loadUrl("file:///android_asset/www/plat/index.html#!/touch/index.html");
            	break;
            // The six credit menu codes each open one creditTrade order page and need no other
            // data.
            case MENU_NAME_RZMR:
            	String tab1 = "switchPageShell('creditTrade',{'pageCode':'creditTrade/stockTrade/order/financingBuy'})";
            	webView.sendJavascript(tab1);
            	break;
            case MENU_NAME_XJHK:
            	String tab2 = "switchPageShell('creditTrade',{'pageCode':'creditTrade/stockTrade/order/cashPayment'})";
            	webView.sendJavascript(tab2);
            	break;
            case MENU_NAME_MQHK:
            	String tab3 = "switchPageShell('creditTrade',{'pageCode':'creditTrade/stockTrade/order/sellTickets'})";
            	webView.sendJavascript(tab3);
            	break;
            case MENU_NAME_RQMC:
            	String tab4 = "switchPageShell('creditTrade',{'pageCode':'creditTrade/stockTrade/order/securitiesSold'})";
            	webView.sendJavascript(tab4);
            	break;
            case MENU_NAME_XQHQ:
            	String tab5 = "switchPageShell('creditTrade',{'pageCode':'creditTrade/stockTrade/order/bondSecurities'})";
            	webView.sendJavascript(tab5);
            	break;
            case MENU_NAME_MQHQ:
            	String tab6 = "switchPageShell('creditTrade',{'pageCode':'creditTrade/stockTrade/order/buyVoucherAlso'})";
            	webView.sendJavascript(tab6);
            	break;
        	case MSG_TO_LOGOUT_SUCCESS:
        		// 退出登录
        		webView.sendJavascript("clearUserInfoInSess('true')");
        		webView.sendJavascript("rightSideLogoutRefreshPage()");
        	break;
			 default:
				break;
			}
        }
	};        
	 

}
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Analytics tracking is started here and stopped in onPause, so each visible period of the
    	// activity is paired.
    	MobclickAgent.onResume(this);
    	
    	// The web view's size is stored for other readers of the cache; getHeight and getWidth
    	// return 0 if the view has not been laid out yet.
    	mCache.addCacheItem("BROWSER_HEIGHT", appView.getHeight());
    	mCache.addCacheItem("BROWSER_WIDTH", appView.getWidth());
    }
    @Override
    protected void onPause() {
    	super.onPause();
    	MobclickAgent.onPause(this);
    }
    
    
    /**
     * An unchecked exception type with the usual empty and message constructors; being a
     * RuntimeException, it needs no throws clause where it is raised.
     */
    public static class HasExistedException extends RuntimeException {

		public HasExistedException() {
			super();
		}

		public HasExistedException(String detailMessage) {
			super(detailMessage);
		}
    	
    }
}

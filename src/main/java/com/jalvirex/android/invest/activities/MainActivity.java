/*
 * Builds the main screen. Two embedded activities, IndexActivity under id "h5" and
 * PriceFragmentActivity under id "price", are run by a LocalActivityManager, and their decor views
 * are stacked inside `content`. Below them sit a bottom RadioGroup menu and a product grid, all
 * wired to one MainController. onCreate creates the views, registers listeners and a receiver,
 * then starts the product-list request and the phone-bind check. Trade broadcasts store their JSON
 * parameter in the shared MemberCache, signal IndexActivity's static handler and return to
 * TopActivity. Lifecycle callbacks are forwarded to the embedded activities, and the start and
 * stop of each visible period feed a usage statistics request.
 */
package com.jalvirex.android.invest.activities;

import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.activities.PriceFragmentActivity;
import com.teldatro.android.price.utils.GetUDIDUtil;
import com.jalvirex.adf.activitys.BasicActivity;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.invest.adapters.ProductListGridAdapter;
import com.jalvirex.android.invest.beans.ProductInfo;
import com.jalvirex.android.invest.controllers.MainController;
import com.jalvirex.android.invest.requests.ProductRequest;
import com.jalvirex.android.invest.requests.QueryPhoneBindRequest;
import com.jalvirex.android.invest.requests.StatisticalDateNTimeRequest;
import com.jalvirex.android.invest.requests.StatisticsPriceRequest;
import com.teldatro.android.price.utils.DateUtil;
import com.jalvirex.android.invest.utils.FileLogger;
import com.jalvirex.android.invest.utils.NetUtil;
import com.jalvirex.android.invest.utils.PreferenceUtil;
import com.jalvirex.mobile.account_fz.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面
 */
public class MainActivity extends BasicActivity {

    // 管理内嵌的"我"页面和行情页面
    private LocalActivityManager mActivityManager = null;

    /**
     * Cache taken from the DataCache singleton. This class reads and writes the keys
     * "TRANSACTION_PARAM", "productInfoList", "userInfo", "statisticalStartDate" and
     * "statisticalStartTime" through it.
     */
    private MemberCache mCache = DataCache.getInstance().getCache();

    // 底部菜单
    public static RadioGroup sMenuBar;

    public static RadioButton sMe;

    public static RadioButton sPrice;

    public static RadioButton rbTransaction;

    public static RadioButton sJYB;

    public static RadioButton sJlr;

    public static RadioButton sMore;

    public static LinearLayout content;

    public static View h5Activity;

    public static View priceActivity;

    /**
     * The same list instance is handed to ProductListGridAdapter in findViews. It is only changed
     * in place (clear/addAll/set) so the adapter keeps seeing the current contents, and it is
     * padded with placeholders up to six entries.
     */
    public static List<ProductInfo> productInfoList = new ArrayList<ProductInfo>();

    /**
     * onStop sends usage statistics only when this is false. Nothing in this class changes it from
     * its initial true.
     */
    public static boolean sIsFirst = true;

    /**
     * Raised by setCheckedRadioButton before it checks a button in code. This class never resets
     * it.
     */
    public static boolean sJustSetChecked = false;

    public static boolean sIsMoreClicked = false;

    /**
     * Assigned in onCreate. getInstance returns it, and the static phone-bind methods use it as
     * the context for GetUDIDUtil, so they need onCreate to have run.
     */
    public static MainActivity sActivity;

    private MainController mController;

    private LayoutInflater mInflater;

    private View mPopupWindowView;

    private ProductListGridAdapter mProductAdapter;

    private GridView mProductGrid;

    public static View sMoreClickArea;

    public static PopupWindow sPopupWindow;

    private Dialog mDialog;

    /**
     * Id of the radio button that setCheckedRadioButton re-checks. It starts at 0 until some
     * caller stores an id.
     */
    public int rbTemp = 0;

    public static RelativeLayout sProductListLayout;

    private Handler mHandler = new Handler();
    public boolean isUpdata = true;


    /**
     * The order of steps matters. setContentView must come before findViews, and dispatchCreate
     * must come before findViews because findViews starts the embedded activities. setListeners
     * and initViews use the views that findViews assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);

        sActivity = this;
        mController = new MainController();
        mInflater = LayoutInflater.from(this);
        // 初始化一个ActivityManager对象
        mActivityManager = new LocalActivityManager(this, true);
        // 创建状态保存实例
        mActivityManager.dispatchCreate(savedInstanceState);

        findViews();
        setListeners();
        initViews();
        initData();
        // Only starts the request. The grid is filled later, when updateProductGrid picks up the
        // "productInfoList" cache entry.
        getProductListData();
        // Resolves to the private no-argument overload, not the static one that takes a Context.
        checkPhoneBindStatus();
    }

    /**
     * Posts "broadcast_loadserver" through LocalBroadcastManager, so only receivers registered in
     * this process with that manager get it. No receiver for it is registered in this class.
     */
    @Override
    public void initData() {
        // 发送加载服务器的本地广播
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent("broadcast_loadserver");
        lbm.sendBroadcast(intent);
    }

    /**
     * 实例化主界面需要调用的控件
     */
    @SuppressWarnings("deprecation")
    @Override
    public void findViews() {
        content = (LinearLayout) findViewById(R.id.ll_content);
        sMenuBar = (RadioGroup) findViewById(R.id.rg_bottom_bar);
        sMe = (RadioButton) findViewById(R.id.rb_me);
        sPrice = (RadioButton) findViewById(R.id.rb_price);
        rbTransaction = (RadioButton)findViewById(R.id.rb_transaction);
        sJYB = (RadioButton) findViewById(R.id.rb_qyl);
        sJlr = (RadioButton) findViewById(R.id.rb_jlr);
        sMore = (RadioButton) findViewById(R.id.iv_more);
        // 添加我的tab页面
        Intent intent = new Intent(this, IndexActivity.class);
        // startActivity returns the embedded activity's Window. Its decor view is what gets
        // inserted into `content`, so that activity draws inside this screen.
        h5Activity = mActivityManager.startActivity("h5", intent).getDecorView();
        // 添加行情页面
        Intent intent1 = new Intent(this, PriceFragmentActivity.class);
        priceActivity = mActivityManager.startActivity("price", intent1).getDecorView();
        // 添加view到content
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Both pages are added at full size. initViews then hides the "h5" view, so only the price
        // page shows at start.
        content.addView(h5Activity, params);
        content.addView(priceActivity, params);

        // 初始化PopupWindow中的View
        mPopupWindowView = mInflater.inflate(R.layout.activity_main_new_more, null);
        mPopupWindowView.setFocusable(true);
        mPopupWindowView.setClickable(true);
        // The adapter holds productInfoList itself, so later changes to that list need only
        // notifyDataSetChanged.
        mProductAdapter = new ProductListGridAdapter(MainActivity.this, productInfoList);
        // The grid is looked up in the activity layout, not in mPopupWindowView.
        mProductGrid = (GridView) findViewById(R.id.gv_product_list);
        mProductGrid.setAdapter(mProductAdapter);
        sMoreClickArea = findViewById(R.id.click_area);
        sProductListLayout = (RelativeLayout) findViewById(R.id.rl_product_list);


    }

    @Override
    public void setListeners() {
        // Every view is handed to the same MainController. sMore and sMoreClickArea are registered
        // with the same code, so tapping either one produces the same event.
        registerListener(7974914, sMenuBar,
                this.mController);
        registerListener(7974913, sMore, mController);
        registerListener(7974913, sMoreClickArea, mController);
        registerListener(7974916, mProductGrid, mController);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalvirex.android.tradeaction");
        filter.addAction("com.jalvirex.android.ndoaction");
        // With RECEIVER_NOT_EXPORTED, only broadcasts sent from this app reach the receiver.
        // onDestroy must unregister it.
        registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);

    }

    /**
     * clearCheck runs first, so checking sPrice is always a real change and the RadioGroup's
     * change callback fires even if sPrice was already checked.
     */
    @Override
    public void initViews() {
        h5Activity.setVisibility(View.GONE);
        sMenuBar.clearCheck();
        sPrice.setChecked(true);
    }

    // 交易
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        // Both actions parse the "param" extra as JSON, replace "TRANSACTION_PARAM" in the cache
        // and pick a handler message from "pageCode". If parsing fails, or "pageCode" is missing,
        // the cache key stays removed, pageCode stays "" and no message is sent. The activity
        // still returns to TopActivity.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.jalvirex.android.tradeaction".equals(action)) {
                Bundle extras = intent.getExtras();
                String json_str = extras.getString("param");
                String pageCode = "";
                JSONObject param = null;
                try {
                    param = new JSONObject(json_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The old value is removed before the new one is checked, so a stale parameter
                // never outlives a bad broadcast.
                mCache.remove("TRANSACTION_PARAM");
                if (param != null) {
                    try {
                        pageCode = param.getString("pageCode");
                        // Only this action adds "pageRegion" = "stock", and it caches the modified
                        // object rather than the raw string.
                        param.put("pageRegion", "stock");
                        mCache.addCacheItem("TRANSACTION_PARAM", param.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // Only "buy" and "sell" send a message. Any other pageCode just closes the screens
                // above TopActivity.
                if ("buy".equals(pageCode)) {
                    IndexActivity.sHandler.sendEmptyMessage(4);
                } else if ("sell".equals(pageCode)) {
                    IndexActivity.sHandler.sendEmptyMessage(5);
                }

            } else if ("com.jalvirex.android.ndoaction".equals(action)) {
                Bundle extras = intent.getExtras();
                String json_str = extras.getString("param");
                String pageCode = "";
                JSONObject param = null;
                try {
                    param = new JSONObject(json_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mCache.remove("TRANSACTION_PARAM");
                if (param != null) {
                    try {
                        pageCode = param.getString("pageCode");
                        // Unlike the trade branch, the raw JSON string is cached unchanged.
                        mCache.addCacheItem("TRANSACTION_PARAM", json_str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                if ("OrderSend".equals(pageCode)) {
                    IndexActivity.sHandler.sendEmptyMessage(44);
                } else if ("Liquidation".equals(pageCode)) {
                    IndexActivity.sHandler.sendEmptyMessage(55);
                }

            }

            // Runs for both actions, and even after a parse failure.
            closeUperThenAppEngine();

        }
    };

    // 单例获得实例
    public static MainActivity getInstance() {
        // Returns the last instance that ran onCreate, or null if none has.
        if (sActivity != null) {
            return sActivity;
        }
        return null;
    }

    private void updateStockIncrementally() {

    }

    // 查看是否需要拉取当天全量数据
    public void pullAllStockData() {
        String strDate = Utilities.parseDateTimeToString(new Date(), false);
        if (!"".equals(loadLastUpdateDate())) {
            if (strDate.equals(loadLastUpdateDate())) {

            }
        }
    }

    // 保存
    public void saveUpdateStockDate() {
        // The formatted date is saved under "strDate" in the private prefs file "LoadStkDate".
        // commit writes it synchronously.
        String strDate = Utilities.parseDateTimeToString(new Date(), false);
        SharedPreferences sp = getSharedPreferences("LoadStkDate", MODE_PRIVATE);
        SharedPreferences.Editor spEd = sp.edit();
        spEd.putString("strDate", strDate);
        spEd.commit();
    }

    // 加载
    public String loadLastUpdateDate() {
        SharedPreferences sp = getSharedPreferences("LoadStkDate", MODE_PRIVATE);
        // Returns "" when no date was ever saved.
        return sp.getString("strDate", "");
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
        // Forwards the resume to the embedded activities after this one resumes.
        mActivityManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing isFinishing() tells the manager whether the embedded activities are finishing
        // too.
        mActivityManager.dispatchPause(isFinishing());
    }

    // 获取通知栏的高度
    public int getBarHeight() {
        // Falls back to 38 px if any reflection step throws.
        int statusBarHeight = 38;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The static field holds a resource id. It is read through toString, then resolved by
            // getDimensionPixelSize to pixels for this device.
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    // 判断当天新股数据是否更新了
    private static boolean isNewStockUpdated() {
        boolean flag = false;
        // 上午9点半后更新
        int startTime = 930;
        String curTime = Utilities.parseTimeToString(new Date(), false);
        int currentTime = Integer.parseInt(curTime.replace(":", ""));
        if (currentTime >= startTime) {
            flag = true;
        }
        return flag;
    }

    /**
     * Copies the cached list into productInfoList, pads it and sorts it, then removes the key so
     * the same data is not applied twice. For example, four cached products give 4 + 2
     * placeholders = 6 items. With no cached data the list is not cleared, only padded.
     */
    public void updateProductGrid() {
        List<ProductInfo> list = (List<ProductInfo>) this.mCache.getCacheItem("productInfoList");
        if (list != null && list.size() > 0) {
            productInfoList.clear();
            productInfoList.addAll(list);
            productInfoList.addAll(getFillData(productInfoList.size()));
            // 按照置顶排序
            sort();
        } else {
            productInfoList.addAll(getFillData(productInfoList.size()));
        }
        mProductAdapter.notifyDataSetChanged();
        this.mCache.remove("productInfoList");
    }

    /**
     * Returns (6 − count) placeholders with id -1 and an empty name. When count is 6 or more, the
     * list is empty.
     */
    private List<ProductInfo> getFillData(int count) {
        List<ProductInfo> productInfos = new ArrayList<ProductInfo>();
        for (int i = count; i < 6; i++) {
            ProductInfo productInfo = new ProductInfo();
            productInfo.setId(-1);
            productInfo.setProductname("");
            productInfos.add(productInfo);
        }
        return productInfos;
    }

    /**
     * Sent with an empty Parameter. The response arrives through BasicActivity's task handling.
     */
    public void getProductListData() {
        Parameter parameter = new Parameter();
        this.startTask(new ProductRequest(parameter));
    }

    // 按照排序
    private void sort() {
        // Bubble passes that swap only a zero-istop item with a following non-zero one. Pinned
        // items move to the front, and each group keeps its order. For example, istop [0,1,0,2]
        // becomes [1,0,2,0] after the first pass and [1,2,0,0] after the second.
        for (int i = 0; i < productInfoList.size(); i++) {
            for (int j = 0; j < productInfoList.size() - 1; j++) {
                if (productInfoList.get(j).getIstop() == 0 && productInfoList.get(j + 1).getIstop() != 0) {
                    ProductInfo temp = productInfoList.get(j);
                    productInfoList.set(j, productInfoList.get(j + 1));
                    productInfoList.set(j + 1, temp);
                }
            }
        }
    }

    /**
     * The flag is raised before check(), so it is already true when the RadioGroup's change
     * callback runs.
     */
    public void setCheckedRadioButton() {
        sJustSetChecked = true;
        sMenuBar.check(rbTemp);
    }

    private void checkPhoneBindStatus() {
        // Without a stored phone number, IndexActivity's handler gets message 18 with arg1 0 and
        // obj "". Otherwise a bind query is started with the phone number and device id as
        // "hardsn".
        String phone = PreferenceUtil.readPreference(this, "phoneNum");
        if (Utilities.isEmptyAsString(phone)) {
            Message msg = new Message();
            msg.arg1 = 0;
            msg.obj = "";
            msg.what = 18;
            IndexActivity.sHandler.sendMessage(msg);
            FileLogger.log("未检测到手机号");
        } else {
            FileLogger.log("检测到手机号：" + phone);
            String deviceId = GetUDIDUtil.getUdid(this);
            Parameter parameter = new Parameter();
            parameter.addParameter("phone", phone);
            parameter.addParameter("hardsn", deviceId);
            this.startTask(new QueryPhoneBindRequest(parameter));
        }
    }

    // 查询当前的手机号是否已经绑定
    public static void checkPhoneBindStatus(Context context) {
        // No network means only TopActivity's handler is signalled and no request is made. The
        // context must be a BasicActivity because of the cast below.
        if (!NetUtil.isNetworkAvailable(context)) {
            TopActivity.sHandler.sendEmptyMessage(1);
            return;
        } else {
            String phone = PreferenceUtil.readPreference(context, "phoneNum");
            if (Utilities.isEmptyAsString(phone)) {
                Message msg = new Message();
                msg.arg1 = 0;
                msg.obj = "";
                msg.what = 18;
                IndexActivity.sHandler.sendMessage(msg);
            } else {
                Parameter parameter = new Parameter();
                parameter.addParameter("phone", phone);
                parameter.addParameter("hardsn", GetUDIDUtil.getUdid(sActivity));
                ((BasicActivity) context).startTask(new QueryPhoneBindRequest(parameter));
            }
        }
    }

    public static void queryPhoneBind(Context context){
        // Skips the network and empty-phone checks and sends whatever phone value is stored.
        String phone = PreferenceUtil.readPreference(context, "phoneNum");
        Parameter parameter = new Parameter();
        parameter.addParameter("phone", phone);
        parameter.addParameter("hardsn", GetUDIDUtil.getUdid(sActivity));
        ((BasicActivity) context).startTask(new QueryPhoneBindRequest(parameter));
    }

    @Override
    protected void onDestroy() {
        // State is saved first, while the cache still holds "userInfo". The embedded activities
        // are destroyed before super.onDestroy.
        saveState();
        unregisterReceiver(receiver);
        mActivityManager.dispatchDestroy(isFinishing());
        super.onDestroy();
    }

    // 保存状态我的tab页的login 和login out
    public void saveState() {
        // Login is inferred from whether "userInfo" is non-empty in the cache. It is written to
        // prefs "State", where loadState reads it back with a default of false.
        String loginData = mCache.getStringCacheItem("userInfo");
        boolean isLogin;
        if (Utilities.isEmptyAsString(loginData)) {
            isLogin = false;
        } else {
            isLogin = true;
        }
        SharedPreferences sp = getSharedPreferences("State", MODE_PRIVATE);
        SharedPreferences.Editor spEd = sp.edit();
        spEd.putBoolean("isLogin", isLogin);
        spEd.commit();
    }

    // 读取我的tab页的登录状态
    public boolean loadState() {
        SharedPreferences sp = getSharedPreferences("State", MODE_PRIVATE);
        return sp.getBoolean("isLogin", false);
    }

    public void statisticsPrice(String hardsn) {
        Parameter parameter = new Parameter();
        parameter.addParameter("hardsn", hardsn);
        // Channel is fixed to "1", the same value statisticsDateNTime sends.
        parameter.addParameter("chancel", String.valueOf(1));
        parameter.addParameter("version", this.getVersionName());
        parameter.addParameter("versionsn", getVersionCode());
        this.startTask(new StatisticsPriceRequest(parameter));
    }

    public String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            // Flags 0 asks only for the basic package info of this app.
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.info(this.getClass(), "版本号获取失败", e);
        }
        return packInfo.versionName;
    }

    public String getVersionCode() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.info(this.getClass(), "版本号获取失败", e);
        }
        // The integer version code is sent as a decimal string, for example 12 becomes "12".
        return String.valueOf(packInfo.versionCode);
    }

    public void setIsUpdata(boolean b) {
        isUpdata = b;
    }

    // 回到TopActivity，关闭其上层的页面
    private void closeUperThenAppEngine() {
        Intent close = new Intent(this, TopActivity.class);
        // CLEAR_TOP together with SINGLE_TOP finishes every activity above an existing TopActivity
        // and delivers this intent to that instance through onNewIntent, instead of creating a new
        // one.
        close.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        close.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(close);
    }

    // 客户端结束使用，记录结束日期
    public void statisticsDateNTime(Handler handler) {
        // The start date and time come from onStart. The end values are taken now. The request
        // goes out only when device id, start date and start time are all non-empty, and the
        // handler is passed through to the request.
        String startDate = mCache.getStringCacheItem("statisticalStartDate");
        String startTime = mCache.getStringCacheItem("statisticalStartTime");
        String endDate = DateUtil.getDate(3);//获取日期
        String endTime = DateUtil.getDate(4);//获取时间
        String deviceId = GetUDIDUtil.getUdid(this);
        String versionCode = getVersionCode();//获取版本号
        String versionName = getVersionName();//获取版本
        String chancel = "1";//渠道
        if(!Utilities.isEmptyAsString(deviceId) && !Utilities.isEmptyAsString(startDate)
                && !Utilities.isEmptyAsString(startTime)){
            Parameter parameter = new Parameter();
            parameter.addParameter("funcNo", "901917");
            parameter.addParameter("begindate",startDate);
            parameter.addParameter("begintime",startTime);
            parameter.addParameter("enddate",endDate);
            parameter.addParameter("endtime", endTime);
            parameter.addParameter("hardsn", deviceId);
            parameter.addParameter("versionsn", versionCode);
            parameter.addParameter("version",versionName);
            parameter.addParameter("chancel", chancel);
            startTask(new StatisticalDateNTimeRequest(parameter,handler));
        }


    }

    @Override
    protected void onStart() {
        super.onStart();
        String startDate = DateUtil.getDate(3);
        String startTime = DateUtil.getDate(4);
        // Overwritten on each start, so each start/stop pair reports one visible period.
        mCache.addCacheItem("statisticalStartDate",startDate);
        mCache.addCacheItem("statisticalStartTime",startTime);
    }

    @Override
    protected void onStop() {
        super.onStop();
        //使用结束
        boolean flag = TopActivity.getInstance().isAlreadyLoaded;
        if(!sIsFirst && flag){
            statisticsDateNTime(null);
        }
    }

    /**
     * 换肤的changeUI
     */
    public void onThemeChanged() {
        Log.i("onThemeChanged", "beidiaoyongle35");
        // Drawables and colours are fetched from ThemeCenter by index, so the menu repaints with
        // whatever theme is current.
        sMenuBar.setBackground(ThemeCenter.getInstance().getDrawable(33));
        sMe.setCompoundDrawablesWithIntrinsicBounds(null, ThemeCenter.getInstance().getDrawable(27), null, null);
        sPrice.setCompoundDrawablesWithIntrinsicBounds(null, ThemeCenter.getInstance().getDrawable(28), null, null);
        rbTransaction.setCompoundDrawablesWithIntrinsicBounds(null,ThemeCenter.getInstance().getDrawable(29), null, null);
        sJYB.setCompoundDrawablesWithIntrinsicBounds(null, ThemeCenter.getInstance().getDrawable(30), null, null);
        sJlr.setCompoundDrawablesWithIntrinsicBounds(null, ThemeCenter.getInstance().getDrawable(31), null, null);
        sMore.setCompoundDrawablesWithIntrinsicBounds(null, ThemeCenter.getInstance().getDrawable(32), null, null);
        // Every RadioButton child first gets one text colour, then the checked button is
        // overwritten with a second colour. Reversing this order would lose the highlight.
        for (int i = 0; i < sMenuBar.getChildCount(); i++) {
            View childView = sMenuBar.getChildAt(i);
            if (childView instanceof RadioButton) {
                ((RadioButton) sMenuBar.getChildAt(i)).setTextColor(ThemeCenter.getInstance().getColor(67));
            }
        }
        ((RadioButton) sMenuBar.findViewById(
                sMenuBar.getCheckedRadioButtonId())).setTextColor(ThemeCenter.getInstance().getColor(66));


        // Makes the grid rebuild its item views after the theme switch.
        mProductAdapter.notifyDataSetChanged();
    }
}

/*
 * Shows the detail screen for one instrument. The intent extras name it, choose between a contract
 * layout and a stock layout, and are passed on to the fragments stacked inside a scroll view.
 * onCreate must run findViews, initData, initObject and initViews in that order, since each step
 * reads fields the one before filled. Bottom-button, back and refresh clicks go to a controller
 * built from the instrument's fields. While the screen is in the foreground a Timer asks every
 * fragment to refresh every six seconds, and a theme-change notification restyles the background
 * and bottom buttons.
 */
package com.teldatro.android.price.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.xiaofang.notification.Notifications;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.beans.NDOInfo;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.controllers.NDOFragmentActivityController;
import com.teldatro.android.price.db.ZXGDBManager;
import com.teldatro.android.price.fragments.BaseFragment;
import com.teldatro.android.price.fragments.ContractChartFragment;
import com.teldatro.android.price.fragments.ContractPanKouFragment;
import com.teldatro.android.price.fragments.StockNDOContractFragment;
import com.teldatro.android.price.fragments.StockNDOPanKouFragment;
import com.teldatro.android.price.utils.DataParseUtils;
import com.teldatro.android.price.utils.StockUtil;
import com.teldatro.android.price.views.CustomScrollView;
import com.jalvirex.adf.activitys.v4.BasicActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 标的详情页面
 */
public class NDOFragmentActivity extends BasicActivity {
    /**
     * Built in initObject from the name, code, market and type that initData reads; it receives
     * every click registered in setListeners.
     */
    private NDOFragmentActivityController mController = null;
    /**
     * Holds two fragments, chosen by mIsContract; focuseFragment takes an index into it, and the
     * refresh task walks it in order.
     */
    private List<BaseFragment> fragmentList = new ArrayList<BaseFragment>(); //加载的fragment列表
    private CustomScrollView mScrollView = null;
    private LinearLayout mRootLayout = null;
    private ImageView mGoBack = null;              //返回按钮
    private ImageView mRefresh = null;      //刷新按钮(顶部区域)
    private LinearLayout mOrderSendBtn = null;//买入卖出按钮
    private LinearLayout mLiquidationBtn = null;    //强平或备兑按钮
    private LinearLayout mAddOptionalBtn = null;    //添加或删除自选按钮
    protected ProgressBar mProgressBar = null;     //顶部刷新进度条
    /**
     * Points at the last created instance until that instance is destroyed.
     */
    private static NDOFragmentActivity mActivity = null;   //当前Activity对象
    private TextView mTitle = null;                         //标题
    private TextView mSubTitle = null;

    /**
     * Replaced in initData by the intent's extras, with PRICE_TYPE added, and then given to every
     * fragment as its arguments.
     */
    private Bundle mBundle = new Bundle();       //数据传递
    private FragmentManager mFragmentManager = null;

    public String mCode = "";                    //股票代码
    public String mName = "";                    //股票名称
    public String mMarket = "";                  //股票市场
    public String mType = "";

    /**
     * One Timer is shared by all named tasks; onDestroy cancels it, after which it takes no new
     * tasks.
     */
    private Timer  mTimer = new Timer();
    /**
     * Maps a task name to its scheduled task, so each name has at most one live task and stopTimer
     * can find it.
     */
    private HashMap<String, TimerTask> mTaskmap = new HashMap<String, TimerTask>();

    private static final String NDOFRAGMENTACTIVITY_TASK = "ndofragmentactivity_task";

    private String mPriceType = "";

    /**
     * Read from the isContract extra, false by default; it selects the fragments, the bottom
     * buttons and the title text.
     */
    private boolean mIsContract = false;   //判断是否为合约界面
    private String mContractCode = "";
    private String mContractName = "";

    private ThemeCenter mThemeCenter = ThemeCenter.getInstance();
    private LinearLayout mRoot;
    private NotificationCenter mNotificationCenter = NotificationCenter.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mHandler receives COLOR_CHANGED notifications; onThemeChanged also runs once at the end
        // of onCreate to apply the current theme.
        mNotificationCenter.addListener(Notifications.COLOR_CHANGED, mHandler);
        setContentView(R.layout.activity_ndo_fragment);

        findViews();
        // initData must follow findViews because it writes the titles. It must come before
        // initObject and initViews, which read the fields and bundle it fills.
        initData();
        initObject();
        initViews();
        setListeners();
        onThemeChanged();
    }

    @Override
    public void findViews() {
        super.findViews();
        mRoot = (LinearLayout) findViewById(R.id.root);
        mScrollView = (CustomScrollView) findViewById(R.id.sv_ndo_scrollview);
        mRootLayout = (LinearLayout) findViewById(R.id.ll_sv_root);
        mGoBack = (ImageView) findViewById(R.id.iv_go_back);
        mRefresh = (ImageView) findViewById(R.id.stock_details_refresh);
        mOrderSendBtn = (LinearLayout) findViewById(R.id.ll_ordersend);
        mLiquidationBtn = (LinearLayout) findViewById(R.id.ll_liquidation);
        mAddOptionalBtn = (LinearLayout) findViewById(R.id.ll_add_optional);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_refresh);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mSubTitle = (TextView) findViewById(R.id.tv_subtitle);
    }

    /**
     * 初始化类
     */
    private void initObject() {
        /**
         * 需要初始化的类
         */
        NDOInfo ndoinfo = new NDOInfo();
        // Values come from initData; an extra that is absent leaves its field null.
        ndoinfo.setName(mName);
        ndoinfo.setCode(mCode);
        ndoinfo.setMarket(mMarket);
        ndoinfo.setType(mType);

        mController = new NDOFragmentActivityController(this, ndoinfo);
        mFragmentManager = getSupportFragmentManager();
        mActivity = this;

        // Contract screens show the order and liquidation buttons. Stock screens show only the
        // watch-list button, which also gets its icon and text.
        if(mIsContract){
            fragmentList.add(new ContractPanKouFragment());
            fragmentList.add(new ContractChartFragment());
            initBottomBtn(true, true);
        }else{
            fragmentList.add(new StockNDOPanKouFragment());
            fragmentList.add(new StockNDOContractFragment());
            initBottomBtn(false, false, true);
        }
    }

    /**
     * 初始化fragment视图
     */
    @Override
    public void initViews() {
        super.initViews();

        // Clears the scroll content first. Each fragment is then added to that container, or
        // replaced in it if already added, in list order.
        mRootLayout.removeAllViews();
        // 把所有页面全部加载到布局中
        for (BaseFragment fragment : fragmentList) {
            // Every fragment shares the same bundle: the intent extras plus PRICE_TYPE.
            fragment.setArguments(mBundle); // 把Bundle传递给fragment
            if (fragment.isAdded()) {
                mFragmentManager.beginTransaction().replace(R.id.ll_sv_root, fragment).commit();
            } else {
                mFragmentManager.beginTransaction().add(R.id.ll_sv_root, fragment).commit();
            }
        }
        // Commits are scheduled rather than run at once, so the first fragment's view can still be
        // null here; focuseFragment then skips the scroll.
        focuseFragment(0);
    }

    /**
     * 对包含Fragment 的区域进行滚动,在fragment初始化 或者展开状态转化的时候调用
     *
     * @param index
     */
    public void focuseFragment(int index) {
        // The index must fall within the two-entry list; the scroll happens only once the fragment
        // has a view.
        BaseFragment nextBaseFragment = fragmentList.get(index);
        if (nextBaseFragment != null) {
            View nextView = nextBaseFragment.getView();
            if (mScrollView != null && nextView != null) {
                mScrollView.requestChildFocus(nextView, mScrollView.getFocusedChild());
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Extras are required. The type key must hold a decimal integer string, because parseInt
        // throws NumberFormatException otherwise.
        mBundle = getIntent().getExtras();
        mName = mBundle.getString("name");
        mCode = mBundle.getString("code");
        mMarket = mBundle.getString("market");
        mType = mBundle.getString("type");
        mIsContract = mBundle.getBoolean("isContract",false);
        if(mIsContract){
            mContractCode = mBundle.getString("contractCode");
            mContractName = mBundle.getString("contractName");
            // Both branches derive PRICE_TYPE from the numeric type the same way. Contract titles
            // show the contract name and code; stock titles show the name, then market and code
            // joined by a space.
            mPriceType = StockUtil.analyzeStockType(Integer.parseInt(mType));
            mBundle.putString("PRICE_TYPE", mPriceType);
            mTitle.setText(mContractName);
            mSubTitle.setText(mContractCode);
        }else{
            Log.i("i", "显示合约标的详情");
            mPriceType = StockUtil.analyzeStockType(Integer.parseInt(mType));
            mBundle.putString("PRICE_TYPE", mPriceType);
            mTitle.setText(mName);
            mSubTitle.setText(mMarket + " " + mCode);
        }
    }
    @Override
    public void setListeners() {
        super.setListeners();
        registerListener(7974913, mGoBack, mController);
        registerListener(7974913, mRefresh, mController);
        registerListener(7974913, mOrderSendBtn, mController);
        registerListener(7974913, mLiquidationBtn, mController);
        registerListener(7974913, mAddOptionalBtn, mController);
    }

    /**
     * 该函数主要控制头部 进度条和刷新按钮是否显示
     *
     * @param isShow true显示进度条 false显示刷新按钮
     */
    public void showHeadProgressbar(boolean isShow) {
        if (isShow) {
            mRefresh.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mRefresh.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }

    }

    /**
     * 通过bool判断显示的按钮
     *
     * @param isShow  boolean 类型数组 （true显示 false不显示相应按钮）
     */
    public void initBottomBtn(Boolean... isShow) {
        // Position in the argument list picks the button: 0 order, 1 liquidation, 2 watch-list.
        // Only true entries are acted on, so false or absent ones keep the layout's own
        // visibility; (false, false, true) shows just the watch-list button.
        for (int i = 0; i < isShow.length; i++) {
            if (isShow[i]) {
                if (i == 0) {
                    mOrderSendBtn.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    mLiquidationBtn.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    mAddOptionalBtn.setVisibility(View.VISIBLE);
                    initOption();
                }
            }
        }
    }

    /**
     * 初始化自选按钮的图片及文字
     */
    public void initOption() {
        TextView tv = (TextView) mAddOptionalBtn.findViewById(R.id.tv_add_optional);
        ImageView iv = (ImageView) mAddOptionalBtn.findViewById(R.id.iv_add_optional);
        // The database is read on each call, so the label and icon match the state at the time of
        // the call.
        if (!isOptional()) {
            tv.setText("添加自选");
            iv.setImageResource(R.drawable.add_optional2);
        } else {
            tv.setText("删除自选");
            iv.setImageResource(R.drawable.delect_optional2);
        }
    }

    /**
     * 查询是否已经添加为自选
     *
     * @return boolean
     */
    private boolean isOptional() {
        boolean isOption = false;
        // Opens a new database manager on each call; an empty table skips the query and gives
        // false.
        ZXGDBManager dbManager = new ZXGDBManager(this);
        int nums = dbManager.count();// 计算总共有几条记录
        if (nums > 0) {
            // 查询当前股票是否存在
            PriceInfo info = dbManager.query(mName, mMarket, mCode, DataParseUtils.getPhoneUserId(this));
            if (info != null) {
                // True needs a returned row whose name equals mName; no row gives false.
                if (info.getName().equals(mName)) {
                    isOption = true;
                } else {
                    isOption = false;
                }
            }
        }
        return isOption;
    }

    public void startTimer(String taskname, TimerTask taskTimer) {
        // Any task already under this name is cancelled first, so each name has at most one live
        // task.
        this.stopTimer(taskname);
        if (mTimer != null) {
            mTaskmap.put(taskname, taskTimer);
            // First run after 500 ms, then every 6000 ms, on the Timer's background thread.
            mTimer.schedule(taskTimer, 500, 6000);//定时器，500毫秒后开始，6000毫秒为间隔时间
            Log.i("DEBUG", "标的详情开启了" +  taskname);
        }
    }

    public void stopTimer(String taskname) {
        // An unknown name does nothing; a found task is cancelled and removed, so the name can be
        // used again.
        TimerTask temp = mTaskmap.get(taskname);
        if (temp != null) {
            try {
                temp.cancel();
                Log.i("DEBUG", "标的详情关闭了" +  taskname);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTaskmap.remove(taskname);
        }
    }

    public List<BaseFragment> getFragmentList() {
        return fragmentList;
    }

    public CustomScrollView getmScrollView() {
        return mScrollView;
    }

    /**
     * 切换页面时，终止Activity及其切换的Fragment刷新动作
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Stops the periodic refresh while the screen is not in the foreground; onResume schedules
        // a fresh task.
        stopTimer(NDOFRAGMENTACTIVITY_TASK);
    }
    /**
     * 回到页面时，开启Activity及其Fragment的定时刷新
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A new TimerTask is built on each resume because the one cancelled in onPause cannot be
        // scheduled again.
        startTimer(NDOFRAGMENTACTIVITY_TASK, new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, so each fragment's onRefresh is called off the main
                // thread.
                List<BaseFragment> list = getFragmentList();
                for(BaseFragment bf:list){
                    bf.onRefresh();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer drops every task still scheduled on it.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Cleared only if no newer instance has replaced the static reference.
        if (mActivity == this) {
            mActivity = null;
        }
        super.onDestroy();
    }

    public String getContractCode(){
        return mContractCode;
    }

    public String getStockCode(){
        return mCode;
    }

    /**
     * Returns the same scroll view as getmScrollView.
     */
    public CustomScrollView getmCsvScroll(){
        return mScrollView;
    }

    /**
     * Built on the main thread along with the activity, so onThemeChanged runs there when a
     * notification arrives.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case Notifications.COLOR_CHANGED: // 主题切换通知
                    onThemeChanged();
                    break;
            }
        }
    };
    private void onThemeChanged(){
        mRoot.setBackgroundColor(mThemeCenter.getColor(34));
        // Theme 0 uses the second button selector and every other theme the third; in both cases
        // the root colour comes from the theme centre.
        if (mThemeCenter.getTheme() == 0){
            mOrderSendBtn.setBackground(getResources().getDrawable(R.drawable.buy_sell_btn_selector2));
            mLiquidationBtn.setBackground(getResources().getDrawable(R.drawable.buy_sell_btn_selector2));
            mAddOptionalBtn.setBackground(getResources().getDrawable(R.drawable.buy_sell_btn_selector2));
        }else {
            mOrderSendBtn.setBackground(getResources().getDrawable(R.drawable.buy_sell_btn_selector3));
            mLiquidationBtn.setBackground(getResources().getDrawable(R.drawable.buy_sell_btn_selector3));
            mAddOptionalBtn.setBackground(getResources().getDrawable(R.drawable.buy_sell_btn_selector3));
        }

    }
}

/*
 * Stock search screen: text typed through a custom on-screen keyboard triggers lookups in a local
 * stock database, shown ten rows at a time in a load-more list, while an empty box shows the
 * stored search history instead. On creation it compares today's date with the stored date of the
 * last successful market code sync; if they differ, it requests a sync, shows a progress dialog
 * and arms a 15-second timeout that can offer a retry dialog. Theme, sync and chosen-stock results
 * arrive as notification-center messages on mHandler. Pausing closes the stock database and pushes
 * the chosen-stock list to the server.
 */
package com.teldatro.android.price.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cylelor.framework.data.DataObject;
import com.cylelor.framework.data.DataObjectCenter;
import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.xiaofang.data.MktSynCodeTable;
import com.cylelor.xiaofang.function.MarketDataFunctions;
import com.cylelor.xiaofang.notification.Notifications;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.adapters.SearchStockListAdapter;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.controllers.SearchStockController;
import com.teldatro.android.price.db.DBHistoryManager;
import com.teldatro.android.price.db.StockInfoDao;
import com.teldatro.android.price.fragments.PriceOptionStockFragment;
import com.teldatro.android.price.utils.DataParseUtils;
import com.teldatro.android.price.utils.SoftKeyBoardPPW;
import com.teldatro.android.price.utils.StockUtil;
import com.teldatro.android.price.utils.ZXGUtils;
import com.teldatro.android.price.views.CustomDialog;
import com.teldatro.android.price.views.customlistview.CustomListView;
import com.jalvirex.adf.activitys.BasicActivity;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * onCreate calls findViews, init, initViews, setListeners and initData in that order. init builds
 * the keyboard around mSearchView, which findViews looks up. initViews attaches the adapter that
 * init creates. Reordering these steps would hand null views or a null adapter to a later step.
 */
public class SearchStockActivity extends BasicActivity {

    /**
     * 全局实例
     */
    public static SearchStockActivity mActivity = null;

    // 当前页(分页)
    private int mCurrentPage = 0;

    // 适配器
    public SearchStockListAdapter mAdapter;

    public EditText vSearchEditText;
    private ImageView vSearchClearImageView;
    public ImageView vSearchImageView;
    private TextView vHistoryTextView;
    private TextView vStockTextView;
    private TextView vNoHistoryTextView;
    private TextView vNoStockTextView;
    private TextView vClearHistoryTextView;
    public ImageView vGoBack;
    public ProgressBar mSearchProcessBar;

    private LinearLayout vSearchHistory;
    private LinearLayout vSearchText;
    private LinearLayout vSearchBoxText;

    public CustomListView mSearchListview;

    // 数据
    public List<PriceInfo> mDataList = new ArrayList<PriceInfo>();
    /**
     * Shared cache: loadDataFromLocalDataBase stores each page under the key SearchStockRequest
     * and reads it straight back for display.
     */
    private MemberCache mCache = DataCache.getInstance().getCache();
    private SearchStockController mController = new SearchStockController();

    public DBHistoryManager dbManager;
    public SoftKeyBoardPPW mKeyboard;
    private View mSearchView;

    /**
     * Search text. The text watcher stores it trimmed and the keyboard's enter key stores it as
     * typed; searchData and onLoadMore read it to choose between history and stock results.
     */
    private String mEditContent = "";// 用户输入字段
    private ProgressDialog pd1;
    private NotificationCenter mNotificationCenter = NotificationCenter.getInstance();
    private ThemeCenter mThemeCenter = ThemeCenter.getInstance();
    private DataObjectCenter mDataObjectCenter = DataObjectCenter.getInstance();
    private StockInfoDao mStockInfoDao;

    // 输入时间间隔
    public final static int INPUTOUTOFTIME = 500;
    /**
     * Page size handed to Paging; a returned page shorter than this turns load-more off in
     * setDataSetFromRequest_Search.
     */
    public final static int CUR_PAGE_SIZE = 10;// 每页条数

    /**
     * Main-thread handler for runnable. beforeTextChanged removes any queued search before
     * afterTextChanged posts a new one, so at most one search is pending per edit.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            searchData();
        }
    };

    // 处理主题切换、证券数据同步和自选股同步消息
    private Handler mHandler = new Handler() {
        // Created when the activity object is constructed, so every case runs on that thread's
        // looper and may touch views directly.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case Notifications.COLOR_CHANGED:
                onColorChanged();
                break;
            case Notifications.MKT_SYNC:
                onGetMktSync(msg);
                break;
            case Notifications.MY_STOCK_CHANGE:
                onGetHardSnStockChanged(msg);
                break;
            default:
                break;
            }
            super.handleMessage(msg);
        }
    };
    private MarketDataFunctions mMarketDataFunctions = MarketDataFunctions.getInstance();

    // 无响应超过15秒超时
    private Runnable mRunnable = new Runnable() {

        // Fires 15 seconds after a sync request unless a successful result removes it. It closes
        // the progress dialog and shows the retry dialog, unless the user has declined a retry.
        @Override
        public void run() {
            if (pd1.isShowing()) {
                pd1.dismiss();
            }
            if (isPopDialogNeeded && mCustomDialog != null && !mCustomDialog.isShowing()) {
                mCustomDialog.show();
            }

        }
    };

    /**
     * Cleared by the retry dialog's cancel button or by a successful sync, so neither the timeout
     * nor a failed result reopens the dialog; the retry button sets it again.
     */
    private boolean isPopDialogNeeded = true;
    private CustomDialog mCustomDialog;
    private CustomDialog.Builder mAlertDialogBuilder;
    private LayoutInflater mInflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mStockInfoDao = StockInfoDao.getInstance(this);
        // These three registrations are matched by the three removeListener calls in onDestroy.
        mNotificationCenter.addListener(Notifications.COLOR_CHANGED, mHandler);
        
        mNotificationCenter.addListener(Notifications.MY_STOCK_CHANGE, mHandler);
        mNotificationCenter.addListener(Notifications.MKT_SYNC, mHandler);// 监听证券信息
        
        setContentView(R.layout.activity_search_box);
    
        findViews();
        init();
        initViews();
        setListeners();
        initData();
        // Starts with the stored history. A later non-empty entry replaces it through searchData.
        searchHistoryAndShow();
        // Applies the theme colors now; mHandler reapplies them on each COLOR_CHANGED message.
        onColorChanged();
        
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SimpleDateFormat sdf = new SimpleDateFormat();
        // 获取当前时间
        sdf.applyPattern("yyyyMMdd");
        // Today's date as yyyyMMdd. It is compared as a plain string with the stored dates.
        String date = sdf.format(System.currentTimeMillis());
        if (!sp.getString("ENTER_DATE", "20150601").equals(date)) {
            sp.edit().putString("ENTER_DATE", date).commit();
        }
        
        // A sync is requested only when the last successful one was not today. onGetMktSync writes
        // today's date after a non-empty result, so later openings on the same day skip this
        // block.
        if (!sp.getString("UPDATE_SUCCEED_DATE", "20150601").equals(date)) {
            System.out.println("fale..........");
            // The last successful sync date, or the fixed default when none is stored, is passed
            // to the request.
            mMarketDataFunctions.doGetSynData(sp.getString("UPDATE_SUCCEED_DATE", "20150601"));
            pd1 = ProgressDialog.show(mActivity, "\u66f4\u65b0\u8bc1\u5238\u6570\u636e",
                    "\u6b63\u5728\u66f4\u65b0\u8bc1\u5238\u6570\u636e\uff0c\u8bf7\u7a0d\u540e...");
            // Arms the 15-second timeout; it runs unless onGetMktSync removes it on success.
            mHandler.postDelayed(mRunnable, 15000);
        }
        
    }
    
    /**
     * Builds the retry dialog but does not show it. initViews keeps it in mCustomDialog, and it is
     * shown from the timeout or from a failed sync result.
     */
    private CustomDialog popUpDialog() {

        mAlertDialogBuilder = new CustomDialog.Builder(this);
        mAlertDialogBuilder.setTitle("\u8bc1\u5238\u6570\u636e\u66f4\u65b0\u5931\u8d25");
        mAlertDialogBuilder.setMessage("\u8bc1\u5238\u6570\u636e\u66f4\u65b0\u5931\u8d25\uff0c\u662f\u5426\u518d\u6b21\u66f4\u65b0\uff1f");
        mAlertDialogBuilder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Retry re-enables the flag so that a second failure can show the dialog again.
                isPopDialogNeeded = true;
                // Retry calls doGetStockPoolInfoList, not the dated doGetSynData used in onCreate.
                mMarketDataFunctions.doGetStockPoolInfoList();
                dialog.dismiss();
                pd1 = ProgressDialog.show(mActivity, "\u66f4\u65b0\u8bc1\u5238\u6570\u636e",
                        "\u6b63\u5728\u66f4\u65b0\u8bc1\u5238\u6570\u636e\uff0c\u8bf7\u7a0d\u540e...");
                // Removing any pending timeout before posting leaves exactly one 15-second timer
                // for the new request.
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 15000);
            }

        });

        mAlertDialogBuilder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel keeps later timeouts and failed results from reopening the dialog.
                isPopDialogNeeded = false;
                dialog.dismiss();
            }
        });

        return mAlertDialogBuilder.create();
    }
    
    /**
     * Handles the MKT_SYNC result. arg1 is the error code, and 0 means success; on success the
     * data object stored under MKT_SYNC holds the code table.
     */
    private void onGetMktSync(Message message) {
        final int errorcode = message.arg1;
        System.out.println(errorcode);
        if (errorcode != 0) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            SimpleDateFormat sdf = new SimpleDateFormat();
            // 获取当前时间
            sdf.applyPattern("yyyyMMdd");
            String nowdate = sdf.format(new Date());
            // A failure matters only when no sync has succeeded today; otherwise the error is
            // ignored.
            if (!sp.getString("UPDATE_SUCCEED_DATE", "20150601").equals(nowdate)) {
                pd1.dismiss();
                if (isPopDialogNeeded && !mCustomDialog.isShowing()) {
                    mCustomDialog.show();
                }
            }
        } else {
            System.out.println("chenggong.......");
            // On success the pending timeout is cancelled first, so it cannot show the retry
            // dialog afterwards.
            mHandler.removeCallbacks(mRunnable);
            if (pd1 != null && pd1.isShowing()) {
                pd1.dismiss();
            }
            if (mCustomDialog != null && mCustomDialog.isShowing()) {
                mCustomDialog.dismiss();
            }
            isPopDialogNeeded = false;
            MktSynCodeTable mMktSynCodeTableList = (MktSynCodeTable) mDataObjectCenter.getDataObject(Notifications.MKT_SYNC);
            
            // A null or empty table changes nothing further: there is no insert, no toast and no
            // success date. The next opening of the screen will then request a sync again.
            if (mMktSynCodeTableList != null && mMktSynCodeTableList.getSize() > 0) {
                
                List<PriceInfo> stockPoolInfoList = new ArrayList<PriceInfo>();
                // Copies each row into a PriceInfo. Market and type are numbers, turned into
                // strings by concatenation with an empty string.
                for (int i = 0; i < mMktSynCodeTableList.getSize(); i++) {
                    PriceInfo mPriceInfo = new PriceInfo();
                    mPriceInfo.setName(mMktSynCodeTableList.getStockName(i));
                    mPriceInfo.setMarket(mMktSynCodeTableList.getStockMarket(i) + "");
                    mPriceInfo.setCode(mMktSynCodeTableList.getStockCode(i));
                    mPriceInfo.setPyname(mMktSynCodeTableList.getPinYin(i));
                    mPriceInfo.setType(mMktSynCodeTableList.getStockType(i) + "");
                    stockPoolInfoList.add(mPriceInfo);
                }
                // insert2DB writes on a background thread, so the toast and the date update below
                // do not wait for the insert to finish.
                insert2DB(stockPoolInfoList);
                Toast.makeText(this, "\u8bc1\u5238\u6570\u636e\u66f4\u65b0\u6210\u529f", Toast.LENGTH_SHORT).show();
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
                SimpleDateFormat sdf = new SimpleDateFormat();
                // 获取当前时间
                sdf.applyPattern("yyyyMMdd");
                // Recording today's date here is what lets onCreate skip the sync on later
                // openings today.
                sp.edit().putString("UPDATE_SUCCEED_DATE", sdf.format(new Date())).commit();
                
            }
    
        }
    }

    /**
     * Must run after setContentView and before init, which wraps mSearchView in the keyboard.
     */
    @Override
    public void findViews() {
        mInflater = LayoutInflater.from(this);
        vSearchText = (LinearLayout) findViewById(R.id.search_text);
        vSearchBoxText = (LinearLayout) findViewById(R.id.search_box_text);
        vSearchHistory = (LinearLayout) findViewById(R.id.search_history);
        vClearHistoryTextView = (TextView) findViewById(R.id.tv_clear_history);

        vGoBack = (ImageView) findViewById(R.id.iv_search_go_back);
        vSearchEditText = (EditText) findViewById(R.id.et_search_box);
        mSearchProcessBar = (ProgressBar) findViewById(R.id.sesrch_pro);
        vSearchImageView = (ImageView) findViewById(R.id.iv_search_box);

        vSearchClearImageView = (ImageView) findViewById(R.id.iv_search_clear);
        vHistoryTextView = (TextView) findViewById(R.id.tv_list_title_history);
        vStockTextView = (TextView) findViewById(R.id.tv_list_title_stock);
        vNoHistoryTextView = (TextView) findViewById(R.id.tv_no_history);
        vNoStockTextView = (TextView) findViewById(R.id.tv_no_stock);
        mSearchListview = (CustomListView) findViewById(R.id.sesrch_listview);
        mSearchView = findViewById(R.id.search_box);

        super.findViews();
    }

    @Override
    public void init() {
        // Publishes this instance as the static mActivity, which getInstance, insert2DB and the
        // progress dialogs use.
        mActivity = this;
        mAdapter = new SearchStockListAdapter(this, mDataList);
        dbManager = new DBHistoryManager(this);
        // Custom keyboard anchored to mSearchView. Its input, delete, enter and clean callbacks
        // are wired in setListeners.
        mKeyboard = new SoftKeyBoardPPW(this, 1, mSearchView);
    }

    @Override
    public void initViews() {
        // Both pull gestures start disabled. loadDataFromLocalDataBase enables load-more, and
        // setDataSetFromRequest_Search turns it off on a short page.
        mSearchListview.setPullRefreshEnable(false);
        mSearchListview.setPullLoadEnable(false);
        mSearchListview.setAdapter(mAdapter);
        // Built once here, so later code only shows or dismisses it.
        mCustomDialog = popUpDialog();
        super.initViews();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Shows the custom keyboard once the window is attached rather than during onCreate.
        mKeyboard.show();// 显示键盘
    }

    // 输入监听
    @Override
    public void setListeners() {
        vSearchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Drops a search still queued from the previous edit.
                handler.removeCallbacks(runnable);

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so input of only spaces counts as empty and shows the history.
                mEditContent = vSearchEditText.getText().toString().trim();
                if (mEditContent.length() == 0) {
                    handler.removeCallbacks(runnable);// 清空用户查询键盘
                    // An empty box runs searchData at once instead of through the handler, which
                    // switches the list back to history.
                    searchData();
                } else {
                    // Posted with no delay, so the search runs on the next pass of the main loop
                    // after the edit completes.
                    handler.post(runnable);
                }

            }
        });// 添加输入法监听

        // 隐藏系统输入法，打开自定义键盘。并且搜索编辑框能够获取焦点
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Reflection tells the EditText not to open the system keyboard on focus, so the cursor
        // stays usable for the custom keyboard. Any failure is only printed.
        try {
            final Method setShowSoftInputOnFocus = vSearchEditText.getClass().getMethod(
                    "setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(vSearchEditText, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Touching the list hides the custom keyboard. Returning false lets the list still scroll
        // and handle clicks.
        mSearchListview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 列表监听触摸事件，键盘收起
                if (mKeyboard.isShow()) {
                    mKeyboard.hide();// 隐藏键盘
                } 
                return false;
            }
        });// 添加列表监听触摸时间

        // Returning false keeps the normal EditText touch handling, so the cursor still moves to
        // the touch point.
        vSearchEditText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mKeyboard.show();// 显示键盘
                return false;
            }
        });// 键盘显示监听

        mKeyboard.setOnInputKeyWordsListener(new SoftKeyBoardPPW.OnInputKeyWordsListener() {

            @Override
            public void onInput(String value) {
                // Inserts at the cursor rather than appending, so edits in the middle of the text
                // work. Each insert fires the text watcher and a new search.
                int index = vSearchEditText.getSelectionStart();// 获取光标位置
                vSearchEditText.getText().insert(index, value);// 指定位置插入
            }

        });// 键盘输入监听

        mKeyboard.setOnDeleteWordsListener(new SoftKeyBoardPPW.OnDeleteWordsListener() {

            @Override
            public void onDelete() {

                String str = vSearchEditText.getText().toString();// 获得内容
                int index = vSearchEditText.getSelectionStart();// 获取光标位置
                // There is nothing to delete when the box is empty or the cursor is at the start.
                // Otherwise the character before the cursor is removed; for example, cursor 3 in
                // 600519 removes the 0 at index 2.
                if ("".equals(str) || index <= 0) {
                    return;
                } else {
                    vSearchEditText.getText().delete(index - 1, index);// 删除指定位置输入
                }

            }
        });// 删除监听

        mKeyboard.setOnEnterListener(new SoftKeyBoardPPW.OnEnterListener() {
            @Override
            public void onEnter() {
                // Enter runs the current text through the same choice as the text watcher: history
                // when it is empty, a stock search otherwise.
                mEditContent = vSearchEditText.getText().toString();
                if (mEditContent.length() == 0) {
                    handler.removeCallbacks(runnable);// 清空用户查询键盘
                    searchData();// 数据加载
                } else {
                    handler.post(runnable);
                }
            }
        });// 确认监听

        mKeyboard.setOnCleanListener(new SoftKeyBoardPPW.OnCleanListener() {
            @Override
            public void onClean() {
                // Clearing fires the text watcher, which sees an empty box and shows the history.
                vSearchEditText.getText().clear();
            }
        });

        // 7974913: 点击事件, 7974916: 列表项点击事件
        registerListener(7974913, vGoBack,
                mController);
        // All of these clicks, and the list item clicks below, go to the single mController.
        registerListener(7974913, vSearchClearImageView,
                mController);
        registerListener(7974913,
                vClearHistoryTextView, mController);
        registerListener(7974916,
                mSearchListview, mController);

        // Only onLoadMore does any work; refresh stays disabled from initViews.
        mSearchListview.setXListViewListener(mIXListViewListener);
        super.setListeners();

    }

    // 加载更多
    private CustomListView.IXListViewListener mIXListViewListener = new CustomListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            // 下拉刷新
        }

        @Override
        public void onLoadMore() {
            // Advances the page before querying. The query, sort and Paging then run again on the
            // full result, and only the next slice is appended.
            mCurrentPage = mCurrentPage + 1;
            loadDataFromLocalDataBase(mEditContent);
        }
    };

    @Override
    public void initData() {

        // The list is still empty here; searchHistoryAndShow fills it next in onCreate.
        mAdapter.notifyDataSetChanged();
        super.initData();
    }

    // 搜索历史
    public void searchHistoryAndShow() {

        // Empties the shared list first, so history rows never mix with stock results.
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
        List<PriceInfo> listP_HIS = new ArrayList<PriceInfo>();

        // Uses a fresh DBHistoryManager rather than the dbManager field.
        DBHistoryManager dbManager = new DBHistoryManager(this);
        int mCount = dbManager.countSearchHistory();
        if (mCount > 0) {
            // Reads every stored entry as a single page from offset 0, so the history list is
            // never paged.
            listP_HIS = dbManager.findDataForPage(0, mCount);
            if (listP_HIS != null && listP_HIS.size() > 0) {
                vClearHistoryTextView.setVisibility(View.VISIBLE);
                vNoHistoryTextView.setVisibility(View.GONE);
                for (int i = 0; i < listP_HIS.size(); i++) {
                    // Inserting at index i into an emptied list is the same as appending, so the
                    // database order is kept.
                    mDataList.add(i, listP_HIS.get(i));
                }
            }
            mAdapter.notifyDataSetChanged();
        } else {

            // With no history rows, clear-history is hidden and the no-history text is shown; the
            // list stays empty from the clear above.
            vClearHistoryTextView.setVisibility(View.GONE);
            vNoHistoryTextView.setVisibility(View.VISIBLE);
        }

    }

    public void searchData() {
        // Each new search restarts at page 0 and empties the list, so setDataSetFromRequest_Search
        // builds a fresh adapter.
        mCurrentPage = 0;
        mDataList.clear();
        if (mEditContent.length() > 0) {


            vClearHistoryTextView.setVisibility(View.GONE);
            vSearchClearImageView.setVisibility(View.VISIBLE);
            vHistoryTextView.setVisibility(View.GONE);
            vStockTextView.setVisibility(View.VISIBLE);
            loadDataFromLocalDataBase(mEditContent);

        }

        else if (mEditContent.length() <= 0) {

            // Empty text: load-more is disabled, the stock title is swapped for the history title,
            // and the history is reloaded.
            mSearchListview.setPullLoadEnable(false);
            vHistoryTextView.setVisibility(View.VISIBLE);
            vNoStockTextView.setVisibility(View.GONE);

            vSearchClearImageView.setVisibility(View.INVISIBLE);
            vStockTextView.setVisibility(View.GONE);
            searchHistoryAndShow();
        }

    }

    // 证券数据查询
    public void loadDataFromLocalDataBase(String mEditContent) {
        // Enabled before the query; setDataSetFromRequest_Search turns it off again when the page
        // comes back short.
        mSearchListview.setPullLoadEnable(true);
        String strSearchKey = mEditContent;
        String currentPage = mCurrentPage + "";
        String rowofpage = CUR_PAGE_SIZE + "";
        // The whole match set is read on every call; paging happens in memory below.
        List<PriceInfo> dataList = mStockInfoDao.queryStockByCode(strSearchKey);
        System.out.println(dataList.size());

        // Sorts the matches and cuts out the current page. For example, page 2 of 25 matches gives
        // rows 20 to 24. That page goes into the cache and is read back for display.
        mCache.addCacheItem("SearchStockRequest", Paging(currentPage, rowofpage,
                StockUtil.sortStocksfirst(dataList)));
        Map map = new HashMap();
        map.put("stocklist", Paging(currentPage, rowofpage, StockUtil.sortStocksfirst(dataList)));

        // The page number is passed as a string: "0" means a new search, and any other value means
        // an appended page.
        setDataSetFromRequest_Search(
                (List<PriceInfo>) mCache.getCacheItem("SearchStockRequest"),
                currentPage, 0);

    }

    public void setDataSetFromRequest_Search(List<PriceInfo> dataList, String currentPage, int i) {

        if (dataList.size() == 0) {
            vNoStockTextView.setVisibility(View.VISIBLE);
            vNoHistoryTextView.setVisibility(View.GONE);
        }
        // A page shorter than CUR_PAGE_SIZE is taken as the last one. For example, 7 rows disables
        // load-more, while a full page of 10 leaves it on.
        if (dataList.size() == 0 || dataList.size() < CUR_PAGE_SIZE) {
            mSearchListview.setPullLoadEnable(false);
        }

        if (dataList.size() > 0) {
            vNoStockTextView.setVisibility(View.GONE);
            vNoHistoryTextView.setVisibility(View.GONE);
            for (int j = 0; j < dataList.size(); j++) {
                mDataList.add(dataList.get(j));
            }

        }
        // Page 0 gets a new adapter over mDataList, which resets the list's scroll position. Later
        // pages only notify the adapter, so the scroll position stays.
        if (currentPage.equals("0")) {
            
            mAdapter = new SearchStockListAdapter(this, mDataList);
            mSearchListview.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // Ends the footer's loading state whether or not any rows arrived.
        mSearchListview.stopLoadMore();
        mSearchListview.requestFocus();

    }

    /**
     * Returns the instance set in init() or onResume(), or null before that or once destroyed.
     */
    public static SearchStockActivity getInstance() {
        if (mActivity != null) {
            return mActivity;
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the custom keyboard if it is showing. Only a press with the keyboard
        // hidden finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mKeyboard.isShow()) {
                mKeyboard.hide();// 隐藏键盘
            } else {
                mActivity.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called at creation and on each COLOR_CHANGED message. It reads colors and drawables from
     * ThemeCenter by key and applies them to views from findViews, so it must not run before those
     * views exist.
     */
    private void onColorChanged() {
        mSearchListview.onThemeChanged();
        mSearchView.setBackgroundColor(mThemeCenter.getColor(57));
        vSearchBoxText.setBackgroundDrawable(mThemeCenter.getDrawable(20));
        vSearchHistory.setBackgroundColor(mThemeCenter.getColor(61));
        
        vSearchImageView.setImageDrawable(mThemeCenter.getDrawable(19));
        vSearchEditText.setBackgroundColor(mThemeCenter.getColor(57));
        vSearchClearImageView.setImageDrawable(mThemeCenter.getDrawable(18));
        vHistoryTextView.setTextColor(mThemeCenter.getColor(59));
        vStockTextView.setTextColor(mThemeCenter.getColor(59));
        vNoHistoryTextView.setTextColor(mThemeCenter.getColor(60));
        vNoStockTextView.setTextColor(mThemeCenter.getColor(60));
        vClearHistoryTextView.setTextColor(mThemeCenter.getColor(60));
        vClearHistoryTextView.setBackgroundColor(mThemeCenter.getColor(5));
        mSearchListview.setBackgroundColor(mThemeCenter.getColor(5));
        mSearchListview.setDivider(new ColorDrawable(mThemeCenter
                .getColor(7)));
        // ListView.setDivider replaces the divider height with the drawable's intrinsic height, so
        // the 1-pixel height is set again after it.
        mSearchListview.setDividerHeight(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Republished on resume, so getInstance returns this screen even if another instance
        // replaced mActivity in between.
        mActivity = this;
        mAdapter.notifyDataSetChanged();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // Closes the stock database on each pause, before the keyboard is hidden and the list is
        // pushed.
        mStockInfoDao.closeDb();
        super.onPause();
        mKeyboard.hide();// 隐藏键盘
        // Sends the chosen-stock list to the server each time the screen is paused.
        zxgNetDataSynchronize();
        MobclickAgent.onPause(this);
    }

    /**
     * Returns the slice for page current of size size, clamped to the length of data. Empty or
     * null arguments fall back to page 0 and size 20.
     */
    private List<PriceInfo> Paging(String current, String size, List<PriceInfo> data) {

        List<PriceInfo> result = new ArrayList<PriceInfo>();
        if ("".equals(current) || current == null) {
            current = "0";
        }
        if ("".equals(size) || size == null) {
            size = "20";
        }
        // Start is page*size and end is (page+1)*size. For example, page 1 with size 10 on 15 rows
        // gives 10 to 20, which is clamped to 15 and returns 5 rows.
        int startcurrent = Integer.parseInt(current) * Integer.parseInt(size);
        int endcurrent = (Integer.parseInt(current) + 1) * Integer.parseInt(size);
        if (endcurrent > data.size()) {
            endcurrent = data.size();
        }
        // A page past the end makes start equal to end, so the slice is empty. For example, page 3
        // of 15 rows gives 15 to 15.
        if (startcurrent > endcurrent) {
            startcurrent = endcurrent;
        }
        if (data.size() > 0) {
            result.addAll(data.subList(startcurrent, endcurrent));
        }
        return result;
    }


    // 判断网络数据同步类型，同步的是登录用户还是匿名用户的自选股。
    public void zxgNetDataSynchronize() {
        // A logged-in user with isSynServerUserZXG set pushes through doGetMyStockChanged.
        // Otherwise doGetHardSnStockChanged runs when isSynServerAnonyZXG is set, and with neither
        // flag nothing is sent.
        if (DataParseUtils.isLogin() && PriceOptionStockFragment.isSynServerUserZXG) {
            MarketDataFunctions.getInstance().doGetMyStockChanged(
                    DataParseUtils.getPhoneUserId(mActivity), ZXGUtils.getAnonymityNetData(), "");
        } else if (PriceOptionStockFragment.isSynServerAnonyZXG) {
            MarketDataFunctions.getInstance().doGetHardSnStockChanged(
                    DataParseUtils.getPhoneUserId(mActivity), ZXGUtils.getAnonymityNetData(), "");
        }

    }

    // 处理自选股网络存储结果
    private void onGetHardSnStockChanged(Message msg) {

        // A nonzero arg1 is shown in hex in the toast; for example, 255 appears as ff. When arg1
        // is 0, the error number of the stored DataObject decides success.
        if (msg.arg1 != 0) {
            Toast.makeText(this, "\u7f51\u7edc\u51fa\u9519:" + Integer.toHexString(msg.arg1), Toast.LENGTH_SHORT).show();
        } else {

            DataObject data = (DataObject) DataObjectCenter.getInstance().getDataObject(
                    Notifications.MY_STOCK_CHANGE);
            if (data.getErrorNo() == 0) {
                Toast.makeText(this, "\u81ea\u9009\u80a1\u7f51\u7edc\u5b58\u50a8\u6210\u529f", Toast.LENGTH_SHORT).show();
            }

            else {
                Toast.makeText(this, "\u81ea\u9009\u80a1\u7f51\u7edc\u5b58\u50a8\u5931\u8d25:" + data.getErrorNo(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 分线程将数据插入数据库
     * 
     * @param mstockPoolInfoList
     */
    public static void insert2DB(final List<PriceInfo> mstockPoolInfoList) {
        // A null list is ignored. The thread captures mActivity at call time, so the DAO still
        // gets that context even if the field is cleared later.
        if (mstockPoolInfoList != null) {
            final SearchStockActivity activity = mActivity;

            Thread newThread = new Thread() {
                public void run() {
                    Log.i("PFG", "\u63d2\u5165\u80a1\u7968\u6570" + mstockPoolInfoList.size());
                    // Runs off the main thread so a large code table does not block the UI. No
                    // completion is reported back.
                    StockInfoDao.getInstance(activity).insertAllList(mstockPoolInfoList);
                }
            };

            newThread.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the same three messages added in onCreate, so this handler stops receiving
        // them.
        mNotificationCenter.removeListener(Notifications.COLOR_CHANGED, mHandler);
        mNotificationCenter.removeListener(Notifications.MY_STOCK_CHANGE, mHandler);
        mNotificationCenter.removeListener(Notifications.MKT_SYNC, mHandler);
        mKeyboard.distorySoftBoard();
        // Cancels the pending timeout so it cannot show a dialog after the screen is destroyed.
        mHandler.removeCallbacks(mRunnable);
        if (pd1 != null && pd1.isShowing()) {
            pd1.dismiss();
        }
        if (mCustomDialog != null) {
            mCustomDialog.dismiss();
        }
        // Clears the static reference only if it still points here, since a newer instance may
        // already have replaced it.
        if (mActivity == this) {
            mActivity = null;
        }
        super.onDestroy();
    }
}

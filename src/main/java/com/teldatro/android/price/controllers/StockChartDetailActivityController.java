/*
 * Drives a full-size stock chart screen, the BigStockChartActivity that each handler gets from
 * getContext(). Chart buttons switch views: time-sharing and five-day show the time-line layout,
 * while day, week and month set kLineType, fetch history, rebuild the K-line and queue a redraw. A
 * right-side radio group and ViewPager mirror each other, and the group repaints its buttons with
 * theme colours on every change. The host must supply those buttons and the pager through the
 * setters before the listeners fire.
 */
package com.teldatro.android.price.controllers;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.BigStockChartActivity;
import com.teldatro.android.price.beans.MinXiInfo;
import com.teldatro.android.price.beans.MinuteInfo;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.beans.WuDangInfo;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;

import java.util.ArrayList;

public class StockChartDetailActivityController extends ListenerControllerAdapter
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener,
        ViewPager.OnPageChangeListener {

    private MemberCache mCache = DataCache.getInstance().getCache();
    private BigStockChartActivity mActivity;
    protected ArrayList<MinuteInfo> mMinuteInfoListOfDays;
    private PriceInfo priceInfo;
    private ArrayList<MinXiInfo> minXiInfoList;
    private ArrayList<MinuteInfo> minuteInfoList;
    private WuDangInfo wuDangInfo;
    private ViewPager mVpSingleStockRight;
    private RadioButton mRbWudang;
    private RadioButton mRbMinxi;
    private RadioButton mRbFenjia;
    public LinearLayout fenShiDataLoading;
    private String mActivityName;
    private ThemeCenter mThemeCenter = ThemeCenter.getInstance();

    /**
     * Public view codes for register; the codes 7974914 and 7974913 are written as literals for
     * check-change and click.
     */
    public static final int ON_RADIO_BUTTON_CHECKED_CHANGE = 1;
    public static final int ON_PAGE_CHANGE = 2;

    /**
     * Each case casts the view, so the caller must pair the code with the matching widget type,
     * for example code 1 with a RadioGroup; other codes are ignored.
     */
    @Override
    public void register(int viewCode, View view) {
        // RadioGroup添加监听事件
        switch (viewCode) {
            case ON_RADIO_BUTTON_CHECKED_CHANGE:
                ((RadioGroup) view).setOnCheckedChangeListener(this);
                break;
            case ON_PAGE_CHANGE:
                ((ViewPager) view).setOnPageChangeListener(this);
                break;
            case 7974914:
                ((CompoundButton) view).setOnCheckedChangeListener(this);
                break;
            case 7974913:
                view.setOnClickListener(this);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The activity is fetched from the context on every click, so this handler never depends
        // on an earlier assignment of mActivity.
        mActivity = (BigStockChartActivity) getContext();
        if (v.getId() == R.id.iv_back) {// 返回
            mActivity.finish();
        }

        if (v.getId() == R.id.iv_refresh) {// 刷新
            mActivity.refresh();
        }

        if (v.getId() == R.id.ll_no_data) {
        }
    }

    /**
     * 切换界面
     *
     * @param checkid 0为k线，1为分时
     */
    private void switchView(int checkid) {
        // This also refreshes mActivity, which callers use right after. 0 shows the K-line layout
        // and hides the time-line, 1 does the reverse, and any other value changes neither.
        mActivity = (BigStockChartActivity) getContext();
        switch (checkid) {
            case 0:// k线
                mActivity.vTimeLineLayout.setVisibility(View.GONE);
                mActivity.vKLineLayout.setVisibility(View.VISIBLE);
                break;
            case 1:// 分时
                mActivity.vTimeLineLayout.setVisibility(View.VISIBLE);
                mActivity.vKLineLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mActivity = (BigStockChartActivity) getContext();
        // Only the newly checked button does any work; the uncheck event from the previous button
        // is ignored, so each switch loads data once.
        if (isChecked) {
            // 当前选中的是分时
            if (buttonView.getId() == R.id.rb_time_division) {
                switchView(1);
                mActivity.queryFenShiData(true);
            }
            // 当前选中的是五日
            else if (buttonView.getId() == R.id.rb_five_day) {
                switchView(1);
                mActivity.queryFiveDayData(true);
            }
            // 当前选中的是日K
            else if (buttonView.getId() == R.id.rb_day_k) {
                // kLineType is set first because getHistoryPriceBy and initKLine both receive it.
                // bindData runs only when the launch extras hold kline, and postInvalidate then
                // queues a redraw of the main K-line view.
                switchView(0);
                mActivity.kLineType = "day";
                mActivity.getHistoryPriceBy(mActivity.kLineType);
                mActivity.initKLine(mActivity.kLineType);
                if (mActivity.getIntent().getExtras().containsKey("kline")) {
                    mActivity.bindData();
                }
                mActivity.getKlMain().postInvalidate();
            }
            // 当前选中的是月K
            else if (buttonView.getId() == R.id.rb_month_k) {
                switchView(0);
                mActivity.kLineType = "month";
                mActivity.getHistoryPriceBy(mActivity.kLineType);
                mActivity.initKLine(mActivity.kLineType);
                if (mActivity.getIntent().getExtras().containsKey("kline")) {
                    mActivity.bindData();
                }
                mActivity.getKlMain().postInvalidate();
            }
            // 当前选中的是周K
            else if (buttonView.getId() == R.id.rb_week_k) {
                switchView(0);
                mActivity.kLineType = "week";
                mActivity.getHistoryPriceBy(mActivity.kLineType);
                mActivity.initKLine(mActivity.kLineType);
                if (mActivity.getIntent().getExtras().containsKey("kline")) {
                    mActivity.bindData();
                }
                mActivity.getKlMain().postInvalidate();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 首先恢复没有选择任何图形状态下的底色和文本颜色
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton rbtn = (RadioButton) group.getChildAt(i);
            rbtn.setBackgroundColor(mThemeCenter.getColor(24));// 背景色
            rbtn.setTextColor(mThemeCenter.getColor(22));// 文本颜色
        }
        // 设置当前已选图形状态下的底色和文本颜色
        group.findViewById(checkedId).setBackgroundColor(mThemeCenter.getColor(23));// rb背景色
        ((RadioButton) group.findViewById(checkedId)).setTextColor(mThemeCenter.getColor(21));// 文本颜色

        // Right panel: wudang, minxi and fenjia select pager pages 0, 1 and 2. fenjia is skipped
        // while unset, but wudang and minxi must already be set through their setters.
        if (checkedId == R.id.rb_wudang) {
            mRbWudang.setChecked(true);
            mVpSingleStockRight.setCurrentItem(0);
        }

        if (checkedId == R.id.rb_minxi) {
            mRbMinxi.setChecked(true);
            mVpSingleStockRight.setCurrentItem(1);
        }

        if (mRbFenjia != null && checkedId == mRbFenjia.getId()) {
            mRbFenjia.setChecked(true);
            mVpSingleStockRight.setCurrentItem(2);
        }
        // 当前选中的是分时
        if (checkedId == R.id.rb_time_division) {
            switchView(1);
            mActivity.queryFenShiData(true);
        }
        // 当前选中的是五日
        else if (checkedId == R.id.rb_five_day) {
            switchView(1);
            mActivity.queryFiveDayData(true);
        }
        // 当前选中的是日K
        else if (checkedId == R.id.rb_day_k) {
            switchView(0);
            mActivity.kLineType = "day";
            mActivity.getHistoryPriceBy(mActivity.kLineType);
            mActivity.initKLine(mActivity.kLineType);
            if (mActivity.getIntent().getExtras().containsKey("kline")) {
                mActivity.bindData();
            }
            mActivity.getKlMain().postInvalidate();
        }
        // 当前选中的是月K
        else if (checkedId == R.id.rb_month_k) {
            switchView(0);
            mActivity.kLineType = "month";
            mActivity.getHistoryPriceBy(mActivity.kLineType);
            mActivity.initKLine(mActivity.kLineType);
            if (mActivity.getIntent().getExtras().containsKey("kline")) {
                mActivity.bindData();
            }
            mActivity.getKlMain().postInvalidate();
        }
        // 当前选中的是周K
        else if (checkedId == R.id.rb_week_k) {
            switchView(0);
            mActivity.kLineType = "week";
            mActivity.getHistoryPriceBy(mActivity.kLineType);
            mActivity.initKLine(mActivity.kLineType);
            if (mActivity.getIntent().getExtras().containsKey("kline")) {
                mActivity.bindData();
            }
            mActivity.getKlMain().postInvalidate();
        }
    }

    public PriceInfo getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(PriceInfo priceInfo) {
        this.priceInfo = priceInfo;
    }

    /**
     * These fields are only filled by their setters, and the group and page listeners dereference
     * them, so the host has to call the setters before it registers the views.
     */
    public RadioButton getmRbWudang() {
        return mRbWudang;
    }

    public void setmRbWudang(RadioButton mRbWudang) {
        this.mRbWudang = mRbWudang;
    }

    public RadioButton getmRbMinxi() {
        return mRbMinxi;
    }

    public void setmRbMinxi(RadioButton mRbMinxi) {
        this.mRbMinxi = mRbMinxi;
    }

    public RadioButton getmRbFenjia() {
        return mRbFenjia;
    }

    public void setmRbFenjia(RadioButton mRbFenjia) {
        this.mRbFenjia = mRbFenjia;
    }

    public ViewPager getmVpSingleStockRight() {
        return mVpSingleStockRight;
    }

    public void setmVpSingleStockRight(ViewPager mVpSingleStockRight) {
        this.mVpSingleStockRight = mVpSingleStockRight;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Mirror of the group listener: moving to page 0, 1 or 2 checks the matching button, and
        // if that button was not already checked the group listener runs and recolours the
        // buttons. Page 2 needs mRbFenjia set.
        switch (position) {
            case 0:
                mRbWudang.setChecked(true);
                break;
            case 1:
                mRbMinxi.setChecked(true);
                break;
            case 2:
                mRbFenjia.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public String getmActivityName() {
        return mActivityName;
    }

    public void setmActivityName(String mActivityName) {
        this.mActivityName = mActivityName;
    }

    public LinearLayout getFenShiDataLoading() {
        return fenShiDataLoading;
    }

    public void setFenShiDataLoading(LinearLayout fenShiDataLoading) {
        this.fenShiDataLoading = fenShiDataLoading;
    }

    public WuDangInfo getWuDangInfo() {
        return wuDangInfo;
    }

    public void setWuDangInfo(WuDangInfo wuDangInfo) {
        this.wuDangInfo = wuDangInfo;
    }

    public ArrayList<MinXiInfo> getMinXiInfoList() {
        return minXiInfoList;
    }

    public void setMinXiInfoList(ArrayList<MinXiInfo> minXiInfoList) {
        this.minXiInfoList = minXiInfoList;
    }
}

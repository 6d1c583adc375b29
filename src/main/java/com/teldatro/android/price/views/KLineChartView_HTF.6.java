package com.teldatro.android.price.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.cylelor.framework.helper.StringHelper;

import java.text.DecimalFormat;
import java.util.List;

/**
 * K-line chart with a primary price pane and a secondary pane for volume or one indicator, picked
 * by mSecondaryIndex.
 */
public class KLineChartView_HTF extends TwoXYGridChartView {

    private double mPrimaryChartMaxValue;
    private double mPrimaryChartMinValue;
    private double mPrimaryChartMiddleValue;
    
    private String mPrimaryChartMaxValueStr;
    private String mPrimaryChartMinValueStr;
    private String mPrimaryChartMiddleValueStr;
    
    private double mPrimaryHatchMaxValue;
    private double mPrimaryHatchMinValue;

    private double mSecondaryChartRsiMaxValue;
    private double mSecondaryChartRsiMinValue;
    private double mSecondaryChartKdjMaxValue;
    private double mSecondaryChartKdjMinValue;
    private double mSecondaryChartDmiMaxValue;
    private double mSecondaryChartDmiMinValue;
    private double mSecondaryChartMacdMaxValue;
    private double mSecondaryChartMacdMinValue;
    private double mSecondaryChartBollMaxValue;
    private double mSecondaryChartBollMinValue;

    private long mSecondaryChartVolMaxValue;

    private String mSecondaryChartRsiMaxValueStr;
    private String mSecondaryChartRsiMinValueStr;
    private String mSecondaryChartKdjMaxValueStr;
    private String mSecondaryChartKdjMinValueStr;
    private String mSecondaryChartDmiMaxValueStr;
    private String mSecondaryChartDmiMinValueStr;
    private String mSecondaryChartMacdMaxValueStr;
    private String mSecondaryChartMacdMinValueStr;
    private String mSecondaryChartBollMaxValueStr;
    private String mSecondaryChartBollMinValueStr;

    private String mSecondaryChartVolMaxValueStr;

    /**
     * 绘制均线
     *
     * @param canvas
     */
    private void drawSecondaryLegendVolMa(Canvas canvas, KLineStick mLatestStick) {
        Paint.FontMetrics fm = mSolidPaint.getFontMetrics();
        // Volume is scaled by 1/100 and truncated to long before shortening. With no stick only
        // "VOL" is shown.
        mLegendTitleStr = "VOL" + (mLatestStick == null ? "" : ":"
                + mStringHelper.shortenFormat42((long) (mLatestStick.getVolume() / 100)));
        float startX = mPaddingLeft;
        // Centres the text baseline in the title band. fm.top is negative, so subtracting it moves
        // the baseline down from the band top.
        float startY = mSecondaryOffset
                + (mPrimaryTitleHeight - fm.bottom + fm.top) / 2 - fm.top;
        float endX;
        float endY;

        mSolidPaint.setColor(mLegendTextColor);
        mSolidPaint.setTextSize(mLegendTextSize);
        // Bounds are measured after the text size is set, because the first swatch's x comes from
        // this width.
        mSolidPaint.getTextBounds(mLegendTitleStr, 0, mLegendTitleStr.length(), mTextBound);
        canvas.drawText(mLegendTitleStr, startX, startY, mSolidPaint);

        // Each swatch starts one item margin past the text before it, and each text starts one
        // text margin past its swatch.
        startX = mPaddingLeft + mTextBound.width() + mLegendItemMargin;
        startY = mSecondaryOffset + (mSecondaryTitleHeight - mLegendColorHeight) * 0.5f;
        endX = startX + mLegendColorWidth;
        endY = startY + mLegendColorWidth;
        mSolidPaint.setColor(mLegendItem1Color);
        canvas.drawRect(startX, startY, endX, endY, mSolidPaint);

        startX = endX + mLegendTextMargin;
        startY = mSecondaryOffset
                + (mPrimaryTitleHeight - fm.bottom + fm.top) / 2 - fm.top;

        mLegendVolMaShortStr = "MA5:"
                + (mLatestStick == null ? "--" : mStringHelper.shortenFormat42((long) (mLatestStick.getVolMaShort() / 100.d)));
        mSolidPaint.setColor(mLegendTextColor);
        mSolidPaint.setTextSize(mLegendTextSize);
        canvas.drawText(mLegendVolMaShortStr, startX, startY, mSolidPaint);

        // Measured after drawing only to advance x for the next swatch. The paint size is
        // unchanged, so the width matches the drawn text.
        mSolidPaint.getTextBounds(mLegendVolMaShortStr, 0, mLegendVolMaShortStr.length(), mTextBound);
        startX = startX + mTextBound.width() + mLegendItemMargin;
        startY = mSecondaryOffset + (mPrimaryTitleHeight - mLegendColorHeight) * 0.5f;
        endX = startX + mLegendColorWidth;
        endY = startY + mLegendColorWidth;
        mSolidPaint.setColor(mLegendItem2Color);
        canvas.drawRect(startX, startY, endX, endY, mSolidPaint);

        startX = endX + mLegendTextMargin;
        startY = mSecondaryOffset
                + (mPrimaryTitleHeight - fm.bottom + fm.top) / 2 - fm.top;
        mSolidPaint.setColor(mLegendTextColor);

        mLegendVolMaMiddleStr = "MA10:"
                + (mLatestStick == null ? "--" : mStringHelper.shortenFormat42((long) (mLatestStick.getVolMaMiddle() / 100.d)));
        canvas.drawText(mLegendVolMaMiddleStr, startX, startY, mSolidPaint);

        mSolidPaint.getTextBounds(mLegendVolMaMiddleStr, 0,
                mLegendVolMaMiddleStr.length(), mTextBound);
        startX = startX + mTextBound.width() + mLegendItemMargin;
        startY = mSecondaryOffset + (mPrimaryTitleHeight - mLegendColorHeight) * 0.5f;
        endX = startX + mLegendColorWidth;
        endY = startY + mLegendColorWidth;
        mSolidPaint.setColor(mLegendItem3Color);
        canvas.drawRect(startX, startY, endX, endY, mSolidPaint);

        startX = endX + mLegendTextMargin;
        mLegendVolMaLongStr = "MA20:"
                + (mLatestStick == null ? "--" : mStringHelper.shortenFormat42((long) (mLatestStick.getVolMaLong() / 100.d)));
        startY = mSecondaryOffset
                + (mPrimaryTitleHeight - fm.bottom + fm.top) / 2 - fm.top;
        mSolidPaint.setColor(mLegendTextColor);
        canvas.drawText(mLegendVolMaLongStr, startX, startY, mSolidPaint);
    }

    // 当前所选择的次附栏
    private int mSecondaryIndex;


    public void setSecondaryIndex(int index) {
        mSecondaryIndex = index;
    }

    private int mFirstShowCount;// 数据集合中第一个显示的Cout数字
    private int mShowCount;
    private float mPaddingLeft;
    private float mSecondaryOffset;
    private float mStickWidth;
    private float mStickInterval;
    private float mStickShadowWidth;

    private float mPrimaryTitleHeight;
    private float mSecondaryTitleHeight;
    private float mPrimaryChartHeight;
    private float mSecondaryChartHeight;


    private float mInnerWidth;

    private float mStickHeightPerUnit;
    private float mKdjHeightPerUnit;
    private float mRsiHeightPerUnit;
    private float mMacdHeightPerUnit;
    private float mDmiHeightPerUnit;
    private float mBollHeightPerUnit;

    private float mVolStickHeightPerUnit;

    private float mStickWidthIntervalRatio;

    private String mLegendTitleStr;
    private String mLegendVolMaShortStr;
    private String mLegendVolMaMiddleStr;
    private String mLegendVolMaLongStr;

    private float mLegendColorWidth;
    private float mLegendColorHeight;
    private float mLegendItemMargin;
    private float mLegendTextMargin;
    private float mLegendTextSize;

    private short mShowType;
    private List<KLineStick> mKLineSticks;
    private Rect mTextBound;
    private Paint mSolidPaint;

    private int mLegendTextColor;
    private int mLegendItem1Color;
    private int mLegendItem2Color;
    private int mLegendItem3Color;


    private int mStickCount;
    private int mVisibleCount;

    private KLineStick mLatestStick;
    private int maxCount;
    private int minCount;

    private StringHelper mStringHelper;
    /**
     * Formats the indicator min and max labels. The volume and price labels use mStringHelper
     * instead.
     */
    private DecimalFormat df;

    /**
     * 初始化蜡烛图或分时图环境变量,包括最大值/,最小值以及比例等一些值
     */
    private void initSticksEnvironment() {

        // A null or empty list returns at once and keeps every range and label from the previous
        // call.
        if (mKLineSticks == null || mKLineSticks.size() <= 0) {
            return;
        }

        // mStickCount must be between 1 and the list size; the newest stick is read from index
        // mStickCount - 1, not from the list's own size.
        mLatestStick = mKLineSticks.get(mStickCount - 1);
        if (mShowType == 0) {
            // For type 0 the stick width and interval are fixed, and the count is however many
            // slots fit, capped at mStickCount. With 600 px and slots of 8 + 2 px that is 60, or
            // 45 when only 45 sticks exist.
            mShowCount = Math.min(mStickCount, (int) (mInnerWidth / (mStickWidth + mStickInterval)));
        } else if (mShowType == 1) {
            // For type 1 the stick width comes from the visible count, so that width : interval =
            // mStickWidthIntervalRatio. With inner width 600, 60 visible sticks and ratio 4, each
            // slot is 10 px: an 8 px stick and a 2 px gap.
            mStickWidth = mInnerWidth / mVisibleCount * mStickWidthIntervalRatio / (mStickWidthIntervalRatio + 1);
            mStickShadowWidth = 2;
            mStickInterval = mStickWidth / mStickWidthIntervalRatio;

            // Capped by the sticks left after mFirstShowCount, so the window never runs past the
            // end of the data.
            mShowCount = Math.min(mStickCount - mFirstShowCount, mVisibleCount);
        }


        // 查找一屏中的Y最大最小值
        mPrimaryChartMinValue = Double.MAX_VALUE;
        mPrimaryChartMaxValue = Double.MIN_VALUE;
        mPrimaryHatchMinValue = Double.MAX_VALUE;
        mPrimaryHatchMaxValue = Double.MIN_VALUE;

        //将上一次的最大MAX定义为无穷小（分时和蜡烛图通用）
        mSecondaryChartVolMaxValue = Long.MIN_VALUE;
        mSecondaryChartRsiMaxValue = Double.MIN_VALUE;
        mSecondaryChartRsiMinValue = Double.MAX_VALUE;
        mSecondaryChartKdjMaxValue = Double.MIN_VALUE;
        mSecondaryChartKdjMinValue = Double.MAX_VALUE;
        mSecondaryChartBollMaxValue = Double.MIN_VALUE;
        mSecondaryChartBollMinValue = Double.MAX_VALUE;
        mSecondaryChartDmiMaxValue = Double.MIN_VALUE;
        mSecondaryChartDmiMinValue = Double.MAX_VALUE;
        mSecondaryChartMacdMaxValue = Double.MIN_VALUE;
        mSecondaryChartMacdMinValue = Double.MAX_VALUE;

            /*目前一屏的最大值 最小值*/
        for (int i = mFirstShowCount; i < mFirstShowCount + mShowCount; i++) {
            KLineStick stick = mKLineSticks.get(i);

            // 计算一屏中蜡烛图的最高最低价
            if (stick.getLow() != null && stick.getHigh() != null
                    && !Double.isNaN(stick.getLow()) && !Double.isNaN(stick.getHigh())) {

                if (mPrimaryChartMinValue > stick.getLow()) {
                    mPrimaryChartMinValue = stick.getLow();
                }
                if (mPrimaryChartMaxValue < stick.getHigh()) {
                    mPrimaryChartMaxValue = stick.getHigh();
                }
                if (mPrimaryHatchMinValue > stick.getLow()) {
                    // minCount and maxCount are offsets inside the visible window, not list
                    // indexes. The strict comparison keeps the first stick on ties.
                    minCount = i-mFirstShowCount;
                    mPrimaryHatchMinValue = stick.getLow();
                }
                if (mPrimaryHatchMaxValue < stick.getHigh()) {
                    maxCount = i -mFirstShowCount;
                    mPrimaryHatchMaxValue = stick.getHigh();
                }
            } 

            // 计算一屏中 MA
            if (stick.getMaShort() != null && !Double.isNaN(stick.getMaShort())) {
                // The MA lines widen the primary range so they are never clipped above or below
                // the candles.
                mPrimaryChartMinValue = Math.min(stick.getMaShort(), mPrimaryChartMinValue);
                mPrimaryChartMaxValue = Math.max(stick.getMaShort(), mPrimaryChartMaxValue);
            }
            if (stick.getMaMiddle() != null && !Double.isNaN(stick.getMaMiddle())) {
                mPrimaryChartMinValue = Math.min(stick.getMaMiddle(), mPrimaryChartMinValue);
                mPrimaryChartMaxValue = Math.max(stick.getMaMiddle(), mPrimaryChartMaxValue);
            }
            if (stick.getMaLong() != null && !Double.isNaN(stick.getMaLong())) {
                mPrimaryChartMinValue = Math.min(stick.getMaLong(), mPrimaryChartMinValue);
                mPrimaryChartMaxValue = Math.max(stick.getMaLong(), mPrimaryChartMaxValue);
            }

            //成交量最大值
            mSecondaryChartVolMaxValue = Math.max(stick.getVolume(), mSecondaryChartVolMaxValue);
            mSecondaryChartVolMaxValue = (long) Math.max(stick.getVolMaLong(), mSecondaryChartVolMaxValue);
            mSecondaryChartVolMaxValue = (long) Math.max(stick.getVolMaMiddle(), mSecondaryChartVolMaxValue);
            mSecondaryChartVolMaxValue = (long) Math.max(stick.getVolMaShort(), mSecondaryChartVolMaxValue);

            //RSI
            if (stick.getRsiLong() != null && !Double.isNaN(stick.getRsiLong())) {
                mSecondaryChartRsiMaxValue = Math.max(mSecondaryChartRsiMaxValue, stick.getRsiLong());
                mSecondaryChartRsiMinValue = Math.min(mSecondaryChartRsiMinValue, stick.getRsiLong());
            }

            if (stick.getRsiShort() != null && !Double.isNaN(stick.getRsiShort())) {
                mSecondaryChartRsiMaxValue = Math.max(mSecondaryChartRsiMaxValue, stick.getRsiShort());
                mSecondaryChartRsiMinValue = Math.min(mSecondaryChartRsiMinValue, stick.getRsiShort());
            }
            // The reset runs per stick. So any visible stick with both RSI values null sets the
            // RSI range back to 0..0, dropping what earlier sticks added, and later sticks widen
            // it again from 0.
            if (stick.getRsiLong() == null && stick.getRsiShort() == null) {
                mSecondaryChartRsiMaxValue = 0;
                mSecondaryChartRsiMinValue = 0;
            }

            //KDJ指标
            if (stick.getKdjK() != null && !Double.isNaN(stick.getKdjK())) {
                if (mSecondaryChartKdjMaxValue < stick.getKdjK()) {
                    mSecondaryChartKdjMaxValue = stick.getKdjK();
                }
                if (mSecondaryChartKdjMinValue > stick.getKdjK()) {
                    mSecondaryChartKdjMinValue = stick.getKdjK();
                }
            }
            if (stick.getKdjD() != null && !Double.isNaN(stick.getKdjD())) {
                if (mSecondaryChartKdjMaxValue < stick.getKdjD()) {
                    mSecondaryChartKdjMaxValue = stick.getKdjD();
                }
                if (mSecondaryChartKdjMinValue > stick.getKdjD()) {
                    mSecondaryChartKdjMinValue = stick.getKdjD();
                }
            }
            if (stick.getKdjJ() != null && !Double.isNaN(stick.getKdjJ())) {
                if (mSecondaryChartKdjMaxValue < stick.getKdjJ()) {
                    mSecondaryChartKdjMaxValue = stick.getKdjJ();
                }
                if (mSecondaryChartKdjMinValue > stick.getKdjJ()) {
                    mSecondaryChartKdjMinValue = stick.getKdjJ();
                }
            }

            // isNaN is called on the boxed values, so all three KDJ values must be non-null here.
            // When all are NaN the range resets to 0..0 the same way as RSI.
            if (stick.getKdjK().isNaN() && stick.getKdjD().isNaN() && stick.getKdjJ().isNaN()){
                mSecondaryChartKdjMaxValue = 0;
                mSecondaryChartKdjMinValue = 0;
            }

            /*
             * 指数平滑移动平均线 MACD
             */
            if (stick.getMacd() != null && !Double.isNaN(stick.getMacd())) {
                mSecondaryChartMacdMaxValue = Math.max(mSecondaryChartMacdMaxValue, stick.getMacd());
                mSecondaryChartMacdMinValue = Math.min(mSecondaryChartMacdMinValue, stick.getMacd());
            }
            if (stick.getMacdDif() != null && !Double.isNaN(stick.getMacdDif())) {
                mSecondaryChartMacdMaxValue = Math.max(mSecondaryChartMacdMaxValue, stick.getMacdDif());
                mSecondaryChartMacdMinValue = Math.min(mSecondaryChartMacdMinValue, stick.getMacdDif());
            }
            if (stick.getMacdDea() != null && !Double.isNaN(stick.getMacdDea())) {
                mSecondaryChartMacdMaxValue = Math.max(mSecondaryChartMacdMaxValue, stick.getMacdDea());
                mSecondaryChartMacdMinValue = Math.min(mSecondaryChartMacdMinValue, stick.getMacdDea());
            }

            //BOLL
            if (stick.getBollLower() != null && !Double.isNaN(stick.getBollLower())) {
                mSecondaryChartBollMinValue = Math.min(mSecondaryChartBollMinValue, stick.getBollLower());
            }
            if (stick.getBollUpper() != null && !Double.isNaN(stick.getBollUpper())) {
                mSecondaryChartBollMaxValue = Math.max(mSecondaryChartBollMaxValue, stick.getBollUpper());
            }
            // The BOLL range also takes in the primary price and MA range gathered so far, so the
            // bands share a scale with the candles.
            mSecondaryChartBollMinValue = Math.min(mSecondaryChartBollMinValue, mPrimaryChartMinValue);
            mSecondaryChartBollMaxValue = Math.max(mSecondaryChartBollMaxValue, mPrimaryChartMaxValue);

            //DMI
            if (stick.getDmiAdx() != null && !Double.isNaN(stick.getDmiAdx())) {
                mSecondaryChartDmiMaxValue = Math.max(mSecondaryChartDmiMaxValue, stick.getDmiAdx());
                mSecondaryChartDmiMinValue = Math.min(mSecondaryChartDmiMinValue, stick.getDmiAdx());
            }
            if (stick.getDmiAdxr() != null && !Double.isNaN(stick.getDmiAdxr())) {
                mSecondaryChartDmiMaxValue = Math.max(mSecondaryChartDmiMaxValue, stick.getDmiAdxr());
                mSecondaryChartDmiMinValue = Math.min(mSecondaryChartDmiMinValue, stick.getDmiAdxr());
            }
            if (stick.getDmiPdi() != null && !Double.isNaN(stick.getDmiPdi())) {
                mSecondaryChartDmiMaxValue = Math.max(mSecondaryChartDmiMaxValue, stick.getDmiPdi());
                mSecondaryChartDmiMinValue = Math.min(mSecondaryChartDmiMinValue, stick.getDmiPdi());
            }
            if (stick.getDmiMdi() != null && !Double.isNaN(stick.getDmiMdi())) {
                mSecondaryChartDmiMaxValue = Math.max(mSecondaryChartDmiMaxValue, stick.getDmiMdi());
                mSecondaryChartDmiMinValue = Math.min(mSecondaryChartDmiMinValue, stick.getDmiMdi());
            }
            // The DMI range resets to 0..0 when all four DMI values of this stick are null, as
            // with RSI above.
            if (stick.getDmiAdx() == null && stick.getDmiMdi() == null && stick.getDmiAdxr() == null && stick.getDmiPdi() == null) {
                mSecondaryChartDmiMaxValue = 0;
                mSecondaryChartDmiMinValue = 0;
            }
        }

        // 首先判断一屏的最高最低是否相差过小，如果小于0.01，则产生一个新的最高最低值。
        // 此时几乎是同一个值，防止画面中画出一个矩形。
        if (mPrimaryChartMaxValue - mPrimaryChartMinValue < 0.01) {
            mPrimaryChartMaxValue = mPrimaryChartMaxValue + 1;
            mPrimaryChartMinValue = mPrimaryChartMinValue - 1;
        }
        // KDJ uses the same padding, with a smaller 0.001 threshold.
        if (mSecondaryChartKdjMaxValue - mSecondaryChartKdjMinValue < 0.001) {
            mSecondaryChartKdjMaxValue = mSecondaryChartKdjMaxValue + 1;
            mSecondaryChartKdjMinValue = mSecondaryChartKdjMinValue - 1;
        }

        // This tests the end index of the window (mFirstShowCount + mShowCount), not the count of
        // drawn sticks. An end of 1 means only the first stick is shown, so RSI and DMI get a
        // fixed 0..100 scale. An end of 2 pads their range by 1 on each side.
        if (mFirstShowCount + mShowCount == 1) {
            mSecondaryChartRsiMaxValue = 100;
            mSecondaryChartRsiMinValue = 0;
            mSecondaryChartDmiMaxValue = 100;
            mSecondaryChartDmiMinValue = 0;
        } else if (mFirstShowCount + mShowCount == 2) {
            mSecondaryChartRsiMaxValue = mSecondaryChartRsiMaxValue + 1;
            mSecondaryChartRsiMinValue = mSecondaryChartRsiMinValue - 1;
            mSecondaryChartDmiMaxValue = mSecondaryChartDmiMaxValue + 1;
            mSecondaryChartDmiMinValue = mSecondaryChartDmiMinValue - 1;
        }


        // 根据最高和最低值，计算中间价
        mPrimaryChartMiddleValue = (mPrimaryChartMaxValue + mPrimaryChartMinValue) * 0.5;

        // 设置主图的左上，左中，左下的价格标签
        mPrimaryChartMaxValueStr = mStringHelper.decimalFormat2(mPrimaryChartMaxValue);
        mPrimaryChartMinValueStr = mStringHelper.decimalFormat2(mPrimaryChartMinValue);
        mPrimaryChartMiddleValueStr = mStringHelper.decimalFormat2(mPrimaryChartMiddleValue);

        // 设置成交量和附加图的左上部的数值变量。
        mSecondaryChartVolMaxValueStr = mStringHelper
                .shortenFormat40(mSecondaryChartVolMaxValue / 100);
        mSecondaryChartRsiMaxValueStr = df.format(mSecondaryChartRsiMaxValue);
        mSecondaryChartDmiMaxValueStr = df.format(mSecondaryChartDmiMaxValue);
        mSecondaryChartMacdMaxValueStr = df.format(mSecondaryChartMacdMaxValue);
        mSecondaryChartKdjMaxValueStr = df.format(mSecondaryChartKdjMaxValue);
        mSecondaryChartBollMaxValueStr = df.format(mSecondaryChartBollMaxValue);

        mSecondaryChartRsiMinValueStr = df.format(mSecondaryChartRsiMinValue);
        mSecondaryChartDmiMinValueStr = df.format(mSecondaryChartDmiMinValue);
        mSecondaryChartMacdMinValueStr = df.format(mSecondaryChartMacdMinValue);
        mSecondaryChartKdjMinValueStr = df.format(mSecondaryChartKdjMinValue);
        mSecondaryChartBollMinValueStr = df.format(mSecondaryChartBollMinValue);

        // 蜡烛图或分时图每单位的高度
        mStickHeightPerUnit = (float) (mPrimaryChartHeight / (mPrimaryChartMaxValue - mPrimaryChartMinValue));

        // 成交量每单位的高度
        mVolStickHeightPerUnit = mSecondaryChartHeight / mSecondaryChartVolMaxValue;

        mRsiHeightPerUnit = (float) (mSecondaryChartHeight / (mSecondaryChartRsiMaxValue - mSecondaryChartRsiMinValue));

        mKdjHeightPerUnit = (float) (mSecondaryChartHeight / (mSecondaryChartKdjMaxValue - mSecondaryChartKdjMinValue));
        mDmiHeightPerUnit = (float) (mSecondaryChartHeight / (mSecondaryChartDmiMaxValue - mSecondaryChartDmiMinValue));
        mBollHeightPerUnit = (float) (mSecondaryChartHeight / (mSecondaryChartBollMaxValue - mSecondaryChartBollMinValue));
        mMacdHeightPerUnit = (float) (mSecondaryChartHeight / (mSecondaryChartMacdMaxValue - mSecondaryChartMacdMinValue));

    }
}

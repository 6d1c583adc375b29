package com.teldatro.android.price.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;

import com.cylelor.framework.helper.StringHelper;
import com.jalvirex.adf.log.Logger;

import java.text.DecimalFormat;

public class KLineChartView_HTF extends TwoXYGridChartView {

    private float mPaddingTop, mPaddingLeft;

    private float mInnerWidth;

    private int mShowCount;

    private float mStickInterval;

    private float mStickWidth;
    private float mStickShadowWidth;

    private float mPrimaryTitleHeight;
    private float mPrimaryChartHeight;
    private double mPrimaryChartMaxValue;
    private double mPrimaryChartMinValue;

    private int mLegendTextColor;
    private int mLegendItem3Color;
    private float mRulerTextSize;

    private StringHelper mStringHelper;

    /**
     * The fields are boxed, so any value that was never set stays null and callers must check
     * before unboxing. clone() is a shallow copy, but every field is an immutable wrapper, so the
     * copy cannot change the original.
     */
    public static class KLineStick implements Cloneable {

        private Integer mDate;

        private Double mOpen, mHigh, mLow, mClose, mTotalAmount;
        private Long mVolume;

        private Double mMaShort, mMaMiddle, mMaLong;
        private Double mRsiShort, mRsiLong;
        private Double mDmiPdi, mDmiMdi, mDmiAdx, mDmiAdxr;
        private Double mKdjRsv, mKdjK, mKdjD, mKdjJ;
        private Double mBoll, mBollStd, mBollUpper, mBollLower;
        private Double mMacdDif, mMacdDea, mMacdEmaShort, mMacdEmaLong, mMacd;
        private Double mVolMaShort, mVolMaMiddle, mVolMaLong;


        public Double getTotalAmount() {
            return mTotalAmount;
        }

        public void setTotalAmount(Double mTotalAmount) {
            this.mTotalAmount = mTotalAmount;
        }

        public void setDate(Integer mDate) {
            this.mDate = mDate;
        }

        public void setOpen(Double mOpen) {
            this.mOpen = mOpen;
        }

        public void setHigh(Double mHigh) {
            this.mHigh = mHigh;
        }

        public void setLow(Double mLow) {
            this.mLow = mLow;
        }

        public void setClose(Double mClose) {
            this.mClose = mClose;
        }

        public void setVolume(Long mVolume) {
            this.mVolume = mVolume;
        }

        public void setMaShort(Double mMaShort) {
            this.mMaShort = mMaShort;
        }

        public void setMaMiddle(Double mMaMiddle) {
            this.mMaMiddle = mMaMiddle;
        }

        public void setMaLong(Double mMaLong) {
            this.mMaLong = mMaLong;
        }

        public void setRsiShort(Double mRsiShort) {
            this.mRsiShort = mRsiShort;
        }

        public void setRsiLong(Double mRsiLong) {
            this.mRsiLong = mRsiLong;
        }

        public void setDmiPdi(Double mDmiPdi) {
            this.mDmiPdi = mDmiPdi;
        }

        public void setDmiMdi(Double mDmiMdi) {
            this.mDmiMdi = mDmiMdi;
        }

        public void setDmiAdx(Double mDmiAdx) {
            this.mDmiAdx = mDmiAdx;
        }

        public void setDmiAdxr(Double mDmiAdxr) {
            this.mDmiAdxr = mDmiAdxr;
        }

        public void setKdjRsv(Double mKdjRsv) {
            this.mKdjRsv = mKdjRsv;
        }

        public void setKdjK(Double mKdjK) {
            this.mKdjK = mKdjK;
        }

        public void setKdjD(Double mKdjD) {
            this.mKdjD = mKdjD;
        }

        public void setKdjJ(Double mKdjJ) {
            this.mKdjJ = mKdjJ;
        }

        public void setBoll(Double mBoll) {
            this.mBoll = mBoll;
        }

        public void setBollStd(Double mBollStd) {
            this.mBollStd = mBollStd;
        }

        public void setBollUpper(Double mBollUpper) {
            this.mBollUpper = mBollUpper;
        }

        public void setBollLower(Double mBollLower) {
            this.mBollLower = mBollLower;
        }

        public void setMacdDif(Double mMacdDif) {
            this.mMacdDif = mMacdDif;
        }

        public void setMacdDea(Double mMacdDea) {
            this.mMacdDea = mMacdDea;
        }

        public void setMacdEmaShort(Double mMacdEmaShort) {
            this.mMacdEmaShort = mMacdEmaShort;
        }

        public void setMacdEmaLong(Double mMacdEmaLong) {
            this.mMacdEmaLong = mMacdEmaLong;
        }

        public void setMacd(Double mMacd) {
            this.mMacd = mMacd;
        }

        public void setVolMaShort(Double mVolMaShort) {
            this.mVolMaShort = mVolMaShort;
        }

        public void setVolMaMiddle(Double mVolMaMiddle) {
            this.mVolMaMiddle = mVolMaMiddle;
        }

        public void setVolMaLong(Double mVolMaLong) {
            this.mVolMaLong = mVolMaLong;
        }

        public Integer getDate() {
            return mDate;
        }

        public Double getOpen() {
            return mOpen;
        }

        public Double getHigh() {
            return mHigh;
        }

        public Double getLow() {
            return mLow;
        }

        public Double getClose() {
            return mClose;
        }

        public Long getVolume() {
            return mVolume;
        }

        public Double getMaShort() {
            return mMaShort;
        }

        public Double getMaMiddle() {
            return mMaMiddle;
        }

        public Double getMaLong() {
            return mMaLong;
        }

        public Double getRsiShort() {
            return mRsiShort;
        }

        public Double getRsiLong() {
            return mRsiLong;
        }

        public Double getDmiPdi() {
            return mDmiPdi;
        }

        public Double getDmiMdi() {
            return mDmiMdi;
        }

        public Double getDmiAdx() {
            return mDmiAdx;
        }

        public Double getDmiAdxr() {
            return mDmiAdxr;
        }

        public Double getKdjRsv() {
            return mKdjRsv;
        }

        public Double getKdjK() {
            return mKdjK;
        }

        public Double getKdjD() {
            return mKdjD;
        }

        public Double getKdjJ() {
            return mKdjJ;
        }

        public Double getBoll() {
            return mBoll;
        }

        public Double getBollStd() {
            return mBollStd;
        }

        public Double getBollUpper() {
            return mBollUpper;
        }

        public Double getBollLower() {
            return mBollLower;
        }

        public Double getMacdDif() {
            return mMacdDif;
        }

        public Double getMacdDea() {
            return mMacdDea;
        }

        public Double getMacd() {
            return mMacd;
        }

        public Double getMacdEmaShort() {
            return mMacdEmaShort;
        }

        public Double getMacdEmaLong() {
            return mMacdEmaLong;
        }

        public Double getVolMaShort() {
            return mVolMaShort;
        }

        public Double getVolMaMiddle() {
            return mVolMaMiddle;
        }

        public Double getVolMaLong() {
            return mVolMaLong;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    private int mFirstShowCount;

    private int maxCount, minCount;
    private String type;
    private float x1, y1, x2, y2;
    private float maxStartX, maxStartY, maxEndX, maxEndY;
    private float minStartX, minStartY, minEndX, minEndY;
    private float lineMaxEndX, lineMinEndX;
    private float offsetleft, offsetRight, offsetTop, offsetline;
    private Rect mTextBound;
    private Paint maxValuePaint, diamondsMaxPaint, minValuePaint, diamondsMinPaint, bgPaint, paintLine;
    private Handler mHandler;
    private boolean isMoveButtonClicked;

    private double mPrimaryHatchMaxValue;

    private double mPrimaryHatchMinValue;

    private float mStickHeightPerUnit;

    public void drawMainMindiamonds(Canvas canvas) {
        int firstShowStickLeft = mFirstShowCount;
        int firstShowStickRight = mFirstShowCount + mShowCount;
        // Nothing in the loop body depends on index, so the result is the same as a single pass.
        // If mShowCount is 0 or less the body never runs and x1, y1, x2, y2 keep the values from
        // the previous draw.
        for (int index = firstShowStickLeft; index < firstShowStickRight; index++) {

            //刻度尺侧，title height
            x1 = mPaddingLeft + (mStickWidth + mStickInterval) * maxCount
                    + (mStickWidth - mStickShadowWidth) * 0.5f;
            // Distance below the plot top grows as the value falls under mPrimaryChartMaxValue.
            // Example: chart max 12.0, hatch max 11.5 and 40 px per unit put y1 20 px below the
            // top of the plot area.
            y1 = mPaddingTop
                    + mPrimaryTitleHeight
                    + (float) (((mPrimaryChartMaxValue - mPrimaryHatchMaxValue) * mStickHeightPerUnit));

            x2 = mPaddingLeft + (mStickWidth + mStickInterval) * minCount
                    + (mStickWidth - mStickShadowWidth) * 0.5f;
            // Measured up from the plot bottom, so a hatch min equal to mPrimaryChartMinValue
            // lands exactly on the bottom edge.
            y2 = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight
                    - (float) (mPrimaryHatchMinValue - mPrimaryChartMinValue) * mStickHeightPerUnit;
        }

        initPaint();
        mStringHelper.decimalFormat2(mPrimaryHatchMaxValue);
        mStringHelper.decimalFormat2(mPrimaryHatchMinValue);
        DecimalFormat df = new DecimalFormat("0.00");
        DecimalFormat df3 = new DecimalFormat("0.000");
        String maxText, minText;

        Log.d("hut", "当前股票类型：==" + type);
        // DecimalFormat rounds HALF_EVEN by default and always keeps the given number of decimals,
        // so 5 prints as "5.00", or "5.000" for HK.
        if ("HK".equals(type)) { // 如果是港股显示3位小数位
            maxText = df3.format(mPrimaryHatchMaxValue).trim();
            minText = df3.format(mPrimaryHatchMinValue).trim();
        } else {
            maxText = df.format(mPrimaryHatchMaxValue).trim();
            minText = df.format(mPrimaryHatchMinValue).trim();
        }
        //计算最大值，最小值的文本所占矩形大小
        maxValuePaint.getTextBounds(maxText, 0, maxText.length(), mTextBound);
        minValuePaint.getTextBounds(minText, 0, minText.length(), mTextBound);
        float middlePixel = mInnerWidth / 2.0f + mPaddingLeft;


        // A mark on the right half gets its label to its left, and one on the left half gets it to
        // the right, so the box stays inside the chart width. If x1 is NaN neither branch runs and
        // the previous label position is reused.
        if (x1 >= middlePixel) {
            lineMaxEndX = x1 - offsetline;
            maxStartX = lineMaxEndX - mTextBound.width() - offsetleft;

            maxStartY = y1;
            maxEndX = lineMaxEndX;
            maxEndY = y1 + mTextBound.height() + 2 * offsetTop;
        } else if (x1 < middlePixel) {
            lineMaxEndX = x1 + offsetline;
            maxStartX = lineMaxEndX;
            maxStartY = y1;
            maxEndX = lineMaxEndX + mTextBound.width() + offsetleft;
            maxEndY = y1 + mTextBound.height() + 2 * offsetTop;
        }
        if (x2 >= middlePixel) {
            lineMinEndX = x2 - offsetline;
            minStartX = lineMinEndX - mTextBound.width() - offsetleft;
            // The min box ends at y2 and grows upward, while the max box starts at y1 and grows
            // downward, so both boxes stay inside the plot area.
            minStartY = y2 - mTextBound.height() - 2 * offsetTop;
            minEndX = lineMinEndX;
            minEndY = y2;
        } else if (x2 < middlePixel) {
            lineMinEndX = x2 + offsetline;
            minStartX = lineMinEndX;
            minStartY = y2 - mTextBound.height() - 2 * offsetTop;
            minEndX = lineMinEndX + mTextBound.width() + offsetleft;
            minEndY = y2;
        }

        //开始绘制
        canvas.drawLine(x1, y1, lineMaxEndX, y1, paintLine);  // 画上面到最大值的线
        canvas.drawLine(x2, y2, lineMinEndX, y2, paintLine); // 画下面到最小值的线

        // The int casts truncate toward zero, so a box edge can shift by up to one pixel from the
        // float coordinates.
        Rect maxRect = new Rect((int) maxStartX, (int) maxStartY, (int) maxEndX, (int) maxEndY);
        canvas.drawRect(maxRect, diamondsMaxPaint);
        Rect minRect = new Rect((int) minStartX, (int) minStartY, (int) minEndX, (int) minEndY);
        canvas.drawRect(minRect, diamondsMinPaint);
        // The baseline sits offsetTop above the box bottom, which leaves offsetTop of padding
        // above and below the text.
        canvas.drawText(maxText, maxStartX + offsetRight, y1 + mTextBound.height() + offsetTop, maxValuePaint);
        canvas.drawText(minText, minStartX + offsetRight, y2 - offsetTop, minValuePaint);

    }

    /**
     * Every paint used by drawMainMindiamonds must exist before this runs. The method only
     * configures them and is called on every draw, so colour or size changes take effect on the
     * next draw. A stroke width of 0 draws a one-pixel hairline whatever the canvas scale.
     */
    public void initPaint() {
        bgPaint.setColor(Color.WHITE);
        bgPaint.setStrokeWidth(0);
        bgPaint.setStyle(Paint.Style.FILL);
        diamondsMaxPaint.setColor(mLegendTextColor);
        diamondsMaxPaint.setStyle(Paint.Style.STROKE);  // 空心的
        diamondsMaxPaint.setStrokeWidth(0f);
        paintLine.setColor(mLegendItem3Color);
        paintLine.setStrokeWidth(0f);
        paintLine.setAntiAlias(true);
        maxValuePaint.setColor(mLegendTextColor);
        maxValuePaint.setAntiAlias(true);
        maxValuePaint.setTextSize(mRulerTextSize);

        diamondsMinPaint.setColor(mLegendTextColor);
        diamondsMinPaint.setStyle(Paint.Style.STROKE);// 空心的
        diamondsMinPaint.setStrokeWidth(0f);
        minValuePaint.setColor(mLegendTextColor);
        minValuePaint.setAntiAlias(true);
        minValuePaint.setTextSize(mRulerTextSize);
    }

    /**
     * Requests a redraw every 300 ms for as long as isMoveButtonClicked stays true. Only clearing
     * that flag ends the loop, because an interrupt is caught and the loop carries on.
     */
    class LongClickEventHandlerThread extends Thread {
        @Override
        public void run() {
            Logger.info("长按事件处理线程started");

            while (isMoveButtonClicked == true) {
                Logger.info("长按事件处理线程MSG_INVALIDATE");
                // 1: invalidate message
                mHandler.sendEmptyMessage(1);
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Holds the offset as it was when the runnable was created and applies it only when the
     * runnable runs, then redraws the chart with it.
     */
    private class mOnDrawAfterActionUp implements Runnable {

        private int mFirstShowCountOffset;

        public mOnDrawAfterActionUp(int firstShowCountOffset) {
            mFirstShowCountOffset = firstShowCountOffset;
        }

        @Override
        public void run() {
            setFirstShowOffset(mFirstShowCountOffset);
            invalidate();
        }
    }

}

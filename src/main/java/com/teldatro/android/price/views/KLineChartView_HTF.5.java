package com.teldatro.android.price.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.cylelor.framework.helper.StringHelper;
import java.util.List;

/**
 * Draws parts of the K-line chart: the primary price labels and MA legend, and the secondary
 * volume, MACD or RSI panel. Each visible stick takes one slot of mStickWidth + mStickInterval
 * pixels, counted from mPaddingLeft.
 */
public class KLineChartView_HTF extends TwoXYGridChartView {

    private float mStickWidth; // 柱线宽度

    private float mStickInterval; // 柱线间隔

    private float mPrimaryHorizontalSolidWidth; // 主图线宽度

    private float x1, x2, y1, y2; // 用于绘制线段的坐标点

    private Paint mBoldSolidPaint;

    private Paint mSolidPaint;

    private Rect mTextBound;

    private Paint rulerPaint; // 标尺画笔

    private float mSecondaryTitleHeight; // 副图标题栏高度

    /**
     * 副图表格的纵向偏移量
     */
    private float mSecondaryOffset;

    // 图例相关
    private float mLegendColorHeight, mLegendColorWidth, mLegendTextMargin, mLegendItemMargin, mLegendTextSize;
    private int mLegendItem1Color, mLegendItem2Color, mLegendItem3Color, mLegendTextColor;

    /**
     * K线柱向左偏移量
     */
    private float mPaddingLeft;

    /**
     * K线柱向上偏移量
     */
    private float mPaddingTop;

    private String mLegendRsiShortStr, mLegendRsiLongStr;

    private String mLegendMaShortStr, mLegendMaMiddleStr, mLegendMaLongStr;

    /**
     * MACD一单位值所占像素数
     */
    private float mMacdHeightPerUnit;

    /**
     * RSI一单位值所占像素数
     */
    private float mRsiHeightPerUnit;

    /**
     * 标尺文字颜色
     */
    private int mRulerTextColor;

    /**
     * 标尺文字大小
     */
    private float mRulerTextSize;

    /**
     * 标尺文字右对齐时与左边距的间隔
     */
    private float mRulerTextMarginRight;

    private float mRulerTextMarginTop, mRulerTextMarginBottom;

    /**
     * 上涨颜色
     */
    private int mRiseColor;

    /**
     * 下跌颜色
     */
    private int mFallColor;

    /**
     * 图表框线配色
     */
    private int mBoxLineColor;

    private float mInnerWidth;

    /**
     * K线图主图表格高度
     */
    private float mPrimaryChartHeight;

    /**
     * K线图主图表格底部标尺区域高度
     */
    private float mPrimaryRulerHeight;

    /**
     * K线图主图标题栏高度
     */
    private float mPrimaryTitleHeight;

    /**
     * K线图副图表格高度
     */
    private float mSecondaryChartHeight;

    /**
     * 成交量柱一单位值所占像素数
     */
    private float mVolStickHeightPerUnit;

    /**
     * K线中MACD指标的最大值
     */
    private double mSecondaryChartMacdMaxValue;

    /**
     * K线中RSI指标的最大值
     */
    private double mSecondaryChartRsiMaxValue;

    /**
     * K线中成交量的最大值
     */
    private long mSecondaryChartVolMaxValue;

    /**
     * K线中成交量标尺顶部显示字符串
     */
    private String mSecondaryChartVolMaxValueStr;

    private String mPrimaryChartMaxValueStr, mPrimaryChartMiddleValueStr, mPrimaryChartMinValueStr;

    private StringHelper mStringHelper;

    /**
     * K线图表数据集
     */
    private List<KLineStick> mKLineSticks;

    private int mFirstShowCount; // 绘图区内所占柱线：第一位置柱线的位置索引

    private int mShowCount; // 绘图区内所占柱线：显示柱线的总数

    /**
     * 标尺文字对齐方式：0 左对齐，1 右对齐
     */
    private short mShowType;

    /**
     * Draws the MACD histogram plus the DIF and DEA lines in the secondary panel, then the zero
     * line. All three share the same max-based scale, so they line up with each other.
     */
    private void drawSecondaryMacd(Canvas canvas) {
        if (mKLineSticks == null) {
            return;
        }
        float x1;
        float y1;
        float x2;
        float y2;
        KLineStick tempStick, preStick;
        preStick = null;
        // Pixel row of MACD value 0. A value v maps to top + (max - v) * pixelsPerUnit, so 0 lands
        // max * pixelsPerUnit below the plot top. For example, max 2.0 and 30 px per unit put the
        // zero line 60 px down.
        float y2final = mSecondaryOffset + mSecondaryTitleHeight + ((float) mSecondaryChartMacdMaxValue) * mMacdHeightPerUnit;

        // The loop reads sticks mFirstShowCount through mFirstShowCount + mShowCount - 1. The list
        // must hold at least that many, or get throws IndexOutOfBoundsException.
        for (int i = mFirstShowCount; i < mFirstShowCount + mShowCount; i++) {
            tempStick = mKLineSticks.get(i);

            int offset = i - mFirstShowCount;
            // Lines join the previous stick to this one, so nothing is drawn for the leftmost
            // visible stick. That includes its MACD bar, which is also inside this check.
            if (preStick != null) {
                // 绘制MACD指标柱线
                if (tempStick.getMacd() != null) {
                    // Centre of the stick in slot offset. With width 6, interval 2 and offset 3,
                    // this gives 3 * 8 + 3 = 27 px right of mPaddingLeft.
                    x1 = mPaddingLeft + offset * (mStickWidth + mStickInterval) + mStickWidth * 0.5f;
                    // Bars run from the value's row to the zero row. A negative MACD gives a y
                    // below the zero line, so the bar hangs downward.
                    y1 = mSecondaryOffset + mSecondaryTitleHeight + (float) (mSecondaryChartMacdMaxValue - tempStick.getMacd()) * mMacdHeightPerUnit;
                    x2 = x1;
                    y2 = mSecondaryOffset + mSecondaryTitleHeight + ((float) mSecondaryChartMacdMaxValue) * mMacdHeightPerUnit;
                    mSolidPaint.setColor(tempStick.getMacd() >= 0 ? mRiseColor : mFallColor);
                    // The bar is a single line stroked as wide as a stick, centred on the stick's
                    // x.
                    mSolidPaint.setStrokeWidth(mStickWidth);
                    canvas.drawLine(x1, y1, x2, y2, mSolidPaint);
                }

                // 绘制MACD DIF线
                if ((preStick.getMacdDif() != null) && (tempStick.getMacdDif() != null)) {
                    // The previous stick sits one slot to the left, so its centre is one full
                    // width-plus-interval before this one.
                    x1 = mPaddingLeft + (offset - 1) * (mStickWidth + mStickInterval) + mStickWidth * 0.5f;
                    y1 = mSecondaryOffset + mSecondaryTitleHeight + (float) (mSecondaryChartMacdMaxValue - preStick.getMacdDif()) * mMacdHeightPerUnit;
                    x2 = mPaddingLeft + offset * (mStickWidth + mStickInterval) + mStickWidth * 0.5f;
                    y2 = mSecondaryOffset + mSecondaryTitleHeight + (float) (mSecondaryChartMacdMaxValue - tempStick.getMacdDif()) * mMacdHeightPerUnit;
                    mBoldSolidPaint.setColor(mLegendItem1Color);
                    mSolidPaint.setStrokeWidth(mPrimaryHorizontalSolidWidth);
                    canvas.drawLine(x1, y1, x2, y2, mBoldSolidPaint);
                }

                // 绘制MACD DEA线
                if ((preStick.getMacdDea() != null) && (tempStick.getMacdDea() != null)) {
                    x1 = mPaddingLeft + (offset - 1) * (mStickWidth + mStickInterval) + mStickWidth * 0.5f;
                    y1 = mSecondaryOffset + mSecondaryTitleHeight + (float) (mSecondaryChartMacdMaxValue - preStick.getMacdDea()) * mMacdHeightPerUnit;
                    x2 = mPaddingLeft + offset * (mStickWidth + mStickInterval) + mStickWidth * 0.5f;
                    y2 = mSecondaryOffset + mSecondaryTitleHeight + (float) (mSecondaryChartMacdMaxValue - tempStick.getMacdDea()) * mMacdHeightPerUnit;
                    mBoldSolidPaint.setColor(mLegendItem2Color);
                    canvas.drawLine(x1, y1, x2, y2, mBoldSolidPaint);
                }
            }
            preStick = tempStick;
        }
        // 绘制公共零线
        mSolidPaint.setColor(mBoxLineColor);
        // The zero line spans the full inner width at the y computed before the loop.
        canvas.drawLine(mPaddingLeft, y2final, mPaddingLeft + mInnerWidth, y2final, mSolidPaint);
    }

    /**
     * 绘制K线图副图之RSI图例
     */
    private void drawSecondaryLegendRsi(Canvas canvas, KLineStick mLatestStick) {
        float x1, x2, y1, y2;
        Paint.FontMetrics fontMetrics = mSolidPaint.getFontMetrics();

        x1 = mPaddingLeft;
        // This baseline centres the text vertically in the title bar. FontMetrics.top is negative.
        // For example, a height of 40 with top -15 and bottom 4 gives (40 - 4 - 15) / 2 + 15 =
        // 25.5.
        y1 = mSecondaryOffset + (mSecondaryTitleHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        mSolidPaint.setColor(mLegendTextColor);
        canvas.drawText("RSI", x1, y1, mSolidPaint);
        mSolidPaint.getTextBounds("RSI", 0, "RSI".length(), mTextBound);
        // The next item starts after the measured text width plus the gap between legend items.
        x1 += mTextBound.width() + mLegendItemMargin;

        y1 = mSecondaryOffset + (mSecondaryTitleHeight - mLegendColorHeight) * 0.5f;
        x2 = x1 + mLegendColorWidth;
        y2 = y1 + mLegendColorWidth;
        mSolidPaint.setColor(mLegendItem1Color);
        canvas.drawRect(x1, y1, x2, y2, mSolidPaint);
        // "--" is shown when there is no latest stick to read values from.
        mLegendRsiShortStr = "RSI1:" + (mLatestStick == null ? "--" : mStringHelper.decimalFormat2(mLatestStick.getRsiShort()));
        x1 = x2 + mLegendTextMargin;
        y1 = mSecondaryOffset + (mSecondaryTitleHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        mSolidPaint.setColor(mLegendTextColor);
        canvas.drawText(mLegendRsiShortStr, x1, y1, mSolidPaint);
        mSolidPaint.getTextBounds(mLegendRsiShortStr, 0, mLegendRsiShortStr.length(), mTextBound);
        x1 += mTextBound.width() + mLegendItemMargin;

        y1 = mSecondaryOffset + (mSecondaryTitleHeight - mLegendColorHeight) * 0.5f;
        x2 = x1 + mLegendColorWidth;
        y2 = y1 + mLegendColorWidth;
        mSolidPaint.setColor(mLegendItem2Color);
        canvas.drawRect(x1, y1, x2, y2, mSolidPaint);

        mLegendRsiLongStr = "RSI2:" + (mLatestStick == null ? "--" : mStringHelper.decimalFormat2(mLatestStick.getRsiLong()));
        x1 = x2 + mLegendTextMargin;
        y1 = mSecondaryOffset + (mSecondaryTitleHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        mSolidPaint.setColor(mLegendTextColor);
        canvas.drawText(mLegendRsiLongStr, x1, y1, mSolidPaint);

    }

    /**
     * 绘制K线图副图RSI技术指标线
     */
    private void drawSecondaryRsi(Canvas canvas) {
        if (mKLineSticks == null) {
            return;
        }

        float x1;
        float y1;
        float x2;
        float y2;
        KLineStick tempStick, preStick;
        preStick = null;
        // Each RSI line segment joins the previous and current stick centres. It is skipped when
        // either end has no value, so gaps in the data appear as breaks in the line.
        for (int i = mFirstShowCount; i < mFirstShowCount + mShowCount; i++) {
            tempStick = mKLineSticks.get(i);

            int offset = i - mFirstShowCount;
            if (preStick != null) {
                // 绘制RSI短期指标线
                if ((preStick.getRsiShort() != null) && (tempStick.getRsiShort() != null)) {
                    x1 = mPaddingLeft + (offset - 1) * (mStickWidth + mStickInterval) + mStickWidth * 0.5f;
                    y1 = mSecondaryOffset + mSecondaryTitleHeight + (float) (mSecondaryChartRsiMaxValue - preStick.getRsiShort()) * mRsiHeightPerUnit;
                    x2 = mPaddingLeft + offset * (mStickWidth + mStickInterval) + mStickWidth * 0.5f;
                    y2 = mSecondaryOffset + mSecondaryTitleHeight + (float) (mSecondaryChartRsiMaxValue - tempStick.getRsiShort()) * mRsiHeightPerUnit;
                    mBoldSolidPaint.setColor(mLegendItem1Color);
                    canvas.drawLine(x1, y1, x2, y2, mBoldSolidPaint);
                }

                // 绘制RSI长期指标线
                if ((preStick.getRsiLong() != null) && (tempStick.getRsiLong() != null)) {
                    x1 = mPaddingLeft + (offset - 1) * (mStickWidth + mStickInterval) + mStickWidth * 0.5f;
                    y1 = mSecondaryOffset + mSecondaryTitleHeight + (float) (mSecondaryChartRsiMaxValue - preStick.getRsiLong()) * mRsiHeightPerUnit;
                    x2 = mPaddingLeft + offset * (mStickWidth + mStickInterval) + mStickWidth * 0.5f;
                    y2 = mSecondaryOffset + mSecondaryTitleHeight + (float) (mSecondaryChartRsiMaxValue - tempStick.getRsiLong()) * mRsiHeightPerUnit;
                    mBoldSolidPaint.setColor(mLegendItem2Color);
                    canvas.drawLine(x1, y1, x2, y2, mBoldSolidPaint);
                }
            }
            preStick = tempStick;
        }
    }

    /**
     * 绘制K线图副图成交量标尺的最大值
     */
    private void drawSecondaryMarksVolMa(Canvas canvas) {
        if (mKLineSticks == null) {
            return;
        }

        rulerPaint.setColor(mRulerTextColor);
        rulerPaint.setTextSize(mRulerTextSize);
        rulerPaint.getTextBounds(mSecondaryChartVolMaxValueStr, 0, mSecondaryChartVolMaxValueStr.length(), mTextBound);

        float x1 = 0f;
        float y1;
        // Any mShowType other than 0 or 1 leaves x at 0 and keeps whatever alignment the paint
        // last had.
        if (mShowType == 0) {
            x1 = mPaddingLeft;
            rulerPaint.setTextAlign(Paint.Align.LEFT);
        } else if (mShowType == 1) {
            rulerPaint.setTextAlign(Paint.Align.RIGHT);
            // With right alignment the text ends mRulerTextMarginRight before the chart's left
            // edge, so it sits in the left margin.
            x1 = mPaddingLeft - mRulerTextMarginRight;
        }

        // The baseline is one text height below the top of the secondary plot area, so the label
        // hangs just under the secondary title.
        y1 = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight + mPrimaryRulerHeight + mSecondaryTitleHeight + mTextBound.height();
        // 最大值
        canvas.drawText(mSecondaryChartVolMaxValueStr, x1, y1, rulerPaint);
    }

    /**
     * 绘制K线图主图标尺上的刻度
     */
    private void drawPrimaryMarks(Canvas canvas) {
        if (mKLineSticks == null) {
            return;
        }

        rulerPaint.setColor(mRulerTextColor);
        rulerPaint.setTextSize(mRulerTextSize);
        rulerPaint.getTextBounds(mPrimaryChartMaxValueStr, 0, mPrimaryChartMaxValueStr.length(), mTextBound);

        float x1 = 0f;
        float y1;
        if (mShowType == 0) {
            x1 = mPaddingLeft;
            rulerPaint.setTextAlign(Paint.Align.LEFT);
        } else if (mShowType == 1) {
            x1 = mPaddingLeft - mRulerTextMarginRight;
            rulerPaint.setTextAlign(Paint.Align.RIGHT);
        }

        // Canvas text is drawn at its baseline. Adding the text height puts the top of the max
        // label mRulerTextMarginTop below the title bar.
        y1 = mPaddingTop + mPrimaryTitleHeight + mTextBound.height() + mRulerTextMarginTop;
        // 最大值
        canvas.drawText(mPrimaryChartMaxValueStr, x1, y1, rulerPaint);

        rulerPaint.getTextBounds(mPrimaryChartMiddleValueStr, 0, mPrimaryChartMiddleValueStr.length(), mTextBound);
        // The max label's baseline already includes the text height plus the top margin. Taking
        // those back off, along with the bottom margin, leaves the middle label's baseline
        // mRulerTextMarginBottom above the chart's mid-height when both labels are the same
        // height.
        y1 = y1 + mPrimaryChartHeight * 0.5f - mTextBound.height() - mRulerTextMarginBottom - mRulerTextMarginTop;
        // 中间值
        canvas.drawText(mPrimaryChartMiddleValueStr, x1, y1, rulerPaint);

        rulerPaint.getTextBounds(mPrimaryChartMinValueStr, 0, mPrimaryChartMinValueStr.length(), mTextBound);
        // This builds on the middle label's y, so the labels must stay in max, middle, min order.
        // It puts the min baseline about mRulerTextMarginBottom above the chart bottom.
        y1 = y1 + mPrimaryChartHeight * 0.5f;
        // 最小值
        canvas.drawText(mPrimaryChartMinValueStr, x1, y1, rulerPaint);
    }

    /**
     * 绘制K线图主图之MA图例
     */
    private void drawLegendMa(Canvas canvas, KLineStick mLatestStick) {
        float x1, x2, y1, y2;

        x1 = mPaddingLeft;
        y1 = (mPrimaryTitleHeight - mLegendColorHeight) * 0.5f;
        x2 = x1 + mLegendColorWidth;
        y2 = y1 + mLegendColorWidth;
        mSolidPaint.setColor(mLegendItem1Color);
        canvas.drawRect(x1, y1, x2, y2, mSolidPaint);

        Paint.FontMetrics fontMetrics = mSolidPaint.getFontMetrics();
        mSolidPaint.setTextSize(mLegendTextSize);

        x1 = x2 + mLegendTextMargin;
        y1 = mPaddingTop + (mPrimaryTitleHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        mSolidPaint.setColor(mLegendTextColor);
        // The legend shows the latest stick's MA5, MA10 and MA20, each after a colour swatch.
        // Every text is measured so the next swatch starts after it.
        mLegendMaShortStr = "MA5:" + (mLatestStick == null ? "--" : mStringHelper.decimalFormat2(mLatestStick.getMaShort()));
        canvas.drawText(mLegendMaShortStr, x1, y1, mSolidPaint);

        mSolidPaint.getTextBounds(mLegendMaShortStr, 0, mLegendMaShortStr.length(), mTextBound);
        x1 += mTextBound.width() + mLegendItemMargin;
        y1 = (mPrimaryTitleHeight - mLegendColorHeight) * 0.5f;
        x2 = x1 + mLegendColorWidth;
        y2 = y1 + mLegendColorWidth;
        mSolidPaint.setColor(mLegendItem2Color);
        canvas.drawRect(x1, y1, x2, y2, mSolidPaint);

        x1 = x2 + mLegendTextMargin;
        y1 = mPaddingTop + (mPrimaryTitleHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        mSolidPaint.setColor(mLegendTextColor);
        mLegendMaMiddleStr = "MA10:" + (mLatestStick == null ? "--" : mStringHelper.decimalFormat2(mLatestStick.getMaMiddle()));
        canvas.drawText(mLegendMaMiddleStr, x1, y1, mSolidPaint);

        mSolidPaint.getTextBounds(mLegendMaMiddleStr, 0, mLegendMaMiddleStr.length(), mTextBound);
        x1 += mTextBound.width() + mLegendItemMargin;
        y1 = (mPrimaryTitleHeight - mLegendColorHeight) * 0.5f;
        x2 = x1 + mLegendColorWidth;
        y2 = y1 + mLegendColorWidth;
        mSolidPaint.setColor(mLegendItem3Color);
        canvas.drawRect(x1, y1, x2, y2, mSolidPaint);

        x1 = x2 + mLegendTextMargin;
        y1 = mPaddingTop + (mPrimaryTitleHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        mSolidPaint.setColor(mLegendTextColor);
        mLegendMaLongStr = "MA20:" + (mLatestStick == null ? "--" : mStringHelper.decimalFormat2(mLatestStick.getMaLong()));
        canvas.drawText(mLegendMaLongStr, x1, y1, mSolidPaint);
    }

    /**
     * 绘制K线图副图成交量及成交量均线
     */
    private void drawSecondaryVolMa(Canvas canvas) {
        if (mKLineSticks == null) {
            return;
        }
        float x1;
        float y1;
        float x2;
        float y2;
        KLineStick tempStick, preStick;
        preStick = null;
        for (int i = mFirstShowCount; i < mFirstShowCount + mShowCount; i++) {
            tempStick = mKLineSticks.get(i);

            int offset = i - mFirstShowCount;
            x1 = mPaddingLeft + offset * (mStickWidth + mStickInterval);
            // A volume bar runs from its scaled height down to the bottom of the secondary plot. A
            // volume equal to the maximum reaches the top of the plot area.
            y1 = mSecondaryOffset + mSecondaryTitleHeight + ((float) (mSecondaryChartVolMaxValue - tempStick.getVolume())) * mVolStickHeightPerUnit;
            x2 = x1 + mStickWidth;
            y2 = mSecondaryOffset + mSecondaryTitleHeight + mSecondaryChartHeight;
            // A flat stick (open equals close) takes its colour from the previous stick's close:
            // an open below that close counts as falling, anything else as rising.
            if (tempStick.getOpen() < tempStick.getClose()) {
                mSolidPaint.setColor(mRiseColor);
            } else if (tempStick.getOpen() > tempStick.getClose()) {
                mSolidPaint.setColor(mFallColor);
            } else {
                // Only the very first stick of the whole list has no predecessor, so it defaults
                // to rising. Past that point, i - 1 can be the stick just left of the visible
                // window, so the comparison still uses real data.
                if (mFirstShowCount == 0 && i == 0) {
                    mSolidPaint.setColor(mRiseColor);
                } else {
                    if (tempStick.getOpen() < mKLineSticks.get(i - 1).getClose()) {
                        mSolidPaint.setColor(mFallColor);
                    } else {
                        mSolidPaint.setColor(mRiseColor);
                    }
                }
            }
            canvas.drawRect(x1, y1, x2, y2, mSolidPaint);
            if (preStick != null) {
                // 绘制均线
                if ((preStick.getVolMaShort() != null) && (tempStick.getVolMaShort() != null)) {
                    x1 = mPaddingLeft + (offset - 1) * (mStickWidth + mStickInterval) + mStickWidth * 0.5f;
                    y1 = mSecondaryOffset + mSecondaryTitleHeight + (float) (mSecondaryChartVolMaxValue - preStick.getVolMaShort()) * mVolStickHeightPerUnit;
                    x2 = mPaddingLeft + offset * (mStickWidth + mStickInterval) + mStickWidth * 0.5f;
                    y2 = mSecondaryOffset + mSecondaryTitleHeight + (float) (mSecondaryChartVolMaxValue - tempStick.getVolMaShort()) * mVolStickHeightPerUnit;
                    mBoldSolidPaint.setColor(mLegendItem1Color);
                    canvas.drawLine(x1, y1, x2, y2, mBoldSolidPaint);
                }

                // 绘制均线
                if ((preStick.getVolMaMiddle() != null) && (tempStick.getVolMaMiddle() != null)) {
                    x1 = mPaddingLeft + (offset - 1) * (mStickWidth + mStickInterval) + mStickWidth * 0.5f;
                    y1 = mSecondaryOffset + mSecondaryTitleHeight + (float) (mSecondaryChartVolMaxValue - preStick.getVolMaMiddle()) * mVolStickHeightPerUnit;
                    x2 = mPaddingLeft + offset * (mStickWidth + mStickInterval) + mStickWidth * 0.5f;
                    y2 = mSecondaryOffset + mSecondaryTitleHeight + (float) (mSecondaryChartVolMaxValue - tempStick.getVolMaMiddle()) * mVolStickHeightPerUnit;
                    mBoldSolidPaint.setColor(mLegendItem2Color);
                    canvas.drawLine(x1, y1, x2, y2, mBoldSolidPaint);
                }

                // 绘制均线
                if ((preStick.getVolMaLong() != null) && (tempStick.getVolMaLong() != null)) {
                    x1 = mPaddingLeft + (offset - 1) * (mStickWidth + mStickInterval) + mStickWidth * 0.5f;
                    y1 = mSecondaryOffset + mSecondaryTitleHeight + (float) (mSecondaryChartVolMaxValue - preStick.getVolMaLong()) * mVolStickHeightPerUnit;
                    x2 = mPaddingLeft + offset * (mStickWidth + mStickInterval) + mStickWidth * 0.5f;
                    y2 = mSecondaryOffset + mSecondaryTitleHeight + (float) (mSecondaryChartVolMaxValue - tempStick.getVolMaLong()) * mVolStickHeightPerUnit;
                    mBoldSolidPaint.setColor(mLegendItem3Color);
                    canvas.drawLine(x1, y1, x2, y2, mBoldSolidPaint);
                }
            }
            preStick = tempStick;
        }
    }
}

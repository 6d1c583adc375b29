package com.teldatro.android.price.views;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.cylelor.framework.helper.StringHelper;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.beans.ContentSharp;
import com.teldatro.android.price.listener.KLineCrossLineListener;
import com.teldatro.android.price.utils.DataShowUtils;
import com.teldatro.android.price.utils.Utility;
import java.util.List;

/**
 * K-line chart with a primary price panel, one selectable secondary indicator panel below it, and
 * a touch crosshair that reports the stick under the finger to a listener.
 */
public class KLineChartView_HTF extends TwoXYGridChartView {
    private Rect mTextBound;

    private Paint mSolidPaint;
    private Paint mBoldSolidPaint;

    private List<KLineStick> mKLineSticks;

    private int mShowCount;
    private int mFirstShowCount;
    private float mStickWidth;
    private float mStickShadowWidth;
    private float mStickInterval;

    private KLineStick mLatestStick;

    private short mShowType; // 迷你k线图还是实体k线图
    private Paint rulerPaint;// 侧边刻度画笔

    private double mSecondaryChartBollMaxValue;
    private float mBollHeightPerUnit;

    private float mPrimaryTitleHeight;
    private float mPrimaryChartHeight;
    private float mPrimaryRulerHeight;
    private float mSecondaryTitleHeight;
    private float mSecondaryChartHeight;

    private float mPaddingTop;
    private float mPaddingLeft;
    private float mPaddingRight;
    private float mPaddingBottom;

    private ThemeCenter mThemeCenter;
    // 风格颜色类
    private int mRiseColor;
    private int mNoChangeColor;
    private int mFallColor;
    private int mBoxLineColor;
    private int mLegendTextColor;
    private int mLegendItem1Color;
    private int mLegendItem2Color;
    private int mLegendItem3Color;
    private int mLegendItem4Color;
    private int mRulerTextColor;
    private float mLegendItemMargin;// 指标标题左边间距
    private float mLegendTextMargin;// 指标标题名字和数据的距离
    private float mLegendColorWidth;// 指标标题的高亮的宽度
    private float mLegendColorHeight;// 指标标题的高亮的高度
    private float mSecondaryOffset;

    private int mSecondaryIndex;

    private float mWidth;
    private float mHeight;
    private float crossLineStartX;
    private float crossLineStartY;
    private float x1;
    private float x2;
    private float y1;
    private float y2;

    private float crossLineTextSize;
    private float crossLinePaintBold;
    private Paint crossLinePaint;
    private ContentSharp contentSharpY;
    private ContentSharp contentSharpX;
    private boolean isDrawCrossLine;
    private int crossLineShowIndex;
    private float mRulerTextSize;
    private float mRulerTextMarginRight;

    private KLineCrossLineListener kLineCrossLineListener;

    private StringHelper mStringHelper;

    private String mSecondaryChartMacdMaxValueStr;
    private String mSecondaryChartMacdMinValueStr;
    private String mSecondaryChartKdjMaxValueStr;
    private String mSecondaryChartKdjMinValueStr;
    private String mSecondaryChartRsiMaxValueStr;
    private String mSecondaryChartRsiMinValueStr;
    private String mSecondaryChartBollMaxValueStr;
    private String mSecondaryChartBollMinValueStr;
    private String mSecondaryChartDmiMaxValueStr;
    private String mSecondaryChartDmiMinValueStr;

    private String mLegendBollStr;
    private String mLegendBollUpperStr;
    private String mLegendBollLowerStr;

    private void initCrossLineContentSize() {
        // All crosshair sizes scale with the view. At width 1100 the text size is 22, the stroke
        // about 1.67, the Y label 137.5 wide and the X label 100 wide. Both labels are one twelfth
        // of the height tall.
        crossLineTextSize = mWidth / 50;
        crossLinePaint.setTextSize(mWidth / 50);
        crossLinePaintBold = mWidth / 660f;
        crossLinePaint.setStrokeWidth(crossLinePaintBold);
        contentSharpY.width = mWidth / 8f;
        contentSharpY.height = mHeight / 12f;
        contentSharpY.slope = mWidth / 110f;
        contentSharpX.width = mWidth / 11f;
        contentSharpX.height = mHeight / 12f;
        contentSharpX.slope = mWidth / 110f;
    }

    /**
     * Theme colors are cached in fields, so a theme change shows up only after this runs again.
     */
    private void initColor() {
        setBackgroundColor(mThemeCenter.getColor(34));
        mBoxLineColor = mThemeCenter.getColor(47);
        mRiseColor = mThemeCenter.getColor(50);
        mFallColor = mThemeCenter.getColor(51);
        mNoChangeColor = mThemeCenter.getColor(52);
        mLegendTextColor = mThemeCenter.getColor(48);
        mLegendItem1Color = mThemeCenter.getColor(53);
        mLegendItem2Color = mThemeCenter.getColor(54);
        mLegendItem3Color = mThemeCenter.getColor(55);
        mLegendItem4Color = mThemeCenter.getColor(56);
        mRulerTextColor = mThemeCenter.getColor(49);
    }


    /**
     * Passing true makes later draws show the crosshair; false returns to the latest stick's
     * values. This call does not redraw by itself.
     */
    public void setFingerLeave(boolean isFingerMove) {
        this.isDrawCrossLine = isFingerMove;

    }

    private void initCrossLinePaint() {
        crossLinePaint.setStrokeWidth(crossLinePaintBold);
        crossLinePaint.setAntiAlias(true);
        crossLinePaint.setColor(Color.BLACK);
    }

    private void drawBarChartCrossLine(Canvas canvas) {
        boolean isShowY = false;
        // The bounds are strict, so an X exactly on the left or right padding edge counts as
        // outside and hides the crosshair.
        if (crossLineStartX > mPaddingLeft && crossLineStartX < mWidth - mPaddingRight) { // Y轴在区间内
            isShowY = true;
        }
        // Absolute index into mKLineSticks: the first visible stick plus the crosshair's offset
        // within the window. For example, mFirstShowCount 100 and crossLineShowIndex 5 select
        // stick 105.
        int currentIndex = mFirstShowCount + crossLineShowIndex;
        // The crosshair and the legend values under the finger are drawn only when the flag is
        // set, both indices are non-negative, the stick exists and the X position lies inside the
        // plot. Otherwise the else branch shows the latest stick's values instead.
        if (isDrawCrossLine && mFirstShowCount >= 0 && crossLineShowIndex >= 0 && currentIndex < mKLineSticks.size() && isShowY) { // 绘制十字线
            // 绘制图例实时值
            KLineStick currentStick = mKLineSticks.get(currentIndex);
            drawLegendMa(canvas, currentStick);
            // mSecondaryIndex 0 to 5 picks the secondary indicator. Any other value draws no
            // secondary chart, legend or marks.
            switch (mSecondaryIndex) {
                case 0:
                    drawSecondaryLegendVolMa(canvas, currentStick);
                    drawSecondaryMarksVolMa(canvas);
                    drawSecondaryVolMa(canvas);
                    break;
                case 1:
                    drawSecondaryLegendMacd(canvas, currentStick);
                    drawSecondaryMarks(canvas, mSecondaryChartMacdMaxValueStr, mSecondaryChartMacdMinValueStr);
                    drawSecondaryMacd(canvas);
                    break;
                case 2:
                    drawSecondaryLegendKdj(canvas, currentStick);
                    drawSecondaryMarks(canvas, mSecondaryChartKdjMaxValueStr, mSecondaryChartKdjMinValueStr);
                    drawSecondaryKdj(canvas);
                    break;
                case 3:
                    drawSecondaryLegendRsi(canvas, currentStick);
                    drawSecondaryMarks(canvas, mSecondaryChartRsiMaxValueStr, mSecondaryChartRsiMinValueStr);
                    drawSecondaryRsi(canvas);
                    break;
                case 4:
                    drawSecondaryLegendBoll(canvas, currentStick);
                    drawSecondaryMarks(canvas, mSecondaryChartBollMaxValueStr, mSecondaryChartBollMinValueStr);
                    drawSecondaryBollKLines(canvas);
                    drawSecondaryBoll(canvas);
                    break;
                case 5:
                    drawSecondaryLegendDmi(canvas, currentStick);
                    drawSecondaryMarks(canvas, mSecondaryChartDmiMaxValueStr, mSecondaryChartDmiMinValueStr);
                    drawSecondaryDmi(canvas);
                    break;
            }

            // 画十字线
            crossLinePaint.setColor(ThemeCenter.getInstance().getColor(62));

            canvas.drawLine(crossLineStartX, mPaddingTop + mPrimaryTitleHeight, crossLineStartX, mHeight - mPaddingBottom, crossLinePaint);

            canvas.drawLine(mPaddingLeft, crossLineStartY, mWidth - mPaddingRight, crossLineStartY, crossLinePaint);

            crossLinePaint.setColor(ThemeCenter.getInstance().getColor(63));
            Path path = new Path();
            path.moveTo(contentSharpY.getX1(), contentSharpY.getY1());
            path.lineTo(contentSharpY.getX2(), contentSharpY.getY2());
            path.lineTo(contentSharpY.getX3(), contentSharpY.getY3());
            path.lineTo(contentSharpY.getX4(), contentSharpY.getY4());
            path.lineTo(contentSharpY.getX5(), contentSharpY.getY5());
            path.lineTo(contentSharpY.getX6(), contentSharpY.getY6());
            path.lineTo(contentSharpY.getX7(), contentSharpY.getY7());

            canvas.drawPath(path, crossLinePaint);

            path.moveTo(contentSharpX.getX1(), contentSharpX.getY1());
            path.lineTo(contentSharpX.getX2(), contentSharpX.getY2());
            path.lineTo(contentSharpX.getX3(), contentSharpX.getY3());
            path.lineTo(contentSharpX.getX4(), contentSharpX.getY4());
            path.lineTo(contentSharpX.getX5(), contentSharpX.getY5());
            path.lineTo(contentSharpX.getX6(), contentSharpX.getY6());
            path.lineTo(contentSharpX.getX7(), contentSharpX.getY7());
            canvas.drawPath(path, crossLinePaint);

            crossLinePaint.setColor(ThemeCenter.getInstance().getColor(64));
            crossLinePaint.setTextAlign(Paint.Align.CENTER);
            // Concatenating with "" turns the stick's date into a String for
            // DataShowUtils.getDate.
            String date = "" + mKLineSticks.get(mFirstShowCount + crossLineShowIndex).getDate();
            // The date is centred horizontally on point 1 of the Y label shape. Its baseline is
            // the midpoint of points 3 and 4 shifted down by half the text size, so the text sits
            // roughly centred vertically.
            canvas.drawText(DataShowUtils.getDate(date), contentSharpY.getX1(), (contentSharpY.getY3() + contentSharpY.getY4() + crossLineTextSize) / 2f, crossLinePaint);

            double closePrice = mKLineSticks.get(mFirstShowCount + crossLineShowIndex).getClose();
            canvas.drawText("" + Utility.format(closePrice), (contentSharpX.getX4() + contentSharpX.getX3()) / 2f, (contentSharpX.getY5() + contentSharpX.getY4() + crossLineTextSize) / 2f, crossLinePaint);

            if (kLineCrossLineListener != null) {
                // preIndex is relative to mFirstShowCount. On the very first stick of the whole
                // list it stays 0, so the listener gets the same stick twice. At the window's left
                // edge with mFirstShowCount > 0 it becomes -1 and reaches the stick just
                // off-screen, e.g. 100 + (-1) = 99.
                int preIndex = 0;
                if (!(crossLineShowIndex == 0 && mFirstShowCount == 0)) {
                    preIndex = crossLineShowIndex - 1;
                }
                kLineCrossLineListener.onVisible(mKLineSticks.get(mFirstShowCount + crossLineShowIndex), mKLineSticks.get(mFirstShowCount + preIndex));
            }
        } else {
            // 绘制图例实时值
            drawLegendMa(canvas, mLatestStick);
            if (kLineCrossLineListener != null) {
                kLineCrossLineListener.onInvisible();
            }
            switch (mSecondaryIndex) {
                case 0:
                    drawSecondaryLegendVolMa(canvas, mLatestStick);
                    drawSecondaryVolMa(canvas);
                    drawSecondaryMarksVolMa(canvas);
                    break;
                case 1:
                    drawSecondaryLegendMacd(canvas, mLatestStick);
                    drawSecondaryMacd(canvas);
                    drawSecondaryMarks(canvas, mSecondaryChartMacdMaxValueStr, mSecondaryChartMacdMinValueStr);
                    break;
                case 2:
                    drawSecondaryLegendKdj(canvas, mLatestStick);
                    drawSecondaryKdj(canvas);
                    drawSecondaryMarks(canvas, mSecondaryChartKdjMaxValueStr, mSecondaryChartKdjMinValueStr);
                    break;
                case 3:
                    drawSecondaryLegendRsi(canvas, mLatestStick);
                    drawSecondaryRsi(canvas);
                    drawSecondaryMarks(canvas, mSecondaryChartRsiMaxValueStr, mSecondaryChartRsiMinValueStr);
                    break;
                case 4:
                    drawSecondaryLegendBoll(canvas, mLatestStick);
                    drawSecondaryBollKLines(canvas);
                    drawSecondaryBoll(canvas);
                    drawSecondaryMarks(canvas, mSecondaryChartBollMaxValueStr, mSecondaryChartBollMinValueStr);
                    break;
                case 5:
                    drawSecondaryLegendDmi(canvas, mLatestStick);
                    drawSecondaryDmi(canvas);
                    drawSecondaryMarks(canvas, mSecondaryChartDmiMaxValueStr, mSecondaryChartDmiMinValueStr);
                    break;
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Layout and stick geometry are recomputed on every draw before anything is painted. The
        // crosshair pass runs after the sticks and moving averages so it paints over them. It also
        // draws the legends and the whole secondary chart.
        initEnvironment();
        initSticksEnvironment();
        drawBox(canvas);
        drawSticks(canvas);
        drawPrimaryMarks(canvas);
        drawPrimaryMa(canvas);
        drawBarChartCrossLine(canvas);
        // The extra diamond markers are drawn only for show type 1.
        if(mShowType==1){
            drawMainMindiamonds(canvas);
        }

    }

    private void drawSecondaryLegendBoll(Canvas canvas, KLineStick mLatestStick) {
        Paint.FontMetrics fontMetrics = mSolidPaint.getFontMetrics();
        float sTextX = mPaddingLeft;
        // Baseline that centres the text vertically in the title band. fontMetrics.top is
        // negative, so for band height 30, top -20 and bottom 5: (30 - 25) / 2 + 20 = 22.5 below
        // mSecondaryOffset.
        float sTextY = mSecondaryOffset + (mSecondaryTitleHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        mSolidPaint.setColor(mLegendTextColor);
        canvas.drawText("BOLL", sTextX, sTextY, mSolidPaint);
        mSolidPaint.getTextBounds("BOLL", 0, 4, mTextBound);

        // The legend is a chain laid out left to right: colored square, label, margin, next
        // square. Each X is derived from the measured width of the text before it, so changing any
        // label shifts every later item.
        float sLegendItemLeft = sTextX + mTextBound.width() + mLegendItemMargin;
        float sLegendItemTop = mSecondaryOffset + (mSecondaryTitleHeight - mLegendColorHeight) * 0.5f;
        float sLegendItemRight = sLegendItemLeft + mLegendColorWidth;
        float sLegendItemBottom = sLegendItemTop + mLegendColorWidth;
        mSolidPaint.setColor(mLegendItem1Color);
        canvas.drawRect(sLegendItemLeft, sLegendItemTop, sLegendItemRight, sLegendItemBottom, mSolidPaint);

        // With no stick, every value reads "--".
        mLegendBollStr = "BOLL:" + (mLatestStick == null ? "--" : mStringHelper.decimalFormat2(mLatestStick.getBoll()));
        float sMaTextLeft = sLegendItemRight + mLegendTextMargin;
        float sMaTextTop = mSecondaryOffset + (mSecondaryTitleHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        mSolidPaint.setColor(mLegendTextColor);
        canvas.drawText(mLegendBollStr, sMaTextLeft, sMaTextTop, mSolidPaint);

        mSolidPaint.getTextBounds(mLegendBollStr, 0, mLegendBollStr.length(), mTextBound);
        float sMacdLegendItemLeft = sMaTextLeft + mTextBound.width() + mLegendItemMargin;
        float sMacdLegendItemTop = mSecondaryOffset + (mSecondaryTitleHeight - mLegendColorHeight) * 0.5f;
        float sMacdLegendItemRight = sMacdLegendItemLeft + mLegendColorWidth;
        float sMacdLegendItemBottom = sMacdLegendItemTop + mLegendColorWidth;
        mSolidPaint.setColor(mLegendItem2Color);
        canvas.drawRect(sMacdLegendItemLeft, sMacdLegendItemTop, sMacdLegendItemRight, sMacdLegendItemBottom, mSolidPaint);

        mLegendBollUpperStr = "UPPER:" + (mLatestStick == null ? "--" : mStringHelper.decimalFormat2(mLatestStick.getBollUpper()));
        float sMacdLegendTextLeft = sMacdLegendItemRight + mLegendTextMargin;
        float sMacdLegendTextTop = mSecondaryOffset + (mSecondaryTitleHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        mSolidPaint.setColor(mLegendTextColor);
        canvas.drawText(mLegendBollUpperStr, sMacdLegendTextLeft, sMacdLegendTextTop, mSolidPaint);

        mSolidPaint.getTextBounds(mLegendBollUpperStr, 0, mLegendBollUpperStr.length(), mTextBound);
        float sKdjLegendItemLeft = sMacdLegendTextLeft + mTextBound.width() + mLegendItemMargin;
        float sKdjLegendItemTop = mSecondaryOffset + (mSecondaryTitleHeight - mLegendColorHeight) * 0.5f;
        float sKdjLegendItemRight = sKdjLegendItemLeft + mLegendColorWidth;
        float sKdjLegendItemBottom = sKdjLegendItemTop + mLegendColorWidth;
        mSolidPaint.setColor(mLegendItem3Color);
        canvas.drawRect(sKdjLegendItemLeft, sKdjLegendItemTop, sKdjLegendItemRight, sKdjLegendItemBottom, mSolidPaint);

        mLegendBollLowerStr = "LOWER:" + (mLatestStick == null ? "--" : mStringHelper.decimalFormat2(mLatestStick.getBollLower()));
        float sKdjLegendTextLeft = sKdjLegendItemRight + mLegendTextMargin;
        float sKdjLegendTextTop = mSecondaryOffset + (mSecondaryTitleHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        mSolidPaint.setColor(mLegendTextColor);
        canvas.drawText(mLegendBollLowerStr, sKdjLegendTextLeft, sKdjLegendTextTop, mSolidPaint);
    }


    /**
     * The max label is drawn at the top of the secondary plot, pushed down by its own text height
     * so its top edge meets the title band. The min label's baseline sits on the plot's bottom
     * edge.
     */
    private void drawSecondaryMarks(Canvas canvas, String MaxValueStr, String MinValueStr) {
        if (mKLineSticks != null) {
            rulerPaint.setColor(mRulerTextColor);
            rulerPaint.setTextSize(mRulerTextSize);

            rulerPaint.getTextBounds(MaxValueStr, 0, MaxValueStr.length(), mTextBound);
            float mMarkX = 0;
            // Show type 0 draws labels left-aligned inside the plot. Show type 1 draws them
            // right-aligned into the left padding. For any other type X stays 0 and the paint
            // keeps whatever alignment it had before.
            if (mShowType == 0) {
                mMarkX = mPaddingLeft;
                rulerPaint.setTextAlign(Paint.Align.LEFT);
            } else if (mShowType == 1) {
                rulerPaint.setTextAlign(Paint.Align.RIGHT);
                mMarkX = mPaddingLeft - mRulerTextMarginRight;
            }
            // For example, padding 10, title 20, chart 200, ruler 15, secondary title 20 and text
            // height 12 put the max baseline at 277.
            float mMarkY = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight + mPrimaryRulerHeight + mSecondaryTitleHeight + mTextBound.height();
            canvas.drawText(MaxValueStr, mMarkX, mMarkY, rulerPaint);
            mMarkY = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight + mPrimaryRulerHeight + mSecondaryTitleHeight + mSecondaryChartHeight;
            canvas.drawText(MinValueStr, mMarkX, mMarkY, rulerPaint);
        }
    }

    private void drawSecondaryBollKLines(Canvas canvas) {
        if (mKLineSticks != null) {
            KLineStick mKLineStick;
            // The loop assumes mFirstShowCount + mShowCount does not exceed the list size;
            // otherwise get throws IndexOutOfBoundsException.
            for (int index = mFirstShowCount; index < mFirstShowCount + mShowCount; index++) {
                mKLineStick = mKLineSticks.get(index);
                int i = index - mFirstShowCount;
                // Rising (close above open), falling and flat sticks each get their own theme
                // color.
                if (mKLineStick.getOpen() < mKLineStick.getClose()) {
                    mSolidPaint.setColor(mRiseColor);
                } else if (mKLineStick.getOpen() > mKLineStick.getClose()) {
                    mSolidPaint.setColor(mFallColor);
                } else {
                    mSolidPaint.setColor(mNoChangeColor);
                }

                float rectLeft = i * (mStickWidth + mStickInterval) + mPaddingLeft;
                // Price to Y mapping: the distance below the panel maximum times pixels per unit,
                // measured from the top of the secondary plot, so higher prices sit higher. For
                // example, max 10, open 8 and 5 px per unit put the edge 10 px below the plot top.
                float rectTop = (float) ((mSecondaryChartBollMaxValue - mKLineStick.getOpen()) * mBollHeightPerUnit) + mSecondaryOffset + mSecondaryTitleHeight;
                float rectRight = rectLeft + mStickWidth;
                float rectBottom = (float) ((mSecondaryChartBollMaxValue - mKLineStick.getClose()) * mBollHeightPerUnit) + mSecondaryOffset + mSecondaryTitleHeight;
                canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, mSolidPaint);

                // The high-low line is offset (stick width - shadow width) / 2 from the stick's
                // left edge.
                float lineStartX = rectLeft + (mStickWidth - mStickShadowWidth) * 0.5f;
                float lineStartY = (float) ((mSecondaryChartBollMaxValue - mKLineStick.getHigh()) * mBollHeightPerUnit) + mSecondaryOffset + mSecondaryTitleHeight;
                float lineStopX = lineStartX;
                float lineStopY = (float) ((mSecondaryChartBollMaxValue - mKLineStick.getLow()) * mBollHeightPerUnit) + mSecondaryOffset + mSecondaryTitleHeight;
                canvas.drawLine(lineStartX, lineStartY, lineStopX, lineStopY, mSolidPaint);
            }
        }
    }

    private void drawSecondaryBoll(Canvas canvas) {
        if (mKLineSticks != null) {
            KLineStick mCurrentStick;
            // A segment joins the previous stick's centre to the current one. The first visible
            // stick has no predecessor here, so the lines start at the second stick.
            KLineStick mPreStick = null;
            for (int index = mFirstShowCount; index < mFirstShowCount + mShowCount; index++) {
                mCurrentStick = mKLineSticks.get(index);
                int i = index - mFirstShowCount;
                if (mPreStick != null) {
                    // Each band line is drawn only where both neighbouring values exist, so a
                    // missing value leaves a gap instead of a segment to zero.
                    if (mPreStick.getBoll() != null && mCurrentStick.getBoll() != null) {
                        // Stick centre X: padding + slot index × (width + interval) + half width.
                        // For padding 10, width 8, interval 2 and i 3: 10 + 30 + 4 = 44.
                        float nextLastX = mPaddingLeft + (i - 1) * (mStickWidth + mStickInterval) + mStickWidth * 0.5f;
                        float nextLastY = mSecondaryOffset + mSecondaryTitleHeight + (float) (mSecondaryChartBollMaxValue - mPreStick.getBoll()) * mBollHeightPerUnit;
                        float nextNextX = mPaddingLeft + i * (mStickWidth + mStickInterval) + mStickWidth * 0.5f;
                        float nextNextY = mSecondaryOffset + mSecondaryTitleHeight + (float) (mSecondaryChartBollMaxValue - mCurrentStick.getBoll()) * mBollHeightPerUnit;
                        mBoldSolidPaint.setColor(mLegendItem1Color);
                        canvas.drawLine(nextLastX, nextLastY, nextNextX, nextNextY, mBoldSolidPaint);
                    }

                    if (mPreStick.getBollUpper() != null && mCurrentStick.getBollUpper() != null) {
                        float nextLastX = mPaddingLeft + (i - 1) * (mStickWidth + mStickInterval) + mStickWidth * 0.5f;
                        float nextLastY = mSecondaryOffset + mSecondaryTitleHeight + (float) (mSecondaryChartBollMaxValue - mPreStick.getBollUpper()) * mBollHeightPerUnit;
                        float nextNextX = mPaddingLeft + i * (mStickWidth + mStickInterval) + mStickWidth * 0.5f;
                        float nextNextY = mSecondaryOffset + mSecondaryTitleHeight + (float) (mSecondaryChartBollMaxValue - mCurrentStick.getBollUpper()) * mBollHeightPerUnit;

                        mBoldSolidPaint.setColor(mLegendItem2Color);
                        canvas.drawLine(nextLastX, nextLastY, nextNextX, nextNextY, mBoldSolidPaint);
                    }

                    if (mPreStick.getBollLower() != null && mCurrentStick.getBollLower() != null) {
                        float nextLastX = mPaddingLeft + (i - 1) * (mStickWidth + mStickInterval) + mStickWidth * 0.5f;
                        float nextLastY = mSecondaryOffset + mSecondaryTitleHeight + (float) (mSecondaryChartBollMaxValue - mPreStick.getBollLower()) * mBollHeightPerUnit;
                        float nextNextX = mPaddingLeft + i * (mStickWidth + mStickInterval) + mStickWidth * 0.5f;
                        float nextNextY = mSecondaryOffset + mSecondaryTitleHeight + (float) (mSecondaryChartBollMaxValue - mCurrentStick.getBollLower()) * mBollHeightPerUnit;

                        mBoldSolidPaint.setColor(mLegendItem3Color);
                        canvas.drawLine(nextLastX, nextLastY, nextNextX, nextNextY, mBoldSolidPaint);
                    }
                }
                mPreStick = mCurrentStick;
            }
        }
    }

}

package com.teldatro.android.price.views;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;

import com.cylelor.framework.helper.StringHelper;
import java.util.ArrayList;
import java.util.List;

public class KLineChartView_HTF extends TwoXYGridChartView {

    private StringHelper mStringHelper;

    private String type;

    private float mPaddingLeft;
    private float mPaddingTop;
    private float mPaddingBottom;

    private float mHeight;
    private float mPrimaryChartHeight;

    private float mPrimaryTitleHeight;
    private float mSecondaryTitleHeight;

    private float mInnerWidth;
    private float mSecondaryOffset;

    private float mPrimaryRulerHeight;       // 主副图之间的日期轴高度

    private float mStickHeightPerUnit;
    private double mPrimaryChartMaxValue;
    private float mSecondaryChartHeight;

    private String mRulerText;

    private List<KLineStick> mKLineSticks;

    private float mStickWidth;
    private float mStickShadowWidth;
    private float mStickInterval;

    private int mRulerTextColor;
    private float mRulerTextSize;

    private float mPrimaryHorizontalSolidWidth;
    private float mPrimaryHorizontalDashWidth;
    private int mLegendItem1Color;
    private short mShowType;
    private int mBoxLineColor;
    private int mStickCount;
    private int mFallColor;
    private int mRiseColor;

    private Paint mSolidPaint;
    private Paint mBoldSolidPaint;
    private Paint mDashPaint;

    private int mShowCount;
    private int mVisibleCount;

    private int mSecondaryIndex;

    // 当前K线的显示类型
    private int mPrimaryStickType;

    private Rect mTextBound;

    private int mFirstShowCount;
    private float mSecondaryHorizontalSolidWidth;
    private int mLegendItem2Color;
    private int mLegendItem3Color;
    private boolean isDrawCrossLine;

    private Handler mHandler;
    private Runnable mShowCross;

    private float x0;
    private float y0;
    private float x1;
    private float y1;
    private float x2;
    private float y2;

    private int fingers;
    private float lastX;
    private float integrationF;      //手势移动的累积量
    private float integrationN;
    private float leftDownX;
    private float rightDownX;

    private float lastLeftDownX;
    private float lastRightDownX;
    private boolean isMultiFingerModechanged;       //多指模式是否刚发生变化
    private boolean isFirstFingerFirstDown;         //是否第一个手指落下，单指移动时判断是否刚落下

    private float dfPixel;
    private float dnPixel;
    private float integrationFPixel;
    private float integrationNPixel;

    private float XBeforeActionUp;
    private long time;
    private long lastTime;
    private float velocity;
    private float accelerate;

    private int offsetPerTimeInterval;
    private int cycle;

    private int index;

    private ArrayList<mOnDrawAfterActionUp> mOnDrawAfterActionUpArray;
    private mOnDrawAfterActionUp tempOnDrawAfterActionUp;
    private int offsetFromActionUpToNow;


    /**
     * One posted fling step. It holds a shift relative to where the window is when it runs, not an
     * absolute index.
     */
    private class mOnDrawAfterActionUp implements Runnable {

        private int mFirstShowCountOffset;

        public mOnDrawAfterActionUp(int firstShowCountOffset){
            mFirstShowCountOffset = firstShowCountOffset;


        }

        @Override
        public void run() {
            setFirstShowOffset(mFirstShowCountOffset);
            invalidate();
        }
    }

    public void setPrimaryStickType(int primaryStickType) {
        this.mPrimaryStickType = primaryStickType;
    }

    // 绘制主图均线
    private void drawPrimaryMa(Canvas canvas) {
        if (null != mKLineSticks) {
            KLineStick preStick = null;
            // Indexes up to mFirstShowCount + mShowCount - 1 are read, so that must be inside
            // mKLineSticks.
            for (int i = mFirstShowCount; i < mFirstShowCount + mShowCount; i++) {
                KLineStick stick = mKLineSticks.get(i);
                int offset = i - mFirstShowCount;

                if (null != preStick) {
                    // A segment joins the centre of the previous stick to this one. A null value
                    // on either side leaves a gap.
                    if (null != preStick.getMaLong() && null != stick.getMaLong()) {
                        float startX = mPaddingLeft + offset * (mStickWidth + mStickInterval) + mStickWidth * 0.5f;
                        // Price maps to y with mPrimaryChartMaxValue at the top of the primary
                        // chart, moving down mStickHeightPerUnit pixels per unit.
                        float startY = (float)(mPaddingTop + mPrimaryTitleHeight + (mPrimaryChartMaxValue - stick.getMaLong()) * mStickHeightPerUnit);
                        float stopX = startX - mStickWidth - mStickInterval;
                        float stopY = (float)(mPaddingTop + mPrimaryTitleHeight + (mPrimaryChartMaxValue - preStick.getMaLong()) * mStickHeightPerUnit);
                        mBoldSolidPaint.setColor(mLegendItem3Color);
                        canvas.drawLine(startX, startY, stopX, stopY, mBoldSolidPaint);
                    }
                    if (null != preStick.getMaMiddle() && null != stick.getMaMiddle()) {
                        float startX = mPaddingLeft + offset * (mStickWidth + mStickInterval) + mStickWidth * 0.5f;
                        float startY = (float)(mPaddingTop + mPrimaryTitleHeight + (mPrimaryChartMaxValue - stick.getMaMiddle()) * mStickHeightPerUnit);
                        float stopX = startX - mStickWidth - mStickInterval;
                        float stopY = (float)(mPaddingTop + mPrimaryTitleHeight + (mPrimaryChartMaxValue - preStick.getMaMiddle()) * mStickHeightPerUnit);
                        mBoldSolidPaint.setColor(mLegendItem2Color);
                        canvas.drawLine(startX, startY, stopX, stopY, mBoldSolidPaint);
                    }
                    if (null != preStick.getMaShort() && null != stick.getMaShort()) {
                        float startX = mPaddingLeft + offset * (mStickWidth + mStickInterval) + mStickWidth * 0.5f;
                        float startY = (float)(mPaddingTop + mPrimaryTitleHeight + (mPrimaryChartMaxValue - stick.getMaShort()) * mStickHeightPerUnit);
                        float stopX = startX - mStickWidth - mStickInterval;
                        float stopY = (float)(mPaddingTop + mPrimaryTitleHeight + (mPrimaryChartMaxValue - preStick.getMaShort()) * mStickHeightPerUnit);
                        mBoldSolidPaint.setColor(mLegendItem1Color);
                        canvas.drawLine(startX, startY, stopX, stopY, mBoldSolidPaint);
                    }
                }

                preStick = stick;
            }
        }
    }

    // 绘制Stick
    private void drawSticks(Canvas canvas) {
        if (null != mKLineSticks) {
            // Starting far below 0 lets the first month boundary pass the spacing test.
            int preShowedDateCount = -100;
            KLineStick preStick = null;
            // Seeded from the stick just left of the window, so a boundary at the left edge is
            // still labelled.
            if (0 != mFirstShowCount) {
                preStick = mKLineSticks.get(mFirstShowCount - 1);
            }
            for (int i = mFirstShowCount; i < mFirstShowCount + mShowCount; i++) {

                KLineStick stick = mKLineSticks.get(i);

                int offset = i - mFirstShowCount;

                Paint.FontMetrics fontMetrics = mSolidPaint.getFontMetrics();
                mRulerText = mStringHelper.dateFormat41(stick.getDate(), "-");
                mSolidPaint.getTextBounds(mRulerText, 0, mRulerText.length(), mTextBound);

                // 绘制主副图之间的线和文字
                // 与前一根不在同一月份且与上次绘制的日期间距足够时画线
                float startX, stopX, startY, stopY;
                // Labels need more than two label widths between them. At 10 px per stick and a 60
                // px label, that means at least 13 sticks apart.
                if ((i - preShowedDateCount) * (mStickWidth + mStickInterval) > mTextBound.width() * 2 && ((null != preStick && (preStick.getDate() / 100 != stick.getDate() / 100)) || (0 == mFirstShowCount && i == 0))) {
                    startX = offset * (mStickWidth + mStickInterval) + mPaddingLeft + mStickWidth * 0.5f;
                    stopX = startX;
                    startY = mPaddingTop + mPrimaryTitleHeight;
                    stopY = startY + mPrimaryChartHeight;

                    mSolidPaint.setColor(mBoxLineColor);
                    canvas.drawLine(startX, startY, stopX, stopY, mSolidPaint);

                    startY += mPrimaryChartHeight + mPrimaryRulerHeight + mSecondaryTitleHeight;
                    stopY = startY + mSecondaryChartHeight;
                    canvas.drawLine(startX, startY, stopX, stopY, mSolidPaint);

                    mSolidPaint.setColor(mRulerTextColor);
                    mSolidPaint.setTextSize(mRulerTextSize);


                    // Labels near the left edge are left-aligned at the padding, labels in the
                    // last two slots are right-aligned to the frame, and the rest are centred on
                    // their line.
                    if (i < mFirstShowCount + mVisibleCount - 2 && i > mFirstShowCount + 1) {
                        startX -= mTextBound.width() * 0.5f;
                    } else if (i >= mFirstShowCount + mVisibleCount - 2) {
                        startX = mPaddingLeft + mInnerWidth - mTextBound.width();
                    } else {
                        startX = mPaddingLeft;
                    }
                    // Centres the text box in the ruler band. fontMetrics.top is negative, so
                    // subtracting it moves the baseline down by the ascent.
                    startY = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight + (mPrimaryRulerHeight - fontMetrics.bottom + fontMetrics.top) / 2f - fontMetrics.top;
                    canvas.drawText(mRulerText, startX, startY, mSolidPaint);
                    preShowedDateCount = i;
                }

                // 绘制K线
                startX = offset * (mStickWidth + mStickInterval) + mPaddingLeft;
                stopX = startX + mStickWidth;
                startY = (float)((mPrimaryChartMaxValue - stick.getOpen()) * mStickHeightPerUnit) + mPaddingTop + mPrimaryTitleHeight;
                stopY = (float)((mPrimaryChartMaxValue - stick.getClose()) * mStickHeightPerUnit) + mPaddingTop + mPrimaryTitleHeight;

                Log.d("hut", "当前柱子：" + offset);
                Log.d("hut", "y1轴坐标" + startY);
                float threshold = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight;
                Log.d("hut", "边界+" + threshold);

                // Keeps the body from reaching into the date ruler below the primary chart.
                if (startY > threshold) {
                    startY = threshold;
                } else if (stopY > threshold) {
                    stopY = threshold;
                }


                if (stick.getOpen() < stick.getClose()) {
                    mSolidPaint.setColor(mRiseColor);
                    canvas.drawRect(Math.min(startX, stopX), Math.min(startY, stopY), Math.max(startX, stopX), Math.max(startY, stopY), mSolidPaint);
                } else if (stick.getOpen() > stick.getClose()) {
                    mSolidPaint.setColor(mFallColor);
                    canvas.drawRect(Math.min(startX, stopX), Math.min(startY, stopY), Math.max(startX, stopX), Math.max(startY, stopY), mSolidPaint);
                } else {
                    // An unchanged stick is coloured by its open against the previous close. The
                    // very first stick of the data uses the rise colour.
                    if (0 == mFirstShowCount && i == 0) {
                        mSolidPaint.setColor(mRiseColor);
                    } else if (stick.getOpen() < mKLineSticks.get(i - 1).getClose()) {
                        mSolidPaint.setColor(mFallColor);
                    } else {
                        mSolidPaint.setColor(mRiseColor);
                    }

                    canvas.drawLine(startX, startY, stopX, stopY, mSolidPaint);
                }

                // 绘制平盘线
                if (Math.abs(stick.getOpen() - stick.getClose()) * mStickHeightPerUnit < 1) {
                    canvas.drawLine(startX, startY, stopX, stopY, mSolidPaint);
                }

                // 绘制上下影线
                startX += (mStickWidth - mStickShadowWidth) * 0.5f;
                stopX = startX;
                startY = (float)((mPrimaryChartMaxValue - stick.getHigh()) * mStickHeightPerUnit) + mPaddingTop + mPrimaryTitleHeight;
                stopY = (float)((mPrimaryChartMaxValue - stick.getLow()) * mStickHeightPerUnit) + mPaddingTop + mPrimaryTitleHeight;
                canvas.drawLine(startX, startY, stopX, stopY, mSolidPaint);

                preStick = stick;
            }
        }
    }

    // 绘制主图、副图边框
    private void drawBox(Canvas canvas) {
        // 绘制上框
        float startX = mPaddingLeft;
        float startY = mPaddingTop + mPrimaryTitleHeight;

        float stopX = mPaddingLeft + mInnerWidth;
        float stopY = mPaddingTop + mPrimaryTitleHeight;

        mSolidPaint.setStrokeWidth(mPrimaryHorizontalSolidWidth);
        canvas.drawLine(startX, startY, stopX, stopY, mSolidPaint);

        // 绘制左、右框
        stopY = startY + mPrimaryChartHeight;
        canvas.drawLine(startX, startY, startX, stopY, mSolidPaint);
        canvas.drawLine(stopX, startY, stopX, stopY, mSolidPaint);

        // 绘制1/4线
        startY = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight * 0.25f;
        stopY = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight * 0.25f;
        canvas.drawLine(startX, startY, stopX, stopY, mSolidPaint);

        // 绘制1/2虚线
        startY = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight * 0.5f;
        stopY = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight * 0.5f;
        mDashPaint.setStrokeWidth(mPrimaryHorizontalDashWidth);
        canvas.drawLine(startX, startY, stopX, stopY, mDashPaint);

        // 绘制3/4线
        startY = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight * 0.75f;
        stopY = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight * 0.75f;
        canvas.drawLine(startX, startY, stopX, stopY, mSolidPaint);

        // 绘制下框
        startY = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight;
        stopY = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight;
        canvas.drawLine(startX, startY, stopX, stopY, mSolidPaint);

        // 绘制副标题（最底下）上框
        startY = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight + mPrimaryRulerHeight + mSecondaryTitleHeight;
        stopY = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight + mPrimaryRulerHeight + mSecondaryTitleHeight;

        // This width stays set on mSolidPaint after drawBox returns.
        mSolidPaint.setStrokeWidth(mSecondaryHorizontalSolidWidth);
        canvas.drawLine(startX, startY, stopX, stopY, mSolidPaint);

        // 绘制副标题（最底下）下框
        startY = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight + mPrimaryRulerHeight + mSecondaryTitleHeight + mSecondaryChartHeight;
        stopY = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight + mPrimaryRulerHeight + mSecondaryTitleHeight + mSecondaryChartHeight;
        canvas.drawLine(startX, startY, stopX, stopY, mSolidPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean handled = false;
        if (mShowType == 0) {
            if (event.getY() > mSecondaryOffset) {
                // 0x00 is ACTION_DOWN. A tap below mSecondaryOffset steps the secondary index
                // through 0, 1, 2, 3, 5, 4 and back to 0.
                if (event.getAction() == 0x00) {
                    switch (mSecondaryIndex) {
                        case 0:
                            mSecondaryIndex = 1;
                            break;
                        case 1:
                            mSecondaryIndex = 2;
                            break;
                        case 2:
                            mSecondaryIndex = 3;
                            break;
                        case 3:
                            mSecondaryIndex = 5;
                            break;
                        case 5:
                            mSecondaryIndex = 4;
                            break;
                        default:
                            mSecondaryIndex = 0;
                            break;
                    }
                    invalidate();
                    handled = true;
                }
            }
        } else if (mShowType == 1) {

            x0 = event.getX();
            y0 = event.getY();

            if (x0 >= mPaddingLeft && x0 <= (mPaddingLeft + mInnerWidth) && y0 >= (mPaddingTop + mPrimaryTitleHeight) && y0 <= (mHeight - mPaddingBottom)) {

                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:

                        // A new touch cancels any fling steps still pending, so the chart stops
                        // where the finger lands.
                        for (mOnDrawAfterActionUp onDrawAfterActionUp : mOnDrawAfterActionUpArray) {
                            mHandler.removeCallbacks(onDrawAfterActionUp);
                        }
                        mOnDrawAfterActionUpArray.clear();

                        fingers = 1;
                        lastX = x0;
                        integrationF = 0;
                        calXAndY(event);
                        // Holding still for 300 ms shows the cross line. Any move that scrolls,
                        // any second finger and lifting the finger all cancel it.
                        mHandler.postDelayed(mShowCross, 300);
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        fingers++;
                        // A new finger starts a fresh pinch. The accumulators are cleared, and the
                        // next move takes the current positions as the baseline.
                        if (fingers > 1) {
                            dfPixel = 0;
                            dnPixel = 0;
                            integrationFPixel = 0;
                            integrationNPixel = 0;
                            isMultiFingerModechanged = true;
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:

                        // While the cross line is shown, moves only track the cross line and never
                        // scroll.
                        if (isDrawCrossLine) {
                            calXAndY(event);
                            invalidate();
                            return true;
                        }

                        if (event.getPointerCount() == 1) {

                            if (isFirstFingerFirstDown) {
                                // After going from two fingers back to one, this re-bases lastX so
                                // the first move does not jump by the distance to the old finger.
                                lastX = x0;  //避免pointerup后再单指移动时跳动
                                isFirstFingerFirstDown = false;
                            }

                            lastTime =time;
                            time = System.currentTimeMillis();
                            XBeforeActionUp = lastX;
                            // Finger travel is turned into a fraction of a stick. With 60 visible
                            // sticks over 600 px, a 25 px drag to the left adds 2.5. Moving left
                            // raises the first index, so later sticks come into view.
                            integrationF += (lastX - x0) * mVisibleCount / mInnerWidth;
                            if (integrationF > 1 || integrationF < -1) {
                                mHandler.removeCallbacks(mShowCross);
                                setFirstShowOffset((int) integrationF);
                                invalidate();
                                // The cast truncates toward zero, so this keeps the signed
                                // remainder. In the example 2.5 shifts by 2 and keeps 0.5, and a
                                // total of exactly 1.0 does not shift yet.
                                integrationF -= (int) integrationF;
                            }
                            lastX = x0;

                        }

                        if (event.getPointerCount() > 1) {

                            mHandler.removeCallbacks(mShowCross);

                            leftDownX = x0;
                            rightDownX = x0;

                            // Pointer 0 is already in x0, so the loop starts at 1. The count comes
                            // from the fingers counter.
                            for (index = 1; index < fingers; index++) {
                                leftDownX = Math.min(event.getX(index), leftDownX);
                                rightDownX = Math.max(event.getX(index), rightDownX);
                            }

                            if (isMultiFingerModechanged) {          //多指模式刚变化时，以当前位置作为起点
                                lastLeftDownX = leftDownX;
                                lastRightDownX = rightDownX;
                                isMultiFingerModechanged = false;
                            }

                            // Pan amount in pixels, measured against the previous finger span. It
                            // is where the old midpoint would land after scaling to the new span,
                            // minus the new midpoint. Example with mPaddingLeft 0: last span
                            // 100..200 and now 90..210 gives 120*300/2/100 - 300/2 = 180 - 150 =
                            // 30.
                            dfPixel = (((rightDownX - leftDownX) * (lastLeftDownX + lastRightDownX - 2 * mPaddingLeft) / 2) / (lastRightDownX - lastLeftDownX)) - ((rightDownX + leftDownX - 2 * mPaddingLeft) / 2);   //移动量
                            // Span change in pixels. Spreading the fingers from 100 to 120 px
                            // apart gives -0.2 * mInnerWidth, so a negative value means fewer
                            // visible sticks (zoom in), and pinching together gives a positive
                            // value.
                            dnPixel = -mInnerWidth * ((rightDownX - leftDownX) / (lastRightDownX - lastLeftDownX) - 1);           //跨度量

                            integrationFPixel += dfPixel;
                            integrationNPixel += dnPixel;

                            // Pixels become sticks at mVisibleCount / mInnerWidth sticks per
                            // pixel. The conversion uses the whole accumulated total, not the
                            // step, so the threshold below compares everything gathered since the
                            // last shift.
                            integrationF = integrationFPixel * mVisibleCount / mInnerWidth;
                            integrationN = integrationNPixel * mVisibleCount / mInnerWidth;

                            if (integrationF > 1 || integrationF < -1) {

                                //可见数量在范围内或已到达两端时才平移
                                if (( mVisibleCount > 20 && mVisibleCount < 100 ) || mShowCount + mFirstShowCount == mStickCount || mFirstShowCount == 0) {
                                    setFirstShowOffset((int) integrationF);
                                    invalidate();
                                }
                                integrationFPixel -= (int) integrationFPixel;
                            }

                            if (integrationN > 1 || integrationN < -1) {

                                setVisibleStickChangeCount((int) integrationN);
                                invalidate();
                                integrationNPixel -= (int) integrationNPixel;

                            }

                            lastLeftDownX = leftDownX;
                            lastRightDownX = rightDownX;

                        }

                     break;

                    case MotionEvent.ACTION_POINTER_UP:
                        fingers--;
                        // Back to one finger, the leftover scroll fraction is dropped and lastX is
                        // re-based on the next move.
                        if (fingers == 1) {
                            integrationF = 0;
                            isFirstFingerFirstDown = true;
                        }else{
                            dfPixel = 0;
                            dnPixel = 0;
                            integrationFPixel = 0;
                            integrationNPixel = 0;
                            isMultiFingerModechanged = true;
                        }

                        break;
                }
            }

            // Release is checked outside the area test, so lifting the finger anywhere still ends
            // the gesture and starts the fling.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mHandler.removeCallbacks(mShowCross);

                if (x0 - XBeforeActionUp > 0) {
                    // Speed is in px/ms, measured from the position before the last move event and
                    // the time of the move before that, and capped at 2 px/ms in either direction.
                    velocity = Math.min((x0 - XBeforeActionUp) / (System.currentTimeMillis() - lastTime), 2.0f);
                    accelerate = 0.001f;
                } else {
                    velocity = Math.max((x0 - XBeforeActionUp) / (System.currentTimeMillis() - lastTime), -2.0f);
                    accelerate = -0.001f;
                }

                // First fling step covers the distance for the first 100 ms, v*t - a*t*t/2 with t
                // = 100, where accelerate has the same sign as velocity and so slows it. Example:
                // v = 1 px/ms, 10 px per stick gives (2 - 0.1) * 50 = 95 px, so the offset is -10
                // sticks. The minus sign makes a rightward fling reveal earlier sticks.
                offsetPerTimeInterval = -Math.round((2 * velocity - accelerate * 100) * 100 / 2 * mVisibleCount / mInnerWidth);
                setFirstShowOffset(offsetPerTimeInterval);
                invalidate();

                // Number of 100 ms steps until the velocity reaches zero. At v = 1 px/ms that is
                // 1000 ms, so 10 steps. Steps 1 to cycle-1 are posted below.
                cycle = (int)(Math.abs(velocity / accelerate) / 100);    //0.100S滑动次数判断最小为1,故需算前n次

                for(int i = 1;i < cycle;i++){
                    // Distance covered between 100*i and 100*(i+1) ms. For i = 1 and v = 1 it is
                    // (2 - 0.3) * 50 = 85 px, which is 8.5 sticks at 10 px per stick, giving an
                    // offset of -9.
                    offsetPerTimeInterval = -Math.round((2 * velocity - (2 * i + 1) * accelerate * 100) * 100 / 2 * mVisibleCount / mInnerWidth);     //移动2*i+1代表 0.100S以及1-n（n为2次的循环）次后的下次刷新左边初始地址
                    mOnDrawAfterActionUpArray.add(tempOnDrawAfterActionUp = new mOnDrawAfterActionUp(offsetPerTimeInterval));
                    mHandler.postDelayed(tempOnDrawAfterActionUp, 100 * i);
                    // Total travel after i steps, v*t - a*t*t/2 at t = 100*i. Posting stops once
                    // this would put the first index below 0 or past mStickCount - mShowCount. The
                    // step for this i has already been posted at that point.
                    offsetFromActionUpToNow = -Math.round((2 * velocity - i * accelerate * 100) * i * 100 / 2 * mVisibleCount / mInnerWidth);
                    if( mFirstShowCount + offsetFromActionUpToNow > mStickCount - mShowCount || mFirstShowCount + offsetFromActionUpToNow < 0){
                      break;
                    }
                }

                isDrawCrossLine = false;

                isFirstFingerFirstDown = true;
                isMultiFingerModechanged = true;
                integrationFPixel = 0;
                integrationNPixel = 0;
                integrationF = 0;

                invalidate();
            }

            // In mode 1 every event is claimed, even outside the chart area, so the rest of the
            // gesture keeps arriving here.
            handled = true;
        }



        return handled;

    }
}

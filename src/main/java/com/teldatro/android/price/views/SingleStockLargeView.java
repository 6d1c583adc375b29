/*
 * Draws a minute-by-minute price chart for one trading day or five days onto a SurfaceView, with a
 * filled price line, an average-price line, price and percentage scales, time or date labels, and
 * volume bars beneath. A caller sets priceInfo, then the minute list; setMinuteInfoList draws at
 * once. Each frame runs drawData, which picks the normal or tingPai path; the normal path lays out
 * (initData), fixes the price scale (initYData), then draws the price line, which rebuilds
 * pointInfoList for the average line, volume bars and touch lookup. Touches set mIndex, and a
 * background thread, started in landscape only, redraws the chart with a crosshair and a detail
 * box while mIndex is at least 0. Every drawing method paints onto the shared canvas field, so it
 * must run between lockCanvas and unlockCanvasAndPost.
 */
package com.teldatro.android.price.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import cn.limc.androidcharts.entity.TitleValueColorEntity;

import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.BigStockChartActivity;
import com.teldatro.android.price.beans.ContentSharp;
import com.teldatro.android.price.beans.MinuteInfo;
import com.teldatro.android.price.beans.PointInfo;
import com.teldatro.android.price.beans.PriceInfo;
import com.jalvirex.android.invest.utils.DateFormatUtil;
import com.teldatro.android.price.utils.DateUtil;
import com.teldatro.android.price.utils.ScreenUtil;
import com.teldatro.android.price.utils.StringHelper;
import com.teldatro.android.price.utils.Utility;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The view is its own SurfaceHolder callback, so surface creation, resize and destruction drive
 * the first draw, redraws and the indicator thread's life.
 */
public class SingleStockLargeView extends SurfaceView implements SurfaceHolder.Callback {
    private static final int DEFAULT_AVERAGE_LEGEND_WIDTH = 30;
    private static final int DEFAULT_AVERAGE_TEXT_WIDTH = 120;
    private static final float DEFAULT_FILL_LINE_BLANK = 1.0f;
    private static final int DEFAULT_INDICATOR_TEXT_WIDTH = 50;
    private static final float DEFAULT_LEFT_MARGIN = 80.0f;
    private static final int DEFAULT_LEGENDHIGHT = 30;
    private static final float DEFAULT_LEGENDRADIUS = 7.0f;
    private static final float DEFAULT_LEGEND_TOP_MARGIN = 20.0f;
    /**
     * Stroke width shared by the price line, the average line and the flat lines of the tingPai
     * path.
     */
    private static final float DEFAULT_LINE_WIDTH = 2.2f;
    /**
     * Same values that calcTitleColor returns for a rise and a fall; public so other classes can
     * reuse them.
     */
    public static final int DEFAULT_NEGATIVE_STICK_FILL_COLOR = 0xFF339900;
    private static final int DEFAULT_NOW_LEGEND_WIDTH = 30;
    private static final int DEFAULT_NOW_TEXT_WIDTH = 120;
    public static final int DEFAULT_POSITIVE_STICK_FILL_COLOR = 0xFFD70B17;
    private static final float DEFAULT_RIGHT_MARGIN = 20.0f;
    private static final float DEFAULT_TEXT_RIGHT_BORDER_MARGIN = 25.0f;
    private static final int DEFAULT_UNIT = 1;
    private static final float DEFAULT_XTEXT_TOP_MARGIN = 29.0f;
    private static final float DEFAULT_YLINE_TOP_MARGIN = 8.0f;
    private static final float DEFAULT_YLTEXT_MARGIN = 10.0f;
    private static final float DEFAULT_YTTEXT_MARGIN = 13.0f;

    /**
     * DATA
     */
    private ArrayList<MinuteInfo> minuteInfoList;
    /**
     * Must be set before setMinuteInfoList, because that setter draws at once and both drawing
     * paths skip everything while this is null.
     */
    private PriceInfo priceInfo;
    private String date = "";
    /**
     * Holds whatever lockCanvas last returned; every draw helper writes to it, so a helper called
     * outside a lock and post pair draws onto a stale canvas or a null one.
     */
    public Canvas canvas = null;
    private float currentX = 0, currentY = 0;
    private long mFirstClick;
    private long mLastClick;
    private int mFirstId;
    private int mCount = 0;
    /**
     * Last touch position from ACTION_DOWN or ACTION_MOVE; getSelectedIndex returns -1 while this
     * is still null.
     */
    protected PointF mTouchPointF;
    private float clickPostX;
    private float clickPostY;
    /**
     * When true, a one-day chart takes the tingPai drawing path and onTouchEvent ignores touches;
     * a five-day chart keeps the normal path and still takes touches.
     */
    private boolean tingPaiState;

    /**
     * mStockType is compared against these two strings; any other value makes initData set no
     * layout, so the sizes from the previous call, or zero, stay in place.
     */
    public static String STOCK_TYPE_DAY = "STOCK_TYPE_DAY";             //日分时

    public static String STOCK_TYPE_FIVEDAY = "STOCK_TYPE_FIVEDAY";     //五日分时

    public String mStockType;

    private ContentSharp sharp = null;

    /**
     * upp1 to upp5 are the five percentage labels from top to bottom, with upp3 always 0; p1, p2,
     * p4 and p5 are the matching prices, and the middle price is worked out when the labels are
     * drawn.
     */
    private double upp1, upp2, upp3, upp4, upp5;
    private double p1, p2, p4, p5;
    /**
     * zdfu holds whichever of zhangfu and diefu has the larger magnitude; it sets the half-range
     * of the symmetric scale.
     */
    private double zhangfu, diefu, zdfu;
    /**
     * Recomputed on each frame by getMaxVolume and getMinVolume; together they set the vertical
     * scale of the volume bars.
     */
    private double maxVolumeNum, minVolumeNum;///最大量
    private double keduVolume;

    private static final int Y_TITLE_GREEN = 0xFF00A93D;
    private static final int Y_TITLE_RED = 0xFFFD2D11;
    private static final int Y_TITLE_GRAY = 0xFF76777C;

    private static final int VALUME_RED = 0xFFD80C18;
    private static final int VALUME_GREEN = 0xFF00A93D;
    protected static final int VALUME_GRAY = 0xFFCCCCCC;


    /**
     * PARAM
     */
    protected PointInfo pointInfo;
    /**
     * Subtracted from the point spacing when drawFill sets its stroke width.
     */
    protected int pointsSpacing = 1;
    /**
     * Number of points shown; initData sets it to the minute count divided by mPointScale, and
     * getSelectedIndex uses it to clamp the touched index.
     */
    protected int displayNumber;
    protected boolean isDisplaySelectedItemDetails = false;
    /**
     * Point under the finger, updated from onTouchEvent under the view's lock.
     */
    protected PointInfo mPointInfoCurrent;
    protected Paint paint;
    private TextView tvNow, tvVolume, tvUp, tvUppercent;
    /**
     * Dashes 6 px long with 4 px gaps, used for the middle grid lines.
     */
    public static final PathEffect DEFAULT_DASH_EFFECT = new DashPathEffect(new float[]{6, 4}, 0);
    private PathEffect dashEffect = DEFAULT_DASH_EFFECT;
    /**
     * Default only; initData replaces it with 24 scaled by mRatio on every frame.
     */
    private float textSize = 24;

    public String StockCode;

    public void setmStockType(String mStockType) {
        this.mStockType = mStockType;
    }

    public void setStockCode(String code) {
        StockCode = code;
    }

    /**
     * These setters change static fields, so a new color reaches every instance of this view, and
     * only on its next draw.
     */
    public static void setLeftPriceColor(int leftPriceColor) {
        LEFT_PRICE_COLOR = leftPriceColor;
    }

    public static void setLeftPriceIMG(int imgRes) {
        LEFT_PRICE_IMG = imgRes;
    }

    public static void setBackgroupColor(int bg) {
        VIEW_BG_COLOR = bg;
    }

    /**
     * One color drives both the price line and the fill color.
     */
    public static void setFenshiPriceLineCOLOR(int bg) {
        FILL_COLOR = bg;
        PRICE_LINE_COLOR = bg;
    }

    public static void setLineColor(int bg) {
        BORDER_COLOR = bg;
    }

    public static void setRectFontColor(int bg) {
        RECTFONTCOLOR = bg;
    }

    public static void setFenshiPriceBGColor(int bg) {
        BACKGROUP_COLOR = bg;
    }

    public static void setAveragePriceLineColor(int bg) {
        AVERAGE_PRICE_LINE_COLOR = bg;
    }

    ContentSharp contentSharp = new ContentSharp((byte) 0);
    private static int VIEW_BG_COLOR = 0xffffffff;//view背景
    private static int BORDER_COLOR = 0xffebebeb;//表格线
    private static int RECTFONTCOLOR = 0xff000000;//矩形框内文字颜色
    private static int FILL_COLOR = 0xFF1678C3;//下面纵向渐变线颜色
    /**
     * Used for the crosshair lines, the detail box border and the detail box labels.
     */
    private static int SHIZHILINE_COLOR = 0xff979898;//十字架的颜色
    private static int LEFT_PRICE_COLOR = 0xffffffff;//左边显示的价格颜色
    /**
     * Resource decoded each time the crosshair is drawn; only its size is read.
     */
    private static int LEFT_PRICE_IMG = R.drawable.left_price_day;
    private static int PRICE_LINE_COLOR = 0xFF36A2F1;//价格线颜色
    private static int AVERAGE_PRICE_LINE_COLOR = 0xFFFE9107;//均价
    private static int BACKGROUP_COLOR = 0xFFE5F2FF;//渐变色背景
    protected float mValueX;  // the x value of the point  将要画十字架的x坐标
    protected float mValueY;  // the y value of the point
    /**
     * Starts at the unscaled axis width of 130 px; initData rescales it on each frame, and most x
     * positions begin from it.
     */
    private int leftMargin = axisYTitleQuadrantWidth;
    private int leftTextMargin = 10;
    private float rightMargin = 1;
    private float yLTextMargin = 10;
    private float yLineTopMargin = 8;
    private float yTTextMargin = 13;
    private float yRTextMargin;
    private float xBTextMargin;
    private float xLineBlank;
    private float yLineBlank;
    private float topRecWidth;
    private float topRecHeight;
    private float bRecWidth;
    private float bRecHeight;
    private Rect mTextBound = new Rect();//量单位文字的边界
    /**
     * Divisor applied to volumes before scaling the bars; 1 leaves the values as they are.
     */
    private int unit = 1;     // 是手还是股
    /**
     * Divisor that drawTurnoverData applies to the maximum volume.
     */
    private float scale = 1.4f;//刻度值
    /**
     * Stick count that sets the bar width; initData copies maxPointNum into it, so bars and price
     * points share one x step.
     */
    private int maxStickDataNum = 240;//最大数据量
    /**
     * Rebuilt by drawPriceLine on every normal frame; the average line, volume bars, crosshair and
     * touch lookup all read the points it stores.
     */
    private ArrayList<PointInfo> pointInfoList = new ArrayList<PointInfo>();
    /**
     * Screen width divided by 1280, so a 1280 px screen gives 1.0 and a 1920 px screen 1.5; text
     * size, margins and detail box sizes are multiplied by it.
     */
    private float mRatio = 1.0f;
    /**
     * Height of the top strip; the price area starts just below it.
     */
    private int legendHight = 30;
    private int averageTextWidth = 120;
    private int nowTextWidth = 120;
    private int averageLegendWidth = 30;
    private int nowLegendWidth = 30;
    private float lengendRadius = 7;
    private float lengendTopMargin = 20;
    private int startMinute = 570;
    /**
     * Pixel width covered by the shown points; getSelectedIndex divides the touch offset by it.
     */
    private float widthLength; // 点的遍历宽度
    private int circleRadius = 16;
    /**
     * the with of this axis.
     */
    protected static int axisYTitleQuadrantWidth = 130;
    /**
     * the width of the divider line
     */
    protected static final int borderWidth = 1;//边框宽

    protected static final int axisXTitleQuadrantHeight = 16;

    protected static final float textMargin = 8;
    private int indicatorTextWidth = 50;
    private float fillLineBlank = 1;


    /**
     * TOUCH
     */
    protected boolean mFirstTouch = true;
    private boolean isFinish = true;
    protected MinuteInfo mMinuteInfoTmp = null;
    /**
     * Parsed from priceInfo's type on every initData call; -8 stands only when priceInfo is null.
     * The values -2, 7 and 15 pick different time ranges, labels or average handling.
     */
    protected short mType = -8;
    /**
     * Step through the minute list; both modes set mPointScale to the one-day value 1, so every
     * minute is drawn.
     */
    private final int mPointScaleOfFenShi = 1, mPointScaleOfWuRi = 4;
    protected int mPointScale = mPointScaleOfFenShi;
    protected Context mContext;
    private SurfaceHolder surfaceHolder;
    protected int red = 0xFFFF7575;
    protected int green = 0xFF6FFF6F;
    /**
     * Rectangle of the detail box last drawn, set by drawDateDetail or drawSelectedDataDetail.
     */
    protected Rect mDetailRect = null;

    /**
     * Registers the view for surface callbacks and asks for a transparent pixel format;
     * drawSurfaceViewBg still paints the whole surface on each frame.
     */
    SingleStockLargeView(Context context) {
        super(context);
        mContext = context;
        surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        this.setFocusable(true);


    }

    /**
     * Constructor for inflation from layout XML; it sets up the holder the same way as the
     * one-argument constructor.
     */
    public SingleStockLargeView(Context context,
                                AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        this.setFocusable(true);

    }

    public SingleStockLargeView(Context context,
                                AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * A change of surface size redraws the chart with no crosshair, and clearCanvas lays it out
     * again from the new width and height.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        this.surfaceHolder = surfaceHolder;
        clearCanvas();
    }

    /**
     * Read in the indicator thread's loop and written from surface callbacks, hence volatile; once
     * false, the loop ends after its current sleep.
     */
    protected volatile boolean mIsRunning = true;

    /**
     * Always takes the normal drawing path and never the tingPai one, and it does not go through
     * drawData's exception handling.
     */
    protected void refresh() {
        synchronized (surfaceHolder) {
            if (surfaceHolder != null) {
                canvas = surfaceHolder.lockCanvas();
                drawNomalFenShi(0);
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * The first frame is drawn here. The crosshair thread starts only in landscape and only when
     * none is running, so a repeated create does not start a second thread.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        drawTimeSharingPlan();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && mDrawIndicatorThread == null) {
            mIsRunning = true;
            mDrawIndicatorThread = new DrawIndicatorThread();
            mDrawIndicatorThread.start();
        }
    }

    /**
     * Stops the loop by clearing the flag and interrupting the thread's sleep; dropping the
     * reference lets the next surfaceCreated start a fresh thread.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (mDrawIndicatorThread != null) {
            mIsRunning = false;
            mDrawIndicatorThread.interrupt();
            mDrawIndicatorThread = null;
        }
    }


    /**
     * Draws one full frame with no crosshair. If lockCanvas returns null because there is no valid
     * surface, the draw calls fail inside drawData's catch and nothing is posted.
     */
    public void drawTimeSharingPlan() {
        if (surfaceHolder != null) {
            canvas = surfaceHolder.lockCanvas();
            drawData(0);
            if (canvas != null)
                surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Synchronized on the view, so a frame is never built at the same time as onTouchEvent reads
     * pointInfoList. Any exception during drawing, such as a non-numeric type string or a null
     * canvas, is logged and leaves that frame incomplete.
     */
    private synchronized void drawData(int drawType) {
        try {
            // The tingPai path is used only for one-day charts; a five-day chart in that state is
            // drawn normally.
            if (tingPaiState && STOCK_TYPE_DAY.equals(mStockType)) {
                drawTingPaiFenShi();
            } else {
                drawNomalFenShi(drawType);
            }
        } catch (Exception e) {
            Logger.info(getClass(),"画分时图异常!");
        }
    }


    /**
     * Step order matters: initData sets the layout that every later step reads, initYData fixes p1
     * to p5 before the price line and labels use them, drawPriceLine fills pointInfoList before
     * the average line and bars read it, and drawTurnoverData sets maxVolumeNum before drawValume
     * scales the bars.
     */
    private synchronized void drawNomalFenShi(int drawType) {
        if (priceInfo != null) {
            initData();
            drawSurfaceViewBg();
            // Every call shown passes 0, so the legend step always runs.
            if(drawType==0){
                drawLegend();
            }
            drawBorder();
            initYData();
            drawYDataLine();
            drawPriceLine();
            drawYlineValue();
            drawXData();
            drawAveragePriceLine();
            drawTurnoverData();
            drawTimeShare();
            drawValume();
        }
    }

    /**
     * Draws the grid and labels with no price line: drawTingPaiPrice draws a flat line at the
     * middle level, and drawTingBaiData swaps in the fixed ±10% scale before the labels are drawn.
     */
    private void drawTingPaiFenShi() {
        if (priceInfo != null) {
            initData();
            drawSurfaceViewBg();
            drawBorder();

            drawXData();
            drawYDataLine();
            drawYThreeDataLine();
            drawTimeShare();
            drawTingPaiPrice();
            drawTingBaiData();
        }
    }


    /**
     * Works out the layout from the current view size on every frame: the price area takes the top
     * 70% of the height below the legend strip, and the volume area takes the bottom 15%.
     */
    public void initData() {

        ScreenUtil screenUtil = new ScreenUtil(getContext());
        // Example: a 1920 px wide screen gives mRatio 1.5, textSize 36 and leftMargin 195.
        mRatio = screenUtil.getScreenPxWidth() / 1280.0f;

        textSize = 24 * mRatio;
        leftMargin = (int) (130 * mRatio);
        // This flag is only ever set to true here; turning the device back to landscape does not
        // clear it.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            mIsOrientationPortrait = true;
        if (STOCK_TYPE_DAY.equals(mStockType)) {

            // In one-day mode the chart reaches the right edge of the view, while five-day mode
            // keeps rightMargin free.
            topRecWidth = getWidth() - getDataQuadrantPaddingStartX();
            topRecHeight = getHeight() * 0.7f;
            yRTextMargin = getWidth() + 25;
            xLineBlank = topRecWidth / 4;
            // Four equal bands fit between the inset lines; with topRecHeight 700 and an 8 px
            // inset, each band is (700 - 16) / 4 = 171 px.
            yLineBlank = (topRecHeight - yLineTopMargin * 2) / 4;
            // Baseline of the time labels, placed just below the price area and scaled with
            // mRatio.
            xBTextMargin = topRecHeight + legendHight + 29 * mRatio;
            bRecHeight = getHeight() * 0.15f;
            bRecWidth = topRecWidth;
            yLTextMargin = getDataQuadrantPaddingStartX() - 50;
            yRTextMargin = getWidth() - 55;


            // A type string that is not a number throws here, and drawData's catch then ends the
            // frame.
            mType = priceInfo == null ? -8 : Short.parseShort(priceInfo.getType());

            mPointScale = mPointScaleOfFenShi;

            // Type -2 spreads 330 points across the width, and other types spread 240.
            if (-2 == mType) {
                maxPointNum = 330;

            } else
                maxPointNum = 240;

        } else if (STOCK_TYPE_FIVEDAY.equals(mStockType)) {

            topRecWidth = getWidth() - getDataQuadrantPaddingStartX() - rightMargin;
            topRecHeight = getHeight() * 0.7f;

            yRTextMargin = getWidth() - rightMargin + 25;
            xLineBlank = topRecWidth / 4;
            yLineBlank = (topRecHeight - yLineTopMargin * 2) / 4;
            xBTextMargin = topRecHeight + legendHight + 29 * mRatio;
            bRecHeight = getHeight() * 0.15f;
            bRecWidth = topRecWidth;
            yLTextMargin = getDataQuadrantPaddingStartX() - 50;
            yRTextMargin = getWidth() - 55 - rightMargin;

            mType = priceInfo == null ? -8 : Short.parseShort(priceInfo.getType());

            mPointScale = mPointScaleOfFenShi;

            // Five days share 300 x slots across five columns of the grid.
            maxPointNum = 300;

        }

        // Keeps the volume bars on the same x step as the price points.
        maxStickDataNum = maxPointNum;

        // Example: 120 minutes over 240 slots with bRecWidth 1150 gives widthLength 575, so
        // touches are mapped only across the part that has data. An empty list leaves both values
        // as they were.
        if (minuteInfoList != null && minuteInfoList.size() > 0) {
            displayNumber = minuteInfoList.size() / mPointScale;
            setWidthLength(bRecWidth / maxPointNum * displayNumber);
        }



    }


    private int maxPointNum = 240; // 显示刻度用的点数

    /**
     * Width left after two unscaled 130 px axis columns and the border.
     */
    protected float getDataQuadrantWidth() {
        return super.getWidth() - axisYTitleQuadrantWidth * 2 - borderWidth;
    }

    /**
     * Sets a symmetric price scale around the reference price: the larger of the rise and fall
     * percentages becomes the top and bottom bands, halved for the inner bands, and p1 to p5 are
     * the matching prices.
     */
    public void initYData() {
        double yesterday;
        // A zero previous close falls back to the open price as the reference.
        if (priceInfo.getYesterday() != 0)
            yesterday = priceInfo.getYesterday();
        else
            yesterday = priceInfo.getOpen();

        // Five-day mode uses the extreme prices across all loaded minutes, not the quote's high
        // and low.
        if (STOCK_TYPE_FIVEDAY.equalsIgnoreCase(mStockType)) {
            if (priceInfo != null && minuteInfoList != null) {
                // 创建一个副本，避免修改到原始数据
                ArrayList<MinuteInfo> tempMinuteInfoList =  (ArrayList<MinuteInfo>) minuteInfoList.clone();

                // 对数据按照现价从大到小进行排序
                Collections.sort(tempMinuteInfoList, new Comparator<MinuteInfo>() {
                    @Override
                    public int compare(MinuteInfo lhs, MinuteInfo rhs) {
                        if(lhs != null && rhs != null){
                            if ((lhs.getNow() - rhs.getNow()) > 0)
                                return -1;
                            else if ((lhs.getNow() - rhs.getNow()) < 0)
                                return 1;
                            else
                                return 0;
                        }else{
                            return 0;
                        }
                    }
                });

                if(tempMinuteInfoList.size() > 0){
                    // 取现价最大的
                    double high = tempMinuteInfoList.get(0).getNow();
                    // 取现价最小的，非负数的
                    double low = tempMinuteInfoList.get(tempMinuteInfoList.size() - 1).getNow();
                    // Walks up from the lowest entry and takes the first price that is not
                    // negative as the low.
                    for(int i = tempMinuteInfoList.size() - 1; i >= 0; i--){
                        if(!(tempMinuteInfoList.get(i).getNow() < 0)){
                            low = tempMinuteInfoList.get(i).getNow();
                            break;
                        }
                    }

                    // 对最大和最小的涨幅进行归一化处理
                    if((high - yesterday) > (yesterday - low)){
                        low = yesterday - (high - yesterday);
                    }else{
                        high = yesterday + (yesterday - low);
                    }

                    zhangfu = (high - yesterday) / yesterday * 100;  //涨幅
                    diefu = (low - yesterday) / yesterday * 100;     //跌幅

                    // On equal magnitudes diefu wins, which leads to the negative branch below;
                    // both branches produce the same symmetric set of values.
                    if (Math.abs(zhangfu) > Math.abs(diefu))
                        zdfu = zhangfu;
                    else
                        zdfu = diefu;

                    // Example: zdfu 5 gives the labels +5, +2.5, 0, -2.5 and -5, and with a
                    // reference of 10 the prices 10.5, 10.25, 9.75 and 9.5.
                    if (zdfu > 0) {
                        upp1 = zdfu;
                        upp2 = upp1 / 2.0;
                        upp3 = 0;
                        upp4 = -upp2;
                        upp5 = -upp1;
                    } else {
                        upp5 = zdfu;
                        upp4 = upp5 / 2.0;
                        upp3 = 0;
                        upp2 = Math.abs(upp4);
                        upp1 = Math.abs(upp5);
                    }

                    // A negative price is raised to 0, which happens when the percentage range is
                    // wider than 100%.
                    p1 = upp1 * yesterday / 100.0 + yesterday;
                    p1 = p1 < 0 ? 0D : p1;

                    p2 = upp2 * yesterday / 100.0 + yesterday;
                    p2 = p2 < 0 ? 0D : p2;

                    p4 = upp4 * yesterday / 100.0 + yesterday;
                    p4 = p4 < 0 ? 0D : p4;

                    p5 = upp5 * yesterday / 100.0 + yesterday;
                    p5 = p5 < 0 ? 0D : p5;
                }else{
                    // With no minutes loaded, the quote's high and low stand in for the extremes,
                    // without the symmetric adjustment.
                    zhangfu = (priceInfo.getHigh() - yesterday) / yesterday * 100;   //涨幅
                    diefu = (priceInfo.getLow() - yesterday) / yesterday * 100;      //跌幅
                    if (Math.abs(zhangfu) > Math.abs(diefu))
                        zdfu = zhangfu;
                    else
                        zdfu = diefu;

                    if (zdfu > 0) {
                        upp1 = zdfu;
                        upp2 = upp1 / 2.0;
                        upp3 = 0;
                        upp4 = -upp2;
                        upp5 = -upp1;
                    } else {
                        upp5 = zdfu;
                        upp4 = upp5 / 2.0;
                        upp3 = 0;
                        upp2 = Math.abs(upp4);
                        upp1 = Math.abs(upp5);
                    }

                    p1 = upp1 * yesterday / 100.0 + yesterday;
                    p1 = p1 < 0 ? 0D : p1;

                    p2 = upp2 * yesterday / 100.0 + yesterday;
                    p2 = p2 < 0 ? 0D : p2;

                    p4 = upp4 * yesterday / 100.0 + yesterday;
                    p4 = p4 < 0 ? 0D : p4;

                    p5 = upp5 * yesterday / 100.0 + yesterday;
                    p5 = p5 < 0 ? 0D : p5;
                }
            }
        } else if (STOCK_TYPE_DAY.equalsIgnoreCase(mStockType)) {
            // One-day mode takes the quote's high and low. Example: reference 10, high 10.3, low
            // 9.6 gives zhangfu 3 and diefu -4, so zdfu is -4 and the labels run from +4 to -4,
            // with prices 10.4, 10.2, 9.8 and 9.6. These prices are not clamped at 0.
            if (priceInfo != null) {
                zhangfu = (priceInfo.getHigh() - yesterday) / yesterday * 100;
                diefu = (priceInfo.getLow() - yesterday) / yesterday * 100;
                if (Math.abs(zhangfu) > Math.abs(diefu))
                    zdfu = zhangfu;
                else
                    zdfu = diefu;

                if (zdfu > 0) {
                    upp1 = zdfu;
                    upp2 = upp1 / 2.0;
                    upp3 = 0;
                    upp4 = -upp2;
                    upp5 = -upp1;
                } else {
                    upp5 = zdfu;
                    upp4 = upp5 / 2.0;
                    upp3 = 0;
                    upp2 = Math.abs(upp4);
                    upp1 = Math.abs(upp5);
                }
                p1 = upp1 * yesterday / 100.0 + yesterday;

                p2 = upp2 * yesterday / 100.0 + yesterday;

                p4 = upp4 * yesterday / 100.0 + yesterday;

                p5 = upp5 * yesterday / 100.0 + yesterday;
            }
        }

    }

    /**
     * Every frame starts with this fill over the whole view, so nothing from the previous frame
     * stays visible.
     */
    public void drawSurfaceViewBg() {
        Paint paint = new Paint();
        paint.setColor(VIEW_BG_COLOR);
        paint.setAntiAlias(true);
        int left = 0;
        int top = 0;
        int right = getWidth();
        int bottom = getHeight();
        canvas.drawRect(left, top, right, bottom, paint);
    }

    private void drawLegend() {

        Paint mPriceLegendPaint = new Paint();
        mPriceLegendPaint.setColor(0xFF76777C);
        mPriceLegendPaint.setAntiAlias(true);
        mPriceLegendPaint.setTextSize(textSize);
        String average = "0.00";

        // The average text falls back to "0.00" when no minutes are loaded; otherwise it takes the
        // average price of the last minute.
        if (minuteInfoList != null && minuteInfoList.size() > 0) {
            int index = minuteInfoList.size() - 1;
            MinuteInfo minuteInfo = minuteInfoList.get(index);
            average = DateFormatUtil.twoPointForDouble(minuteInfo.getAvgPrice());
        }
        mPriceLegendPaint.measureText(" 均线 " + average);


        Paint pMA = new Paint();
        pMA.setColor(AVERAGE_PRICE_LINE_COLOR);
        pMA.setAntiAlias(true);


        mPriceLegendPaint.measureText(" 分时 " + DateFormatUtil.twoPointForDouble(priceInfo.getNow()));

        Paint pFS = new Paint();
        pFS.setColor(PRICE_LINE_COLOR);
        pFS.setAntiAlias(true);



    }


    /**
     * Draws the top border at the legend strip and the bottom border at the end of the price area;
     * five-day mode stops short of rightMargin.
     */
    public void drawBorder() {
        Paint paint = new Paint();
        paint.setColor(BORDER_COLOR);
        paint.setAntiAlias(true);
        if (STOCK_TYPE_FIVEDAY.equals(mStockType)) {
            canvas.drawLine(leftMargin, topRecHeight + legendHight, getWidth() - rightMargin, topRecHeight + legendHight, paint);

            canvas.drawLine(leftMargin, legendHight, getWidth() - rightMargin, legendHight, paint);


        } else {
            //底线
            canvas.drawLine(leftMargin, topRecHeight + legendHight, getWidth(), topRecHeight + legendHight, paint);
            //顶线
            canvas.drawLine(leftMargin, legendHight, getWidth(), legendHight, paint);
        }
    }


    /**
     * 画YTitle
     *
     */
    private void drawYlineValue() {
        Paint p0 = new Paint();
        p0.setAntiAlias(true);
        p0.setTextSize(textSize);
        // These two positions are recomputed from the widest label but are read only by
        // drawTingPaiValue.
        yLTextMargin = getDataQuadrantPaddingStartX() - p0.measureText(DateFormatUtil.twoPointForDouble(p1) + "+%") - 8;
        yRTextMargin = getWidth() - p0.measureText(DateFormatUtil.twoPointForDouble(upp1) + "+%");
        // Formatting depends on the type code, so the number of decimals can differ between types.
        String p1Str = Utility.formatNumAccordingToType(mType + "", p1);
        String p2Str = Utility.formatNumAccordingToType(mType + "", p2);
        String p3Str;
        // The middle label shows the previous close in one-day mode and the mean of p2 and p4 in
        // five-day mode; on a symmetric scale that mean is the reference price.
        if(STOCK_TYPE_DAY.equalsIgnoreCase(mStockType)){
            p3Str = Utility.formatNumAccordingToType(mType + "", priceInfo.getYesterday());	// 昨收
        }else{
            p3Str = Utility.formatNumAccordingToType(mType + "", (p2+p4)/2);	// 中位数
        }
        String p4Str = Utility.formatNumAccordingToType(mType + "", p4);
        String p5Str = Utility.formatNumAccordingToType(mType + "", p5);

        float p1Width = p0.measureText(p1Str);
        float p2Width = p0.measureText(p2Str);
        float p3Width = p0.measureText(p3Str);
        float p4Width = p0.measureText(p4Str);
        float p5Width = p0.measureText(p5Str);

        String upp1Str = "+" + DateFormatUtil.twoPointForDouble(upp1) + "%";
        String upp2Str = "+" + DateFormatUtil.twoPointForDouble(upp2) + "%";
        String upp3Str = "" + DateFormatUtil.twoPointForDouble(upp3) + "%";
        String upp4Str = "" + DateFormatUtil.twoPointForDouble(upp4) + "%";
        String upp5Str = "" + DateFormatUtil.twoPointForDouble(upp5) + "%";

        float upp1Width = p0.measureText(upp1Str);
        float upp2Width = p0.measureText(upp2Str);
        float upp3Width = p0.measureText(upp3Str);
        float upp4Width = p0.measureText(upp4Str);
        float upp5Width = p0.measureText(upp5Str);


        // Both branches place price labels so that they end leftTextMargin before leftMargin. In
        // the tingPai branch the percentage labels are right-aligned to the view edge; otherwise
        // they end leftTextMargin inside it.
        if (tingPaiState) {

            p0.setColor(Y_TITLE_RED);
            // The top row sits 8 px lower than the band step so that its text does not cross the
            // top border.
            canvas.drawText(p1Str, leftMargin - leftTextMargin - p1Width, yTTextMargin + legendHight + 8, p0);
            canvas.drawText(p2Str, leftMargin - leftTextMargin - p2Width, yTTextMargin + legendHight + yLineBlank, p0);

            p0.setColor(Y_TITLE_GRAY);
            canvas.drawText(p3Str, leftMargin - leftTextMargin - p3Width, yTTextMargin + legendHight + yLineBlank * 2, p0);

            p0.setColor(Y_TITLE_GREEN);
            canvas.drawText(p4Str, leftMargin - leftTextMargin - p4Width, yTTextMargin + legendHight + yLineBlank * 3, p0);
            canvas.drawText(p5Str, leftMargin - leftTextMargin - p5Width, yTTextMargin + legendHight + yLineBlank * 4, p0);

            p0.setColor(Y_TITLE_RED);
            p0.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(upp1Str, getWidth(), yTTextMargin + legendHight + 8, p0);
            canvas.drawText(upp2Str, getWidth(), yTTextMargin + legendHight + yLineBlank, p0);
            p0.setColor(Y_TITLE_GRAY);
            canvas.drawText(upp3Str, getWidth(), yTTextMargin + legendHight + yLineBlank * 2, p0);

            p0.setColor(Y_TITLE_GREEN);
            canvas.drawText(upp4Str, getWidth(), yTTextMargin + legendHight + yLineBlank * 3, p0);
            canvas.drawText(upp5Str, getWidth(), yTTextMargin + legendHight + yLineBlank * 4, p0);
        } else {

            //左边
            p0.setColor(Y_TITLE_RED);
            canvas.drawText(p1Str, leftMargin - leftTextMargin - p1Width, yTTextMargin + legendHight + 8, p0);
            canvas.drawText(p2Str, leftMargin - leftTextMargin - p2Width, yTTextMargin + legendHight + yLineBlank, p0);
            p0.setColor(Y_TITLE_GRAY);
            canvas.drawText(p3Str, leftMargin - leftTextMargin - p3Width, yTTextMargin + legendHight + yLineBlank * 2, p0);
            p0.setColor(Y_TITLE_GREEN);
            canvas.drawText(p4Str, leftMargin - leftTextMargin - p4Width, yTTextMargin + legendHight + yLineBlank * 3, p0);
            canvas.drawText(p5Str, leftMargin - leftTextMargin - p5Width, yTTextMargin + legendHight + yLineBlank * 4, p0);

            //右边

            p0.setColor(Y_TITLE_RED);
            canvas.drawText(upp1Str, getWidth() - leftTextMargin - upp1Width, yTTextMargin + legendHight + 8, p0);
            canvas.drawText(upp2Str, getWidth() - leftTextMargin - upp2Width, yTTextMargin + legendHight + yLineBlank, p0);
            p0.setColor(Y_TITLE_GRAY);
            canvas.drawText(upp3Str, getWidth() - leftTextMargin - upp3Width, yTTextMargin + legendHight + yLineBlank * 2, p0);

            p0.setColor(Y_TITLE_GREEN);
            canvas.drawText(upp4Str, getWidth() - leftTextMargin - upp4Width, yTTextMargin + legendHight + yLineBlank * 3, p0);
            canvas.drawText(upp5Str, getWidth() - leftTextMargin - upp5Width, yTTextMargin + legendHight + yLineBlank * 4, p0);

        }


    }

    public void drawXData() {
        Paint p0 = new Paint();
        p0.setColor(0xFF76777C);
        p0.setTextSize(textSize);
        p0.setAntiAlias(true);
        // The width of one fixed five-character sample serves as the offset for every label, so
        // longer labels such as the middle time pair are not centered exactly.
        float textWidth = p0.measureText("10-16");
        if (STOCK_TYPE_DAY.equalsIgnoreCase(mStockType)) {
            // Type -2 gets a different end time and midday break label, matching its 330-point
            // range.
            if (-2 == mType) {
                canvas.drawText("09:30", leftMargin, xBTextMargin, p0);
                // The middle label starts one sample width to the left of the middle vertical grid
                // line.
                canvas.drawText("12:00/13:00", (getWidth() - leftMargin) / 2 + leftMargin - textWidth, xBTextMargin, p0);
                canvas.drawText("16:00", getWidth() - textWidth, xBTextMargin, p0);
            } else {
                canvas.drawText("09:30", leftMargin, xBTextMargin, p0);
                canvas.drawText("11:30/13:00", (getWidth() - leftMargin) / 2 + leftMargin - textWidth, xBTextMargin, p0);
                canvas.drawText("15:00", getWidth() - textWidth - 6, xBTextMargin, p0);
            }

        } else if (STOCK_TYPE_FIVEDAY.equalsIgnoreCase(mStockType)) {

            // 每日的日期标签
            if (null != minuteInfoList) {
                int size = minuteInfoList.size();
                // Each of the five columns is one fifth of the chart width; every date label is
                // centered in its column.
                float geziWidth = (getWidth() - rightMargin - leftMargin) / 5f;


                if (size > 0) {
                    MinuteInfo info = minuteInfoList.get(0);
                    String date_str = "";
                    // Only an 8-character date is shown, as characters 5 to 6 and 7 to 8 joined by
                    // a dash; any other length leaves the label empty.
                    if (null != info && null != info.getDate() && info.getDate().length() == 8) {
                        date_str = info.getDate().substring(4, 6) + "-" + info.getDate().substring(6, 8);
                    }
                    canvas.drawText(date_str, leftMargin + geziWidth / 2f - textWidth / 2f, xBTextMargin, p0);
                }

                // Each column's label reads the minute at index 60 times the column number, and a
                // column is labeled only when the list reaches that index.
                if (size > 60) {
                    MinuteInfo info = minuteInfoList.get(60);
                    String date_str = "";
                    if (null != info && null != info.getDate() && info.getDate().length() == 8) {
                        date_str = info.getDate().substring(4, 6) + "-" + info.getDate().substring(6, 8);
                    }
                    canvas.drawText(date_str, leftMargin + geziWidth * 1f + geziWidth / 2f - textWidth / 2f, xBTextMargin, p0);
                }

                if (size > 120) {
                    MinuteInfo info = minuteInfoList.get(120);
                    String date_str = "";
                    if (null != info && null != info.getDate() && info.getDate().length() == 8) {
                        date_str = info.getDate().substring(4, 6) + "-" + info.getDate().substring(6, 8);
                    }
                    canvas.drawText(date_str, leftMargin + geziWidth * 2f + geziWidth / 2f - textWidth / 2f, xBTextMargin, p0);
                }


                if (size > 180) {
                    MinuteInfo info = minuteInfoList.get(180);
                    String date_str = "";
                    if (null != info && null != info.getDate() && info.getDate().length() == 8) {
                        date_str = info.getDate().substring(4, 6) + "-" + info.getDate().substring(6, 8);
                    }
                    canvas.drawText(date_str, leftMargin + geziWidth * 3f + geziWidth / 2f - textWidth / 2f, xBTextMargin, p0);
                }


                if (size > 240) {
                    MinuteInfo info = minuteInfoList.get(240);
                    String date_str = "";
                    if (null != info && null != info.getDate() && info.getDate().length() == 8) {
                        date_str = info.getDate().substring(4, 6) + "-" + info.getDate().substring(6, 8);
                    }
                    canvas.drawText(date_str, leftMargin + geziWidth * 4f + geziWidth / 2f - textWidth / 2f, xBTextMargin, p0);
                }

            }
        }


    }

    /**
     * 画水平平行线
     */
    public void drawYDataLine() {
        // Draws three horizontal grid lines at the inner band borders, with the middle one dashed,
        // plus the vertical column lines.
        Paint pDash = new Paint();
        pDash.setColor(BORDER_COLOR);
        pDash.setAntiAlias(true);
        pDash.setPathEffect(dashEffect);
        pDash.setStrokeWidth(1.5f);
        Paint pSolid = new Paint();
        pSolid.setStrokeWidth(1.5f);
        pSolid.setColor(BORDER_COLOR);
        pSolid.setAntiAlias(true);
        if (STOCK_TYPE_FIVEDAY.equals(mStockType)) {
            //上下实线

            canvas.drawLine(leftMargin, yLineTopMargin + legendHight + yLineBlank * 1, getWidth() - rightMargin, yLineTopMargin + legendHight + yLineBlank, pSolid);

            // The middle line, at two band steps, is the only dashed one, marking the reference
            // level.
            canvas.drawLine(leftMargin, yLineTopMargin + legendHight + yLineBlank * 2, getWidth() - rightMargin, yLineTopMargin + legendHight + yLineBlank * 2, pDash);

            canvas.drawLine(leftMargin, yLineTopMargin + legendHight + yLineBlank * 3, getWidth() - rightMargin, yLineTopMargin + legendHight + yLineBlank * 3, pSolid);

            // Six vertical lines split the five-day chart into five equal columns, one per day.
            for (int i = 0; i <= 5; i++) {
                // The last line is moved 1 px left so that it is drawn inside width - rightMargin.
                if (i == 5) {
                    canvas.drawLine((getWidth() - rightMargin - leftMargin) / 5f * 5 + leftMargin - 1, legendHight, (getWidth() - rightMargin - leftMargin) / 5f * 5 + leftMargin - 1, legendHight + topRecHeight, pSolid);

                } else {
                    canvas.drawLine((getWidth() - rightMargin - leftMargin) / 5f * i + leftMargin, legendHight, (getWidth() - rightMargin - leftMargin) / 5f * i + leftMargin, legendHight + topRecHeight, pSolid);

                }
            }

        } else {
            //上下实线
            canvas.drawLine(leftMargin, yLineTopMargin + legendHight + yLineBlank * 1, getWidth(), yLineTopMargin + legendHight + yLineBlank, pSolid);

            // One-day mode uses the full view width for the middle and lower lines.
            canvas.drawLine(leftMargin, yLineTopMargin + legendHight + yLineBlank * 2, getWidth(), yLineTopMargin + legendHight + yLineBlank * 2, pDash);
            canvas.drawLine(leftMargin, yLineTopMargin + legendHight + yLineBlank * 3, getWidth(), yLineTopMargin + legendHight + yLineBlank * 3, pSolid);

            //左右
            canvas.drawLine(leftMargin, legendHight, leftMargin, legendHight + topRecHeight, pSolid);
            // One-day mode has only three vertical lines: left edge, middle and right edge.
            canvas.drawLine((getWidth() - leftMargin) / 2 + leftMargin, legendHight, (getWidth() - leftMargin) / 2 + leftMargin, legendHight + topRecHeight, pSolid);
            canvas.drawLine(getWidth(), legendHight, getWidth(), legendHight + topRecHeight, pSolid);

        }


    }


    public void drawYThreeDataLine() {
    }


    /**
     * Draws one dashed vertical line a quarter of the price area's width from the left.
     */
    public void drawXDataLine() {
        Paint paint = new Paint();
        paint.setColor(BORDER_COLOR);
        paint.setAntiAlias(true);
        paint.setPathEffect(dashEffect);
        paint.setStrokeWidth(2);
        canvas.drawLine(leftMargin + xLineBlank, legendHight, leftMargin + xLineBlank, topRecHeight + legendHight, paint);
    }


    /**
     * A minute whose price is at or below 0.001 is changed in place: volume set to 0, price and
     * average set to the midpoint of p1 and p5. These are the same objects held in minuteInfoList,
     * so every later reader sees the replaced values.
     */
    public MinuteInfo getMinuteInfo(int i) {
        mMinuteInfoTmp = minuteInfoList.get(i);
        if (minuteInfoList.get(i).getNow() <= 0.001) {
            mMinuteInfoTmp.setVolume(0);
            mMinuteInfoTmp.setAvgPrice((p5+p1)/2);
            mMinuteInfoTmp.setNow((p5+p1)/2);
        }
        return mMinuteInfoTmp;
    }

    /**
     * Maps each shown minute to a point, draws the line segments, stores every point in
     * pointInfoList, and fills the area below the line with BACKGROUP_COLOR.
     */
    public void drawPriceLine() {

        if (minuteInfoList == null) {
            return;
        }

        Paint priceLinePaint = new Paint();
        priceLinePaint.setColor(PRICE_LINE_COLOR);
        priceLinePaint.setStrokeWidth(DEFAULT_LINE_WIDTH);
        priceLinePaint.setStrokeJoin(Paint.Join.ROUND);
        priceLinePaint.setStrokeCap(Paint.Cap.ROUND);
        priceLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        priceLinePaint.setAntiAlias(true);
        priceLinePaint.setDither(true);


        // Example: a width of 1150 over 240 slots gives about 4.79 px between points; a shorter
        // list leaves the right side empty.
        float pointSpace = topRecWidth / maxPointNum;
        float baseX = leftMargin;

        PointF ptFirst = null;
        pointInfoList.clear();
        // With mPointScale 1, every minute becomes a point.
        int size = minuteInfoList.size() / mPointScale;
        float baseLineY = legendHight + topRecHeight;

        // 中间横线的Y距离
        float middleBaseLineY = legendHight + topRecHeight / 2f;

        float mFenShiHourDataY = 0F;
        float[] positions = new float[]{0f, 0.5f, 1f};
        Paint lineBottomPaint = new Paint();
        lineBottomPaint.setColor(BACKGROUP_COLOR);

        lineBottomPaint.setAntiAlias(true);
        lineBottomPaint.setStyle(Paint.Style.FILL);
        Path mFenShiBackgroundPath = new Path();
        // The fill path starts at the bottom-left corner, follows the points, and drops back to
        // the bottom at the last point before it is filled.
        mFenShiBackgroundPath.moveTo(leftMargin, baseLineY);

        if (mType == -2) {
        } else {
            if (STOCK_TYPE_FIVEDAY.equals(mStockType)) {
            }
        }


        boolean isBreakPoint = false;
        String dateStr = "";
        int duan = 0;
        for (int i = 0; i < size; i++) {
            mMinuteInfoTmp = getMinuteInfo(i * mPointScale);

            if (mMinuteInfoTmp == null) {
                return;
            }

            double nowPrice = mMinuteInfoTmp.getNow();
            float mFenShiAccount;
            // When the scale has no range (p1 equals p5, for example when the reference price is
            // 0), every point is drawn on the top edge.
            if (p1 - p5 == 0) {
                mFenShiAccount = 0;
            } else {
                // Example: topRecHeight 700, p1 10.5, p5 9.5 and a price of 10 give 700 × (1 -
                // 0.5) = 350 px below the legend strip.
                mFenShiAccount = (float) (topRecHeight * (1 - (nowPrice - p5) / (p1 - p5)));
            }


            mFenShiHourDataY = legendHight + mFenShiAccount;

            // Prices outside p5 to p1 are clamped to the border of the price area.
            if (mFenShiHourDataY < legendHight)
                mFenShiHourDataY = legendHight;
            if (mFenShiHourDataY > legendHight + topRecHeight)
                mFenShiHourDataY = legendHight + topRecHeight;


            // A change of date between minutes starts a new day; duan counts the days seen so far,
            // starting at 1.
            if (STOCK_TYPE_FIVEDAY.equals(mStockType)) {
                String tempStr = mMinuteInfoTmp.getDate();
                if (!tempStr.equals(dateStr)) {
                    dateStr = tempStr;
                    isBreakPoint = true;
                    duan++;
                } else {
                    isBreakPoint = false;
                }
            }

            mFenShiBackgroundPath.lineTo(baseX, mFenShiHourDataY);
            priceLinePaint.setShader(null);
            priceLinePaint.setColor(PRICE_LINE_COLOR);
            // The first point is drawn as a zero-length line, because baseX still equals
            // leftMargin.
            if (i == 0) {
                canvas.drawLine(leftMargin, mFenShiHourDataY, baseX, mFenShiHourDataY, priceLinePaint);
            } else if (i > 0 && ptFirst != null) {

                // When a new day starts, the segment is drawn with equal start and end points at
                // the column boundary, so the last point of one day is not joined to the first
                // point of the next.
                if (isBreakPoint) {
                    float duanWidth = (getWidth() - leftMargin - rightMargin) / 5f * duan;
                    canvas.drawLine(leftMargin + duanWidth, mFenShiHourDataY, leftMargin + duanWidth, mFenShiHourDataY, priceLinePaint);
                } else {
                    canvas.drawLine(ptFirst.x, ptFirst.y, baseX, mFenShiHourDataY, priceLinePaint);
                }

            }


            // Each point keeps its minute so that the average line, bars and crosshair can read
            // its data.
            ptFirst = new PointF(baseX, mFenShiHourDataY);
            pointInfo = new PointInfo(ptFirst.x, ptFirst.y, mMinuteInfoTmp);
            pointInfoList.add(pointInfo);
            baseX += pointSpace;
        }


        // baseX has already moved one step past the last point, so one step is taken back before
        // the path drops to the bottom.
        mFenShiBackgroundPath.lineTo(baseX - pointSpace, baseLineY);
        canvas.drawPath(mFenShiBackgroundPath, lineBottomPaint);
    }


    /**
     * 渐变色填充
     */
    private void drawFill() {
        // Draws an 8 px wide vertical gradient bar from each stored point down to the bottom of
        // the price area, so it needs pointInfoList from drawPriceLine.
        if (pointInfoList == null || pointInfoList.size() <= 0)
            return;
        Paint mDrawShaperPaint = new Paint();
        mDrawShaperPaint.setColor(FILL_COLOR);
        float pointSpace = topRecWidth / maxPointNum;
        // The stroke grows with the gap between points: fillLineBlank plus the point spacing minus
        // pointsSpacing.
        mDrawShaperPaint.setStrokeWidth(fillLineBlank + (pointSpace - pointsSpacing));
        mDrawShaperPaint.setStrokeCap(Paint.Cap.ROUND);
        mDrawShaperPaint.setStyle(Paint.Style.FILL);
        mDrawShaperPaint.setDither(true);
        mDrawShaperPaint.setAntiAlias(true);
        float baseLineY = legendHight + topRecHeight - 1;
        int size = pointInfoList.size();

        for (int i = 0; i < size; i++) {
            PointInfo item = pointInfoList.get(i);
            float baseX = item.getStartX();
            float baseValueY = item.getValueY();

            // The gradient runs from the point's height to the baseline, so every bar fades out at
            // the same bottom edge.
            LinearGradient mLinearGradient = new LinearGradient(baseX, baseValueY, baseX, baseLineY, new int[]{0xFFA5DBF0, 0xFFE1F3FA, 0xFFFFFFFF}, new float[]{0.0F, 0.8F, 1.0F}, Shader.TileMode.MIRROR);
            mDrawShaperPaint.setShader(mLinearGradient);
            canvas.drawRect(baseX - 4, baseValueY, baseX + 4, baseLineY, mDrawShaperPaint);
        }

    }


    /**
     * Replaces the scale with fixed ±5% and ±10% bands. Example: a previous close of 10 gives p1
     * 11, p2 10.5, p4 9.5 and p5 9.
     */
    private void initTingPai() {
        if (priceInfo != null) {
            upp1 = 10.0;
            upp2 = 5.0;
            upp3 = 0;
            upp4 = -5.0;
            upp5 = -10.0;
            zdfu = 0.0;

            p1 = priceInfo.getYesterday() + priceInfo.getYesterday() * 0.1;
            p1 = p1 < 0 ? 0D : p1;

            p2 = priceInfo.getYesterday() + priceInfo.getYesterday() * 0.05;
            p2 = p2 < 0 ? 0D : p2;

            p4 = priceInfo.getYesterday() - priceInfo.getYesterday() * 0.05;
            p4 = p4 < 0 ? 0D : p4;

            p5 = priceInfo.getYesterday() - priceInfo.getYesterday() * 0.1;
            p5 = p5 < 0 ? 0D : p5;

        }
    }


    /**
     * Draws a flat line at the middle grid level and fills the area from it down to the bottom of
     * the price area.
     */
    private void drawTingPaiPrice() {
        initTingPai();

        Paint p = new Paint();
        p.setColor(PRICE_LINE_COLOR);
        p.setStrokeWidth(DEFAULT_LINE_WIDTH);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setAntiAlias(true);
        if (STOCK_TYPE_FIVEDAY.equals(mStockType)) {
            canvas.drawLine(leftMargin, yLineTopMargin + legendHight + yLineBlank * 2, getWidth() - rightMargin, yLineTopMargin + legendHight + yLineBlank * 2, p);
        } else {
            canvas.drawLine(leftMargin, yLineTopMargin + legendHight + yLineBlank * 2, getWidth(), yLineTopMargin + legendHight + yLineBlank * 2, p);
        }


        // The fill always reaches the full view width, even in five-day mode.
        Path mFenShiBackgroundPath = new Path();
        mFenShiBackgroundPath.moveTo(leftMargin, legendHight + topRecHeight);
        mFenShiBackgroundPath.lineTo(leftMargin, yLineTopMargin + legendHight + yLineBlank * 2);
        mFenShiBackgroundPath.lineTo(getWidth(), yLineTopMargin + legendHight + yLineBlank * 2);
        mFenShiBackgroundPath.lineTo(getWidth(), legendHight + topRecHeight);


        Paint bp = new Paint();
        bp.setColor(BACKGROUP_COLOR);
        bp.setAntiAlias(true);
        bp.setStyle(Paint.Style.FILL);
        canvas.drawPath(mFenShiBackgroundPath, bp);


    }


    /**
     * Same flat line as drawTingPaiPrice, drawn in the average-line color.
     */
    private void drawTingPaiAverage() {
        initTingPai();

        Paint p = new Paint();
        p.setColor(AVERAGE_PRICE_LINE_COLOR);
        p.setStrokeWidth(DEFAULT_LINE_WIDTH);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setAntiAlias(true);

        if (STOCK_TYPE_FIVEDAY.equals(mStockType)) {
            canvas.drawLine(leftMargin, yLineTopMargin + legendHight + yLineBlank * 2, getWidth() - rightMargin, yLineTopMargin + legendHight + yLineBlank * 2, p);
        } else {
            canvas.drawLine(leftMargin, yLineTopMargin + legendHight + yLineBlank * 2, getWidth(), yLineTopMargin + legendHight + yLineBlank * 2, p);
        }

    }





    /**
     * 获取触摸点对应的数据索引
     *
     * @return 数据索引，无触摸点时为 -1
     */
    public int getSelectedIndex() {
        // Example: leftMargin 130, widthLength 575 and a touch at x 418.5 give (418.5 - 131) / 575
        // = 0.5, which with 120 points is index 60.
        int particular = -1;
        if (getTouchPoint() == null) {
            particular = -1;
        } else {
            float xGraduate = Float.valueOf(getAxisXGraduate(Float.valueOf(getTouchPoint().x)));
            particular = (int) Math.floor(displayNumber * xGraduate);
            // Touches beyond the data or left of the chart are clamped to the last or the first
            // index.
            if (particular >= displayNumber) {
                particular = displayNumber - 1;
            } else if (particular < 0) {
                particular = 0;
            }
            mIndex = particular;
        }

        return particular;
    }

    /**
     * Returns the touch offset as a fraction of widthLength, formatted as a string that
     * getSelectedIndex parses back.
     */
    public String getAxisXGraduate(Object pValue) {

        float valueLength = (Float) pValue - getDataQuadrantPaddingStartX();
        return String.valueOf(valueLength / widthLength);
    }


    public PointF getTouchPoint() {
        return mTouchPointF;
    }

    /**
     * initTingPai must run first so that the labels show the fixed ±10% scale.
     */
    public void drawTingBaiData() {
        initTingPai();
        drawYlineValue();
    }


    public float getWidthLength() {
        return widthLength;
    }

    /**
     * Set by initData; until a non-empty list is loaded this stays 0.
     */
    public void setWidthLength(float widthLength) {
        this.widthLength = widthLength;
    }

    /** 画均价线 */
    public void drawAveragePriceLine() {
        // Draws the average price from the points in pointInfoList, using the same vertical
        // mapping as the price line.
        Paint mDrawAverageLine = new Paint();
        mDrawAverageLine.setColor(AVERAGE_PRICE_LINE_COLOR);
        mDrawAverageLine.setStrokeWidth(DEFAULT_LINE_WIDTH);
        mDrawAverageLine.setStrokeCap(Paint.Cap.ROUND);
        mDrawAverageLine.setAntiAlias(true);
        float pointSpace = topRecWidth / maxPointNum;
        float baseX = leftMargin;
        PointF ptFirst = null;
        if (pointInfoList != null) {
            int size = pointInfoList.size();

            double sum = 0, avg = 0;
            int num = 0;

            int duan = 0;
            boolean isBreakPoint = false;
            String dateStr = "";
            for (int i = 0; i < size; i++) {
                mMinuteInfoTmp = pointInfoList.get(i).getMinuteInfo();
                double averagePrice = mMinuteInfoTmp.getAvgPrice();
                double nowPrice = mMinuteInfoTmp.getNow();

                // In five-day mode the running sum restarts whenever the date differs from the day
                // last drawn.
                if (STOCK_TYPE_FIVEDAY.equals(mStockType) && !dateStr.equals(mMinuteInfoTmp.getDate())) {
                    sum = 0;
                    num = 0;
                }

                // 指数的均线需要自己计算
                if (averagePrice <= 0 && nowPrice > 0
                        && (mType == 15 || mType == 7)) {
                    // For types 15 and 7 with no supplied average, a running mean of the prices is
                    // used. Example: prices 10, 10.2 and 10.4 give averages 10, 10.1 and 10.2. The
                    // mean is written back into the MinuteInfo, so the detail box shows it too.
                    sum += mMinuteInfoTmp.getNow();
                    num++;
                    avg = sum / num;
                    averagePrice = avg;
                    mMinuteInfoTmp.setAvgPrice(avg);
                }

                // Minutes with no positive average draw nothing and do not move baseX, so later
                // average points shift left of their price points.
                if (averagePrice > 0) {
                    float mAverageLineAccount = 0;
                    if (p1 - p5 == 0) {
                        mAverageLineAccount = 0;
                    } else {
                        mAverageLineAccount = (float) (topRecHeight * (1 - (averagePrice - p5) / (p1 - p5)));
                    }


                    float mAverageDataY = legendHight + mAverageLineAccount;

                    if (mAverageDataY < legendHight)
                        mAverageDataY = legendHight;
                    // The lower clamp is yLineTopMargin above the bottom of the price area,
                    // because four band steps equal topRecHeight minus twice the inset.
                    if (mAverageDataY > yLineTopMargin + legendHight + yLineBlank * 4)
                        mAverageDataY = yLineTopMargin + legendHight + yLineBlank * 4;

                    if (STOCK_TYPE_FIVEDAY.equals(mStockType)) {
                        String tempStr = mMinuteInfoTmp.getDate();
                        if (!tempStr.equals(dateStr)) {
                            dateStr = tempStr;
                            isBreakPoint = true;
                            duan++;
                        } else {
                            isBreakPoint = false;
                        }
                    }


                    // Day breaks are handled as in drawPriceLine, so the average line is also not
                    // joined across days.
                    if (i == 0) {
                        canvas.drawLine(leftMargin, mAverageDataY, baseX, mAverageDataY, mDrawAverageLine);
                    } else if (i > 0 && ptFirst != null) {
                        if (isBreakPoint) {
                            float duanWidth = (getWidth() - leftMargin - rightMargin) / 5f * duan;
                            canvas.drawLine(leftMargin + duanWidth, mAverageDataY, leftMargin + duanWidth, mAverageDataY, mDrawAverageLine);
                        } else {
                            canvas.drawLine(ptFirst.x, ptFirst.y, baseX, mAverageDataY, mDrawAverageLine);
                        }
                    }
                    ptFirst = new PointF(baseX, mAverageDataY);
                    baseX += pointSpace;


                }


            }

        }
    }

    /**
     * 画量
     */
    public void drawValume() {
        // Example: 1150 px over 240 sticks gives about 3.79 px per bar, leaving 1 px of gap.
        float stickWidth = bRecWidth / maxStickDataNum - 1;
        float baseX = leftMargin + 1;
        float baseLineY = getHeight();
        Paint mPaintStick = new Paint();
        if (pointInfoList != null) {
            int size = pointInfoList.size();

            float baseValueY;
            minVolumeNum = minVolumeNum / unit;
            minVolumeNum = minVolumeNum / unit;
            for (int i = 0; i < size; i++) {
                mMinuteInfoTmp = pointInfoList.get(i).getMinuteInfo();
                double curPrice = mMinuteInfoTmp.getNow();
                double nowValume = mMinuteInfoTmp.getVolume() / unit;


                // Example: view height 1000, bRecHeight 150, maximum 5000 and volume 2500 put the
                // bar top at 75 + 850 = 925, which is halfway up the volume area.
                baseValueY = (float) (bRecHeight * (1 - Math.abs(nowValume - minVolumeNum) / (maxVolumeNum - minVolumeNum))) + getHeight() - bRecHeight;


                // Volumes above maxVolumeNum are clamped to the top of the volume area.
                if (baseValueY < getHeight() - bRecHeight)
                    baseValueY = getHeight() - bRecHeight;


                double compairDouble;
                // A bar is red when the price rose against the previous minute and green when it
                // fell; the first bar is compared with the previous close.
                if (i == 0) {
                    compairDouble = priceInfo.getYesterday();
                } else {
                    mMinuteInfoTmp = minuteInfoList.get(i - 1);
                    compairDouble = mMinuteInfoTmp.getNow();
                }
                if (curPrice > compairDouble) {
                    mPaintStick.setColor(VALUME_RED);

                } else if (curPrice < compairDouble) {
                    mPaintStick.setColor(VALUME_GREEN);
                } else {
                    // An unchanged price also gives a red bar.
                    mPaintStick.setColor(VALUME_RED);
                }

                // Bars narrower than 2 px are drawn as single lines.
                if (stickWidth >= 2) {
                    canvas.drawRect(baseX, Math.abs(baseValueY), baseX + stickWidth, Math.abs(baseLineY),
                            mPaintStick);
                } else {
                    canvas.drawLine(baseX, Math.abs(baseValueY), baseX, Math.abs(baseLineY), mPaintStick);

                }
                // Each bar moves one stick width plus a 1 px gap to the right.
                baseX = baseX + stickWidth + 1;



            }

        }


    }

    public void drawTimeShare() {

        Paint p0 = new Paint();
        p0.setColor(BORDER_COLOR);
        p0.setAntiAlias(true);

    }


    /**
     * 量--成交量刻度文字及分隔线
     */
    private void drawTurnoverData() {

        Paint p0 = new Paint();
        p0.setColor(0xFF76777C);
        p0.setTextSize(textSize);
        p0.setAntiAlias(true);

        // These calls set the maximum and minimum volume for the labels here and for drawValume,
        // which runs later in the frame.
        getMaxVolume();
        getMinVolume();

        keduVolume = maxVolumeNum / unit / scale;

        double kedu15s = maxVolumeNum / 10000 / scale;
        // The top label is the maximum volume and the middle label is half of it, matching the
        // dashed middle line.
        String volumnTop = Utility.formatVolume2(maxVolumeNum);
        String volumnMiddle = Utility.formatVolume2(maxVolumeNum / 2d);


        // Type "-2" gets the unit 股 and every other type gets 手.
        if (null != priceInfo && priceInfo.getType() != null && priceInfo.getType().equals("-2")) {
            volumnTop += "股";
            volumnMiddle += "股";
        } else {
            volumnTop += "手";
            volumnMiddle += "手";
        }

        // The +14 moves the baselines so that the text sits below each divider line.
        float middleY = getHeight() - bRecHeight / 2f + 14;
        canvas.drawText(volumnTop, leftMargin - leftTextMargin - p0.measureText(volumnTop), getHeight() - bRecHeight + 14, p0);

        canvas.drawText(volumnMiddle, leftMargin - leftTextMargin - p0.measureText(volumnMiddle), middleY, p0);

        p0.setStrokeWidth(1);
        p0.setColor(BORDER_COLOR);
        float baseLineY = getHeight() - bRecHeight;
        float baseLineY_20 = getHeight() - bRecHeight / 2f;
        // A solid divider marks the top of the volume area, and a dashed one marks its middle.
        if (STOCK_TYPE_FIVEDAY.equalsIgnoreCase(mStockType)) {
            canvas.drawLine(getDataQuadrantPaddingStartX(), baseLineY, getWidth() - rightMargin, baseLineY, p0);
            p0.setPathEffect(dashEffect);
            canvas.drawLine(getDataQuadrantPaddingStartX(), baseLineY_20, getWidth() - rightMargin, baseLineY_20, p0);
        } else {
            canvas.drawLine(getDataQuadrantPaddingStartX(), baseLineY, getWidth(), baseLineY, p0);
            p0.setPathEffect(dashEffect);
            canvas.drawLine(getDataQuadrantPaddingStartX(), baseLineY_20, getWidth(), baseLineY_20, p0);
        }

    }


    /**
     * Draws a zero volume label and a unit label at yLTextMargin, the position that drawYlineValue
     * computes.
     */
    private void drawTingPaiValue() {

        Paint p0 = new Paint();
        p0.setColor(0xFF76777C);
        p0.setTextSize(textSize);
        p0.setAntiAlias(true);

        canvas.drawText("0", yLTextMargin, getHeight() - bRecHeight + 14, p0);
        canvas.drawText("手", yLTextMargin + 2, getHeight() - 5, p0);
    }


    /**
     * 获取最大的量
     */
    private void getMaxVolume() {
        // Takes the largest volume among the drawn points. With no points, maxVolumeNum keeps the
        // value from the previous frame.
        List<Double> doubleList = new ArrayList<Double>();
        if (pointInfoList != null) {
            int size = pointInfoList.size();

            for (int i = 0; i < size; i++) {
                mMinuteInfoTmp = pointInfoList.get(i).getMinuteInfo();
                doubleList.add(mMinuteInfoTmp.getVolume());
            }
        }

        // With a single point, the first minute's volume is used, which is the same minute because
        // every minute is drawn.
        if (doubleList.size() > 1) {
            maxVolumeNum = Collections.max(doubleList);
        } else if (doubleList.size() == 1) {
            maxVolumeNum = minuteInfoList.get(0).getVolume();
        }


    }

    /**
     * Bars are always measured from zero volume.
     */
    private void getMinVolume() {
        minVolumeNum = 0;
    }


    /**
     * Set by initData in portrait; surfaceCreated decides separately whether to start the
     * indicator thread.
     */
    protected boolean mIsOrientationPortrait = false;

    /**
     * Always consumes the event. A press or drag selects the minute under the finger for the
     * indicator thread to draw; lifting clears the selection and redraws without the crosshair.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are ignored for a one-day chart in the tingPai state, since there are no price
        // points to select.
        if (tingPaiState && !STOCK_TYPE_FIVEDAY.equals(mStockType)) return true;
        int eventaction = event.getAction();

        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (eventaction) {

            // ACTION_DOWN falls through to ACTION_MOVE, so a first touch selects a point just as a
            // drag does.
            case MotionEvent.ACTION_DOWN:

            case MotionEvent.ACTION_MOVE:
                mTouchPointF = new PointF(event.getX(), event.getY());
                currentX = x;
                currentY = y;
                mIndex = getSelectedIndex();
                // Shortens the indicator thread's sleep to 10 ms so that the crosshair follows the
                // finger closely.
                mThreadSleepTime = 10;
                // 需要画十字架的开关
                synchronized (this) {
                    // Index 0 is never stored as the current point; the lock is the same one
                    // drawData holds while pointInfoList is rebuilt.
                    if (mIndex > 0 && mIndex < pointInfoList.size()) {
                        mPointInfoCurrent = pointInfoList.get(mIndex);
                    }
                }
                break;
            // Setting mIndex to -1 makes the indicator thread stop redrawing, and clearCanvas
            // posts a frame with no crosshair.
            case MotionEvent.ACTION_UP:
                isDisplaySelectedItemDetails = false;
                clearCanvas();
                mIndex = -1;
                break;
            // 触摸点取消
            case MotionEvent.ACTION_CANCEL:
                // A cancel redraws the chart but keeps mIndex, so the indicator thread may draw
                // the crosshair again.
                clearCanvas();
                break;
        }
        return true;
    }

    /**
     * 重置双击计数变量
     */
    private void clear() {
        // Resets the double-tap state so that the next tap counts as the first one.
        mCount = 0;
        mFirstClick = 0;
        mLastClick = 0;
        mFirstId = 0;
    }

    /**
     * Counts taps: two taps within 300 ms close the host activity, which must be a
     * BigStockChartActivity or the cast throws.
     */
    private void doDoubleClick() {
        // A first tap older than 300 ms is dropped, so a slow second tap starts a new count.
        if (mFirstClick != 0 && mFirstId != 0
                && System.currentTimeMillis() - mFirstClick > 300) {
            mCount = 0;
            mFirstId = 0;
        }

        if (++mCount == 1) {
            mFirstClick = System.currentTimeMillis();
            mFirstId = getId();
        } else if (mCount == 2) {
            mLastClick = System.currentTimeMillis();
            if (mLastClick - mFirstClick < 300) {
                ((BigStockChartActivity) getContext()).finish();
            }
        }

    }


    /**
     * 画十字架
     */
    private void drawIndicator() {

        // Draws only for an index from 1 to maxPointNum that lies within the stored points; index
        // 0 is skipped.
        if (mIndex > 0 && mIndex <= maxPointNum && mIndex < pointInfoList.size()) {
            // 是否画十字架
            isDisplaySelectedItemDetails = true;
            paint = new Paint();
            paint.setColor(SHIZHILINE_COLOR);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(2.0f);
            paint.setTextSize(textSize);

            pointInfo = pointInfoList.get(mIndex);
            //画竖线
            mValueX = pointInfo.getStartX();
            String value = DateFormatUtil.twoPointForDouble(pointInfo.getMinuteInfo().getNow());//显示现在的价格

            paint.measureText(value);
            // The bitmap is decoded on every frame, and its width and height are read.
            Bitmap b2 = BitmapFactory.decodeResource(getResources(), LEFT_PRICE_IMG);
            float b2Width = b2.getWidth();
            float b2Height = b2.getHeight();

            // A price tag at the left margin, level with the selected point, sized from the view
            // dimensions and colored by two theme colors.
            sharp = new ContentSharp();
            sharp.setX1(leftMargin);
            sharp.setY1(pointInfo.getValueY());
            sharp.setType((byte) 0);
            sharp.setContent(value);
            sharp.setWidth(getWidth() / 11);
            sharp.setHeight(getHeight() / 11);
            sharp.setSlope(getWidth() / 150);
            sharp.setTextSize(textSize);
            sharp.show(canvas, paint, new int[]{ThemeCenter.getInstance().getColor(63),
                    ThemeCenter.getInstance().getColor(64)});
            sharp = null;
            paint.setColor(SHIZHILINE_COLOR);

            // The vertical line runs from the legend strip to the bottom of the view, through the
            // volume bars; the horizontal line runs across the price area at the point's height.
            canvas.drawLine(mValueX, legendHight, mValueX, getHeight(), paint);
            canvas.drawLine(leftMargin, pointInfo.getValueY(), getWidth(), pointInfo.getValueY(), paint);
            paint.setColor(LEFT_PRICE_COLOR);


            double zdfu = (pointInfo.getMinuteInfo().getNow() - priceInfo.getYesterday()) / priceInfo.getYesterday() * 100;  //涨幅

            String time = DateUtil.getTimeByMinute(pointInfo.getMinuteInfo().getMinute());

            // Half of indicatorTextWidth to the left of the point; drawDateDetail places its box
            // from this x.
            float startX = pointInfo.getStartX() - indicatorTextWidth / 2;

            paint.setColor(SHIZHILINE_COLOR);
            // Sets the SRC transfer mode on this paint; the detail box uses its own paints, so
            // this setting does not reach its drawing.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            if (isDisplaySelectedItemDetails) {
                drawDateDetail(canvas, pointInfo, (int) startX);
            }

        }
    }

    /**
     * Builds title, value and color entries for the time, price, average, change and volume of a
     * point; returns null when the point has no minute.
     */
    protected List<TitleValueColorEntity> initSelectedData(PointInfo pointInfo) {

        MinuteInfo minuteInfo = pointInfo.getMinuteInfo();

        if (minuteInfo == null)
            return null;

        List<TitleValueColorEntity> result = new ArrayList<TitleValueColorEntity>(
                4);
        int axisTitleColor = 0xFF000000;


        // 时间
        TitleValueColorEntity entity = new TitleValueColorEntity("时间",
                Float.valueOf(minuteInfo.getMinute()), axisTitleColor);
        result.add(entity);

        int titleColor = calcTitleColor(minuteInfo.getNow(), priceInfo.getYesterday());
        // 现价
        entity = new TitleValueColorEntity("现价", (float) minuteInfo.getNow(),
                titleColor);
        result.add(entity);

        // 均价
        entity = new TitleValueColorEntity("均价",
                (float) minuteInfo.getAvgPrice(), titleColor);
        result.add(entity);

        // 涨跌幅
        float val = (float) ((minuteInfo.getNow() - priceInfo.getYesterday()) / priceInfo.getYesterday() * 100);
        String strChangeTitle;
        if (val >= 0) {
            strChangeTitle = "涨幅";
        } else {
            strChangeTitle = "跌幅";
        }
        entity = new TitleValueColorEntity(strChangeTitle,
                val, titleColor);
        result.add(entity);

        // 分时量
        entity = new TitleValueColorEntity("分时量",
                (float) minuteInfo.getVolume(), axisTitleColor);
        result.add(entity);

        return result;
    }

    /**
     * First x inside the data area, 1 px right of the left margin line.
     */
    protected int getDataQuadrantPaddingStartX() {
        return leftMargin + 1;
    }


    /**
     * 画选中点的详情框
     */
    private void drawDateDetail(Canvas canvas, PointInfo pointInfo, int startX) {

        if (pointInfo != null) {

            Paint p0 = new Paint();
            Paint p1 = new Paint();
            Paint p2 = new Paint();

            p0.setAntiAlias(true);
            p1.setAntiAlias(true);
            p2.setAntiAlias(true);


            // The box top is a quarter of the price area's height down from the top of the view.
            int top = (int) topRecHeight / 4;
            int left;
            // A point right of the middle line puts the box to its left, and otherwise to its
            // right, so the box stays on screen.
            if (startX > (getWidth() - leftMargin) / 2 + leftMargin) {
                left = (int) (startX - 220 * mRatio);
            } else {
                left = (int) (startX + 50 * mRatio);
            }


            // Example: mRatio 1.5 gives a 330 by 345 px box.
            int recWidth = (int) (220 * mRatio);
            int recHeight = (int) (230 * mRatio);

            mDetailRect = new Rect(left, top, left + recWidth, top + recHeight);
            p2.setColor(SHIZHILINE_COLOR);
            p2.setStrokeWidth(2);
            p2.setStyle(Paint.Style.STROKE);
            canvas.drawRect(mDetailRect, p2);
            // The inner rectangle is inset 1 px and filled with the background color, so only the
            // 2 px border keeps the line color.
            Rect recInner = new Rect(left + 1, top + 1, left + recWidth - 1, top + recHeight - 1);
            p2.setStrokeWidth(0);
            p2.setColor(VIEW_BG_COLOR);
            p2.setStyle(Paint.Style.FILL);
            canvas.drawRect(recInner, p2);

            int titleColor = calcTitleColor(pointInfo.getMinuteInfo().getNow(), priceInfo.getYesterday());
            float val = (float) ((pointInfo.getMinuteInfo().getNow() - priceInfo.getYesterday()) / priceInfo.getYesterday() * 100);
            String shijian, xianjia, junjia, zhangfu, fenshiliang = "0";

            p0.setColor(SHIZHILINE_COLOR);
            shijian = DateUtil.getTimeByMinute(pointInfo.getMinuteInfo().getMinute());
            xianjia = DateFormatUtil.twoPointForDouble(pointInfo.getMinuteInfo().getNow());
            junjia = DateFormatUtil.twoPointForDouble(pointInfo.getMinuteInfo().getAvgPrice());
            zhangfu = DateFormatUtil.twoPointForDouble(val) + "%";

            // Only positive changes get a plus sign; negative values already carry a minus.
            if (val > 0) {
                zhangfu = "+" + zhangfu;
            }

            fenshiliang = Utility.formatVolume3(pointInfo.getMinuteInfo().getVolume());
            Log.d("hut", "分时量" + fenshiliang);


            p0.measureText(shijian);
            p0.measureText(xianjia);
            p0.measureText(junjia);
            p0.measureText(zhangfu);
            p0.measureText(fenshiliang);
            // Rows are 40 px apart scaled by mRatio. Labels start 20 px in, and values are
            // right-aligned 200 px in.
            int dataHeight = (int) (20 * mRatio);
            int dataHeightNum = (int) (40 * mRatio);
            int dataWidthLeftNum;

            dataWidthLeftNum = (int) (200 * mRatio);

            p0.setTextSize(textSize);


            //时间
            canvas.drawText("时间", left + dataHeight, top + dataHeightNum, p0);

            //现价
            canvas.drawText("现价", left + dataHeight, top + dataHeightNum * 2, p0);

            //均价
            canvas.drawText("均价", left + dataHeight, top + dataHeightNum * 3, p0);

            //幅度
            canvas.drawText("幅度", left + dataHeight, top + dataHeightNum * 4, p0);

            //分时量
            canvas.drawText("分时量", left + dataHeight, top + dataHeightNum * 5, p0);
            // 时间数值颜色
            p1.setTextSize(textSize);
            p1.setTextAlign(Paint.Align.RIGHT);
            p1.setStrokeWidth(3);
            p1.setColor(RECTFONTCOLOR);
            canvas.drawText(shijian, left + dataWidthLeftNum, top + dataHeightNum, p1);
            // 现价，均价，涨幅 颜色
            p1.setColor(titleColor);
            canvas.drawText(xianjia, left + dataWidthLeftNum, top + dataHeightNum * 2, p1);
            canvas.drawText(junjia, left + dataWidthLeftNum, top + dataHeightNum * 3, p1);
            canvas.drawText(zhangfu, left + dataWidthLeftNum, top + dataHeightNum * 4, p1);

            String string2 = StringHelper.subStr(String.valueOf(fenshiliang));
            String string3 = StringHelper.splitStr(String.valueOf(fenshiliang));

            p1.getTextBounds(string3, 0, string3.length(), mTextBound);

            p1.setColor(ThemeCenter.getInstance().getColor(65));

            // When the volume text contains 万 or 亿, StringHelper's first part is moved left by the
            // width of the second part, so the number and the unit sit side by side, both ending
            // at the value edge.
            if (!fenshiliang.contains("万") && !fenshiliang.contains("亿"))
                canvas.drawText(string2, left + dataWidthLeftNum, top + dataHeightNum * 5, p1);
            else
                canvas.drawText(string2, left + dataWidthLeftNum - mTextBound.width(), top + dataHeightNum * 5, p1);

            p1.setColor(RECTFONTCOLOR);
            canvas.drawText(string3, left + dataWidthLeftNum, top + dataHeightNum * 5, p1);

        }
    }

    /**
     * Fills the left axis column with a colored panel listing each entry from initSelectedData,
     * with the title in the upper half of its slot and the value in the lower half.
     */
    private void drawSelectedDataDetail(Canvas canvas, PointInfo pointInfo) {

        mPointInfoCurrent = pointInfo;
        List<TitleValueColorEntity> items = initSelectedData(pointInfo);
        if (items != null) {
            // 画的矩形背景
            float rectHeight = super.getHeight() - 5;

            // Example: a 500 px high view gives 495 / 5 = 99 px per entry, a title size of 22 and
            // a value size of 19.
            float dataItemHeight = rectHeight / items.size();

            int RectBGColor = 0xFFAACDEE;
            int axisTitleColor = 0xFFFFFFFF;

            int textSize = (int) dataItemHeight / 4 - 2;
            int itemDataSize = textSize - 3;

            Paint p0 = new Paint();
            Paint pTitle = new Paint();
            Paint pDataText = new Paint();

            p0.setColor(RectBGColor);
            p0.setAntiAlias(true);

            pTitle.setColor(axisTitleColor);
            pTitle.setAntiAlias(true);
            pTitle.setTextSize(textSize);

            pDataText.setAntiAlias(true);
            pDataText.setTextSize(itemDataSize);

            mDetailRect = new Rect(0, 0, getDataQuadrantPaddingStartX(), super.getHeight());
            canvas.drawRect(mDetailRect, p0);

            float baseLineY = 0;
            baseLineY += dataItemHeight / 2;
            for (int i = 0; i < items.size(); i++) {
                TitleValueColorEntity item = items.get(i);
                pDataText.setColor(item.getColor());
                canvas.drawText(item.getTitle(), 10, baseLineY, pTitle);

                baseLineY += dataItemHeight / 2;

                // 值
                String result = null;

                // The time was stored as a float minute count, so it is converted back to an int
                // before it is formatted.
                if (item.getTitle().equals("时间")) {
                    int minute = Integer.parseInt(String.valueOf(((Float) item
                            .getValue()).intValue()));
                    result = DateUtil.getTimeByMinute(minute);
                } else if (item.getTitle().equals("涨幅") || item.getTitle().equals("跌幅")) {
                    result = Utility.formatDouble2PointTwo(item.getValue())
                            + "%";
                } else if (item.getTitle().equals("分时量")) {
                    result = Utility.formatDouble2PointTwo(item.getValue());
                } else {
                    result = Utility.formatDouble2PointTwo(item.getValue());
                }
                if (result != null) {

                    float width = pDataText.measureText(result);
                    // The last value is moved up 5 px to keep it inside the panel.
                    if (i == items.size() - 1) {
                        baseLineY -= 5;
                    }
                    // Values end 10 px before the unscaled 130 px axis width.
                    canvas.drawText(result, axisYTitleQuadrantWidth - width
                            - 10, baseLineY, pDataText);
                    baseLineY += dataItemHeight / 2;
                }
            }
        }
    }

    /**
     * Compares a price with the previous close: red above it, green below it, gray when equal.
     * Example: 10.2 against 10 gives red.
     */
    private int calcTitleColor(double minuteInfo, double preColse) {
        // 涨 红 跌 绿 平 灰
        int z = 0xFF888888;
        if (minuteInfo > preColse) {
            z = 0xFFD70B17;
        } else if (minuteInfo < preColse) {
            z = 0xFF339900;
        }
        return z;
    }


    /**
     * Non-null only while a thread is running; surfaceCreated checks it so that only one thread is
     * started.
     */
    protected DrawIndicatorThread mDrawIndicatorThread = null;

    /**
     * Writes the selected point's price, change, change percentage and volume into the supplied
     * TextViews; all four must be set first.
     */
    private void changeData(PointInfo pointInfo) {
        if (pointInfo != null) {

            tvNow.setText(DateFormatUtil.twoPointForDouble(pointInfo.getMinuteInfo().getNow()));
            double zdfu = (pointInfo.getMinuteInfo().getNow() - priceInfo.getYesterday()) / priceInfo.getYesterday() * 100;   //涨幅

            double zd = pointInfo.getMinuteInfo().getNow() - priceInfo.getYesterday();
            // A change of exactly 0 gets the green color and no plus sign.
            if (zdfu > 0) {
                tvNow.setTextColor(red);
                tvUp.setTextColor(red);
                tvUp.setText("+" + DateFormatUtil.twoPointForDouble(zd));
            } else {
                tvNow.setTextColor(green);
                tvUp.setTextColor(green);
                tvUp.setText(DateFormatUtil.twoPointForDouble(zd));

            }
            if (zdfu > 0) {
                tvUppercent.setTextColor(red);
                tvUppercent.setText("+" + DateFormatUtil.twoPointForDouble(zdfu) + "%");
            } else {
                tvUppercent.setTextColor(green);
                tvUppercent.setText(DateFormatUtil.twoPointForDouble(zdfu) + "%");
            }

            double volume = pointInfo.getMinuteInfo().getVolume();
            // Example: 23456 is shown as 23456 / 10000 = 2.3456 formatted by twoPointForDouble
            // with 万手; below 10000 the whole number is shown with 手.
            if (volume < 10000)
                tvVolume.setText((int) volume + "手");
            else
                tvVolume.setText(DateFormatUtil.twoPointForDouble(volume / 10000) + "万手");
            // postInvalidate can be called from a thread other than the UI thread.
            tvNow.postInvalidate();
            tvUp.postInvalidate();
            tvUppercent.postInvalidate();

            tvVolume.postInvalidate();
        }
    }

    /**
     * -1 means nothing is selected; the indicator thread draws only while this is 0 or more.
     */
    protected int mIndex = -1;
    protected long mLastClickTime = 0;
    /**
     * Pause between indicator frames in milliseconds: 100 at rest, 10 while touching.
     */
    protected long mThreadSleepTime = 100;
    /**
     * Ends any selection and puts the quote's own values back into the TextViews.
     */
    private void reSetData() {
        mIndex = -1;
        mThreadSleepTime = 100;
        // tvUp stands in for all four views; the others are used without their own null check.
        if (tvUp != null) {
            if (priceInfo != null) {
                tvNow.setText(DateFormatUtil.twoPointForDouble(priceInfo.getNow()));
                double zdfu = (priceInfo.getNow() - priceInfo.getYesterday()) / priceInfo.getYesterday() * 100;   //涨幅
                double zd = priceInfo.getNow() - priceInfo.getYesterday();
                if (zdfu > 0) {
                    tvNow.setTextColor(red);
                    tvUp.setTextColor(red);
                    tvUppercent.setTextColor(red);
                    tvUp.setText("+" + zd);
                    tvUppercent.setText("+" + zdfu);
                } else {
                    tvNow.setTextColor(green);
                    tvUp.setTextColor(green);
                    tvUppercent.setTextColor(green);
                    tvUp.setText("-" + zd);
                    tvUppercent.setText("" + zdfu);
                }
                // The volume arrives as a string, and a non-numeric value throws here.
                double volume = Double.parseDouble(priceInfo.getVolume());
                if (volume < 10000)

                    tvVolume.setText((int) volume + "手");
                else
                    tvVolume.setText(DateFormatUtil.twoPointForDouble(volume / 10000) + "万手");


                // When the quote carries change values, they replace the change texts set above.
                if (!Utilities.isEmptyAsString(priceInfo.getUp() + ""))//zhangdieer
                {
                    if (priceInfo.getUp() > 0)
                        tvUp.setText("+" + DateFormatUtil.twoPointForDouble(priceInfo.getUp()));
                    else
                        tvUp.setText(DateFormatUtil.twoPointForDouble(priceInfo.getUp()));

                }
                if (!Utilities.isEmptyAsString(priceInfo.getUppercent() + ""))//zhangdiefu
                {
                    if (priceInfo.getUppercent() > 0)
                        tvUppercent.setText("+" + DateFormatUtil.twoPointForDouble(priceInfo.getUppercent()) + "%");
                    else
                        tvUppercent.setText(DateFormatUtil.twoPointForDouble(priceInfo.getUppercent()) + "%");

                }

            }
            tvNow.invalidate();
            tvUp.invalidate();
            tvUppercent.invalidate();
            tvVolume.invalidate();
        }
    }

    /**
     * 画线的上一个价格的背景
     *
     * @param pointInfo
     */
    private void drawLineBac(PointInfo pointInfo) {
        // Dark 30 px bands centered on the point's height, in the left margin and in the right
        // margin strip.
        Paint p0 = new Paint();
        p0.setColor(0xFF303131);
        p0.setAntiAlias(true);
        canvas.drawRect(0, pointInfo.getValueY() - 15, leftMargin, pointInfo.getValueY() + 15, p0);
        canvas.drawRect(getWidth() - rightMargin, pointInfo.getValueY() - 15, getWidth(), pointInfo.getValueY() + 15, p0);
    }

    /**
     * 画时间的矩形背景
     *
     * @param startX
     * @param pointInfo
     */
    private void drawTimeBacRec(float startX, PointInfo pointInfo) {
        // A dark rectangle above the chart near startX, 80 px wide, ending 5 px above the bottom
        // of the legend strip.
        Paint p0 = new Paint();
        p0.setColor(0xFF303131);
        p0.setAntiAlias(true);
        canvas.drawRect(startX - 20, -5, 60 + startX, legendHight - 5, p0);
    }

    /**
     * Redraws one frame with no crosshair, the same way as drawTimeSharingPlan.
     */
    private void clearCanvas() {
        if (surfaceHolder != null) {
            canvas = surfaceHolder.lockCanvas();
            drawData(0);
            if (canvas != null)
                surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Redraws the chart with the crosshair while a point is selected, limited by mThreadSleepTime.
     */
    class DrawIndicatorThread extends Thread {
        int count = 0;

        @Override
        public void run() {
            // Holds the holder's lock for each pass, sleep included, so refresh cannot draw at the
            // same time.
            while (mIsRunning) {
                synchronized (surfaceHolder) {
                    if (mIndex >= 0) {
                        // Draws only when more than mThreadSleepTime has passed since the last
                        // frame.
                        if (System.currentTimeMillis() - mLastClickTime > mThreadSleepTime) {

                            canvas = surfaceHolder.lockCanvas();
                            if (canvas != null) {
                                drawData(0);
                                // The canvas state is saved and restored around the crosshair, so
                                // its drawing leaves the canvas state unchanged.
                                canvas.save();
                                drawIndicator();
                                canvas.restore();
                                mLastClickTime = System.currentTimeMillis();
                                surfaceHolder.unlockCanvasAndPost(canvas);
                            }
                        }
                    }
                    // An interrupt from surfaceDestroyed ends the sleep early, and the loop then
                    // exits because mIsRunning is false.
                    try {
                        sleep(mThreadSleepTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    public ArrayList<MinuteInfo> getMinuteInfoList() {
        return minuteInfoList;
    }

    /**
     * Draws at once when the list is not null, so priceInfo and mStockType must already be set for
     * the frame to show anything.
     */
    public void setMinuteInfoList(ArrayList<MinuteInfo> minuteInfoList) {
        this.minuteInfoList = minuteInfoList;
        if (this.minuteInfoList != null) {
            drawTimeSharingPlan();
        }
    }

    public PriceInfo getPriceInfo() {
        return priceInfo;
    }

    /**
     * Does not redraw; the new quote appears on the next frame.
     */
    public void setPriceInfo(PriceInfo priceInfo) {
        this.priceInfo = priceInfo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    /**
     * Replaces the holder that every draw locks; surfaceChanged also replaces it.
     */
    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    public TextView getTvNow() {
        return tvNow;
    }

    public void setTvNow(TextView tvNow) {
        this.tvNow = tvNow;
    }

    public TextView getTvUp() {
        return tvUp;
    }

    public void setTvUp(TextView tvUp) {
        this.tvUp = tvUp;
    }

    public TextView getTvUppercent() {
        return tvUppercent;
    }

    public void setTvUppercent(TextView tvUppercent) {
        this.tvUppercent = tvUppercent;
    }

    public TextView getTvVolume() {
        return tvVolume;
    }

    public void setTvVolume(TextView tvVolume) {
        this.tvVolume = tvVolume;
    }

    public boolean isTingPaiState() {
        return tingPaiState;
    }

    /**
     * Takes effect on the next frame and the next touch event.
     */
    public void setTingPaiState(boolean tingPaiState) {
        this.tingPaiState = tingPaiState;
    }

    /**
     * The size comes from the helpers below, not from the size that super.onMeasure computed.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * Returns the spec size only for EXACTLY; AT_MOST gives the smaller of 0 and the limit, and
     * UNSPECIFIED gives 0.
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        // 测量规格(测量模式)
        int specMode = MeasureSpec.getMode(measureSpec);
        // 测量大小
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            // 具体数值
            result = specSize;
        } else {
            if (specMode == MeasureSpec.AT_MOST) {
                // wrap_content,自适应
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Follows the same rules as measureWidth, so the height is 0 unless it is set exactly.
     */
    private int measureHeight(int measureSpec) {
        int result = 0;
        // 测量规格(测量模式)
        int specMode = MeasureSpec.getMode(measureSpec);
        // 测量大小
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            // 具体数值
            result = specSize;
        } else {
            if (specMode == MeasureSpec.AT_MOST) {
                // wrap_content,自适应
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

}

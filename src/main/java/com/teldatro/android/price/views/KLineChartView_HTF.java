/*
 * Draws a stock candlestick chart from a list of KLineStick records. The chart has a price area of
 * candles with MA5, MA10 and MA20 lines, plus a secondary area that shows volume, MACD, KDJ, RSI,
 * BOLL or DMI according to mSecondaryIndex. setKLineSticks stores the data and points the visible
 * window (mFirstShowCount, mShowCount) at the newest sticks. Each onDraw rebuilds the pixel layout
 * in initEnvironment, then the value ranges and pixel-per-unit scales in initSticksEnvironment,
 * and only then draws, because every drawing method maps values through those scales. In portrait
 * a tap on the lower area steps through the indicators; in landscape, touches drive panning, pinch
 * zoom, fling, a long-press cross line with date and price callouts, and high/low callouts. A
 * second group of members works on the superclass's stickData and displayFrom window, and the
 * nested KLineStick class holds one period's prices and indicator values.
 */
package com.teldatro.android.price.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RadioGroup;
import cn.limc.androidcharts.entity.ColoredStickEntity;
import cn.limc.androidcharts.entity.DateValueEntity;
import cn.limc.androidcharts.entity.IChartData;
import cn.limc.androidcharts.entity.IStickEntity;
import cn.limc.androidcharts.entity.LineEntity;
import cn.limc.androidcharts.entity.ListChartData;
import cn.limc.androidcharts.entity.MACDEntity;
import cn.limc.androidcharts.entity.OHLCEntity;
import cn.limc.androidcharts.entity.TitleValueColorEntity;

import com.cylelor.framework.helper.StringHelper;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.beans.ContentSharp;
import com.teldatro.android.price.listener.KLineCrossLineListener;
import com.jalvirex.adf.log.Logger;
import com.teldatro.android.price.utils.DataShowUtils;
import com.teldatro.android.price.utils.DisplayUtil;
import com.teldatro.android.price.utils.StockUtil;
import com.teldatro.android.price.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Two independent windows coexist: mKLineSticks is drawn through
 * mFirstShowCount/mShowCount/mVisibleCount, while stickData, macdStickData and volStickData are
 * addressed through displayFrom/displayNumber by onMoveEvent, drawDiffLine, drawDeaLine and the
 * moveStick methods.
 */
public class KLineChartView_HTF extends TwoXYGridChartView{

	public final static int TECH_INDICATORS_COUNT = 4;

	/**
	 * These values are the ones tested by the switch in drawBarChartCrossLine (0 volume, 1 MACD, 2
	 * KDJ, 3 RSI, 4 BOLL, 5 DMI) and cycled by the portrait tap in onTouchEvent; any other value
	 * leaves the secondary area empty.
	 */
	public final static int	SECONDARY_INDEX_VOLUME  = 0;
	public final static int	SECONDARY_INDEX_MACD = 1;
	public final static int	SECONDARY_INDEX_KDJ =  2;
	public final static int	SECONDARY_INDEX_RSI =  3;
	public final static int	SECONDARY_INDEX_BOLL = 4 ;
	public final static int	SECONDARY_INDEX_DMI =  5;

	/**
	 * This is a separate numbering used by currentBottomChartType; its BOLL is 3, whereas the
	 * secondary index numbering above puts BOLL at 4, so the two sets cannot be swapped for each
	 * other.
	 */
	public final static int	BOTTOM_CHART_TYPE_VOLUME = SECONDARY_INDEX_VOLUME;
	public final static int	BOTTOM_CHART_TYPE_MACD = SECONDARY_INDEX_MACD;
	public final static int	BOTTOM_CHART_TYPE_KDJ = SECONDARY_INDEX_KDJ;
	public final static int	BOTTOM_CHART_TYPE_BOLL = 3;

	/**
	 * switchTechIndicator reads 0 as step backward and 1 as step forward, which are the values of
	 * these two constants.
	 */
	public static final int SWITCH_DIRECTION_PRE = 0;
	public static final int SWITCH_DIRECTION_NEXT = 1;

	/**
	 * These are the values setZoomBaseLine is meant to receive; the choice is held in
	 * zoomBaseLine.
	 */
	public static final int ZOOM_BASE_LINE_CENTER = 0;
	public static final int ZOOM_BASE_LINE_LEFT = 1;
	public static final int ZOOM_BASE_LINE_RIGHT = 2;

	/**
	 * The fields from here to kdjMinValue belong to the stickData window. displayFrom is the first
	 * index in that window and displayNumber is the count; onMoveEvent maps closes between
	 * minValue and maxValue.
	 */
	protected int maxSticksNum;
	/**
	 * displayFrom starts at 0 and is moved by one per call in moveStickForward and
	 * moveStickBackward, or set directly through setDisplayFrom, which applies no bounds.
	 */
	protected int displayFrom = DEFAULT_DISPLAY_FROM;
	protected int displayNumber = DEFAULT_DISPLAY_NUMBER;
	protected int minDisplayNumber = DEFAULT_MIN_DISPLAY_NUMBER;
	protected int zoomBaseLine = DEFAULT_ZOOM_BASE_LINE;

	protected double maxValue;
	protected double minValue;
	protected double volMaxValue;
	protected double volMinValue;
	protected boolean autoCalcValueRange = DEFAULT_AUTO_CALC_VALUE_RANGE;
	protected int stickSpacing = DEFAULT_STICK_SPACING;
	protected IChartData<IStickEntity> stickData;
	protected IChartData<IStickEntity> volStickData;
	protected double macdMaxValue;
	protected double macdMinValue;
	protected IChartData<IStickEntity> macdStickData;
	protected double bollMaxValue;
	protected double bollMinValue;
	protected double kdjMaxValue;
	protected double kdjMinValue;

	/**
	 * The layout fields from here to mSecondaryChartHeight are rebuilt on every onDraw by
	 * initEnvironment from the current view size, so they hold pixels for the last frame that was
	 * drawn.
	 */
	private float mWidth;
	private float mHeight;
	private float mPaddingLeft;
	private float mPaddingRight;
	private float mPaddingTop;
	private float mPaddingBottom;
	private float mPrimaryTitleHeight;
	private float mPrimaryRulerHeight;
	private float mPrimaryChartHeight;
	/**
	 * Top of the secondary title row, equal to top padding plus the primary title, chart and ruler
	 * heights. Portrait touch handling also uses it as the line that separates the price area from
	 * the indicator area.
	 */
	private float mSecondaryOffset;
	private float mSecondaryTitleHeight;
	private float mSecondaryRulerHeight;
	private float mSecondaryChartHeight;
	private float mInnerWidth;
	private float mInnerHeight;
	private String mRulerText;
	private float mRulerTextSize;
	private int mRulerTextColor;
	private float mRulerTextMarginTop;
	private float mRulerTextMarginRight;
	private float mRulerTextMarginBottom;
	private float mPrimaryVerticalSolidWidth;
	private float mPrimaryHorizontalSolidWidth;
	private float mPrimaryHorizontalDashWidth;
	private float mSecondaryVerticalSolidWidth;
	private float mSecondaryHorizontalSolidWidth;
	private float mSecondaryHorizontalDashWidth;
	/**
	 * Scale factors from the design grid to real pixels: width over 640 and height over 438 in
	 * portrait, and reduced width over 700 and height over 486 in landscape.
	 */
	private float mVerticalRatio;
	private float mHorizontalRatio;
	private float mLegendColorWidth;
	private float mLegendColorHeight;
	private float mLegendTextSize;
	private float mLegendTextMargin;
	private float mLegendItemMargin;
	private int mLegendTextColor;
	private int mLegendItem1Color;
	private int mLegendItem2Color;
	private int mLegendItem3Color;
	private int mLegendItem4Color;
	private float mBoldLineWidth;
	private int mBoxLineColor;
	private int mRiseColor;
	private int mFallColor;
	private int mNoChangeColor;
	/**
	 * The last stick of the whole list, not of the visible window. The legends show its values
	 * whenever no cross line is active.
	 */
	private KLineStick mLatestStick;
	private String mLegendTitleStr;
	private String mLegendMaShortStr;
	private String mLegendMaMiddleStr;
	private String mLegendMaLongStr;
	private String mLegendBollStr;
	private String mLegendBollUpperStr;
	private String mLegendBollLowerStr;
	private String mLegendDmiPdiStr;
	private String mLegendDmiMdiStr;
	private String mLegendDmiAdxStr;
	private String mLegendDmiAdxrStr;
	private String mLegendVolMaLongStr;
	private String mLegendVolMaMiddleStr;
	private String mLegendVolMaShortStr;
	private String mLegendKdjKStr;
	private String mLegendKdjDStr;
	private String mLegendKdjJStr;
	private String mLegendRsiShortStr;
	private String mLegendRsiLongStr;
	private String mLegendMacdStr;
	private String mLegendMacdDifStr;
	private String mLegendMacdDeaStr;

	/**
	 * Pixels per value unit for each indicator scale. A value v is drawn at chartTop + (max - v) *
	 * perUnit, so the range maximum sits at the chart's top edge.
	 */
	private float mKdjHeightPerUnit;
	private float mDmiHeightPerUnit;
	private float mRsiHeightPerUnit;
	private float mBollHeightPerUnit;
	private float mStickHeightPerUnit;
	private float mVolStickHeightPerUnit;
	private float mMacdHeightPerUnit;


	/**
	 * The price range of the visible window, widened to take in the MA lines as well. It sets the
	 * price ruler labels and mStickHeightPerUnit.
	 */
	private double mPrimaryChartMaxValue;
	private String mPrimaryChartMaxValueStr;
	private double mPrimaryChartMinValue;
	private String mPrimaryChartMinValueStr;
	private double mPrimaryChartMiddleValue;
	private String mPrimaryChartMiddleValueStr;
	/**
	 * Size of mKLineSticks as of the last setKLineSticks call.
	 */
	private int mStickCount;
	private int mMinDisplayNumber;

	/**
	 * The true lowest low and highest high of the visible window, without the MA widening.
	 * drawMainMindiamonds uses them for its callout labels.
	 */
	private double mPrimaryHatchMaxValue;
	private double mPrimaryHatchMinValue;

	/**
	 * Largest volume or volume MA in the window. It is a long, so the volume MAs are truncated
	 * when they take part in the maximum.
	 */
	private long mSecondaryChartVolMaxValue;
	private String mSecondaryChartVolMaxValueStr;

	private double mSecondaryChartMacdMaxValue;
	private double mSecondaryChartMacdMinValue;
	private String mSecondaryChartMacdMaxValueStr;
	private String mSecondaryChartMacdMinValueStr;

	private double mSecondaryChartKdjMaxValue;
	private double mSecondaryChartKdjMinValue;
	private String mSecondaryChartKdjMaxValueStr;
	private String mSecondaryChartKdjMinValueStr;

	private double mSecondaryChartDmiMaxValue;
	private double mSecondaryChartDmiMinValue;
	private String mSecondaryChartDmiMaxValueStr;
	private String mSecondaryChartDmiMinValueStr;

	private double mSecondaryChartRsiMaxValue;
	private double mSecondaryChartRsiMinValue;
	private String mSecondaryChartRsiMaxValueStr;
	private String mSecondaryChartRsiMinValueStr;

	private double mSecondaryChartBollMaxValue;
	private double mSecondaryChartBollMinValue;
	private String mSecondaryChartBollMaxValueStr;
	private String mSecondaryChartBollMinValueStr;

	/**
	 * Market code passed in through setKLineSticks(String). The value "HK" switches the high/low
	 * callouts to three decimals.
	 */
	private String type;
	private String mActivityType;
	private int cycle;
	private RadioGroup rgKLineType;
	private KLineCrossLineListener kLineCrossLineListener;
	private List<LineEntity<DateValueEntity>> linesData;
	private List<LineEntity<DateValueEntity>> kdjLinesData;

	private List<LineEntity<DateValueEntity>> volMALinesData;

	private List<LineEntity<DateValueEntity>> bollLinesData;

	/**
	 * Timestamps of the latest and the previous single-finger move. ACTION_UP divides by the time
	 * since lastTime to get the fling velocity in px/ms.
	 */
	private long time;
	/**
	 * Offsets within the window (0 is the leftmost visible stick) of the lowest low and highest
	 * high, found by initSticksEnvironment and read by drawMainMindiamonds.
	 */
	private int minCount;
	private int maxCount;
	/**
	 * Scratch values: temp holds the unclamped result in setVisibleStickChangeCount and
	 * setFirstShowOffset, x0/y0 hold the current touch point, and x1..y2 hold the callout anchor
	 * points.
	 */
	private int tempMaxShowCount;
	private int tempMinShowCount;
	private float x0;
	private float x1;
	private float x2;
	private float y0;
	private float y1;
	private float y2;
	private int temp;

	/**
	 * Corners of the two callout boxes and the ends of the leader lines, worked out in
	 * drawMainMindiamonds.
	 */
	private float maxStartX;
	private float maxStartY;
	private float maxEndX;
	private float maxEndY;

	private float minStartX;
	private float minStartY;
	private float minEndX;
	private float minEndY;

	private float lineMaxEndX;
	private float lineMinEndX;

	/**
	 * Outermost pointer x positions at the previous multi-finger move. Every pinch step is
	 * measured against them.
	 */
	private float lastLeftDownX;
	private float lastRightDownX;

	/**
	 * Cross line position set by calXAndY. The value -999999 marks a touch outside the drawn
	 * sticks, which keeps drawBarChartCrossLine off its cross-line branch.
	 */
	private float crossLineStartX;
	private float crossLineStartY;
	/**
	 * Offset of the stick under the cross line within the visible window. The absolute index is
	 * mFirstShowCount plus this value.
	 */
	private int crossLineShowIndex;


	/**
	 * Period type values stored by setPrimaryStickType.
	 */
	public static final int PRIMARY_STICK_TYPE_DAY = 0;
	public static final int PRIMARY_STICK_TYPE_WEEK = 1;
	public static final int PRIMARY_STICK_TYPE_MONTH = 2;

	/**
	 * Top-left corners of the 60 dp square hit areas checked by isNextButtonTouched.
	 */
	private float nextButtonStartX;
	private float nextButtonStartY;
	private float preButtonStartX;
	private float preButtonStartY;
	/**
	 * mShowType is compared elsewhere with the literals 0 and 1, which equal these two constants.
	 */
	public final short PORTRAIT = 0;
	public final short LANDSCAPE = 1;
	private short mShowType = PORTRAIT;
	/**
	 * The touch event that mHandler copies and feeds to onMoveEvent on every MSG_INVALIDATE from
	 * the long-press thread.
	 */
	private MotionEvent mLastTouchEvent = null;
	private List<TitleValueColorEntity> mSelectedValue = null;
	private long mLastInvalidateTime = 0;

	/**
	 * The index that switchTechIndicator rotates through 0..3.
	 */
	private int currentBottomChartType = BOTTOM_CHART_TYPE_VOLUME;

	/**
	 * While this is true, LongClickEventHandlerThread keeps posting MSG_INVALIDATE every 300 ms;
	 * it also stops onMoveEvent from replacing the index with getSelectedIndex.
	 */
	private boolean isMoveButtonClicked = false;
	private boolean isBottomAreaClicked = false;

	/**
	 * State for zoom, resetFingerNum and spacing; the onTouchEvent pinch uses the separate
	 * integration fields instead.
	 */
	private int mFingerNum = 0;
	private List<PointF> mPointList  = new ArrayList<PointF>();
	private boolean mIsResponseFingersEvent = false;
	private int mLestFingers = 2;
	private double mFingersSpace = 0;

	/**
	 * The default values below give 80 sticks shown from index 0 for the stickData window and a
	 * minimum of 20.
	 */
	public Canvas canvas = null;
	public static final int DEFAULT_DISPLAY_NUMBER = 80;
	public static final int DEFAULT_MIN_DISPLAY_NUMBER = 20;
	public static final int DEFAULT_DISPLAY_FROM = 0;
	public static final int DEFAULT_ZOOM_BASE_LINE = 0;

	public static final boolean DEFAULT_AUTO_CALC_VALUE_RANGE = true;

	/**
	 * Colors as ARGB ints; the stick colors actually drawn come from the theme through initColor.
	 */
	public static final int DEFAULT_POSITIVE_STICK_BORDER_COLOR = 0xffff4433;
	public static final int DEFAULT_POSITIVE_STICK_FILL_COLOR = 0xffd70b17;

	public static final int DEFAULT_NEGATIVE_STICK_BORDER_COLOR = 0xffff4433;
	public static final int DEFAULT_NEGATIVE_STICK_FILL_COLOR = 0xff338a00;

	public static final int DEFAULT_CROSS_STAR_COLOR = 0xffcccccc;
	public static final int DEFAULT_COLORED_STICK_STYLE_WITH_BORDER = 0;
	public static final int DEFAULT_COLORED_STICK_STYLE_NO_BORDER = 1;
	public static final int DEFAULT_COLORED_STICK_STYLE = DEFAULT_COLORED_STICK_STYLE_NO_BORDER;

	public static final int DEFAULT_STICK_BORDER_COLOR = 0xffff0000;
	public static final int DEFAULT_STICK_FILL_COLOR = 0xffff0000;
	public static final int DEFAULT_POSITIVE_STICK_COLOR = 0xffff0000;
	public static final int DEFAULT_NEGATIVE_STICK_COLOR = 0xff0000ff;
	public static final int DEFAULT_STICK_SPACING = 3;

	public static final int DEFAULT_MACD_LINE_COLOR = 0xffff0000;
	public static final int DEFAULT_DIFF_LINE_COLOR = 0xff76777c;
	public static final int DEFAULT_DEA_LINE_COLOR = 0xfff4be04;

	private int positiveStickBorderColor = DEFAULT_POSITIVE_STICK_BORDER_COLOR;
	private int positiveStickFillColor = DEFAULT_POSITIVE_STICK_FILL_COLOR;
	private int negativeStickBorderColor = DEFAULT_NEGATIVE_STICK_BORDER_COLOR;
	private int negativeStickFillColor = DEFAULT_NEGATIVE_STICK_FILL_COLOR;
	private int crossStarColor = DEFAULT_CROSS_STAR_COLOR;
	private int coloredStickStyle = DEFAULT_COLORED_STICK_STYLE;

	private int stickBorderColor = DEFAULT_STICK_BORDER_COLOR;
	private int stickFillColor = DEFAULT_STICK_FILL_COLOR;
	private int positiveStickColor = DEFAULT_POSITIVE_STICK_FILL_COLOR;
	private int negativeStickColor = DEFAULT_NEGATIVE_STICK_FILL_COLOR;

	private int macdLineColor = DEFAULT_MACD_LINE_COLOR;
	private int diffLineColor = DEFAULT_DIFF_LINE_COLOR;
	private int deaLineColor = DEFAULT_DEA_LINE_COLOR;

	/**
	 * The three MACD display types are separate bits (1, 2, 4), so they could be combined with
	 * bitwise OR.
	 */
	public static final int MACD_DISPLAY_TYPE_STICK = 1;
	public static final int MACD_DISPLAY_TYPE_LINE = 2;
	public static final int MACD_DISPLAY_TYPE_LINE_STICK = 4;
	public static final int DEFAULT_MACD_DISPLAY_TYPE = MACD_DISPLAY_TYPE_LINE_STICK;

	private int macdDisplayType = DEFAULT_MACD_DISPLAY_TYPE;

	/**
	 * Starts at 1 so the turnover ratio in initSelectedData divides by a non-zero value until
	 * setTotalSharesIssued supplies the real share count.
	 */
	private double mTotalSharesIssued = 1;

	/**
	 * Callout outlines for the cross line: contentSharpY carries the date at the bottom edge and
	 * contentSharpX the close price at the left edge. calXAndY sets the first point,
	 * calOthersPoints derives points 2..7, and drawBarChartCrossLine traces them.
	 */
	private ContentSharp contentSharpX = new ContentSharp((byte)0);
	private ContentSharp contentSharpY = new ContentSharp((byte)1);

	private Paint mSolidPaint = new Paint();
	private Paint rulerPaint = new Paint();
	private Paint mBoldSolidPaint = new Paint();
	private static final float DEFAULT_LINE_WIDTH = 2.2f;

	private Paint mDashPaint = new Paint();
	/**
	 * Dash pattern of 4 px on and 4 px off with phase 1, used for the middle line of the price
	 * area. initEnvironment multiplies both entries by mHorizontalRatio on every call.
	 */
	private float[] mDashPattern = new float[] { 4, 4 };
	private PathEffect mDashEffect = new DashPathEffect(mDashPattern, 1);
	/**
	 * The full data list, held by reference from setKLineSticks. Index 0 is the oldest stick, and
	 * all drawing reads the slice from mFirstShowCount through mFirstShowCount + mShowCount - 1.
	 */
	private List<KLineStick> mKLineSticks = new ArrayList<KLineStick>();
	/**
	 * In landscape the number of sticks that fill the inner width. Pinch zoom keeps it between the
	 * 20 and 100 limits below, and it starts at 47.
	 */
	private final int mDefaultVisibleCount = 47;
	private int mVisibleCount = mDefaultVisibleCount;
	private final int mMinVisibleCount = 20;
	private final int mMaxVisibleCount = 100;
	/**
	 * Absolute index of the leftmost visible stick. Panning and fling move it through
	 * setFirstShowOffset, which clamps it to 0..mStickCount - mShowCount.
	 */
	private int mFirstShowCount;

	private ThemeCenter mThemeCenter = ThemeCenter.getInstance();

	private float mPaddingLeftInIOS = 110;
	/**
	 * Portrait recomputes the candle width and gap from mHorizontalRatio; landscape derives both
	 * from mVisibleCount, keeping the width at mStickWidthIntervalRatio gaps.
	 */
	private float mStickWidth = 10f;
	private float mStickInterval = 2f;
	/**
	 * Computed once, when the field is initialized, from the starting 10 and 2, so the ratio is 5:
	 * in landscape a candle is five times as wide as the gap after it.
	 */
	private float mStickWidthIntervalRatio = mStickWidth / mStickInterval;
	private float mStickShadowWidth = 3f;
	private float stickWidth;

	/**
	 * Shared rectangle that receives every getTextBounds result. Each measurement overwrites the
	 * last one, so a width must be read before the next call.
	 */
	private Rect mTextBound = new Rect();

	/**
	 * Paint for the cross line and its callouts. initCrossLinePaint sets its defaults, and in
	 * landscape initCrossLineContentSize scales its text size and stroke to the view width.
	 */
	private Paint crossLinePaint = new Paint();
	private float crossLinePaintBold = 1.3f;
	private float crossLineTextSize = 20f;

	private final int crossLinePaintColor = 0xff000000;

	/**
	 * True while the cross line is shown. mShowCross sets it after a 300 ms press, ACTION_UP
	 * clears it, and setFingerLeave and setIsDrawCrossLine can set it from outside.
	 */
	private boolean isDrawCrossLine = false;


	/**
	 * Selects the secondary indicator. The values are those of SECONDARY_INDEX_*.
	 */
	private int mSecondaryIndex = SECONDARY_INDEX_VOLUME;

	private StringHelper mStringHelper = StringHelper.getInstance();

	/**
	 * Formats secondary scale labels with exactly two decimals and at least one integer digit, so
	 * 0.5 becomes "0.50".
	 */
	private DecimalFormat df = new DecimalFormat("######0.00");

	private int mPrimaryStickType = PRIMARY_STICK_TYPE_DAY;

	/**
	 * Posted 300 ms after a landscape ACTION_DOWN. Any drag of more than one stick, a second
	 * finger, or lifting the finger removes it first, so only a finger held still turns the cross
	 * line on.
	 */
	private Runnable mShowCross = new Runnable() {
		@Override
		public void run() {
			isDrawCrossLine = true;
			invalidate();
		}
	};

	/**
	 * Number of sticks drawn this frame. initSticksEnvironment recomputes it before drawing, and
	 * it is never more than the sticks left after mFirstShowCount.
	 */
	private int mShowCount;

	/**
	 * Pinch state: isMultiFingerModechanged makes the next multi-finger move take the current span
	 * as its baseline, isFirstFingerFirstDown makes the next single-finger move resync lastX, and
	 * fingers counts pointers down.
	 */
	private boolean isMultiFingerModechanged = true;
	private boolean isFirstFingerFirstDown = true;
	private int fingers = 0;

	/**
	 * Also used as the loop variable over pointers in onTouchEvent.
	 */
	private int index = 0;

	private float IntegrationX;
	private float lastX;

	/**
	 * Fling constants: the velocity is capped at 2 px/ms and slows by 0.001 px/ms²; ACTION_UP uses
	 * the same numbers as literals.
	 */
	private long lastTime;
	private	final float MAX_VELOCITY = 2F;
	private final float ACCELERATE = 0.001f;
	private float	accelerate;
	private float velocity;

	/**
	 * offsetPerTimeInterval is the stick shift for one 100 ms fling step; offsetFromActionUpToNow
	 * is the total shift after i steps, used to stop scheduling once the window would leave the
	 * data.
	 */
	private int offsetPerTimeInterval;
	private int offsetFromActionUpToNow;

	/**
	 * Leftmost and rightmost pointer x of the current multi-finger move, and the x of the last
	 * single-finger move before lift, which is the fling's starting point.
	 */
	private float leftDownX;
	private float rightDownX;
	private float XBeforeActionUp;

	/**
	 * The fling runs in steps of this length; ACTION_UP uses the literal 100 ms both for the
	 * delays and for the distance formula.
	 */
	private final long onDrawTimeInterval  = 100;

	/**
	 * Number of slots across the quadrant width used by drawDiffLine and drawDeaLine to size each
	 * step.
	 */
	private	int defaultNumber = DEFAULT_DISPLAY_NUMBER;

	/**
	 * One scheduled fling step: it shifts the visible window by the stored stick offset and
	 * redraws. Instances are kept in mOnDrawAfterActionUpArray so a new ACTION_DOWN can cancel the
	 * fling still pending.
	 */
	private class mOnDrawAfterActionUp implements Runnable {

		private int mFirstShowCountOffset;

		public mOnDrawAfterActionUp(int firstShowCountOffset) {
			mFirstShowCountOffset = firstShowCountOffset;
		}

		@Override
		public void run() {
			// setFirstShowOffset clamps, so a step that would pass either end of the data stops at
			// that end.
			setFirstShowOffset(mFirstShowCountOffset);
			invalidate();
		}
	}

	/**
	 * Last scheduled step, held only while it is added to the list and posted.
	 */
	private mOnDrawAfterActionUp tempOnDrawAfterActionUp;

	/**
	 * Pending fling steps. The list is emptied on ACTION_DOWN after each entry's callback is
	 * removed from mHandler.
	 */
	private	ArrayList<mOnDrawAfterActionUp> mOnDrawAfterActionUpArray
			= new ArrayList<mOnDrawAfterActionUp>(20);

	/**
	 * Message codes understood by mHandler. MSG_STOP_EVENT_HANDLER_THREAD falls into its default
	 * branch.
	 */
	private static final int MSG_INVALIDATE = 1;
	private static final int INVALIDATE_FREQUENCY = 30;
	private static final int MSG_START_EVENT_HANDLER_THREAD = 2;
	private static final int MSG_STOP_EVENT_HANDLER_THREAD = 3;
	/**
	 * Thread that repeats move events while the move button is held.
	 */
	private LongClickEventHandlerThread mEventHandlerThread;
	/**
	 * Pinch accumulators: the Pixel fields add up per-move shift and span changes in pixels,
	 * integrationF/integrationN are those totals in sticks, and dfPixel/dnPixel are the last
	 * move's pixel deltas.
	 */
	private float integrationN;
	private float integrationF;
	private float integrationNPixel;
	private float integrationFPixel;
	private float dfPixel;
	private float dnPixel;

	// Repeats the move event every 300 ms while the move button is held down
	class LongClickEventHandlerThread extends Thread {
		/**
		 * Reads isMoveButtonClicked from this background thread and exits once it turns false. The
		 * message goes through mHandler, so onMoveEvent runs on the handler's thread and not here.
		 */
		public void run() {
			Logger.info("长按事件处理线程started");
			while (isMoveButtonClicked) {
				Logger.info("长按事件处理线程MSG_INVALIDATE");
				mHandler.sendEmptyMessage(MSG_INVALIDATE);
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that builds the view, normally the UI thread, and posted Runnables run there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_INVALIDATE:
					Logger.info("处理长按事件处理线程MSG_INVALIDATE");
					// Passes a copy of the last stored touch event, because onMoveEvent moves the
					// event's location with setLocation.
					onMoveEvent(MotionEvent.obtain(mLastTouchEvent));
					break;
				// Each MSG_START_EVENT_HANDLER_THREAD creates and starts a new thread; the field
				// keeps only the latest one.
				case MSG_START_EVENT_HANDLER_THREAD:
					mEventHandlerThread = new LongClickEventHandlerThread();
					mEventHandlerThread.start();
					break;
				default:
					break;
			}
		};
	};



	/**
	 * Each of the three constructors ends by calling initCrossLinePaint, so the cross line paint
	 * has antialiasing and a stroke before the first draw.
	 */
	public KLineChartView_HTF(Context context) {
		super(context);

		initCrossLinePaint();
	}

	/**
	 * Paints and pixel offsets for the high/low callouts: offsetline is the leader line length,
	 * offsetleft the extra box width, offsetRight the text inset, and offsetTop the vertical
	 * padding.
	 */
	private Paint bgPaint = new Paint();
	private Paint diamondsMaxPaint = new Paint();
	private Paint diamondsMinPaint = new Paint();
	private Paint maxValuePaint = new Paint();
	private Paint minValuePaint = new Paint();
	private Paint paintLine = new Paint();
	private float offsetleft = 35,offsetRight = 10,offsetline = 45,offsetTop = 4;

	/**
	 * Recomputes the whole layout from getWidth/getHeight on every draw. Portrait example:
	 * 1280x876 gives ratios 2 and 2, left padding 20, inner width 1240, price chart 500, and
	 * mSecondaryOffset 0 + 56 + 500 + 56 = 612.
	 */
	private void initEnvironment() {
		initColor();
		mWidth = getWidth();
		mHeight = getHeight();
		if (mShowType == PORTRAIT) {
			// Everything below scales from a 640x438 design grid, so the proportions stay the same
			// at any size.
			mHorizontalRatio = mWidth / 640f;
			mVerticalRatio = mHeight / 438f;

			mPaddingTop = 0 * mVerticalRatio;
			mPaddingBottom = 0 * mVerticalRatio;
			mPaddingLeft = 10 * mHorizontalRatio;
			mPaddingRight = 10 * mHorizontalRatio;
			mInnerWidth = mWidth - mPaddingLeft - mPaddingRight;
			mInnerHeight = mHeight - mPaddingTop - mPaddingBottom;

			// Portrait stacks, from top to bottom: price title 28, price chart 250, date ruler 28,
			// secondary title 28, secondary chart 100 and a 28 ruler row, all in design units.
			mPrimaryTitleHeight = 28 * mVerticalRatio;
			mPrimaryChartHeight = 250 * mVerticalRatio;
			mPrimaryRulerHeight = 28 * mVerticalRatio;
			mSecondaryTitleHeight = 28 * mVerticalRatio;
			mSecondaryChartHeight = 100 * mVerticalRatio;
			mSecondaryRulerHeight = 28 * mVerticalRatio;

			mPrimaryVerticalSolidWidth = 1;
			mPrimaryHorizontalSolidWidth = 1;
			mPrimaryHorizontalDashWidth = 2;
			mSecondaryVerticalSolidWidth = 1;
			mSecondaryHorizontalSolidWidth = 1;
			mSecondaryHorizontalDashWidth = 2;

			// Theme colors from initColor are applied to the paints here, on every draw, so a
			// theme change shows on the next frame.
			mSolidPaint.setAntiAlias(true);
			mSolidPaint.setColor(mBoxLineColor);
			mSolidPaint.setStrokeWidth(mPrimaryHorizontalSolidWidth);
			rulerPaint.setAntiAlias(true);
			rulerPaint.setColor(mBoxLineColor);
			rulerPaint.setStrokeWidth(mPrimaryHorizontalSolidWidth);
			mBoldSolidPaint.setAntiAlias(true);
			mBoldSolidPaint.setStrokeWidth(mBoldLineWidth);
			mDashPaint.setAntiAlias(true);
			mDashPaint.setColor(mBoxLineColor);
			mDashPaint.setStrokeWidth(mPrimaryHorizontalDashWidth);
			mDashPaint.setPathEffect(mDashEffect);

			// In portrait the candle and gap widths are fixed in design units (10 and 3).
			// initSticksEnvironment then fits as many sticks as the inner width holds.
			mStickWidth = 10 * mHorizontalRatio;
			mStickShadowWidth = 2;
			mStickInterval = 3 * mHorizontalRatio;
			mLegendColorWidth = 12 * mHorizontalRatio;
			mLegendColorHeight = 12 * mVerticalRatio;
			mLegendTextMargin = 2 * mHorizontalRatio;
			mLegendTextSize = 18 * mHorizontalRatio;
			mLegendItemMargin = 10 * mHorizontalRatio;
			// Scales the dash pattern array in place.
			mDashPattern[0] *= mHorizontalRatio;
			mDashPattern[1] *= mHorizontalRatio;
			mRulerTextMarginTop = 2 * mVerticalRatio;
			mRulerTextMarginBottom = 2 * mVerticalRatio;
			mRulerTextMarginRight = 0 * mHorizontalRatio;
			mRulerTextSize = 22 * mHorizontalRatio;

			// calculated resource
			mSecondaryOffset = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight
					+ mPrimaryRulerHeight;

			// mSecondaryOffset is computed just above from the heights set in this branch, so it
			// must come after them.
			mBoldLineWidth = 2 * mVerticalRatio;
		} else if (mShowType == LANDSCAPE) {
			// Landscape first removes 1/26 of the width and derives every ratio from the rest.
			// Example: 2600 px gives 2500, mHorizontalRatio about 3.57 and a left padding of 2500
			// / 7 ≈ 357 px, which holds the right-aligned price labels.
			mWidth = mWidth - mWidth / 26;
			mHorizontalRatio = mWidth / 700f;
			mVerticalRatio = mHeight / 486f;
			// Runs only in landscape and after the width reduction, so the cross line callouts are
			// sized from the reduced width.
			initCrossLineContentSize();
			mPaddingTop = 0 * mVerticalRatio;
			mPaddingBottom = 0 * mVerticalRatio;
			// The left padding is a fixed share of the width here instead of a design unit, making
			// room for the ruler labels drawn to its left.
			mPaddingLeft = mWidth / 7;
			mPaddingRight = 10 * mHorizontalRatio;
			mInnerWidth = mWidth - mPaddingLeft - mPaddingRight;
			mInnerHeight = mHeight - mPaddingTop - mPaddingBottom;

			mPrimaryTitleHeight = 28 * mVerticalRatio;
			mPrimaryChartHeight = 312 * mVerticalRatio;
			mPrimaryRulerHeight = 30 * mVerticalRatio;
			mSecondaryTitleHeight = 28 * mVerticalRatio;
			mSecondaryChartHeight = 88 * mVerticalRatio;
			mSecondaryRulerHeight = 28 * mVerticalRatio;

			mPrimaryVerticalSolidWidth = 1;
			mPrimaryHorizontalSolidWidth = 1;
			mPrimaryHorizontalDashWidth = 2;
			mSecondaryVerticalSolidWidth = 1;
			mSecondaryHorizontalSolidWidth = 1;
			mSecondaryHorizontalDashWidth = 2;
			mSolidPaint.setAntiAlias(true);
			mSolidPaint.setColor(mBoxLineColor);
			mSolidPaint.setStrokeWidth(mPrimaryHorizontalSolidWidth);
			rulerPaint.setAntiAlias(true);
			rulerPaint.setColor(mBoxLineColor);
			rulerPaint.setStrokeWidth(mPrimaryHorizontalSolidWidth);
			mBoldSolidPaint.setAntiAlias(true);
			mBoldSolidPaint.setStrokeWidth(mBoldLineWidth);
			mDashPaint.setAntiAlias(true);
			mDashPaint.setColor(mBoxLineColor);
			mDashPaint.setStrokeWidth(mPrimaryHorizontalDashWidth);
			mDashPaint.setPathEffect(mDashEffect);

			mLegendColorWidth = 12 * mHorizontalRatio;
			mLegendColorHeight = 12 * mVerticalRatio;
			mLegendTextMargin = 2 * mHorizontalRatio;
			mLegendTextSize = 18 * mHorizontalRatio;
			mLegendItemMargin = 10 * mHorizontalRatio;
			mDashPattern[0] *= mHorizontalRatio;
			mDashPattern[1] *= mHorizontalRatio;
			mRulerTextMarginTop = 2 * mVerticalRatio;
			mRulerTextMarginBottom = 2 * mVerticalRatio;
			// The right margin moves the right-aligned labels of drawPrimaryMarks and
			// drawSecondaryMarks 12 design units left of the chart edge.
			mRulerTextMarginRight = 12 * mHorizontalRatio;
			mRulerTextSize = 18 * mHorizontalRatio;

			// calculated resource
			mSecondaryOffset = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight
					+ mPrimaryRulerHeight;

			mBoldLineWidth = 2 * mVerticalRatio;
		}
	}

	/**
	 * All three constructors do the same setup after passing their arguments to the superclass.
	 */
	public KLineChartView_HTF(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initCrossLinePaint();
	}

	public void setkLineCrossLineListener(KLineCrossLineListener kLineCrossLineListener) {
		this.kLineCrossLineListener = kLineCrossLineListener;
	}

	public void setRadioGroup(RadioGroup rgKLineType) {
		this.rgKLineType = rgKLineType;
	}

	/**
	 * Used when the view is inflated from a layout without a style attribute.
	 */
	public KLineChartView_HTF(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCrossLinePaint();
	}

	/**
	 * 设置K线值
	 *
	 * @param kLineSticks
	 *            K线列表
	 */
	public void setKLineSticks( List<KLineStick> kLineSticks ) {
		// Shows the newest sticks first. Example: 200 sticks with 47 visible give mShowCount 47
		// and mFirstShowCount 153; 30 sticks give 30 and 0. The list is held by reference, nothing
		// is redrawn here, and a null list throws on size().
		mKLineSticks = kLineSticks;
		mStickCount = mKLineSticks.size();
		mShowCount = Math.min(mStickCount, mVisibleCount);
		// Keeps the first index at zero or above when there are fewer sticks than visible slots.
		mFirstShowCount = mStickCount - mShowCount < 0 ? 0 : mStickCount - mShowCount;
		Log.d("hut","第一个："+mFirstShowCount);
	}

	public void setKLineSticks( String activityType ) {
		// Stores the market code only; this overload touches no chart data.
		type = activityType;
	}

	public void changeTechIndicator( int bottomChartTypeVolume ) {
	}

	/**
	 * 设置最小可显示标准数
	 *
	 * @param minDisplayNumber
	 *            , 数量
	 */
	public void setMinDisplayNumber( int minDisplayNumber ) {
		mMinDisplayNumber = minDisplayNumber;
	}

	public int getMinDisplayNumber() {
		return mMinDisplayNumber;
	}

	/**
	 * 0 selects the portrait layout and tap handling, 1 the landscape layout with gestures and
	 * callouts; the change shows at the next onDraw.
	 */
	public void setShowType( short showType ) {
		mShowType = showType;
	}

    /**
     * Sizes the cross line text and callouts from the view size. Example: width 1400 and height
     * 840 give text size 28, stroke about 2.1, a date callout 175x70 and a price callout about
     * 127x70, each with slope about 12.7.
     */
    private void initCrossLineContentSize() {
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
     * Reads every color by index from ThemeCenter on each draw and also sets the view background,
     * so the chart follows the current theme.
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
     * Sets the cross line flag directly; the new value shows at the next draw.
     */
    public void setFingerLeave(boolean isFingerMove) {
        this.isDrawCrossLine = isFingerMove;

    }

    /**
     * Sets only the defaults that do not depend on size; the theme colors replace the black color
     * while the cross line is drawn.
     */
    private void initCrossLinePaint() {
        crossLinePaint.setStrokeWidth(crossLinePaintBold);
        crossLinePaint.setAntiAlias(true);
        crossLinePaint.setColor(Color.BLACK);
    }

    /**
     * Draws the MA legend and the selected secondary indicator in both branches, so the secondary
     * area is drawn only here. With an active cross line over a stick, the legends show that stick
     * and the line, callouts and listener follow; otherwise the legends show mLatestStick and the
     * listener hears onInvisible.
     */
    private void drawBarChartCrossLine(Canvas canvas) {
        boolean isShowY = false;
        // Strict bounds, so the -999999 marker from calXAndY and touches in the padding both fail.
        if (crossLineStartX > mPaddingLeft && crossLineStartX < mWidth - mPaddingRight) { // Y轴在区间内
            isShowY = true;
        }
        // Absolute index in mKLineSticks of the stick under the cross line.
        int currentIndex = mFirstShowCount + crossLineShowIndex;
        // All five conditions must hold, so a stale crossLineShowIndex past the end of a shorter
        // list falls to the plain branch and does not throw.
        if (isDrawCrossLine && mFirstShowCount >= 0 && crossLineShowIndex >= 0 && currentIndex < mKLineSticks.size() && isShowY) { // 绘制十字线
            // 绘制图例实时值
            KLineStick currentStick = mKLineSticks.get(currentIndex);
            // Each legend gets the stick under the cross line, so the values follow the finger.
            drawLegendMa(canvas, currentStick);
            // In this branch each indicator draws its scale labels before its lines, so the lines
            // overlay the labels.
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

            // The vertical line runs from the top of the price chart, below the title, to the
            // bottom of the view, across both areas.
            canvas.drawLine(crossLineStartX, mPaddingTop + mPrimaryTitleHeight, crossLineStartX, mHeight - mPaddingBottom, crossLinePaint);

            // The horizontal line spans the inner width at the close price y found by calXAndY.
            canvas.drawLine(mPaddingLeft, crossLineStartY, mWidth - mPaddingRight, crossLineStartY, crossLinePaint);

            // The callouts use the Paint's default FILL style, so each traced outline is drawn as
            // a filled shape.
            crossLinePaint.setColor(ThemeCenter.getInstance().getColor(63));
            Path path = new Path();
            path.moveTo(contentSharpY.getX1(), contentSharpY.getY1());
            path.lineTo(contentSharpY.getX2(), contentSharpY.getY2());
            path.lineTo(contentSharpY.getX3(), contentSharpY.getY3());
            path.lineTo(contentSharpY.getX4(), contentSharpY.getY4());
            path.lineTo(contentSharpY.getX5(), contentSharpY.getY5());
            path.lineTo(contentSharpY.getX6(), contentSharpY.getY6());
            path.lineTo(contentSharpY.getX7(), contentSharpY.getY7());

            // Draws the date callout traced so far.
            canvas.drawPath(path, crossLinePaint);

            // The same Path object goes on with the price callout, so the second drawPath draws
            // both shapes.
            path.moveTo(contentSharpX.getX1(), contentSharpX.getY1());
            path.lineTo(contentSharpX.getX2(), contentSharpX.getY2());
            path.lineTo(contentSharpX.getX3(), contentSharpX.getY3());
            path.lineTo(contentSharpX.getX4(), contentSharpX.getY4());
            path.lineTo(contentSharpX.getX5(), contentSharpX.getY5());
            path.lineTo(contentSharpX.getX6(), contentSharpX.getY6());
            path.lineTo(contentSharpX.getX7(), contentSharpX.getY7());
            // Draws the price callout on top of the date callout drawn again.
            canvas.drawPath(path, crossLinePaint);

            crossLinePaint.setColor(ThemeCenter.getInstance().getColor(64));
            crossLinePaint.setTextAlign(Paint.Align.CENTER);
            // The date is centered on the callout's first x, with its baseline at the middle of
            // edges 3 and 4 shifted down by half the text size.
            String date = "" + mKLineSticks.get(mFirstShowCount + crossLineShowIndex).getDate();
            canvas.drawText(DataShowUtils.getDate(date), contentSharpY.getX1(), (contentSharpY.getY3() + contentSharpY.getY4() + crossLineTextSize) / 2f, crossLinePaint);

            // The close price is placed in the middle of the price callout's edge 3-4 and
            // vertically between points 4 and 5.
            double closePrice = mKLineSticks.get(mFirstShowCount + crossLineShowIndex).getClose();
            canvas.drawText("" + Utility.format(closePrice), (contentSharpX.getX4() + contentSharpX.getX3()) / 2f, (contentSharpX.getY5() + contentSharpX.getY4() + crossLineTextSize) / 2f, crossLinePaint);

            // The listener gets the stick under the cross line and the one before it. At window
            // offset 0 with mFirstShowCount 153, preIndex becomes -1, so the stick at 152, left of
            // the window, is the previous one. Only at absolute index 0 does a stick pair with
            // itself.
            if (kLineCrossLineListener != null) {
                int preIndex = 0;
                // Both zero means the very first stick of the data, which has no predecessor.
                if (!(crossLineShowIndex == 0 && mFirstShowCount == 0)) {
                    preIndex = crossLineShowIndex - 1;
                }
                kLineCrossLineListener.onVisible(mKLineSticks.get(mFirstShowCount + crossLineShowIndex), mKLineSticks.get(mFirstShowCount + preIndex));
            }
        } else {
            // 绘制图例实时值
            drawLegendMa(canvas, mLatestStick);
            // Called on every frame drawn without a cross line, not only when the line disappears.
            if (kLineCrossLineListener != null) {
                kLineCrossLineListener.onInvisible();
            }
            // In this branch the indicator lines are drawn before their scale labels, so the
            // labels sit on top.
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
        // The order matters: the layout sets the paddings and widths, the ranges then set
        // mShowCount and the per-unit scales from them, and all drawing reads both. The cross line
        // step comes last so it overlays the candles.
        initEnvironment();
        initSticksEnvironment();
        drawBox(canvas);
        drawSticks(canvas);
        drawPrimaryMarks(canvas);
        drawPrimaryMa(canvas);
        drawBarChartCrossLine(canvas);
        // The high/low callouts are drawn only in landscape (mShowType 1).
        if(mShowType==1){
            drawMainMindiamonds(canvas);
        }

    }

    /**
     * Lays out a title and three color squares, each followed by its value, left to right across
     * the secondary title row. Each next x is the previous text's measured width plus
     * mLegendItemMargin, so longer numbers push the later items right. Colors 1, 2 and 3 match the
     * mid, upper and lower lines of drawSecondaryBoll.
     */
    private void drawSecondaryLegendBoll(Canvas canvas, KLineStick mLatestStick) {
        // Uses the metrics of mSolidPaint's current text size, which the earlier drawing steps of
        // this frame leave set.
        Paint.FontMetrics fontMetrics = mSolidPaint.getFontMetrics();
        float sTextX = mPaddingLeft;
        // Centers the text box in the title row: with row height 28, metric top -20 and bottom 5
        // the box is 25 tall, so the baseline is at offset + 1.5 + 20 = offset + 21.5.
        float sTextY = mSecondaryOffset + (mSecondaryTitleHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        mSolidPaint.setColor(mLegendTextColor);
        canvas.drawText("BOLL", sTextX, sTextY, mSolidPaint);
        mSolidPaint.getTextBounds("BOLL", 0, 4, mTextBound);

        // The squares are centered in the row and are mLegendColorWidth on both sides, using the
        // width for the height too.
        float sLegendItemLeft = sTextX + mTextBound.width() + mLegendItemMargin;
        float sLegendItemTop = mSecondaryOffset + (mSecondaryTitleHeight - mLegendColorHeight) * 0.5f;
        float sLegendItemRight = sLegendItemLeft + mLegendColorWidth;
        float sLegendItemBottom = sLegendItemTop + mLegendColorWidth;
        mSolidPaint.setColor(mLegendItem1Color);
        canvas.drawRect(sLegendItemLeft, sLegendItemTop, sLegendItemRight, sLegendItemBottom, mSolidPaint);

        // A null stick shows "--" for each value.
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
     * Draws the given maximum label at the top of the secondary chart (baseline one text height
     * down) and the minimum label with its baseline on the chart's bottom edge. Portrait puts them
     * left-aligned inside the chart; landscape right-aligns them into the left padding. The
     * strings come from initSticksEnvironment.
     */
    private void drawSecondaryMarks(Canvas canvas, String MaxValueStr, String MinValueStr) {
        // The same emptiness test makes initSticksEnvironment return early, so a chart without
        // data skips these labels instead of measuring strings that were never built.
        if (mKLineSticks != null && !mKLineSticks.isEmpty()) {
            rulerPaint.setColor(mRulerTextColor);
            rulerPaint.setTextSize(mRulerTextSize);

            rulerPaint.getTextBounds(MaxValueStr, 0, MaxValueStr.length(), mTextBound);
            float mMarkX = 0;
            // The text alignment is set on rulerPaint and left there for the next label drawn with
            // it.
            if (mShowType == 0) {
                mMarkX = mPaddingLeft;
                rulerPaint.setTextAlign(Paint.Align.LEFT);
            } else if (mShowType == 1) {
                rulerPaint.setTextAlign(Paint.Align.RIGHT);
                mMarkX = mPaddingLeft - mRulerTextMarginRight;
            }
            // The top label is moved down by its own measured height so it sits inside the chart.
            float mMarkY = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight + mPrimaryRulerHeight + mSecondaryTitleHeight + mTextBound.height();
            canvas.drawText(MaxValueStr, mMarkX, mMarkY, rulerPaint);
            // The bottom label is not measured, since its baseline sits on the chart's bottom
            // line.
            mMarkY = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight + mPrimaryRulerHeight + mSecondaryTitleHeight + mSecondaryChartHeight;
            canvas.drawText(MinValueStr, mMarkX, mMarkY, rulerPaint);
        }
    }

    /**
     * Draws the visible candles again inside the secondary area on the BOLL scale, so the bands
     * appear against price. initSticksEnvironment widens the BOLL range to the price range, so
     * these candles fit.
     */
    private void drawSecondaryBollKLines(Canvas canvas) {
        if (mKLineSticks != null) {
            KLineStick mKLineStick;
            // Walks the same slice as the other drawing methods, absolute indices mFirstShowCount
            // to mFirstShowCount + mShowCount - 1, with i as the slot number.
            for (int index = mFirstShowCount; index < mFirstShowCount + mShowCount; index++) {
                mKLineStick = mKLineSticks.get(index);
                int i = index - mFirstShowCount;
                // Rising (close above open), falling and flat candles take the three theme colors;
                // unlike drawSticks there is no comparison with the previous close here.
                if (mKLineStick.getOpen() < mKLineStick.getClose()) {
                    mSolidPaint.setColor(mRiseColor);
                } else if (mKLineStick.getOpen() > mKLineStick.getClose()) {
                    mSolidPaint.setColor(mFallColor);
                } else {
                    mSolidPaint.setColor(mNoChangeColor);
                }

                // Slot geometry shared by every drawing method: slot i begins at mPaddingLeft + i
                // * (mStickWidth + mStickInterval). With padding 20, width 20 and gap 6, slot 3
                // begins at 98.
                float rectLeft = i * (mStickWidth + mStickInterval) + mPaddingLeft;
                // Open and close map to y on the BOLL scale; for a rising candle the close is
                // higher, so rectBottom is above rectTop.
                float rectTop = (float) ((mSecondaryChartBollMaxValue - mKLineStick.getOpen()) * mBollHeightPerUnit) + mSecondaryOffset + mSecondaryTitleHeight;
                float rectRight = rectLeft + mStickWidth;
                float rectBottom = (float) ((mSecondaryChartBollMaxValue - mKLineStick.getClose()) * mBollHeightPerUnit) + mSecondaryOffset + mSecondaryTitleHeight;
                canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, mSolidPaint);

                // The shadow line is placed (width - shadow) / 2 from the candle's left edge; a 20
                // px candle with a 2 px shadow puts it 9 px in.
                float lineStartX = rectLeft + (mStickWidth - mStickShadowWidth) * 0.5f;
                float lineStartY = (float) ((mSecondaryChartBollMaxValue - mKLineStick.getHigh()) * mBollHeightPerUnit) + mSecondaryOffset + mSecondaryTitleHeight;
                float lineStopX = lineStartX;
                float lineStopY = (float) ((mSecondaryChartBollMaxValue - mKLineStick.getLow()) * mBollHeightPerUnit) + mSecondaryOffset + mSecondaryTitleHeight;
                canvas.drawLine(lineStartX, lineStartY, lineStopX, lineStopY, mSolidPaint);
            }
        }
    }

    /**
     * Connects the centers of neighboring slots for the mid, upper and lower bands. A segment is
     * drawn only when both sticks carry the value, so missing values leave gaps instead of
     * dropping to zero.
     */
    private void drawSecondaryBoll(Canvas canvas) {
        if (mKLineSticks != null) {
            KLineStick mCurrentStick;
            KLineStick mPreStick = null;
            for (int index = mFirstShowCount; index < mFirstShowCount + mShowCount; index++) {
                mCurrentStick = mKLineSticks.get(index);
                int i = index - mFirstShowCount;
                // The first visible stick only seeds mPreStick, so n visible sticks give at most n
                // - 1 segments.
                if (mPreStick != null) {
                    if (mPreStick.getBoll() != null && mCurrentStick.getBoll() != null) {
                        // Slot center x is mPaddingLeft + i * slot + mStickWidth / 2; with padding
                        // 20, width 20 and gap 6, slot 3 is centered at 108 and slot 2 at 82.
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
                // Set even when values are null, so a gap lasts until two sticks in a row carry
                // the value.
                mPreStick = mCurrentStick;
            }
        }
    }


	/**
	 * Same legend layout as the BOLL legend: PDI, MDI, ADX and ADXR take legend colors 1 to 4, the
	 * same ones drawSecondaryDmi uses for their lines.
	 */
	private void drawSecondaryLegendDmi(Canvas canvas, KLineStick kLineStick) {
		Paint.FontMetrics fontMetrics = mSolidPaint.getFontMetrics();
		float x = mPaddingLeft;
		// This baseline centers the text in the title row; the square rows use the different y set
		// after each text.
		float y = mSecondaryOffset + (mSecondaryTitleHeight - fontMetrics.bottom + fontMetrics.top) / 2.0f - fontMetrics.top;

		mSolidPaint.setColor(mLegendTextColor);
		
		String dmi = "DMI";
		canvas.drawText(dmi, x, y, mSolidPaint);
		mSolidPaint.getTextBounds(dmi, 0, dmi.length(), mTextBound);
		x += mTextBound.width() + mLegendItemMargin;
		// The y switches between the text baseline and the square's top each time an item is
		// added, so it must be reset before each drawRect and drawText.
		y = mSecondaryOffset + (mSecondaryTitleHeight - mLegendColorHeight) * 0.5f;
		float x2 = x + mLegendColorWidth;
		float y2 = y + mLegendColorWidth;

		mSolidPaint.setColor(mLegendItem1Color);
		canvas.drawRect(x, y, x2, y2, mSolidPaint);
		mLegendDmiPdiStr = "PDI:" + (kLineStick == null ? "--" : mStringHelper.decimalFormat2(kLineStick.getDmiPdi()));
		x = x2 + mLegendTextMargin;
		y = mSecondaryOffset + (mSecondaryTitleHeight - fontMetrics.bottom + fontMetrics.top) / 2.0f - fontMetrics.top;
		mSolidPaint.setColor(mLegendTextColor);
		canvas.drawText(mLegendDmiPdiStr, x, y, mSolidPaint);
		mSolidPaint.getTextBounds(mLegendDmiPdiStr, 0, mLegendDmiPdiStr.length(), mTextBound);
		x += mTextBound.width() + mLegendItemMargin;
		y = mSecondaryOffset + (mSecondaryTitleHeight - mLegendColorHeight) * 0.5f;
		x2 = x + mLegendColorWidth;
		y2 = y + mLegendColorWidth;
		
		mSolidPaint.setColor(mLegendItem2Color);
		canvas.drawRect(x, y, x2, y2, mSolidPaint);
		mLegendDmiMdiStr = "MDI:" + (kLineStick == null ? "--" : mStringHelper.decimalFormat2(kLineStick.getDmiMdi()));
		x = x2 + mLegendTextMargin;
		y = mSecondaryOffset + (mSecondaryTitleHeight - fontMetrics.bottom + fontMetrics.top) / 2.0f - fontMetrics.top;
		mSolidPaint.setColor(mLegendTextColor);
		canvas.drawText(mLegendDmiMdiStr, x, y, mSolidPaint);
		mSolidPaint.getTextBounds(mLegendDmiMdiStr, 0, mLegendDmiMdiStr.length(), mTextBound);
		x += mTextBound.width() + mLegendItemMargin;
		y = mSecondaryOffset + (mSecondaryTitleHeight - mLegendColorHeight) * 0.5f;
		x2 = x + mLegendColorWidth;
		y2 = y + mLegendColorWidth;
		
		mSolidPaint.setColor(mLegendItem3Color);
		canvas.drawRect(x, y, x2, y2, mSolidPaint);
		mLegendDmiAdxStr = "ADX:" + (kLineStick == null ? "--" : mStringHelper.decimalFormat2(kLineStick.getDmiAdx()));
		x = x2 + mLegendTextMargin;
		y = mSecondaryOffset + (mSecondaryTitleHeight - fontMetrics.bottom + fontMetrics.top) / 2.0f - fontMetrics.top;
		mSolidPaint.setColor(mLegendTextColor);
		canvas.drawText(mLegendDmiAdxStr, x, y, mSolidPaint);
		mSolidPaint.getTextBounds(mLegendDmiAdxStr, 0, mLegendDmiAdxStr.length(), mTextBound);
		x += mTextBound.width() + mLegendItemMargin;
		y = mSecondaryOffset + (mSecondaryTitleHeight - mLegendColorHeight) * 0.5f;
		x2 = x + mLegendColorWidth;
		y2 = y + mLegendColorWidth;
		
		mSolidPaint.setColor(mLegendItem4Color);
		canvas.drawRect(x, y, x2, y2, mSolidPaint);
		mLegendDmiAdxrStr = "ADXR:" + (kLineStick == null ? "--" : mStringHelper.decimalFormat2(kLineStick.getDmiAdxr()));
		x = x2 + mLegendTextMargin;
		y = mSecondaryOffset + (mSecondaryTitleHeight - fontMetrics.bottom + fontMetrics.top) / 2.0f - fontMetrics.top;
		mSolidPaint.setColor(mLegendTextColor);
		canvas.drawText(mLegendDmiAdxrStr, x, y, mSolidPaint);
	}
	
	/**
	 * 绘制dmi
	 */
	private void drawSecondaryDmi(Canvas canvas) {
		// Draws the four DMI lines on the shared DMI scale, segment by segment between neighboring
		// slot centers, and skips a segment when either end is null.
		if (mKLineSticks != null) {
			KLineStick mPrevStick = null;
			for (int i = mFirstShowCount; i < mFirstShowCount + mShowCount; i++) {
				KLineStick mStick = mKLineSticks.get(i);
				int index = i - mFirstShowCount;
				// The first visible stick has no left neighbor, so no segment ends at it.
				if (null != mPrevStick) {
					
					// pdi
					if (null != mPrevStick.getDmiPdi()&&null != mStick.getDmiPdi()) {
						float x1 = mPaddingLeft + (index - 1) * (mStickWidth + mStickInterval)
								+ mStickWidth * 0.5f;
						float y1 = mSecondaryOffset + mSecondaryTitleHeight
								+ (float) (mSecondaryChartDmiMaxValue - mPrevStick.getDmiPdi())
								* mDmiHeightPerUnit;

						float x2 = mPaddingLeft + index * (mStickWidth + mStickInterval)
								+ mStickWidth * 0.5f;
						float y2 = mSecondaryOffset + mSecondaryTitleHeight
								+ (float) (mSecondaryChartDmiMaxValue - mStick.getDmiPdi())
								* mDmiHeightPerUnit;
						
						mBoldSolidPaint.setColor(mLegendItem1Color);
						canvas.drawLine(x1, y1, x2, y2, mBoldSolidPaint);
					}
					
					// mdi
					if (null != mPrevStick.getDmiMdi()&&null != mStick.getDmiMdi()) {
						float x1 = mPaddingLeft + (index - 1) * (mStickWidth + mStickInterval)
								+ mStickWidth * 0.5f;
						float y1 = mSecondaryOffset + mSecondaryTitleHeight
								+ (float) (mSecondaryChartDmiMaxValue - mPrevStick.getDmiMdi())
								* mDmiHeightPerUnit;

						float x2 = mPaddingLeft + index * (mStickWidth + mStickInterval)
								+ mStickWidth * 0.5f;
						float y2 = mSecondaryOffset + mSecondaryTitleHeight
								+ (float) (mSecondaryChartDmiMaxValue - mStick.getDmiMdi())
								* mDmiHeightPerUnit;
						
						mBoldSolidPaint.setColor(mLegendItem2Color);
						canvas.drawLine(x1, y1, x2, y2, mBoldSolidPaint);
					}
					
					// adx
					if (null != mPrevStick.getDmiAdx()&&null != mStick.getDmiAdx()) {
						float x1 = mPaddingLeft + (index - 1) * (mStickWidth + mStickInterval)
								+ mStickWidth * 0.5f;
						float y1 = mSecondaryOffset + mSecondaryTitleHeight
								+ (float) (mSecondaryChartDmiMaxValue - mPrevStick.getDmiAdx())
								* mDmiHeightPerUnit;

						float x2 = mPaddingLeft + index * (mStickWidth + mStickInterval)
								+ mStickWidth * 0.5f;
						float y2 = mSecondaryOffset + mSecondaryTitleHeight
								+ (float) (mSecondaryChartDmiMaxValue - mStick.getDmiAdx())
								* mDmiHeightPerUnit;
						
						mBoldSolidPaint.setColor(mLegendItem3Color);
						canvas.drawLine(x1, y1, x2, y2, mBoldSolidPaint);
					}
					
					// adxr
					if (null != mPrevStick.getDmiAdxr()&&null != mStick.getDmiAdxr()) {
						float x1 = mPaddingLeft + (index - 1) * (mStickWidth + mStickInterval)
								+ mStickWidth * 0.5f;
						float y1 = mSecondaryOffset + mSecondaryTitleHeight
								+ (float) (mSecondaryChartDmiMaxValue - mPrevStick.getDmiAdxr())
								* mDmiHeightPerUnit;

						float x2 = mPaddingLeft + index * (mStickWidth + mStickInterval)
								+ mStickWidth * 0.5f;
						float y2 = mSecondaryOffset + mSecondaryTitleHeight
								+ (float) (mSecondaryChartDmiMaxValue - mStick.getDmiAdxr())
								* mDmiHeightPerUnit;
						
						mBoldSolidPaint.setColor(mLegendItem4Color);
						canvas.drawLine(x1, y1, x2, y2, mBoldSolidPaint);
					}
					
				}
				
				// Moves to the next pair even when this stick's values were null.
				mPrevStick = mStick;
			}
		}
	}

	
	/**
	 * The title shows the fixed text "KDJ(9,3,3)" whatever parameters produced the values. K, D
	 * and J take legend colors 1 to 3, matching drawSecondaryKdj.
	 */
	private void drawSecondaryLegendKdj(Canvas canvas, KLineStick kLineStick) {
		Paint.FontMetrics fontMetrics = mSolidPaint.getFontMetrics();
		float x = mPaddingLeft;
		float y = mSecondaryOffset + (mSecondaryTitleHeight - fontMetrics.bottom + fontMetrics.top) / 2.0f - fontMetrics.top;


		String kdj = "KDJ(9,3,3)";
		mSolidPaint.setColor(mLegendTextColor);
		canvas.drawText(kdj, x, y, mSolidPaint);
		mSolidPaint.getTextBounds(kdj, 0, kdj.length(), mTextBound);
		x += mTextBound.width() + mLegendItemMargin;
		y = mSecondaryOffset + (mSecondaryTitleHeight - mLegendColorHeight) * 0.5f;
		float x2 = x + mLegendColorWidth;
		float y2 = y + mLegendColorWidth;
		mSolidPaint.setColor(mLegendItem1Color);
		canvas.drawRect(x, y, x2, y2, mSolidPaint);
		
		mLegendKdjKStr = "K:" + (kLineStick == null ? "--" : mStringHelper.decimalFormat2(kLineStick.getKdjK()));
		x = x2 + mLegendTextMargin;
		y = mSecondaryOffset + (mSecondaryTitleHeight - fontMetrics.bottom + fontMetrics.top) / 2.0f - fontMetrics.top;
		mSolidPaint.setColor(mLegendTextColor);
		canvas.drawText(mLegendKdjKStr, x, y, mSolidPaint);
		mSolidPaint.getTextBounds(mLegendKdjKStr, 0, mLegendKdjKStr.length(), mTextBound);
		x += mTextBound.width() + mLegendItemMargin;
		y = mSecondaryOffset + (mSecondaryTitleHeight - mLegendColorHeight) * 0.5f;
		x2 = x + mLegendColorWidth;
		y2 = y + mLegendColorWidth;
		mSolidPaint.setColor(mLegendItem2Color);
		canvas.drawRect(x, y, x2, y2, mSolidPaint);
		mLegendKdjDStr = "D:" + (kLineStick == null ? "--" : mStringHelper.decimalFormat2(kLineStick.getKdjD()));
		x = x2 + mLegendTextMargin;
		y = mSecondaryOffset + (mSecondaryTitleHeight - fontMetrics.bottom + fontMetrics.top) / 2.0f - fontMetrics.top;
		mSolidPaint.setColor(mLegendTextColor);
		canvas.drawText(mLegendKdjDStr, x, y, mSolidPaint);
		mSolidPaint.getTextBounds(mLegendKdjDStr, 0, mLegendKdjDStr.length(), mTextBound);
		x += mTextBound.width() + mLegendItemMargin;
		y = mSecondaryOffset + (mSecondaryTitleHeight - mLegendColorHeight) * 0.5f;
		x2 = x + mLegendColorWidth;
		y2 = y + mLegendColorWidth;
		mSolidPaint.setColor(mLegendItem3Color);
		canvas.drawRect(x, y, x2, y2, mSolidPaint);
		mLegendKdjJStr = "J:" + (kLineStick == null ? "--" : mStringHelper.decimalFormat2(kLineStick.getKdjJ()));
		x = x2 + mLegendTextMargin;
		y = mSecondaryOffset + (mSecondaryTitleHeight - fontMetrics.bottom + fontMetrics.top) / 2.0f - fontMetrics.top;
		mSolidPaint.setColor(mLegendTextColor);
		canvas.drawText(mLegendKdjJStr, x, y, mSolidPaint);
	}

	/**
	 * 绘制kdj
	 */
	private void drawSecondaryKdj(Canvas canvas) {
		// Draws the K, D and J lines on the KDJ scale, segment by segment, with a gap wherever
		// either end is null.
		if (mKLineSticks != null) {
			KLineStick mPrevStick = null;
			for (int i = mFirstShowCount; i < mFirstShowCount + mShowCount; i++) {
				KLineStick mStick = mKLineSticks.get(i);
				int index = i - mFirstShowCount;
				if (null != mPrevStick) {
					
					// 绘制k
					if (null != mPrevStick.getKdjK() && null != mStick.getKdjK()) {
						float x1 = mPaddingLeft + (index - 1) * (mStickWidth + mStickInterval)
								+ mStickWidth * 0.5f;
						float y1 = mSecondaryOffset + mSecondaryTitleHeight
								+ (float) (mSecondaryChartKdjMaxValue - mPrevStick.getKdjK())
								* mKdjHeightPerUnit;

						float x2 = mPaddingLeft + index * (mStickWidth + mStickInterval)
								+ mStickWidth * 0.5f;
						float y2 = mSecondaryOffset + mSecondaryTitleHeight
								+ (float) (mSecondaryChartKdjMaxValue - mStick.getKdjK())
								* mKdjHeightPerUnit;
						mBoldSolidPaint.setColor(mLegendItem1Color);
						canvas.drawLine(x1, y1, x2, y2, mBoldSolidPaint);
					}
					
					// 绘制d
					if (null != mPrevStick.getKdjD()&&null != mStick.getKdjD()) {
						float x1 = mPaddingLeft + (index - 1) * (mStickWidth + mStickInterval)
								+ mStickWidth * 0.5f;
						float y1 = mSecondaryOffset + mSecondaryTitleHeight
								+ (float) (mSecondaryChartKdjMaxValue - mPrevStick.getKdjD())
								* mKdjHeightPerUnit;

						float x2 = mPaddingLeft + index * (mStickWidth + mStickInterval)
								+ mStickWidth * 0.5f;
						float y2 = mSecondaryOffset + mSecondaryTitleHeight
								+ (float) (mSecondaryChartKdjMaxValue - mStick.getKdjD())
								* mKdjHeightPerUnit;
						
						mBoldSolidPaint.setColor(mLegendItem2Color);
						canvas.drawLine(x1, y1, x2, y2, mBoldSolidPaint);
					}

					// 绘制j
					if (null != mPrevStick.getKdjJ()&&null != mStick.getKdjJ()) {
						float x1 = mPaddingLeft + (index - 1) * (mStickWidth + mStickInterval)
								+ mStickWidth * 0.5f;
						float y1 = mSecondaryOffset + mSecondaryTitleHeight
								+ (float) (mSecondaryChartKdjMaxValue - mPrevStick.getKdjJ())
								* mKdjHeightPerUnit;

						float x2 = mPaddingLeft + index * (mStickWidth + mStickInterval)
								+ mStickWidth * 0.5f;
						float y2 = mSecondaryOffset + mSecondaryTitleHeight
								+ (float) (mSecondaryChartKdjMaxValue - mStick.getKdjJ())
								* mKdjHeightPerUnit;
						mBoldSolidPaint.setColor(mLegendItem3Color);
						canvas.drawLine(x1, y1, x2, y2, mBoldSolidPaint);
					}

				}
				mPrevStick = mStick;
			}
		}
	}
	
	/**
	 * Shows the title, then the DIF and DEA values and the MACD value in legend colors 1 to 3. The
	 * chart itself draws DIF in color 1 and DEA in color 2, and the bars use rise/fall colors.
	 */
	private void drawSecondaryLegendMacd(Canvas canvas, KLineStick kLineStick) {
		Paint.FontMetrics fontMetrics = mSolidPaint.getFontMetrics();
		float x = mPaddingLeft;
		float y = mSecondaryOffset + (mSecondaryTitleHeight - fontMetrics.bottom + fontMetrics.top) / 2.0f - fontMetrics.top;
		mLegendMacdStr = "MACD(12,26,9)";
		mSolidPaint.setColor(mLegendTextColor);
		canvas.drawText(mLegendMacdStr, x, y, mSolidPaint);
		mSolidPaint.getTextBounds(mLegendMacdStr, 0, mLegendMacdStr.length(), mTextBound);
		x += mTextBound.width() + mLegendItemMargin;
		y = mSecondaryOffset + (mSecondaryTitleHeight - mLegendColorHeight) * 0.5f;
		float x2 = x + mLegendColorWidth;
		float y2 = y + mLegendColorWidth;
		mSolidPaint.setColor(mLegendItem1Color);
		canvas.drawRect(x, y, x2, y2, mSolidPaint);
		mLegendMacdDifStr = "DIF:" + (kLineStick == null ? "--" : mStringHelper.decimalFormat2(kLineStick.getMacdDif()));
		x = x2 + mLegendTextMargin;
		y = mSecondaryOffset + (mSecondaryTitleHeight - fontMetrics.bottom + fontMetrics.top) / 2.0f - fontMetrics.top;
		mSolidPaint.setColor(mLegendTextColor);
		canvas.drawText(mLegendMacdDifStr, x, y, mSolidPaint);
		mSolidPaint.getTextBounds(mLegendMacdDifStr, 0, mLegendMacdDifStr.length(), mTextBound);
		x += mTextBound.width() + mLegendItemMargin;
		y = mSecondaryOffset + (mSecondaryTitleHeight - mLegendColorHeight) * 0.5f;
		x2 = x + mLegendColorWidth;
		y2 = y + mLegendColorWidth;
		mSolidPaint.setColor(mLegendItem2Color);
		canvas.drawRect(x, y, x2, y2, mSolidPaint);
		// 负的DEA按0显示
		Double db = kLineStick == null ? null : kLineStick.getMacdDea();
		// Only the legend text is clamped; drawSecondaryMacd draws the DEA line from the raw
		// value, including negatives.
		if (db != null && db < 0.0) {
			db = 0.0;
		}
		// A null DEA reaches decimalFormat2 as null, and the result depends on that helper.
		mLegendMacdDeaStr = "DEA:" + (kLineStick == null ? "--" : mStringHelper.decimalFormat2(db));
		x = x2 + mLegendTextMargin;
		y = mSecondaryOffset + (mSecondaryTitleHeight - fontMetrics.bottom + fontMetrics.top) / 2.0f - fontMetrics.top;
		mSolidPaint.setColor(mLegendTextColor);
		canvas.drawText(mLegendMacdDeaStr, x, y, mSolidPaint);
		mSolidPaint.getTextBounds(mLegendMacdDeaStr, 0, mLegendMacdDeaStr.length(), mTextBound);
		x += mTextBound.width() + mLegendItemMargin;
		y = mSecondaryOffset + (mSecondaryTitleHeight - mLegendColorHeight) * 0.5f;
		x2 = x + mLegendColorWidth;
		y2 = y + mLegendColorWidth;
		mSolidPaint.setColor(mLegendItem3Color);
		canvas.drawRect(x, y, x2, y2, mSolidPaint);
		x = x2 + mLegendTextMargin;
		y = mSecondaryOffset + (mSecondaryTitleHeight - fontMetrics.bottom + fontMetrics.top) / 2.0f - fontMetrics.top;
		mSolidPaint.setColor(mLegendTextColor);
		// The field that held the title now holds the value text for the fourth item.
		mLegendMacdStr = "MACD:" + (kLineStick == null ? "--" : mStringHelper.decimalFormat2(kLineStick.getMacd()));
		canvas.drawText(mLegendMacdStr, x, y, mSolidPaint);
	}

    /**
     * Draws MACD bars from each value to the zero line, then the DIF and DEA lines, then the zero
     * line. Example: range -1..2 over 90 px gives 30 px per unit, so zero sits 60 px below the
     * chart top and a bar of 0.5 runs from 45 to 60.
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
        // Value 0 maps to chartTop + max * perUnit. Since the MACD maximum starts near zero, a
        // window of only negative values puts zero at the top edge.
        float y2final = mSecondaryOffset + mSecondaryTitleHeight + ((float) mSecondaryChartMacdMaxValue) * mMacdHeightPerUnit;

        for (int i = mFirstShowCount; i < mFirstShowCount + mShowCount; i++) {
            tempStick = mKLineSticks.get(i);

            int offset = i - mFirstShowCount;
            // Bars are drawn inside this check too, so the first visible stick gets no bar.
            if (preStick != null) {
                // 绘制MACD指标柱线
                if (tempStick.getMacd() != null) {
                    x1 = mPaddingLeft + offset * (mStickWidth + mStickInterval) + mStickWidth * 0.5f;
                    y1 = mSecondaryOffset + mSecondaryTitleHeight + (float) (mSecondaryChartMacdMaxValue - tempStick.getMacd()) * mMacdHeightPerUnit;
                    x2 = x1;
                    y2 = mSecondaryOffset + mSecondaryTitleHeight + ((float) mSecondaryChartMacdMaxValue) * mMacdHeightPerUnit;
                    // Bars at or above zero take the rise color and negative bars the fall color;
                    // with y2 fixed at zero, positive bars grow up and negative ones down.
                    mSolidPaint.setColor(tempStick.getMacd() >= 0 ? mRiseColor : mFallColor);
                    // A line as thick as the candle width serves as the bar, drawn down the slot
                    // center.
                    mSolidPaint.setStrokeWidth(mStickWidth);
                    canvas.drawLine(x1, y1, x2, y2, mSolidPaint);
                }

                // 绘制MACD DIF线
                if ((preStick.getMacdDif() != null) && (tempStick.getMacdDif() != null)) {
                    x1 = mPaddingLeft + (offset - 1) * (mStickWidth + mStickInterval) + mStickWidth * 0.5f;
                    y1 = mSecondaryOffset + mSecondaryTitleHeight + (float) (mSecondaryChartMacdMaxValue - preStick.getMacdDif()) * mMacdHeightPerUnit;
                    x2 = mPaddingLeft + offset * (mStickWidth + mStickInterval) + mStickWidth * 0.5f;
                    y2 = mSecondaryOffset + mSecondaryTitleHeight + (float) (mSecondaryChartMacdMaxValue - tempStick.getMacdDif()) * mMacdHeightPerUnit;
                    mBoldSolidPaint.setColor(mLegendItem1Color);
                    // Restores mSolidPaint's thin stroke after the wide bar stroke above; the DIF
                    // line itself is drawn with mBoldSolidPaint.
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
        // Drawn after all bars so the zero line stays visible across the inner width.
        canvas.drawLine(mPaddingLeft, y2final, mPaddingLeft + mInnerWidth, y2final, mSolidPaint);
    }

    /**
     * 绘制K线图副图之RSI图例
     */
    private void drawSecondaryLegendRsi(Canvas canvas, KLineStick mLatestStick) {
        // Shows the "RSI" title, then the short and long values as RSI1 and RSI2 in legend colors
        // 1 and 2, matching the lines of drawSecondaryRsi.
        float x1, x2, y1, y2;
        Paint.FontMetrics fontMetrics = mSolidPaint.getFontMetrics();

        x1 = mPaddingLeft;
        y1 = mSecondaryOffset + (mSecondaryTitleHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        mSolidPaint.setColor(mLegendTextColor);
        canvas.drawText("RSI", x1, y1, mSolidPaint);
        mSolidPaint.getTextBounds("RSI", 0, "RSI".length(), mTextBound);
        x1 += mTextBound.width() + mLegendItemMargin;

        y1 = mSecondaryOffset + (mSecondaryTitleHeight - mLegendColorHeight) * 0.5f;
        x2 = x1 + mLegendColorWidth;
        y2 = y1 + mLegendColorWidth;
        mSolidPaint.setColor(mLegendItem1Color);
        canvas.drawRect(x1, y1, x2, y2, mSolidPaint);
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
        // Draws the short and long RSI lines between neighboring slot centers on the RSI scale,
        // skipping segments with a null end.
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
        // Only the maximum is labeled, because the volume scale always starts at zero at the chart
        // bottom.
        if (mKLineSticks == null || mKLineSticks.isEmpty()) {
            return;
        }

        rulerPaint.setColor(mRulerTextColor);
        rulerPaint.setTextSize(mRulerTextSize);
        rulerPaint.getTextBounds(mSecondaryChartVolMaxValueStr, 0, mSecondaryChartVolMaxValueStr.length(), mTextBound);

        float x1 = 0f;
        float y1;
        if (mShowType == 0) {
            x1 = mPaddingLeft;
            rulerPaint.setTextAlign(Paint.Align.LEFT);
        } else if (mShowType == 1) {
            rulerPaint.setTextAlign(Paint.Align.RIGHT);
            x1 = mPaddingLeft - mRulerTextMarginRight;
        }

        // The baseline is one label height below the secondary chart's top edge, so the label sits
        // inside the chart.
        y1 = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight + mPrimaryRulerHeight + mSecondaryTitleHeight + mTextBound.height();
        // 最大值
        canvas.drawText(mSecondaryChartVolMaxValueStr, x1, y1, rulerPaint);
    }

    /**
     * 绘制K线图主图标尺上的刻度
     */
    private void drawPrimaryMarks(Canvas canvas) {
        // Draws the maximum, middle and minimum price labels of the price area. Example with title
        // 56, chart 500, text height 20 and margins 4: the maximum baseline is at 80, the middle
        // at 80 + 250 - 20 - 8 = 302, and the minimum at 552, just above the chart bottom at 556.
        if (mKLineSticks == null || mKLineSticks.isEmpty()) {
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

        // The maximum's baseline goes one text height plus a margin below the chart top, so the
        // text is inside the chart.
        y1 = mPaddingTop + mPrimaryTitleHeight + mTextBound.height() + mRulerTextMarginTop;
        // 最大值
        canvas.drawText(mPrimaryChartMaxValueStr, x1, y1, rulerPaint);

        rulerPaint.getTextBounds(mPrimaryChartMiddleValueStr, 0, mPrimaryChartMiddleValueStr.length(), mTextBound);
        // The middle label is raised by its height and both margins from the point half a chart
        // lower.
        y1 = y1 + mPrimaryChartHeight * 0.5f - mTextBound.height() - mRulerTextMarginBottom - mRulerTextMarginTop;
        // 中间值
        canvas.drawText(mPrimaryChartMiddleValueStr, x1, y1, rulerPaint);

        rulerPaint.getTextBounds(mPrimaryChartMinValueStr, 0, mPrimaryChartMinValueStr.length(), mTextBound);
        // The minimum is half a chart below the middle label, which puts it near the bottom edge.
        y1 = y1 + mPrimaryChartHeight * 0.5f;
        // 最小值
        canvas.drawText(mPrimaryChartMinValueStr, x1, y1, rulerPaint);
    }

    /**
     * 绘制K线图主图之MA图例
     */
    private void drawLegendMa(Canvas canvas, KLineStick mLatestStick) {
        // Draws the MA5, MA10 and MA20 legend in the price title row with colors 1, 2 and 3, the
        // same colors drawPrimaryMa uses for those lines.
        float x1, x2, y1, y2;

        x1 = mPaddingLeft;
        // The square's y does not add mPaddingTop; both layouts set that padding to 0.
        y1 = (mPrimaryTitleHeight - mLegendColorHeight) * 0.5f;
        x2 = x1 + mLegendColorWidth;
        y2 = y1 + mLegendColorWidth;
        mSolidPaint.setColor(mLegendItem1Color);
        canvas.drawRect(x1, y1, x2, y2, mSolidPaint);

        // The metrics are read from mSolidPaint before the text size on the next line is set.
        Paint.FontMetrics fontMetrics = mSolidPaint.getFontMetrics();
        mSolidPaint.setTextSize(mLegendTextSize);

        x1 = x2 + mLegendTextMargin;
        y1 = mPaddingTop + (mPrimaryTitleHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        mSolidPaint.setColor(mLegendTextColor);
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
        // Draws one volume bar per visible stick from the volume down to the chart bottom, then
        // the three volume MA lines between slot centers. The bar color follows the candle: rise,
        // fall, or for a flat candle the open against the previous close.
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
            // Bars start at the slot's left edge and are one candle wide, unlike the lines, which
            // run between slot centers.
            x1 = mPaddingLeft + offset * (mStickWidth + mStickInterval);
            // Volume maps to a zero-based scale: with a maximum of 1000 over 100 px (0.1 px per
            // unit), a volume of 400 is drawn 60 px below the chart top.
            y1 = mSecondaryOffset + mSecondaryTitleHeight + ((float) (mSecondaryChartVolMaxValue - tempStick.getVolume())) * mVolStickHeightPerUnit;
            x2 = x1 + mStickWidth;
            y2 = mSecondaryOffset + mSecondaryTitleHeight + mSecondaryChartHeight;
            // A null open or close throws when unboxed for this comparison.
            if (tempStick.getOpen() < tempStick.getClose()) {
                mSolidPaint.setColor(mRiseColor);
            } else if (tempStick.getOpen() > tempStick.getClose()) {
                mSolidPaint.setColor(mFallColor);
            } else {
                // The very first stick of the data has no previous close and counts as rising.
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
            // MA segments need a previous visible stick and non-null values at both ends.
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

    /**
     * 绘制均线
     *
     * @param canvas
     */
    private void drawSecondaryLegendVolMa(Canvas canvas, KLineStick mLatestStick) {
        // Shows the volume and its three MAs, each divided by 100 before shortenFormat42 formats
        // it. The MAs are truncated to long after that division.
        Paint.FontMetrics fm = mSolidPaint.getFontMetrics();
        // With no stick the title is just "VOL", without a colon or value.
        mLegendTitleStr = "VOL" + (mLatestStick == null ? "" : ":"
                + mStringHelper.shortenFormat42(mLatestStick.getVolume() / 100));
        float startX = mPaddingLeft;
        // Uses mPrimaryTitleHeight where the other legends use mSecondaryTitleHeight; both are 28
        // * mVerticalRatio in either layout, so the baseline is the same.
        float startY = mSecondaryOffset
                + (mPrimaryTitleHeight - fm.bottom + fm.top) / 2 - fm.top;
        float endX;
        float endY;

        mSolidPaint.setColor(mLegendTextColor);
        mSolidPaint.setTextSize(mLegendTextSize);
        mSolidPaint.getTextBounds(mLegendTitleStr, 0, mLegendTitleStr.length(), mTextBound);
        canvas.drawText(mLegendTitleStr, startX, startY, mSolidPaint);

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


    public void setSecondaryIndex(int index) {
        // Takes effect at the next draw; nothing is redrawn here.
        mSecondaryIndex = index;
    }

    /**
     * 初始化蜡烛图或分时图环境变量,包括最大值/,最小值以及比例等一些值
     */
    private void initSticksEnvironment() {

        // With no data the method returns at once, and every range, scale and label string keeps
        // its value from the last frame that had data.
        if (mKLineSticks == null || mKLineSticks.size() <= 0) {
            return;
        }

        // Always the newest stick, whatever part of the data the window shows.
        mLatestStick = mKLineSticks.get(mStickCount - 1);
        if (mShowType == 0) {
            // Portrait fits as many whole slots as the inner width holds: 1240 px over 26 px slots
            // gives 47.
            mShowCount = Math.min(mStickCount, (int) (mInnerWidth / (mStickWidth + mStickInterval)));
        } else if (mShowType == 1) {
            // Landscape splits the inner width into mVisibleCount slots of ratio + 1 parts each.
            // Example: 2000 px and 47 visible give a 42.55 px slot, a candle 42.55 * 5 / 6 ≈ 35.46
            // px wide and a gap of about 7.09 px.
            mStickWidth = mInnerWidth / mVisibleCount * mStickWidthIntervalRatio / (mStickWidthIntervalRatio + 1);
            mStickShadowWidth = 2;
            mStickInterval = mStickWidth / mStickWidthIntervalRatio;

            // Caps the count at the sticks left after mFirstShowCount, so the window never reads
            // past the end.
            mShowCount = Math.min(mStickCount - mFirstShowCount, mVisibleCount);
        }


        // 查找一屏中的Y最大最小值
        mPrimaryChartMinValue = Double.MAX_VALUE;
        // Each minimum starts at Double.MAX_VALUE. Each maximum starts at Double.MIN_VALUE, the
        // smallest positive double, so a window of all-negative values ends with a maximum of
        // about zero, which keeps MACD's zero line inside the range.
        mPrimaryChartMaxValue = Double.MIN_VALUE;
        mPrimaryHatchMinValue = Double.MAX_VALUE;
        mPrimaryHatchMaxValue = Double.MIN_VALUE;

        //将上一次的最大MAX定义为无穷小（分时和蜡烛图通用）
        mSecondaryChartVolMaxValue = Long.MIN_VALUE;
        // Volume starts from Long.MIN_VALUE, so the first stick's volume always replaces it.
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
            // Each value joins a range only when it is non-null and not NaN, so missing indicator
            // values do not stretch the scales.
            KLineStick stick = mKLineSticks.get(i);

            // 计算一屏中蜡烛图的最高最低价
            if (stick.getLow() != null && stick.getHigh() != null
                    && !Double.isNaN(stick.getLow()) && !Double.isNaN(stick.getHigh())) {

                // The price range takes in every candle's low and high, then the MA values below.
                if (mPrimaryChartMinValue > stick.getLow()) {
                    mPrimaryChartMinValue = stick.getLow();
                }
                if (mPrimaryChartMaxValue < stick.getHigh()) {
                    mPrimaryChartMaxValue = stick.getHigh();
                }
                // The separate hatch range uses only real lows and highs and records where they
                // occur. Strict comparisons keep the leftmost stick when two share an extreme.
                if (mPrimaryHatchMinValue > stick.getLow()) {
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
                // The price range is widened for MA values so the MA lines stay inside the chart.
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
            // The volume scale also covers the three volume MAs so their lines do not leave the
            // chart; each result is cast back to long.
            if (stick.getVolMaLong() != null) mSecondaryChartVolMaxValue = (long) Math.max(stick.getVolMaLong(), mSecondaryChartVolMaxValue);
            if (stick.getVolMaMiddle() != null) mSecondaryChartVolMaxValue = (long) Math.max(stick.getVolMaMiddle(), mSecondaryChartVolMaxValue);
            if (stick.getVolMaShort() != null) mSecondaryChartVolMaxValue = (long) Math.max(stick.getVolMaShort(), mSecondaryChartVolMaxValue);

            //RSI
            if (stick.getRsiLong() != null && !Double.isNaN(stick.getRsiLong())) {
                mSecondaryChartRsiMaxValue = Math.max(mSecondaryChartRsiMaxValue, stick.getRsiLong());
                mSecondaryChartRsiMinValue = Math.min(mSecondaryChartRsiMinValue, stick.getRsiLong());
            }

            if (stick.getRsiShort() != null && !Double.isNaN(stick.getRsiShort())) {
                mSecondaryChartRsiMaxValue = Math.max(mSecondaryChartRsiMaxValue, stick.getRsiShort());
                mSecondaryChartRsiMinValue = Math.min(mSecondaryChartRsiMinValue, stick.getRsiShort());
            }
            // A stick without either RSI value resets both bounds to 0, and later sticks grow the
            // range from there. If the first ten visible sticks lack RSI and the rest range from
            // 45 to 60, the scale ends up 0..60.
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

            // A null KDJ value counts the same as NaN here.
            // When all are NaN the range resets to 0..0 the same way as RSI.
            if ((stick.getKdjK() == null || stick.getKdjK().isNaN()) && (stick.getKdjD() == null || stick.getKdjD().isNaN()) && (stick.getKdjJ() == null || stick.getKdjJ().isNaN())){
                // As with RSI, this reset happens per stick, so a leading run of empty sticks
                // leaves 0 inside the final KDJ range.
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
                // BOLL's lower band sets the minimum and its upper band the maximum; the mid line
                // is not checked.
                mSecondaryChartBollMinValue = Math.min(mSecondaryChartBollMinValue, stick.getBollLower());
            }
            if (stick.getBollUpper() != null && !Double.isNaN(stick.getBollUpper())) {
                mSecondaryChartBollMaxValue = Math.max(mSecondaryChartBollMaxValue, stick.getBollUpper());
            }
            // Widened by the running price range so the candles of drawSecondaryBollKLines fit;
            // after the last stick this covers the whole window's price range.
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
            // Same per-stick reset to 0 as for RSI when a stick has none of the four DMI values.
            if (stick.getDmiAdx() == null && stick.getDmiMdi() == null && stick.getDmiAdxr() == null && stick.getDmiPdi() == null) {
                mSecondaryChartDmiMaxValue = 0;
                mSecondaryChartDmiMinValue = 0;
            }
        }

        // 首先判断一屏的最高最低是否相差过小，如果小于0.01，则产生一个新的最高最低值。
        // 此时几乎是同一个值，防止画面中画出一个矩形。
        if (mPrimaryChartMaxValue - mPrimaryChartMinValue < 0.01) {
            // Example: a window where every value is 10.00 becomes 9.00..11.00, so the scale does
            // not divide by a zero-width range.
            mPrimaryChartMaxValue = mPrimaryChartMaxValue + 1;
            mPrimaryChartMinValue = mPrimaryChartMinValue - 1;
        }
        // A flat or all-missing KDJ window, such as 0..0, becomes -1..1 by the same rule.
        if (mSecondaryChartKdjMaxValue - mSecondaryChartKdjMinValue < 0.001) {
            mSecondaryChartKdjMaxValue = mSecondaryChartKdjMaxValue + 1;
            mSecondaryChartKdjMinValue = mSecondaryChartKdjMinValue - 1;
        }

        // The sum equals 1 when a single stick is shown from index 0; RSI and DMI then take a
        // fixed 0..100 scale.
        if (mFirstShowCount + mShowCount == 1) {
            mSecondaryChartRsiMaxValue = 100;
            mSecondaryChartRsiMinValue = 0;
            mSecondaryChartDmiMaxValue = 100;
            mSecondaryChartDmiMinValue = 0;
        } else if (mFirstShowCount + mShowCount == 2) {
            // With two sticks from index 0, each of RSI and DMI is widened by 1 on both sides.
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
        // The secondary labels all use the two-decimal df format, while the volume label above
        // uses shortenFormat40 on volume divided by 100, with long division truncating.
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

        // Example: a 100 px chart over an RSI range of 20..80 gives about 1.67 px per unit.
        mRsiHeightPerUnit = (float) (mSecondaryChartHeight / (mSecondaryChartRsiMaxValue - mSecondaryChartRsiMinValue));

        // For KDJ the flat-range widening above keeps this divisor at least 0.001.
        mKdjHeightPerUnit = (float) (mSecondaryChartHeight / (mSecondaryChartKdjMaxValue - mSecondaryChartKdjMinValue));
        mDmiHeightPerUnit = (float) (mSecondaryChartHeight / (mSecondaryChartDmiMaxValue - mSecondaryChartDmiMinValue));
        mBollHeightPerUnit = (float) (mSecondaryChartHeight / (mSecondaryChartBollMaxValue - mSecondaryChartBollMinValue));
        mMacdHeightPerUnit = (float) (mSecondaryChartHeight / (mSecondaryChartMacdMaxValue - mSecondaryChartMacdMinValue));

    }

    /**
     * Stored only; nothing drawn here depends on it.
     */
    public void setPrimaryStickType(int primaryStickType) {
        this.mPrimaryStickType = primaryStickType;
    }

    // 绘制主图均线
    private void drawPrimaryMa(Canvas canvas) {
        // Draws each MA segment from the current slot center back to the previous one, one full
        // slot to the left. MA20 in color 3 goes first, then MA10 in color 2, then MA5 in color 1,
        // so MA5 lies on top.
        if (null != mKLineSticks) {
            KLineStick preStick = null;
            for (int i = mFirstShowCount; i < mFirstShowCount + mShowCount; i++) {
                KLineStick stick = mKLineSticks.get(i);
                int offset = i - mFirstShowCount;

                if (null != preStick) {
                    if (null != preStick.getMaLong() && null != stick.getMaLong()) {
                        // startX is the current slot's center; stopX, one slot width to its left,
                        // is the previous slot's center.
                        float startX = mPaddingLeft + offset * (mStickWidth + mStickInterval) + mStickWidth * 0.5f;
                        float startY = (float)(mPaddingTop + mPrimaryTitleHeight + (mPrimaryChartMaxValue - stick.getMaLong()) * mStickHeightPerUnit);
                        // Subtracting the candle width plus the gap reaches the previous slot
                        // center exactly because all slots share one width.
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
        // For each visible stick this draws an optional date separator with its label, then the
        // candle body, then the shadow line. Separators go where the date changes after integer
        // division by 100 and the last label is far enough back.
        if (null != mKLineSticks) {
            // Starting 100 sticks to the left means the spacing test always passes for the first
            // eligible stick.
            int preShowedDateCount = -100;
            KLineStick preStick = null;
            // Seeds the previous stick with the one just left of the window, so the first visible
            // stick is compared with real data and not always marked.
            if (0 != mFirstShowCount) {
                preStick = mKLineSticks.get(mFirstShowCount - 1);
            }
            for (int i = mFirstShowCount; i < mFirstShowCount + mShowCount; i++) {

                KLineStick stick = mKLineSticks.get(i);

                int offset = i - mFirstShowCount;

                // The label is formatted and measured for every stick, because the spacing test
                // needs its width even when no separator is drawn.
                Paint.FontMetrics fontMetrics = mSolidPaint.getFontMetrics();
                mRulerText = mStringHelper.dateFormat41(stick.getDate(), "-");
                mSolidPaint.getTextBounds(mRulerText, 0, mRulerText.length(), mTextBound);

                // 绘制主副图之间的线和文字
                // 与前一根不在同一月份且与上次绘制的日期间距足够时画线
                float startX, stopX, startY, stopY;
                // Example: 26 px slots and a 100 px label need the previous label more than 200 px
                // back, so labels are at least 8 sticks apart. Integer division by 100 drops the
                // last two digits of the date, so only a change outside those digits counts; the
                // first stick of the data always qualifies.
                if ((i - preShowedDateCount) * (mStickWidth + mStickInterval) > mTextBound.width() * 2 && ((null != preStick && (preStick.getDate() / 100 != stick.getDate() / 100)) || (0 == mFirstShowCount && i == 0))) {
                    startX = offset * (mStickWidth + mStickInterval) + mPaddingLeft + mStickWidth * 0.5f;
                    stopX = startX;
                    startY = mPaddingTop + mPrimaryTitleHeight;
                    stopY = startY + mPrimaryChartHeight;

                    mSolidPaint.setColor(mBoxLineColor);
                    canvas.drawLine(startX, startY, stopX, stopY, mSolidPaint);

                    // The second segment skips the date ruler and the secondary title row and
                    // spans only the secondary chart.
                    startY += mPrimaryChartHeight + mPrimaryRulerHeight + mSecondaryTitleHeight;
                    stopY = startY + mSecondaryChartHeight;
                    canvas.drawLine(startX, startY, stopX, stopY, mSolidPaint);

                    mSolidPaint.setColor(mRulerTextColor);
                    mSolidPaint.setTextSize(mRulerTextSize);


                    // Labels on interior sticks are centered on the line; near the right end they
                    // are right-aligned to the inner edge, and on the first two they start at the
                    // left padding, so no label sticks out of the chart.
                    if (i < mFirstShowCount + mVisibleCount - 2 && i > mFirstShowCount + 1) {
                        startX -= mTextBound.width() * 0.5f;
                    } else if (i >= mFirstShowCount + mVisibleCount - 2) {
                        startX = mPaddingLeft + mInnerWidth - mTextBound.width();
                    } else {
                        startX = mPaddingLeft;
                    }
                    startY = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight + (mPrimaryRulerHeight - fontMetrics.bottom + fontMetrics.top) / 2f - fontMetrics.top;
                    canvas.drawText(mRulerText, startX, startY, mSolidPaint);
                    // Records this stick as the last labeled one for the spacing test.
                    preShowedDateCount = i;
                }

                // 绘制K线
                startX = offset * (mStickWidth + mStickInterval) + mPaddingLeft;
                // The body spans one candle width from the slot's left edge.
                stopX = startX + mStickWidth;
                // Both body edges use the price scale; the stick's open gives startY and its close
                // gives stopY.
                startY = (float)((mPrimaryChartMaxValue - stick.getOpen()) * mStickHeightPerUnit) + mPaddingTop + mPrimaryTitleHeight;
                stopY = (float)((mPrimaryChartMaxValue - stick.getClose()) * mStickHeightPerUnit) + mPaddingTop + mPrimaryTitleHeight;

                Log.d("hut", "当前柱子：" + offset);
                Log.d("hut", "y1轴坐标" + startY);
                // Bottom edge of the price chart in pixels.
                float threshold = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight;
                Log.d("hut", "边界+" + threshold);

                // Moves the open edge up to the chart bottom if it lies below it, or failing that
                // the close edge, so a body does not run into the date ruler.
                if (startY > threshold) {
                    startY = threshold;
                } else if (stopY > threshold) {
                    stopY = threshold;
                }


                // The min/max ordering of the corners gives a positive-height rectangle whichever
                // of open and close is higher.
                if (stick.getOpen() < stick.getClose()) {
                    mSolidPaint.setColor(mRiseColor);
                    canvas.drawRect(Math.min(startX, stopX), Math.min(startY, stopY), Math.max(startX, stopX), Math.max(startY, stopY), mSolidPaint);
                } else if (stick.getOpen() > stick.getClose()) {
                    mSolidPaint.setColor(mFallColor);
                    canvas.drawRect(Math.min(startX, stopX), Math.min(startY, stopY), Math.max(startX, stopX), Math.max(startY, stopY), mSolidPaint);
                } else {
                    // A flat candle is drawn as a line colored like its volume bar: the first
                    // stick of the data counts as rising, otherwise an open below the previous
                    // close counts as falling.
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
                    // Draws the body edge as a line when the body would be under 1 px tall.
                    // Example: 250 px per unit and a 0.003 difference give 0.75 px, so a line is
                    // drawn.
                    canvas.drawLine(startX, startY, stopX, stopY, mSolidPaint);
                }

                // 绘制上下影线
                startX += (mStickWidth - mStickShadowWidth) * 0.5f;
                // The shadow runs from high to low at the x set on the line above, using
                // mSolidPaint's stroke width and the body's color.
                stopX = startX;
                startY = (float)((mPrimaryChartMaxValue - stick.getHigh()) * mStickHeightPerUnit) + mPaddingTop + mPrimaryTitleHeight;
                stopY = (float)((mPrimaryChartMaxValue - stick.getLow()) * mStickHeightPerUnit) + mPaddingTop + mPrimaryTitleHeight;
                canvas.drawLine(startX, startY, stopX, stopY, mSolidPaint);

                // Becomes the previous stick for the next separator test.
                preStick = stick;
            }
        }
    }

    // 绘制主图、副图边框
    private void drawBox(Canvas canvas) {
        // 绘制上框
        float startX = mPaddingLeft;
        // Draws the frame of the price chart (top, bottom, left and right, with solid lines at 1/4
        // and 3/4 and a dashed line at 1/2) and only top and bottom lines for the secondary chart.
        float startY = mPaddingTop + mPrimaryTitleHeight;

        float stopX = mPaddingLeft + mInnerWidth;
        float stopY = mPaddingTop + mPrimaryTitleHeight;

        // Setting the stroke here, at the start of drawing, resets any width left by earlier
        // drawing; drawSecondaryMacd widens mSolidPaint to a candle width.
        mSolidPaint.setStrokeWidth(mPrimaryHorizontalSolidWidth);
        canvas.drawLine(startX, startY, stopX, stopY, mSolidPaint);

        // 绘制左、右框
        stopY = startY + mPrimaryChartHeight;
        // Left and right edges span only the price chart; the secondary chart has no side edges.
        canvas.drawLine(startX, startY, startX, stopY, mSolidPaint);
        canvas.drawLine(stopX, startY, stopX, stopY, mSolidPaint);

        // 绘制1/4线
        startY = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight * 0.25f;
        stopY = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight * 0.25f;
        canvas.drawLine(startX, startY, stopX, stopY, mSolidPaint);

        // 绘制1/2虚线
        startY = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight * 0.5f;
        stopY = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight * 0.5f;
        // The middle price line is the only dashed one.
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

        // The secondary chart's frame lines use the secondary stroke width, which is 1 in both
        // layouts.
        mSolidPaint.setStrokeWidth(mSecondaryHorizontalSolidWidth);
        canvas.drawLine(startX, startY, stopX, stopY, mSolidPaint);

        // 绘制副标题（最底下）下框
        startY = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight + mPrimaryRulerHeight + mSecondaryTitleHeight + mSecondaryChartHeight;
        stopY = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight + mPrimaryRulerHeight + mSecondaryTitleHeight + mSecondaryChartHeight;
        canvas.drawLine(startX, startY, stopX, stopY, mSolidPaint);
    }

    /**
     * Portrait handles only taps on the indicator area; landscape handles every event and drives
     * cross line, panning, pinch zoom and fling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Stays false for portrait events above mSecondaryOffset and for portrait moves and lifts,
        // so the view does not claim those gestures.
        boolean handled = false;
        // mShowType 0 is portrait.
        if (mShowType == 0) {
            // Only touches in the secondary part of the view, below mSecondaryOffset, change the
            // indicator.
            if (event.getY() > mSecondaryOffset) {
                // A tap below mSecondaryOffset steps the secondary index
                // through 0, 1, 2, 3, 5, 4 and back to 0.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Reacts to ACTION_DOWN only, so one tap advances one step.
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
                    // Redraws at once so the new indicator and legend appear.
                    invalidate();
                    handled = true;
                }
            }
        } else if (mShowType == 1) {

            // Pointer 0's position; the area test and single-finger panning use it.
            x0 = event.getX();
            y0 = event.getY();

            // Down, move and pointer events count only inside the inner chart area below the price
            // title; ACTION_UP is handled afterwards wherever it lands.
            if (x0 >= mPaddingLeft && x0 <= (mPaddingLeft + mInnerWidth) && y0 >= (mPaddingTop + mPrimaryTitleHeight) && y0 <= (mHeight - mPaddingBottom)) {

                // ACTION_MASK strips the pointer index bits, so ACTION_POINTER_DOWN/UP match for
                // any pointer.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:

                        // A new touch cancels every fling step still pending, stopping the fling.
                        for (mOnDrawAfterActionUp onDrawAfterActionUp : mOnDrawAfterActionUpArray) {
                            mHandler.removeCallbacks(onDrawAfterActionUp);
                        }
                        mOnDrawAfterActionUpArray.clear();

                        // Resets the gesture: one finger down, the drag starts from here, no
                        // fractional stick carried over.
                        fingers = 1;
                        lastX = x0;
                        integrationF = 0;
                        // Places the cross line at the touch right away, so it is in position when
                        // mShowCross shows it.
                        calXAndY(event);
                        // The cross line appears only if the finger stays down 300 ms without a
                        // drag or a second finger removing this callback.
                        mHandler.postDelayed(mShowCross, 300);
                        break;

                    // A second finger clears the pinch accumulators and makes the next move take
                    // the current span as the new baseline.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        fingers++;
                        if (fingers > 1) {
                            dfPixel = 0;
                            dnPixel = 0;
                            integrationFPixel = 0;
                            integrationNPixel = 0;
                            isMultiFingerModechanged = true;
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:

                        // Once the cross line is showing, moves drag the cross line and do not
                        // pan.
                        if (isDrawCrossLine) {
                            calXAndY(event);
                            invalidate();
                            return true;
                        }

                        // Single-finger drag pans the window.
                        if (event.getPointerCount() == 1) {

                            // Resyncs lastX on the first move after a second finger was lifted, so
                            // the window does not jump by the distance the fingers moved apart.
                            if (isFirstFingerFirstDown) {
                                lastX = x0;  //避免pointerup后再单指移动时跳动
                                isFirstFingerFirstDown = false;
                            }

                            // Keeps the previous and current move times for the fling velocity at
                            // ACTION_UP.
                            lastTime =time;
                            time = System.currentTimeMillis();
                            // The fling's start is the finger position before this move, so the
                            // velocity uses only the last movement.
                            XBeforeActionUp = lastX;
                            // Converts the drag in pixels to sticks at mVisibleCount /
                            // mInnerWidth. Example: a 100 px drag right with 47 sticks over 2000
                            // px gives -2.35, so the window moves 2 sticks toward older data and
                            // -0.35 is carried.
                            integrationF += (lastX - x0) * mVisibleCount / mInnerWidth;
                            // Only a whole stick or more moves the window; smaller drags build up.
                            if (integrationF > 1 || integrationF < -1) {
                                mHandler.removeCallbacks(mShowCross);
                                setFirstShowOffset((int) integrationF);
                                invalidate();
                                // Keeps the fractional part, so slow drags still move the window
                                // once they add up to a full stick.
                                integrationF -= (int) integrationF;
                            }
                            lastX = x0;

                        }

                        // Two or more fingers pan and zoom together, using the leftmost and
                        // rightmost pointers.
                        if (event.getPointerCount() > 1) {

                            mHandler.removeCallbacks(mShowCross);

                            // Starts both ends at pointer 0's x before the loop takes in the other
                            // pointers.
                            leftDownX = x0;
                            rightDownX = x0;

                            // Pointer 0 is already in x0, so the loop starts at 1. The count comes
                            // from the event's pointer count.
                            for (index = 1; index < event.getPointerCount(); index++) {
                                leftDownX = Math.min(event.getX(index), leftDownX);
                                rightDownX = Math.max(event.getX(index), rightDownX);
                            }

                            // Without this baseline the first move after the mode change would
                            // compare with stale positions.
                            if (isMultiFingerModechanged) {          //多指模式刚变化时，以当前位置作为起点
                                lastLeftDownX = leftDownX;
                                lastRightDownX = rightDownX;
                                isMultiFingerModechanged = false;
                            }

                            // Shift needed to keep the point between the fingers steady: the old
                            // midpoint's distance from the left padding, scaled by new span over
                            // old span, minus the new midpoint's distance. Example with no
                            // padding: old 400..800, new 300..900, scale 1.5, so 600 * 1.5 - 600 =
                            // 300 px.
                            dfPixel = (((rightDownX - leftDownX) * (lastLeftDownX + lastRightDownX - 2 * mPaddingLeft) / 2) / (lastRightDownX - lastLeftDownX)) - ((rightDownX + leftDownX - 2 * mPaddingLeft) / 2);   //移动量
                            dnPixel = -mInnerWidth * ((rightDownX - leftDownX) / (lastRightDownX - lastLeftDownX) - 1);           //跨度量

                            // The per-move pixel deltas add up until they make whole sticks. In
                            // the example, -1000 px of span change at 47 sticks over 2000 px is
                            // -23.5 sticks, so spreading the fingers shows fewer sticks.
                            integrationFPixel += dfPixel;
                            integrationNPixel += dnPixel;

                            // Both accumulated pixel totals become stick counts at the current
                            // sticks-per-pixel rate.
                            integrationF = integrationFPixel * mVisibleCount / mInnerWidth;
                            integrationN = integrationNPixel * mVisibleCount / mInnerWidth;

                            // Panning needs at least one whole stick of accumulated shift.
                            if (integrationF > 1 || integrationF < -1) {

                                //可见数量在范围内或已到达两端时才平移
                                if (( mVisibleCount > 20 && mVisibleCount < 100 ) || mShowCount + mFirstShowCount == mStickCount || mFirstShowCount == 0) {
                                    setFirstShowOffset((int) integrationF);
                                    invalidate();
                                }
                                // Drops the whole pixels and keeps less than one, so the shift
                                // count starts again from nearly zero after each applied move.
                                integrationFPixel -= (int) integrationFPixel;
                            }

                            // Zooming needs at least one whole stick of span change; positive
                            // values show more sticks and negative ones fewer.
                            if (integrationN > 1 || integrationN < -1) {

                                setVisibleStickChangeCount((int) integrationN);
                                invalidate();
                                // Drops the whole pixels of span change the same way after the
                                // zoom is applied.
                                integrationNPixel -= (int) integrationNPixel;

                            }

                            // Becomes the baseline for the next move, so each move adds only its
                            // own change.
                            lastLeftDownX = leftDownX;
                            lastRightDownX = rightDownX;

                        }

                     break;

                    // With one finger left the drag restarts from scratch and lastX resyncs on the
                    // next move; with more fingers the pinch baseline is reset.
                    case MotionEvent.ACTION_POINTER_UP:
                        fingers--;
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

            // Lifting the last finger starts a fling: the velocity of the last move, capped at ±2
            // px/ms, slows by 0.001 px/ms² until it stops. Example: 1 px/ms over 2000 px with 47
            // visible moves about 95 px, or 2 sticks, in the first 100 ms and stops after 10
            // steps.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mHandler.removeCallbacks(mShowCross);

                // The slowing value takes the velocity's sign, so the formulas below shrink the
                // distance in either direction.
                if (x0 - XBeforeActionUp > 0) {
                    velocity = Math.min((x0 - XBeforeActionUp) / (System.currentTimeMillis() - lastTime), 2.0f);
                    accelerate = 0.001f;
                } else {
                    velocity = Math.max((x0 - XBeforeActionUp) / (System.currentTimeMillis() - lastTime), -2.0f);
                    accelerate = -0.001f;
                }

                // Distance covered in the first 100 ms, v*100 - a*100²/2, written as (2v - 100a) *
                // 100 / 2, turned into sticks and negated so a rightward fling shows older sticks.
                offsetPerTimeInterval = -Math.round((2 * velocity - accelerate * 100) * 100 / 2 * mVisibleCount / mInnerWidth);
                setFirstShowOffset(offsetPerTimeInterval);
                invalidate();

                // Number of 100 ms steps until the speed reaches zero: |v / a| / 100, or 1000 /
                // 100 = 10 steps at 1 px/ms.
                cycle = (int)(Math.abs(velocity / accelerate) / 100);    //0.100S滑动次数判断最小为1,故需算前n次

                // Schedules the remaining steps, step i after i * 100 ms; the first step was
                // applied right away above.
                for(int i = 1;i < cycle;i++){
                    offsetPerTimeInterval = -Math.round((2 * velocity - (2 * i + 1) * accelerate * 100) * 100 / 2 * mVisibleCount / mInnerWidth);     //移动2*i+1代表 0.100S以及1-n（n为2次的循环）次后的下次刷新左边初始地址
                    // Distance from 100i to 100(i+1) ms is 100v - a*5000*(2i+1); for v = 1 and i =
                    // 1 that is 85 px, or about 2 sticks.
                    mOnDrawAfterActionUpArray.add(tempOnDrawAfterActionUp = new mOnDrawAfterActionUp(offsetPerTimeInterval));
                    mHandler.postDelayed(tempOnDrawAfterActionUp, 100 * i);
                    // Total distance after i steps, v*100i - a*(100i)²/2, used to stop scheduling
                    // once the fling would run past the data.
                    offsetFromActionUpToNow = -Math.round((2 * velocity - i * accelerate * 100) * i * 100 / 2 * mVisibleCount / mInnerWidth);
                    // Stops scheduling once the running total would take the window past either
                    // end; steps already posted still run and are clamped.
                    if( mFirstShowCount + offsetFromActionUpToNow > mStickCount - mShowCount || mFirstShowCount + offsetFromActionUpToNow < 0){
                      break;
                    }
                }

                // Lifting the finger hides the cross line and resets every drag and pinch
                // accumulator for the next gesture.
                isDrawCrossLine = false;

                isFirstFingerFirstDown = true;
                isMultiFingerModechanged = true;
                integrationFPixel = 0;
                integrationNPixel = 0;
                integrationF = 0;

                invalidate();
            }

            // Landscape claims every event, including ones outside the chart area, so the view
            // keeps receiving the gesture.
            handled = true;
        }



        // false tells the framework this view did not consume the event.
        return handled;

    }

	// -----------------------------逻辑方法-----------------------------------------
	private void calXAndY(MotionEvent event) {
		// Maps the touch x to a slot: subtract the padding and half a candle, then divide by the
		// slot width, with the cast truncating toward zero. Example: padding 357, width 35, slot
		// 42.5 and x 500 give 2.95, so slot 2; a touch up to one slot left of the first center
		// still gives slot 0.
		int i = (int) ((event.getX() - mPaddingLeft - mStickWidth/2)/ (mStickWidth+mStickInterval));
		// A touch outside the drawn slots, or an empty window, moves the cross line to the
		// off-screen marker.
		if (mShowCount <= 0 || (i < 0 || i >= mShowCount)) {
			crossLineStartX = -999999;
			crossLineStartY = -999999;
			return;
		}
		// Offset inside the window; drawBarChartCrossLine adds mFirstShowCount to get the stick.
		crossLineShowIndex = i;
		/*计算十字线X坐标*/
		crossLineStartX = mPaddingLeft + i * (mStickWidth + mStickInterval) + mStickWidth / 2.0F;
		/*根据收盘价计算十字线在主图中的Y坐标*/
		float mPrimaryChartStartY = mPaddingTop + mPrimaryTitleHeight;

		// The horizontal line goes to that stick's close on the price scale, so it snaps to price
		// and not to the finger's y.
		crossLineStartY = ((float) this.mPrimaryChartMaxValue - mKLineSticks.get(mFirstShowCount + i).getClose().floatValue()) * mStickHeightPerUnit + mPrimaryChartStartY;
		/*计算坐标轴上提示框的位置*/
		contentSharpY.setX1(crossLineStartX);
		// The date callout is pinned to the bottom edge of the view, its height and slope above
		// it, centered on the cross line's x.
		float y1 = mHeight + mPaddingTop- contentSharpY.height - contentSharpY.slope;
		contentSharpY.setY1(y1);
		contentSharpY.calOthersPoints();
		// The price callout starts at the left edge of the chart area, level with the close.
		contentSharpX.setX1(mPaddingLeft);
		contentSharpX.setY1(crossLineStartY);
		contentSharpX.calOthersPoints();
	}
	
	private boolean isPreButtonTouched(MotionEvent event) {
		// Reports no touch for every event, so onMoveEvent never takes its forward branch.
		return false;
	}

	private synchronized void onMoveEvent(MotionEvent event) {
		// Synchronized so the long-press thread's replays cannot overlap with other calls on this
		// view; the action name is only logged.
		String action = String.valueOf(event.getAction());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			action = "ACTION_DOWN";
			break;
		case MotionEvent.ACTION_UP:
			action = "ACTION_UP";
			break;
		case MotionEvent.ACTION_MOVE:
			action = "ACTION_MOVE";
			break;
		default:
			break;
		}
		Logger.info("移动事件: " + action);
		// Index into stickData whose close the cross point snaps to.
		int index = 0;
		// A touch inside the 60 dp next-button square moves the stickData window one stick and
		// aims at its last stick.
		if (isNextButtonTouched(event)) {
			Logger.info("向后移动一柱");
			moveStickBackward();
			index = displayFrom + displayNumber - 1;

		}
		
		// Aims at the first stick of the window after moving back.
		if (isPreButtonTouched(event)) {
			Logger.info("向前移动一柱");
			moveStickForward();
			index = displayFrom;
		}

		// 更新当前十字点
		this.touchPoint = new PointF(event.getX(), event.getY());
		// Outside a button press the index comes from getSelectedIndex, which returns 0.
		if(!this.isMoveButtonClicked){
			// 非按箭头事件下：获取是否选中值
			index = getSelectedIndex();
		}
		// 重新设置当前点坐标
		float y = (float) ((1 - (((OHLCEntity) this.stickData
				.get(index)).getClose()
				- this.minValue)
				/ (this.maxValue - this.minValue))
				* getCandleDataQuadrantPaddingHeight() + getCandleDataQuadrantPaddingStartY());
		// The y just above maps the close linearly into the candle quadrant: with min 10, max 20
		// and close 15, it is halfway down. The x here places the stick in proportion to its
		// position within displayNumber, plus half a stick width.
		float x = (super.getDataQuadrantStartX()
				+ (index - displayFrom)
				/ (float) displayNumber * super.getWidthLength()
				+ stickWidth / 2);
		// Moves the event to the snapped point before handing it to the superclass cross line
		// logic.
		event.setLocation(x, y);
		this.touchPoint = new PointF(x, y);
		// The superclass uses the moved event to draw its cross line; notifyEventAll then passes
		// the update to linked charts.
		super.refreshCrossLine(event);
		// 通知事件
		super.notifyEventAll(this);
		// Asks the superclass to show the selected item's details on the next draw.
		this.isDisplaySelectedItemDetails = true;
		// 重绘
		invalidate();
	}

	public int getSelectedIndex() {
		// Fixed at 0, so without a button press onMoveEvent always snaps to index 0.
		return 0;
	}

	/*
	 * 缩放逻辑，按两指间距的变化记录缩放倍数
	 */
	public void zoom(List<PointF> pointList,int fingerNum, KLineChartView_HTF view){
		// Needs two pointers; with fewer, zoom does nothing.
		if(fingerNum < 2){
			// 少于两根手指时不缩放
			return ;
		}
		// Only the first two points in the list count.
		double tempFingersSpace = spacing(pointList);
		// Only changes of more than 100 px from the last recorded spacing count; each one logs the
		// scale and becomes the new reference.
		if (tempFingersSpace>mFingersSpace+100) { 
			 float scale=(float) (tempFingersSpace/mFingersSpace); 
			 Log.i("FINGER", "放大倍数="+scale);
			 this.mFingersSpace=tempFingersSpace;
		 } else if (tempFingersSpace<mFingersSpace-100) { 
			 Log.i("FINGER", "缩小倍数="+tempFingersSpace/mFingersSpace);
			 this.mFingersSpace=tempFingersSpace;
		 }
	}
	
	/**
	 * 重置手指数量相关数据
	 */
	private void resetFingerNum(){
		// Clears the pointer count and the stored points for the next gesture.
		this.mFingerNum = 0;
		mPointList.clear();
	}

	/** 两点的距离 */
	private double spacing(List<PointF> pointList) {
		// Returns 0 when fewer than two points are given; otherwise the straight-line distance
		// between the first two.
		double result=0;
		if (pointList.size() >= 2) {
			float x = pointList.get(0).x - pointList.get(1).x;
			float y = pointList.get(0).y - pointList.get(1).y;
			result=(float) Math.sqrt(x * x + y * y);
		}
		return result;
	}

   /**
    * 向前移动一柱成功返回true，失败返回false*/
	private boolean moveStickForward(){
		// Returns false and changes nothing at the left end; otherwise displayFrom moves one stick
		// toward older data.
		if(this.displayFrom == 0){
			return false;
		}
		this.displayFrom--;
		return true;
	}
	
	/**
	    * 向后移动一柱成功返回true，失败返回false*/
		private boolean moveStickBackward(){
			// Stops when the window already ends at the last element of stickData.
			if(stickData.size() == displayFrom+displayNumber){
				return false;
			}
			this.displayFrom++;
			return true;
		}

	/**
	 * Drawing MACD Diff line
	 * 
	 * @param canvas
	 */
	protected void drawDiffLine(Canvas canvas) {
		// Plots DIF from macdStickData, normalized between macdMinValue and macdMaxValue, across
		// the superclass's stick quadrant. Each step moves x by width + 1 px, where width =
		// quadrant width / defaultNumber - borderWidth; an 800 px quadrant with 80 slots and
		// border 1 gives 9 px, or 10 px per step.
		if (macdStickData == null) {
			return;
		}
		Paint mPaintStick = new Paint();
		mPaintStick.setAntiAlias(true);
		mPaintStick.setColor(diffLineColor);
		// The slot count is defaultNumber, not displayNumber, so the spacing stays fixed however
		// many items the window holds.
		float width = this.getDataQuadrantPaddingWidth() / defaultNumber- borderWidth;
		float x = getDataQuadrantPaddingStartX() + width / 2;

		PointF lastPoint = null;
		
		// Also stops at the end of the data, so a window larger than the data draws only what
		// exists.
		for (int i = displayFrom; i < displayFrom + displayNumber
				&& i <= macdStickData.size() - 1; i++) {
			MACDEntity item = (MACDEntity) macdStickData.get(i);

			// A null entry keeps its slot by advancing x; lastPoint is kept, so the next line
			// spans the gap.
			if (item == null) {
				x = 1 + x + width;
				continue;
			}

			// 1 minus the normalized value flips the axis so larger values go higher, offset by
			// the quadrant's start y.
			float valueY = (float) ((1 - (item.getDiff() - this.macdMinValue)
					/ (this.macdMaxValue - this.macdMinValue))
							* this.getStickDataQuadrantPaddingHeight()) + getStickDataQuadrantPaddingStartY();

			// The first item in the window only sets the starting point.
			if(i>displayFrom){
				if (lastPoint != null) {
					canvas.drawLine(lastPoint.x, lastPoint.y, x, valueY, mPaintStick);
				}
			}
			lastPoint = new PointF(x, valueY);
			// The extra 1 px per step matches the border subtracted from width above.
			x = 1 + x + width;
		}
	}

	/**
	 * Drawing MACD DEA line
	 * 
	 * @param canvas
	 */
	protected void drawDeaLine(Canvas canvas) {
		// Same mapping and stepping as drawDiffLine, applied to each entry's DEA value in the DEA
		// color.
		Paint mPaintStick = new Paint();
		mPaintStick.setAntiAlias(true);
		mPaintStick.setColor(deaLineColor);
		float width = this.getDataQuadrantPaddingWidth() / defaultNumber- borderWidth;
		float x = getDataQuadrantPaddingStartX() + width / 2;

		PointF lastPoint = null;
		
		for (int i = displayFrom; i < displayFrom + displayNumber
				&& i <= macdStickData.size() - 1; i++) {
			MACDEntity item = (MACDEntity) macdStickData.get(i);

			if (item == null) {
				x = 1 + x + width;
				continue;
			}

			float valueY = (float) ((1 - (item.getDea() - this.macdMinValue)
					/ (this.macdMaxValue - this.macdMinValue))
							* this.getStickDataQuadrantPaddingHeight()) + getStickDataQuadrantPaddingStartY();

			if(i>displayFrom){
				if (lastPoint != null) {
					canvas.drawLine(lastPoint.x, lastPoint.y, x, valueY, mPaintStick);
				}
			}
			lastPoint = new PointF(x, valueY);
			x = 1 + x + width;
		}

	}

	private boolean isNextButtonTouched(MotionEvent event) {
		// Hit test of a 60 dp square from nextButtonStartX/Y, converted to pixels for the current
		// display density, edges included.
		return event.getX() >= nextButtonStartX
				&& event.getY() >= nextButtonStartY
				&& event.getX() <= nextButtonStartX
				+ DisplayUtil.dip2px(getContext(), 60)
				&& event.getY() <= nextButtonStartY
				+ DisplayUtil.dip2px(getContext(), 60);
	}


	/**
	 * Switching index chart
	 */
	private void switchTechIndicator(int changedIndexWest0North1) {
		// Direction 1 steps forward modulo 4 (3 becomes 0) and 0 steps back with 0 becoming 3; any
		// other value leaves currentBottomChartType unchanged.
		int changedStatusIndex = 0;
		// Forward wraps at 4, the number of BOTTOM_CHART_TYPE values.
		if (changedIndexWest0North1 == 1) {
			changedStatusIndex = (this.currentBottomChartType + 1) % 4;
			currentBottomChartType = changedStatusIndex;
		} else if (changedIndexWest0North1 == 0) {
			if (currentBottomChartType == 0) {
				changedStatusIndex = 3;
			} else {
				changedStatusIndex = currentBottomChartType - 1;
			}
			currentBottomChartType = changedStatusIndex;
		}

	}
	

	private List<TitleValueColorEntity> initSelectedData() {
		// Builds the detail list for stickData and volStickData at index 0: date, open, high, low,
		// close, volume, amount, turnover ratio and change. With selectIndex at 0 the previous
		// close is the same entry's close, so the change works out to 0.
		int selectIndex = 0;
		List<TitleValueColorEntity> result = null;
		OHLCEntity ohlc = (OHLCEntity) this.stickData.get(selectIndex);
		ColoredStickEntity vol = (ColoredStickEntity) this.volStickData.get(selectIndex);
		
		OHLCEntity precedeData;
		// Taken only when selectIndex is above 0; with 0 the entry serves as its own predecessor.
		if (selectIndex > 0) {
			precedeData = (OHLCEntity) this.stickData.get(-1); 
		}else{
			precedeData = ohlc;
		}
		// Returns null when either entry is missing.
		if (ohlc != null && vol != null) {
			
			// Every price is colored against this close through calcTitleColor.
			double lastClose = precedeData.getClose();
			result = new ArrayList<TitleValueColorEntity>(8);

			// date
			TitleValueColorEntity tvceDate = new TitleValueColorEntity(String.valueOf(ohlc.getDate()), ohlc.getDate(),
					Color.BLACK);
			result.add(tvceDate);

			// open
			int color = calcTitleColor(ohlc.getOpen(), lastClose);
			// Titles in the list are fixed Chinese labels; the values are cast to float.
			TitleValueColorEntity tvceOpen = new TitleValueColorEntity("今开", (float) ohlc.getOpen(), color);
			result.add(tvceOpen);
			// high
			color = calcTitleColor(ohlc.getHigh(), lastClose);
			TitleValueColorEntity tvceHigh = new TitleValueColorEntity("最高", (float) ohlc.getHigh(), color);
			result.add(tvceHigh);
			// low
			color = calcTitleColor(ohlc.getLow(), lastClose);
			TitleValueColorEntity tvceLow = new TitleValueColorEntity("最低", (float) ohlc.getLow(), color);
			result.add(tvceLow);
			// close
			color = calcTitleColor(ohlc.getClose(), lastClose);
			TitleValueColorEntity tvceClose = new TitleValueColorEntity("收盘", (float) ohlc.getClose(), color);
			result.add(tvceClose);
			// stock volume value
			TitleValueColorEntity tvceItemVol = new TitleValueColorEntity("成交量", (float) vol.getHigh(), Color.BLACK);
			result.add(tvceItemVol);
			
			// stock transaction value
			TitleValueColorEntity tvceTransaction = new TitleValueColorEntity("成交额", (float) vol.getTransaction(), Color.BLACK);
			result.add(tvceTransaction);
			
			// stock turn over value
			TitleValueColorEntity tvceItemTurnOverRatio = new TitleValueColorEntity("换手率", (float)(vol.getHigh()/mTotalSharesIssued), Color.BLACK);
			// Turnover ratio divides the volume by mTotalSharesIssued, which stays 1 until
			// setTotalSharesIssued changes it.
			result.add(tvceItemTurnOverRatio);
			
			Logger.info("data    vol: "+vol.getHigh()+"    mTotalSharesIssued: "+mTotalSharesIssued);
			// stock range value
			color = calcTitleColor(ohlc.getClose(), lastClose);
			// Change ratio is (close - lastClose) / lastClose; with lastClose 10 and close 10.5 it
			// is 0.05.
			float rangeTemp = (float) ((ohlc.getClose() - lastClose) / lastClose);
			String rangeStrTitle = "涨幅";
			// Zero counts as a rise and takes the rise title.
			if (rangeTemp > 0 || rangeTemp == 0) {
				rangeStrTitle = "涨幅";
			} else {
				rangeStrTitle = "跌幅";
			}
			TitleValueColorEntity tvceRange = new TitleValueColorEntity(rangeStrTitle, rangeTemp, color);
			result.add(tvceRange);
		}
		return result;
	}

	private int calcTitleColor(double titleValue, double lastValue) {
		// Gray for equal values, one color for values above the reference and another for values
		// below.
		int color = Color.GRAY;
		if (titleValue > lastValue) {
			color = -2684137;
		} else if (titleValue < lastValue) {
			color = -13395712;
		}
		return color;
	}

	/**
	 * 绑定事件
	 */
	@Override
	public void notifyEvent(TwoXYGridChartView target) {
		// 十字线也调整
		super.notifyEvent(target);
		// After the superclass handles the event, this chart notifies its own listeners, passing
		// the update on.
		super.notifyEventAll(this);

	}
	public void addData(IStickEntity item) {
		// Null items are ignored.
		if (item == null) {
			return;
		}

		this.volStickData.add(item);
		// Rounds the volume maximum up to the next multiple of 100 above the item's high: 1234
		// gives 1300, and 1200 also gives 1300.
		if (this.volMaxValue < item.getHigh()) {
			volMaxValue = ((int) item.getHigh() / 100) * 100 + 100;
		}
	}

	public int getDisplayFrom() {
		return displayFrom;
	}

	public void setDisplayFrom(int displayFrom) {
		// No bounds check; moveStickForward and moveStickBackward assume the value lies inside
		// stickData.
		this.displayFrom = displayFrom;
	}



	@Override
	public int getDisplayNumber() {
		return displayNumber;
	}
	@Override
	public void setDisplayNumber(int displayNumber) {
		this.displayNumber = displayNumber;
	}

	public void setZoomBaseLine(int baseLine) {
		// Stored only.
		this.zoomBaseLine = baseLine;
	}

	/**
	 * @return the stickBorderColor
	 */
	public int getStickBorderColor() {
		return this.stickBorderColor;
	}

	/**
	 * @param stickBorderColor
	 *            the stickBorderColor to set
	 */
	public void setStickBorderColor(int stickBorderColor) {
		this.stickBorderColor = stickBorderColor;
	}

	/**
	 * @return the stickFillColor
	 */
	public int getStickFillColor() {
		return stickFillColor;
	}

	/**
	 * @param stickFillColor
	 *            the stickFillColor to set
	 */
	public void setStickFillColor(int stickFillColor) {
		this.stickFillColor = stickFillColor;
	}

	/**
	 * @return the volStickData
	 */
	public IChartData<IStickEntity> getVolStickData() {
		return volStickData;
	}

	/**
	 * @param volStickData
	 *            the volStickData to set
	 */
	public void setVolStickData(IChartData<IStickEntity> volStickData) {
		this.volStickData = volStickData;
	}

	/**
	 * @return the volMaxValue
	 */
	public double getVolMaxValue() {
		return volMaxValue;
	}

	/**
	 * @param volMaxValue
	 *            the volMaxValue to set
	 */
	public void setVolMaxValue(double volMaxValue) {
		this.volMaxValue = volMaxValue;
	}

	/**
	 * @return the volMinValue
	 */
	public double getVolMinValue() {
		return volMinValue;
	}

	/**
	 * @param volMinValue
	 *            the volMinValue to set
	 */
	public void setVolMinValue(double volMinValue) {
		this.volMinValue = volMinValue;
	}

	/**
	 * @return the stickSpacing
	 */
	public int getStickSpacing() {
		return stickSpacing;
	}

	/**
	 * @param stickSpacing
	 *            the stickSpacing to set
	 */
	public void setStickSpacing(int stickSpacing) {
		this.stickSpacing = stickSpacing;
	}

	/**
	 * @return the stickData
	 */
	public IChartData<IStickEntity> getStickData() {
		return stickData;
	}

	/**
	 * @param stickData
	 *            the stickData to set
	 */
	public void setStickData(final IChartData<IStickEntity> stickData) {
		// The reference is stored at once, while MACD (12, 26, 9), KDJ (9) and BOLL (20, 2) are
		// computed on a new background thread.
		this.stickData = stickData;
		// The three derived fields are assigned on that thread after this method returns, so code
		// reading them right after the call can still see earlier values.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// MACD entries are wrapped in ListChartData so drawDiffLine and drawDeaLine can
				// index them.
				macdStickData = new ListChartData<IStickEntity>(StockUtil.calcMACD(stickData, 12, 26, 9));
				kdjLinesData = StockUtil.calcKDJ(stickData, 9);
				bollLinesData = StockUtil.calcBOLL(stickData, 20, 2);
			}
		}).start();

	}

	/**
	 * @return the linesData
	 */
	public List<LineEntity<DateValueEntity>> getLinesData() {
		return linesData;
	}

	/**
	 * @param linesData
	 *            the linesData to set
	 */
	public void setLinesData(List<LineEntity<DateValueEntity>> linesData) {
		this.linesData = linesData;
	}

	/**
	 * @return the maxSticksNum
	 */
	public int getMaxSticksNum() {
		return maxSticksNum;
	}

	/**
	 * @param maxSticksNum
	 *            the maxSticksNum to set
	 */
	public void setMaxSticksNum(int maxSticksNum) {
		this.maxSticksNum = maxSticksNum;
	}
	/**
	 * @return the defaultNumber
	 */
	@Override
	public int getDefaultNumber() {
		return defaultNumber;
	}
	/**
	 * @param defaultNumber the defaultNumber to set
	 */
	@Override
	public void setDefaultNumber(int defaultNumber) {
		this.defaultNumber = defaultNumber;
	}

	public List<LineEntity<DateValueEntity>> getKdjLinesData() {
		return kdjLinesData;
	}
	public void setKdjLinesData(List<LineEntity<DateValueEntity>> kdjLinesData) {
		this.kdjLinesData = kdjLinesData;
	}
	public void setTotalSharesIssued(double mTotalSharesIssued) {
		// Divisor for the turnover ratio in initSelectedData.
		this.mTotalSharesIssued = mTotalSharesIssued;
	}
	

	public void setVolMALinesData(List<LineEntity<DateValueEntity>> linesData) {
		this.volMALinesData = linesData;
	}

	public List<TitleValueColorEntity> getSelectedValue() {
		return mSelectedValue;
	}
	
	public void setVisibleStickChangeCount(int countChange) {
		// Applies a pinch step to the visible count: never below 20; with more than 47 sticks, at
		// most 100 and at most the sticks left after mFirstShowCount; with 47 or fewer, at most
		// 100. Example: 200 sticks, first 150, count 47 and +10 give 57, capped to 50.
		temp = mVisibleCount + countChange;
		// A 47-stick view pinched by -30 gives 17, raised to 20.
		if (temp < 20) {
			mVisibleCount = 20;
		} else if (mStickCount > 47) {
			if (temp <= 100 && temp <= mStickCount - mFirstShowCount) {
				mVisibleCount = temp;
			} else {
				mVisibleCount = Math.min(mStickCount - mFirstShowCount, 100);
			}
		} else if (temp > 100){
			mVisibleCount = 100;
		}else {
			mVisibleCount = temp;
		}
	}
	
	public void setFirstShowOffset(int xMove) {
		// Shifts the window and clamps its first index to 0..mStickCount - mShowCount, using
		// mShowCount from the last draw. Example: 200 sticks with 47 shown allow 0..153, so 150 +
		// 10 gives 153.
		temp = mFirstShowCount + xMove;
		if (temp > mStickCount - mShowCount) {
			mFirstShowCount = mStickCount - mShowCount;
		} else if (temp < 0) {
			mFirstShowCount = 0;
		} else {
			mFirstShowCount = temp;
		}
	}

	/**
	 * 设置是否绘制十字线，true为绘制，false为不绘制
	 * @param isDrawCrossLine
	 */
	public void setIsDrawCrossLine(boolean isDrawCrossLine) {
		// Takes effect at the next draw.
		this.isDrawCrossLine  = isDrawCrossLine;
		
	}
	
	/**
	 * 获取是否绘制十字线，true为绘制，false为不绘制
	 *
	 * @return isDrawCrossLine true / false 
	 */
	public boolean getIsDrawCrossLine() {
		return isDrawCrossLine;
		
	}

    /**
     * One period of data plus its indicator values. Every field is a boxed type, so null marks a
     * value not available, and the drawing methods skip or gap such values. clone is Object.clone,
     * a field-by-field copy; the boxed numbers it shares are immutable.
     */
    public static class KLineStick implements Cloneable {

        /**
         * An integer date. drawSticks compares dates after dropping the last two digits and
         * formats them through dateFormat41.
         */
        private Integer mDate;

        /**
         * Prices are boxed doubles; drawing unboxes open, high, low and close without null checks.
         */
        private Double mOpen, mHigh, mLow, mClose, mTotalAmount;
        /**
         * Volume as a long; legends and the volume scale divide it by 100 for display.
         */
        private Long mVolume;

        /**
         * MA lines that the legend labels MA5, MA10 and MA20.
         */
        private Double mMaShort, mMaMiddle, mMaLong;
        private Double mRsiShort, mRsiLong;
        private Double mDmiPdi, mDmiMdi, mDmiAdx, mDmiAdxr;
        /**
         * KDJ values with their RSV input; only K, D and J are drawn.
         */
        private Double mKdjRsv, mKdjK, mKdjD, mKdjJ;
        /**
         * Mid, upper and lower BOLL bands, with the standard deviation they were built from.
         */
        private Double mBoll, mBollStd, mBollUpper, mBollLower;
        /**
         * MACD values: DIF, DEA, the histogram value in mMacd, and the two EMAs DIF is derived
         * from; only DIF, DEA and MACD are drawn.
         */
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

        /**
         * Object.clone is protected; this override makes it public for KLineStick.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    public void drawMainMindiamonds(Canvas canvas) {
        // Finds the anchor points for the high/low callouts. x1,y1 is the top of the highest
        // high's shadow and x2,y2 the bottom of the lowest low's, found from maxCount and
        // minCount, which do not depend on the loop index. With an empty window the anchors keep
        // their last values.
        int firstShowStickLeft = mFirstShowCount;
        int firstShowStickRight = mFirstShowCount + mShowCount;
        for (int index = firstShowStickLeft; index < firstShowStickRight; index++) {

            //刻度尺侧，title height
            x1 = mPaddingLeft + (mStickWidth + mStickInterval) * maxCount
                    + (mStickWidth - mStickShadowWidth) * 0.5f;
            // The high maps down from the chart top as (max - high) * perUnit.
            y1 = mPaddingTop
                    + mPrimaryTitleHeight
                    + (float) (((mPrimaryChartMaxValue - mPrimaryHatchMaxValue) * mStickHeightPerUnit));

            // Uses the same shadow x offset as drawSticks, so the leader line starts on the
            // shadow.
            x2 = mPaddingLeft + (mStickWidth + mStickInterval) * minCount
                    + (mStickWidth - mStickShadowWidth) * 0.5f;
            // Measured up from the chart bottom: bottom - (low - min) * perUnit, which equals top
            // + (max - low) * perUnit because the chart height is (max - min) * perUnit.
            y2 = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight
                    - (float) (mPrimaryHatchMinValue - mPrimaryChartMinValue) * mStickHeightPerUnit;
        }

        // Reapplies theme colors and ruler text size to the callout paints on every call.
        initPaint();
        mStringHelper.decimalFormat2(mPrimaryHatchMaxValue);
        mStringHelper.decimalFormat2(mPrimaryHatchMinValue);
        // Labels use two decimals, or three for the "HK" market. Example: 12.3456 shows as
        // "12.35", or "12.346" for HK.
        DecimalFormat df = new DecimalFormat("0.00");
        DecimalFormat df3 = new DecimalFormat("0.000");
        String maxText, minText;

        Log.d("hut", "当前股票类型：==" + type);
        if ("HK".equals(type)) { // 如果是港股显示3位小数位
            maxText = df3.format(mPrimaryHatchMaxValue).trim();
            minText = df3.format(mPrimaryHatchMinValue).trim();
        } else {
            maxText = df.format(mPrimaryHatchMaxValue).trim();
            minText = df.format(mPrimaryHatchMinValue).trim();
        }
        //计算最大值，最小值的文本所占矩形大小
        maxValuePaint.getTextBounds(maxText, 0, maxText.length(), mTextBound);
        // The horizontal middle of the chart decides which side each callout goes to.
        float middlePixel = mInnerWidth / 2.0f + mPaddingLeft;


        // An anchor in the right half puts the leader line and box to its left; in the left half
        // they go right. The box stays on the inner side, so it does not leave the chart.
        if (x1 >= middlePixel) {
            lineMaxEndX = x1 - offsetline;
            maxStartX = lineMaxEndX - mTextBound.width() - offsetleft;

            maxStartY = y1;
            maxEndX = lineMaxEndX;
            // The maximum's box hangs below its anchor, text height plus 2 * offsetTop tall.
            maxEndY = y1 + mTextBound.height() + 2 * offsetTop;
        } else if (x1 < middlePixel) {
            lineMaxEndX = x1 + offsetline;
            maxStartX = lineMaxEndX;
            maxStartY = y1;
            maxEndX = lineMaxEndX + mTextBound.width() + offsetleft;
            maxEndY = y1 + mTextBound.height() + 2 * offsetTop;
        }
        // The minimum's label is measured with its own paint before its box is placed.
        minValuePaint.getTextBounds(minText, 0, minText.length(), mTextBound);
        // Same side rule for the minimum, but its box sits above the anchor, so it stays above the
        // chart bottom.
        if (x2 >= middlePixel) {
            lineMinEndX = x2 - offsetline;
            minStartX = lineMinEndX - mTextBound.width() - offsetleft;
            // Box top is one text height plus both paddings above the low's y.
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
        // Leader lines are horizontal, at the anchor's y.
        canvas.drawLine(x2, y2, lineMinEndX, y2, paintLine); // 画下面到最小值的线

        // Box corners are truncated to ints for Rect.
        Rect maxRect = new Rect((int) maxStartX, (int) maxStartY, (int) maxEndX, (int) maxEndY);
        canvas.drawRect(maxRect, diamondsMaxPaint);
        Rect minRect = new Rect((int) minStartX, (int) minStartY, (int) minEndX, (int) minEndY);
        canvas.drawRect(minRect, diamondsMinPaint);
        // Text starts offsetRight inside the box, with the baseline offsetTop above the box
        // bottom, or above the low's y for the minimum.
        canvas.drawText(maxText, maxStartX + offsetRight, maxEndY - offsetTop, maxValuePaint);
        canvas.drawText(minText, minStartX + offsetRight, y2 - offsetTop, minValuePaint);

    }

    public void initPaint() {
        // Sets up the callout paints; a stroke width of 0 gives Android hairline strokes of one
        // pixel at any scale.
        bgPaint.setColor(Color.WHITE);
        bgPaint.setStrokeWidth(0);
        bgPaint.setStyle(Paint.Style.FILL);
        diamondsMaxPaint.setColor(mLegendTextColor);
        diamondsMaxPaint.setStyle(Paint.Style.STROKE);  // 空心的
        // Outline style, so the callout boxes are frames around the text and leave the chart
        // visible inside.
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
}

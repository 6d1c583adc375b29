package com.teldatro.android.price.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.RadioGroup;
import cn.limc.androidcharts.entity.DateValueEntity;
import cn.limc.androidcharts.entity.IChartData;
import cn.limc.androidcharts.entity.IStickEntity;
import cn.limc.androidcharts.entity.LineEntity;
import cn.limc.androidcharts.entity.TitleValueColorEntity;

import com.cylelor.framework.helper.StringHelper;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.beans.ContentSharp;
import com.teldatro.android.price.listener.KLineCrossLineListener;
import com.jalvirex.adf.log.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class KLineChartView_HTF extends TwoXYGridChartView{

	public final static int TECH_INDICATORS_COUNT = 4;

	/**
	 * Selects the secondary chart; values 0 to 5 are held in mSecondaryIndex.
	 */
	public final static int	SECONDARY_INDEX_VOLUME  = 0;
	public final static int	SECONDARY_INDEX_MACD = 1;
	public final static int	SECONDARY_INDEX_KDJ =  2;
	public final static int	SECONDARY_INDEX_RSI =  3;
	public final static int	SECONDARY_INDEX_BOLL = 4 ;
	public final static int	SECONDARY_INDEX_DMI =  5;

	/**
	 * These alias the SECONDARY_INDEX values, so a bottom chart type and a secondary index compare
	 * equal for volume, MACD and KDJ.
	 */
	public final static int	BOTTOM_CHART_TYPE_VOLUME = SECONDARY_INDEX_VOLUME;
	public final static int	BOTTOM_CHART_TYPE_MACD = SECONDARY_INDEX_MACD;
	public final static int	BOTTOM_CHART_TYPE_KDJ = SECONDARY_INDEX_KDJ;
	public final static int	BOTTOM_CHART_TYPE_BOLL = 3;

	public static final int SWITCH_DIRECTION_PRE = 0;
	public static final int SWITCH_DIRECTION_NEXT = 1;

	public static final int ZOOM_BASE_LINE_CENTER = 0;
	public static final int ZOOM_BASE_LINE_LEFT = 1;
	public static final int ZOOM_BASE_LINE_RIGHT = 2;

	protected int maxSticksNum;
	/**
	 * The DEFAULT_ constants are declared further down. As static final compile-time constants
	 * they already hold their values when these fields are set.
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

	private float mWidth;
	private float mHeight;
	private float mPaddingLeft;
	private float mPaddingRight;
	private float mPaddingTop;
	private float mPaddingBottom;
	private float mPrimaryTitleHeight;
	private float mPrimaryRulerHeight;
	private float mPrimaryChartHeight;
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

	private float mKdjHeightPerUnit;
	private float mDmiHeightPerUnit;
	private float mRsiHeightPerUnit;
	private float mBollHeightPerUnit;
	private float mStickHeightPerUnit;
	private float mVolStickHeightPerUnit;
	private float mMacdHeightPerUnit;


	private double mPrimaryChartMaxValue;
	private String mPrimaryChartMaxValueStr;
	private double mPrimaryChartMinValue;
	private String mPrimaryChartMinValueStr;
	private double mPrimaryChartMiddleValue;
	private String mPrimaryChartMiddleValueStr;
	private int mStickCount;
	private int mMinDisplayNumber;

	private double mPrimaryHatchMaxValue;
	private double mPrimaryHatchMinValue;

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

	private String type;
	private String mActivityType;
	private int cycle;
	private RadioGroup rgKLineType;
	private KLineCrossLineListener kLineCrossLineListener;
	private List<LineEntity<DateValueEntity>> linesData;
	private List<LineEntity<DateValueEntity>> kdjLinesData;

	private List<LineEntity<DateValueEntity>> volMALinesData;

	private List<LineEntity<DateValueEntity>> bollLinesData;

	private long time;
	private int minCount;
	private int maxCount;
	private int tempMaxShowCount;
	private int tempMinShowCount;
	private float x0;
	private float x1;
	private float x2;
	private float y0;
	private float y1;
	private float y2;
	private int temp;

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

	private float lastLeftDownX;
	private float lastRightDownX;

	private float crossLineStartX;
	private float crossLineStartY;
	private int crossLineShowIndex;


	public static final int PRIMARY_STICK_TYPE_DAY = 0;
	public static final int PRIMARY_STICK_TYPE_WEEK = 1;
	public static final int PRIMARY_STICK_TYPE_MONTH = 2;

	private float nextButtonStartX;
	private float nextButtonStartY;
	private float preButtonStartX;
	private float preButtonStartY;
	public final short PORTRAIT = 0;
	public final short LANDSCAPE = 1;
	private short mShowType = PORTRAIT;
	private MotionEvent mLastTouchEvent = null;
	private List<TitleValueColorEntity> mSelectedValue = null;
	private long mLastInvalidateTime = 0;

	private int currentBottomChartType = BOTTOM_CHART_TYPE_VOLUME;

	private boolean isMoveButtonClicked = false;
	private boolean isBottomAreaClicked = false;

	private int mFingerNum = 0;
	private List<PointF> mPointList  = new ArrayList<PointF>();
	private boolean mIsResponseFingersEvent = false;
	private int mLestFingers = 2;
	private double mFingersSpace = 0;

	public Canvas canvas = null;
	public static final int DEFAULT_DISPLAY_NUMBER = 80;
	public static final int DEFAULT_MIN_DISPLAY_NUMBER = 20;
	public static final int DEFAULT_DISPLAY_FROM = 0;
	public static final int DEFAULT_ZOOM_BASE_LINE = 0;

	public static final boolean DEFAULT_AUTO_CALC_VALUE_RANGE = true;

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

	public static final int MACD_DISPLAY_TYPE_STICK = 1;
	public static final int MACD_DISPLAY_TYPE_LINE = 2;
	/**
	 * 4 is not STICK | LINE (3), so OR-ing the other two types does not give this one.
	 */
	public static final int MACD_DISPLAY_TYPE_LINE_STICK = 4;
	public static final int DEFAULT_MACD_DISPLAY_TYPE = MACD_DISPLAY_TYPE_LINE_STICK;

	private int macdDisplayType = DEFAULT_MACD_DISPLAY_TYPE;

	private double mTotalSharesIssued = 1;

	private ContentSharp contentSharpX = new ContentSharp((byte)0);
	private ContentSharp contentSharpY = new ContentSharp((byte)1);

	private Paint mSolidPaint = new Paint();
	private Paint rulerPaint = new Paint();
	private Paint mBoldSolidPaint = new Paint();
	private static final float DEFAULT_LINE_WIDTH = 2.2f;

	private Paint mDashPaint = new Paint();
	private float[] mDashPattern = new float[] { 4, 4 };
	/**
	 * Dashes of 4 px drawn and 4 px skipped, with the pattern started 1 px in. The interval array
	 * needs an even number of entries.
	 */
	private PathEffect mDashEffect = new DashPathEffect(mDashPattern, 1);
	private List<KLineStick> mKLineSticks = new ArrayList<KLineStick>();
	/**
	 * The default of 47 lies inside the 20 to 100 range given by mMinVisibleCount and
	 * mMaxVisibleCount.
	 */
	private final int mDefaultVisibleCount = 47;
	private int mVisibleCount = mDefaultVisibleCount;
	private final int mMinVisibleCount = 20;
	private final int mMaxVisibleCount = 100;
	private int mFirstShowCount;

	private ThemeCenter mThemeCenter = ThemeCenter.getInstance();

	private float mPaddingLeftInIOS = 110;
	private float mStickWidth = 10f;
	private float mStickInterval = 2f;
	/**
	 * Computed once from the two fields above, which must stay declared before it: 10 / 2 = 5.
	 * Later changes to mStickWidth or mStickInterval do not update it.
	 */
	private float mStickWidthIntervalRatio = mStickWidth / mStickInterval;
	private float mStickShadowWidth = 3f;
	private float stickWidth;

	private Rect mTextBound = new Rect();

	private Paint crossLinePaint = new Paint();
	private float crossLinePaintBold = 1.3f;
	private float crossLineTextSize = 20f;

	private final int crossLinePaintColor = 0xff000000;

	private boolean isDrawCrossLine = false;


	private int mSecondaryIndex = SECONDARY_INDEX_VOLUME;

	private StringHelper mStringHelper = StringHelper.getInstance();

	/**
	 * Always two decimals and at least one integer digit: 3.456 gives "3.46", 0.5 gives "0.50", 12
	 * gives "12.00".
	 */
	private DecimalFormat df = new DecimalFormat("######0.00");

	private int mPrimaryStickType = PRIMARY_STICK_TYPE_DAY;

	/**
	 * Sets the flag before asking for a redraw, so the next onDraw sees it. invalidate() belongs
	 * on the UI thread, so this runnable is meant to be posted there.
	 */
	private Runnable mShowCross = new Runnable() {
		@Override
		public void run() {
			isDrawCrossLine = true;
			invalidate();
		}
	};

	private int mShowCount;

	private boolean isMultiFingerModechanged = true;
	private boolean isFirstFingerFirstDown = true;
	private int fingers = 0;

	private int index = 0;

	private float IntegrationX;
	private float lastX;

	private long lastTime;
	private	final float MAX_VELOCITY = 2F;
	private final float ACCELERATE = 0.001f;
	private float	accelerate;
	private float velocity;

	private int offsetPerTimeInterval;
	private int offsetFromActionUpToNow;

	private float leftDownX;
	private float rightDownX;
	private float XBeforeActionUp;

	private final long onDrawTimeInterval  = 100;

	private	int defaultNumber = DEFAULT_DISPLAY_NUMBER;

	/**
	 * Each instance carries the offset fixed at construction; running it applies that offset and
	 * redraws. As an inner class it keeps a reference to this view while it is queued.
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

	private mOnDrawAfterActionUp tempOnDrawAfterActionUp;

	/**
	 * 20 only presizes the list; it grows past that when needed.
	 */
	private	ArrayList<mOnDrawAfterActionUp> mOnDrawAfterActionUpArray
			= new ArrayList<mOnDrawAfterActionUp>(20);

	private static final int MSG_INVALIDATE = 1;
	private static final int INVALIDATE_FREQUENCY = 30;
	private static final int MSG_START_EVENT_HANDLER_THREAD = 2;
	private static final int MSG_STOP_EVENT_HANDLER_THREAD = 3;
	private LongClickEventHandlerThread mEventHandlerThread;
	private float integrationN;
	private float integrationF;
	private float integrationNPixel;
	private float integrationFPixel;
	private float dfPixel;
	private float dnPixel;

	// Repeats the move event every 300 ms while the move button is held down
	class LongClickEventHandlerThread extends Thread {
		/**
		 * Interrupts are caught and the loop carries on. Only clearing isMoveButtonClicked ends
		 * it, and the flag is read before each send, so a message sent just before the release can
		 * still arrive after it.
		 */
		public void run() {
			Logger.info("长按事件处理线程started");
			while (isMoveButtonClicked) {
				Logger.info("长按事件处理线程MSG_INVALIDATE");
				// Posting to mHandler makes onMoveEvent run on the handler's thread rather than on
				// this background thread.
				mHandler.sendEmptyMessage(MSG_INVALIDATE);
				try {
					// Repeat period while the move button is held: one move event about every 300
					// ms.
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this view. Moves and
	 * thread starts handled here run on that thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_INVALIDATE:
					Logger.info("处理长按事件处理线程MSG_INVALIDATE");
					// mLastTouchEvent starts as null and must hold the last touch before this
					// message arrives, or obtain throws. The copy gives onMoveEvent a separate
					// instance from the stored one.
					onMoveEvent(MotionEvent.obtain(mLastTouchEvent));
					break;
				case MSG_START_EVENT_HANDLER_THREAD:
					// Each start message makes a new thread, and mEventHandlerThread keeps only
					// the latest one.
					mEventHandlerThread = new LongClickEventHandlerThread();
					mEventHandlerThread.start();
					break;
				default:
					break;
			}
		};
	};



	public KLineChartView_HTF(Context context) {
		// This class's field initializers, including the paints and the handler, run only after
		// super returns. Anything the superclass constructor calls back into sees them unset, but
		// they are all in place before initCrossLinePaint.
		super(context);

		initCrossLinePaint();
	}

	private Paint bgPaint = new Paint();
	private Paint diamondsMaxPaint = new Paint();
	private Paint diamondsMinPaint = new Paint();
	private Paint maxValuePaint = new Paint();
	private Paint minValuePaint = new Paint();
	private Paint paintLine = new Paint();
	private float offsetleft = 35,offsetRight = 10,offsetline = 45,offsetTop = 4;
}

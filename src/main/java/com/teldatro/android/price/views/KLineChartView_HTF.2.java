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
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RadioGroup;
import cn.limc.androidcharts.entity.TitleValueColorEntity;

import com.cylelor.framework.helper.StringHelper;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.beans.ContentSharp;
import com.teldatro.android.price.listener.KLineCrossLineListener;
import com.jalvirex.adf.log.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Candlestick chart view drawn on a TwoXYGridChartView grid. Landscape or portrait layout is
 * scaled from the view size, and a cross line can be moved by touch or by a repeating timer.
 */
public class KLineChartView_HTF extends TwoXYGridChartView {

	private KLineCrossLineListener kLineCrossLineListener;

	/**
	 * 线宽（粗）
	 */
	private float mBoldLineWidth;
	/**
	 * 盒子边线宽度(垂直)
	 */
	private float mPrimaryVerticalSolidWidth;

	/**
	 * 价格区盒子边线宽度(水平)
	 */
	private float mPrimaryHorizontalSolidWidth;

	/**
	 * 价格区虚线宽度(水平)
	 */
	private float mPrimaryHorizontalDashWidth;

	/**
	 * 交易量区虚线宽度(水平)
	 */
	private float mSecondaryHorizontalDashWidth;

	/**
	 * 视图高度。
	 */
	private float mHeight;

	/**
	 * 水平拉伸系数。
	 */
	private float mHorizontalRatio;

	/**
	 * 内部宽度。
	 */
	private float mInnerWidth;
	/**
	 * 内部高度。
	 */
	private float mInnerHeight;

	/**
	 * 主框架内标题（主标题、日期、交易量等）高度。
	 */
	private float mPrimaryTitleHeight;

	/**
	 * 主框架K线内容区域高度。
	 */
	private float mPrimaryChartHeight;

	/**
	 * 主框架纵坐标高度。
	 */
	private float mPrimaryRulerHeight;
	/**
	 * 副框架交易量区域高度。
	 */
	private float mSecondaryChartHeight;

	/**
	 * 主框架内内容左侧留白。
	 */
	private float mPaddingLeft;
	/**
	 * 主框架内内容右侧留白。
	 */
	private float mPaddingRight;
	/**
	 * 主框架内容顶部留白。
	 */
	private float mPaddingTop;
	/**
	 * 主框架内容底部留白。
	 */
	private float mPaddingBottom;

	/**
	 * 纵坐标字体大小
	 */
	private float mRulerTextSize;
	/**
	 * 图例标识宽度。
	 */
	private float mLegendColorWidth;

	/**
	 * 图例标识高度。
	 */
	private float mLegendColorHeight;
	/**
	 * 图例相邻元素间隔。
	 */
	private float mLegendItemMargin;
	/**
	 * 图例内标识与文本间隔。
	 */
	private float mLegendTextMargin;

	/**
	 * 图例文本大小
	 */
	private float mLegendTextSize;
	/**
	 * 主框架内价格或成交的纵坐标与坐标区域顶部的间隔
	 */
	private float mRulerTextMarginTop;
	/**
	 * 主框架内价格或成交的纵坐标与坐标区域底部的间隔
	 */
	private float mRulerTextMarginBottom;
	/**
	 * 主框架内价格或成交的纵坐标与坐标区域右侧的间隔
	 */
	private float mRulerTextMarginRight;

	/**
	 * 盒子线与刻度结合时的颜色
	 */
	private int mBoxLineColor;

	private String type;

	private float mStickWidth = 10;
	// K线与K线间隔
	private float mStickInterval = 2;

	/**
	 * Field initializers run in textual order, so this must stay below mStickWidth and
	 * mStickInterval; above them it would compute 0/0 and give NaN. It is fixed at 10/2 = 5 and is
	 * not recomputed when initEnvironment rescales the stick sizes.
	 */
	private float mStickWidthIntervalRatio = mStickWidth / mStickInterval;

	private float mStickShadowWidth = 3;

	/**
	 * 控件竖屏或横屏显示样式。
	 */
	public final short PORTRAIT = 0;
	/**
	 * These are instance fields, not static constants, so callers need an instance to read them.
	 */
	public final short LANDSCAPE = 1;
	private short mShowType = PORTRAIT;

	private MotionEvent mLastTouchEvent = null;

	/**
	 * 实时显示的数据队列
	 */
	private List<TitleValueColorEntity> mSelectedValue = null;

	private long mLastInvalidateTime = 0;

	/**
	 * 当前副图类型
	 */
	private int currentBottomChartType = 0;

	/**
	 * 是否点击了更多项触发的十字光标移动事件
	 */
	private boolean isMoveButtonClicked = false;
	/**
	 * 是否点击了底部指标区
	 */
	private boolean isBottomAreaClicked = false;

	private int mFingerNum = 0;//触摸的手指个数

	/**
	 * 画多指触屏时的外接圆圈所需的点集合
	 */
	private List<PointF> mPointList = new ArrayList<PointF>();

	/**
	 * 是否响应一指以上的触屏（收起十字光标的多指触屏的时候，不响应一指触屏）
	 */
	private boolean mIsResponseFingersEvent = false;

	private int mLestFingers = 2;
	private double mFingersSpace = 0;

	public Canvas canvas = null;
	protected int displayFrom = 0;
	protected int displayNumber = 80;
	protected int minDisplayNumber = 20;
	protected int zoomBaseLine = 0;
	protected boolean autoCalcValueRange = true;
	protected int stickSpacing = 3;
	private int defaultNumber = 80;
	private int positiveStickBorderColor = -48077;
	private int positiveStickFillColor = -2684137;
	private int negativeStickBorderColor = -48077;
	private int negativeStickFillColor = -13395712;
	private int crossStarColor = -3355444;
	private int coloredStickStyle = 1;
	private int stickBorderColor = -65536;
	private int stickFillColor = -65536;
	private int positiveStickColor = -2684137;
	private int negativeStickColor = -13395712;
	private int macdLineColor = -65536;
	private int diffLineColor = -9013380;
	private int deaLineColor = -737788;
	private int macdDisplayType = 4;

	private RadioGroup rgKLineType;

	/**
	 * Derives every size from the current view size, so it only gives usable values once the view
	 * has been laid out. Show types other than PORTRAIT or LANDSCAPE match neither branch and
	 * leave all sizes unchanged.
	 */
	private void initEnvironment() {
		initColor();
		mWidth = getWidth();
		mHeight = getHeight();
		if (mShowType == PORTRAIT) {
			// Portrait sizes are designed for a 640 x 438 reference; a 1280 x 876 view gives both
			// ratios 2, so the left padding becomes 20.
			mHorizontalRatio = mWidth / 640f;
			mVerticalRatio = mHeight / 438f;

			mPaddingTop = 0 * mVerticalRatio;
			mPaddingBottom = 0 * mVerticalRatio;
			mPaddingLeft = 10 * mHorizontalRatio;
			mPaddingRight = 10 * mHorizontalRatio;
			mInnerWidth = mWidth - mPaddingLeft - mPaddingRight;
			mInnerHeight = mHeight - mPaddingTop - mPaddingBottom;

			// The secondary area starts below the primary title, chart and ruler. At height 438
			// (ratio 1) mSecondaryOffset is 0 + 28 + 250 + 28 = 306.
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

			mStickWidth = 10 * mHorizontalRatio;
			mStickShadowWidth = 2;
			mStickInterval = 3 * mHorizontalRatio;
			mLegendColorWidth = 12 * mHorizontalRatio;
			mLegendColorHeight = 12 * mVerticalRatio;
			mLegendTextMargin = 2 * mHorizontalRatio;
			mLegendTextSize = 18 * mHorizontalRatio;
			mLegendItemMargin = 10 * mHorizontalRatio;
			mDashPattern[0] *= mHorizontalRatio;
			mDashPattern[1] *= mHorizontalRatio;
			mRulerTextMarginTop = 2 * mVerticalRatio;
			mRulerTextMarginBottom = 2 * mVerticalRatio;
			mRulerTextMarginRight = 0 * mHorizontalRatio;
			mRulerTextSize = 22 * mHorizontalRatio;

			// calculated resource
			mSecondaryOffset = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight
					+ mPrimaryRulerHeight;

			mBoldLineWidth = 2 * mVerticalRatio;
		} else if (mShowType == LANDSCAPE) {
			// Landscape gives up one twenty-sixth of the width before scaling. At width 1300 the
			// width becomes 1250, the ratio is 1250 / 700 ≈ 1.79, and the left padding, taken as a
			// seventh of the width, is ≈ 178.6.
			mWidth = mWidth - mWidth / 26;
			mHorizontalRatio = mWidth / 700f;
			mVerticalRatio = mHeight / 486f;
			initCrossLineContentSize();
			mPaddingTop = 0 * mVerticalRatio;
			mPaddingBottom = 0 * mVerticalRatio;
			mPaddingLeft = mWidth / 7;
			mPaddingRight = 10 * mHorizontalRatio;
			mInnerWidth = mWidth - mPaddingLeft - mPaddingRight;
			mInnerHeight = mHeight - mPaddingTop - mPaddingBottom;

			// At height 486 (ratio 1) the secondary area starts at 28 + 312 + 30 = 370.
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
			mRulerTextMarginRight = 12 * mHorizontalRatio;
			mRulerTextSize = 18 * mHorizontalRatio;

			// calculated resource
			mSecondaryOffset = mPaddingTop + mPrimaryTitleHeight + mPrimaryChartHeight
					+ mPrimaryRulerHeight;

			mBoldLineWidth = 2 * mVerticalRatio;
		}
	}

	private int mPrimaryStickType = 0;

	private boolean isMultiFingerModechanged = true;
	private boolean isFirstFingerFirstDown = true;

	/** 手指数 */
	private int fingers = 0;
	/** 索引 */
	private int index = 0;
	/** 水平最大速度 */
	private final float MAX_VELOCITY = 2;
	/** 水平减速 */
	private final float ACCELERATE = 0.001f;
	/** OnDrawAfterActionUp 绘制时间间隔(ms) */
	private final long onDrawTimeInterval = 100;
	/**
	 * 保存在非ui线程发起的ui绘制事件
	 */
	private ArrayList<mOnDrawAfterActionUp> mOnDrawAfterActionUpArray = new ArrayList<mOnDrawAfterActionUp>(
			20);

	public KLineChartView_HTF(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initCrossLinePaint();
	}

	/**
	 * Created with no Looper argument, so it is bound to the thread that constructs the view.
	 * Messages from LongClickEventHandlerThread are therefore handled there, not on the background
	 * thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Replays a copy of the last touch event so the cross line keeps moving without
				// new touch input.
				case 1: {
					Logger.info("处理长按事件处理线程MSG_INVALIDATE");
					onMoveEvent(MotionEvent.obtain(mLastTouchEvent));
					break;
				}
				// Every message 2 starts a fresh thread. Sending it twice while
				// isMoveButtonClicked is true leaves two threads posting message 1.
				case 2: {//更多项开始移动十字光标
					mEventHandlerThread = new LongClickEventHandlerThread();
					mEventHandlerThread.start();
					break;
				}

				default:
					break;
			}
		}
	};

	private LongClickEventHandlerThread mEventHandlerThread;

	/**
	 * Posts message 1 every 300 ms for as long as isMoveButtonClicked stays true.
	 */
	class LongClickEventHandlerThread extends Thread {
		@Override
		public void run() {
			Logger.info("长按事件处理线程started");
			// Clearing isMoveButtonClicked is the only way out of this loop. An interrupt is
			// caught and the loop simply continues.
			while (isMoveButtonClicked) {
				Logger.info("长按事件处理线程MSG_INVALIDATE");
				mHandler.sendEmptyMessage(1);
				try {
					Thread.sleep(300);// 每300毫秒刷新一次画面
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void setkLineCrossLineListener(KLineCrossLineListener kLineCrossLineListener) {
		this.kLineCrossLineListener = kLineCrossLineListener;
	}

	public void setRadioGroup(RadioGroup rgKLineType) {
		this.rgKLineType = rgKLineType;
	}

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
		// A null list throws NullPointerException at size().
		mKLineSticks = kLineSticks;
		mStickCount = mKLineSticks.size();
		// Only the newest sticks are shown. With 120 sticks and 47 visible, mShowCount is 47 and
		// mFirstShowCount is 73. With 30 sticks, all 30 are shown starting at index 0.
		mShowCount = Math.min(mStickCount, mVisibleCount);
		mFirstShowCount = mStickCount - mShowCount < 0 ? 0 : mStickCount - mShowCount;
		Log.d("hut","第一个："+mFirstShowCount);
	}

	public void setKLineSticks( String activityType ) {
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

	public void setShowType( short showType ) {
		mShowType = showType;
	}

	private int mMinDisplayNumber;

	private double mTotalSharesIssued = 1;
	private ContentSharp contentSharpX = new ContentSharp((byte) 0);
	private ContentSharp contentSharpY = new ContentSharp((byte) 1);
	/**
	 * Posting this turns the cross line on and requests a redraw on the thread it runs on.
	 */
	private Runnable mShowCross = new Runnable() {
		@Override
		public void run() {
			isDrawCrossLine = true;
			invalidate();
		}
	};

	private Paint mSolidPaint = new Paint();
	private Paint rulerPaint = new Paint();
	// 粗线画笔
	private Paint mBoldSolidPaint = new Paint();
	private Paint mDashPaint = new Paint();
	private float[] mDashPattern = {
			4, 4
	};
	/**
	 * Must stay below mDashPattern, or the effect would be built from a null array.
	 */
	private PathEffect mDashEffect = new DashPathEffect(mDashPattern, 1);

	private List<KLineStick> mKLineSticks = new ArrayList<KLineStick>();

	private final int mDefaultVisibleCount = 47;

	/**
	 * k线显示的第一个K线的index
	 */
	private int mFirstShowCount ;


	/**
	 * 显示出来的柱条数
	 */
	private int mVisibleCount = mDefaultVisibleCount;
	/*
	 * 显示数最小个数
	 */
	private final int mMinVisibleCount = 20;
	/*
	 * 显示数最大个数
	 */
	private final int mMaxVisibleCount = 100;
	private ThemeCenter mThemeCenter = ThemeCenter.getInstance();

	private int mStickCount;

	/**
	 * 是否显示十字光标线
	 */
	private boolean isDrawCrossLine = false;
	private float mPaddingLeftInIOS = 110;
	// 十字光标盒子画笔（粗）
	private Paint crossLinePaint = new Paint();

	private float crossLinePaintBold = 1.3f;

	/**
	 * 十字光标内部字体大小
	 */
	private float crossLineTextSize = 20;

	/**
	 * 副图当前的类型
	 */
	private int mSecondaryIndex = 0;

	/**
	 * 十字光标默认的盒子画笔颜色
	 */
	private final int crossLinePaintColor = 0xff000000;
	private StringHelper mStringHelper = StringHelper.getInstance();
	/**
	 * Always keeps at least one integer digit and exactly two decimals, so 3.456 becomes "3.46"
	 * and 0.5 becomes "0.50".
	 */
	private DecimalFormat df = new DecimalFormat("######0.00");

	private Paint bgPaint = new Paint();
	private Paint diamondsMaxPaint = new Paint();
	private Paint diamondsMinPaint = new Paint();
	private Paint maxValuePaint = new Paint();
	private Paint minValuePaint = new Paint();


	private Paint paintLine = new Paint();
	private int mShowCount ;//一屏显示的K线个数
	//绘制头部边框偏移量
	private float offsetleft  = 35;
	//绘制头部边框偏移量
	private float offsetRight = 10;
	//绘制头部边框偏移量
	private float offsetline = 45;
	//绘制头部边框偏移量
	private float offsetTop = 4;

	private Rect mTextBound = new Rect();

}

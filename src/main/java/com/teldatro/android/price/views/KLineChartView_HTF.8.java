package com.teldatro.android.price.views;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;

import cn.limc.androidcharts.entity.ColoredStickEntity;
import cn.limc.androidcharts.entity.DateValueEntity;
import cn.limc.androidcharts.entity.IChartData;
import cn.limc.androidcharts.entity.IStickEntity;
import cn.limc.androidcharts.entity.LineEntity;
import cn.limc.androidcharts.entity.ListChartData;
import cn.limc.androidcharts.entity.MACDEntity;
import cn.limc.androidcharts.entity.OHLCEntity;
import cn.limc.androidcharts.entity.TitleValueColorEntity;
import com.teldatro.android.price.beans.ContentSharp;
import com.teldatro.android.price.utils.DisplayUtil;
import com.teldatro.android.price.utils.StockUtil;
import com.jalvirex.adf.log.Logger;
import java.util.ArrayList;
import java.util.List;

/**
 * k线图
 */
public class KLineChartView_HTF extends TwoXYGridChartView {

	protected int displayFrom;
	
	protected int displayNumber;
	/*记录默认显示柱状图数量*/
	private int defaultNumber;
	protected int zoomBaseLine;
	protected IChartData<IStickEntity> volStickData;
	protected double maxValue;
	protected double minValue;
	protected double volMaxValue;
	protected double volMinValue;

	
	/**
	 * 实体蜡烛粗细
	 */
	private float stickWidth;
	/**
	 * 实体蜡烛间隔
	 */
	protected int stickSpacing;
	/**
	 * 蜡烛信息集合
	 */
	protected IChartData<IStickEntity> stickData;

	protected int maxSticksNum;

	/**
	 * MACD参数柱形图数据
	 */
	protected IChartData<IStickEntity> macdStickData;
	protected double macdMaxValue;
	protected double macdMinValue;
	private int crossLineShowIndex;
	private float crossLineStartX;
	private float crossLineStartY;

	/**
	 * 成交量统计均量部分集合
	 */
	private List<LineEntity<DateValueEntity>> volMALinesData;
	private float mHeight;
	private int mShowCount;
	private float mPaddingLeft;
	private float mPaddingTop;
	private float mStickHeightPerUnit;
	private float mPrimaryTitleHeight;
	private float nextButtonStartX;
	private float nextButtonStartY;
	private double mPrimaryChartMaxValue;
	/**
	 * 选中显示信息
	 */
	private List<TitleValueColorEntity> mSelectedValue;

	private int currentBottomChartType;
	private boolean isMoveButtonClicked;
	private int mFingerNum;
	private double mFingersSpace;
	private List<PointF> mPointList;
	private int diffLineColor;
	private int deaLineColor;
	private List<LineEntity<DateValueEntity>> kdjLinesData;
	private List<LineEntity<DateValueEntity>> bollLinesData;

	private ContentSharp contentSharpY;
	private ContentSharp contentSharpX;
	private List<KLineStick> mKLineSticks;
	private int mStickCount;
	private int mFirstShowCount;
	private int mVisibleCount;
	private float mStickWidth;
	private float mStickInterval;
	/**
	 * 计算显示数量与偏移时使用的暂存变量
	 */
	private int temp;
	private double mTotalSharesIssued;
	private int stickFillColor;
	private int stickBorderColor;
	private  List<LineEntity<DateValueEntity>> linesData;

	private boolean isDrawCrossLine;

	// -----------------------------逻辑方法-----------------------------------------
	private void calXAndY(MotionEvent event) {
		// Touch x maps to a stick slot by removing the left padding and half a stick, then
		// dividing by the slot pitch. With padding 10, width 8, interval 2 and x 45: (45-10-4)/10
		// = 3.1, which gives slot 3. The int cast truncates toward zero, so a touch up to one slot
		// left of the first centre still gives 0.
		int i = (int) ((event.getX() - mPaddingLeft - mStickWidth/2)/ (mStickWidth+mStickInterval));
		if (mShowCount <= 0 || (i < 0 || i >= mShowCount)) {
			// Far off-screen coordinates mark that no crosshair applies when the touch is outside
			// the visible sticks.
			crossLineStartX = -999999;
			crossLineStartY = -999999;
			return;
		}
		crossLineShowIndex = i;
		/*计算十字线X坐标*/
		crossLineStartX = mPaddingLeft + i * (mStickWidth + mStickInterval) + mStickWidth / 2.0F;
		/*根据收盘价计算十字线在主图中的Y坐标*/
		float mPrimaryChartStartY = mPaddingTop + mPrimaryTitleHeight;

		// Screen y grows downward, so a higher close gives a smaller y. The slot is offset by
		// mFirstShowCount into the full list. With max 12, close 10 and 20 px per unit, the point
		// sits 40 px below the chart top.
		crossLineStartY = ((float) this.mPrimaryChartMaxValue - mKLineSticks.get(mFirstShowCount + i).getClose().floatValue()) * mStickHeightPerUnit + mPrimaryChartStartY;
		/*计算坐标轴上提示框的位置*/
		contentSharpY.setX1(crossLineStartX);
		// The label box sits at the bottom of the chart, lifted by its height and slope so it
		// stays inside the view.
		float y1 = mHeight + mPaddingTop- contentSharpY.height - contentSharpY.slope;
		contentSharpY.setY1(y1);
		contentSharpY.calOthersPoints();
		contentSharpX.setX1(mPaddingLeft);
		contentSharpX.setY1(crossLineStartY);
		contentSharpX.calOthersPoints();
	}
	
	private boolean isPreButtonTouched(MotionEvent event) {
		return false;
	}

	private synchronized void onMoveEvent(MotionEvent event) {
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
		int index = 0;
		if (isNextButtonTouched(event)) {
			Logger.info("向后移动一柱");
			moveStickBackward();
			// After stepping backward the highlighted stick is the last one in the window.
			index = displayFrom + displayNumber - 1;

		}
		
		if (isPreButtonTouched(event)) {
			Logger.info("向前移动一柱");
			moveStickForward();
			// After stepping forward the highlighted stick is the first one in the window.
			index = displayFrom;
		}

		// 更新当前十字点
		this.touchPoint = new PointF(event.getX(), event.getY());
		// Outside arrow presses the index from getSelectedIndex replaces any index set above.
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
		// x is the window fraction times the data width, plus half a stick to reach its centre.
		float x = (super.getDataQuadrantStartX()
				+ (index - displayFrom)
				/ (float) displayNumber * super.getWidthLength()
				+ stickWidth / 2);
		// The event is rewritten so the crosshair snaps to the close of the chosen stick, not the
		// raw finger position.
		event.setLocation(x, y);
		this.touchPoint = new PointF(x, y);
		super.refreshCrossLine(event);
		// 通知事件
		super.notifyEventAll(this);
		this.isDisplaySelectedItemDetails = true;
		// 重绘
		invalidate();
	}

	public int getSelectedIndex() {
		return 0;
	}

	/*
	 * 缩放逻辑，按两指间距的变化记录缩放倍数
	 */
	public void zoom(List<PointF> pointList,int fingerNum, KLineChartView_HTF view){
		if(fingerNum < 2){
			// 少于两根手指时不缩放
			return ;
		}
		double tempFingersSpace = spacing(pointList);
		// A 100 px dead band ignores small finger jitter. The baseline moves only when the band is
		// crossed. From 300 to 420 the ratio is 1.4, and 420 becomes the new baseline.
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
		this.mFingerNum = 0;
		mPointList.clear();
	}

	/** 两点的距离 */
	private double spacing(List<PointF> pointList) {
		double result=0;
		// Fewer than two points gives a distance of 0.
		if (pointList.size() >= 2) {
			float x = pointList.get(0).x - pointList.get(1).x;
			float y = pointList.get(0).y - pointList.get(1).y;
			result=FloatMath.sqrt(x * x + y * y);
		}
		return result;
	}

   /**
    * 向前移动一柱成功返回true，失败返回false*/
	private boolean moveStickForward(){
		// Stops at the first stick.
		if(this.displayFrom == 0){
			return false;
		}
		this.displayFrom--;
		return true;
	}
	
	/**
	    * 向后移动一柱成功返回true，失败返回false*/
		private boolean moveStickBackward(){
			// Stops once the window end reaches the last stick.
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
		if (macdStickData == null) {
			return;
		}
		Paint mPaintStick = new Paint();
		mPaintStick.setAntiAlias(true);
		mPaintStick.setColor(diffLineColor);
		// The slot width comes from defaultNumber, not displayNumber, so defaultNumber must be
		// non-zero. Each step advances by width plus 1 px.
		float width = this.getDataQuadrantPaddingWidth() / defaultNumber- borderWidth;
		float x = getDataQuadrantPaddingStartX() + width / 2;

		PointF lastPoint = null;
		
		for (int i = displayFrom; i < displayFrom + displayNumber
				&& i <= macdStickData.size() - 1; i++) {
			MACDEntity item = (MACDEntity) macdStickData.get(i);

			// A null entry still advances x so later points stay on their slots. lastPoint is
			// kept, so the next line bridges the gap.
			if (item == null) {
				x = 1 + x + width;
				continue;
			}

			float valueY = (float) ((1 - (item.getDiff() - this.macdMinValue)
					/ (this.macdMaxValue - this.macdMinValue))
							* this.getStickDataQuadrantPaddingHeight()) + getStickDataQuadrantPaddingStartY();

			// The first point in the window has no predecessor and is only recorded.
			if(i>displayFrom){
				if (lastPoint != null) {
					canvas.drawLine(lastPoint.x, lastPoint.y, x, valueY, mPaintStick);
				}
			}
			lastPoint = new PointF(x, valueY);
			x = 1 + x + width;
		}
	}

	/**
	 * Drawing MACD DEA line
	 * 
	 * @param canvas
	 */
	protected void drawDeaLine(Canvas canvas) {
		// Uses the same x layout as drawDiffLine so DEA and DIFF points line up per stick.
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
		// The hit area is a 60 dp square anchored at the button's top-left corner.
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
		// 1 steps forward and 0 steps back through four chart types, wrapping at both ends: 3 goes
		// to 0, and 0 back goes to 3. Any other value leaves the type unchanged.
		int changedStatusIndex = 0;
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
	

	/**
	 * Builds the detail rows in a fixed order: date, open, high, low, close, volume, amount,
	 * turnover, range. Price colours compare against the preceding close.
	 */
	private List<TitleValueColorEntity> initSelectedData() {
		int selectIndex = 0;
		List<TitleValueColorEntity> result = null;
		OHLCEntity ohlc = (OHLCEntity) this.stickData.get(selectIndex);
		ColoredStickEntity vol = (ColoredStickEntity) this.volStickData.get(selectIndex);
		
		OHLCEntity precedeData;
		if (selectIndex > 0) {
			precedeData = (OHLCEntity) this.stickData.get(-1); 
		}else{
			precedeData = ohlc;
		}
		if (ohlc != null && vol != null) {
			
			double lastClose = precedeData.getClose();
			result = new ArrayList<TitleValueColorEntity>(8);

			// date
			TitleValueColorEntity tvceDate = new TitleValueColorEntity(String.valueOf(ohlc.getDate()), ohlc.getDate(),
					Color.BLACK);
			result.add(tvceDate);

			// open
			int color = calcTitleColor(ohlc.getOpen(), lastClose);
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
			result.add(tvceItemTurnOverRatio);
			
			Logger.info("data    vol: "+vol.getHigh()+"    mTotalSharesIssued: "+mTotalSharesIssued);
			// stock range value
			color = calcTitleColor(ohlc.getClose(), lastClose);
			// Range is a fraction of the previous close. Closing at 10.5 after 10 gives 0.05.
			float rangeTemp = (float) ((ohlc.getClose() - lastClose) / lastClose);
			String rangeStrTitle = "涨幅";
			// An unchanged close is labelled as a rise.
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

	/**
	 * Grey when equal, one colour when above the reference, another when below.
	 */
	private int calcTitleColor(double titleValue, double lastValue) {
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
		// Re-broadcasts after the base handling so linked charts follow this one.
		super.notifyEventAll(this);

	}
	public void addData(IStickEntity item) {
		if (item == null) {
			return;
		}

		this.volStickData.add(item);
		if (this.volMaxValue < item.getHigh()) {
			// Rounds the volume ceiling up to the next multiple of 100 strictly above the integer
			// part. 1234 becomes 1300, and 1200 also becomes 1300.
			volMaxValue = ((int) item.getHigh() / 100) * 100 + 100;
		}
	}

	public int getDisplayFrom() {
		return displayFrom;
	}

	public void setDisplayFrom(int displayFrom) {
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
		this.stickData = stickData;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Standard periods are used: MACD 12/26/9, KDJ 9, and BOLL 20 with 2 standard
				// deviations. All are computed on a separate thread, so these fields change after
				// this method returns.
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
		this.mTotalSharesIssued = mTotalSharesIssued;
	}
	

	public void setVolMALinesData(List<LineEntity<DateValueEntity>> linesData) {
		this.volMALinesData = linesData;
	}

	public List<TitleValueColorEntity> getSelectedValue() {
		return mSelectedValue;
	}
	
	public void setVisibleStickChangeCount(int countChange) {
		// The visible count is kept between 20 and 100. When there are more than 47 sticks, it
		// also cannot pass the sticks left after mFirstShowCount. With 200 sticks, first 150,
		// visible 40 and a change of +30, temp is 70, which exceeds the 50 remaining, so the count
		// becomes 50. Below 20 it is forced to 20 whatever the stick count.
		temp = mVisibleCount + countChange;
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
		// The upper bound is checked before zero, keeping mFirstShowCount within
		// 0..mStickCount-mShowCount.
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

}

/*
 * Computes where the two data quadrants sit from the view size, border width, title bands and
 * padding, and holds the style values and touch point a drawing pass reads. A touch
 * (refreshCrossLine) or a linked chart (notifyEvent) sets touchPoint and
 * isDisplaySelectedItemDetails, then posts an invalidate. Linked charts sit in notifyList;
 * notifyEventAll passes the source chart to every other entry, and each copies only its x, so
 * cross lines stay lined up on the shared X axis while each chart keeps its own y.
 */
package com.teldatro.android.price.views;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalvirex.android.invest.interfaces.ITouchEventNotifyX;
import com.jalvirex.android.invest.interfaces.ITouchEventResponseX;

import java.util.ArrayList;

/**
 * Grid chart with two data quadrants, candles above and sticks (volume) below, sharing one X axis.
 * The Y titles stand left of the data, the X titles below each quadrant. Charts that follow each
 * other's cross line are linked through setNotifyList / notifyEventAll.
 */
public class TwoXYGridChartView extends View implements ITouchEventNotifyX, ITouchEventResponseX {

	/**
	 * Distinct powers of two, but the code here compares axisYPosition with AXIS_Y_POSITION_LEFT
	 * only by equality.
	 */
	public static final int AXIS_X_POSITION_BOTTOM = 1;
	public static final int AXIS_X_POSITION_TOP = 2;
	public static final int AXIS_Y_POSITION_LEFT = 4;
	public static final int AXIS_Y_POSITION_RIGHT = 8;

	/** Share of the data height given to the candle quadrant; the stick quadrant gets the rest. */
	public static final float CANDLE_QUADRANT_RATIO = 0.7f;

	protected int axisXColor;
	protected int axisYColor;
	protected int latitudeColor;
	protected int longitudeColor;
	protected int borderColor;
	protected int latitudeFontColor;
	protected int longitudeFontColor;
	protected int latitudeFontSize = 12;
	protected int longitudeFontSize = 12;
	/**
	 * Pixel sizes of the Y title band beside the data and of each of the two X title bands; all
	 * quadrant geometry below is derived from them.
	 */
	protected float axisYTitleQuadrantWidth = 16;
	protected float axisXTitleQuadrantHeight = 16;
	protected int latitudeNum = 4;
	protected int longitudeNum = 3;
	protected int axisXPosition = AXIS_X_POSITION_BOTTOM;
	protected int axisYPosition = AXIS_Y_POSITION_LEFT;
	protected boolean displayCrossXOnTouch = true;
	protected boolean responseTouchEvent = true;

	protected float borderWidth = 1;
	protected float dataQuadrantPadding = 4;
	protected int displayNumber;
	protected int defaultNumber;

	/**
	 * Null until the first touch or linked event; notifyEvent checks for that before reading it.
	 */
	protected PointF touchPoint;
	protected boolean isDisplaySelectedItemDetails = false;

	private ArrayList<ITouchEventResponseX> notifyList;

	public TwoXYGridChartView(Context context) {
		super(context);
	}

	public TwoXYGridChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TwoXYGridChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public float getDataQuadrantStartX() {
		// With Y titles on the left the data starts after border and title band, e.g. 1 + 16 = 17
		// px; otherwise right after the border at 1 px.
		return axisYPosition == AXIS_Y_POSITION_LEFT ? borderWidth + axisYTitleQuadrantWidth : borderWidth;
	}

	public float getDataQuadrantPaddingStartX() {
		return getDataQuadrantStartX() + dataQuadrantPadding;
	}

	public float getDataQuadrantWidth() {
		// The Y title width is subtracted for either Y position, so with titles on the right the
		// band is left free at the right edge; e.g. a 360 px view gives 360 - 16 - 2 = 342.
		return getWidth() - axisYTitleQuadrantWidth - 2 * borderWidth;
	}

	public float getDataQuadrantPaddingWidth() {
		return getDataQuadrantWidth() - 2 * dataQuadrantPadding;
	}

	/** Width of the X axis the sticks are spread over. */
	public float getWidthLength() {
		return getDataQuadrantWidth();
	}

	/**
	 * Height shared by both quadrants after two X title bands and the top and bottom border; e.g.
	 * a 300 px view gives 300 - 32 - 2 = 266.
	 */
	private float getDataHeight() {
		return getHeight() - 2 * axisXTitleQuadrantHeight - 2 * borderWidth;
	}

	public float getCandleDataQuadrantPaddingStartY() {
		return borderWidth + dataQuadrantPadding;
	}

	public float getCandleDataQuadrantPaddingHeight() {
		// With a data height of 266 and padding 4: 266 × 0.7 - 8 = 178.2 px of candles, starting
		// at y = 1 + 4 = 5.
		return getDataHeight() * CANDLE_QUADRANT_RATIO - 2 * dataQuadrantPadding;
	}

	public float getStickDataQuadrantPaddingStartY() {
		// The stick quadrant starts below the candle share and the first X title band; with the
		// numbers above, y = 1 + 186.2 + 16 + 4 = 207.2.
		return borderWidth + getDataHeight() * CANDLE_QUADRANT_RATIO + axisXTitleQuadrantHeight + dataQuadrantPadding;
	}

	public float getStickDataQuadrantPaddingHeight() {
		// 266 × 0.3 - 8 = 71.8 px, so the sticks end at 279; padding 4, the second title band 16
		// and border 1 bring the sum to the full 300 px.
		return getDataHeight() * (1 - CANDLE_QUADRANT_RATIO) - 2 * dataQuadrantPadding;
	}

	/**
	 * Moves the cross line to the event's point and shows it.
	 */
	protected void refreshCrossLine(MotionEvent event) {
		touchPoint = new PointF(event.getX(), event.getY());
		// The point is stored even when displayCrossXOnTouch is false; only the display flag stays
		// off then.
		isDisplaySelectedItemDetails = displayCrossXOnTouch;
		// postInvalidate, so this may also be called off the UI thread.
		postInvalidate();
	}

	/**
	 * Follows the cross line of a linked chart.
	 */
	public void notifyEvent(TwoXYGridChartView chart) {
		// Ignores itself and a chart that has not been touched yet.
		if (chart == null || chart == this || chart.touchPoint == null) {
			return;
		}
		// Only the x follows the source; the chart's own y is kept once it has one, and the
		// source's y is taken on the first event.
		touchPoint = new PointF(chart.touchPoint.x, touchPoint == null ? chart.touchPoint.y : touchPoint.y);
		isDisplaySelectedItemDetails = chart.isDisplaySelectedItemDetails;
		postInvalidate();
	}

	public void addNotify(ITouchEventResponseX notify) {
		if (notifyList == null) {
			notifyList = new ArrayList<ITouchEventResponseX>();
		}
		// Duplicates are not checked, so a listener added twice is notified twice.
		notifyList.add(notify);
	}

	public void removeNotify(int index) {
		// An index out of range is ignored silently.
		if (notifyList != null && index >= 0 && index < notifyList.size()) {
			notifyList.remove(index);
		}
	}

	public void removeAllNotify() {
		if (notifyList != null) {
			notifyList.clear();
		}
	}

	public void notifyEventAll(TwoXYGridChartView chart) {
		if (notifyList == null) {
			return;
		}
		for (ITouchEventResponseX notify : notifyList) {
			// Compared by identity, so the chart that started the event is not notified back.
			if (notify != chart) {
				notify.notifyEvent(chart);
			}
		}
	}

	public void setNotifyList(ArrayList<ITouchEventResponseX> notifyList) {
		// The given list itself is kept, so later addNotify and removeNotify change the caller's
		// list; null is allowed and makes notifyEventAll do nothing until addNotify creates a new
		// list.
		this.notifyList = notifyList;
	}

	public int getDisplayNumber() {
		return displayNumber;
	}

	public void setDisplayNumber(int displayNumber) {
		this.displayNumber = displayNumber;
	}

	public int getDefaultNumber() {
		return defaultNumber;
	}

	public void setDefaultNumber(int defaultNumber) {
		this.defaultNumber = defaultNumber;
	}

	public void setAxisXColor(int axisXColor) {
		this.axisXColor = axisXColor;
	}

	public void setAxisYColor(int axisYColor) {
		this.axisYColor = axisYColor;
	}

	public void setLatitudeColor(int latitudeColor) {
		this.latitudeColor = latitudeColor;
	}

	public void setLongitudeColor(int longitudeColor) {
		this.longitudeColor = longitudeColor;
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}

	public void setLatitudeFontColor(int latitudeFontColor) {
		this.latitudeFontColor = latitudeFontColor;
	}

	public void setLongitudeFontColor(int longitudeFontColor) {
		this.longitudeFontColor = longitudeFontColor;
	}

	public void setLatitudeFontSize(int latitudeFontSize) {
		this.latitudeFontSize = latitudeFontSize;
	}

	public void setLongitudeFontSize(int longitudeFontSize) {
		this.longitudeFontSize = longitudeFontSize;
	}

	public void setAxisYTitleQuadrantWidth(float axisYTitleQuadrantWidth) {
		this.axisYTitleQuadrantWidth = axisYTitleQuadrantWidth;
	}

	public void setAxisXTitleQuadrantHeight(float axisXTitleQuadrantHeight) {
		this.axisXTitleQuadrantHeight = axisXTitleQuadrantHeight;
	}

	public void setLatitudeNum(int latitudeNum) {
		this.latitudeNum = latitudeNum;
	}

	public void setLongitudeNum(int longitudeNum) {
		this.longitudeNum = longitudeNum;
	}

	public void setAxisXPosition(int axisXPosition) {
		this.axisXPosition = axisXPosition;
	}

	public void setAxisYPosition(int axisYPosition) {
		this.axisYPosition = axisYPosition;
	}

	public void setDisplayCrossXOnTouch(boolean displayCrossXOnTouch) {
		this.displayCrossXOnTouch = displayCrossXOnTouch;
	}

	public void setResponseTouchEvent(boolean responseTouchEvent) {
		this.responseTouchEvent = responseTouchEvent;
	}
}

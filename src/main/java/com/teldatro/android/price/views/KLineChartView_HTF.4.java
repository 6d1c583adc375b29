package com.teldatro.android.price.views;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.cylelor.framework.helper.StringHelper;
import java.util.List;

/**
 * Chart view that draws the KDJ, MACD or DMI panel below the K-line sticks. The panel starts at
 * mSecondaryOffset, with a title strip of mSecondaryTitleHeight that holds the legend.
 */
public class KLineChartView_HTF extends TwoXYGridChartView {

	
	/**
	 * K线柱列表
	 */
	private List<KLineStick> mKLineSticks;

	private int mShowCount;
	
	private float mStickWidth;
	private float mStickInterval;

	private int mFirstShowCount;


	/**
	 * 图例部分
	 */
	private String mLegendKdjKStr;
	private String mLegendKdjDStr;
	private String mLegendKdjJStr;
	private String mLegendMacdStr;
	private String mLegendMacdDifStr;
	private String mLegendMacdDeaStr;
	private String mLegendDmiPdiStr;
	private String mLegendDmiMdiStr;
	private String mLegendDmiAdxStr;
	private String mLegendDmiAdxrStr;

	private int mLegendTextColor;
	private int mLegendItem1Color;
	private int mLegendItem2Color;
	private int mLegendItem3Color;
	private int mLegendItem4Color;

	private float mLegendColorWidth;
	private float mLegendColorHeight;
	private float mLegendItemMargin;
	private float mLegendTextMargin;

	private double mSecondaryChartKdjMaxValue;
	private double mSecondaryChartDmiMaxValue;

	private float mKdjHeightPerUnit;
	private float mDmiHeightPerUnit;

	private float mSecondaryOffset;
	private float mSecondaryTitleHeight;


	/**
	 * 绘制图表之余
	 */
	private float mPaddingLeft;

	private Paint mSolidPaint;
	private Paint mBoldSolidPaint;


	private Rect mTextBound;

	private StringHelper mStringHelper;
	
	private float x1,x2,y1,y2;


	/**
	 * Draws the DMI legend in the secondary title strip: the title, then a coloured swatch and
	 * value for each of PDI, MDI, ADX and ADXR. A null stick shows "--" for every value.
	 */
	private void drawSecondaryLegendDmi(Canvas canvas, KLineStick kLineStick) {
		Paint.FontMetrics fontMetrics = mSolidPaint.getFontMetrics();
		float x = mPaddingLeft;
		// Centres the text in the title strip. The height left over after the font height (bottom
		// - top) is split evenly, and subtracting the negative top moves down to the baseline.
		// With strip 40, top -30 and bottom 8: (40 - 38) / 2 = 1, so the baseline is at
		// mSecondaryOffset + 31.
		float y = mSecondaryOffset + (mSecondaryTitleHeight - fontMetrics.bottom + fontMetrics.top) / 2.0f - fontMetrics.top;

		mSolidPaint.setColor(mLegendTextColor);
		
		String dmi = "DMI";
		canvas.drawText(dmi, x, y, mSolidPaint);
		// The text is measured after drawing so the next item starts past it plus
		// mLegendItemMargin. mTextBound is shared scratch space and is overwritten on each
		// measure.
		mSolidPaint.getTextBounds(dmi, 0, dmi.length(), mTextBound);
		x += mTextBound.width() + mLegendItemMargin;
		y = mSecondaryOffset + (mSecondaryTitleHeight - mLegendColorHeight) * 0.5f;
		float x2 = x + mLegendColorWidth;
		float y2 = y + mLegendColorWidth;

		mSolidPaint.setColor(mLegendItem1Color);
		canvas.drawRect(x, y, x2, y2, mSolidPaint);
		mLegendDmiPdiStr = "PDI:" + (kLineStick == null ? "--" : mStringHelper.decimalFormat2(kLineStick.getDmiPdi()));
		// The value text follows its swatch after mLegendTextMargin, on the same baseline as the
		// title.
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
		// A null list draws nothing.
		if (mKLineSticks != null) {
			KLineStick mPrevStick = null;
			// Only the visible window from mFirstShowCount to mFirstShowCount + mShowCount
			// (exclusive) is drawn. The list must hold at least that many sticks, or get() throws
			// IndexOutOfBoundsException. With mShowCount 0 nothing is drawn.
			for (int i = mFirstShowCount; i < mFirstShowCount + mShowCount; i++) {
				KLineStick mStick = mKLineSticks.get(i);
				int index = i - mFirstShowCount;
				// Each segment joins the previous visible stick to this one, so the first visible
				// stick starts no line. A null value at either end leaves a gap instead of a line.
				if (null != mPrevStick) {
					
					// pdi
					if (null != mPrevStick.getDmiPdi()&&null != mStick.getDmiPdi()) {
						// X is the centre of the stick's slot. With width 10, interval 2 and index
						// 3 this gives mPaddingLeft + 3 * 12 + 5 = mPaddingLeft + 41.
						float x1 = mPaddingLeft + (index - 1) * (mStickWidth + mStickInterval)
								+ mStickWidth * 0.5f;
						// Y grows downward from the bottom of the title strip, and a value equal
						// to mSecondaryChartDmiMaxValue sits right under the strip. With max 60,
						// value 45 and 2 px per unit, the point is 30 px below the strip.
						float y1 = mSecondaryOffset + mSecondaryTitleHeight
								+ (float) (mSecondaryChartDmiMaxValue - mPrevStick.getDmiPdi())
								* mDmiHeightPerUnit;

						float x2 = mPaddingLeft + index * (mStickWidth + mStickInterval)
								+ mStickWidth * 0.5f;
						float y2 = mSecondaryOffset + mSecondaryTitleHeight
								+ (float) (mSecondaryChartDmiMaxValue - mStick.getDmiPdi())
								* mDmiHeightPerUnit;
						
						// The bold paint is shared by all four lines, so its colour is set before
						// every draw. The colours must stay matched to the swatches in
						// drawSecondaryLegendDmi.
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
				
				// Updated on every pass, so the next segment always starts from the stick just
				// before it, even when this stick's values are null.
				mPrevStick = mStick;
			}
		}
	}

	
	/**
	 * KDJ legend, laid out like drawSecondaryLegendDmi with K, D and J values. A null stick shows
	 * "--".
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
		if (mKLineSticks != null) {
			KLineStick mPrevStick = null;
			// Same visible-window and gap rules as drawSecondaryDmi, scaled by
			// mSecondaryChartKdjMaxValue and mKdjHeightPerUnit.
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
						// Colours 1 to 3 must stay matched to the K, D and J swatches in
						// drawSecondaryLegendKdj.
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
	 * MACD legend: the title, then DIF, DEA and MACD values, each after a swatch in colours 1 to
	 * 3.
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
		if (db != null && db < 0.0) {
			db = 0.0;
		}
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
		// mLegendMacdStr held the title above and is reused here for the value, so after this call
		// it holds the value text.
		mLegendMacdStr = "MACD:" + (kLineStick == null ? "--" : mStringHelper.decimalFormat2(kLineStick.getMacd()));
		canvas.drawText(mLegendMacdStr, x, y, mSolidPaint);
	}

}

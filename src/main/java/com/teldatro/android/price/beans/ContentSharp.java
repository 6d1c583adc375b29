package com.teldatro.android.price.beans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * The label box of the cross-line: a box with an arrow (seven vertices) at (x1, y1).
 * Type 0 is the price box on the Y axis: (x1, y1) is the middle of its left side, the arrow
 * points right at the price line. Type 1 is the date box on the X axis: (x1, y1) is the arrow's
 * tip above the middle of the box, the box hangs below it. calOthersPoints() works the vertices
 * out from x1, y1, width, height and slope; getX1..getX7 / getY1..getY7 give them in drawing
 * order.
 */
public class ContentSharp {

	public float width;
	public float height;
	public float slope;

	private byte type;
	private String content;
	private float textSize;
	private float x1;
	private float y1;
	private final float[] xs = new float[7];
	private final float[] ys = new float[7];

	public ContentSharp() {
	}

	public ContentSharp(byte type) {
		this.type = type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public void setX1(float x1) {
		this.x1 = x1;
	}

	public void setY1(float y1) {
		this.y1 = y1;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setSlope(int slope) {
		this.slope = slope;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void calOthersPoints() {
		if (type == 1) {
			float top = y1 + slope;
			float bottom = top + height;
			float half = width / 2f;
			set(0, x1, y1);
			set(1, x1 + slope, top);
			set(2, x1 + half, top);
			set(3, x1 + half, bottom);
			set(4, x1 - half, bottom);
			set(5, x1 - half, top);
			set(6, x1 - slope, top);
		} else {
			float right = x1 + width;
			float half = height / 2f;
			set(0, right + slope, y1);
			set(1, right, y1 + slope);
			set(2, right, y1 + half);
			set(3, x1, y1 + half);
			set(4, x1, y1 - half);
			set(5, right, y1 - half);
			set(6, right, y1 - slope);
		}
	}

	private void set(int i, float x, float y) {
		xs[i] = x;
		ys[i] = y;
	}

	/**
	 * Fills the outline in colors[0] and writes the content centred in the box in colors[1].
	 */
	public void show(Canvas canvas, Paint paint, int[] colors) {
		calOthersPoints();
		Path path = new Path();
		path.moveTo(xs[0], ys[0]);
		for (int i = 1; i < 7; i++) {
			path.lineTo(xs[i], ys[i]);
		}
		path.close();
		Paint.Style style = paint.getStyle();
		Paint.Align align = paint.getTextAlign();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(colors[0]);
		canvas.drawPath(path, paint);
		if (content != null) {
			paint.setColor(colors[1]);
			paint.setTextSize(textSize);
			paint.setTextAlign(Paint.Align.CENTER);
			float centerX = type == 1 ? x1 : x1 + width / 2f;
			float centerY = type == 1 ? (ys[2] + ys[3]) / 2f : y1;
			canvas.drawText(content, centerX, centerY + textSize / 3f, paint);
		}
		paint.setStyle(style);
		paint.setTextAlign(align);
	}

	public float getX1() { return xs[0]; }
	public float getX2() { return xs[1]; }
	public float getX3() { return xs[2]; }
	public float getX4() { return xs[3]; }
	public float getX5() { return xs[4]; }
	public float getX6() { return xs[5]; }
	public float getX7() { return xs[6]; }
	public float getY1() { return ys[0]; }
	public float getY2() { return ys[1]; }
	public float getY3() { return ys[2]; }
	public float getY4() { return ys[3]; }
	public float getY5() { return ys[4]; }
	public float getY6() { return ys[5]; }
	public float getY7() { return ys[6]; }
}

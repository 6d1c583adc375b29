/*
 * A single-line TextView set to scroll overflowing text as a marquee. All three constructors apply
 * the same settings, and isFocused always reports true because TextView runs a marquee only while
 * it counts as focused or selected, so the text scrolls without holding real focus.
 */
package com.teldatro.android.price.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 功能描述：股票跑马灯<br>
 */
public class TextViewMarquee extends TextView {

	public TextViewMarquee(Context context) {
        super(context);
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.setSingleLine(true);
    }

    public TextViewMarquee(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.setSingleLine(true);
    }

    public TextViewMarquee(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.setSingleLine(true);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
	
}

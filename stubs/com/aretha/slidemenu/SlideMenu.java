/*
 * Stand-in for com.aretha.slidemenu.SlideMenu (the app's modified copy of the SlideMenu library; no registry
 * serves it): a ViewGroup holding a content view over a primary (left) and a secondary (right) menu. The
 * content slides right to show the primary menu and left to show the secondary one, by finger or by
 * open()/close(); a tap on the content of an open menu closes it. States told to the listener: 1 closed,
 * 2 open with the content slid left (secondary shown), 4 open with the content slid right (primary shown),
 * 8 dragged by a finger, 16 scrolling by itself. The public slideState is the app's switch for the finger:
 * 8 lets it slide the menus, 1 keeps them closed to it. Attributes: R.styleable.SlideMenu, SlideMenu_Layout.
 */
package com.aretha.slidemenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.jalvirex.mobile.account_fz.R;

public class SlideMenu extends ViewGroup {

	public static final int STATE_CLOSE = 1;
	public static final int STATE_OPEN_LEFT = 2;
	public static final int STATE_OPEN_RIGHT = 4;
	public static final int STATE_DRAG = 8;
	public static final int STATE_SCROLL = 16;

	public static final int FLAG_DIRECTION_LEFT = 1;
	public static final int FLAG_DIRECTION_RIGHT = 2;

	private static final int MAX_DURATION = 300;

	/** 8: a finger may slide the menus; 1: they stay closed to it. */
	public int slideState = STATE_DRAG;

	private View mContent;
	private View mPrimaryMenu;
	private View mSecondaryMenu;
	private int mOffset;
	private int mState = STATE_CLOSE;
	private int mSlideDirection;
	private boolean mEdgeSlide;
	private int mEdgeSlideWidth;
	private int mPrimaryShadowWidth;
	private int mSecondaryShadowWidth;
	private Drawable mPrimaryShadow;
	private Drawable mSecondaryShadow;
	private Interpolator mInterpolator;
	private ValueAnimator mAnimator;
	private OnSlideStateChangeListener mListener;

	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;
	private float mLastX;
	private boolean mDragging;
	private boolean mTapOnContent;

	public SlideMenu(Context context) {
		this(context, null);
	}

	public SlideMenu(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.slideMenuStyle);
	}

	public SlideMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlideMenu, defStyle, 0);
		mPrimaryShadowWidth = a.getDimensionPixelSize(R.styleable.SlideMenu_primaryShadowWidth, 0);
		mSecondaryShadowWidth = a.getDimensionPixelSize(R.styleable.SlideMenu_secondaryShadowWidth, 0);
		mPrimaryShadow = a.getDrawable(R.styleable.SlideMenu_primaryShadowDrawable);
		mSecondaryShadow = a.getDrawable(R.styleable.SlideMenu_secondaryShadowDrawable);
		mEdgeSlide = a.getBoolean(R.styleable.SlideMenu_edgeSlide, false);
		mEdgeSlideWidth = a.getDimensionPixelSize(R.styleable.SlideMenu_edgeSlideWidth, 0);
		mSlideDirection = a.getInt(R.styleable.SlideMenu_slideDirection, FLAG_DIRECTION_LEFT | FLAG_DIRECTION_RIGHT);
		int interpolator = a.getResourceId(R.styleable.SlideMenu_interpolator, 0);
		a.recycle();
		mInterpolator = interpolator != 0 ? AnimationUtils.loadInterpolator(context, interpolator)
				: new DecelerateInterpolator();
		setChildrenDrawingOrderEnabled(true);
		setWillNotDraw(false);
	}

	public interface OnSlideStateChangeListener {
		void onSlideStateChange(int slideState);

		void onSlideOffsetChange(float offsetPercent);
	}

	public void setOnSlideStateChangeListener(OnSlideStateChangeListener listener) {
		mListener = listener;
	}

	/** FLAG_DIRECTION_LEFT (1): the content may slide left; FLAG_DIRECTION_RIGHT (2): right; 3: both. */
	public void setSlideDirection(int direction) {
		mSlideDirection = direction;
	}

	public boolean isOpen() {
		return mState == STATE_OPEN_LEFT || mState == STATE_OPEN_RIGHT;
	}

	/** slideLeft: slide the content left, showing the secondary menu; else right, showing the primary. */
	public void open(boolean slideLeft, boolean animated) {
		int target = slideLeft ? -width(mSecondaryMenu) : width(mPrimaryMenu);
		moveTo(target, animated);
	}

	public void close(boolean animated) {
		moveTo(0, animated);
	}

	// ----- children

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (!(params instanceof LayoutParams)) {
			params = generateLayoutParams(params);
		}
		View old = null;
		switch (((LayoutParams) params).role) {
		case LayoutParams.ROLE_PRIMARY_MENU:
			old = mPrimaryMenu;
			mPrimaryMenu = child;
			break;
		case LayoutParams.ROLE_SECONDARY_MENU:
			old = mSecondaryMenu;
			mSecondaryMenu = child;
			break;
		default:
			old = mContent;
			mContent = child;
			break;
		}
		if (old != null) {
			removeView(old);
		}
		super.addView(child, index, params);
	}

	@Override
	public void onViewRemoved(View child) {
		super.onViewRemoved(child);
		if (child == mContent) {
			mContent = null;
		} else if (child == mPrimaryMenu) {
			mPrimaryMenu = null;
		} else if (child == mSecondaryMenu) {
			mSecondaryMenu = null;
		}
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		int content = mContent == null ? -1 : indexOfChild(mContent);
		if (content < 0) {
			return i;
		}
		if (i == childCount - 1) {
			return content;
		}
		return i < content ? i : i + 1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			int w = child == mContent ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
					: getChildMeasureSpec(widthMeasureSpec, 0, lp.width);
			child.measure(w, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		if (mPrimaryMenu != null) {
			mPrimaryMenu.layout(0, 0, mPrimaryMenu.getMeasuredWidth(), height);
		}
		if (mSecondaryMenu != null) {
			mSecondaryMenu.layout(width - mSecondaryMenu.getMeasuredWidth(), 0, width, height);
		}
		// a menu that changed width keeps an open menu fully open
		if (!mDragging && (mAnimator == null || !mAnimator.isRunning())) {
			if (mState == STATE_OPEN_RIGHT) {
				mOffset = width(mPrimaryMenu);
			} else if (mState == STATE_OPEN_LEFT) {
				mOffset = -width(mSecondaryMenu);
			}
		}
		if (mContent != null) {
			mContent.layout(mOffset, 0, mOffset + width, height);
		}
		showMenus();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mContent == null) {
			return;
		}
		if (mOffset > 0 && mPrimaryShadow != null) {
			mPrimaryShadow.setBounds(mContent.getLeft() - mPrimaryShadowWidth, 0, mContent.getLeft(), getHeight());
			mPrimaryShadow.draw(canvas);
		} else if (mOffset < 0 && mSecondaryShadow != null) {
			mSecondaryShadow.setBounds(mContent.getRight(), 0, mContent.getRight() + mSecondaryShadowWidth, getHeight());
			mSecondaryShadow.draw(canvas);
		}
	}

	// ----- touch

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			down(ev);
			// a tap on the content of an open menu belongs to the menu
			return mOffset != 0 && mTapOnContent;
		case MotionEvent.ACTION_MOVE:
			return startDrag(ev);
		default:
			return mDragging;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			down(ev);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mDragging || startDrag(ev)) {
				float x = ev.getX();
				setOffset(clamp(mOffset + (int) (x - mLastX)));
				mLastX = x;
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				settle();
			} else if (mOffset != 0 && mTapOnContent && ev.getActionMasked() == MotionEvent.ACTION_UP) {
				close(true);
			}
			return true;
		default:
			return true;
		}
	}

	private void down(MotionEvent ev) {
		mDownX = mLastX = ev.getX();
		mDownY = ev.getY();
		mDragging = false;
		mTapOnContent = mContent != null && mDownX >= mContent.getLeft() && mDownX < mContent.getRight();
	}

	private boolean startDrag(MotionEvent ev) {
		if (mDragging) {
			return true;
		}
		if (slideState != STATE_DRAG || mContent == null) {
			return false;
		}
		float dx = ev.getX() - mDownX;
		float dy = ev.getY() - mDownY;
		if (Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(dy)) {
			return false;
		}
		if (mOffset == 0) {
			// from closed: only an allowed direction, and from the edge when edgeSlide is on
			if (dx > 0 && ((mSlideDirection & FLAG_DIRECTION_RIGHT) == 0 || mPrimaryMenu == null)) {
				return false;
			}
			if (dx < 0 && ((mSlideDirection & FLAG_DIRECTION_LEFT) == 0 || mSecondaryMenu == null)) {
				return false;
			}
			if (mEdgeSlide && mDownX > mEdgeSlideWidth && mDownX < getWidth() - mEdgeSlideWidth) {
				return false;
			}
		}
		stopAnimation();
		mDragging = true;
		mLastX = ev.getX();
		getParent().requestDisallowInterceptTouchEvent(true);
		setState(STATE_DRAG);
		return true;
	}

	/** After a drag: to the nearer of closed and the open side the content is on. */
	private void settle() {
		if (mOffset > 0) {
			moveTo(mOffset * 2 >= width(mPrimaryMenu) ? width(mPrimaryMenu) : 0, true);
		} else if (mOffset < 0) {
			moveTo(-mOffset * 2 >= width(mSecondaryMenu) ? -width(mSecondaryMenu) : 0, true);
		} else {
			setState(STATE_CLOSE);
		}
	}

	private int clamp(int offset) {
		int max = mPrimaryMenu != null && ((mSlideDirection & FLAG_DIRECTION_RIGHT) != 0 || mOffset > 0)
				? width(mPrimaryMenu) : 0;
		int min = mSecondaryMenu != null && ((mSlideDirection & FLAG_DIRECTION_LEFT) != 0 || mOffset < 0)
				? -width(mSecondaryMenu) : 0;
		return Math.max(min, Math.min(max, offset));
	}

	// ----- moving

	private void moveTo(final int target, boolean animated) {
		stopAnimation();
		if (!animated || target == mOffset || getWidth() == 0) {
			setOffset(target);
			setState(stateAt(target));
			return;
		}
		int distance = Math.abs(target - mOffset);
		mAnimator = ValueAnimator.ofInt(mOffset, target);
		mAnimator.setInterpolator(mInterpolator);
		mAnimator.setDuration(Math.max(100, MAX_DURATION * distance / Math.max(1, getWidth())));
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Integer) animation.getAnimatedValue());
			}
		});
		mAnimator.addListener(new AnimatorListenerAdapter() {
			private boolean cancelled;

			@Override
			public void onAnimationCancel(Animator animation) {
				cancelled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (!cancelled) {
					setOffset(target);
					setState(stateAt(target));
				}
			}
		});
		setState(STATE_SCROLL);
		mAnimator.start();
	}

	private void stopAnimation() {
		if (mAnimator != null && mAnimator.isRunning()) {
			mAnimator.cancel();
		}
		mAnimator = null;
	}

	private static int stateAt(int offset) {
		return offset > 0 ? STATE_OPEN_RIGHT : offset < 0 ? STATE_OPEN_LEFT : STATE_CLOSE;
	}

	private void setOffset(int offset) {
		if (offset == mOffset) {
			return;
		}
		mOffset = offset;
		if (mContent != null) {
			mContent.offsetLeftAndRight(offset - mContent.getLeft());
		}
		showMenus();
		invalidate();
		if (mListener != null) {
			int menu = offset > 0 ? width(mPrimaryMenu) : width(mSecondaryMenu);
			mListener.onSlideOffsetChange(menu == 0 ? 0f : (float) offset / menu);
		}
	}

	private void setState(int state) {
		if (state == mState) {
			return;
		}
		mState = state;
		if (mListener != null) {
			mListener.onSlideStateChange(state);
		}
	}

	/** Only the menu the content uncovers is shown, so a wide menu never lies over the other. */
	private void showMenus() {
		if (mPrimaryMenu != null) {
			mPrimaryMenu.setVisibility(mOffset > 0 ? VISIBLE : INVISIBLE);
		}
		if (mSecondaryMenu != null) {
			mSecondaryMenu.setVisibility(mOffset < 0 ? VISIBLE : INVISIBLE);
		}
	}

	private static int width(View menu) {
		return menu == null ? 0 : menu.getMeasuredWidth();
	}

	// ----- layout params

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, LayoutParams.ROLE_CONTENT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p.width, p.height, LayoutParams.ROLE_CONTENT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	public static class LayoutParams extends ViewGroup.MarginLayoutParams {
		public static final int ROLE_CONTENT = 0;
		public static final int ROLE_PRIMARY_MENU = 1;
		public static final int ROLE_SECONDARY_MENU = 2;

		public int role;

		public LayoutParams(int width, int height, int role) {
			super(width, height);
			this.role = role;
		}

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
			TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.SlideMenu_Layout);
			role = a.getInt(R.styleable.SlideMenu_Layout_layout_role, ROLE_CONTENT);
			a.recycle();
		}
	}
}

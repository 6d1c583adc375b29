package com.teldatro.android.price.views.dragsortlist;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.teldatro.android.price.R;

/**
 * ListView whose rows are moved by dragging their handle (R.id.iv_drag): the dragged row follows
 * the finger and on release DropListener.drop(from, to) is told the row's old and new position.
 */
public class DragSortListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	private DropListener mDropListener;
	private int mFrom = INVALID_POSITION;
	private int mTo = INVALID_POSITION;
	private View mDragView;
	private float mDownY;
	private final Rect mHandleRect = new Rect();

	public DragSortListView(Context context) {
		super(context);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragSortListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDropListener(DropListener dropListener) {
		mDropListener = dropListener;
	}

	/**
	 * Moves the checked state of row from to row to, shifting the rows between by one, as the
	 * adapter's items moved.
	 */
	public void moveCheckState(int from, int to) {
		SparseBooleanArray checked = getCheckedItemPositions();
		if (checked == null || from == to) {
			return;
		}
		int low = Math.min(from, to), high = Math.max(from, to);
		boolean[] states = new boolean[high - low + 1];
		for (int i = low; i <= high; i++) {
			states[i - low] = checked.get(i);
		}
		for (int i = low; i <= high; i++) {
			int source;
			if (i == to) {
				source = from;
			} else if (from < to) {
				source = i + 1;
			} else {
				source = i - 1;
			}
			setItemChecked(i, states[source - low]);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (position != INVALID_POSITION) {
				View row = getChildAt(position - getFirstVisiblePosition());
				View handle = row.findViewById(R.id.iv_drag);
				if (handle != null) {
					handle.getHitRect(mHandleRect);
					offsetDescendantRectToMyCoords((View) handle.getParent(), mHandleRect);
					if (mHandleRect.contains((int) ev.getX(), (int) ev.getY())) {
						mFrom = mTo = position;
						mDragView = row;
						mDownY = ev.getY();
						return true;
					}
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDragView == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE:
			// the row under the finger is looked up with the dragged row in its own place, or it would find itself
			mDragView.setTranslationY(0);
			int position = pointToPosition(getWidth() / 2, (int) ev.getY());
			mDragView.setTranslationY(ev.getY() - mDownY);
			if (position != INVALID_POSITION) {
				mTo = Math.max(getHeaderViewsCount(), Math.min(position, getCount() - getFooterViewsCount() - 1));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragView.setTranslationY(0);
			mDragView = null;
			if (ev.getAction() == MotionEvent.ACTION_UP && mDropListener != null) {
				mDropListener.drop(mFrom - getHeaderViewsCount(), mTo - getHeaderViewsCount());
			}
			mFrom = mTo = INVALID_POSITION;
			break;
		}
		return true;
	}
}

/*
 * Builds a header bar from the activity_head_of_f10 layout with back and refresh buttons, a title
 * and a progress bar. Each constructor reads the hosting BasicActivity's intent extras, inflates
 * and wires the views, then sets the title from the "name" extra; this order matters because the
 * title step needs both the extras and the inflated title view. Back finishes the activity, and
 * refresh swaps its icon for the progress bar until onRefreshCompleted swaps them back.
 */
package com.teldatro.android.price.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldatro.android.price.R;
import com.jalvirex.adf.activitys.BasicActivity;

public class ProcessActionBar extends LinearLayout implements
		android.view.View.OnClickListener {

	protected TextView mTvTitle;
	protected ProgressBar mPb;
	protected ImageView mIvBack;
	protected ImageView mIvRefresh;

	protected BasicActivity mActivity;
	/**
	 * Holds the id of the most recently clicked view and is reassigned on every click.
	 */
	protected int mId;

	protected Bundle mBundle;

	public ProcessActionBar(Context context) {
		super(context);
		initData(context);
		init(context);
		setViews();
	}

	public ProcessActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
		init(context);
		setViews();
	}

	/**
	 * 初始化
	 */
	protected void init(final Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent, so the layout root's own params are dropped; the bar supplies
		// full width and wrap-content height when adding it.
		View view = inflater
				.inflate(R.layout.activity_head_of_f10, null);

		LayoutParams layoutParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mIvBack = (ImageView) view.findViewById(R.id.iv_goback);
		mIvRefresh = (ImageView) view.findViewById(R.id.iv_refresh);
		mTvTitle = (TextView) view.findViewById(R.id.tv_title);
		mPb = (ProgressBar) view.findViewById(R.id.pb_head);
		mIvBack.setOnClickListener(this);
		mIvRefresh.setOnClickListener(this);
		addView(view, layoutParams);

	}

	/**
	 * 从所在Activity的Intent中取出参数
	 */
	protected void initData(Context context) {
		// The context must be a BasicActivity; the bundle is null when the intent has no extras,
		// which setViews checks for.
		mActivity = (BasicActivity) context;
		mBundle = mActivity.getIntent().getExtras();
	}

	/**
	 * 用参数中的name设置标题
	 */
	protected void setViews() {
		if (mBundle != null && mBundle.getString("name") != null) {
			mTvTitle.setText(mBundle.getString("name"));
		}
	}

	/**
	 * 功能描述：数据刷新完成<br>
	 */
	public void onRefreshCompleted() {
		isShowProgressBar(false);
	}

	/**
	 * 功能描述：显示或隐藏等待进度条<br>
	 */
	public void isShowProgressBar(boolean b) {
		// The two views always end in opposite states: true shows the progress bar and hides
		// refresh, false does the reverse.
		mPb.setVisibility(b ? VISIBLE : GONE);
		mIvRefresh.setVisibility(b ? GONE : VISIBLE);
	}

	@Override
	public void onClick(View v) {
		mId = v.getId();
		if (mId == R.id.iv_goback) {
			mActivity.finish();
		} else if (mId == R.id.iv_refresh) {
			// Refresh only shows the progress bar; it stays until onRefreshCompleted or
			// isShowProgressBar(false) is called.
			isShowProgressBar(true);
		}
	}

}

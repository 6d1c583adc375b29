/*
 * Shows a swipeable guide once for each app version code. onCreate compares the version stored in
 * the "open_info" preferences with the package versionCode. If they match, the guide closes at
 * once and TopActivity's isAlreadyLoaded flag is set. Otherwise the pager is shown and the current
 * version is stored, so the next launch of the same version skips the guide. The last page's
 * button closes the guide, shows TopActivity.sSlideMenu and sets the same flag.
 */
package com.jalvirex.android.invest.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvirex.mobile.account_fz.R;

public class GuideActivity extends Activity {
	private int[] mGuidePageIds = { R.drawable.guide_page_1 };
	private ViewPager mVpGuide;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences prefs = getSharedPreferences("open_info", MODE_PRIVATE);
		// A missing key gives 0. If the package lookup also fails, getVersionCode returns 0, the
		// two values match and the guide is skipped.
		int version = prefs.getInt("version", 0);
		if (version == getVersionCode()) {
			finish();
			try {
				TopActivity.getInstance().isAlreadyLoaded = true;
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		} else {
			setContentView(R.layout.activity_guide);

			mVpGuide = (ViewPager) findViewById(R.id.vp_guide);
			mVpGuide.setAdapter(new GuideViewPagerAdapter());

			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("version", getVersionCode());
			// commit writes the preference synchronously, so the version is saved before onCreate
			// returns.
			editor.commit();
		}
	}

	private int getVersionCode() {
		int versionCode = 0;

		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	/**
	 * The constructor prebuilds one ImageView for each drawable in mGuidePageIds, so getCount is
	 * always the number of drawables.
	 */
	private class GuideViewPagerAdapter extends PagerAdapter {
		private ImageView[] ivs;

		private GuideViewPagerAdapter() {
			ivs = new ImageView[mGuidePageIds.length];

			for (int i = 0; i < mGuidePageIds.length; i++) {
				ivs[i] = new ImageView(GuideActivity.this);
				ivs[i].setImageResource(mGuidePageIds[i]);
			}
		}

		@Override
		public int getCount() {
			return ivs.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so the view doubles as the page key.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view;

			// The last position gets the inflated layout instead of its ImageView. With the single
			// drawable here, ivs.length - 1 is 0, so the only page shown is the layout with the
			// ib_use_app button.
			if (position == ivs.length - 1) {
				view = View.inflate(GuideActivity.this, R.layout.ll_last_guide_page, null);
				view.findViewById(R.id.ib_use_app).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						TopActivity.sSlideMenu.setVisibility(View.VISIBLE);
						TopActivity.getInstance().isAlreadyLoaded = true;
					}
				});
				container.addView(view);
			} else {
				container.addView(ivs[position]);
				view = ivs[position];
			}

			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(ivs[position]);
		}
	}
}

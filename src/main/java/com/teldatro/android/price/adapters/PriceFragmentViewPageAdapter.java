/*
 * Feeds a ViewPager from a caller-owned list of PriceBasicFragment pages; page count and page at
 * each index come straight from that list, which is held by reference, not copied.
 */
package com.teldatro.android.price.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.teldatro.android.price.baseclass.PriceBasicFragment;

import java.util.List;

public class PriceFragmentViewPageAdapter extends FragmentPagerAdapter {
	
	private List<PriceBasicFragment> fragmentList;	
	public PriceFragmentViewPageAdapter(FragmentManager fm, List<PriceBasicFragment> fragment) {
		super(fm);
		fragmentList = fragment;
	}
	
	@Override
	public Fragment getItem(int position) {
		
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		
		return fragmentList.size();
	}

}

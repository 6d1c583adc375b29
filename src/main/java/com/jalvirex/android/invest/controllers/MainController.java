/*
 * Handles MainActivity's bottom tab group, the "more" product grid and two click targets. It works
 * mainly through static fields imported from MainActivity and the static IndexActivity handler. A
 * tab change recolours the buttons at once. A worker thread then waits for the phone-binding query
 * through the volatile flag, which LoginController also resets, and the "ifQuerySuccess" cache
 * item. After that, the UI thread swaps between the h5 and price containers and posts that tab's
 * messages. Code that checks a tab itself sets sJustSetChecked, so the tab's own navigation
 * message is skipped once.
 */
package com.jalvirex.android.invest.controllers;

import static com.jalvirex.android.invest.activities.IndexActivity.sHandler;
import static com.jalvirex.android.invest.activities.MainActivity.queryPhoneBind;
import static com.jalvirex.android.invest.activities.MainActivity.rbTransaction;
import static com.jalvirex.android.invest.activities.MainActivity.sIsFirst;
import static com.jalvirex.android.invest.activities.MainActivity.sIsMoreClicked;
import static com.jalvirex.android.invest.activities.MainActivity.sJYB;
import static com.jalvirex.android.invest.activities.MainActivity.sJlr;
import static com.jalvirex.android.invest.activities.MainActivity.sJustSetChecked;
import static com.jalvirex.android.invest.activities.MainActivity.sMe;
import static com.jalvirex.android.invest.activities.MainActivity.sMore;
import static com.jalvirex.android.invest.activities.MainActivity.sPrice;
import static com.jalvirex.android.invest.activities.MainActivity.sProductListLayout;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.fragments.PriceOptionStockFragment;
import com.teldatro.android.price.utils.GetUDIDUtil;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.invest.activities.MainActivity;
import com.jalvirex.android.invest.activities.TopActivity;
import com.jalvirex.android.invest.beans.ProductInfo;
import com.jalvirex.mobile.account_fz.R;

import java.util.List;

public class MainController extends ListenerControllerAdapter implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {
	private MemberCache mCache = DataCache.getInstance().getCache();
	private MainActivity mActivity;
	/**
	 * Written by worker threads and by the query, and polled in a tight loop. volatile makes each
	 * loop pass see the latest value.
	 */
	public static volatile boolean ifQuerySuccess = false;
	
	@Override
	public void register(int eventType, View target)
	{
		switch (eventType)
		{
			// The casts for codes 7974914 and 7974916 assume a RadioGroup and a GridView; any
			// other view throws ClassCastException.
			case 7974913:
				target.setOnClickListener(this);
				break;
			case 7974914:
				((RadioGroup) target).setOnCheckedChangeListener(this);
				break;
			case 7974916:
				((GridView) target).setOnItemClickListener(this);
				break;
			default:
		}
	}
	
	@Override
	public void onClick(View view)
	{
		mActivity = (MainActivity) getContext();
		switch (view.getId())
		{
			case R.id.iv_more:
				// Shows the h5 container and hides the price container before sending message 33.
				// TopActivity.sendMessage(false) matches the non-price tabs.
				if (mActivity.h5Activity.getVisibility() != View.VISIBLE)
				{
					mActivity.h5Activity.setVisibility(View.VISIBLE);
					mActivity.priceActivity.setVisibility(View.GONE);
				}
				sHandler.sendEmptyMessage(33);
				TopActivity.getInstance().sendMessage(false);
				break;
			case R.id.click_area:
				// Acts only while the product list is open. It closes the list, marks "more" as
				// clicked and lets the activity restore the checked tab.
				if (sProductListLayout.getVisibility() == View.VISIBLE)
				{
					sProductListLayout.setVisibility(View.GONE);
					sIsMoreClicked = true;
					mActivity.setCheckedRadioButton();
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, final int checkedId)
	{
		final RadioGroup group = radioGroup;
		mActivity = (MainActivity) getContext();
		// All radio buttons get theme colour 67, then the checked one gets colour 66. checkedId is
		// -1 when the group's selection was cleared, so no button gets the second colour.
		for (int i = 0; i < group.getChildCount(); i++)
		{
			View rbtn = group.getChildAt(i);
			if (rbtn instanceof RadioButton)
			{
				((RadioButton) group.getChildAt(i)).setTextColor(ThemeCenter.getInstance().getColor(67));
			}
		}
		if (checkedId != -1)
		{
			((RadioButton) group.findViewById(checkedId)).setTextColor(ThemeCenter.getInstance().getColor(66));
		}
		new Thread()
		{
			public void run()
			{
				// The same reset-and-poll pattern as the login flow: the flag is cleared first,
				// and queryPhoneBind is called once per tab change.
				ifQuerySuccess = false;
				boolean ifContinueQuery = true;
				// Busy-wait until the phone binding query has produced a result
				while (!ifQuerySuccess
						&& mCache.getCacheItem("ifQuerySuccess") == null)
				{
					if (ifContinueQuery)
					{
						queryPhoneBind(mActivity);
						ifContinueQuery = false;
					}
				}
				mActivity.runOnUiThread(new Runnable()
				{
					public void run()
					{
						if (mCache.getCacheItem("ifQuerySuccess") != null)
						{
							// Message 20 is sent only on the first tab change that finds the query
							// result, because sIsFirst is then cleared.
							if (sIsFirst)
							{
								sHandler.sendEmptyMessage(20);
								sIsFirst = false;
							}
							switch (checkedId)
							{
								case R.id.rb_me:
									// Each case checks again that its button is still checked,
									// since the user may have picked another tab while the thread
									// waited. A stale rb_me thread then does nothing.
									if (!sMe.isChecked())
									{
										break;
									}
									// When sJustSetChecked was set by a programmatic check, the
									// tab's navigation message (0 here) is skipped. The flag is
									// then cleared, so only one change is affected.
									if (!sJustSetChecked)
									{
										sHandler.sendEmptyMessage(0);
									}
									if (mActivity.h5Activity.getVisibility() != View.VISIBLE)
									{
										mActivity.h5Activity.setVisibility(View.VISIBLE);
										mActivity.priceActivity.setVisibility(View.GONE);
									}
									sJustSetChecked = false;
									sHandler.sendEmptyMessage(21);
									TopActivity.getInstance().sendMessage(false);
									break;
								case R.id.rb_transaction:
									if (!rbTransaction.isChecked())
									{
										// return has the same effect as break here, because
										// nothing follows the switch inside run.
										return;
									}
									if (mActivity.h5Activity.getVisibility() != View.VISIBLE)
									{
										mActivity.h5Activity.setVisibility(View.VISIBLE);
										mActivity.priceActivity.setVisibility(View.GONE);
									}
									if (!sJustSetChecked)
									{
										sHandler.sendEmptyMessage(1);
									}
									sJustSetChecked = false;
									sHandler.sendEmptyMessage(21);
									TopActivity.getInstance().sendMessage(false);
									break;
								case R.id.rb_price:
									// The stock-list sync runs before the isChecked test, so it
									// still runs when the price tab is no longer checked.
									PriceOptionStockFragment priceOS = PriceOptionStockFragment.getInstance();
									if (priceOS != null)
									{
										priceOS.synServerUserZXG2Local(true);
									}
									
									if (!sPrice.isChecked())
									{
										break;
									}
									// Statistics are reported only when isUpdata is true, the UDID
									// is non-empty and both version values are non-null.
									if (mActivity.isUpdata)
									{
										String uId = GetUDIDUtil.getUdid(mActivity);
										if (!Utilities.isEmptyAsString(uId)
												&& mActivity.getVersionName() != null
												&& mActivity.getVersionCode() != null)
										{
											mActivity.statisticsPrice(uId);
										}
									}
									if (View.GONE != mActivity.h5Activity.getVisibility())
									{
										mActivity.h5Activity.setVisibility(View.GONE);
										mActivity.priceActivity.setVisibility(View.VISIBLE);
									}
									sJustSetChecked = false;
									sHandler.sendEmptyMessage(21);
									TopActivity.getInstance().sendMessage(true);
									break;
								case R.id.rb_qyl:
									// Unlike the other tabs, this case sends no message 21.
									if (!sJYB.isChecked())
									{
										break;
									}
									if (mActivity.h5Activity.getVisibility() != View.VISIBLE)
									{
										mActivity.h5Activity.setVisibility(View.VISIBLE);
										mActivity.priceActivity.setVisibility(View.GONE);
									}
									if (!sJustSetChecked)
									{
										sHandler.sendEmptyMessage(2);
									}
									sJustSetChecked = false;
									TopActivity.getInstance().sendMessage(false);
									break;
								case R.id.rb_jlr:
									if (!sJlr.isChecked())
									{
										break;
									}
									if (mActivity.h5Activity.getVisibility() != View.VISIBLE)
									{
										mActivity.h5Activity.setVisibility(View.VISIBLE);
										mActivity.priceActivity.setVisibility(View.GONE);
									}
									if (!sJustSetChecked)
									{
										sHandler.sendEmptyMessage(29);
									}
									sJustSetChecked = false;
									sHandler.sendEmptyMessage(21);
									TopActivity.getInstance().sendMessage(false);
									break;
								default:
									break;
							}
							
						}
					}
				});
			}
		}.start();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
		// pos indexes productInfoList directly, and entries with id -1 are ignored. Otherwise
		// message 16 carries the id, the "more" button is clicked, and if the price tab is
		// checked, rb_me is checked with sJustSetChecked set so that its message 0 is skipped.
		mActivity = (MainActivity) getContext();
		List<ProductInfo> data = mActivity.productInfoList;
		ProductInfo info = data.get(pos);
		if (-1 != info.getId())
		{
			Message msg = new Message();
			msg.arg1 = info.getId();
			msg.what = 16;
			sHandler.sendMessage(msg);
			sMore.performClick();
			if (sPrice.isChecked())
			{
				sIsMoreClicked = true;
				sJustSetChecked = true;
				sMe.setChecked(true);
			}
		}
	}
	
	// 处理更多项目菜单
	private void handleProductClick(int pos) {
		// This method does not reassign mActivity, so it depends on a handler having set it
		// earlier. A null list or a pos past the end returns without action.
		List<ProductInfo> data = mActivity.productInfoList;
		try {
			if (data == null || pos > data.size() - 1) {
				return;
			}
		} catch (Exception e) {
			return;
		}
		ProductInfo info = data.get(pos);
		if (-1 != info.getId()) {
			Message msg = new Message();
			msg.arg1 = info.getId();
			msg.what = 16;
			sHandler.sendMessage(msg);
			sMore.performClick();
			// The check is on sMe here, not on sPrice as in onItemClick, so any tab other than
			// rb_me switches to it.
			if (!sMe.isChecked()) {
				sJustSetChecked = true;
				sMe.setChecked(true);
			}
		}
	}

	//关闭更多栏
	public void hideProductList(){
		// Hides the product list only if it is visible.
		if(MainActivity.sProductListLayout.getVisibility() == View.VISIBLE){
			MainActivity.sProductListLayout.setVisibility(View.GONE);
		}
	}
	
}

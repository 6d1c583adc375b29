/*
 * Handles taps on the NDO detail screen: going back, opening stock search, adding or removing the
 * instrument in the user's watch list through ZXGDBManager, and sending order or liquidation
 * requests. register makes this controller the click listener for views registered under event
 * 7974913, and onClick picks a branch by view id. Watch-list changes write the local database
 * first, then send a local "broadcast_commitserver" broadcast, show a toast and call initOption on
 * the activity. Order and liquidation taps build a JSON param with pageCode, contractCode and
 * stockCode, send it as a system broadcast and finish the activity.
 */
package com.teldatro.android.price.controllers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.NDOFragmentActivity;
import com.teldatro.android.price.activities.SearchStockActivity;
import com.teldatro.android.price.beans.NDOInfo;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.db.ZXGDBManager;
import com.teldatro.android.price.utils.DataParseUtils;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;

import org.json.JSONObject;

public class NDOFragmentActivityController extends ListenerControllerAdapter
		implements View.OnClickListener {

	/**
	 * Supplies finish, startActivity, initOption and the contract and stock codes used below.
	 */
	private NDOFragmentActivity mActivity = null;
	private ZXGDBManager mDbManager = null;
	private NDOInfo mNDOInfo = null;
	private MemberCache mCache = DataCache.getInstance().getCache();

	public NDOFragmentActivityController(NDOFragmentActivity activity,
			NDOInfo ndoInfo) {
		mActivity = activity;
		// Built from the activity context; every watch-list query, add and delete goes through
		// this one instance.
		mDbManager = new ZXGDBManager(mActivity);
		mNDOInfo = ndoInfo;
	}

	@Override
	public void register(int event, View view) {
		// Only event 7974913 attaches the listener; views registered under any other event get no
		// click handling from this controller.
		switch (event) {
		case 7974913:
			view.setOnClickListener(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {

		// The if-else chain means at most one branch runs per tap.
		if (view.getId() == R.id.iv_go_back) {
			mActivity.finish();
		} else if (view.getId() == R.id.stock_details_refresh) {
			// 跳转搜索页
			Intent intent = new Intent(mActivity, SearchStockActivity.class);
			// Search is started before this screen finishes, so it replaces this screen.
			mActivity.startActivity(intent);
			mActivity.finish();
		} else if (view.getId() == R.id.ll_add_optional) {

			// The lookup is keyed by name, market, code and the phone user id; null means this
			// user has no watch-list row for the instrument yet.
			PriceInfo priceInfo = mDbManager.query(mNDOInfo.getName(),
					mNDOInfo.getMarket(), mNDOInfo.getCode(),
					DataParseUtils.getPhoneUserId(mActivity));

			if (priceInfo == null) {// 未添加为自选股
				// The new row copies name, market, code and type from mNDOInfo, zeroes every price
				// field, stores zsz as the string "0" and is tied to the current user id.
				PriceInfo priceInfo2 = new PriceInfo();
				priceInfo2.setName(mNDOInfo.getName());
				priceInfo2.setMarket(mNDOInfo.getMarket());
				priceInfo2.setCode(mNDOInfo.getCode());
				priceInfo2.setNow(0);
				priceInfo2.setUppercent(0);
				priceInfo2.setOpen(0);
				priceInfo2.setType(mNDOInfo.getType());
				priceInfo2.setSort(0);
				priceInfo2.setUp(0);
				priceInfo2.setZsz("0");
				priceInfo2.setUserid(DataParseUtils
						.getPhoneUserId(mActivity));
				mDbManager.add(priceInfo2);

				// 发送广播通知服务器
				Intent broadcast = new Intent("broadcast_commitserver");
				// LocalBroadcastManager delivers only inside this app's process, unlike the system
				// broadcasts in the order branches.
				LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager
						.getInstance(mActivity);
				mLocalBroadcastManager.sendBroadcast(broadcast);

				Toast.makeText(mActivity, "添加自选成功", Toast.LENGTH_SHORT).show();
				mActivity.initOption();
			} else {
				// 已经是自选股则点击后取消
				if (mNDOInfo.getCode() != null && mNDOInfo.getMarket() != null
						&& mNDOInfo.getName() != null) {
					// Removal waits for the user to confirm; if code, market or name is null the
					// tap does nothing.
					Dialog ad = new AlertDialog.Builder(mActivity)
							.setTitle("删除" + mNDOInfo.getName() + "？")
							.setPositiveButton("确认",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Deletes with the same four keys the query used, then
											// repeats the add path's broadcast, toast and
											// initOption steps.
											mDbManager
													.delete(mNDOInfo
															.getName(),
															mNDOInfo
																	.getMarket(),
															mNDOInfo.getCode(),
															DataParseUtils
																	.getPhoneUserId(mActivity));
											// 提交服务器
											Intent broadcast = new Intent(
													"broadcast_commitserver");
											LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager
													.getInstance(mActivity);
											mLocalBroadcastManager
													.sendBroadcast(broadcast);
											Toast.makeText(mActivity,
													"取消自选成功",
													Toast.LENGTH_SHORT).show();
											mActivity.initOption();
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {

										// The cancel button only closes the dialog; the row stays.
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									}).create();
					ad.show();
				}
			}

		} else if (view.getId() == R.id.ll_ordersend) {

			// 下单
			JSONObject Param = new JSONObject();
			// Exceptions from put are swallowed, so the broadcast still goes out with whatever
			// keys were set before the failure.
			try {
				Param.put("pageCode", "OrderSend");
				Param.put("contractCode", mActivity.getContractCode());
				Param.put("stockCode", mActivity.getStockCode());
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			// Sent with Context.sendBroadcast under this action, so receivers outside the app's
			// process can get it; the JSON travels as a string in the "param" extra.
			intent.setAction("com.jalvirex.android.ndoaction");
			intent.putExtra("param", Param.toString());
			mActivity.sendBroadcast(intent);
			mActivity.finish();

		} else if (view.getId() == R.id.ll_liquidation) {

			// 平仓
			JSONObject Param = new JSONObject();
			// Same payload as the order branch except pageCode is "Liquidation".
			try {
				Param.put("pageCode", "Liquidation");
				Param.put("contractCode", mActivity.getContractCode());
				Param.put("stockCode", mActivity.getStockCode());
			} catch (Exception e) {
			}

			Intent intent = new Intent();
			intent.setAction("com.jalvirex.android.ndoaction");
			intent.putExtra("param", Param.toString());
			mActivity.sendBroadcast(intent);
			mActivity.finish();

		}
	}
}

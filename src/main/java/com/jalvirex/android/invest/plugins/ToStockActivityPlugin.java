/*
 * Opens StockFragmentActivity for a stock given by name, code and market in a JSON object. It adds
 * a type looked up through StockInfoDao from the market and code. Success is sent before the
 * activity is started.
 */
package com.jalvirex.android.invest.plugins;

import android.content.Intent;

import com.teldatro.android.price.activities.StockFragmentActivity;
import com.teldatro.android.price.db.StockInfoDao;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 唤起股票详情页
 *
 */
public class ToStockActivityPlugin extends CordovaPlugin {

	@Override
	public boolean execute(String action, JSONArray arg1,
			CallbackContext callbackContext) throws JSONException {
		try {
			JSONObject json = arg1.getJSONObject(0);
			StockInfoDao dao = StockInfoDao.getInstance(cordova.getActivity());


			Intent it = new Intent(cordova.getActivity(), StockFragmentActivity.class);
			// Missing keys become empty strings through optString, so these extras are never null.
			it.putExtra("name", json.optString("name"));
			it.putExtra("code", json.optString("code"));
			it.putExtra("market", json.optString("market"));
			// If query returns null, getType throws and the failure is reported instead of opening
			// the page.
			it.putExtra("type", dao.query(json.optString("market"), json.optString("code")).getType()); // type字段由本地库查出，调用方不用传
			callbackContext.success();
			cordova.getActivity().startActivity(it);
		} catch (Exception e) {
			callbackContext.error(e.getLocalizedMessage());
			return false;
		}
		return true;
	}
}

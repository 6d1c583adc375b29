/*
 * Searches stocks by posting the Parameter with funcno 20007 to the configured HTTP URL. Each
 * result row becomes a PriceInfo holding name, market, code, pinyin name, type and open price. The
 * list is passed through StockUtil.sortStocksfirst and cached under the key SearchStockRequest.
 * handler reports code 0 with a null bundle on success, 1 with error_code and error_info when
 * errorNo is nonzero, and 2 on a null body or an exception.
 */
package com.teldatro.android.price.requests;

import android.os.Bundle;
import android.util.Log;

import com.teldatro.android.price.baseclass.PriceBasicAction;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.utils.StockUtil;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.tools.ConfigStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索个股
 */
public class SearchStockRequest implements CallBack.SchedulerCallBack {

	// 参数
	private Parameter mParam;

	private MemberCache mCache = DataCache.getInstance().getCache();

	private String mResult;
	private String mUrl = null;
	private byte[] mBuff = null;
	private PriceBasicAction mAction;

	public SearchStockRequest(Parameter param,  PriceBasicAction action) {
		this.mParam = param;
		this.mAction = action;

	}

	public void handler(MessageAction messageAction) {

		mUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
		mParam.addParameter("funcno", "20007");

		try {
			HttpRequest http = new HttpRequest();
			mBuff = http.post(mUrl, mParam);
			if (mBuff != null) {
				mResult = new String(mBuff, ConfigStore.getConfigValue("system", "CHARSET"));
				JSONObject jsonobject = new JSONObject(mResult);
				int errno = jsonobject.getInt("errorNo");
				String errmsg = jsonobject.getString("errorInfo");

				if (errno == 0) {
					List<PriceInfo> dataList = new ArrayList<PriceInfo>();
					JSONArray jsonArray = jsonobject.getJSONArray("results");

					if (jsonArray.length() > 0) {

						for (int i = 0; i < jsonArray.length(); i++) {

							// Row layout differs from the new-stock request: market comes before
							// code here, and index 5 is stored as the open price.
							JSONArray arraydata = jsonArray.getJSONArray(i);

							PriceInfo info = new PriceInfo();
							info.setName(arraydata.getString(0));
							info.setMarket(arraydata.getString(1));
							info.setCode(arraydata.getString(2));
							info.setPyname(arraydata.getString(3));
							info.setType(arraydata.getString(4));
							info.setOpen(arraydata.getDouble(5));
							dataList.add(info);

						}

					}
				
					
					// The cache receives whatever StockUtil.sortStocksfirst returns, so an empty
					// result still caches an empty list and reports code 0.
					mCache.addCacheItem("SearchStockRequest", StockUtil.sortStocksfirst(dataList));
					
					messageAction.transferAction(0, null, mAction.update());

				} else {

					Bundle errBundle = new Bundle();
					errBundle.putString("error_code", String.valueOf(errno));
					errBundle.putString("error_info", errmsg);
					messageAction.transferAction(1, errBundle, mAction.update());

				}

			} else {

				messageAction.transferAction(2,null, mAction.update());

			}

		} catch (Exception e) {
			// The failure is logged with its stack trace but reported with code 2, the same as a
			// null body.
			Log.e("SearchStockRequest", "stock search request failed", e);
			messageAction.transferAction(2, null, mAction.update());
		}

	}

	/**
	 * 分页用法
	 * 
	 * @param currentPage
	 *            显示第几页
	 * @param rowOfPage
	 *            每页条数
	 * @param list
	 * @return 截取的数据
	 */
	private ArrayList<PriceInfo> Paging(String currentPage, String rowOfPage, ArrayList<PriceInfo> list) {

		// Slices one page out of list. Blank or null arguments default to page 1 with 5 rows. For
		// example, page 3 of 5 rows on 12 items gives start 10, with end 15 clamped to 12, so 2
		// items are returned.
		ArrayList<PriceInfo> ret = new ArrayList<PriceInfo>();

		if ("".equals(currentPage) || currentPage == null)
			currentPage = "1";

		if ("".equals(rowOfPage) || rowOfPage == null)
			rowOfPage = "5";

		// Non-numeric page values throw NumberFormatException. Page 0 gives a negative start that
		// subList rejects with IndexOutOfBoundsException.
		int start = (Integer.parseInt(currentPage) - 1) * Integer.parseInt(rowOfPage); // 表现数组开始数
		int end = Integer.parseInt(currentPage) * Integer.parseInt(rowOfPage);
		if (end > list.size())
			end = list.size();

		// For a page past the end, such as page 4 on 12 items, start 15 is pulled back to end 12,
		// so an empty list is returned instead of an error.
		if (start > end)
			start = end;

		if(list.size() > 0){
			ret.addAll(list.subList(start, end));
		}

		return ret;
	}

}

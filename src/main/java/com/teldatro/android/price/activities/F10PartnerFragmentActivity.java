/*
 * Shows a stock's share structure and holder summary by reading a list from the shared cache.
 * onCreate calls init, starts the request with downData, and then calls initData at once, so a
 * list cached by an earlier visit shows before the new reply arrives. Pull-to-refresh runs
 * downData again, and initData always ends by stopping both refresh indicators.
 */
package com.teldatro.android.price.activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.teldatro.android.price.R;
import com.teldatro.android.price.actions.F10CompIntroAction;
import com.teldatro.android.price.adapters.F10IntroduceAdapter;
import com.teldatro.android.price.adapters.ShareholdesAdapter;
import com.teldatro.android.price.requests.F10PartnerRequest;
import com.teldatro.android.price.views.CustomScrollView;
import com.teldatro.android.price.views.ProcessActionBar;
import com.jalvirex.adf.activitys.BasicActivity;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 股票F10组织合作界面 (F10 list of the stock detail; extras name, code). F10PartnerRequest loads the
 * share capital and holder counts (cached as "SocketMsg"+code: date, holders, float A, restricted A,
 * total, average holding); F10CompIntroAction calls initData again when it has answered.
 */
public class F10PartnerFragmentActivity extends BasicActivity {

	protected ProcessActionBar mActionBar;
	protected CustomScrollView mScrollView;
	protected F10IntroduceAdapter mStructureAdapter;
	protected F10IntroduceAdapter mIntroduceAdapter;
	protected ShareholdesAdapter mPartnerAdapter;
	/**
	 * Taken from the intent extra "code" and used both as the request parameter and in the cache
	 * key. A missing extra gives the key "SocketMsgnull".
	 */
	protected String mStock_code;
	/**
	 * Read in initData; the request side writes to the same cache.
	 */
	public MemberCache mCache = DataCache.getInstance().getCache();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		downData();
		initData();
	}

	@Override
	public void findViews() {
		super.findViews();
		// The layout must be set before any findViewById below, or those lookups find nothing.
		setContentView(R.layout.activity_f10_partner);
		mStock_code = getIntent().getStringExtra("code");
		mActionBar = (ProcessActionBar) findViewById(R.id.action_bar);
		mScrollView = (CustomScrollView) findViewById(R.id.scroV_f10);
		mScrollView.addHeadView(this, (LinearLayout) findViewById(R.id.llt_stock_detail_parent));
	}

	protected void downData() {
		Parameter parameter = new Parameter();
		parameter.addParameter("stock_code", mStock_code);
		parameter.addParameter("funcNo", "200307");
		// Nothing here reads the reply directly; the page shows new data only when initData reads
		// the cache again.
		startTask(new F10PartnerRequest(parameter, new F10CompIntroAction(this)));
	}

	@Override
	public void initViews() {
		super.initViews();
		mStructureAdapter = new F10IntroduceAdapter(this, getResources().getStringArray(R.array.stock_structrue));
		mIntroduceAdapter = new F10IntroduceAdapter(this, getResources().getStringArray(R.array.partner_introduce));
		mPartnerAdapter = new ShareholdesAdapter(this, null);
		((ListView) findViewById(R.id.lv_stock_structrue)).setAdapter(mStructureAdapter);
		((ListView) findViewById(R.id.lv_introduce)).setAdapter(mIntroduceAdapter);
		((ListView) findViewById(R.id.lv_partner_list)).setAdapter(mPartnerAdapter);
	}

	@Override
	public void setListeners() {
		super.setListeners();
		mScrollView.setonRefreshListener(new CustomScrollView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				downData();
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		// With the cached order date, holders, float A, restricted A, total, average ([d, h, f, r,
		// t, a]), the structure table gets [t, f, r] and the introduce table gets [d, h, a].
		ArrayList<String> sa = (ArrayList<String>) mCache.getCacheItem("SocketMsg" + mStock_code);
		// A missing list, fewer than six entries, or a call made before initViews has built the
		// adapters leaves both tables as they were. The size check keeps sa.get(5) in range.
		if (sa != null && sa.size() >= 6 && mStructureAdapter != null) {
			mStructureAdapter.setContents(new ArrayList<String>(Arrays.asList(sa.get(4), sa.get(2), sa.get(3))));
			mIntroduceAdapter.setContents(new ArrayList<String>(Arrays.asList(sa.get(0), sa.get(1), sa.get(5))));
		}
		// This runs whether or not data was found, so an empty or failed load still stops the
		// pull-to-refresh and action-bar spinners.
		mScrollView.onRefreshComplete();
		mActionBar.onRefreshCompleted();
	}
}

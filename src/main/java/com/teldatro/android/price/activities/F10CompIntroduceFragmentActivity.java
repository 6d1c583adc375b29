/*
 * Shows a stock's company profile in a list inside a pull-to-refresh scroll view, taking the stock
 * code from the launching intent. onCreate runs init, then downData to start the profile request,
 * then initData. initData fills the adapter from the MemberCache entry for that code and ends both
 * refresh indicators. Pulling to refresh calls downData again.
 */
package com.teldatro.android.price.activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.teldatro.android.price.R;
import com.teldatro.android.price.actions.F10CompIntroAction;
import com.teldatro.android.price.adapters.F10IntroduceAdapter;
import com.teldatro.android.price.controllers.F10Controller;
import com.teldatro.android.price.requests.F10CompIntroRequest;
import com.teldatro.android.price.views.CustomScrollView;
import com.teldatro.android.price.views.ProcessActionBar;
import com.jalvirex.adf.activitys.BasicActivity;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

import java.util.ArrayList;

/**
 * 股票F10公司信息界面
 * 
 */
public class F10CompIntroduceFragmentActivity extends BasicActivity  {

	protected ProcessActionBar mActionBar;
	protected CustomScrollView mScrollView;
	protected Resources mResources;
	protected String[] mCompany_introduce ;
	protected F10IntroduceAdapter mAdapter;
	protected F10Controller mController;
	protected String mStock_code;
    public MemberCache mCache = DataCache.getInstance().getCache();
	protected ListView mListView;
	
	protected LinearLayout mllt_stock_detail_parent;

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
		// The layout is set here, before any findViewById. mStock_code, read from the "code"
		// extra, must be set before downData builds its request.
		setContentView(R.layout.activity_f10_introduce);
		mStock_code =getIntent().getStringExtra("code");
		mActionBar=(ProcessActionBar) findViewById(R.id.action_bar);
		mScrollView = (CustomScrollView) findViewById(R.id.scroV_f10);
		mListView =(ListView) findViewById(R.id.lv_comp_introduce);
		mllt_stock_detail_parent =(LinearLayout) findViewById(R.id.llt_stock_detail_parent);
		mScrollView.addHeadView(this, mllt_stock_detail_parent);
	}
	
    /**
     * Each call starts a new request for the current code with funcNo "200306", and
     * F10CompIntroAction handles its result.
     */
    protected void downData() {
    	Parameter parameter = new Parameter();
    	parameter.addParameter("stock_code", mStock_code);
    	parameter.addParameter("funcNo", "200306");
		startTask(new F10CompIntroRequest(parameter, new F10CompIntroAction(this)));
	}

	@Override
	public void initViews() {
		super.initViews();
		mResources =getResources();
		mCompany_introduce= mResources.getStringArray(R.array.company_introduce);
		mAdapter=new F10IntroduceAdapter(this, mCompany_introduce);
		mListView.setAdapter(mAdapter);
	}
	
	@Override
	public void setListeners() {
		super.setListeners();
		mController =new F10Controller(this);
		mScrollView.setonRefreshListener(mOnRefreshListener);
	}
	
	@Override
	public void initData() {
		super.initData();
		// The cache key is "F10CompIntroRequest" followed by the code, e.g.
		// "F10CompIntroRequest600000". When nothing is cached or the adapter is missing, only the
		// refresh indicators are ended.
		ArrayList<String> sa = (ArrayList<String>) mCache.getCacheItem("F10CompIntroRequest"+mStock_code);
		if (sa!=null&&mAdapter!=null) {
		mAdapter.setContents(sa);
		}
		mScrollView.onRefreshComplete();
		mActionBar.onRefreshCompleted();
	}
	
	  private CustomScrollView.OnRefreshListener mOnRefreshListener = new CustomScrollView.OnRefreshListener() {

	        @Override
	        public void onRefresh() {
	           downData();
	        }

	    };
	
}

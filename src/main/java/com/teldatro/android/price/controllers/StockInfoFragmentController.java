/*
 * Routes input from the stock information fragment's views back to that fragment and on to detail
 * screens. The fragment passes each view to register with an id, and the id decides whether the
 * view gets a tab-change, click, item-click or scroll listener. The handlers then switch the
 * fragment's pages, reload its data, forward scroll deltas, or start F10, news, notice and
 * financial activities. For F10 grid items, cached entries looked up by the stock code supply the
 * gathertime and guid that the tapped item needs before its content screen opens.
 */
package com.teldatro.android.price.controllers;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.F10CompIntroduceFragmentActivity;
import com.teldatro.android.price.activities.F10PartnerFragmentActivity;
import com.teldatro.android.price.activities.F10SharingFragmentActivity;
import com.teldatro.android.price.activities.FinancialDataActivity;
import com.teldatro.android.price.activities.NewsContentActivity;
import com.teldatro.android.price.beans.StkNewsInfo;
import com.teldatro.android.price.fragments.StockInfoFragment;
import com.teldatro.android.price.views.CustomScrollView;
import com.teldatro.android.price.views.CustomStockNewsInfoListView;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;

import java.util.List;

/**
 * 资信界面控制器
 */
public class StockInfoFragmentController extends ListenerControllerAdapter implements 
						RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener,
						CustomScrollView.OnScrollChangeListener, View.OnClickListener {
	/**
	 * Every handler reads or drives this fragment: its pages, adapters, stock code and host
	 * activity. It is set once, by the constructor.
	 */
	private StockInfoFragment mFragment;
	// 加载获取缓存
	private MemberCache mCache = DataCache.getInstance().getCache();
	//获取主题中心
	private ThemeCenter mThemeCenter =ThemeCenter.getInstance();

	public StockInfoFragmentController(StockInfoFragment fragment) {
		this.mFragment = fragment;
	}

	@Override
	public void register(int id, View view) {

		// Ids not listed register nothing. Under 7974916 a view gets the item-click listener
		// whether it is the custom news list or a GridView, so one id serves several lists.
		switch (id) {
		case 51:
			((RadioGroup) view).setOnCheckedChangeListener(this);
			break;
		case 7974913:
			if(view instanceof LinearLayout){
				LinearLayout btn=(LinearLayout)view;
				btn.setOnClickListener(this);
			}
			break;
		case 7974916:
			if(view instanceof CustomStockNewsInfoListView){
				CustomStockNewsInfoListView lv=(CustomStockNewsInfoListView)view;
				lv.setOnItemClickListener(this);
			}
			if(view instanceof GridView){
				GridView gv=(GridView)view;
				gv.setOnItemClickListener(this);
			}
			break;
		case 7974920:
			if(view instanceof CustomScrollView){
				CustomScrollView csv=(CustomScrollView)view;
				csv.setOnScrollChangeListener(this);
			}
			break;
		default:
			break;
		}

	}

	// 设置监听按钮
	@Override
	public void onCheckedChanged(RadioGroup radiogroup, int id) {
		// Every child is cast to RadioButton, so the group must hold only radio buttons. All of
		// them are reset to the unselected color before the checked one is highlighted.
		for(int i=0; i<radiogroup.getChildCount(); i++){
			RadioButton rb= (RadioButton)radiogroup.getChildAt(i);
			//设置字体颜色
			rb.setTextColor(mThemeCenter.getColor(26));
		}
		RadioButton rb= (RadioButton)radiogroup.findViewById(radiogroup.getCheckedRadioButtonId());
		//选择字体颜色
		rb.setTextColor(mThemeCenter.getColor(25));
		
		if (id == R.id.rb_news) {// 最新新闻 资讯一下级菜单加载
			// The second switchPage argument is false while the fragment reports its popup window
			// as shown, and true otherwise. The F10 tab below always passes true.
			if (mFragment.isPopuWindowShow()) {
				mFragment.switchPage(0, false);
			} else {
				mFragment.switchPage(0, true);
			}
			
			mFragment.setLineUnderTitles(0);
			
		} else if (id == R.id.rb_notice) {
			if (mFragment.isPopuWindowShow()) {
				mFragment.switchPage(1, false);
			} else {
				mFragment.switchPage(1, true);
			}
			mFragment.setLineUnderTitles(1);
			
		} else if (id == R.id.rb_f10) {
			
			mFragment.switchPage(2, true);
			mFragment.setLineUnderTitles(2);
			
		}
	}
	// 设置监听事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int positon,
			long arg3) {
		// Positions 0 to 3 map, in order, to the four F10 activity classes below. The clicked
		// item's string becomes the "name" extra, next to the fragment's stock code.
		if (parent.getId() == R.id.lv_f10) {//F10事件
			Intent intent = new Intent();
			Class cClass = null;
			switch (positon) {
			case 0:
				cClass = F10CompIntroduceFragmentActivity.class;
				break;
			case 1:
				cClass = F10PartnerFragmentActivity.class;
				break;
			case 2:
				cClass = F10SharingFragmentActivity.class;
				break;
			case 3:
				cClass = FinancialDataActivity.class;
				break;
			default:
				break;
			}
			intent = new Intent(mFragment.activity, cClass);
			String tittle = (String) parent.getItemAtPosition(positon);
			intent.putExtra("name", tittle);
			intent.putExtra("code", mFragment.mCode);
			mFragment.activity.startActivity(intent);
			mFragment.activity.overridePendingTransition(
					R.anim.slide_left_in, R.anim.slide_left_in);
		}
		// News and notice taps both open NewsContentActivity with the adapter's StkNewsInfo. They
		// differ only in the "type" extra: "1" for the news list and "3" for the report list. F10
		// grid items use "4".
		if (parent.getId() == R.id.news_listview) {//新闻事件
			StkNewsInfo newsInfo = (StkNewsInfo) mFragment.newsListViewAdapter
					.getItem(positon);
			Intent intent = new Intent(mFragment.activity,
					NewsContentActivity.class);
			intent.putExtra("newsInfo", newsInfo);
			intent.putExtra("type", "1");
			mFragment.activity.startActivity(intent);
		}

		if (parent.getId() == R.id.report_listview) {//公告事件
			StkNewsInfo newsInfo = (StkNewsInfo) mFragment.reportListViewAdapter
					.getItem(positon);
			Intent intent = new Intent(mFragment.activity,
					NewsContentActivity.class);
			intent.putExtra("newsInfo", newsInfo);
			intent.putExtra("type", "3");
			mFragment.activity.startActivity(intent);
		}

		if (parent.getId() == R.id.f10_gridview) {//F10事件
			

			// The cache key is the stock code followed by "|StockDetailsActivityNews3Request". A
			// missing or empty list shows the no-data toast instead of opening anything.
			List<StkNewsInfo> f10Infos = (List<StkNewsInfo>) mCache
					.getCacheItem(mFragment.mCode+"|StockDetailsActivityNews3Request");// 个股F10数据缓存
			boolean isHasData=true;
			StkNewsInfo newsInfo = (StkNewsInfo) parent.getItemAtPosition(positon);
			if(f10Infos != null && f10Infos.size()>0){
			// Items are matched by title. A hit copies gathertime and guid from the cached entry
			// onto the tapped item and breaks with isHasData true. Each miss sets the flag false,
			// so a full loop without a hit ends false. Example: with cached titles A and B and
			// tapped title B, the flag goes false, then true, and the page opens.
			for(int i =0;i<f10Infos.size();i++){
				if(newsInfo.getTitle().equals(f10Infos.get(i).getTitle())){
					isHasData=true;
					newsInfo.setGathertime(f10Infos.get(i)
							.getGathertime());
					newsInfo.setGuid(f10Infos.get(i).getGuid());
					isHasData=true;
					break;
				
				}else{
					isHasData=false;
				}
			}

			if(isHasData){
				Intent intent2 = new Intent(mFragment.activity,
						NewsContentActivity.class);// 跳转新闻页面
				intent2.putExtra("newsInfo", newsInfo);
				intent2.putExtra("type", "4");
				mFragment.activity.startActivity(intent2);
			}else{
				Toast.makeText(mFragment.activity, "暂无数据！", Toast.LENGTH_SHORT).show();
			}
			
			}else{
				Toast.makeText(mFragment.activity, "暂无数据！", Toast.LENGTH_SHORT).show();
			}
			
		}

	}

	@Override
	public void onHandDown(float x, float y) {

	}

	@Override
	public void onHandUp(float x, float y) {

	}

	@Override
	public void onScroll(float deltaX, float deltaY) {
		// Only scroll movement is acted on: the deltas go straight to the fragment, which adjusts
		// the news title, and the other touch callbacks are empty.
		mFragment.changeNewsTitleOnScroll(deltaX, deltaY);
	}

	@Override
	public void onScrollStart(float x, float y) {
		
	}

	@Override
	public void onScrollEnd(float x, float y) {

	}

	@Override
	public void onClick(View v) {
		// Both loading-error layouts, the one for news and the one for reports, trigger the same
		// full reload on the fragment.
		if(v.getId()==R.id.ll_loadingnews_error 
				|| v.getId()==R.id.ll_loadingreport_error){//重新加载
			mFragment.reLoadData();
		}
	}

}

/*
 * Base fragment that hands scheduled tasks to its host activity, reports page start and end to
 * analytics on resume and pause, and turns subclass timers on or off as a ViewPager shows or hides
 * it. It also carries handler key strings and a refresh interval read from configuration.
 * Visibility handling depends on subclasses setting isLoadFinish once loaded; until then
 * setUserVisibleHint does nothing at all.
 */
package com.teldatro.android.price.baseclass;

import android.app.Activity;

import com.jalvirex.adf.activitys.v4.BasicActivity;
import com.jalvirex.adf.activitys.v4.BasicFragment;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.tools.ConfigStore;
import com.umeng.analytics.MobclickAgent;

/**
 * BasicFragment抽离后节点
 * @Title: PriceBasicFragment.java 
 * @Package com.teldatro.android.price.baseclass 
 *
 */
public class PriceBasicFragment extends BasicFragment {
	
	/**上证领涨股表头提前score handler的key值*/
	public static final String LEADERUPSTOCKTASK = "leaderUpStockTask";
	
	/**上证领涨板块表头提前name list handler的key值*/
	public static final String LEADERUPPLATETASK = "leaderUpPlateTask";
	
	/**上证领跌股表头提前name list handler的key值*/
	public static final String LEADERDOWNSTOCKTASK = "leaderDownStockTask";
	
	/**净流入表头提前nameList handler的key值*/
	public static final String MONEYINTASK = "moneyInTask";

	/**净流出表头提前nameList handler的key值*/
	public static final String MONEYOUTTASK = "moneyOutTask";

	/**换手率滞后获取表头提前nameList handler的key值*/
	public static final String TURNOVERRATETASK = "turnoverRateTask";

	/**行情刷新间隔，从配置文件timer节点读取*/
	public static final int REFRESHSECENT = Integer
	.parseInt(ConfigStore.getConfigValue("timer", "REFRESHSECENT"));


	/**
	 * Static and mutable, so a change applies to every fragment; the configured value is parsed
	 * when the class initialises, and a non-numeric value makes parseInt throw at that point.
	 */
	public static int refreshTime = REFRESHSECENT;
	
	/**国债表头提前enumsort的handler的key值*/
	public static final String NATIONALDEBTTASK = "nationaldebttask";
	
	/**回购表头提前enumsort的handler的key值*/
	public static final String BUYBACKTASK = "buybacktask";
	
	/**企业债表头提前enumsort的handler的key值*/
	public static final String BUSINESSDEBTTASK = "businessdebttask";
	
	/**可转债表头提前enumsort的handler的key值*/
	public static final String CONVERTIBLEDEBTTASK = "convertibledebttask";
	
	/**货币基金表头提前sort的handler的key值*/
	public static final String NDOTASK = "ndotask";
	
	/**上证领涨 并做头提前sort的handler的key值*/
	public static final String HEADGRIDVIEWTASK = "headGridViewTask";

	
	/**港股通股票表头提前sort的handler的key值*/
	public static final String GGTSTOCKTASK = "ggtstocktask";
	
	public static final String NEWSTOCKCALENDERTASK = "newstockcalendertask";
	
	public static final String NEWSTOCKPRICETASK = "newstockpricetask";
	
	/**是否计时器生效,获取焦点时，fragment默认激活*/
	public boolean isTimerEnable = false;
	
	/**标识fragment是否已经加载完成,默认未加载完成*/
	protected boolean isLoadFinish = false;
	
	/**标识fragment是否已经监听，防止重复监听*/
	protected boolean isListening = false;
	
	/**
	 * Set in onAttach so startTask can reach the host; null until the fragment is attached.
	 */
	private Activity mActivity;


	/**
	 * Fragment挂在Activity上时
	 */
	@Override
	public void onAttach(Activity activity) {

		this.mActivity = activity;

		super.onAttach(activity);

	}

	
	
	@Override
	public void onPause() {
		super.onPause();
		// The page name is the runtime subclass's simple name, so each subclass is tracked on its
		// own; the onPageStart in onResume and this onPageEnd must stay paired.
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}



	/**
	 * 将任务交给所在的BasicActivity执行。
	 * @param task SchedulerCallBack方法
	 */
	@Override
	public void startTask(CallBack.SchedulerCallBack task) {

		// Before attach the task is dropped without notice; the cast throws ClassCastException if
		// the host is not a BasicActivity.
		if (mActivity != null) {
				
				((BasicActivity) mActivity).startTask(task);
			
		}

	}
	
	/**
	 * 处理计时器相关操作（计时器等，子类继承时实现）
	 */
	public void dealTimerListener(boolean isLoad) {
		
	}
	
	
	/**
	 * 当ViewPager中的Fragment切换时回调
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Before loading finishes the hint is swallowed, super included, so a hint of true
		// arriving early neither starts the timer nor reaches the framework.
		if (isLoadFinish) {
			// True asks the subclass to start its timer work and false to stop it.
			if (isVisibleToUser) {
				this.dealTimerListener(true);
			} else {
				this.dealTimerListener(false);
			}
			super.setUserVisibleHint(isVisibleToUser);
		}
		
	}
}

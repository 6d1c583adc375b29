/*
 * Runs the left quick-menu screen. Its items come from the quick-menu database, which is filled
 * with DEFAULT_MENU when empty; only items not marked "false" are listed. LoadMineMsgDate requests
 * the user's messages, and calculateMsgNum counts the unread ones for the "我的消息" badge. The share
 * icons call share, whose platform callbacks are routed through report and handleMessage into a
 * toast. Clicks and taps go to QuickMenuController, which reaches this screen through getInstance
 * and the public fields.
 */
package com.jalvirex.android.invest.activities;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.tencent.qq.QQ;

import com.teldatro.android.price.utils.GetUDIDUtil;
import com.jalvirex.adf.activitys.BasicActivity;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.invest.adapters.QuickMenuAdapter;
import com.jalvirex.android.invest.beans.NewsInfo;
import com.jalvirex.android.invest.beans.QuickMenuInFo;
import com.jalvirex.android.invest.controllers.QuickMenuController;
import com.jalvirex.android.invest.db.DBQuickMenuManager;
import com.jalvirex.android.invest.requests.PersonalMsgMineRequest;
import com.jalvirex.android.invest.utils.PreferenceUtil;
import com.jalvirex.mobile.account_fz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 左侧快捷菜单：菜单项来自快捷菜单库（首次为空时写入默认菜单），“我的消息”显示未读消息数；
 * 下方为分享、设置与声音开关。
 */
public class QuickMenuActivity extends BasicActivity implements PlatformActionListener, Handler.Callback {

	/**
	 * Set in onCreate so the controller and request handling can reach the live screen. It is null
	 * until the first onCreate.
	 */
	private static QuickMenuActivity mActivity;
	private MemberCache mCache = DataCache.getInstance().getCache();
	private QuickMenuController mController = new QuickMenuController();
	private DBQuickMenuManager mDbManager;
	private ListView mMenuList;

	/** 未读消息数 */
	public int msgNum = 0;
	/** 当前显示的菜单项，与列表位置一一对应 */
	public List<QuickMenuInFo> quickMenuInFos = new ArrayList<QuickMenuInFo>();
	public TextView soundSwitchText;
	public ImageView soundSwitchImg;

	/** 默认菜单：名称与显示状态（disable 为固定显示，不可在设置中取消） */
	private static final String[][] DEFAULT_MENU = {
			{ "个股搜索", "true" }, { "自选股", "true" }, { "普通买入", "true" }, { "普通卖出", "true" },
			{ "融资买入", "false" }, { "现金还款", "false" }, { "卖券还款", "false" }, { "融券卖出", "false" },
			{ "现券还券", "false" }, { "买券还券", "false" }, { "金乐融", "true" }, { "我的投顾", "true" },
			{ "泉友利-转入", "true" }, { "金小宝", "true" }, { "我的消息", "disable" },
			{ "软件意见反馈", "true" }, { "关于方正证券", "disable" } };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_menu);
		mActivity = this;
		mDbManager = new DBQuickMenuManager(this);
		findViews();
		setListeners();
		initViews();
		initMenu();
	}

	public static QuickMenuActivity getInstance() {
		return mActivity;
	}

	@Override
	public void findViews() {
		mMenuList = (ListView) findViewById(R.id.lv_quick_menu);
		soundSwitchText = (TextView) findViewById(R.id.tv_sound_switch);
		soundSwitchImg = (ImageView) findViewById(R.id.iv_sound_switch);
	}

	@Override
	public void setListeners() {
		// The list is registered with one listener code and the five clickable views below with
		// another; all of them go to the same controller.
		registerListener(7974916, mMenuList, mController);
		registerListener(7974913, findViewById(R.id.share_wx_iv), mController);
		registerListener(7974913, findViewById(R.id.share_pyq_iv), mController);
		registerListener(7974913, findViewById(R.id.share_qq_iv), mController);
		registerListener(7974913, findViewById(R.id.ll_quick_setting), mController);
		registerListener(7974913, findViewById(R.id.rl_sound_switch), mController);
	}

	@Override
	public void initViews() {
		// 声音开关默认打开
		String isPlaySound = PreferenceUtil.readPreference(this, PreferenceUtil.KEY_PLAY_SOUND);
		// Only the exact string "false" turns sound off. A missing or other value counts as on and
		// is saved back as "true".
		if (!"false".equals(isPlaySound)) {
			if (!"true".equals(isPlaySound)) {
				PreferenceUtil.savePreference(this, PreferenceUtil.KEY_PLAY_SOUND, "true");
			}
			soundSwitchText.setText("声音开");
			soundSwitchImg.setImageResource(R.drawable.mute_a);
		} else {
			soundSwitchText.setText("声音关");
			soundSwitchImg.setImageResource(R.drawable.mute_b);
		}
	}

	/**
	 * 发送请求加载我的消息，结果由 QuickMenuMsgAction 交给 calculateMsgNum
	 */
	public void LoadMineMsgDate() {
		String deviceId = GetUDIDUtil.getUdid(this);
		// Without a device id no request is sent, and the badge keeps its last count.
		if (Utilities.isEmptyAsString(deviceId)) {
			return;
		}
		Parameter param = new Parameter();
		param.addParameter("curpage", "1");
		// One page of up to 10000 rows, so a single request returns the whole message list.
		param.addParameter("rowofpage", "10000");
		param.addParameter("token", deviceId);
		startTask(new PersonalMsgMineRequest(param, "QuickMenuActivity"));
	}

	/**
	 * 从快捷菜单库读出要显示的菜单（库为空时先写入默认菜单）
	 */
	public void initMenu() {
		Long count = mDbManager.countQuickMenu();
		// Seeding happens only when the table is empty (or the count is null). Counting again
		// afterwards makes the read below cover the rows just written.
		if (count == null || count == 0) {
			for (String[] item : DEFAULT_MENU) {
				QuickMenuInFo info = new QuickMenuInFo();
				info.setMenuName(item[0]);
				info.setIscheck(item[1]);
				mDbManager.addSearchHistor(info);
			}
			count = mDbManager.countQuickMenu();
		}
		List<QuickMenuInFo> shown = new ArrayList<QuickMenuInFo>();
		// Both "true" and "disable" items are shown. Example: with the defaults, the 6 "false"
		// entries are hidden and 11 of the 17 are listed.
		for (QuickMenuInFo info : mDbManager.findAllDataForId(0, count == null ? DEFAULT_MENU.length : count.intValue())) {
			if (!"false".equals(info.getIscheck())) {
				shown.add(info);
			}
		}
		quickMenuInFos = shown;
		mMenuList.setAdapter(new QuickMenuAdapter(this, quickMenuInFos, msgNum));
	}

	/**
	 * 统计未读消息（flag 为 "0"），把消息列表存入缓存 "MineMsgList"，刷新“我的消息”的数字
	 */
	@SuppressWarnings("unchecked")
	public void calculateMsgNum() {
		// The request stores its list under "PersonalMsgMineRequest". Example: flags "0", "1", "0"
		// give msgNum 2.
		List<NewsInfo> list = (List<NewsInfo>) mCache.getCacheItem("PersonalMsgMineRequest");
		int num = 0;
		if (list != null) {
			for (NewsInfo info : list) {
				if ("0".equals(info.getFlag())) {
					num++;
				}
			}
			// Copied under "MineMsgList" only when a list exists, so a missing result leaves the
			// earlier copy in place but resets the count to 0.
			mCache.addCacheItem("MineMsgList", list);
		}
		msgNum = num;
		mMenuList.setAdapter(new QuickMenuAdapter(this, quickMenuInFos, msgNum));
	}

	/**
	 * 分享本应用到指定平台
	 */
	public void share(String platform) {
		ShareSDK.initSDK(this);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(getString(R.string.app_name));
		sp.setText(getString(R.string.app_name));
		// QQ gets only a title link. Every other platform gets share type 4 with the app logo
		// bitmap and the download URL.
		if (QQ.NAME.equals(platform)) {
			sp.setTitleUrl(ConfigStore.getConfigValue("business", "URL_DOWNLOAD_APK"));
		} else {
			sp.setShareType(4);
			sp.setImageData(((BitmapDrawable) getResources().getDrawable(R.drawable.app_logo)).getBitmap());
			sp.setUrl(ConfigStore.getConfigValue("business", "URL_DOWNLOAD_APK"));
		}
		Platform plat = ShareSDK.getPlatform(platform);
		plat.setPlatformActionListener(this);
		plat.share(sp);
		// The toast appears as soon as share is called, before any platform callback.
		Toast.makeText(this, "分享组件正在启动，请您稍候...", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		report(1, plat);
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		report(2, plat);
	}

	@Override
	public void onCancel(Platform plat, int action) {
		report(3, plat);
	}

	/**
	 * Outcomes are 1 complete, 2 error and 3 cancel. UIHandler delivers them to handleMessage,
	 * which shows the toast.
	 */
	private void report(int outcome, Platform plat) {
		Message msg = new Message();
		msg.arg1 = outcome;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Indexed by arg1, so slot 0 is never used by report.
		String[] texts = { "", "分享已启动", "分享启动失败", "分享已取消" };
		Toast.makeText(this, texts[msg.arg1], Toast.LENGTH_SHORT).show();
		return false;
	}
}

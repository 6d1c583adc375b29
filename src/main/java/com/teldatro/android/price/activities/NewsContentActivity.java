/*
 * Shows one news article, fetches its body from the market data service and lets the user share it
 * to social platforms through ShareSDK. onCreate registers mHandler for content and theme
 * notifications, binds views in init, then calls LoadNewsDate. The reply reaches mHandler, where
 * onGetNewsData copies the body into mNewsInfo and posts message 1 so contentTv is filled. Share
 * icons sit in a popup whose clicks go to NewsContentControllers. ShareSDK results are forwarded
 * through UIHandler to handleMessage, which shows toasts, and the static mActivity lets other code
 * reach the live instance.
 */
package com.teldatro.android.price.activities;

import android.app.NotificationManager;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cylelor.framework.data.DataObjectCenter;
import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.xiaofang.data.MktStockNewsContent;
import com.cylelor.xiaofang.function.MarketDataFunctions;
import com.cylelor.xiaofang.notification.Notifications;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.beans.StkNewsInfo;
import com.teldatro.android.price.controllers.NewsContentControllers;
import com.teldatro.android.price.utils.DisplayUtil;
import com.jalvirex.adf.activitys.BasicActivity;
import com.jalvirex.adf.tools.ConfigStore;

import java.util.HashMap;

/**
 * 资讯内容Activity
 * 
 */
public class NewsContentActivity extends BasicActivity implements PlatformActionListener, Handler.Callback  {
	/**
	 * Message codes for the Handler.Callback handleMessage; for MSG_ACTION_CCALLBACK, arg1 is 1, 2
	 * or 3 as set by onComplete, onError and onCancel.
	 */
	private static final int MSG_TOAST = 1;
	private static final int MSG_ACTION_CCALLBACK = 2;
	private static final int	MSG_CANCEL_NOTIFY = 3;
	
	public TextView contentTv;
	public ImageView goback;
	public ImageView textSizeSmall;
	public PopupWindow popupWindow;
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at the instance being
	 * destroyed, so a newer instance's reference survives; read through getInstance.
	 */
	public static NewsContentActivity mActivity;
	public Handler mHandler;
	public View ppView;

	private TextView topbarTitle,titleTv,dateTimeTv;
	/**
	 * Replaced in onCreate by the "newsInfo" intent extra; setNewsInfo later changes only its
	 * content.
	 */
	private StkNewsInfo mNewsInfo = new StkNewsInfo();
	private NewsContentControllers mController = new NewsContentControllers();
	private LayoutInflater mInflater;
	private LinearLayout footerLl;
	private ThemeCenter mThemeCenter;
	private NotificationCenter mNotificationCenter;
	private MarketDataFunctions mMarketDataFunctions;
	private DataObjectCenter mDataObjectCenter;
	private LinearLayout mRoot;
	private View mLine;
	private Button mCancelButton;
	private ImageView mXlwbShare;
	private ImageView mTxwbShare;
	private ImageView mQQKjShare;
	private ImageView mWeChatShare;
	private ImageView mFriendShare;
	private ImageView mQQShare;

	/**
	 * Parsed from the string extra "type"; if the extra is missing or not a number, the exception
	 * is printed and the field keeps its default of 0.
	 */
	protected int type;

	public NewsContentActivity() {
		mThemeCenter = ThemeCenter.getInstance();
		mNotificationCenter = NotificationCenter.getInstance();
		mMarketDataFunctions = MarketDataFunctions.getInstance();
		mDataObjectCenter = DataObjectCenter.getInstance();

		// A Handler built without a Looper argument binds to the constructing thread's looper.
		// Case 1 is posted by onGetNewsData once the content has been stored, and it copies that
		// content into contentTv.
		mHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					if (mNewsInfo != null && mNewsInfo.getContent() != null) {						
						contentTv.setText(mNewsInfo.getContent());
					}
					break;				
				case Notifications.MKT_STOCK_NEWS_CONTENT:
					onGetNewsData(msg);
					break;
				case Notifications.COLOR_CHANGED:
					onThemeChanged();
					break;
				}
			}
		};
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Portrait is requested before super.onCreate and before the layout is set.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		// Both listeners are added before LoadNewsDate runs, so the content reply can reach
		// mHandler; onDestroy removes the same pair.
		mNotificationCenter.addListener(Notifications.COLOR_CHANGED, mHandler);
		mNotificationCenter.addListener(Notifications.MKT_STOCK_NEWS_CONTENT, mHandler);
		setContentView(R.layout.news_content_main);
		mActivity = this;
		mInflater = LayoutInflater.from(this);

		try {
			type = Integer.parseInt(getIntent().getStringExtra("type"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This replaces the default StkNewsInfo, and init reads it for the title and time, so it
		// must come before init.
		mNewsInfo = (StkNewsInfo) getIntent().getSerializableExtra("newsInfo");
		init();
		// With a "title" extra, the page shows "F10-" plus that title, hides the text-size button
		// and uses 1.5x line spacing; without one, the content width is fixed instead.
		if (getIntent().getExtras().containsKey("title")) {
			String title = getIntent().getStringExtra("title");
			topbarTitle.setText("F10-" + title);
			textSizeSmall.setVisibility(View.GONE);
			contentTv.setLineSpacing(1.0f, 1.5f);
		}else{
			WindowManager wm = this.getWindowManager();
			Display display = wm.getDefaultDisplay();
			int screenWidth = display.getWidth(); 
			LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) contentTv.getLayoutParams(); // 取控件textView当前的布局参数 
			// Example: on a 1080 px wide display, the width becomes 1080 minus 30dp converted to
			// pixels by DisplayUtil.dip2px.
			linearParams.width = screenWidth-DisplayUtil.dip2px(mActivity, 30.0f);// 控件宽度设为屏幕宽度减去30dp
			contentTv.setLayoutParams(linearParams);
		}
		LoadNewsDate();
		// Applies the current theme colors at startup; later changes come in through
		// COLOR_CHANGED.
		onThemeChanged();
	}

	@Override
	public void init() {
		mRoot = (LinearLayout) findViewById(R.id.newscontent_layout);
		topbarTitle = (TextView) findViewById(R.id.topbar_title);
		titleTv = (TextView) findViewById(R.id.title_tv);
		dateTimeTv = (TextView) findViewById(R.id.datetime_tv);
		contentTv = (TextView) findViewById(R.id.content_tv);
		goback = (ImageView) findViewById(R.id.stock_details_goback);
		textSizeSmall = (ImageView) findViewById(R.id.text_size_small);
		footerLl = (LinearLayout) findViewById(R.id.footer_ll);
		mLine = findViewById(R.id.line);
		// Title and time come from the intent object right away, while the body comes later from
		// the content request.
		if (mNewsInfo != null) {
			if (mNewsInfo.getTitle() != null) {
			 titleTv.setText(mNewsInfo.getTitle());
			}
			if (mNewsInfo.getGathertime() != null) {
				dateTimeTv.setText(mNewsInfo.getGathertime());
			}
		}
		// The back and text-size buttons, and the six share icons in initPopupWindow, all register
		// the same controller with the same code 7974913.
		registerListener(7974913, goback, mController);
		registerListener(7974913, textSizeSmall, mController);
		initPopupWindow();
	}
	
	/**
	 * 加载资讯数据
	 */
	public void LoadNewsDate() {
		// The reply arrives on mHandler as Notifications.MKT_STOCK_NEWS_CONTENT and is handled by
		// onGetNewsData.
		mMarketDataFunctions.doGetStockNewsContent(mNewsInfo.getGuid());
	}

	/**
	 * 处理返回的资讯内容数据
	 */
	private void onGetNewsData(Message msg) {
		// A nonzero arg1 is treated as an error: arg1 and arg2 are logged in hex and the shown
		// content is left unchanged.
		if (msg.arg1 != 0) {
			Log.e("Return", Integer.toHexString(msg.arg1));
			Log.e("Detail", Integer.toHexString(msg.arg2));
		} else {
			MktStockNewsContent mMktStockNewsContent = (MktStockNewsContent) mDataObjectCenter.getDataObject(Notifications.MKT_STOCK_NEWS_CONTENT);
			if (mMktStockNewsContent != null && mMktStockNewsContent.getSize() > 0) {
				// Each pass overwrites the content in mNewsInfo, so with a size of 3 the content
				// at index 2 remains; a size of 0 or a null object posts nothing.
				for(int i=0;i<mMktStockNewsContent.getSize();i++){
					StkNewsInfo mStkNewsInfo = new StkNewsInfo();
					mStkNewsInfo.setContent(mMktStockNewsContent.getContent(i));
					setNewsInfo(mStkNewsInfo);
				}
				mHandler.sendEmptyMessage(1);
			}
		}
	}
	
	/**
	 * Returns the live instance, or null when none has been created or the last one was destroyed.
	 */
	public static NewsContentActivity getInstance() {
		if (mActivity != null) {
			return mActivity;
		}
		return null;
	}
	
	/**
	 * Copies only the content, so the title, time and guid from the intent stay as they were.
	 */
	public void setNewsInfo(StkNewsInfo parm){
		this.mNewsInfo.setContent(parm.getContent());
	}
	
	public Handler getmHandler(){
		return mHandler;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Sets the stored content on contentTv again when a configuration change is delivered to
		// this activity.
		if (mNewsInfo != null && mNewsInfo.getContent()!= null) {						
			contentTv.setText(mNewsInfo.getContent());
		}
	};

	@Override
	public void onDestroy() {
		mNotificationCenter.removeListener(Notifications.COLOR_CHANGED, mHandler);
		mNotificationCenter.removeListener(Notifications.MKT_STOCK_NEWS_CONTENT, mHandler);
		if (mActivity == this) {
			mActivity = null;
		}
		super.onDestroy();
	};
	
	public void initPopupWindow() {
		ppView = mInflater.inflate(R.layout.news_content_main_popupwindow, null);
		ppView.setFocusableInTouchMode(true);
		mCancelButton = (Button) ppView.findViewById(R.id.bt_cancel);
		// The constructor's focusable flag of true is overridden by setFocusable(false) on the
		// next line, and outside touches dismiss the popup.
		popupWindow = new PopupWindow(ppView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true); // 窗口布局，宽度,高度
		popupWindow.setFocusable(false); // 弹出窗口不获取焦点
		popupWindow.setOutsideTouchable(true);
		mCancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		mXlwbShare = (ImageView) ppView.findViewById(R.id.share_xlwb_iv);
		mTxwbShare = (ImageView) ppView.findViewById(R.id.share_txwb_iv);
		mQQKjShare = (ImageView) ppView.findViewById(R.id.share_qqkj_iv);
		mWeChatShare = (ImageView) ppView.findViewById(R.id.share_wx_iv);
		mFriendShare = (ImageView) ppView.findViewById(R.id.share_pyq_iv);
		mQQShare = (ImageView) ppView.findViewById(R.id.share_qq_iv);

		registerListener(7974913, mXlwbShare, mController);
		registerListener(7974913, mTxwbShare, mController);
		registerListener(7974913, mQQKjShare, mController);
		registerListener(7974913, mWeChatShare, mController);
		registerListener(7974913, mFriendShare, mController);
		registerListener(7974913, mQQShare, mController);
	}
	
	public void share(String name) {
		// initSDK is called on every share, before getPlatform looks up the platform by name.
		ShareSDK.initSDK(this);
		cn.sharesdk.framework.Platform.ShareParams sp = getShareParams(name);
		Platform plat = ShareSDK.getPlatform(name);
		// The result comes back through onComplete, onError or onCancel on this activity.
		plat.setPlatformActionListener(this); // 设置分享事件回调
		// 执行分享
		plat.share(sp);
	}

	/**
	 * Builds parameters for the six known platform names; any other name gets an empty
	 * ShareParams.
	 */
	private Platform.ShareParams getShareParams(String name) {
		Platform.ShareParams sp = new Platform.ShareParams();
		if (QQ.NAME.equals(name)) {
			sp.setShareType(4);
			if(mNewsInfo.getTitle() != null) sp.setTitle(mNewsInfo.getTitle());
			if(mNewsInfo.getContent() != null) sp.setText(mNewsInfo.getContent());
			sp.setImageUrl(ConfigStore.getConfigValue("business", "URL_SHARE_LOGO"));
			sp.setTitleUrl(ConfigStore.getConfigValue("business", "URL_ZX_SHARE"));
		} else if (Wechat.NAME.equals(name)) {
			sp.setShareType(4);
			if(mNewsInfo.getTitle() != null) sp.setTitle(mNewsInfo.getTitle());
			if(mNewsInfo.getContent() != null) sp.setText(mNewsInfo.getContent());
			Drawable logo = getResources().getDrawable(R.drawable.app_logo);
			Bitmap iconBitmap = ((BitmapDrawable) logo).getBitmap();
			sp.setImageData(iconBitmap);
			sp.setUrl(ConfigStore.getConfigValue("business", "URL_ZX_SHARE"));
		} else if (WechatMoments.NAME.equals(name)) {
			sp.setShareType(4);
			if(mNewsInfo.getTitle() != null) sp.setTitle(mNewsInfo.getTitle());
			if(mNewsInfo.getContent() != null) sp.setText(mNewsInfo.getContent());
			Drawable logo = getResources().getDrawable(R.drawable.app_logo);
			Bitmap iconBitmap = ((BitmapDrawable) logo).getBitmap();
			sp.setImageData(iconBitmap);
			sp.setUrl(ConfigStore.getConfigValue("business", "URL_ZX_SHARE"));
		} else if (TencentWeibo.NAME.equals(name)) {
			sp.setShareType(1);
			if(mNewsInfo.getTitle() != null && mNewsInfo.getContent() != null){
				// Example: with a title of 20 chars and content of 200, the sum of 220 exceeds
				// 130, so the text is the bracketed title, a newline, and the first 110 chars of
				// the content. Math.max keeps the cut at 0 when the title alone is over 130.
				if ((mNewsInfo.getTitle().length() + mNewsInfo.getContent().length()) > 130) {
					sp.setText("《" + mNewsInfo.getTitle() + "》\n" + mNewsInfo.getContent().substring(0, Math.max(0, 130 - mNewsInfo.getTitle().length())));
				}else{
					sp.setText(mNewsInfo.getTitle() + "\n" + mNewsInfo.getContent());
				}
			}
			sp.setImageUrl(ConfigStore.getConfigValue("business", "URL_SHARE_LOGO"));
		}  else if (SinaWeibo.NAME.equals(name)) {
			sp.setShareType(1);
			if(mNewsInfo.getTitle() != null && mNewsInfo.getContent() != null){
				if ((mNewsInfo.getTitle().length() + mNewsInfo.getContent().length()) > 130) {
					// The same budget as the TencentWeibo branch, but the truncated form separates
					// title and content with \r\n.
					sp.setText("《" + mNewsInfo.getTitle() + "》\r\n" + mNewsInfo.getContent().substring(0, Math.max(0, 130 - mNewsInfo.getTitle().length())));
				}else{
					sp.setText(mNewsInfo.getTitle() + "\n" + mNewsInfo.getContent());
				}
			}
			sp.setImageUrl(ConfigStore.getConfigValue("business", "URL_SHARE_LOGO"));
		} else if (QZone.NAME.equals(name)) {
			sp.setShareType(4);
			if(mNewsInfo.getTitle() != null) sp.setTitle(mNewsInfo.getTitle());
			if(mNewsInfo.getContent() != null){
				// Only the content is cut here, to its first 130 chars; the title is passed
				// separately through setTitle.
				if(mNewsInfo.getContent().length() > 130){
					sp.setText(mNewsInfo.getContent().substring(0, 130));
				}else{
					sp.setText(mNewsInfo.getContent());
				}
			}
			sp.setImageUrl(ConfigStore.getConfigValue("business", "URL_SHARE_LOGO"));
			sp.setTitleUrl(ConfigStore.getConfigValue("business", "URL_ZX_SHARE"));
			sp.setSite(getString(R.string.app_name));
			sp.setSiteUrl(ConfigStore.getConfigValue("business", "URL_ZX_SHARE"));
		}
		return sp;
	}

	/**
	 * Maps a platform NAME to the label used in the toasts; an unknown name yields an empty
	 * string, so the toast shows only the suffix.
	 */
	private String getPlatName(String name) {
		String platName = "";
		if (Wechat.NAME.equals(name)) platName = "微信";
		else if (WechatMoments.NAME.equals(name)) platName = "朋友圈";
		else if (QQ.NAME.equals(name)) platName = "QQ";
		else if (SinaWeibo.NAME.equals(name)) platName = "新浪微博";
		else if (TencentWeibo.NAME.equals(name)) platName = "腾讯微博";
		else if (QZone.NAME.equals(name)) platName = "QQ空间";
		return platName;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Called through UIHandler with this activity as the callback, so the toasts run on its
		// thread; it always returns false.
		switch (msg.what) {
		case MSG_TOAST:
			String text = String.valueOf(msg.obj);
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
			break;
		case MSG_ACTION_CCALLBACK:
			switch (msg.arg1) {
			case 1: {
				// 成功
				String name = getPlatName(((cn.sharesdk.framework.Platform) msg.obj).getName());
				name += "分享已启动";
				Toast.makeText(this, name, Toast.LENGTH_SHORT).show();
				break;
			}
			case 2: {
				// 失败
				String name = getPlatName(((cn.sharesdk.framework.Platform) msg.obj).getName());
				name += "分享启动失败";
				Toast.makeText(this, name, Toast.LENGTH_SHORT).show();
				break;
			}
			case 3: {
				// 取消
				String name = getPlatName(((cn.sharesdk.framework.Platform) msg.obj).getName());
				name += "分享已取消";
				Toast.makeText(this, name, Toast.LENGTH_SHORT).show();
				break;
			}
			}
			break;
		case MSG_CANCEL_NOTIFY:  {
			NotificationManager nm = (NotificationManager) msg.obj;
			// Cancels the notification whose id is in arg1, using the NotificationManager passed
			// in obj.
			if (nm != null) nm.cancel(msg.arg1);
		} break;
		}
		return false;
	}
	
	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {
		// Success is encoded as arg1 1, with the action in arg2 and the platform in obj, then
		// posted through UIHandler so handleMessage can show the toast.
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}
	
	@Override
	public void onError(Platform plat, int action, Throwable t) {
		// Prints the error, then posts arg1 2 so handleMessage shows the failure toast.
		t.printStackTrace();
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}
	
	@Override
	public void onCancel(Platform plat, int action) {
		// Cancellation is encoded as arg1 3 and posted the same way.
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes the share popup if it is showing and only finishes the activity
			// when it is hidden; either way the key is consumed.
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Maps an action code to a label; codes that are not listed, such as 3 or 4, return "UNKNOWN".
	 */
	public static String actionToString(int action) {
		String res = "UNKNOWN";
		switch (action) {
		case 1:
			res = "验证中...";
			break;
		case 2:
			res = "ACTION_GETTING_FRIEND_LIST";
			break;
		case 6:
			res = "ACTION_FOLLOWING_USER";
			break;
		case 5:
			res = "ACTION_SENDING_DIRECT_MESSAGE";
			break;
		case 7:
			res = "ACTION_TIMELINE";
			break;
		case 8:
			res = "ACTION_USER_INFOR";
			break;
		case 9:
			res = "分享中...";
			break;
		}
		return res;
	}

	private void onThemeChanged() {
		// Colors are looked up by index in ThemeCenter; title, date and body all share index 8.
		mRoot.setBackgroundColor(mThemeCenter.getColor(34));
		titleTv.setTextColor(mThemeCenter.getColor(8));
		dateTimeTv.setTextColor(mThemeCenter.getColor(8));
		contentTv.setTextColor(mThemeCenter.getColor(8));
		mLine.setBackgroundColor(mThemeCenter.getColor(6));
	}
}

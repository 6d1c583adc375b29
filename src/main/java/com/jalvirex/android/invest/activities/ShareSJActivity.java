/*
 * Lets the user pick one of six social platforms and sends the intent-supplied title and content
 * there through ShareSDK. Each icon click ends the activity and calls share with a platform name.
 * share builds per-platform parameters in getShareParams, registers this activity as the action
 * listener and starts the SDK share. The SDK reports back through onComplete, onError or onCancel,
 * which pack a status code, the action and the platform into a Message for handleMessage.
 * handleMessage turns that into a toast using getPlatName and actionToString.
 */
package com.jalvirex.android.invest.activities;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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

import com.jalvirex.adf.activitys.v4.BasicActivity;
import com.jalvirex.adf.tools.ConfigStore;
import com.teldatro.android.price.controllers.NewsContentControllers;
import com.jalvirex.mobile.account_fz.R;

import java.util.HashMap;

/**
 * App分享页
 * 
 */
public class ShareSJActivity extends BasicActivity implements PlatformActionListener, Handler.Callback, android.view.View.OnClickListener {
	private NewsContentControllers mController = new NewsContentControllers();
	private LayoutInflater lInflater;
	// 分享弹出框
	private View ppView;
	private LinearLayout linear_share;
	public PopupWindow popupWindow;
	private ImageView mXlwbShare;
	private ImageView mTxwbShare;
	private ImageView mQQKjShare;
	private ImageView mWeChatShare;
	private ImageView mFriendShare;
	private ImageView mQQShare;
	/**
	 * Defaults that onCreate always overwrites with intent extras; a missing extra leaves the
	 * field null.
	 */
	String title = "aaaa";
	String content = "bbbbbbbbbbbbbbbbbbb";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_account_share);
		title = getIntent().getStringExtra("title");
		content = getIntent().getStringExtra("content");

		mXlwbShare = (ImageView) findViewById(R.id.share_xlwb_iv);
		mTxwbShare = (ImageView) findViewById(R.id.share_txwb_iv);
		mQQKjShare = (ImageView) findViewById(R.id.share_qqkj_iv);
		mWeChatShare = (ImageView) findViewById(R.id.share_wx_iv);
		mFriendShare = (ImageView) findViewById(R.id.share_pyq_iv);
		mQQShare = (ImageView) findViewById(R.id.share_qq_iv);
		linear_share = (LinearLayout) findViewById(R.id.linear_share);
		// The container and all six icons use this activity as click listener, so onClick
		// dispatches on the view id; the container's id matches no case, so clicking it only
		// closes the activity.
		linear_share.setOnClickListener(this);
		mXlwbShare.setOnClickListener(this);
		mTxwbShare.setOnClickListener(this);
		mQQKjShare.setOnClickListener(this);
		mWeChatShare.setOnClickListener(this);
		mFriendShare.setOnClickListener(this);
		mQQShare.setOnClickListener(this);
	}

	public void initPopupWindow() {
		mXlwbShare = (ImageView) ppView.findViewById(R.id.share_xlwb_iv);
		mTxwbShare = (ImageView) ppView.findViewById(R.id.share_txwb_iv);
		mQQKjShare = (ImageView) ppView.findViewById(R.id.share_qqkj_iv);
		mWeChatShare = (ImageView) ppView.findViewById(R.id.share_wx_iv);
		mFriendShare = (ImageView) ppView.findViewById(R.id.share_pyq_iv);
		mQQShare = (ImageView) ppView.findViewById(R.id.share_qq_iv);

		mXlwbShare.setOnClickListener(this);
		mTxwbShare.setOnClickListener(this);
		mQQKjShare.setOnClickListener(this);
		mWeChatShare.setOnClickListener(this);
		mFriendShare.setOnClickListener(this);
		mQQShare.setOnClickListener(this);
	}

	/**
	 * 分享到指定平台
	 * 
	 * @param platform
	 */
	public void share(String platform) {
		// 在操作之前初始化SDK
		ShareSDK.initSDK(this);
		// 根据选中的平台名称，获取ShareParameter的实例，为了适配所有的自定义需求，所以，请参考不同的平台定制参数的说明
		Platform.ShareParams sp = getShareParams(platform);
		// 调用ShareAPI执行分享
		Platform plat = ShareSDK.getPlatform(platform);
		// 设置回调遍信息，若执行成功，则会调用onComplete()；若执行失败，则会调用onError()；若用户取消执行，则会调用onCancel()
		plat.setPlatformActionListener(this);
		// The toast below is shown as soon as the share request is issued, whatever the later
		// callback reports.
		plat.share(sp);
		Toast toast = Toast.makeText(ShareSJActivity.this, "分享组件正在启动，请您稍候...", Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Fills parameters only for the six known platform names; any other name returns an empty
	 * ShareParams. QQ and QZone send a remote image with the title linked to the configured
	 * download URL, the two WeChat targets embed the app logo bitmap with that URL, and both Weibo
	 * targets send the text with the configured URL as image URL.
	 */
	private Platform.ShareParams getShareParams(String platform) {
		Platform.ShareParams sp = new Platform.ShareParams();
		if (QQ.NAME.equals(platform)) {
			sp.setTitle(title);
			sp.setText(content);
			sp.setImageUrl("http://c.hiphotos.bdimg.com/album/s%3D1100%3Bq%3D90/sign=4108aa9bd258ccbf1fbcb13b29e8874f/10dfa9ec8a1363279006c11a928fa0ec08fac734.jpg");
			sp.setTitleUrl(ConfigStore.getConfigValue("business", "URL_DOWNLOAD_APK")); // 标题的超链接
		} else if (Wechat.NAME.equals(platform)) {
			sp.setTitle(title);
			sp.setText(content);
			sp.setShareType(4);
			Drawable logo = getResources().getDrawable(R.drawable.app_logo);// 默认分享图片
			// The cast requires app_logo to resolve to a BitmapDrawable; any other drawable type
			// throws ClassCastException.
			sp.setImageData(((BitmapDrawable) logo).getBitmap());
			sp.setUrl(ConfigStore.getConfigValue("business", "URL_DOWNLOAD_APK"));
		} else if (WechatMoments.NAME.equals(platform)) {
			sp.setTitle(title);
			sp.setText(content);
			sp.setShareType(4);
			Drawable logo = getResources().getDrawable(R.drawable.app_logo);// 默认分享图片
			sp.setImageData(((BitmapDrawable) logo).getBitmap());
			sp.setUrl(ConfigStore.getConfigValue("business", "URL_DOWNLOAD_APK"));
		} else if (TencentWeibo.NAME.equals(platform)) {
			sp.setText(content);
			sp.setImageUrl(ConfigStore.getConfigValue("business", "URL_DOWNLOAD_APK"));
		} else if (SinaWeibo.NAME.equals(platform)) {
			sp.setText(content);
			sp.setImageUrl(ConfigStore.getConfigValue("business", "URL_DOWNLOAD_APK"));
		} else if (QZone.NAME.equals(platform)) {
			sp.setTitle(title);
			sp.setText(content);
			sp.setImageUrl("http://c.hiphotos.bdimg.com/album/s%3D1100%3Bq%3D90/sign=4108aa9bd258ccbf1fbcb13b29e8874f/10dfa9ec8a1363279006c11a928fa0ec08fac734.jpg");
			sp.setTitleUrl(ConfigStore.getConfigValue("business", "URL_DOWNLOAD_APK"));
			// Only QZone also carries the app name as site and a second URL from the business
			// config.
			sp.setSite(getString(R.string.app_name));
			sp.setSiteUrl(ConfigStore.getConfigValue("business", "URL_ZX_SHARE"));
		}
		return sp;
	}

	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		// arg1 is the status code handleMessage switches on: 1 here for success, 2 for error, 3
		// for cancel; arg2 holds the SDK action and obj the platform.
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onCancel(Platform palt, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = palt;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform palt, int action, Throwable t) {
		// Same message shape with status 2; the throwable is only printed, never shown to the
		// user.
		t.printStackTrace();
		// 失败的回调，arg2:回调的动作，比如授权，分享等， obj:平台对象
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = palt;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// obj must be the Platform set by one of the three callbacks. text starts as the action
		// label and is replaced for statuses 1 to 3, so any other status shows only that label;
		// for example arg1 3 from the WeChat platform gives "微信分享已取消".
		Platform plat = (Platform) msg.obj;
		String text = actionToString(msg.arg2);
		switch (msg.arg1) {
		case 1: {
			// 成功
			text = getPlatName(plat.getName()) + "分享已启动";
		}
		break;
		case 2: {
			// 失败
			text = getPlatName(plat.getName()) + "分享启动失败";
		}
		break;
		case 3: {
			text = getPlatName(plat.getName()) + "分享已取消";
		}
		break;
		}
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		// Returns false, so the message is not marked as consumed by this callback.
		return false;
	}

	/**
	 * Codes 1 and 9 get Chinese labels, 2 and 5 to 8 constant-style names, and 3, 4 or any other
	 * value gives "UNKNOWN".
	 */
	public static String actionToString(int action) {
		String s = "";
		switch (action) {
		case 1:
			s = "验证中...";
			break;
		case 2:
			s = "ACTION_GETTING_FRIEND_LIST";
			break;
		case 5:
			s = "ACTION_SENDING_DIRECT_MESSAGE";
			break;
		case 6:
			s = "ACTION_FOLLOWING_USER";
			break;
		case 7:
			s = "ACTION_TIMELINE";
			break;
		case 8:
			s = "ACTION_USER_INFOR";
			break;
		case 9:
			s = "分享中...";
			break;
		default:
			s = "UNKNOWN";
			break;
		}
		return s;
	}

	/**
	 * Unknown names give an empty string, so the toast then shows only the status suffix.
	 */
	private String getPlatName(String plat) {
		String name = "";
		if (Wechat.NAME.equals(plat)) {
			name = "微信";
		} else if (WechatMoments.NAME.equals(plat)) {
			name = "朋友圈";
		} else if (QQ.NAME.equals(plat)) {
			name = "QQ";
		} else if (SinaWeibo.NAME.equals(plat)) {
			name = "新浪微博";
		} else if (TencentWeibo.NAME.equals(plat)) {
			name = "腾讯微博";
		} else if (QZone.NAME.equals(plat)) {
			name = "QQ空间";
		}
		return name;
	}

	@Override
	public void onClick(View v) {
		// finish() only schedules the activity to close, so the switch below still runs and starts
		// the share from this click.
		finish();
		switch (v.getId()) {

		case R.id.share_wx_iv:
			share(Wechat.NAME);
			break;
		case R.id.share_pyq_iv:
			share(WechatMoments.NAME);
			break;
		case R.id.share_qq_iv:
			share(QQ.NAME);
			break;
		case R.id.share_xlwb_iv:
			share(SinaWeibo.NAME);
			break;
		case R.id.share_txwb_iv:
			share(TencentWeibo.NAME);
			break;
		case R.id.share_qqkj_iv:
			share(QZone.NAME);
			break;
		}
	}
}

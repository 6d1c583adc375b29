/*
 * Turns engine-level AppMsg objects into actions on the AppEngine's slide menu, menu bar and
 * window. onMessage parses the message id and routes ids 1000 to 1003 to their handlers. Handler
 * 1000 acts on the module name; the others read a "type" string from the JSON payload. The only
 * state kept is the engine reference passed in at construction.
 */
package com.jalvirex.android.app_engine.engine;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager.LayoutParams;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.beans.ModuleBean;

import org.json.JSONException;
import org.json.JSONObject;

// 消息服务
public class EngineMsgService {
	private AppEngine mEngine;

	protected EngineMsgService(AppEngine engine) {
		mEngine = engine;
	}
	
	public void onMessage(AppMsg msg) {
		int msgId = -1;
		try {
			// A non-numeric id drops the message silently, and any number other than 1000 to 1003
			// falls through and is ignored.
			msgId = Integer.valueOf(msg.getMsgId());
		} catch (NumberFormatException e) {
			return;
		}
		JSONObject data = msg.getMessage();
		String moduleName = msg.getModuleName();
		switch (msgId) {
			case 1000:
				onMsg1000(moduleName, data);
				break;
			case 1001:
				onMsg1001(moduleName, data);
				break;
			case 1002:
				onMsg1002(moduleName, data);
				break;
			case 1003:
				onMsg1003(moduleName, data);
				break;
			default:
				break;
		}
	}
	
	/**
	 * 处理1000消息，切换模块
	 */
	private void onMsg1000(String moduleName, JSONObject data) {
		// Module names with no definition are ignored.
		if (mEngine.getModuleDefineMap().containsKey(moduleName)){	
			ModuleBean moduleBean = mEngine.getModuleDefineMap().get(moduleName);
			// Category 2 modules open as separate activities on top of the engine instead of as
			// embedded views. Any other defined module is shown by closing the slide menu and
			// checking its menu button, which makes MainActivity swap in that module's view.
			if (moduleBean != null && 2 == moduleBean.getCategory()) {
				try {
					Class<?> cls = Class.forName(mEngine.getModuleDefineMap().get(moduleName).getCls());
					Intent intent = new Intent(mEngine, cls);
					mEngine.startActivity(intent);	
				} catch (ClassNotFoundException e) {
					Logger.info(MessageService.class, "未找到对应的Activity: " + moduleName);
				}
			} else {
				mEngine.getSlideMenu().close(false);
				mEngine.getMenu().setButtonCheckedByModule(moduleName);	
			}
		}
	}
	
	/**
	 * 处理1001消息，操作左侧菜单的展开和关闭。
	 * 操作有两种：open和close，由data中的type指定。
	 */
	private void onMsg1001(String moduleName, JSONObject data) {
		if (data != null) {
			try {
				// A null payload does nothing, and values other than "open" and "close" do
				// nothing. A missing "type" key makes getString throw JSONException, which is
				// logged.
				String type = data.getString("type");
				if (type.equals("open")) {
					mEngine.getSlideMenu().open(false, true);
				} else if (type.equals("close")) {
					mEngine.getSlideMenu().close(true);
				}
			} catch (JSONException e) {
				Logger.info(MessageService.class, "消息1001处理异常: " + e.getMessage());
			}
		}
	}
	
	/**
	 * 处理1002消息，操作菜单栏的隐藏和显示
	 */
	private void onMsg1002(String moduleName, JSONObject data) {
		if (data != null) {
			try {
				String type = data.getString("type");
				// GONE rather than INVISIBLE also removes the bar from layout; a missing "type"
				// key is logged the same way as for 1001.
				if (type.equals("open")) {
					mEngine.getMenu().getMenuBar().setVisibility(View.VISIBLE);
				} else if (type.equals("close")) {
					mEngine.getMenu().getMenuBar().setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				Logger.info(MessageService.class, "消息1002处理异常: " + e.getMessage());
			}
		}
	}
	
	/**
	 * 处理1003消息，设置软键盘弹出时窗口的调整方式
	 */
	private void onMsg1003(String moduleName, JSONObject data) {
		if (data != null) {
			try {
				String type = data.getString("type");
				// Changes how the engine window reacts when the soft keyboard appears; any other
				// type value leaves the current mode unchanged.
				if (type.equals("adjustResize")) {
					mEngine.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				} else if (type.equals("adjustPan")) {
					mEngine.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_PAN);
				}
			} catch (JSONException e) {
				Logger.info(MessageService.class, "消息1003处理异常: " + e.getMessage());
			}
		}
	}
}

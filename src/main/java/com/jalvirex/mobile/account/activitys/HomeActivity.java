package com.jalvirex.mobile.account.activitys;

import android.app.Activity;

/**
 * 开户首页：全键盘插件据此判断取窗口管理器的方式
 */
public class HomeActivity extends Activity {
}

/*
 * Changes the app theme through the shared theme center and then broadcasts COLOR_CHANGED, so
 * listeners can redraw with the new theme.
 */
package com.cylelor.xiaofang.function;

import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.xiaofang.notification.Notifications;
import com.cylelor.xiaofang.theme.ThemeCenter;

/**
 * 主题相关的操作
 */
public class ThemeFunctions {
    private static ThemeFunctions ourInstance = new ThemeFunctions();

    public static ThemeFunctions getInstance() {
        return ourInstance;
    }

    private ThemeFunctions() {
    }

    private ThemeCenter mThemeCenter = ThemeCenter.getInstance();
    private NotificationCenter mNotificationCenter = NotificationCenter.getInstance();

    public void doSetTheme(int newTheme) {
        // The theme is set before the broadcast so any handler reading it sees the new value.
        mThemeCenter.setTheme(newTheme);
        // Both extra arguments are zero because this notification carries no data.
        mNotificationCenter.pushNotification(Notifications.COLOR_CHANGED, 0, 0);
    }
}

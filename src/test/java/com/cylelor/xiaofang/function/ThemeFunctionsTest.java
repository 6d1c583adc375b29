/*
 * Checks that ThemeFunctions.doSetTheme switches ThemeCenter from theme 0 to theme 1 and back, and
 * that each switch posts one COLOR_CHANGED notification. The test records a theme-0 color,
 * resource id and drawable for fixed keys, switches to 1 and expects them to differ, then switches
 * back and expects them again. The listener logs which theme is current when each notification is
 * handled.
 */
package com.cylelor.xiaofang.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.xiaofang.notification.Notifications;
import com.cylelor.xiaofang.theme.ThemeCenter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeFunctionsTest {

    @Test
    public void daySwitchesToNightAndBack() {
        ThemeCenter theme = ThemeCenter.getInstance(RuntimeEnvironment.getApplication());
        final List<Integer> received = new ArrayList<Integer>();
        NotificationCenter.getInstance().addNotification(Notifications.COLOR_CHANGED);
        NotificationCenter.getInstance().addListener(Notifications.COLOR_CHANGED, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The theme is read when the message is handled, so the list shows each
                // notification arrived after its switch.
                received.add(ThemeCenter.getInstance().getTheme());
            }
        });
        // These values, captured before any switch, are the theme-0 baseline.
        int dayText = theme.getColor(8);
        int dayIcon = theme.getResourceId(33);
        Drawable dayDrawable = theme.getDrawable(33);

        ThemeFunctions.getInstance().doSetTheme(1);
        // Idling delivers the posted notification before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, theme.getTheme());
        assertNotEquals(dayText, theme.getColor(8));
        assertNotEquals(dayIcon, theme.getResourceId(33));
        // Drawables are compared through the resource id each was created from.
        assertNotEquals(shadowOf(dayDrawable).getCreatedFromResId(), shadowOf(theme.getDrawable(33)).getCreatedFromResId());
        assertEquals(com.teldatro.android.price.R.layout.soft_keyboard_number_night, theme.getResourceId(21));

        ThemeFunctions.getInstance().doSetTheme(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, theme.getTheme());
        assertEquals(dayText, theme.getColor(8));
        assertEquals(dayIcon, theme.getResourceId(33));
        // Two entries: one per doSetTheme, in the order 1 then 0.
        assertEquals(2, received.size());
        assertEquals(Integer.valueOf(1), received.get(0));
        assertEquals(Integer.valueOf(0), received.get(1));
    }
}

/*
 * Gives colors, icons and layout ids for the current day or night theme, kept in one shared
 * instance. setTheme chooses the theme, and each later getter reads its index from the day or
 * night typed array that theme selects. getInstance(Context) stores the application context used
 * for the lookups; without it the lookups fall back to CoreApplication.
 */
package com.cylelor.xiaofang.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.jalvirex.adf.core.CoreApplication;
import com.teldatro.android.price.R;

/**
 * 日间/夜间主题：颜色、图标和布局按下标取自 day_color/night_color、day_icon/night_icon
 */
public class ThemeCenter {
    public static final int DAY_THEME = 0;
    public static final int NIGHT_THEME = 1;

    /**
     * Created eagerly when the class loads, so both getInstance variants return the same object
     * and the same mTheme.
     */
    private static ThemeCenter ourInstance = new ThemeCenter();

    public static ThemeCenter getInstance() {
        return ourInstance;
    }

    public static ThemeCenter getInstance(Context context) {
        // Storing only the application context keeps the singleton from holding an activity.
        ourInstance.mContext = context.getApplicationContext();
        return ourInstance;
    }

    private ThemeCenter() {
    }

    private Context mContext;
    private int mTheme = DAY_THEME;

    public int getTheme() {
        return mTheme;
    }

    public void setTheme(int theme) {
        mTheme = theme;
    }

    /**
     * Example: with mTheme NIGHT_THEME and color true the night_color array is read. Any theme
     * value other than NIGHT_THEME reads the day arrays.
     */
    private TypedArray obtain(boolean color) {
        int id = mTheme == NIGHT_THEME ? (color ? R.array.night_color : R.array.night_icon)
                : (color ? R.array.day_color : R.array.day_icon);
        // 未传入 Context 时（单独打开的页面）用应用本身
        Context context = mContext != null ? mContext : CoreApplication.getInstance();
        return context.getResources().obtainTypedArray(id);
    }

    public int getColor(int index) {
        // Each getter obtains a fresh TypedArray and recycles it before returning, so an array is
        // never reused after recycle.
        TypedArray array = obtain(true);
        // An index outside the array, or one with no color, gives 0.
        int color = array.getColor(index, 0);
        array.recycle();
        return color;
    }

    public Drawable getDrawable(int index) {
        TypedArray array = obtain(false);
        Drawable drawable = array.getDrawable(index);
        array.recycle();
        return drawable;
    }

    public int getResourceId(int index) {
        TypedArray array = obtain(false);
        int id = array.getResourceId(index, 0);
        array.recycle();
        return id;
    }
}

/*
 * Reads the engine's three XML resources once into a process-wide singleton. The constructor sends
 * each file through read, which collects the requested attributes of every matching element as a
 * String array. The rows then become ModuleBean entries keyed by module name, MenuButtonBean
 * entries in file order, and style name-value pairs. Numeric attributes pass through toInt, so
 * missing or malformed numbers become 0.
 */
package com.jalvirex.android.app_engine.config;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.app_engine.R;
import com.jalvirex.android.app_engine.beans.MenuButtonBean;
import com.jalvirex.android.app_engine.beans.ModuleBean;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The engine's configuration, read once from res/xml:
 * engine_module_define (&lt;module name category class/&gt;, "left-menu" names the left menu),
 * engine_menu_define (&lt;button module text icon type visibility order/&gt;) and
 * engine_style (&lt;item name value/&gt;: "button-background", "button-text-color", drawable names).
 */
public class Configuration {

	/**
	 * Built on the first getInstance call and never rebuilt, so later resource changes are not
	 * picked up while the process lives.
	 */
	private static Configuration sInstance;

	private HashMap<String, ModuleBean> mModuleConfig = new HashMap<String, ModuleBean>();
	private List<MenuButtonBean> mMenuDefineConfig = new ArrayList<MenuButtonBean>();
	private HashMap<String, String> mEngineStyleConfig = new HashMap<String, String>();

	/**
	 * synchronized makes concurrent first calls build only one instance, and the application
	 * context keeps the singleton from holding an activity.
	 */
	public static synchronized Configuration getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new Configuration(context.getApplicationContext());
		}
		return sInstance;
	}

	private Configuration(Context context) {
		// Each row's columns follow the order of the attribute names passed, so a[0] is the name,
		// a[1] the category and a[2] the class. A repeated name replaces the earlier module.
		for (String[] a : read(context, R.xml.engine_module_define, "module", "name", "category", "class")) {
			mModuleConfig.put(a[0], new ModuleBean(toInt(a[1]), a[2]));
		}
		// The buttons stay in file order; nothing here sorts them by their order attribute.
		for (String[] a : read(context, R.xml.engine_menu_define, "button", "module", "text", "icon", "type", "visibility", "order")) {
			mMenuDefineConfig.add(new MenuButtonBean(a[0], a[1], a[2], toInt(a[3]), toInt(a[4]), toInt(a[5])));
		}
		for (String[] a : read(context, R.xml.engine_style, "item", "name", "value")) {
			mEngineStyleConfig.put(a[0], a[1]);
		}
	}

	/** The given attributes of every element named tag, in file order. */
	private static List<String[]> read(Context context, int xmlId, String tag, String... attrs) {
		List<String[]> rows = new ArrayList<String[]>();
		XmlResourceParser parser = context.getResources().getXml(xmlId);
		try {
			// Walks every parse event and takes only start tags whose name equals tag. Other
			// elements and nesting are ignored.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && tag.equals(parser.getName())) {
					String[] row = new String[attrs.length];
					for (int i = 0; i < attrs.length; i++) {
						// An attribute that is absent gives null in its slot.
						row[i] = parser.getAttributeValue(null, attrs[i]);
					}
					rows.add(row);
				}
			}
		} catch (Exception e) {
			// A parse error ends the walk, but the rows collected up to that point are still
			// returned.
			Logger.info(Configuration.class, "读取配置异常：" + e.getMessage());
		} finally {
			parser.close();
		}
		return rows;
	}

	/**
	 * Example: " 3 " gives 3, while "abc" or a null attribute (trim throws) gives 0.
	 */
	private static int toInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Each getter returns the live collection, so changes a caller makes are seen by every later
	 * caller.
	 */
	public HashMap<String, ModuleBean> getModuleConfig() {
		return mModuleConfig;
	}

	public List<MenuButtonBean> getMenuDefineConfig() {
		return mMenuDefineConfig;
	}

	public HashMap<String, String> getEngineStyleConfig() {
		return mEngineStyleConfig;
	}
}

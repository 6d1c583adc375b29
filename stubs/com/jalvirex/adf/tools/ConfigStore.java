/*
 * Stand-in for the in-house framework com.jalvirex.adf (no registry serves it): ConfigStore reads the
 * settings of res/xml/configuration.xml, <section><item name="KEY" value="..."/></section>, once.
 */
package com.jalvirex.adf.tools;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.jalvirex.adf.core.CoreApplication;

public class ConfigStore {

	private static Map<String, String> values;

	public static synchronized String getConfigValue(String section, String key) {
		if (values == null) {
			values = load(CoreApplication.getInstance());
		}
		return values.get(section + "/" + key);
	}

	private static Map<String, String> load(Context context) {
		Map<String, String> map = new HashMap<String, String>();
		int id = context.getResources().getIdentifier("configuration", "xml", context.getPackageName());
		XmlResourceParser parser = context.getResources().getXml(id);
		try {
			String section = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if ("item".equals(parser.getName())) {
					map.put(section + "/" + parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "value"));
				} else if (parser.getDepth() == 2) {
					section = parser.getName();
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("res/xml/configuration.xml", e);
		} finally {
			parser.close();
		}
		return map;
	}
}

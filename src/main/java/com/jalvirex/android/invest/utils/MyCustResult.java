/*
 * Wraps a JSON response made of an error number, an error text and a results array whose rows are
 * themselves arrays. A cursor index, starting at row 0, picks the row that the typed getters read;
 * next moves it on and reset returns it to 0. Each getter turns the current row into a map keyed
 * by column position ("0", "1", and so on), so names are column numbers written as strings.
 */
package com.jalvirex.android.invest.utils;

import com.jalvirex.adf.core.Results;
import com.jalvirex.adf.tools.Utilities;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCustResult implements Results {
	
	private JSONArray result = null;
	private int currentIndex = 0;
	private String errorMessage;
	private int errorCode;

	public MyCustResult(String result) {
		JSONObject jsonOBJ;
		// If parsing fails, fields read before the failing key keep their values and the rest stay
		// at their defaults; a missing results array gives a size of 0.
		try {
			jsonOBJ = new JSONObject(result);
			this.errorCode = jsonOBJ.getInt("errorNo");
			this.errorMessage = jsonOBJ.getString("errorInfo");
			this.result = jsonOBJ.getJSONArray("results");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private JSONObject jsonObject(int currentIndex) {
		JSONObject ojo = null;
		if (currentIndex < 0) {
			ojo = new JSONObject();
		} else if (result != null) {
			try {
				ojo  = result.getJSONObject(currentIndex);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ojo;
	}

	public String getString(String name) {
		Map<String, Object> map = getResult(currentIndex);
		// Returns null unless name passes Utilities.isInteger, because the map keys are column
		// positions such as "2".
		return (name != null && Utilities.isInteger(name)) ? map.get(name).toString() : null;
	}

	public Integer getInteger(String name) {
		Map<String, Object> map = getResult(currentIndex);
		return (Utilities.isInteger(name) && name != null) ? Integer.parseInt(map.get(name).toString()) : null;
	}

	public Double getDouble(String name) {
		Map<String, Object> map = getResult(currentIndex);
		return (Utilities.isInteger(name) && name != null) ? ((Double) Double.parseDouble(map.get(name).toString()))
				: null;
	}

	public boolean getBoolean(String name) {
		Map<String, Object> map = getResult(currentIndex);
		return (Utilities.isInteger(name) && name != null) ? ((Boolean) map.get(name)).booleanValue()
				: false;
	}

	public Object getObject(String name) {
		Map<String, Object> map = getResult(currentIndex);
		return (Utilities.isInteger(name) && name != null) ? map.get(name) : null;
	}

	@Deprecated
	public Iterator iterator() {
		return null;
	}

	/**
	 * Row 0 can be read without calling this. With two rows, next moves the index to 1 and returns
	 * true; the next call reaches 2, sets -1 and returns false.
	 */
	public boolean next() {
		 currentIndex++;
		boolean flag;
		if (currentIndex < size()) {
			flag = true;
		} else {
			currentIndex = -1;
			flag = false;
		}
		return flag;
	}

	public int size() {
		return result == null ? 0 : result.length();
	}

	public Map<String, Object> getResult(int currentRow) {
		Map<String, Object> map = new HashMap<String, Object>();
		JSONArray jsonOBJ = null;
		try {
			// An out-of-range row makes getJSONArray throw JSONException, which is caught here, so
			// an empty map is returned.
			jsonOBJ = result == null ? null : result.getJSONArray(currentRow); 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (jsonOBJ == null) {
			return map;
		}
		for (int i = 0; i < jsonOBJ.length(); i++) {
			String key = "" + i;
			// Columns whose text Utilities.isEmptyAsString reports as empty are stored as ""
			// instead of their JSON value.
			if (Utilities.isEmptyAsString(jsonOBJ.opt(i).toString())) {
				map.put(key, "");
			} else {
				map.put(key, jsonOBJ.opt(i));
			}
		}
		return map;
	}
	
	public String errorMessage() {
		return this.errorMessage;
	}

	public int errorCode() {
		return this.errorCode;
	}

	public void reset() {
		currentIndex = 0;
	}

}

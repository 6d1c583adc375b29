/*
 * Parses a JSON reply holding an error number, error text and a results array of rows, and reads
 * it as a cursor. getResult maps one row by column position, and the typed getters read the row at
 * currentIndex by a numeric column name. next advances the cursor and reset rewinds it to row 0.
 */
package com.teldatro.android.price.utils;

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
	private int errorCode;
	private String errorMessage;
	
	/**
	 * A parse failure is only printed and stops at the first bad key, leaving later fields at
	 * their defaults, such as result null and size 0.
	 */
	public MyCustResult (String result){
		try {
			JSONObject jsonOBJ = new JSONObject(result);
			this.errorCode = jsonOBJ.getInt("errorNo");
			this.errorMessage = jsonOBJ.getString("errorInfo");
			this.result = jsonOBJ.getJSONArray("results");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private JSONObject jsonObject(int index) {
		JSONObject ojo = null;
		if (index < 0) {
			ojo = new JSONObject();
		} else {
			if (result != null) {
				try {
					ojo = result.getJSONObject(index);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return ojo;
	}
	
	public String getString(String name) {
		Map<String, Object> map = getResult(currentIndex);
		return (name == null || !Utilities.isInteger(name) || map.get(name) == null) ? null : (map.get(name)).toString(); 
	}

	public Integer getInteger(String name) {
		Map<String, Object> map = getResult(currentIndex);
		return (!Utilities.isInteger(name) || name == null || map.get(name) == null) ? null :
			Integer.valueOf((map.get(name)).toString());
	}

	public Double getDouble(String name) {
		Map<String, Object> map = getResult(currentIndex);
		return (!Utilities.isInteger(name) || name == null || map.get(name) == null) ? null :
			Double.valueOf((map.get(name)).toString());
	}

	public boolean getBoolean(String name) {
		Map<String, Object> map = getResult(currentIndex);
		return (!Utilities.isInteger(name) || name == null || map.get(name) == null) ? false :
			(Boolean) (map.get(name));
	}

	public Object getObject(String name) {
		Map<String, Object> map = getResult(currentIndex);
		return (!Utilities.isInteger(name) || name == null) ? null :
			map.get(name);
	}
	
	/**
	 * Row 0 is current before any call. With 3 rows, next returns true at 1 and 2, then false at 3
	 * and parks the cursor at -1, where every getter sees an empty row until reset.
	 */
	public boolean next(){
		currentIndex ++;
		if(currentIndex < this.size()){
			return true;
		} else {
			currentIndex = -1;
			return false;
		}
	}

	public int size() {
		return this.result == null ? 0 : this.result.length();
	}
	
	/**
	 * Each row is a JSON array whose cells are keyed "0", "1" and so on. A missing row gives an
	 * empty map, and cells empty by Utilities.isEmptyAsString are stored as "".
	 */
	public Map<String, Object> getResult(int index){
		Map<String, Object> map = new HashMap<String, Object>();
		JSONArray jsonOBJ = null;
		try {
			jsonOBJ = result == null ? null : result.getJSONArray(index);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (jsonOBJ == null) {
			return map;
		}
		for (int i = 0; i < jsonOBJ.length(); i++) {
			String key = i + "";
			if (Utilities.isEmptyAsString(jsonOBJ.opt(i).toString())) {
				map.put(key, "");
			} else {
				map.put(key, jsonOBJ.opt(i));
			}
			
		}
		return map;
	}

	@Deprecated
	public Iterator iterator() {
		return null;
	}

	public String errorMessage() {
		return this.errorMessage;
	}

	public int errorCode() {
		return this.errorCode;
	}
	
	public void reset(){
		currentIndex = 0;
	}
}

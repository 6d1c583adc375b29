/*
 * Wraps one service JSON response as a Results cursor: the constructor pulls the error code,
 * message and results array, and typed getters read fields from the row at currentIndex. Rows are
 * expected to be JSON objects; jsonObject(int) substitutes an empty object for any missing row, so
 * getters fall back to defaults instead of throwing. next() and reset() move currentIndex, while
 * getResult reads any row by index without moving it.
 */
package com.teldatro.android.price.utils;

import com.jalvirex.adf.core.Results;
import com.jalvirex.adf.log.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口数据解析类
 */

public class DefaultResults implements Results {
    private int errorCode;
    private String errorMessage;
    private JSONArray result = null;
    private int currentIndex = 0;

    public DefaultResults(String json) {
        JSONObject jsonOBJ;
        try {
            jsonOBJ = new JSONObject(json);

            // Both field styles are accepted; the presence of "errorNo" alone decides whether
            // errorInfo or error_info is read for the message.
            if (jsonOBJ.has("errorNo")) {
                this.errorCode = jsonOBJ.getInt("errorNo");
            } else {
                this.errorCode = jsonOBJ.getInt("error_no");
            }
            if (jsonOBJ.has("errorNo")) {
                this.errorMessage = jsonOBJ.getString("errorInfo");
            } else {
                this.errorMessage = jsonOBJ.getString("error_info");
            }
            
            // optJSONArray yields null when results is not an array, which leaves size() at 0.
            if (jsonOBJ.has("results")) {
                result = jsonOBJ.optJSONArray("results");
            }
        } catch (JSONException e) {
            Logger.info(this.getClass(), "results无法解析为数组", e);
        }
    }

    /**
     * A negative index or a missing results array yields an empty object, so the getters return
     * their defaults. An index past the end, or a row that is not an object, is logged and also
     * yields an empty object.
     */
    private JSONObject jsonObject(int index) {
        JSONObject ojo = null;
        if (index < 0 || result == null) {
            ojo = new JSONObject();
        } else {
            try {
                ojo = result.getJSONObject(index);

            } catch (JSONException e) {
                Logger.info(this.getClass(), "该下标对应的值不存在", e);
                ojo = new JSONObject();
            }

        }
        return ojo;
    }

    @Override
    public String getString(String name) {
        return jsonObject(currentIndex).optString(name, "");
    }

    public String getString(String name, String defValue) {
        JSONObject jsonOBJ = jsonObject(currentIndex);
        return jsonOBJ.optString(name, defValue);
    }

    @Override
    public Integer getInteger(String name) {
        // Missing or unconvertible fields give -1 here and in getDouble, "" in getString, false in
        // getBoolean, and null in getObject.
        return jsonObject(currentIndex).optInt(name, -1);
    }

    public Integer getInteger(String name, int defValue) {
        JSONObject jsonOBJ = jsonObject(currentIndex);
        return jsonOBJ.optInt(name, defValue);
    }

    @Override
    public Double getDouble(String name) {
        return jsonObject(currentIndex).optDouble(name, -1);
    }

    public Double getDouble(String name, double defValue) {
        JSONObject jsonOBJ = jsonObject(currentIndex);
        return jsonOBJ.optDouble(name, defValue);
    }

    @Override
    public boolean getBoolean(String name) {
        return jsonObject(currentIndex).optBoolean(name, false);
    }

    public boolean getBoolean(String name, boolean defValue) {
        JSONObject jsonOBJ = jsonObject(currentIndex);
        return jsonOBJ.optBoolean(name, defValue);
    }

    @Override
    public Object getObject(String name) {
        return jsonObject(currentIndex).opt(name);
    }

    @Override
    public boolean next() {
        boolean flag = false;
        // Advances before testing, so from the starting index 0 the first call lands on row 1;
        // with 3 rows the calls return true, true, false.
        currentIndex++;
        if (currentIndex < size()) {
            flag = true;
        } else {
            // At the end the index becomes -1, where getters see an empty object until reset()
            // returns it to row 0.
            currentIndex = -1;
            flag = false;
        }
        return flag;
    }

    @Override
    public int size() {
        return null == result ? 0 : result.length();
    }

    @Override
    public Map<String, Object> getResult(int index) {
        // Copies the row's top-level keys into a new map; a bad index gives an empty map, and
        // nested values stay JSON objects or arrays.
        Map<String, Object> map = new HashMap<String, Object>();
        JSONObject jsonOBJ = jsonObject(index);
        Iterator<String> itera = jsonOBJ.keys();
        while (itera.hasNext()) {
            String key = itera.next();
            map.put(key, jsonOBJ.opt(key));
        }
        return map;
    }

    @Override
    @Deprecated
    public Iterator iterator() {
        return null;
    }

    @Override
    public String errorMessage() {
        return this.errorMessage;
    }

    @Override
    public int errorCode() {
        return this.errorCode;
    }

    @Override
    public void reset() {
        this.currentIndex = 0;
    }
}

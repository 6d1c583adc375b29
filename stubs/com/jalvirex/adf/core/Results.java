/*
 * Stand-in for the in-house framework com.jalvirex.adf (no registry serves it): a parsed server answer,
 * read row by row.
 */
package com.jalvirex.adf.core;

import java.util.Iterator;
import java.util.Map;

public interface Results {

	String getString(String name);

	Integer getInteger(String name);

	Double getDouble(String name);

	boolean getBoolean(String name);

	Object getObject(String name);

	boolean next();

	int size();

	Map<String, Object> getResult(int index);

	Iterator iterator();

	String errorMessage();

	int errorCode();

	void reset();
}

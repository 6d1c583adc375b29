package com.cylelor.framework.data;

import java.util.HashMap;

/**
 * Data factory
 */
public class DataObjectCenter {

	private static DataObjectCenter mInstance = new DataObjectCenter();
	private HashMap<Integer, Object> mDataObjects;

	/**
	 * Accessor
	 * 
	 * @return
	 */
	public static DataObjectCenter getInstance() {
		return mInstance;
	}

	/**
	 * Constructor
	 */
	private DataObjectCenter() {
		// Init member
		this.mDataObjects = new HashMap<Integer, Object>();
	}

	/**
	 * Add data object
	 * 
	 * @param identifier
	 * @param object
	 */
	public void addDataObject(Integer identifier, Object object) {
		// Duplicate data
		if (this.mDataObjects.containsKey(identifier))
			throw new HasExistedException("Data(\""
					+ Integer.toHexString(identifier)
					+ "\" has existed in DataObjectCenter.");

		// Add data object
		this.mDataObjects.put(identifier, object);
	}

	/**
	 * Remove data object
	 * 
	 * @param identifier
	 */
	public void removeDataObject(Integer identifier) {
		// Not found
		if (!this.mDataObjects.containsKey(identifier))
			throw new NotFoundException("Data(\""
					+ Integer.toHexString(identifier)
					+ "\" is not found in DataObjectCenter.");

		// Remove data object
		this.mDataObjects.remove(identifier);
	}

	public void removeAllDataObject() {
		if (this.mDataObjects != null)
			this.mDataObjects.clear();
	}

	/**
	 * Change data object
	 * 
	 * @param identifier
	 * @param object
	 */
	public void updateDataObject(Integer identifier, Object object) {
		// Not found
		if (!this.mDataObjects.containsKey(identifier))
			throw new NotFoundException("Data(\""
					+ Integer.toHexString(identifier)
					+ "\" is not found in DataObjectCenter.");

		// Change
		this.mDataObjects.put(identifier, object);
	}

	/**
	 * Get data object
	 * 
	 * @param identifier
	 * @return
	 */
	public Object getDataObject(Integer identifier) {
		// Not found
		if (!this.mDataObjects.containsKey(identifier))
			throw new NotFoundException("Data(\""
					+ Integer.toHexString(identifier)
					+ "\" is not found in DataObjectCenter.");

		return this.mDataObjects.get(identifier);
	}

	/**
	 * Exception
	 */
	public static class HasExistedException extends RuntimeException {

		public HasExistedException(String msg) {
			super(msg);
		}
	}

	/**
	 * Exception
	 */
	public static class NotFoundException extends RuntimeException {

		public NotFoundException(String msg) {
			super(msg);
		}
	}
}

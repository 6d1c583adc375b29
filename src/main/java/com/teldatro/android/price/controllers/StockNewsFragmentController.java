/*
 * Registers no listeners: register accepts any id and view and does nothing with them.
 */
package com.teldatro.android.price.controllers;

import android.view.View;

import com.jalvirex.adf.listeners.ListenerControllerAdapter;

public class StockNewsFragmentController extends ListenerControllerAdapter {

	@Override
	public void register(int id, View view) {
		switch (id) {
		default:
			break;
		}
	}

}

/*
 * Attaches itself as the click listener of every view registered under 7974913 for the new-stock
 * appointment message box.
 */
package com.teldatro.android.price.controllers;

import android.view.View;

import com.teldatro.android.price.fragments.MessageBoxNewStockAppointmentFragment;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;

public class MessageBoxNewStockAppointmentFragmentControllers extends ListenerControllerAdapter implements View.OnClickListener{
	private MessageBoxNewStockAppointmentFragment mFragment;
	public MessageBoxNewStockAppointmentFragmentControllers(){
		
	}
	
	

	/**
	 * Any other registration id leaves the view without a listener.
	 */
	@Override
	public void register(int id, View view) {
	    switch(id){
	    case 7974913:
	    	view.setOnClickListener(this);
	    	break;
	    }
	}



	@Override
	public void onClick(View v) {
		
		
	}

}

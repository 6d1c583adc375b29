/*
 * Stand-in for Apache Cordova Android 2.x (org.apache.cordova.CordovaInterface), which no registry serves:
 * what a plugin may ask of its host. The app calls only getActivity().
 */
package org.apache.cordova;

import android.app.Activity;

public interface CordovaInterface {

	Activity getActivity();
}

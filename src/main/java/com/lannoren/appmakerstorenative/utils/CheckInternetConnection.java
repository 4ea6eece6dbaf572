/*
 * Reports whether the activity has an active, connected network, and on failure shows the
 * no-connection error toast itself, so callers only branch on the returned boolean.
 */
package com.lannoren.appmakerstorenative.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lannoren.appmakerstorenative.R;

public class CheckInternetConnection {

	public static boolean isConnected(Activity _activity) {

		ConnectivityManager myConnMgr = (ConnectivityManager) _activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo myNetworkInfo = myConnMgr.getActiveNetworkInfo();

		if (myNetworkInfo != null && myNetworkInfo.isConnected()) {
			return true;
		} else {
			Toaster.showError(_activity, _activity.getString(R.string.error_no_connection));
			return false;
		}
	}
}

/*
 * On click, asks ConnectivityManager for the active network through the static
 * BoostPagerAdapter.activity and shows a short toast saying whether it is connected.
 */
package com.BeldaVex.SpeedBoostLite.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

/**
 * UI control for activity_wifi_repair.xml
 * Tells the user whether the device has a connected network
 */
class TestInternetClickListener implements View.OnClickListener {

	final BoostPagerAdapter pager;

	TestInternetClickListener(BoostPagerAdapter pager) {
		this.pager = pager;
	}

	@Override
	public void onClick(View v) {
		ConnectivityManager cm = (ConnectivityManager) BoostPagerAdapter.activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// No active network (null) and a network that isn't connected both give the negative
		// message.
		String text = network != null && network.isConnected() ? "Connected to the internet"
				: "Not connected to the internet";
		Toast.makeText(BoostPagerAdapter.activity, text, Toast.LENGTH_SHORT).show();
	}
}

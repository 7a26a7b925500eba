package com.BeldaVex.SpeedBoostLite.Utils;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * UI control for toggle_repair.xml
 * Used to open Wifi settings
 */
class WifiSettingsClickListener implements View.OnClickListener {

	final BoostPagerAdapter pager;

	WifiSettingsClickListener(BoostPagerAdapter pager) {
		this.pager = pager;
	}

	/**
	 * Used to open Wifi Settings
	 */
	@Override
	public void onClick(View view) {
		// Navigate user to the correct spot on device Settings
		Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
		BoostPagerAdapter.activity.startActivity(i);
	}
}

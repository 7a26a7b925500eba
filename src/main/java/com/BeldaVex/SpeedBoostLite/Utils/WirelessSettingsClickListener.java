/*
 * Click listener for the data toggle. It starts the system wireless settings screen through
 * BoostPagerAdapter's static activity, which must already be set by an adapter's constructor.
 */
package com.BeldaVex.SpeedBoostLite.Utils;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * UI control for toggle_repair.xml
 * Used to open data settings
 */
class WirelessSettingsClickListener implements View.OnClickListener {

	final BoostPagerAdapter pager;

	WirelessSettingsClickListener(BoostPagerAdapter pager) {
		this.pager = pager;
	}

	@Override
	public void onClick(View view) {
		Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		BoostPagerAdapter.activity.startActivity(i);
	}
}

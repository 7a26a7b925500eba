package com.BeldaVex.SpeedBoostLite.Utils;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * UI control for toggle_repair.xml Used to open GPS/location settings
 */
class GpsSettingsClickListener implements View.OnClickListener {

	final BoostPagerAdapter pager;

	GpsSettingsClickListener(BoostPagerAdapter pager) {
		this.pager = pager;
	}

	/**
	 * Open the location settings menu
	 */
	@Override
	public void onClick(View view) {
		Intent gpsOptionsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		BoostPagerAdapter.activity.startActivity(gpsOptionsIntent);
	}
}

package com.BeldaVex.SpeedBoostLite.Utils;

import android.view.View;
import android.widget.Toast;

/**
 * UI control for activity_wifi_repair.xml
 * Used to boost Wifi "signal"
 */
class BoostWifiClickListener implements View.OnClickListener {

	final BoostPagerAdapter pager;

	BoostWifiClickListener(BoostPagerAdapter pager) {
		this.pager = pager;
	}
	
	/**
	 * Kills background apps and reports the boost
	 */
	@Override
	public void onClick(View v) {
		pager.killBackgroundApps();
		Toast toast = Toast.makeText(BoostPagerAdapter.activity,
				"Wifi speed boosted", Toast.LENGTH_SHORT);
		toast.show();
	}
}

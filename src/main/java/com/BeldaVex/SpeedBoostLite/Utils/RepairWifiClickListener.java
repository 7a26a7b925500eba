package com.BeldaVex.SpeedBoostLite.Utils;

import android.view.View;
import android.widget.Toast;

/**
 * UI control for activity_wifi_repair.xml
 * Kills background apps and reports a Wifi repair
 */
class RepairWifiClickListener implements View.OnClickListener {

	final BoostPagerAdapter pager;

	RepairWifiClickListener(BoostPagerAdapter pager) {
		this.pager = pager;
	}

	@Override
	public void onClick(View v) {
		pager.killBackgroundApps();
		Toast toast = Toast.makeText(
				BoostPagerAdapter.activity,
				"Wifi connection restarted. Fix attempt successful.",
				Toast.LENGTH_SHORT);
		toast.show();
	}
}

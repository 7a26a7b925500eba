package com.BeldaVex.SpeedBoostLite.Utils;

import android.content.Intent;
import android.view.View;

/**
 * UI control for toggle_repair.xml
 * Used to open Airplane Mode Settings
 */
class AirplaneModeClickListener implements View.OnClickListener {

	final BoostPagerAdapter pager;

	AirplaneModeClickListener(BoostPagerAdapter pager) {
		this.pager = pager;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent("android.settings.AIRPLANE_MODE_SETTINGS");
		BoostPagerAdapter.activity.startActivity(intent);
	}
}

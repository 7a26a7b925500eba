/*
 * Click listener for the Bluetooth toggle. It starts the system Bluetooth settings screen through
 * BoostPagerAdapter's static activity, so an adapter must have been constructed first.
 */
package com.BeldaVex.SpeedBoostLite.Utils;

import android.content.Intent;
import android.view.View;

/**
 * UI control for toggle_repair.xml
 * Used to open Bluetooth settings
 */
class BluetoothSettingsClickListener implements View.OnClickListener {

	final BoostPagerAdapter pager;

	BluetoothSettingsClickListener(BoostPagerAdapter pager) {
		this.pager = pager;
	}

	@Override 
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setAction("android.settings.BLUETOOTH_SETTINGS");
		BoostPagerAdapter.activity.startActivity(intent);
	}
}

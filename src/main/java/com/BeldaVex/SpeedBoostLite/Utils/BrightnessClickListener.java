package com.BeldaVex.SpeedBoostLite.Utils;

import android.view.View;

/**
 * UI control for toggle_repair.xml
 * Used to toggle adaptive brightness on/off
 */
class BrightnessClickListener implements View.OnClickListener {

	final BoostPagerAdapter pager;

	BrightnessClickListener(BoostPagerAdapter pager) {
		this.pager = pager;
	}

	/**
	 * Set to manual or auto brightness
	 */
	@Override
	public void onClick(View view) {
		if (pager.brightnessToggle.isChecked()) {
			pager.setAutoBrightness(true);
			if (pager.brightnessToggle.isChecked())
				pager.setWindowBrightness(-1);
			else {
				float brightness = pager.readScreenBrightness();
				pager.setWindowBrightness(brightness);
			}
		} else {
			pager.setAutoBrightness(false);
		}
	}
}

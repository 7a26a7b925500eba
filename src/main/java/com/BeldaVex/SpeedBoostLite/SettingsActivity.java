/*
 * Shows the screen built from the preferences XML resource; PreferenceActivity stores each change
 * in the default shared preferences.
 */
package com.BeldaVex.SpeedBoostLite;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.tjm.InternetBooster.R;

/**
 * Lets the user set the deepclean preference that BoostPagerAdapter.killBackgroundApps reads.
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}

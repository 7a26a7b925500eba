/*
 * Builds a ViewPager in code, gives it a BoostPagerAdapter with the page titles from resources,
 * and shows it as the whole content view; the options menu gets one settings entry that opens
 * SettingsActivity.
 */
package com.BeldaVex.SpeedBoostLite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.BeldaVex.SpeedBoostLite.Fragments.PagerHelper;
import com.BeldaVex.SpeedBoostLite.Utils.BoostPagerAdapter;
import com.tjm.InternetBooster.R;

/**
 * Launcher activity: a ViewPager with the boost page and the settings page.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaced on every create, so pages kept from an earlier activity instance are dropped.
		PagerHelper.helper = new PagerHelper();
		ViewPager pager = new ViewPager(this);
		pager.setAdapter(new BoostPagerAdapter(this, getResources().getStringArray(R.array.page_titles), this));
		setContentView(pager);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.settings);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		startActivity(new Intent(this, SettingsActivity.class));
		return true;
	}
}

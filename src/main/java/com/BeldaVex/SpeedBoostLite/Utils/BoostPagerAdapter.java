/*
 * Supplies the two pages of a ViewPager and holds the device actions that their buttons trigger.
 * instantiateItem inflates page 0, with its boost buttons and an ad, or page 1, with its settings
 * toggles and an ad. It wires each control to a listener that receives this adapter, registers the
 * page with PagerHelper and adds it to the pager. Listeners reach the hosting activity through the
 * static activity field, which each constructor overwrites, so the newest adapter's activity
 * serves every listener. Helper methods kill background processes, set the window brightness and
 * switch the system auto-brightness mode.
 */
package com.BeldaVex.SpeedBoostLite.Utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.BeldaVex.SpeedBoostLite.Fragments.PagerHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.tjm.InternetBooster.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages content on both pages of ViewPager
 * 
 */
public class BoostPagerAdapter extends PagerAdapter {

	/**
	 * The activity that hosts the ViewPager. Static: each constructor overwrites it, and every
	 * click listener launches through it.
	 */
	public static Activity activity;

	/**
	 * Source of the layout inflater, the resources and the content resolver used for system
	 * settings.
	 */
	public Context context;

	private static List views;

	public String[] titles;

	public Resources resources;

	// Toggle buttons on the right page
	private ToggleButton airplaneToggle;
	private ToggleButton bluetoothToggle;
	private ToggleButton dataToggle;
	private ToggleButton wifiToggle;
	/**
	 * Package-private because BrightnessClickListener reads its checked state to decide which
	 * brightness mode to apply.
	 */
	ToggleButton brightnessToggle;
	private ToggleButton gpsToggle;

	/**
	 * Counts the pages instantiated
	 */ 
	private int instantiatedCount = 0;

	// Promotional image URLs
	private String[] adImageUrls = {"http://assets.example/appresources/slot1.png",
			"http://assets.example/appresources/generic_games_ad.png",
			"http://assets.example/appresources/generic_apps_ad.png",
			"http://assets.example/appresources/slot2.png",
			"http://assets.example/appresources/slot3.png",
			"http://assets.example/appresources/slot4.png"};

	/**
	 * Listeners created by earlier adapters also launch through act from here on, because the
	 * activity field is static; the static view list is replaced as well.
	 */
	public BoostPagerAdapter(Context context, String[] titles, Activity act) {
		this.context = context;
		this.titles = titles;
		BoostPagerAdapter.activity = act;
		resources = context.getResources();
		views = new ArrayList();
	}

	/**
	 * Sets the window brightness from 0 to 1
	 */
	void setWindowBrightness(float brightness) {
		// Only this activity's window is changed, not the system brightness. Example: 0.5 gives
		// half brightness, and -1, as BrightnessClickListener passes, hands control back to the
		// system level.
		WindowManager.LayoutParams lp = BoostPagerAdapter.activity.getWindow().getAttributes();

		// A negative value clears the window's brightness override
		if (brightness < 0)
			lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		else
			lp.screenBrightness = brightness;

		// Apply the change
		BoostPagerAdapter.activity.getWindow().setAttributes(lp);
	}

	/**
	 * Kills the background processes of running apps, sparing the launcher
	 * unless deep clean is enabled
	 */
	final void killBackgroundApps() {
		PackageManager pm = BoostPagerAdapter.activity.getPackageManager();
		ActivityManager am = (ActivityManager) BoostPagerAdapter.activity.getSystemService(Context.ACTIVITY_SERVICE);
		// Each entry carries a uid, not a package, so the packages are looked up per process
		// below.
		List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();

		Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		// Resolves the activity that answers the home intent; its package is the launcher, which
		// is spared by default.
		ResolveInfo launcher = BoostPagerAdapter.activity.getPackageManager().resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BoostPagerAdapter.activity);
		String launcherPackage = launcher.activityInfo.packageName;
		// Defaults to false when the preference has never been written.
		boolean deepclean = prefs.getBoolean("deepclean", false);

		for (int i = 0; i < apps.size(); i++) {
			// Several packages can share one uid, so every package under the process's uid is
			// handled. A null result is treated as empty by the loop condition.
			String packageNameList[] = pm.getPackagesForUid(apps.get(i).uid);
			for (int x = 0; packageNameList != null && x < packageNameList.length; x++) {
				// The launcher is killed only when deep clean is on. continue skips the
				// unconditional kill below, so it is never killed twice. Example: with deepclean
				// false and packages [launcher, app], only app is killed.
				if (packageNameList[x].equals(launcherPackage)) {
					if (deepclean)
						am.killBackgroundProcesses(packageNameList[x]);
					continue;
				}
				am.killBackgroundProcesses(packageNameList[x]);
			}
		}
		System.gc(); // Help garbage collector
	}

	/**
	 * Reads a system brightness setting scaled down by 255
	 */
	int readScreenBrightness() {
		try {
			// Integer division: any stored value from 0 to 254 yields 0, and 255 yields 1.
			return (Settings.System.getInt(context.getContentResolver(), "200")) / 255;
		} catch (Settings.SettingNotFoundException e) {
			// Do nothing
		}
		// Reached when the setting does not exist, so a missing setting also reads as 0.
		return 0;
	}

	/** 
	 * Sets brightness to auto if setting is true, otherwise turns it off
	 */
	void setAutoBrightness(boolean setting) {
		// Writes the system-wide brightness mode, unlike setWindowBrightness, which only touches
		// this window.
		if (setting) {
			Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode",
					Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC); // Turn on
		} else {
			Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode",
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL); // Turn off
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the page view that instantiateItem returned, so it can be removed directly.
		container.removeView((View) object);
	}

	/**
	 * No batch work is needed around page updates.
	 */
	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		// Fixed at two pages: the boost page at 0 and the toggle page at 1.
		return 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so a view matches only its own
		// object.
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable parcel, ClassLoader loader) {
	}

	/**
	 * Nothing is saved, so restoreState has nothing to read back.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	/**
	 * The collection must be a ViewPager. Page 0 is added first among its children, page 1 after
	 * whatever children it already has.
	 * Any position other than 0 or 1 returns null.
	 */
	@Override
	public Object instantiateItem(View collection, int position) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Stays null for any position other than 0 or 1, and is returned that way.
		ViewGroup page = null;

		// Add repair page (right page)
		if (position == 1) {
			// Inflated without a parent; it is attached to the pager only after its listeners are
			// set.
			LinearLayout repairPage = (LinearLayout) inflater.inflate(R.layout.toggle_repair, null);
			page = repairPage;

			AdView adView = (AdView) repairPage.findViewById(R.id.repairAdView);
			AdRequest adRequest = new AdRequest.Builder().build();
			// Each page loads its own ad request every time it is instantiated.
			adView.loadAd(adRequest);

			// Every toggle opens a system settings screen, except the brightness toggle, which
			// switches auto-brightness through this adapter.
			airplaneToggle = (ToggleButton) repairPage.findViewById(R.id.toggleAirplane);
			airplaneToggle.setOnClickListener(new AirplaneModeClickListener(this));

			bluetoothToggle = (ToggleButton) repairPage.findViewById(R.id.toggleBluetooth);
			bluetoothToggle.setOnClickListener(new BluetoothSettingsClickListener(this));

			dataToggle = (ToggleButton) repairPage.findViewById(R.id.toggleData);
			dataToggle.setOnClickListener(new WirelessSettingsClickListener(this));

			wifiToggle = (ToggleButton) repairPage.findViewById(R.id.toggleWifi);
			wifiToggle.setOnClickListener(new WifiSettingsClickListener(this));

			brightnessToggle = (ToggleButton) repairPage.findViewById(R.id.toggleBrightness);
			brightnessToggle.setOnClickListener(new BrightnessClickListener(this));

			gpsToggle = (ToggleButton) repairPage.findViewById(R.id.toggleGps);
			gpsToggle.setOnClickListener(new GpsSettingsClickListener(this));
			
			// Add content after inflated
			PagerHelper.helper.addPage(repairPage, 1);
			((ViewPager) collection).addView(repairPage);
			// Counts every instantiation, so a page that is destroyed and rebuilt adds to the
			// count again.
			instantiatedCount++;
		}

		// Add wifi boost feature page (left page)
		else if (position == 0) {
			// Page 0 uses a RelativeLayout, which is the cast that ScaleImageView's height branch
			// also expects of a grandparent.
			RelativeLayout boostPage = (RelativeLayout) inflater.inflate(R.layout.activity_wifi_repair, null);
			page = boostPage;

			AdView adView = (AdView) boostPage.findViewById(R.id.adView);

			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			Button btnBoostWifi = (Button) boostPage.findViewById(R.id.buttonBoostWifi);
			// The boost and repair buttons both call killBackgroundApps on this adapter before
			// showing a toast.
			btnBoostWifi.setOnClickListener(new BoostWifiClickListener(this));

			Button btnRepairWifi = (Button) boostPage.findViewById(R.id.buttonRepairWifi);
			btnRepairWifi.setOnClickListener(new RepairWifiClickListener(this));

			Button btnTestInternet = (Button) boostPage.findViewById(R.id.buttonTestInternet);
			btnTestInternet.setOnClickListener(new TestInternetClickListener(this));
			

			// Add content after inflated
			PagerHelper.helper.addPage(boostPage, 0);
			((ViewPager) collection).addView(boostPage, 0);
			instantiatedCount++;
		}

		// Serves as the key that isViewFromObject and destroyItem later receive.
		return page;
	}

	
	
}

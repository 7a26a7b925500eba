/*
 * Robolectric tests that start MainActivity and drive its two pager pages through their buttons
 * and toggles, checking toasts, started intents, system settings and shared preferences. Pages are
 * reached through the static PagerHelper.helper, which onCreate replaces, so each test sees the
 * pages of its own activity. The boost tests fake a home launcher and a running process list in
 * the shadow package and activity managers and read back which package was killed last.
 */
package com.BeldaVex.SpeedBoostLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.BeldaVex.SpeedBoostLite.Fragments.PagerHelper;
import com.BeldaVex.SpeedBoostLite.Utils.BoostPagerAdapter;
import com.tjm.InternetBooster.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;
	private View boostPage;
	private View settingsPage;

	@Before
	public void start() {
		activity = Robolectric.setupActivity(MainActivity.class);
		// Both pages must already exist after setupActivity, since they are read before any page
		// change.
		boostPage = PagerHelper.helper.pages.get(0);
		settingsPage = PagerHelper.helper.pages.get(1);
	}

	@Test
	public void bothPagesAreInThePager() {
		// The content frame holds the pager, so every id is searched across both pages at once.
		View pager = activity.findViewById(android.R.id.content);
		for (int id : new int[] { R.id.buttonBoostWifi, R.id.buttonRepairWifi, R.id.buttonTestInternet,
				R.id.toggleAirplane, R.id.toggleBluetooth, R.id.toggleData, R.id.toggleWifi,
				R.id.toggleBrightness, R.id.toggleGps }) {
			assertNotNull(pager.findViewById(id));
		}
		// The boost button's direct parent must be the view stored for page 0.
		assertEquals(boostPage, pager.findViewById(R.id.buttonBoostWifi).getParent());
	}

	@Test
	public void pagerOpenedOnTheSettingsPageBuildsBothPages() {
		// A fresh pager opened on page 1 has to build its neighbour page 0 too once the looper
		// runs its layout.
		ViewPager pager = new ViewPager(activity);
		pager.setAdapter(new BoostPagerAdapter(activity, activity.getResources().getStringArray(R.array.page_titles), activity));
		pager.setCurrentItem(1);
		activity.setContentView(pager);
		shadowOf(Looper.getMainLooper()).idle();
		// Two children means both pages were built, not only the current one.
		assertEquals(2, pager.getChildCount());
	}

	private ActivityManager.RunningAppProcessInfo process(int uid, String pkg) {
		// The shadow package manager maps the uid to the package so code reading the process can
		// turn its uid into a package name.
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(pkg, uid, null);
		info.uid = uid;
		shadowOf(activity.getPackageManager()).setPackagesForUid(uid, pkg);
		return info;
	}

	private String boostKills(boolean deepclean) {
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "home.launcher";
		// Registers the package that answers the home intent, which is how the launcher is made
		// known here.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(home, launcher);
		ShadowActivityManager am = shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE));
		// The launcher runs last, so the last package killed tells whether it was spared
		am.setProcesses(Arrays.asList(process(10001, "other.app"), process(10002, "home.launcher")));
		// commit writes synchronously, so the boost click reads the new value.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("deepclean", deepclean).commit();
		boostPage.findViewById(R.id.buttonBoostWifi).performClick();
		assertEquals("Wifi speed boosted", ShadowToast.getTextOfLatestToast());
		// The shadow keeps the last package passed to killBackgroundProcesses.
		return am.getBackgroundPackage();
	}

	@Test
	public void boostSparesTheLauncherUnlessDeepClean() {
		// Without deepclean the last kill is other.app, so the launcher was skipped; with it the
		// launcher is killed as well.
		assertEquals("other.app", boostKills(false));
		assertEquals("home.launcher", boostKills(true));
	}

	@Test
	public void repairKillsAndReports() {
		// Run first to set up the launcher and process list; this test checks only the repair
		// toast text.
		boostKills(false);
		boostPage.findViewById(R.id.buttonRepairWifi).performClick();
		assertEquals("Wifi connection restarted. Fix attempt successful.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void testInternetTellsTheNetworkState() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network first, then no active network at all, so the two toasts cover
		// both branches.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		boostPage.findViewById(R.id.buttonTestInternet).performClick();
		assertEquals("Connected to the internet", ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(null);
		boostPage.findViewById(R.id.buttonTestInternet).performClick();
		assertEquals("Not connected to the internet", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsMenuSetsDeepClean() {
		// Any item works because onOptionsItemSelected opens settings without looking at it.
		activity.onOptionsItemSelected(new RoboMenuItem());
		Intent started = shadowOf(activity).getNextStartedActivity();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
		ListView list = settings.getListView();
		// Row 0 is taken as the deepclean checkbox and each click flips it; reading with the
		// opposite default each time shows the value was really written.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("deepclean", false));
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("deepclean", true));
	}

	@Test
	public void settingsTogglesOpenTheirScreens() {
		// Toggles and actions pair by index; the data toggle must open the wireless settings
		// screen.
		int[] toggles = { R.id.toggleAirplane, R.id.toggleBluetooth, R.id.toggleData, R.id.toggleWifi, R.id.toggleGps };
		String[] actions = { Settings.ACTION_AIRPLANE_MODE_SETTINGS, Settings.ACTION_BLUETOOTH_SETTINGS,
				Settings.ACTION_WIRELESS_SETTINGS, Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_LOCATION_SOURCE_SETTINGS };
		for (int i = 0; i < toggles.length; i++) {
			settingsPage.findViewById(toggles[i]).performClick();
			assertEquals(actions[i], shadowOf(activity).getNextStartedActivity().getAction());
		}
	}

	@Test
	public void brightnessToggleSetsTheMode() throws Exception {
		View toggle = settingsPage.findViewById(R.id.toggleBrightness);
		// A manual brightness of 0.5 first, so the switch back to BRIGHTNESS_OVERRIDE_NONE can be
		// seen.
		activity.getWindow().getAttributes().screenBrightness = 0.5f;
		toggle.performClick();
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
				Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
		// Delta 0: the window value must equal the override-none constant exactly.
		assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, activity.getWindow().getAttributes().screenBrightness, 0);
		// A second click flips the mode back to manual.
		toggle.performClick();
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
				Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
	}
}

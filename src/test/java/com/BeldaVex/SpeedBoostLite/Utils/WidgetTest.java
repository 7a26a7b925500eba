/*
 * Robolectric test that clicking the home-screen widget's button makes the app kill another app's
 * background processes and show a toast with the memory result. The test fakes one running
 * process, its uid-to-package mapping and a fixed free-memory figure. It then creates the widget,
 * clicks its button and drains the main looper before checking the shadowed system state.
 */
package com.BeldaVex.SpeedBoostLite.Utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Looper;

import com.tjm.InternetBooster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	@Test
	public void buttonBroadcastsHamWhichBoostsMemory() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("other.app", 10001, null);
		process.uid = 10001;
		am.setProcesses(Collections.singletonList(process));
		shadowOf(app.getPackageManager()).setPackagesForUid(10001, "other.app");
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 300 × 1024 × 1024 = 314572800 bytes, which the toast reports as 300.0 MB.
		memory.availMem = 300L * 1024 * 1024;
		am.setMemoryInfo(memory);

		int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(Widget.class, R.layout.widget);
		shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(R.id.Button01).performClick();
		// Runs the work the click posted to the paused main looper, such as a broadcast, so the
		// kill and the toast happen before the assertions.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("other.app", am.getBackgroundPackage());
		// Recovered is 0.0 MB because the shadow reports the same 300 MB free both before and
		// after the kill.
		assertEquals("Recovered 0.0 MB of memory. Available memory: 300.0 MB", ShadowToast.getTextOfLatestToast());
	}
}

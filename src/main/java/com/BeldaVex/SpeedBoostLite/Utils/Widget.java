/*
 * Home-screen widget whose button frees memory. onUpdate binds the button to a broadcast with the
 * custom action "ham", sent to this class. onReceive catches that action, loads resources, then
 * calls boostMemory, which kills the background processes of running apps and shows a toast with
 * the change in available memory. resources must be set before boostMemory runs, and onReceive
 * does so.
 */
package com.BeldaVex.SpeedBoostLite.Utils;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.tjm.InternetBooster.R;

import java.util.List;

public class Widget extends AppWidgetProvider {

	private Resources resources;

	private void boostMemory(Context context) {
		PackageManager pm = context.getPackageManager();
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();

		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);

		// Snapshot of available bytes before the kills, compared with a second reading afterwards.
		double initial_memory = mi.availMem;

		for (int i = 0; i < apps.size(); i++) {
			// From API 8 every package under each running uid is killed; older releases only
			// request garbage collection.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				String packageNameList[] = pm.getPackagesForUid(apps.get(i).uid);
				for (int x = 0; packageNameList != null && x < packageNameList.length; x++) 
				{
					am.killBackgroundProcesses(packageNameList[x]);
				}
				System.gc();
			} else {
				System.gc();
			}
		}
		System.gc();

		am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		am.getMemoryInfo(mi);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) { // Kilobytes below API level 8
			double result = (mi.availMem - initial_memory) / 1024;
			// Absolute value, truncated to a whole number.
			double rounded = (int) Math.abs(result);
			double initial_memory_kb = ((int) ((initial_memory / 1024) * 10)) / 10.0;
			Toast.makeText(context, resources.getString(R.string.recovered) + " " + rounded 
							+ " " + resources.getString(R.string.kilobytes_freed) + ". " + resources.getString(R.string.available_memory)
							+ " " + initial_memory_kb / 1024 + " " + resources.getString(R.string.mb), Toast.LENGTH_SHORT).show();
		} else { // Megabytes from API level 8
			// Example: 52,428,800 more bytes free gives 50.0 MB.
			double result = ((mi.availMem - initial_memory) / 1024) / 1024; // in MB
			double rounded = (int) Math.abs(result);
			// Truncates to one decimal place: 1,600,000,000 bytes gives 1525.8.
			double initial_memory_mb = ((int) (((initial_memory / 1024) / 1024) * 10)) / 10.0;
			// The available figure shown is the initial megabytes plus the truncated gain, not the
			// second reading.
			Toast.makeText(context, resources.getString(R.string.recovered)	+ " " + rounded 
							+ " " + resources.getString(R.string.mb_of_memory) + ". "
							+ resources.getString(R.string.available_memory) + " " + ((int) result + initial_memory_mb)
							+ " " + resources.getString(R.string.mb), Toast.LENGTH_SHORT).show();
		}
	}

	protected PendingIntent createActionIntent(Context context, String action) {
		Intent i = new Intent(context, getClass());
		i.setAction(action);
		// With request code 0 and no flags, every widget of this provider shares one PendingIntent
		// for the action.
		return PendingIntent.getBroadcast(context, 0, i, 0);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// Only the custom action triggers a boost, while every broadcast still reaches the base
		// provider.
		if (intent.getAction().equals("ham")) {
			System.gc();
			resources = context.getResources();
			boostMemory(context);

		}
		super.onReceive(context, intent);
	}

	/**
	 * Update the widget(s)
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget);
		// One RemoteViews is applied to all the given widget ids.
		views.setOnClickPendingIntent(R.id.Button01,
				createActionIntent(context, "ham"));
		appWidgetManager.updateAppWidget(appWidgetIds, views);
	}

}

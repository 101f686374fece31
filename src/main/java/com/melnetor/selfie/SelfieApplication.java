/*
 * Runs once per process, before any activity starts: it points AppSettings at the application and
 * updates the launch count in its own preferences file.
 */
package com.melnetor.selfie;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * Hands the application context to AppSettings before any activity is made, and counts app
 * starts for the like-app prompt.
 */
public class SelfieApplication extends Application
{
	private static final long SEVEN_DAYS = 7L * 24 * 60 * 60 * 1000;

	@Override
	public void onCreate()
	{
		super.onCreate();
		AppSettings settings = AppSettings.getInstance();
		settings.context = this;
		settings.appContext = this;

		// The count restarts once seven days have passed since the first start it counts.
		SharedPreferences pref = getSharedPreferences("likeapp20151130", MODE_PRIVATE);
		long now = System.currentTimeMillis();
		long firstLaunch = pref.getLong("firstLaunchTime", 0);
		SharedPreferences.Editor editor = pref.edit();
		// Example: a first start at time T stores T and a count of 1; starts within seven days
		// raise it to 2, 3 and so on; a start more than seven days after T stores the new time and
		// 1 again.
		if (firstLaunch == 0 || now - firstLaunch > SEVEN_DAYS)
		{
			editor.putLong("firstLaunchTime", now);
			editor.putInt("launchCountIn7days", 1);
		}
		else
		{
			editor.putInt("launchCountIn7days", pref.getInt("launchCountIn7days", 0) + 1);
		}
		// Both values go in one commit, so the time and the count are written together.
		editor.commit();
	}
}

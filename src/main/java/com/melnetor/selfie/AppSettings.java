/*
 * A single shared instance holds the app context, screen size and last UpdateResponse for all
 * screens, plus booleans read and written through the private settings preferences file.
 */
package com.melnetor.selfie;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.update.UpdateResponse;

/** Process-wide state shared by the screens, and the boolean settings kept in SharedPreferences. */
public class AppSettings
{
	private static final AppSettings instance = new AppSettings();

	public Context context;

	public Context appContext;

	/**
	 * FilterEngine sizes its screen renderings and non-original saves from the longer of these
	 * two.
	 */
	public int screenWidth;

	public int screenHeight;

	public UpdateResponse updateResponse;

	public static AppSettings getInstance()
	{
		return instance;
	}

	private SharedPreferences prefs()
	{
		// appContext must be set before any preference call, or this dereferences null;
		// SelfieApplication sets it in onCreate.
		return appContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public void setBoolean(String key, boolean value)
	{
		// commit writes synchronously, so the next read already sees the value.
		prefs().edit().putBoolean(key, value).commit();
	}

	public boolean isSaveOriginImage()
	{
		return prefs().getBoolean("save_origin_image", false);
	}

	public boolean isWatermarkEnabled()
	{
		return prefs().getBoolean("set_watermark", false);
	}

	/** True only the first time a key is asked for. */
	public boolean isFirstTime(String key)
	{
		// Example: the first isFirstTime("x") stores first_time_x as false and returns true; every
		// later call returns false.
		boolean first = prefs().getBoolean("first_time_" + key, true);
		if (first)
		{
			setBoolean("first_time_" + key, false);
		}
		return first;
	}
}

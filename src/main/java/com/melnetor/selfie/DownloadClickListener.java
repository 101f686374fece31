/*
 * Closes the update dialog, then asks the settings activity to download the update, which checks
 * connectivity first.
 */
package com.melnetor.selfie;

import android.view.View;

class DownloadClickListener implements View.OnClickListener 
{
	final SettingActivity activity;
	DownloadClickListener(SettingActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.dismissDialog(activity.updateDialog);
		activity.downloadUpdate();
	}
}

/*
 * Handles the settings back button by finishing with the reverse slide animation, matching the
 * back key in SettingActivity.onKeyDown.
 */
package com.melnetor.selfie;

import android.view.View;

import com.melnetor.selfie360.R;

class SettingBackListener implements View.OnClickListener 
{
	final SettingActivity activity;
	SettingBackListener(SettingActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) 
	{
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
	}
}

/*
 * Dismisses the settings activity's update dialog when the dialog's cancel control is clicked.
 */
package com.melnetor.selfie;

import android.view.View;

class CancelClickListener implements View.OnClickListener 
{
	final SettingActivity activity;
	CancelClickListener(SettingActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) 
	{
		activity.dismissDialog(activity.updateDialog);
	}
	
}

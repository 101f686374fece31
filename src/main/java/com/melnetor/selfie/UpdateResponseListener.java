/*
 * Handles the update check result for SettingActivity: status 0 with a response stores it in the
 * shared settings and, when it reports an update, shows the badge and dialog; every other case
 * shows the update_info_1 toast.
 */
package com.melnetor.selfie;

import android.view.View;

import com.melnetor.selfie360.R;
import com.melnetor.util.ToastUtil;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResponseListener implements UmengUpdateListener 
{
	final SettingActivity activity;
	UpdateResponseListener(SettingActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo)
	{
	   switch (updateStatus)
	   {
       //有更新
       case 0:
    	  if(updateInfo != null)
    	  {
    		 // Keeping it in AppSettings lets a later onCreate restore the badge and lets the
    		 // dialog show its version and log.
    		 activity.settings.updateResponse = updateInfo;
        	 if((activity.settings.updateResponse != null) && activity.settings.updateResponse.hasUpdate)
        	 {
        		activity.newCheckImage.setVisibility(View.VISIBLE);
        		activity.showUpdateDialog();
        	 }
        	 else
        	 {
        		ToastUtil.show(activity.settings.context,R.string.update_info_1); 
        	 }
    	  }
    	  else
    	  {
    		 ToastUtil.show(activity.settings.context,R.string.update_info_1);
    	  }
            break;
       //没有更新
      default:
    	  ToastUtil.show(activity.settings.context,R.string.update_info_1);  
           break;
	    }
	  }
}

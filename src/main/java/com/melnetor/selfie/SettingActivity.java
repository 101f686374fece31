/*
 * Settings screen with six touch-driven rows, an update badge and dialog backed by the update
 * response kept in AppSettings, and a feedback badge backed by a dev_reply flag in the umeng_fb
 * preferences. onCreate wires each row to a SettingItemTouchListener, restores both badges, and
 * syncs feedback from the server only when no reply is already flagged. The helper listeners share
 * its package-private views, editor and dialog. showUpdateDialog does nothing until a dialog
 * exists, which onCreate ensures by building one as its last step.
 */
package com.melnetor.selfie;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnetor.selfie360.R;
import com.melnetor.util.AppUtil;
import com.melnetor.util.ToastUtil;
import com.melnetor.util.VersionUtil;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

public class SettingActivity extends BaseActivity 
{
	
	/**
	 * Indexed 0 to 5 in the same order as the three id arrays below; the index is the row position
	 * passed to SettingItemTouchListener.
	 */
	private RelativeLayout[] itemLayouts=new RelativeLayout[6];
	private ImageView[] itemImages=new ImageView[6];
	private TextView[] itemTexts=new TextView[6];
	
	private int[] itemTextIds={R.id.save_image_txt,R.id.watermark_txt,R.id.feed_back_txt,
			R.id.check_version_txt,R.id.love_me_txt,R.id.model_search_txt};

	private int[] itemLayoutIds={R.id.save_image_rl,R.id.watermark_rl,R.id.feed_back_rl,
			R.id.check_version_rl,R.id.love_me_rl,R.id.model_search_rl};
	
	private int[] itemImageIds={R.id.save_image,R.id.watermark_image,R.id.feed_back_image,
			R.id.check_image,R.id.love_me_image,R.id.model_search_image};
	
	
	/**
	 * Switch icons for rows 0 and 1, updated by the touch listener when the stored option flips.
	 */
	ImageView saveImageNext;
	ImageView watermarkImageNext;
	
	ImageView newCheckImage;
	ImageView feedbackNewCheckImage;
	Dialog updateDialog;
	private SharedPreferences umengFbPrefs;
	/**
	 * Shared with FeedbackSyncListener and SettingItemTouchListener, which set and clear dev_reply
	 * through it.
	 */
	SharedPreferences.Editor prefsEditor;
	
	private FeedbackAgent feedbackAgent;
	
	
	private View.OnTouchListener  createItemTouchListener(final int position,TextView msgTextView,final ImageView signImageView)
	{
		return new SettingItemTouchListener(this, msgTextView, position, signImageView);
	}
	
	void dismissDialog(Dialog dialog) {
        if (null != dialog) {
        	dialog.dismiss();
        }
    }
	
	
	/**
	 * A visible badge means an update is already known, so the dialog is shown without contacting
	 * the server; otherwise a fresh check runs and UpdateResponseListener decides what to show.
	 */
	final void toggleUpdateCheck() {
        if (newCheckImage.getVisibility() == View.VISIBLE) {
            showUpdateDialog(); 
        } else {
            checkForUpdate();
        }
    }
	
	
	/**
	 * Fills the version and log text only when a response is stored, so a dialog built before any
	 * check shows the layout's own text.
	 */
	private void buildUpdateDialog() {
		updateDialog = new Dialog(this, R.style.Theme_dialog);
		updateDialog.setContentView(R.layout.dialog_update);
		if(settings.updateResponse != null)
		{
		  ((TextView)updateDialog.findViewById(R.id.update_version)).setText(settings.updateResponse.version);
		  ((TextView)updateDialog.findViewById(R.id.update_exitor)).setText(settings.updateResponse.updateLog);
		}
        updateDialog.findViewById(R.id.cancel_image).setOnClickListener(new CancelClickListener(this));
        updateDialog.findViewById(R.id.dialog_rightbutton).setOnClickListener(new DownloadClickListener(this));
        updateDialog.setCanceledOnTouchOutside(false);
    }
	
	 /**
	  * Replaces the existing dialog with a freshly built one so its text reflects the latest
	  * response; a null dialog, as after onDestroy, or one already showing is left alone.
	  */
	 final void showUpdateDialog() {
		  if(updateDialog != null && !updateDialog.isShowing())
		  {
			 buildUpdateDialog();
			 updateDialog.show();
		  }
	        
	}

	 final void downloadUpdate() {
	       if(!isNetworkConnected())
	       {
				ToastUtil.show(this,R.string.common_network_error);
	       }
	       else
	        UmengUpdateAgent.startDownload(this, settings.updateResponse);
	 }
	 
	 public void checkForUpdate() 
	 {
	    // Turning off the Wi-Fi-only and auto-popup behaviour leaves UpdateResponseListener as the
	    // only reaction to the result.
	    UmengUpdateAgent.setUpdateOnlyWifi(false);     	
	    UmengUpdateAgent.setUpdateAutoPopup(false);
	    UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this));
		UmengUpdateAgent.update(this);
	 }
	 
	   /**
	    * True as soon as any network reports CONNECTED; a missing ConnectivityManager or network
	    * list counts as offline.
	    */
	   public boolean isNetworkConnected()
	    {
	        ConnectivityManager connectivityManager =
	        		(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	        if(connectivityManager != null)
	        {
	            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
	            if(allNetworkInfo != null)
	            {
	                for(int i = 0; i < allNetworkInfo.length; i++)
	                    if(allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED)
	                        return true;

	            }
	        }
	        return false;
	    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);

		findViewById(R.id.setting_back_btn).setOnClickListener(new SettingBackListener(this));
		
		newCheckImage =(ImageView)findViewById(R.id.new_check_image);
		newCheckImage.setVisibility(View.GONE);
		
		TextView setVersionTxt =(TextView)findViewById(R.id.set_version_txt);
		setVersionTxt.setText(getString(R.string.update_version)+"  "+VersionUtil.getVersionName(this));
		
		
		saveImageNext=(ImageView)findViewById(R.id.save_image_next);
		saveImageNext.setImageResource(settings.isSaveOriginImage()?R.drawable.setting_on:R.drawable.setting_off);
		
		// Tablets hide three rows and low-resolution devices hide the version row; the hidden rows
		// still get touch listeners in the loop below.
		if (AppUtil.isTablet(this))
		{
			findViewById(R.id.save_image_rl).setVisibility(View.GONE);
			findViewById(R.id.watermark_rl).setVisibility(View.GONE);
			findViewById(R.id.check_version_rl).setVisibility(View.GONE);
		}
		if (!AppUtil.isHighResolution(this))
		{
			findViewById(R.id.check_version_rl).setVisibility(View.GONE);
		}
		
		watermarkImageNext=(ImageView)findViewById(R.id.watermark_image_next);
		watermarkImageNext.setImageResource(settings.isWatermarkEnabled()?R.drawable.setting_on:R.drawable.setting_off);
		
		for(int i=0;i<itemLayouts.length;i++)
		{
			itemLayouts[i]=(RelativeLayout)findViewById(itemLayoutIds[i]);
			itemImages[i]=(ImageView)findViewById(itemImageIds[i]);
			itemTexts[i]=(TextView)findViewById(itemTextIds[i]);
			itemLayouts[i].setOnTouchListener(createItemTouchListener(i, itemTexts[i],itemImages[i]));
		}
		
		if((settings.updateResponse != null) && settings.updateResponse.hasUpdate)
		{
		   newCheckImage.setVisibility(View.VISIBLE);
		}
		
		feedbackNewCheckImage =(ImageView)findViewById(R.id.feedback_new_check_image);
		umengFbPrefs = getSharedPreferences("umeng_fb", MODE_PRIVATE);
		prefsEditor = umengFbPrefs.edit();
		// A stored reply keeps the badge and skips the network sync; otherwise the sync runs only
		// when online and may turn the badge on later.
		final boolean hasDevReply = umengFbPrefs.getBoolean("dev_reply", false);
		if(hasDevReply)
		{
		  feedbackNewCheckImage.setVisibility(View.VISIBLE);
		}
		else
		{
		   feedbackNewCheckImage.setVisibility(View.GONE);
		   if(isNetworkConnected())
		   {
			   // 获取FeedbackAgent 对象
			  feedbackAgent = new FeedbackAgent(this);
		      feedbackAgent.getDefaultConversation().sync(new FeedbackSyncListener(this)); //去服务端检测是否有新回复
		   }
		   
		}
		
		buildUpdateDialog();
	}

	@Override
	protected void onDestroy() 
	{
		
		if(updateDialog != null)
		{
			updateDialog.dismiss();
			updateDialog = null;
		}
		
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled;
		// Finishes with the reverse slide animation, the same as SettingBackListener.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
			handled = true;
		} else
		{
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

}

/*
 * Turns touches on one settings row into press highlighting and, on release, that row's action.
 * ACTION_DOWN recolours the text and, for rows 2 and up, the arrow; ACTION_UP and ACTION_CANCEL
 * restore them, and only ACTION_UP then acts by position and reports the row's values to
 * MobclickAgent under setting_event. The listener reads and writes SettingActivity's shared views,
 * preferences editor and settings.
 */
package com.melnetor.selfie;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnetor.selfie360.R;
import com.melnetor.util.RatingUtil;
import com.melnetor.util.ToastUtil;
import com.ufotosoft.activities.modelsearch.GlobalModelSearchActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives press feedback and runs the action for one settings row. position is the row index in
 * SettingActivity's id arrays.
 */
class SettingItemTouchListener implements View.OnTouchListener 
{
	final SettingActivity activity;
	final TextView msgTextView;
	final int position;
	final ImageView signImageView;
	
	SettingItemTouchListener(SettingActivity activity,TextView msgTextView,int position,ImageView signImageView)
	{
		this.activity = activity;
		this.msgTextView = msgTextView;
		this.position = position;
		this.signImageView = signImageView;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		final int action = event.getAction();
		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
				msgTextView.setTextColor(activity.getResources().getColor(R.color.color_text_white_background_pressed));
				// Rows 0 and 1 keep their image unchanged while pressed; only rows 2 to 5 swap in
				// the pressed arrow.
				if(position>1)
				signImageView.setImageResource
				   (R.drawable.go_pressed);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:	
				msgTextView.setTextColor(activity.getResources().getColor(R.color.color_text_white_background_normal));
				if(position>1)
				signImageView.setImageResource
				   (R.drawable.go_normal);
				if(action==MotionEvent.ACTION_UP)
				{
				    // Only the two toggle rows put a value here; the other rows still send the
				    // event with an empty map.
				    Map<String, String>items = new HashMap<String, String>();
					switch(position)
					{
					case 0:
					{
						// Flips the stored option, so a saved true becomes false, and the icon and
						// the reported "off" follow that new value.
						boolean saveOriginalImage = !activity.settings.isSaveOriginImage();
						activity.settings.setBoolean("save_origin_image", saveOriginalImage);
						activity.saveImageNext.setImageResource(saveOriginalImage?R.drawable.setting_on:R.drawable.setting_off);
						items.put("save_origin_image", saveOriginalImage?"on":"off");
					    break;
					}
				    case 1:
				    {
						boolean setWaterMarkEnable = !activity.settings.isWatermarkEnabled();
						activity.settings.setBoolean("set_watermark", setWaterMarkEnable);
						activity.watermarkImageNext.setImageResource(setWaterMarkEnable?R.drawable.setting_on:R.drawable.setting_off);
						items.put("set_water_marker", setWaterMarkEnable?"on":"off");
					    break;
				    }
					case 2:
					{
						if(activity.isNetworkConnected())
						{
						  // Clearing dev_reply before opening feedback keeps the badge hidden on
						  // the next visit, since onCreate reads this flag.
						  activity.prefsEditor.putBoolean("dev_reply", false);
						  activity.prefsEditor.commit();
						  FeedbackAgent feedbackAgent = new FeedbackAgent(activity);  
						  feedbackAgent.startFeedbackActivity(); 
						  activity.feedbackNewCheckImage.setVisibility(View.GONE);
						}
						else
						{
						  ToastUtil.show(activity,Toast.LENGTH_SHORT,R.string.common_network_error);
						}
					    break;
					}
					case 3:
					{
						
						if(activity.isNetworkConnected())
						{
						  // Hiding the badge here means toggleUpdateCheck finds it gone and starts
						  // a new server check.
						  if(activity.newCheckImage.getVisibility() == View.VISIBLE)
						  {
							 activity.newCheckImage.setVisibility(View.GONE);
						  }
						  activity.toggleUpdateCheck();
						}
						else
						{
						  ToastUtil.show(activity,Toast.LENGTH_SHORT,R.string.common_network_error);
						}
						break;
					}
					case 4:
					{
						// Without a market app the row does nothing; a failed launch shows a toast
						// instead of crashing.
						if(RatingUtil.isMarketAvailable(activity))
							{
							   try
                               {
                                  RatingUtil.openMarket(activity, true);
	                           }
	                           catch(ActivityNotFoundException e)
	                           {
	                        	 ToastUtil.show(activity,R.string.text_not_installed_market_app);
	                           }
							}
					    break;
					}
					case 5:
					{
					   Intent intent=new Intent(activity,GlobalModelSearchActivity.class);
				       activity.startActivity(intent);
				       break;
					}
					}
					MobclickAgent.onEvent(activity, "setting_event",items);
				}
				break;
		}
		// Consuming every event, including ACTION_DOWN, is what keeps the later ACTION_UP and
		// ACTION_CANCEL coming to this listener.
		return true;
	}
}

/*
 * Receives the result of the feedback sync started in SettingActivity.onCreate; developer replies
 * turn on the feedback badge and persist dev_reply so the badge survives later visits.
 */
package com.melnetor.selfie;

import android.view.View;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.List;

class FeedbackSyncListener implements Conversation.SyncListener
{
  
   final SettingActivity activity;
   FeedbackSyncListener(SettingActivity activity)
   {
	   this.activity  = activity;
   }
   
   @Override
   public void onSendUserReply(List<Reply> replyList) 
   {
       
   }

   //receive the new reply sent by dev
   @Override
   public void onReceiveDevReply(List<DevReply> replyList) 
   {
	  // A null or empty list changes nothing.
	  if((replyList != null) && (!replyList.isEmpty()))
       {
		  activity.feedbackNewCheckImage.setVisibility(View.VISIBLE);
		  activity.prefsEditor.putBoolean("dev_reply", true);
		  activity.prefsEditor.commit();
       }
       
   }
   
}

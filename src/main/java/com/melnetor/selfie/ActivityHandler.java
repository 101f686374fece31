/*
 * Hands every message sent through it to the owning BaseActivity's handleMessage.
 */
package com.melnetor.selfie;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Main-thread handler that hands each message to its activity. */
public class ActivityHandler extends Handler
{
	final BaseActivity activity;

	ActivityHandler(BaseActivity activity)
	{
		// Bound to the main looper, so worker threads can post through it and the work still runs
		// on the UI thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		activity.handleMessage(msg);
	}
}

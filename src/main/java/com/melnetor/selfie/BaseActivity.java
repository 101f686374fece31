/*
 * Common base for the app's activities: onCreate copies the display size into the shared
 * AppSettings and creates the ActivityHandler, onResume and onPause open and close an EventLogger
 * session, and every startActivityForResult gets a slide animation. handleMessage dispatches each
 * message by its what code to launching an activity, finishing, clearing the screen-on flag or
 * showing a toast.
 */
package com.melnetor.selfie;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.melnetor.analytics.EventLogger;
import com.melnetor.selfie360.R;
import com.melnetor.util.LogUtil;
import com.melnetor.util.ToastUtil;

public class BaseActivity extends FragmentActivity
{

	protected Typeface   typeface = null;

	public AppSettings   settings = AppSettings.getInstance();

	/**
	 * Null until onCreate runs, so keepScreenOn and releaseScreenOn must not be called before it.
	 */
	public ActivityHandler handler = null;

	public void finishActivity()
	{
		super.finish();
	}

	/**
	 * Calls the superclass directly, so unlike the startActivityForResult override below it adds
	 * no slide transition.
	 */
	public void startActivityRaw(Intent intent, int requestCode)
	{
		super.startActivityForResult(intent, requestCode);
	}

	protected void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			case 4097:
				startActivityForResult((Intent)msg.obj, msg.arg1);
				break;
			case 4098:
				finish();
				break;
			case 4099:
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				break;
			case 4100:	
				LogUtil.setEnabled((msg.arg1 != 0));
				  // arg1 is both the logging switch and the toast's string resource; an arg2 of
				  // zero falls back to a short toast.
				  if(msg.arg2==0)
					  msg.arg2= Toast.LENGTH_SHORT;
				  ToastUtil.show(settings.context, msg.arg2, msg.arg1);
				break;
				
			default:
				// Unknown codes are logged, and logging is then switched off.
				LogUtil.log("BaseActivity", "invalaid message %d", msg.what);
				LogUtil.setEnabled(false);
				break;
		}
	}

	protected void releaseScreenOn()
	{
		handler.removeMessages(4099);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	}

	protected void keepScreenOn()
	{
		// Cancelling queued 4099 messages stops a pending clear from undoing the flag set just
		// after.
		handler.removeMessages(4099);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void finish()
	{
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);


		Display display = getWindowManager().getDefaultDisplay();
		settings.screenWidth = display.getWidth();
		settings.screenHeight = display.getHeight();
		handler = new ActivityHandler(this);
	}

	@Override
	protected void onPause()
	{
		EventLogger.endSession(this);
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		EventLogger.startSession(this);
	}
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}

}

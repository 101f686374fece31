/*
 * Robolectric tests of the settings screen and of BaseActivity's message handler. Each test opens
 * a fresh SettingActivity, drives it by touch or click, and checks stored settings, images,
 * started activities, toasts and dialogs. Features that fetch data read JSON files written by
 * record, whose file Uris go in through system properties, and waitFor covers the worker threads.
 */
package com.melnetor.selfie;

import static com.melnetor.selfie.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.melnetor.selfie360.R;
import com.ufotosoft.activities.modelsearch.GlobalModelSearchActivity;
import com.umeng.fb.ConversationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void clearSettings() {
        // AppSettings is a singleton that outlives a single test, so its cached update response
        // and the URL properties are cleared after each one.
        AppSettings.getInstance().updateResponse = null;
        System.clearProperty("umeng.update.url");
        System.clearProperty("umeng.feedback.url");
    }

    private static SettingActivity open() {
        // setup takes the activity through create, start, resume and visible, so views are laid
        // out and listeners are attached.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static void tap(SettingActivity activity, int rowId) {
        View row = activity.findViewById(rowId);
        long now = SystemClock.uptimeMillis();
        // A down and an up at (1,1) with the same event time reach the row through its touch
        // handling, as a finger press would, instead of through performClick.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static int imageOf(SettingActivity activity, int imageId) {
        // The resource id the ImageView's current drawable was created from, which tells
        // setting_on from setting_off.
        return shadowOf(((ImageView) activity.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void togglesPersistAndSwapTheirImage() {
        SettingActivity activity = open();
        // The checks below require both toggles to start off: one tap turns each on, and a fresh
        // activity must read the stored values back.
        tap(activity, R.id.save_image_rl);
        tap(activity, R.id.watermark_rl);
        assertEquals(R.drawable.setting_on, imageOf(activity, R.id.save_image_next));
        SettingActivity again = open();
        assertTrue(again.settings.isSaveOriginImage());
        assertEquals(R.drawable.setting_on, imageOf(again, R.id.watermark_image_next));
        tap(again, R.id.watermark_rl);
        assertFalse(again.settings.isWatermarkEnabled());
        assertEquals(R.drawable.setting_off, imageOf(again, R.id.watermark_image_next));
    }

    @Test
    public void replyRecordShowsBadgeAndFeedbackClearsIt() throws Exception {
        // A record with one developer reply; the badge appears only after the background fetch,
        // hence waitFor.
        System.setProperty("umeng.feedback.url", record("feedback.json",
                "[{\"content\": \"Fixed in 1.1\", \"dev\": true, \"time\": 1448880000000}]"));
        SettingActivity activity = open();
        waitFor(() -> activity.feedbackNewCheckImage.getVisibility() == View.VISIBLE);

        tap(activity, R.id.feed_back_rl);
        assertEquals(View.GONE, activity.feedbackNewCheckImage.getVisibility());
        assertEquals(ConversationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // getBoolean defaults to true here, so the assertion passes only if opening feedback
        // stored false under dev_reply.
        assertFalse(activity.getSharedPreferences("umeng_fb", Context.MODE_PRIVATE).getBoolean("dev_reply", true));

        // With no active network the same tap is expected to end in the network error toast.
        goOffline();
        tap(activity, R.id.feed_back_rl);
        assertEquals(activity.getString(R.string.common_network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkVersionShowsDialogForNewerRecordOnly() throws Exception {
        // A record with versionCode 1 is not newer: the check toasts update_info_1 and leaves the
        // dialog hidden, and updateDialog must already exist for isShowing to be called.
        System.setProperty("umeng.update.url", record("update.json", "{\"versionCode\": 1, \"versionName\": \"1.0\"}"));
        SettingActivity activity = open();
        tap(activity, R.id.check_version_rl);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.update_info_1), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.updateDialog.isShowing());

        // record rewrites the same update.json, so the Uri stays the same with new content;
        // versionCode 5 counts as newer and brings up the dialog and the newCheckImage badge.
        System.setProperty("umeng.update.url", record("update.json", "{\"versionCode\": 5, \"versionName\": \"2.0\"}"));
        tap(activity, R.id.check_version_rl);
        waitFor(() -> activity.updateDialog.isShowing());
        assertEquals(View.VISIBLE, activity.newCheckImage.getVisibility());
        activity.updateDialog.findViewById(R.id.cancel_image).performClick();
        assertFalse(activity.updateDialog.isShowing());
    }

    @Test
    public void rateAndModelSearchOpenTheirScreensAndBackFinishes() {
        // This Uri must equal the one the app builds, package name included; installApp gives it a
        // resolving activity, without which queryIntentActivities finds nothing.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.melnetor.selfie360"));
        installApp(market, "com.example.market");
        SettingActivity activity = open();
        tap(activity, R.id.love_me_rl);
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // model search start.
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
        tap(activity, R.id.model_search_rl);
        assertEquals(GlobalModelSearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.setting_back_btn).performClick();
        assertTrue(activity.isFinishing());
        // A second activity is needed for the BACK key because the first is already finishing.
        SettingActivity other = open();
        other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(other.isFinishing());
    }

    @Test
    public void baseActivityHandlerMessagesAndScreenOnFlag() {
        // SettingActivity serves as a concrete BaseActivity, whose handler field the rest of the
        // test drives.
        BaseActivity activity = open();
        activity.keepScreenOn();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Messages wait on the main looper until idle runs; the test expects 4099 to clear the
        // keep-screen-on flag, as releaseScreenOn does.
        activity.handler.sendEmptyMessage(4099);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.keepScreenOn();
        activity.releaseScreenOn();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent = new Intent(activity, SettingActivity.class);
        // Per the assertions, 4097 starts obj for a result with arg1 as the request code, 4100
        // toasts the string resource in arg1, and an unknown code is only logged under the
        // BaseActivity tag.
        activity.handler.sendMessage(Message.obtain(activity.handler, 4097, 7, 0, intent));
        activity.handler.sendMessage(Message.obtain(activity.handler, 4100, R.string.update_info_1, 0));
        activity.handler.sendEmptyMessage(4242);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertEquals(activity.getString(R.string.update_info_1), ShadowToast.getTextOfLatestToast());
        assertTrue(logged("BaseActivity", "invalaid message 4242"));
        assertFalse(activity.isFinishing());
        // Checked last because it finishes the activity.
        activity.handler.sendEmptyMessage(4098);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

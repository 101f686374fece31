package com.melnetor.selfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.melnetor.selfie.index.IndexActivity;
import com.melnetor.selfie360.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void launcherShowsThreeButtonsInsideAnAnalyticsSession() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.melnetor.selfie360");
        assertEquals(IndexActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class, launch).setup();
        for (int id : new int[]{R.id.index_camera_image, R.id.index_editor_image, R.id.index_setting_image}) {
            assertEquals(View.VISIBLE, controller.get().findViewById(id).getVisibility());
        }
        assertTrue(logged("MobclickAgent", "session start IndexActivity"));
        controller.pause();
        assertTrue(logged("MobclickAgent", "session end IndexActivity"));
    }

    @Test
    public void handlerMessagesAndScreenOnFlag() {
        BaseActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.keepScreenOn();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        activity.handler.sendEmptyMessage(4099);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.keepScreenOn();
        activity.releaseScreenOn();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent = new Intent(activity, SettingActivity.class);
        activity.handler.sendMessage(Message.obtain(activity.handler, 4097, 7, 0, intent));
        activity.handler.sendMessage(Message.obtain(activity.handler, 4100, R.string.update_info_1, 0));
        activity.handler.sendEmptyMessage(4242);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertEquals(activity.getString(R.string.update_info_1), ShadowToast.getTextOfLatestToast());
        assertTrue(logged("BaseActivity", "invalaid message 4242"));
        assertFalse(activity.isFinishing());
        activity.handler.sendEmptyMessage(4098);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

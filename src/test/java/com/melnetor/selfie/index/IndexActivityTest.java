package com.melnetor.selfie.index;

import static com.melnetor.selfie.TestSupport.goOffline;
import static com.melnetor.selfie.TestSupport.installApp;
import static com.melnetor.selfie.TestSupport.photo;
import static com.melnetor.selfie.TestSupport.record;
import static com.melnetor.selfie.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.melnetor.gallery.GalleryActivity;
import com.melnetor.selfie.AppSettings;
import com.melnetor.selfie.SelfieApplication;
import com.melnetor.selfie.SettingActivity;
import com.melnetor.selfie.TestSupport;
import com.melnetor.selfie.camera.CameraActivity;
import com.melnetor.selfie.editor.EditorActivity;
import com.melnetor.selfie.editor.PreEditorActivity;
import com.melnetor.selfie360.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Before
    public void noCachedUpdate() {
        AppSettings.getInstance().updateResponse = null;
    }

    @After
    public void clearSettings() {
        System.clearProperty("umeng.update.url");
        System.clearProperty("umeng.config.ShowLikeApp");
    }

    @Test
    public void eachButtonOpensItsScreen() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        int[] buttons = {R.id.index_camera_image, R.id.index_editor_image, R.id.index_setting_image};
        Class<?>[] screens = {CameraActivity.class, GalleryActivity.class, SettingActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(3, ShadowLog.getLogsForTag("MobclickAgent").stream()
                .filter(item -> item.msg.contains("main_page_event")).count());
    }

    @Test
    public void updateOfferFromLocalRecordDownloadsOrToastsOffline() throws Exception {
        System.setProperty("umeng.update.url", record("update.json",
                "{\"versionCode\": 2, \"versionName\": \"1.1\", \"log\": \"Faster\", \"path\": \"http://127.0.0.1/app.apk\"}"));
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        waitFor(() -> activity.updateDialog != null && activity.updateDialog.isShowing());
        assertEquals("1.1", ((TextView) activity.updateDialog.findViewById(R.id.update_version)).getText().toString());
        activity.updateDialog.findViewById(R.id.dialog_rightbutton).performClick();
        assertFalse(activity.updateDialog.isShowing());
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());

        IndexActivity again = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertTrue(again.updateDialog.isShowing());
        goOffline();
        again.updateDialog.findViewById(R.id.dialog_rightbutton).performClick();
        assertEquals(activity.getString(R.string.common_network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(manager).getRequestCount());
    }

    @Test
    public void backShowsLikeDialogOnceWhenDue() {
        System.setProperty("umeng.config.ShowLikeApp", "on");
        AppSettings.getInstance().isFirstTime("likeapp20151130");
        ((SelfieApplication) RuntimeEnvironment.getApplication()).onCreate();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.dismiss();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        System.setProperty("umeng.config.ShowLikeApp", "off");
        IndexActivity other = Robolectric.buildActivity(IndexActivity.class).setup().get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void cameraPhotoReachesPreEditor() throws Exception {
        TestSupport.LegacyMediaStore.install();
        installApp(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "com.example.camera");
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals("com.example.camera", request.intent.getComponent().getPackageName());
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        new File(photo("shot.jpg", 40, 30)).renameTo(new File(output.getPath()));
        shadowOf(camera).receiveResult(request.intent, Activity.RESULT_OK, null);
        Intent opened = shadowOf(camera).getNextStartedActivity();
        assertEquals(PreEditorActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(output.getPath(), opened.getStringExtra("image_path"));
        assertTrue(camera.isFinishing());

        Uri callerOutput = Uri.parse("content://com.example.notes/photo");
        Intent asked = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, callerOutput);
        CameraActivity forOther = Robolectric.buildActivity(CameraActivity.class, asked).setup().get();
        shadowOf(forOther).receiveResult(shadowOf(forOther).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        opened = shadowOf(forOther).getNextStartedActivity();
        assertEquals(2, opened.getIntExtra("pipe_action", 0));
        assertEquals(callerOutput, opened.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
    }

    @Test
    public void galleryPickReachesEditor() throws Exception {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        String path = photo("picked.jpg", 40, 30);
        shadowOf(gallery).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(path, opened.getStringExtra("image_path"));
        assertTrue(gallery.isFinishing());
    }
}

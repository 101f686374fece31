/*
 * Robolectric tests of the start screen and the screens it leads to: the three buttons, the update
 * offer, the like prompt on back, and the camera and gallery hand-offs to the editors. The update
 * offer comes from a JSON record whose file Uri goes in through a system property, another
 * property switches the like prompt, and @After clears both along with the update response cached
 * in the AppSettings singleton.
 */
package com.melnetor.selfie.index;

import static com.melnetor.selfie.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.melnetor.gallery.GalleryActivity;
import com.melnetor.selfie.AppSettings;
import com.melnetor.selfie.SelfieApplication;
import com.melnetor.selfie.SettingActivity;
import com.melnetor.selfie.camera.CameraActivity;
import com.melnetor.selfie.editor.EditorActivity;
import com.melnetor.selfie.editor.PreEditorActivity;
import com.melnetor.selfie360.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @After
    public void clearSettings() {
        AppSettings.getInstance().updateResponse = null;
        System.clearProperty("umeng.update.url");
        System.clearProperty("umeng.config.ShowLikeApp");
    }

    private static IndexActivity open() {
        return Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    @Test
    public void launcherShowsThreeButtonsThatOpenTheirScreens() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.melnetor.selfie360");
        // Built with the package's launch intent, the way the launcher would start it.
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class, launch).setup();
        // Session start and end are checked through the messages logged under that tag.
        assertTrue(logged("MobclickAgent", "session start IndexActivity"));
        int[] buttons = {R.id.index_camera_image, R.id.index_editor_image, R.id.index_setting_image};
        Class<?>[] screens = {CameraActivity.class, GalleryActivity.class, SettingActivity.class};
        for (int i = 0; i < 3; i++) {
            View button = controller.get().findViewById(buttons[i]);
            assertTrue(button.isShown());
            button.performClick();
            // getNextStartedActivity removes what it returns, so each round sees only the screen
            // its own button opened.
            assertEquals(screens[i].getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        }
        // Each of the three clicks must log exactly one main_page_event.
        assertEquals(3, ShadowLog.getLogsForTag("MobclickAgent").stream()
                .filter(item -> item.msg.contains("main_page_event")).count());
        // Pausing is what must log the session end.
        controller.pause();
        assertTrue(logged("MobclickAgent", "session end IndexActivity"));
    }

    @Test
    public void updateOfferDownloadsOrToastsOffline() throws Exception {
        // versionCode 2 counts as newer, so the start screen offers the update on its own; path
        // names the file to download.
        System.setProperty("umeng.update.url", record("update.json",
                "{\"versionCode\": 2, \"versionName\": \"1.1\", \"path\": \"http://127.0.0.1/app.apk\"}"));
        IndexActivity activity = open();
        // updateDialog stays null until the update check finishes, so the wait tests it before
        // isShowing.
        waitFor(() -> activity.updateDialog != null && activity.updateDialog.isShowing());
        assertEquals("1.1", ((TextView) activity.updateDialog.findViewById(R.id.update_version)).getText().toString());
        activity.updateDialog.findViewById(R.id.dialog_rightbutton).performClick();
        assertFalse(activity.updateDialog.isShowing());
        DownloadManager manager = activity.getSystemService(DownloadManager.class);
        // The right button enqueues exactly one download request and dismisses the dialog.
        assertEquals(1, shadowOf(manager).getRequestCount());

        // Shown again and clicked while offline, the right button only toasts, leaving the request
        // count at 1.
        activity.showUpdateDialog();
        goOffline();
        activity.updateDialog.findViewById(R.id.dialog_rightbutton).performClick();
        assertEquals(activity.getString(R.string.common_network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(manager).getRequestCount());
    }

    @Test
    public void backShowsLikeDialogOnceWhenDue() {
        System.setProperty("umeng.config.ShowLikeApp", "on");
        // The isFirstTime call and the repeated onCreate put the app in the state in which the
        // test expects the prompt on back.
        AppSettings.getInstance().isFirstTime("likeapp20151130");
        ((SelfieApplication) RuntimeEnvironment.getApplication()).onCreate(); // the second start
        IndexActivity activity = open();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.dismiss();
        // Once the dialog is dismissed, back finishes directly, so the prompt shows once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // With the property off, back finishes a fresh activity at once.
        System.setProperty("umeng.config.ShowLikeApp", "off");
        IndexActivity other = open();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void cameraPhotoReachesPreEditorAndForOtherAppsForwardsTheirOutput() throws Exception {
        LegacyMediaStore.install();
        installApp(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "com.example.camera");
        Uri callerOutput = Uri.parse("content://com.example.notes/photo");
        // Two starts: no intent, and an image capture request from another app that carries its
        // own EXTRA_OUTPUT.
        Intent[] starts = {null, new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, callerOutput)};
        for (Intent start : starts) {
            CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, start).setup().get();
            Intent request = shadowOf(camera).getNextStartedActivityForResult().intent;
            assertEquals("com.example.camera", request.getComponent().getPackageName());
            // The output Uri the camera activity chose for the external camera; its path must
            // become the pre-editor's image_path.
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The result carries no data, so the photo has to be found through the output the
            // request named.
            shadowOf(camera).receiveResult(request, Activity.RESULT_OK, null);
            Intent opened = shadowOf(camera).getNextStartedActivity();
            assertEquals(PreEditorActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(output.getPath(), opened.getStringExtra("image_path"));
            // For the two starts: without an intent there is no EXTRA_OUTPUT, pipe_action is 0 and
            // FORWARD_RESULT is unset; with the capture request the caller's Uri, pipe_action 2
            // and the flag are set, so the pre-editor's result goes back to the caller.
            assertEquals(start == null ? null : callerOutput, opened.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
            assertEquals(start == null ? 0 : 2, opened.getIntExtra("pipe_action", 0));
            assertEquals(start != null, (opened.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
            assertTrue(camera.isFinishing());
        }
    }

    @Test
    public void galleryPickReachesEditor() throws Exception {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // The gallery asks for a pick as soon as it starts.
        Intent request = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        String path = photo("picked.jpg", 40, 30);
        // The pick comes back as a file Uri, and its path must reach EditorActivity as image_path.
        shadowOf(gallery).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(path, opened.getStringExtra("image_path"));
        assertTrue(gallery.isFinishing());
    }
}

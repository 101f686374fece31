/*
 * Robolectric tests of the photo editor: applying a filter and setting its strength, saving at the
 * size and with the watermark the settings choose, and sharing to another app. open starts the
 * editor on a photo path and waits until the filter strip fills, which happens after setup
 * returns; pixels are then read from the engine's bitmap at (50, 50).
 */
package com.melnetor.selfie.editor;

import static com.melnetor.selfie.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import com.melnetor.selfie.AppSettings;
import com.melnetor.selfie360.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {

    private static EditorActivity open(String path) throws InterruptedException {
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class,
                new Intent().putExtra("image_path", path)).setup().get();
        // Six children is the full filter strip here; the tests refer to filters by child index, 1
        // and 3.
        waitFor(() -> strip(activity).getChildCount() == 6);
        return activity;
    }

    private static ViewGroup strip(EditorActivity activity) {
        return (ViewGroup) activity.findViewById(R.id.edit_filter_strip);
    }

    private static int red(EditorActivity activity) {
        return Color.red(activity.engine.getBitmap().getPixel(50, 50));
    }

    @Test
    public void filterAndStrengthChangeThePixels() throws Exception {
        EditorActivity activity = open(photo("photo.jpg", 200, 100));
        // photo fills every pixel with red 200, so original is about 200 after JPEG decoding.
        int original = red(activity);
        View mono = strip(activity).getChildAt(1);
        mono.performClick();
        int filtered = red(activity);
        // Filter 1 must lower red by more than 50, for example from about 200 to below 150.
        assertTrue(filtered < original - 50);
        assertTrue(logged("MobclickAgent", "editor_event"));
        // Clicking the already selected filter again opens its strength panel.
        mono.performClick();
        assertEquals(View.VISIBLE, activity.adjustPanel.getVisibility());

        SeekBar.OnSeekBarChangeListener strength = shadowOf(activity.adjustPanel).getOnSeekBarChangeListener();
        // Driven through the listener directly: progress 50, then stop tracking, after which red
        // must lie strictly between the filtered and the original value.
        strength.onProgressChanged(activity.adjustPanel, 50, true);
        strength.onStopTrackingTouch(activity.adjustPanel);
        assertTrue(filtered < red(activity) && red(activity) < original);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_progress_text).getVisibility());
        // The progress label hides on a delayed post, so two seconds of looper time must pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, activity.findViewById(R.id.edit_progress_text).getVisibility());
    }

    private static Bitmap save(boolean original, boolean watermark) throws Exception {
        AppSettings.getInstance().setBoolean("save_origin_image", original);
        AppSettings.getInstance().setBoolean("set_watermark", watermark);
        // Clears inserted, so get(0) is this save's record on the second call too.
        LegacyMediaStore.install();
        EditorActivity activity = open(photo("big.jpg", 2400, 1200));
        strip(activity).getChildAt(3).performClick();
        activity.findViewById(R.id.edit_save_btn).performClick();
        waitFor(() -> activity.findViewById(R.id.edit_save_toast_text).getVisibility() == View.VISIBLE);
        // After the saved toast, two seconds of looper time let the activity finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
        assertEquals(activity.savePath, LegacyMediaStore.inserted.get(0).getAsString(MediaStore.Images.Media.DATA));
        return BitmapFactory.decodeFile(activity.savePath);
    }

    @Test
    public void saveWritesTheSizeAndWatermarkTheSettingsSay() throws Exception {
        Bitmap full = save(true, false);
        assertEquals(2400, full.getWidth());
        // At full size and with no watermark, a pixel 40 in from the bottom right corner keeps the
        // photo's high red.
        assertTrue(Color.red(full.getPixel(2400 - 40, 1200 - 40)) > 150);
        Bitmap screen = save(false, true);
        // Without the original size, the 2400 by 1200 photo comes out at 1920 by 960, a factor of
        // 0.8 on both sides, and the watermark pulls the pixel 34 in from the corner below red
        // 130.
        assertEquals(1920, screen.getWidth());
        assertEquals(960, screen.getHeight());
        assertTrue(Color.red(screen.getPixel(1920 - 34, 960 - 34)) < 130);
    }

    @Test
    public void shareSendsThePhotoToTheChosenAppAndToastsOffline() throws Exception {
        installApp(new Intent(Intent.ACTION_SEND).setType("image/jpeg"), "com.example.chat");
        String path = photo("share.jpg", 200, 100);
        EditorActivity activity = open(path);
        ListView targets = (ListView) activity.findViewById(R.id.edit_share_list);
        targets.performItemClick(null, 0, 0);
        // The dialog raised by the click is dismissed before the share intent is expected to
        // start.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.chat", sent.getComponent().getPackageName());
        assertEquals(Uri.fromFile(new File(path)), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        new File(path).delete();
        // With the file deleted, the test waits only until every thread started by the click has
        // ended, comparing against the threads alive before it.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        targets.performItemClick(null, 0, 0);
        waitFor(() -> before.containsAll(Thread.getAllStackTraces().keySet()));

        goOffline();
        targets.performItemClick(null, 0, 0);
        assertEquals(activity.getString(R.string.common_network_error), ShadowToast.getTextOfLatestToast());
    }
}

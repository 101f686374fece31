/*
 * Robolectric tests of the screen that shows a captured photo before editing: showing or rejecting
 * the file, saving it to the gallery, and returning it to another app that asked for a picture.
 * Each test installs a fresh LegacyMediaStore so gallery inserts are recorded, and open adds a 40
 * by 30 photo when the intent names none.
 */
package com.melnetor.selfie.editor;

import static com.melnetor.selfie.TestSupport.*;
import com.melnetor.selfie.TestSupport.LegacyMediaStore;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;


import com.melnetor.selfie360.R;
import com.melnetor.util.MediaStoreUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PreEditorActivityTest {

    @Before
    public void mediaStore() {
        LegacyMediaStore.install();
    }

    private static PreEditorActivity open(Intent intent) throws Exception {
        // An intent that already has image_path keeps it, so a reused intent keeps the photo from
        // its first open.
        if (!intent.hasExtra("image_path")) {
            intent.putExtra("image_path", photo("shot.jpg", 40, 30));
        }
        PreEditorActivity activity = Robolectric.buildActivity(PreEditorActivity.class, intent).setup().get();
        // Runs the work the activity posted during setup before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void capturedPhotoShowsAndUnreadableOneCloses() throws Exception {
        PreEditorActivity activity = open(new Intent());
        assertEquals(40, ((BitmapDrawable) activity.editView.getDrawable()).getBitmap().getWidth());
        assertTrue(activity.findViewById(R.id.pre_edit_save_btn).isEnabled());

        File broken = new File(activity.getFilesDir(), "broken.jpg");
        // An empty file cannot be decoded, and the screen must finish on it.
        assertTrue(broken.createNewFile());
        assertTrue(open(new Intent().putExtra("image_path", broken.getPath())).isFinishing());
    }

    @Test
    public void saveWritesToGalleryAndStaysOpen() throws Exception {
        PreEditorActivity activity = open(new Intent());
        activity.findViewById(R.id.pre_edit_save_btn).performClick();
        waitFor(() -> activity.findViewById(R.id.pre_edit_save_toast_text).getVisibility() == View.VISIBLE);
        assertEquals(MediaStoreUtil.getSaveDir(), new File(activity.savePath).getParentFile());
        assertTrue(new File(activity.savePath).exists());
        assertEquals(activity.savePath, LegacyMediaStore.inserted.get(0).getAsString(MediaStore.Images.Media.DATA));
        // Saving disables the save button, and unlike the editor this screen stays open after the
        // toast hides.
        assertFalse(activity.findViewById(R.id.pre_edit_save_btn).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, activity.findViewById(R.id.pre_edit_save_toast_text).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void photoForAnotherAppGoesInlineOrIntoItsUri() throws Exception {
        // pipe_action 2 marks a request from another app, the value CameraActivity forwards for an
        // image capture.
        Intent asked = new Intent().putExtra("pipe_action", 2);
        PreEditorActivity inline = open(asked);
        inline.findViewById(R.id.pre_edit_save_btn).performClick();
        // Without EXTRA_OUTPUT the result carries the bitmap itself as the data extra, with the
        // action inline-data.
        waitFor(inline::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(inline).getResultCode());
        assertEquals("inline-data", shadowOf(inline).getResultIntent().getAction());
        assertEquals(40, ((Bitmap) shadowOf(inline).getResultIntent().getParcelableExtra("data")).getWidth());

        Uri output = Uri.parse("content://com.example.notes/photo");
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        // asked already holds image_path from the first open, so shot.jpg is reused; adding
        // EXTRA_OUTPUT makes the save write into the caller's Uri instead.
        PreEditorActivity toUri = open(asked.putExtra(MediaStore.EXTRA_OUTPUT, output));
        // Registered before the save click so the bytes written to output land in received.
        shadowOf(toUri.getContentResolver()).registerOutputStream(output, received);
        toUri.findViewById(R.id.pre_edit_save_btn).performClick();
        waitFor(toUri::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(toUri).getResultCode());
        // The bytes must decode to an image of the photo's width, 40.
        assertEquals(40, BitmapFactory.decodeByteArray(received.toByteArray(), 0, received.size()).getWidth());
    }
}

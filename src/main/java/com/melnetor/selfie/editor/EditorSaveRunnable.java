/*
 * Runs on a worker thread. When the engine holds unsaved changes, it writes a new timestamped JPEG
 * into the gallery folder, adds its MediaStore row and asks the media scanner to pick it up;
 * either way it then posts EditorSavedRunnable to the main thread.
 */
package com.melnetor.selfie.editor;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;

import com.melnetor.util.FileNameUtil;
import com.melnetor.util.ImageUtil;
import com.melnetor.util.MediaStoreUtil;

/** Saves the edit into the gallery as the share does, then shows the saved toast. */
class EditorSaveRunnable implements Runnable {
    final EditorActivity activity;

    EditorSaveRunnable(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // One timestamp both names the file and fills the row's dates, so the two agree.
        long now = System.currentTimeMillis();
        // An unchanged photo is already in the gallery.
        if (activity.engine.isModified()) {
            MediaStoreUtil.ensureSaveDir();
            activity.savePath = FileNameUtil.createImagePath(now);
            // The size follows the original-size setting, and saveImage reads the watermark
            // setting itself.
            Point size = activity.engine.saveImage(activity.savePath, activity.getSaveSize());
            Uri uri = MediaStoreUtil.insertImage(activity.savePath, now,
                    ImageUtil.getExifDegree(activity.savePath), size.x * size.y, null,
                    activity.getContentResolver());
            activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
        }
        // Posted on both paths, so the toast and closing happen even when nothing was written.
        activity.handler.post(new EditorSavedRunnable(activity));
    }
}

/*
 * Saves the pre-editor result and returns it to whoever asked for it. When the engine reports
 * changes, it writes the image to a generated path, or to a caller-given file URI outside the
 * app's data directory, and registers the file with the media store. When the pipe action is not
 * 2, it reports the path and URI to the callback on the UI thread. For action 2, it decodes the
 * saved file and returns it to the calling activity, either inline in the result intent or as JPEG
 * copies written to each content output URI, and then finishes the editor.
 */
package com.melnetor.selfie.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import com.melnetor.util.FileNameUtil;
import com.melnetor.util.ImageUtil;
import com.melnetor.util.MediaStoreUtil;
import com.melnetor.util.NetworkUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

class PreEditorSaveRunnable implements Runnable {
    final PreEditorActivity activity;
    final SaveCallback callback;

    PreEditorSaveRunnable(PreEditorActivity activity, SaveCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Returns true only when the canonical path lies outside the app's data directory and is not
     * that directory itself. Canonical paths resolve ".." segments and symlinks, so a path is
     * judged by where it really points. The appended separator means a sibling whose path only
     * begins with the same characters, such as dataDir plus "x", counts as outside. A null path or
     * an IOException gives false, so such a path never becomes savePath.
     */
    private boolean isOutsideAppData(String path) {
        if (path == null) {
            return false;
        }
        try {
            String dataDir = new File(activity.getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return !target.equals(dataDir) && !target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void run() {

        // One timestamp feeds both the generated file name and the media store entry.
        final long now = System.currentTimeMillis();

        Uri newUri = null;
        ArrayList<Uri> outputUri = activity.pipeParams.getOutputUris();
        // An unmodified image skips saving, so savePath and savedUri keep their earlier values and
        // newUri stays null.
        if (activity.engine.isModified()) {
            MediaStoreUtil.ensureSaveDir();

            // The generated path is the default; the loop below may replace it.
            activity.savePath = FileNameUtil.createImagePath(now);

            if (outputUri != null && outputUri.size() > 0) {
                // Each qualifying file URI overwrites savePath, so when there are several the last
                // one wins. Content URIs are handled only in the action-2 branch below.
                for (Uri uri : outputUri) {
                    if (uri.getScheme().equals("file") && isOutsideAppData(uri.getPath())) {
                        activity.savePath = uri.getPath();
                    }
                }
            }

            // saveImage returns the written size, and its area x*y goes into the media store entry
            // along with the EXIF rotation read back from the saved file.
            Point newSize = activity.engine.saveImage(
                    activity.savePath, activity.getSaveSize());
            int degree = ImageUtil.getExifDegree(activity.savePath);
            newUri = MediaStoreUtil.insertImage(activity.savePath, now, degree,
                    newSize.x * newSize.y, null,
                    activity.getContentResolver());
            activity.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));
            activity.savedUri = newUri;
        }

        // Any action other than 2 just hands the path and URI back through the callback on the UI
        // thread.
        if (activity.pipeParams.getAction() != 2) {
            activity.runOnUiThread(new PreEditorSaveCallbackRunnable(this));
        } else {

            // wait a bounded time for the saved image to appear on disk
            int counter = 5000;
            // Polls for the file without sleeping. The loop checks at most 4990 times as counter
            // counts down from 4999 to 10, then carries on whether or not the file appeared.
            while (!(new File(activity.savePath)).exists() && --counter > 10) {
            }

            // A missing or undecodable file finishes the editor with no result set.
            Bitmap bm = BitmapFactory.decodeFile(activity.savePath);
            if (bm == null) {
                activity.finishEditor();
                return;
            }

            Intent i;
            // With no output URIs, the bitmap travels in the "data" extra of an "inline-data"
            // intent, plus the media URI when one was created.
            if (outputUri.size() == 0) {
                i = new Intent("inline-data");
                if (newUri != null) {
                    i.setData(newUri);
                }
                i.putExtra("data", bm);

                activity.setResult(Activity.RESULT_OK, i);
                activity.finishEditor();
            } else {
                for (Uri uri : outputUri) {
                    // Only non-null content URIs receive a copy; file URIs were already used as
                    // savePath.
                    if (uri == null || !uri.getScheme().equals("content")
                            || bm == null) {
                        continue;
                    }

                    OutputStream outputStream = null;
                    try {
                        outputStream = activity.getContentResolver()
                                .openOutputStream(uri);
                        if (outputStream != null) {
                            // Each content URI gets the bitmap re-encoded as JPEG at quality 80. A
                            // FileNotFoundException skips that URI after printing its trace, and
                            // the stream is closed in either case.
                            bm.compress(Bitmap.CompressFormat.JPEG, 80,
                                    outputStream);
                        }
                    } catch (FileNotFoundException ex) {
                        ex.printStackTrace();
                    } finally {
                        NetworkUtil.closeQuietly(outputStream);
                    }
                }

                i = new Intent();
                if (newUri != null) {
                    i.setData(newUri);
                }
                activity.setResult(Activity.RESULT_OK, i);

                // Unlike the inline branch, which finishes the editor directly, this branch posts
                // the finish step to the activity's handler.
                activity.handler.post(new PreEditorFinishRunnable(this));
            }
        }
    }
}

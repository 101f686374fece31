/*
 * Prepares the editor's image for sharing and starts the share picked from the share list. If the
 * engine reports edits, it first saves a new file and registers it with the media store. Then, if
 * the file at savePath exists, it records that file as the share path and URI and builds a share
 * helper for it. Finally it posts a ShareResultRunnable carrying the picked item's id to the
 * activity's handler.
 */
package com.melnetor.selfie.editor;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;

import com.melnetor.util.FileNameUtil;
import com.melnetor.util.ImageUtil;
import com.melnetor.util.MediaStoreUtil;
import com.melnetor.util.NetworkUtil;
import com.ufotosoft.share.helper.ShareHelper;

import java.io.File;

class ShareImageRunnable implements Runnable {

    final ShareItemClickListener outer;
    final int position;

    ShareImageRunnable(ShareItemClickListener outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();

        if (outer.activity.engine.isModified()) {
            MediaStoreUtil.ensureSaveDir();

            outer.activity.savePath = FileNameUtil.createImagePath(now);
            Point newSize = outer.activity.engine.saveImage(
                    outer.activity.savePath, outer.activity.getSaveSize());
            // A null size from saveImage ends the run with no media store entry and no share.
            if (newSize == null) {
                return;
            }
            int degree = ImageUtil.getExifDegree(outer.activity.savePath);
            final Uri newUri = MediaStoreUtil.insertImage(outer.activity.savePath, now, degree,
                    newSize.x * newSize.y, null,
                    outer.activity.getContentResolver());
            outer.activity.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));
        }

        // nothing to share when the file is not on disk
        if (!(new File(outer.activity.savePath)).exists()) {
            return;
        }

        // An unmodified image is shared from whatever savePath already holds, so this step relies
        // on an earlier save having set it.
        outer.activity.sharePath = outer.activity.savePath;

        outer.activity.shareUri = NetworkUtil.getShareUri(outer.activity, outer.activity.savePath);

        outer.activity.shareManager = ShareHelper.create(outer.activity, outer.activity.sharePath,
                outer.activity.shareUri);
        // The adapter is read by the tapped position, so the id belongs to the list item the user
        // chose.
        int id = outer.adapter.getItem(position).getId();

        // The share itself is posted to the handler rather than run here.
        outer.activity.handler.post(new ShareResultRunnable(this, id));
    }
}

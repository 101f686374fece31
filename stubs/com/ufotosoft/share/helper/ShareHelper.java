// Stand-in for the share library (not to be had here): sends the image with ACTION_SEND.
package com.ufotosoft.share.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ufotosoft.share.module.ShareItem;

public class ShareHelper {
    private final Activity activity;
    private final Uri uri;

    private ShareHelper(Activity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    public static ShareHelper create(Activity activity, String path, Uri uri) {
        return new ShareHelper(activity, uri);
    }

    public void share(int id) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, uri);
        for (ShareItem item : ShareItem.queryTargets(activity)) {
            if (item.getId() == id && item.packageName != null) {
                activity.startActivity(intent.setClassName(item.packageName, item.className));
                return;
            }
        }
        activity.startActivity(Intent.createChooser(intent, null));
    }
}

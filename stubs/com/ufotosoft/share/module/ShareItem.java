// Stand-in for the share library (not to be had here): a share target.
package com.ufotosoft.share.module;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

public class ShareItem {
    private final int id;
    private final String label;
    public final String packageName;
    public final String className;

    ShareItem(int id, String label, String packageName, String className) {
        this.id = id;
        this.label = label;
        this.packageName = packageName;
        this.className = className;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return label;
    }

    /**
     * The apps that take a shared image, in the package manager's order, then "More" (id -1),
     * which asks through a chooser.
     */
    public static List<ShareItem> queryTargets(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ShareItem> items = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_SEND).setType("image/jpeg"), 0)) {
            items.add(new ShareItem(items.size(), String.valueOf(info.loadLabel(pm)),
                    info.activityInfo.packageName, info.activityInfo.name));
        }
        items.add(new ShareItem(-1, "More", null, null));
        return items;
    }
}

/*
 * Static helpers for network state, quiet closing and share Uris; none of them keeps state, and
 * the tests make isNetworkAvailable false by clearing the active network.
 */
package com.melnetor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        // A missing connectivity service and a missing active network both count as offline
        // instead of throwing.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing left to do with a stream that will not close
            }
        }
    }

    /** A file Uri, which share targets can read while the app targets API 22. */
    public static Uri getShareUri(Context context, String path) {
        return Uri.fromFile(new File(path));
    }
}

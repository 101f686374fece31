// Stand-in for Umeng's update service, which can't be had here. update() reads the latest release
// record from the URL in the system property "umeng.update.url" (a file or a loopback http URL):
// {"versionCode": 2, "versionName": "1.1", "log": "...", "path": "http://127.0.0.1/app.apk"}.
// Status 0 comes with an answer, 1 when the record can't be read, 2 when off Wi-Fi while Wi-Fi
// only (until setUpdateOnlyWifi(false)). A check uses the settings set before it; it has no pop-up.
package com.umeng.update;

import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class UmengUpdateAgent {
    private static UmengUpdateListener listener;
    private static boolean updateOnlyWifi = true;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        // the listener always decides what to show
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /** The whole text at a file or http URL. */
    public static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    public static void update(Context context) {
        final Context app = context.getApplicationContext();
        final boolean onlyWifi = updateOnlyWifi;
        final UmengUpdateListener target = listener;
        new Thread(() -> {
            int status = 0;
            UpdateResponse response = null;
            NetworkInfo info = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (onlyWifi && (info == null || info.getType() != ConnectivityManager.TYPE_WIFI)) {
                status = 2;
            } else {
                try {
                    JSONObject record = new JSONObject(read(System.getProperty("umeng.update.url")));
                    response = new UpdateResponse();
                    response.version = record.getString("versionName");
                    response.updateLog = record.optString("log");
                    response.path = record.optString("path");
                    // A record that is not newer still gives status 0 with hasUpdate false,
                    // whereas Umeng's own agent reports "no update" as status 1.
                    response.hasUpdate = record.getInt("versionCode")
                            > app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
                } catch (Exception e) {
                    status = 1;
                    response = null;
                }
            }
            final int updateStatus = status;
            final UpdateResponse answer = response;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (target != null) {
                    target.onUpdateReturned(updateStatus, answer);
                }
            });
        }).start();
    }

    public static void startDownload(Context context, UpdateResponse response) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(new DownloadManager.Request(Uri.parse(response.path)));
    }
}

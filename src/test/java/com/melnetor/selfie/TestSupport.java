/*
 * Helpers shared by the Robolectric tests: polling the main looper until a worker thread's result
 * shows, writing photos and text files into app storage, faking an installed app, cutting the
 * network, and a media store provider. Most of them change the shared application or its shadows,
 * so their effect lasts for the rest of the test that calls them.
 */
package com.melnetor.selfie;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: waiting for worker threads, test files, another app, no network. */
public class TestSupport {

    // runs the main looper until the condition holds, for five seconds at most
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before the first sleep, so a true one returns at once;
        // otherwise 500 rounds of 10 ms make the five seconds, each idling the looper so work
        // posted from other threads runs.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Turns a timeout into an assertion failure instead of a silent return.
        assertTrue(condition.getAsBoolean());
    }

    // a JPEG of one colour, (200, 80, 40)
    public static String photo(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 80, 40));
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy, so decoded pixels only come close to the colour; tests compare with
            // margins such as red above 150.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getPath();
    }

    // the file Uri of a text, for the stand-ins' records
    public static String record(String name, String text) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // Files.write replaces an existing file, so calling record again with the same name
        // changes the content behind an unchanged Uri.
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file.toURI().toString();
    }

    public static boolean logged(String tag, String text) {
        // A substring match against every message logged under the tag.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    public static void installApp(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        // Registers an activity named packageName + ".Main" as a handler of the intent, so queries
        // for that intent find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    public static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo then returns null, which isNetworkAvailable reads as offline;
        // clearAllNetworks also empties the network list.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).clearAllNetworks();
    }

    /**
     * The media store as an app of API 22 sees it on a device: it takes the file path of an insert
     * (Robolectric's own refuses it, as for new apps), and its scanner, which Android asks when a
     * file Uri goes to a camera app, answers with the file's own Uri.
     */
    public static class LegacyMediaStore extends ContentProvider {
        public static final List<ContentValues> inserted = new ArrayList<>();

        public static void install() {
            // Clearing first makes inserted.get(0) the first insert of the current test and
            // restarts the returned ids at 1.
            inserted.clear();
            // media is the MediaStore authority, so the app's MediaStore Uris reach this provider.
            Robolectric.setupContentProvider(LegacyMediaStore.class, "media");
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Every call, whatever its method name, answers with the file Uri of the path passed
            // as arg.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            // Ids count inserts: the first gets /1, the second /2.
            return ContentUris.withAppendedId(uri, inserted.size());
        }

        /**
         * The remaining operations do nothing; onCreate returns true so the provider counts as
         * started.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
        public String getType(Uri uri) { return null; }
        public int delete(Uri uri, String where, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }
}

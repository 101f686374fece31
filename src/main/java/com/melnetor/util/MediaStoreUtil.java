/*
 * Finds the app's folder under the public Pictures directory and inserts gallery rows for the
 * files written there.
 */
package com.melnetor.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/** The gallery folder and its MediaStore rows. */
public class MediaStoreUtil {

    public static File getSaveDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Selfie360");
    }

    public static void ensureSaveDir() {
        // Call before writing a file into the folder; an existing folder is left as it is.
        getSaveDir().mkdirs();
    }

    /** Adds a row for a saved JPEG; pixels is its width times its height. */
    public static Uri insertImage(String path, long time, int degree, int pixels, Location location,
                                  ContentResolver resolver) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, time);
        // DATE_TAKEN is in milliseconds and DATE_ADDED in seconds, hence the division: 12345
        // becomes 12.
        values.put(MediaStore.Images.Media.DATE_ADDED, time / 1000);
        // The EXIF degree, so gallery apps turn the photo the same way FilterEngine does.
        values.put(MediaStore.Images.Media.ORIENTATION, degree);
        // Location is optional; null leaves both coordinates out.
        if (location != null) {
            values.put(MediaStore.Images.Media.LATITUDE, location.getLatitude());
            values.put(MediaStore.Images.Media.LONGITUDE, location.getLongitude());
        }
        // Returns the Uri of the new row under the external images table.
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}

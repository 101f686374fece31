/*
 * Builds the save path for a new photo from its timestamp.
 */
package com.melnetor.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileNameUtil {

    /** A JPEG in the save folder named by the time, e.g. IMG_20151130_184502_123.jpg. */
    public static String createImagePath(long time) {
        // Quoted parts are literal; milliseconds keep two saves within the same second apart, and
        // Locale.US keeps the digits ASCII.
        String name = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss_SSS'.jpg'", Locale.US).format(new Date(time));
        return new File(MediaStoreUtil.getSaveDir(), name).getPath();
    }
}

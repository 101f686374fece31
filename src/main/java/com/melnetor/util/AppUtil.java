/*
 * Screen checks based on the current configuration and display metrics.
 */
package com.melnetor.util;

import android.content.Context;
import android.content.res.Configuration;

public class AppUtil {

    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Masking the size bits and comparing with >= counts both LARGE and XLARGE screens as
        // tablets.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isHighResolution(Context context) {
        // Width in pixels for the current orientation, so a phone held sideways reports its longer
        // side.
        return context.getResources().getDisplayMetrics().widthPixels >= 720;
    }

    /** True exactly where the settings screen keeps its version-check row. */
    public static boolean shouldCheckUpdate(Context context) {
        return !isTablet(context) && isHighResolution(context);
    }
}

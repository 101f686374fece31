/*
 * Debug logging behind a static switch that starts on.
 */
package com.melnetor.util;

import android.util.Log;

/** Writes to logcat only while enabled. */
public class LogUtil {
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
    }

    public static void log(String tag, String format, Object... args) {
        if (enabled) {
            // The message is formatted only when enabled, so a disabled call costs just the check;
            // args must match the format or String.format throws.
            Log.d(tag, String.format(format, args));
        }
    }
}

/*
 * Thin wrappers over Toast.makeText that show a string resource, short by default; showToast is
 * another name for the two-argument show.
 */
package com.melnetor.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, int resId) {
        show(context, Toast.LENGTH_SHORT, resId);
    }

    /** A duration of 0 is Toast.LENGTH_SHORT. */
    public static void show(Context context, int duration, int resId) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }
}

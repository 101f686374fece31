// Stand-in for Umeng analytics (not to be had here): logcat; online parameters from system
// properties "umeng.config." + key.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    public static void onResume(Context context) {
        Log.i("MobclickAgent", "session start " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i("MobclickAgent", "session end " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String id, Map<String, String> values) {
        Log.i("MobclickAgent", "event " + id + " " + values);
    }

    /** The online parameter named key, set here as the system property "umeng.config." + key. */
    public static String getConfigParams(Context context, String key) {
        return System.getProperty("umeng.config." + key);
    }
}

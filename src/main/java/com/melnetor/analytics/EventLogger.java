/*
 * Static wrappers that forward session starts and ends, and named events with their string values,
 * to MobclickAgent, so callers never use the analytics library directly.
 */
package com.melnetor.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/** The app's one door to the analytics service. */
public class EventLogger {

    /**
     * MobclickAgent.onResume and onPause are per-screen calls, so startSession and endSession must
     * be called in pairs with the same context.
     */
    public static void startSession(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void endSession(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void logEvent(Context context, String id, Map<String, String> values) {
        MobclickAgent.onEvent(context, id, values);
    }
}

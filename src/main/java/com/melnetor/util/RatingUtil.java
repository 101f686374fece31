/*
 * Shows a one-time prompt asking whether the user likes the app, keeps its flags in shared
 * preferences and opens this app's market page. runWithPrompt picks one of two paths: the first
 * time, it hands the task to the like dialog; otherwise it starts the task on a new thread at
 * once.
 */
package com.melnetor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;

/** The like-app prompt and the way to this app's market page. */
public class RatingUtil {

    public static boolean isPromptShown(SharedPreferences pref) {
        return pref.getBoolean("promptShown", false);
    }

    public static void markPromptShown(SharedPreferences pref) {
        // commit writes synchronously, so the flag is stored before the dialog appears.
        pref.edit().putBoolean("promptShown", true).commit();
    }

    /**
     * Asks whether the user likes the app; yes is recorded and opens the market. With
     * finishOnClose, closing the dialog closes the activity too.
     */
    public static void showLikeDialog(Activity activity, boolean finishOnClose) {
        new LikeDialogCloseListener(activity, finishOnClose, null).show();
    }

    private static Intent marketIntent(Context context) {
        // Built from the running package name, so the Uri follows whatever package the app is
        // installed under.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
    }

    public static boolean isMarketAvailable(Context context) {
        // An empty list means no installed activity handles market links; the tests add one with
        // installApp.
        return !context.getPackageManager().queryIntentActivities(marketIntent(context), 0).isEmpty();
    }

    /** Throws ActivityNotFoundException when nothing can open the page. */
    public static void openMarket(Activity activity, boolean newTask) {
        Intent intent = marketIntent(activity);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    /** Runs the task on a worker thread, the first time once the like dialog closes. */
    public static void runWithPrompt(Activity activity, Runnable task, Handler handler) {
        SharedPreferences pref = activity.getSharedPreferences("likeapp20151130", Context.MODE_PRIVATE);
        // Either the prompt flag or a true likeappOk value skips the dialog. The flag is written
        // before the dialog shows, so the prompt comes at most once even if it is dismissed.
        if (!isPromptShown(pref) && !pref.getBoolean("likeappOk", false)) {
            markPromptShown(pref);
            new LikeDialogCloseListener(activity, false, task).show();
        } else {
            new Thread(task).start();
        }
    }
}

/*
 * One object is both the positive-button listener and the dismiss listener of the dialog built in
 * show. Dismissal follows every way of closing, whether Yes, No or back, so the task and the
 * optional finish run once whatever the user chose.
 */
package com.melnetor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.melnetor.selfie360.R;

/**
 * The like dialog. Yes records likeappOk and opens the market; closing it runs the waiting task
 * on a worker thread and, when asked, closes the activity.
 */
class LikeDialogCloseListener implements DialogInterface.OnClickListener,
        DialogInterface.OnDismissListener {
    final Activity activity;
    final boolean finishOnClose;
    final Runnable task;

    LikeDialogCloseListener(Activity activity, boolean finishOnClose, Runnable task) {
        this.activity = activity;
        this.finishOnClose = finishOnClose;
        this.task = task;
    }

    void show() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.like_app_message)
                .setPositiveButton(R.string.like_app_yes, this)
                .setNegativeButton(R.string.like_app_no, null)
                .setOnDismissListener(this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Recorded before the market check, so the flag is set even when no market app is present.
        activity.getSharedPreferences("likeapp20151130", Context.MODE_PRIVATE).edit()
                .putBoolean("likeappOk", true).commit();
        if (RatingUtil.isMarketAvailable(activity)) {
            RatingUtil.openMarket(activity, false);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (task != null) {
            // The task runs on its own thread, so it must not touch views directly.
            new Thread(task).start();
        }
        if (finishOnClose) {
            activity.finish();
        }
    }
}

package com.melnetor.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Yes on the like dialog records likeappOk and opens the market; closing it runs the waiting task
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

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.getSharedPreferences("likeapp20151130", Context.MODE_PRIVATE).edit()
                .putBoolean("likeappOk", true).commit();
        if (RatingUtil.isMarketAvailable(activity)) {
            RatingUtil.openMarket(activity, false);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (task != null) {
            new Thread(task).start();
        }
        if (finishOnClose) {
            activity.finish();
        }
    }
}

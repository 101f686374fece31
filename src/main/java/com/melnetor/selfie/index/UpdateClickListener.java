/*
 * Click listener for the update dialog's download button; it dismisses the dialog first and then
 * starts the download, which shows a toast and stops when no network is available.
 */
package com.melnetor.selfie.index;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {

    final IndexActivity activity;

    UpdateClickListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IndexActivity.closeDialog(activity, activity.updateDialog);
        activity.startUpdateDownload();
    }
}

/*
 * Click listener for the update dialog's cancel control; it dismisses the activity's update dialog
 * through IndexActivity.closeDialog, which ignores a null dialog.
 */
package com.melnetor.selfie.index;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final IndexActivity activity;

    CancelClickListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IndexActivity.closeDialog(activity, activity.updateDialog);
    }
}

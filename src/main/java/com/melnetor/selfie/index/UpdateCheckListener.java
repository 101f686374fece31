/*
 * Receives the update agent's check result. A status of 0 with a non-null response is cached on
 * settings, and the update dialog is shown if the response reports an update and the activity has
 * no dialog yet. Any other status leaves the cache empty, so the next checkUpdate asks again.
 */
package com.melnetor.selfie.index;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateCheckListener implements UmengUpdateListener {

    final IndexActivity activity;

    UpdateCheckListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {

        if (updateStatus == 0 && updateInfo != null) {
            activity.settings.updateResponse = updateInfo;
            if (activity.settings.updateResponse != null) {
                if (activity.updateDialog == null && activity.settings.updateResponse.hasUpdate) {
                    activity.showUpdateDialog();
                }
            }
        }

    }
}

/*
 * Reacts to a tap in the editor's share list. Without a network it shows an error toast and stops.
 * Otherwise it wraps the save-and-share work for that position in a ShareImageRunnable and hands
 * it, along with the activity's handler, to RatingUtil.runWithPrompt.
 */
package com.melnetor.selfie.editor;

import android.view.View;
import android.widget.AdapterView;

import com.melnetor.selfie360.R;
import com.melnetor.util.NetworkUtil;
import com.melnetor.util.RatingUtil;
import com.melnetor.util.ToastUtil;
import com.ufotosoft.share.ui.adapter.ShareAdapter;

class ShareItemClickListener implements AdapterView.OnItemClickListener {

    final EditorActivity activity;
    final ShareAdapter adapter;

    ShareItemClickListener(EditorActivity activity, ShareAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.showToast(activity, R.string.common_network_error);
            return;
        }

        // When and on which thread the share runnable runs is up to runWithPrompt.
        RatingUtil.runWithPrompt(activity, new ShareImageRunnable(this, position), activity.handler);
    }
}

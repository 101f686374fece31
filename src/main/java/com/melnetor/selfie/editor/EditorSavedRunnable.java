/*
 * The main-thread step after a save: it makes the toast text visible and schedules the finisher
 * one second later on the same handler.
 */
package com.melnetor.selfie.editor;

import android.view.View;

import com.melnetor.selfie360.R;

/** Shows the saved toast; EditorToastFinisher closes the editor a moment later. */
class EditorSavedRunnable implements Runnable {
    final EditorActivity activity;

    EditorSavedRunnable(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.edit_save_toast_text).setVisibility(View.VISIBLE);
        activity.handler.postDelayed(new EditorToastFinisher(activity), 1000);
    }
}

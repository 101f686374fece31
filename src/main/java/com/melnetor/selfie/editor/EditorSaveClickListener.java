package com.melnetor.selfie.editor;

import android.view.View;

/**
 * Saves on a worker thread; the button stays off until the editor closes.
 */
class EditorSaveClickListener implements View.OnClickListener {
    final EditorActivity activity;

    EditorSaveClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        new Thread(new EditorSaveRunnable(activity)).start();
    }
}

/*
 * Runnable that redraws the pre-editor's edit view, updating its image first and then its
 * controls.
 */
package com.melnetor.selfie.editor;

class PreEditorRefreshRunnable implements Runnable {
    final PreEditorActivity activity;

    PreEditorRefreshRunnable(PreEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.editView.updateImage();
        activity.editView.updateControls();
    }
}

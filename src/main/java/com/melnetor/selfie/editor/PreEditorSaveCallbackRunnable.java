/*
 * Runnable that hands the activity's savePath and savedUri to the save runnable's callback, after
 * that runnable has set them.
 */
package com.melnetor.selfie.editor;

class PreEditorSaveCallbackRunnable implements Runnable {

    final PreEditorSaveRunnable outer;

    PreEditorSaveCallbackRunnable(PreEditorSaveRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onSaved(outer.activity.savePath, outer.activity.savedUri);
    }
}

/*
 * Runnable that loads the pre-editor's image and finishes the editor when loadImage returns false.
 */
package com.melnetor.selfie.editor;

class PreEditorInitRunnable  implements Runnable {

    final PreEditorActivity activity;

    PreEditorInitRunnable(PreEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.loadImage()) {
            activity.finishEditor();
        }
    }
}

/*
 * Runnable that finishes the pre-editor through the activity held by the save runnable that
 * created it.
 */
package com.melnetor.selfie.editor;

class PreEditorFinishRunnable implements Runnable {

    final PreEditorSaveRunnable outer;

    PreEditorFinishRunnable(PreEditorSaveRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.finishEditor();
    }
}

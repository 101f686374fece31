/*
 * Runnable that starts the share for its item id on the share manager that ShareImageRunnable
 * created just before posting it.
 */
package com.melnetor.selfie.editor;

class ShareResultRunnable implements Runnable {

    final ShareImageRunnable outer;
    final int id;

    ShareResultRunnable(ShareImageRunnable outer, int id) {
        this.outer = outer;
        this.id = id;
    }

    @Override
    public void run() {
        outer.outer.activity.shareManager.share(id);
    }
}

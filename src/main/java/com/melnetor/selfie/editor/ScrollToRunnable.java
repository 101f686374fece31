/*
 * Scrolls the editor's filter strip horizontally to an item index, with each item 70 dp wide; if
 * 70 dp converts to 140 px, index 3 scrolls to 420 px.
 */
package com.melnetor.selfie.editor;

import com.melnetor.util.DisplayUtil;

class ScrollToRunnable implements Runnable {

    final EditorActivity activity;
    final int position;

    ScrollToRunnable(EditorActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.filterScrollView.scrollTo(position * DisplayUtil.dpToPx(activity, 70),0);
    }
}

/*
 * Hides the editor's progress text and fades it from opaque to transparent over 500 ms, using a
 * one-animation set with fill enabled.
 */
package com.melnetor.selfie.editor;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.melnetor.selfie360.R;

class ProgressTextFader implements Runnable {
    final EditorActivity activity;

    ProgressTextFader(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Visibility is set to GONE before the animation is attached, the same order the toast
        // finishers use.
        activity.findViewById(R.id.edit_progress_text).setVisibility(View.GONE);

        Animation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(500);

        AnimationSet as = new AnimationSet(true);
        as.addAnimation(alphaAnimation);
        as.setFillEnabled(true);

        activity.findViewById(R.id.edit_progress_text).setAnimation(as);
        as.startNow();
    }
}

/*
 * Hides the editor's save toast text, starts a 150 ms animation that slides it down while fading
 * it out, and finishes the editor activity.
 */
package com.melnetor.selfie.editor;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.melnetor.selfie360.R;
import com.melnetor.util.DisplayUtil;

class EditorToastFinisher implements Runnable {
    final EditorActivity activity;

    EditorToastFinisher(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.edit_save_toast_text).setVisibility(View.GONE);

        // The slide distance is 100 dp converted to pixels, so it covers the same physical
        // distance on any screen density.
        int offset = DisplayUtil.dpToPx(activity, 100f);
        Animation am = new TranslateAnimation(0, 0, 0, offset);
        Animation aa = new AlphaAnimation(1.0f, 0.0f);
        am.setDuration(150);
        aa.setDuration(150);

        // Passing true makes both child animations share the set's interpolator, so the slide and
        // the fade stay in step.
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(am);
        as.addAnimation(aa);
        as.setFillEnabled(true);

        activity.findViewById(R.id.edit_save_toast_text).setAnimation(as);
        as.startNow();

        // The activity is finished right after the animation starts, without waiting for its 150
        // ms to run out.
        activity.finish();
    }
}

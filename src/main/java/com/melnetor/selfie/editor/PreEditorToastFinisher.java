/*
 * Hides the pre-editor's save toast text and plays a 150 ms animation on it that moves it 100 dp
 * down while it fades from opaque to transparent. Unlike the editor's version, it leaves the
 * activity open.
 */
package com.melnetor.selfie.editor;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.melnetor.selfie360.R;
import com.melnetor.util.DisplayUtil;

class PreEditorToastFinisher implements Runnable {

    final PreEditorActivity activity;

    PreEditorToastFinisher(PreEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.pre_edit_save_toast_text).setVisibility(View.GONE);

        // Converting 100 dp to pixels keeps the slide the same physical distance on any density.
        int offset = DisplayUtil.dpToPx(activity, 100f);
        Animation am = new TranslateAnimation(0, 0, 0, offset);
        Animation aa = new AlphaAnimation(1.0f, 0.0f);
        am.setDuration(150);
        aa.setDuration(150);

        // Passing true makes the move and the fade share one interpolator.
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(am);
        as.addAnimation(aa);
        as.setFillEnabled(true);

        activity.findViewById(R.id.pre_edit_save_toast_text).setAnimation(as);
        as.startNow();
    }
}

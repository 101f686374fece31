/*
 * Connects the strength SeekBar to the editor's FilterEngine and shows the number. The single
 * ProgressTextFader is removed on each touch and reposted on release, so at most one fade is ever
 * pending.
 */
package com.melnetor.selfie.editor;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melnetor.selfie360.R;

/** Applies the strength the user drags to, shows it while dragging and fades it a second after. */
class StrengthChangeListener implements SeekBar.OnSeekBarChangeListener {
    final EditorActivity activity;
    final ProgressTextFader fader;

    StrengthChangeListener(EditorActivity activity) {
        this.activity = activity;
        this.fader = new ProgressTextFader(activity);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic progress changes skip rendering and the text; progress goes straight in as
        // the strength percent.
        if (fromUser) {
            activity.engine.setStrength(progress);
            TextView text = (TextView) activity.findViewById(R.id.edit_progress_text);
            text.setText(String.valueOf(progress));
            text.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Cancels a fade still pending from the last drag, so the number doesn't vanish mid-drag.
        activity.handler.removeCallbacks(fader);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.handler.postDelayed(fader, 1000);
    }
}

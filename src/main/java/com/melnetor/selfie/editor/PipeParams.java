/*
 * Reads the forwarding extras once from the pre-editor's intent. action is 0 when the extra is
 * absent, and the output list holds the requesting app's target Uri, or is empty when none was
 * given.
 */
package com.melnetor.selfie.editor;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * What the camera passes on: the "pipe_action" extra (2 when another app asked for the photo)
 * and that app's EXTRA_OUTPUT.
 */
class PipeParams {
    private final int action;
    private final ArrayList<Uri> outputUris = new ArrayList<>();

    PipeParams(Intent intent) {
        action = intent.getIntExtra("pipe_action", 0);
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            outputUris.add(output);
        }
    }

    int getAction() {
        return action;
    }

    ArrayList<Uri> getOutputUris() {
        return outputUris;
    }
}

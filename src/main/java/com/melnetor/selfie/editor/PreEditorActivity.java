/*
 * Runs the capture pre-editor. onCreate records the pipe extras and image path, then posts
 * PreEditorInitRunnable so that work starts after setup returns; loadImage decodes into the
 * FilterEngine and posts a view refresh. Save disables its button and runs PreEditorSaveRunnable
 * on a worker thread with this activity as the callback; onSaved shows the toast, schedules
 * PreEditorToastFinisher and refreshes the controls.
 */
package com.melnetor.selfie.editor;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.melnetor.filter.FilterEngine;
import com.melnetor.selfie.BaseActivity;
import com.melnetor.selfie360.R;

/**
 * Shows the photo the camera took and saves it into the gallery, or hands it back to the app that
 * asked for it. The photo comes as the file path in the "image_path" extra.
 */
public class PreEditorActivity extends BaseActivity implements View.OnClickListener, SaveCallback {
    final FilterEngine engine = new FilterEngine();
    EditView editView;
    PipeParams pipeParams;
    String savePath;
    Uri savedUri;

    int getSaveSize() {
        return engine.getSaveSize();
    }

    /** A fresh capture is not in the gallery yet, so it counts as modified. */
    boolean loadImage() {
        if (!engine.load(savePath, true)) {
            return false;
        }
        // Posted, so the view update runs on the main thread whichever thread calls loadImage.
        handler.post(new PreEditorRefreshRunnable(this));
        return true;
    }

    void finishEditor() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // The button is disabled before the worker starts, so repeated taps can't save twice.
        v.setEnabled(false);
        new Thread(new PreEditorSaveRunnable(this, this)).start();
    }

    @Override
    public void onSaved(String path, Uri uri) {
        findViewById(R.id.pre_edit_save_toast_text).setVisibility(View.VISIBLE);
        handler.postDelayed(new PreEditorToastFinisher(this), 1000);
        // Re-reads isModified, so Save reflects whatever state the save left the engine in.
        editView.updateControls();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pre_editor_activity);

        editView = (EditView) findViewById(R.id.pre_edit_view);
        findViewById(R.id.pre_edit_save_btn).setOnClickListener(this);
        pipeParams = new PipeParams(getIntent());
        savePath = getIntent().getStringExtra("image_path");
        handler.post(new PreEditorInitRunnable(this));
    }
}

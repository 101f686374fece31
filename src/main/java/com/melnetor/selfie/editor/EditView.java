/*
 * Image view for PreEditorActivity that reads the engine's rendering and save state straight from
 * its host.
 */
package com.melnetor.selfie.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melnetor.selfie360.R;

/** The pre-editor's photo view and its controls. */
public class EditView extends ImageView {

    public EditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private PreEditorActivity host() {
        // Works only inside PreEditorActivity; in any other context the cast throws.
        return (PreEditorActivity) getContext();
    }

    void updateImage() {
        setImageBitmap(host().engine.getBitmap());
    }

    /** Save is on only while there is something to save. */
    void updateControls() {
        host().findViewById(R.id.pre_edit_save_btn).setEnabled(host().engine.isModified());
    }
}

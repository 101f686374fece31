/*
 * PreEditorActivity implements this to show its saved toast and refresh its controls.
 */
package com.melnetor.selfie.editor;

import android.net.Uri;

/** Told on the main thread where a save went. */
interface SaveCallback {
    void onSaved(String path, Uri uri);
}

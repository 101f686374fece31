/*
 * Has no screen of its own: on first creation it opens the system image picker, turns the picked
 * Uri into a file path, starts EditorActivity with it, and finishes whatever the result.
 */
package com.melnetor.gallery;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.melnetor.selfie.BaseActivity;
import com.melnetor.selfie.editor.EditorActivity;

/** Lets the user pick a photo and opens it in the editor. */
public class GalleryActivity extends BaseActivity {

    /** A file Uri's path, or a content Uri's MediaStore DATA column; null when there is none. */
    private String getPath(Uri uri) {
        // A file Uri carries the path directly; any other scheme goes through the content
        // resolver.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // A null cursor means the provider returned nothing, so there is no path.
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read, and index 0 is the single DATA column asked for; an
            // empty result gives null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity skips this, so a second picker never opens on top of the one still
        // showing.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            path = getPath(data.getData());
        }
        if (path != null) {
            // The editor reads this from its image_path extra and closes itself when the file
            // can't be decoded.
            startActivity(new Intent(this, EditorActivity.class).putExtra("image_path", path));
        }
        // Runs on cancel, failure and success alike, so pressing back in the editor does not
        // return here.
        finish();
    }
}

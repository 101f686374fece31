/*
 * Launches an external camera app to write capture.jpg in the app's external pictures folder, then
 * forwards that path to PreEditorActivity and finishes. When another app started it with
 * ACTION_IMAGE_CAPTURE, it also passes pipe_action 2 and that app's EXTRA_OUTPUT, and forwards the
 * result so the pre-editor's answer goes straight back to that app.
 */
package com.melnetor.selfie.camera;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.melnetor.selfie.BaseActivity;
import com.melnetor.selfie.editor.PreEditorActivity;

import java.io.File;

/**
 * Takes a photo with the device's camera app and opens it in the pre-editor. When another app
 * asked this one for a photo, the pre-editor hands it back to that app.
 */
public class CameraActivity extends BaseActivity {
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the saved-state check so the file is still known after recreation, when
        // onActivityResult needs it.
        photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "capture.jpg");
        if (savedInstanceState != null) {
            return;
        }
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The same file is reused, so each capture overwrites the previous one.
        capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        // This app answers the same action, so it picks a camera app other than itself.
        for (ResolveInfo info : getPackageManager().queryIntentActivities(capture, 0)) {
            if (!info.activityInfo.packageName.equals(getPackageName())) {
                capture.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                startActivityForResult(capture, 1);
                return;
            }
        }
        // With no other camera app available, the activity closes without a result.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent(this, PreEditorActivity.class);
            intent.putExtra("image_path", photoFile.getPath());
            // Only a requesting app's intent carries the capture action; a plain launch does not.
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(getIntent().getAction())) {
                intent.putExtra("pipe_action", 2);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, (Uri) getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT));
                // FLAG_ACTIVITY_FORWARD_RESULT passes the pre-editor's result to the app that
                // started this activity, which finishes right after.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            }
            startActivity(intent);
        }
        finish();
    }
}

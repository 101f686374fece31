/*
 * Launches the app's own launcher activity under Robolectric, prints the texts and content
 * descriptions of its first screen, and renders the window to a PNG. The class comes from the
 * package's launch intent, so a different launcher activity needs no edit here.
 */
package com.melnetor.selfie;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * Starts the app in its host: `mvn -q test -Dtest=Launcher`. Prints what the first screen shows
 * and writes target/launcher.png. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        View decor = Robolectric.buildActivity(type, launch).setup().get().getWindow().getDecorView();
        System.out.println("Started " + type.getName());
        print(decor);
        // createBitmap throws on a zero width or height, so this depends on setup having laid out
        // the decor view.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory; PNG is lossless, so the quality of 100
        // has no effect.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // A TextView prints its text even when it also has a content description; any other view
        // prints only a description that is set.
        if (view instanceof TextView || view.getContentDescription() != null) {
            System.out.println("  " + (view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription()));
        }
        // Recurses depth first in child order; the instanceof test ends the loop at once for views
        // that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}

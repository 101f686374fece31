/*
 * Keeps one decoded, upright photo as the source and renders it through the chosen colour matrix,
 * blended toward identity by strength, into a new ARGB bitmap. load, setFilter and setStrength
 * each render again at the screen's longer side and push the result to the attached view, so once
 * a view is set they belong on the main thread. saveImage renders separately at the requested
 * size, adds the watermark when that setting is on, and clears the modified flag only after the
 * JPEG is written. Every method except load needs a successful load first, since rendering reads
 * source.
 */
package com.melnetor.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.widget.ImageView;

import com.melnetor.selfie.AppSettings;
import com.melnetor.selfie360.R;
import com.melnetor.util.ImageUtil;
import com.melnetor.util.NetworkUtil;

import java.io.FileOutputStream;
import java.io.IOException;

/** The photo with its filter and strength, rendered for the screen and for saving. */
public class FilterEngine {
    /**
     * The 4x5 identity colour matrix; blending with it at strength 0 leaves every pixel unchanged.
     */
    private static final float[] IDENTITY = {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0};

    /**
     * Upright decoded photo, replaced only by load; every rendering starts from it.
     */
    private Bitmap source;
    /**
     * Latest screen-sized rendering, replaced on each refresh.
     */
    private Bitmap bitmap;
    /**
     * Null until a filter is chosen; render then draws the photo unfiltered.
     */
    private Filter filter;
    /**
     * Percent of the filter applied; starts at full.
     */
    private int strength = 100;
    /**
     * Set from load's unsaved argument, true after any filter or strength change, false after a
     * successful save.
     */
    private boolean modified;
    /**
     * Null until setView; until then refresh renders without showing the result.
     */
    private ImageView view;

    /**
     * Decodes the photo, turned by its EXIF degree. With unsaved, the photo counts as modified
     * until it is saved. False when it can't be decoded.
     */
    public boolean load(String path, boolean unsaved) {
        // A null path is treated like an undecodable file, so callers can pass a missing extra
        // straight through.
        Bitmap decoded = path == null ? null : BitmapFactory.decodeFile(path);
        if (decoded == null) {
            return false;
        }
        int degree = ImageUtil.getExifDegree(path);
        if (degree != 0) {
            Matrix turn = new Matrix();
            turn.postRotate(degree);
            // Makes a turned copy; at 90 or 270 the width and height swap, so later scaling sees
            // the upright dimensions.
            decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), turn, true);
        }
        source = decoded;
        // PreEditorActivity passes true so Save stays on for a fresh capture; EditorActivity
        // passes false.
        modified = unsaved;
        refresh();
        return true;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
        // Any change counts as modified, even choosing the filter already in use.
        modified = true;
        refresh();
    }

    /** 0 leaves the photo as it is, 100 applies the whole filter. */
    public void setStrength(int strength) {
        this.strength = strength;
        modified = true;
        refresh();
    }

    /** The view that shows each new rendering. */
    public void setView(ImageView view) {
        this.view = view;
        // Shows the bitmap already rendered by load at once, without waiting for the next change.
        view.setImageBitmap(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isModified() {
        return modified;
    }

    /** The photo's own longer side while original size is on, else the screen's longer side. */
    public int getSaveSize() {
        AppSettings settings = AppSettings.getInstance();
        // With original size on, a 4000x3000 photo saves at 4000; with it off, a 1080x1920 screen
        // gives 1920, and render still never enlarges past the photo.
        return settings.isSaveOriginImage() ? Math.max(source.getWidth(), source.getHeight())
                : Math.max(settings.screenWidth, settings.screenHeight);
    }

    private void refresh() {
        AppSettings settings = AppSettings.getInstance();
        bitmap = render(Math.max(settings.screenWidth, settings.screenHeight), false);
        if (view != null) {
            view.setImageBitmap(bitmap);
        }
    }

    private Bitmap render(int size, boolean watermark) {
        // Scale is capped at 1 so the photo is only ever shrunk: size 1920 on 4000x3000 gives 0.48
        // and 1920x1440, while size 1920 on 800x600 stays 800x600.
        float scale = Math.min(1f, (float) size / Math.max(source.getWidth(), source.getHeight()));
        // Math.max(1, ...) keeps a very thin photo from rounding to a zero side, which
        // createBitmap rejects.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (filter != null) {
            float[] blended = new float[20];
            for (int i = 0; i < 20; i++) {
                // Linear blend per entry: at strength 50, a filter entry of 1.2 where identity has
                // 1 gives 1 + 0.2 * 0.5 = 1.1; strength 0 yields identity and 100 yields the
                // filter itself.
                blended[i] = IDENTITY[i] + (filter.matrix[i] - IDENTITY[i]) * strength / 100f;
            }
            paint.setColorFilter(new ColorMatrixColorFilter(blended));
        }
        // The null source rect draws the whole photo scaled into the output, and
        // FILTER_BITMAP_FLAG smooths the downscale.
        canvas.drawBitmap(source, null, new Rect(0, 0, width, height), paint);
        if (watermark) {
            drawWatermark(canvas, width, height);
        }
        return out;
    }

    /** The app's name on a dark band in the bottom right corner. */
    private void drawWatermark(Canvas canvas, int width, int height) {
        String text = AppSettings.getInstance().appContext.getString(R.string.app_name);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Text size is one sixteenth of the shorter side in whole pixels, at least 12: a 1920x1440
        // output gives 1440 / 16 = 90, with a 45 pixel margin.
        paint.setTextSize(Math.max(12, Math.min(width, height) / 16));
        int margin = Math.round(paint.getTextSize() / 2);
        int right = width - margin;
        int bottom = height - margin;
        // The band spans the text width plus a margin on each side, and the text height plus a
        // margin above and below, ending one margin in from the right and bottom edges.
        int left = right - Math.round(paint.measureText(text)) - 2 * margin;
        int top = bottom - Math.round(paint.getTextSize()) - 2 * margin;
        paint.setColor(0x99000000);
        canvas.drawRect(left, top, right, bottom, paint);
        paint.setColor(Color.WHITE);
        // The baseline sits a margin plus the descent above the band's bottom, so descenders stay
        // inside the band.
        canvas.drawText(text, left + margin, bottom - margin - paint.descent(), paint);
    }

    /**
     * Writes a JPEG of at most size pixels on the longer side, with the watermark while it is on,
     * and returns its width and height; null when it can't be written.
     */
    public Point saveImage(String path, int size) {
        // Renders afresh instead of reusing bitmap, which is sized for the screen and carries no
        // watermark.
        Bitmap out = render(size, AppSettings.getInstance().isWatermarkEnabled());
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(path);
            out.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            // modified is left as it was, so the photo still counts as unsaved.
            return null;
        } finally {
            // stream is still null here when the file could not be opened.
            NetworkUtil.closeQuietly(stream);
        }
        modified = false;
        return new Point(out.getWidth(), out.getHeight());
    }
}

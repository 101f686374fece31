/*
 * Maps a JPEG's EXIF orientation tag to the degrees that FilterEngine turns it by.
 */
package com.melnetor.util;

import android.media.ExifInterface;

import java.io.IOException;

public class ImageUtil {

    /** The clockwise turn that the EXIF orientation asks for: 0, 90, 180 or 270. */
    public static int getExifDegree(String path) {
        try {
            // A missing tag reads as normal, and flipped or transposed orientations also fall to
            // 0, so mirroring is never undone.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file whose EXIF can't be read is treated as upright.
            return 0;
        }
    }
}

/*
 * Inserts a gallery row first, then streams the bitmap into it as JPEG at quality 90 and returns
 * the row's URI as text; if anything fails after the insert, the row is deleted so no empty
 * picture stays behind.
 */
package com.lannoren.appmakerstorenative.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a picture into the phone's gallery, dated now so that it shows first.
 */
public class CapturePhotoUtils {

    /**
     * @return the content URI of the saved picture, or null when it could not be saved
     */
    public static String insertImage(ContentResolver resolver, Bitmap bitmap, String title, String description) {
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // DATE_ADDED is counted in seconds and DATE_TAKEN in milliseconds, so only the first drops
        // the last three digits of now.
        values.put(MediaStore.Images.Media.DATE_ADDED, now / 1000);
        values.put(MediaStore.Images.Media.DATE_TAKEN, now);
        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return null;
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // A null stream and a false compress result are both turned into an IOException,
                // so they reach the same cleanup as a thrown error.
                if (out == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("Picture not written");
                }
            }
            return uri.toString();
        } catch (IOException | RuntimeException e) {
            if (uri != null) {
                // This undoes the insert from above.
                resolver.delete(uri, null, null);
            }
            return null;
        }
    }
}

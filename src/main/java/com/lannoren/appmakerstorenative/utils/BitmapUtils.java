package com.lannoren.appmakerstorenative.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;

public class BitmapUtils {

    /**
     * Draws the drawable at its intrinsic size; a drawable without one (a plain color) gets 1x1.
     * Returns null for a null drawable.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // The drawable's own bitmap is handed back as it is; nothing is drawn.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A color drawable reports -1, and createBitmap throws on a width or height below 1.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Decodes the image file and scales it down until it covers width x height, then cuts the
     * middle out: a 2000x1000 photo with 512x512 gives 512x512 from the centre. A smaller image is
     * not enlarged, only cut to at most width x height. Returns null if the file can't be decoded.
     */
    public static Bitmap resizeAndCrop(String path, int width, int height) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // The bounds pass leaves a size of 0 or less when the file is not an image it can read.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }

        // Decoding at a power-of-two fraction keeps big camera photos out of memory; the result
        // still covers the requested size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Halves while the next step still covers the request. For example, 4000x3000 for 512x512
        // stops at 4 (1000x750), since 8 would give 500x375.
        while (bounds.outWidth / (options.inSampleSize * 2) >= width
                && bounds.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            return null;
        }

        // The larger ratio makes both sides cover, and the cap at 1 keeps small images from
        // growing. For example, 1000x750 for 512x512 scales by 0.683 to 683x512, and the crop then
        // starts 85 pixels from the left.
        float scale = Math.min(1f, Math.max((float) width / source.getWidth(),
                (float) height / source.getHeight()));
        int scaledWidth = Math.max(1, Math.round(source.getWidth() * scale));
        int scaledHeight = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap scaled = scale < 1f
                ? Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, true) : source;

        int cropWidth = Math.min(width, scaledWidth);
        int cropHeight = Math.min(height, scaledHeight);
        return Bitmap.createBitmap(scaled, (scaledWidth - cropWidth) / 2,
                (scaledHeight - cropHeight) / 2, cropWidth, cropHeight);
    }
}

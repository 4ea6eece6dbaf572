package com.lannoren.appmakerstorenative.glide_transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Scales a header picture (item photo, logo, banner) to the screen width, keeping its aspect
 * ratio, so a small picture fills the width like a large one: 300x150 on a 1080 px wide screen
 * becomes 1080x540. Callers cap the height on the ImageView.
 */
public class LogoTransformation extends BitmapTransformation {

    private final int mDisplayWidth;

    public LogoTransformation(Context context) {
        super(context);
        // Read once when constructed, so after rotation a new instance is needed, and getId tells
        // the two widths apart.
        mDisplayWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        // Without a display width or bitmap width, or when the width already fits, the bitmap
        // comes back unchanged.
        if (mDisplayWidth <= 0 || width <= 0 || width == mDisplayWidth) {
            return toTransform;
        }
        // Float math avoids int overflow and truncation: 150 * 1080 / 300 = 540. The floor of 1
        // keeps createScaledBitmap from getting a zero height.
        int height = Math.max(1, Math.round((float) toTransform.getHeight() * mDisplayWidth / width));
        return Bitmap.createScaledBitmap(toTransform, mDisplayWidth, height, true);
    }

    /**
     * The width is part of the id, so a rotated screen doesn't reuse the other width's cache.
     */
    @Override
    public String getId() {
        return getClass().getName() + ".width=" + mDisplayWidth;
    }
}

/*
 * Draws the source bitmap through a clamped shader into a round rectangle of the same size, so the
 * pixels outside the corner arcs stay transparent. The radius is a dimension resource and is part
 * of the cache id.
 */
package com.lannoren.appmakerstorenative.glide_transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds the four corners of an image; outside the corners it is transparent.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private final int mRadius;

    /**
     * @param radiusRes dimension resource of the corner radius, e.g. R.dimen.default_margin_small
     */
    public RoundedCornersTransformation(Context context, int radiusRes) {
        super(context);
        // Converted once to whole pixels.
        mRadius = context.getResources().getDimensionPixelSize(radiusRes);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();

        // The result keeps the source's size; outWidth and outHeight are not used.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else {
            // A pooled bitmap may still hold an earlier image, which would otherwise show in the
            // corners.
            result.eraseColor(0);
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The rectangle matches the bitmap's bounds, so the shader maps the source one to one.
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Different radii get different cache entries.
        return getClass().getName() + ".radius=" + mRadius;
    }
}

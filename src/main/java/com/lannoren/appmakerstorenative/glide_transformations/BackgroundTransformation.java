/*
 * Scales a loaded bitmap to a background view's size, measured when the transformation is built,
 * and keeps the image's aspect ratio. In portrait, an image that is relatively wider than the view
 * is fitted to the view's height. Every other case is fitted to the view's width, so one side
 * matches the view and the other may run past it.
 */
package com.lannoren.appmakerstorenative.glide_transformations;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BackgroundTransformation extends BitmapTransformation {

    private int displayWidth;
    private int displayHeight;

    /**
     * The view's size is read once here, so the view must already be laid out for the target sizes
     * below to mean anything.
     */
    public BackgroundTransformation(Activity context, View bgView) {
        super(context);
        this.displayWidth = bgView.getWidth();
        this.displayHeight = bgView.getHeight();
    }

    @Override
    protected Bitmap transform(final BitmapPool pool, final Bitmap resource, final int outWidth, final int outHeight) {

        final boolean isPortrait = displayHeight > displayWidth;

        Bitmap result;

        final double imageAspectRatio = (double) resource.getHeight() / resource.getWidth();
        final double displayAspectRatio = (double) displayHeight / displayWidth;

        // Both ratios are height over width. On a 1080x1920 view (1.78), a 500x1500 image (3.0)
        // counts as thin and scales to 1080x3240. A 1000x1000 image (1.0) scales to 1920x1920.
        final boolean thinImage = displayAspectRatio < imageAspectRatio;

        if (isPortrait && !thinImage) {
            final int targetWidth = (int) (displayHeight / imageAspectRatio);
            result = Bitmap.createScaledBitmap(resource, targetWidth, displayHeight, false);
        } else {
            final int targetHeight = (int) (displayWidth * imageAspectRatio);
            result = Bitmap.createScaledBitmap(resource, displayWidth, targetHeight, false);
        }

        return result;
    }

    @Override
    public String getId() {
        return getClass().getCanonicalName();
    }
}

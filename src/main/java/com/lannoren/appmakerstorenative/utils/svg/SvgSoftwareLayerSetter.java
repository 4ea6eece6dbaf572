package com.lannoren.appmakerstorenative.utils.svg;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

/**
 * A PictureDrawable can't be drawn on a hardware layer, so the ImageView gets a software layer
 * while it shows an SVG and loses it again when the load fails. Both callbacks leave the rest to
 * Glide (they return false).
 *
 * @param <T> the model type of the load, e.g. Uri
 */
public class SvgSoftwareLayerSetter<T> implements RequestListener<T, PictureDrawable> {

    @Override
    public boolean onException(Exception e, T model, Target<PictureDrawable> target,
                               boolean isFirstResource) {
        // Drops the software layer, so the view draws with hardware again when it shows the error
        // instead.
        setLayerType(target, View.LAYER_TYPE_NONE);
        return false;
    }

    @Override
    public boolean onResourceReady(PictureDrawable resource, T model,
                                   Target<PictureDrawable> target, boolean isFromMemoryCache,
                                   boolean isFirstResource) {
        // Listeners run before the target gets the drawable, so the layer is in place when it is
        // first drawn.
        setLayerType(target, View.LAYER_TYPE_SOFTWARE);
        return false;
    }

    private static void setLayerType(Target<PictureDrawable> target, int layerType) {
        // Other targets have no ImageView, so their layer is left alone.
        if (target instanceof ImageViewTarget) {
            ImageView view = ((ImageViewTarget<?>) target).getView();
            view.setLayerType(layerType, null);
        }
    }
}

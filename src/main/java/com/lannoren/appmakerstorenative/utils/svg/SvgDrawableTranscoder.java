package com.lannoren.appmakerstorenative.utils.svg;

import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

/**
 * Turns a decoded SVG into a drawable an ImageView can show, recorded at the document's size.
 */
public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {

    @Override
    public Resource<PictureDrawable> transcode(Resource<SVG> toTranscode) {
        SVG svg = toTranscode.get();
        // renderToPicture records at the document's own width and height. The result draws only on
        // a software layer, see SvgSoftwareLayerSetter.
        return new SimpleResource<>(new PictureDrawable(svg.renderToPicture()));
    }

    @Override
    public String getId() {
        // Part of Glide's cache keys, like the decoder's id.
        return getClass().getName();
    }
}

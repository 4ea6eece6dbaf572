package com.lannoren.appmakerstorenative.utils.svg;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Glide decoder reading an SVG document from the downloaded (or disk-cached) stream. The size
 * Glide asks for is ignored: the document keeps its own size.
 */
public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {

    /**
     * A document that doesn't parse, or has no root svg element, fails the load like a broken
     * image would.
     */
    @Override
    public Resource<SVG> decode(InputStream source, int width, int height) throws IOException {
        SVG svg;
        try {
            svg = SVG.getFromInputStream(source);
        } catch (SVGParseException e) {
            // A decoder may only throw IOException, so the parse error is wrapped with its cause.
            throw new IOException("Cannot parse SVG", e);
        }
        try {
            // Answers -1 for a document without a width, but throws for one without a root.
            svg.getDocumentWidth();
        } catch (IllegalArgumentException e) {
            throw new IOException("Empty SVG document", e);
        }
        return new SimpleResource<>(svg);
    }

    @Override
    public String getId() {
        // Glide builds its cache keys from this id, so renaming the class leaves older cache
        // entries unused.
        return getClass().getName();
    }
}

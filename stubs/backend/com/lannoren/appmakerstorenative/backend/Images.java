// Stands in for the app builder's image host: every path under /images/ is a PNG of one colour.
package com.lannoren.appmakerstorenative.backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class Images {

    private static final Pattern SIZE = Pattern.compile("_(\\d{1,4})x(\\d{1,4})\\.png$");
    private static final int DEFAULT_SIZE = 96;
    private static final int MAX_SIZE = 2048;

    private final Map<String, byte[]> cache = new ConcurrentHashMap<>();

    /**
     * The colour comes from the path, so one path always gives the same picture. A name ending in
     * "_WxH.png" (e.g. "logo_256x256.png") sets the size; otherwise it is 96 x 96.
     */
    byte[] png(String path) {
        return cache.computeIfAbsent(path, Images::draw);
    }

    private static byte[] draw(String path) {
        int width = DEFAULT_SIZE;
        int height = DEFAULT_SIZE;
        Matcher m = SIZE.matcher(path);
        if (m.find()) {
            width = Math.max(1, Math.min(MAX_SIZE, Integer.parseInt(m.group(1))));
            height = Math.max(1, Math.min(MAX_SIZE, Integer.parseInt(m.group(2))));
        }
        float hue = (path.hashCode() & 0xffff) / 65536f;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, Color.HSBtoRGB(hue, 0.55f, 0.85f));
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}

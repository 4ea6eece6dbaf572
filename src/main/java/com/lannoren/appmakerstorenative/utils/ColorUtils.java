package com.lannoren.appmakerstorenative.utils;

import android.graphics.Color;

/**
 * Derives the secondary theme colors from the server's colors. Alpha is kept as it is.
 */
public class ColorUtils {

    /**
     * Each channel scaled to 80%: white becomes a light gray (204, 204, 204).
     */
    public static int darker(int color) {
        // Integer division rounds down: 255 gives 204, and 1 gives 0.
        return Color.argb(Color.alpha(color),
                Color.red(color) * 4 / 5,
                Color.green(color) * 4 / 5,
                Color.blue(color) * 4 / 5);
    }

    /**
     * Each channel moved 20% of the way to white: black becomes a dark gray (51, 51, 51).
     */
    public static int lighter(int color) {
        return Color.argb(Color.alpha(color),
                lighten(Color.red(color)),
                lighten(Color.green(color)),
                lighten(Color.blue(color)));
    }

    /**
     * Perceived brightness from 0 (black) to 1 (white), weighting green most and blue least.
     */
    public static float luminance(int color) {
        // The weights add up to 1, so white gives 1 up to float rounding.
        return (0.299f * Color.red(color) + 0.587f * Color.green(color)
                + 0.114f * Color.blue(color)) / 255f;
    }

    private static int lighten(int channel) {
        // The step rounds down and shrinks near white: 254 stays 254, and the result never passes
        // 255.
        return channel + (255 - channel) / 5;
    }
}

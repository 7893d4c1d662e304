package com.privazo.wisdomsanitation.client.utils;

import android.graphics.Color;

import java.util.Random;

/**
 * Colours for pie slices and their legend rows.
 */
public class ColorUtils {

    private static final Random RANDOM = new Random();

    /**
     * An opaque random colour; each channel stays within 30..225, so it is never close to the
     * white background or to black text.
     */
    public static int getRandomColor() {
        return Color.rgb(30 + RANDOM.nextInt(196), 30 + RANDOM.nextInt(196), 30 + RANDOM.nextInt(196));
    }
}

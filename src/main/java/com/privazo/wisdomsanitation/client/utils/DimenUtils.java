package com.privazo.wisdomsanitation.client.utils;

import android.content.Context;

/**
 * Pixel size of a dimension resource, such as the x505 / y411 screen-fit dimens used for popup
 * windows.
 */
public class DimenUtils {

    public static float generateSize(Context context, int dimenId) {
        return context.getResources().getDimension(dimenId);
    }
}

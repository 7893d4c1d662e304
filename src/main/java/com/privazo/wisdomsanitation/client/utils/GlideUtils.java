package com.privazo.wisdomsanitation.client.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide. The path is an absolute URL or a local file path.
 */
public class GlideUtils {

    public static void loadImageView(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    /**
     * Loads the image cropped to a circle, for avatars.
     */
    public static void loadCiclreImageView(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}

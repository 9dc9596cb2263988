/*
 * Loads images into an ImageView through Glide, with options for cropping, corner rounding,
 * caching and an animated placeholder. The short overload crops, skips both caches, rounds nothing
 * and shows the placeholder. Requests are tied to Application.context; the passed context is used
 * only to fetch the placeholder drawable.
 */
package com.solvaro.nechto.utils;

import android.content.Context;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.solvaro.nechto.R;
import com.solvaro.nechto.application.Application;

public class ImageUtils {
    public static void loadImage(Context context, Object path, ImageView imageView) {
        loadImage(context, path, imageView, true, false, -1, true);
    }

    public static void loadImage(Context context, Object path, ImageView imageView, Boolean isCenterCrop, Boolean enableCache, Integer roundRadius, Boolean showPlaceholder) {
        RequestBuilder<Drawable> glideRequest = Glide.with(Application.context)
                .load(path);

        // Each call sets the request's transformation, so the later centerCrop is the one kept.
        if (isCenterCrop) {
            glideRequest
                    .fitCenter()
                    .centerCrop();
        }

        // −1 means no rounding. Any radius of 0 or more replaces the crop with center-inside plus
        // four equal rounded corners.
        if (roundRadius > -1) {
            glideRequest.transform(new CenterInside(), new GranularRoundedCorners(roundRadius, roundRadius, roundRadius, roundRadius));
        }

        // ALL keeps both the source and the transformed result on disk. The other branch bypasses
        // memory and disk caches, so every load fetches the image again.
        if (enableCache) {
            glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
        } else {
            glideRequest.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }

        // AnimatedImageDrawable exists from API 28. Below it, or without showPlaceholder, the
        // request gets neither a placeholder nor the error image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && showPlaceholder) {
            AnimatedImageDrawable loading = (AnimatedImageDrawable) context.getDrawable(R.drawable.loading_anim);
            // Started before it is handed to Glide, so it animates while the image loads.
            loading.start();

            glideRequest.placeholder(loading).error(R.drawable.without_avatar);
        }

        glideRequest.into(imageView);
    }
}

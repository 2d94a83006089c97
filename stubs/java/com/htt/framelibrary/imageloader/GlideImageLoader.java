// Replacement for the vendor "framelibrary" image loader (not served), on Glide 4.
package com.htt.framelibrary.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageLoader {

    public static void loadImage(RequestManager requestManager, String url, int placeholder, ImageView imageView) {
        loadImage(requestManager, url, placeholder, placeholder, false, imageView);
    }

    public static void loadImage(RequestManager requestManager, String url, int placeholder, int error,
                                 boolean circleCrop, ImageView imageView) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(error);
        if (circleCrop) {
            options = options.circleCrop();
        }
        requestManager.load(url).apply(options).into(imageView);
    }
}

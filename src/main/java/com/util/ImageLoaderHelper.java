/*
 * Loads images through Glide into a per-call ImageTarget that just sets whatever drawable Glide
 * hands it, rewriting the address with Utils.serverUrl first. An empty address cancels any earlier
 * load on the view and shows the default image or nothing. clearDataCache drops both of Glide's
 * caches.
 */
package com.util;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sys.DemoApp;

/**
 * 图片加载(Glide): 网络图片从应用设置的服务器读取。
 * 列表把行的数据放在图片的tag里，所以加载记在Glide自己的tag id上，不占用view的tag。
 */
public class ImageLoaderHelper {

    /**
     * @param defaultRes 加载中和加载失败时显示的图片，0为不显示
     * @param url        图片地址，为空时只显示默认图片
     */
    public static void displayImage(int defaultRes, ImageView imageView, String url) {
        ImageTarget target = new ImageTarget(imageView);
        if (TextUtils.isEmpty(url)) {
            // Clearing a new target still cancels the request an earlier call left on the same
            // view, so a late reply cannot replace the default image.
            Glide.with(imageView.getContext()).clear(target);
            if (defaultRes != 0) {
                imageView.setImageResource(defaultRes);
            } else {
                imageView.setImageDrawable(null);
            }
            return;
        }
        RequestOptions options = new RequestOptions();
        // With 0, no placeholder or error image is set, so the view shows nothing while loading
        // and after a failure.
        if (defaultRes != 0) {
            options = options.placeholder(defaultRes).error(defaultRes);
        }
        Glide.with(imageView.getContext()).load(Utils.serverUrl(url)).apply(options).into(target);
    }

    /**
     * 清除图片的内存缓存和磁盘缓存
     */
    public static void clearDataCache() {
        final Glide glide = Glide.get(DemoApp.getContext());
        // Memory is cleared on the calling thread, which Glide requires to be the main thread; the
        // disk clear runs on a new thread because Glide refuses it on the main thread.
        glide.clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        }).start();
    }

    private static class ImageTarget extends CustomViewTarget<ImageView, Drawable> {

        ImageTarget(ImageView view) {
            super(view);
        }

        @Override
        protected void onResourceLoading(Drawable placeholder) {
            view.setImageDrawable(placeholder);
        }

        @Override
        protected void onResourceCleared(Drawable placeholder) {
            view.setImageDrawable(placeholder);
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            view.setImageDrawable(errorDrawable);
        }

        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            view.setImageDrawable(resource);
        }
    }
}

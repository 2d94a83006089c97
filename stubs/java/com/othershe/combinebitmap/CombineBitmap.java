// Stand-in for CombineBitmap; fetches the images with Glide off the main thread, draws them into
// one bitmap through the layout manager and hands it to the listener on the main thread.
package com.othershe.combinebitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.othershe.combinebitmap.layout.ILayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;

public class CombineBitmap {

    private CombineBitmap() {
    }

    public static Builder init(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private ILayoutManager layoutManager;
        private int sizeDp = 100;
        private int gapDp;
        private int placeholder;
        private String[] urls = new String[0];
        private OnProgressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setLayoutManager(ILayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        /** Side of the combined square, in dp. */
        public Builder setSize(int size) {
            sizeDp = size;
            return this;
        }

        /** Space between the images, in dp. */
        public Builder setGap(int gap) {
            gapDp = gap;
            return this;
        }

        /** Drawn in place of an image that is empty or fails to load. */
        public Builder setPlaceholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder setUrls(String... urls) {
            this.urls = urls == null ? new String[0] : urls;
            return this;
        }

        public Builder setOnProgressListener(OnProgressListener listener) {
            this.listener = listener;
            return this;
        }

        public void build() {
            if (layoutManager == null) {
                throw new IllegalStateException("CombineBitmap needs a layout manager");
            }
            final float density = context.getResources().getDisplayMetrics().density;
            final int size = (int) (sizeDp * density + 0.5f);
            final int gap = (int) (gapDp * density + 0.5f);
            final Handler main = new Handler(Looper.getMainLooper());
            if (listener != null) {
                listener.onStart();
            }
            final String[] sources = urls.clone();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap[] bitmaps = new Bitmap[sources.length];
                    for (int i = 0; i < sources.length; i++) {
                        bitmaps[i] = load(sources[i], size);
                    }
                    final Bitmap result = layoutManager.combineBitmap(size, gap, Color.WHITE, bitmaps);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onComplete(result);
                            }
                        }
                    });
                }
            }, "CombineBitmap").start();
        }

        private Bitmap load(String url, int size) {
            if (!TextUtils.isEmpty(url)) {
                try {
                    return Glide.with(context).asBitmap().load(url).submit(size, size).get();
                } catch (Exception ignored) {
                    // falls through to the placeholder
                }
            }
            return placeholder == 0 ? null : BitmapFactory.decodeResource(context.getResources(), placeholder);
        }
    }
}

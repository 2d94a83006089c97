/*
 * One carousel page: createView builds a center-cropped ImageView and UpdateUI loads the page's
 * address into it, with the no-network picture as placeholder and error image, so UpdateUI needs
 * createView to have run first.
 */
package com.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;

import cn.evnemex.R;

/**
 * 首页轮播图的一页: 一张图片
 */
public class ImgBannerHolderView implements Holder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        ImageLoaderHelper.displayImage(R.drawable.no_net_img, imageView, data);
    }
}

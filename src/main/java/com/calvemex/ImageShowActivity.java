/*
 * Shows a swipeable gallery of the images named in the comma-separated "imgs" intent extra and
 * lets the user save the visible image to the device's media store. init builds one zoomable view
 * per entry, loads each one with Glide, and gives the list to a pager adapter that attaches and
 * detaches those same view instances by position. The save button reads the bitmap from the view
 * at the pager's current item.
 */
package com.calvemex;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.evnemex.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.util.Utils;
import com.widget.TouchImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ImageShowActivity extends BaseActivity {
    public ViewPager viewPager;
    /**
     * Holds one view per image, in the same order as the pager's positions; the adapter and the
     * save handler both index into it by position.
     */
    private List<ImageView> imageViews;
    Timer mScaleTime = null;
    boolean mScale = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // init creates every entry as a TouchImageView, so this cast matches what the list
                // holds.
                TouchImageView imageview = (TouchImageView) imageViews.get(viewPager.getCurrentItem());
                Drawable current = imageview.getDrawable();
                // The cross-fade transition can leave a TransitionDrawable in the view; its last
                // layer is the image that was loaded.
                if (current instanceof TransitionDrawable) {
                    TransitionDrawable transition = (TransitionDrawable) current;
                    current = transition.getDrawable(transition.getNumberOfLayers() - 1);
                }
                // A view still showing the error drawable, or one whose load has not finished, may
                // not hold a bitmap, so saving stops here with a failure toast.
                if (!(current instanceof BitmapDrawable) || ((BitmapDrawable) current).getBitmap() == null) {
                    showToast("保存失败");
                    return;
                }
                BitmapDrawable drawable = (BitmapDrawable) current;
                Bitmap bitmap = drawable.getBitmap();
                // insertImage returns null when the media store write fails, and that result is
                // reported as a failure.
                String saved = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", "description");
                if (saved == null) {
                    showToast("保存失败");
                    return;
                }

                showToast("保存成功");
            }
        });
        init();

    }

    private void init() {
        imageViews = new ArrayList<ImageView>();
        viewPager = (ViewPager) findViewById(R.id.vp);
        viewPager.setOnPageChangeListener(new MyPageChangeListener());

        imageViews.clear();

        String img = getIntent().getStringExtra("imgs");
        // Stripping a leading comma avoids an empty first page; for example ",a.jpg,b.jpg" becomes
        // ["a.jpg", "b.jpg"]. Trailing empty entries are already dropped by split.
        if (img.length() > 0 && img.charAt(0) == ',')
            img = img.substring(1);
        String[] imgList = img.split(",");
        for (int i = 0; i < imgList.length; i++) {
            TouchImageView imageView = new TouchImageView(this);
            // Entries that contain an http or https scheme are loaded as they are; any other entry
            // is treated as a path on the API host.
            if (imgList[i].contains("http://") || imgList[i].contains("https://")) {
                Glide.with(this)
                        .load(Utils.serverUrl(imgList[i]))
                        .error(R.drawable.no_net_img)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
            } else {
                Glide.with(this)
                        .load(Utils.serverUrl("http://203.0.113.10/school/api/" + imgList[i]))
                        .error(R.drawable.no_net_img)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
            }


            imageViews.add(imageView);
        }

        // The adapter is set only after the list is filled, because getCount reads its size.
        viewPager.setAdapter(new MyAdapter());

        //设置当前显示的ImageView
        viewPager.setCurrentItem(this.getIntent().getExtras().getInt("index"));
    }


    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @SuppressWarnings("deprecation")
        @Override
        public Object instantiateItem(View view, int position) {
            ((ViewPager) view).addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void destroyItem(View view, int position, Object object) {
            ((ViewPager) view).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Page keys are the views themselves, so identity comparison is enough.
            return view == object;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void startUpdate(View view) {
        }

        @Override
        public void finishUpdate(View view) {

        }
    }


    /**
     * Every callback is empty, so page changes cause no extra work here.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageSelected(int pos) {
        }
    }
}

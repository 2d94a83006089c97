/*
 * Full-screen image viewer. startImageGallery puts an array of image paths or URLs, a start
 * position and a save flag into an intent, which initViewData hands to the presenter.
 * ImageGalleryAdapter builds one page per entry, and the presenter's OnLoadOverrideSizeCallback
 * decides whether each page uses a SubsamplingScaleImageView fed a bitmap by Glide or an
 * ImagePreviewView loaded directly. Page changes update the presenter's current position and the
 * index label. The adapter reports touch-interception flags to the presenter, and this activity's
 * isInterceptable and setHandleTouchEvent pass such flags to the PreviewerViewPager.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.presenter.ImageGalleryPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.widget.ImagePreviewView;
import cn.evnemex.view.widget.PreviewerViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.htt.framelibrary.log.KLog;

import net.qiujuer.genius.ui.widget.Loading;

/**
 * 图片预览
 */
public class ImageGalleryActivity extends BaseActivity<ImageGalleryPresenter> implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @BindView(R.id.vp_image) public PreviewerViewPager vpImages;
    @BindView(R.id.tv_index) public TextView tvImageIndex;
    @BindView(R.id.iv_save_img) public Button ivSaveImg;

    /**
     * Extra keys written by startImageGallery into the launching intent.
     */
    public static final String KEY_IMAGE = "images";
    public static final String KEY_POSITION = "position";
    public static final String KEY_NEED_SAVE = "save";

    /**
     * 大图预览
     * @param context 上下文
     * @param images 图片集合
     * @param position 当前点击位置
     */
    public static void startImageGallery(Context context, String[] images, int position, boolean isNeedSave) {
        // A null or empty array starts nothing, so this entry point never opens a gallery with
        // zero pages.
        if(images == null || images.length == 0) return;
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        intent.putExtra(KEY_IMAGE, images);
        intent.putExtra(KEY_POSITION, position);
        intent.putExtra(KEY_NEED_SAVE, isNeedSave);
        // The context is used only to build the intent, and ActivityUtils performs the launch.
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        // Window features have to be requested before the content view is set, so this relies on
        // getContentLayoutId being called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_image_gallery;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        persenter.handleIntent(intent);
        // Registering the activity as page listener keeps the presenter's position and the index
        // label in step with swipes.
        vpImages.addOnPageChangeListener(ImageGalleryActivity.this);
    }

    @Override
    public ImageGalleryPresenter newPresenter() {
        return new ImageGalleryPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position is zero-based and the label one-based. Selecting index 2 of a 5-image array
        // stores 2 and shows "3/5".
        persenter.setCurrentPosition(position);
        // 更新当前位置标识
        tvImageIndex.setText(String.format("%s/%s", String.valueOf(position + 1), persenter.getImages().length));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // 保存当前图片
        RxClickUtil.handleViewClick(ivSaveImg, this);
    }

    @Override
    public void onClick(View view) {
        // Only the save button is routed here, and any other id falls through with no action.
        switch (view.getId()) {
            case R.id.iv_save_img: {
                persenter.saveImage();
            }
            break;
        }
    }

    /**
     * Creates one page per image string and serves as border listener for the preview pages,
     * passing their reached state to the presenter. Taps on either viewer close the gallery
     * through the presenter.
     */
    public static final class ImageGalleryAdapter extends PagerAdapter implements ImagePreviewView.OnReachBorderListener{

        private String[] images;
        private ImageGalleryPresenter presenter;

        public ImageGalleryAdapter(String[] images, ImageGalleryPresenter presenter){
            this.images = images;
            this.presenter = presenter;
        }

        @Override
        public int getCount() {
            // Requires a non-null array, because the constructor accepts null and getCount would
            // then throw.
            return images.length;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page inflates its own item with both viewers, a loading spinner and a fallback
            // image. The presenter's callback then leaves only one viewer visible.
            Context context = container.getContext();
            View item = LayoutInflater.from(context).inflate(R.layout.layout_image_gallery_item, container, false);
            ImagePreviewView imagePreview = item.findViewById(R.id.iv_preview);
            final SubsamplingScaleImageView ivBigImageView = item.findViewById(R.id.iv_big_image);
            final Loading loading = item.findViewById(R.id.loading);
            final ImageView defaultView = item.findViewById(R.id.iv_default);
            final String url = images[position];

            // The callback may run after this method has returned, so it works through the
            // captured page views. The item is added to the container right away in either case.
            presenter.loadImageAndGetOverrideSize(url, new OnLoadOverrideSizeCallback() {
                @Override
                public void onLoad(final int overrideW, final int overrideH, boolean calculated) {

                    KLog.i("url:"+url);
                    KLog.i("overrideW:"+overrideW);
                    KLog.i("overrideH:"+overrideH);
                    KLog.i("isBig:"+calculated);

                    // calculated selects the large-image path. For the page currently on screen,
                    // the pager's interception and touch handling are switched off, since the
                    // zoomable view takes the gestures.
                    if(calculated) {

                        if(presenter.getCurrentPosition() == position){
                            presenter.isInterceptable(false);
                            presenter.setHandleTouchEvent(false);
                        }

                        imagePreview.setVisibility(View.GONE);
                        ivBigImageView.setVisibility(View.VISIBLE);

                        KLog.i("isHardAcce:"+ivBigImageView.isHardwareAccelerated());
                        // Zoom is capped at 2x. SCALE_TYPE_CUSTOM makes the minimum scale come
                        // from the view's own minimum-scale setting.
                        ivBigImageView.setMaxScale(2f);
                        ivBigImageView.setZoomEnabled(true);
                        ivBigImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                        ivBigImageView.setOnClickListener(onClickFinishListener);

                        // Loaded as a bitmap into an empty target, since the result reaches
                        // SubsamplingScaleImageView through the listener; a target, unlike
                        // submit(), calls the listener on the main thread.
                        Glide.with(context)
                                .asBitmap()
                                .load(url)
                                .listener(new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                        KLog.i("加载图片失败...");
                                        defaultView.setVisibility(View.VISIBLE);
                                        loading.stop();
                                        loading.setVisibility(View.GONE);
                                        // Both listeners return false, which leaves Glide's normal
                                        // handling of the target in place. A failure shows the
                                        // fallback image and hides the spinner.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                        // Strings that do not start with "http" are treated as
                                        // local images and switched to center crop. Either way,
                                        // the bitmap starts from a state of scale 1, source point
                                        // (0,0) and orientation 0.
                                        KLog.i("加载图片成功...");
                                        // 本地图片按居中裁剪显示
                                        if(!url.startsWith("http")) {
                                            ivBigImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                                        }
                                        ivBigImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(1f, new PointF(0,0), 0));
                                        loading.stop();
                                        loading.setVisibility(View.GONE);
                                        return false;
                                    }
                                }).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    }
                                });

                    }else {

                        // 如果是预览图
                        if(presenter.getCurrentPosition() == position){
                            // Preview path: for the visible page the pager handles touches again.
                            // Interception then follows onReachBorder as the preview reports its
                            // edges.
                            presenter.setHandleTouchEvent(true);
                        }

                        imagePreview.setVisibility(View.VISIBLE);
                        imagePreview.setOnLongClickListener(onClickLongListener);
                        imagePreview.setOnClickListener(onClickFinishListener);
                        KLog.i("isHardAcce:"+imagePreview.isHardwareAccelerated());
                        imagePreview.setOnReachBorderListener(ImageGalleryAdapter.this);
                        ivBigImageView.setVisibility(View.GONE);

                        // DiskCacheStrategy.RESOURCE keeps only the decoded, transformed result in
                        // the disk cache, not the original data.
                        Glide.with(context).load(url)
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        loading.stop();
                                        loading.setVisibility(View.GONE);
                                        defaultView.setVisibility(View.VISIBLE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        loading.stop();
                                        loading.setVisibility(View.GONE);
                                        return false;
                                    }
                                })
                                .into(imagePreview);
                    }
                }
            });

            // Adding the item before any load finishes lets the page appear with its spinner. The
            // returned view is also the key that isViewFromObject compares.
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A null object is ignored. Otherwise Glide is told to clear the page view before the
            // view leaves the container.
            if(object != null) {
                View view = (View) object;
                Glide.with(container.getContext()).clear(view);
                container.removeView(view);
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages serve as their own keys because instantiateItem returns the inflated view
            // itself.
            return view == object;
        }

        @Override
        public void onReachBorder(boolean isReached) {
            KLog.i("isReached:"+isReached);
            // Passes isReached straight to presenter.isInterceptable with no other logic.
            presenter.isInterceptable(isReached);
        }

        /**
         * Shared by both viewers, so a tap on any page asks the presenter to close the gallery.
         */
        private View.OnClickListener onClickFinishListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.close();
            }
        };

        /**
         * A long press on a preview shows a toast and logs its bitmap when the drawable is a
         * BitmapDrawable. Returning true consumes the press, so no click, and so no close, follows
         * it.
         */
        private View.OnLongClickListener onClickLongListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                KLog.i("长按点击...");
                ToastUtil.toastMessage(view.getContext(), "长按点击");
                if(view instanceof ImagePreviewView){
                    Drawable drawable = ((ImagePreviewView) view).getDrawable();
                    if(drawable instanceof BitmapDrawable) {
                        KLog.i("bitmap:"+((BitmapDrawable)drawable).getBitmap());
                    }
                }
                return true;
            }
        };
    }

    /**
     * ImageGalleryAdapter reads the first two values as override width and height and uses
     * calculated to pick the viewer.
     */
    public interface OnLoadOverrideSizeCallback{
        void onLoad(int overrideSize, int overrideSize2, boolean calculated);
    }

    /**
     * Both forward to the bound PreviewerViewPager, so they need the views bound first.
     */
    public void isInterceptable(boolean interceptable){
        vpImages.isInterceptable(interceptable);
    }
    public void setHandleTouchEvent(boolean handleTouchEvent) {
        vpImages.setHandleTouchEvent(handleTouchEvent);
    }
}

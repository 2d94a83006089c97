/*
 * Drives a full-screen image pager. handleIntent takes the image URLs, start index and save flag
 * from the Intent, hides the save button or index label when not needed, and binds the pager
 * adapter. loadImageAndGetOverrideSize reports each non-GIF bitmap's size through Glide. saveImage
 * requests storage permissions, then on an IO thread fetches the current image through Glide as a
 * file. It copies that file into the download folder under a hashed name, has it scanned into the
 * media library and reports the result in a toast on the main thread. The remaining methods
 * forward close and touch requests to the view only while getV() is non-null.
 */
package cn.evnemex.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import cn.evnemex.app.AppConfigInfo;
import cn.evnemex.util.LocalMediaUtil;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.ImageGalleryActivity;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * 图片画廊Activity展现功能的Presenter
 */
public class ImageGalleryPresenter extends BasePresenter<ImageGalleryActivity>
{
    // 图片资源数组
    private String[] images;
    // 当前照片索引
    private int currentPosition;
    // 是否需要保存在本地
    private boolean needSaveLocal;

    /**
     * Returns the field itself, not a copy, so callers share the array with the presenter.
     */
    public String[] getImages(){
        return images;
    }

    /**
     * Stores the pager position that saveImage later uses to pick the image URL.
     */
    public void setCurrentPosition(int position) {
        this.currentPosition=position;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    // 处理获取到的Intent 传递的参数
    public void handleIntent(Intent intent) {
        // The extra must be present: images.length below throws NullPointerException otherwise.
        images=intent.getStringArrayExtra("images");
        currentPosition=intent.getIntExtra("position",0);
        // Saving is allowed by default when the extra is absent.
        needSaveLocal=intent.getBooleanExtra("save", true);

        // 是否保存在本地，如果不需要保存在本地，就不需要显示保存按钮
        if(!needSaveLocal){
            getV().ivSaveImg.setVisibility(View.GONE);
        }

        // 设置图片页面滑动适配器和数据
        int imgLength=images.length;
        // An out-of-range start index falls back to the first image, e.g. position 5 with 3 images
        // shows image 1.
        if(currentPosition<0||currentPosition>=imgLength){
            currentPosition=0;
        }
        //如果只有一张图片就不显示图片浏览的索引视图
        if(imgLength==1){
            // With a single image there is nothing to page through, so the index label is hidden.
            getV().tvImageIndex.setVisibility(View.GONE);
        }
        // The adapter gets the URL array and this presenter.
        ImageGalleryActivity.ImageGalleryAdapter adapter=new ImageGalleryActivity.ImageGalleryAdapter(images,this);
        getV().vpImages.setAdapter(adapter);
        getV().vpImages.setCurrentItem(currentPosition);
        // 设置索引视图为：当前显示图片索引位置/图片总数量
        getV().tvImageIndex.setText(String.format("%s/%s",String.valueOf(currentPosition+1),images.length));
    }

    // 加载图片文件并获取图片尺寸
    public void loadImageAndGetOverrideSize(String imgPath, ImageGalleryActivity.OnLoadOverrideSizeCallback onLoadOverrideSizeCallback) {

        // For a null or empty path the callback is never called.
        if(!TextUtils.isEmpty(imgPath)){
            // GIF detection is by extension only, in lower or upper case; GIFs report 0 by 0 and
            // not long, with no bitmap decode.
            if(imgPath.endsWith(".gif")||imgPath.endsWith(".GIF")){
                onLoadOverrideSizeCallback.onLoad(0,0,false);
            }else {
                // Glide decodes asynchronously, and the callback runs only when a bitmap is
                // delivered.
                Glide.with(getV())
                        .asBitmap()
                        .load(imgPath)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                int bitmapWidth = resource.getWidth();
                                int bitmapHeight = resource.getHeight();
                                KLog.i("width:" + bitmapWidth);
                                KLog.i("height:" + bitmapHeight);
                                // 判断该图片是否是长内容的图片
                                boolean isLongImage = bitmapHeight > (bitmapWidth * 3) ? true : false;
                                onLoadOverrideSizeCallback.onLoad(bitmapWidth, bitmapHeight, isLongImage);
                            }
                        });
            }
        }
    }


    // 保存图片到手机
    @SuppressLint("CheckResult")
    public void saveImage() {
        // Without external storage the user is told and no permission request is made.
        if(!SDCardUtils.isSDCardEnableByEnvironment()){
            ToastUtil.toastMessage(getV(),"没有外部SD卡存储");
            return;
        }
        // 获取RxPermissions实例，申请权限
        RxPermissions rxPermissions = new RxPermissions(getV());
        // Registered with addDisposable, as is the inner save stream below.
        addDisposable(rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // 通过权限申请结果回调，执行保存图片到手机操作
                        if (granted) {
                            // 根据当前的索引位置，找到对应的图片地址
                            String rightNowImageUrl = images[currentPosition];
                            // An empty URL at the current index ends silently, with no toast.
                            if(TextUtils.isEmpty(rightNowImageUrl)){
                                return;
                            }

                            // 1. 获取图片资源保存在本地
                            Disposable disposable = Observable.just(rightNowImageUrl)
                                    .map(new Function<String, String>() {
                                        // Runs on an IO thread (see subscribeOn), where the
                                        // blocking futureTarget.get() is allowed; returns the
                                        // toast text, which stays empty if the view is gone or the
                                        // file is missing.
                                        @Override
                                        public String apply(String imgUrl) throws Exception {
                                            String msg = "";
                                            if(getV()!=null){
                                                RequestManager requestManager = Glide.with(getV());
                                                // submit() starts loading the image as a file in
                                                // Glide's cache; get() blocks until it is ready or
                                                // throws.
                                                FutureTarget<File> futureTarget = requestManager
                                                        .asFile()
                                                        .load(imgUrl)
                                                        .submit();
                                                try {
                                                // If get throws, finally still clears the target and
                                                // the error reaches the second subscriber, which
                                                // shows the generic failure toast.
                                                File filePath = futureTarget.get();

                                                if(filePath!=null&&filePath.exists()){
                                                    /**
                                                     * 2. 将图片资源保存在本地
                                                     * 文件名称为缓存文件名的MD5形式，文件后缀与图片地址一样
                                                     */

                                                    String fileMD5 = EncryptUtils.encryptMD5ToString(filePath.getName());
                                                    // The extension comes from the URL, not the cache
                                                    // file, e.g. a URL ending in photo.png yields png.
                                                    String fileType = FileUtils.getFileExtension(rightNowImageUrl);
                                                    KLog.i("fileExtension:"+fileType);
                                                    // 保存图片文件的路径，并分配文件地址
                                                    File savePath = new File(AppConfigInfo.APP_DOWNLOAD_DIR_PATH, fileMD5+"."+fileType);
                                                    KLog.i("filePath:"+savePath.getAbsolutePath());
                                                    // An existing target is only rescanned, with a
                                                    // message saying it was already saved.
                                                    if(savePath.exists()){
                                                        msg = "该图片已经保存，地址为：" + savePath.getAbsolutePath();
                                                        // 3. 扫描文件到媒体库
                                                        LocalMediaUtil.scanMediaFile(getV(), savePath.getAbsolutePath());
                                                    }else{
                                                        // The copy result decides between the success and
                                                        // failure messages; only a successful copy is
                                                        // scanned.
                                                        boolean state = FileUtils.copyFile(filePath, savePath);
                                                        if (state) {
                                                            msg = "图片保存成功，保存地址为：" + savePath.getAbsolutePath();
                                                            // 3. 扫描文件到媒体库
                                                            LocalMediaUtil.scanMediaFile(getV(), savePath.getAbsolutePath());
                                                        }else{
                                                            msg = "图片保存失败";
                                                        }
                                                    }
                                                }
                                                } finally {
                                                    // Releases Glide's hold on the fetched file on every
                                                    // path out of the try.
                                                    requestManager.clear(futureTarget);
                                                }
                                            }
                                            return msg;
                                        }
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<String>() {
                                        // Shows the message from apply on the main thread.
                                        @Override
                                        public void accept(String message) throws Exception {
                                            ToastUtil.toastMessage(getV(), message);
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            // Any error thrown in the chain, including from
                                            // futureTarget.get(), ends in this one generic
                                            // message.
                                            ToastUtil.toastMessage(getV(), "保存图片失败");
                                        }
                                    });

                            // The inner stream is registered separately from the permission stream
                            // that created it.
                            addDisposable(disposable);
                        }
                    }
                }));
    }

    /**
     * Finishes the activity only if a view is still attached.
     */
    public void close() {
        if(getV()!=null){
            getV().finish();
        }
    }

    /**
     * Passes the flag to the view only while one is attached.
     */
    public void isInterceptable(boolean isInterceptable) {
        if(getV()!=null){
            getV().isInterceptable(isInterceptable);
        }
    }

    /**
     * Forwards the touch-handling flag to the view only while one is attached.
     */
    public void setHandleTouchEvent(boolean handleTouchEvent) {
        if(getV()!=null){
            getV().setHandleTouchEvent(handleTouchEvent);
        }
    }

}

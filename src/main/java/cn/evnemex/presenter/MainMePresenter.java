/*
 * Backs the profile screen. It loads the user menu and the unread message count, and runs the
 * avatar change from camera permission through capture and square cropping to upload. The camera
 * and crop activities are started for result through the fragment. photoName and tempCropFile hold
 * their file locations between steps, and getTakePhotoPath and getTempCropFile hand them back. A
 * successful upload updates the chat profile face URL and the stored user info, then tells the
 * fragment to refresh.
 */
package cn.evnemex.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import cn.evnemex.app.AppConfigInfo;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.MenuFunctionEntity;
import cn.evnemex.model.MenuResponseEntity;
import cn.evnemex.model.MessSetEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.LocalMediaUtil;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.fragment.MainMeFragment;

import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.TIMFriendshipManager;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class MainMePresenter extends BasePresenter<MainMeFragment> implements ResponseCallback {

    /**
     * 获取用户菜单
     */
    private final int REQUEST_GET_USER_FUNCTION = 1;

    /**
     * 修改用户资料
     */
    private final int REQUEST_MODIFY_USER_INFO = 2;

    /**
     * 获取信息未读数量
     */
    private final int REQUEST_UNREAD_MESSAGE = 3;

    /**
     * 相机打开后生产的照片名称， 用于获取图片存放位置
     */
    private String photoName;

    /**
     * Output file for the crop activity, set by startPhotoCrop. It is set to null when creating
     * the file throws.
     */
    private File tempCropFile;

    public File getTempCropFile() {
        return tempCropFile;
    }

    /**
     * 获取用户菜单列表
     */
    public void getUserMenuList() {

        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HashMap<String, String> params = new HashMap<>(5);
        params.put("userId", String.valueOf(userInfo.getID()));
        params.put("unitId", String.valueOf(userInfo.getUNITID()));
        params.put("userType", String.valueOf(userInfo.getLOGINTYPE()));
        params.put("menuCode", "1005");
        params.put("resultFlag", "3");
        HttpApi.getAppMenuResources(this, REQUEST_GET_USER_FUNCTION, params, this);
    }

    /**
     * 获取信息未读数量
     */
    public void getfindUnReadMessage() {
        // The user and unit IDs are turned into strings by concatenating them with "".
        HttpApi.getfindUnReadMessage(this, REQUEST_UNREAD_MESSAGE,
                AppUserCacheInfo.getUserInfo().getID() + "", AppUserCacheInfo.getUserInfo().getUNITID() + "", this);
    }

    /**
     * 更换头像
     */
    public void modifyUserAvatar(String avatarPath) {
        // This dialog is closed in both onSuccess and onFail for REQUEST_MODIFY_USER_INFO.
        getV().showLoadingDialog("提交中...");
        HttpApi.modifyUserInfo(this, REQUEST_MODIFY_USER_INFO,
                AppUserCacheInfo.getUserInfo(), avatarPath, this);
    }

    /**
     * 请求相机权限，授权后拍照
     */
    @SuppressLint("CheckResult")
    public void requestCamera() {
        // requestEach emits one Permission per requested permission, here only CAMERA. The camera
        // opens only when it is granted; both kinds of denial are just logged.
        new RxPermissions(getV().getActivity())
                .requestEach(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            KLog.i(permission.name + "权限打开");
                            //弹出拍照
                            takePhoto();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            KLog.i(permission.name + "显示权限");
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            KLog.i(permission.name + "权限拒绝");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * 拍照
     */
    protected void takePhoto() {
        // photoName is cleared first, so if this method returns early, getTakePhotoPath gives an
        // empty string instead of an earlier photo.
        photoName = null;
        KLog.i("进入拍照函数...");
        String dstDirPath = null;
        //存储在sd卡上/DCIM/Camera文件夹下
        if (SDCardUtils.isSDCardEnableByEnvironment()) {
            // The directory is created when missing. dstDirPath stays null when external storage
            // is not available.
            dstDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
            File dstDirFile = new File(dstDirPath);
            if (!dstDirFile.exists()) {
                dstDirFile.mkdirs();
            }
        }
        // With no usable directory the flow ends here with a toast, and photoName stays null.
        if (TextUtils.isEmpty(dstDirPath)) {
            Toast.makeText(getV().getActivity(), "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_LONG).show();
            return;
        }
        // The file is named from the current time in milliseconds; a value of 1234 would give
        // "1234.jpg".
        photoName = System.currentTimeMillis() + ".jpg";
        KLog.i("imageName:" + photoName);
        File dstFile = new File(dstDirPath, photoName);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        KLog.i("SDK_INT:" + android.os.Build.VERSION.SDK_INT);
        //android 7.0 以上适配
        if (Build.VERSION.SDK_INT >= 24) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(getV().getActivity(),
                            "cn.evnemex.provider", dstFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(dstFile));
        }
        KLog.i("启动相机...");
        // 拍照请求码
        getV().startActivityForResult(intent, 38);
    }

    /**
     * 返回拍照后的照片路径
     */
    public String getTakePhotoPath() {
        // This rebuilds the same path takePhoto used from photoName. It returns an empty string
        // when no capture was started.
        if (!TextUtils.isEmpty(photoName)) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/" + photoName;
        }
        return "";
    }

    /**
     * 开始图片裁剪
     */
    public void startPhotoCrop(File file) {
        // The system crop action is addressed by its intent string. The image is passed as a
        // content URI looked up from the file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri contentUri = LocalMediaUtil.getImageContentUri(getV().getActivity(), file);
        if (contentUri == null) {
            ToastUtil.toastMessage(getV().getActivity(), "未找到图片地址");
            return;
        }
        try {
            // createTempFile puts a unique part between the prefix and the suffix, so repeated
            // crops get separate files. deleteOnExit marks the file for removal when the VM exits.
            tempCropFile = File.createTempFile("image_temp",
                    ".jpg", new File(AppConfigInfo.APP_IMAGES_DIR_PATH));
            tempCropFile.deleteOnExit();
        } catch (Exception e) {
            tempCropFile = null;
            ToastUtil.toastMessage(getV().getActivity(), "图片临时文件创建失败");
            return;
        }
        if (tempCropFile == null) {
            ToastUtil.toastMessage(getV().getActivity(), "图片临时文件创建失败");
            return;
        }
        intent.setDataAndType(contentUri, "image/*");
        // 设置裁剪
        intent.putExtra("output", Uri.fromFile(tempCropFile));
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        // return-data false keeps the bitmap out of the result intent, so the cropped picture is
        // read from tempCropFile.
        intent.putExtra("return-data", false);
        intent.putExtra("scaleUpIfNeeded", true);
        // 裁剪请求码
        getV().startActivityForResult(intent, 39);
    }

    @Override
    public <T> void onSuccess(int flag, T result) {

        if (flag == REQUEST_GET_USER_FUNCTION) {
            getV().setRefreshFinish();

            MenuResponseEntity responseEntity = (MenuResponseEntity) result;
            if (responseEntity.isSUCCESS()) {
                List<MenuFunctionEntity> functionList = responseEntity.getDATA().getFunction();
                getV().setUserMenuList(functionList);
            }
        } else if (flag == REQUEST_MODIFY_USER_INFO) {
            getV().dismissLoadingDialog();
            // The reply is a raw JSON string carrying SUCCESS, plus IMGPATH on success or DESC on
            // failure.
            JsonObject modifyResponse = new Gson().fromJson((String) result, JsonObject.class);
            boolean success = modifyResponse.get("SUCCESS").getAsBoolean();
            if (success) {
                ToastUtil.toastMessage(getV().getActivity(), "修改头像成功");

                String imagePath = modifyResponse.get("IMGPATH").getAsString();

                // An empty IMGPATH skips all updates, even though the success toast has already
                // been shown.
                if (!TextUtils.isEmpty(imagePath)) {
                    //设置腾讯云的头像地址
                    TIMFriendshipManager.getInstance().setFaceUrl(imagePath, null);

                    UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
                    // The new path is written into the cached user and saved back, so anything
                    // reading AppUserCacheInfo later sees the new avatar before the fragment
                    // refreshes.
                    userInfoEntity.setIMGPATH(imagePath);
                    AppUserCacheInfo.saveUserInfo(userInfoEntity);
                    getV().notifyUserInfo();
                }

            } else {
                ToastUtil.toastMessage(getV().getActivity(), modifyResponse.get("DESC").getAsString());
            }
        }else if (flag == REQUEST_UNREAD_MESSAGE) {
            MessSetEntity messageSetEntity = (MessSetEntity) result;
            if (messageSetEntity.isSUCCESS()) {
                //消息未读个数
               String unread = messageSetEntity.getDATA().getUnread();
               // The unread count is passed to the fragment as the string received, without
               // parsing.
               getV().setMessageDot(unread);
            }
        }
    }

    @Override
    public void onFail(int flag, HttpExceptionHandler.ResponseThrowable throwable) {
        // Every failure shows its message as a toast. Only the menu and avatar requests get
        // further cleanup, and a failed unread count request shows only the toast.
        ToastUtils.showShort(throwable.message);
        if (flag == REQUEST_GET_USER_FUNCTION) {
            getV().setRefreshFinish();
        } else if (flag == REQUEST_MODIFY_USER_INFO) {
            getV().dismissLoadingDialog();
        }
    }
}

/*
 * Checks the server for a newer app build and shows an update dialog. getNewApp builds a Retrofit
 * client and posts the version query asynchronously. It compares the returned numeric version code
 * with the installed one from getVersionCode, then picks the forced or optional dialog from the
 * force flag. The show flag only controls whether the up-to-date and network-failure toasts
 * appear. Both dialog builders format the release time from a seconds timestamp and download to a
 * fixed file name under external storage.
 */
package com.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import cn.evnemex.R;

import com.info.NewAppInfo;
import com.qiangxi.checkupdatelibrary.dialog.ForceUpdateDialog;
import com.qiangxi.checkupdatelibrary.dialog.UpdateDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppUpdate {
    /**
     * Returns at once; the result arrives on a Retrofit callback. The surrounding try covers only
     * building and enqueuing the request, so exceptions thrown later inside onResponse, such as
     * from a non-numeric version code, are not caught here.
     */
    public static void getNewApp(final Context context, final boolean show) {
        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Utils.serverUrl(HttpUtils.APP_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            HttpService httpService = retrofit.create(HttpService.class);
            Call<NewAppInfo> call = httpService.getNewApp();
            call.enqueue(new Callback<NewAppInfo>() {
                @Override
                public void onResponse(Call<NewAppInfo> call, Response<NewAppInfo> response) {
                    final NewAppInfo newAppInfo = response.body();
                    // A null body or a nonzero status code shows nothing, even when show is true.
                    if (newAppInfo != null && newAppInfo.getStatusCode()==0) {
                        NewAppInfo.DetailBean newAppDetail = newAppInfo.getDetail();
                        String versionCode = newAppDetail.getApp_version_code();
                        // Example: server code "12" against installed 11 gives 12 > 11 and a
                        // dialog. If getVersionCode fell back to -1, any non-negative server code
                        // counts as newer.
                        if (Integer.parseInt(versionCode) > getVersionCode(context)) {
                            // Only "1" and "0" are handled; any other flag value shows no dialog
                            // and no toast.
                            switch (newAppDetail.getIsforce_update()) {
                                case "1":
                                    forceUpdateDialogClick(context, newAppDetail);
                                    break;
                                case "0":
                                    UpdateDialogClick(context, newAppDetail);
                                    break;
                            }
                        } else {
                            if (show) {
                                ToastUtil.showToastShort(context, "当前版本已为最新版！");
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<NewAppInfo> call, Throwable t) {
                    if (show) {
                        ToastUtil.showToastShort(context, "检查更新失败，请检查网络！");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless the flag is "1". App size must parse as a float and the publish time as
     * a long count of seconds, otherwise parsing throws before the dialog is shown.
     */
    public static void forceUpdateDialogClick(Context context, NewAppInfo.DetailBean newAppDetail) {
        if (newAppDetail.getIsforce_update().equals("1")) {
            ForceUpdateDialog dialog = new ForceUpdateDialog(context);
            dialog.setAppSize(Float.parseFloat(newAppDetail.getApp_size()))
                    .setDownloadUrl(newAppDetail.getApp_url())
                    .setTitle(newAppDetail.getApp_name() + "有更新啦")
                    .setReleaseTime(DateUtils.getDateToString(Long.parseLong(newAppDetail.getApp_publish_time())))
                    .setVersionName(newAppDetail.getApp_version_name())
                    .setUpdateDesc(newAppDetail.getApp_update_desc())
                    .setFileName("app_release.apk")
                    .setFilePath(Environment.getExternalStorageDirectory().getPath() + "/checkupdatelib")
                    .show();
        }
    }

    /**
     * Counterpart for optional updates that only acts on flag "0". Unlike the forced dialog, it
     * also shows download progress, the launcher icon and the app name.
     */
    public static void UpdateDialogClick(Context context, NewAppInfo.DetailBean newAppDetail) {
        if (newAppDetail.getIsforce_update().equals("0")) {
            UpdateDialog dialog = new UpdateDialog(context);
            dialog.setAppSize(Float.parseFloat(newAppDetail.getApp_size()))
                    .setDownloadUrl(newAppDetail.getApp_url())
                    .setTitle(newAppDetail.getApp_name() + "有更新啦")
                    .setReleaseTime(DateUtils.getDateToString(Long.parseLong(newAppDetail.getApp_publish_time())))
                    .setVersionName(newAppDetail.getApp_version_name())
                    .setUpdateDesc(newAppDetail.getApp_update_desc())
                    .setFileName("app_release.apk")
                    .setFilePath(Environment.getExternalStorageDirectory().getPath() + "/checkupdatelib")
                    .setShowProgress(true)
                    .setIconResId(R.mipmap.ic_launcher)
                    .setAppName(newAppDetail.getApp_name())//设置弹框的app名称
                    .show();
        }
    }

    /**
     * Reads the installed versionCode from the package manager, returning -1 if the app's own
     * package cannot be found.
     */
    private static int getVersionCode(Context ctx) {
        int versionCode = -1;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}

/*
 * Downloads an installer package from a URL to a fixed file under the external storage Download
 * folder while showing its progress, then offers the file for installation. onCreate starts a
 * worker thread that streams the HTTP response to disk and posts messages to a main-looper
 * handler: what 1 carries a percentage, 2 signals completion and 3 signals failure. On completion
 * the dialog closes and installApk checks that the package's signers match the running app before
 * launching the install intent. On failure a confirm dialog offers a retry that re-shows this
 * dialog and restarts the download on a new thread.
 */
package cn.evnemex.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.evnemex.R;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.htt.framelibrary.log.KLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 下载进度条对话框
 */
public class DownloadProgressDialog extends AppCompatDialog {
    private final String TAG="download_progress";
    private String downloadUrl ;
    private TextView tvProgressValue;
    private ProgressBar progressBar;
    /**
     * The URL is only stored here; the transfer starts in onCreate, so it begins when the dialog
     * is first shown.
     */
    public DownloadProgressDialog(Context context, String downloadUrl) {
        super(context);
        this.downloadUrl=downloadUrl;
        initView(context);
    }

    private void initView(Context context) {
        // Neither back nor outside touches close the dialog, so it only goes away through the
        // handler on success or failure.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_download_progress);
        tvProgressValue=(TextView) findViewById(R.id.tv_value);
        progressBar=(ProgressBar) findViewById(R.id.progress_bar);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogLayoutParam();
        //进入异步下载线程
        Thread thread=new Thread(){
            @Override
            public void run() {
                downloadFile();
            }
        };

        thread.start();
    }

    /**
     * 设置弹出框的大小和位置参数
     *
     */
    private void setDialogLayoutParam() {
        Window dialogWindow=getWindow();
        WindowManager.LayoutParams lp=dialogWindow.getAttributes();
        lp.width = (int)(ScreenUtils.getScreenWidth()*0.95);
        lp.gravity= Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
    * 下载文件
     */
    private void downloadFile(){
        KLog.i("开始下载...");
        KLog.i("下载地址:"+downloadUrl);
        int updateTotalSize;//更新文件大小
        long totalSize=0;//下载总大小
        int bufferSize=2048;//缓冲区大小
        HttpURLConnection urlConn=null;
        InputStream in=null;
        FileOutputStream out=null;
        //获取SD卡目录
        String applicationPath= Environment.getExternalStorageDirectory().getAbsolutePath()+"/Download/evnemex.apk";
        File applicationFile=new File(applicationPath);
        try {
            URL url=new URL(downloadUrl);
            urlConn=(HttpURLConnection) url.openConnection();
            //设置连接超时时间
            urlConn.setConnectTimeout(10*1000);
            //读取数据超时时间
            urlConn.setReadTimeout(20*1000);
            urlConn.setDoInput(true);
            urlConn.setDoOutput(false);
            urlConn.connect();
            updateTotalSize=urlConn.getContentLength();
            int response_code=urlConn.getResponseCode();
            KLog.i("updateTotalSize:"+updateTotalSize);
            KLog.i("response_code:"+urlConn.getResponseCode());
            // 404 and 302 go to the failure message with the code in arg1; HttpURLConnection
            // follows same-protocol redirects itself, so a 302 only arrives here when it was not
            // followed. Any other non-200 code is handled the same way below.
            if(response_code==HttpURLConnection.HTTP_NOT_FOUND||response_code==302){
                Message msg=handler.obtainMessage(3);
                msg.arg1=response_code;
                handler.sendMessage(msg);
            }else if(response_code==HttpURLConnection.HTTP_OK){
                //获取远程连接的文件流
                in=urlConn.getInputStream();
                // Opening with append false truncates any earlier file at the fixed path, so a
                // retry overwrites a partial download.
                out=new FileOutputStream(applicationFile,false);
                byte [] buffer=new byte[bufferSize];
                int numread = 0;
                int downloadCount=0;//记录下载的进度条
                while ((numread = in.read(buffer)) > 0) {
                    //写入到本地文件
                    out.write(buffer, 0, numread);
                    //增加下载的总大小
                    totalSize = totalSize + numread;

                    KLog.i("totalSize:"+totalSize);
                    // totalSize is a long and is multiplied by 100L, so large files cannot
                    // overflow int; 30,000,000 bytes times 100 would already exceed the int range.
                    int currentProgress=(int)(totalSize*100L / updateTotalSize);
                    //进度每超出4%更新一次
                    if(downloadCount==0||currentProgress-4>downloadCount) {
                        downloadCount+=4;
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.arg1 = downloadCount;
                        handler.sendMessage(msg);
                        KLog.i("downloadCount:"+downloadCount);
                    }
            }
                //下载完毕
                handler.sendEmptyMessage(2);
            }else{
                Message msg=handler.obtainMessage(3);
                msg.arg1=response_code;
                handler.sendMessage(msg);
            }
        }catch(Exception e){
            e.printStackTrace();
            // Exceptions send what 3 with arg1 left at 0, so network and file errors also bring up
            // the retry prompt.
            Message msg=handler.obtainMessage(3);
            handler.sendMessage(msg);
        }finally {
            // The resources are closed in order; an exception from one skips the rest and is
            // ignored.
            try{
                if(urlConn!=null){
                    urlConn.disconnect();
                }
                if(in!=null){
                    in.close();
                }
                if(out!=null){
                    out.close();
                }
            }catch(Exception e){

            }
        }
    }
    /**
     * Bound to the main looper so messages from the worker thread update the views and show
     * dialogs on the UI thread.
     */
    private Handler handler=new Handler(Looper.getMainLooper()){
        @Override
        @SuppressLint("RestrictedApi")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    int progress=msg.arg1;
                    KLog.i("progress:" + progress);
                    tvProgressValue.setText(progress+"%");
                    progressBar.setProgress(progress);
                    break;
                case 2:
                    // installApk may itself post message 3 on a signature mismatch, which leads to
                    // the retry prompt.
                    dismiss();
                    installApk();
                    break;
                case 3:
                    dismiss();
                    // The retry prompt's listener re-shows this dialog, resets the bar to zero and
                    // starts a new download thread, since onCreate will not run again for this
                    // instance.
                    Dialog dialog= DialogHelper.getConfirmDialog(getContext(), "下载更新应用失败，是否重试?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            show();
                            tvProgressValue.setText("0%");
                            progressBar.setProgress(0);
                            new Thread(){
                                @Override
                                public void run() {
                                    downloadFile();
                                }
                            }.start();
                        }
                    }).create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    break;
            }
        }
    };

    /**
     * 下载完成，安装应用
     */
    private void installApk() {
        String applicationPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/evnemex.apk";
        File applicationFile = new File(applicationPath);
        // A missing file ends here silently, with the dialog already dismissed.
        if (!applicationFile.exists()) {
            return;
        }
        // A package that fails the signature check is deleted so it is not opened, and the retry
        // prompt is shown.
        if (!hasSameSignature(applicationFile)) {
            applicationFile.delete();
            handler.sendEmptyMessage(3);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //Android 7.0及以上需通过FileProvider共享文件
        if (Build.VERSION.SDK_INT >= 24) {
            // On API 24 and above the file is handed over as a content URI from FileProvider with
            // a read grant; the authority string must match the provider declared for the app.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //参数1 上下文, 参数2 在AndroidManifest中的android:authorities值, 参数3 共享的文件
            // "application/vnd.android.package-archive" 必须用这个类型否则无法安装apk
            Uri uri = FileProvider.getUriForFile(getContext().getApplicationContext(), "cn.evnemex.provider", applicationFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            // Below API 24 a plain file URI is used, with FLAG_ACTIVITY_NEW_TASK as the only flag.
            intent.setDataAndType(Uri.fromFile(applicationFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        //直接打开已下载文件
        ActivityUtils.startActivity(intent);


    }

    /**
     * 校验安装包签名与当前应用签名一致
     */
    private boolean hasSameSignature(File apkFile) {
        try {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // An unreadable archive, or one without signatures, is rejected.
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(getContext().getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo == null || installedInfo.signatures == null) {
                return false;
            }
            // The signatures are compared as sets, so order and duplicates are ignored but the
            // signers must match exactly: {A} against {A} passes, {A, B} against {A} fails. Any
            // exception also yields false.
            return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
        } catch (Exception e) {
            return false;
        }
    }
}

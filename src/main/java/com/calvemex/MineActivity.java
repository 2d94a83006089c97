/*
 * Runs the profile screen: it shows the stored member's avatar, username and app version, and
 * sends its buttons to settings, about, account editing, update checks, personal info and logout.
 * Changing the avatar runs through showImagePicker, onActivityResult, sendHttpImgRequest and
 * sendRequest in that order. The chosen image is made upright from its EXIF orientation, saved as
 * JPEG and uploaded; the member record is then fetched again by logging in with the stored
 * credentials, and setUsername redraws from it. Logout asks for confirmation, calls the server,
 * and only on success clears the stored account and opens LoginActivity.
 */
package com.calvemex;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.evnemex.R;
import cn.evnemex.view.activity.LoginActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.util.AppUpdate;
import com.util.Cache;
import com.util.CacheUtil;
import com.util.GetAppVersion;
import com.util.LogUtil;
import com.util.MgqDataHandler;
import com.util.MgqRestClient;
import com.util.PreferencesUtils;
import com.util.ToastUtil;
import com.util.Utils;
import com.wang.avi.AVLoadingIndicatorView;
import com.widget.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MineActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Avatar view that setUsername loads into.
	 */
	private CircleImageView civ;
	/**
	 * Spinner shown before the avatar upload and hidden by whichever handler ends the
	 * upload-and-refresh chain.
	 */
	private AVLoadingIndicatorView avLoad;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine); 
        avLoad = (AVLoadingIndicatorView) this.findViewById(R.id.avload);
        civ = (CircleImageView) findViewById(io.rong.imkit.R.id.icon);
        findViewById(io.rong.imkit.R.id.icon).setOnClickListener(this);
        findViewById(R.id.btn0).setOnClickListener(this);
        findViewById(R.id.btn1).setOnClickListener(this);
        findViewById(R.id.btn2).setOnClickListener(this);
        findViewById(R.id.btn5).setOnClickListener(this);
        findViewById(io.rong.imkit.R.id.info).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
        ((TextView)findViewById(R.id.version)).setText(getAppVersionName());
        setUsername();
    }
	/**
	 * Redraws avatar and username from the "member" JSON in preferences; it runs at creation and
	 * again after a successful refresh in sendRequest.
	 */
	public void setUsername()
	{
		JSONObject member = JSON.parseObject(PreferencesUtils.getString(this,"member"));
		JSONArray classes = new JSONArray(member.getJSONArray("classes"));
		boolean is_teacher = false;
		if(classes.size() > 0)
		{
			int size = classes.size();
			for(int i = 0 ; i < size ; i++)
			{
				JSONObject clas = classes.getJSONObject(i);
				// Any class with a positive is_teacher marks the member as a teacher.
				if(clas.getInteger("is_teacher") > 0)
				{
					is_teacher = true;
				}
			}
		}
		String avatar_path = member.getString("avatar_path");
		// A non-empty avatar path is joined to the server's image prefix and passed through
		// Utils.serverUrl; otherwise Glide receives an empty string.
		if(avatar_path != null && avatar_path.length() > 0)
		{
			avatar_path = Utils.serverUrl("http://203.0.113.10/ylbb/" + avatar_path);
		}
		else
		{
			avatar_path = "";
		}
		if(is_teacher)
		{
			Glide.with(this).load(avatar_path).centerCrop().thumbnail(0.7f).into(civ);
		}
		else
		{
			Glide.with(this).load(avatar_path).centerCrop().thumbnail(0.7f).into(civ);
		}
		((TextView)findViewById(R.id.name)).setText(member.getString("username"));
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case io.rong.imkit.R.id.icon:
			showImagePicker();
			break;
		case R.id.next:
			try {
		        // Opens the on-disk object cache for the current version code (one value per
		        // entry, 10 MB cap) and deletes it. This happens before the logout prompt, so the
		        // cache is gone even if the user cancels.
		        Cache cache = Cache.open(CacheUtil.getDiskCacheDir(this, "cache_object"), GetAppVersion.getVersionCode(this), 1, 10*1024*1024);
				cache.delete();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			showQuerySearch();
			break;
		case R.id.btn2:
			Intent intent2 = new Intent(this,SettingsActivity.class);
			startActivity(intent2);
			break;
		case R.id.btn5:
			AppUpdate.getNewApp(this,true);
			break;
		case R.id.btn1:
			Intent intent1 = new Intent(this,AboutActivity.class);
			startActivity(intent1);
			break;
		case R.id.btn0:
			Intent intent = new Intent(this,ModifyUserActivity.class);
			startActivity(intent);
			break;
		case io.rong.imkit.R.id.info:
			// Reads the stored member again so the name passed on matches the latest saved record.
			JSONObject member = JSON.parseObject(PreferencesUtils.getString(this,"member"));
			Intent intentPersonInfo = new Intent(MineActivity.this, PersonInfoActivity.class);
			intentPersonInfo.putExtra("name", member.getString("username"));
			intentPersonInfo.putExtra("userId",PreferencesUtils.getString(this,"userId"));
			intentPersonInfo.putExtra("flag", 0);
			startActivity(intentPersonInfo);
			break;
		}
	}
	void showImagePicker()
	{
		// Full-screen chooser with camera, album and cancel buttons; every choice dismisses it
		// before acting.
		final Dialog mDialog = new Dialog(this, R.style.Dialog_Fullscreen);
		View.OnClickListener listen = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(v.getId() == R.id.cancel)
            {
              mDialog.dismiss();
            }
            else if(v.getId() == R.id.pic)
            {
              mDialog.dismiss();
              Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);  
              getAlbum.setType("image/*");
              // Request code 10 marks an album pick in onActivityResult.
              startActivityForResult(getAlbum, 10);
            }
            else
            {
                mDialog.dismiss();
                try{
                  Intent intentFromCapture = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                  // Request code 11 marks a camera capture; if the camera cannot be started, a
                  // toast is shown instead.
                  startActivityForResult(intentFromCapture, 11);
                }catch(Exception e){
                	ToastUtil.showToastWithAlertPic("您还没有授权");
                }
              
            }
        }
    };
    mDialog.setContentView(R.layout.dialog_img_choose);
    mDialog.findViewById(R.id.camera).setOnClickListener(listen);
    mDialog.findViewById(R.id.pic).setOnClickListener(listen);
    mDialog.findViewById(R.id.cancel).setOnClickListener(listen);
    mDialog.show();
	}
    
    /**
     * JPEG written from the latest thumbnail and uploaded by sendHttpImgRequest.
     */
    private File mPhotoFile;
    /**
     * Last thumbnail kept so it can be recycled when replaced or in onDestroy.
     */
    Bitmap mBitmap = null;

    @Override
     public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry a data Intent and RESULT_OK are handled; otherwise the avatar
        // stays unchanged.
        if (data != null) {
            Uri uri = data.getData();
            Bitmap bitmap = null;
            LogUtil.LOGI("返回结果" + requestCode);
            if (resultCode == RESULT_OK) {
              if(requestCode == 11)
              {
            	try{
            		if (uri != null) {
            			// A thumbnail at 240x240 is requested from the returned file path and
            			// rotated when EXIF reports 90, 180 or 270 degrees. Any failure leaves
            			// bitmap null for the fallback below.
            			if(getBitmapDegree(uri.getPath()) == 0)
            			{	
            				bitmap = Utils.getImageThumbnail(uri.getPath(), 240, 240);
            			}
            			else
            			{
            				bitmap = rotateBitmapByDegree(Utils.getImageThumbnail(uri.getPath(), 240, 240),getBitmapDegree(uri.getPath()));
            			}
            		}
            	}catch(Exception e){
            	}

                // Falls back to the "data" extra the camera may attach when the path route
                // produced nothing.
                if (bitmap == null) {
                        try {
                        		Bundle bundle = data.getExtras();
                            	if (bundle != null) {
                                     bitmap = (Bitmap) bundle.get("data");
                                }
                        } catch (Exception e) {
                        }
                }
              }
              else if(requestCode == 10)
              {
                        try
                        {
                           LogUtil.LOGI("图片地址："+getBitmapDegree(uri.toString()));
                           ContentResolver cr = this.getContentResolver();
                           // Copies the picked content into app storage; the rotation and
                           // thumbnail reads that follow use the ylbb_tmp_pic file in the files
                           // directory.
                           Utils.write2File(cr.openInputStream(uri));
                           if(getBitmapDegree(getFilesDir() + "/ylbb_tmp_pic") == 0)
                           {	
                        	   bitmap = Utils.getImageThumbnail(getFilesDir() + "/ylbb_tmp_pic", 240, 240);
                           }
                           else
                           {
                        	   bitmap = rotateBitmapByDegree(Utils.getImageThumbnail(getFilesDir() + "/ylbb_tmp_pic", 240, 240),getBitmapDegree(getFilesDir() + "/ylbb_tmp_pic"));
                           }
                        }
                        catch(Exception e)
                        {
                          e.printStackTrace();
                        }
              }

                if (bitmap != null) {
                        // The previous thumbnail is recycled before being replaced so its pixel
                        // memory is freed.
                        if (mBitmap != null) {
                                 mBitmap.recycle();
                                 mBitmap = null;
                         }
                          mBitmap = bitmap;
                          mPhotoFile = new File(getFilesDir(), "ylbb_tmp_");
                          // The JPEG is overwritten on each pick and marked for deletion when the
                          // VM exits.
                          mPhotoFile.deleteOnExit();
                          BufferedOutputStream bos;
                          try {
                               bos = new BufferedOutputStream(new FileOutputStream(mPhotoFile));
                               // Quality 50 keeps the upload small; an IOException is only logged,
                               // and the upload below still starts.
                               mBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                               bos.flush();
                               bos.close();
                             } catch (IOException e) {
                              e.printStackTrace();
                           }
	  	                
	           
                     // The spinner must be shown before the request, because only the response
                     // handlers hide it.
                     avLoad.show();
                     sendHttpImgRequest();
                    }
            }
        }
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the kept thumbnail when the screen is destroyed.
		if(mBitmap != null)
		{
			 mBitmap.recycle();
             mBitmap = null;
		}
	}

	@SuppressWarnings("deprecation")
	private void sendRequest()
	{
		 // Logs in again with the stored phone number and password to pull the updated member
		 // record after an avatar upload.
		 MgqDataHandler loginHandler = new MgqDataHandler(this,false,false) {

			 	@Override
				public void onSuccess(String response) {
					JSONObject ruser = JSON.parseObject(response);
					 if(ruser.getString("statusCode").equals("0"))
					 {
						 JSONObject member = ruser.getJSONObject("member");
						 // The member object and its classes and children arrays are stored under
						 // separate keys; setUsername and MemberCenterActivity read the "member"
						 // key.
						 PreferencesUtils.putString(MineActivity.this, "member", JSON.toJSONString(member));
						 PreferencesUtils.putString(MineActivity.this, "classes", JSON.toJSONString(member.getJSONArray("classes")));
						 PreferencesUtils.putString(MineActivity.this, "children", JSON.toJSONString(member.getJSONArray("children")));
						 String path = member.getString("avatar_path");
						 avLoad.hide();
						 setUsername();
						 // Refreshes the chat library's cached profile for this user with display
						 // name "我" ("me") and the new avatar URI.
						 RongIM.getInstance().refreshUserInfoCache(new UserInfo(member.getString("id"), "我", Uri.parse("http://203.0.113.10/ylbb/" + path)));
					 }
					 else
					 {
						 avLoad.hide();
						 ToastUtil.showToastWithAlertPic(ruser.getString("message"));
					 }
				}
				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					avLoad.hide();
					ToastUtil.showToastWithAlertPic("网络状况不佳，请稍后重试...");
				}
		 	};
		 	RequestParams params = new RequestParams();
		    params.put("phonenumber", PreferencesUtils.getString(this, "username"));
			params.put("password",PreferencesUtils.getString(this, "password"));
			params.put("android_token",PreferencesUtils.getString(this, "umeng_token"));
			MgqRestClient.post("member_login", params,loginHandler);
	}

	private void sendHttpImgRequest()
	{
		 MgqDataHandler loginHandler = new MgqDataHandler(this,false,false) {

			 	@Override
				public void onSuccess(String response) {
					 // A statusCode of "0" means the upload was accepted; the spinner stays up
					 // until sendRequest's handler finishes the refresh.
					 JSONObject ruser = JSON.parseObject(response);
					 if(ruser.getString("statusCode").equals("0"))
					 {
						   sendRequest();
					 }
					 else
					 {
						 avLoad.hide();
						 ToastUtil.showToastWithAlertPic(ruser.getString("message"));
					 }
				}
				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					avLoad.hide();
					ToastUtil.showToastWithAlertPic("网络状况不佳，请稍后重试...");
				}
		 	};

		 	RequestParams rp = new RequestParams();
		 	rp.put("id",PreferencesUtils.getString(this,"userId"));
			try {
				// If the file is missing, the exception is only logged and the request is still
				// posted.
				rp.put("avatar",mPhotoFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			MgqRestClient.post("update_profile", rp,loginHandler);
	}
	void showQuerySearch()
	{
		// Confirmation dialog: the left button only dismisses it, and the right button dismisses
		// it and calls logout.
		final Dialog mQueryDialog = new Dialog(this, R.style.Dialog_Fullscreen);
    	mQueryDialog.setContentView(R.layout.dialog_query);
    	mQueryDialog.findViewById(R.id.left).setOnClickListener(new View.OnClickListener()
      {
          @Override
          public void onClick(View v)
          {
              mQueryDialog.dismiss();
          }
      });
      mQueryDialog.findViewById(R.id.right).setOnClickListener(new View.OnClickListener()
      {
          @Override
          public void onClick(View v)
          {
              mQueryDialog.dismiss();
              logout();
          }
      });
      ((TextView)mQueryDialog.findViewById(R.id.content)).setText("确定退出该帐号？");
      mQueryDialog.show();
	}
    private void logout()
	{
		MgqDataHandler loginHandler = new MgqDataHandler(this,false,false) {

			 	@Override
				public void onSuccess(String response) {
					 JSONObject ruser = JSON.parseObject(response);
					 if(ruser.getString("statusCode").equals("0"))
					 {
						 // Keys are reset to empty values instead of removed, so "member" still
						 // parses as an object and "classes" and "children" as arrays.
						 PreferencesUtils.putString(MineActivity.this, "username", "");
						 PreferencesUtils.putString(MineActivity.this, "password", "");
						 PreferencesUtils.putString(MineActivity.this, "userId", "");
						 PreferencesUtils.putString(MineActivity.this, "member", "{}");
						 PreferencesUtils.putString(MineActivity.this, "classes", "[]");
						 PreferencesUtils.putString(MineActivity.this, "children", "[]");
						 // Disconnects from the chat service before LoginActivity is opened.
						 RongIM.getInstance().disconnect(true);
						 startActivity(new Intent(MineActivity.this, LoginActivity.class));
					 }
					 else
					 {
						 // On a non-zero status nothing is cleared and the server message is
						 // shown.
						 ToastUtil.showToastWithAlertPic(ruser.getString("message"));
					 }
				}
				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					ToastUtil.showToastWithAlertPic("网络状况不佳，请稍后重试...");
				}
		 	};
		 	RequestParams params = new RequestParams();
		 	params.put("id", PreferencesUtils.getString(this, "userId"));
		 	params.put("os", "android");
			// Sent as a GET with the user id and os fixed to "android".
			MgqRestClient.get("member_logout", params,loginHandler);
	}
	private long exitTime = 0;

	public void exitApp() {
		// Back must be pressed twice within 2000 ms to finish, e.g. a press 10000 ms after the
		// last one shows the toast and sets exitTime, and a second press 1500 ms later finishes.
		if (System.currentTimeMillis() - exitTime > 2000) {
			Toast.makeText(this, "再按一次退出 应用", Toast.LENGTH_SHORT)
					.show();
			exitTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so exitApp decides whether to finish; other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitApp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	public String getAppVersionName() {
		PackageManager pm = getPackageManager();
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(getPackageName(), 0);
			String versionName = pi.versionName;
			// An empty version name gives "", a lookup failure gives "V", and anything else gives
			// "V" plus the name.
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
			return  "V"+versionName;
		} catch (Exception e) {
			return "V";
		}
	}
	/**
     * 读取图片的旋转的角度
     * @param path  图片绝对路径
     * @return 旋转角度
     */
    private int getBitmapDegree(String path) {
        int degree = 0;
        try {
                // 从指定路径下读取图片，并获取其EXIF信息
                ExifInterface exifInterface = new ExifInterface(
                                path);
                // 获取图片的旋转信息
                int orientation = exifInterface.getAttributeInt(
                                ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_NORMAL);
                // Orientations other than the three rotations, including mirrored ones, keep the
                // default 0, as does a file whose EXIF cannot be read.
                switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                }
        } catch (IOException e) {
                e.printStackTrace();
        }
        return degree;
}
    /**
     * 将图片按照某个角度进行旋转
     * @param bm 需要旋转的图片
     * @param degree 旋转角度
     * @return 旋转后的图片
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
            Bitmap returnBm = null;
            // 根据旋转角度，生成旋转矩阵
            Matrix matrix = new Matrix();
            // Rotation about the origin; createBitmap with filtering produces the rotated copy.
            matrix.postRotate(degree);
            try {
                    // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
                    returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
                                    bm.getHeight(), matrix, true);
            } catch (OutOfMemoryError e) {
            }
            // When memory runs out the original bitmap is returned unrotated.
            if (returnBm == null) {
                    returnBm = bm;
            }
            // createBitmap can hand back the same bitmap, so the source is recycled only when a
            // distinct copy was made.
            if (bm != returnBm) {
                    bm.recycle();
            }
            return returnBm;
	}

}

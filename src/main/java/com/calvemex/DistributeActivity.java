/*
 * Composes a post that is sent to one or more classes, with a text body and up to nine photos. The
 * user picks a post kind with one of three tabs, chooses target classes in a dialog, and picks
 * images through a multi-image selector. mClasses and userTyp hold the class choice and are shared
 * by the tabs, the dialog and the instance-state save and restore. On send, sendRequest checks the
 * input, then a worker thread re-encodes each chosen photo into a numbered file under the app's
 * files directory and signals handle. handle builds the request from those files and posts it, and
 * closes the screen when the server reports success.
 */
package com.calvemex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evnemex.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.util.ImageLoaderHelper;
import com.util.MgqDataHandler;
import com.util.MgqRestClient;
import com.util.PreferencesUtils;
import com.util.ToastUtil;
import com.util.Utils;
import com.widget.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class DistributeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * IDs of the target classes. A single-class account gets its class here in onCreate, the
	 * dialog rows toggle entries, a tab change empties the list, and sending joins it into
	 * class_id.
	 */
	ArrayList<Integer> mClasses = new ArrayList<Integer>();
	boolean mIsParent = true;
	/**
	 * Absolute photo paths from the selector, in selection order. Index i maps to thumbnail slot
	 * img0+i and to temp file ylbb_tmp_i.
	 */
	List<String> mPhotoInfo = new ArrayList<String>();
	/**
	 * One thumbnail per image slot. Each is recycled before it is replaced and again in onDestroy.
	 */
	private Bitmap[] mBitmap = new Bitmap[9];
	/**
	 * Offset of the tapped slot from img0, set just before the picker opens.
	 */
	int mSelectedImg;
	/**
	 * Display width in pixels. getCacheImage uses it as both the target width and the target
	 * height.
	 */
	int screenWidth = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_distribute);
		
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		screenWidth = display.getWidth();
		
		((TextView)findViewById(R.id.btn0)).setSelected(true);
		((TextView)findViewById(R.id.text0)).setSelected(true);
		// The stored member record is expected to exist. An is_sys value of 0 hides the second and
		// third tabs with their labels, so only btn0 can be chosen.
		JSONObject member = JSON.parseObject(PreferencesUtils.getString(
				this, "member"));

		// 判断是否学校账号
		if (member.getInteger("is_sys").intValue() == 0) {
			findViewById(R.id.btn1).setVisibility(View.GONE);
			findViewById(R.id.btn2).setVisibility(View.GONE);
			findViewById(R.id.text1).setVisibility(View.GONE);
			findViewById(R.id.text2).setVisibility(View.GONE);
		}
		// A relative avatar path is prefixed with the server base. A missing or empty path becomes
		// an empty string, which is passed to the loader together with a drawable chosen by role.
		String path = member.getString("avatar_path");
		if (path != null && path.length() > 0) {
			path = "http://203.0.113.10/ylbb/" + path;
		} else {
			path = "";
		}
		// Shows the teacher drawable when any class in the member record has is_teacher above 0,
		// and the family drawable otherwise.
		if (setUsername()) {
			ImageLoaderHelper.displayImage(R.drawable.ic_teacher,
					(CircleImageView) findViewById(R.id.icon), path);
		} else {
			ImageLoaderHelper.displayImage(R.drawable.ic_family,
					(CircleImageView) findViewById(R.id.icon), path);
		}

		((Button) findViewById(R.id.right)).setText("发送");
		((TextView) findViewById(R.id.center)).setText("信息发布");
		findViewById(R.id.left).setOnClickListener(this);
		findViewById(R.id.btn0).setOnClickListener(this);
		findViewById(R.id.btn1).setOnClickListener(this);
		findViewById(R.id.btn2).setOnClickListener(this);
		findViewById(R.id.class_name).setOnClickListener(this);
		findViewById(R.id.img0).setOnClickListener(this);
		findViewById(R.id.img1).setOnClickListener(this);
		findViewById(R.id.img2).setOnClickListener(this);
		findViewById(R.id.img3).setOnClickListener(this);
		findViewById(R.id.img4).setOnClickListener(this);
		findViewById(R.id.img5).setOnClickListener(this);
		findViewById(R.id.img6).setOnClickListener(this);
		findViewById(R.id.img7).setOnClickListener(this);
		findViewById(R.id.img8).setOnClickListener(this);
		findViewById(R.id.right).setOnClickListener(this);
		findViewById(R.id.layout0).setOnClickListener(this);
		findViewById(R.id.layout1).setOnClickListener(this);
		// Touching the scroll area hides the keyboard. The event is then still handed to the
		// view's own onTouchEvent, so scrolling keeps working.
		findViewById(R.id.scrollview).setOnTouchListener(
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						EditText edit = (EditText) findViewById(R.id.content);
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
						
						return v.onTouchEvent(event);
					}
				});
		
		((EditText) findViewById(R.id.content)).addTextChangedListener(new TextWatcher() {
			// Refreshes the counter after each edit, for example 12 characters shows 12/900.
			// Nothing here stops typing past 900.
			public void afterTextChanged(Editable s) {
				((TextView)findViewById(R.id.number)).setText(s.length() + "/900");
			}
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});
		
		((TextView) findViewById(R.id.name)).setText(member
				.getString("username"));
		// This class list comes from the separate "classes" preference, not from the member
		// record. With exactly one class it is preselected and shown, using its alias when the
		// alias is non-empty. With more classes, mClasses stays empty until the dialog is used.
		JSONArray classes = JSON.parseArray(PreferencesUtils.getString(this,
				"classes"));
		if (classes.size() == 1) {
			JSONObject obj = classes.getJSONObject(0);
			String className = "发送班级: ";
			String name = obj.getString("class_name");
			if (obj.getString("class_alias") != null
					&& obj.getString("class_alias").length() > 0) {
				name = obj.getString("class_alias");
			}
			className += name;
			((TextView) findViewById(R.id.class_name)).setText(className);
			mClasses.add(obj.getInteger("id"));
		}
	}
	
	/**
	 * Returns true as soon as any class in the member record has is_teacher greater than 0. An
	 * empty array returns false. The member JSON is parsed again from preferences on every call.
	 */
	public boolean setUsername(){
		JSONObject mMember=JSON.parseObject(PreferencesUtils.getString(this, "member"));
		JSONArray classes=new JSONArray(mMember.getJSONArray("classes"));
		if(classes.size()>0){
			int count = classes.size();
			for(int i=0;i<count;i++){
				if(classes.getJSONObject(i).getInteger("is_teacher")>0)
					return true;
			}
		}
		return false;
	}

	/**
	 * Saves the chosen class IDs and the selected tab as type 0, 1 or 2. If no tab is selected,
	 * type is not written and the restore reads the Bundle default of 0.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putIntegerArrayList("mClasses", mClasses);
		if (((TextView) findViewById(R.id.btn0)).isSelected()) {
			outState.putInt("type", 0);
		}
		if (((TextView) findViewById(R.id.btn1)).isSelected()) {
			outState.putInt("type", 1);
		}
		if (((TextView) findViewById(R.id.btn2)).isSelected()) {
			outState.putInt("type", 2);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		((TextView) findViewById(R.id.btn0)).setSelected(false);
		((TextView) findViewById(R.id.btn1)).setSelected(false);
		((TextView) findViewById(R.id.btn2)).setSelected(false);
		
		((TextView) findViewById(R.id.text0)).setSelected(false);
		((TextView) findViewById(R.id.text1)).setSelected(false);
		((TextView) findViewById(R.id.text2)).setSelected(false);

		// Tab 0 maps to userTyp 0, and tabs 1 and 2 both map to 1, the same as onClick.
		int type = savedInstanceState.getInt("type");
		userTyp = type == 0 ? 0 : 1;
		if (type == 0) {
			((TextView) findViewById(R.id.btn0)).setSelected(true);
			((TextView) findViewById(R.id.text0)).setSelected(true);
		}
		if (type == 1) {
			((TextView) findViewById(R.id.btn1)).setSelected(true);
			((TextView) findViewById(R.id.text1)).setSelected(true);
		}
		if (type == 2) {
			((TextView) findViewById(R.id.btn2)).setSelected(true);
			((TextView) findViewById(R.id.text2)).setSelected(true);
		}

		// Rebuilds the class label from the saved IDs. Only the first nine classes are scanned,
		// and names come out in array order, not in selection order. The prefix is six characters
		// long, so a comma goes before every name after the first. For example, saved IDs {7,3}
		// matching classes at index 0 (A) and index 2 (B) give the prefix followed by "A,B".
		JSONArray classes = JSON.parseArray(PreferencesUtils.getString(this,
				"classes"));
		String className = "发送班级: ";
		ArrayList<Integer> classId = savedInstanceState
				.getIntegerArrayList("mClasses");
		// Calling removeAll with the list itself empties it before the saved IDs are copied in.
		mClasses.removeAll(mClasses);
		mClasses.addAll(classId);
		for (int i = 0; i < 9 && classes.size() > i; i++) {
			for (Integer id : classId) {
				if (classes.getJSONObject(i).getInteger("id").intValue() == id
						.intValue()) {
					if (className.length() > 6) {
						className += ",";
					}
					JSONObject item = classes.getJSONObject(i);
					String name = item.getString("class_name");
					if (item.getString("class_alias") != null
							&& item.getString("class_alias").length() > 0) {
						name = item.getString("class_alias");
					}
					className += name;
				}
			}
		}
		((TextView) findViewById(R.id.class_name)).setText(className);
	}

	@Override
	public void onClick(View view) {
		// Every click hides the keyboard first, including the clicks that do nothing else.
		EditText edit = (EditText) findViewById(R.id.content);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		switch (view.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.right:
			sendRequest();
			break;
		// The tabs are exclusive: all six selections are cleared, then the tapped pair is set.
		// userTyp is updated and mClasses is emptied, because the dialog offers different classes
		// depending on userTyp.
		case R.id.btn0:
		case R.id.btn1:
		case R.id.btn2:
			((TextView) findViewById(R.id.btn0)).setSelected(false);
			((TextView) findViewById(R.id.btn1)).setSelected(false);
			((TextView) findViewById(R.id.btn2)).setSelected(false);
			
			((TextView) findViewById(R.id.text0)).setSelected(false);
			((TextView) findViewById(R.id.text1)).setSelected(false);
			((TextView) findViewById(R.id.text2)).setSelected(false);
			if (R.id.btn0 == view.getId()) {
				((TextView) findViewById(R.id.btn0)).setSelected(true);
				((TextView) findViewById(R.id.text0)).setSelected(true);
				userTyp = 0;
				mClasses.clear();
				((TextView) findViewById(R.id.class_name)).setText("发布班级：");
			}
			if (R.id.btn1 == view.getId()) {
				((TextView) findViewById(R.id.btn1)).setSelected(true);
				((TextView) findViewById(R.id.text1)).setSelected(true);
				userTyp = 1;
				mClasses.clear();
				((TextView) findViewById(R.id.class_name)).setText("发布班级：");
			}
			if (R.id.btn2 == view.getId()) {
				((TextView) findViewById(R.id.btn2)).setSelected(true);
				((TextView) findViewById(R.id.text2)).setSelected(true);
				userTyp = 1;
				mClasses.clear();
				((TextView) findViewById(R.id.class_name)).setText("发布班级：");
			}
            // The title view is hidden on every tab switch.
            findViewById(R.id.title).setVisibility(View.GONE);
			break;
		case R.id.class_name:
			showDialog();
			break;
		case R.id.img0:
		case R.id.img1:
		case R.id.img2:
		case R.id.img3:
		case R.id.img4:
		case R.id.img5:
		case R.id.img6:
		case R.id.img7:
		case R.id.img8:
			// Relies on img0 through img8 having consecutive resource IDs. The picker always
			// reopens with the whole current selection, whichever slot was tapped.
			mSelectedImg = view.getId() - R.id.img0;
			showImagePicker();
			break;
		// layout0 and layout1 only get the keyboard-hiding step above.
		case R.id.layout0:
			break;
		case R.id.layout1:
			break;
		}
	}

	/**
	 * Opens the selector in multi-select mode with the camera enabled and a limit of nine. The
	 * current paths are preselected, so the result replaces the whole set. Request code 11 is
	 * matched in onActivityResult. The cast holds because mPhotoInfo is created as an ArrayList.
	 */
	void showImagePicker() {
		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
		intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 9);
		intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE,
				MultiImageSelectorActivity.MODE_MULTI);
		intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, (ArrayList<String>) mPhotoInfo); 
		startActivityForResult(intent, 11);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return with data replaces the selection. A cancel leaves the photos
		// and thumbnails as they were.
		if (requestCode == 11 && resultCode == RESULT_OK) {
			if (data != null) {
				List<String> path = data
						.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
				mPhotoInfo.removeAll(mPhotoInfo);
				mPhotoInfo.addAll(path);
				getBitmapDegree(path.get(0));
				
				// For each of the nine slots, the old thumbnail is detached from its view before
				// it is recycled, so the view never draws a recycled bitmap. A slot with a photo
				// gets a 160x160 thumbnail, rotated by its EXIF angle. The first free slot shows
				// the add-photo button and the rest are hidden. For example, three photos fill
				// slots 0–2, slot 3 shows the button and slots 4–8 are invisible. With nine photos
				// no button appears.
				for (int i = 0; i < 9; i++) {
					if (mBitmap[i] != null) {
						((ImageView) findViewById(R.id.img0 + i))
								.setImageBitmap(null);
						mBitmap[i].recycle();
						mBitmap[i] = null;
						System.gc();
					}

					if (i < mPhotoInfo.size()) {
						findViewById(R.id.img0 + i).setVisibility(View.VISIBLE);
						mBitmap[i] = Utils.getImageThumbnail(mPhotoInfo.get(i), 160,
								160);
						if (getBitmapDegree(path.get(i)) == 0) {
							((ImageView) findViewById(R.id.img0 + i))
							.setImageBitmap(mBitmap[i]);
						} else {
							((ImageView) findViewById(R.id.img0 + i))
							.setImageBitmap(rotateBitmapByDegree(mBitmap[i], getBitmapDegree(path.get(i))));
						}
					} else if (i == mPhotoInfo.size()) {
						findViewById(R.id.img0 + i).setVisibility(View.VISIBLE);
						((ImageView) findViewById(R.id.img0 + i))
								.setImageResource(R.drawable.btn_photo);
					} else {
						findViewById(R.id.img0+i).setVisibility(View.INVISIBLE);
					}
				}
			}
		}
	}
	
    /**
     * 读取图片属性：旋转的角度
     * @param path 图片绝对路径
     * @return degree旋转的角度
     */
    private int getBitmapDegree(String path) {
           // Any read failure, and any orientation other than the three plain rotations (flips
           // included), returns 0.
           int degree = 0;
           try {
                  // 从指定路径下读取图片，并获取其EXIF信息
                  ExifInterface exifInterface = new ExifInterface(path);
                  // 获取图片的旋转信息
                  int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_NORMAL);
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
     * @param degree 旋转的角度
     * @return 旋转后的图片
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
           // Builds a rotated, filtered copy. If memory runs out, the input bitmap is returned
           // unchanged. The input is recycled only when a distinct bitmap came back, so callers
           // must use the returned bitmap and stop using bm.
           Bitmap returnBm = null;

           // 根据旋转角度，生成旋转矩阵
           Matrix matrix = new Matrix();
           matrix.postRotate(degree);
           try {
                  // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
                  returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
           } catch (OutOfMemoryError e) {
          }
           if (returnBm == null) {
                  returnBm = bm;
          }
           if (bm != returnBm) {
                  bm.recycle();
          }
           return returnBm;
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees all thumbnails when the screen is destroyed.
		for (int i = 0; i < 9; i++) {
			if (mBitmap[i] != null) {
				mBitmap[i].recycle();
				System.gc();
				mBitmap[i] = null;
			}
		}
	}

	/**
	 * Created as a field while the activity is constructed, so handleMessage runs on the main
	 * thread once the worker in sendRequest posts to it. It repeats the class and content checks
	 * before building the request.
	 */
	Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(mClasses.size()==0){
				ToastUtil.showToastWithAlertPic("请选择发布班级");
				return;
			}
			 String content=((TextView)findViewById(R.id.content)).getText().toString();
			if(content.length()==0){
				ToastUtil.showToastWithAlertPic("标题和内容不能为空");
				return;
			}
			// A statusCode of "0" closes the screen; any other code shows the server's message.
			// Success, error and network failure all dismiss the waiting dialog opened in
			// sendRequest.
			MgqDataHandler loginHandler = new MgqDataHandler(DistributeActivity.this,false,false) {
				@Override
				public void onSuccess(String response) {
					JSONObject ruser = JSON.parseObject(response);
					if (ruser.getString("statusCode").equals("0")) {
						finish();
					} else {
						ToastUtil.showToastWithAlertPic(ruser.getString("message"));
					}
					disMissDailog();
				}
				public void onFailure(Throwable error) {
					super.onFailure(error);
					ToastUtil.showToastWithAlertPic("网络状况不佳，请稍后重试...");
					disMissDailog();
				}
			};
			// Joins the IDs with commas in list order, for example [3, 7] gives "3,7".
			String classId ="";
			for(Integer id: mClasses){
				if( classId.length()>0)
					classId+=",";
				classId+=id;
			}
			// Maps the selected tab to the server type: btn0 gives 4, btn1 gives 1, btn2 gives 2.
			// Any type other than 4, including 0 when no tab is selected, is sent with receipt 1.
			int type =0;
			if(((TextView) findViewById(R.id.btn0)).isSelected()){
				type=4;
			}
			if(((TextView) findViewById(R.id.btn1)).isSelected()){
				type=1;
			}
			if(((TextView) findViewById(R.id.btn2)).isSelected()){
				type=2;
			}
			RequestParams params = new RequestParams();
			params.put("id",PreferencesUtils.getString(DistributeActivity.this, "userId"));
			params.put("class_id",classId);
			params.put("title","");
			params.put("content",content);
			params.put("type",type);
			if(type!=4)
				params.put("receipt",1);
			else
				params.put("receipt",0);
			// Attaches attach1 to attachN from ylbb_tmp_0 to ylbb_tmp_(N-1), the files written by
			// getCacheImage. A file that cannot be added is logged and skipped.
			for(int i=0;i<mPhotoInfo.size();i++){
				try {
					File file = new File(getFilesDir(), "ylbb_tmp_"+i);
					params.put("attach"+(i+1),file);
					
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			MgqRestClient.post("send_post", params, loginHandler);
		}
	};
	
	/**
	 * Checks classes and content, then shows a waiting dialog that cannot be cancelled. Photo
	 * encoding runs on a new thread so the main thread stays free, and message 0 is sent to handle
	 * only after every file is written.
	 */
	private void sendRequest() {
		if(mClasses.size()==0){
			ToastUtil.showToastWithAlertPic("请选择发布班级");
			return;
		}
		String content=((TextView)findViewById(R.id.content)).getText().toString();
		if(content.length()==0){
			ToastUtil.showToastWithAlertPic("标题和内容不能为空");
			return;
		}
		showWaiting();
		progressDialog.setCancelable(false);
	    new Thread(){
            public void run() {
        		for (int i = 0; i < mPhotoInfo.size(); i++) {
        			getCacheImage(mPhotoInfo.get(i),i);
        		}
            	handle.sendEmptyMessage(0);
            };
        }.start();
	}
	
	/**
	 * First decodes only the bounds, which reads the size without allocating pixels. It then picks
	 * a subsample factor against a screenWidth square, using integer division. For example, with
	 * screenWidth 1080 a 4000x3000 photo gives 3 > 2 and 4000 > 1080, so inSampleSize is 4 and the
	 * decode is about 1000x750.
	 */
	public String getCacheImage(String fpath,int num){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;       
		BitmapFactory.decodeFile(fpath, options);       
		options.inJustDecodeBounds = false;

		int w = options.outWidth;        
		int h = options.outHeight;
		int ww = screenWidth;
		int hh = screenWidth;
		
		int be = 1;        
		if (w / ww > h / hh && (w > ww)) {
			be = w / ww + 1;
		} else if (w / ww < h && (h > hh)) {
			be = h / hh + 1;
		}
		options.inSampleSize = be;
		
		Bitmap bmp = null;
		// Rotates only when EXIF reports 90, 180 or 270 degrees. rotateBitmapByDegree recycles the
		// unrotated decode.
		if(getBitmapDegree(fpath)==0){
			bmp = BitmapFactory.decodeFile(fpath, options);
		}else{
			bmp = BitmapFactory.decodeFile(fpath, options);
			if (bmp != null) {
				bmp = rotateBitmapByDegree(bmp,getBitmapDegree(fpath));
			}
		}
		
        // This is the same location handle later builds with new File(getFilesDir(), ...). A new
        // send overwrites the file written under the same number.
        String path = getFilesDir() + "/ylbb_tmp_"+num;
        // If decoding fails, any older file under this number is deleted, so handle cannot attach
        // a photo left over from an earlier send.
        if (bmp == null) {
            new File(path).delete();
            return path;
        }
        // Writes JPEG at quality 80. deleteOnExit removes the file only on a normal VM exit.
        try {  
        	File file = new File(path);
        	file.deleteOnExit();
            OutputStream os = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, os);         
            os.flush();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();                  
        }  
        bmp.recycle();
        System.gc();
		return path;
	}
	
	/**
	 * Shows a full-screen dialog with one row per class (filter0 onward, with separator lines
	 * line0–line4 under the first five rows). With userTyp 0 every class is listed; otherwise only
	 * classes whose is_teacher is not "0". Tapping a row changes mClasses immediately, so the
	 * change stays even when the dialog is closed by tapping the background instead of confirm.
	 */
	public void showDialog() {
		final JSONArray classes = JSON.parseArray(PreferencesUtils
				.getString(this,"classes"));
		
		final Dialog  mDialog = new Dialog(this, R.style.Dialog_Fullscreen);
		View.OnClickListener listen = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (R.id.dialog_layout == view.getId()) {
					mDialog.dismiss();
				} else if (R.id.confirm == view.getId()) {
					mDialog.dismiss();
					String className = "发送班级: ";
					// Rebuilds the label from the row texts for selected classes, in array order.
					// The loop stops after nine classes, but only rows 0–5 add their names.
					for (int i = 0; i < 9 && classes.size() > i; i++) {
						if (isClass(classes.getJSONObject(i).getInteger("id"))) {
							if (className.length() > 6) {
								className += ",";
							}
							if (i == 0) {
								className += ((TextView) mDialog
										.findViewById(R.id.filter0)).getText()
										.toString();
							}
							if (i == 1) {
								className += ((TextView) mDialog
										.findViewById(R.id.filter1)).getText()
										.toString();
							}
							if (i == 2) {
								className += ((TextView) mDialog
										.findViewById(R.id.filter2)).getText()
										.toString();
							}
							if (i == 3) {
								className += ((TextView) mDialog
										.findViewById(R.id.filter3)).getText()
										.toString();
							}
							if (i == 4) {
								className += ((TextView) mDialog
										.findViewById(R.id.filter4)).getText()
										.toString();
							}
							if (i == 5) {
								className += ((TextView) mDialog
										.findViewById(R.id.filter5)).getText()
										.toString();
							}
						}
					}
					((TextView) findViewById(R.id.class_name)).setText(className);
				} else {
				   // The tag holds the class ID set when the row was configured. The check icon
				   // flips to match the new state.
				   Integer id=(Integer)view.getTag();
				   if(isClass(id)){
					   ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_win, 0, 0, 0);
					   removeClassId(id);
				   }else{
					   ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_win_focus, 0, 0, 0);
					   mClasses.add(id);
				   }
				}
			}
		};
		mDialog.setContentView(R.layout.dialog_class_center);

		int size = classes.size();

		// Relies on filter0 onward having consecutive resource IDs. Each row shows the alias when
		// it is non-empty, and otherwise the class name.
		for (int i = 0; i < size; i++) {
			JSONObject item = classes.getJSONObject(i);
			if (userTyp == 0) {
				mDialog.findViewById(R.id.filter0 + i).setOnClickListener(
						listen);
				mDialog.findViewById(R.id.filter0 + i).setVisibility(
						View.VISIBLE);
				mDialog.findViewById(R.id.filter0 + i).setTag(item.getInteger("id"));
				
				if (i == 0) {
					mDialog.findViewById(R.id.line0).setVisibility(View.VISIBLE);
				}
				if (i == 1) {
					mDialog.findViewById(R.id.line1).setVisibility(View.VISIBLE);
				}
				if (i == 2) {
					mDialog.findViewById(R.id.line2).setVisibility(View.VISIBLE);
				}
				if (i == 3) {
					mDialog.findViewById(R.id.line3).setVisibility(View.VISIBLE);
				}
				if (i == 4) {
					mDialog.findViewById(R.id.line4).setVisibility(View.VISIBLE);
				}
				if(isClass(item.getInteger("id"))){
					((TextView)mDialog.findViewById(R.id.filter0 + i)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_win_focus, 0, 0, 0);
				}else{
					((TextView)mDialog.findViewById(R.id.filter0 + i)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_win, 0, 0, 0);
				}
				String className = item.getString("class_name");
				if (item.getString("class_alias") != null
						&& item.getString("class_alias").length() > 0) {
					className = item.getString("class_alias");
				}
				((TextView) mDialog.findViewById(R.id.filter0 + i))
						.setText(className);
			} else {
				if (!item.getString("is_teacher").equals("0")) {
					mDialog.findViewById(R.id.filter0 + i).setOnClickListener(listen);
					mDialog.findViewById(R.id.filter0 + i).setVisibility(View.VISIBLE);
					mDialog.findViewById(R.id.filter0 + i).setTag(item.getInteger("id"));
					if (i == 0) {
						mDialog.findViewById(R.id.line0).setVisibility(View.VISIBLE);
					}
					if (i == 1) {
						mDialog.findViewById(R.id.line1).setVisibility(View.VISIBLE);
					}
					if (i == 2) {
						mDialog.findViewById(R.id.line2).setVisibility(View.VISIBLE);
					}
					if (i == 3) {
						mDialog.findViewById(R.id.line3).setVisibility(View.VISIBLE);
					}
					if (i == 4) {
						mDialog.findViewById(R.id.line4).setVisibility(View.VISIBLE);
					}
					if(isClass(item.getInteger("id"))){
						((TextView)mDialog.findViewById(R.id.filter0 + i)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_win_focus, 0, 0, 0);
					}else{
						((TextView)mDialog.findViewById(R.id.filter0 + i)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_win, 0, 0, 0);
					}
					String className = item.getString("class_name");
					if (item.getString("class_alias") != null
							&& item.getString("class_alias").length() > 0) {
						className = item.getString("class_alias");
					}
					((TextView)mDialog.findViewById(R.id.filter0 + i)).setText(className);
				}
			}
		}
		mDialog.findViewById(R.id.confirm).setOnClickListener(listen);
		mDialog.findViewById(R.id.dialog_layout).setOnClickListener(listen);
		mDialog.show();
	}
	/**
	 * Removes the first entry equal in value to classId. remove(Object) removes by equality, not
	 * by index. The break right after it ends the loop before the iterator runs over the changed
	 * list, which would otherwise throw ConcurrentModificationException.
	 */
	void removeClassId(Integer classId){
		for(Integer id: mClasses){
			if(id.intValue()==classId.intValue()){
				mClasses.remove(id);
				break;
			}
		}
	}
	/**
	 * Compares by int value, because == on Integer objects compares identity for values outside
	 * the boxing cache.
	 */
	boolean isClass(Integer classId){
		for(Integer id: mClasses){
			if(id.intValue()==classId.intValue()){
				return true;
			}
		}
		return false;
	}
	/**
	 * 0 when the first tab is selected (every class can be chosen in the dialog), 1 for the other
	 * two tabs (only classes whose is_teacher is not "0"). It is set by onClick and
	 * onRestoreInstanceState.
	 */
	private int userTyp = 0;
}

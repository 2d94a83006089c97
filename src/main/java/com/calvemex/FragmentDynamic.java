/*
 * Shows a pull-to-refresh list of posts for one feed type, fetched from the get_post_list endpoint
 * for the classes in the application's shared selection, and lets the user praise, comment on,
 * acknowledge and open those posts. Each load goes through sendRequest, whose reply reaches
 * parseData. parseData rebuilds mArrayList, flattens each post's praise and comment arrays into
 * the praiseStr and commentStr fields that the adapter reads, and writes the raw reply to a disk
 * cache keyed by type, so the next load into an empty list can show it at once. Action requests
 * either change the chosen JSON object in place or reload the list on success. The class-picker
 * dialog edits the same shared selection that sendRequest reads. The host context must be a
 * MainPageActivity, since it is cast to that type for badge and dot updates.
 */
package com.calvemex;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evnemex.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dialog.MyDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.sys.DemoApp;
import com.util.Cache;
import com.util.Cache.Snapshot;
import com.util.CacheUtil;
import com.util.GetAppVersion;
import com.util.ImageLoaderHelper;
import com.util.LogUtil;
import com.util.MgqDataHandler;
import com.util.MgqRestClient;
import com.util.PreferencesUtils;
import com.util.ToastUtil;
import com.util.Utils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A RelativeLayout rather than a fragment: the two-argument constructor inflates fragment_list
 * into itself and wires up the list, adapter, listeners and cache.
 */
public class FragmentDynamic extends RelativeLayout {
	
	View mView = null;
	PullToRefreshListView ptrlvHeadlineNews;
    private ListView listview;
    public MyAdapter mAdapter; 
    /**
     * Posts in display order, each the parsed JSON object from the server plus the derived
     * praiseStr and commentStr keys. Positions in this list are what row views carry as tags and
     * what the action methods take as their index.
     */
    ArrayList<JSONObject> mArrayList = new ArrayList<JSONObject>();
	Context mContext = null;

	Activity  mActivity = null;
	
	boolean needShowWait = false;
	
	/**
	 * Sent as the type parameter and used in the cache key. 4 also sends a sync timestamp and
	 * loads on construction. 5 switches rows to a reduced layout with a fixed name and the isinout
	 * field, and makes isExpite collect student ids.
	 */
	int mType;
	/**
	 * Disk cache holding the last raw reply per type. It stays null when opening fails, and both
	 * the read in sendRequest and the write in parseData check for that.
	 */
	private Cache mCache;
	
	/**
	 * Builds no views, adapter or cache; the rest of the class works only on an instance made with
	 * the (Context, int) constructor.
	 */
	public FragmentDynamic(Context context){ super(context); }
	
	/**
	 * Expiry warning text. It is null until isExpite fills it and is shown by the next
	 * sendRequest, which then sets it to the empty string; isExpite only fills it while it is
	 * null, so the dialog appears at most once per instance.
	 */
	String warningStr = null;
	
	public FragmentDynamic(Context context,int type){
		super(context);
		
        try {
            final File diskCacheDir = CacheUtil.getDiskCacheDir(context, "cache_object");
            // Opened with the app version code, then one value per entry (matching the index 0
            // used for every read and write) and a 10 * 1024 * 1024 byte bound. An IOException
            // only leaves mCache null.
            mCache = Cache.open(diskCacheDir, GetAppVersion.getVersionCode(getContext()), 1, 10 * 1024 * 1024);
        } catch (final IOException e) {
            e.printStackTrace();
        }
		
		
		mType = type;
		
		mContext = context;
		// The cast makes an Activity context a requirement; the activity is used for the inflater,
		// preferences, dialogs and starting screens.
		mActivity = (Activity)context;
		
		// Inflated without a parent and added with MATCH_PARENT params, so the list fills whatever
		// container holds this view.
		mView = ((LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.fragment_list, null);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		addView(mView, param);
		
		ptrlvHeadlineNews = (PullToRefreshListView)mView.findViewById(R.id.listview);
		
		// Mode.BOTH allows pulling from either end. The listener maps a pull from the top to a
		// fresh load of 20, and any other pull to a larger reload that keeps the items already
		// shown.
		ptrlvHeadlineNews.setMode(Mode.BOTH);
		ptrlvHeadlineNews.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				
				if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) {
					sendRequest(false);
				}else{
					sendRequest(true);
				}
			}
		});
		
		// The inner ListView of the pull-to-refresh wrapper is the one that takes the adapter and
		// the scroll listener.
		listview = ptrlvHeadlineNews.getRefreshableView();
		listview.setVerticalScrollBarEnabled(false);
		mAdapter = new MyAdapter();   

		listview.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			// Every scroll callback asks the host activity to hide its dot at index 3.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				((MainPageActivity)mActivity).setDotInVisible(3);
			}
			
		});
		listview.setAdapter(mAdapter);
		
		// Only type 4 starts loading on construction; other types wait for initData, autoRefresh
		// or a pull from the user.
		if (mArrayList.size() == 0 && mType == 4) {
			initData();
		}
	}
	
	public FragmentDynamic(Context context, AttributeSet attrs){ super(context,attrs); }
	
	/**
	 * Starts a load by putting the list into the refreshing state, after which the refresh
	 * listener issues the request. Does nothing before the adapter exists.
	 */
	public void initData(){
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
			
			if (mArrayList.size() == 0) {
				needShowWait = true;
			}
			
        	ptrlvHeadlineNews.setRefreshing(true);
		}
	}
	
	/**
	 * postId is a position in mArrayList, not the server id, which is read from the item's id
	 * field. On status 0 the comment is appended locally: for example, commentStr "A: hi" with
	 * text "ok" becomes "A: hi", a newline, then the current-user label and ": ok". The whole list
	 * is then reloaded, and that reload replaces the local edit with server data.
	 */
	private void sendCommentkRequest(final int postId,final String text){

		final JSONObject item = mArrayList.get(postId);
		MgqDataHandler loginHandler = new MgqDataHandler(mActivity,false,false)
		{
			@Override
			public void onSuccess(String response) 
			{
				JSONObject ruser = JSON.parseObject(response);
				// Any statusCode other than "0" shows the server's message instead.
				if (ruser.getString("statusCode").equals("0") ) {
					String commentStr = item.getString("commentStr");
					if (commentStr.length() > 0) {
						commentStr = commentStr + "\n";
					}
					commentStr = commentStr + "我: " + text;
					item.put("commentStr", commentStr);
					mAdapter.notifyDataSetChanged();
					
					needShowWait = true;
					sendRequest(false);
					
				}else{
					ToastUtil.showToastWithAlertPic(ruser.getString("message"));
				}
			}
			
            @Override  
            public void onFailure(Throwable ble) {  
                super.onFailure(ble);
                ToastUtil.showToastWithAlertPic("网络状况不佳，请稍后重试...");
            }
		};
		RequestParams params = new RequestParams();
		// Each action request sends the stored user id and the post's server id (plus the text for
		// comments) as query parameters of a GET.
		params.put("id",PreferencesUtils.getString(mActivity, "userId"));
		params.put("post_id",item.getIntValue("id"));
		params.put("comment",text);
		MgqRestClient.get("send_post_comment", params, loginHandler);
	}
	
	/**
	 * Sends an acknowledgement for the post at this list position. On success the list reloads,
	 * and since getView shows comment2 only while is_feedbacked is 0, the reload is what hides the
	 * button.
	 */
	private void sendFeedbackRequest(final int postId){

		final JSONObject item = mArrayList.get(postId);
		MgqDataHandler loginHandler = new MgqDataHandler(mActivity,false,false)
		{
			@Override
			public void onSuccess(String response) 
			{
				JSONObject ruser = JSON.parseObject(response);
				if (ruser.getString("statusCode").equals("0") ) {
					needShowWait = true;
					sendRequest(false);
				}else{
					ToastUtil.showToastWithAlertPic(ruser.getString("message"));
				}
			}
			
            @Override  
            public void onFailure(Throwable ble) {  
                super.onFailure(ble);
                ToastUtil.showToastWithAlertPic("网络状况不佳，请稍后重试...");
            }
		};
		RequestParams params = new RequestParams();
		params.put("id",PreferencesUtils.getString(mActivity, "userId"));
		params.put("post_id",item.getIntValue("id"));
		MgqRestClient.get("send_post_feedback", params, loginHandler);
	}
	
	/**
	 * Unlike the other actions, the change is made locally before the request and is never rolled
	 * back. A failure is ignored, and a non-zero status only shows a toast.
	 */
	private void sendPraiseRequest(final int postId){

		final JSONObject item = mArrayList.get(postId);
		MgqDataHandler loginHandler = new MgqDataHandler(mActivity,false,false)
		{
			@Override
			public void onSuccess(String response) 
			{
				JSONObject ruser = JSON.parseObject(response);
				if (!ruser.getString("statusCode").equals("0") ) {
					ToastUtil.showToastWithAlertPic(ruser.getString("message"));
				}
			}
			
            @Override  
            public void onFailure(Throwable ble) {  
                
            }
		};

		// mark the post as praised locally before the request completes
		String praiseStr = item.getString("praiseStr");
		// Uses the same full-width comma separator as parseData, so "A" becomes "A，" plus the
		// current-user label, and an empty string becomes just the label.
		if (praiseStr.length() > 0) {
			praiseStr += "，";
		}
		praiseStr += "我";
		// is_praised = 1 makes getView hide the praise button for this post on the redraw below.
		item.put("is_praised", 1);
		item.put("praiseStr", praiseStr);
		mAdapter.notifyDataSetChanged();
		
		RequestParams params = new RequestParams();
		params.put("id",PreferencesUtils.getString(mActivity, "userId"));
		params.put("post_id",item.getIntValue("id"));
		MgqRestClient.get("send_post_praise", params, loginHandler);
	}
	
	/**
	 * Adapter over mArrayList, and also the shared click handler for every tappable row view. The
	 * handler tells views apart by id and reads either the list position or the holder from the
	 * view's tag.
	 */
	class MyAdapter extends BaseAdapter implements View.OnClickListener{
		@Override  
        public int getCount() {   
            return mArrayList.size();   
        }

        @Override  
        public Object getItem(int position) {  
            return null;  
        }

        @Override  
        public long getItemId(int position) {  
            return 0;  
        }  
   
        /**
         * Rows are recycled through the FoodHolder tag, so each call resets every optional view to
         * GONE before deciding what to show. Without this reset, a recycled row would keep the
         * images, buttons and texts of the post it showed before.
         */
        @Override  
        public View getView(int position, View convertView, ViewGroup parent) {  
            FoodHolder foodHold; 
            if (convertView == null) {  
          	    LayoutInflater mInflater = (LayoutInflater) mActivity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
          	    
          	    foodHold = new FoodHolder();
				convertView = mInflater.inflate(R.layout.item_main, null);
                
                foodHold.icon = (ImageView) convertView.findViewById(io.rong.imkit.R.id.icon);
                foodHold.date = (TextView) convertView.findViewById(R.id.date);
                foodHold.time = (TextView) convertView.findViewById(io.rong.imkit.R.id.time);
                foodHold.name = (TextView) convertView.findViewById(R.id.name);
                foodHold.classname = (TextView) convertView.findViewById(R.id.classname);
                foodHold.content = (TextView) convertView.findViewById(R.id.content);
                foodHold.sign = (TextView) convertView.findViewById(R.id.sign);
                foodHold.img0 = (ImageView) convertView.findViewById(R.id.img0);
                foodHold.img1 = (ImageView) convertView.findViewById(R.id.img1);
                foodHold.img2 = (ImageView) convertView.findViewById(R.id.img2);
                foodHold.img3 = (ImageView) convertView.findViewById(R.id.img3);
                foodHold.img4 = (ImageView) convertView.findViewById(R.id.img4);
                foodHold.img5 = (ImageView) convertView.findViewById(R.id.img5);
                foodHold.img6 = (ImageView) convertView.findViewById(R.id.img6);
                foodHold.img7 = (ImageView) convertView.findViewById(R.id.img7);
                foodHold.img8 = (ImageView) convertView.findViewById(R.id.img8);
                foodHold.arrow = (ImageView)convertView.findViewById(R.id.arrow);
                foodHold.comment0 = (TextView) convertView.findViewById(R.id.comment0);
                foodHold.comment1 = (TextView) convertView.findViewById(R.id.comment1);
                foodHold.comment2 = (TextView) convertView.findViewById(R.id.comment2);
                foodHold.praise = (TextView) convertView.findViewById(R.id.praise);
                foodHold.comment = (TextView) convertView.findViewById(R.id.comment);
                foodHold.line = (View)convertView.findViewById(R.id.line);
                
				convertView.setTag(foodHold);
            } else {  
            	foodHold = (FoodHolder) convertView.getTag();
            }  
            
            JSONObject item = mArrayList.get(position);
            // pos lets showImage find the post from the holder alone, because image views carry
            // the holder rather than the position.
            foodHold.pos = position;
            
            // Types other than 5 show the poster's avatar, name, class, formatted time and type
            // label. Type 5 rows use a fixed icon and name, and a date formatted from dateline.
            if (mType != 5) {
	            String path = item.getString("avatar_path");
	            // A missing or empty avatar path becomes an empty URL; otherwise the path is
	            // appended to the server base. is_teacher 0 picks the family drawable, and any
	            // other value picks the teacher one.
	            if (path == null || path.length() == 0) {
	            	path = "";
	            }else{
	            	path = "http://203.0.113.1/ylbb/" + path;
	            }
	            if (item.getInteger("is_teacher") == 0) {
		            ImageLoaderHelper.displayImage(R.drawable.ic_family, foodHold.icon, path);
	            }else{
		            ImageLoaderHelper.displayImage(R.drawable.ic_teacher, foodHold.icon, path);
	            }
	            foodHold.icon.setOnClickListener(this);
	            foodHold.icon.setTag(position);
	            
	            // Display name priority: the current user's own posts show the self label,
	            // otherwise creator_alias when non-empty, otherwise creator_name.
	            String name = item.getString("creator_name");
	            if (item.getString("creator_alias") != null && item.getString("creator_alias").length() > 0) {
	            	name = item.getString("creator_alias");
	            }
	            if (item.getString("creator").equals(PreferencesUtils.getString(mActivity, "userId"))) {
	            	name = "我";
	            }
	            foodHold.name.setText(name);
	            foodHold.content.setText(item.getString("content"));
	            
	            // Class name follows the same rule: class_name_alias when non-empty, else
	            // class_name.
	            name = item.getString("class_name");
	            if (item.getString("class_name_alias") != null && item.getString("class_name_alias").length() > 0) {
	            	name = item.getString("class_name_alias");
	            }
	            foodHold.classname.setText(name);
	            foodHold.time.setText(Utils.getDateStr(item.getString("created_at")));
	            foodHold.date.setText(getType(item.getIntValue("type")));
            }else{
	            
	            foodHold.icon.setOnClickListener(null);
				foodHold.icon.setImageResource(R.drawable.ic_launcher);
				foodHold.name.setText("月亮巴巴");
				Date date = Utils.ConverToDate(item.getString("dateline"),"yyyy-MM-dd HH:mm:ss");
				if (item.getString("content") != null) {
					foodHold.content.setText(item.getString("content"));
				}
				foodHold.classname.setText(item.getString("class_name"));
				foodHold.time.setText(Utils.ConverToString(date, "yyyy-MM-dd"));
				foodHold.date.setVisibility(View.GONE);
				// isinout values 1 and 2 choose between the two labels; any other value leaves the
				// text as it was.
				int isinout = item.getIntValue("isinout");
				if (isinout == 1) {
					foodHold.date.setText("入校");
				} else if (isinout == 2) {
					foodHold.date.setText("离校");
				}
            }
            
            // The long-click handler reads the position from the tag at click time, so a recycled
            // view copies whichever post it currently shows. Returning false lets other long-click
            // handling run too.
            foodHold.content.setTag(position);
            foodHold.content.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					JSONObject item = mArrayList.get((Integer) v.getTag());
					ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		            cmb.setText(item.getString("content"));
		            ToastUtil.showToastLong(getContext(), "复制文本成功");
					return false;
				}
			});
            
            foodHold.img0.setVisibility(View.GONE);
            foodHold.img1.setVisibility(View.GONE);
            foodHold.img2.setVisibility(View.GONE);
            foodHold.img3.setVisibility(View.GONE);
            foodHold.img4.setVisibility(View.GONE);
            foodHold.img5.setVisibility(View.GONE);
            foodHold.img6.setVisibility(View.GONE);
            foodHold.img7.setVisibility(View.GONE);
            foodHold.img8.setVisibility(View.GONE);
            foodHold.comment0.setVisibility(View.GONE);
            foodHold.comment1.setVisibility(View.GONE);
            foodHold.comment2.setVisibility(View.GONE);
            foodHold.praise.setVisibility(View.GONE);
            foodHold.comment.setVisibility(View.GONE);
            foodHold.line.setVisibility(View.GONE);
            
            // comment0, comment1 and comment2 are the praise, comment and acknowledgement buttons;
            // all three carry the position and route to onClick.
            foodHold.comment0.setOnClickListener(this);
            foodHold.comment1.setOnClickListener(this);
            foodHold.comment2.setOnClickListener(this);
            foodHold.comment0.setTag(position);
            foodHold.comment1.setTag(position);
            foodHold.comment2.setTag(position);
            
            foodHold.sign.setVisibility(View.GONE);
            // getInteger can return null here, so the sign shows only for an explicit is_teacher
            // of 1.
            if (item.getInteger("is_teacher") != null && item.getInteger("is_teacher") == 1) {
            	foodHold.sign.setVisibility(View.VISIBLE);
            }
            
            // Shows the acknowledgement button for posts that ask for a receipt and have not yet
            // been acknowledged. This check applies to every type.
            if (item.getInteger("receipt") == 1 && item.getInteger("is_feedbacked") == 0) {
            	foodHold.comment2.setVisibility(View.VISIBLE);
            }
            
            if (mType != 5) {
            
	            // Praise and comment buttons appear only on type 4 posts, and the praise button
	            // only while is_praised is 0.
	            if (item.getInteger("type") == 4) {
	            	if (item.getInteger("is_praised") == 0) {
	            		foodHold.comment0.setVisibility(View.VISIBLE);
	            	}
	            	foodHold.comment1.setVisibility(View.VISIBLE);
	            }
	            	
	            
	            // attach_list is comma-separated, and entry i goes into slot img i. For example,
	            // "a,b" fills img0 and img1 and leaves the rest hidden. Each image view's tag is
	            // the holder.
	            String img = item.getString("attach_list");
	            if (img != null && img.length() > 0) {
		            String[] imgs = img.split(",");
		            String pUrl = null;
		            int count = imgs.length;
		            for (int i = 0; i < count; i++) {
		            	ImageView pImg = null;
		            	
		            	if (i == 0) {
		            		pImg = foodHold.img0;
		            	}
		            	if (i == 1) {
		            		pImg = foodHold.img1;
		            	}
		            	if (i == 2) {
		            		pImg = foodHold.img2;
		            	}
		            	if (i == 3) {
		            		pImg = foodHold.img3;
		            	}
		            	if (i == 4) {
		            		pImg = foodHold.img4;
		            	}
		            	if (i == 5) {
		            		pImg = foodHold.img5;
		            	}
		            	if (i == 6) {
		            		pImg = foodHold.img6;
		            	}
		            	if (i == 7) {
		            		pImg = foodHold.img7;
		            	}
		            	if (i == 8) {
		            		pImg = foodHold.img8;
		            	}
		            	
		            	pImg.setVisibility(View.VISIBLE);
		            	// Thumbnails are requested at 160 by 160 by appending width and height
		            	// parameters to the entry, so each entry is expected to end in a query
		            	// string already.
		            	pUrl = "http://203.0.113.1/ylbb/api/" + imgs[i] + "&width=160&height=160";
		            	ImageLoaderHelper.displayImage(0, pImg, pUrl);
		            	pImg.setOnClickListener(this);
		            	pImg.setTag(foodHold);
		            }
	            }
	            
	            // arrow shows when there is any praise or comment; line shows only when both
	            // exist, separating the two blocks.
	            foodHold.arrow.setVisibility(View.GONE);
	            String praiseStr = item.getString("praiseStr");
	            String commentStr = item.getString("commentStr");
	            
	            if (praiseStr.length() > 0 || commentStr.length() > 0) {
	            	foodHold.arrow.setVisibility(View.VISIBLE);
	            }
	            
	            if (praiseStr.length() > 0 && commentStr.length() > 0) {
	            	foodHold.line.setVisibility(View.VISIBLE);
	            }
	            
	            if (praiseStr.length() > 0) {
	            	foodHold.praise.setVisibility(View.VISIBLE);
	            	foodHold.praise.setText(praiseStr);
	            }
	            
	            if (commentStr.length() > 0) {
	            	foodHold.comment.setVisibility(View.VISIBLE);
	            	foodHold.comment.setText(commentStr);
	            }
            }
            
            return convertView;  
        }

        /**
         * Maps the post type to the label shown in the date view. 2 and 3 share a label, unknown
         * types give an empty string, and each label starts with two spaces.
         */
        String getType(int type){
        	String s = "";
        	switch(type){
        	case 1:
        		s = "  作业";
        		break;
        	case 2:
        	case 3:
        		s = "  通知";
        		break;
        	case 4:
        		s = "  动态";
        		break;
        	case 5:
        		s = "  进校/离校";
        		break;	
        	}
        	return s;
        }
        
		/**
		 * Dispatches by view id. The icon opens the poster's profile, any of img0 to img8 opens
		 * the viewer, and the three buttons praise, open the comment dialog or acknowledge; other
		 * ids are ignored.
		 */
		@Override
		public void onClick(View view) {
			int id = view.getId();
			
			switch(id){
			case io.rong.imkit.R.id.icon:{
				JSONObject item = mArrayList.get((Integer)view.getTag());
				Intent intent = new Intent(mActivity,PersonInfoActivity.class);
				intent.putExtra("name", item.getString("name"));
				intent.putExtra("userId", item.getString("creator"));
				intent.putExtra("flag", 0);
				mContext.startActivity(intent);
				return ;
			}
			case R.id.img0:
			case R.id.img1:
			case R.id.img2:
			case R.id.img3:
			case R.id.img4:
			case R.id.img5:
			case R.id.img6:
			case R.id.img7:
			case R.id.img8:{
				// Image views carry their holder rather than a position, because the viewer needs
				// every thumbnail of the row.
				showImage((FoodHolder)view.getTag(),id);
				return ;
			}
			case R.id.comment0:{
				sendPraiseRequest((Integer)view.getTag());
				return ;
			}
			case R.id.comment1:{
				showQuerySearch((Integer)view.getTag());
				return ;
			}
			case R.id.comment2:{
				sendFeedbackRequest((Integer)view.getTag());
				return ;
			}
			}
		}
		
		/**
		 * Clears the application's shared bitmap list, then fills it with the drawing cache of
		 * each thumbnail in attach_list order. It then starts the viewer with the list string and
		 * the tapped index.
		 */
		void showImage(FoodHolder foodHolder,int id){
			
			((DemoApp) mContext.getApplicationContext()).cleanBitmap();
			
			JSONObject item = mArrayList.get(foodHolder.pos);
			
			// Relies on img0 to img8 having consecutive resource ids: tapping img2 gives index 2
			// only if R.id.img2 equals R.id.img0 + 2.
			int index = id - R.id.img0;
			Intent intent = new Intent(mActivity, ImageShowActivity.class);
			String[] array = item.getString("attach_list").split(",");
			for (int i = 0; i < array.length; i++) {
				ImageView imageview = null;
				LogUtil.LOGI("图片显示：" + array[i]);
				if (i == 0) {
					imageview = foodHolder.img0;
            	}
            	if (1 == i) {
            		imageview = foodHolder.img1;
            	}
            	if (2 == i) {
            		imageview = foodHolder.img2;
            	}
            	if (3 == i) {
            		imageview = foodHolder.img3;
            	}
            	if (4 == i) {
            		imageview = foodHolder.img4;
            	}
            	if (5 == i) {
            		imageview = foodHolder.img5;
            	}
            	if (6 == i) {
            		imageview = foodHolder.img6;
            	}
            	if (7 == i) {
            		imageview = foodHolder.img7;
            	}
            	if (8 == i) {
            		imageview = foodHolder.img8;
            	}
				// Enabling the drawing cache before getDrawingCache makes the view render its
				// current content into a bitmap, which is added to the shared list as returned.
				imageview.setDrawingCacheEnabled(true);
				Bitmap bitmap = imageview.getDrawingCache();
				((DemoApp) mContext.getApplicationContext()).mBitmapArray.add(bitmap);
			}
			intent.putExtra("imgs", item.getString("attach_list"));
			intent.putExtra("index", index);
			mContext.startActivity(intent);
		
		}
		/**
		 * Cached child views of one row, stored as the row's tag so recycling skips the
		 * findViewById calls; pos is rewritten on every bind.
		 */
		public final class FoodHolder {
	        public ImageView icon;
	        public TextView date;
	        public TextView time;
	        public TextView name;
	        public TextView classname;
	        public TextView content;
	        public TextView sign;
	        public ImageView img0;
	        public ImageView img1;
	        public ImageView img2;
	        public ImageView img3;
	        public ImageView img4;
	        public ImageView img5;
	        public ImageView img6;
	        public ImageView img7;
	        public ImageView img8;
	        public TextView comment0;
	        public TextView comment1;
	        public TextView comment2;
	        public TextView praise;
	        public TextView comment;
	        public ImageView arrow;
	        public View      line;
	        public int pos;
	    }
	}

	/**
	 * Switches stackFromBottom on and back off so the list lays its items out again from the first
	 * one, bringing it to the top.
	 */
	public void toTop() {
		if (!listview.isStackFromBottom()) {
			listview.setStackFromBottom(true);
		}
		listview.setStackFromBottom(false);
	}

	/**
	 * Shows the class filter with one row per class from the classes preference. Each row is
	 * tagged with its class id and ticked when it is in the shared selection. Tapping a row
	 * toggles it in the selection at once. Confirm needs at least one class, then clears the list
	 * and starts a refresh. Tapping the outer layout closes the dialog, and the toggles already
	 * made stay in the selection.
	 */
	public void showImagePicker() {
		final Dialog mDialog = new Dialog(mActivity, R.style.Dialog_Fullscreen);
		OnClickListener listen = new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				final int id = view.getId();
				if (R.id.dialog_layout == id) {
					mDialog.dismiss();
				} else if (R.id.confirm == id){
					// The selection lives in the application object, so it is shared by every
					// instance and read by sendRequest on the next load.
					if (((DemoApp)mActivity.getApplicationContext()).mClassesSelected.size() == 0) {
						ToastUtil.showToastWithAlertPic("至少需要选择一个班级");
					} else {
						mDialog.dismiss();
						// Removing all of the list from itself empties it; the refresh that
						// follows then goes through the listener.
						mArrayList.removeAll(mArrayList);
						mAdapter.notifyDataSetChanged();
						ptrlvHeadlineNews.setRefreshing(true);
					}
				} else {
					// Rows hold their class id as an Integer tag, set in the loop below.
					Integer classId = (Integer) view.getTag();
					if (isClass(classId)){
						((TextView)view).setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_win, 0, 0, 0);
						removeClassId(classId);
					} else {
						((TextView)view).setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_win_focus, 0, 0, 0);
						((DemoApp) mActivity.getApplicationContext()).mClassesSelected.add(classId);
					}
				}
			}
		};
		
		mDialog.setContentView(R.layout.dialog_class);
		
		// The classes preference holds a JSON array of objects with id, class_name and an optional
		// class_alias.
		JSONArray classes = JSON.parseArray(PreferencesUtils.getString(mActivity, "classes"));
		
		final int size = classes.size();
		for (int i = 0; i < size; i++) {
			JSONObject item = classes.getJSONObject(i);
			// Rows are found as R.id.item0 + i, so the layout's item ids must be consecutive. Only
			// the first five rows get a separator made visible.
			mDialog.findViewById(R.id.item0 + i).setOnClickListener(listen);
			mDialog.findViewById(R.id.item0 + i).setVisibility(View.VISIBLE);
			mDialog.findViewById(R.id.item0 + i).setTag(item.getInteger("id"));
			
			if (i == 0) mDialog.findViewById(R.id.line0).setVisibility(View.VISIBLE);
			if (i == 1) mDialog.findViewById(io.rong.imkit.R.id.line1).setVisibility(View.VISIBLE);
			if (i == 2) mDialog.findViewById(R.id.line2).setVisibility(View.VISIBLE);
			if (i == 3) mDialog.findViewById(io.rong.imkit.R.id.line3).setVisibility(View.VISIBLE);
			if (i == 4) mDialog.findViewById(R.id.line4).setVisibility(View.VISIBLE);
			
			if (isClass(item.getInteger("id"))){
				((TextView)mDialog.findViewById(R.id.item0 + i)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_win_focus, 0, 0, 0);
			} else {
				((TextView)mDialog.findViewById(R.id.item0 + i)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_win, 0, 0, 0);
			}
			
			String className = item.getString("class_name");
			if (item.getString("class_alias") != null && item.getString("class_alias").length() > 0) {
				className = item.getString("class_alias");
			}
			
			((TextView)mDialog.findViewById(R.id.item0 + i)).setText(className);
		}
		
		mDialog.findViewById(R.id.confirm).setOnClickListener(listen);
		mDialog.findViewById(R.id.dialog_layout).setOnClickListener(listen);
		mDialog.show();
	}
	
	/**
	 * Removes the first entry equal by int value. The break right after removal ends the for-each
	 * before its iterator advances again, so no concurrent modification is detected.
	 */
	void removeClassId(Integer classId){
		
		for (Integer item : ((DemoApp) mActivity.getApplicationContext()).mClassesSelected) {
			if (item.intValue() == classId.intValue()) {
				((DemoApp) mActivity.getApplicationContext()).mClassesSelected.remove(item);
				break;
			}
		}
	}
	
	/**
	 * Compares by intValue, so distinct Integer objects holding the same value match.
	 */
	boolean isClass(Integer classId){
		
		for (Integer item : ((DemoApp) mActivity.getApplicationContext()).mClassesSelected) {
			if (item.intValue() == classId.intValue()) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Opens the comment input for the post at this list position. Tapping the outer layout
	 * dismisses it. btn1 sends non-empty text and closes the dialog, while empty text only shows a
	 * toast and keeps it open.
	 */
	void showQuerySearch(final int postId){
		final Dialog mDialog = new Dialog(mActivity, R.style.Dialog_Fullscreen);
		mDialog.setContentView(R.layout.dialog_input);
		
		mDialog.findViewById(R.id.layout).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		
		mDialog.findViewById(R.id.btn1).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String text = ((EditText)mDialog.findViewById(R.id.content)).getText().toString();
				if (text.length() == 0) {
					ToastUtil.showToastWithAlertPic("请输入内容");
				} else {
					sendCommentkRequest(postId,text);
					mDialog.dismiss();
				}
			}
		});
		mDialog.show();
		

		((EditText)mDialog.findViewById(R.id.content)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Returning true consumes every editor action, so the keyboard's action key neither
            // submits nor moves focus; sending happens only through btn1.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
	}
	
	/**
	 * Empties the list and reloads the first 20 posts directly, without the pull-to-refresh
	 * animation. Because the list is then empty, sendRequest also shows the cached reply first.
	 */
	public void autoRefresh(){
		
		if (mAdapter != null && mArrayList != null) {
			mArrayList.removeAll(mArrayList);
			mAdapter.notifyDataSetChanged();
			sendRequest(false);
		}
	}
	
	/**
	 * needAdd false asks for 20 posts. needAdd true asks for everything already loaded plus 10:
	 * for example, 20 shown gives a perpage of 30. start is always 0, because parseData replaces
	 * the whole list with each reply.
	 */
	private void sendRequest(final boolean needAdd){
		// The empty-list tip is hidden while loading; parseData shows it again when the reply has
		// no posts.
		mView.findViewById(R.id.tip).setVisibility(View.GONE);
		
		MgqDataHandler loginHandler = new MgqDataHandler(mContext,false,false)
		{
			@Override
			public void onSuccess(String response) 
			{
				// Network replies pass isActionFinish true so that parseData ends the refresh
				// indicator.
				parseData(response, true);
			}
			
            @Override  
            public void onFailure(Throwable ble) {  
            	// parseData does not run on failure, so the refresh indicator is stopped here.
            	needShowWait = false;
            	ptrlvHeadlineNews.onRefreshComplete();
                super.onFailure(ble);
                ToastUtil.showToastWithAlertPic("网络状况不佳，请稍后重试...");
            }
		};
		List<Integer> list = ((DemoApp) mActivity.getApplicationContext()).mClassesSelected;
		// isExpite runs only for types 1, 2 and 5. Besides returning a list, it fills warningStr,
		// which the check at the end of this method shows.
		if (mType == 1 || mType == 2 || mType == 5) {
			isExpite(list);
		}
		// Selected class ids are joined with commas: for example, [3, 7] gives "3,7", and an empty
		// selection gives an empty string.
		String ids = "";
		for (Integer id : list) {
			if (ids.length() > 0) {
				ids += ",";
			}
			ids += id;
		}
		RequestParams params = new RequestParams();
		params.put("id",PreferencesUtils.getString(mActivity, "userId"));
		params.put("class_id",ids);
		params.put("type", mType);
		// Type 4 sends the timestamp saved by the previous parseData, or "0" when none is stored.
		if (mType == 4) {
			String timestamp = PreferencesUtils.getString(mContext, "sycn_timestamp");
			if (timestamp == null || timestamp.length() == 0) {
				timestamp = "0";
			}
			params.put("timestamp", timestamp);
		}
		params.put("start",0);
		
		if (needAdd) {
			params.put("perpage",mArrayList.size() + 10);
		} else {
			params.put("perpage",20);
		}
		params.put("sec",Utils.Md5("get_post_list" + "ylbb"));
		LogUtil.LOGI("-----请求数据:" + params.toString());
		
		// show the cached list first when nothing is loaded yet
		if (mArrayList.size() == 0 && mCache != null) {
			// Uses the same key as the write in parseData. The cached reply is parsed with
			// isActionFinish false so the refresh indicator keeps running until the network reply
			// arrives. The finally block sends the request whether or not the cache read
			// succeeded.
			String key = CacheUtil.hashKeyForDisk("type_is_" + mType);
			try {
				Snapshot snapShot = mCache.get(key);
			    String json = (snapShot == null) ? null : CacheUtil.getStreamString(snapShot.getInputStream(0));
			    if (!TextUtils.isEmpty(json)) {
			    	parseData(json, false);
			    }
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				MgqRestClient.get("get_post_list", params, loginHandler);
			}
		}else{
			MgqRestClient.get("get_post_list", params, loginHandler);
		}
		
		// Clearing the warning to an empty string rather than null keeps isExpite from setting it
		// again.
		if (warningStr != null && warningStr.length() > 0) {

			new MyDialog(mContext)
			.setTitle(warningStr)
			.setConfirmButton("去充值",new MyDialog.OnConfirmClickListener() 
			{
				@Override
				public void doConfirm(){

					// FLAG_ACTIVITY_CLEAR_TOP means that if the member screen is already in the
					// task, the screens above it are closed instead of a new copy being stacked.
					Intent intent = new Intent(getContext(),MemberCenterActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					getContext().startActivity(intent);
				}
			}).setCancelButton("暂不充值",null).show();
			warningStr = "";
		}
	}
	
	/**
	 * Handles one list reply, from the network (isActionFinish true) or from the cache (false). It
	 * stores the raw reply in the disk cache, replaces mArrayList with the datalist entries plus
	 * their display strings, passes the badge field to the host activity and shows the tip when
	 * nothing came back. An empty response returns right after the indicator handling.
	 */
	private void parseData(String response,boolean isActionFinish){
		
		needShowWait = false;
		if (isActionFinish) {
			ptrlvHeadlineNews.onRefreshComplete();
		}
		
		if (TextUtils.isEmpty(response)) {
			return ;
		}
		
		try {
			final String key = CacheUtil.hashKeyForDisk("type_is_" + mType);
			// When mCache is null or edit returns null, the write is skipped; a failed write
			// aborts the edit instead of committing it.
			final Cache.Editor editor = (mCache == null) ? null : mCache.edit(key);
			if (editor != null) {
			    final OutputStream outputStream = editor.newOutputStream(0);
			    try {
			    	outputStream.write(response.getBytes());
			    	editor.commit();
			    } catch (final IOException e) {
			        e.printStackTrace();
			        editor.abort();
			    }
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		JSONObject ruser = JSON.parseObject(response);
		LogUtil.LOGE("-----返回数据:" + ruser);
		
		JSONArray member = ruser.getJSONArray("datalist");
		String timestamp = ruser.getString("timestamp");
		// Only type 4 stores the reply's timestamp, which the next sendRequest sends back.
		if (mType == 4) {
			PreferencesUtils.putString(mContext, "sycn_timestamp", timestamp);
		}
		
		// The list is rebuilt from the reply every time, so local praise and comment edits are
		// replaced by server data.
		mArrayList.removeAll(mArrayList);
		if (member != null) {
			for (int i = 0; i < member.size(); i++) {
				JSONObject item = member.getJSONObject(i);
				StringBuffer praise = new StringBuffer();
				StringBuffer comments = new StringBuffer();
				
				JSONArray pArray = item.getJSONArray("praise");
				JSONArray cArray = item.getJSONArray("comment");
				
				// Praise names are joined with a full-width comma, so two praises give "A，B". An
				// alias beats the username, and the current user's member_id gives the self label.
				// A missing array leaves the string empty, which getView needs because it calls
				// length() on these fields.
				for (int j = 0; pArray != null && j < pArray.size(); j++) {
					if ( j > 0) {
						praise.append("，");
					}
					
					JSONObject comment = pArray.getJSONObject(j);
					String name = comment.getString("username");
					if (comment.getString("alias") != null && comment.getString("alias").length() != 0) {
						name = comment.getString("alias");
					}
					if (comment.getString("member_id").equals(PreferencesUtils.getString(mActivity, "userId"))) {
						name = "我";
					}

					praise.append(name);
				}
				
				// Each comment becomes one "name: text" line, using the same name rule, and the
				// lines are joined by newlines.
				for (int j = 0; cArray != null && j < cArray.size(); j++) {
					JSONObject comment = cArray.getJSONObject(j);
					if ( j > 0) {
						comments.append("\n");
					}
					
					String name = comment.getString("username");
					if (comment.getString("alias") != null && comment.getString("alias").length() != 0) {
						name = comment.getString("alias");
					}
					if (comment.getString("member_id").equals(PreferencesUtils.getString(mActivity, "userId"))) {
						name = "我";
					}
					comments.append(name + ": " + comment.getString("comment"));
				}
				

				item.put("praiseStr", praise.toString());
				item.put("commentStr", comments.toString());
				mArrayList.add(item);
			}
		}
		((MainPageActivity)mActivity).setBadgeRequest(ruser.getString("badge"));
		mAdapter.notifyDataSetChanged();
		if (isActionFinish) {
			ptrlvHeadlineNews.onRefreshComplete();
		}
		// The tip shows only when the rebuilt list is empty.
		mView.findViewById(R.id.tip).setVisibility(View.GONE);
		if (mArrayList.size() == 0) {
			mView.findViewById(R.id.tip).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Reads the stored member JSON and checks each child whose class_id is among ids. A missing or
	 * "0" expire_date, or a date not after now, adds the child's name to the expiry list. A future
	 * date adds the class_id, or the student_id for type 5, to the result. For other types,
	 * classes with is_teacher above 0 whose id is in ids are added without duplicates.
	 */
	public List<Integer> isExpite(List<Integer> ids){
		JSONObject member = JSON.parseObject(PreferencesUtils.getString(mActivity, "member"));
		JSONArray childs = member.getJSONArray("children");
		JSONArray classes = member.getJSONArray("classes");
		
		String tip = "";
		List<Integer> res = new ArrayList<Integer>();;
		
		for (int i = 0; i < childs.size(); i++) {
			JSONObject item = childs.getJSONObject(i);
			
			String expire_date = item.getString("expire_date");
			if (isContain(ids, item.getIntValue("class_id"))) {
				if (expire_date == null || expire_date.equals("0")) {
					if (tip.length() > 0) {
						tip += ",";
					}
					tip += item.getString("name");
				} else {
					Date date = Utils.ConverToDate(expire_date,"yyyy-MM-dd HH:mm:ss");
					Date now = new Date();
					// compareTo is positive only when the expiry date is after now, so an expiry
					// equal to now counts as expired.
					long diff =  date.compareTo(now);
					if (diff > 0) {
						if (mType != 5) {
							res.add(item.getInteger("class_id"));
						} else {
							res.add(item.getInteger("student_id"));
						}
					} else {
						if (tip.length() > 0) {
							tip += ",";
						}
						tip += item.getString("name");
					}
				}
			}
		}
		
		// For example, expired children A and B put "A,B" between the fixed lines of the message,
		// but only while warningStr is still null.
		if (warningStr == null && tip.length() > 0) {
			warningStr = "您的孩子\n" + tip + "\n服务已过期，请续费";
		}
		
		
		if (mType != 5) {  // type 5 only covers the children, not the teacher's classes
			for (int i = 0; i < classes.size(); i++) {
				JSONObject item = classes.getJSONObject(i);
				
				if (item.getInteger("is_teacher") > 0 && isContain(ids, item.getIntValue("id"))) {
					if (isContain(res, item.getIntValue("id")) == false) {
						res.add(item.getInteger("id"));
					}
				}
			}
		}
		
		return res;
	}
	
	/**
	 * Linear search by int value; an empty list gives false.
	 */
	boolean isContain(List<Integer> ids,int classId){
		for (Integer item : ids) 
    	{
    		if (item.intValue() == classId) {
    			return true;
    		}
    	}
		return false;
	}
}

/*
 * Shows one user's posts as a pull-to-refresh list and lets the current user praise, comment on or
 * acknowledge a post. sendRequest fetches pages of posts for the user id passed in the launching
 * intent. It flattens each post's praise and comment arrays into two display strings and appends
 * the rows to mArrayList, which MyAdapter renders. Taps on a row's buttons go through the
 * adapter's onClick to the three send methods, which on success edit that row's JSON in place and
 * redraw. Tapping an attachment opens ImageShowActivity, which receives the shown bitmaps through
 * the application object.
 */
package com.calvemex;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evnemex.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.sys.DemoApp;
import com.util.ImageLoaderHelper;
import com.util.MgqDataHandler;
import com.util.MgqRestClient;
import com.util.PreferencesUtils;
import com.util.ToastUtil;
import com.util.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class UserDisActivity extends BaseActivity {

    /**
     * Rows of the list, one post JSONObject each in server order, with praiseStr and commentStr
     * added by sendRequest. Its size doubles as the paging offset sent with the next request.
     */
    ArrayList<JSONObject> mArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_dis);

        ((TextView)findViewById(R.id.center)).setText("成长轨迹");

        // The spinner is hidden only in sendRequest's callbacks, so it stays up until the first
        // response or failure arrives.
        loadImg = (AVLoadingIndicatorView)findViewById(R.id.loading_img);
        loadImg.show();

        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final PullToRefreshListView ptrlvHeadlineNews = (PullToRefreshListView)findViewById(R.id.listview);

        // Pulling down reloads the list from the start; pulling up appends the next page.
        ptrlvHeadlineNews.setMode(PullToRefreshBase.Mode.BOTH);
        ptrlvHeadlineNews.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The mode reported here tells which edge was pulled. The top restarts from offset
                // zero; the bottom asks for the page after the rows already held.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    autoRefresh();
                } else {
                    sendRequest(false);
                }
            }
        });

        ListView listview = ptrlvHeadlineNews.getRefreshableView();
        listview.setVerticalScrollBarEnabled(false);

        // The adapter must exist before the first sendRequest, because its callbacks call
        // mAdapter.notifyDataSetChanged.
        mAdapter=new MyAdapter();
        listview.setAdapter(mAdapter);

        // Initial load: the list is still empty here, so this asks for the first page at offset
        // zero.
        sendRequest(false);
    }

    /**
     * Loading indicator shown in onCreate and hidden by sendRequest's success or failure callback.
     */
    private AVLoadingIndicatorView loadImg;

    /**
     * Posts a comment on the row at pos. On a statusCode of "0" the comment is appended locally as
     * a new "username: comment" line, with the username taken from the stored member JSON, so the
     * row updates without a reload. Any other status shows the server's message.
     */
    private void sendCommentkRequest(int pos, final String comment) {
        // The row object is captured rather than the position, so the callback edits this same
        // post even if rows have shifted by the time it runs.
        final JSONObject item = mArrayList.get(pos);

        MgqDataHandler mHandler = new MgqDataHandler(this, false, false) {
            @Override
            public void onSuccess(String st) {
                JSONObject json = JSON.parseObject(st);
                if (json.getString("statusCode").equals("0")) {
                    String commentStr = item.getString("commentStr");
                    JSONObject me = JSON.parseObject(PreferencesUtils.getString(UserDisActivity.this, "member"));
                    // The newline separator is added only when comments already exist. For
                    // example, "A: hi" plus this user's "ok" becomes "A: hi\nB: ok", the same form
                    // sendRequest builds.
                    if (commentStr.length() > 0) {
                        commentStr += "\n";
                    }
                    commentStr += (me.getString("username") + ": " + comment);
                    item.put("commentStr", commentStr);
                    mAdapter.notifyDataSetChanged();
                } else
                    ToastUtil.showToastWithAlertPic(json.getString("message"));
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                ToastUtil.showToastWithAlertPic("网络状况不佳，请稍后重试...");
            }
        };

        RequestParams params = new RequestParams();
        // The acting user is the id stored in preferences, unlike sendRequest, whose id comes from
        // the launching intent.
        params.put("id", PreferencesUtils.getString(UserDisActivity.this, "userId"));
        params.put("post_id", item.getIntValue("id"));
        params.put("comment", comment);

        MgqRestClient.get("send_post_comment", params, mHandler);
    }

    /**
     * Sends a receipt acknowledgement for the row at pos. On success is_feedbacked becomes 1,
     * which makes getView hide that row's receipt button.
     */
    private void sendFeedbackRequest(int pos) {
        final JSONObject item = mArrayList.get(pos);

        MgqDataHandler mHandler = new MgqDataHandler(this, false, false) {
            @Override
            public void onSuccess(String st) {
                JSONObject json = JSON.parseObject(st);
                if (json.getString("statusCode").equals("0")) {
                    item.put("is_feedbacked", 1);
                    mAdapter.notifyDataSetChanged();
                } else
                    ToastUtil.showToastWithAlertPic(json.getString("message"));
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                ToastUtil.showToastWithAlertPic("网络状况不佳，请稍后重试...");
            }
        };

        RequestParams params = new RequestParams();
        params.put("id", PreferencesUtils.getString(UserDisActivity.this, "userId"));
        params.put("post_id", item.getIntValue("id"));

        MgqRestClient.get("send_post_feedback", params, mHandler);
    }

    /**
     * Praises the row at pos. On success is_praised becomes 1, which hides the praise button in
     * getView. The fixed marker that getView also shows as the name on the user's own posts is
     * appended to the comma-separated praiser list, so "A,B" becomes "A,B,我".
     */
    private void sendPraiseRequest(int pos) {
        final JSONObject item = mArrayList.get(pos);

        MgqDataHandler mHandler = new MgqDataHandler(this, false, false) {
            @Override
            public void onSuccess(String st) {
                JSONObject json = JSON.parseObject(st);
                if (json.getString("statusCode").equals("0")) {
                    String praiseStr = item.getString("praiseStr");
                    JSON.parseObject(PreferencesUtils.getString(UserDisActivity.this, "member"));
                    if (praiseStr.length() > 0) {
                        praiseStr += ",";
                    }
                    praiseStr += "我";
                    item.put("is_praised", 1);
                    item.put("praiseStr", praiseStr);
                    mAdapter.notifyDataSetChanged();
                } else
                    ToastUtil.showToastWithAlertPic(json.getString("message"));
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                ToastUtil.showToastWithAlertPic("网络状况不佳，请稍后重试...");
            }
        };

        RequestParams params = new RequestParams();
        params.put("id", PreferencesUtils.getString(UserDisActivity.this, "userId"));
        params.put("post_id", item.getIntValue("id"));

        MgqRestClient.get("send_post_praise", params, mHandler);
    }

    /**
     * Removes the first id equal in value to classId from the application-wide selected-class
     * collection. Values are compared with intValue because == on two Integer objects compares
     * references.
     */
    void removeClassId(Integer classId) {
        for (Integer id : ((DemoApp)getApplicationContext()).mClassesSelected) {
            if (id.intValue() == classId.intValue()) {
                ((DemoApp)getApplicationContext()).mClassesSelected.remove(id);
                // Leaving the loop right after the removal avoids iterating on over a collection
                // that was just changed, which fails for the standard Java collections.
                break;
            }
        }
    }

    /**
     * Tells whether classId's value is in the application-wide selected-class collection,
     * comparing by intValue; it gives false when the collection is empty.
     */
    boolean isClass(Integer classId) {
        boolean isClass = false;
        for (Integer id : ((DemoApp)getApplicationContext()).mClassesSelected) {
            if (id.intValue() == classId.intValue()) {
                isClass = true;
                break;
            }
        }

        return isClass;
    }

    /**
     * Opens a full-screen input dialog for commenting on the row at position. Tapping the outer
     * layout dismisses it. The send button posts non-empty text via sendCommentkRequest and closes
     * the dialog, while empty text only shows a prompt and leaves it open.
     */
    void showQuerySearch(final int position) {
        final Dialog mDialog = new Dialog(UserDisActivity.this, R.style.Dialog_Fullscreen);
        mDialog.setContentView(R.layout.dialog_input);
        mDialog.findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String keyword = ((EditText) mDialog.findViewById(R.id.content)).getText().toString();
                if (keyword.length() == 0) {
                    ToastUtil.showToastWithAlertPic("请输入内容");
                } else {
                    sendCommentkRequest(position, keyword);
                    mDialog.dismiss();
                }
            }
        });

        mDialog.show();
        EditText editText = (EditText)mDialog.findViewById(R.id.content);
        // Returning true marks every keyboard action as handled, so the editor's action key
        // neither submits nor closes anything; only the send button posts.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
    }

    /**
     * Renders mArrayList rows and handles the clicks inside them. View tags carry what onClick
     * needs: an Integer position on the three action buttons, and the row's FoodHolder on the
     * image views.
     */
    class MyAdapter extends BaseAdapter implements View.OnClickListener {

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FoodHolder foodHold;

            // Row views are recycled. A new one is inflated and its child views are looked up
            // once; later binds reuse the FoodHolder stored in its tag.
            if (convertView == null){
                foodHold = new FoodHolder();
                convertView = View.inflate(UserDisActivity.this, R.layout.item_main, null);

                foodHold.icon = (ImageView)convertView.findViewById(R.id.icon);
                foodHold.date = (TextView)convertView.findViewById(R.id.date);
                foodHold.time = (TextView)convertView.findViewById(R.id.time);
                foodHold.name = (TextView)convertView.findViewById(R.id.name);
                foodHold.classname = (TextView)convertView.findViewById(R.id.classname);
                foodHold.content = (TextView)convertView.findViewById(R.id.content);
                foodHold.sign = (TextView)convertView.findViewById(R.id.sign);

                foodHold.img0 = (ImageView)convertView.findViewById(R.id.img0);
                foodHold.img1 = (ImageView)convertView.findViewById(R.id.img1);
                foodHold.img2 = (ImageView)convertView.findViewById(R.id.img2);
                foodHold.img3 = (ImageView)convertView.findViewById(R.id.img3);
                foodHold.img4 = (ImageView)convertView.findViewById(R.id.img4);
                foodHold.img5 = (ImageView)convertView.findViewById(R.id.img5);
                foodHold.img6 = (ImageView)convertView.findViewById(R.id.img6);
                foodHold.img7 = (ImageView)convertView.findViewById(R.id.img7);
                foodHold.img8 = (ImageView)convertView.findViewById(R.id.img8);

                foodHold.arrow = (ImageView)convertView.findViewById(R.id.arrow);

                foodHold.comment0 = (TextView)convertView.findViewById(R.id.comment0);
                foodHold.comment1 = (TextView)convertView.findViewById(R.id.comment1);
                foodHold.comment2 = (TextView)convertView.findViewById(R.id.comment2);

                foodHold.praise = (TextView)convertView.findViewById(R.id.praise);
                foodHold.comment = (TextView)convertView.findViewById(R.id.comment);

                foodHold.line = convertView.findViewById(R.id.line);

                convertView.setTag(foodHold);
            }else{
                foodHold = (FoodHolder)convertView.getTag();
            }

            JSONObject item = mArrayList.get(position);

            // Updated on every bind, since a recycled holder may have belonged to another row;
            // showImage reads it to find the post.
            foodHold.pos = position;

            // Reset before the check, because a recycled view may still show the badge from its
            // previous row.
            foodHold.sign.setVisibility(View.GONE);
            if (item.getInteger("is_teacher") == 1)
                foodHold.sign.setVisibility(View.VISIBLE);

            String imagePath = item.getString("avatar_path");

            if (null != imagePath && imagePath.length() != 0)
                imagePath = "http://203.0.113.10/ylbb/" + imagePath;
            else
                imagePath = "";

            if (item.getInteger("is_teacher") == 0)
                ImageLoaderHelper.displayImage(R.drawable.ic_family, foodHold.icon, imagePath);
            else
                ImageLoaderHelper.displayImage(R.drawable.ic_teacher, foodHold.icon, imagePath);

            // Display name precedence: creator_name, replaced by a non-empty creator_alias,
            // replaced in turn by the self marker when creator equals the stored userId. For
            // example, name "X" with alias "Y" posted by another user shows "Y".
            String str = item.getString("creator_name");
            if (item.getString("creator_alias") != null && item.getString("creator_alias").length() > 0)
                str = item.getString("creator_alias");

            if (item.getString("creator").equals(PreferencesUtils.getString(UserDisActivity.this, "userId")))
                str = "我";

            foodHold.name.setText(str);

            foodHold.content.setText(item.getString("title")+"\n"+item.getString("content"));

            str = item.getString("class_name");
            if (item.getString("class_name_alias") != null && item.getString("class_name_alias").length() > 0)
                str = item.getString("class_name_alias");

            foodHold.classname.setText(str);
            foodHold.time.setText(Utils.getDateStr(item.getString("created_at")));
            foodHold.date.setText(getType(item.getIntValue("type")));

            // Every optional view is hidden first so a recycled row keeps nothing from the post it
            // showed before; the checks below then reveal only what this post needs.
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

            // Listeners and position tags are set on each bind, so a recycled button acts on the
            // row it now shows.
            foodHold.comment0.setOnClickListener(this);
            foodHold.comment1.setOnClickListener(this);
            foodHold.comment2.setOnClickListener(this);

            foodHold.comment0.setTag(position);
            foodHold.comment1.setTag(position);
            foodHold.comment2.setTag(position);

            if (item.getInteger("receipt") == 1 && item.getInteger("is_feedbacked") == 0)  //需要回执
                foodHold.comment2.setVisibility(View.VISIBLE);

            // Only type 4 posts offer the praise and comment buttons, and praise stays hidden once
            // is_praised is 1.
            if (item.getInteger("type") == 4) {
                if (item.getInteger("is_praised") == 0)
                    foodHold.comment0.setVisibility(View.VISIBLE);
                foodHold.comment1.setVisibility(View.VISIBLE);
            }

            // attach_list is a comma-separated list of image references, loaded in order into
            // img0, img1 and so on. For example, "p,q" fills img0 and img1 and leaves the rest
            // hidden. Each filled view is tagged with the holder for showImage.
            String imgs = item.getString("attach_list");

            if ( imgs != null && imgs.length() > 0) {
                String[] imgArr = imgs.split(",");

                int i = 0;
                for ( ; i < imgArr.length; i++) {
                    ImageView imageview = null;
                    if (i == 0){
                        imageview = foodHold.img0;
                    }else if (i == 1){
                        imageview = foodHold.img1;
                    }else if (i == 2){
                        imageview = foodHold.img2;
                    }else if (i == 3){
                        imageview = foodHold.img3;
                    }else if (i == 4){
                        imageview = foodHold.img4;
                    }else if (i == 5){
                        imageview = foodHold.img5;
                    }else if (i == 6){
                        imageview = foodHold.img6;
                    }else if (i == 7){
                        imageview = foodHold.img7;
                    }else if (i == 8){
                        imageview = foodHold.img8;
                    }

                    imageview.setVisibility(View.VISIBLE);
                    // Each thumbnail request appends a width and height of 160 to the reference. 0
                    // is passed where the avatar calls pass a placeholder drawable.
                    ImageLoaderHelper.displayImage(0, imageview, "http://203.0.113.10/ylbb/api/" + imgArr[i] + "&width=160&height=160");
                    imageview.setOnClickListener(this);
                    imageview.setTag(foodHold);
                }
            }

            foodHold.arrow.setVisibility(View.GONE);

            // sendRequest sets both strings for every row, and the praise and comment callbacks
            // keep them current.
            String praiseStr = item.getString("praiseStr");
            String commentStr = item.getString("commentStr");

            // The arrow appears if there is any praise or comment; the divider line appears only
            // when both sections are shown.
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

            return convertView;
        }

        /**
         * Maps a post type code to its label, each with two leading spaces. Codes 2 and 3 share a
         * label, and any other code gives an empty string.
         */
        String getType(int type) {
            String str = "";
            switch (type) {
                case 1:
                    str = "  作业";
                    break;
                case 2:
                    str = "  通知";
                    break;
                case 3:
                    str = "  通知";
                    break;
                case 4:
                    str = "  动态";
                    break;
                case 5:
                    str = "  进校/离校";
                    break;
            }

            return  str;
        }

        /**
         * Dispatches by view id. Image views pass their FoodHolder tag to showImage; the three
         * action buttons pass the row position held as an Integer tag.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.img0:
                case R.id.img1:
                case R.id.img2:
                case R.id.img3:
                case R.id.img4:
                case R.id.img5:
                case R.id.img6:
                case R.id.img7:
                case R.id.img8:
                    showImage((FoodHolder)v.getTag(), id);
                    break;
                case R.id.comment0:
                    sendPraiseRequest((Integer)v.getTag());
                    break;
                case R.id.comment1:
                    showQuerySearch((Integer)v.getTag());
                    break;
                case R.id.comment2:
                    sendFeedbackRequest((Integer)v.getTag());
                    break;
            }
        }

        /**
         * Opens ImageShowActivity on the tapped attachment. The application's bitmap store is
         * cleared first, then each attachment view's drawing cache is added in attachment order,
         * so the viewer's list lines up with the "imgs" string and the "index" extra. The index
         * subtraction gives the right position only when img0 to img8 have consecutive resource
         * ids in that order; for example, img2 gives 2.
         */
        void showImage(FoodHolder foodHolder, int viewId) {
            ((DemoApp)getApplicationContext()).cleanBitmap();
            JSONObject obj = mArrayList.get(foodHolder.pos);
            // index of the tapped image within the post's attachments
            int index = viewId - R.id.img0;
            Intent intent = new Intent(UserDisActivity.this, ImageShowActivity.class);

            String imgArr[] = obj.getString("attach_list").split(",");
            for (int k = 0; k < imgArr.length; k++) {
                ImageView imageview = null;
                if (0 == k)
                    imageview = foodHolder.img0;
                if (1 == k)
                    imageview = foodHolder.img1;
                if (2 == k)
                    imageview = foodHolder.img2;
                if (3 == k)
                    imageview = foodHolder.img3;
                if (4 == k)
                    imageview = foodHolder.img4;
                if (5 == k)
                    imageview = foodHolder.img5;
                if (6 == k)
                    imageview = foodHolder.img6;
                if (7 == k)
                    imageview = foodHolder.img7;
                if (8 == k)
                    imageview = foodHolder.img8;

                // Turning the drawing cache on lets getDrawingCache return the bitmap the view
                // currently shows.
                imageview.setDrawingCacheEnabled(true);
                Bitmap bitmap = imageview.getDrawingCache();
                ((DemoApp)getApplicationContext()).mBitmapArray.add(bitmap);
            }

            intent.putExtra("imgs", obj.getString("attach_list"));
            intent.putExtra("index", index);

            startActivity(intent);
        }

        /**
         * Child views of one row, looked up once per inflated view, plus the position the row was
         * last bound to.
         */
        public final class FoodHolder{
            public ImageView icon;
            public TextView date;
            public TextView time;
            public TextView name;
            public TextView classname;
            public TextView sign;

            public TextView content;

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

            public ImageView arrow;

            public TextView praise;
            public TextView comment;
            public View line;

            public int pos;
        }
    }

    /**
     * Adapter over mArrayList, created in onCreate and notified after every change to the rows.
     */
    MyAdapter mAdapter;

    /**
     * Restarts the list from the top. Emptying mArrayList first makes the next request's start
     * offset zero, and the immediate notify clears the rows on screen while the request runs.
     */
    public void autoRefresh() {
        mArrayList.removeAll(mArrayList);
        mAdapter.notifyDataSetChanged();
        sendRequest(false);
    }

    /**
     * Fetches the next page of posts for the launching intent's user and appends it. The flag is
     * passed through to MgqDataHandler's constructor. Each post must carry praise and comment
     * arrays, which are flattened into praiseStr and commentStr; a missing datalist adds no rows.
     * Success and failure both hide the spinner and end the pull-to-refresh animation.
     */
    private void sendRequest(boolean flag) {
        MgqDataHandler mHandler = new MgqDataHandler(this, flag, false) {
            @Override
            public void onSuccess(String st) {
                loadImg.hide();
                JSONObject json = JSON.parseObject(st);
                JSONArray arr = json.getJSONArray("datalist");

                for (int i = 0; arr != null && i < arr.size(); i++) {
                    JSONObject obj = arr.getJSONObject(i);

                    //设置赞与评论的数据
                    JSONArray p1s = obj.getJSONArray("praise");
                    JSONArray c1s = obj.getJSONArray("comment");
                    // For example, praisers A and B give "A,B", and comments "hi" by A and "ok" by
                    // B give "A: hi" and "B: ok" on two lines.
                    StringBuffer sb = new StringBuffer();
                    StringBuffer cb = new StringBuffer();

                    for (int j = 0; j < p1s.size(); j++) {
                        if (j > 0)
                            sb.append(",");
                        sb.append(p1s.getJSONObject(j).getString("username"));
                    }

                    for (int j = 0; j < c1s.size(); j++) {
                        if (j > 0)
                            cb.append("\n");
                        cb.append(c1s.getJSONObject(j).getString("username")+": "+c1s.getJSONObject(j).getString("comment"));
                    }
                    obj.put("praiseStr", sb.toString());
                    obj.put("commentStr", cb.toString());
                    mArrayList.add(obj);
                }
                mAdapter.notifyDataSetChanged();

                PullToRefreshListView ptrlvHeadlineNews = (PullToRefreshListView)findViewById(R.id.listview);
                ptrlvHeadlineNews.onRefreshComplete();
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                loadImg.hide();
                PullToRefreshListView ptrlvHeadlineNews = (PullToRefreshListView)findViewById(R.id.listview);
                ptrlvHeadlineNews.onRefreshComplete();
                ToastUtil.showToastWithAlertPic("网络状况不佳，请稍后重试...");
            }
        };

        RequestParams params = new RequestParams();
        params.put("id", getIntent().getStringExtra("userId"));
        // Only type 4 posts are requested, the type that getView gives praise and comment buttons.
        params.put("type", 4);
        // Paging offset is the number of rows already loaded, so every request appends the next
        // page of 10 after what is shown. A fresh first page needs the list emptied first, as
        // autoRefresh does on pull-down.
        params.put("start", mArrayList.size());
        params.put("perpage", 10);

        MgqRestClient.get("get_my_post_list", params, mHandler);
    }
}

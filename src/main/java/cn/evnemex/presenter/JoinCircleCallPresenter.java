/*
 * Backs the join-circle screen: it checks whether the user may join a group, loads a group's
 * details, and fetches a QR code image for sharing. The check and group-info calls go through
 * HttpApi with this presenter as the callback and return to onSuccess keyed by request code. The
 * QR code is fetched separately with OkHttpUtils and a BitmapCallback. When the image cannot be
 * loaded, the parameters are packed into a JSON string and handed to the view's showbitmap
 * instead. The user's data for each HttpApi request is read from AppUserCacheInfo.
 */
package cn.evnemex.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.GroupCheckBean;
import cn.evnemex.model.GroupInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.activity.JoinCircleCallActivity;

import com.google.gson.Gson;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.ResponseBody;

public class JoinCircleCallPresenter extends BasePresenter<JoinCircleCallActivity> implements ResponseCallback {
    private final int REQUEST_GET_DATA=1;
    private final int REQUEST_CHECK_JOIN=6;
    private final int REQUEST_GROUP_INFO=2;
    private final int REQUEST_IMAGE=3;

    /**
     * URL-decodes text as UTF-8, so "a%20b" gives "a b". If UnsupportedEncodingException is
     * thrown, it is printed and an empty string is returned.
     */
    public String CodeUtfData(String codeTxt){
        String utf8="";
        try {
             utf8 = URLDecoder.decode(codeTxt, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return utf8;
    }

    /**
     * Sends the join check with request code 6. The user's image path is read from the cached user
     * info alongside the group fields, and method is passed through unchanged.
     */
    public void getJoninCheck(String depid,String deplevel,String groupid,String groupname,String adminid,int method){
        HttpApi.joinGroupAction(this,REQUEST_CHECK_JOIN,
                AppUserCacheInfo.getUserInfo(), depid, deplevel, AppUserCacheInfo.getUserInfo().getIMGPATH(), groupid,groupname,adminid,method, this);
    }

    /**
     * Sends the group-info request with code 2; onSuccess passes only the first entry of the
     * returned list to the view.
     */
    public void getGroupInfoAction(String idString) {
        HttpApi.getGroupInfoAction(this, REQUEST_GROUP_INFO, AppUserCacheInfo.getUserInfo().getID(),
                AppUserCacheInfo.getUserInfo().getUNITID(), AppUserCacheInfo.getUserInfo().getLOGINTYPE(),
                idString, this);
    }


    /**
     * Holds the last image decoded in the REQUEST_IMAGE branch of onSuccess.
     */
    Bitmap bitmap =null;
    /**
     * Builds a GET to the base URL plus mobile/circle/qrcode, with each argument as a query
     * parameter. followid is sent twice, as followid and as actionid, and an empty followusertype
     * is sent as "0". The request is started from a new thread; the callback gives either a Bitmap
     * to showQcodeBitmap or, on error, a JSON fallback to showbitmap.
     */
    public void getGroupQcodeData(final String depid, final String deplevel, final String groupid, final String groupname, final String adminid, final String isjoin, final String forgid, final String followid, final String type, final String topicid, final String followusertype, final String publishdate){
        final String appBaseUrl = AppUserCacheInfo.getAppBaseUrl();
        final String appBaseUrl1=appBaseUrl+"mobile/circle/qrcode";
        final String followusertypes=TextUtils.isEmpty(followusertype)?"0":followusertype;
        Runnable runnableUi = new Runnable() {
            @Override
            public void run() {

                OkHttpUtils
                        .get()
                        .url(appBaseUrl1)
                        .tag(this)
                        .addParams("depid", depid)
                        .addParams("deplevel", deplevel)
                        .addParams("groupid", groupid)
                        .addParams("groupname", groupname)
                        .addParams("adminid", adminid)
                        .addParams("isjoin", isjoin)
                        .addParams("forgid", forgid)
                        .addParams("followid", followid)
                        .addParams("actionid", followid)
                        .addParams("topicid", topicid)
                        .addParams("publishdate", publishdate)
                        .addParams("type", type)
                        .addParams("followusertype",followusertypes)
                        .build()
                        .execute(new BitmapCallback() {
                            @Override
                            public void onError(Call call, Exception e,int id) {
                                // The fallback always carries CODETYPE and FORGID, plus fields
                                // chosen by type. Type "1" adds the follow id and the raw follow
                                // user type (without the "0" default), "2" adds the group fields,
                                // "3" adds an action id, a window from today to seven days ahead
                                // and the publish date, and "4" adds the topic id. Any other type
                                // gets only the two base keys.
                                Map<String, String> param = new HashMap<>();
                                param.put("CODETYPE",type);
                                param.put("FORGID",forgid);
                                if ("1".equals(type)) {
                                    param.put("FOLLOWID",followid);
                                    param.put("FOLLOWUSERTYPE",followusertype);
                                } else if ("2".equals(type)) {
                                    param.put("ADMINID", adminid);
                                    param.put("DEPID",depid);
                                    param.put("DEPLEVEL",deplevel);
                                    param.put("GROUPID",groupid);
                                    param.put("ISJOIN",isjoin);
                                } else if ("3".equals(type)) {
                                    String feturedateBegin = getFetureDate(0);
                                    String feturedateEnd = getFetureDate(7);
                                    param.put("ACTIONID",followid);
                                    param.put("CREATEDATE",feturedateBegin);
                                    param.put("ENDDATE",feturedateEnd);
                                    param.put("PUBLISHDATE",publishdate);
                                } else if ("4".equals(type)) {
                                    param.put("TOPICID",topicid);
                                }
                                // Gson writes the map as a flat JSON object; for example, type "4"
                                // yields the keys CODETYPE, FORGID and TOPICID.
                                String s = new Gson().toJson(param);
                                getV().showbitmap(s);


                            }

                            @Override
                            public void onResponse(Bitmap response, int id) {
                                Log.d("", "onResponse: ");
                                getV().showQcodeBitmap(response);
                            }




                        });
            }
        };
        Thread thread = new Thread(runnableUi);
        thread.start();
    }


    @Override
    public <T> void onSuccess(int requestCode, T response) {
      if (requestCode==REQUEST_CHECK_JOIN){
        GroupCheckBean checkBean = (GroupCheckBean) response;
        // Only a successful check reaches the view; a failed check is dropped without a message.
        if (checkBean.isSUCCESS()){
            String desc = checkBean.getDESC();
            GroupCheckBean.DATABean data = checkBean.getDATA();
            getV().setCheckJoin(data);

        }
      }else if (requestCode == REQUEST_GROUP_INFO) {
            GroupInfoEntity groupInfo = (GroupInfoEntity) response;
            if (groupInfo.isSUCCESS()) {
                List<GroupInfoEntity.LISTBean> groupInfoList = groupInfo.getLIST();
                // Guards the get(0) below; an empty or missing list leaves the view unchanged.
                if (!UIUtils.isListEmpty(groupInfoList)) {
                    GroupInfoEntity.LISTBean groupInfo1 = groupInfoList.get(0);
                    getV().setGroupInfo(groupInfo1);
                }
            }
        }else if (requestCode == REQUEST_IMAGE) {
          Log.d("aaa", "onSuccess: "+response);
          // Expects a ResponseBody, reads all of its bytes and decodes them into a bitmap. A read
          // error is printed and nothing is shown.
          ResponseBody responseBody = (ResponseBody) response;
          try {
              byte[] bytes = responseBody.bytes();
              bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
              getV().showQcodeBitmap(bitmap);
          } catch (IOException e) {
              e.printStackTrace();
          }

        }
    }


    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        Log.d("aaa", "onFail: "+throwable);
        // Every failure, whatever the request code, shows a toast with the throwable's text.
        Toast.makeText(getV(), "错误"+ throwable, Toast.LENGTH_SHORT).show();
    }

    //在某个时间日期加减几天
    public static String getFetureDate(int past) {

        // Adds past days to today through DAY_OF_YEAR. A lenient Calendar rolls overflow into the
        // next year: in a 365-day year, day 362 plus 7 is day 369, which becomes day 4 of the next
        // year. The result is formatted as yyyy-MM-dd.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + past);
        Date today = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String result = format.format(today);
        return result;
    }
}

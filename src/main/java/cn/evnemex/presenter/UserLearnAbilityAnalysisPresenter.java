/*
 * Fetches the current user's learning-activity counts and shows them as a web page.
 * getUserLearnAbilityAnalysisInfo sends the request for the cached user id. onSuccess reads twelve
 * integer counts from DATA, puts them as query parameters p1 to p12 on analysis.jsp under the app
 * base URL, and hands that URL to the activity's web view. Failures only raise a toast.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.UserLearnAbilityAnalysisActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class UserLearnAbilityAnalysisPresenter extends BasePresenter<UserLearnAbilityAnalysisActivity> implements ResponseCallback {

    /**
     * Request id echoed back to onSuccess to select the branch.
     */
    private final int REQUEST_INFO = 1;

    public void getUserLearnAbilityAnalysisInfo(){
        HttpApi.getUserLearnAbilityAnalysis(this, REQUEST_INFO, AppUserCacheInfo.getUserId(), this);
    }

    @Override
    public <T> void onSuccess(int requestId, T response) {
        if(requestId == REQUEST_INFO){
            JsonObject result = new Gson().fromJson((String) response, JsonObject.class);
            // When SUCCESS is false, nothing is loaded and no message is shown.
            if(result.get("SUCCESS").getAsBoolean()){
                JsonObject dataObject = result.get("DATA").getAsJsonObject();
                if(dataObject != null){
                    int shares = dataObject.get("shares").getAsInt();
                    int publishCircles = dataObject.get("publishCircles").getAsInt();
                    int publishWorks = dataObject.get("publishWorks").getAsInt();
                    int logins = dataObject.get("logins").getAsInt();
                    int tutors = dataObject.get("tutors").getAsInt();
                    int onlineStudys = dataObject.get("onlineStudys").getAsInt();
                    int interactiveClass = dataObject.get("interactiveClass").getAsInt();
                    int favorites = dataObject.get("favorites").getAsInt();
                    int chats = dataObject.get("chats").getAsInt();
                    int uploadResources = dataObject.get("uploadResources").getAsInt();
                    int comments = dataObject.get("comments").getAsInt();
                    int consumeRecords = dataObject.get("consumeRecords").getAsInt();
                    // Parameter positions are fixed: p1 is shares, p2 is publishCircles and so on
                    // up to p12, which is consumeRecords. Reordering them changes which count the
                    // page reads for each parameter. For example, shares 3 and publishCircles 5
                    // give "...analysis.jsp?p1=3&p2=5&...".
                    String url = AppUserCacheInfo.getAppBaseUrl() + "frontstage/html/analysis.jsp?p1=" + shares + "&p2=" + publishCircles + "&p3=" + publishWorks + "&p4=" + logins
                            + "&p5=" +tutors+ "&p6=" + onlineStudys + "&p7=" + interactiveClass + "&p8=" + favorites +"&p9=" + chats + "&p10=" + uploadResources + "&p11=" + comments + "&p12=" + consumeRecords;
                    KLog.i("url:" + url);
                    getV().loadWebViewFragment(url);
                }
            }
        }
    }

    @Override
    public void onFail(int requestId, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(),responseThrowable.message);
    }
}

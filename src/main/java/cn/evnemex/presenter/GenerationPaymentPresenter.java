/*
 * Looks up payable items by keyword within the user's unit and starts an Alipay or WeChat order
 * for the item the screen chose. The screen first stores the chosen item with setBuyInfo and then
 * calls createPayOrder. Each reply comes back through onSuccess, which routes it by request code
 * to the view, to the Alipay hand-off or to the WeChat hand-off. Search replies arrive as typed
 * entities, while order replies are raw JSON strings parsed here. The stored item is read again
 * when the Alipay reply arrives, so it has to stay set between the two steps.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.GenerationPayEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.OrderPayUtil;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.GenerationPaymentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class GenerationPaymentPresenter extends BasePresenter<GenerationPaymentActivity> implements ResponseCallback {

    /**
     * Request codes tag each call so onSuccess and onFail can tell the replies apart; the values
     * only need to differ from each other.
     */
    private final int REQUEST_SEARCH_GENERATION_PAY = 1;

    private final int REQUEST_PAY_WECHAT = 2;
    private final int REQUEST_PAY_ALI = 3;

    private int buyPosition = -1;
    /**
     * Item chosen for purchase. createPayOrder does nothing while it is null, and the Alipay reply
     * reads its name and price.
     */
    private GenerationPayEntity buyInfo = null;

    public void setBuyInfo(GenerationPayEntity buyInfo) {
        this.buyInfo = buyInfo;
    }

    public void setBuyPosition(int buyPosition) {
        this.buyPosition = buyPosition;
    }

    public void searchGenerationPay(String searchKey){
        // Scopes the search to the unit of the cached user; results arrive in onSuccess under
        // REQUEST_SEARCH_GENERATION_PAY.
        HttpApi.searchGenerationPay(this,REQUEST_SEARCH_GENERATION_PAY, searchKey, AppUserCacheInfo.getUserInfo().getUNITID(),this);
    }

    public void createPayOrder(int payType){
        if(buyInfo != null) {
            UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
            // 2 for teachers, 3 for parents
            int businessType;
            if (userInfo.getLOGINTYPE() == 2) {
                businessType = 2;
            } else {
                businessType = 3;
            }
            // Pay type 1 is tagged as an Alipay request and any other value as WeChat, which
            // decides the reply branch in onSuccess. The item's id, name and price come from
            // buyInfo, and the payer comes from the cached user.
            HttpApi.createMoonBabaPayOrder(this, payType == 1 ? REQUEST_PAY_ALI : REQUEST_PAY_WECHAT, userInfo, buyInfo.getID(), buyInfo.getNAME(), "", 1
                    , buyInfo.getPRICE(), 0, payType, businessType, userInfo.getID(), userInfo.getNAME(), 0, "0", "0", this);
        }
    }


    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_SEARCH_GENERATION_PAY){
            // The refresh indicator stops whether or not the search succeeded, and onFail does the
            // same for a failed search.
            getV().setRefreshFinish();
            GenerationPayEntity.ResponseEntity generationPayInfo = (GenerationPayEntity.ResponseEntity) response;
            if (generationPayInfo.isSUCCESS()) {
                getV().setGenerationPayInfo(generationPayInfo);
            }else {
                ToastUtil.toastMessage(getV(),generationPayInfo.getDESC());
            }

        } else if(requestCode == REQUEST_PAY_ALI){
            // Order replies are raw JSON strings expected to carry a boolean SUCCESS and, when
            // refused, a DESC message that is shown as a toast.
            JsonObject jsonObject= new Gson().fromJson((String)response,JsonObject.class);
            boolean isOK=jsonObject.get("SUCCESS").getAsBoolean();
            if(isOK){
                // The display amount divides the stored price by 100 as a float, so a price of
                // 1250 is passed as "12.5".
                OrderPayUtil.handleAliPay(getV(),buyInfo.getNAME(),String.valueOf(buyInfo.getPRICE()/100f),jsonObject);
            }else{
                ToastUtil.toastMessage(getV(),jsonObject.get("DESC").getAsString());
            }
        }else if(requestCode == REQUEST_PAY_WECHAT){

            JsonObject jsonObject= new Gson().fromJson((String)response,JsonObject.class);
            boolean isOK=jsonObject.get("SUCCESS").getAsBoolean();
            if(isOK){
                OrderPayUtil.handleWeChatPay(getV(),jsonObject);
            }else{
                ToastUtil.toastMessage(getV(),jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Every failure is toasted; only the search also needs its refresh indicator stopped.
        ToastUtil.toastMessage(getV(), throwable.message);
        if (requestCode == REQUEST_SEARCH_GENERATION_PAY){
            getV().setRefreshFinish();
        }
    }
}

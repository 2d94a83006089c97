/*
 * Lists points-shop products of one gift type, ten per page. handleIntent must run first: it reads
 * the gift type, using 0 when the "gift_type" extra is missing, and sets the title from
 * "type_title". getUserPointsProductList then requests the given page for that type. Request id 1
 * replaces the list and 2 appends to it. The page count lives in the activity, which this
 * presenter tells to reset or advance only when a full page of 10 arrives.
 */
package cn.evnemex.presenter;

import android.content.Intent;

import cn.evnemex.model.UserPointsProductEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.UserPointsProductActivity;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class UserPointsProductAllPresenter extends BasePresenter<UserPointsProductActivity> implements ResponseCallback {

    /**
     * Set by handleIntent and sent with every list request.
     */
    private int giftType;

    /**
     * 处理页面传递的参数
     * */
    public void handleIntent(Intent intent){
        Intent _intent = intent;
        //积分商品类型
        giftType = _intent.getIntExtra("gift_type",0);
        //类型标题
        String typeTitle = _intent.getStringExtra("type_title");
        getV().setTitleText(typeTitle);
    }

    /**
     * 获取积分商品列表数据
     * */
    public void getUserPointsProductList(int requestCode, int pageNumber){
        // Page 2 sends 20 and 10 together with the current gift type.
        HttpApi.getPointsProductList(this,requestCode,giftType,pageNumber*10,10,this);
    }

    @Override
    public <T> void onSuccess(int requestId, T response) {
        if(requestId == 1){
            UserPointsProductEntity.ResponseEntity entity = (UserPointsProductEntity.ResponseEntity) response;
            if(entity.isSUCCESS()){
                // Only the gifts of the first element in DATA are used.
                List<UserPointsProductEntity> dataList = entity.getDATA().get(0).getGifts();
                if(dataList != null && !dataList.isEmpty()){
                    getV().setPointsProductList(dataList);
                    if(dataList.size() < 10){
                        getV().setLoadFinish(false);
                    }else{
                        // Only a full first page resets the activity's page count. A short or
                        // empty first page passes false to setLoadFinish and leaves the count
                        // untouched.
                        getV().setLoadFinish(true);
                        getV().resetPages();//重置页数
                    }
                }else{
                    getV().setLoadFinish(false);
                }
            }else{
                getV().setLoadFinish(false);
            }
        }else if(requestId == 2){
            UserPointsProductEntity.ResponseEntity entity = (UserPointsProductEntity.ResponseEntity) response;
            if(entity.isSUCCESS()){
                List<UserPointsProductEntity> dataList = entity.getDATA().get(0).getGifts();
                if(dataList != null && !dataList.isEmpty()){
                    getV().addPointsProductList(dataList);
                    if(dataList.size() < 10){
                        getV().setLoadFinish(false);
                    }else{
                        getV().setLoadFinish(true);
                        // The activity's page count grows only after a full page, so a short page
                        // does not move it.
                        getV().addPages();//生效增加页数
                    }
                }else{
                    getV().setLoadFinish(false);
                }
            }else{
                getV().setLoadFinish(false);
            }
        }

    }

    @Override
    public void onFail(int requestId, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(),responseThrowable.message);
        // A transport failure for ids 1 and 2 passes true to setLoadFinish.
        if(requestId == 1 || requestId == 2){
            getV().setLoadFinish(true);
        }
    }
}

/*
 * Loads physical-health data for one child, first fetching the parent's child list when no child
 * has been chosen yet. getPhysicalHealth sends request code 1 for the child list or 2 for the
 * health data, and onSuccess and onFail branch on that same code. A successful, non-empty child
 * list stores its first child in selectedChild and calls getPhysicalHealth again, so a single call
 * can chain two requests. selectedChild is the state shared between those steps, and whichever
 * step ends the chain stops the view's refresh indicator.
 */
package cn.evnemex.presenter;

import android.text.TextUtils;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ChildEntity;
import cn.evnemex.model.PhysicalHealthEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.PhysicalHealthActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * 体质健康
 */

public class PhysicalHealthPresenter extends BasePresenter<PhysicalHealthActivity> implements ResponseCallback{

    //选择的孩子信息实体类
    private ChildEntity selectedChild;

    public ChildEntity getSelectedChild() {
        return selectedChild;
    }

    public void setSelectedChild(ChildEntity selectedChild) {
        this.selectedChild = selectedChild;
    }

    /**
     * 获取体质健康信息
     */
    public void getPhysicalHealth(){
        //如果为空，则先获取孩子信息然后再显示体质健康信息
        if (selectedChild == null){
            // With no child chosen, code 1 asks for the child list; its success handler picks a
            // child and re-enters this method, which then takes the else branch.
            HttpApi.getParentChildList(this, 1, AppUserCacheInfo.getUserInfo(), this);
        }else{
            HttpApi.getPhysicalHealth(this, 2, String.valueOf(selectedChild.getEMPID()),
                    String.valueOf(selectedChild.getORGID()), String.valueOf(AppUserCacheInfo.getUserInfo().getUNITID()), 10, this);
        }
    }

    //请求成功
    @Override
    public <T> void onSuccess(int method, T responseBean) {
        // Codes 1 and 2 are the request codes sent by getPhysicalHealth; a reply with any other
        // code is ignored.
        if(method == 1){
            //解析响应数据
            ChildEntity.ResponseEntity responseEntity = (ChildEntity.ResponseEntity) responseBean;
            if (responseEntity.isSUCCESS()){
                List<ChildEntity> childList = responseEntity.getLIST();
                if (childList != null && !childList.isEmpty()){

                    //设置数据源
                    getV().setChildList(childList);
                    //默认选择第一个孩子
                    selectedChild = childList.get(0);
                    //获取体质健康信息
                    getPhysicalHealth();
                    // The return skips setRefreshFinish here because the chained code 2 request
                    // stops the refresh when it answers.
                    return;
                }

            }
            // Reached on an unsuccessful reply or on a null or empty list, so the refresh still
            // stops even though no child was picked.
            getV().setRefreshFinish();
        }else if(method == 2){
            getV().setRefreshFinish();
            //解析响应数据
            PhysicalHealthEntity.ResponseEntity responseEntity = (PhysicalHealthEntity.ResponseEntity) responseBean;
            if (responseEntity.isSUCCESS()){
                //设置体质健康数据
                getV().setPhysicalHealthData(responseEntity.getDATA());

            }else{
                String errorDesc = responseEntity.getDESC();
                // A null or empty DESC falls back to a fixed failure message, so the toast is
                // never blank for this reason.
                String toastStr = TextUtils.isEmpty(errorDesc) ? "获取体质健康数据失败" : errorDesc;
                ToastUtils.showShort(toastStr);
            }

        }
    }

    //请求失败
    @Override
    public void onFail(int method, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        //显示错误信息
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        if (method == 1 || method == 2){
            getV().setRefreshFinish();
        }
    }
}

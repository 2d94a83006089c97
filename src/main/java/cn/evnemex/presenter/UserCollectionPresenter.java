/*
 * Lists the user's favorites of one type in pages of 10 and cancels single favorites. The request
 * codes are public so the fragment can pass refresh or load-more along with a page index. A page
 * of 10 rows keeps load-more on and moves the page counter; fewer rows turn it off. Cancelling
 * first stores the list position, then shows a loading dialog, and a successful reply removes the
 * item at that position. The list uses the type field, while cancelUserCollect takes its own type
 * argument.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.UserCollectionEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.fragment.UserCollectionFragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * 类描述： 用户收藏列表 Presenter
 */

public class UserCollectionPresenter extends BasePresenter<UserCollectionFragment> implements ResponseCallback {

    public final int REQUEST_REFRESH = 1; //刷新数据
    public final int REQUEST_LOAD_MORE = 2; //加载更多
    public final int REQUEST_CANCEL = 3; //取消收藏

    /**
     * Defaults to 1 and is sent with every list request.
     */
    private int type = 1; //收藏类型
    /**
     * Stays -1 until the first cancel. Each cancel overwrites it, so a reply removes the position
     * stored most recently.
     */
    private int cancelPosition = -1; //点击取消收藏的位置

    public UserCollectionPresenter() {
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    //获取用户收藏列表
    public void getUserCollectionList(int requestType, int page) {
        // The offset is page * 10; page 3, for example, starts at row 30.
        HttpApi.getUserCollectList(this, requestType,
                AppUserCacheInfo.getUserId(), type, page * 10, 10, this);
    }

    //取消收藏
    public void cancelUserCollect(int type, int position, UserCollectionEntity collection) {
        cancelPosition = position;

        getV().showLoadingDialog("取消中...");
        // Type 1 sends "1" with the shop id as the last argument. Any other type sends "2" with
        // the product id in the fourth slot and "0" last.
        if (type == 1) { //店铺
            HttpApi.cancelCollectBrandMall(this, REQUEST_CANCEL,
                    String.valueOf(AppUserCacheInfo.getUserId()), "1", "0",
                    collection.getShopId(), this);
        } else { //产品
            HttpApi.cancelCollectBrandMall(this, REQUEST_CANCEL,
                    String.valueOf(AppUserCacheInfo.getUserId()), "2",
                    collection.getProductId(), "0", this);
        }
    }

    @Override
    public <T> void onSuccess(int requestType, T object) {
        if (requestType == REQUEST_REFRESH) {
            //获取用户收藏
            UserCollectionEntity.ResponseEntity entity = (UserCollectionEntity.ResponseEntity) object;
            if (entity.isSUCCESS()) {
                List<UserCollectionEntity> collectionList = entity.getDATA();
                if (collectionList != null && !collectionList.isEmpty()) {
                    getV().showLoadContent();
                    getV().setUserCollectionList(collectionList);
                    //获取成功
                    if (collectionList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                }
            }
            // Reached when the reply is unsuccessful or the list is empty; the empty state is
            // shown and load-more turned off.
            getV().showLoadEmpty();
            getV().setLoadFinish(false);
        } else if (requestType == REQUEST_LOAD_MORE) {
            //更多用户收藏
            UserCollectionEntity.ResponseEntity entity = (UserCollectionEntity.ResponseEntity) object;
            if (entity.isSUCCESS()) {
                List<UserCollectionEntity> collectionList = entity.getDATA();
                if (collectionList != null && !collectionList.isEmpty()) {
                    getV().addUserCollectionList(collectionList);
                    //获取成功
                    if (collectionList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            // An unsuccessful or empty load-more turns off further loading and leaves the page
            // counter alone.
            getV().setLoadFinish(false);
        } else if (requestType == REQUEST_CANCEL) {
            //取消收藏
            getV().dismissLoadingDialog();
            // The cancel reply comes back as a raw JSON string.
            JsonObject result = new Gson().fromJson((String) object, JsonObject.class);

            if (result.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV().getActivity(), "取消收藏成功");
                //移除成功
                if (cancelPosition >= 0) {
                    getV().removeItem(cancelPosition);
                }
            } else {
                ToastUtil.toastMessage(getV().getActivity(), "取消收藏失败");
            }
        }
    }

    @Override
    public void onFail(int requestType, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV().getActivity(), responseThrowable.message);
        if (requestType == REQUEST_REFRESH || requestType == REQUEST_LOAD_MORE) {
            // After a failure, load-more is switched back on so the user can retry. A failed
            // refresh also shows the error view.
            getV().setLoadFinish(true);
            if (requestType == REQUEST_REFRESH) {
                getV().showLoadError(responseThrowable.message);
            }
        } else if (requestType == REQUEST_CANCEL) {
            // Only the dialog is closed; cancelPosition keeps its value.
            getV().dismissLoadingDialog();
        }
    }
}

/*
 * Shows one points gift's picture, name, price in points, remaining stock and expiry date, and
 * lets the user exchange points for it after confirming. The gift arrives as the "data" extra, and
 * the intent goes to the presenter via handleIntent. A fetch by id runs on open and on each pull.
 * setUserPointsProductInfo and setRefreshFinish receive the results.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.UserPointsProductEntity;
import cn.evnemex.presenter.UserPointsProductDetailPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.dialog.DialogHelper;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;

/**
 * 积分礼品详情及兑换
 */
public class UserPointsProductDetailActivity extends BaseActivity<UserPointsProductDetailPresenter> {

    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.iv_gift_img)
    ImageView ivGiftImg;
    @BindView(R.id.tv_gift_name)
    TextView tvGiftName;
    @BindView(R.id.tv_gift_score)
    TextView tvGiftScore;
    @BindView(R.id.tv_gift_stock)
    TextView tvGiftStock;
    @BindView(R.id.tv_gift_validtime)
    TextView tvGiftValidTime;
    @BindView(R.id.btn_exchange)
    TextView btnExchange;

    public static void startUserPointsProductDetailActivity(Context context, UserPointsProductEntity data) {
        Intent intent = new Intent(context, UserPointsProductDetailActivity.class);
        // The whole entity goes into the intent, so UserPointsProductEntity must be Serializable
        // or Parcelable for putExtra to accept it.
        intent.putExtra("data", data);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_points_product_detail;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public UserPointsProductDetailPresenter newPresenter() {
        return new UserPointsProductDetailPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("礼品详情");
        // The intent is handed over before the first getUserPointsProductById call below.
        persenter.handleIntent(intent);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                persenter.getUserPointsProductById();
            }
        });
        // setRefreshing(true) only shows the spinner and does not invoke onRefresh, hence the
        // direct fetch that follows.
        refreshLayout.setRefreshing(true);
        persenter.getUserPointsProductById();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(btnExchange, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question quotes tvGiftScore's current text, so once a 200-point gift is
                // shown it reads "确定用200积分兑换该礼品吗?". The exchange call runs only from the listener
                // passed here.
                DialogHelper.getConfirmDialog(UserPointsProductDetailActivity.this, "",
                        "确定用" + tvGiftScore.getText() + "兑换该礼品吗?", "兑换", "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                persenter.userPointsExchangeGift();
                            }
                        }).show();
            }
        });
    }

    public void setRefreshFinish() {
        refreshLayout.setRefreshing(false);
    }

    public void setUserPointsProductInfo(UserPointsProductEntity data) {
        // A null entity leaves the previous content on screen.
        if (data == null) {
            return;
        }
        GlideImageLoader.loadImage(Glide.with(this), data.getIMGURL(), R.mipmap.ic_default_load, ivGiftImg);
        tvGiftName.setText(data.getGIFTNAME());
        // SCORE is cast to int before "积分" is appended, so 200.0 shows as "200积分".
        tvGiftScore.setText((int) data.getSCORE() + "积分");
        // Remaining stock is TOTAL minus USEDNUM, so 50 and 12 give "剩余38件".
        tvGiftStock.setText("剩余" + (data.getTOTAL() - data.getUSEDNUM()) + "件");
        // A null VALIDTIME empties the line instead of showing "有效期至null".
        tvGiftValidTime.setText(data.getVALIDTIME() == null ? "" : "有效期至" + data.getVALIDTIME());
    }
}

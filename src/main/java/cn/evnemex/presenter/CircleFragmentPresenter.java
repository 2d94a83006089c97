/*
 * Serves the circle tab fragment: it requests the recommended topic strip and the continuous punch
 * check through HttpApi, and onSuccess hands each parsed reply to CircleFragment by request code.
 * getTopData inflates one clickable item per topic into a given LinearLayout. CheckDialog builds a
 * streak dialog from a count passed in. Both read from the attached view, so they need it
 * attached. Any failed request is reported as a short toast.
 */
package cn.evnemex.presenter;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.GroupCheckBean;
import cn.evnemex.model.MineCallCardEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.CustomViewUtil;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.activity.CircleCallCardActivity;
import cn.evnemex.view.activity.IntegralScoreActivity;
import cn.evnemex.view.fragment.CircleFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CircleFragmentPresenter extends BasePresenter<CircleFragment> implements ResponseCallback {
    private final int REQUEST_GET_DATA = 1;
    private final int REQUEST_GET_TOP_DATA = 2;
    private final int REQUEST_CHECK_DIALOG_DATA = 3;
    List<MineCallCardEntity.LISTBean> toplist;
    LinearLayout linearLayout;

    public CircleFragmentPresenter() {
    }

    public void getCheckDialogData() {
        HttpApi.checkContinuousPunchAction(this, REQUEST_CHECK_DIALOG_DATA, AppUserCacheInfo.getUserInfo(), this);
    }

    /**
     * Sends the user's fields plus the fixed arguments 0, 10 and 1 as they stand; the reply goes
     * to the fragment's setTopData.
     */
    public void getTopDataList() {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        HttpApi.getRecoTopicListAction(this, REQUEST_GET_TOP_DATA, userInfoEntity.getID(), userInfoEntity.getUNITID(),
                userInfoEntity.getLOGINTYPE(), 0, 10, 1, this);
    }

    public void getTopData(LinearLayout parentView, List<MineCallCardEntity.LISTBean> list) {
        // Clearing first makes the call repeatable: calling it again with a new list replaces the
        // items instead of appending to them.
        parentView.removeAllViews();
        // An empty list leaves the parent with no items.
        for (int i = 0; i < list.size(); i++) {
            View view = UIUtils.addItemView(parentView, R.layout.call_card_tab_item);
            ImageView imageView = view.findViewById(R.id.iv_icon);
            TextView tv_rank = view.findViewById(R.id.tv_num);
            TextView tv_name = view.findViewById(R.id.tv_theme);
            LinearLayout ll_root = view.findViewById(R.id.ll_root);
            tv_rank.setText(list.get(i).getJOINTOTAL() + "人打卡");
            tv_rank.setVisibility(View.VISIBLE);
            Glide.with(getV()).load(list.get(i).getICON()).into(imageView);
            tv_name.setText(list.get(i).getTOPICNAME());
            // The anonymous listener can only capture an effectively final local, so the loop
            // index is copied; each click then reads the item at its own position in list.
            int finalI1 = i;
            ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list is read at click time, not when the item was built, so changing the
                    // list afterward changes what the click opens.
                    CircleCallCardActivity.startCircleCallCardActivity(UIUtils.getContext(), list.get(finalI1).getTOPICID() + "",
                            list.get(finalI1).getICON(), list.get(finalI1).getTOPICNAME(), list.get(finalI1).getINTRO(),
                            list.get(finalI1).getACTIONID(), "1", false, "4");
                    //停止音乐播放
                    EventBus.getDefault().post(new UserEvent("event_stop_play", "stop"));
                }
            });
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_GET_DATA) {

        } else if (requestCode == REQUEST_GET_TOP_DATA) {
            MineCallCardEntity cardEntity = (MineCallCardEntity) response;
            List<MineCallCardEntity.LISTBean> listBeans = cardEntity.getLIST();
            if (cardEntity.isSUCCESS()) {
                getV().setTopData(listBeans);
            }
        } else if (requestCode == REQUEST_CHECK_DIALOG_DATA) {
            GroupCheckBean groupCheckBean = (GroupCheckBean) response;
            if (groupCheckBean.isSUCCESS()) {
                GroupCheckBean.DATABean dataBean = groupCheckBean.getDATA();
                getV().setCheckDialogData(dataBean);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Shown for every request code, including the check dialog request.
        ToastUtils.showShort(throwable.message);
    }

    public void CheckDialog(String continuousNum) {
        // getActivity is used because the view is a fragment, which is not a Context that a Dialog
        // can be built from.
        final Dialog dialog = new Dialog(getV().getActivity(), R.style.AlertDialog);
        // Dims the content behind the dialog to 60 percent.
        dialog.getWindow().setDimAmount(0.6f);
        dialog.setContentView(R.layout.call_card_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout layout = dialog.findViewById(R.id.layout);
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        ImageView iv_headImg = dialog.findViewById(R.id.iv_head_img);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        TextView tv_detail = dialog.findViewById(R.id.tv_detail);
        // The message embeds the cached user's name and the continuousNum text unchanged, so the
        // count is never parsed or checked as a number.
        tv_content.setText("恭喜你" + AppUserCacheInfo.getUserInfo().getNAME() + "，连续打卡" + continuousNum + "天，成功点了一盏打卡勋章");
        tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the score screen also closes the dialog.
                IntegralScoreActivity.startIntegralScoreActivity(UIUtils.getContext(), "home");
                dialog.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        int screenWidth = CustomViewUtil.getScreenWidth(getV().getActivity());
        // Width is 80 percent of the screen width in integer arithmetic, multiplied before
        // dividing so the fraction is not lost: 1080 pixels gives 1080*8/10 = 864, whereas 8/10
        // alone would be 0.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(params);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }
}

/*
 * Runs a four-tab circle screen in which bottom tab rows pick which of four fragments fills
 * content_layout and recolor the tab labels and icons. index holds the requested tab and
 * currentTabIndex the one on screen. setShowFragment and setTabView both read index, so callers
 * set it first. A shared comment and voice input view is opened by an EventBus event. Text sent
 * from it is posted back onto the bus as "event_input_content". Activity results are handed on to
 * all four fragments.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.NewClassCirclePresenter;
import cn.evnemex.view.fragment.CircleFragment;
import cn.evnemex.view.fragment.ConcernFragment;
import cn.evnemex.view.fragment.MineCircleFragment;
import cn.evnemex.view.fragment.RecommendFragment;
import cn.evnemex.view.widget.UserCommentVoiceView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewClassCircleActivity extends BaseActivity<NewClassCirclePresenter> implements UserCommentVoiceView.OnSendTextListener {
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.iv_circle)
    ImageView ivCircle;
    @BindView(R.id.tv_circle)
    TextView tvCircle;
    @BindView(R.id.ll_circle)
    LinearLayout llCircle;
    @BindView(R.id.iv_recommend)
    ImageView ivRecommend;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.iv_corcern)
    ImageView ivCorcern;
    @BindView(R.id.tv_corcern)
    TextView tvCorcern;
    @BindView(R.id.ll_corcern)
    LinearLayout llCorcern;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.ll_mine)
    LinearLayout llMine;
    @BindView(R.id.comment_input)
    UserCommentVoiceView inputView;
    @BindView(R.id.layout_cover)
    View layoutCover;

    /**
     * Position in this list is the tab index: 0 circle, 1 recommend, 2 concern, 3 mine, matching
     * the values set in onViewClicked and setTabView.
     */
    private List<Fragment> fragments = new ArrayList<>();
    //碎片管理器
    private FragmentManager fragManager = getSupportFragmentManager();
    //当前fragment页面 -1代表空白
    public int currentTabIndex = -1;
    /**
     * Requested tab; starting at 0 means the first setShowFragment call shows the circle fragment.
     */
    private int index = 0;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The order of these adds fixes the index-to-fragment mapping used everywhere else.
        fragments.add(new CircleFragment());
        fragments.add(new RecommendFragment());
        Fragment concernFragment = new ConcernFragment();

        Bundle bundle = new Bundle();
        // Only the concern fragment gets arguments, with type "newcircle".
        bundle.putString("type", "newcircle");
        concernFragment.setArguments(bundle);
        fragments.add(concernFragment);
        fragments.add(new MineCircleFragment());
        // With currentTabIndex at -1 and index at 0, this first call always performs the replace.
        setShowFragment();
        initCommentInputView();
    }

    private void initCommentInputView() {
        // This activity receives the text the input view sends, in onSendText.
        inputView.setOnSendTextListener(this);

        // The cover closes the input on the first touch-down and consumes it; other touch actions
        // return false and fall through to the views below.
        layoutCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    inputView.closeCommentInputView();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public NewClassCirclePresenter newPresenter() {
        return new NewClassCirclePresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_new_class_circle;
    }


    @Override
    public boolean isBindEventBus() {
        return true;
    }

    /**
     * Swaps fragments only when the requested tab differs from the shown one, so tapping the
     * current tab does not rebuild it. replace drops the previous fragment from the container.
     * commitAllowingStateLoss lets the commit go through even after state has been saved, where
     * commit would throw.
     */
    private void setShowFragment() {
        if (currentTabIndex != index) {
            //开启Fragment事务
            FragmentTransaction transaction = fragManager.beginTransaction();
            //设置显示哪一个Fragment
            transaction.replace(R.id.content_layout, fragments.get(index));
            int index = this.index;
            //向容器内加入碎片
            transaction.commitAllowingStateLoss();
        }
        //记录当前Tab页
        currentTabIndex = index;
    }

    /**
     * The first label turns blue and the other three grey, so callers pass the chosen tab's label
     * first. The icons are picked from index, not from the labels, so index must already be set.
     * An index outside 0 to 3 recolors the labels but leaves every icon unchanged.
     */
    private void setTabView(TextView view, TextView view1, TextView view2, TextView view3) {
        view.setTextColor(Color.parseColor("#2196F3"));
        view1.setTextColor(Color.parseColor("#666666"));
        view2.setTextColor(Color.parseColor("#666666"));
        view3.setTextColor(Color.parseColor("#666666"));
        if (index == 0) {
            ivCircle.setImageResource(R.mipmap.circle_select);
            ivRecommend.setImageResource(R.mipmap.circle_unrecommend);
            ivCorcern.setImageResource(R.mipmap.circle_uncorcern);
            ivMine.setImageResource(R.mipmap.circle_unmine);
        } else if (index == 1) {
            ivCircle.setImageResource(R.mipmap.circle_unselect);
            ivRecommend.setImageResource(R.mipmap.circle_recommend);
            ivCorcern.setImageResource(R.mipmap.circle_uncorcern);
            ivMine.setImageResource(R.mipmap.circle_unmine);
        } else if (index == 2) {
            ivCircle.setImageResource(R.mipmap.circle_unselect);
            ivRecommend.setImageResource(R.mipmap.circle_unrecommend);
            ivCorcern.setImageResource(R.mipmap.circle_corcern);
            ivMine.setImageResource(R.mipmap.circle_unmine);
        } else if (index == 3) {
            ivCircle.setImageResource(R.mipmap.circle_unselect);
            ivRecommend.setImageResource(R.mipmap.circle_unrecommend);
            ivCorcern.setImageResource(R.mipmap.circle_uncorcern);
            ivMine.setImageResource(R.mipmap.circle_mine);
        }
    }

    /**
     * Each tab row sets index, swaps the fragment, then restyles the tabs, in that order.
     */
    @OnClick({R.id.ll_circle, R.id.ll_recommend, R.id.ll_corcern, R.id.ll_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_circle:
                index = 0;
                setShowFragment();
                setTabView(tvCircle, tvRecommend, tvCorcern, tvMine);
                break;
            case R.id.ll_recommend:
                index = 1;
                setShowFragment();
                setTabView(tvRecommend, tvCircle, tvCorcern, tvMine);
                break;
            case R.id.ll_corcern:
                index = 2;
                setShowFragment();
                setTabView(tvCorcern, tvRecommend, tvCircle, tvMine);
                break;
            case R.id.ll_mine:
                index = 3;
                setShowFragment();
                setTabView(tvMine, tvCorcern, tvRecommend, tvCircle);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent event) {
        if ("event_test".equals(event.getAction())) {
            event.getData();
        } else if ("event_change_viewpage".equals(event.getAction())) {
            index = 1;
            setShowFragment();
            setTabView(tvRecommend, tvCircle, tvCorcern, tvMine);
        } else if ("event_input".equals(event.getAction())) {
            String data = (String) event.getData();
            // Only the "homeinput" payload opens the input. It gets this activity as its context
            // and an emptied edit box.
            if ("homeinput".equals(data)) {
                inputView.setActivityContext(this);
                inputView.showCommentInputView();
                inputView.setEmptEdit();
            }
        } else if ("event_stop_record_voice".equals(event.getAction())) {
            inputView.autoStopRecord();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every fragment receives every result, including fragments not currently shown, so each
        // fragment has to check requestCode itself.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // A video player that handles back takes priority over leaving the screen.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        back();
    }

    @Override
    public void onSendText(String content, String five) {
        // Joins the two values as five, a comma, then content; for example five "3" and content
        // "hi" post "3,hi".
        String result = five + "," + content;
        EventBus.getDefault().post(new UserEvent("event_input_content", result));
    }
}

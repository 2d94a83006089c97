/*
 * Shows one topic's header (its name and a rounded icon) above two tabbed fragments, and opens a
 * publish screen for that topic when the new-circle button is tapped. The topic values arrive as
 * intent extras written by startNewBuildThemeCircleActivity. initViewData reads them under the
 * same keys into fields, which then feed both fragments' arguments and the publish screen. The
 * activity also listens on EventBus for a request to close itself. On back it first lets a video
 * player take the press, then a fullscreen player, and only then leaves.
 */
package cn.evnemex.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.NewBuildThemeCirclePresenter;
import cn.evnemex.presenter.ReduceFragmentPresenter;
import cn.evnemex.presenter.ResourceFragmentPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.adapter.ViewPagerAdapter;
import cn.evnemex.view.fragment.ReduceFragment;
import cn.evnemex.view.fragment.ResourceFragment;

import com.antiless.support.widget.TabLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.htt.framelibrary.log.KLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewBuildThemeCircleActivity extends BaseActivity<NewBuildThemeCirclePresenter> implements View.OnClickListener {
    /**
     * Topic values read from the intent in initViewData; a missing extra leaves the field null,
     * and that null is passed on to the fragments and to the publish screen.
     */
    String topicid;
    String topic_name;
    String topic_icon;
    String topic_desc;
    @BindView(R.id.iv_head_img)
    ImageView ivHeadImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.layout_tab)
    TabLayout layoutTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_new_circle)
    TextView tv_new_circle;

    ViewPagerAdapter pagerAdapter;

    /**
     * Extra keys here ("topicname", "topicicon", "topicdesc") differ from the field names and must
     * match the keys read in initViewData, or the fields come back null.
     */
    public static void startNewBuildThemeCircleActivity(Context context, String topicid, String topic_name, String topic_icon, String topic_desc) {
        Intent intent = new Intent(context, NewBuildThemeCircleActivity.class);
        intent.putExtra("topicid", topicid);
        intent.putExtra("topicname", topic_name);
        intent.putExtra("topicicon", topic_icon);
        intent.putExtra("topicdesc", topic_desc);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        topicid = intent.getStringExtra("topicid");
        topic_name = intent.getStringExtra("topicname");
        topic_icon = intent.getStringExtra("topicicon");
        topic_desc = intent.getStringExtra("topicdesc");
        tvName.setText(topic_name);

        // Glide options shared by the icon loads below: a timeout of 60 * 1000 = 60000 ms, disk
        // caching of both source and transformed images, and high load priority.
        RequestOptions options = new RequestOptions()
                .timeout(60 * 1000)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        // CenterCrop is listed before RoundedCorners, so the icon is cropped to fill the view
        // first and the corners of that cropped image are then rounded by 8 dp converted to pixels
        // for this screen.
        options.transforms(new CenterCrop(), new RoundedCorners(UIUtils.dp2px(8, this)));
        // A null or empty icon URL falls back to the bundled default image, so the header never
        // stays blank.
        if (TextUtils.isEmpty(topic_icon)) {
            Glide.with(this)
                    .load(R.mipmap.theme_default)
                    .apply(options)
                    .into(ivHeadImg);
        } else {
            Glide.with(this)
                    .load(topic_icon)
                    .apply(options)
                    .into(ivHeadImg);
        }
        if (!TextUtils.isEmpty(topic_icon)) {
            Glide.with(this)
                    .load(topic_icon)
                    .apply(options)
                    .into(ivHeadImg);
        } else {
            Glide.with(this)
                    .load(R.mipmap.theme_default)
                    .apply(options)
                    .into(ivHeadImg);
        }
        // Runs after the extras are read because initFragment copies topicid into each fragment's
        // arguments.
        initFragment();
        // Clicks on the new-circle button are routed through RxClickUtil to onClick.
        RxClickUtil.handleViewClick(tv_new_circle, this);
    }

    /**
     * Builds the two pages in tab order; each fragment gets the same topicid, and they differ by
     * function_type, 5 for the first page and 6 for the second.
     */
    private void initFragment() {
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        BaseFragment<ReduceFragmentPresenter> reduceFragment = new ReduceFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("function_type", 5);
        bundle1.putString("topicid", topicid);
        reduceFragment.setArguments(bundle1);
        pagerAdapter.addFragment("简介", reduceFragment);


        BaseFragment<ResourceFragmentPresenter> resourceFragment = new ResourceFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("function_type", 6);
        bundle2.putString("topicid", topicid);
        resourceFragment.setArguments(bundle2);
        pagerAdapter.addFragment("资源", resourceFragment);

        viewPager.setAdapter(pagerAdapter);
        // Setting the offscreen limit to the page count (2 here) keeps both fragments alive, so
        // switching tabs does not rebuild either page.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        // Tab labels come from the titles given to addFragment, in the order the pages were added.
        layoutTab.setupWithViewPager(viewPager);
    }

    @Override
    public NewBuildThemeCirclePresenter newPresenter() {
        return new NewBuildThemeCirclePresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_new_build_theme_circle;
    }


    @Override
    public boolean isBindEventBus() {
        // onReceivedRefreshEvent below depends on this returning true.
        return true;
    }


    /**
     * Closes the screen only when the action is "event_flish_theme" and the payload is the string
     * "flish". Any other action is ignored; a payload that is not a String fails the cast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefreshEvent(UserEvent event) {
        if ("event_flish_theme".equals(event.getAction())) {
            String data = (String) event.getData();
            KLog.i("data.....:" + data);
            if ("flish".equals(data)) {
                finish();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // A true result means the video player consumed the back press, so nothing else runs.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        // Looks for a fullscreen player inside this window's content view. If one is found, back
        // only clears its float screen; otherwise the screen is left through back().
        Activity contextActivity = JZUtils.scanForActivity(this);
        ViewGroup vp = (contextActivity).findViewById(Window.ID_ANDROID_CONTENT);
        final JZVideoPlayer jzVideoPlayer = vp.findViewById(R.id.jz_fullscreen_id);
        if (jzVideoPlayer != null) {
            jzVideoPlayer.clearFloatScreen();
        } else {
            back();
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the publish screen as a "themecircle" post carrying this topic's name, icon,
        // description and id; the four trailing empty strings fill its remaining parameters.
        NewClassCirclePublishActivity.startNewClassCirclePublishActivity(this,"themecircle","发布打卡圈子",topic_name,topic_icon,topic_desc,topicid,"","","","");
    }
}

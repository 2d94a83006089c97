/*
 * Shows one interactive class: the video player, name, teacher, publish time, description and a
 * live or on-demand label. The screen is opened with an entity and a type string in the intent.
 * The entity's image fills the thumbnail at once, and its id goes to the presenter, which returns
 * the full record through setClassDetail. Playback is tied to the activity: back goes to the
 * player first, and pausing releases every video.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.InteractiveClassEntity;
import cn.evnemex.presenter.InteractiveClassDetailPresenter;
import cn.evnemex.view.widget.AppVideoPlayer;
import cn.jzvd.JZVideoPlayer;

/**
 * 互动课堂详情: 课堂视频、名称、老师、时间和介绍
 */
public class InteractiveClassDetailActivity extends BaseActivity<InteractiveClassDetailPresenter> {

    private AppVideoPlayer videoPlayer;
    private TextView tvName;
    private TextView tvVodType;
    private TextView tvTeacher;
    private TextView tvTime;
    private TextView tvDesc;

    /**
     * @param vodType 1 点播, 2 直播
     */
    public static void startInteractiveClassDetail(Context context, InteractiveClassEntity entity, String vodType) {
        Intent intent = new Intent(context, InteractiveClassDetailActivity.class);
        // The entity is passed as a Serializable extra under "data" and read back with
        // getSerializableExtra.
        intent.putExtra("data", entity);
        intent.putExtra("vod_type", vodType);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_interactive_class_detail;
    }

    @Override
    public InteractiveClassDetailPresenter newPresenter() {
        return new InteractiveClassDetailPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("互动课堂");
        videoPlayer = findViewById(R.id.video_player);
        tvName = findViewById(R.id.tv_class_name);
        tvVodType = findViewById(R.id.tv_vod_type);
        tvTeacher = findViewById(R.id.tv_class_teacher);
        tvTime = findViewById(R.id.tv_class_time);
        tvDesc = findViewById(R.id.tv_class_desc);
        // Only "2" gives the live label; any other value, including a missing extra, shows
        // on-demand.
        tvVodType.setText("2".equals(intent.getStringExtra("vod_type")) ? "直播" : "点播");
        InteractiveClassEntity entity = (InteractiveClassEntity) intent.getSerializableExtra("data");
        // Without an entity there is no id to request, so the screen closes.
        if (entity == null) {
            finish();
            return;
        }
        GlideImageLoader.loadImage(Glide.with(this), entity.getImgUrl(), R.color.colorLine, videoPlayer.thumbImageView);
        persenter.getClassDetail(entity.getId());
    }

    public void setClassDetail(InteractiveClassEntity detail) {
        tvName.setText(detail.getName());
        // A null teacher name shows the label alone, and a null name gives the player an empty
        // title.
        tvTeacher.setText("主讲: " + (detail.getTeacherName() == null ? "" : detail.getTeacherName()));
        tvTime.setText(detail.getPublishTime());
        tvDesc.setText(detail.getDesc());
        videoPlayer.setUp(detail.getLinkUrl(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, detail.getName() == null ? "" : detail.getName());
        // Replaces the thumbnail loaded from the list entity with the detail record's image.
        GlideImageLoader.loadImage(Glide.with(this), detail.getImgUrl(), R.color.colorLine, videoPlayer.thumbImageView);
    }

    @Override
    public void onBackPressed() {
        // When the player handles back itself, for example when leaving full screen, the activity
        // stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all videos on pause stops playback once the screen is left or covered.
        JZVideoPlayer.releaseAllVideos();
    }
}

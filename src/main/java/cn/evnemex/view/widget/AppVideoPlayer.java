/*
 * Subclass of the JZ standard player that uses its own layout, exposes the tv_play overlay as a
 * public field and adds a share button. The static helper opens a full-screen instance and passes
 * the title as an extra setUp argument, plus the share listener when sharing is wanted. setUp
 * takes the listener from the second extra slot, and setOnClickShareListener shows or hides the
 * button to match.
 */
package cn.evnemex.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evnemex.R;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import java.util.LinkedHashMap;

/**
 * 视频播放器(饺子播放器的标准界面), 右上角有分享按钮;
 * tvPlay 是覆盖在播放器上的透明层, 设置了点击时由它接管点击(如交给其他播放器)。
 */
public class AppVideoPlayer extends JZVideoPlayerStandard {

    public TextView tvPlay;
    private ImageView ivShare;
    private OnClickShareListener onClickShareListener;

    public interface OnClickShareListener {
        void onClickShare();
    }

    public AppVideoPlayer(Context context) {
        super(context);
    }

    public AppVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 全屏播放视频
     *
     * @param showShare 是否显示分享按钮
     * @param title     视频标题
     */
    public static void startFullScreenPlayVideo(Context context, String url, boolean showShare,
                                                OnClickShareListener listener, String title) {
        // A null title becomes empty, and with showShare false the listener slot is null, so setUp
        // never installs a listener.
        JZVideoPlayer.startFullscreen(context, AppVideoPlayer.class, url, title == null ? "" : title,
                showShare ? listener : null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_app_video_player;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // A player that was never set up still holds an empty source, so lists that compare the
        // playing source with every detached player's (JZUtils.dataSourceObjectsContainsUri) work.
        LinkedHashMap<String, Object> noSource = new LinkedHashMap<>();
        noSource.put(URL_KEY_DEFAULT, "");
        dataSourceObjects = new Object[]{noSource};
        tvPlay = findViewById(R.id.tv_play);
        ivShare = findViewById(R.id.iv_share);
        ivShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickShareListener != null) {
                    onClickShareListener.onClickShare();
                }
            }
        });
    }

    /**
     * 全屏播放时, 标题之后的参数是分享监听
     */
    @Override
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        super.setUp(dataSourceObjects, defaultUrlMapIndex, screen, objects);
        // objects[0] holds the title passed by startFullScreenPlayVideo, and a second argument of
        // any other type is ignored.
        if (objects.length > 1 && objects[1] instanceof OnClickShareListener) {
            setOnClickShareListener((OnClickShareListener) objects[1]);
        }
    }

    public void setOnClickShareListener(OnClickShareListener onClickShareListener) {
        this.onClickShareListener = onClickShareListener;
        // A null listener hides the button with GONE, so it also takes no layout space.
        ivShare.setVisibility(onClickShareListener != null ? VISIBLE : GONE);
    }
}

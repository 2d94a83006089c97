/*
 * Hosts the class circle list fragment and a publish action on the title bar. Tapping the right
 * text opens a publish dialog, which reports the chosen kind back through the two listener
 * methods; each one starts the matching publish screen.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.view.dialog.ClassCirclePublishDialog;
import cn.evnemex.view.fragment.CircleAllOrCardFragment;

import com.htt.framelibrary.mvp.BasePresenter;

/**
 * 班级圈(旧版): 班级圈动态列表, 标题栏右侧发布视频圈或图文圈
 */
public class ClassCircleActivity extends BaseActivity<BasePresenter> implements ClassCirclePublishDialog.OnClassCirclePublishListener {

    private ClassCirclePublishDialog publishDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_class_circle;
    }

    @Override
    public BasePresenter newPresenter() {
        return new BasePresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("班级圈");
        titleBar.setRightText("发布");
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on the first tap and reused afterwards, with this activity
                // as its listener.
                if (publishDialog == null) {
                    publishDialog = new ClassCirclePublishDialog(ClassCircleActivity.this);
                    publishDialog.setOnClassCirclePublishListener(ClassCircleActivity.this);
                }
                publishDialog.show();
            }
        });
        // 列表类型 1: 班级圈子
        CircleAllOrCardFragment fragment = new CircleAllOrCardFragment();
        Bundle args = new Bundle();
        args.putInt("function_type", 1);
        fragment.setArguments(args);
        // After recreation the fragment manager restores the earlier fragment, so adding again
        // would stack a second list; the new instance is then simply dropped.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }

    @Override
    public void onPublishVideoCircle() {
        startActivity(new Intent(this, PublishClassCircleVideoActivity.class));
    }

    @Override
    public void onPublishPictureTextCircle() {
        // Passes the publish-circle label as the second argument and empty strings for all the
        // others.
        NewClassCirclePublishActivity.startNewClassCirclePublishActivity(this, "", "发布圈子", "", "", "", "", "", "", "", "");
    }
}

/*
 * Shows the user's followed groups, teachers and parents by placing one ConcernFragment, with the
 * argument type "myconcern", into fl_container. The activity itself only sets the title and hosts
 * the fragment.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.presenter.MyConcernPresenter;
import cn.evnemex.view.fragment.ConcernFragment;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * 我的关注: 关注的群组、老师、家长
 */
public class MyConcernActivity extends BaseActivity<MyConcernPresenter> {

    public static void startMyConcernActivity(FragmentActivity activity, String type) {
        Intent intent = new Intent(activity, MyConcernActivity.class);
        intent.putExtra("type", type);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_concern;
    }

    @Override
    public MyConcernPresenter newPresenter() {
        return new MyConcernPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("我的关注");
        // 列表只显示关注的对象(ConcernFragment 的 "myconcern" 类型)
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            ConcernFragment fragment = new ConcernFragment();
            Bundle args = new Bundle();
            args.putString("type", "myconcern");
            fragment.setArguments(args);
            // The surrounding null check means the fragment is added only when fl_container is
            // empty; after recreation the FragmentManager restores the existing one, so no second
            // copy stacks on top.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }
}

/*
 * Shows a three-page image guide with a page indicator and lets login and registration start only
 * after the agreement checkbox is ticked. initViewData builds the pager, fills tvMess with an
 * agreement sentence whose two titles open the same web page, and registers this activity as the
 * checkbox listener, which keeps `selected` in step with the box. The button handlers set up in
 * setEventListener read `selected` to either open LoginActivity or RegisterActivity or show a
 * toast. The activity also subscribes to EventBus and finishes itself when a login event arrives
 * on the main thread.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.util.RxTextUtils;
import cn.evnemex.util.StatusBarUtil;
import cn.evnemex.view.widget.PagerIndicatorView;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuideActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.pager_indicator)
    PagerIndicatorView pagerIndicatorView;
    @BindView(R.id.ck_box)
    CheckBox ckBox;
    @BindView(R.id.tv_mess)
    TextView tvMess;
    /**
     * Filled once in initViewPager; the adapter serves these same ImageView instances for every
     * page.
     */
    private List<ImageView> guideViewList;

    // 协议是否勾选
    boolean selected = false;

    @Override
    protected boolean isLightMode() {
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        //初始化ViewPager
        initViewPager();

        // Builds the centered sentence "已同意《…》和《…》", in which both titles are blue clickable spans
        // that open the same agreement page in ComX5WebviewActivity.
        RxTextUtils.getBuilder("").setBold()
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("已同意")
                .append("《智慧教育使用协议》").setForegroundColor(Color.parseColor("#00a9f2"))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // 跳转
                        Intent intent = new Intent(GuideActivity.this, ComX5WebviewActivity.class);
                        intent.putExtra("url", "http://down.example/law.html");
                        intent.putExtra("type", "yinsi");
                        ActivityUtils.startActivity(intent);
                    }
                })
                .append("和")
                .append("《隐私政策》").setForegroundColor(Color.parseColor("#00a9f2"))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // 跳转
                        Intent intent = new Intent(GuideActivity.this, ComX5WebviewActivity.class);
                        intent.putExtra("url", "http://down.example/law.html");
                        intent.putExtra("type", "yinsi");
                        ActivityUtils.startActivity(intent);
                    }
                })
                .into(tvMess);
          // 跳转隐私协议
        tvMess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping anywhere in the text view also opens the same agreement page as the two
                // spans.
                Intent intent = new Intent(GuideActivity.this,ComX5WebviewActivity.class);
                intent.putExtra("url","http://down.example/law.html");
                intent.putExtra("type","yinsi");
                ActivityUtils.startActivity(intent);
            }
        });


        // `selected` starts false, so both buttons stay blocked until the user ticks the box.
        ckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unticking the box sets `selected` back to false, which blocks the buttons again.
        selected = isChecked;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();

        //登录按钮点击事件，须先勾选用户协议
        RxClickUtil.handleViewClick(findViewById(R.id.bt_guide_login), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is only reachable when the agreement is ticked; otherwise a short toast
                // asks the user to tick it.
                if (selected){
                    ActivityUtils.startActivity(LoginActivity.class);
                }else {
                    Toast.makeText(GuideActivity.this,"请先勾选用户协议",Toast.LENGTH_SHORT).show();
                }

            }
        });

        //注册按钮点击事件
        RxClickUtil.handleViewClick(findViewById(R.id.bt_guide_reg), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入注册页面
                if (selected){
                    // Registration follows the same rule as login.
                    ActivityUtils.startActivity(RegisterActivity.class);
                }else {
                    Toast.makeText(GuideActivity.this,"请先勾选用户协议",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // On API 19 and up the pager gets new MATCH_PARENT (-1) FrameLayout params with a top
        // margin equal to the status bar height; this replaces its previous params and relies on
        // the pager's parent being a FrameLayout.
        int sdkTnt = Build.VERSION.SDK_INT;
        //4.4及以上为状态栏留出顶部间距
        if (sdkTnt >= Build.VERSION_CODES.KITKAT) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            params.topMargin = StatusBarUtil.getStatusBarHeight(this);
            viewPager.setLayoutParams(params);
        }
        // Three guide images, so three pages; the capacity of 5 given to the list is only its
        // starting size.
        int[] guideImage = new int[]{R.mipmap.ic_guid_1, R.mipmap.ic_guid_2, R.mipmap.ic_guid_3};
        //填充到ViewPager中
        guideViewList = new ArrayList<>(5);
        for (int i = 0; i < guideImage.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(guideImage[i]);
            guideViewList.add(iv);
        }
        // The adapter is set before the indicator is attached to the pager.
        GuidePagerAdapter adapter = new GuidePagerAdapter();
        viewPager.setAdapter(adapter);
        pagerIndicatorView.setupViewPager(viewPager);
    }

    /**
     * 登录成功后关闭引导页，在主线程处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLoginSuccessEvent(UserEvent event) {
        // Only the "event_user_login" action closes the guide, and any other UserEvent is ignored;
        // calling equals on the literal avoids a null check on the action.
        if ("event_user_login".equals(event.getAction())) {
            finish();
        }
    }

    /**
     * 引导页ViewPager的适配器
     */
    private class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Page count follows the list, three with the current images.
            return guideViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each position always adds the same ImageView; ViewGroup.addView throws if that view
            // still has a parent, so destroyItem must remove it before the page is created again.
            ImageView iv = guideViewList.get(position);
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

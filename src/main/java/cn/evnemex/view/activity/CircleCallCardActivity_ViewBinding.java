/*
 * Wires up a call-card activity's views. The constructor looks up each required view by id and
 * stores it in the activity's fields. For seven of them it also installs a debounced click
 * listener that forwards to the activity's single onViewClicked handler, which must tell the
 * clicked views apart itself. The binding keeps its own references to those seven clickable views,
 * so unbind can detach their listeners after nulling every activity field. Unbind succeeds only
 * once; a second call throws.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.UserCommentVoiceView;

import com.antiless.support.widget.TabLayout;

public class CircleCallCardActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses the null state to refuse a second call.
     */
    private CircleCallCardActivity target;

    /**
     * These seven fields hold the clickable views apart from the activity's typed fields. That way
     * unbind can still reach them to remove listeners after the activity fields are nulled.
     */
    private View ivHeadImgView;
    private View tvNiceView;
    private View ivQcodeView;
    private View tvCallView;
    private View llStaticsView;
    private View llHotView;
    private View rlRankView;

    @UiThread
    public CircleCallCardActivity_ViewBinding(CircleCallCardActivity target) {
        // Uses the window's decor view as the search root, so every id below must resolve within
        // the whole window. A missing or wrongly typed view stops construction with an error
        // naming the field.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CircleCallCardActivity_ViewBinding(final CircleCallCardActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view. The lookup is split into find, cast and
        // listener steps, so the same raw View can be saved for unbind and given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_head_img, "field 'ivHeadImg' and method 'onViewClicked'");
        target.ivHeadImg = Utils.castView(view, R.id.iv_head_img, "field 'ivHeadImg'", ImageView.class);
        ivHeadImgView = view;
        // The debounced listener drops a click that arrives while an earlier one is still being
        // debounced. It passes the clicked view along, so onViewClicked can branch on which view
        // it got.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_nice, "field 'tvNice' and method 'onViewClicked'");
        target.tvNice = Utils.castView(view, R.id.tv_nice, "field 'tvNice'", TextView.class);
        tvNiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qcode, "field 'ivQcode' and method 'onViewClicked'");
        target.ivQcode = Utils.castView(view, R.id.iv_qcode, "field 'ivQcode'", ImageView.class);
        ivQcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Non-clickable views are found and type-checked in one call, and only the activity field
        // refers to them.
        target.tvQcode = Utils.findRequiredViewAsType(source, R.id.tv_qcode, "field 'tvQcode'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", CollapsingToolbarLayout.class);
        target.layoutAppbar = Utils.findRequiredViewAsType(source, R.id.layout_appbar, "field 'layoutAppbar'", AppBarLayout.class);
        target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // Clickable views and plain views are interleaved in layout order, so each clickable entry
        // needs a matching saved-view field and a matching listener removal in unbind.
        view = Utils.findRequiredView(source, R.id.tv_call, "field 'tvCall' and method 'onViewClicked'");
        target.tvCall = Utils.castView(view, R.id.tv_call, "field 'tvCall'", TextView.class);
        tvCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_statics, "field 'llStatics' and method 'onViewClicked'");
        target.llStatics = Utils.castView(view, R.id.ll_statics, "field 'llStatics'", LinearLayout.class);
        llStaticsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_hot, "field 'llHot' and method 'onViewClicked'");
        target.llHot = Utils.castView(view, R.id.ll_hot, "field 'llHot'", LinearLayout.class);
        llHotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.iv_hot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'iv_hot'", ImageView.class);
        target.tv_hot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tv_hot'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_rank, "field 'rl_rank' and method 'onViewClicked'");
        target.rl_rank = Utils.castView(view, R.id.rl_rank, "field 'rl_rank'", RelativeLayout.class);
        rlRankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.iv_three = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'iv_three'", ImageView.class);
        target.iv_two = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'iv_two'", ImageView.class);
        target.iv_one = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'iv_one'", ImageView.class);
        target.tv_circle_num = Utils.findRequiredViewAsType(source, R.id.tv_circle_num, "field 'tv_circle_num'", TextView.class);
        target.tv_my_num = Utils.findRequiredViewAsType(source, R.id.tv_my_num, "field 'tv_my_num'", TextView.class);
        target.inputView = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'inputView'", UserCommentVoiceView.class);
        // Bound as a plain View with no type check, so any widget with this id is accepted.
        target.layoutCover = Utils.findRequiredView(source, R.id.layout_cover, "field 'layoutCover'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleCallCardActivity target = this.target;
        // Guards against a double unbind, which would otherwise reach the click-view fields below
        // after they were set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so this binding stops referencing the activity and any later unbind call
        // hits the guard above.
        this.target = null;

        // Nulling every bound field releases the views from the activity. Activity code that reads
        // these fields after unbind gets null.
        target.ivHeadImg = null;
        target.tvNice = null;
        target.ivQcode = null;
        target.tvQcode = null;
        target.tvName = null;
        target.layoutToolbar = null;
        target.layoutAppbar = null;
        target.layoutTab = null;
        target.viewPager = null;
        target.tvCall = null;
        target.tv_num = null;
        target.tv_status = null;
        target.llStatics = null;
        target.llHot = null;
        target.iv_hot = null;
        target.tv_hot = null;
        target.rl_rank = null;
        target.iv_three = null;
        target.iv_two = null;
        target.iv_one = null;
        target.tv_circle_num = null;
        target.tv_my_num = null;
        target.inputView = null;
        target.layoutCover = null;

        // Each listener captured the activity, so leaving it attached would keep the activity
        // reachable from its views. Removing the listener and then dropping the saved view breaks
        // both links.
        ivHeadImgView.setOnClickListener(null);
        ivHeadImgView = null;
        tvNiceView.setOnClickListener(null);
        tvNiceView = null;
        ivQcodeView.setOnClickListener(null);
        ivQcodeView = null;
        tvCallView.setOnClickListener(null);
        tvCallView = null;
        llStaticsView.setOnClickListener(null);
        llStaticsView = null;
        llHotView.setOnClickListener(null);
        llHotView = null;
        rlRankView.setOnClickListener(null);
        rlRankView = null;
    }
}

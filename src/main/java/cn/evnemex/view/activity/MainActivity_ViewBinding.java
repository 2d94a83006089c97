/*
 * Binds the five tab views of a MainActivity to its MainTabView fields and sends every tab click
 * to the activity's clickMenuItem. The two-argument constructor looks up each view under the given
 * source view, casts it, keeps a private reference to it, and attaches a debouncing click
 * listener. unbind reverses this: it clears the activity's fields, detaches the listeners and
 * drops the references. unbind may run only once after construction, because a second call finds
 * target already null and throws.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.MainTabView;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set once by the constructor and nulled by unbind; its null state is how a repeated unbind is
     * detected.
     */
    private MainActivity target;

    /**
     * Raw view references are kept apart from the activity's fields so that unbind can still
     * remove each listener after those fields are nulled.
     */
    private View tabHomeView;
    private View tabCampusView;
    private View tabLearnView;
    private View tabManageView;
    private View tabProfileView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the search root, so each id is looked up across the
        // whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is not found, and the description string names the
        // field and method in that error. The same lookup, cast, store and listen steps repeat for
        // each of the five tabs.
        view = Utils.findRequiredView(source, R.id.tab_home, "field 'tabHome' and method 'clickMenuItem'");
        target.tabHome = Utils.castView(view, R.id.tab_home, "field 'tabHome'", MainTabView.class);
        tabHomeView = view;
        // The debouncing listener drops a tap that arrives before the previous click has been
        // handled, so clickMenuItem is not run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMenuItem(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_campus, "field 'tabCampus' and method 'clickMenuItem'");
        target.tabCampus = Utils.castView(view, R.id.tab_campus, "field 'tabCampus'", MainTabView.class);
        tabCampusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMenuItem(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_learn, "field 'tabLearn' and method 'clickMenuItem'");
        target.tabLearn = Utils.castView(view, R.id.tab_learn, "field 'tabLearn'", MainTabView.class);
        tabLearnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMenuItem(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_manage, "field 'tabManage' and method 'clickMenuItem'");
        target.tabManage = Utils.castView(view, R.id.tab_manage, "field 'tabManage'", MainTabView.class);
        tabManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMenuItem(p0);
            }
        });
        // The id here is tab_profile but the field is tabMe, so renaming either one means editing
        // this binding too.
        view = Utils.findRequiredView(source, R.id.tab_profile, "field 'tabMe' and method 'clickMenuItem'");
        target.tabMe = Utils.castView(view, R.id.tab_profile, "field 'tabMe'", MainTabView.class);
        tabProfileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMenuItem(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Guards against a second unbind, which would otherwise hit the nulled view references
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabHome = null;
        target.tabCampus = null;
        target.tabLearn = null;
        target.tabManage = null;
        target.tabMe = null;

        // Listeners are cleared before the references are dropped, so no tab keeps a callback into
        // the released activity.
        tabHomeView.setOnClickListener(null);
        tabHomeView = null;
        tabCampusView.setOnClickListener(null);
        tabCampusView = null;
        tabLearnView.setOnClickListener(null);
        tabLearnView = null;
        tabManageView.setOnClickListener(null);
        tabManageView = null;
        tabProfileView.setOnClickListener(null);
        tabProfileView = null;
    }
}

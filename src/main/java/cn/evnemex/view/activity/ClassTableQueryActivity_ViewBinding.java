/*
 * Connects ClassTableQueryActivity's view fields to its layout and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one looks up
 * each id under source, throwing if a view is missing or of another type. unbind nulls every field
 * and drops the target, so the views can be released with the activity.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.SchoolTimetableLayout;
import cn.evnemex.view.widget.TitleBar;

import com.jaredrummler.materialspinner.MaterialSpinner;

public class ClassTableQueryActivity_ViewBinding implements Unbinder {
    /**
     * Held only between binding and unbind; null means unbind has already run.
     */
    private ClassTableQueryActivity target;

    @UiThread
    public ClassTableQueryActivity_ViewBinding(ClassTableQueryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassTableQueryActivity_ViewBinding(ClassTableQueryActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleBar.class);
        target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", RelativeLayout.class);
        target.classTimeLayout = Utils.findRequiredViewAsType(source, R.id.class_time_layout, "field 'classTimeLayout'", SchoolTimetableLayout.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassTableQueryActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.etKeyword = null;
        target.llSearch = null;
        target.classTimeLayout = null;
        target.spinner = null;
        target.tvSearch = null;
        target.ivIcon = null;
    }
}

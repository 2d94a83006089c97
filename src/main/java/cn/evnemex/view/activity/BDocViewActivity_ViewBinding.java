/*
 * Binds the document viewer activity's views and click handlers. The one-argument constructor
 * binds against the window's decor view. The two-argument one looks up each required view, assigns
 * the two fields and attaches debounced click listeners to the smaller and bigger buttons. Those
 * two buttons are kept in fields so unbind() can detach their listeners, and unbind() may run only
 * once.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnemex.R;

import com.baidu.bdocreader.BDocView;

import net.qiujuer.genius.ui.widget.Loading;

public class BDocViewActivity_ViewBinding implements Unbinder {
    private BDocViewActivity target;

    private View view2131297726;
    private View view2131297433;

    @UiThread
    public BDocViewActivity_ViewBinding(BDocViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BDocViewActivity_ViewBinding(final BDocViewActivity target, View source) {
        this.target = target;

        View view;
        // A missing or wrongly typed view throws at bind time, so the layout must contain both
        // ids.
        target.mDocView = Utils.findRequiredViewAsType(source, R.id.dv_doc, "field 'mDocView'", BDocView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading_progressview, "field 'loading'", Loading.class);
        view = Utils.findRequiredView(source, R.id.tv_smaller, "method 'onClickSmaller'");
        view2131297726 = view;
        // The debouncing listener drops a repeat click that arrives before the previous one is
        // handled, then forwards the click to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSmaller(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bigger, "method 'onClickBigger'");
        view2131297433 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBigger(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BDocViewActivity target = this.target;
        // A second unbind() fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDocView = null;
        target.loading = null;

        view2131297726.setOnClickListener(null);
        view2131297726 = null;
        view2131297433.setOnClickListener(null);
        view2131297433 = null;
    }
}

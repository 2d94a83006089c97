/*
 * Binds the statistics screen's list and card button views to its fields, and unbinding clears
 * them again.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;

public class CircleCallStatisticsActivity_ViewBinding implements Unbinder {
    private CircleCallStatisticsActivity target;

    @UiThread
    public CircleCallStatisticsActivity_ViewBinding(CircleCallStatisticsActivity target) {
        // Without an explicit root view, views are looked up in the Activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CircleCallStatisticsActivity_ViewBinding(CircleCallStatisticsActivity target, View source) {
        this.target = target;

        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
        target.tvCallCard = Utils.findRequiredViewAsType(source, R.id.tv_call_card, "field 'tvCallCard'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleCallStatisticsActivity target = this.target;
        // A second unbind call throws, because the target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshRecyclerView = null;
        target.tvCallCard = null;
    }
}

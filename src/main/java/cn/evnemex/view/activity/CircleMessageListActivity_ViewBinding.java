/*
 * Binds the message list view to its field, and unbinding clears it again.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;

public class CircleMessageListActivity_ViewBinding implements Unbinder {
    private CircleMessageListActivity target;

    @UiThread
    public CircleMessageListActivity_ViewBinding(CircleMessageListActivity target) {
        // The message list view is looked up inside the Activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CircleMessageListActivity_ViewBinding(CircleMessageListActivity target, View source) {
        this.target = target;

        // Binding fails with an exception if the layout lacks rv_mess or it is not a
        // RefreshRecyclerView.
        target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_mess, "field 'rvMessage'", RefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleMessageListActivity target = this.target;
        // Unbinding twice throws, because the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMessage = null;
    }
}

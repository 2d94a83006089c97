/*
 * Binds BrandMallMoreActivity's refresh list field from the layout and nulls it on unbind; the
 * one-argument constructor searches the window's decor view.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;

public class BrandMallMoreActivity_ViewBinding implements Unbinder {
    private BrandMallMoreActivity target;

    @UiThread
    public BrandMallMoreActivity_ViewBinding(BrandMallMoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrandMallMoreActivity_ViewBinding(BrandMallMoreActivity target, View source) {
        this.target = target;

        // Fails at bind time if the layout has no such view or the view has another type.
        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrandMallMoreActivity target = this.target;
        // A second unbind() throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshRecyclerView = null;
    }
}

/*
 * Binds BrandMallActivity's refresh list field from the layout and clears it again on unbind; the
 * one-argument constructor looks the view up in the window's decor view.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;

public class BrandMallActivity_ViewBinding implements Unbinder {
    private BrandMallActivity target;

    @UiThread
    public BrandMallActivity_ViewBinding(BrandMallActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrandMallActivity_ViewBinding(BrandMallActivity target, View source) {
        this.target = target;

        // Throws if the layout lacks this id or the view is not a RefreshRecyclerView.
        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrandMallActivity target = this.target;
        // Unbinding twice throws rather than being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshRecyclerView = null;
    }
}

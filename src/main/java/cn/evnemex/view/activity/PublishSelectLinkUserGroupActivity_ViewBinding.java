/*
 * Assigns and clears PublishSelectLinkUserGroupActivity's single view field, refreshRecyclerView,
 * through the Unbinder contract.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;

public class PublishSelectLinkUserGroupActivity_ViewBinding implements Unbinder {
    private PublishSelectLinkUserGroupActivity target;

    @UiThread
    public PublishSelectLinkUserGroupActivity_ViewBinding(PublishSelectLinkUserGroupActivity target) {
        // Uses the window's decor view as the lookup root; a missing or mistyped
        // refresh_recycler_view throws here.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishSelectLinkUserGroupActivity_ViewBinding(PublishSelectLinkUserGroupActivity target, View source) {
        this.target = target;

        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishSelectLinkUserGroupActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshRecyclerView = null;
    }
}

/*
 * Assigns PublishSelectLinkUserActivity's view fields from views looked up by id, and clears them
 * again through the Unbinder contract. The fields are package-private and this class shares their
 * package, so it writes them directly.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;
import cn.evnemex.view.widget.SearchView;

public class PublishSelectLinkUserActivity_ViewBinding implements Unbinder {
    private PublishSelectLinkUserActivity target;

    @UiThread
    public PublishSelectLinkUserActivity_ViewBinding(PublishSelectLinkUserActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishSelectLinkUserActivity_ViewBinding(PublishSelectLinkUserActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing, and the typed lookups also check the view's
        // class. A layout lacking any of these views therefore fails here, not later on first use.
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
        target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
        target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search_view, "field 'layoutSearch'", LinearLayout.class);
        target.lineSearch = Utils.findRequiredView(source, R.id.search_line, "field 'lineSearch'");
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishSelectLinkUserActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views.
        target.statusBar = null;
        target.tvTitle = null;
        target.refreshRecyclerView = null;
        target.tvSelectAll = null;
        target.tvSave = null;
        target.layoutSearch = null;
        target.lineSearch = null;
        target.searchView = null;
    }
}

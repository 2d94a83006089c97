/*
 * Attaches the activity's refreshRecyclerView field to the layout view with id
 * refresh_recycler_view and sets it back to null on unbind.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;

public class ScoreTeacherAnalysisActivity_ViewBinding implements Unbinder {

    private ScoreTeacherAnalysisActivity target;

    @UiThread
    public ScoreTeacherAnalysisActivity_ViewBinding(ScoreTeacherAnalysisActivity target) {
        // The one-argument form looks the view up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScoreTeacherAnalysisActivity_ViewBinding(ScoreTeacherAnalysisActivity target, View view) {
        this.target = target;

        // Throws if the id is missing or the view is not a RefreshRecyclerView.
        target.refreshRecyclerView = Utils.findRequiredViewAsType(view, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScoreTeacherAnalysisActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshRecyclerView = null;
    }
}

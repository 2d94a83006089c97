/*
 * Attaches the activity's spinner and refreshRecyclerView fields to the layout views with ids
 * spinner and refresh_recycler_view, and sets both back to null on unbind.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.jaredrummler.materialspinner.MaterialSpinner;

public class ScoreRecordAnalysisActivity_ViewBinding implements Unbinder {

    private ScoreRecordAnalysisActivity target;

    @UiThread
    public ScoreRecordAnalysisActivity_ViewBinding(ScoreRecordAnalysisActivity target) {
        // The one-argument form looks the views up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScoreRecordAnalysisActivity_ViewBinding(ScoreRecordAnalysisActivity target, View view) {
        this.target = target;

        // Each lookup throws if the id is missing from the view tree or the view has the wrong
        // type.
        target.spinner = Utils.findRequiredViewAsType(view, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
        target.refreshRecyclerView = Utils.findRequiredViewAsType(view, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScoreRecordAnalysisActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spinner = null;
        target.refreshRecyclerView = null;
    }
}

/*
 * Finds the activity's text input and picture previewer in a view tree and stores them in the
 * activity's fields. A later unbind clears both fields, and a second unbind call is rejected.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.publishview.PublishPicturePreviewer;

public class ChildGrowthRecordPublishActivity_ViewBinding implements Unbinder {
    /**
     * Set at construction and reset to null by unbind; that null state is how a repeated unbind is
     * detected.
     */
    private ChildGrowthRecordPublishActivity target;

    @UiThread
    public ChildGrowthRecordPublishActivity_ViewBinding(ChildGrowthRecordPublishActivity target) {
        // Searches from the window's decor view, so both ids must exist somewhere in the
        // activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChildGrowthRecordPublishActivity_ViewBinding(ChildGrowthRecordPublishActivity target, View source) {
        this.target = target;

        target.etContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etContent'", EditText.class);
        target.publishPicturePreviewer = Utils.findRequiredViewAsType(source, R.id.picture_preview, "field 'publishPicturePreviewer'", PublishPicturePreviewer.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChildGrowthRecordPublishActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etContent = null;
        target.publishPicturePreviewer = null;
    }
}

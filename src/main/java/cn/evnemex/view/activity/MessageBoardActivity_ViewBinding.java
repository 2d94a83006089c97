/*
 * Looks up the four views MessageBoardActivity annotates and stores them in its fields, casting
 * three of them to their declared types; unbind nulls them again. No listeners are attached here,
 * because the activity wires its own click and touch handling. A second unbind throws
 * IllegalStateException.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;
import cn.evnemex.view.widget.UserCommentInputView;

public class MessageBoardActivity_ViewBinding implements Unbinder {
    private MessageBoardActivity target;

    @UiThread
    public MessageBoardActivity_ViewBinding(MessageBoardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageBoardActivity_ViewBinding(MessageBoardActivity target, View source) {
        this.target = target;
        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
        target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", LinearLayout.class);
        target.inputView = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'inputView'", UserCommentInputView.class);
        // layoutCover is declared as a plain View, so it needs no typed cast.
        target.layoutCover = Utils.findRequiredView(source, R.id.layout_cover, "field 'layoutCover'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageBoardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshRecyclerView = null;
        target.layoutComment = null;
        target.inputView = null;
        target.layoutCover = null;
    }
}

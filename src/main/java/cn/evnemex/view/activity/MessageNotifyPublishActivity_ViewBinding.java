/*
 * Binds the publishing screen's views to its fields and clears them again on unbind. The
 * one-argument constructor looks views up from the activity window's decor view; the two-argument
 * one takes any root view. Each lookup finds the view by id and casts it to the field's type. It
 * fails, naming the field in the quoted text, when the view is missing or has another type.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.publishview.PublishPicturePreviewer;
import cn.evnemex.view.widget.CustomerEnjoyView;
import cn.evnemex.view.widget.NoScrollListView;
import cn.evnemex.view.widget.emoji.EmojiEditText;

import com.jaredrummler.materialspinner.MaterialSpinner;

public class MessageNotifyPublishActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; set to null by unbind, which is how a second unbind is
     * detected.
     */
    private MessageNotifyPublishActivity target;

    @UiThread
    public MessageNotifyPublishActivity_ViewBinding(MessageNotifyPublishActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageNotifyPublishActivity_ViewBinding(MessageNotifyPublishActivity target, View source) {
        this.target = target;

        target.publishPreviewer = Utils.findRequiredViewAsType(source, R.id.picture_preview, "field 'publishPreviewer'", PublishPicturePreviewer.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tvTip'", TextView.class);
        target.lvLinkUser = Utils.findRequiredViewAsType(source, R.id.lv_link_user, "field 'lvLinkUser'", ListView.class);
        target.typeSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_subject, "field 'typeSpinner'", MaterialSpinner.class);

        target.inputView = Utils.findRequiredViewAsType(source, R.id.enjoy_view, "field 'inputView'", CustomerEnjoyView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etContent'", EmojiEditText.class);
        target.lvFiles = Utils.findRequiredViewAsType(source, R.id.lv_files, "field 'lvFiles'", NoScrollListView.class);
        target.ivAddFile = Utils.findRequiredViewAsType(source, R.id.iv_add_file, "field 'ivAddFile'", ImageView.class);
        target.llFile = Utils.findRequiredViewAsType(source, R.id.ll_file, "field 'llFile'", LinearLayout.class);
        target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
        target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        MessageNotifyPublishActivity target = this.target;
        // Because target is cleared before the fields, a second unbind throws
        // IllegalStateException instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, so the activity no longer refers to the views
        // after unbinding.
        target.publishPreviewer = null;
        target.tvTip = null;
        target.lvLinkUser = null;

        target.typeSpinner = null;
        target.inputView = null;
        target.etContent = null;
        target.lvFiles = null;
        target.ivAddFile = null;
        target.llFile = null;
        target.llSelect = null;
        target.tv_hint = null;
    }
}

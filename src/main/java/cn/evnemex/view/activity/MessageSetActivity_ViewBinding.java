/*
 * Binds the settings screen's switch and clean-message text to their fields. Clicks on that text
 * go to onViewClicked through a debouncing listener. The clicked view is kept in its own field, so
 * unbind can detach the listener as well as clearing the fields.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnemex.R;

public class MessageSetActivity_ViewBinding implements Unbinder {
    private MessageSetActivity target;

    private View view2131297475;

    @UiThread
    public MessageSetActivity_ViewBinding(MessageSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageSetActivity_ViewBinding(final MessageSetActivity target, View source) {
        this.target = target;

        View view;
        target.swSelect = Utils.findRequiredViewAsType(source, R.id.sw_select, "field 'swSelect'", Switch.class);
        view = Utils.findRequiredView(source, R.id.tv_clean_message, "field 'tvCleanMessage' and method 'onViewClicked'");
        target.tvCleanMessage = Utils.castView(view, R.id.tv_clean_message, "field 'tvCleanMessage'", TextView.class);
        // Kept so unbind can remove the click listener from this view.
        view2131297475 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageSetActivity target = this.target;
        // Because target is cleared first, a second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swSelect = null;
        target.tvCleanMessage = null;

        view2131297475.setOnClickListener(null);
        view2131297475 = null;
    }
}

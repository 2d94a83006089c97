/*
 * Binds the views of IdentityMultiConfirmActivity's layout to its fields and routes clicks on the
 * teacher and parent rows to its onSelectUserIdentify method. unbind undoes both. The two-argument
 * constructor looks up each required view by id, casts it to the field's type and assigns it. It
 * keeps the two clickable rows in private fields so that unbind can detach their listeners after
 * the activity's fields are nulled. unbind may run only once, since a second call throws.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnemex.R;

public class IdentityMultiConfirmActivity_ViewBinding implements Unbinder {
  private IdentityMultiConfirmActivity target;

  private View view2131296903;

  private View view2131296882;

  @UiThread
  public IdentityMultiConfirmActivity_ViewBinding(IdentityMultiConfirmActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityMultiConfirmActivity_ViewBinding(final IdentityMultiConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method in its error message.
    view = Utils.findRequiredView(source, R.id.layout_teacher_type, "field 'layoutTeacherType' and method 'onSelectUserIdentify'");
    target.layoutTeacherType = Utils.castView(view, R.id.layout_teacher_type, "field 'layoutTeacherType'", LinearLayout.class);
    // Kept here because unbind nulls the activity's field first and still needs this view to
    // remove its listener.
    view2131296903 = view;
    // Both rows call the same handler, which tells them apart by the clicked view.
    // DebouncingOnClickListener filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectUserIdentify(clickedView);
      }
    });
    target.checkTeacher = Utils.findRequiredViewAsType(source, R.id.check_teacher, "field 'checkTeacher'", CheckBox.class);
    target.lvTeacher = Utils.findRequiredViewAsType(source, R.id.list_group_teacher, "field 'lvTeacher'", ListView.class);
    view = Utils.findRequiredView(source, R.id.layout_parent_type, "field 'layoutParentType' and method 'onSelectUserIdentify'");
    target.layoutParentType = Utils.castView(view, R.id.layout_parent_type, "field 'layoutParentType'", LinearLayout.class);
    view2131296882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectUserIdentify(clickedView);
      }
    });
    target.checkParent = Utils.findRequiredViewAsType(source, R.id.check_parent, "field 'checkParent'", CheckBox.class);
    target.lvParent = Utils.findRequiredViewAsType(source, R.id.list_group_parent, "field 'lvParent'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityMultiConfirmActivity target = this.target;
    // Clearing target first makes a second unbind fail at once instead of touching views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTeacherType = null;
    target.checkTeacher = null;
    target.lvTeacher = null;
    target.layoutParentType = null;
    target.checkParent = null;
    target.lvParent = null;

    // Removing the listeners means the views no longer hold callbacks that reference the activity.
    view2131296903.setOnClickListener(null);
    view2131296903 = null;
    view2131296882.setOnClickListener(null);
    view2131296882 = null;
  }
}

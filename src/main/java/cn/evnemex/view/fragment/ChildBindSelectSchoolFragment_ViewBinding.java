/*
 * Finds the search box and school list of ChildBindSelectSchoolFragment by id and stores them in
 * its fields. unbind nulls them and forgets the target; a repeated unbind throws
 * IllegalStateException.
 */
package cn.evnemex.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;

/**
 * Binds ChildBindSelectSchoolFragment's search box and school list; unbind clears them.
 */
public class ChildBindSelectSchoolFragment_ViewBinding implements Unbinder {
  private ChildBindSelectSchoolFragment target;

  @UiThread
  public ChildBindSelectSchoolFragment_ViewBinding(ChildBindSelectSchoolFragment target, View source) {
    this.target = target;

    // ButterKnife throws, with the quoted field name in the message, if the id is absent or the
    // view is not of the given class.
    target.etSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'etSearchKey'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildBindSelectSchoolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchKey = null;
    target.recyclerView = null;
  }
}

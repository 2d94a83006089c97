/*
 * Finds three views of ChildBindSelectChildFragment by id in the inflated layout and stores them
 * in the fragment's fields: the search box, the child list and the relation RadioGroup. unbind
 * nulls those fields again. It first drops its own reference to the fragment, so calling unbind a
 * second time throws IllegalStateException.
 */
package cn.evnemex.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;

/**
 * Binds ChildBindSelectChildFragment's search box, child list and relation choice; unbind clears
 * them.
 */
public class ChildBindSelectChildFragment_ViewBinding implements Unbinder {
  private ChildBindSelectChildFragment target;

  @UiThread
  public ChildBindSelectChildFragment_ViewBinding(ChildBindSelectChildFragment target, View source) {
    this.target = target;

    // Each lookup is checked: if the id is missing or the view has another class, ButterKnife
    // throws, and the quoted text names the field in that error.
    target.etSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'etSearchKey'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rgRelation = Utils.findRequiredViewAsType(source, R.id.rg_relation, "field 'rgRelation'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildBindSelectChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchKey = null;
    target.recyclerView = null;
    target.rgRelation = null;
  }
}

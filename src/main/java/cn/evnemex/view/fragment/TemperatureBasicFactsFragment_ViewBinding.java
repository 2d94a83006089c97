/*
 * Links a TemperatureBasicFactsFragment to its seven layout views by id and later clears those
 * links. The constructor looks up each required view under the source view and assigns it to the
 * matching fragment field. Butterknife stops with an error naming the field if an id is absent or
 * has another type. unbind sets every field back to null and can succeed only once per binding.
 */
package cn.evnemex.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;

public class TemperatureBasicFactsFragment_ViewBinding implements Unbinder {
  private TemperatureBasicFactsFragment target;

  @UiThread
  public TemperatureBasicFactsFragment_ViewBinding(TemperatureBasicFactsFragment target,
      View source) {
    this.target = target;

    // Each lookup is required, so the layout must contain all seven ids with the listed widget
    // types.
    target.tvPeopleCount = Utils.findRequiredViewAsType(source, R.id.tv_temp_people_count, "field 'tvPeopleCount'", TextView.class);
    target.tvMeasuredCount = Utils.findRequiredViewAsType(source, R.id.tv_temp_measured_count, "field 'tvMeasuredCount'", TextView.class);
    target.tvNoMeasuredCount = Utils.findRequiredViewAsType(source, R.id.tv_temp_no_measured_count, "field 'tvNoMeasuredCount'", TextView.class);
    target.tvHotCount = Utils.findRequiredViewAsType(source, R.id.tv_temp_hot_count, "field 'tvHotCount'", TextView.class);
    target.tvLowerCount = Utils.findRequiredViewAsType(source, R.id.tv_temp_lower_count, "field 'tvLowerCount'", TextView.class);
    target.tvGroupHotCount = Utils.findRequiredViewAsType(source, R.id.tv_temp_group_hot_count, "field 'tvGroupHotCount'", TextView.class);
    target.lvRemark = Utils.findRequiredViewAsType(source, R.id.lv_remark, "field 'lvRemark'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemperatureBasicFactsFragment target = this.target;
    // target is cleared before the fields are nulled, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views; the fragment must not touch them after unbind.
    target.tvPeopleCount = null;
    target.tvMeasuredCount = null;
    target.tvNoMeasuredCount = null;
    target.tvHotCount = null;
    target.tvLowerCount = null;
    target.tvGroupHotCount = null;
    target.lvRemark = null;
  }
}

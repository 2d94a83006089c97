/*
 * Links a TemperatureExceptionFragment to its result list, empty placeholder, remark field and
 * submit button by id, and later clears those links. The constructor assigns each required view
 * found under the source view. unbind nulls the fields once.
 */
package cn.evnemex.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;

public class TemperatureExceptionFragment_ViewBinding implements Unbinder {
  private TemperatureExceptionFragment target;

  @UiThread
  public TemperatureExceptionFragment_ViewBinding(TemperatureExceptionFragment target,
      View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType fails, naming the quoted field, if the id is absent or
    // the view has another type.
    target.lvMeasuredTemp = Utils.findRequiredViewAsType(source, R.id.lv_measured_result, "field 'lvMeasuredTemp'", ListView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.etTeacherMark = Utils.findRequiredViewAsType(source, R.id.et_teacher_comment, "field 'etTeacherMark'", EditText.class);
    target.btnSubmitMark = Utils.findRequiredViewAsType(source, R.id.btn_submit_mark, "field 'btnSubmitMark'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemperatureExceptionFragment target = this.target;
    // target is cleared first, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMeasuredTemp = null;
    target.tvNoData = null;
    target.etTeacherMark = null;
    target.btnSubmitMark = null;
  }
}

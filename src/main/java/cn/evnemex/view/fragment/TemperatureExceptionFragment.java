/*
 * Lists one class's abnormal temperature readings and lets the teacher submit a remark. The
 * presenter delivers the list through setTemperatureExceptionInfo and ends loading through
 * setRefreshFinish. The submit button hands the typed remark to the presenter, which can show or
 * dismiss the loading dialog and clear the field through the methods here. Callers set class id
 * and date, then reload with getData.
 */
package cn.evnemex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.TemperatureMeasuredEntity;
import cn.evnemex.presenter.TemperatureExceptionPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.activity.TemperatureTeacherActivity;
import cn.evnemex.view.adapter.TemperatureExceptionAdapter;
import cn.evnemex.view.dialog.LoadingDialog;

import java.util.List;

public class TemperatureExceptionFragment extends BaseFragment<TemperatureExceptionPresenter> {

    @BindView(R.id.lv_measured_result)
    ListView lvMeasuredTemp;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.et_teacher_comment)
    EditText etTeacherMark;
    @BindView(R.id.btn_submit_mark)
    Button btnSubmitMark;

    /**
     * Created on the first showLoadingDialog call and reused afterwards.
     */
    private LoadingDialog loadingDialog;
    private TemperatureExceptionAdapter adapter;

    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        persenter.setData();
        persenter.getTemperatureExceptionList();
    }

    @Override
    public TemperatureExceptionPresenter newPresenter() {
        return new TemperatureExceptionPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();

        // The listener is registered through RxClickUtil. The text is read at click time and may
        // be empty.
        RxClickUtil.handleViewClick(btnSubmitMark, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                persenter.addTeacherMark(etTeacherMark.getText().toString());
            }
        });
    }

    /**
     * A non-empty list is shown and the placeholder hidden. A null or empty list reverses that,
     * and any adapter keeps its earlier rows hidden.
     */
    public void setTemperatureExceptionInfo(List<TemperatureMeasuredEntity> listBeans) {
        if (listBeans != null && !listBeans.isEmpty()) {
            lvMeasuredTemp.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);

            // The adapter is built once and then only receives new data.
            if (adapter == null) {
                adapter = new TemperatureExceptionAdapter();
                lvMeasuredTemp.setAdapter(adapter);
            }
            adapter.setData(listBeans);
        } else {
            lvMeasuredTemp.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    public void setRefreshFinish() {
        if (getActivity() instanceof TemperatureTeacherActivity) {
            ((TemperatureTeacherActivity) getActivity()).setRefreshFinish();
        }
    }

    public void getData() {
        persenter.getTemperatureExceptionList();
    }

    public void setClassId(long classId) {
        persenter.setClassId(classId);
    }

    public void setDate(String today) {
        persenter.setDate(today);
    }

    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }

        loadingDialog.showLoadingDialog(msg);
    }

    /**
     * Does nothing if no dialog has been shown yet.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    /**
     * Empties the remark field.
     */
    public void clearEditTeacherMark() {
        etTeacherMark.setText("");
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_temperature_exception;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}

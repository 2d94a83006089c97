/*
 * Drives the timetable query screen: it picks the query type, loads a school's classroom list, and
 * loads classroom, teacher or student timetables, each behind a loading dialog that onSuccess or
 * onFail closes. A teacher or student search by name may return lessons for several people; the
 * rows are grouped by person id, and when more than one person appears a picker dialog is shown
 * instead of the table. Picking a person posts the name on EventBus as the new keyword and repeats
 * the search with that person's id and the unitId from the last call.
 */
package cn.evnemex.presenter;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.content.DialogInterface;

import cn.evnemex.R;
import cn.evnemex.model.ClassRoomNameEntity;
import cn.evnemex.model.ClassTableEntity;
import cn.evnemex.model.TeacherTableEntity;
import cn.evnemex.model.event.SetKeywordEvent;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.ClassTableQueryActivity;
import cn.evnemex.view.adapter.RepeaceAdapter;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 课表查询: 老师课表(1)、学生课表(2)按姓名搜索, 教室课表(3)从教室列表选择。
 * 姓名匹配到多个人时先让用户从中选一个。
 */
public class ClassTableQueryPresenter extends BasePresenter<ClassTableQueryActivity> implements ResponseCallback {
    private final int REQUEST_CLASS_ROOM_LIST = 1;
    private final int REQUEST_CLASS_ROOM_TABLE = 2;
    private final int REQUEST_TEACHER_TABLE = 3;
    private final int REQUEST_STUDENT_TABLE = 4;
    /**
     * Kept so the person picker can repeat the search in the same school.
     */
    private String unitId = "";

    /**
     * 选择查询类型: 老师课表、学生课表、教室课表
     */
    public void getSelectDialg(final ClassTableQueryActivity activity, String searchClassType) {
        // Maps type codes to dialog positions: "2" gives 1 (student), "3" gives 2 (classroom), and
        // any other value, null included, gives 0 (teacher).
        int checked = "2".equals(searchClassType) ? 1 : "3".equals(searchClassType) ? 2 : 0;
        new AlertDialog.Builder(activity)
                .setTitle("选择课表")
                .setSingleChoiceItems(new String[]{"老师课表", "学生课表", "教室课表"}, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Turns the position back into a type code by adding one, so tapping the
                        // third item sends "3".
                        activity.selectSearchType(String.valueOf(which + 1));
                    }
                })
                .show();
    }

    /**
     * 学校的教室列表
     */
    public void getClassQueryList(String unitId) {
        this.unitId = unitId;
        getV().showLoadingDialog("加载中...");
        HttpApi.getClassQueryList(this, REQUEST_CLASS_ROOM_LIST, unitId, this);
    }

    /**
     * 教室课表
     */
    public void getClassTableList(Object code) {
        getV().showLoadingDialog("加载中...");
        // Any object may be passed; its string form is sent as the classroom code.
        HttpApi.getClassTableList(this, REQUEST_CLASS_ROOM_TABLE, String.valueOf(code), this);
    }

    public void getTeachTableList(String teacherId, String keyword, String unitId) {
        this.unitId = unitId;
        getV().showLoadingDialog("加载中...");
        HttpApi.getTeachTableList(this, REQUEST_TEACHER_TABLE, teacherId, keyword, unitId, this);
    }

    public void getStudentTableList(String studentId, String keyword, String unitId) {
        this.unitId = unitId;
        getV().showLoadingDialog("加载中...");
        HttpApi.getStudentTableList(this, REQUEST_STUDENT_TABLE, studentId, keyword, unitId, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // Each request opened a loading dialog, so it is closed before any branch runs.
        getV().dismissLoadingDialog();
        if (requestCode == REQUEST_CLASS_ROOM_LIST) {
            ClassRoomNameEntity entity = (ClassRoomNameEntity) response;
            // A failed reply and an empty classroom list get the same message.
            if (entity.isSuccess() && entity.getData() != null && !entity.getData().isEmpty()) {
                getV().setClassList(entity.getData());
            } else {
                ToastUtil.toastMessage(getV(), "没有可以查询的教室");
            }
        } else if (requestCode == REQUEST_CLASS_ROOM_TABLE) {
            ClassTableEntity entity = (ClassTableEntity) response;
            if (entity.isSuccess()) {
                // A null list is replaced by an empty one, so the view gets an empty table rather
                // than null.
                getV().setClassTableData(entity.getList() == null ? new ArrayList<ClassTableEntity.ListBean>() : entity.getList());
            } else {
                ToastUtil.toastMessage(getV(), entity.getDesc());
            }
        } else if (requestCode == REQUEST_TEACHER_TABLE || requestCode == REQUEST_STUDENT_TABLE) {
            TeacherTableEntity entity = (TeacherTableEntity) response;
            List<TeacherTableEntity.ListBean> list = entity.getList();
            // Failure, a null list and an empty list all show the empty-table state.
            if (!entity.isSuccess() || list == null || list.isEmpty()) {
                getV().setTableEmptyData();
                return;
            }
            boolean teacher = requestCode == REQUEST_TEACHER_TABLE;
            // 每人取第一节课代表此人
            Map<Long, TeacherTableEntity.ListBean> persons = new LinkedHashMap<>();
            // The LinkedHashMap keeps people in order of first appearance, and containsKey keeps
            // only each person's first row; rows for ids 5, 8, 5 give two entries, 5 then 8.
            for (TeacherTableEntity.ListBean bean : list) {
                long id = teacher ? bean.getTeacherId() : bean.getStudentId();
                if (!persons.containsKey(id)) {
                    persons.put(id, bean);
                }
            }
            // Two or more distinct ids open the picker and no table is shown yet; a single id
            // shows every returned row.
            if (persons.size() > 1) {
                showSelectPersonDialog(new ArrayList<>(persons.values()), teacher);
            } else {
                getV().setTableData(list);
            }
        }
    }

    /**
     * 姓名匹配到多个人: 选中一人后显示其姓名并查询他的课表
     */
    private void showSelectPersonDialog(final List<TeacherTableEntity.ListBean> persons, final boolean teacher) {
        RecyclerView recyclerView = new RecyclerView(getV());
        recyclerView.setLayoutManager(new LinearLayoutManager(getV()));
        RepeaceAdapter adapter = new RepeaceAdapter(getV(), persons, R.layout.layout_class_table_person_item, teacher ? "teach" : "student");
        recyclerView.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(getV())
                .setTitle(teacher ? "请选择老师" : "请选择学生")
                .setView(recyclerView)
                .show();
        // The listener is set after show() so it can capture the final dialog reference and close
        // it on a tap.
        adapter.SetItemListerner(new RepeaceAdapter.ItemLIsterner() {
            @Override
            public void setItemListenre(int i) {
                dialog.dismiss();
                // The index refers to the de-duplicated persons list handed to the adapter.
                TeacherTableEntity.ListBean bean = persons.get(i);
                if (teacher) {
                    // The chosen name is posted as the new search keyword before the search is
                    // repeated with the person's id.
                    EventBus.getDefault().post(new SetKeywordEvent(bean.getTeacherName()));
                    getTeachTableList(String.valueOf(bean.getTeacherId()), bean.getTeacherName(), unitId);
                } else {
                    EventBus.getDefault().post(new SetKeywordEvent(bean.getStudentName()));
                    getStudentTableList(String.valueOf(bean.getStudentId()), bean.getStudentName(), unitId);
                }
            }
        });
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Every request opened the dialog, so it is closed whatever the request code.
        getV().dismissLoadingDialog();
        ToastUtil.toastMessage(getV(), throwable.message);
    }
}

/*
 * Publishes a homework assignment with a subject, a homework type, content text, a time limit,
 * images and linked classes. Views are found by id in initViewData. The presenter fetches subjects
 * and types, whose results come back through setProjectAndType. It also fetches linked users,
 * which arrive through getLinkUser. A changed class selection comes back as a UserEvent, which is
 * why EventBus is bound. Publishing sends the content and time text to the presenter, and
 * getPublishImages and getSelectedLinkUserList expose the images and classes.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.LinkUserEntity;
import cn.evnemex.model.ProjectTypeEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.HomeworkPublishPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.adapter.ProjectAndTypeSpinnerAdapter;
import cn.evnemex.view.dialog.DialogHelper;
import cn.evnemex.view.media.model.MediaEntity;
import cn.evnemex.view.publishview.PublishPicturePreviewer;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布家庭作业(旧版): 科目、作业类型、内容、限时、图片和关联班级
 */
public class HomeworkPublishActivity extends BaseActivity<HomeworkPublishPresenter> implements View.OnClickListener {

    /**
     * 科目和类型按 Grouptype 区分: "1" 科目, "2" 作业类型
     */
    private static final String GROUP_SUBJECT = "1";

    private MaterialSpinner subjectSpinner;
    private MaterialSpinner typeSpinner;
    private EditText etContent;
    private EditText etTime;
    private TextView tvLinkUser;
    private PublishPicturePreviewer publishPreviewer;
    /**
     * Always replaced as a whole by setSelectedLinkUserList; the getter returns this same list,
     * not a copy.
     */
    private final List<LinkUserEntity> selectedLinkUserList = new ArrayList<>();
    private ProjectAndTypeSpinnerAdapter subjectAdapter;
    private ProjectAndTypeSpinnerAdapter typeAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_publish;
    }

    @Override
    public HomeworkPublishPresenter newPresenter() {
        return new HomeworkPublishPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        // Needed so handleSelectLinkEvent receives the class-selection event.
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("发布作业");
        titleBar.setRightText("发布");
        // Views are looked up here, so every method that uses them depends on initViewData having
        // run.
        subjectSpinner = findViewById(R.id.spinner_subject);
        typeSpinner = findViewById(R.id.spinner_type);
        etContent = findViewById(R.id.edit_content);
        etTime = findViewById(R.id.et_time);
        tvLinkUser = findViewById(R.id.tv_link_user);
        publishPreviewer = findViewById(R.id.picture_preview);
        subjectSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Uses subjectAdapter, which setProjectAndType creates, so selections only work
                // after the list has loaded.
                ProjectTypeEntity entity = subjectAdapter.getItemEntity(position);
                if (entity != null) {
                    persenter.setSubjectId(entity.getId(), entity.getName());
                }
            }
        });
        typeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                ProjectTypeEntity entity = typeAdapter.getItemEntity(position);
                if (entity != null) {
                    persenter.setTypeId(entity.getId());
                }
            }
        });
        // Both results arrive later, through setProjectAndType and getLinkUser.
        persenter.getProjectAndTypeList();
        persenter.getLinkUser();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(this);
        RxClickUtil.handleViewClick(findViewById(R.id.ll_select), this);
        RxClickUtil.handleViewClick(findViewById(R.id.iv_camer), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's right action reaches this case; the publish call sends the content
            // and time limit text trimmed.
            case R.id.layout_right_menu:
                persenter.publishHomeWork(etContent.getText().toString().trim(), etTime.getText().toString().trim());
                break;
            case R.id.ll_select:
                ArrayList<String> ids = new ArrayList<>();
                for (LinkUserEntity entity : selectedLinkUserList) {
                    // Uses ID, or GID when ID is 0; an entity with ID 0 and GID 12 gives "12".
                    ids.add(String.valueOf(entity.getID() != 0 ? entity.getID() : entity.getGID()));
                }
                persenter.startSelectLinkUser(ids);
                break;
            case R.id.iv_camer:
                publishPreviewer.selectPicture();
                break;
        }
    }

    /**
     * 科目和作业类型, 各自默认选第一项
     */
    public void setProjectAndType(Object data) {
        List<ProjectTypeEntity> subjects = new ArrayList<>();
        List<ProjectTypeEntity> types = new ArrayList<>();
        // Data that is not a List leaves both spinners empty; any item whose Grouptype is not "1",
        // including null, counts as a type.
        if (data instanceof List) {
            for (Object item : (List<?>) data) {
                ProjectTypeEntity entity = (ProjectTypeEntity) item;
                if (GROUP_SUBJECT.equals(entity.getGrouptype())) {
                    subjects.add(entity);
                } else {
                    types.add(entity);
                }
            }
        }
        subjectAdapter = new ProjectAndTypeSpinnerAdapter(this, subjects);
        subjectSpinner.setAdapter(subjectAdapter);
        typeAdapter = new ProjectAndTypeSpinnerAdapter(this, types);
        typeSpinner.setAdapter(typeAdapter);
        // The first subject and first type become the defaults, so publishing works without
        // touching the spinners.
        if (!subjects.isEmpty()) {
            persenter.setSubjectId(subjects.get(0).getId(), subjects.get(0).getName());
        }
        if (!types.isEmpty()) {
            persenter.setTypeId(types.get(0).getId());
        }
    }

    /**
     * 默认关联老师所带的全部班级
     */
    public void getLinkUser(LinkUserEntity.ResponseEntity response) {
        // The full returned list becomes the initial selection.
        setSelectedLinkUserList(response.getLIST());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent event) {
        // Only this action string with List data is taken; its elements are assumed to be
        // LinkUserEntity.
        if ("event_select_link_user".equals(event.getAction()) && event.getData() instanceof List) {
            setSelectedLinkUserList((List<LinkUserEntity>) event.getData());
        }
    }

    private void setSelectedLinkUserList(List<LinkUserEntity> list) {
        selectedLinkUserList.clear();
        StringBuilder names = new StringBuilder();
        if (list != null) {
            for (LinkUserEntity entity : list) {
                selectedLinkUserList.add(entity);
                if (names.length() > 0) {
                    names.append("、");
                }
                // GNAME is preferred and NAME is the fallback; names are joined with "、", so
                // classes A and B show as "A、B", and a null list clears the text.
                names.append(entity.getGNAME() != null ? entity.getGNAME() : entity.getNAME());
            }
        }
        tvLinkUser.setText(names.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request code that carries data replaces the
        // previewer's images.
        if (resultCode == RESULT_OK && requestCode == 0x1111 && data != null) {
            ArrayList<MediaEntity> images = data.getParcelableArrayListExtra("media_picker_result_list");
            publishPreviewer.setMediaData(images);
        }
    }

    public void showErrorDialog(String message) {
        DialogHelper.getMessageDialog(this, "提示", message, "确定", null).show();
    }

    public void contentEditRequestFocus() {
        etContent.requestFocus();
    }

    /**
     * Gives the previewer's current paths for the presenter to upload when publishing.
     */
    public String[] getPublishImages() {
        return publishPreviewer.getPaths();
    }

    public List<LinkUserEntity> getSelectedLinkUserList() {
        return selectedLinkUserList;
    }
}

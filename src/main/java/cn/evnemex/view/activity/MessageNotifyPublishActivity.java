/*
 * Builds a publishing form whose layout and data sources depend on the notice type. Type 12 shows
 * a category spinner and an emoji input and asks the presenter for categories and linked users.
 * Types 1 and 4 show the attachment area and load linked users for that type, and type 6 hides
 * attachments. The presenter fills the form through setClassCircleTypeList and getLinkUser, and
 * the public getters expose content, files, linked users and images when the title bar's right
 * action triggers publishMessageNotify. Linked users also arrive as a main-thread UserEvent after
 * selection, and files and images come back through onActivityResult.
 */
package cn.evnemex.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.ClassEntity;
import cn.evnemex.model.ClassListTypeEntity;
import cn.evnemex.model.LinkUserEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.MessageNotifyPublishPresenter;
import cn.evnemex.selectfile.activity.MediaStoreActivity;
import cn.evnemex.util.MobileUtil;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.adapter.AttachFileAddAdapter;
import cn.evnemex.view.adapter.ClassSpinnerAdapter;
import cn.evnemex.view.adapter.LinkUserSelectedAdapter;
import cn.evnemex.view.dialog.DialogHelper;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.publishview.PublishPicturePreviewer;
import cn.evnemex.view.widget.CustomerEnjoyView;
import cn.evnemex.view.widget.NoScrollListView;
import cn.evnemex.view.widget.emoji.EmojiEditText;
import cn.evnemex.view.widget.swipelistview.SwipeDismissListViewTouchListener;

import com.blankj.utilcode.util.ActivityUtils;
import com.htt.framelibrary.log.KLog;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Publishing screen for one notice type, with linked users, attachments and images. The type comes
 * from the "notify_type" intent extra, copied into the static NotifyType, so the screen must be
 * launched through startMessageNotifyPublish.
 */
public class MessageNotifyPublishActivity extends BaseActivity<MessageNotifyPublishPresenter> implements SwipeDismissListViewTouchListener.DismissCallbacks, View.OnClickListener {

    @BindView(R.id.picture_preview)
    PublishPicturePreviewer publishPreviewer;
    @BindView(R.id.tip)
    TextView tvTip;
    @BindView(R.id.lv_link_user)
    ListView lvLinkUser;
    @BindView(R.id.spinner_subject)
    MaterialSpinner typeSpinner;
    @BindView(R.id.enjoy_view)
    CustomerEnjoyView inputView;
    @BindView(R.id.edit_content)
    EmojiEditText etContent;
    @BindView(R.id.lv_files)
    NoScrollListView lvFiles;
    @BindView(R.id.iv_add_file)
    ImageView ivAddFile;
    @BindView(R.id.ll_file)
    LinearLayout llFile;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    private ClassSpinnerAdapter classAdapter;
    /**
     * Spinner entries built from the latest category list; null until setClassCircleTypeList runs.
     */
    private List<ClassEntity> classEntityList;
    /**
     * Category id passed to publishMessageNotify; 0 until a category list arrives or the user
     * picks a spinner entry.
     */
    private long kindid;
    /**
     * Being static, one value is shared by every instance. It is written by the launcher and again
     * by initViewData, so onClick and the event handler read whichever value was stored last.
     */
    private static int NotifyType;
    /**
     * Created on the first showLoadingDialog call and reused afterwards.
     */
    private LoadingDialog loadingDialog;

    private AttachFileAddAdapter fileAdapter;
    private LinkUserSelectedAdapter selectedAdapter;

    /**
     * Stores the type statically before starting and also passes type and title as extras, which
     * initViewData reads back.
     */
    public static void startMessageNotifyPublish(Activity activity, int notifyType, String notify_title) {
        Intent intent = new Intent(activity, MessageNotifyPublishActivity.class);
        intent.putExtra("notify_type", notifyType);
        intent.putExtra("notify_title", notify_title);
        NotifyType = notifyType;
        ActivityUtils.startActivity(intent);
    }

    @Override
    public boolean canDismiss(int position) {
        // Every row of the linked-user list may be swiped away.
        return true;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText(intent.getStringExtra("notify_title"));
        titleBar.setRightText("发布");
        // Re-read from the extra, overwriting what the launcher stored; without the extra the type
        // is 0, which matches none of the branches below, so only the shared setup after them
        // runs.
        NotifyType = intent.getIntExtra("notify_type", 0);
        persenter.setNotifyType(intent.getIntExtra("notify_type", 0));
        if (NotifyType == 12) {
            typeSpinner.setVisibility(View.VISIBLE);
            initSpinner();
            persenter.getCircleTypeList();
            //表情
            inputView.setEditexView(etContent,inputView);
            // Tapping the content field opens the emoji input panel for it.
            etContent.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    inputView.showCommentInputView(etContent);
                }
            });
            persenter.getCircleLinkUser();
        } else if (NotifyType == 1 || NotifyType == 4) {
            llFile.setVisibility(View.VISIBLE);
            if (NotifyType == 1)
                tv_hint.setText("关联的班");
            else
                tv_hint.setText("关联的教师组");
            persenter.getNoticeLinkUser(NotifyType);
        } else if (NotifyType == 6) {
            llFile.setVisibility(View.GONE);
            tv_hint.setText("关联的人");
        }


        // 创建ListView的触摸侦听器
        SwipeDismissListViewTouchListener touchListener =
                new SwipeDismissListViewTouchListener(
                        lvLinkUser,
                        this);
        // The same listener object handles swipe gestures and, through the scroll listener below,
        // ignores swipes while the list scrolls.
        lvLinkUser.setOnTouchListener(touchListener);
        // Setting this scroll listener is required to ensure that during ListView scrolling,
        // we don't look for swipes.
        lvLinkUser.setOnScrollListener(touchListener.makeScrollListener());

        selectedAdapter = new LinkUserSelectedAdapter();
        lvLinkUser.setAdapter(selectedAdapter);

        fileAdapter = new AttachFileAddAdapter();
        // The adapter gets this activity as its click listener; onClick handles the tv_delete and
        // bt_preview ids, whose view tags carry a row position.
        fileAdapter.setListener(this);
        lvFiles.setAdapter(fileAdapter);
        RxClickUtil.handleViewClick(findViewById(R.id.iv_add_file), this);

        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.edit_content) {
                    //判断ScrollerView是否可以滑动，如果可以滑动则说明内容超出一屏
                    if (UIUtils.canVerticalScrollEmojiEdit(etContent)) {
                        // When the text is taller than the field, the scrolling parent is told not
                        // to take the drag, so the field scrolls its own content.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // On finger-up interception is handed back, so the parent can scroll again on
                    // the next gesture.
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false leaves the event to the field's normal handling, so cursor
                // placement and clicks still work.
                return false;
            }
        });

    }

    private void initSpinner() {
        typeSpinner.setGravity(Gravity.CENTER);
        typeSpinner.setBackgroundResource(R.drawable.bg_spinner_gray);
        typeSpinner.setTextColor(getResources().getColor(R.color.colorText));
        typeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner spinner, int position, long id, Object item) {
                if (classAdapter != null) {
                    // Uses the spinner's selected index rather than the callback position to pick
                    // the entity whose kindid is kept.
                    ClassEntity entity = classAdapter.getItemEntity(typeSpinner.getSelectedIndex());
                    kindid = entity.getKindid();
                }
            }
        });
    }

    /**
     * Maps each bean's name to GNAME and its id to kindid, so the spinner adapter works on
     * ClassEntity objects.
     */
    public void setClassCircleTypeList(List<ClassListTypeEntity.LISTBean> lISTBeans) {
        classEntityList = new ArrayList<>();
        for (int i = 0; i < lISTBeans.size(); i++) {
            ClassEntity entity = new ClassEntity();
            entity.setGNAME(lISTBeans.get(i).getName());
            entity.setKindid(lISTBeans.get(i).getId());
            classEntityList.add(entity);
        }
        if (!UIUtils.isListEmpty(classEntityList)) {
            KLog.i("list_size:" + classEntityList.size());
            // With exactly one category the spinner's compound drawables are cleared.
            if (lISTBeans.size() == 1)
                typeSpinner.setCompoundDrawablesWithIntrinsicBounds(null, (Drawable) null, (Drawable) null, (Drawable) null);
            // The first list creates the adapter; later lists reset the selection to 0 and swap
            // the data into the existing adapter.
            if (classAdapter == null) {
                classAdapter = new ClassSpinnerAdapter(this, classEntityList);
                typeSpinner.setAdapter(classAdapter);
            } else {
                typeSpinner.setSelectedIndex(0);
                classAdapter.setDataList(classEntityList);
            }
            // Defaults to the first category, so a publish without any spinner selection sends
            // that category's id.
            kindid = classEntityList.get(0).getKindid();
        }

    }


    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public MessageNotifyPublishPresenter newPresenter() {
        return new MessageNotifyPublishPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // Clicks on the selection row go to onClick's ll_select case.
        RxClickUtil.handleViewClick(findViewById(R.id.ll_select), this);
        // The right action reaches onClick as layout_right_menu and publishes.
        titleBar.setOnClickRightListener(this);
    }

    @Override
    public void onDismiss(ListView listView, int[] reverseSortedPositions) {
        // Positions arrive highest first, so removing one row does not shift those still to be
        // removed; for [4, 1], row 4 goes first and row 1 is still at index 1.
        for (int position : reverseSortedPositions) {
            LinkUserEntity userEntity = (LinkUserEntity) selectedAdapter.getItem(position);
            selectedAdapter.remove(userEntity);

            // The tip follows whether rows remain: it is hidden once the last row is gone and
            // shown otherwise.
            if (selectedAdapter.getCount() == 0) {
                if (tvTip.getVisibility() != View.GONE)
                    tvTip.setVisibility(View.GONE);
            } else {
                if (tvTip.getVisibility() != View.VISIBLE)
                    tvTip.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_message_notify_publish;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select:
                // Type 6 opens the selection with no preselected ids. Other types pass the current
                // users' GIDs as strings; GIDs 5 and 9 become ["5", "9"].
                if (NotifyType == 6) {
                    ((MessageNotifyPublishPresenter) persenter).startSelectLinkUser(null);
                } else {
                    List<LinkUserEntity> list = selectedAdapter.getLinkList();
                    ArrayList<String> listId = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        listId.add(list.get(i).getGID() + "");
                    }
                    ((MessageNotifyPublishPresenter) persenter).startSelectLinkUser(listId);
                }
                break;
            case R.id.tv_delete:
                deleteAddAttachFile(v);
                break;
            case R.id.iv_add_file:
                chooseFile();
                break;
            case R.id.layout_right_menu:
                if (NotifyType == 12) {
                    // Falls back to the first category if kindid is still 0 when a list is loaded.
                    if (kindid == 0 && !UIUtils.isListEmpty(classEntityList)) {
                        kindid = classEntityList.get(0).getKindid();
                    }
                    // Closes the emoji panel before publishing.
                    inputView.closeCommentInputView(etContent);
                }
                // Only the raw text and kindid are passed here; files, images and linked users are
                // available through the public getters.
                persenter.publishMessageNotify(etContent.getText().toString(), kindid);
                break;
            case R.id.bt_preview:
                previewFile(v);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent event) {
        // Only the link-user selection action is handled; other UserEvent actions are ignored.
        if ("event_select_link_user".equals(event.getAction())) {
            if (event.getData() != null) {
                try {
                    List<LinkUserEntity> linkUserList = (List<LinkUserEntity>) event.getData();
                    // For every type but 6 the result replaces the current selection: old rows are
                    // cleared and the tip hidden before adding. For type 6 the new users are
                    // appended.
                    if (NotifyType != 6) {
                        List<LinkUserEntity> list = selectedAdapter.getLinkList();
                        if (!UIUtils.isListEmpty(list)) {
                            list.clear();
                            selectedAdapter.notifyDataSetChanged();
                            tvTip.setVisibility(View.GONE);
                        }
                    }
                    // An empty selection ends here, so for types other than 6 the list stays
                    // cleared.
                    if (linkUserList.isEmpty()) {
                        return;
                    }
                    KLog.i("linkUserList:" + linkUserList.size());

                    selectedAdapter.addLinkUserSelectedList(linkUserList);
                    tvTip.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                }

            }
        }
    }

    /**
     * Appends the response's LIST to the selected users and shows the tip; an empty list changes
     * nothing.
     */
    public void getLinkUser(LinkUserEntity.ResponseEntity response) {
        List<LinkUserEntity> linkUserList = response.getLIST();
        if (linkUserList.isEmpty()) {
            return;
        }
        KLog.i("linkUserList:" + linkUserList.size());

        selectedAdapter.addLinkUserSelectedList(linkUserList);
        tvTip.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Results with request code 0x1111 carry the picked media list, which replaces the
            // previewer's data.
            if (requestCode == 0x1111) {

                ArrayList listImgs = data.getParcelableArrayListExtra("media_picker_result_list");
                //发布多张图片
                publishPreviewer.setMediaData(listImgs);

            } else if (requestCode == 3) {
                // Request code 3 is the one chooseFile uses. The picked path is added only if the
                // file exists, and the add button is then refreshed.
                String filePath = data.getStringExtra("filePath");
                File file = new File(filePath);
                if (file.exists()) {
                    fileAdapter.addFile(file);
                    handleAddFile();
                } else {
                    KLog.i("文件不存在:" + file.getName());
                }
            }
        }
    }

    /**
     * The picked file returns to onActivityResult under request code 3.
     */
    private void chooseFile() {
        ActivityUtils.startActivityForResult(this, MediaStoreActivity.class, 3);
    }

    /**
     * 获取选中的文件
     */
    public List<File> getSelectedFile() {
        return fileAdapter.getFileList();
    }

    /**
     * The clicked view's tag holds the row position, and any other tag type does nothing. Deletion
     * waits for confirmation, then the add button's visibility is refreshed.
     */
    private void deleteAddAttachFile(View v) {
        KLog.i("点击删除...");
        Object obj = v.getTag();
        KLog.i("obj:" + obj);
        if (obj instanceof Integer) {
            int position = (int) obj;
            DialogHelper.getConfirmDialog(this, "是否删除?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    fileAdapter.deleteFile(position);
                    handleAddFile();
                }
            }).show();

        }
    }

    /**
     * Opens the file at the tagged row position, skipping rows whose item is null.
     */
    private void previewFile(View v) {
        Object obj = v.getTag();
        if (obj instanceof Integer) {
            int position = (int) obj;

            if (null != fileAdapter.getItem(position)) {
                MobileUtil.openFile((File) fileAdapter.getItem(position));
            }
        }
    }

    /**
     * Hides the add button when the adapter holds exactly 9 files and shows it otherwise; deleting
     * from 9 down to 8 brings it back.
     */
    private void handleAddFile() {
        if (fileAdapter.getCount() == 9) {
            if (ivAddFile.getVisibility() == View.VISIBLE) {
                ivAddFile.setVisibility(View.GONE);
            }
        } else {
            if (ivAddFile.getVisibility() == View.GONE) {
                ivAddFile.setVisibility(View.VISIBLE);
            }
        }
    }

    public void contentEditRequestFocus() {
        etContent.requestFocus();
    }

    public List<LinkUserEntity> getSelectedLinkUserList() {
        return selectedAdapter.getLinkList();
    }

    public void showLoadingDialog(String string) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(string);
    }

    /**
     * Does nothing if no dialog has been shown yet.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public String[] getPublishImages() {
        return publishPreviewer.getPaths();
    }

}

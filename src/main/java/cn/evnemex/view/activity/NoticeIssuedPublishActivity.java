/*
 * Collects a notice's text, pictures, attached files and recipient groups, and sends the title
 * bar's publish tap to the presenter with the trimmed text. The getters at the bottom expose the
 * other inputs. Recipients arrive over the event bus and replace the current selection, and files
 * come back through onActivityResult. One onClick serves the title bar, the select row, the
 * add-file icon, and the delete and preview buttons inside file rows. The add-file icon hides once
 * nine files are attached.
 */
package cn.evnemex.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.LinkUserEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.NoticeIssuedPublishPresenter;
import cn.evnemex.selectfile.activity.MediaStoreActivity;
import cn.evnemex.util.MobileUtil;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.adapter.AttachFileAddAdapter;
import cn.evnemex.view.adapter.LinkUserSelectedAdapter;
import cn.evnemex.view.dialog.DialogHelper;
import cn.evnemex.view.publishview.PublishPicturePreviewer;

import com.blankj.utilcode.util.ActivityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布下发的通知: 内容、图片、附件, 下发到选择的班级或教师组
 */
public class NoticeIssuedPublishActivity extends BaseActivity<NoticeIssuedPublishPresenter> implements View.OnClickListener {

    private EditText etContent;
    private PublishPicturePreviewer publishPreviewer;
    private ImageView ivAddFile;
    private View tvTip;
    /**
     * Takes this activity as its listener, so the delete and preview buttons in each file row
     * reach onClick with the row position in their tag.
     */
    private AttachFileAddAdapter fileAdapter;
    private LinkUserSelectedAdapter selectedAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_notice_issued_publish;
    }

    @Override
    public NoticeIssuedPublishPresenter newPresenter() {
        return new NoticeIssuedPublishPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("通知下发");
        titleBar.setRightText("发布");
        etContent = findViewById(R.id.edit_content);
        publishPreviewer = findViewById(R.id.picture_preview);
        ivAddFile = findViewById(R.id.iv_add_file);
        tvTip = findViewById(R.id.tip);

        fileAdapter = new AttachFileAddAdapter();
        fileAdapter.setListener(this);
        ((ListView) findViewById(R.id.lv_files)).setAdapter(fileAdapter);

        selectedAdapter = new LinkUserSelectedAdapter();
        ListView lvLinkUser = findViewById(R.id.lv_link_user);
        lvLinkUser.setAdapter(selectedAdapter);
        // 长按移除一个下发对象
        lvLinkUser.setOnItemLongClickListener((parent, view, position, id) -> {
            selectedAdapter.remove((LinkUserEntity) selectedAdapter.getItem(position));
            tvTip.setVisibility(selectedAdapter.getCount() == 0 ? View.GONE : View.VISIBLE);
            return true;
        });
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(this);
        // Routes the select row and the add-file icon through RxClickUtil, while the title bar
        // uses a plain listener.
        RxClickUtil.handleViewClick(findViewById(R.id.ll_select), this);
        RxClickUtil.handleViewClick(ivAddFile, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_right_menu:
                // Trims the content first, so text made only of spaces reaches the presenter as an
                // empty string.
                persenter.publishNoticeIssued(etContent.getText().toString().trim());
                break;
            case R.id.ll_select:
                ActivityUtils.startActivity(NoticeIssuedSelectGroupActivity.class);
                break;
            case R.id.iv_add_file:
                // Request code 3 must match the branch in onActivityResult that reads the chosen
                // file.
                ActivityUtils.startActivityForResult(this, MediaStoreActivity.class, 3);
                break;
            case R.id.tv_delete:
                // Reads the row position from the tag before the dialog opens, so confirming
                // deletes that row; the tag must hold an Integer or the cast throws.
                final int position = (int) v.getTag();
                DialogHelper.getConfirmDialog(this, "是否删除?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fileAdapter.deleteFile(position);
                        // Always shows the add icon again after a delete, since the count has
                        // dropped below the point where it was hidden.
                        ivAddFile.setVisibility(View.VISIBLE);
                    }
                }).show();
                break;
            case R.id.bt_preview:
                // Skips a null item; any other item is cast to File and opened.
                Object file = fileAdapter.getItem((int) v.getTag());
                if (file != null) {
                    MobileUtil.openFile((File) file);
                }
                break;
        }
    }

    /**
     * 选择下发对象的结果(NoticeIssuedSelectGroupActivity), 替换已选的对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent event) {
        // Checks only that the data is a List; its elements are cast to LinkUserEntity without a
        // check.
        if ("event_select_link_user".equals(event.getAction()) && event.getData() instanceof List) {
            List<LinkUserEntity> list = (List<LinkUserEntity>) event.getData();
            // Clears before adding, so the new selection replaces the old one rather than merging.
            // An empty list leaves no recipients and hides the tip.
            selectedAdapter.getLinkList().clear();
            selectedAdapter.addLinkUserSelectedList(list);
            tvTip.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores a cancelled pick or a missing data intent for both request codes.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 0x1111) {
            // Request code 0x1111 carries a media list under media_picker_result_list, which goes
            // whole to the previewer.
            publishPreviewer.setMediaData(data.getParcelableArrayListExtra("media_picker_result_list"));
        } else if (requestCode == 3) {
            // new File throws NullPointerException if the filePath extra is absent; a path whose
            // file doesn't exist is skipped without a message.
            File file = new File(data.getStringExtra("filePath"));
            if (file.exists()) {
                fileAdapter.addFile(file);
                // Example: adding an eighth file gives a count of 8 and the icon stays visible,
                // while a ninth gives 9 and the icon hides.
                ivAddFile.setVisibility(fileAdapter.getCount() >= 9 ? View.GONE : View.VISIBLE);
            }
        }
    }

    public void contentEditRequestFocus() {
        etContent.requestFocus();
    }

    public List<LinkUserEntity> getSelectedLinkUserList() {
        return selectedAdapter.getLinkList();
    }

    public String[] getPublishImages() {
        return publishPreviewer.getPaths();
    }

    public List<File> getSelectedFile() {
        return fileAdapter.getFileList();
    }
}

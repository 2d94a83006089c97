/*
 * Lists a homework entity's attachments and opens a share dialog for the attachment whose share
 * control is tapped. The entity arrives as the parcelable "data" extra put by
 * startAttachFileListActivity. initViewData reads it, and it must be present before
 * initRecyclerView builds the adapter from its attachment list. The adapter sends share taps back
 * to this activity's onClick, which reads the attachment from the tapped view's tag.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.HomeworkEntity;
import cn.evnemex.view.adapter.AttachFileAdapter;
import cn.evnemex.view.dialog.ShareDialog;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ActivityUtils;

public class AttachFileListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private AttachFileAdapter adapter;

    private HomeworkEntity homeworkEntity;

    /***
     * 显示附件列表
     */
    public static void startAttachFileListActivity(Context context, HomeworkEntity homeworkEntity) {
        Intent intent = new Intent(context, AttachFileListActivity.class);
        intent.putExtra("data", homeworkEntity);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_attach_file_list;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("附件列表");
        // Must be read before initRecyclerView, because the adapter is built from this entity's
        // attachments.
        homeworkEntity = intent.getParcelableExtra("data");
        initRecyclerView();
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
    }

    private void initRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to five recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 5);
        recyclerView.setRecycledViewPool(viewPool);

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        //附件列表
        adapter = new AttachFileAdapter(homeworkEntity.getATTACHS());
        adapter.setOnClickShareListener(this);
        delegateAdapter.addAdapter(adapter);
    }

    /**
     * Created on the first share and reused for later ones.
     */
    private ShareDialog shareDialog = null;

    private void startShare(String title, String link, String content, String icon) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        // Title, content and link are replaced on every share, and the icon is always set to an
        // empty string.
        shareDialog.setTitle(title).setContent(content).setLink(link).setIcon("");
        shareDialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_attach_share) {
            Object obj = v.getTag();
            // Taps whose tag is missing or is not an attachment entity are ignored. For a valid
            // tag, the attachment's name becomes the share content and its share URL becomes the
            // link.
            if (obj != null && obj instanceof HomeworkEntity.AttachFileEntity) {
                HomeworkEntity.AttachFileEntity tag = (HomeworkEntity.AttachFileEntity) obj;
                startShare("附件", tag.getSHAREURL(), tag.getNAME(), "");
            }
        }
    }
}

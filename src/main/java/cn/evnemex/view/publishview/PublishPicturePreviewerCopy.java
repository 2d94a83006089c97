/*
 * Picture previewer that keeps the parent's behaviour except for three steps: delete and hide use
 * the copy event names, and each pick first posts a select event carrying "2", so the page can
 * tell which previewer asked.
 */
package cn.evnemex.view.publishview;

import android.content.Context;
import android.util.AttributeSet;

import org.greenrobot.eventbus.EventBus;

import cn.evnemex.model.event.BaseEvent;
import cn.evnemex.model.event.UserEvent;

/**
 * 作业答案的图片预览: 与 PublishPicturePreviewer 相同, 发出的是"_copy"事件;
 * 选择图片前发出"event_select_pic_copy"(数据"2"), 让页面把结果放到答案中。
 */
public class PublishPicturePreviewerCopy extends PublishPicturePreviewer {

    public PublishPicturePreviewerCopy(Context context) {
        super(context);
    }

    public PublishPicturePreviewerCopy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void selectPicture() {
        // Posted before the parent's selection starts, so subscribers learn the target before any
        // picked result comes back.
        EventBus.getDefault().post(new UserEvent(BaseEvent.EVENT_SELECT_PIC_COPY, "2"));
        super.selectPicture();
    }

    @Override
    protected String getDeleteAction() {
        return BaseEvent.EVENT_DELETE_PIC_COPY;
    }

    @Override
    protected String getHideAction() {
        return BaseEvent.EVENT_HIDE_PIC_COPY;
    }
}

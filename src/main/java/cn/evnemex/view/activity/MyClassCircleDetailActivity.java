/*
 * Shows one class-circle post whose id arrives as the "actionId" extra. initViewData sets the
 * title and asks MyClassCircleDetailPresenter for the post. The presenter then calls
 * setClassCircle with the entity, or showDeleted when the post is gone. setClassCircle fills the
 * header fields directly and parses three JSON string fields (pictures, likes and comments) with
 * Gson into lists before rendering them.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.ClassCircleEntity;
import cn.evnemex.presenter.MyClassCircleDetailPresenter;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.List;

/**
 * 班级圈详情(由消息打开): 发布人、时间、内容、图片、点赞及评论
 */
public class MyClassCircleDetailActivity extends BaseActivity<MyClassCircleDetailPresenter> {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_pictures)
    LinearLayout llPictures;
    @BindView(R.id.tv_up)
    TextView tvUp;
    @BindView(R.id.tv_comment)
    TextView tvComment;

    /**
     * @param title    标题, 为空时显示"班级圈详情"
     * @param actionId 班级圈动态ID
     */
    public static void startMyClassCircleDetailActivity(Context context, String title, String actionId) {
        Intent intent = new Intent(context, MyClassCircleDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("actionId", actionId);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, such as a
        // notification or service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_class_circle_detail;
    }

    @Override
    public MyClassCircleDetailPresenter newPresenter() {
        return new MyClassCircleDetailPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        String title = intent.getStringExtra("title");
        // Both null and empty titles fall back to the default title.
        titleBar.setTitleText(TextUtils.isEmpty(title) ? "班级圈详情" : title);
        // A missing extra passes null as the id to the presenter.
        persenter.getClassCircleDetail(intent.getStringExtra("actionId"));
    }

    public void setClassCircle(ClassCircleEntity entity) {
        GlideImageLoader.loadImage(Glide.with(this), entity.getPUBLISHERICON(), R.mipmap.default_head, ivHead);
        tvName.setText(entity.getPUBLISHERNAME());
        tvTime.setText(entity.getPUBLISHDATE() + " " + entity.getPUBLISHTIME());
        tvContent.setText(entity.getCONTENT());

        // Old thumbnails are cleared first so a second setClassCircle call does not append
        // duplicates.
        llPictures.removeAllViews();
        if (!TextUtils.isEmpty(entity.getPICTLIST())) {
            // PICTLIST holds a JSON array string; the anonymous TypeToken subclass keeps the
            // generic element type so Gson builds ImageEntity objects rather than maps.
            List<ClassCircleEntity.ImageEntity> images = new Gson().fromJson(entity.getPICTLIST(),
                    new TypeToken<List<ClassCircleEntity.ImageEntity>>() {
                    }.getType());
            for (ClassCircleEntity.ImageEntity image : images) {
                ImageView imageView = new ImageView(this);
                // Each picture becomes a fixed 80dp by 80dp ImageView added in list order, showing
                // ic_default_load until Glide finishes.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(80), SizeUtils.dp2px(80)));
                GlideImageLoader.loadImage(Glide.with(this), image.getUrl(), R.mipmap.ic_default_load, imageView);
                llPictures.addView(imageView);
            }
        }

        // Example: UPCOUNT 3 with likers A and B gives "赞 3  A、B": two spaces before the first
        // name, then "、" between names.
        StringBuilder up = new StringBuilder("赞 " + entity.getUPCOUNT());
        if (!TextUtils.isEmpty(entity.getUPLIST())) {
            List<ClassCircleEntity.ThumbUpEntity> ups = new Gson().fromJson(entity.getUPLIST(),
                    new TypeToken<List<ClassCircleEntity.ThumbUpEntity>>() {
                    }.getType());
            for (int i = 0; i < ups.size(); i++) {
                up.append(i == 0 ? "  " : "、").append(ups.get(i).getUsername());
            }
        }
        tvUp.setText(up.toString());

        // Comments are joined one per line, each as name, a full-width colon and the text, so
        // "A：hi" and "B：[语音]" become two lines; with no comment JSON the view is cleared to empty.
        StringBuilder comments = new StringBuilder();
        if (!TextUtils.isEmpty(entity.getCOMMENTLIST())) {
            List<ClassCircleEntity.CommentEntity> list = new Gson().fromJson(entity.getCOMMENTLIST(),
                    new TypeToken<List<ClassCircleEntity.CommentEntity>>() {
                    }.getType());
            for (ClassCircleEntity.CommentEntity comment : list) {
                if (comments.length() > 0) {
                    comments.append("\n");
                }
                // 语音评论只显示"[语音]"
                comments.append(comment.getUsername()).append("：")
                        .append("voice".equals(comment.getTYPE()) ? "[语音]" : comment.getContent());
            }
        }
        tvComment.setText(comments.toString());
    }

    /**
     * 动态不存在(已删除)
     */
    public void showDeleted(String message) {
        // Only the content text changes; the other fields keep whatever they showed before, and a
        // null or empty message uses the default text.
        tvContent.setText(TextUtils.isEmpty(message) ? "该内容已被删除" : message);
    }
}

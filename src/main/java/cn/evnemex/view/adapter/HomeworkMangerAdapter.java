/*
 * Binds homework list rows in a list adapter. There are two sets of row fields, chosen by whether
 * the cached user's login type is 3. Rows come from slist: setDataList replaces them, addDataList
 * extends them, removeData drops one, and each change is followed by a notification. For each row,
 * onBind fills text and avatar views and turns bracket or colon emoji tokens in the question text
 * into inline images. It also wires a tap on the whole row to open a detail or publish screen.
 * Those screens are launched from the activity given to setActivity, and delete taps go to the
 * DelListerner, so both setters must run before rows are tapped.
 */
package cn.evnemex.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.HomeworkListEntity;
import cn.evnemex.util.RxTextUtils;
import cn.evnemex.util.SoftKeyboardUtil;
import cn.evnemex.view.activity.NewHomeworkDetailActivity;
import cn.evnemex.view.activity.NewHomeworkPublishActivity;
import cn.evnemex.view.widget.emoji.EmojiDisplay;

import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 作业管理适配器
 */

public class HomeworkMangerAdapter extends BaseAdapter {

    public static final String KEY_MESS_ID = "messid";
    public static final String KEY_TOP_TITLE = "title";
    /**
     * Launch context for the detail and publish screens. It stays null until setActivity is
     * called, and it is separate from the inherited context used for image loading and emoji
     * drawables.
     */
    Activity activity;
    /**
     * Holds the same list reference given to the constructor and passed to the base class, so
     * every mutation here acts on that one list.
     */
    private List<HomeworkListEntity.LISTBean> slist;

    /**
     * Replaces the current rows with the given ones. A null or empty argument returns before
     * clearing, so this method never empties the list: with 5 rows shown, setDataList on an empty
     * list leaves those 5 rows in place.
     */
    public void setDataList(List<HomeworkListEntity.LISTBean> list) {
        if (list == null || list.isEmpty()) return;
        if (!slist.isEmpty()) {
            slist.clear();
        }
        slist.addAll(list);
        notifyDataSetChanged();
    }

    public void setActivity(Activity context) {
        this.activity = context;
    }


    /**
     * Appends a page of rows after the existing ones. Null or empty input is ignored, and no
     * notification is sent.
     */
    public void addDataList(List<HomeworkListEntity.LISTBean> list) {
        if (list != null && !list.isEmpty()) {
            slist.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * datas is a raw List stored unchecked as slist, so it must hold HomeworkListEntity.LISTBean
     * items or onBind fails when it reads them.
     */
    public HomeworkMangerAdapter(Context context, List datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
        slist = datas;
    }


    @Override
    public void onBind(BaseHolder holder, Object itemData, int position) {
        // Reads from slist by position rather than using itemData, so position must be a valid
        // index into slist.
        final HomeworkListEntity.LISTBean listBean = slist.get(position);
        // Login type 3 gets rows showing a child with view, submission and correction status.
        // Every other type gets rows showing the publisher, the publish state and a delete action.
        // Both branches look up most views by the same ids.
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
            CircleImageView avatarView = holder.getView(R.id.iv_teacher_face);//头像
            TextView mNoticeNameView = (TextView) holder.getView(R.id.tv_community_name);//宝贝名字
            TextView mClassNameView = (TextView) holder.getView(R.id.tv_class_name);//班级名字
            CircleImageView mIvCommentFaceView = (CircleImageView) holder.getView(R.id.iv_community_face);//头像投照片
            TextView mTvPublishStatusView = (TextView) holder.getView(R.id.tv_publish_status);//查看/提交状态
            TextView mTvSubjectNameView = (TextView) holder.getView(R.id.tv_subjuect_name);//科目名称

            TextView mTvCommentContentView = (TextView) holder.getView(R.id.tv_community_content);//内容
            TextView mTvCommentTimeView = holder.getView(R.id.tv_community_time);//时间
            TextView mHomeworkNameView = holder.getView(R.id.tv_web_link_title);//作业名字
            TextView mTvTeacherNameView = holder.getView(R.id.tv_teacher_name);//老师名字
            LinearLayout mLlRootLayout = holder.getView(R.id.ll_root);//整个布局
            LinearLayout mLlWebLinkLayout = holder.getView(R.id.layout_update);//题目图片

            TextView mTvDianZanView = holder.getView(R.id.tv_community_like_count);//提交人数
            LinearLayout mLlUpdaLayout = holder.getView(R.id.layout_comment);//回复
            TextView mCommentToDianZanCount = holder.getView(R.id.tv_community_comment_count);//评论个数
            LinearLayout mLlDianzanLayout = holder.getView(R.id.layout_favorite);//点赞
            TextView mTvCommentPersonCountView = (TextView) holder.getView(R.id.tv_favorite);


            // Loads the publisher avatar with Glide, showing head_default_solid as the default
            // image.
            GlideImageLoader.loadImage(Glide.with((Context) context), listBean.getPUBLISHICON(),
                    R.mipmap.head_default_solid, avatarView);
            mNoticeNameView.setText(listBean.getCHILDNAME());//宝贝名字
            mClassNameView.setText(listBean.getGROUPNAME());//班级名字


            // Each path sets text and background, so a reused row never keeps the previous item's
            // status. The checks run in order: VIEWSTATUS 0 wins regardless of submission.
            // Otherwise ISSUB decides, and only a submitted item with CHECKWAY other than 0 looks
            // at ISCOR. Example: VIEWSTATUS 1, ISSUB 1, CHECKWAY 2, ISCOR 0 gives 未批改 on the gray
            // background.
            if (listBean.getVIEWSTATUS() == 0) {
                mTvPublishStatusView.setText("未查看");
                mTvPublishStatusView.setBackgroundResource(R.drawable.gray_style_background);
            } else {
                mTvPublishStatusView.setText("已查看");
                //  "ISSUB": 0 未提交  1 已提交
                //  "ISCOR": 0 未批改  1 已批改
                //  已提交时：CHECKWAY 为 0 显示蓝色，否则按是否批改显示
                if (listBean.getISSUB() == 1) {
                    mTvPublishStatusView.setText("已提交");
                    // CHECKWAY 0 keeps the 已提交 text with a blue background and does not consult
                    // ISCOR.
                    if (listBean.getCHECKWAY() == 0){
                        mTvPublishStatusView.setBackgroundResource(R.drawable.blue_radio_text_style);
                    }else{
                        if (listBean.getISCOR() == 1) {
                            mTvPublishStatusView.setText("已批改");
                            mTvPublishStatusView.setBackgroundResource(R.drawable.blue_radio_text_style);
                        } else {
                            mTvPublishStatusView.setText("未批改");
                            mTvPublishStatusView.setBackgroundResource(R.drawable.gray_style_background);
                        }
                    }

                } else {
                    mTvPublishStatusView.setText("未提交");
                    mTvPublishStatusView.setBackgroundResource(R.drawable.gray_style_background);
                }
            }

            mTvSubjectNameView.setText(listBean.getCOURSENAME());//科目名称
            // Date and time are joined with one space. A null part is printed as the text null by
            // string concatenation.
            mTvCommentTimeView.setText(listBean.getPUBLISHDATE() + " " + listBean.getPUBLISHTIME());//发布时间


            String qdesval = listBean.getQUESVAL();//内容
            // Null or empty question text clears the view instead of leaving a reused row's old
            // content.
            if (!TextUtils.isEmpty(qdesval)) {

                SpannableStringBuilder builder = new SpannableStringBuilder(qdesval);

                // The regex only runs when a colon or opening bracket is present, since every
                // token it can match contains one of them.
                if (qdesval.contains(":") || qdesval.contains("[")) {
                    // Matches either a bracketed token like [smile] or a colon-wrapped one like
                    // :ok:. The inside must have at least one character and no brackets, colons or
                    // whitespace. For "Hi [smile] :ok:" it finds [smile] spanning 3 to 10 and :ok:
                    // spanning 11 to 15.
                    Pattern p = Pattern
                            .compile("(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)");
                    Matcher m = p.matcher(qdesval);

                    // The content view's font height is used as both the width and the height of
                    // every emoji, so the icons are square and sized to the text line.
                    int defaultLineHeight = SoftKeyboardUtil.getFontHeight(mTvCommentContentView);
                    while (m.find()) {
                        String emojiIndex = m.group();
                        if (TextUtils.isEmpty(emojiIndex)) {
                            continue;
                        }
                        Drawable drawable = EmojiDisplay.getDrawable(context, emojiIndex);
                        // Tokens that EmojiDisplay has no drawable for stay as plain text.
                        if (drawable == null) {
                            continue;
                        }
                        drawable.setBounds(0, 0, defaultLineHeight, defaultLineHeight);
                        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        // The ImageSpan covers exactly the matched characters and draws the image
                        // in their place while the underlying text is kept. The exclusive flags
                        // keep characters inserted at either edge out of the span.
                        builder.setSpan(imageSpan, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                // RxTextUtils wraps the styled builder with bold, centre alignment and a dark gray
                // colour before putting it on the content view. In this branch the prefix before
                // the question text is empty.
                RxTextUtils.getBuilder("")
                        .setBold()
                        .setAlign(Layout.Alignment.ALIGN_CENTER)
                        .append("")
                        .append(builder)
                        .setForegroundColor(Color.parseColor("#333333"))
                        .into(mTvCommentContentView);
            } else {
                mTvCommentContentView.setText("");
            }

            // Zero submissions shows 暂无人提交. Otherwise the count is prefixed, so 4 gives 4人提交.
            int num = listBean.getANSNUM();
            if (num == 0) {
                mTvDianZanView.setText("暂无人提交");
            } else {
                mTvDianZanView.setText(num + "人提交");
            }
            // Both this feedback count and the submission count above come from ANSNUM.
            mCommentToDianZanCount.setText(listBean.getANSNUM() + "人反馈");//回复
            mTvCommentPersonCountView.setText(listBean.getVIEWNUM() + "人查看");//查看
            // The attachment label is a fixed string, not read from listBean.
            mHomeworkNameView.setText("附件：美丽的风景，好好看哦");

            mTvTeacherNameView.setText(listBean.getPUBLISHER());//老师名字


            // The listener captures the final listBean of this bind, so a tap opens the item last
            // bound to this row. Fields are read at tap time, and ints become strings with + ""
            // for the launcher.
            mLlRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String schaildId = listBean.getCHILDID();// 宝贝ID
                    String schaildFicon = listBean.getCHILDICON();// 宝贝头像
                    String sgroupId = listBean.getGROUPID();      // 班级ID
                    String sgroupName = listBean.getGROUPNAME();  // 班级名
                    String schaildName = listBean.getCHILDNAME(); //宝贝
                    String sansId = listBean.getSANSID();// 答题ID
                    int courseId = listBean.getCOURSEID();   //科目ID
                    int isSub = listBean.getISSUB();   // 0 未提交  1 已提交
                    String pubName = listBean.getPUBLISHER();  // 老师名
                    String pubId = listBean.getPUBLISHID();    // 老师iD
                    String pDate = listBean.getPUBLISHDATE(); // 发布时间
                    String courseName = listBean.getCOURSENAME();      // 科目名
                    String iscor = listBean.getISCOR() + ""; // 是否批改

                    NewHomeworkDetailActivity.startNewHomeworkDetailActivity(activity, listBean.getQUESID() + "", schaildId, schaildFicon, schaildName, sgroupId, sgroupName, sansId,
                            courseId + "", isSub + "", pubName, pubId, pDate, courseName, iscor);
                }
            });


        } else {
            // Publisher rows show the teacher name, group names and publish state, with a delete
            // button for unpublished items.
            TextView mTvNoticeNameView = (TextView) holder.getView(R.id.tv_community_name);//老师名称
            TextView iv_delete = (TextView) holder.getView(R.id.tv_delete);//删除
            TextView mTvClassNameView = (TextView) holder.getView(R.id.tv_class_name);//班级名字
            CircleImageView mIvCommentFaceView = (CircleImageView) holder.getView(R.id.iv_community_face);//头像投照片
            TextView mPublishStatusView = (TextView) holder.getView(R.id.tv_publish_status);//是否发布
            TextView mTvSubjectNameView = (TextView) holder.getView(R.id.tv_subjuect_name);//科目名称

            TextView mTvCommentContentView = (TextView) holder.getView(R.id.tv_community_content);//内容
            TextView mTvCommentTimeView = holder.getView(R.id.tv_community_time);//时间
            TextView mHomeworkNameView = holder.getView(R.id.tv_web_link_title);//作业名字
            LinearLayout mLlRootLayout = holder.getView(R.id.ll_root);//整个布局
            LinearLayout mLlWebLinkLayout = holder.getView(R.id.layout_update);//题目图片

            TextView mTvDianZanView = holder.getView(R.id.tv_community_like_count);//待批改人数
            LinearLayout mLlUpdaLayout = holder.getView(R.id.layout_comment);//回复
            TextView mCommentToDianZanCount = holder.getView(R.id.tv_community_comment_count);//评论个数
            LinearLayout mLlDianzanLayout = holder.getView(R.id.layout_favorite);//点赞
            TextView mTvCommentPersonCountView = (TextView) holder.getView(R.id.tv_favorite);


            GlideImageLoader.loadImage(Glide.with((Context) context), listBean.getPUBLISHICON(),
                    R.mipmap.head_default_solid, mIvCommentFaceView);
            mTvNoticeNameView.setText(listBean.getPUBLISHER());//老师名称
            // This branch reads GROUPNAMES, whereas the type-3 branch reads GROUPNAME.
            mTvClassNameView.setText(listBean.getGROUPNAMES());//班级名字
            iv_delete.setText("删除");
            // PUBLISHTYPE 1 hides delete and shows the publish date and time. Any other value
            // shows delete and the save date and time. Visibility is set in both paths because
            // rows are reused.
            if (listBean.getPUBLISHTYPE() == 1) {
                iv_delete.setVisibility(View.GONE);
                mPublishStatusView.setText("已发布");
                mPublishStatusView.setBackgroundResource(R.drawable.bg_style_blue);
                mPublishStatusView.setTextColor(Color.parseColor("#ffffff"));
                mTvCommentTimeView.setText(listBean.getPUBLISHDATE() + " " + listBean.getPUBLISHTIME());//发布时间
            } else {
                mPublishStatusView.setText("未发布");
                mPublishStatusView.setBackgroundResource(R.drawable.gray_style_background);
                mPublishStatusView.setTextColor(Color.parseColor("#ffffff"));
                iv_delete.setVisibility(View.VISIBLE);
                mTvCommentTimeView.setText(listBean.getSAVEDATE() + " " + listBean.getSAVETIME());//保存时间
            }

            mTvSubjectNameView.setText(listBean.getCOURSENAME());//科目名称


            String qdesval = listBean.getQUESVAL();//内容
            if (!TextUtils.isEmpty(qdesval)) {

                SpannableStringBuilder builder = new SpannableStringBuilder(qdesval);

                if (qdesval.contains(":") || qdesval.contains("[")) {
                    Pattern p = Pattern
                            .compile("(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)");
                    Matcher m = p.matcher(qdesval);

                    int defaultLineHeight = SoftKeyboardUtil.getFontHeight(mTvCommentContentView);
                    while (m.find()) {
                        String emojiIndex = m.group();
                        if (TextUtils.isEmpty(emojiIndex)) {
                            continue;
                        }
                        Drawable drawable = EmojiDisplay.getDrawable(context, emojiIndex);
                        if (drawable == null) {
                            continue;
                        }
                        drawable.setBounds(0, 0, defaultLineHeight, defaultLineHeight);
                        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        builder.setSpan(imageSpan, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                // Same emoji handling as above, but thirteen spaces are appended ahead of the
                // question text.
                RxTextUtils.getBuilder("")
                        .setBold()
                        .setAlign(Layout.Alignment.ALIGN_CENTER)
                        .append("             ")
                        .append(builder)
                        .setForegroundColor(Color.parseColor("#333333"))
                        .into(mTvCommentContentView);
            } else {
                mTvCommentContentView.setText("");
            }


            // Counts are printed with a suffix, so UNCORRECTNUM 2 gives 2人待批改.
            mTvDianZanView.setText(listBean.getUNCORRECTNUM() + "人待批改");
            mCommentToDianZanCount.setText(listBean.getANSNUM() + "人反馈");//回复
            mTvCommentPersonCountView.setText(listBean.getVIEWNUM() + "人查看");//查看
            mHomeworkNameView.setText("美丽的风景，好好看哦");//作业名字


            // Published items open the detail screen with question, course, date and publisher
            // data. Others open the publish screen with only the question id.
            mLlRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listBean.getPUBLISHTYPE() == 1) {
                        NewHomeworkDetailActivity.startNewHomeworkDetailActivity(activity, listBean.getQUESID() + "", listBean.getCOURSEID() + "", listBean.getCOURSENAME(),
                                listBean.getPUBLISHDATE(), listBean.getPUBLISHID());

                    } else {
                        NewHomeworkPublishActivity.startNewHomeworkPublishActivity(activity, listBean.getQUESID() + "");
                    }
                }
            });


            // Forwards the question id and the position captured at bind time. dellisterner is
            // called without a null check, so setDelListerner must run before any delete tap.
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dellisterner.setDelListerner(listBean.getQUESID() + "", position);
                }
            });

        }
    }


    /**
     * Removes one row and notifies. position must lie within slist, because only emptiness is
     * checked. notifyItemRangeChanged rebinds the rows from position onward so their delete
     * listeners capture fresh positions. Without it, after row 2 is removed, the old row 3 would
     * still report 3.
     */
    public void removeData(int position) {
        if (!slist.isEmpty()) {
            slist.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItemCount());
        }
    }


    /**
     * Callback taking a position and four strings. setAgreeListerner stores an instance in
     * listerner.
     */
    public interface AgreeListerner {
        void setAgreeListerner(int p, String userId, String username, String isSave, String saveMid);
    }

    HomeworkMangerAdapter.AgreeListerner listerner;

    public void setAgreeListerner(HomeworkMangerAdapter.AgreeListerner listerner) {
        this.listerner = listerner;
    }

    //删除
    public interface DelListerner {
        /**
         * Receives the question id as a string and the row position captured when the row was
         * bound.
         */
        void setDelListerner(String mId, int position);
    }

    HomeworkMangerAdapter.DelListerner dellisterner;

    public void setDelListerner(HomeworkMangerAdapter.DelListerner listerner) {
        this.dellisterner = listerner;
    }

}

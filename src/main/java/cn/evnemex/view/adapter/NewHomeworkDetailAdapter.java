/*
 * Drives a RecyclerView screen for one homework item: position 0 is a header built from quesBean
 * (the question, its attachments and submission statistics taken from subdata), and every later
 * position is one submitted answer from quesBean's LIST. Login type 3 gets the parent header
 * layout and the parent branch of onBindViewHolder, and any other login type gets the teacher
 * version. Binding the header creates nested adapters (DateTabAdapter for submission dates,
 * PigaiNumAdapter for the student grid, TabAdapter for count labels) plus TabLayout tabs whose
 * selection swaps the grid's list and records tabindex. setSigleSubData later refills those same
 * nested adapters, so setDataList and a header bind with isInit true must have run first. Taps in
 * answer rows all reach one shared onClickListener, which reads tags written during binding and
 * either calls OnHandleClassCircleListener or starts a correction or result activity.
 */
package cn.evnemex.view.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.app.AppConfigInfo;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ChatConversationEntity;
import cn.evnemex.model.ClassCircleEntity;
import cn.evnemex.model.DepentEntity;
import cn.evnemex.model.HomeDetailEntity;
import cn.evnemex.model.HomeworkSubDetail;
import cn.evnemex.model.NewHomeworkDetailEntity;
import cn.evnemex.model.RankEntity;
import cn.evnemex.model.VoiceInfoEntity;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.util.RxTextUtils;
import cn.evnemex.util.SoftKeyboardUtil;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.activity.BDocViewActivity;
import cn.evnemex.view.activity.CorrectionResultActivity;
import cn.evnemex.view.activity.HomeworkCorrectionActivity;
import cn.evnemex.view.activity.ImageGalleryActivity;
import cn.evnemex.view.activity.NewHomeworkDetailReadActivity;
import cn.evnemex.view.dialog.ShareDialog;
import cn.evnemex.view.widget.AppVideoPlayer;
import cn.evnemex.view.widget.AudioPlayView;
import cn.evnemex.view.widget.emoji.EmojiDisplay;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The adapter keeps mutable state across binds. checkway and iscomments are copied from the
 * question during the header bind and then read by answer rows and by click routing. day and
 * tabindex are written by the header's date and tab listeners and read on later taps and
 * refreshes. Until the header has been bound, checkway and iscomments hold 0.
 */
public class NewHomeworkDetailAdapter extends RecyclerView.Adapter<NewHomeworkDetailAdapter.HomeworkDetailViewHolder> {
    /**
     * Used to inflate the header layouts, look up resources and start the reader, correction,
     * result and document activities.
     */
    private Context context;
    /**
     * When true, the next header bind rebuilds the attachments, the student grid and the count
     * tabs. When false those sections are skipped and keep whatever they showed. setDataList,
     * addDataList and setSubdatasTab all overwrite it.
     */
    private boolean isInit;
    /**
     * Position of the statistics tab last selected in the header, starting at the first tab. It is
     * passed to pigaiListerner together with the tapped date.
     */
    private int tabindex =0;
    /**
     * DAY value of the item last tapped in the header's date grid, null until the first tap. It is
     * forwarded to PigaiNumAdapter and to the look-only homework activity.
     */
    private String day=null;
    private static final int HEAD_ITEM = 0x0001;
    private static final int MAIN_ITEM = 0x0002;
    /**
     * Number of rows placed before the answers. getItemCount adds it, isHead compares against it
     * and answer binding subtracts it, so with 1 the answer at list index 0 sits at adapter
     * position 1.
     */
    private int headCount = 1;// 头的个数 初始时1个
    /**
     * Count labels shown above the student grid, one per tab and in the same order as the
     * TabLayout tab positions. The same list is handed to TabAdapter.
     */
    List<String> tablist;
    TabAdapter tabadapter;
    private GroupListerner groupListerner;
    PigaiListerner pigaiListerner;
    NoticeListerner noticeListerner;
    private HomeworkListerner homeworkListerner;
    private OnHandleClassCircleListener onHandleClassCircleListener;
    private CircleVoicePlayDialogListener circleVoiceListener;
    /**
     * Latest submission statistics. The header reads its date list and its four student lists from
     * it, and the notice button reads its not-submitted list at tap time.
     */
    HomeworkSubDetail subdata;
    //头部数据集合
    NewHomeworkDetailEntity.DATABean quesBean;
    /**
     * Answer rows, indexed by adapter position minus headCount. setDataList takes it from
     * quesBean.getLIST() and addDataList appends to it, while the item count is read from
     * quesBean.getLIST().
     */
    List<HomeDetailEntity.LISTBean> homeworklist;
    private List<DepentEntity.DEPLISTBean> depentdatas;
    /**
     * Only the first constructor creates this list. With the other constructor getDataList returns
     * null.
     */
    private List<String> dataList;
    private List<ChatConversationEntity> grouplist;
    //头部接口返回的参数
    private String course;
    private String groupname;
    private String sansid;
    String teacher;
    String teacherId;
    String publishdata;
    private String courseid;
    /**
     * Correction mode copied from the question on each header bind: 1 for teacher correction, 2
     * for parent correction, any other value for none. Answer rows choose their status label from
     * it, and onClickListener both stamps it onto the tapped item and routes by it.
     */
    private int checkway;
    /**
     * Copied from the question's ISCOMMENTS on each header bind. Any value other than 1 hides the
     * comment area of every answer row.
     */
    private int iscomments;
    /**
     * Child of the signed-in parent, set through setChildOrPublishId. onClickListener compares it
     * with the tapped answer's CHILDID to decide whether a parent may resubmit or correct, so it
     * must be set before parent users tap answers.
     */
    private String childId;
    private String quesid;
    private String childname;
    private String functionType;
    /**
     * Publisher id set through setChildOrPublishId. Teacher-side routing compares it with the
     * current user's ID to decide whether that teacher published the homework.
     */
    private String publishId;
    private int classActivePosition = 0;
    private int scorePosition = 0;
    private int dateclassPosition = 0;
    private int datescorePosition = 0;
    private int taechernum;
    /**
     * Student lists for the statistics tabs: not submitted, corrected, awaiting correction and
     * submitted. They are copied from subdata on the initial header bind and again in
     * setSigleSubData, and tab listeners hand one of them to numadapter.
     */
    List<HomeworkSubDetail.DATABean.UNSUBLISTBean> unsublist;
    List<HomeworkSubDetail.DATABean.UNSUBLISTBean> corlist;
    List<HomeworkSubDetail.DATABean.UNSUBLISTBean> uncorlist;
    List<HomeworkSubDetail.DATABean.UNSUBLISTBean> sublist;
    RankEntity.DATABean.MYRANKBean myrank;
    List<RankEntity.DATABean.UlBean> subList = null;
    List<RankEntity.DATABean.UlBean> headList = null;
    private ProjectAndTypeSpinnerAdapter projectAdapter;
    private ProjectAndTypeSpinnerAdapter projectAdapter1;
    boolean isDataChange = false;
    private  BasePresenter presenter;
    /**
     * Student grid adapter, created by the first header bind with isInit true and reused after
     * that. setSigleSubData uses it without a null check, so it needs that bind to have happened
     * first.
     */
    PigaiNumAdapter numadapter=null;
    private RellDialogListener rellDialogListener;
    ImgItemAdapter imgadapter=null;

    /**
     * Builds an adapter that holds only group and department lists. quesBean stays null, so
     * getItemCount returns 1 and the header binds nothing.
     */
    public NewHomeworkDetailAdapter(Context context, List<ChatConversationEntity> grouplist,
                                    List<DepentEntity.DEPLISTBean> depentdatas) {
        this.dataList = new ArrayList<>();
        this.context = context;
        this.grouplist = grouplist;
        this.depentdatas = depentdatas;
    }

    /**
     * Main constructor. It stores the course, child, question and publisher details that header
     * binding and click routing pass on to the correction activities. isInit decides whether the
     * first header bind builds attachments and statistics.
     */
    public NewHomeworkDetailAdapter(Context context, boolean isInit, String courseid, String course, String childname,
                                    String quesid, String groupname, String sansid, String teacher, String teacherId,
                                    String publishdata) {
        this.context = context;
        this.isInit = isInit;
        this.courseid = courseid;
        this.course = course;
        this.childname = childname;
        this.quesid = quesid;
        this.groupname = groupname;
        this.sansid = sansid;
        this.teacher = teacher;
        this.teacherId = teacherId;
        this.publishdata = publishdata;
    }

    /**
     * Supplies the ids that onClickListener compares against: childId for the parent's own child
     * and publishId for the teacher who published. Both are also passed to numadapter whenever it
     * is configured.
     */
    public void setChildOrPublishId(String childId, String publishId) {
        this.childId = childId;
        this.publishId = publishId;
    }

    public void setIsChange(boolean change) {
        this.isDataChange = change;
    }

    /**
     * Refreshes the student grid and the count labels after new per-date data arrives, without
     * rebinding the header. tabindex picks the list. For parents, 0 is submitted and 1 is not
     * submitted. For teachers in correction mode 1 or 2, 0 is awaiting, 1 is corrected and 2 is
     * not submitted. For teachers in any other mode, 0 is submitted and 1 is not submitted.
     * Example: a teacher in mode 2 with tabindex 1 gets corlist. An index with no match leaves the
     * grid's list unchanged.
     */
    public void setSigleSubData(HomeworkSubDetail data, boolean isDataChange,int tabindex) {
        // The correction mode comes from quesBean rather than the checkway field, so setDataList
        // must have been called. numadapter must already exist from a header bind with isInit
        // true.
        int checkways = quesBean.getQUES().getCHECKWAY();//批改方式
        // Gives the grid its context (selected day, correction mode, publish date, ids and course)
        // before the list changes, so the rows rebuilt by the notify call below use the current
        // day.
        numadapter.setData(day,checkways,publishdata,publishId,childId,course);
        this.subdata=data;
        this.isDataChange=isDataChange;
        // When DATA is missing, the grid and the labels are left untouched, although numadapter
        // has already received the new day above.
        if(subdata.getDATA()!=null) {
            unsublist = subdata.getDATA().getUNSUBLIST();//未提交
            corlist = subdata.getDATA().getCORLIST();//已批改
            uncorlist = subdata.getDATA().getUNCORLIST();//待批改
            sublist = subdata.getDATA().getSUBLIST();//已提交
            if(AppUserCacheInfo.getUserInfo().getLOGINTYPE()==3){//家长端
                if(tabindex==0){
                    numadapter.setData(sublist);
                }else if(tabindex==1){
                    numadapter.setData(unsublist);
                }
            }else{   //教师端
                // Modes 1 and 2 have a separate awaiting-correction list, so three tabs exist.
                // Self-corrected homework only distinguishes submitted from not submitted.
                if(checkways==1||checkways==2){ //老师批改 家长批改
                    if(tabindex==0){
                        numadapter.setData(uncorlist);
                    }else if(tabindex==1){
                        numadapter.setData(corlist);
                    }else if(tabindex==2){
                        numadapter.setData(unsublist);
                    }
                }else{//学生自改
                    if(tabindex==0){
                        numadapter.setData(sublist);
                    }else if(tabindex==1){
                        numadapter.setData(unsublist);
                    }
                }

            }
            // tabadapter is null until a header bind has created it; in that case only the grid is
            // refreshed. Labels are built in the same order as the tabindex mapping above, each
            // with its list's size. For example, 4 awaiting, 6 corrected and 2 not submitted give
            // three labels for a teacher in mode 1.
            if(tabadapter!=null) {
                tabadapter.getData().clear();
                if(AppUserCacheInfo.getUserInfo().getLOGINTYPE()==3) {//家长端
                    tablist.add("已提交" + sublist.size() + "人");
                    tablist.add("未提交" + unsublist.size() + "人");
                }else{
                    if(checkways==1||checkways==2) {//老师批改和 家长批改
                        tablist.add(" 待批改" + uncorlist.size() + "人");
                        tablist.add(" 已批改" + corlist.size() + "人");
                        tablist.add("未提交" + unsublist.size() + "人");
                    }else{//学生自改
                        tablist.add("已提交" + sublist.size() + "人");
                        tablist.add("未提交" + unsublist.size() + "人");
                    }
                }
                tabadapter.setData(tablist);
                tabadapter.notifyDataSetChanged();
            }
            numadapter.notifyDataSetChanged();
        }
    }
    /**
     * Only stores isInit. The effect shows on the next header bind, which rebuilds or skips
     * attachments and statistics accordingly.
     */
    public void setSubdatasTab( boolean isInit) {
        this.isInit = isInit;
    }
    /**
     * 设置Data
     */
    public void setDataList(NewHomeworkDetailEntity.DATABean listDataBean, HomeworkSubDetail subdata, boolean isInit) {
        // Replaces the question, the answers and the statistics together, then rebinds every row.
        // The header bind that follows copies checkway and iscomments again.
        this.quesBean=listDataBean;
        this.homeworklist=quesBean.getLIST();
        this.isInit = isInit;
        this.subdata=subdata;
        notifyDataSetChanged();
    }

    /**
     * Appends another page of answers. A null or empty page returns at once, without touching
     * isInit or notifying.
     */
    public void addDataList(List<HomeDetailEntity.LISTBean> groups, boolean isInit) {
        if (UIUtils.isListEmpty(groups)){
            return;
        }
        this.isInit = isInit;
        this.homeworklist.addAll(groups);
        notifyDataSetChanged();
    }

    public List<String> getDataList() {
        return dataList;
    }
    /**
     * Chooses the layout from the view type. The header uses the parent layout for login type 3
     * and the teacher layout otherwise, and answer rows use the list item layout. Inflating with a
     * null parent means the layout root's own layout parameters are not applied. A view type other
     * than the two constants returns null, though getItemViewType produces only these two.
     */
    @NonNull
    @Override
    public HomeworkDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEAD_ITEM:
                View view =null;
                if(AppUserCacheInfo.getUserInfo().getLOGINTYPE()==3) {
                    view = LayoutInflater.from(context).inflate(R.layout.homework_detail_top_parent_info_item, null);
                }else{//教师端
                    view = LayoutInflater.from(context).inflate(R.layout.homework_detail_top_info_item, null);
                }
                return new HomeworkDetailViewHolder(view,HEAD_ITEM);

            case MAIN_ITEM:
                View view2 = LayoutInflater.from(context).inflate(R.layout.homework_detail_list_item,null);
                HomeworkDetailViewHolder holder = new HomeworkDetailViewHolder(view2,MAIN_ITEM);
                // The listener is attached once per holder. It finds its data through tags written
                // on each bind, so a recycled holder reports the row it currently shows.
                holder.setOnClickListener(onClickListener);
                return holder;
        }
        return null;
    }

    /**
     * Binds either the header or one answer row, depending on the holder's type. The header part
     * branches on login type, and inside each branch the isInit flag decides whether attachments
     * and statistics are rebuilt.
     */
    @Override
    public void onBindViewHolder(@NonNull HomeworkDetailViewHolder holder, int position) {

            if (holder.type == HEAD_ITEM) {
                // Without question data the header keeps its layout defaults. This happens before
                // setDataList and always with the group-list constructor.
                if(quesBean==null){
                    Log.d("oooo", "没数据不进");
                }else {
                    NewHomeworkDetailEntity.DATABean.QUESBean quesBeans = quesBean.getQUES();
                    // Copied here, and read afterwards by answer rows and click routing, so those
                    // always reflect the most recent header bind.
                    checkway = quesBeans.getCHECKWAY();
                    iscomments = quesBeans.getISCOMMENTS();
                    // ISHAND 1 means the homework asks for submissions. Any other value hides the
                    // deadline, the submission count, the statistics, the notice button, the
                    // answers heading and several separators.
                    if (quesBeans.getISHAND() == 1) {
                        holder.tv_date.setVisibility(View.VISIBLE);
                        holder.rl_commits.setVisibility(View.VISIBLE);
                        holder.tv_commit_num.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_date.setVisibility(View.GONE);
                        holder.rl_commits.setVisibility(View.GONE);
                        holder.tv_commit_num.setVisibility(View.GONE);
                        holder.rv_pigai.setVisibility(View.GONE);
                        holder.tv_notice.setVisibility(View.GONE);
                        holder.tv_homework_mingxi.setVisibility(View.GONE);
                        holder.rl_root_time.setVisibility(View.GONE);
                        holder.rl_commit_num.setVisibility(View.GONE);
                        holder.rl_commits.setVisibility(View.GONE);
                        holder.v_line1.setVisibility(View.GONE);
                        holder.v_line2.setVisibility(View.GONE);
                        holder.v_line6.setVisibility(View.GONE);
                    }
                    // Login type 3 is the parent side. The final else branch covers every other
                    // login type as the teacher side.
                    if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {//家长端
                        Log.d("oooo", "有数据进");
                        // The subject line shows the course name followed by the child's name, so
                        // parents see whose homework this is.
                        holder.tv_subject.setText(quesBeans.getCOURSENAME() + "#" + childname + "的作业");
                        holder.tv_look_subject.setText(quesBeans.getVIEWNUM() + "人查看");
                        // Parents never see the recall button, so the view count only needs a
                        // 20-pixel right margin; the teacher branch uses 88 when recall is shown.
                        // setMargins takes pixels, not dp.
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.tv_look_subject.getLayoutParams();
                        lp.setMargins(0, 0, 20, 0);  //四个参数按顺序分别是左上右下截图 相对于子view 的左右上下的位置。
                        holder.tv_look_subject.setLayoutParams(lp);
                        holder.tv_rell.setVisibility(View.GONE);
                        // Opens the readers list for this question. The quesid used here is the
                        // question's QUESID, not the adapter's quesid field.
                        holder.tv_look_subject.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                long quesid = quesBeans.getQUESID();
                                //传值
                                NewHomeworkDetailReadActivity.startNewHomeworkDetailReadActivity(context, quesid, "", publishdata);
                            }
                        });
                        // isCompeDate decides whether the deadline date and time have passed. When
                        // it returns true, the plain text set first is replaced by a bold, centred
                        // string with a red suffix marking the homework as expired.
                        if (UIUtils.isCompeDate(quesBeans.getHANDDATE() + " " + quesBeans.getHANDTIME())) {
                            holder.tv_date.setText("截止日期 " + quesBeans.getHANDDATE() + "  " + quesBeans.getHANDTIME());
                            RxTextUtils.getBuilder("")
                                    .setBold()
                                    .setAlign(Layout.Alignment.ALIGN_CENTER)
                                    .append("截止日期 " + quesBeans.getHANDDATE() + "  " + quesBeans.getHANDTIME())
                                    .append("     已过期")
                                    .setForegroundColor(Color.parseColor("#ff613e"))
                                    .into(holder.tv_date);   //刷新

                        } else {
                            holder.tv_date.setText("截止日期 " + quesBeans.getHANDDATE() + "  " + quesBeans.getHANDTIME());
                        }
                        // HANDNUM 0 requires one submission in total. Any other value requires one
                        // submission each day.
                        int handnum = quesBeans.getHANDNUM();
                        if (handnum == 0) {
                            holder.tv_commit_num.setText("提交次数：需要学生提交一份作业");
                        } else {
                            holder.tv_commit_num.setText("提交次数：需要学生每天提交一份作业");
                        }
                        //checkway 批改方式 1:教师批改 2:家长批改
                        String value = "";
                        // Any value other than 1 or 2, including 0, is labelled as needing no
                        // correction.
                        if (quesBeans.getCHECKWAY() == 1) {
                            value = "(教师批改)";

                        } else if (quesBeans.getCHECKWAY() == 2) {
                            value = "(家长批改)";
                        } else {
                            value = "(不需要批改)";
                        }
                        holder.tv_commit_publish_checkway.setText(value);
                        holder.tv_commit_publish.setText("发布人：" + quesBeans.getPUBLISHER());
                        holder.tv_commit_publish_date.setText("发布日期：" + quesBeans.getPUBLISHDATE() + "  " + quesBeans.getPUBLISHTIME());
                        // ANSCNT is treated as a submission fraction. It is shown as a percentage
                        // with at most one decimal, rounded down: 0.4567 becomes 45.67 and is
                        // shown as 45.6, while 0.5 is shown as 50.
                        double anscnt = quesBeans.getANSCNT();
                        NumberFormat nf = NumberFormat.getNumberInstance();
                        nf.setMaximumFractionDigits(1);
                        nf.setRoundingMode(RoundingMode.DOWN);
                        String b = nf.format(anscnt * 100);
                        holder.tv_commits_num.setText(b + "%");
                        //获取屏幕的宽度
                        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                        // The progress bar width is the screen width scaled by the same fraction
                        // and rounded up. On a 1080-pixel screen, 0.4567 gives ceil(493.24) = 494
                        // pixels. The height is fixed at 25 pixels.
                        RelativeLayout.LayoutParams lhf = (RelativeLayout.LayoutParams) holder.tv_front.getLayoutParams();
                        lhf.width = (int) Math.ceil(screenWidth * anscnt);
                        lhf.height = 25;
                        holder.tv_front.setLayoutParams(lhf);
                        String content = quesBeans.getQUESVAL();
                        if (!TextUtils.isEmpty(content)) {
                            SpannableStringBuilder face = new SpannableStringBuilder(content);
                            // The pattern matches a bracketed token like [xx] or a colon-wrapped
                            // token like :x: whose inside has no brackets, colons or whitespace,
                            // so "a:b c:d" gives no match because of the space. Each match that
                            // EmojiDisplay knows gets an image sized to the text's font height.
                            // Unknown tokens stay as text. Empty content hides the view.
                            if (content.contains(":") || content.contains("[")) {
                                Pattern p = Pattern.compile("(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)"); //只提取[xx]或者:x:之间的内容
                                Matcher m = p.matcher(content);
                                int size = SoftKeyboardUtil.getFontHeight(holder.tv_homework_content);
                                while (m.find()) {  //目前支持(:x:)或[a编码]显示图片,现有部分[番号]和[文字]需要兼容
                                    String key = m.group();
                                    if (TextUtils.isEmpty(key)) continue;
                                    Drawable drawable = EmojiDisplay.getDrawable(context, key);
                                    if (drawable == null) continue;
                                    drawable.setBounds(0, 0, size, size);
                                    ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                                    face.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                            holder.tv_homework_content.setText(face + "");
                            holder.tv_homework_content.setVisibility(View.VISIBLE);
                        } else {
                            holder.tv_homework_content.setVisibility(View.GONE);
                        }
                        // At tap time this joins the CHILDID of every not-submitted student with
                        // semicolons, for example 12;34;56, and passes the string to
                        // noticeListerner, which must be set. An empty list gives an empty string.
                        // Because subdata is read on the tap, the latest statistics are used.
                        holder.tv_notice.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                List<HomeworkSubDetail.DATABean.UNSUBLISTBean> listBeans = subdata.getDATA().getUNSUBLIST();
                                StringBuilder builder = new StringBuilder();
                                int i = 0;
                                for (HomeworkSubDetail.DATABean.UNSUBLISTBean listBean : listBeans) {
                                    if (i == 0) {
                                        listBean.getCHILDID();
                                        builder.append(listBean.getCHILDID());
                                    } else {
                                        builder.append(";");
                                        listBean.getCHILDID();
                                        builder.append(listBean.getCHILDID());
                                    }
                                    i++;
                                }
                                String childid = builder.toString();
                                noticeListerner.setNoticeListerner(childid);
                            }
                        });
                        // Attachments are built only when isInit is set. Each file is copied into
                        // a new bean that holds just the fields its kind needs: type 0 is an
                        // image, 1 is voice, 2 is a video with thumbnail, and any other type is a
                        // document with name and DOCID.
                        if (isInit) {
                            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> quesfilesBeans = quesBean.getQUESFILES();
                            if (!UIUtils.isListEmpty(quesfilesBeans)) {
                                List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> imglist = new ArrayList<>();
                                List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> voicelist = new ArrayList<>();
                                List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> datelist = new ArrayList<>();
                                List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> downlist = new ArrayList<>();
                                for (int i = 0; i < quesfilesBeans.size(); i++) {
                                    //类型0：图片 1：语音 2：视频附件 3：文档附件
                                    int type = quesfilesBeans.get(i).getTYPE();
                                    // A fresh bean per file, so the question's own file list is
                                    // not modified by the copying below.
                                    NewHomeworkDetailEntity.DATABean.QUESFILESBean imgvoicebean = new NewHomeworkDetailEntity.DATABean.QUESFILESBean();
                                    NewHomeworkDetailEntity.DATABean.QUESFILESBean templistBean = quesfilesBeans.get(i);
                                    if (type == 0) {
                                        imgvoicebean.setFILEPATH(templistBean.getFILEPATH());
                                        imglist.add(imgvoicebean);
                                    } else if (1 == type) {
                                        imgvoicebean.setFILEPATH(templistBean.getFILEPATH());
                                        voicelist.add(imgvoicebean);

                                    } else if (2 == type) {
                                        imgvoicebean.setFILEPATH(templistBean.getFILEPATH());
                                        imgvoicebean.setTHUMBNAILPATH(templistBean.getTHUMBNAILPATH());
                                        datelist.add(imgvoicebean);
                                    } else {
                                        imgvoicebean.setFILEPATH(templistBean.getFILEPATH());
                                        imgvoicebean.setFILENAME(templistBean.getFILENAME());
                                        imgvoicebean.setDOCID(templistBean.getDOCID());
                                        downlist.add(imgvoicebean);
                                    }
                                }
                                // Only the first voice file is played; further voice entries are
                                // ignored. The close image is hidden so the player stays in the
                                // header.
                                if (!UIUtils.isListEmpty(voicelist)) {
                                    String voiceurl = voicelist.get(0).getFILEPATH();
                                    holder.audioplay.setVisibility(View.VISIBLE);
                                    holder.audioplay.setShowPlay(true);
                                    holder.audioplay.initMediaPlayer(context);
                                    holder.audioplay.setPlayUrl(voiceurl);
                                    holder.audioplay.HideCloseImg();
                                }
                                // Only the first video is shown. Its thumbnail loads through Glide
                                // with colorLine as placeholder. With no video the player is
                                // hidden.
                                if (!UIUtils.isListEmpty(datelist)) {
                                    holder.video_player.setVisibility(View.VISIBLE);
                                    //只获取第一个视频
                                    NewHomeworkDetailEntity.DATABean.QUESFILESBean fileBean = datelist.get(0);
                                    String videopath = fileBean.getFILEPATH();
                                    holder.video_player.setUp(videopath, 1);
                                    GlideImageLoader.loadImage(Glide.with(holder.itemView), fileBean.getTHUMBNAILPATH(), R.color.colorLine, holder.video_player.thumbImageView);
                                    // Sharing opens a ShareDialog whose text includes the current
                                    // user's unit name and whose icon is the video thumbnail.
                                    holder.video_player.setOnClickShareListener(new AppVideoPlayer.OnClickShareListener() {
                                        @Override
                                        public void onClickShare() {
                                            ShareDialog shareDialog = new ShareDialog(holder.itemView.getContext());
                                            String content = "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看班级圈子视频，赶紧下载注册进来观看";
                                            shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频")
                                                    .setContent(content)
                                                    .setIcon(fileBean.getTHUMBNAILPATH())
                                                    .setLink("http://download.example/app/index.html");
                                            shareDialog.show();

                                        }
                                    });
                                } else {
                                    holder.video_player.setVisibility(View.GONE);
                                }
                                // Every image goes to the top nine-grid. With no images, the
                                // grid's visibility is left as it is.
                                if (!UIUtils.isListEmpty(imglist)) {
                                    holder.nineGridImageViewTop.setVisibility(View.VISIBLE);
                                    holder.nineGridImageViewTop.setImagesData(imglist);
                                }
                                // One download row is added per document. The hint label appears
                                // only when at least one document exists; otherwise the hint and
                                // its separator are hidden.
                                if (!UIUtils.isListEmpty(downlist)) {
                                    for (int i = 0; i < downlist.size(); i++) {
                                        View view = UIUtils.addItemView(holder.ll_homework_download, R.layout.add_download_item);
                                        TextView tvWebLink = (TextView) view.findViewById(R.id.tv_web_link_title);
                                        LinearLayout layoutWeb = (LinearLayout) view.findViewById(R.id.layout_web_link);
                                        tvWebLink.setText(downlist.get(i).getFILENAME() + "");
                                        int finalI = i;
                                        // Tapping a row opens BDocViewActivity with that
                                        // document's DOCID and file name. finalI copies the loop
                                        // index because the lambda can only capture an effectively
                                        // final value.
                                        layoutWeb.setOnClickListener(view1 -> BDocViewActivity.startDocViewActivity(context,
                                                "BCEDOC", downlist.get(finalI).getDOCID(), "doc",
                                                "TOKEN", AppConfigInfo.APP_DOWNLOAD_DIR_PATH, 50, downlist.get(finalI).getFILENAME()));
                                    }
                                    holder.tv_hint_dolad.setVisibility(View.VISIBLE);

                                } else {
                                    holder.tv_hint_dolad.setVisibility(View.GONE);
                                    holder.v_line1.setVisibility(View.GONE);
                                }

                            } else {
                                // With no attachment files at all, the download hint and its
                                // separator are hidden.
                                holder.tv_hint_dolad.setVisibility(View.GONE);
                                holder.v_line1.setVisibility(View.GONE);
                            }


                        }
                        //表格显示提交班级日期(初始显示)
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(UIUtils.getContext(), 4);
                        // The date grid has four columns and gets a new DateTabAdapter on every
                        // header bind, built from SUBDATELIST and the question's ALLNUM.
                        holder.rv_tab.setLayoutManager(gridLayoutManager);
                        if(subdata.getDATA()!=null) {
                            List<HomeworkSubDetail.DATABean.SUBDATELISTBean> datatimelist = subdata.getDATA().getSUBDATELIST();
                            int unum = quesBean.getQUES().getALLNUM();
                            DateTabAdapter adapter = new DateTabAdapter(UIUtils.getContext(), datatimelist, R.layout.layout_homework_detail_item, unum);
                            holder.rv_tab.setAdapter(adapter);
                            // Tapping a date highlights it, stores its DAY in day and passes that
                            // date with the current tabindex to pigaiListerner, which must be set.
                            adapter.SetItemListerner(new DateTabAdapter.ItemLIsterner() {
                                @Override
                                public void setItemListenre(int position) {
                                    adapter.setSelectedPosition(position);
                                    adapter.notifyDataSetChanged();
                                    day = datatimelist.get(position).getDAY();
                                    pigaiListerner.setPigaiListerner(day,tabindex);
                                }
                            });
                            //学生提交批改角标显示
                            if (isInit) {
                                // The four lists are refreshed from subdata, and the five-column
                                // student grid starts on the submitted list. numadapter and
                                // tabadapter are created once and reused on later binds.
                                unsublist = subdata.getDATA().getUNSUBLIST();
                                corlist = subdata.getDATA().getCORLIST();
                                uncorlist = subdata.getDATA().getUNCORLIST();
                                sublist = subdata.getDATA().getSUBLIST();
                                GridLayoutManager gridLayoutManager2 = new GridLayoutManager(UIUtils.getContext(), 5);
                                holder.rv_pigai.setLayoutManager(gridLayoutManager2);
                                if(numadapter==null) {
                                    numadapter = new PigaiNumAdapter(UIUtils.getContext(), sublist, R.layout.layout_pigai_statistic_item);
                                }
                                numadapter.setData(sublist);
                                // Configures the grid with the selected day, correction mode,
                                // publish date, ids and course before it is attached.
                                numadapter.setData(day,checkway,publishdata,publishId,childId,course);
                                holder.rv_pigai.setAdapter(numadapter);


                                // tablist is created only when it is null or empty. Two labels are
                                // then appended, submitted first and not submitted second,
                                // matching tab positions 0 and 1.
                                if (UIUtils.isListEmpty(tablist)) {
                                    tablist = new ArrayList<>();
                                }
                                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
                                linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                                holder.rv_pigai_tab.setLayoutManager(linearLayoutManager2);
                                tablist.add("已提交" + sublist.size() + "人");
                                tablist.add("未提交" + unsublist.size() + "人");

                                if (tabadapter == null) {
                                    tabadapter = new TabAdapter(context, tablist, R.layout.layout_class_tab_item);
                                }
                                holder.rv_pigai_tab.setAdapter(tabadapter);
                                // These tabs carry only spaces as text and have a transparent
                                // background. The visible counts come from tabadapter's labels in
                                // rv_pigai_tab.
                                holder.layoutTab.setVisibility(View.VISIBLE);
                                holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                 "));
                                holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                 "));
                                holder.layoutTab.getBackground().mutate().setAlpha(0);
                                // Selecting tab 0 shows submitted students and tab 1 shows
                                // not-submitted ones. Each choice records tabindex for later date
                                // taps and refreshes the grid.
                                holder.layoutTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                    @Override
                                    public void onTabSelected(TabLayout.Tab tab) {
                                        int tabpostion = tab.getPosition();
                                        if (tabpostion == 0) {
                                            tabindex=0;
                                            //已提交
                                            if(numadapter==null) {
                                                numadapter = new PigaiNumAdapter(UIUtils.getContext(), sublist, R.layout.layout_pigai_statistic_item);
                                            }
                                            numadapter.setData(sublist);
                                            numadapter.notifyDataSetChanged();
                                        } else if (tabpostion == 1) {
                                            tabindex=1;
                                            //未提交
                                            if(numadapter==null) {
                                                numadapter = new PigaiNumAdapter(UIUtils.getContext(), unsublist, R.layout.layout_pigai_statistic_item);
                                            }
                                            numadapter.setData(unsublist);
                                            numadapter.notifyDataSetChanged();
                                        }

                                    }

                                    @Override
                                    public void onTabReselected(TabLayout.Tab tab) {

                                    }

                                    @Override
                                    public void onTabUnselected(TabLayout.Tab tab) {

                                    }
                                });

                            }
                        }
                        //老师 家长批改 学生提交 初始显示
                        if(quesBeans.getISHAND()==1) {//需要提交
                            // Submission required: the statistics block, its separators and the
                            // all/mine switch are shown. Otherwise they are hidden along with the
                            // grid.
                            holder.rl_pigai_root.setVisibility(View.VISIBLE);
                            holder.v_line6.setVisibility(View.VISIBLE);
                            holder.line_11.setVisibility(View.VISIBLE);
                            holder.ll_parent_homework.setVisibility(View.VISIBLE);

                        }else{//无需提交
                            holder.rl_pigai_root.setVisibility(View.GONE);
                            holder.rv_pigai.setVisibility(View.GONE);
                            holder.v_line6.setVisibility(View.GONE);
                            holder.line_11.setVisibility(View.GONE);
                            holder.ll_parent_homework.setVisibility(View.GONE);
                            holder.v_line2.setVisibility(View.GONE);
                        }

                        Log.d("bbb", "onBindViewHolder: isInit" + isInit);
                        // Tapping "all" sends "0" to homeworkListerner, highlights this label in
                        // blue and greys "mine". Tapping "mine" below sends "1" and swaps the
                        // colours. homeworkListerner must be set before either is tapped.
                        holder.tv_all_homework.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //全部作业
                                homeworkListerner.seHomeworkListerner("0");
                                holder.tv_my_homework.setTextColor(Color.parseColor("#333333"));
                                holder.tv_all_homework.setTextColor(Color.parseColor("#2196F3"));
                            }
                        });
                        holder.tv_my_homework.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //我的作业
                                homeworkListerner.seHomeworkListerner("1");
                                holder.tv_my_homework.setTextColor(Color.parseColor("#2196F3"));
                                holder.tv_all_homework.setTextColor(Color.parseColor("#333333"));
                            }
                        });
                        // ISVIEW 1 allows both filters. Any other value keeps only the "mine"
                        // label, left-aligned.
                        if (quesBean.getQUES().getISVIEW()==1) {//查看权限 1：可以查看全部作业
                            holder.ll_parent_homework.setVisibility(View.VISIBLE);
                            holder.tv_all_homework.setVisibility(View.VISIBLE);
                            holder.tv_my_homework.setVisibility(View.VISIBLE);
                        } else {
                            holder.ll_parent_homework.setVisibility(View.VISIBLE);
                            holder.tv_my_homework.setVisibility(View.VISIBLE);
                            holder.tv_my_homework.setGravity(Gravity.LEFT);
                            holder.tv_all_homework.setVisibility(View.GONE);
                        }
                    } else {//表示教师端
                        // The answers heading shows only when there are answers to list.
                        if(UIUtils.isListEmpty(homeworklist)){
                            holder.tv_homework_mingxi.setVisibility(View.GONE);
                        }else{
                            holder.tv_homework_mingxi.setVisibility(View.VISIBLE);
                        }
                        Log.d("oooo", "有数据进");
                        // Teachers see the course name with a plain homework suffix instead of a
                        // child's name.
                        holder.tv_subject.setText(quesBeans.getCOURSENAME() + "#" + "作业");
                        holder.tv_look_subject.setText(quesBeans.getVIEWNUM() + "人查看");
                        holder.tv_look_subject.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //传值
                                long quesid = quesBeans.getQUESID();
                                NewHomeworkDetailReadActivity.startNewHomeworkDetailReadActivity(context, quesid, "", publishdata);
                            }
                        });
                        // getDayDiffFromToday reports whether PUBLISHDATE is recent enough for
                        // recall. A ParseException leaves threeday false, which hides the button.
                        boolean threeday = false;
                        try {
                            threeday = UIUtils.getDayDiffFromToday(quesBeans.getPUBLISHDATE());

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The recall button shows only when the date check passes and PUBLISHID
                        // equals the current user's ID written as a string. In that case the view
                        // count gets an 88-pixel right margin to leave room for it. In every other
                        // case the button is hidden and the margin is 20.
                        if (threeday) {//是否是3天内 并且发布人是老师本人
                            String userid = quesBeans.getPUBLISHID();
                            if (userid.equals(AppUserCacheInfo.getUserInfo().getID() + "")) {
                                holder.tv_rell.setVisibility(View.VISIBLE);
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.tv_look_subject.getLayoutParams();
                                lp.setMargins(0, 0, 88, 0);  //四个参数按顺序分别是左上右下截图 相对于子view 的左右上下的位置。
                                holder.tv_look_subject.setLayoutParams(lp);

                                Log.d("tv_rell", "onBind: 是3天内" + threeday);
                                holder.tv_rell.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Recall passes QUESID as a string to rellDialogListener,
                                        // which must be set.
                                        rellDialogListener.setRellListerner(quesBeans.getQUESID() + "");
                                    }
                                });
                            } else {
                                holder.tv_rell.setVisibility(View.GONE);
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.tv_look_subject.getLayoutParams();
                                lp.setMargins(0, 0, 20, 0);  //四个参数按顺序分别是左上右下截图 相对于子view 的左右上下的位置。
                                holder.tv_look_subject.setLayoutParams(lp);
                            }

                        } else {
                            Log.d("mmmmmmmm", "onBind: 不是" + threeday);
                            holder.tv_rell.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.tv_look_subject.getLayoutParams();
                            lp.setMargins(0, 0, 20, 0);  //四个参数按顺序分别是左上右下截图 相对于子view 的左右上下的位置。
                            holder.tv_look_subject.setLayoutParams(lp);
                        }

                        // Same expiry check as the parent branch. Only the spacing before the
                        // expired suffix differs.
                        if (UIUtils.isCompeDate(quesBeans.getHANDDATE() + " " + quesBeans.getHANDTIME())) {
                            holder.tv_date.setText("截止日期 " + quesBeans.getHANDDATE() + "  " + quesBeans.getHANDTIME());
                            RxTextUtils.getBuilder("")
                                    .setBold()
                                    .setAlign(Layout.Alignment.ALIGN_CENTER)
                                    .append("截止日期 " + quesBeans.getHANDDATE() + "  " + quesBeans.getHANDTIME())
                                    .append("    已过期")
                                    .setForegroundColor(Color.parseColor("#ff613e"))
                                    .into(holder.tv_date);   //刷新

                        } else {
                            holder.tv_date.setText("截止日期 " + quesBeans.getHANDDATE() + "  " + quesBeans.getHANDTIME());
                        }
                        int handnum = quesBeans.getHANDNUM();
                        // HANDNUM is also kept in taechernum. Further down, handnum 1 selects the
                        // transparent tab style for self-corrected homework.
                        taechernum = handnum;
                        if (handnum == 0) {
                            holder.tv_commit_num.setText("提交次数：需要学生提交一份作业");
                        } else {
                            holder.tv_commit_num.setText("提交次数：需要学生每天提交一份作业");
                        }
                        //checkway 批改方式 1:教师批改 2:家长批改
                        String value = "";
                        if (quesBeans.getCHECKWAY() == 1) {
                            value = "(教师批改)";

                        } else if (quesBeans.getCHECKWAY() == 2) {
                            value = "(家长批改)";
                        } else {
                            value = "(不需要批改)";
                        }
                        holder.tv_commit_publish_checkway.setText(value);
                        holder.tv_commit_publish.setText("发布人：" + quesBeans.getPUBLISHER());
                        holder.tv_commit_publish_date.setText("发布日期：" + quesBeans.getPUBLISHDATE() + "  " + quesBeans.getPUBLISHTIME());
                        double anscnt = quesBeans.getANSCNT();
                        NumberFormat nf = NumberFormat.getNumberInstance();
                        nf.setMaximumFractionDigits(1);
                        nf.setRoundingMode(RoundingMode.DOWN);
                        String b = nf.format(anscnt * 100);
                        holder.tv_commits_num.setText(b + "%");
                        //获取屏幕的宽度
                        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                        RelativeLayout.LayoutParams lhf = (RelativeLayout.LayoutParams) holder.tv_front.getLayoutParams();
                        lhf.width = (int) Math.ceil(screenWidth * anscnt);
                        lhf.height = 25;
                        holder.tv_front.setLayoutParams(lhf);
                        String content = quesBeans.getQUESVAL();
                        if (!TextUtils.isEmpty(content)) {
                            SpannableStringBuilder face = new SpannableStringBuilder(content);
                            if (content.contains(":") || content.contains("[")) {
                                Pattern p = Pattern.compile("(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)"); //只提取[xx]或者:x:之间的内容
                                Matcher m = p.matcher(content);
                                int size = SoftKeyboardUtil.getFontHeight(holder.tv_homework_content);
                                while (m.find()) {  //目前支持(:x:)或[a编码]显示图片,现有部分[番号]和[文字]需要兼容
                                    String key = m.group();
                                    if (TextUtils.isEmpty(key)) continue;
                                    Drawable drawable = EmojiDisplay.getDrawable(context, key);
                                    if (drawable == null) continue;
                                    drawable.setBounds(0, 0, size, size);
                                    ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                                    face.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                            holder.tv_homework_content.setText(face + "");
                            holder.tv_homework_content.setVisibility(View.VISIBLE);
                        } else {
                            holder.tv_homework_content.setVisibility(View.GONE);
                        }

                        // Same semicolon join of not-submitted CHILDIDs as the parent branch, read
                        // at tap time from the latest subdata.
                        holder.tv_notice.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                List<HomeworkSubDetail.DATABean.UNSUBLISTBean> listBeans = subdata.getDATA().getUNSUBLIST();
                                StringBuilder builder = new StringBuilder();
                                int i = 0;
                                for (HomeworkSubDetail.DATABean.UNSUBLISTBean listBean : listBeans) {
                                    if (i == 0) {
                                        listBean.getCHILDID();
                                        builder.append(listBean.getCHILDID());
                                    } else {
                                        builder.append(";");
                                        listBean.getCHILDID();
                                        builder.append(listBean.getCHILDID());
                                    }
                                    i++;
                                }
                                String childid = builder.toString();
                                noticeListerner.setNoticeListerner(childid);
                            }
                        });
                        // Same attachment split and display as the parent branch: first voice,
                        // first video, all images and one row per document.
                        if (isInit) {
                            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> quesfilesBeans = quesBean.getQUESFILES();
                            if (!UIUtils.isListEmpty(quesfilesBeans)) {
                                List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> imglist = new ArrayList<>();
                                List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> voicelist = new ArrayList<>();
                                List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> datelist = new ArrayList<>();
                                List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> downlist = new ArrayList<>();
                                for (int i = 0; i < quesfilesBeans.size(); i++) {
                                    //类型0：图片 1：语音 2：视频附件 3：文档附件
                                    int type = quesfilesBeans.get(i).getTYPE();
                                    NewHomeworkDetailEntity.DATABean.QUESFILESBean imgvoicebean = new NewHomeworkDetailEntity.DATABean.QUESFILESBean();
                                    NewHomeworkDetailEntity.DATABean.QUESFILESBean templistBean = quesfilesBeans.get(i);
                                    if (type == 0) {
                                        imgvoicebean.setFILEPATH(templistBean.getFILEPATH());
                                        imglist.add(imgvoicebean);
                                    } else if (1 == type) {
                                        imgvoicebean.setFILEPATH(templistBean.getFILEPATH());
                                        voicelist.add(imgvoicebean);

                                    } else if (2 == type) {
                                        imgvoicebean.setFILEPATH(templistBean.getFILEPATH());
                                        imgvoicebean.setTHUMBNAILPATH(templistBean.getTHUMBNAILPATH());
                                        datelist.add(imgvoicebean);
                                    } else {
                                        imgvoicebean.setFILEPATH(templistBean.getFILEPATH());
                                        imgvoicebean.setFILENAME(templistBean.getFILENAME());
                                        imgvoicebean.setDOCID(templistBean.getDOCID());
                                        downlist.add(imgvoicebean);
                                    }
                                }
                                if (!UIUtils.isListEmpty(voicelist)) {
                                    String voiceurl = voicelist.get(0).getFILEPATH();
                                    holder.audioplay.setVisibility(View.VISIBLE);
                                    holder.audioplay.setShowPlay(true);
                                    holder.audioplay.initMediaPlayer(context);
                                    holder.audioplay.setPlayUrl(voiceurl);
                                    holder.audioplay.HideCloseImg();
                                }
                                if (!UIUtils.isListEmpty(datelist)) {
                                    holder.video_player.setVisibility(View.VISIBLE);
                                    //只获取第一个视频
                                    NewHomeworkDetailEntity.DATABean.QUESFILESBean fileBean = datelist.get(0);
                                    String videopath = fileBean.getFILEPATH();
                                    holder.video_player.setUp(videopath, 1);
                                    GlideImageLoader.loadImage(Glide.with(holder.itemView), fileBean.getTHUMBNAILPATH(), R.color.colorLine, holder.video_player.thumbImageView);
                                    holder.video_player.setOnClickShareListener(new AppVideoPlayer.OnClickShareListener() {
                                        @Override
                                        public void onClickShare() {
                                            ShareDialog shareDialog = new ShareDialog(holder.itemView.getContext());
                                            String content = "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看班级圈子视频，赶紧下载注册进来观看";
                                            shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频")
                                                    .setContent(content)
                                                    .setIcon(fileBean.getTHUMBNAILPATH())
                                                    .setLink("http://download.example/app/index.html");
                                            shareDialog.show();

                                        }
                                    });
                                } else {
                                    holder.video_player.setVisibility(View.GONE);
                                }
                                if (!UIUtils.isListEmpty(imglist)) {
                                    holder.nineGridImageViewTop.setVisibility(View.VISIBLE);
                                    holder.nineGridImageViewTop.setImagesData(imglist);
                                }
                                if (!UIUtils.isListEmpty(downlist)) {
                                    for (int i = 0; i < downlist.size(); i++) {
                                        View view = UIUtils.addItemView(holder.ll_homework_download, R.layout.add_download_item);
                                        TextView tvWebLink = (TextView) view.findViewById(R.id.tv_web_link_title);
                                        LinearLayout layoutWeb = (LinearLayout) view.findViewById(R.id.layout_web_link);
                                        tvWebLink.setText(downlist.get(i).getFILENAME() + "");
                                        int finalI = i;
                                        layoutWeb.setOnClickListener(view1 -> BDocViewActivity.startDocViewActivity(context,
                                                "BCEDOC", downlist.get(finalI).getDOCID(), "doc",
                                                "TOKEN", AppConfigInfo.APP_DOWNLOAD_DIR_PATH, 50, downlist.get(finalI).getFILENAME()));
                                    }
                                    holder.tv_hint_dolad.setVisibility(View.VISIBLE);

                                } else {
                                    holder.tv_hint_dolad.setVisibility(View.GONE);
                                    holder.v_line1.setVisibility(View.GONE);
                                }

                            } else {
                                holder.tv_hint_dolad.setVisibility(View.GONE);
                                holder.v_line1.setVisibility(View.GONE);
                            }


                        }
                        //表格显示提交班级日期(初始显示)
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(UIUtils.getContext(), 4);
                        // The teacher date grid works exactly like the parent one: four columns, a
                        // new adapter per bind, and taps forwarding the day and tabindex.
                        holder.rv_tab.setLayoutManager(gridLayoutManager);
                        if(subdata.getDATA()!=null) {
                            List<HomeworkSubDetail.DATABean.SUBDATELISTBean> datatimelist = subdata.getDATA().getSUBDATELIST();
                            int unum = quesBean.getQUES().getALLNUM();
                            DateTabAdapter adapter = new DateTabAdapter(UIUtils.getContext(), datatimelist, R.layout.layout_homework_detail_item, unum);
                            holder.rv_tab.setAdapter(adapter);
                            adapter.SetItemListerner(new DateTabAdapter.ItemLIsterner() {
                                @Override
                                public void setItemListenre(int position) {
                                    adapter.setSelectedPosition(position);
                                    adapter.notifyDataSetChanged();
                                    day = datatimelist.get(position).getDAY();
                                    pigaiListerner.setPigaiListerner(day,tabindex);
                                }
                            });
                            //学生提交批改角标显示
                            if (isInit) {
                                // The lists are refreshed from subdata. The grid starts on the
                                // awaiting-correction list.
                                unsublist = subdata.getDATA().getUNSUBLIST();
                                sublist = subdata.getDATA().getSUBLIST();
                                corlist = subdata.getDATA().getCORLIST();
                                uncorlist = subdata.getDATA().getUNCORLIST();
                                GridLayoutManager gridLayoutManager2 = new GridLayoutManager(UIUtils.getContext(), 5);
                                holder.rv_pigai.setLayoutManager(gridLayoutManager2);
                                // numadapter is attached and configured only when it is first
                                // created here. On later binds only its list is swapped to the
                                // awaiting list; the existing adapter is not re-attached by this
                                // code.
                                if(numadapter==null) {
                                    numadapter = new PigaiNumAdapter(UIUtils.getContext(), uncorlist, R.layout.layout_pigai_statistic_item);
                                    holder.rv_pigai.setAdapter(numadapter);
                                    numadapter.setData(day,checkway,publishdata,publishId,childId,course);
                                }else{
                                    numadapter.setData(uncorlist);
                                }



                                // Submission required: the statistics block is shown and the tab
                                // style depends on the correction mode. Otherwise the tabs, the
                                // block and the separators are hidden.
                                if (quesBeans.getISHAND() == 1) {//需要提交
                                    holder.rl_pigai_root.setVisibility(View.VISIBLE);
                                    holder.layoutTab.setVisibility(View.VISIBLE);
                                    holder.v_line6.setVisibility(View.VISIBLE);
                                    holder.line_11.setVisibility(View.VISIBLE);
                                    holder.line_11.setVisibility(View.VISIBLE);
                                    // Modes 1 and 2 get three tabs: awaiting at position 0,
                                    // corrected at 1 and not submitted at 2. tablist is recreated
                                    // on each such bind.
                                    if(quesBeans.getCHECKWAY()==1||quesBeans.getCHECKWAY()==2){
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                        holder.rv_pigai_tab.setLayoutManager(linearLayoutManager);
                                        tablist = new ArrayList<>();
                                        tablist.add(" 待批改" + uncorlist.size() + "人");
                                        tablist.add(" 已批改" + corlist.size() + "人");
                                        tablist.add("未提交" + unsublist.size() + "人");
                                        if (tabadapter == null) {
                                            tabadapter = new TabAdapter(context, tablist, R.layout.layout_class_tab_item);
                                        }
                                        holder.rv_pigai_tab.setAdapter(tabadapter);
                                        holder.layoutTab.setVisibility(View.VISIBLE);
                                        // Three blank transparent tabs line up with the three
                                        // labels in rv_pigai_tab.
                                        holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                 "));
                                        holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                 "));
                                        holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                 "));
                                        holder.layoutTab.getBackground().mutate().setAlpha(0);
                                        holder.layoutTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                            @Override
                                            public void onTabSelected(TabLayout.Tab tab) {
                                                // Each choice records tabindex and swaps the grid's
                                                // list. Only the not-submitted tab shows the notice
                                                // button, since reminders only make sense for
                                                // students who have not submitted.
                                                int tabpostion = tab.getPosition();
                                                if (tabpostion == 0) {
                                                    tabindex=0;
                                                    //待批改
                                                    if(numadapter==null) {
                                                        numadapter = new PigaiNumAdapter(UIUtils.getContext(), uncorlist, R.layout.layout_pigai_statistic_item);
                                                    }
                                                    numadapter.setData(uncorlist);
                                                    numadapter.notifyDataSetChanged();
                                                    holder.tv_notice.setVisibility(View.GONE);
                                                } else if (tabpostion == 1) {
                                                    tabindex=1;
                                                    //已批改
                                                    if(numadapter==null) {
                                                        numadapter = new PigaiNumAdapter(UIUtils.getContext(), corlist, R.layout.layout_pigai_statistic_item);
                                                    }
                                                    numadapter.setData(corlist);
                                                    numadapter.notifyDataSetChanged();
                                                    holder.tv_notice.setVisibility(View.GONE);
                                                } else if (tabpostion == 2) {
                                                    tabindex=2;
                                                    //未提交
                                                    if(numadapter==null) {
                                                        numadapter = new PigaiNumAdapter(UIUtils.getContext(), unsublist, R.layout.layout_pigai_statistic_item);
                                                    }
                                                    numadapter.setData(unsublist);
                                                    numadapter.notifyDataSetChanged();
                                                    holder.tv_notice.setVisibility(View.VISIBLE);
                                                }

                                            }

                                            @Override
                                            public void onTabReselected(TabLayout.Tab tab) {

                                            }

                                            @Override
                                            public void onTabUnselected(TabLayout.Tab tab) {

                                            }
                                        });
                                    }else{//学生自改
                                        // Self-corrected homework with daily submissions uses two
                                        // transparent tabs over tabadapter's labels: submitted at
                                        // 0 and not submitted at 1.
                                        if(handnum==1) {//每天提交
                                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                            holder.rv_pigai_tab.setLayoutManager(linearLayoutManager);
                                            tablist = new ArrayList<>();
                                            tablist.add("已提交" + sublist.size() + "人");
                                            tablist.add("未提交" + unsublist.size() + "人");

                                            if (tabadapter == null) {
                                                tabadapter = new TabAdapter(context, tablist, R.layout.layout_class_tab_item);
                                            }
                                            holder.rv_pigai_tab.setAdapter(tabadapter);
                                            holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                "));
                                            holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                "));
                                            holder.layoutTab.setVisibility(View.VISIBLE);
                                            holder.layoutTab.getBackground().mutate().setAlpha(0);
                                            holder.layoutTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                                @Override
                                                public void onTabSelected(TabLayout.Tab tab) {
                                                    int tabpostion = tab.getPosition();
                                                    if (tabpostion == 0) {
                                                        tabindex=0;
                                                        //已提交
                                                        if(numadapter==null) {
                                                            numadapter = new PigaiNumAdapter(UIUtils.getContext(), sublist, R.layout.layout_pigai_statistic_item);
                                                        }
                                                        numadapter.setData(sublist);
                                                        numadapter.notifyDataSetChanged();
                                                        holder.tv_notice.setVisibility(View.GONE);
                                                    } else {
                                                        tabindex=1;
                                                        //未提交
                                                        if(numadapter==null) {
                                                            numadapter = new PigaiNumAdapter(UIUtils.getContext(), unsublist, R.layout.layout_pigai_statistic_item);
                                                        }
                                                        numadapter.setData(unsublist);
                                                        numadapter.notifyDataSetChanged();
                                                        holder.tv_notice.setVisibility(View.VISIBLE);
                                                    }

                                                }

                                                @Override
                                                public void onTabReselected(TabLayout.Tab tab) {

                                                }

                                                @Override
                                                public void onTabUnselected(TabLayout.Tab tab) {

                                                }
                                            });

                                        }else{
                                            // For other handnum values the counts go directly into
                                            // the tab text, on an opaque white background instead
                                            // of the transparent overlay.
                                            holder.layoutTab.addTab(holder.layoutTab.newTab().setText("已提交" + sublist.size() + "人"));
                                            holder.layoutTab.addTab(holder.layoutTab.newTab().setText("未提交" + unsublist.size() + "人"));
                                            holder.layoutTab.setBackgroundColor(Color.parseColor("#ffffff"));
                                            holder.layoutTab.getBackground().setAlpha(255);
                                            // This listener swaps the grid's list and the notice
                                            // button but does not write tabindex, so date taps
                                            // keep passing whatever tabindex last held.
                                            holder.layoutTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                                @Override
                                                public void onTabSelected(TabLayout.Tab tab) {
                                                    int tabpostion = tab.getPosition();
                                                    if (tabpostion == 0) {
                                                        //已提交
                                                        if(numadapter==null) {
                                                            numadapter = new PigaiNumAdapter(UIUtils.getContext(), sublist, R.layout.layout_pigai_statistic_item);
                                                        }
                                                        numadapter.setData(sublist);
                                                        numadapter.notifyDataSetChanged();
                                                        holder.tv_notice.setVisibility(View.GONE);
                                                    } else{
                                                        //未提交
                                                        if(numadapter==null) {
                                                            numadapter = new PigaiNumAdapter(UIUtils.getContext(), unsublist, R.layout.layout_pigai_statistic_item);
                                                        }
                                                        numadapter.setData(unsublist);
                                                        numadapter.notifyDataSetChanged();
                                                        holder.tv_notice.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                                @Override
                                                public void onTabReselected(TabLayout.Tab tab) {

                                                }

                                                @Override
                                                public void onTabUnselected(TabLayout.Tab tab) {

                                                }
                                            });

                                        }
                                    }
                                } else {
                                    // No submission required: tabs, the statistics block and their
                                    // separators are hidden.
                                    holder.layoutTab.setVisibility(View.GONE);
                                    holder.rl_pigai_root.setVisibility(View.GONE);
                                    holder.v_line6.setVisibility(View.GONE);
                                    holder.line_11.setVisibility(View.GONE);
                                }
                            }

                        }else{
                            // When the statistics are missing, only two separators are hidden. The
                            // tabs and the grid are not built.
                            holder.v_line1.setVisibility(View.GONE);
                            holder.v_line2.setVisibility(View.GONE);
                        }
                }

                }
            } else {

                Gson gson = new Gson();
                // Converts the adapter position to an answer index: with headCount 1, position 3
                // binds homeworklist item 2.
                int i = position - headCount;
                if (!UIUtils.isListEmpty(homeworklist)) {
                    HomeDetailEntity.LISTBean bean = homeworklist.get(i);
                    // These tags are overwritten further down with the adapter position, and
                    // onClickListener receives that later value.
                    holder.layoutComment.setTag(bean);
                    holder.layoutComment.setTag(R.id.list_position, i);
                    // The avatar falls back to head_default_solid while loading or when CHILDICON
                    // is missing.
                    GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), bean.getCHILDICON(), R.mipmap.head_default_solid, holder.ivUserHead);
                    holder.ivUserHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    // Same emoji pattern as the header, applied to the answer text. Here the
                    // spannable itself is set, so matched tokens show as images. Null or empty
                    // content is set as it is.
                    String content = bean.getANSVAL();
                    if (!TextUtils.isEmpty(content)) {
                        SpannableStringBuilder face = new SpannableStringBuilder(content);
                        if (content.contains(":") || content.contains("[")) {
                            Pattern p = Pattern.compile("(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)"); //只提取[xx]或者:x:之间的内容
                            Matcher m = p.matcher(content);
                            int size = SoftKeyboardUtil.getFontHeight(holder.tvContent);
                            while (m.find()) {  //目前支持(:x:)显示图片,现有部分[番号]和[文字]需要兼容
                                String key = m.group();
                                if (TextUtils.isEmpty(key)) continue;
                                Drawable drawable = EmojiDisplay.getDrawable(context, key);
                                if (drawable == null) continue;
                                drawable.setBounds(0, 0, size, size);
                                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                                face.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                        holder.tvContent.setText(face);
                    } else {
                        holder.tvContent.setText(content);
                    }


                    holder.tv_community_name.setText(bean.getCHILDNAME());//姓名
                    holder.tv_commite_time.setText(bean.getSUBMITDATE() + " " + bean.getSUBMITTIME());
                    // The like icon is selected when ISUP is 1, and the count shows UPCOUNT.
                    holder.ivLikeState.setSelected( bean.getISUP()==1);
                    holder.tvLikeCount.setText( String.valueOf(bean.getUPCOUNT()));

                    // Comments switched off for the question hide both blocks. The like and
                    // comment code below can make layoutCommentInfo visible again, while ll_info
                    // stays hidden.
                    if(iscomments!=1){
                        holder.layoutCommentInfo.setVisibility(View.GONE);
                        holder.ll_info.setVisibility(View.GONE);
                    }

                    //老师批改status 0：未批改 1：已批改
                    int correctstatus = bean.getCORRECTSTATUS();//老师批改 状态
                    // In correction modes 1 and 2, a CORRECTSTATUS of 1 shows the corrected label
                    // and a grade icon chosen from AGENCIES 1 to 5. Other status values show the
                    // awaiting label and hide the icon. An AGENCIES value outside 1 to 5 loads no
                    // icon.
                    if(checkway==1){//教师批改
                        if(correctstatus==1){
                            holder.tv_dai_pigai.setText("已批改");
                            holder.iv_level.setVisibility(View.VISIBLE);
                            int states = bean.getAGENCIES();
                            if(states==1){
                                Glide.with(context).load(R.mipmap.youxiu_icon).into(holder.iv_level);
                            }else if(states==2){
                                Glide.with(context).load(R.mipmap.liang_icon).into(holder.iv_level);
                            }else if(states==3){
                                Glide.with(context).load(R.mipmap.yiban_icon).into(holder.iv_level);
                            }else if(states==4){
                                Glide.with(context).load(R.mipmap.jiao_cha_icon).into(holder.iv_level);
                            }else if(states==5){
                                Glide.with(context).load(R.mipmap.cha_icon).into(holder.iv_level);
                            }
                        }else{
                            holder.tv_dai_pigai.setText("待批改");
                            holder.iv_level.setVisibility(View.GONE);
                        }
                    }else if(checkway==2){//家长批改
                        // Parent correction uses the same status label and grade icon mapping as
                        // teacher correction.
                        if(correctstatus==1){
                            holder.tv_dai_pigai.setText("已批改");
                            holder.iv_level.setVisibility(View.VISIBLE);
                            int states = bean.getAGENCIES();
                            if(states==1){
                                Glide.with(context).load(R.mipmap.youxiu_icon).into(holder.iv_level);
                            }else if(states==2){
                                Glide.with(context).load(R.mipmap.liang_icon).into(holder.iv_level);
                            }else if(states==3){
                                Glide.with(context).load(R.mipmap.yiban_icon).into(holder.iv_level);
                            }else if(states==4){
                                Glide.with(context).load(R.mipmap.jiao_cha_icon).into(holder.iv_level);
                            }else if(states==5){
                                Glide.with(context).load(R.mipmap.cha_icon).into(holder.iv_level);
                            }
                        }else{
                            holder.tv_dai_pigai.setText("待批改");
                            holder.iv_level.setVisibility(View.GONE);
                        }
                    }else{//不用批改
                        // Any other mode shows the no-correction label and leaves the grade icon's
                        // visibility unchanged.
                        holder.tv_dai_pigai.setText("不需要批改");
                    }



                    List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> imglist = new ArrayList<>();
                    List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> voicelist = new ArrayList<>();
                    List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> datelist = new ArrayList<>();
                    List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> downlist = new ArrayList<>();
                    // ANSFILELIST holds a JSON array of file objects. Each one is parsed with Gson
                    // and split by type as in the header. Documents keep only their path and name
                    // here.
                    String quesfiles = bean.getANSFILELIST();//分离图片和视频
                    if(!TextUtils.isEmpty(quesfiles)) {
                        for (JsonElement info :
                                new JsonParser().parse(quesfiles).getAsJsonArray()) {
                            NewHomeworkDetailEntity.DATABean.QUESFILESBean imgvoicebean = new NewHomeworkDetailEntity.DATABean.QUESFILESBean();
                            NewHomeworkDetailEntity.DATABean.QUESFILESBean templistBean = gson.fromJson(info, NewHomeworkDetailEntity.DATABean.QUESFILESBean.class);
                            //类型0：图片 1：语音 2：视频附件 3：文档附件
                            int type = templistBean.getTYPE();
                            if (type == 0) {
                                imgvoicebean.setFILEPATH(templistBean.getFILEPATH());
                                imglist.add(imgvoicebean);

                            } else if (1 == type) {
                                imgvoicebean.setFILEPATH(templistBean.getFILEPATH());
                                voicelist.add(imgvoicebean);
                            } else if (2 == type) {
                                imgvoicebean.setFILEPATH(templistBean.getFILEPATH());
                                imgvoicebean.setTHUMBNAILPATH(templistBean.getTHUMBNAILPATH());
                                datelist.add(imgvoicebean);
                            } else {
                                imgvoicebean.setFILEPATH(templistBean.getFILEPATH());
                                imgvoicebean.setFILENAME(templistBean.getFILENAME());
                                downlist.add(imgvoicebean);
                            }
                        }
                    }
                    // A video takes precedence: the first one is shown and the image grid is
                    // hidden for that row.
                    if (!UIUtils.isListEmpty(datelist)) {
                        holder.nineGridImageView.setVisibility(View.GONE);
                        holder.videoPlayer.setVisibility(View.VISIBLE);
                        //只获取第一个视频
                        NewHomeworkDetailEntity.DATABean.QUESFILESBean fileBean = datelist.get(0);
                        String videopath = fileBean.getFILEPATH();
                        holder.videoPlayer.setUp(videopath, 1);
                        GlideImageLoader.loadImage(Glide.with(holder.itemView), fileBean.getTHUMBNAILPATH(), R.color.colorLine, holder.videoPlayer.thumbImageView);
                        holder.videoPlayer.setOnClickShareListener(new AppVideoPlayer.OnClickShareListener() {
                            @Override
                            public void onClickShare() {
                                ShareDialog shareDialog = new ShareDialog(holder.itemView.getContext());
                                String content = "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看班级圈子视频，赶紧下载注册进来观看";
                                shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频")
                                        .setContent(content)
                                        .setIcon(fileBean.getTHUMBNAILPATH())
                                        .setLink("http://download.example/app/index.html");

                                shareDialog.show();

                            }
                        });
                    } else {
                        // Without video, a row with neither images nor voice hides the player, the
                        // grid, the favourite button and the voice button. Otherwise images fill
                        // the grid, and the voice button plays the first voice file through
                        // circleVoiceListener, which must be set.
                        if (UIUtils.isListEmpty(imglist) && UIUtils.isListEmpty(voicelist)) {
                            holder.videoPlayer.setVisibility(View.GONE);
                            holder.nineGridImageView.setVisibility(View.GONE);
                            holder.layoutFavorite.setVisibility(View.GONE);
                            holder.ll_voice.setVisibility(View.GONE);
                        } else {
                            if (!UIUtils.isListEmpty(imglist)) {
                                holder.nineGridImageView.setVisibility(View.VISIBLE);
                                holder.videoPlayer.setVisibility(View.GONE);
                                holder.nineGridImageView.setImagesData(imglist);
                            }
                            if (!UIUtils.isListEmpty(voicelist)) {
                                holder.ll_voice.setVisibility(View.VISIBLE);
                                holder.ll_voice.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        NewHomeworkDetailEntity.DATABean.QUESFILESBean bean = voicelist.get(0);
                                        circleVoiceListener.setCircleVoicePlayDialog(bean.getFILEPATH());
                                    }
                                });
                            }
                        }
                    }
                    KLog.i("up_list:" + bean.getUPLIST());
                    KLog.i("comment_list:" + bean.getCOMMENTLIST());
                    List<ClassCircleEntity.ThumbUpEntity> thumbUpEntityList = new ArrayList<>();

                    // UPLIST and COMMENTLIST are JSON array strings, parsed into like and comment
                    // entities. Empty strings give empty lists.
                    String uplist = bean.getUPLIST();
                    if (!TextUtils.isEmpty(uplist)) {
                        for (JsonElement info :
                                new JsonParser().parse(uplist).getAsJsonArray()) {
                            ClassCircleEntity.ThumbUpEntity userthumbUpInfoEntity = gson.fromJson(info, ClassCircleEntity.ThumbUpEntity.class);
                            thumbUpEntityList.add(userthumbUpInfoEntity);
                        }
                    } else {
                        thumbUpEntityList = new ArrayList<>();
                    }

                    List<ClassCircleEntity.CommentEntity> commentEntityList = new ArrayList<>();
                    String com = bean.getCOMMENTLIST();
                    if (!TextUtils.isEmpty(com)) {
                        for (JsonElement jsonElement : new JsonParser().parse(com).getAsJsonArray()) {
                            ClassCircleEntity.CommentEntity commentInfoEntity = gson.fromJson(jsonElement, ClassCircleEntity.CommentEntity.class);
                            commentEntityList.add(commentInfoEntity);
                        }
                    } else {
                        commentEntityList = new ArrayList<>();
                    }

                    // With neither likes nor comments the whole block is hidden. Otherwise the
                    // likers' line and the comment list are built.
                    if (UIUtils.isListEmpty(thumbUpEntityList) && UIUtils.isListEmpty(commentEntityList)) {
                        holder.layoutCommentInfo.setVisibility(View.GONE);
                    } else {
                        holder.layoutCommentInfo.setVisibility(View.VISIBLE);

                        // The likers' line starts with the thumbs-up icon, drawn 15 dp square over
                        // the placeholder text "icon". It is followed by the likers' names joined
                        // by commas, so two likers Ann and Bo give the icon followed by "Ann,Bo".
                        if (!UIUtils.isListEmpty(thumbUpEntityList)) {
                            holder.tvLikeUsers.setVisibility(View.VISIBLE);
                            Drawable d = holder.itemView.getContext().getResources().getDrawable(R.mipmap.ic_voteup);
                            d.setBounds(0, 0, SizeUtils.dp2px(15), SizeUtils.dp2px(15));
                            ImageSpan span = new ImageSpan(d);
                            SpannableString spannableString = new SpannableString("icon");
                            spannableString.setSpan(span, 0, "icon".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.tvLikeUsers.setText(spannableString);

                            StringBuilder builder1 = new StringBuilder();
                            int m = thumbUpEntityList.size();
                            for (int j = 0; j < m; j++) {
                                if (j == 0) {
                                    builder1.append(thumbUpEntityList.get(j).getUsername());
                                } else {
                                    builder1.append(",");
                                    builder1.append(thumbUpEntityList.get(j).getUsername());
                                }
                            }
                            holder.tvLikeUsers.append(builder1.toString());
                        } else {
                            holder.tvLikeUsers.setVisibility(View.GONE);
                        }
                        // Comment views are rebuilt for this answer; the adapter position is
                        // passed along for delete callbacks.
                        addCommentList(holder, position, bean, commentEntityList);
                        // The divider depends on the raw strings, not on the parsed lists, so a
                        // non-empty JSON string on both sides shows it.
                        if (!TextUtils.isEmpty(bean.getUPLIST())&&!TextUtils.isEmpty(bean.getCOMMENTLIST())) {
                            holder.ivLine.setVisibility(View.VISIBLE);
                        } else {
                            holder.ivLine.setVisibility(View.GONE);
                        }
                    }

                    //绑定监听事件
                    holder.layoutLike.setTag(bean);
                    // Tags read by onClickListener: the item itself, and under list_position the
                    // adapter position including the header. The avatar's item sits under
                    // data_position, which the listener checks first.
                    holder.layoutLike.setTag(R.id.list_position, position);
                    holder.layoutComment.setTag(bean);
                    holder.layoutComment.setTag(R.id.list_position, position);
                    holder.ivUserHead.setTag(R.id.data_position, bean);
                    holder.layoutWebLink.setTag(bean);


                    //功能显示的方法传递
                    bean.setCourseid(courseid);
                    // Writes the course id and name onto the list item itself, so activities
                    // started from onClickListener can read item.getCourse().
                    bean.setCourse(course);
                    holder.btoom_item.setTag(bean);
                    holder.btoom_item.setTag(R.id.btoom_item, position);
                }

            }
    }

    /**
     * Rebuilds the comment list under one answer. A null or empty list hides the container.
     * Otherwise the old child views are removed first, because a recycled holder may still show a
     * previous answer's comments, and then one view is added per comment.
     */
    private void addCommentList(HomeworkDetailViewHolder holder, int position, HomeDetailEntity.LISTBean bean,
                                List<ClassCircleEntity.CommentEntity> commentInfoEntityList) {

        if (commentInfoEntityList == null || commentInfoEntityList.isEmpty()) {
            holder.layoutCommentContent.setVisibility(View.GONE);
            return;
        }

        Context context = holder.itemView.getContext();
        holder.layoutCommentContent.setVisibility(View.VISIBLE);
        if (holder.layoutCommentContent.getChildCount() > 0) {
            holder.layoutCommentContent.removeAllViews();
        }
        // Each comment's author is compared with this id to decide whether the delete action is
        // wired.
        long userId = AppUserCacheInfo.getUserId();
        for (int i = 0; i < commentInfoEntityList.size(); i++) {
            ClassCircleEntity.CommentEntity item = commentInfoEntityList.get(i);
            TextView itemView = new TextView(context);
            itemView.setTextColor(context.getResources().getColor(R.color.colorContentGray));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = SizeUtils.dp2px(3);
            // Each text line is "name: content", with the "name: " prefix coloured and emoji
            // tokens replaced by setCommentContent.
            setCommentContent(context, itemView, item.getUsername() + ": " + item.getContent(), item.getUsername() + ": ");
            String type1 = item.getTYPE();
            // Content containing "playUrl" that parses as VoiceInfoEntity JSON is treated as
            // voice. Any other content is shown as text.
            VoiceInfoEntity voiceInfoEntity = VoiceInfoEntity.fromComment(item.getContent());
            // Voice comments inflate a separate row showing the name and a play button that hands
            // the play URL to circleVoiceListener. The delete area reacts only for the current
            // user's own comments.
            if(voiceInfoEntity != null){
                String url = voiceInfoEntity.getPlayUrl();
                View view = LayoutInflater.from(context).inflate(R.layout.comment_play_item, null);
                holder.layoutCommentContent.addView(view, lp);
                LinearLayout ll_voice = (LinearLayout) view.findViewById(R.id.ll_voice);
                LinearLayout ll_delete = (LinearLayout) view.findViewById(R.id.ll_delete);
                ImageView iv_play = (ImageView) view.findViewById(R.id.iv_plays);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_name.setText(item.getUsername()+":");
                iv_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        circleVoiceListener.setCircleVoicePlayDialog(url);
                    }
                });
                if (item.getUserid() == userId){
                    RxClickUtil.handleViewClick(ll_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onHandleClassCircleListener != null){
                                onHandleClassCircleListener.onDeleteComment(bean, item.getId(), position);
                            }
                        }
                    });
                }


        }else {
                // Text comments are selectable. A long press copies the text after the first
                // colon, trimmed, so "Ann: hi" copies "hi"; with no colon the whole text is
                // copied. A toast confirms the copy. Returning false leaves the long press
                // unconsumed.
                holder.layoutCommentContent.addView(itemView, lp);
                itemView.setTextIsSelectable(true);
                itemView.setOnLongClickListener(new View.OnLongClickListener(){

                    @Override
                    public boolean onLongClick(View view) {
                        ClipboardManager cm = (ClipboardManager) itemView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        String content = itemView.getText().toString();
                        if (content.contains(":")){
                            cm.setText(content.split(":")[1].trim());
                        }else {
                            cm.setText(content);
                        }
                        ToastUtils.showShort("已复制成功");
                        return false;
                    }
                });
            }
            // Tapping one's own comment asks onHandleClassCircleListener to delete it. For voice
            // comments this itemView is never added to the layout, so only text rows respond.
            if (item.getUserid() == userId){
                RxClickUtil.handleViewClick(itemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onHandleClassCircleListener != null){
                            onHandleClassCircleListener.onDeleteComment(bean, item.getId(), position);
                        }
                    }
                });
            }
        }
    }

    /**
     * Sets the text and styles it. An empty commentContent falls back to the view's current text,
     * and an empty atContent leaves the text unstyled.
     */
    private void setCommentContent(Context context, TextView mTextView, String commentContent, String atContent) {
        if (TextUtils.isEmpty(commentContent)) {
            commentContent = mTextView.getText().toString();
        } else {
            mTextView.setText(commentContent);
        }
        if (TextUtils.isEmpty(atContent)) {
            return;
        }
        // Every occurrence of atContent gets colorPrimary. For "Ann: hi" with "Ann: ", the span
        // covers characters 0 to 5. The RelativeSizeSpan of 1.0 keeps the size unchanged.
        int start = commentContent.indexOf(atContent);
        SpannableStringBuilder builder = new SpannableStringBuilder(commentContent);
        int alength = atContent.length();
        while (start >= 0) {
            int end = start + alength;
            builder.setSpan(new RelativeSizeSpan(1.0f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes at the end of each match, so coloured ranges never overlap.
            start = commentContent.indexOf(atContent, end);
        }
        // Emoji tokens are then covered by images, as in the header, on the same builder so both
        // kinds of span apply.
        if (commentContent.contains(":") || commentContent.contains("[")) {
            Pattern p = Pattern.compile("(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)"); //只提取[xx]或者:x:之间的内容
            Matcher m = p.matcher(commentContent);
            int size = SoftKeyboardUtil.getFontHeight(mTextView);
            while (m.find()) {  //目前支持(:x:)显示图片,现有部分[番号]和[文字]需要兼容
                String key = m.group();
                if (TextUtils.isEmpty(key)) continue;
                Drawable drawable = EmojiDisplay.getDrawable(context, key);
                if (drawable == null) continue;
                drawable.setBounds(0, 0, size, size);
                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                builder.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        mTextView.setText(builder);
    }


    /**
     * Shared handler for answer-row views. It prefers the data_position tag, used by the avatar,
     * and otherwise the plain tag. Anything that is not a LISTBean is ignored, and so is every tap
     * when onHandleClassCircleListener is null. Before dispatch, the item gets the current
     * checkway as a string.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onHandleClassCircleListener != null) {
                Object dataPositionTag = v.getTag(R.id.data_position);
                if (dataPositionTag == null) {
                    dataPositionTag = v.getTag();
                }
                if (dataPositionTag != null && dataPositionTag instanceof HomeDetailEntity.LISTBean) {
                    HomeDetailEntity.LISTBean item = (HomeDetailEntity.LISTBean) dataPositionTag;
                    item.setCHECKWAY(checkway+"");
                    Object listPositionTag = v.getTag(R.id.list_position);
                    // Like, comment, favourite and delete hand the item and its adapter position
                    // to the listener. They do nothing when the position tag is missing.
                    switch (v.getId()) {
                        case R.id.layout_like://点赞状态
                            if (listPositionTag != null) {
                                int position = (int) listPositionTag;
                                onHandleClassCircleListener.onHandleVoteUp(item, position);
                            }
                            break;
                        case R.id.layout_comment://评论
                            if (listPositionTag != null) {
                                int position = (int) listPositionTag;
                                onHandleClassCircleListener.onUserComment(item, position);
                            }
                            break;
                        case R.id.layout_favorite://收藏功能
                            if (listPositionTag != null) {
                                int position = (int) listPositionTag;
                                onHandleClassCircleListener.onHandleCollect(item, position);
                            }
                            break;
                        case R.id.iv_delete://删除
                            if (listPositionTag != null) {
                                int position = (int) listPositionTag;
                                onHandleClassCircleListener.onDeletedClassCircle(item, position);
                            }
                            break;
                        // Avatar taps fall through into the same routing as taps on the row body.
                        case R.id.iv_community_face:
                            Log.d("aaa", "onClick: ");
                            // 头像点击同样进入下方的作业查看/批改跳转
                        case R.id.btoom_item://人头下的条目
                            // With no correction, year is the first four characters of
                            // publishdata, or null when it is empty. A parent tapping their own
                            // child's answer opens the correction screen in "repeaceCommit" mode
                            // to resubmit. Anyone else gets the look-only screen with the answer's
                            // SANSID, the child, the year and the selected day.
                            if(checkway==0){//不用批改的情况
                                String year = null;
                                if(!TextUtils.isEmpty(publishdata)) {
                                    year = publishdata.substring(0, 4);//年份
                                }
                                if(AppUserCacheInfo.getUserInfo().getLOGINTYPE()==3&&childId.equals(item.getCHILDID()+"")) {//家长端并且是自己孩子的作业 可以提交
                                    HomeworkCorrectionActivity.startHomeworkCorrectionActivity(v.getContext(),item,"repeaceCommit",quesid,groupname,sansid,teacher,teacherId,publishdata,course);
                                }else{//只能查看作业
                                    HomeworkCorrectionActivity.startHomeworkCorrectionLookActivity(context,item.getSANSID()+"",item.getCHILDID()+"",year,day,"onlylook");
                                }
                            }else{//有批改的情况
                                String year = null;
                                if(!TextUtils.isEmpty(publishdata)) {
                                    year = publishdata.substring(0, 4);//年份
                                }
                                // In every branch below, a CORRECTSTATUS of 1 opens the result
                                // screen; only uncorrected answers differ. A parent in mode 2 gets
                                // "correct" for their own child and "uncorrect" otherwise. A
                                // teacher (login type 2) in mode 1 gets "correct" for homework
                                // they published and "uncorrect" otherwise. Any other combination
                                // lets a parent resubmit for their own child and shows everyone
                                // else the look-only screen.
                                int astatus = item.getCORRECTSTATUS();//批改状态 1已批改
                                //checkway 批改方式 1:教师批改 2:家长批改
                                if(AppUserCacheInfo.getUserInfo().getLOGINTYPE()==3&&checkway==2){//家长角色并且家长批改
                                    if(childId.equals(item.getCHILDID()+"")){//如果是自己孩子的作业
                                        if(astatus==1){//已批改
                                            CorrectionResultActivity.startCorrectionResultActivity(context,item.getQUESID()+"",item.getCHILDID()+"",item.getANSID()+"",item.getCourse(),checkway+"",year);
                                        }else{//未批改
                                            HomeworkCorrectionActivity.startHomeworkCorrectionActivity(v.getContext(),item,"correct",quesid,groupname,sansid,teacher,teacherId,publishdata,course);
                                        }
                                    }else{//不是自己孩子的作业
                                        if(astatus==1){//已批改
                                            CorrectionResultActivity.startCorrectionResultActivity(context,item.getQUESID()+"",item.getCHILDID()+"",item.getANSID()+"",item.getCourse(),checkway+"",year);
                                        }else{//未批改
                                            HomeworkCorrectionActivity.startHomeworkCorrectionActivity(v.getContext(),item,"uncorrect",quesid,groupname,sansid,teacher,teacherId,publishdata,course);
                                        }
                                    }
                                }else if(AppUserCacheInfo.getUserInfo().getLOGINTYPE()==2&&checkway==1){//教师角色并且教师批改
                                    // The current user's ID is turned into a string so it can be
                                    // compared with publishId from setChildOrPublishId.
                                    String mytid= AppUserCacheInfo.getUserInfo().getID()+"";
                                    if(publishId.equals(mytid)){//如果是自己发布的作业
                                        if(astatus==1){//已批改
                                            CorrectionResultActivity.startCorrectionResultActivity(context,item.getQUESID()+"",item.getCHILDID()+"",item.getANSID()+"",item.getCourse(),checkway+"",year);
                                        }else{//未批改
                                            HomeworkCorrectionActivity.startHomeworkCorrectionActivity(v.getContext(),item,"correct",quesid,groupname,sansid,teacher,teacherId,publishdata,course);
                                        }
                                    }else{//不是自己发布的作业
                                        if(astatus==1){//已批改
                                            CorrectionResultActivity.startCorrectionResultActivity(context,item.getQUESID()+"",item.getCHILDID()+"",item.getANSID()+"",item.getCourse(),checkway+"",year);
                                        }else{//未批改
                                            HomeworkCorrectionActivity.startHomeworkCorrectionActivity(v.getContext(),item,"uncorrect",quesid,groupname,sansid,teacher,teacherId,publishdata,course);
                                        }
                                    }
                                }else{//其他情况

                                    if(astatus==1){//已批改
                                        CorrectionResultActivity.startCorrectionResultActivity(context,item.getQUESID()+"",item.getCHILDID()+"",item.getANSID()+"",item.getCourse(),checkway+"",year);
                                    }else{//未批改
                                        if(AppUserCacheInfo.getUserInfo().getLOGINTYPE()==3&&childId.equals(item.getCHILDID()+"")) {//家长端并且是自己孩子的作业 可以提交
                                            HomeworkCorrectionActivity.startHomeworkCorrectionActivity(v.getContext(),item,"repeaceCommit",quesid,groupname,sansid,teacher,teacherId,publishdata,course);
                                        }else{
                                            HomeworkCorrectionActivity.startHomeworkCorrectionLookActivity(context,item.getSANSID()+"",item.getCHILDID()+"",year,day,"onlylook");
                                        }
                                    }

                                }

                            }
                            break;
                    }
                }
            }
        }
    };

    /**
     * Header rows plus answers: without question data the count is 1, and with five answers it is
     * 6.
     */
    @Override
    public int getItemCount() {
        return getMainBodySize() + headCount;
    }

    /**
     * @param position
     * @return 根据position 锁定条目
     */
    @Override
    public int getItemViewType(int position) {
        // 判断position所在的条目
        if (isHead(position))
            return HEAD_ITEM;
        // Every position from headCount onward is an answer row.
        return MAIN_ITEM;
    }

    /**
     * @return 根据List长度，锁定正文长度
     */
    private int getMainBodySize() {
        // Counts quesBean's LIST. A null question or an empty list gives 0, leaving only the
        // header.
        if (quesBean == null) {
            return 0;
        }
        List<HomeDetailEntity.LISTBean> lists =quesBean.getLIST();
        if(UIUtils.isListEmpty(lists)){//为空
            return 0;
        }else{

            return lists.size();
        }
    }

    /**
     * 判断当前position是否位于头部条目
     */
    private boolean isHead(int position) {
        // With headCount 0 no position would be a header.
        return headCount != 0 && position < headCount;
    }

    public void setGroupTitemListerner(GroupListerner groupListerner) {
        this.groupListerner = groupListerner;
    }

    /**
     * Calls through this listener are null-checked; without it, answer-row taps and comment
     * deletes do nothing.
     */
    public void setOnHandleClassCircleListener(OnHandleClassCircleListener onHandleClassCircleListener) {
        this.onHandleClassCircleListener = onHandleClassCircleListener;
    }

    /**
     * Called without a null check when a date is tapped, so it must be set before the header can
     * be tapped.
     */
    public void setPigaiListerner(PigaiListerner pigaiListerner) {
        this.pigaiListerner=pigaiListerner;
    }

    /**
     * Called without a null check from the notice button, so it must be set before that button can
     * be tapped.
     */
    public void setNoticeAllListerner(NoticeListerner noticeListerner) {
        this.noticeListerner=noticeListerner;
    }

    /**
     * Called without a null check from the all/mine labels in the parent header.
     */
    public void setHomeworkAllListerner(HomeworkListerner homeworkListerner) {
        this.homeworkListerner=homeworkListerner;
    }
    /**
     * Called without a null check when voice files or voice comments are played.
     */
    public void setcircleVoiceListener(CircleVoicePlayDialogListener circleVoiceListener) {
        this.circleVoiceListener=circleVoiceListener;
    }

    /**
     * Called without a null check from the teacher's recall button.
     */
    public void setRellBackListener(RellDialogListener rellDialogListener) {
        this.rellDialogListener=rellDialogListener;
    }


    /**
     * Holds the views for either row type. The constructor looks up only the views of its own
     * type, so the other type's fields stay null.
     */
    final public static class HomeworkDetailViewHolder extends RecyclerView.ViewHolder {
        public HomeworkDetailViewHolder(View itemView,int type) {
            super(itemView);
            this.type=type;
            if(type == HEAD_ITEM){//头部信息
                rv_tab=(RecyclerView)itemView.findViewById(R.id.rv_tab);
                layoutTab=(TabLayout)itemView.findViewById(R.id.layout_tab);
                rl_pigai_root =(FrameLayout)itemView.findViewById(R.id.rl_pigai_root);//整个项
                rv_pigai=(RecyclerView)itemView.findViewById(R.id.rv_pigai);
                tv_homework_content = (TextView)itemView.findViewById(R.id.tv_homework_content);
                tv_hint_dolad = (TextView)itemView.findViewById(R.id.tv_hint_dolad);
                ll_homework_img = (LinearLayout)itemView.findViewById(R.id.ll_homework_img);
                rv_img = (RecyclerView)itemView.findViewById(R.id.rv_img);
                audioplay = (AudioPlayView)itemView.findViewById(R.id.audioplay);
                video_player = (AppVideoPlayer)itemView.findViewById(R.id.video_player);
                ll_homework_download = (LinearLayout)itemView.findViewById(R.id.ll_homework_download);
                tv_date= (TextView)itemView.findViewById(R.id.tv_date);
                tv_commit_num= (TextView)itemView.findViewById(R.id.tv_commit_num);
                tv_commit_publish= (TextView)itemView.findViewById(R.id.tv_commit_publish);
                tv_commit_publish_checkway= (TextView)itemView.findViewById(R.id.tv_commit_publish_checkway);
                tv_commit_publish_date= (TextView)itemView.findViewById(R.id.tv_commit_publish_date);
                rl_publish_date=(RelativeLayout)itemView.findViewById(R.id.rl_publish_date);
                tv_subject=(TextView)itemView.findViewById(R.id.tv_subject);
                tv_look_subject=(TextView)itemView.findViewById(R.id.tv_look_subject);
                tv_front=(TextView)itemView.findViewById(R.id.tv_front);
                tv_commits_num=(TextView)itemView.findViewById(R.id.tv_commits_num);
                tv_notice=(TextView)itemView.findViewById(R.id.tv_notice);
                rl_commits=(RelativeLayout)itemView.findViewById(R.id.rl_commits);
                tv_homework_mingxi=(TextView)itemView.findViewById(R.id.tv_homework_mingxi);
                rl_root_time=(RelativeLayout)itemView.findViewById(R.id.rl_root_time);
                rl_commit_num=(RelativeLayout)itemView.findViewById(R.id.rl_commit_num);
                v_line2=(View)itemView.findViewById(R.id.v_line2);
                v_line1=(View)itemView.findViewById(R.id.v_line1);
                v_line3=(View)itemView.findViewById(R.id.v_line3);
                v_line4=(View)itemView.findViewById(R.id.v_line4);
                v_line5=(View)itemView.findViewById(R.id.v_line5);
                v_line6=(View)itemView.findViewById(R.id.v_line6);
                line_11=(View)itemView.findViewById(R.id.line_11);
                tv_all_homework=(TextView)itemView.findViewById(R.id.tv_all_homework);
                tv_my_homework=(TextView)itemView.findViewById(R.id.tv_my_homework);
                ll_parent_homework=(LinearLayout)itemView.findViewById(R.id.ll_parent_homework);
                rv_pigai_tab=(RecyclerView)itemView.findViewById(R.id.rv_pigai_tab);
                tv_rell=(TextView)itemView.findViewById(R.id.tv_rell);
                nineGridImageViewTop=(NineGridImageView)itemView.findViewById(R.id.grid_image_view);
                // Field initialisers run after super and before the rest of the constructor body,
                // so adapterTop already exists here.
                nineGridImageViewTop.setAdapter(adapterTop);
            }else{//班级圈信息
                ivUserHead = (ImageView) itemView.findViewById(R.id.iv_community_face);//头像
                tv_community_name = (TextView) itemView.findViewById(R.id.tv_community_name);//姓名
                ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);//删除
                tvContent = (TextView) itemView.findViewById(R.id.tv_community_content);//提交内容
                btoom_item = (LinearLayout) itemView.findViewById(R.id.btoom_item);
                tv_commite_time= (TextView) itemView.findViewById(R.id.tv_commite_time);//提交时间
                tv_dai_pigai= (TextView) itemView.findViewById(R.id.tv_dai_pigai);//批改 状态
                iv_level = (ImageView) itemView.findViewById(R.id.iv_level);//评分等级
                // A long press on the answer text copies the whole text and shows a toast.
                // Returning false leaves the event unconsumed.
                tvContent.setTextIsSelectable(true);
                tvContent.setOnLongClickListener(new View.OnLongClickListener(){

                    @Override
                    public boolean onLongClick(View view) {
                        ClipboardManager cm = (ClipboardManager) itemView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(tvContent.getText().toString());
                        ToastUtils.showShort("已复制成功");
                        return false;
                    }
                });
                nineGridImageView = (NineGridImageView) itemView.findViewById(R.id.grid_image_view);//九宫格图片
                videoPlayer = (AppVideoPlayer) itemView.findViewById(R.id.video_player);
                layoutWebLink=(LinearLayout)itemView.findViewById(R.id.layout_web_link);
                tvWebLink = (TextView)itemView.findViewById(R.id.tv_web_link_title);
                ivLikeState = (ImageView) itemView.findViewById(R.id.iv_like_state);//点赞状态
                tvLikeCount = (TextView) itemView.findViewById(R.id.tv_community_like_count);//点赞数量
                ivComment = (ImageView) itemView.findViewById(R.id.iv_comment);//评论按钮
                ivFavorite = (ImageView) itemView.findViewById(R.id.iv_favorite);//收藏状态
                tvLikeUsers = (TextView) itemView.findViewById(R.id.tv_thumbs_up_users);//点赞的用户
                layoutFavorite = (LinearLayout) itemView.findViewById(R.id.layout_favorite);//收藏
                layoutComment = (LinearLayout) itemView.findViewById(R.id.layout_comment);//评论
                layoutLike = (LinearLayout) itemView.findViewById(R.id.layout_like);//点赞状态
                ivLine =  itemView.findViewById(R.id.iv_line);//点赞和评论的之间的那横线
                layoutCommentInfo = (LinearLayout) itemView.findViewById(R.id.lay_comment);//点赞和评论的用户信息
                ll_info=(LinearLayout)itemView.findViewById(R.id.ll_info);
                layoutCommentContent = (LinearLayout) itemView.findViewById(R.id.layout_comment_content);//评论
                ll_voice = (LinearLayout) itemView.findViewById(R.id.ll_voice);//语音
                // The answer grid uses its own adapter, which behaves like adapterTop.
                nineGridImageView.setAdapter(adapter);//九宫格
                //视频宽度按屏幕宽度调整，高度按16:9
                ViewGroup.LayoutParams vp = videoPlayer.getLayoutParams();
                // The player width is the screen width minus 90 dp, and the height is 9/16 of
                // that. A 1080-pixel screen at density 3 gives 1080 − 270 = 810 by 455 pixels. The
                // cast requires the player's parent to be a FrameLayout.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vp;
                lp.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(90);
                lp.height = lp.width * 9 / 16;
                videoPlayer.setLayoutParams(lp);
            }
        }

        /**
         * Nine-grid adapter for the question's images. Each cell loads FILEPATH through Glide with
         * ic_default_load as placeholder and is centre-cropped. A tap opens ImageGalleryActivity
         * with every image path in grid order, starting at the tapped index.
         */
        NineGridImageViewAdapter<NewHomeworkDetailEntity.DATABean.QUESFILESBean> adapterTop = new NineGridImageViewAdapter<NewHomeworkDetailEntity.DATABean.QUESFILESBean>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, NewHomeworkDetailEntity.DATABean.QUESFILESBean bean) {
                GlideImageLoader.loadImage(Glide.with(itemView),bean.getFILEPATH(),R.mipmap.ic_default_load,imageView);
            }
            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> list) {
                super.onItemImageClick(context,imageView,index,list);
                // The array has one path per image, filled in list order, so the tapped index
                // points to the same image in the gallery.
                String[] surl = new String[list.size()];
                int i=0;
                for(NewHomeworkDetailEntity.DATABean.QUESFILESBean listBean:list){
                    surl[i]=listBean.getFILEPATH();
                    i++;
                }

                ImageGalleryActivity.startImageGallery(context,surl,index,true);
            }
            @Override
            protected ImageView generateImageView(Context context) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }
        };
        /**
         * Nine-grid adapter for an answer's images, with the same loading, cropping and gallery
         * behaviour as adapterTop.
         */
        NineGridImageViewAdapter<NewHomeworkDetailEntity.DATABean.QUESFILESBean> adapter = new NineGridImageViewAdapter<NewHomeworkDetailEntity.DATABean.QUESFILESBean>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, NewHomeworkDetailEntity.DATABean.QUESFILESBean bean) {
                GlideImageLoader.loadImage(Glide.with(itemView),bean.getFILEPATH(),R.mipmap.ic_default_load,imageView);
            }
            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> list) {
                super.onItemImageClick(context,imageView,index,list);
                String[] surl = new String[list.size()];
                int i=0;
                for(NewHomeworkDetailEntity.DATABean.QUESFILESBean listBean:list){
                    surl[i]=listBean.getFILEPATH();
                    i++;
                }

                ImageGalleryActivity.startImageGallery(context,surl,index,true);
            }
            @Override
            protected ImageView generateImageView(Context context) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }
        };
        /**
         * HEAD_ITEM or MAIN_ITEM, fixed at creation; onBindViewHolder branches on it.
         */
        int type;//类型
        //头部数据对象
        TextView tv_date;
        TextView tv_commit_num;
        TextView tv_commit_publish;
        TextView tv_commit_publish_checkway;
        TextView tv_commit_publish_date;
        RelativeLayout rl_publish_date;
        TextView tv_subject;
        TextView tv_look_subject;
        TextView tv_front;
        TextView tv_commits_num;
        TextView tv_notice;
        RelativeLayout rl_commits;
        TextView tv_homework_mingxi;
        RelativeLayout rl_root_time;
        RelativeLayout rl_commit_num;
        View v_line2;
        View v_line1;
        View v_line3;
        View v_line4;
        View v_line5;
        View v_line6;
        View line_11;
        TextView tv_all_homework;
        TextView tv_my_homework;
        LinearLayout ll_parent_homework;
        RecyclerView rv_pigai_tab;
        TextView tv_rell;
        TextView tv_homework_content;
        RecyclerView rv_pigai;
        TextView tv_hint_dolad;
        LinearLayout ll_homework_img;
        LinearLayout ll_homework_download;
        RecyclerView rv_img;
        AudioPlayView audioplay;
        AppVideoPlayer video_player;
        NineGridImageView nineGridImageViewTop;
        RecyclerView rv_tab;
        TabLayout layoutTab;
        FrameLayout rl_pigai_root ;

        //班级圈子对象
        ImageView ivUserHead;//用户头像
        TextView tv_community_name;//用户名
        ImageView ivDelete;//删除
        TextView tvContent;//提交内容
        LinearLayout btoom_item;//底部条目
        TextView tv_commite_time;//提交时间
        TextView tv_dai_pigai;//批改状态
        ImageView iv_level;//评分等级
        NineGridImageView nineGridImageView;//九宫格图片
        AppVideoPlayer videoPlayer;//视频播放
        LinearLayout layoutWebLink;//网页链接
        TextView tvWebLink;//标题
        ImageView ivLikeState;//点赞状态
        TextView tvLikeCount;//点赞计数
        ImageView ivComment;//评论按钮
        ImageView ivFavorite;//收藏状态
        TextView tvLikeUsers;//点赞的用户
        LinearLayout layoutFavorite;//收藏
        LinearLayout layoutComment;//评论
        LinearLayout layoutLike;//点赞状态
        View ivLine;//点赞和评论的之间的那横线
        LinearLayout layoutCommentInfo;//点赞和评论的用户信息
        LinearLayout ll_info;
        LinearLayout layoutCommentContent;//评论
        LinearLayout ll_voice;//语音

        /**
         * Registers one click listener on seven answer-row views through RxClickUtil. Only
         * MAIN_ITEM holders call it, since header holders leave these fields null.
         */
        public void setOnClickListener(View.OnClickListener onClickListener) {
            RxClickUtil.handleViewClick(ivDelete, onClickListener);
            RxClickUtil.handleViewClick(layoutLike, onClickListener);
            RxClickUtil.handleViewClick(layoutComment, onClickListener);
            RxClickUtil.handleViewClick(layoutFavorite, onClickListener);
            RxClickUtil.handleViewClick(ivUserHead, onClickListener);
            RxClickUtil.handleViewClick(layoutWebLink, onClickListener);
            RxClickUtil.handleViewClick(btoom_item, onClickListener);
        }
    }
    public interface GroupListerner{
        void setGroupListerner(String coursename, long courseid,int classnum,String thearchername,String teacherId);
    }
    /**
     * Receives an audio path or URL to play. Both answer voice files and voice comments use it.
     */
    public interface CircleVoicePlayDialogListener{
        void setCircleVoicePlayDialog(String FILEPATH);
    }
    /**
     * Callbacks for answer-row actions. position is the adapter position including the header, and
     * cid in onDeleteComment is the comment's id.
     */
    public interface OnHandleClassCircleListener{
        //点赞
        void onHandleVoteUp(HomeDetailEntity.LISTBean item, int position);
        //评论
        void onUserComment(HomeDetailEntity.LISTBean item, int position);
        //收藏
        void onHandleCollect(HomeDetailEntity.LISTBean item, int position);
        //删除
        void onDeletedClassCircle(HomeDetailEntity.LISTBean item, int position);
        //删除评论
        void onDeleteComment(HomeDetailEntity.LISTBean item, long cid, int position);
    }
    /**
     * Receives the tapped date's DAY and the current tabindex.
     */
    public interface PigaiListerner{
        void setPigaiListerner(String datetime,int tabindex);
    }
    /**
     * Receives the not-submitted students' CHILDIDs joined with semicolons, or an empty string.
     */
    public interface NoticeListerner{
        void setNoticeListerner(String childid);
    }
    /**
     * Receives "0" for all homework and "1" for the user's own homework.
     */
    public interface HomeworkListerner{
        void seHomeworkListerner(String info);
    }

    /**
     * Receives the question's QUESID as a string.
     */
    public interface RellDialogListener {
        void setRellListerner(String s);
    }
}

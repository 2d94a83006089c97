/*
 * Binds class-circle posts to RecyclerView rows. Each row gets a header (a call-card style for
 * TYPE "1", a plain publisher header otherwise), then post text with emoji image spans or a
 * web-link block, then one media block (video, image grid or voice), then the like line and
 * comment rows. Callers load data with setDataList or addDataList and later patch single posts by
 * action ID through the update and remove methods, each of which notifies the matching row so
 * onBindViewHolder redraws it. One shared click listener serves every row; it reads the entity and
 * position that onBindViewHolder stores as view tags, so tags must be written on every bind. Voice
 * playback goes to CircleVoicePlayDialogListener, and AudioController play-state callbacks are
 * written into the entities.
 */
package cn.evnemex.view.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ClassCircleEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.model.VoiceInfoEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.util.SoftKeyboardUtil;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.activity.ImageGalleryActivity;
import cn.evnemex.view.activity.WebViewActivity;
import cn.evnemex.view.dialog.ShareDialog;
import cn.evnemex.view.media.model.MediaEntity;
import cn.evnemex.view.widget.AppVideoPlayer;
import cn.evnemex.view.widget.AudioController;
import cn.evnemex.view.widget.RefreshRecyclerView;
import cn.evnemex.view.widget.emoji.EmojiDisplay;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.gson.Gson;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.tencent.smtt.sdk.TbsVideo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * desc:班级圈列表的Adapter
 */
public class NewClassCircleAdapter extends RecyclerView.Adapter<NewClassCircleAdapter.ClassCircleViewHolder> implements AudioController.AudioControlListener {
    /**
     * AudioController progress callbacks are accepted here without touching any row; of the
     * controller callbacks, only isPlay changes adapter state.
     */
    @Override
    public void setCurPositionTime(int position,long curPositionTime) {
    }

    @Override
    public void setBufferedPositionTime(int position,long bufferedPositionTime) {
    }

    @Override
    public void setDurationTime(int position,long durationTime) {
    }

    @Override
    public void setCurTimeString(int position,String curTimeString) {
    }

    @Override
    public void setDurationTimeString(int position,String durationTimeString) {
    }

    /**
     * Looks up every row view once, when the holder is created. It also wires the nine-grid
     * adapter, sets copy-on-long-press for the post text and fixes the video player's size, so
     * binding only has to change data, visibility and tags.
     */
    public static final class ClassCircleViewHolder extends RecyclerView.ViewHolder {
        /**
         * 用户头像
         */
        ImageView ivUserHead;
        /**
         * 名片头像
         */
        ImageView ivCallCardFace;
        /**
         * 用户昵称
         */
        TextView tvUserName;
        /**
         * 发表时间
         */
        TextView tvCreateTime;
        /**
         * 删除按钮
         */
        ImageView ivDelete;
        /**
         * 班级圈内容
         */
        TextView tvContent;

        /**
         * 图片展示控件
         */
        NineGridImageView nineGridImageView;
        /**
         * 视频播放控件
         */
        AppVideoPlayer videoPlayer;
        /**
         * 外部链接
         */
        LinearLayout layoutWebLink;
        /**
         * 外部链接标题
         */
        TextView tvWebLink;
        /**
         * 点赞/取消点赞
         */
        ImageView ivLikeState;
        /**
         * 点赞用户数量
         */
        TextView tvLikeCount;
        ImageView ivComment;
        /**
         * 收藏
         */
        ImageView ivFavorite;
        /**
         * 点赞的人
         */
        TextView tvLikeUsers;

        /**
         * 收藏listener
         */
        LinearLayout layoutFavorite;
        /**
         * 评论listener
         */
        LinearLayout layoutComment;
        /**
         * 点赞listener
         */
        LinearLayout layoutLike;
        /**
         * 评论整体布局
         */
        LinearLayout layoutCommentInfo;
        /**
         * 评论列表
         */
        LinearLayout layoutCommentContent;
        /**
         * 分割线，就是点赞布局和评论布局中间的线
         */
        View ivLine;
        /**
         * Container for the three stacked participant avatars on call-card rows; onBindViewHolder
         * fills ivThreeHead first, then ivTwoHead, then ivOneHead.
         */
        RelativeLayout flowLayout;
        ImageView   ivOneHead,ivTwoHead,ivThreeHead;
        /**
         * Voice-message block, shown whenever the post's MESSEAGEINFO is non-empty; tapping
         * iv_play hands the voice URL to the voice listener.
         */
        LinearLayout ll_voice;

        ImageView iv_play,iv_pause;

        DefaultTimeBar seek_bar;
        CheckBox play_check;



        /**
         * rlCallCard and rl_community_face_new form the call-card header used for TYPE "1" posts,
         * and rlCircle is the plain header used for every other type; onBindViewHolder shows
         * exactly one of the two.
         */
        RelativeLayout rlCallCard,rl_community_face_new,rlCircle;
        TextView tvNameNew,tvTimeNew;
        ImageView iv_arrow;
        /**
         * Circular publisher avatar, shown in place of ivCallCardFace on call-card rows only when
         * junmType is "6".
         */
        CircleImageView iv_circle_img;
        /**
         * 九宫格图片的Adapter
         */
        NineGridImageViewAdapter<ClassCircleEntity.ImageEntity> adapter = new NineGridImageViewAdapter<ClassCircleEntity.ImageEntity>() {
            // Glide is bound to itemView, so the request follows the row view's lifecycle, and
            // R.mipmap.ic_default_load shows until the thumbnail arrives.
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, ClassCircleEntity.ImageEntity o) {
                //加载图片使用自己封装的
                GlideImageLoader.loadImage(Glide.with(itemView), o.getTh_url(), R.mipmap.ic_default_load,imageView);
            }

            // Builds an array of full-size URLs (getUrl, not the thumbnail) in list order and
            // opens the gallery at the tapped index. For example, tapping the third of five images
            // passes a five-element array and index 2.
            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<ClassCircleEntity.ImageEntity> list) {
                super.onItemImageClick(context, imageView, index, list);
                //查看大图，需要把List转数组传入才能切换
                String[] strImages = new String[list.size()];
                int i =0;
                for(ClassCircleEntity.ImageEntity imageEntity : list){
                    strImages[i] = imageEntity.getUrl();
                    i++;
                }
                ImageGalleryActivity.startImageGallery(context,strImages,index,true);
            }

            // Each grid cell is a plain ImageView with CENTER_CROP, so an image fills its cell and
            // the overflow is cropped rather than stretched.
            @Override
            protected ImageView generateImageView(Context context) {
                ImageView ivImage = new ImageView(context);
                ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                return ivImage;
            }
        };

        public ClassCircleViewHolder(View itemView) {
            super(itemView);
            ivUserHead = (ImageView) itemView.findViewById(R.id.iv_community_face);
            ivCallCardFace = (ImageView) itemView.findViewById(R.id.iv_community_face_new);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_community_name);
            tvCreateTime = (TextView) itemView.findViewById(R.id.tv_community_time);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
            tvContent = (TextView) itemView.findViewById(R.id.tv_community_content);
            // A long press copies the whole post text to the clipboard and shows a toast.
            // Returning false leaves the long press unconsumed, so the selectable text's own
            // handling can still run.
            tvContent.setTextIsSelectable(true);
            tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager cmb = (ClipboardManager) itemView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(tvContent.getText().toString());
                    ToastUtils.showShort("已复制成功");
                    return false;
                }
            });
            nineGridImageView = (NineGridImageView) itemView.findViewById(R.id.grid_image_view);
            videoPlayer = (AppVideoPlayer) itemView.findViewById(R.id.video_player);
            layoutWebLink = (LinearLayout) itemView.findViewById(R.id.layout_web_link);
            tvWebLink = (TextView) itemView.findViewById(R.id.tv_web_link_title);
            ivLikeState = (ImageView) itemView.findViewById(R.id.iv_like_state);
            tvLikeCount = (TextView) itemView.findViewById(R.id.tv_community_like_count);
            ivComment = (ImageView) itemView.findViewById(R.id.iv_comment);
            ivFavorite = (ImageView) itemView.findViewById(R.id.iv_favorite);
            tvLikeUsers = (TextView) itemView.findViewById(R.id.tv_thumbs_up_users);
            layoutFavorite = (LinearLayout) itemView.findViewById(R.id.layout_favorite);
            layoutComment = (LinearLayout) itemView.findViewById(R.id.layout_comment);
            layoutLike = (LinearLayout) itemView.findViewById(R.id.layout_like);
            layoutCommentInfo = (LinearLayout) itemView.findViewById(R.id.lay_comment);
            layoutCommentContent = (LinearLayout) itemView.findViewById(R.id.layout_comment_content);
            ivLine = itemView.findViewById(R.id.iv_line);
            flowLayout= (RelativeLayout) itemView.findViewById(R.id.flow_layout_one);
            ivOneHead = (ImageView) itemView.findViewById(R.id.iv_one_head);
            ivTwoHead = (ImageView) itemView.findViewById(R.id.iv_two_head);
            ivThreeHead = (ImageView) itemView.findViewById(R.id.iv_three_head);

            ll_voice = (LinearLayout) itemView.findViewById(R.id.ll_voice);
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
            iv_pause = (ImageView) itemView.findViewById(R.id.iv_pause);
            seek_bar = (DefaultTimeBar) itemView.findViewById(R.id.exo_progress);
            play_check = (CheckBox) itemView.findViewById(R.id.play_check);


            rlCallCard = (RelativeLayout) itemView.findViewById(R.id.rl_call_card);
            rl_community_face_new =  (RelativeLayout) itemView.findViewById(R.id.rl_community_face_new);
            rlCircle = (RelativeLayout) itemView.findViewById(R.id.rl_circle);

            tvNameNew = (TextView) itemView.findViewById(R.id.tv_community_name_new);
            tvTimeNew = (TextView) itemView.findViewById(R.id.tv_community_time_new);
            iv_arrow  = (ImageView) itemView.findViewById(R.id.iv_arrow);
            iv_circle_img = (CircleImageView) itemView.findViewById(R.id.iv_community_circle_face_new);
            // The grid adapter is attached once here, so binding only calls setImagesData with the
            // new row's images.
            nineGridImageView.setAdapter(adapter);

            // The player is sized to the screen width minus 90dp with a 16:9 height. For example,
            // a 1080px-wide screen at density 3 gives 1080 - 270 = 810px wide and 9 * 810 / 16 =
            // 455px high (integer division). The cast requires the player's parent to be a
            // FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoPlayer.getLayoutParams();
            params.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(90);
            params.height = 9 * params.width / 16;
            videoPlayer.setLayoutParams(params);
        }

        /**
         * 批量设置点击事件监听器
         */
        public void setOnClickListener(View.OnClickListener listener) {
            RxClickUtil.handleViewClick(ivDelete, listener);
            RxClickUtil.handleViewClick(layoutLike, listener);
            RxClickUtil.handleViewClick(layoutComment, listener);
            RxClickUtil.handleViewClick(layoutFavorite, listener);
            RxClickUtil.handleViewClick(ivUserHead, listener);
            RxClickUtil.handleViewClick(layoutWebLink, listener);
            RxClickUtil.handleViewClick(rlCallCard, listener);
            RxClickUtil.handleViewClick(rl_community_face_new, listener);
        }
    }

    /**
     * Context used for Glide loads of the call-card avatars and for emoji drawables in post text.
     */
    private Context context;
    /**
     * Backing list owned by the adapter. Incoming lists are copied in with addAll, so the caller's
     * list object is not kept, but the entities themselves are shared and are changed in place by
     * the update methods.
     */
    private List<ClassCircleEntity> circleList = new ArrayList<>();
    private OnHandleClassCircleListener onHandleClassCircleListener;
    private CircleHeadimgListener circleHeadimgListener;
    private CircleVoicePlayDialogListener circleVoiceListener;
    AudioController audioControl;
    LinearLayoutManager linearLayoutManager;
    /**
     * When it equals "6", call-card rows show publish date and time plus the circular publisher
     * avatar instead of join and punch counts.
     */
    String junmType;
    RefreshRecyclerView recyclerView;

    /**
     * Registers this adapter as the controller's listener right away, so audioControl must not be
     * null.
     */
    public NewClassCircleAdapter(Context context, AudioController audioControl, LinearLayoutManager linearLayoutManager, String junmType){
        this.context = context;
        this.audioControl = audioControl;
        this.linearLayoutManager=linearLayoutManager;
        this.junmType=junmType;
        audioControl.setOnAudioControlListener(this);
    }

    public void setOnHandleClassCircleListener(OnHandleClassCircleListener onHandleClassCircleListener) {
        this.onHandleClassCircleListener = onHandleClassCircleListener;
    }

    /**
     * Head and call-card taps call this listener without a null check, so it must be set before
     * the user can tap them.
     */
    public void setCircleHeadimgListener(CircleHeadimgListener circleHeadimgListener) {
        this.circleHeadimgListener = circleHeadimgListener;
    }

    /**
     * Voice play buttons, on posts and on voice comments, call this listener without a null check,
     * so it must be set before voice rows appear.
     */
    public void setcircleVoiceListener(CircleVoicePlayDialogListener circleVoiceListener) {
        this.circleVoiceListener = circleVoiceListener;
    }

    /**
     * 设置数据
     *
     * @param dataList 数据集合
     */
    public void setDataList(List<ClassCircleEntity> dataList) {
        // A null or empty list leaves the current contents untouched, so this method cannot be
        // used to empty the adapter.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        // Clear followed by addAll makes this a full replacement, unlike addDataList, which
        // appends.
        if (!circleList.isEmpty()) {
            circleList.clear();
        }

        circleList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param dataList 数据集合
     */
    public void addDataList(List<ClassCircleEntity> dataList) {
        // Appends a page of posts; a null or empty page is ignored. notifyDataSetChanged rebinds
        // every row, not only the new ones.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        circleList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * 列表项中各控件的点击事件处理
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // This check comes before the switch, so without a handler every tap is ignored,
            // including head, card and web-link taps that do not use the handler.
            if (onHandleClassCircleListener == null) {
                return;
            }
            // ivUserHead stores its entity under R.id.data_position, while the other controls use
            // the plain tag; checking the keyed tag first covers both.
            Object tagPosition = v.getTag(R.id.data_position);
            if (tagPosition == null) {
                tagPosition = v.getTag();
            }
            // Views without an entity tag are dropped here, which covers controls never tagged for
            // this row.
            if (null == tagPosition || !(tagPosition instanceof ClassCircleEntity)) {
                return;
            }
            final ClassCircleEntity itemEntity = (ClassCircleEntity) tagPosition;
            // This is the adapter position captured at the last bind; it is passed to the handler
            // unchanged.
            Object listPosition = v.getTag(R.id.list_position);
            switch (v.getId()) {
                // All three header targets open the same publisher info callback with the tapped
                // post.
                case R.id.iv_community_face:
                    //根据传的值，显示头像的用户信息
                    circleHeadimgListener.setCircleHeadimgListener(itemEntity);
                    break;
                case R.id.rl_community_face_new:
                    //根据传的值，显示头像的用户信息
                    circleHeadimgListener.setCircleHeadimgListener(itemEntity);
                    break;
                case R.id.rl_call_card:
                    //根据传的值，显示头像的用户信息
                    circleHeadimgListener.setCircleHeadimgListener(itemEntity);
                    break;
                // Delete, like, collect and comment need the list position, and they are skipped
                // if the view has none.
                case R.id.iv_delete:
                    if (listPosition != null) {
                        onHandleClassCircleListener.onDeletedClassCircle(itemEntity, (int) listPosition);
                    }
                    break;
                case R.id.layout_like:
                    if (listPosition != null) {
                        onHandleClassCircleListener.onHandleVoteUp(itemEntity, (int) listPosition);
                    }
                    break;
                case R.id.layout_favorite:
                    if (listPosition != null) {
                        onHandleClassCircleListener.onHandleCollect(itemEntity, (int) listPosition);
                    }
                    break;
                case R.id.layout_comment:
                    if (listPosition != null) {
                        onHandleClassCircleListener.onUserComment(itemEntity, (int) listPosition);
                    }
                    break;
                // Opens the post's HYPERTEXT in WebViewActivity; this tap needs no position.
                case R.id.layout_web_link:
                    WebViewActivity.startWebViewTypeActivity(v.getContext(), "圈子外链",
                            itemEntity.getHYPERTEXT(), "circleurl");
                    break;
                default:
                    break;
            }
        }
    };

    @NonNull
    @Override
    public ClassCircleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_class_circle_item, parent, false);
        ClassCircleViewHolder holder = new ClassCircleViewHolder(itemView);
        holder.setOnClickListener(onClickListener);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ClassCircleViewHolder holder, final int position) {
        ClassCircleEntity entity = circleList.get(position);
        // TYPE must be non-null, because equals is called on it. "1" selects the call-card header.
        if(entity.getTYPE().equals("1")){
            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), entity.getPUBLISHERICON(), R.mipmap.theme_default,holder.ivCallCardFace);
            holder.rlCircle.setVisibility(View.GONE);
            holder.rlCallCard.setVisibility(View.VISIBLE);
            holder.rlCallCard.setTag(entity);
            holder.rlCallCard.setTag(R.id.list_position, position);
            holder.rl_community_face_new.setVisibility(View.VISIBLE);
            holder.rl_community_face_new.setTag(entity);
            holder.rl_community_face_new.setTag(R.id.list_position, position);
            holder.tvNameNew.setText(entity.getPUBLISHERNAME());
            // Second header line reads as join count and punch count; it is replaced with date and
            // time below when junmType is "6".
            holder.tvTimeNew.setText(entity.getJOINTOTAL()+"人参加"+" | "+entity.getPUNCHTOTAL()+"次打卡");

            String jointotal =entity.getJOINTOTAL();
            String TOPICICONS =entity.getTOPICICONS();
            // Fills up to three avatars from the comma-separated TOPICICONS, adding the default
            // head image as placeholders according to JOINTOTAL. For example, "a,b" with JOINTOTAL
            // 5 shows a, b and one placeholder; "a,b,c,d" shows a, b and c.
            if(!TextUtils.isEmpty(TOPICICONS)){
                //如:"url,url,url"
                if(TOPICICONS.contains(",")){
                    String[] TOPICICON=TOPICICONS.split(",");
                    // With exactly two icons, a third placeholder avatar appears only when more
                    // than two people joined.
                    if(TOPICICON.length==2){
                        holder.ivThreeHead.setVisibility(View.VISIBLE);
                        Glide.with(context).load(TOPICICON[0]).into(holder.ivThreeHead);
                        Glide.with(context).load(TOPICICON[1]).into(holder.ivTwoHead);
                        holder.ivTwoHead.setVisibility(View.VISIBLE);
                        holder.ivOneHead.setVisibility(View.GONE);
                        if(!TextUtils.isEmpty(jointotal)){
                            // JOINTOTAL must be a decimal integer string here, since
                            // Integer.parseInt throws NumberFormatException on anything else.
                            int jontot=Integer.parseInt(jointotal);
                            if(TOPICICON.length==2 &&  jontot>2){
                                holder.ivThreeHead.setVisibility(View.VISIBLE);
                                Glide.with(context).load(TOPICICON[0]).into(holder.ivThreeHead);
                                Glide.with(context).load(TOPICICON[1]).into(holder.ivTwoHead);
                                holder.ivTwoHead.setVisibility(View.VISIBLE);
                                holder.ivOneHead.setVisibility(View.VISIBLE);
                                Glide.with(context).load(R.mipmap.default_head).into(holder.ivOneHead);
                            }
                        }
                    }else if(TOPICICON.length>=3){
                        holder.ivThreeHead.setVisibility(View.VISIBLE);
                        Glide.with(context).load(TOPICICON[0]).into(holder.ivThreeHead);
                        Glide.with(context).load(TOPICICON[1]).into(holder.ivTwoHead);
                        holder.ivTwoHead.setVisibility(View.VISIBLE);
                        holder.ivOneHead.setVisibility(View.VISIBLE);
                        Glide.with(context).load(TOPICICON[2]).into(holder.ivOneHead);
                    }else{
                        holder.ivOneHead.setVisibility(View.GONE);
                        holder.ivTwoHead.setVisibility(View.GONE);
                        holder.ivThreeHead.setVisibility(TOPICICON.length==1 ? View.VISIBLE : View.GONE);
                        if(TOPICICON.length==1){
                            Glide.with(context).load(TOPICICON[0]).into(holder.ivThreeHead);
                        }
                    }
                }else {
                    holder.ivThreeHead.setVisibility(View.VISIBLE);
                    Glide.with(context).load(TOPICICONS).into(holder.ivThreeHead);
                    holder.ivOneHead.setVisibility(View.GONE);
                    holder.ivTwoHead.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(jointotal)){
                        int jontot=Integer.parseInt(jointotal);
                        if (jontot > 0 && jontot != 1) {
                            if (jontot==2) {
                                holder.ivThreeHead.setVisibility(View.VISIBLE);
                                Glide.with(context).load(TOPICICONS).into(holder.ivThreeHead);
                                Glide.with(context).load(R.mipmap.default_head).into(holder.ivTwoHead);
                                holder.ivTwoHead.setVisibility(View.VISIBLE);
                            }else {
                                holder.ivThreeHead.setVisibility(View.VISIBLE);
                                Glide.with(context).load(TOPICICONS).into(holder.ivThreeHead);
                                Glide.with(context).load(R.mipmap.default_head).into(holder.ivTwoHead);
                                holder.ivTwoHead.setVisibility(View.VISIBLE);
                                holder.ivOneHead.setVisibility(View.VISIBLE);
                                Glide.with(context).load(R.mipmap.default_head).into(holder.ivOneHead);
                            }
                        }

                    }

                }
            }else{
                holder.ivThreeHead.setVisibility(View.GONE);
                holder.ivOneHead.setVisibility(View.GONE);
                holder.ivTwoHead.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(jointotal)){
                    int jontot=Integer.parseInt(jointotal);
                    if (jontot > 0) {
                        if(jontot==1){
                            holder.ivThreeHead.setVisibility(View.VISIBLE);
                            Glide.with(context).load(R.mipmap.default_head).into(holder.ivThreeHead);
                            holder.ivOneHead.setVisibility(View.GONE);
                            holder.ivTwoHead.setVisibility(View.GONE);
                        } else if (jontot==2) {
                            holder.ivThreeHead.setVisibility(View.VISIBLE);
                            Glide.with(context).load(R.mipmap.default_head).into(holder.ivThreeHead);
                            Glide.with(context).load(R.mipmap.default_head).into(holder.ivTwoHead);
                            holder.ivTwoHead.setVisibility(View.VISIBLE);
                            holder.ivOneHead.setVisibility(View.GONE);
                        } else if (jontot==3) {
                            holder.ivThreeHead.setVisibility(View.VISIBLE);
                            Glide.with(context).load(R.mipmap.default_head).into(holder.ivThreeHead);
                            Glide.with(context).load(R.mipmap.default_head).into(holder.ivTwoHead);
                            holder.ivTwoHead.setVisibility(View.VISIBLE);
                            holder.ivOneHead.setVisibility(View.VISIBLE);
                            Glide.with(context).load(R.mipmap.default_head).into(holder.ivOneHead);
                        }else {
                            holder.ivThreeHead.setVisibility(View.VISIBLE);
                            Glide.with(context).load(R.mipmap.default_head).into(holder.ivThreeHead);
                            Glide.with(context).load(R.mipmap.default_head).into(holder.ivTwoHead);
                            holder.ivTwoHead.setVisibility(View.VISIBLE);
                            holder.ivOneHead.setVisibility(View.VISIBLE);
                            Glide.with(context).load(R.mipmap.default_head).into(holder.ivOneHead);
                        }
                    }
                }
            }

            // junmType为"6"时显示发布者头像和发布时间
            if("6".equals(junmType)){
                holder.tvTimeNew.setText(entity.getPUBLISHDATE()+" "+entity.getPUBLISHTIME());
                holder.iv_arrow.setVisibility(View.GONE);
                holder.iv_circle_img.setVisibility(View.VISIBLE);
                holder.ivCallCardFace.setVisibility(View.GONE);
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), entity.getPUBLISHERICON(), R.mipmap.default_head,holder.iv_circle_img);

            }else {
                holder.iv_circle_img.setVisibility(View.GONE);
                holder.ivCallCardFace.setVisibility(View.VISIBLE);
                holder.iv_arrow.setVisibility(View.VISIBLE);

            }


        }else{
            holder.rlCircle.setVisibility(View.VISIBLE);
            holder.rlCallCard.setVisibility(View.GONE);
            holder.rl_community_face_new.setVisibility(View.GONE);
            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), entity.getPUBLISHERICON(), R.mipmap.head_default_solid,holder.ivUserHead);
            holder.tvUserName.setText(entity.getPUBLISHERNAME());
        }



        // Text is drawn only when CONTENT is non-blank and HYPERTEXT is empty. For example,
        // CONTENT "   " trims to empty and hides the text. When a link is present, the else branch
        // shows the link block titled with CONTENT, or a fixed label if CONTENT is empty.
        if (!TextUtils.isEmpty(entity.getCONTENT()) && !TextUtils.isEmpty(entity.getCONTENT().trim()) && TextUtils.isEmpty(entity.getHYPERTEXT())) {

            if (!TextUtils.isEmpty(entity.getHYPERTEXT())) {
                holder.layoutWebLink.setVisibility(View.VISIBLE);
                holder.tvContent.setVisibility(View.GONE);
                holder.tvWebLink.setText(TextUtils.isEmpty(entity.getCONTENT()) ? "外部链接" : entity.getCONTENT());
            } else {
                holder.tvContent.setVisibility(View.VISIBLE);
                String comm = entity.getCONTENT();
                SpannableStringBuilder spannableString = new SpannableStringBuilder(comm);
                // Matches tokens such as "[word]" or ":word:" that have no spaces, brackets or
                // colons inside. Each token that EmojiDisplay knows is covered by an image span,
                // and unknown tokens stay as plain text. For example, in "hi [smile] ok" the span
                // covers the seven characters of "[smile]" if a drawable exists.
                if (comm.contains(":") || comm.contains("[")) {
                    Pattern pattern = Pattern.compile("(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)");
                    Matcher matcher = pattern.matcher(comm);
                    // Emoji are sized to the TextView's font height so they sit in line with the
                    // text.
                    int textSizePx = SoftKeyboardUtil.getFontHeight(holder.tvContent);
                    String group;
                    while (matcher.find()) {
                        group = matcher.group();
                        if (TextUtils.isEmpty(group)) {
                            continue;
                        }
                        Drawable drawable1 = EmojiDisplay.getDrawable(context, group);
                        if (drawable1 == null) {
                            continue;
                        }
                        drawable1.setBounds(0, 0, textSizePx, textSizePx);
                        ImageSpan span = new ImageSpan(drawable1, ImageSpan.ALIGN_BOTTOM);
                        spannableString.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                holder.tvContent.setText(spannableString);
                holder.tvContent.setFocusable(true);
                holder.layoutWebLink.setVisibility(View.GONE);
            }
        } else {
            holder.tvContent.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(entity.getHYPERTEXT())) {
                holder.layoutWebLink.setVisibility(View.VISIBLE);
                holder.tvWebLink.setText(TextUtils.isEmpty(entity.getCONTENT()) ? "外部链接" : entity.getCONTENT());
            } else {
                holder.layoutWebLink.setVisibility(View.GONE);
            }
        }
        // Posts of both header types also fill this plain-header timestamp, and its value is
        // derived only from PUBLISHDATE and PUBLISHTIME.
        holder.tvCreateTime.setText(entity.getPUBLISHDATE() + " " + entity.getPUBLISHTIME());
        // The selected state drives the like and favorite icons, with 1 meaning the current user
        // has liked or collected the post.
        holder.ivLikeState.setSelected(entity.getISUP() == 1);
        //点赞的总数量
        holder.tvLikeCount.setText(String.valueOf(entity.getUPCOUNT()));
        holder.ivFavorite.setSelected(entity.getFAVORITES() == 1);

        // Media priority: a non-empty VIDEOINFO wins. Next come posts without pictures, which show
        // voice or nothing. Otherwise the picture grid shows, with the voice block too if present.
        // The favorite control is hidden in every branch.
        if (!TextUtils.isEmpty(entity.getVIDEOINFO())) {
            holder.nineGridImageView.setVisibility(View.GONE);
            holder.layoutFavorite.setVisibility(View.GONE);
            holder.videoPlayer.setVisibility(View.VISIBLE);
            holder.ll_voice.setVisibility(View.GONE);
            final ClassCircleEntity.VideoInfoEntity videoInfo = entity.getVideoInfo();
            // The play label opens the video in the TBS player when that player is usable;
            // otherwise the tap does nothing.
            holder.videoPlayer.tvPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean canUseTbsPlayer = TbsVideo.canUseTbsPlayer(UIUtils.getContext());
                    if (canUseTbsPlayer) {
                        TbsVideo.openVideo(UIUtils.getContext(), videoInfo.getPlayUrl());
                    }
                }
            });
            holder.videoPlayer.setUp(videoInfo.getPlayUrl(), 1);
            GlideImageLoader.loadImage(Glide.with(holder.itemView), videoInfo.getImgUrl(), R.color.colorLine, holder.videoPlayer.thumbImageView);
            // Share text includes the current user's unit name, so AppUserCacheInfo.getUserInfo
            // must return a user while a video row can be shared.
            holder.videoPlayer.setOnClickShareListener(new AppVideoPlayer.OnClickShareListener() {
                @Override
                public void onClickShare() {
                    ShareDialog shareDialog = new ShareDialog(((ClassCircleViewHolder) holder).itemView.getContext());
                    String shareContent = "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看班级圈子视频，赶紧下载注册进来观看";
                    shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频").setContent(shareContent)
                            .setIcon(videoInfo.getImgUrl()).setLink("http://download.example/app/index.html");
                    shareDialog.show();
                }
            });
        } else if (TextUtils.isEmpty(entity.getPICTLIST())) {
            if (!TextUtils.isEmpty(entity.getMESSEAGEINFO())) {
                holder.ll_voice.setVisibility(View.VISIBLE);//先展示语音消息
                holder.nineGridImageView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(entity.getPICTLIST())) {
                    holder.nineGridImageView.setVisibility(View.VISIBLE);
                }
                // One MediaEntity is created lazily on the first voice-only bind and then kept in
                // the field shared by all rows.
                if(mediaEntity==null){
                    mediaEntity = new MediaEntity();
                }

                holder.videoPlayer.setVisibility(View.GONE);
                holder.layoutFavorite.setVisibility(View.GONE);
                //语音信息
                String messeageinfo = entity.getMESSEAGEINFO();
            } else {
                holder.nineGridImageView.setVisibility(View.GONE);
                holder.videoPlayer.setVisibility(View.GONE);
                holder.layoutFavorite.setVisibility(View.GONE);
                holder.ll_voice.setVisibility(View.GONE);
            }

        } else {
            holder.nineGridImageView.setVisibility(View.VISIBLE);
            holder.videoPlayer.setVisibility(View.GONE);
            holder.layoutFavorite.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(entity.getMESSEAGEINFO())) {
                holder.ll_voice.setVisibility(View.VISIBLE);
                String messeageinfo = entity.getMESSEAGEINFO();
            } else {
                holder.ll_voice.setVisibility(View.GONE);
            }

            holder.nineGridImageView.setImagesData(entity.getImageList());
        }

        KLog.i("up_list:" + entity.getUPLIST());
        KLog.i("comment_list:" + entity.getCOMMENTLIST());
        // The whole like-and-comment area is hidden only when both the raw like list and the raw
        // comment list are empty.
        if (TextUtils.isEmpty(entity.getUPLIST()) && TextUtils.isEmpty(entity.getCOMMENTLIST())) {
            holder.layoutCommentInfo.setVisibility(View.GONE);
        } else {
            holder.layoutCommentInfo.setVisibility(View.VISIBLE);

            // The like line starts with four placeholder characters replaced by a 15dp vote-up
            // icon, followed by the likers' names joined with commas. For example, users A, B and
            // C give the icon then "A,B,C".
            if (!TextUtils.isEmpty(entity.getUPLIST())) {
                holder.tvLikeUsers.setVisibility(View.VISIBLE);
                //点赞的人

                Drawable drawable =  holder.itemView.getContext().getResources().getDrawable(R.mipmap.ic_voteup);
                drawable.setBounds(0,0,SizeUtils.dp2px(15),SizeUtils.dp2px(15));
                ImageSpan span = new ImageSpan(drawable);
                SpannableString spannableString = new SpannableString("icon");
                spannableString.setSpan(span,0,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvLikeUsers.setText(spannableString);
                // getThumbUpList must return a list here, since size() is called on it whenever
                // UPLIST is non-empty.
                List<ClassCircleEntity.ThumbUpEntity> thumbUpEntities = entity.getThumbUpList();
                StringBuilder builder = new StringBuilder();
                int size = thumbUpEntities.size();
                for (int i = 0; i < size; i++) {
                    if (i == 0) {
                        builder.append(thumbUpEntities.get(i).getUsername());
                    } else {
                        builder.append(",");
                        builder.append(thumbUpEntities.get(i).getUsername());
                    }
                }
                holder.tvLikeUsers.append(builder.toString());
            } else {
                holder.tvLikeUsers.setVisibility(View.GONE);
            }

            // Comment rows are rebuilt on every bind from the parsed comment list.
            addCommentList(holder, position, entity, entity.getCommentList());
            // The divider between likes and comments appears only when both sections have content.
            if (!TextUtils.isEmpty(entity.getUPLIST()) && !TextUtils.isEmpty(entity.getCOMMENTLIST())) {
                holder.ivLine.setVisibility(View.VISIBLE);
            } else {
                holder.ivLine.setVisibility(View.GONE);
            }
        }

        // Only the publisher sees the delete control, and only then does it get the entity and
        // position the shared listener needs.
        if (entity.getPUBLISHERID() == AppUserCacheInfo.getUserId()) {
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.ivDelete.setTag(entity);
            holder.ivDelete.setTag(R.id.list_position, position);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
        }
        // Tags are rewritten on every bind because holders are reused; a stale tag would send a
        // tap to the previous post.
        holder.layoutLike.setTag(entity);
        holder.layoutLike.setTag(R.id.list_position, position);
        holder.layoutComment.setTag(entity);
        holder.layoutComment.setTag(R.id.list_position, position);
        holder.layoutFavorite.setTag(entity);
        holder.layoutFavorite.setTag(R.id.list_position, position);
        // The head view uses the keyed tag and no position, since head taps only need the entity.
        holder.ivUserHead.setTag(R.id.data_position, entity);

        holder.layoutWebLink.setTag(entity);

        // MESSEAGEINFO is parsed as VoiceInfoEntity JSON with Gson, so malformed JSON throws here.
        // The parsed play URL is captured for the play button.
        String messeageinfo = entity.getMESSEAGEINFO();
        if(!TextUtils.isEmpty(messeageinfo)){
            final VoiceInfoEntity voiceInfoEntity = new Gson().fromJson(messeageinfo, VoiceInfoEntity.class);
            holder.iv_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //语音播放
                    String playUrl = voiceInfoEntity.getPlayUrl();
                    circleVoiceListener.setCircleVoicePlayDialog(playUrl);
                }
            });
        }
    }
    /**
     * Created lazily in the voice-only branch of onBindViewHolder and shared by every row.
     */
    MediaEntity mediaEntity;
    int oldPosition;
    boolean playStatus;
    boolean isComment;

    /**
     * Rebuilds the comment rows under a post. Voice comments get an inflated play row, and the
     * others a TextView with the name highlighted and emoji spans. A comment written by the
     * current user can be deleted by tapping its row, which calls onDeleteComment with the post,
     * the comment ID and this row's position.
     */
    private void addCommentList(@NonNull final ClassCircleViewHolder holder, int position, final ClassCircleEntity parent, final List<ClassCircleEntity.CommentEntity> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            holder.layoutCommentContent.setVisibility(View.GONE);
        } else {
            final Context context = holder.itemView.getContext();
            holder.layoutCommentContent.setVisibility(View.VISIBLE);
            // A recycled holder still has the previous post's comment views, and without clearing
            // them the rows would pile up on every bind.
            if (holder.layoutCommentContent.getChildCount() > 0) {
                holder.layoutCommentContent.removeAllViews();
            }

            //当前用户ID
            final long currentUserId = AppUserCacheInfo.getUserId();

            for (int i = 0; i < dataList.size(); i++) {
                final ClassCircleEntity.CommentEntity commentEntity = dataList.get(i);
                TextView textView = new TextView(context);
                textView.setTextColor(context.getResources().getColor(R.color.colorContentGray));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                params.bottomMargin = SizeUtils.dp2px(3);
                // The "name: " prefix is used both as the start of the displayed text and as the
                // substring that setCommentContent highlights.
                String name = commentEntity.getUsername() + ": " ;
                String text = name + commentEntity.getContent();
                setCommentContent(context, textView, text, name);
                String type = commentEntity.getTYPE();
                // A comment whose content contains "playUrl" and parses as VoiceInfoEntity JSON is
                // treated as a voice comment. It is shown with the comment_play_item
                // layout instead of the text view.
                VoiceInfoEntity voiceInfoEntity = VoiceInfoEntity.fromComment(commentEntity.getContent());
                if(voiceInfoEntity != null){

                    final String playUrl = voiceInfoEntity.getPlayUrl();
                    // Inflated without a parent and then added with the LinearLayout params, so
                    // the 3dp bottom margin and full width apply.
                    View view = LayoutInflater.from(context).inflate(R.layout.comment_play_item,null);
                    holder.layoutCommentContent.addView(view, params);
                    LinearLayout ll_voice = (LinearLayout) view.findViewById(R.id.ll_voice);
                    LinearLayout ll_delete = (LinearLayout) view.findViewById(R.id.ll_delete);
                    ImageView iv_play = (ImageView) view.findViewById(R.id.iv_plays);
                    TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                    tv_name.setText(commentEntity.getUsername()+":");

                    iv_play.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            circleVoiceListener.setCircleVoicePlayDialog(playUrl);
                        }
                    });

                    // On voice comments the delete tap sits on ll_delete, and it is wired only for
                    // the current user's own comments.
                    if (commentEntity.getUserid() == currentUserId) {
                        RxClickUtil.handleViewClick(ll_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onHandleClassCircleListener != null) {
                                    onHandleClassCircleListener.onDeleteComment(parent, commentEntity.getId(), position);
                                }
                            }
                        });
                    }
                }else {
                    // Text comments are selectable, and a long press copies them to the clipboard.
                    holder.layoutCommentContent.addView(textView, params);
                    textView.setTextIsSelectable(true);
                    textView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            ClipboardManager cmb = (ClipboardManager) textView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            String text = textView.getText().toString();
                            // Copies the text after the first colon, trimmed, so the name prefix
                            // is dropped. For example, "Tom: hello" copies "hello", while "Tom:
                            // a:b" copies only "a", the part between the first and second colons.
                            if (text.contains(":")) {
                                cmb.setText(text.split(":")[1].trim());
                            } else {
                                cmb.setText(text);
                            }

                            ToastUtils.showShort("已复制成功");
                            return false;
                        }
                    });
                }
                // Tapping the text row of the current user's own comment asks the handler to
                // delete it.
                if (commentEntity.getUserid() == currentUserId) {
                    RxClickUtil.handleViewClick(textView, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onHandleClassCircleListener != null) {
                                onHandleClassCircleListener.onDeleteComment(parent, commentEntity.getId(), position);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Sets the text (or reuses the view's current text when str is empty), colors every occurrence
     * of name with colorPrimary, then replaces known emoji tokens with image spans. For example,
     * "Tom: Tom: hi" with name "Tom: " colors the matches at offsets 0 and 5.
     */
    private void setCommentContent(Context context, TextView textView, String str, String name) {
        if (TextUtils.isEmpty(str)) {
            str = textView.getText().toString();
        } else {
            textView.setText(str);
        }
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // An empty name returns before this point, which keeps the search loop below from matching
        // at every index.
        int index = str.indexOf(name);
        // 下面是修改文字大小
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        int len = name.length();
        // Each search restarts after the previous match, so matches never overlap and the loop
        // ends once indexOf returns -1.
        while (index >= 0) {
            // RelativeSizeSpan(1f) keeps the size unchanged; the visible change comes from the
            // color span.
            spannableStringBuilder.setSpan(new RelativeSizeSpan(1f), index, index + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //修改部分字体大小
            spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), index, index + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //修改部分字体颜色
            //继续查找，返回下一次出现的位置
            index = str.indexOf(name, index + len);
        }

        // Same emoji token rules as post text, sized to this comment view's font height.
        if (str.contains(":") || str.contains("[")) {
            Pattern pattern = Pattern.compile("(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)");
            Matcher matcher = pattern.matcher(str);
            int textSizePx = SoftKeyboardUtil.getFontHeight(textView);
            String group;
            while (matcher.find()) {
                group = matcher.group();
                if (TextUtils.isEmpty(group)) {
                    continue;
                }
                Drawable drawable1 = EmojiDisplay.getDrawable(context, group);
                if (drawable1 == null) {
                    continue;
                }
                drawable1.setBounds(0, 0, textSizePx, textSizePx);
                ImageSpan span = new ImageSpan(drawable1, ImageSpan.ALIGN_BOTTOM);
                spannableStringBuilder.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        textView.setText(spannableStringBuilder);
    }

    @Override
    public int getItemCount() {
        return circleList.size();
    }

    /**
     * Only an empty list is guarded; an out-of-range position throws IndexOutOfBoundsException.
     * The refresh event is posted on every call, even when nothing was removed.
     */
    public void removeData(int position) {
        if (!circleList.isEmpty()) {
            circleList.remove(position);
            notifyItemRemoved(position);
        }
        EventBus.getDefault().post(new UserEvent("event_refresh_call_card_circle", "refresh"));
    }

    /**
     * 根据动态ID更新点赞信息
     *
     * @param actionId   动态ID
     * @param isThumbsUp 是否点赞
     */
    public void updateThumbsUpInfoById(long actionId, boolean isThumbsUp) {
        int currentPosition = 0;
        for (ClassCircleEntity circleEntity : circleList) {
            if (actionId == circleEntity.getACTIONID()) {
                UserInfoEntity infoEntity = AppUserCacheInfo.getUserInfo();
                if (isThumbsUp) {
                    List<ClassCircleEntity.ThumbUpEntity> dataList = circleEntity.getThumbUpList();
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    }

                    ClassCircleEntity.ThumbUpEntity entity = new ClassCircleEntity.ThumbUpEntity();
                    entity.setScore(1);
                    entity.setUsericon(infoEntity.getIMGPATH());
                    entity.setUserid(infoEntity.getID());
                    entity.setUsername(infoEntity.getNAME());
                    entity.setUsertype(infoEntity.getLOGINTYPE());
                    dataList.add(0, entity);
                    circleEntity.setThumbUpList(dataList);
                    circleEntity.setUPLIST(new Gson().toJson(dataList));
                    circleEntity.setISUP(1);
                    circleEntity.setUPCOUNT(dataList.size());
                } else {
                    List<ClassCircleEntity.ThumbUpEntity> originList = circleEntity.getThumbUpList();
                    // On unlike, the thumb-up list must be non-null; an empty list leaves every
                    // field unchanged, though the row is still notified.
                    if (!originList.isEmpty()) {
                        for (ClassCircleEntity.ThumbUpEntity thumbUpEntity : originList) {
                            if (thumbUpEntity.getUserid() == infoEntity.getID()) {
                                // The loop breaks right after removing, which avoids a
                                // ConcurrentModificationException from the for-each iterator.
                                originList.remove(thumbUpEntity);
                                break;
                            }
                        }
                        circleEntity.setThumbUpList(originList);
                        if (originList.isEmpty()) {
                            circleEntity.setUPLIST("");
                        } else {
                            circleEntity.setUPLIST(new Gson().toJson(originList));
                        }
                        circleEntity.setISUP(0);
                        circleEntity.setUPCOUNT(originList.size());
                    }

                }
                // Only the matching row is rebound; the loop then stops at the first post with
                // this ID.
                notifyItemChanged(currentPosition);
                break;
            }
            currentPosition++;
        }
    }

    /**
     * 根据动态ID更新收藏信息
     *
     * @param actionId 动态ID
     * @param collect  是否收藏
     */
    public void updateCollectInfoById(long actionId, boolean collect) {
        int currentPosition = 0;
        for (ClassCircleEntity entity : circleList) {
            if (actionId == entity.getACTIONID()) {
                entity.setFAVORITES(collect ? 1 : 0);
                notifyItemChanged(currentPosition);
                break;
            }
            currentPosition++;
        }
    }

    /**
     * 更新评论信息
     *
     * @param commentEntity 评论信息
     * @param isAdd         评论信息是否添加
     */
    public void updateCommentInfo(ClassCircleEntity.CommentEntity commentEntity, boolean isAdd) {
        long actionId = commentEntity.getActionId();
        List<ClassCircleEntity.CommentEntity> list = null;
        int currentPosition = 0;
        for (ClassCircleEntity entity : circleList) {
            if (actionId == entity.getACTIONID()) {
                // 评论信息
                if (!isAdd) {
                    List<ClassCircleEntity.CommentEntity> originList = entity.getCommentList();
                    for (ClassCircleEntity.CommentEntity commentItem : originList) {
                        if (commentItem.getId() == commentEntity.getId()) {
                            // Breaking right after the removal keeps the for-each iterator from
                            // failing with a ConcurrentModificationException.
                            originList.remove(commentItem);
                            break;
                        }
                    }
                    entity.setCommentList(originList);
                    entity.setCOMMENTCOUNT(originList.size());
                    if (originList.isEmpty()) {
                        entity.setCOMMENTLIST("");
                    } else {
                        entity.setCOMMENTLIST(new Gson().toJson(originList));
                    }
                } else {
                    list = entity.getCommentList();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(commentEntity);
                    entity.setCommentList(list);
                    entity.setCOMMENTLIST(new Gson().toJson(list));
                }
                notifyItemChanged(currentPosition);
                break;
            }
            currentPosition++;
        }
    }

    @Override
    public void isPlay(int pos, boolean isWillPlay) {
        ClassCircleEntity entity = circleList.get(pos);
        entity.setPlayStatus(isWillPlay);
        List<ClassCircleEntity.CommentEntity> commentList = entity.getCommentList();
        if(!UIUtils.isListEmpty(commentList)){
            for(ClassCircleEntity.CommentEntity commentEntity : commentList){
                commentEntity.setPlayStatus(isWillPlay);
            }
        }
    }

    /**
     * 删除某一条动态
     *
     * @param actionId 动态ID
     */
    public void removeClassCircleItemById(long actionId) {
        int currentPosition = 0;
        for (ClassCircleEntity circleEntity : circleList) {
            if (actionId == circleEntity.getACTIONID()) {
                circleList.remove(currentPosition);
                notifyItemRemoved(currentPosition);
                break;
            }
            currentPosition++;
        }
    }

    private boolean playNClickIsSame(int factPosition, int clickPosition) {
        return factPosition == clickPosition;
    }

    @Override
    public void onViewRecycled(@NonNull ClassCircleViewHolder holder) {
        if (holder != null) {
            if (holder.itemView != null) {
                if (holder.videoPlayer != null && holder.videoPlayer.getVisibility() == View.VISIBLE) {
                    Glide.with(holder.itemView).clear(holder.videoPlayer.thumbImageView);
                }
                if (holder.nineGridImageView != null && holder.nineGridImageView.getVisibility() == View.VISIBLE) {
                    int count = holder.nineGridImageView.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View childView = holder.nineGridImageView.getChildAt(i);
                        if (childView != null) {
                            Glide.with(holder.itemView).clear(holder.nineGridImageView.getChildAt(i));
                        }
                    }
                }
            }
        }
        super.onViewRecycled(holder);
    }

    /**
     * Implemented by the screen that performs the network actions. Positions passed in are those
     * captured at the row's last bind.
     */
    public interface OnHandleClassCircleListener {
        /**
         * 点赞/取消点赞
         *
         * @param entity       当前班级圈列表项
         * @param listPosition 当前位置
         */
        void onHandleVoteUp(ClassCircleEntity entity, int listPosition);

        /**
         * 收藏/取消收藏
         *
         * @param entity       当前班级圈列表项
         * @param listPosition 当前位置
         */
        void onHandleCollect(ClassCircleEntity entity, int listPosition);

        /**
         * 删除班级圈
         *
         * @param entity       当前班级圈列表项
         * @param listPosition 当前位置
         */
        void onDeletedClassCircle(ClassCircleEntity entity, int listPosition);

        /**
         * 评论/回复
         *
         * @param entity       当前班级圈列表项
         * @param listPosition 当前位置
         */
        void onUserComment(ClassCircleEntity entity, int listPosition);

        /**
         * 删除评论
         *
         * @param parent      当前班级圈列表项
         * @param commentId   评论ID
         * @param currentPos 当前位置
         */
        void onDeleteComment(ClassCircleEntity parent, long commentId, int currentPos);
    }

    /**
     * Receives the tapped post from the plain avatar, the call-card avatar or the call-card body.
     */
    public interface CircleHeadimgListener {
        /**
         * 点击头像或名片时回调
         *
         * @param itemEntity 当前班级圈列表项
         */
        void setCircleHeadimgListener(ClassCircleEntity itemEntity);
    }

    /**
     * Receives a voice URL from either the post's voice block or a voice comment, and is expected
     * to play it.
     */
    public interface CircleVoicePlayDialogListener {
        /**
         * 播放语音
         *
         * @param voiceUrl 语音地址
         */
        void setCircleVoicePlayDialog(String voiceUrl);
    }
}

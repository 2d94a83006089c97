/*
 * Supplies one section of a vlayout DelegateAdapter, where each instance renders a single kind of
 * row: a rich-text header, a recommended call-card list, a group title, a divider line or a
 * resource list. The fixed viewType field drives everything. getItemViewType returns it for every
 * position, onCreateViewHolder inflates the matching layout, the holder constructor looks up only
 * that layout's views, and onBindViewHolder casts the shared data object to the shape that type
 * expects. setData swaps the payload and row count together and refreshes. Click handlers route
 * rows to the call-card, document, mall-product or full-screen video screens.
 */
package cn.evnemex.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.app.AppConfigInfo;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.BrandMallProductEntity;
import cn.evnemex.model.NewCircleResourceEntity;
import cn.evnemex.model.RecommendEntity;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.activity.BDocViewActivity;
import cn.evnemex.view.activity.BrandMallProductDetailActivity;
import cn.evnemex.view.activity.CircleCallCardActivity;
import cn.evnemex.view.dialog.ShareDialog;
import cn.evnemex.view.widget.AppVideoPlayer;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.mvp.BasePresenter;
import com.zzhoujay.richtext.RichText;

import java.util.List;

/**
 * Item count, row type and layout helper come from the caller rather than from the data, so the
 * caller keeps them consistent with the payload.
 */
public class CallCardReduceAdapter extends DelegateAdapter.Adapter<CallCardReduceAdapter.RecommendViewHolder> {

    /**
     * These values serve as the RecyclerView item view type and also select the layout and the
     * view lookups, so they must stay distinct.
     */
    public static final int TYPE_TOP_INFO = 1;
    public static final int TYPE_RECOMMEND_LIST = 2;
    public static final int TYPE_GROUP_TITLE = 3;
    public static final int TYPE_DIVIDER_LINE = 4;
    public static final int TYPE_MORE_RESOURCE_INFO = 5;

    /**
     * Returned unchanged by getItemCount; for list-backed types it must not exceed the list size,
     * because binding calls list.get(position).
     */
    private int viewCount;
    /**
     * Fixed per instance; onBindViewHolder branches on this field, not on the holder, so one
     * adapter never mixes row kinds.
     */
    private int viewType;
    private LayoutHelper layoutHelper;
    /**
     * The payload shape depends on viewType: List<String> for TYPE_TOP_INFO,
     * List<RecommendEntity.LISTBean> for TYPE_RECOMMEND_LIST, String for TYPE_GROUP_TITLE and
     * List<NewCircleResourceEntity.LISTBean> for TYPE_MORE_RESOURCE_INFO; the casts are unchecked,
     * so a mismatched shape fails with ClassCastException during binding.
     */
    private Object data;
    private BasePresenter presenter;

    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    private View.OnClickListener onClickModifyAvatarListener;

    public void setOnClickModifyAvatarListener(View.OnClickListener onClickModifyAvatarListener) {
        this.onClickModifyAvatarListener = onClickModifyAvatarListener;
    }

    /**
     * Sets type, count, helper and payload in one step; later updates should go through setData so
     * the payload and the count change together.
     */
    public CallCardReduceAdapter(int viewType,int viewCount, LayoutHelper layoutHelper, Object data) {
        this.viewType= viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Leaves data null, so the data-driven branches of onBindViewHolder skip filling the views
     * until setData supplies a payload.
     */
    public CallCardReduceAdapter(int viewType, int viewCount,LayoutHelper layoutHelper) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
    }

    /**
     * vlayout calls this to learn how the section is laid out; the helper passed to the
     * constructor is returned as is.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }


    /**
     * The incoming viewType comes from getItemViewType and so matches the field; each branch pairs
     * a layout with the holder constructor branch that looks up that layout's ids.
     */
    @NonNull
    @Override
    public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecommendViewHolder recommendViewHolder = null;
        if (viewType == TYPE_TOP_INFO) {
            View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.call_card_top_info_item, parent, false);
            recommendViewHolder = new RecommendViewHolder(view, viewType);

        } else if (viewType == TYPE_RECOMMEND_LIST) {
            View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_recomment_list_item, parent, false);
            recommendViewHolder = new RecommendViewHolder(view, viewType);
        }else if (this.viewType == TYPE_GROUP_TITLE){
            View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_resource_group_title_item, parent, false);
            recommendViewHolder = new RecommendViewHolder(view,viewType);
        }else if (viewType == TYPE_DIVIDER_LINE){
            View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_circle_divider_line, parent, false);
            recommendViewHolder = new RecommendViewHolder(view,viewType);
        }else if (viewType == TYPE_MORE_RESOURCE_INFO){
            View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.resource_list_item, parent, false);
            recommendViewHolder = new RecommendViewHolder(view,viewType);
        }
        return recommendViewHolder;
    }


    /**
     * position indexes straight into the payload list for the list types, which is why viewCount
     * has to match the list length.
     */
    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder holder, int position) {
        if (viewType == TYPE_TOP_INFO) {

            // With a non-empty list, the entry at position is rendered as HTML through RichText
            // and an empty entry leaves the text unchanged; an empty list hides the whole row.
            if (data!=null){
                List< String> list=  (List<String>)data;
                if (!UIUtils.isListEmpty(list)){
                    String richText = list.get(position);
                    if (!TextUtils.isEmpty(richText)){
                        RichText.fromHtml(richText).into(holder.tvName);
                    }
                }else {
                    holder.ll_root.setVisibility(View.GONE);
                }
            }

        } else if (viewType == TYPE_RECOMMEND_LIST) {
            if (data != null) {
                Context context = UIUtils.getContext();
                List<RecommendEntity.LISTBean> list = (List<RecommendEntity.LISTBean>) data;
                RecommendEntity.LISTBean listBean = list.get(position);
                holder.tvCallCardTitle.setText(listBean.getTOPICNAME());
                holder.tvCallCardDec.setText(listBean.getSINTRO());
                // All three avatar slots are hidden first because holders are recycled, and a slot
                // made visible by an earlier bind would otherwise stay on screen.
                holder.tvJoin.setText("+ 加入");
                holder.tvCallCardNum.setText(listBean.getJOINTOTAL()+"人参加");
                holder.ivOneHead.setVisibility(View.GONE);
                holder.ivTwoHead.setVisibility(View.GONE);
                holder.ivThreeHead.setVisibility(View.GONE);
                // TOPICICONS holds comma-separated image URLs; the first fills ivThreeHead, the
                // second ivTwoHead and the third ivOneHead, and any further URLs are not shown.
                String topicicons = listBean.getTOPICICONS();
                if (!TextUtils.isEmpty(topicicons)){
                    if (topicicons.contains(",")){
                        // String.split drops trailing empty strings, so "a.png," yields a length
                        // of 1 inside this comma branch, and ",," yields 0, which shows no icons.
                        String[] split = topicicons.split(",");

                        for (int i = 0; i < split.length; i++) {
                            if (i==0){
                                holder.ivThreeHead.setVisibility(View.VISIBLE);
                                Glide.with(context).load(split[i]).into(holder.ivThreeHead);

                            }else if (i==1){
                                Glide.with(context).load(split[i]).into(holder.ivTwoHead);
                                holder.ivTwoHead.setVisibility(View.VISIBLE);

                            }else if (i==2){
                                holder.ivOneHead.setVisibility(View.VISIBLE);
                                Glide.with(context).load(split[i]).into(holder.ivOneHead);

                            }
                        }
                        // Default avatars pad the row when JOINTOTAL exceeds the icon count.
                        // Example: icons "a,b" with JOINTOTAL "5" puts a in slot three, b in slot
                        // two and default_head in slot one. parseInt throws NumberFormatException
                        // if the count is not a plain integer.
                        String jointotal = listBean.getJOINTOTAL();
                        if (!TextUtils.isEmpty(jointotal)){
                            int logoNum = Integer.parseInt(jointotal);
                            if (logoNum>0){
                                if (split.length==1 && logoNum>1){
                                    Glide.with(context).load(R.mipmap.default_head).into(holder.ivTwoHead);
                                    holder.ivTwoHead.setVisibility(View.VISIBLE);
                                }else if (split.length==2 && logoNum>2){
                                    holder.ivOneHead.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(R.mipmap.default_head).into(holder.ivOneHead);
                                }
                            }
                        }
                    }else {
                        // With a single URL and no comma, the icon goes into slot three with
                        // ic_default_load as the placeholder.
                        holder.ivThreeHead.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadImage(
                                Glide.with(holder.itemView.getContext()),
                                topicicons, R.mipmap.ic_default_load, holder.ivThreeHead
                        );
                        String jointotal = listBean.getJOINTOTAL();
                        if (!TextUtils.isEmpty(jointotal)){
                            int logonum = Integer.parseInt(jointotal);
                            if (logonum>0){
                                // A count of 1 keeps only the icon, 2 adds a default avatar in
                                // slot two, and 3 or more also fills slot one. Example: JOINTOTAL
                                // "7" shows the icon plus two defaults. Slot three is loaded again
                                // here with plain Glide.
                                switch (logonum){
                                    case 1:
                                           break;
                                    case 2:
                                        holder.ivThreeHead.setVisibility(View.VISIBLE);
                                        Glide.with(context).load(topicicons).into(holder.ivThreeHead);
                                        Glide.with(context).load(R.mipmap.default_head).into(holder.ivTwoHead);
                                        holder.ivTwoHead.setVisibility(View.VISIBLE);
                                        break;
                                    default:
                                        holder.ivThreeHead.setVisibility(View.VISIBLE);
                                        Glide.with(context).load(topicicons).into(holder.ivThreeHead);
                                        Glide.with(context).load(R.mipmap.default_head).into(holder.ivTwoHead);
                                        holder.ivTwoHead.setVisibility(View.VISIBLE);
                                        holder.ivOneHead.setVisibility(View.VISIBLE);
                                        Glide.with(context).load(R.mipmap.default_head).into(holder.ivOneHead);
                                        break;
                                }
                            }
                        }

                    }
                }else {
                    // With no icons, only the participant count decides how many default avatars
                    // appear: 1 gives slot three, 2 gives slots three and two, and 3 or more gives
                    // all three. Zero or a negative count leaves every slot hidden from the reset
                    // above.
                    String jointotal = listBean.getJOINTOTAL();
                    if (!TextUtils.isEmpty(jointotal)){
                        int jointotalNum = Integer.parseInt(jointotal);
                        if (jointotalNum>0){
                            switch (jointotalNum){
                                case 1:
                                    holder.ivThreeHead.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(R.mipmap.default_head).into(holder.ivThreeHead);
                                    break;
                                case 2:
                                    holder.ivThreeHead.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(R.mipmap.default_head).into(holder.ivThreeHead);
                                    Glide.with(context).load(R.mipmap.default_head).into(holder.ivTwoHead);
                                    holder.ivTwoHead.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    holder.ivThreeHead.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(R.mipmap.default_head).into(holder.ivThreeHead);
                                    Glide.with(context).load(R.mipmap.default_head).into(holder.ivTwoHead);
                                    holder.ivTwoHead.setVisibility(View.VISIBLE);
                                    holder.ivOneHead.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(R.mipmap.default_head).into(holder.ivOneHead);
                                    break;
                            }
                        }
                     }


                }
                // The cover is loaded for every row regardless of the icon branch taken, with
                // ic_default_load as the placeholder.
                GlideImageLoader.loadImage(
                        Glide.with(holder.itemView.getContext()),
                        listBean.getICON(), R.mipmap.ic_default_load, holder.iv_cover
                );
                // The listener is registered again on each bind, so it captures this position's
                // listBean; the topic id is appended to an empty string to pass it as a String.
                RxClickUtil.handleViewClick(holder.ll_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CircleCallCardActivity.startCircleCallCardActivity(UIUtils.getContext(),
                                listBean.getTOPICID()+"",listBean.getICON(),
                                "hot", listBean.getSINTRO(), "", "2",false
                                        );
                    }
                });
            }
        }else if (viewType == TYPE_GROUP_TITLE){
            // Group titles read data as a single String and ignore position.
            setColumnGroupTitle(holder);
        }else if (viewType== TYPE_MORE_RESOURCE_INFO){
            if (data != null) {
                List<NewCircleResourceEntity.LISTBean> list = (List<NewCircleResourceEntity.LISTBean>) data;
                // An empty list hides the row container.
                if (UIUtils.isListEmpty(list)){
                    holder.ll_item.setVisibility(View.GONE);
                }

                NewCircleResourceEntity.LISTBean listBean = list.get(position);
                String size = listBean.getSUFFIX();
                // The row kind is chosen in order: a non-empty DOCID means document (green style),
                // otherwise TYPE 2 means mall (blue style), and anything else is a video (blue
                // style). The click handler below repeats the same rule, so both places must
                // change together.
                if (!TextUtils.isEmpty(listBean.getDOCID())) {
                    holder.tvType.setText("文档");
                    holder.tvType.setBackgroundResource(R.drawable.green_radio_text_style);
                    holder.ll_item.setBackgroundResource(R.drawable.bg_style_greens_video);
                } else {
                    if (listBean.getTYPE()==2){
                        holder.tvType.setText("商城");
                        holder.tvType.setBackgroundResource(R.drawable.blue_radio_text_style);
                        holder.ll_item.setBackgroundResource(R.drawable.bg_style_blues_video);
                    }else {
                        holder.tvType.setText("视频");
                        holder.tvType.setBackgroundResource(R.drawable.blue_radio_text_style);
                        holder.ll_item.setBackgroundResource(R.drawable.bg_style_blues_video);
                    }

                }
                holder.tvTitle.setText(listBean.getFILENAME());

                RxClickUtil.handleViewClick(holder.ll_item, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Dispatch mirrors the label choice above: documents open the document
                        // viewer with the DOCID, and the remaining rows are split on TYPE.
                        if (!TextUtils.isEmpty(listBean.getDOCID())) {
                            BDocViewActivity.startDocViewActivity(v.getContext(),
                                    "BCEDOC",
                                    listBean.getDOCID(),
                                    "doc",
                                    "TOKEN",
                                    AppConfigInfo.APP_DOWNLOAD_DIR_PATH,
                                    50, listBean.getFILENAME(), "附件", "", listBean.getFILENAME());
                        } else {
                            if (listBean.getTYPE()==2){
                                // The product screen receives an entity carrying only the product
                                // id, which is taken from FILEKEY.
                                BrandMallProductEntity item=new BrandMallProductEntity();
                                item.setProductId(listBean.getFILEKEY());
                                BrandMallProductDetailActivity
                                        .startBrandMallProductDetailActivity(
                                                holder.itemView.getContext(), item
                                        );
                            }else {
                                // For videos FILEKEY is passed as the video source. The lambda
                                // builds a share dialog from the cached user's unit name and the
                                // file name, and the player decides when to run it.
                                AppVideoPlayer.startFullScreenPlayVideo(v.getContext(),
                                        listBean.getFILEKEY(),true,()->{
                                            ShareDialog shareDialog=new ShareDialog(v.getContext());
                                            String schoolName = AppUserCacheInfo.getUserInfo().getUNITNAME();
                                            String videoName = listBean.getFILENAME();
                                            String title="邀请您使用智慧教育APP观看校园视频";
                                            String context="我正在"+schoolName+"里面看"+videoName+"视频，赶紧下载注册进来观看";
                                            String link="http://download.example/app/index.html";
                                            String icon="";
                                            shareDialog.setTitle(title)
                                                    .setContent(context)
                                                    .setIcon(icon)
                                                    .setLink(link);
                                            shareDialog.show();
                                        },listBean.getFILENAME()
                                        );
                            }
                        }
                    }
                });

            }
        }

    }

    /**
     * Only acts when data is a String, because instanceof is false for null and for other types;
     * the "more" view is always hidden, and an empty title hides the title view as well.
     */
    private void setColumnGroupTitle(RecommendViewHolder holder) {
        if (data != null && data instanceof String) {
            holder.tvMore.setVisibility(View.GONE);
            final String title = (String) data;
            holder.tvColumnTitle.setText(title);
            if (TextUtils.isEmpty(title)) {
                holder.tvColumnTitle.setVisibility(View.GONE);
            } else {
                holder.tvColumnTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    CallCardReduceAdapter.videoListerner listerner;

    public void setVideoListerner(CallCardReduceAdapter.videoListerner listerner){
        this.listerner=listerner;
    }

    /**
     * The count is not derived from data, so a list-backed section shows exactly viewCount rows
     * even if the list holds more.
     */
    @Override
    public int getItemCount() {
        return viewCount;
    }

    /**
     * Every position reports the same type, so each adapter instance produces one kind of row.
     */
    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * Replacing payload and count in one call keeps getItemCount in step with the list before the
     * refresh triggers rebinding.
     */
    public void setData(Object data,int viewCount) {
        this.data = data;
        this.viewCount=viewCount;
        notifyDataSetChanged();
    }

    /**
     * Only the fields for the type passed to the constructor are assigned and the rest stay null,
     * so binding code must touch only the fields of its own type.
     */
    public static final class RecommendViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;//视频封面

        TextView tvType;
        TextView tvTitle;
        RelativeLayout ll_item;

        TextView tvName;
        LinearLayout ll_root;

        TextView tvCallCardTitle;
        RelativeLayout flowLayout;
        TextView tvCallCardDec;
        TextView tvCallCardNum;
        TextView tvJoin;
        ImageView ivOneHead;
        ImageView ivTwoHead;
        ImageView ivThreeHead;
        ImageView iv_cover;

        RelativeLayout rlRoot;
        TextView tvColumnTitle;
        TextView tvMore;

        public RecommendViewHolder(View itemView, int viewType) {
            super(itemView);
           if (viewType==TYPE_TOP_INFO){
                tvName = itemView.findViewById(R.id.tv_name);
                ll_root = itemView.findViewById(R.id.ll_root);
           }else if (viewType == TYPE_RECOMMEND_LIST) {
                tvCallCardTitle = itemView.findViewById(R.id.tv_call_card_title);
                flowLayout = itemView.findViewById(R.id.flow_layout_one);
                tvCallCardDec = itemView.findViewById(R.id.tv_call_card_dec);
                tvCallCardNum = itemView.findViewById(R.id.tv_call_card_num);
                tvJoin = itemView.findViewById(R.id.tv_join);
                ivOneHead = itemView.findViewById(R.id.iv_one_head);
                ivTwoHead = itemView.findViewById(R.id.iv_two_head);
                ivThreeHead = itemView.findViewById(R.id.iv_three_head);
                ll_root = itemView.findViewById(R.id.ll_root);
                iv_cover = itemView.findViewById(R.id.iv_cover);
           }else if (viewType==TYPE_GROUP_TITLE){
                tvColumnTitle = itemView.findViewById(R.id.tv_title);
                tvMore = itemView.findViewById(R.id.tv_more);
                rlRoot = itemView.findViewById(R.id.rl_root);
            }else if (viewType==TYPE_MORE_RESOURCE_INFO){
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvType = itemView.findViewById(R.id.tv_type);
                // R.id.iv_cover is read into two fields: iv_cover for recommend rows and ivCover
                // for resource rows.
                ivCover = itemView.findViewById(R.id.iv_cover);
                ll_item = itemView.findViewById(R.id.ll_item);
            }
        }

    }
    /**
     * Single-method callback whose instance is stored in the listerner field through
     * setVideoListerner.
     */
    public interface videoListerner{
        void setvideoLIsterner();
    }
}

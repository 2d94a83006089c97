/*
 * Supplies one section of a vlayout DelegateAdapter for the points gift pages, in one of two modes
 * fixed by the constructor: a single title row with a "more" link, or a grid of gift cards. The
 * constructor sets viewType and its LayoutHelper. Item count, view type, layout choice and binding
 * all follow that field, so one instance never mixes the two kinds of row. Title rows open the
 * full list for their type code and name. Grid cells show the gift image, name and score, and open
 * the gift's detail page. setDataList and addDataList redraw the grid.
 */
package cn.evnemex.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.UserPointsProductEntity;
import cn.evnemex.view.activity.UserPointsProductActivity;
import cn.evnemex.view.activity.UserPointsProductDetailActivity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分礼品: 1 类型标题(点"更多"列出该类全部礼品), 2 礼品宫格(点击打开礼品详情)
 */
public class UserPointsProductAdapter extends DelegateAdapter.Adapter<BaseHolder> {

    /**
     * 1 means title mode and 2 means grid mode; this value is also reported as the view type for
     * every position.
     */
    private final int viewType;
    private final LayoutHelper layoutHelper;
    /**
     * typeCode and typeName are set only by the title constructor; in grid mode they stay 0 and
     * null and are not read.
     */
    private int typeCode;
    private String typeName;
    /**
     * Starts empty, so grid mode shows no cells when the constructor gets null; title mode never
     * reads it.
     */
    private List<UserPointsProductEntity> dataList = new ArrayList<>();

    /**
     * 类型标题
     */
    public UserPointsProductAdapter(int typeCode, String typeName) {
        this.viewType = 1;
        this.layoutHelper = new LinearLayoutHelper();
        this.typeCode = typeCode;
        this.typeName = typeName;
    }

    /**
     * 礼品宫格
     *
     * @param isAll true: 某一类的全部礼品, 每行两个; false: 积分页里每类的前几个, 每行三个
     */
    public UserPointsProductAdapter(List<UserPointsProductEntity> dataList, boolean isAll) {
        this.viewType = 2;
        // isAll true gives 2 columns, false gives 3.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(isAll ? 2 : 3);
        // 10 dp converted to pixels, used for all four section margins and for the gap between
        // cells.
        int margin = SizeUtils.dp2px(10);
        gridLayoutHelper.setMargin(margin, margin, margin, margin);
        gridLayoutHelper.setGap(margin);
        // An incomplete last row is not stretched, so with 5 gifts in 3 columns the last two cells
        // keep the normal cell width.
        gridLayoutHelper.setAutoExpand(false);
        this.layoutHelper = gridLayoutHelper;
        // A null list keeps the empty default; otherwise the caller's list itself is held, not a
        // copy.
        if (dataList != null) {
            this.dataList = dataList;
        }
    }

    /**
     * Swaps in the given list reference and redraws the whole section.
     */
    public void setDataList(List<UserPointsProductEntity> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the held list, which may be the caller's own list from the constructor or
     * setDataList, so that list grows too.
     */
    public void addDataList(List<UserPointsProductEntity> dataList) {
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public int getItemCount() {
        // Title mode always has exactly one row; grid mode has one cell per gift.
        return viewType == 1 ? 1 : dataList.size();
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This parameter shadows the field and carries the value returned by getItemViewType.
        int layoutId = viewType == 1 ? R.layout.item_points_product_title : R.layout.item_points_product;
        return new BaseHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // Kept final so that the click listeners below can capture it.
        final Context context = holder.itemView.getContext();
        if (viewType == 1) {
            ((TextView) holder.getView(R.id.tv_group_title)).setText(typeName);
            // The listener is set again on each bind, so a reused holder opens the list with this
            // adapter's code and name.
            holder.getView(R.id.tv_group_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserPointsProductActivity.startUserPointsProductActivity(context, typeCode, typeName);
                }
            });
        } else {
            // position indexes dataList directly, which matches because getItemCount is
            // dataList.size(). The score below is cast to int, so a fractional score such as 120.5
            // is shown as "120积分".
            final UserPointsProductEntity entity = dataList.get(position);
            GlideImageLoader.loadImage(Glide.with(context), entity.getIMGURL(), R.mipmap.ic_default_load,
                    (ImageView) holder.getView(R.id.iv_gift_img));
            ((TextView) holder.getView(R.id.tv_gift_name)).setText(entity.getGIFTNAME());
            ((TextView) holder.getView(R.id.tv_gift_score)).setText((int) entity.getSCORE() + "积分");
            // The whole cell is clickable, and the entity is captured at each bind, so a reused
            // cell opens the gift that was bound last.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserPointsProductDetailActivity.startUserPointsProductDetailActivity(context, entity);
                }
            });
        }
    }
}

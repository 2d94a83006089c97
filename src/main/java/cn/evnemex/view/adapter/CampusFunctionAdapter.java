/*
 * Lists campus function menu entries as an icon and a name, with a message badge on the entry
 * whose id is "10020409" while hasNewChatMessage is set. A tap on the entry with id "-1" opens
 * PhysicalHealthActivity; any other entry goes to AppFuncMenuHandler first. If the handler
 * declines, a targetUrl extended with the cached user's id and org id opens
 * CampusNewsDetailActivity through a clone of the entry; otherwise a pageUrl extended with org id,
 * user id and login name opens WebViewActivity. setFunctionList and setHasNewChatMessage feed the
 * data and trigger the redraws.
 */
package cn.evnemex.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.app.AppFuncMenuHandler;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.MenuFunctionEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.activity.CampusNewsDetailActivity;
import cn.evnemex.view.activity.PhysicalHealthActivity;
import cn.evnemex.view.activity.WebViewActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class CampusFunctionAdapter extends RecyclerView.Adapter<CampusFunctionAdapter.CampusFunctionViewHolder> {

    private boolean hasNewChatMessage = false;
    /**
     * Owned list whose contents are replaced by setFunctionList, so the caller's list is never
     * held.
     */
    private List<MenuFunctionEntity> functionList = new ArrayList<>();
    private BasePresenter presenter;

    public CampusFunctionAdapter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Only rows whose id is "10020409" are rebound, located by their index in functionList.
     */
    public void setHasNewChatMessage(boolean hasNewChatMessage) {
        this.hasNewChatMessage = hasNewChatMessage;
        if (!functionList.isEmpty()){
            int index = 0;
            for (MenuFunctionEntity functionEntity : functionList){
                if ("10020409".equals(functionEntity.getId())){
                    notifyItemChanged(index);
                }
                index++;
            }
        }
    }

    public void setFunctionList(List<MenuFunctionEntity> functionList) {
        // A null or empty argument is ignored, so the previous entries remain and the list cannot
        // be cleared through this method.
        if (functionList != null && !functionList.isEmpty()){
            if (!this.functionList.isEmpty()){
                this.functionList.clear();
            }
            this.functionList.addAll(functionList);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public CampusFunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_campus_function_item,parent,false);
        return new CampusFunctionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CampusFunctionViewHolder holder, int position) {
        final MenuFunctionEntity info = functionList.get(position);
        holder.tvFunctionName.setText(info.getName());
        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), info.getImgUrl(),
                R.mipmap.ic_user_head_normal, holder.ivFunctionIcon);

        if ("10020409".equals(info.getId()) && hasNewChatMessage){
            holder.tvFunctionMsg.setVisibility(View.VISIBLE);
        }else{
            holder.tvFunctionMsg.setVisibility(View.GONE);
        }

        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time and used only by the two URL branches.
                UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
                if ("-1".equals(info.getId())){
                    ActivityUtils.startActivity(PhysicalHealthActivity.class);
                }else{
                    //处理应用功能菜单
                    boolean isHandleFunc = AppFuncMenuHandler.handleAppFuncMenu(holder.itemView.getContext(),presenter,info,info.getTargetUrl());
                    // A false result means the handler did not take the entry, so it falls through
                    // to the URL branches.
                    if (!isHandleFunc){
                            //处理H5功能
                            String targetUrl = info.getTargetUrl();
                            if (!TextUtils.isEmpty(targetUrl)){
                                StringBuilder url = new StringBuilder(targetUrl);
                                // Picks the separator: a target such as "/page?x=1" gets
                                // "&id=...&orgId=..." appended, while "/page" gets
                                // "?id=...&orgId=..." appended.
                                if (targetUrl.contains("?")) {
                                    url.append("&id=").append(userInfo.getID())
                                            .append("&orgId=").append(userInfo.getUNITID());
                                } else {
                                    url.append("?id=").append(userInfo.getID())
                                            .append("&orgId=").append(userInfo.getUNITID());
                                }
                                try {
                                    // The extended url is set on the clone, not on info, so the
                                    // next tap starts again from the unextended targetUrl; the two
                                    // log lines print both values.
                                    MenuFunctionEntity entity = (MenuFunctionEntity) info.clone();
                                    entity.setTargetUrl(url.toString());
                                    KLog.i("item_url:" + entity.getTargetUrl());
                                    KLog.i("info_url:" + info.getTargetUrl());
                                    CampusNewsDetailActivity.startCampusNewsDetailActivity(view.getContext(),1,entity.getName(),entity);
                                } catch (CloneNotSupportedException e) {
                                    e.printStackTrace();
                                }
                            }else if (!TextUtils.isEmpty(info.getPageUrl())){
                                // Used only when targetUrl is empty and pageUrl is not; with both
                                // empty the tap does nothing.
                                StringBuilder url = new StringBuilder(info.getPageUrl());
                                //pageUrl already ends with its query separator
                                url.append("orgId=").append(userInfo.getUNITID())
                                        .append("&userId=").append(userInfo.getID())
                                        .append("&loginName=").append(userInfo.getLOGINNAME());

                                WebViewActivity.startWebViewActivity(view.getContext(),info.getName(), url.toString());
                            }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return functionList.size();
    }

    public static final class CampusFunctionViewHolder extends RecyclerView.ViewHolder {

        ImageView ivFunctionIcon;
        TextView tvFunctionName;
        TextView tvFunctionMsg;

        public CampusFunctionViewHolder(View itemView) {
            super(itemView);
            ivFunctionIcon = itemView.findViewById(R.id.iv_function_icon);
            tvFunctionName = itemView.findViewById(R.id.tv_title);
            tvFunctionMsg = itemView.findViewById(R.id.tv_msg);
        }
    }
}

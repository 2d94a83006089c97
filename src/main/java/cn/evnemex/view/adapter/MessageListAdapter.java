/*
 * Binds message-center entries from slist into list rows and sends a tap on each row to a screen
 * chosen by the entry's showType and showVal. onBind fills in the title, time and description. For
 * short type-3 entries it then hides the tappable area and fixes the root height; for all other
 * entries it restores the height remembered in the root view's tag. The click handler branches on
 * showType: "1" opens detail screens, calls the registered homeschoolListerner, or tries
 * AppFuncMenuHandler before falling back to a web view; "2" builds a web URL from cached user
 * info; "4" and "5" start fixed activities; any other type opens a full-text screen for long
 * descriptions.
 */
package cn.evnemex.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.app.AppFuncMenuHandler;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.MenuFunctionEntity;
import cn.evnemex.model.MessCenterListEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.activity.CircleMessageListActivity;
import cn.evnemex.view.activity.HomeworkMangerActivity;
import cn.evnemex.view.activity.MessageListDetailActivity;
import cn.evnemex.view.activity.MessageNotifyDetailActivity;
import cn.evnemex.view.activity.MyClassCircleDetailActivity;
import cn.evnemex.view.activity.NewClassCircleActivity;
import cn.evnemex.view.activity.WebViewActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.htt.framelibrary.mvp.BasePresenter;

import java.util.List;

/**
 * The presenter is only forwarded to AppFuncMenuHandler during click handling, and rows are always
 * read from slist rather than from the bean argument.
 */
public class MessageListAdapter extends BaseAdapter {

    private List<MessCenterListEntity.DATABean> slist;
    private BasePresenter presenter;
    public static final String KEY_TOP_TITLE = "title";
    private homeschoolListerner listerner;

    public List<MessCenterListEntity.DATABean> getSlist() {
        return slist;
    }

    /**
     * Replaces only this adapter's reference, not the list that was passed to BaseAdapter's
     * constructor.
     */
    public void setSlist(List<MessCenterListEntity.DATABean> slist) {
        this.slist = slist;
    }

    /**
     * The same list object goes to BaseAdapter and into slist, so both refer to it until setSlist
     * assigns a different list.
     */
    public MessageListAdapter(Context context, List list, int layoutId, BasePresenter presenter) {
        super(context, list, layoutId);
        this.slist = list;
        this.presenter = presenter;
    }


    @Override
    public void onBind(BaseHolder holder, Object bean, int position) {
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        TextView tv_middle = (TextView) holder.getView(R.id.tv_content);
        RelativeLayout rl_item = (RelativeLayout) holder.getView(R.id.rl_item);
        LinearLayout ll_root = (LinearLayout) holder.getView(R.id.ll_root);
        View line = (View) holder.getView(R.id.line);
        // Indexing slist by position means slist must hold at least position + 1 entries whenever
        // the base adapter binds that row.
        MessCenterListEntity.DATABean dataBean = slist.get(position);
        tv_title.setText(dataBean.getName());
        tv_time.setText(dataBean.getTime());
        tv_middle.setText(dataBean.getDesc());
        String showType = dataBean.getShowType();
        String showTypevalue = dataBean.getShowVal();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_root.getLayoutParams();
        // The root's original height is stored in its tag the first time the view is bound;
        // because views are recycled, a view already shrunk to 260 would otherwise have no value
        // to restore for a later long entry.
        if (ll_root.getTag(R.id.ll_root) == null) {
            ll_root.setTag(R.id.ll_root, layoutParams.height);
        }
        // Type-3 entries with a description under 50 characters collapse: the item and divider are
        // hidden and the height becomes 260 pixels. For example, a 30-character description
        // collapses, while a 60-character one keeps the saved height. getDesc must not return null
        // here.
        if (("3").equals(showType) && dataBean.getDesc().length() < 50) {
            rl_item.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            layoutParams.height = 260;
        } else {
            rl_item.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            layoutParams.height = (Integer) ll_root.getTag(R.id.ll_root);
        }
        // Setting the params again makes the view apply the changed height.
        ll_root.setLayoutParams(layoutParams);
        // showType and dataBean are captured for each bind, so a recycled view routes taps on the
        // entry it is currently showing.
        RxClickUtil.handleViewClick(rl_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuFunctionEntity menu = new MenuFunctionEntity();
                // For type 1, showVal is treated as a menu id, and only the id is set on menu.
                if (("1").equals(showType)) {
                    menu.setId(dataBean.getShowVal());
                    // These two codes open the notification detail screen, with busId passed as
                    // msgId and showVal passed as menuid.
                    if (("10020401").equals(dataBean.getShowVal()) || ("10020402").equals(dataBean.getShowVal())) {
                        String notice = dataBean.getBusId();
                        Intent intent = new Intent(context, MessageNotifyDetailActivity.class);
                        intent.putExtra("msgId", notice);
                        intent.putExtra("messname", dataBean.getName());
                        intent.putExtra("menuid", dataBean.getShowVal());

                        context.startActivity(intent);
                    } else if (("10020412").equals(dataBean.getShowVal())) {
                        // Passes the row index to the listener from setHomeSchoolListerner, which
                        // must have been set before such a row is tapped because it is not
                        // null-checked.
                        listerner.setListerner(position);
                    } else if (("10020408").equals(dataBean.getShowVal())) {
                        String busId = dataBean.getBusId();
                        MyClassCircleDetailActivity.startMyClassCircleDetailActivity(v.getContext(), null, "" + busId);
                    } else if (!AppFuncMenuHandler.handleAppFuncMenu(v.getContext(), presenter, menu, menu.getPageUrl())) {
                        WebViewActivity.startWebViewActivity(v.getContext(), dataBean.getName(), dataBean.getShowVal());
                    }
                } else if (("2").equals(showType)) {
                    // For type 2, showVal is used as a page URL prefix.
                    menu.setPageUrl(dataBean.getShowVal());
                    if (!AppFuncMenuHandler.handleAppFuncMenu(v.getContext(), presenter, menu, menu.getPageUrl())) {
                        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
                        // Parameters are appended straight after showVal with no separator added,
                        // so showVal must already end in "?" or "&". Only the login name is
                        // URL-encoded; the org id, user id and login type are inserted as they
                        // are.
                        String PageUrl = dataBean.getShowVal() + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginName=" + Uri.encode(userInfo.getLOGINNAME()) + "&loginType=" + userInfo.getLOGINTYPE();
                        Log.d("aa", "onClick: " + PageUrl);
                        WebViewActivity.startWebViewActivity(v.getContext(), dataBean.getName(), PageUrl);

                    }
                } else if (("4").equals(showType)) {
                    // Type 4 opens one of two fixed screens; any other showVal leaves the tap with
                    // no effect.
                    if ("10020489".equals(showTypevalue)) {
                        ActivityUtils.startActivity(NewClassCircleActivity.class);
                    } else if (("10020491").equals(showTypevalue)) {
                        ActivityUtils.startActivity(HomeworkMangerActivity.class);

                    }
                } else if (("5").equals(showType)) {
                    CircleMessageListActivity.startCircleMessageListActivity(context);
                } else {
                    // The 50-character threshold matches the collapse rule above: shorter
                    // descriptions open nothing, and longer ones show the full text in
                    // MessageListDetailActivity.
                    if (dataBean.getDesc().length() >= 50) {
                        Intent intent = new Intent(context, MessageListDetailActivity.class);
                        intent.putExtra("content", dataBean.getDesc());
                        ActivityUtils.startActivity(intent);
                    }

                }

            }
        });

    }

    public void setHomeSchoolListerner(homeschoolListerner listerner) {
        this.listerner = listerner;
    }

    /**
     * Receives the adapter position of a tapped type-1 row carrying that one listener code.
     */
    public interface homeschoolListerner {

        void setListerner(int postion);

    }

}

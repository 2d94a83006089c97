/*
 * Builds a drop-down popup with one text row for each entry of MENU_ITEMS, inflating each row from
 * the item layout into the menu container. A row click first dismisses the popup, then reports the
 * row's index to the listener if one is set. showAsDropDown opens the popup under a given anchor.
 * The listener can be set or replaced at any time, because it is read on each click.
 */
package cn.evnemex.view.toprightmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.evnemex.R;

/**
 * 标题栏右上角的下拉菜单: 我的订单、我的店铺
 */
public class TopRightMenu {

    private static final String[] MENU_ITEMS = {"我的订单", "我的店铺"};

    private final PopupWindow popupWindow;
    private OnMenuItemClickListener onMenuItemClickListener;

    public TopRightMenu(Activity activity) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_top_right_menu, null);
        LinearLayout layoutMenu = contentView.findViewById(R.id.layout_menu);
        for (int i = 0; i < MENU_ITEMS.length; i++) {
            // Copied into a final local so each click handler keeps its own index: 0 for the first
            // entry, 1 for the second.
            final int position = i;
            TextView tvItem = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_top_right_menu, layoutMenu, false);
            tvItem.setText(MENU_ITEMS[i]);
            tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onMenuItemClick(position);
                    }
                }
            });
            layoutMenu.addView(tvItem);
        }
        // A focusable popup (last argument true), sized to its content. The click handlers read
        // this field only when a row is clicked, after the constructor has assigned it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With a background set and outside touches allowed, a touch outside the popup dismisses
        // it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }
}

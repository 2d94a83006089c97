/*
 * Lists a user's identities (unit name and person name), each with a check box, and keeps at most
 * one checked. Every selection, whether made by tapping a row or by either setSelectedItem
 * overload, goes through setSelectedItem(int). That method stores the index, redraws the rows and
 * reports the chosen identity to the listener.
 */
package cn.evnemex.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.UserInfoEntity;

import java.util.ArrayList;

/**
 * 用户身份列表(单位、姓名), 单选
 */
public class UserIdentityAdapter extends BaseAdapter {

    private ArrayList<UserInfoEntity> identityList;
    /**
     * -1 means no row is checked yet.
     */
    private int selectedPosition = -1;
    private OnSelectItemListener onSelectItemListener;

    public interface OnSelectItemListener {
        void onSelectedItem(UserInfoEntity userInfo, int position);
    }

    public UserIdentityAdapter(ArrayList<UserInfoEntity> identityList) {
        this.identityList = identityList == null ? new ArrayList<UserInfoEntity>() : identityList;
    }

    public void setOnSelectItemListener(OnSelectItemListener onSelectItemListener) {
        this.onSelectItemListener = onSelectItemListener;
    }

    /**
     * 选中第position项(超出范围时不变)
     */
    public void setSelectedItem(int position) {
        // Out-of-range indexes, including any index on an empty list, leave the selection and the
        // listener untouched.
        if (position < 0 || position >= identityList.size()) {
            return;
        }
        selectedPosition = position;
        notifyDataSetChanged();
        // The listener fires on every valid call, even when the same row is chosen again.
        if (onSelectItemListener != null) {
            onSelectItemListener.onSelectedItem(identityList.get(position), position);
        }
    }

    /**
     * 选中与该用户同一身份(用户、单位、身份类型)的一项, 没有时选中第一项
     */
    public void setSelectedItem(UserInfoEntity userInfo) {
        for (int i = 0; i < identityList.size(); i++) {
            UserInfoEntity identity = identityList.get(i);
            // An identity matches only when user id, unit id and login type are all equal; the
            // first match wins.
            if (identity.getID() == userInfo.getID() && identity.getUNITID() == userInfo.getUNITID()
                    && identity.getLOGINTYPE() == userInfo.getLOGINTYPE()) {
                setSelectedItem(i);
                return;
            }
        }
        // With no match the selection falls back to the first row; on an empty list the range
        // check turns this into a no-op.
        setSelectedItem(0);
    }

    @Override
    public int getCount() {
        return identityList.size();
    }

    @Override
    public UserInfoEntity getItem(int position) {
        return identityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_identity, parent, false);
        }
        UserInfoEntity identity = identityList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_unit_name)).setText(identity.getUNITNAME());
        ((TextView) convertView.findViewById(R.id.tv_user_name)).setText(identity.getNAME());
        ((CheckBox) convertView.findViewById(R.id.check_identity)).setChecked(position == selectedPosition);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap follows the same path as a selection made in code, so the listener also
                // hears about taps.
                setSelectedItem(position);
            }
        });
        return convertView;
    }
}

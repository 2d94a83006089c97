/*
 * Shows the contacts of an address book, each row with avatar, name, remark and mobile number, and
 * opens the phone dialer when the number is tapped. The activity passed in is the inflater
 * context, the Glide lifecycle owner and the starter of the dial intent. Callers replace the list
 * with setDataList, append with addDataList or empty it with clearDataList, and each ends in a
 * full refresh.
 */
package cn.evnemex.view.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.UserAddressBookEntity;
import cn.evnemex.util.RxClickUtil;

import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录联系人: 头像、姓名、说明、手机号码, 点击号码拨打电话
 */
public class UserAddressBookAdapter extends RecyclerView.Adapter<UserAddressBookAdapter.ContactViewHolder> {

    private final FragmentActivity activity;
    /**
     * Entries are copied in here, so the caller's lists are never kept.
     */
    private final List<UserAddressBookEntity> contactList = new ArrayList<>();

    public UserAddressBookAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setDataList(List<UserAddressBookEntity> dataList) {
        contactList.clear();
        // Clearing first and then appending means a replace triggers a single refresh, the one
        // done by addDataList.
        addDataList(dataList);
    }

    public void addDataList(List<UserAddressBookEntity> dataList) {
        // Null appends nothing but still refreshes, which after a clear shows an empty list.
        if (dataList != null) {
            contactList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public void clearDataList() {
        contactList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_user_address_book, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        final UserAddressBookEntity contact = contactList.get(position);
        holder.tvName.setText(contact.getNAME());
        holder.tvRemark.setText(contact.getREMARK());
        holder.tvPhone.setText(contact.getMOBILENO());
        // Glide is bound to the activity, so loads follow its lifecycle; ic_user_head is the
        // default image given to the loader.
        GlideImageLoader.loadImage(Glide.with(activity), contact.getIMGPATH(), R.mipmap.ic_user_head, holder.ivAvatar);
        // The handler is attached again on every bind, so it always captures the contact now shown
        // in this reused row.
        RxClickUtil.handleViewClick(holder.tvPhone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row with no number ignores the tap instead of opening the dialer with an empty
                // tel: URI.
                if (!TextUtils.isEmpty(contact.getMOBILENO())) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.getMOBILENO())));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }

    static final class ContactViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvRemark;
        TextView tvPhone;

        ContactViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvRemark = itemView.findViewById(R.id.tv_remark);
            tvPhone = itemView.findViewById(R.id.tv_phone);
        }
    }
}

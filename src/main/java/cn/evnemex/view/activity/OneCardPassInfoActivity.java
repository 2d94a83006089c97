/*
 * Shows one person's campus card number, balance and swipe records, with pull-to-refresh. The
 * presenter's type picks the loader. Type 1 is set when the intent's jumpType is oneCardQueryType,
 * and it loads the person given by the name and id extras; any other type runs getData. When the
 * presenter holds a child list, the first result also builds a child spinner. Picking a child sets
 * the presenter's user and refreshes again.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.ChildEntity;
import cn.evnemex.model.OneCardPassRecordEntity;
import cn.evnemex.presenter.OneCardPassInfoPresenter;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.adapter.ChildSpinnerAdapter;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 一卡通: 老师看自己的, 家长看孩子的, 一卡通查询(jumpType oneCardQueryType)看所选学生的;
 * 显示卡号、余额和刷卡记录
 */
public class OneCardPassInfoActivity extends BaseActivity<OneCardPassInfoPresenter> {

    private MaterialSpinner spinner;
    private SmartRefreshLayout refreshLayout;
    private ScrollView scrollView;
    private TextView tvUserName;
    private TextView tvCardNo;
    private TextView tvBalance;
    private TextView tvNoRecord;
    private LinearLayout llRecords;
    private ChildSpinnerAdapter childAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_one_card_pass_info;
    }

    @Override
    public OneCardPassInfoPresenter newPresenter() {
        return new OneCardPassInfoPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("一卡通");
        spinner = findViewById(R.id.spinner);
        refreshLayout = findViewById(R.id.refresh_layout);
        scrollView = findViewById(R.id.scroll_view);
        tvUserName = findViewById(R.id.tv_user_name);
        tvCardNo = findViewById(R.id.tv_card_no);
        tvBalance = findViewById(R.id.tv_balance);
        tvNoRecord = findViewById(R.id.tv_no_record);
        llRecords = findViewById(R.id.ll_records);
        // Keeps the spinner hidden until a child list is known; setOneCardPassInfo reveals it.
        spinner.setVisibility(View.GONE);
        if ("oneCardQueryType".equals(intent.getStringExtra("jumpType"))) {
            // 一卡通查询中选中的学生
            persenter.setOneCardPassType(1);
            persenter.setUserName(intent.getStringExtra("name"));
            // The id extra must be a decimal string; a missing or non-numeric value makes
            // Long.parseLong throw, so the screen fails to start.
            persenter.setUserId(Long.parseLong(intent.getStringExtra("id")));
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Reads the type on every refresh, so a screen opened in query mode keeps loading
                // the chosen student.
                if (persenter.getOneCardPassType() == 1) {
                    persenter.getOneCardPassInfo();
                } else {
                    persenter.getData();
                }
            }
        });
        refreshLayout.autoRefresh();
    }

    /**
     * 家长有孩子列表后显示孩子选择
     */
    private void initChildSpinner(List<ChildEntity> childList) {
        spinner.setVisibility(View.VISIBLE);
        spinner.setGravity(Gravity.CENTER);
        // With only one child there is nothing to choose, so the spinner's compound drawables are
        // removed.
        if (childList.size() == 1) {
            spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        childAdapter = new ChildSpinnerAdapter(this, childList);
        spinner.setAdapter(childAdapter);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Stores the chosen child's id and name in the presenter and reloads; a null
                // entity keeps the current user.
                ChildEntity child = childAdapter.getItemEntity(position);
                if (child != null) {
                    persenter.setUserId(child.getEMPID());
                    persenter.setUserName(child.getEMPNAME());
                    refreshLayout.autoRefresh();
                }
            }
        });
    }

    /**
     * data 为空时清空显示
     */
    public void setOneCardPassInfo(OneCardPassRecordEntity.DATAEntity data) {
        // Builds the spinner only once, because afterwards childAdapter is non-null and later
        // results skip this step.
        if (childAdapter == null && persenter.getChildList() != null) {
            initChildSpinner(persenter.getChildList());
        }
        // Clears the old rows first so each refresh doesn't add to the previous records.
        llRecords.removeAllViews();
        if (data == null) {
            // Null data blanks all three labels and shows the no-record text; the spinner step
            // above still runs.
            tvUserName.setText("");
            tvCardNo.setText("");
            tvBalance.setText("");
            tvNoRecord.setVisibility(View.VISIBLE);
            return;
        }
        // Takes the name from the presenter, not from data.
        tvUserName.setText(persenter.getUserName());
        tvCardNo.setText("卡号: " + data.getCARDNO());
        tvBalance.setText("余额: " + data.getBALANCE() + "元");
        List<OneCardPassRecordEntity.RecordEntity> records = data.getRECORDLIST();
        // Example: a null or empty record list shows the no-record text and adds no rows, while
        // three records hide it and add three rows.
        tvNoRecord.setVisibility(records == null || records.isEmpty() ? View.VISIBLE : View.GONE);
        if (records != null) {
            for (OneCardPassRecordEntity.RecordEntity record : records) {
                // Inflates one row per record into llRecords. Kind and place are joined with two
                // spaces, and an empty amount shows as empty text.
                View item = UIUtils.addItemView(llRecords, R.layout.layout_one_card_record_item);
                ((TextView) item.findViewById(R.id.tv_record_time)).setText(record.getTIME());
                ((TextView) item.findViewById(R.id.tv_record_place)).setText(record.getKIND() + "  " + record.getPLACE());
                ((TextView) item.findViewById(R.id.tv_record_amount)).setText(TextUtils.isEmpty(record.getAMOUNT()) ? "" : record.getAMOUNT());
            }
        }
    }

    public void scrollToTop() {
        // Jumps the scroll view back to its top-left corner.
        scrollView.scrollTo(0, 0);
    }

    public void setRefreshFinish() {
        refreshLayout.finishRefresh();
    }
}

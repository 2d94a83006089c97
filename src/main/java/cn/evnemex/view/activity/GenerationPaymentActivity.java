/*
 * Searches payment items by a typed key and shows them in a list, then starts payment for a row
 * the user picks. A search starts from the button or from pull-to-refresh, and results come back
 * through setGenerationPayInfo and setRefreshFinish. Tapping pay on a row first hands the row's
 * entity and position to the presenter. It then opens the channel dialog, and the chosen channel
 * goes to persenter.createPayOrder. That order matters, because createPayOrder receives only the
 * channel.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.GenerationPayEntity;
import cn.evnemex.presenter.GenerationPaymentPresenter;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.adapter.GenerationPayAdapter;
import cn.evnemex.view.dialog.PayChannelDialog;

/**
 * 代收款查询: 按学生姓名或项目名称查出本校的代收款项目, 选择后支付
 */
public class GenerationPaymentActivity extends BaseActivity<GenerationPaymentPresenter> {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_load_result)
    TextView tvLoadResult;

    /**
     * Created in initViewData, so setGenerationPayInfo must not run before the activity's views
     * are set up.
     */
    private GenerationPayAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_generation_payment;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public GenerationPaymentPresenter newPresenter() {
        return new GenerationPaymentPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("代收款查询");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no rows; the list is filled only when setGenerationPayInfo supplies search
        // results.
        adapter = new GenerationPayAdapter(this, null);
        adapter.setOnClickPayListener(new GenerationPayAdapter.OnClickPayListener() {
            @Override
            public void onClickPay(int position, GenerationPayEntity entity) {
                // The entity and position are stored before the dialog opens, because the later
                // createPayOrder call carries only the channel.
                persenter.setBuyInfo(entity);
                persenter.setBuyPosition(position);
                // PRICE is divided by 100 as a float, so a PRICE of 2550 is shown as "  ¥25.5"
                // after the name.
                PayChannelDialog.show(GenerationPaymentActivity.this, entity.getNAME() + "  ¥" + entity.getPRICE() / 100F,
                        new PayChannelDialog.OnSelectPayChannelListener() {
                            @Override
                            public void onSelectPayChannel(int payChannel) {
                                persenter.createPayOrder(payChannel);
                            }
                        });
            }
        });
        recyclerView.setAdapter(adapter);
        // A pull reruns the search with whatever text is in the box at that moment.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                search();
            }
        });
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        String searchKey = etSearch.getText().toString().trim();
        // An empty or all-blank key gives a toast and stops the spinner, which a pull gesture has
        // already turned on, so it would otherwise keep spinning.
        if (TextUtils.isEmpty(searchKey)) {
            ToastUtil.toastMessage(this, "请输入学生姓名或缴费项目");
            setRefreshFinish();
            return;
        }
        // Turns the spinner on for button searches too, so both paths end in setRefreshFinish.
        refreshLayout.setRefreshing(true);
        persenter.searchGenerationPay(searchKey);
    }

    public void setRefreshFinish() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Replaces the rows with the response's DATA and shows the empty-result label only when the
     * adapter then counts zero items.
     */
    public void setGenerationPayInfo(GenerationPayEntity.ResponseEntity responseEntity) {
        adapter.setData(responseEntity.getDATA());
        adapter.notifyDataSetChanged();
        tvLoadResult.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}

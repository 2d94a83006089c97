/*
 * Lists payable items, each with a name, an optional student name, a price and a pay button. The
 * button's label and enabled state come from the item's state, where 1 means already paid. A tap
 * on the button passes the position and the item to a registered listener, which carries out the
 * payment.
 */
package cn.evnemex.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.GenerationPayEntity;

import java.util.List;

/**
 * 可支付的项目(代收款、VIP): 名称、学生、金额, 点"支付"交给监听者
 */
public class GenerationPayAdapter extends BaseAdapter<GenerationPayEntity> {

    private OnClickPayListener onClickPayListener;

    public GenerationPayAdapter(Context context, List<GenerationPayEntity> data) {
        super(context, data, R.layout.item_generation_pay);
    }

    public void setOnClickPayListener(OnClickPayListener onClickPayListener) {
        this.onClickPayListener = onClickPayListener;
    }

    @Override
    public void onBind(BaseHolder holder, final GenerationPayEntity entity, final int position) {
        ((TextView) holder.getView(R.id.tv_pay_name)).setText(entity.getNAME());
        TextView tvStudent = holder.getView(R.id.tv_pay_student);
        tvStudent.setText(entity.getSTUDENTNAME());
        // Hides the student line when the name is null or empty, so items without a student take
        // no extra space.
        tvStudent.setVisibility(TextUtils.isEmpty(entity.getSTUDENTNAME()) ? View.GONE : View.VISIBLE);
        ((TextView) holder.getView(R.id.tv_pay_price)).setText("¥" + entity.getPRICE() / 100F);
        TextView btnPay = holder.getView(R.id.btn_pay);
        btnPay.setText(entity.getSTATE() == 1 ? "已支付" : "支付");
        // A paid item's button is disabled, and a disabled view delivers no clicks, so only unpaid
        // items reach the listener.
        btnPay.setEnabled(entity.getSTATE() != 1);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickPayListener != null) {
                    onClickPayListener.onClickPay(position, entity);
                }
            }
        });
    }

    public interface OnClickPayListener {
        void onClickPay(int position, GenerationPayEntity entity);
    }
}

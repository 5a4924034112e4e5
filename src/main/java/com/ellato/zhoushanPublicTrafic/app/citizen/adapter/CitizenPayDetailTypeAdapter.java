/*
 * Lists payment options from PayWayResp.DataBean2 items and compares each balance with
 * shouldPayMoney. Rows that cannot cover the amount are greyed out and disabled, and each row
 * shows its name, icon and optional card number. A tap marks exactly one item as checked in the
 * shared list and hands it to an OnItemClickListener.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.bean.PayWayResp;

import java.util.List;

public class CitizenPayDetailTypeAdapter extends RecyclerView.Adapter<CitizenPayDetailTypeAdapter.MyViewHolder> {

    private Context context;
    private List<PayWayResp.DataBean2> defList;
    /**
     * The amount to pay, in the same units as the balance strings; balances are divided by 100 for
     * display.
     */
    private int shouldPayMoney;

    public CitizenPayDetailTypeAdapter(Context context, List<PayWayResp.DataBean2> defList, int shouldPayMoney) {
        this.context = context;
        this.defList = defList;
        this.shouldPayMoney = shouldPayMoney;
    }

    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_citizen_pay_detail_type, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        PayWayResp.DataBean2 model = defList.get(position);
        String cardNo = model.getShow_card_no();

        // Above 500, a balance one unit short still counts as enough. Example: shouldPayMoney 600,
        // balance "599": 599 > 599 is false, so the row stays enabled; balance "598" disables it.
        // At or below 500 the balance must cover the full amount. Example: 300 against "299" is
        // disabled.
        if (shouldPayMoney > 500) {
            // getBalance must hold an integer string, or Integer.valueOf throws while binding.
            if (shouldPayMoney - 1 > Integer.valueOf(model.getBalance())) {
                // Displays the balance with two decimals, e.g. "1234" becomes "12.34".
                holder.text_pay_type_money.setText("（余额不足:" + String.format("%.2f", Double.valueOf(Double.valueOf(model.getBalance()) / 100)) + "元）");
                holder.text_pay_type_money.setTextColor(context.getResources().getColor(R.color.color_c1c1c1));
                // Disabled rows use color_c1c1c1 text; enabled rows use text_color3. Both branches
                // set the color and enabled state so recycled rows are reset.
                holder.itemView.setEnabled(false);
            } else {
                holder.text_pay_type_money.setText("（余额:" + String.format("%.2f", Double.valueOf(Double.valueOf(model.getBalance()) / 100)) + "元）");
                holder.text_pay_type_money.setTextColor(context.getResources().getColor(R.color.text_color3));
                holder.itemView.setEnabled(true);
            }
        } else {
            if (shouldPayMoney > Integer.valueOf(model.getBalance())) {
                holder.text_pay_type_money.setText("（余额不足:" + String.format("%.2f", Double.valueOf(Double.valueOf(model.getBalance()) / 100)) + "元）");
                holder.text_pay_type_money.setTextColor(context.getResources().getColor(R.color.color_c1c1c1));
                holder.itemView.setEnabled(false);
            } else {
                holder.text_pay_type_money.setText("（余额:" + String.format("%.2f", Double.valueOf(Double.valueOf(model.getBalance()) / 100)) + "元）");
                holder.text_pay_type_money.setTextColor(context.getResources().getColor(R.color.text_color3));
                holder.itemView.setEnabled(true);
            }
        }
        holder.text_pay_type_money.setVisibility(View.VISIBLE);

        holder.textView.setText(model.getOrg_name());

        //显示卡号
        if (TextUtils.isEmpty(cardNo)){
            holder.tvCardNo.setVisibility(View.GONE);
        }else {
            holder.tvCardNo.setVisibility(View.VISIBLE);
            holder.tvCardNo.setText(cardNo);
        }


        Glide.with(context).load(model.getIcon_src())
                .into(holder.image_left);

        // The check mark reflects each model's checked flag, which the click handler below sets.
        if (model.isChecked()) {
            holder.image_select.setVisibility(View.VISIBLE);
        } else {
            holder.image_select.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return defList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView,text_pay_type_money;
        ImageView image_select, image_left;
        LinearLayout linear_type;
        TextView tvCardNo;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_pay_type_name);
            image_select = itemView.findViewById(R.id.image_select);
            text_pay_type_money = itemView.findViewById(R.id.text_pay_type_money);
            linear_type = itemView.findViewById(R.id.linear_type);
            image_left = itemView.findViewById(R.id.image_left);
            tvCardNo = itemView.findViewById(R.id.tv_card_no);

            // The tap target is linear_type, not itemView, so the enabled state set on itemView
            // during binding does not stop this listener from running.
            linear_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked flags change only when a listener is registered. Then all items are
                    // cleared and the tapped one is set, so at most one is checked.
                    if(onItemClickListener!=null){
                        for (PayWayResp.DataBean2 model : defList) {
                            model.setChecked(false);
                        }
                        // The adapter is not notified here, so the check marks change on screen
                        // only after the list is rebound.
                        defList.get(getLayoutPosition()).setChecked(true);

                        onItemClickListener.onClick(v,getLayoutPosition(),defList.get(getLayoutPosition()));
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onClick(View v, int position, PayWayResp.DataBean2 model);
    }
}

/*
 * Lists payment methods for a payment dialog and decides which ones can be picked. Entries without
 * a card number are always enabled and may show a service-rate note. Card entries show their
 * balance and are disabled when the balance cannot cover shouldPayMoney. Tapping a row's
 * linear_type layout clears every entry's checked flag, checks the tapped entry and reports it to
 * the listener, and on binding the checked flag controls the tick icon.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.bean.PayWayResp;

import java.util.List;

public class PayDetailTypeAdapter extends RecyclerView.Adapter<PayDetailTypeAdapter.MyViewHolder> {
    private Context context;
    private List<PayWayResp.DataBean> defList;
    /**
     * Amount due, in the same cent units as the balances it is compared with.
     */
    private int shouldPayMoney;

    public PayDetailTypeAdapter(Context context, List<PayWayResp.DataBean> defList, int shouldPayMoney) {
        this.context = context;
        this.defList = defList;
        this.shouldPayMoney = shouldPayMoney;
    }

    /**
     * Optional; while it is null, taps neither change the checked flags nor report anything.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public PayDetailTypeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_dialog_pay_detail_type, parent, false));
        return holder;
    }


    @Override
    public void onBindViewHolder(PayDetailTypeAdapter.MyViewHolder holder, int position) {
        PayWayResp.DataBean dataBean = defList.get(position);
        String cardNo = dataBean.getCard_no();
        if (TextUtils.isEmpty(cardNo)) {//没有cardNo表示不是卡
            // Enabled explicitly because a recycled holder may arrive disabled from an earlier
            // card row.
            holder.itemView.setEnabled(true);
            String serviceRate = dataBean.getService_rate();
            // A null, empty or "0" rate hides the note; a rate such as "0.6" is shown followed by
            // a percent sign.
            if (!TextUtils.isEmpty(serviceRate) && !serviceRate.equals("0")) {
                holder.text_pay_type_money.setText("（服务费率" + serviceRate + "%）");
                holder.text_pay_type_money.setVisibility(View.VISIBLE);
            } else {
                holder.text_pay_type_money.setVisibility(View.GONE);
            }
            holder.textView.setText(dataBean.getOrg_name());
        } else {
            // Above 500 cents, a balance one cent short still counts as enough: with 1000 due, a
            // balance of 999 passes because 999 − 999 is not negative, while 998 disables the row.
            if (shouldPayMoney > 500) {//超过5元不能小于1分
                if ((shouldPayMoney - 1) > Integer.valueOf(dataBean.getBalance())) {
                    // The balance is shown in yuan with two decimals, so "1234" becomes "12.34".
                    holder.text_pay_type_money.setText("（余额不足:" + String.format("%.2f", Double.valueOf(dataBean.getBalance()) / 100) + "元）");
                    holder.text_pay_type_money.setTextColor(context.getResources().getColor(R.color.color_c1c1c1));
                    holder.itemView.setEnabled(false);//余额不足的就不能选
                } else {
                    holder.text_pay_type_money.setText("（余额:" + String.format("%.2f", Double.valueOf(dataBean.getBalance()) / 100) + "元）");
                    holder.text_pay_type_money.setTextColor(context.getResources().getColor(R.color.text_color3));
                    holder.itemView.setEnabled(true);//余额充足的才能选
                }
            } else {//最少1分
                // At 500 cents or less the balance must cover the whole amount: with 300 due, a
                // balance of 299 disables the row and 300 enables it.
                if (shouldPayMoney > Integer.valueOf(dataBean.getBalance())) {
                    holder.text_pay_type_money.setText("（余额不足:" + String.format("%.2f", Double.valueOf(dataBean.getBalance()) / 100) + "元）");
                    holder.text_pay_type_money.setTextColor(context.getResources().getColor(R.color.color_c1c1c1));
                    holder.itemView.setEnabled(false);//余额不足的就不能选
                } else {
                    holder.text_pay_type_money.setText("（余额:" + String.format("%.2f", Double.valueOf(dataBean.getBalance()) / 100) + "元）");
                    holder.text_pay_type_money.setTextColor(context.getResources().getColor(R.color.text_color3));
                    holder.itemView.setEnabled(true);//余额充足的才能选
                }
            }
            holder.text_pay_type_money.setVisibility(View.VISIBLE);
            // The card label is the organization name followed by the last four characters of the
            // card number, so the card number must be at least four characters long.
            holder.textView.setText(dataBean.getOrg_name() + cardNo.substring(cardNo.length() - 4));
        }
        Glide.with(context).load(dataBean.getIcon_src()).into(holder.image_left);

        // The tick follows the bean's checked flag, which only the click handler below sets to
        // true.
        if (dataBean.isChecked()) {
            holder.image_select.setVisibility(View.VISIBLE);
        } else {
            holder.image_select.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return defList.size();
    }

    /**
     * Caches the row's views and installs its click handler once, when the holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView image_select;
        TextView text_pay_type_money;
        LinearLayout linear_type;
        ImageView image_left;


        public MyViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.text_pay_type_name);
            image_select = (ImageView) view.findViewById(R.id.image_select);
            text_pay_type_money = (TextView) view.findViewById(R.id.text_pay_type_money);
            linear_type = (LinearLayout) view.findViewById(R.id.linear_type);
            image_left = (ImageView) view.findViewById(R.id.image_left);
            linear_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // Clears every entry first, so exactly one entry is checked after a tap.
                        for (PayWayResp.DataBean payBean : defList) {
                            payBean.setChecked(false);
                        }
                        // getLayoutPosition indexes defList. This handler does not refresh any
                        // rows, so the tick icons change only when the rows are bound again.
                        defList.get(getLayoutPosition()).setChecked(true);
                        onItemClickListener.onClick(view, getLayoutPosition(), defList.get(getLayoutPosition()));
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        public void onClick(View view, int position, PayWayResp.DataBean bean);
    }

}

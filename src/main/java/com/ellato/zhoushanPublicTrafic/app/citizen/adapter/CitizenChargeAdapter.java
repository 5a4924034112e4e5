/*
 * Shows a list of plain strings, each in an item_citizen_charge text view, with at most one
 * highlighted row chosen through setDefItem, and reports taps to an OnItemClickListener.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ellato.zhoushanPublicTrafic.R;

import java.util.List;

public class CitizenChargeAdapter extends RecyclerView.Adapter<CitizenChargeAdapter.MyViewHolder> {

    private Context context;
    private List<String> defList;
    /**
     * Index of the highlighted row; -1 means no row is highlighted.
     */
    private int defItem = -1;

    public CitizenChargeAdapter(Context context, List<String> defList) {
        this.context = context;
        this.defList = defList;
    }

    /**
     * Rebinds the whole list so the old row loses its highlight and the new one gains it. An index
     * at or past the list size highlights nothing.
     */
    public void setDefItem(int id){
        this.defItem = id;
        notifyDataSetChanged();
    }

    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_citizen_charge, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.textView.setText(defList.get(position));
        // A highlighted row is selected with white text; every other row, or every row when
        // defItem is -1, is unselected with color_338AFB text. Both branches set both properties
        // so recycled views never keep a stale state.
        if (defItem != -1) {
            if (defItem == position){
                holder.textView.setSelected(true);
                holder.textView.setTextColor(context.getResources().getColor(R.color.white));
            }else {
                holder.textView.setSelected(false);
                holder.textView.setTextColor(context.getResources().getColor(R.color.color_338AFB));
            }
        }else {
            holder.textView.setSelected(false);
            holder.textView.setTextColor(context.getResources().getColor(R.color.color_338AFB));
        }
    }

    @Override
    public int getItemCount() {
        return defList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_charge);
            // Tapping does not change defItem; the listener must call setDefItem for the highlight
            // to move.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener!=null){
                        // Passes the current layout position and that position's string from
                        // defList.
                        onItemClickListener.onClick(v,getLayoutPosition(),defList.get(getLayoutPosition()));
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onClick(View v, int position, String companyName);
    }
}

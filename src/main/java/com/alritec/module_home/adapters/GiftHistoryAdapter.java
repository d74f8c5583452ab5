/*
 * Supplies gift records to a vlayout DelegateAdapter as a single-column section. The list it owns
 * is filled by setData (replace) or addData (append), each followed by a full refresh. direction,
 * fixed at construction, decides whether each row reads as a gift received from the nickname or
 * sent to it; every row also shows count, amount, time and icon.
 */
package com.alritec.module_home.adapters;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alritec.module_base.base_api.res_data.GiftHistroyBean;
import com.alritec.module_home.R;
import com.alritec.module_home.R2;

import java.util.ArrayList;
import java.util.List;

import app.common.ImageLoader;
import app.common.TimeUtils;

public class GiftHistoryAdapter extends DelegateAdapter.Adapter<GiftHistoryAdapter.ViewHolder> {

    /**
     * Created empty in the constructor; edits made to it directly skip notifyDataSetChanged.
     */
    public List<GiftHistroyBean> items;
    public int direction = 0; //赠送方向， 0-收到  1-送出

    public GiftHistoryAdapter(int direction){
        this.items = new ArrayList<>();
        this.direction = direction;
    }


    @NonNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns a new LinearLayoutHelper on each call, so this section is laid out as one
        // column.
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public GiftHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new GiftHistoryAdapter.ViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gift_history , viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GiftHistoryAdapter.ViewHolder viewHolder, int i) {
        // i stays within 0..items.size()-1 because getItemCount reports items.size().
        GiftHistroyBean itemData = items.get(i);
        // Any non-zero direction takes the sent wording, not only 1.
        if(direction == 0){
            viewHolder.tvContent.setText(itemData.getNickname() + "送给你 " + itemData.getItemName());
        }else{
            viewHolder.tvContent.setText("你送给" + itemData.getNickname() + " " + itemData.getItemName());
        }
        // For example a count of 3 shows "x3", and an amount of 50 shows "50" followed by the unit
        // label.
        viewHolder.tvNum.setText("x" + itemData.getItemCount());
        viewHolder.tvPrice.setText(itemData.getAmount() + "酷豆");
        viewHolder.tvTime.setText(TimeUtils.formatDateTime(itemData.getCreateTime()));
        ImageLoader.getInstance().loadSimple(viewHolder.ivGiftIcon , itemData.getIconUrl());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setData(List<GiftHistroyBean> list) {
        // Passing null throws from addAll after the old items are already cleared, leaving the
        // section empty.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<GiftHistroyBean> list) {
        // Appends without clearing, so repeated pages pile up and duplicates are kept.
        items.addAll(list);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.ivGiftIcon)
        public ImageView ivGiftIcon;
        @BindView(R2.id.tvContent)
        public TextView tvContent;
        @BindView(R2.id.tvNum)
        public TextView tvNum;
        @BindView(R2.id.tvPrice)
        public TextView tvPrice;
        @BindView(R2.id.tvTime)
        public TextView tvTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

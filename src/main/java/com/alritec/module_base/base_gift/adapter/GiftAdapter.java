/*
 * Shows one page of gifts in a grid and marks the gift that GiftManager holds as selected for this
 * adapter's category. onBindViewHolder reads that selection fresh on every bind, so a rebind is
 * what moves the mark. A tap runs three steps in order: the listener is told the gift, every row
 * of this page is rebound, then the listener is asked to refresh. The category chosen with
 * setCategory decides both which selection is read and whether the price line adds the count left.
 */
package com.alritec.module_base.base_gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.R;
import com.alritec.module_base.base_api.res_data.gift.GiftItemBean;

import java.util.List;

import app.common.ImageLoader;
import app.gift.GiftManager;
import app.gift.GiftRefreshListener;

/**
 * One gift grid page: icon, name and price of each gift (and the count left, for the backpack).
 * The gift that GiftManager holds as selected for this page's category is marked; tapping a gift
 * reports it to the listener, which stores it, and redraws the pages.
 */
public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.ViewHolder> {
    private final Context context;
    /**
     * The caller's list is kept as given, not copied, and getGiftList hands back that same list,
     * so changes made through either reference show up here.
     */
    private final List<GiftItemBean> gifts;
    /**
     * Stays 0 until setCategory is called, so that call should come before the first bind.
     */
    private int category;
    private GiftRefreshListener listener;

    public GiftAdapter(Context context, List<GiftItemBean> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public List<GiftItemBean> getGiftList() {
        return gifts;
    }

    public void setOnGiftClickListener(GiftRefreshListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.gift_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GiftItemBean gift = gifts.get(position);
        ImageLoader.getInstance().loadSmall(holder.icon, gift.getIconUrl());
        holder.name.setText(gift.getName());
        // For the backpack, a gift priced 10 with 3 left reads "10 x3"; in every other category
        // only "10" is shown.
        holder.price.setText(category == GiftManager.TYPE_BACKPACK
                ? gift.getPrice() + " x" + gift.getRestCount() : String.valueOf(gift.getPrice()));
        GiftItemBean selected = GiftManager.getInstance().getSelectedGift(category);
        // Gifts are matched by id, not by object identity, so a selection made on another copy of
        // the same gift still marks this row.
        holder.itemView.setSelected(selected != null && selected.getId() == gift.getId());
        // The click listener is set again on every bind, so a recycled row always reports the gift
        // it now shows.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onGiftSelected(gift);
            }
            // The listener stores the new selection before this rebind, so the rebind reads the
            // new gift from GiftManager and moves the mark to it.
            notifyDataSetChanged();
            if (listener != null) {
                // Runs after this page has rebound, letting the listener redraw the other pages
                // too.
                listener.onRefresh();
            }
        });
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView price;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_gift);
            name = itemView.findViewById(R.id.tv_gift_name);
            price = itemView.findViewById(R.id.tv_gift_price);
        }
    }
}

/*
 * Shows a list of image URLs as rounded thumbnails and opens a full-size viewer at the image that
 * was tapped. setData replaces the whole list and addData appends to it, and both redraw every
 * row.
 */
package com.alritec.module_home.pyq;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.BigImgActivity;
import com.alritec.module_home.R;

import java.util.ArrayList;
import java.util.List;

import app.common.ImageLoader;

public class FindChildImgAdapter extends RecyclerView.Adapter<FindChildImgAdapter.ImageHolder> {
    /**
     * openImage casts this list to ArrayList. setData and addData change its contents but keep
     * this same instance, so the cast holds.
     */
    public List<String> images = new ArrayList<>();
    public Context context;

    public FindChildImgAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_find_child_img, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        ImageLoader.getInstance().loadRoundedOnly(holder.imageView, images.get(position), 12);
        // The position is captured when the row is bound, and tapping the row opens the viewer at
        // that index.
        holder.itemView.setOnClickListener(v -> {
            openImage(position, v);
        });
    }

    private void openImage(int position, View v) {
        // Passes the whole URL list and the tapped index, so the viewer can move between every
        // image of the post.
        BigImgActivity.start(context, position, (ArrayList<String>) images);

    }

    public void addData(List<String> list) {
        images.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Clears the list before copying the new items in, so any images shown earlier are dropped.
     */
    public void setData(List<String> singleTimeOrderBeans) {
        images.clear();
        images.addAll(singleTimeOrderBeans);
        notifyDataSetChanged();
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_phoho);
        }
    }
}

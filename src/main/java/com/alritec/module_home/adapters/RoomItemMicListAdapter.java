/*
 * A vlayout delegate adapter that shows a single linear run of circular avatar images, one row per
 * URL in avatarUrls. setData refills that list and redraws every row. Each bind loads the avatar.
 * It also gives the first row zero margins and gives every other row the margins its image had
 * when its holder was created, which ViewHolder saves in defaultMargins.
 */
package com.alritec.module_home.adapters;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alritec.module_home.R;
import com.alritec.module_home.R2;

import java.util.ArrayList;
import java.util.List;

import app.common.ImageLoader;
import app.common.ScreenUtils;

public class RoomItemMicListAdapter extends DelegateAdapter.Adapter<RoomItemMicListAdapter.ViewHolder> {
    /**
     * The adapter keeps this list. setData clears and refills it rather than swapping the
     * reference, so the caller's list is never held, and getItemCount and onBindViewHolder both
     * read it.
     */
    public List<String> avatarUrls = new ArrayList<>();

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed with attachToRoot false, so the row gets layout params from the
        // parent but is left for RecyclerView to attach.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_rv_item_mic_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // A null or empty URL cancels the holder's earlier load and shows the layout's default circle.
        if (!TextUtils.isEmpty(avatarUrls.get(i))) {
            ImageLoader.getInstance().loadCircleSized(viewHolder.ivAvater, avatarUrls.get(i), ScreenUtils.dp2px(16.0F));
        } else {
            ImageLoader.getInstance().loadCircleWithDefault(viewHolder.ivAvater, avatarUrls.get(i));
        }

        // Holders are recycled, so margins are set on every bind. Without the restore branch, a
        // holder first bound at position 0 and reused further down would keep its zero margins.
        if (i == 0) {
            setViewMargins(viewHolder.ivAvater,0,0,0,0);

        } else if (viewHolder.defaultMargins != null) {
            ViewGroup.MarginLayoutParams m = viewHolder.defaultMargins;
            setViewMargins(viewHolder.ivAvater, m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
        }

    }

    /**
     * Mutates the view's existing params in place and requests a layout so the change shows. It
     * does nothing when the params are null or not MarginLayoutParams.
     */
    public void setViewMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    @Override
    public int getItemCount() {
        return avatarUrls.size();
    }

    /**
     * The list is cleared before addAll, so a null argument throws after the old items are already
     * gone.
     */
    public void setData(List<String> avatarUrls) {
        this.avatarUrls.clear();
        this.avatarUrls.addAll(avatarUrls);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.ivAvater)
        public ImageView ivAvater;
        /**
         * This is a copy taken before any bind changes the margins. setViewMargins mutates the
         * live params object, so a plain reference would be zeroed along with it at position 0.
         */
        ViewGroup.MarginLayoutParams defaultMargins;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ViewGroup.LayoutParams lp = ivAvater.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                defaultMargins = new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) lp);
            }
        }
    }
}

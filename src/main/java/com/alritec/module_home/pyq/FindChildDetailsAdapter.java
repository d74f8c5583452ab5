package com.alritec.module_home.pyq;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alritec.module_base.base_api.res_data.FindBean;
import com.alritec.module_base.widget.HeartMeView;
import com.alritec.module_base.widget.HeartView;
import com.alritec.module_home.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The one feed of the details screen, in the same row as the list; its taps go to the
 * OnFindChildListener, and own feeds are pinned or deleted through the more dialog.
 */
public class FindChildDetailsAdapter extends FindChildAdapter {
    private OnFindChildListener findChildListener;

    public interface OnFindChildListener {
        void onMoreClick(String userId, String findId, boolean isSelf);

        void onUserClick(String userId);

        void onTextClick(String userId);

        void onCommentClick(String findId);

        void onKeyboardHide(FindBean bean);

        void onLikeClick(FindBean findBean, HeartMeView heartMeView, HeartView heartView, TextView likeText);

        void onBackClick();
    }

    public FindChildDetailsAdapter(int scene) {
        super(scene);
    }

    public void setOnFindChildListener(OnFindChildListener listener) {
        this.findChildListener = listener;
    }

    /** The third argument of onMoreClick is whether the feed is pinned (the dialog's isTop). */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, FindBean item) {
        super.convert(holder, item);
        holder.setGone(R.id.tv_delete, true);
        holder.setGone(R.id.iv_more, false);
        holder.itemView.setOnClickListener(v -> findChildListener.onKeyboardHide(item));
        holder.getView(R.id.iv_avatar).setOnClickListener(v -> findChildListener.onUserClick(item.getUserId()));
        holder.getView(R.id.tv_content).setOnClickListener(v -> findChildListener.onTextClick(item.getUserId()));
        holder.getView(R.id.tv_comment_count).setOnClickListener(v -> findChildListener.onCommentClick(item.getId()));
        holder.getView(R.id.iv_more).setOnClickListener(v -> findChildListener.onMoreClick(item.getUserId(), item.getId(), item.isTop()));
        holder.getView(R.id.heart_view).setOnClickListener(v -> findChildListener.onLikeClick(item,
                holder.getView(R.id.heart_me_view), holder.getView(R.id.heart_view), holder.getView(R.id.tv_like_count)));
    }
}

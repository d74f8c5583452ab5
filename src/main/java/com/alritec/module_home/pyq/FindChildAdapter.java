/*
 * Binds one feed row from a FindBean. Text fields come first, then either a three-column picture
 * grid or a video cover, chosen by the feed type. The like heart and count follow, then the room,
 * chat-up, more and delete buttons, which depend on whether the feed is the viewer's own. Every
 * tap is passed to the one OnItemActionListener with the ids it needs. Like taps also carry the
 * row's heart and count views, so the listener can update them in place.
 */
package com.alritec.module_home.pyq;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.base_api.res_data.FindBean;
import com.alritec.module_base.widget.HeartMeView;
import com.alritec.module_base.widget.HeartView;
import com.alritec.module_base.widget.TyVideoView;
import com.alritec.module_home.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.common.ImageLoader;
import app.common.RouterNavigator;
import app.common.TimeUtils;

/**
 * Rows of the feed list: author, text, pictures or a video, likes and comments. Taps go to the
 * OnItemActionListener; own feeds offer delete, other people's chat-up and the more dialog.
 */
public class FindChildAdapter extends BaseQuickAdapter<FindBean, BaseViewHolder> implements LoadMoreModule {
    /** The scene of the list this adapter shows. */
    public final int scene;
    /**
     * Used without null checks in every click, so it must be set before rows can be tapped.
     */
    private OnItemActionListener listener;

    public interface OnItemActionListener {
        void onDeleteClick(String id);

        void onRoomClick(String roomId);

        void onChatUpClick(String id);

        void onItemClick(FindBean feed);

        void onMoreClick(String id, String feedId);

        /**
         * Gets the row's own views so the listener can animate and update the like state.
         */
        void onLikeClick(FindBean feed, HeartMeView heartMeView, HeartView heartView, TextView likeCount);
    }

    /**
     * The scene is stored and exposed but not read by convert.
     */
    public FindChildAdapter(int scene) {
        super(R.layout.item_find_child);
        this.scene = scene;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FindBean item) {
        // Decides below which of chat-up, more and delete this row offers.
        boolean self = item.isSelf();
        ImageLoader.getInstance().loadCircleWithDefault(holder.getView(R.id.iv_avatar), item.getAvatar());
        holder.setText(R.id.tv_name, item.getNickname());
        holder.setText(R.id.tv_time, TimeUtils.formatRelativeTime(item.getCreateTime()));
        holder.setText(R.id.tv_content, item.getContent());
        // Hides the text view when the feed has no text, so it leaves no gap.
        holder.setGone(R.id.tv_content, TextUtils.isEmpty(item.getContent()));
        // The count is placed into the pyq_comment_count format string.
        holder.setText(R.id.tv_comment_count, getContext().getString(R.string.pyq_comment_count, item.getCommentCnt()));

        RecyclerView images = holder.getView(R.id.rv_img);
        // Pictures show only for the picture type with at least one URL; a null or empty list
        // hides the grid.
        boolean hasImages = (item.getType() == FindBean.FIND_ITEM_TYPE_MP) && item.getUrlList() != null && !item.getUrlList().isEmpty();
        images.setVisibility(hasImages ? View.VISIBLE : View.GONE);
        if (hasImages) {
            // A fresh image adapter and layout manager each bind, because the recycled row may
            // have shown another feed's pictures.
            FindChildImgAdapter imgAdapter = new FindChildImgAdapter(getContext());
            images.setLayoutManager(new GridLayoutManager(getContext(), 3));
            images.setAdapter(imgAdapter);
            imgAdapter.setData(item.getUrlList());
        }
        // a video (its address first) shows its cover, and a tap opens the watch page
        boolean hasVideo = item.getType() == FindBean.FIND_ITEM_TYPE_SP && item.getUrlList() != null && !item.getUrlList().isEmpty();
        // Shown only for the video type with a URL; otherwise hidden so a recycled row does not
        // keep an old cover.
        TyVideoView video = holder.getView(R.id.tyVideoView);
        video.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
        if (hasVideo) {
            video.setVideoUrl(item.getUrlList().get(0));
            // Passes the same first URL and the feed's getSec value to the watch page.
            video.setOnClickListener(v -> RouterNavigator.openCommonWatch(item.getUrlList().get(0), item.getSec()));
        }

        HeartView heartView = holder.getView(R.id.heart_view);
        HeartMeView heartMeView = holder.getView(R.id.heart_me_view);
        TextView likeCount = holder.getView(R.id.tv_like_count);
        // Sets both states explicitly, because a recycled row may still show the last feed's
        // heart.
        if (item.isLiked()) {
            heartView.showLiked();
        } else {
            heartView.showUnliked();
        }
        // Resets the count and hides the second heart on each bind, because onLikeClick receives
        // these same views and may have changed them.
        likeCount.setVisibility(View.VISIBLE);
        likeCount.setText(String.valueOf(item.getLikeCnt()));
        heartMeView.setVisibility(View.GONE);

        // A feed whose user is in a room shows the room button; an empty id hides it.
        String roomId = item.getCurrentRoomId();
        holder.setGone(R.id.tv_room, TextUtils.isEmpty(roomId));
        // Own feeds hide chat-up and more and show delete; other people's feeds do the opposite.
        holder.setGone(R.id.tv_chat_up, self);
        holder.setGone(R.id.iv_more, self);
        holder.setGone(R.id.tv_delete, !self);

        // Click listeners are replaced on every bind, so each tap reports the feed now in the row.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item));
        heartView.setOnClickListener(v -> listener.onLikeClick(item, heartMeView, heartView, likeCount));
        // Uses the room id read above; the button is hidden when it is empty.
        holder.getView(R.id.tv_room).setOnClickListener(v -> listener.onRoomClick(roomId));
        holder.getView(R.id.tv_chat_up).setOnClickListener(v -> listener.onChatUpClick(item.getUserId()));
        // Sends the author's user id and the feed id together to the more dialog.
        holder.getView(R.id.iv_more).setOnClickListener(v -> listener.onMoreClick(item.getUserId(), item.getId()));
        // Only reachable on own feeds, since the button is hidden otherwise.
        holder.getView(R.id.tv_delete).setOnClickListener(v -> listener.onDeleteClick(item.getId()));
    }
}

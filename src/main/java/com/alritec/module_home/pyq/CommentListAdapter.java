/*
 * Binds one comment row: avatar, name, relative time and text. It shows the delete button when the
 * viewer owns the feed (isSelf) or wrote the comment. A row tap goes to onReply, and a delete tap
 * to onDelete, of the listener set from outside.
 */
package com.alritec.module_home.pyq;

import androidx.annotation.NonNull;

import com.alritec.module_base.base_api.res_data.CommentBean;
import com.alritec.module_home.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.common.ImageLoader;
import app.common.TimeUtils;
import app.user.UserCache;

/**
 * Comments of a feed. A tap replies to the comment's author; the feed's author (isSelf) and the
 * comment's own author may delete it.
 */
public class CommentListAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Set by the screen for the whole list; when true, every comment shows delete.
     */
    private boolean isSelf;
    /**
     * Called without a null check, so it must be set before any row can be tapped.
     */
    private OnCommentActionListener listener;

    public interface OnCommentActionListener {
        void onDelete(CommentBean comment);

        void onReply(CommentBean comment);
    }

    public CommentListAdapter() {
        super(R.layout.item_comment);
    }

    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public void setOnCommentActionListener(OnCommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CommentBean item) {
        ImageLoader.getInstance().loadCircleWithDefault(holder.getView(R.id.iv_avatar), item.getAvatar());
        holder.setText(R.id.tv_name, item.getNickname());
        holder.setText(R.id.tv_time, TimeUtils.formatRelativeTime(item.getCreateTime()));
        holder.setText(R.id.tv_content, item.getContent());
        // The comment's user id becomes a string to match the cached user's id, so 42 and "42"
        // count as the same user.
        boolean own = String.valueOf(item.getUserId()).equals(UserCache.getInstance().getUserInfo().getUserId());
        // setGone hides the button unless either rule holds.
        holder.setGone(R.id.tv_delete, !(isSelf || own));
        // Listeners are set again on every bind because rows are recycled for other comments.
        holder.itemView.setOnClickListener(v -> listener.onReply(item));
        holder.getView(R.id.tv_delete).setOnClickListener(v -> listener.onDelete(item));
    }
}

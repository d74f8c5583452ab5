/*
 * Lists a room's users with avatar, nickname and role label, and passes row and avatar taps to one
 * UserClickListener. Subclasses give their own row layout through the protected constructor and
 * call super.convert to reuse this binding, as the manager list does.
 */
package com.alritec.room.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.alritec.module_base.base_api.res_data.RoomUserListBean;
import com.alritec.room.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import app.common.ImageLoader;
import listener.UserClickListener;

/**
 * Rows of a room's users: avatar, nickname and role; a tap on the row or the avatar goes to the
 * listener.
 */
public class RoomUserAdapter extends BaseQuickAdapter<RoomUserListBean, BaseViewHolder> {
    /**
     * The listener is read when a tap happens, not when the row is bound, so a listener set after
     * binding still gets the taps. While it is null, taps do nothing.
     */
    public UserClickListener userClickListener;

    public RoomUserAdapter() {
        this(R.layout.room_item_user);
    }

    protected RoomUserAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, RoomUserListBean item) {
        ImageLoader.getInstance().loadCircleWithDefault((ImageView) holder.getView(R.id.ivAvatar), item.getAvatar());
        holder.setText(R.id.tvName, item.getNickname());
        // Role 0 and role 1 each get their own label; any other role value shows an empty label.
        holder.setText(R.id.tvRole, item.getRole() == 0 ? "房主" : item.getRole() == 1 ? "管理员" : "");
        holder.itemView.setOnClickListener(v -> {
            if (userClickListener != null) {
                userClickListener.onItemClick(item);
            }
        });
        // The avatar has its own click listener, so a tap on it goes to onAvatarClick and not to
        // the row's onItemClick.
        holder.getView(R.id.ivAvatar).setOnClickListener(v -> {
            if (userClickListener != null) {
                userClickListener.onAvatarClick(item);
            }
        });
    }

    public void setUserClickListener(UserClickListener userClickListener) {
        this.userClickListener = userClickListener;
    }
}

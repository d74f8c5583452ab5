/*
 * Binds FamilyMemberBean rows and turns the two row buttons into OnAdminActionListener calls that
 * carry the user id as a string.
 */
package com.alritec.module_mine.ui.family;

import android.widget.ImageView;

import com.alritec.module_base.base_api.res_data.FamilyMemberBean;
import com.alritec.module_mine.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.common.ImageLoader;
import app.common.ScreenUtils;

/**
 * A family's admins: each row can revoke (or grant) the admin role and remove the member; both go
 * to the listener with the member's user id.
 */
public class RemoreAdminAdapter extends BaseQuickAdapter<FamilyMemberBean, BaseViewHolder> {
    /**
     * Read at click time; while it is null, taps do nothing.
     */
    private OnAdminActionListener listener;

    public interface OnAdminActionListener {
        void onRemoveClick(String member);

        /**
         * isAdmin is the role before the tap, so the listener decides whether to grant or revoke.
         */
        void onAdminToggle(String member, boolean isAdmin);
    }

    public RemoreAdminAdapter() {
        super(R.layout.item_family_admin);
    }

    public void setOnActionListener(OnAdminActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, FamilyMemberBean item) {
        // Only the exact role "ADMIN" counts; any other role, or null, gets the grant label.
        boolean isAdmin = "ADMIN".equals(item.getRole());
        // Converted once and captured by both click lambdas.
        String member = String.valueOf(item.getUserId());
        ImageLoader.getInstance().loadCircleSized((ImageView) holder.getView(R.id.user_icon), item.getAvatar(), ScreenUtils.dp2px(48));
        holder.setText(R.id.user_nick, item.getNickname());
        holder.setText(R.id.user_id, "ID:" + item.getShowUserId());
        // Admins get the revoke label; other members get the grant label.
        holder.setText(R.id.tv_admin_toggle, isAdmin ? "取消管理" : "设置管理");
        holder.getView(R.id.tv_admin_toggle).setOnClickListener(v -> {
            if (listener != null) listener.onAdminToggle(member, isAdmin);
        });
        holder.getView(R.id.tv_admin_remove).setOnClickListener(v -> {
            if (listener != null) listener.onRemoveClick(member);
        });
    }
}

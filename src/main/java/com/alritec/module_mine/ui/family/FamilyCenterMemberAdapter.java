/*
 * Binds each family member to a list row: a role badge for owners and admins, the nickname, and a
 * circular avatar. Tapping the row opens that member's user profile through RouterNavigator, keyed
 * by user id. The view holder finds the row's views once, and convert fills them on every bind.
 */
package com.alritec.module_mine.ui.family;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alritec.module_base.base_api.res_data.FamilyMemberBean;
import com.alritec.module_mine.R;

import app.common.ImageLoader;
import app.common.RouterNavigator;

public class FamilyCenterMemberAdapter extends
        BaseQuickAdapter<FamilyMemberBean, FamilyCenterMemberAdapter.FamilyCenterMemberViewHolder> {
    /**
     * Every row is inflated from this layout, and the holder below looks up its views inside it.
     */
    public FamilyCenterMemberAdapter() {
        super(R.layout.item_family_member_in_center);
    }

    /**
     * Holds the row's views after one lookup per inflated row, so binding never searches the view
     * tree again.
     */
    public static class FamilyCenterMemberViewHolder extends BaseViewHolder {
        public ImageView avatarView, extraImageView;
        public TextView nameView, statusView;
        public LinearLayout itemLayout;

        public FamilyCenterMemberViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.iv_icon);
            nameView = view.findViewById(R.id.tv_name);
            statusView = view.findViewById(R.id.tv_status);
            itemLayout = view.findViewById(R.id.mllItem);
        }
    }

    @Override
    public void convert(@NonNull FamilyCenterMemberViewHolder familyCenterMemberViewHolder, FamilyMemberBean familyMemberBean) {
        // The role is compared as "OWNER".equals(...), so a null role falls through to the else
        // branch and hides the badge. Each branch sets visibility itself because a recycled holder
        // still shows the previous row's badge state.
        if ("OWNER".equals(familyMemberBean.getRole())){
            familyCenterMemberViewHolder.statusView.setVisibility(View.VISIBLE);
            familyCenterMemberViewHolder.statusView.setBackgroundResource(R.drawable.president);
        }else if("ADMIN".equals(familyMemberBean.getRole())){
            familyCenterMemberViewHolder.statusView.setVisibility(View.VISIBLE);
            familyCenterMemberViewHolder.statusView.setBackgroundResource(R.drawable.manage);
        }else {
            familyCenterMemberViewHolder.statusView.setVisibility(View.GONE);
        }
        familyCenterMemberViewHolder.nameView.setText(familyMemberBean.getNickname());
        // The avatar is cropped to a circle at 50dp converted to pixels; on a screen with density
        // 3 that is 150 px.
        ImageLoader.getInstance().loadCircleSized(familyCenterMemberViewHolder.avatarView,
                familyMemberBean.getAvatar(),
                SizeUtils.dp2px(50.0F));
        // The listener is replaced on every bind, so a recycled row opens the member it currently
        // shows, not the one it showed before.
        familyCenterMemberViewHolder.itemLayout.setOnClickListener(v -> openProfile(familyMemberBean,v));
    }

    /**
     * Static, so callers can use it without an adapter; navigation needs only the member's user
     * id, passed as a string.
     */
    public static void openProfile(FamilyMemberBean familyMemberBean, View v) {
        RouterNavigator.openUserInfo(String.valueOf(familyMemberBean.getUserId()));
    }
}

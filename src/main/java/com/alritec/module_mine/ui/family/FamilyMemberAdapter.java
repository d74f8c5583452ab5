/*
 * Binds one row per family member and attaches a popup menu through which the hosting screen can
 * remove a member or change its admin role. bindMember fills in the avatar, name, display id,
 * gender icon and level views. It then picks the role badge, the popup label and whether the more
 * button shows, based on the member's role string and the static MineFg.familyOwner and
 * MineFg.familyAdmin flags. Menu taps go from the popup's MenuListener to the adapter, which
 * passes them on with the member's user id to the MemberActionListener that the host set.
 */
package com.alritec.module_mine.ui.family;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alritec.module_base.base_api.res_data.FamilyMemberBean;
import com.alritec.module_base.widget.LevelView;
import com.alritec.module_mine.R;
import com.alritec.module_mine.fragment.MineFg;
import com.lxj.xpopup.core.AttachPopupView;

import app.common.ScreenUtils;
import app.common.RouterNavigator;
import app.common.ImageLoader;

import com.lxj.xpopup.XPopup;

public class FamilyMemberAdapter extends BaseQuickAdapter<FamilyMemberBean, FamilyMemberAdapter.MemberViewHolder> {

    /**
     * May be null; the popup callbacks check it, so taps made before a listener is set only close
     * the popup.
     */
    public MemberActionListener actionListener;

    public FamilyMemberAdapter() {
        super(R.layout.item_family_member);
    }

    /**
     * Host callbacks; isAdmin reports whether the member has the "ADMIN" role now, not the role it
     * should get.
     */
    public interface MemberActionListener{
        void onRemove(String userId);
        void onSetAdmin(String userId, boolean isAdmin);
    }

    public void setActionListener(MemberActionListener listener){
        this.actionListener = listener;
    }

    @Override
    public void convert(@NonNull MemberViewHolder holder, FamilyMemberBean item) {
        bindMember(holder, item);
    }

    /**
     * Rows are recycled, so every branch below sets each visibility it touches again; leaving one
     * out would keep a value from the member previously bound to this row.
     */
    public final void bindMember(MemberViewHolder holder, FamilyMemberBean bean){

        ImageLoader.getInstance().loadCircleSized(holder.avatarView, bean.getAvatar(), ScreenUtils.dp2px(48.0F));

        holder.nickText.setText(bean.getNickname());
        holder.idText.setText("ID:"+bean.getShowUserId());
        // Gender 0 shows the male icon; any other value, unknown ones included, shows the female
        // icon.
        if (bean.getGender() == 0){
            holder.genderIcon.setBackgroundResource(R.drawable.sex_man);
        }else {
            holder.genderIcon.setBackgroundResource(R.drawable.sex_woman);
        }
        // 个人财富
        holder.charmLevel.setWealthLevel(bean.getRichLevel());
        // 个人魅力
        holder.wealthLevel.setCharmLevel(bean.getCharmLevel());

        // Becomes the popup's label: revoke for admins, grant for other members, and empty for the
        // owner, whose more button is hidden anyway.
        String manageMsg = "";

        // 判断管理员
        if ("ADMIN".equals(bean.getRole())) {
            holder.identityText.setVisibility(View.VISIBLE);
            holder.identityText.setBackgroundResource(R.drawable.manage);
            holder.moreButton.setVisibility(View.VISIBLE);
            manageMsg = "取消管理";
        }
        else if ("OWNER".equals(bean.getRole())) { // 判断会长
            holder.identityText.setVisibility(View.VISIBLE);
            holder.identityText.setBackgroundResource(R.drawable.president);
            manageMsg = "";
            holder.moreButton.setVisibility(View.GONE);
        }
        else {
            // 其他人
            holder.moreButton.setVisibility(View.VISIBLE);
            manageMsg = "设置管理";
            holder.identityText.setVisibility(View.GONE);
        }

        // 如果是普通成员 隐藏管理入口
        if (!MineFg.familyOwner && !MineFg.familyAdmin) {
            holder.moreButton.setVisibility(View.GONE);
        }

        holder.profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterNavigator.openUserInfo(String.valueOf(bean.getUserId()));
            }
        });

        // A new builder and popup are made on each bind and captured by the more-button listener,
        // so a click shows the popup built for the member now in this row.
        XPopup.Builder builder = new XPopup.Builder(getContext())
                .hasShadowBg(Boolean.FALSE)
                .atView(holder.statusView)
                .setAttachView(holder.statusView);

        final CustomPartShadowPopupView popupView = new CustomPartShadowPopupView(getContext(), manageMsg);

        popupView.setListener(new MenuListener() {
            @Override
            public void onToggleAdmin() {
                if (actionListener != null) {
                    // Passes true for an admin so the host asks to revoke the role, and false
                    // otherwise so it asks to grant it.
                    if ("ADMIN".equals(bean.getRole())) { // 判断管理员
                        actionListener.onSetAdmin(String.valueOf(bean.getUserId()), true);
                    } else {
                        actionListener.onSetAdmin(String.valueOf(bean.getUserId()), false);
                    }
                }
            }

            @Override
            public void onDelete() {
                if (actionListener != null) {
                    actionListener.onRemove(String.valueOf(bean.getUserId()));
                }
            }
        });

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(builder, popupView);
            }
        });
    }

    public final void showPopup(XPopup.Builder builder, CustomPartShadowPopupView popupView) {
        builder.asCustom(popupView).show();
    }

    public static class MemberViewHolder extends BaseViewHolder{

        public TextView identityText;
        public ImageView moreButton;
        public ImageView avatarView;
        public TextView nickText;
        public TextView idText;
        public ImageView genderIcon;

        public LevelView wealthLevel;
        public LevelView charmLevel;

        public View statusView;
        public LinearLayout profileLayout;

        public MemberViewHolder(View itemView) {
            super(itemView);

            moreButton = itemView.findViewById(R.id.ivMore);
            statusView = itemView.findViewById(R.id.iv_view);
            profileLayout = itemView.findViewById(R.id.mll);
            identityText = itemView.findViewById(R.id.tv_idty);
            avatarView = itemView.findViewById(R.id.user_icon);
            nickText = itemView.findViewById(R.id.user_nick);
            idText = itemView.findViewById(R.id.user_id);
            genderIcon = itemView.findViewById(R.id.iv_gender);
            wealthLevel = itemView.findViewById(R.id.lvMl);
            charmLevel = itemView.findViewById(R.id.lvCf);
        }
    }

    /**
     * Popup attached to the row's status view; text is the label of the role-toggle entry, and
     * listener receives the two menu actions.
     */
    public class CustomPartShadowPopupView extends AttachPopupView {

        public String text;
        public CustomPartShadowPopupView(@NonNull Context context) {
            super(context);
        }
        public CustomPartShadowPopupView(@NonNull Context context, String msg) {
            super(context);
            this.text = msg;
        }

        public MenuListener listener;

        public void setListener(MenuListener listener){
            this.listener = listener;
        }

        @Override
        public int getImplLayoutId() {
            return R.layout.popup_layout;
        }

        /**
         * The bottom view triggers delete and the top view the role toggle; each calls the
         * listener only when one is set, then dismisses the popup.
         */
        @Override
        public void onCreate() {
            super.onCreate();
            TextView mTv = findViewById(R.id.tv_manger);
            View tv = findViewById(R.id.view_top);
            ImageView iv = findViewById(R.id.iv_m);
            View line = findViewById(R.id.view_btm);
            mTv.setText(text);
            line.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onDelete();
                    }
                    dismiss();
                }
            });
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onToggleAdmin();
                    }
                    dismiss();
                }
            });
            // When the viewer is a family admin, the toggle entry, its label and its icon are
            // hidden, so the popup offers only removal; otherwise all three are shown.
            if (MineFg.familyAdmin){

                //隐藏工具条
                tv.setVisibility(View.GONE);
                mTv.setVisibility(View.GONE);
                iv.setVisibility(View.GONE);
            }else {

                //展示工具条
                iv.setVisibility(View.VISIBLE);
                tv.setVisibility(View.VISIBLE);
                mTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Popup-to-adapter callbacks, which the adapter turns into MemberActionListener calls carrying
     * the member's user id.
     */
    public interface MenuListener{
        void onToggleAdmin();
        void onDelete();
    }
}

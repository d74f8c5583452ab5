/*
 * Binds HomeUserBean entries into recommended-user cards. convert shows the avatar and name, and
 * either a voice clip or the signature. It sets a status button that opens a private chat or
 * enters the user's room, plus an online marker, gender and age, an alternating selected state and
 * a corner tag. Tapping the card opens the profile. The holder finds its views once, in its
 * constructor.
 */
package com.alritec.module_home.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alritec.module_base.base_api.res_data.HomeUserBean;
import com.alritec.module_base.base_util.BaseViewHolderEx;
import com.alritec.module_base.widget.SexAndAgeView;
import com.alritec.module_base.widget.UserSoudView;
import com.alritec.module_home.R;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.chatroom2.ChatRoomManager;

import app.common.ImageLoader;
import app.common.RouterNavigator;

public class VideoRecommandUserListAdapter extends BaseQuickAdapter<HomeUserBean, VideoRecommandUserListAdapter.UserViewHolder> implements LoadMoreModule {

    public VideoRecommandUserListAdapter() {
        super(R.layout.home_rv_item_home_user_video);
    }

    @Override
    public void convert(@NonNull UserViewHolder holder, HomeUserBean item) {
        ImageLoader.getInstance().loadCircle(holder.avatarView, item.getAvatar());
        holder.nameView.setText(item.getNickname());

        // getVoiceUrl must be non-null here, because isEmpty is called on it directly. At most one
        // of soundView and signView ends up visible, and with no voice the signature shows only
        // when it is non-empty.
        if (item.getVoiceUrl().isEmpty()) {
            holder.soundView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(item.getSignature())) {
                holder.signView.setVisibility(View.GONE);
            } else {
                holder.signView.setVisibility(View.VISIBLE);
                holder.signView.setText(item.getSignature());
            }
        } else {
            holder.signView.setVisibility(View.GONE);
            holder.soundView.setVisibility(View.VISIBLE);
            holder.soundView.setPath(item.getVoiceUrl());
            holder.soundView.setDuration(item.getVoiceSec());
        }

        // The action is chosen when the click happens. An empty room id opens a private chat using
        // the user id as a string. Otherwise the room is joined only when the card's context is an
        // AppCompatActivity, and nothing happens for any other context.
        holder.statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(item.getRoomId())) {
                    RouterNavigator.openP2pChat(String.valueOf(item.getUserId()));
                } else {
                    if (holder.cardLayout.getContext() instanceof AppCompatActivity) {
                        ChatRoomManager.getInstance().joinRoom((AppCompatActivity) holder.cardLayout.getContext(), item.getRoomId());
                    }
                }

            }
        });

        // The background follows the same room-id test as the click, so the icon matches the
        // action taken.
        if (TextUtils.isEmpty(item.getRoomId())) {
            holder.statusView.setBackgroundResource(R.drawable.icon_home_user_recomman_say_hi);
        } else {
            holder.statusView.setBackgroundResource(R.drawable.icon_home_user_recomman_enter_room);
        }

        if (item.isOnline()) {
            holder.onlineView.setVisibility(View.VISIBLE);
        } else {
            holder.onlineView.setVisibility(View.GONE);
        }

        // A gender of 0 passes true and any other value passes false.
        if (item.getGender() == 0) {
            holder.sexAgeView.setSexAndAge(true, item.getAge());
        } else {
            holder.sexAgeView.setSexAndAge(false, item.getAge());
        }
        // Even positions are selected and odd ones are not. A position of -1 gives -1 % 2 == -1 in
        // Java, so neither branch runs and the old selection stays.
        if (holder.getAdapterPosition() % 2 == 0) {
            holder.cardLayout.setSelected(true);
        } else if (holder.getAdapterPosition() % 2 == 1) {
            holder.cardLayout.setSelected(false);
        }

        // An age of 0 clears ageView's text.
        if (item.getAge() != 0) {
            // An age of 25, for example, shows as "25岁".
            holder.ageView.setText(item.getAge() + "岁");
        } else {
            holder.ageView.setText("");
        }

        ImageLoader.getInstance().loadSimple(holder.tagView, item.getCornerMark());

        // Each bind replaces the card's click listener, so it opens the profile of the item
        // currently in that row.
        holder.cardLayout.setOnClickListener(view -> {
            openProfile(item, view);
        });
    }

    /**
     * Opens the user's profile page, passing the user id as a string.
     */
    public static void openProfile(HomeUserBean item, View view) {
        RouterNavigator.openUserInfo(String.valueOf(item.getUserId()));
    }


    public static class UserViewHolder extends BaseViewHolderEx {
        public ImageView avatarView;
        public TextView nameView;
        public TextView statusView;
        public TextView signView;
        public ConstraintLayout cardLayout;
        public UserSoudView soundView;
        public ImageView onlineView;
        public SexAndAgeView sexAgeView;
        public ImageView sexView;
        public TextView ageView;
        public TextView stTeView;
        public ImageView tagView;

        /**
         * BaseViewHolderEx.getView is used once per holder, so convert does no id lookups.
         */
        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = getView(R.id.ivAvatar);
            nameView = getView(R.id.tvName);
            tagView = getView(R.id.ivTagUrl);
            cardLayout = getView(R.id.mClHomeVideo);
            soundView = getView(R.id.soundView);
            signView = getView(R.id.tvSign);
            statusView = getView(R.id.tvStatus);
            onlineView = getView(R.id.ivOnline);
            sexAgeView = getView(R.id.tvSex);
            sexView = getView(R.id.ivSex);
            ageView = getView(R.id.tv_age);
            stTeView = getView(R.id.tv_stTe);
        }
    }
}

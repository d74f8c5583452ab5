/*
 * Binds each ConversationBean to one list row, reading the title, avatar, last-message text, time
 * and unread count from the bean's infoData. It also lets a listener hear taps on a row's delete
 * handle. convert runs as each row is bound and applies the text colors from the global
 * ConversationUIConfig. setOnItemChildClick reports tv_handle taps as Delete events with the row's
 * bean and passes every other child view to the base adapter.
 */
package com.netease.yunxin.kit.conversationkit.uii.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alritec.module_base.base_util.BaseViewHolderEx;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;
import com.netease.yunxin.kit.conversationkit.uii.ConversationKitClient;
import com.netease.yunxin.kit.conversationkit.uii.ConversationUIConfig;
import com.netease.yunxin.kit.conversationkit.uii.R;
import com.netease.yunxin.kit.conversationkit.uii.TimeHelp;
import com.netease.yunxin.kit.conversationkit.uii.common.ConversationUtils;
import com.netease.yunxin.kit.conversationkit.uii.model.ConversationBean;
import com.netease.yunxin.kit.corekit.im.model.UserInfo;

/**
 * Rows of the conversation list: avatar, contact, last message, time and unread count, with a
 * delete handle.
 */
public class ConversationListAdapter extends BaseQuickAdapter<ConversationBean, BaseViewHolderEx> {
    public enum ListHClickState {
        Delete,
        AddStickTop,
        RemoveStick
    }

    public interface OnConversationListHListener {
        void onHClick(ListHClickState status, ConversationBean bean);
    }

    /**
     * Set through setOnConversationListHListener; while it is null, taps on the delete handle are
     * dropped.
     */
    private OnConversationListHListener onConversationListHListener;
    private boolean isFromHiList;

    public ConversationListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setOnConversationListHListener(OnConversationListHListener listener) {
        onConversationListHListener = listener;
    }

    /** The rows are the greetings list (shown without the list's header). */
    public void setIsFromHiList(boolean isFromHiList) {
        this.isFromHiList = isFromHiList;
    }

    @Override
    protected void setOnItemChildClick(@NonNull View v, int position) {
        // position indexes getData(), so the bean passed on is the one bound to the tapped row.
        if (v.getId() == R.id.tv_handle) {
            if (onConversationListHListener != null) {
                onConversationListHListener.onHClick(ListHClickState.Delete, getData().get(position));
            }
        } else {
            super.setOnItemChildClick(v, position);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolderEx holder, ConversationBean bean) {
        ContactAvatarView avatar = holder.getView(R.id.avatar_view);
        TextView name = holder.getView(R.id.conversation_name_tv);
        TextView message = holder.getView(R.id.conversation_message_tv);
        TextView time = holder.getView(R.id.conversation_time);
        TextView unread = holder.getView(R.id.conversation_unread_tv);
        // With no user profile, the title falls back to the contact id and the avatar view gets a
        // null avatar together with that title.
        UserInfo user = bean.infoData.getUserInfo();
        String title = user != null ? user.getName() : bean.infoData.getContactId();
        avatar.setData(user != null ? user.getAvatar() : null, title, -1);
        name.setText(title);
        message.setText(ConversationUtils.getConversationText(getContext(), bean.infoData));
        time.setText(TimeHelp.format(bean.infoData.getTime()));
        int count = bean.infoData.getUnreadCount();
        // Counts of 100 or more show as "99+" (150 gives "99+", 42 gives "42"), and a zero count
        // hides the badge.
        unread.setText(count >= 100 ? "99+" : String.valueOf(count));
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // Pinned conversations get a light grey background. Other rows are set back to 0
        // (transparent) so a recycled row does not keep the grey of an earlier pinned bean.
        holder.itemView.setBackgroundColor(bean.infoData.isStickTop() ? 0xFFF5F5F5 : 0);
        ConversationUIConfig config = ConversationKitClient.getConversationUIConfig();
        // INT_DEFAULT_NULL means no override, so the layout's own color stays. Each of the three
        // colors is checked separately.
        if (config.itemTitleColor != ConversationUIConfig.INT_DEFAULT_NULL) {
            name.setTextColor(config.itemTitleColor);
        }
        if (config.itemContentColor != ConversationUIConfig.INT_DEFAULT_NULL) {
            message.setTextColor(config.itemContentColor);
        }
        if (config.itemDateColor != ConversationUIConfig.INT_DEFAULT_NULL) {
            time.setTextColor(config.itemDateColor);
        }
    }
}

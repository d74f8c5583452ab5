package com.alritec.module_msg;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.R;
import com.alritec.module_base.base_ac.BaseAc;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Collections;
import java.util.List;

import toast.ToastUtils2;

/**
 * One-to-one chat with the IM account given as "userId" (by ARouter and by the conversation list's
 * XKitRouter): the history, text sending and incoming messages; opening it reads the conversation.
 */
@Route(path = "/module_msg/P2P")
public class P2PChatAc extends BaseAc {
    private static final int HISTORY_LIMIT = 100;
    /** Remote extension key of a conversation's first message: the greetings list shows such conversations. */
    private static final String KEY_FIRST_CHAT = "isFirstChat";

    @Autowired
    public String userId = "";

    private RecyclerView rvMessages;
    private EditText etMessage;
    private final MessageAdapter adapter = new MessageAdapter();

    private final Observer<List<IMMessage>> incomingObserver = messages -> {
        boolean received = false;
        for (IMMessage message : messages) {
            if (message.getSessionType() == SessionTypeEnum.P2P && TextUtils.equals(userId, message.getFromAccount())) {
                adapter.addData(message);
                received = true;
            }
        }
        if (received) {
            scrollToLast();
            msgService().clearUnreadCount(userId, SessionTypeEnum.P2P);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.msg_ac_p2p_chat;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(userId);
        rvMessages = findViewById(R.id.rvMessages);
        etMessage = findViewById(R.id.etMessage);
        rvMessages.setLayoutManager(new LinearLayoutManager(this));
        rvMessages.setAdapter(adapter);
        findViewById(R.id.tvSend).setOnClickListener(v -> send());
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
    }

    @Override
    public void initData() {
        IMMessage anchor = MessageBuilder.createEmptyMessage(userId, SessionTypeEnum.P2P, System.currentTimeMillis());
        adapter.setList(msgService().queryMessageListExBlock(anchor, QueryDirectionEnum.QUERY_OLD, HISTORY_LIMIT, true));
        scrollToLast();
    }

    @Override
    protected void onResume() {
        super.onResume();
        msgService().clearUnreadCount(userId, SessionTypeEnum.P2P);
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
        super.onDestroy();
    }

    private void send() {
        String text = etMessage.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(userId, SessionTypeEnum.P2P, text);
        if (adapter.getData().isEmpty()) {
            message.setRemoteExtension(Collections.singletonMap(KEY_FIRST_CHAT, true));
        }
        msgService().sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                etMessage.setText("");
                adapter.addData(message);
                scrollToLast();
            }

            @Override
            public void onFailed(int code) {
                ToastUtils2.showToast(P2PChatAc.this, getString(R.string.msg_send_failed, code));
            }

            @Override
            public void onException(Throwable exception) {
                onFailed(-1);
            }
        });
    }

    private void scrollToLast() {
        if (adapter.getItemCount() > 0) {
            rvMessages.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private static MsgService msgService() {
        return NIMClient.getService(MsgService.class);
    }

    /** Text bubbles: the other party's on the left, one's own on the right. */
    private class MessageAdapter extends BaseQuickAdapter<IMMessage, BaseViewHolder> {
        MessageAdapter() {
            super(R.layout.msg_item_p2p_message);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, IMMessage message) {
            boolean fromOther = TextUtils.equals(userId, message.getFromAccount());
            TextView text = holder.getView(R.id.tvMessage);
            text.setText(message.getContent());
            text.setBackgroundResource(fromOther ? R.drawable.chat_message_other_bg_man : R.drawable.chat_message_self_bg_man);
            ((LinearLayout) holder.itemView).setGravity(fromOther ? Gravity.START : Gravity.END);
        }
    }
}

/*
 * initViews wires the views and registers incomingObserver, and initData fills the adapter with
 * the stored history before the moment of opening. From then on, the observer and the send
 * callback both append to the same adapter list, and each append scrolls to the end. The unread
 * count is cleared on every resume and on each batch that brings messages for this chat. onDestroy
 * unregisters the observer that initViews registered. send reads the adapter's emptiness to mark a
 * conversation's first message.
 */
package com.alritec.module_msg;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.R;
import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.BaseMsgBean;
import com.alritec.module_base.base_api.res_data.GiftAnimBean;
import com.alritec.module_base.base_api.res_data.RoomRedpacketBean;
import com.alritec.module_base.base_api.res_data.UserInfo;
import com.alritec.module_base.base_dialog.MoreP2PDialog;
import com.alritec.module_base.base_dialog.OpenPersonRedPackDialog;
import com.alritec.module_base.base_gift.fragment.P2PGiftDialog;
import com.alritec.module_network.bean.ApiResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.channel.RequestSigner;
import app.chatroom2.MessageType;
import app.common.RouterNavigator;
import app.common.UserIdCodec;
import app.network.ResponseCallback;
import app.service.ServiceLocator;
import toast.ToastUtils2;

/**
 * One-to-one chat with the IM account given as "userId" (by ARouter and by the conversation list's
 * XKitRouter), titled with its nickname: the history, text sending and incoming messages, and a gift
 * and a personal red packet to the other user; the server sends those as custom messages (subtype
 * and JSON attachment), and a received red packet opens on tap. Opening it reads the conversation.
 * The title bar's more button offers MoreP2PDialog's actions on the other user (block, report).
 */
@Route(path = "/module_msg/P2P")
public class P2PChatAc extends BaseAc {
    /**
     * The history is loaded once in initData: at most this many messages older than the moment of
     * opening, and older ones are never fetched.
     */
    private static final int HISTORY_LIMIT = 100;
    /** Remote extension key of a conversation's first message: the greetings list shows such conversations. */
    private static final String KEY_FIRST_CHAT = "isFirstChat";

    /**
     * The other user's IM account, filled by ARouter from the "userId" extra. UserIdCodec.toUserId
     * converts it wherever a backend user id is needed.
     */
    @Autowired
    public String userId = "";

    private RecyclerView rvMessages;
    private EditText etMessage;
    /**
     * Its list is the single message list that the history load, the incoming observer and send
     * all write to.
     */
    private final MessageAdapter adapter = new MessageAdapter();

    /**
     * The SDK delivers batches from every session, so each message is filtered here.
     */
    private final Observer<List<IMMessage>> incomingObserver = messages -> {
        boolean received = false;
        // && binds tighter than ||: a message from the other user passes whatever its type, while
        // one in this session from any other sender passes only when it is custom.
        for (IMMessage message : messages) {
            // the other user's messages, and the gifts and red packets the server sends in one's own name
            if (message.getSessionType() == SessionTypeEnum.P2P && (TextUtils.equals(userId, message.getFromAccount())
                    || TextUtils.equals(userId, message.getSessionId()) && message.getMsgType() == MsgTypeEnum.custom)) {
                adapter.addData(message);
                received = true;
            }
        }
        // One scroll and one unread clear per batch, and only if something in it belonged to this
        // chat.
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
        // The raw account is the title until loadNickname's answer replaces it.
        setTitle(userId);
        loadNickname();
        rvMessages = findViewById(R.id.rvMessages);
        etMessage = findViewById(R.id.etMessage);
        rvMessages.setLayoutManager(new LinearLayoutManager(this));
        rvMessages.setAdapter(adapter);
        findViewById(R.id.tvSend).setOnClickListener(v -> send());
        // The gift dialog gets the converted user id, while the red packet route below gets the
        // raw IM account.
        findViewById(R.id.tvGift).setOnClickListener(v -> new P2PGiftDialog(UserIdCodec.toUserId(userId)).show(getSupportFragmentManager()));
        findViewById(R.id.tvRedPack).setOnClickListener(v -> RouterNavigator.openPersonSendRedPack(userId));
        // the more actions on the other user: block and report
        mTvRight.setText("···");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setOnClickListener(v -> new MoreP2PDialog(UserIdCodec.toUserId(userId), "").show(getSupportFragmentManager()));
        // Every row tap reaches openRedPack, which ignores everything but red packets received
        // from the other user.
        adapter.setOnItemClickListener((a, view, position) -> openRedPack(adapter.getItem(position)));
        // Registered with true here and unregistered with false in onDestroy. Without the
        // unregister, the SDK would go on calling an observer that refers to a destroyed activity.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
    }

    @Override
    public void initData() {
        // An empty message stamped with the current time is the anchor: QUERY_OLD fetches messages
        // before it, up to HISTORY_LIMIT, and asc true returns them oldest first, so the newest
        // ends up last where scrollToLast shows it.
        IMMessage anchor = MessageBuilder.createEmptyMessage(userId, SessionTypeEnum.P2P, System.currentTimeMillis());
        adapter.setList(msgService().queryMessageListExBlock(anchor, QueryDirectionEnum.QUERY_OLD, HISTORY_LIMIT, true));
        scrollToLast();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every return to the foreground, not only when the chat opens.
        msgService().clearUnreadCount(userId, SessionTypeEnum.P2P);
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
        super.onDestroy();
    }

    private void send() {
        // Trimmed, so a whitespace-only entry sends nothing and the text that is sent has no outer
        // spaces.
        String text = etMessage.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(userId, SessionTypeEnum.P2P, text);
        // With no loaded history, the message is tagged isFirstChat = true, which is the mark the
        // greetings list looks for.
        if (adapter.getData().isEmpty()) {
            message.setRemoteExtension(Collections.singletonMap(KEY_FIRST_CHAT, true));
        }
        // The message joins the list and the box is cleared only after the SDK reports success. On
        // failure, the typed text stays for another try.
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
                // An exception is reported like a failure with code -1.
                onFailed(-1);
            }
        });
    }

    private void loadNickname() {
        Map<String, Object> params = new ArrayMap<>();
        // The backend takes the converted user id, not the IM account.
        params.put("targetUserId", UserIdCodec.toUserId(userId));
        ServiceLocator.getImageApi().getUserInfo(RequestSigner.signJsonBody(params))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<UserInfo>>() {
                    @Override
                    public void onSuccess(ApiResponse<UserInfo> data) {
                        setTitle(data.getData().getNickname());
                    }
                }));
    }

    /** A red packet from the other user opens into one's balance; the message then shows it opened. */
    private void openRedPack(IMMessage message) {
        // Only the red packet subtype sent by the other user opens. One's own packets and all
        // other messages are ignored.
        if (message.getSubtype() != MessageType.PersonRedPack.getId() || !TextUtils.equals(userId, message.getFromAccount())) {
            return;
        }
        // The attachment is the packet itself, unlike a gift's, which textOf unwraps from a
        // BaseMsgBean.
        RoomRedpacketBean packet = new Gson().fromJson(message.getAttachStr(), RoomRedpacketBean.class);
        OpenPersonRedPackDialog dialog = new OpenPersonRedPackDialog();
        dialog.setRedPackInfo(packet.getPackageId(), UserIdCodec.toUserId(userId), message);
        // Redraws every row, so textOf reads the message's local hasOpened flag again and the
        // packet can show as opened.
        dialog.setDismissListener(opened -> adapter.notifyDataSetChanged());
        dialog.show(getSupportFragmentManager());
    }

    private void scrollToLast() {
        // With an empty list the position would be -1, so nothing is scrolled.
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
            // Anything not sent from the other account goes on the right, which includes one's own
            // texts and the custom messages the server sends in one's name.
            boolean fromOther = TextUtils.equals(userId, message.getFromAccount());
            TextView text = holder.getView(R.id.tvMessage);
            text.setText(textOf(message));
            text.setBackgroundResource(fromOther ? R.drawable.chat_message_other_bg_man : R.drawable.chat_message_self_bg_man);
            ((LinearLayout) holder.itemView).setGravity(fromOther ? Gravity.START : Gravity.END);
        }

        private String textOf(IMMessage message) {
            // The gift text is built from the wrapped GiftAnimBean: the receiver's nickname and
            // the gift name joined to the count with "x", so a gift "Rose" with count 3 gives
            // "Rosex3".
            if (message.getSubtype() == MessageType.Gift.getId()) {
                GiftAnimBean gift = new Gson().<BaseMsgBean<GiftAnimBean>>fromJson(message.getAttachStr(),
                        new TypeToken<BaseMsgBean<GiftAnimBean>>() {
                        }.getType()).getData();
                return getString(R.string.gift_box_send_format, gift.getToNickname(), gift.getGiftName() + "x" + gift.getGiftNumber());
            }
            if (message.getSubtype() == MessageType.PersonRedPack.getId()) {
                Map<String, Object> local = message.getLocalExtension();
                // The message counts as opened only when its local extension holds Boolean true
                // under hasOpened. A missing map, a missing key or any other value shows the
                // unopened text.
                return getString(local != null && Boolean.TRUE.equals(local.get("hasOpened")) ? R.string.msg_red_pack_opened : R.string.msg_red_pack);
            }
            // Plain text, and any custom subtype other than the two above, shows the message's
            // content.
            return message.getContent();
        }
    }
}

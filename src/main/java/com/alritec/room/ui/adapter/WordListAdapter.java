/*
 * Shows a chat room's message list in a multi-type RecyclerView adapter, choosing one row layout
 * per message item type. Items enter through addData, which keeps or drops each message according
 * to the current mode. convert then binds each row by its type: plain or HTML text, spannable text
 * with clickable names and coloured ranges, emoji and gift images, red packets, and welcome
 * prompts. Clicks and long presses are reported through the single MessageActionListener field,
 * which may be null. The sender's level, label and checker badges come from the message by
 * default, and from the current UserSession when the message is the user's own.
 */
package com.alritec.room.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.alritec.module_base.base_api.res_data.EmojiTyMsgBean;
import com.alritec.module_base.base_api.res_data.RedpacketTyMsgBean;
import com.alritec.module_base.base_api.res_data.RoomRedpacketBean;
import com.alritec.module_base.base_api.res_data.TyMsgBean;
import com.alritec.module_base.base_util.BaseViewHolderEx;
import com.alritec.module_base.widget.LevelView;
import com.alritec.room.R;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.umeng.socialize.utils.ContextUtil;

import org.jetbrains.annotations.NotNull;
import app.chat.ext.ChatExtUtil;
import app.chatroom2.ChatRoomManager;
import app.chatroom2.LiveDataBus;
import app.chatroom2.UserSession;
import common.ClipboardUtil;
import app.common.ImageLoader;
import app.common.ScreenUtils;
import app.common.UserIdCodec;
import app.channel.LogUtil;
import app.timer.ClickableLinkSpan;
import android.text.style.ImageSpan;
import com.bumptech.glide.request.target.SimpleTarget;
import toast.ToastUtils2;
import com.bumptech.glide.request.transition.Transition;
import app.user.UserCache;

/**
 * The adapter starts empty and owns the list that addData fills; the listener and mode fields are
 * public and can be changed at any time from outside.
 */
public class WordListAdapter extends BaseMultiItemQuickAdapter<TyMsgBean, BaseViewHolderEx> {

    /**
     * May be null; every use in this adapter checks it first, so a click with no listener attached
     * does nothing (copying text to the clipboard needs no listener).
     */
    public MessageActionListener listener;
    
    // 显示模式，addData 时据此过滤消息
    public int mode = 1;

    /**
     * Passing null to super starts the adapter with no items. Each addItemType call maps an item
     * type number to a row layout. Several types share a layout: 1, 11 and 99999 use the system
     * row, and 0 and 14 use the normal row. convert must find the view ids it looks up in the
     * layout mapped to that type.
     */
    public WordListAdapter() {
        super(null);
        addItemType(8, R.layout.room_word_item_redpack);
        addItemType(11, R.layout.room_word_item_system);
        addItemType(0, R.layout.room_word_item_normal);
        addItemType(7, R.layout.room_word_item_emoji);
        addItemType(1, R.layout.room_word_item_system);
        addItemType(99999, R.layout.room_word_item_system);
        addItemType(14, R.layout.room_word_item_normal);
        addItemType(12, R.layout.room_word_item_sjbh);
        addItemType(16, R.layout.room_word_item_ymly);
        addItemType(15, R.layout.room_word_item_mfhy);
        addItemType(63, R.layout.room_word_item_hdhd);
        addItemType(3, R.layout.room_word_item_gift);
        addItemType(4, R.layout.room_word_item_notice);
        addItemType(5, R.layout.room_word_item_enter_room);
        addItemType(9, R.layout.room_word_item_gift_box);
        addItemType(13, R.layout.room_word_item_one_key_send);
    }

    /**
     * Only this single-item overload applies the mode filter; the item is passed to super.addData
     * only when its type is allowed for the current mode. A mode other than 1 to 4 drops every
     * item.
     */
    @Override
    public void addData(@NonNull TyMsgBean data) {
        // 根据模式过滤消息
        switch (mode) {
            case 1:
                // Mode 1 accepts every type except 14; the 99999 test never changes the result,
                // because 99999 already differs from 14.
                if (data.getItemType() != 14 || data.getItemType() == 99999) {
                    super.addData(data);
                }
                break;
            case 3:
                // Mode 3 keeps only type 14, which is the one type mode 1 drops.
                if (data.getItemType() == 14) {
                    super.addData(data);
                }
                break;
            case 4:
                // Mode 4 keeps types 63, 15 and 16, plus 99999.
                if (data.getItemType() == 63 || data.getItemType() == 15 || data.getItemType() == 16 || data.getItemType() == 99999) {
                    super.addData(data);
                }
                break;
            case 2:
                // Mode 2 keeps types 0, 11, 7 and 8, plus 99999. Type 99999 is the only type that
                // all modes except 3 accept.
                if (data.getItemType() == 0 || data.getItemType() == 11 || data.getItemType() == 7
                        || data.getItemType() == 8 || data.getItemType() == 99999
                ) {
                    super.addData(data);
                }
                break;
        }
    }

    /**
     * Binds one row and runs each time a holder is reused. Every listener, visibility flag and
     * background set here replaces the state left by the item that used the view before, so a
     * branch that skips a setter leaves that old state in place.
     */
    @Override
    public void convert(@NotNull BaseViewHolderEx helper, TyMsgBean item) {
        // Logs the adapter position, the item type and the whole item as JSON on every bind.
        LogUtil.logDebug("@@@@",
                "[" + helper.getAdapterPosition() + ", " + helper.getItemType() + "] > " + GsonUtils.toJson(item));
        // Switches on the holder's item type, which is the type key passed to addItemType in the
        // constructor.
        switch (helper.getItemType()) {
            case 3: {
                LevelView lvRich2 = helper.getView(R.id.lvRich);
                LevelView lvChram2 = helper.getView(R.id.lvCharm);
                ImageView ivNoble2 = helper.getView(R.id.ivNoble);
                ImageView ivLiang2 = helper.getView(R.id.ivLiang);
                ImageView ivChecker2 = helper.getView(R.id.ivChecker);
                ImageView iv_lable2 = helper.getView(R.id.iv_lable);

                bindLevelViews(item.getChatRoomMessage(), lvRich2, lvChram2, ivNoble2, ivLiang2, ivChecker2, iv_lable2);

                bindChatMessageView(item.getChatRoomMessage(), helper.getView(R.id.tvContent));
                // The trailing space appended after the content is the one character the gift
                // icon's ImageSpan will cover later.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                String cont = item.getContent();
                spannableStringBuilder.append(cont);
                spannableStringBuilder.append(" ");


                // The spans are applied only inside the image callbacks. Until the icon loads or
                // fails, tvContent shows the plain content.
                ClickableLinkSpan what = new ClickableLinkSpan(getContext(), R.color.c_92F0DD, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onUserClick(UserIdCodec.encode(item.getToUserId()));
                        }
                    }
                });

                TextView tvGift = helper.getView(R.id.tvContent);
                // The tag records which item this TextView was last bound to. The Glide callbacks
                // compare against it, so an image that arrives after the row has been rebound to
                // another message does not overwrite that message's text.
                tvGift.setTag(item);
                helper.setText(R.id.tvContent, spannableStringBuilder);
                tvGift.setMovementMethod(LinkMovementMethod.getInstance());

                // The try covers only starting the load; onResourceReady and onLoadFailed run
                // later, outside it. An exception while starting the load is dropped and the plain
                // text set above stays.
                try {
                    Glide.with(getContext())
                            .asDrawable()
                            .load(item.getIconUrl())
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource,
                                                            @Nullable Transition<? super Drawable> transition) {
                                    // Identity comparison: the callback applies spans only if the
                                    // view still shows the same item object it was started for.
                                    if (helper.getView(R.id.tvContent).getTag() != item) {
                                        return;
                                    }
                                    // ImageSpan draws the drawable at its bounds, so the icon is
                                    // sized to 20dp square here; without bounds it would have no
                                    // size.
                                    resource.setBounds(0, 0, ScreenUtils.dp2px(20.0F), ScreenUtils.dp2px(20.0F));

                                    // 礼物图标追加在文字末尾
                                    ImageSpan drawableSpan =
                                            new ImageSpan(resource, ImageSpan.ALIGN_BASELINE);

                                    // Worked example: content "Tom gave Ann Rose" (length 17)
                                    // becomes "Tom gave Ann Rose " (length 18). toNickname "Ann"
                                    // is found at index 9, so indexes 9 to 12 become clickable and
                                    // open the receiver's profile. Both the span and the colour
                                    // use the first occurrence found by indexOf.
                                    spannableStringBuilder.setSpan(what, cont.indexOf(item.getToNickname()),
                                            cont.indexOf(item.getToNickname()) + item.getToNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    // In the same example, gift name "Rose" starts at index 13, so
                                    // indexes 13 to 17 are coloured up to the end of the original
                                    // content; the appended space at index 17 is left out.
                                    spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(contextFor(WordListAdapter.this), R.color.c_FFF27A)), cont.indexOf(item.getGiftName()),
                                            cont.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    // The icon replaces the single appended space, at indexes 17
                                    // to 18 in the example, so the icon appears after the text.
                                    spannableStringBuilder.setSpan(drawableSpan, cont.length(), cont.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    // The builder is passed to setText again so the spans added in
                                    // this callback reach the view.
                                    helper.setText(R.id.tvContent, spannableStringBuilder);

                                    TextView tvName = helper.getView(R.id.tvContent);
                                    tvName.setMovementMethod(LinkMovementMethod.getInstance());
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    if (helper.getView(R.id.tvContent).getTag() != item) {
                                        return;
                                    }

                                    // No spans were added on failure, so the row shows the plain
                                    // content with its trailing space and no clickable receiver
                                    // name.
                                    helper.setText(R.id.tvContent, spannableStringBuilder);

                                    TextView tvName = helper.getView(R.id.tvContent);
                                    tvName.setMovementMethod(LinkMovementMethod.getInstance());
                                }

                            });
                } catch (Exception e) {

                }


                helper.setText(R.id.tvName, item.getNickName());
                ImageLoader.getInstance().loadCircleWithDefault(helper.getView(R.id.ivAvtar),
                        item.getAvtar());

                // The name and avatar open the sender through getUserId, while the span inside the
                // text opens the receiver through getToUserId.
                helper.getView(R.id.tvName).setOnClickListener(v -> onNameClick(item, v));
                helper.getView(R.id.ivAvtar).setOnClickListener(v -> onAvatarClick(item, v));
                TextView content = helper.getView(R.id.tvContent);
                // 气泡
                if (ChatExtUtil.getChatPop(item.getChatRoomMessage()) != null) {


                    // A bubble is set only when the message carries one. For the user's own
                    // message, the current session's bubble is used instead of the one stored in
                    // the message. An empty name falls back to the default shape.
                    String pop;
                    if (item.isSelf()) {
                        pop = UserSession.getInstance().getUserInfoExt().getChatPop();

                    } else {
                        pop = ChatExtUtil.getChatPop(item.getChatRoomMessage());
                    }
                    if (TextUtils.isEmpty(pop)) {
                        content.setBackgroundResource(R.drawable.bg_shape_1a000000_10);

                    } else {
                        // The bubble name is looked up as a drawable in the app package. If no
                        // drawable has that name, getIdentifier returns 0, and
                        // setBackgroundResource(0) removes the background.
                        content.setBackgroundResource(getContext().getResources().getIdentifier(pop, "drawable", ContextUtil.getPackageName()));

                    }
                }
                // This runs after bindLevelViews, so our own messages show the session's current
                // levels and label, not the values stored in the message.
                if (item.isSelf()) {
                    LevelView lvRich = helper.getView(R.id.lvRich);
                    LevelView lvChram = helper.getView(R.id.lvCharm);
                    ImageView ivNoble = helper.getView(R.id.ivNoble);
                    ImageView ivLiang = helper.getView(R.id.ivLiang);
                    ImageView ivChecker = helper.getView(R.id.ivChecker);
                    ImageView iv_lable = helper.getView(R.id.iv_lable);

                    bindSelfLevels(lvRich, lvChram, ivNoble, ivLiang, ivChecker, iv_lable);
                }

                break;
            }
            case 4:
                // The notice text is the fixed label "房间公告:" followed by the content.
                helper.setText(R.id.tvContent, "房间公告:" + item.getContent());
                break;

            case 12:
            case 15:
            case 16:

                // Types 12, 15 and 16 render their content as HTML; a tap anywhere on the text
                // opens the sender's profile, not a single name.
                helper.setText(R.id.tvContent, android.text.Html.fromHtml(item.getContent()));

                helper.getView(R.id.tvContent).setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onUserClick(UserIdCodec.encode(item.getUserId()));
                    }
                });

                break;

            case 9: {
                // Type 9 builds its spans at once, unlike type 3, because no image is loaded here.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                String content = item.getContent();
                builder.append(content);
                // If a name is null or missing from the content, the exception is dropped, and the
                // spans set before the failure are kept; the text is still set below.
                try {
                    ClickableLinkSpan what2 = new ClickableLinkSpan(getContext(), R.color.c_92F0DD, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onUserClick(UserIdCodec.encode(item.getUserId()));
                            }
                        }
                    });

                    ClickableLinkSpan to = new ClickableLinkSpan(getContext(), R.color.c_92F0DD, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onUserClick(UserIdCodec.encode(item.getToUserId()));
                            }
                        }
                    });
                    // The sender span starts at index 0, so it matches only when the content
                    // begins with the sender's nickname; it covers exactly nickname.length()
                    // characters.
                    builder.setSpan(what2, 0,  item.getNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(to, content.indexOf(item.getToNickname()),
                            content.indexOf(item.getToNickname()) + item.getToNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Same colour rule as type 3: from the first occurrence of the gift name to
                    // the end of the content.
                    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.c_FFF27A)), content.indexOf(item.getGiftName()),
                            content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }


                helper.setText(R.id.tvContent, builder);

                TextView xname = helper.getView(R.id.tvContent);
                xname.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            }

            case 5:
                helper.setText(R.id.tvNickname, item.getNickName());
                helper.getView(R.id.tvNickname).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onUserClick(UserIdCodec.encode(item.getUserId()));
                        }
                    }
                });
                // The welcome button shows only for a visible item that is not the user's own
                // entry; all other cases hide it.
                if (item.isVisible()) {
                    if (item.isSelf()) {
                        helper.getView(R.id.tvWelcome).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.tvWelcome).setVisibility(View.VISIBLE);
                    }
                } else {
                    helper.getView(R.id.tvWelcome).setVisibility(View.GONE);

                }
                helper.getView(R.id.tvWelcome).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the item's visible flag keeps the button hidden when this row
                        // is bound again.
                        item.setVisible(false);
                        helper.getView(R.id.tvWelcome).setVisibility(View.GONE);
                        // Worked example: for nickname "Ann", a local type 0 message marked as
                        // self with text "欢迎 Ann" is built.
                        TyMsgBean tyMsgBean = new TyMsgBean();
                        tyMsgBean.setSelf(true);
                        tyMsgBean.setItemType(0);
                        tyMsgBean.setContent("欢迎 " + item.getNickName());
                        // The local message goes through the mode filter: it appears in modes 1
                        // and 2 and is dropped in modes 3 and 4, but it is still added to the
                        // manager's message list.
                        addData(tyMsgBean);
                        ChatRoomManager.getInstance().getMessages().add(tyMsgBean);
                        // The text is sent through the ChatRoomManager in app.chatroom, which is a
                        // different class from the one in app.chatroom2 used on the line above.
                        app.chatroom.ChatRoomManager.getInstance().sendText("欢迎 " + item.getNickName());
                        // Posts "ChangePosition" on the room welcome channel after the message is
                        // added and sent.
                        LiveDataBus.getInstance().with("LiveDataBus_ROOM_WELCOME").postValue("ChangePosition");
                    }
                });
                break;

            case 7: {
                ChatRoomMessage chatRoomMessage = item.getChatRoomMessage();
                LevelView lvRich3 = helper.getView(R.id.lvRich);
                LevelView lvChram3 = helper.getView(R.id.lvCharm);
                ImageView ivNoble3 = helper.getView(R.id.ivNoble);
                ImageView ivLiang3 = helper.getView(R.id.ivLiang);
                ImageView ivChecker3 = helper.getView(R.id.ivChecker);
                ImageView iv_lable3 = helper.getView(R.id.iv_lable);

                bindLevelViews(chatRoomMessage, lvRich3, lvChram3, ivNoble3, ivLiang3, ivChecker3, iv_lable3);

                bindChatMessageView(item.getChatRoomMessage(), helper.getView(R.id.ivEmoji));
                // This cast throws ClassCastException if a type 7 item is not an EmojiTyMsgBean.
                EmojiTyMsgBean emojiTyMsgBean = (EmojiTyMsgBean) item;
                // The emoji source is taken from the item's content, not from a separate URL
                // field.
                ImageLoader.getInstance().loadAnimated(helper.getView(R.id.ivEmoji), item.getContent(), 1, false);
                helper.setText(R.id.tvName, item.getNickName());
                ImageLoader.getInstance().loadCircleWithDefault(helper.getView(R.id.ivAvtar),
                        item.getAvtar());

                // Tapping the name or avatar opens the sender; long pressing the name, icon strip
                // or avatar passes the nickname to onNicknameLongClick.
                helper.getView(R.id.tvName).setOnClickListener(v -> onGiftNameClick(item, v));
                helper.getView(R.id.tvName).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null) listener.onNicknameLongClick(item.getNickName());
                        return true;
                    }
                });

                helper.getView(R.id.llIcon).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null) listener.onNicknameLongClick(item.getNickName());
                        return true;
                    }
                });

                helper.getView(R.id.ivAvtar).setOnClickListener(v -> onRedpacketAvatarClick(item, v));

                helper.getView(R.id.ivAvtar).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null) listener.onNicknameLongClick(item.getNickName());
                        return true;
                    }
                });
                // 气泡
                ImageView ivEmoji = helper.getView(R.id.ivEmoji);
                // Same bubble rule as type 3, but the background is applied to the emoji image
                // view.
                if (ChatExtUtil.getChatPop(item.getChatRoomMessage()) != null) {


                    String pop;
                    if (item.isSelf()) {
                        pop = UserSession.getInstance().getUserInfoExt().getChatPop();

                    } else {
                        pop = ChatExtUtil.getChatPop(item.getChatRoomMessage());
                    }
                    if (TextUtils.isEmpty(pop)) {
                        ivEmoji.setBackgroundResource(R.drawable.bg_shape_1a000000_10);

                    } else {
                        ivEmoji.setBackgroundResource(getContext().getResources().getIdentifier(pop, "drawable", ContextUtil.getPackageName()));

                    }
                }
                // This runs after bindLevelViews, so the user's own rows show the session's
                // current badges.
                if (item.isSelf()) {
                    LevelView lvRich = helper.getView(R.id.lvRich);
                    LevelView lvChram = helper.getView(R.id.lvCharm);
                    ImageView ivNoble = helper.getView(R.id.ivNoble);
                    ImageView ivLiang = helper.getView(R.id.ivLiang);
                    ImageView ivChecker = helper.getView(R.id.ivChecker);
                    ImageView iv_lable = helper.getView(R.id.iv_lable);

                    bindSelfLevels(lvRich, lvChram, ivNoble, ivLiang, ivChecker, iv_lable);

                }
                break;
            }
            case 0: {
                ChatRoomMessage chatRoomMessage3 = item.getChatRoomMessage();
                LevelView lvRich = helper.getView(R.id.lvRich);
                LevelView lvChram = helper.getView(R.id.lvCharm);
                ImageView ivNoble = helper.getView(R.id.ivNoble);
                ImageView ivLiang = helper.getView(R.id.ivLiang);
                ImageView ivChecker = helper.getView(R.id.ivChecker);
                ImageView iv_lable = helper.getView(R.id.iv_lable);

                bindLevelViews(chatRoomMessage3, lvRich, lvChram, ivNoble, ivLiang, ivChecker, iv_lable);

                bindChatMessageView(item.getChatRoomMessage(), helper.getView(R.id.tvContent));

                // Type 0 shows its content as plain text, with no spans.
                helper.setText(R.id.tvContent, item.getContent());
                helper.setText(R.id.tvName, item.getNickName());
                ImageLoader.getInstance().loadCircleWithDefault(helper.getView(R.id.ivAvtar),
                        item.getAvtar());

                helper.getView(R.id.tvName).setOnClickListener(v -> onUserNameClick(item, v));
                helper.getView(R.id.ivAvtar).setOnClickListener(v -> onContentUserClick(item, v));
                // Long press copies the raw content to the clipboard and consumes the event, so no
                // other long-press handling runs.
                helper.getView(R.id.tvContent).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ClipboardUtil.copyText(contextOf(WordListAdapter.this), item.getContent());
                        return true;
                    }
                });
                helper.getView(R.id.llIcon).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null) listener.onNicknameLongClick(item.getNickName());
                        return true;
                    }
                });
                helper.getView(R.id.ivAvtar).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null) listener.onNicknameLongClick(item.getNickName());
                        return true;
                    }
                });
                helper.getView(R.id.tvName).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null) listener.onNicknameLongClick(item.getNickName());
                        return true;
                    }
                });
                TextView content2 = helper.getView(R.id.tvContent);
                // 气泡
                if (ChatExtUtil.getChatPop(item.getChatRoomMessage()) != null) {


                    // Same bubble selection as type 3, applied to this row's content view.
                    String pop;
                    if (item.isSelf()) {
                        pop = UserSession.getInstance().getUserInfoExt().getChatPop();

                    } else {
                        pop = ChatExtUtil.getChatPop(item.getChatRoomMessage());
                    }
                    if (TextUtils.isEmpty(pop)) {
                        content2.setBackgroundResource(R.drawable.bg_shape_1a000000_10);

                    } else {
                        content2.setBackgroundResource(getContext().getResources().getIdentifier(pop, "drawable", ContextUtil.getPackageName()));

                    }
                }
                if (item.isSelf()) {
                    LevelView lvRich2 = helper.getView(R.id.lvRich);
                    LevelView lvChram2 = helper.getView(R.id.lvCharm);
                    ImageView ivNoble2 = helper.getView(R.id.ivNoble);
                    ImageView ivLiang2 = helper.getView(R.id.ivLiang);
                    ImageView ivChecker2 = helper.getView(R.id.ivChecker);
                    ImageView iv_lable2 = helper.getView(R.id.iv_lable);

                    bindSelfLevels(lvRich2, lvChram2, ivNoble2, ivLiang2, ivChecker2, iv_lable2);
                }


                break;
            }
            case 14: {
                LevelView lvRich = helper.getView(R.id.lvRich);
                LevelView lvChram = helper.getView(R.id.lvCharm);
                ImageView ivNoble = helper.getView(R.id.ivNoble);
                ImageView ivLiang = helper.getView(R.id.ivLiang);
                ImageView ivChecker = helper.getView(R.id.ivChecker);
                ImageView iv_lable = helper.getView(R.id.iv_lable);

                bindLevelViews(item.getChatRoomMessage(), lvRich, lvChram, ivNoble, ivLiang, ivChecker, iv_lable);

                // Type 14 uses the normal layout but sets no bubble, and its bubble background is
                // not reset here.
                helper.setText(R.id.tvContent, item.getContent());
                helper.setText(R.id.tvName, item.getNickName());
                ImageLoader.getInstance().loadCircleWithDefault(helper.getView(R.id.ivAvtar),
                        item.getAvtar());
                // Gender 1 clears the avatar's selected state; any other value, including 0, sets
                // it.
                if (item.getGender() == 1) {
                    helper.getView(R.id.ivAvtar).setSelected(false);
                } else {
                    helper.getView(R.id.ivAvtar).setSelected(true);
                }

                helper.getView(R.id.ivAvtar).setOnClickListener(v -> onIconClick(item, v));
                // Self badges are applied before the history block below, so a history message's
                // ext values replace them even when the message is the user's own.
                if (item.isSelf()) {
                    bindSelfLevels(lvRich, lvChram, ivNoble, ivLiang, ivChecker, iv_lable);
                }
                helper.getView(R.id.tvContent).setOnLongClickListener(v -> onContentLongClick(item, v));
                helper.getView(R.id.tvName).setOnLongClickListener(v -> onNicknameLongClick(item, v));
                // 历史消息的标签和等级从扩展字段中读取
                if (item.isHistory()) {
                    // History messages take their badges from the ext JSON and override what
                    // bindLevelViews set. An exception leaves the badges from the earlier steps in
                    // place.
                    try {
                        // An empty label hides the label image; otherwise the label is appended to
                        // the dress URL prefix to form the image address.
                        if (!ChatExtUtil.getLabelFromJson(item.getExt()).equals("")) {
                            iv_lable.setVisibility(View.VISIBLE);
                            String asset = UserCache.getInstance().getCommonConfig().getDressUrlPrefix() + ChatExtUtil.getLabelFromJson(item.getExt());
                            ImageLoader.getInstance().loadSimple(iv_lable, asset);
                        } else {
                            iv_lable.setVisibility(View.GONE);
                        }
                        // A rich or charm level of 0 hides that badge, unlike bindLevelViews,
                        // which shows any level read from a live message.
                        if (ChatExtUtil.getRichLevelFromJson(item.getExt()) != 0) {
                            lvRich.setVisibility(View.VISIBLE);
                            lvRich.setWealthLevel(ChatExtUtil.getRichLevelFromJson(item.getExt()));
                        } else {
                            lvRich.setVisibility(View.GONE);
                        }
                        if (ChatExtUtil.getCharmLevelFromJson(item.getExt()) != 0) {
                            lvChram.setVisibility(View.VISIBLE);
                            lvChram.setCharmLevel(ChatExtUtil.getCharmLevelFromJson(item.getExt()));
                        } else {
                            lvChram.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            }
            case 63: {
                TextView contentTv = helper.getView(R.id.tvContent);
                // The notice spans come from buildNoticeText; LinkMovementMethod is needed for the
                // nickname span to receive taps.
                contentTv.setText(buildNoticeText(item.getContent(), item));
                contentTv.setMovementMethod(LinkMovementMethod.getInstance());

                // Notice type 1 and notice type 0 each set their own background; any other value
                // keeps whatever background the recycled view had.
                switch (item.getNoticeType()) {
                    case 1:
                        contentTv.setBackgroundResource(R.drawable.bg_word_item_xjts);

                        break;
                    case 0:

                        contentTv.setBackgroundResource(R.drawable.bg_word_item_hdds);
                        break;
                }


                break;
            }
            case 8: {
                LevelView lv = helper.getView(R.id.lvRich);
                LevelView lvChramR = helper.getView(R.id.lvCharm);
                ImageView ivNobleR = helper.getView(R.id.ivNoble);
                ImageView ivLiangR = helper.getView(R.id.ivLiang);
                ImageView ivCheckerR = helper.getView(R.id.ivChecker);
                ImageView iv_lableR = helper.getView(R.id.iv_lable);

                bindLevelViews(item.getChatRoomMessage(), lv, lvChramR, ivNobleR, ivLiangR, ivCheckerR, iv_lableR);
                // This cast throws ClassCastException if a type 8 item is not a
                // RedpacketTyMsgBean.
                RedpacketTyMsgBean redpacketTyMsgBean = (RedpacketTyMsgBean) item;
                // isNotifyAll chooses between the full and the normal red packet icon.
                if (redpacketTyMsgBean.getRoomRedpacketBean().isNotifyAll()) {
                    ((ImageView) helper.getView(R.id.ivContent)).setImageResource(R.drawable.icon_word_list_red_pack_full);

                } else {
                    ((ImageView) helper.getView(R.id.ivContent)).setImageResource(R.drawable.icon_word_list_red_pack);

                }

                helper.getView(R.id.ivContent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Expiry is checked at tap time against epoch milliseconds. With
                            // expireTime 1000, a tap at 1000 still opens the packet; a tap at 1001
                            // shows "红包已过期". Nothing happens when no listener is set.
                            if (System.currentTimeMillis() > redpacketTyMsgBean.getRoomRedpacketBean().getExpireTime() ) {
                                ToastUtils2.show(helper.getItemView().getContext(), "红包已过期");
                            }else {
                                listener.onRedpacketClick(redpacketTyMsgBean.getRoomRedpacketBean());
                            }

                        }

                    }
                });


                helper.setText(R.id.tvName, redpacketTyMsgBean.getNickName());
                // Unlike the other rows, the avatar here is loaded at a fixed 24dp size.
                ImageLoader.getInstance().loadCircleSized(helper.getView(R.id.ivAvtar),
                        redpacketTyMsgBean.getAvtar(), ScreenUtils.dp2px(24.0F));

                helper.getView(R.id.ivAvtar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onUserClick(UserIdCodec.encode(item.getUserId()));
                        }
                    }
                });
                if (item.isSelf()) {
                    bindSelfLevels(lv, lvChramR, ivNobleR, ivLiangR, ivCheckerR, iv_lableR);

                }
                break;
            }
            case 11:
            case 13:
                // Types 11 and 13 render their content as HTML, with no click handling.
                helper.setText(R.id.tvContent, Html.fromHtml(item.getContent()));

                break;

            case 1:
            case 99999:
                // Types 1 and 99999 show their content as plain text.
                helper.setText(R.id.tvContent, item.getContent());
                break;

            // Every type registered in the constructor has its own case, so this branch binds
            // nothing.
            default:
                break;
        }
    }

    /**
     * 构建通知文本的 SpannableStringBuilder
     */
    public final SpannableStringBuilder buildNoticeText(String content, TyMsgBean item) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // Each span position comes from indexOf on the content. A name that is null or missing
        // makes setSpan throw, and the catch returns the builder with only the spans set before
        // that point.
        try {
            ClickableLinkSpan nickname = new ClickableLinkSpan(getContext(), R.color.c_92F0DD, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onUserClick(UserIdCodec.encode(item.getUserId()));
                    }
                }
            });
            
            // The nickname becomes a clickable span that opens the user's profile through the
            // listener.
            builder.setSpan(nickname, content.indexOf(item.getNickName()),
                    content.indexOf(item.getNickName()) + item.getNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            
            ForegroundColorSpan whiteColor = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.c_92F0DD));
            ForegroundColorSpan yellowColor = new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                    item.getNoticeType() == 0 ? R.color.c_2EDAFD : R.color.c_FFBEDF));
            
            builder.setSpan(whiteColor, content.indexOf(item.getNickName()),
                    content.indexOf(item.getNickName()) + item.getNickName().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Worked example: content "Amy won Box: Gem", nickname "Amy" at 0 to 3. The second
            // colour starts one character after the nickname, at 4, and ends after the lottery
            // name "Box", at 8+3=11, covering "won Box". Its colour is c_2EDAFD for notice type 0
            // and c_FFBEDF for any other type.
            builder.setSpan(yellowColor, content.indexOf(item.getNickName()) + item.getNickName().length() + 1,
                    content.indexOf(item.getLotteryName()) + item.getLotteryName().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            
            // Reward "Gem" is found at 13, so indexes 13 to 16 are coloured up to the end of the
            // content.
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.c_FFF27A)),
                    content.indexOf(item.getRewardName()),
                    content.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
        // Always returns a builder; on failure it may hold only part of the spans, or none.
        return builder;
    }

    /**
     * These private handlers serve the method references in convert. Each click handler sends the
     * sender's userId, encoded by UserIdCodec, to onUserClick when a listener is set.
     */
    private void onUserNameClick(TyMsgBean item, View view) {
        if (listener != null) {
            listener.onUserClick(UserIdCodec.encode(item.getUserId()));
        }
    }

    private void onGiftNameClick(TyMsgBean msg, View view) {
        if (listener != null) listener.onUserClick(UserIdCodec.encode(msg.getUserId()));
    }

    private void onContentUserClick(TyMsgBean item, View view) {
        if (listener != null) {
            listener.onUserClick(UserIdCodec.encode(item.getUserId()));
        }
    }

    private void onRedpacketAvatarClick(TyMsgBean item, View view) {
        if (listener != null) {
            listener.onUserClick(UserIdCodec.encode(item.getUserId()));
        }
    }

    private void onNameClick(TyMsgBean msg, View view) {
        if (listener != null) listener.onUserClick(UserIdCodec.encode(msg.getUserId()));
    }

    /**
     * Copies the content even when no listener is set, and returns true so the long press is
     * consumed.
     */
    private boolean onContentLongClick(TyMsgBean msg, View view) {
        ClipboardUtil.copyText(getContext(), msg.getContent());
        return true;
    }

    /**
     * Returning true consumes the long press whether or not a listener is set.
     */
    private boolean onNicknameLongClick(TyMsgBean msg, View view) {
        if (listener != null) listener.onNicknameLongClick(msg.getNickName());
        return true; // consumed
    }

    private void onAvatarClick(TyMsgBean msg, View view) {
        if (listener != null) listener.onUserClick(UserIdCodec.encode(msg.getUserId()));
    }


    private void onIconClick(TyMsgBean msg, View view) {
        if (listener != null) listener.onUserClick(UserIdCodec.encode(msg.getUserId()));
    }

    public final void bindChatMessageView(ChatRoomMessage msg, View pop) {
        // 空实现
    }

    /**
     * Hides all six badge views first, so a recycled row never keeps the previous message's
     * badges. This method only ever hides ivNoble and ivLiang. Charm and rich badges are shown for
     * any message that is not null, whatever level it carries.
     */
    public final void bindLevelViews(ChatRoomMessage msg, LevelView rich, LevelView charmLv, ImageView ivNoble, ImageView ivLiang, ImageView ivChecker, ImageView labelImg) {
        rich.setVisibility(View.GONE);
        charmLv.setVisibility(View.GONE);
        ivNoble.setVisibility(View.GONE);
        ivLiang.setVisibility(View.GONE);
        ivChecker.setVisibility(View.GONE);
        labelImg.setVisibility(View.GONE);

        // The uid comes from the message's sender account, or from the cached account when the
        // message is null. An empty uid returns with everything hidden.
        String messageUid = msg != null ? msg.getFromAccount() : UserCache.getInstance().getAccount();
        if (TextUtils.isEmpty(messageUid)) {
            return; // don't render anything for empty uid
        }


            // When msg is null but the cached account is set, the charm, rich and label steps are
            // skipped; only the checker test runs.
            if (msg != null) {
                charmLv.setVisibility(View.VISIBLE);
                int charmLevel2 = ChatExtUtil.getCharmLevel(msg);
                charmLv.setCharmLevel(charmLevel2);
            }

            if (msg != null) {
                rich.setVisibility(View.VISIBLE);
                int richLevel2 = ChatExtUtil.getRichLevel(msg);
                rich.setWealthLevel(richLevel2);
            }
            // The label is shown whenever it is not null, even if it is empty; its image address
            // is the dress URL prefix plus the label.
            if (msg != null && ChatExtUtil.getLabel(msg) != null) {
                labelImg.setVisibility(View.VISIBLE);
                String asset = UserCache.getInstance().getCommonConfig().getDressUrlPrefix() + ChatExtUtil.getLabel(msg);
                ImageLoader.getInstance().loadSimple(labelImg, asset);
            }

            // The checker badge shows only when the user type equals "checker" exactly.
            if ("checker".equals(ChatExtUtil.getUserType(msg))) {
                ivChecker.setVisibility(View.VISIBLE);
            }



    }


    /**
     * Like bindLevelViews, this hides everything first so a recycled row shows only the current
     * user's state.
     */
    public final void bindSelfLevels(LevelView rich, LevelView charmLv, ImageView ivNoble, ImageView ivLiang, ImageView ivChecker, ImageView labelImg) {
        rich.setVisibility(View.GONE);
        charmLv.setVisibility(View.GONE);
        ivNoble.setVisibility(View.GONE);
        ivLiang.setVisibility(View.GONE);
        ivChecker.setVisibility(View.GONE);
        labelImg.setVisibility(View.GONE);

        // A level of 0 still shows the badge; only a negative level hides it.
        if (UserSession.getInstance().getUserInfoExt().getCharmLevel() >= 0) {
            charmLv.setVisibility(View.VISIBLE);
            charmLv.setCharmLevel(UserSession.getInstance().getUserInfoExt().getCharmLevel());
        }

        if (UserSession.getInstance().getUserInfoExt().getRichLevel() >= 0) {
            rich.setVisibility(View.VISIBLE);
            rich.setWealthLevel(UserSession.getInstance().getUserInfoExt().getRichLevel());
        }

        // Same label rule as bindLevelViews, but the label comes from the session rather than the
        // message.
        if (UserSession.getInstance().getUserInfoExt().getLabel() != null) {
            labelImg.setVisibility(View.VISIBLE);
            String asset = UserCache.getInstance().getCommonConfig().getDressUrlPrefix() + UserSession.getInstance().getUserInfoExt().getLabel();
            ImageLoader.getInstance().loadSimple(labelImg, asset);
        }

        // The checker badge follows the session user's type.
        if ("checker".equals(UserSession.getInstance().getUserInfoExt().getUserType())) {
            ivChecker.setVisibility(View.VISIBLE);
        }
    }

    /**
     * contextFor and contextOf both return the adapter's context; the anonymous callbacks in
     * convert use them to reach it through the adapter instance.
     */
    public static Context contextFor(WordListAdapter adapter) {
        return adapter.getContext();
    }

    public static Context contextOf(WordListAdapter adapter) {
        return adapter.getContext();
    }

    /**
     * Static accessor that returns the adapter's listener field, which may be null.
     */
    public static MessageActionListener getListener(WordListAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Replaces the single listener; every handler reads the field when the event fires, so rows
     * already bound use the new listener.
     */
    public void setListener(MessageActionListener l) {
        this.listener = l;
    }

    /**
     * 设置显示模式
     */
    public void setMode(int mode) {
        // Changing the mode affects only later addData calls; items already in the list are not
        // filtered again.
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Callbacks from the adapter to the screen that hosts the list.
     */
    public interface MessageActionListener {
        /**
         * uid is the user id after UserIdCodec.encode, not the raw id from the message.
         */
        void onUserClick(String uid);

        // 长按昵称
        void onNicknameLongClick(String nickname);

        // 点击红包
        void onRedpacketClick(RoomRedpacketBean redpacketBean);

        void onRefresh();
    }
}

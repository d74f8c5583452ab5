/*
 * Binds a FindBean through the base row binding and then replaces the row's tap handlers, so most
 * taps leave the adapter as calls on one OnFindChildListener and the host decides what they do.
 * The room and greeting taps are handled here instead: one joins the feed's current room through
 * ChatRoomManager, the other sends a signed chat-up request and plays the returned gift over the
 * activity's content view. Both cast getContext() to LifecycleOwner, and the greeting also to
 * Activity, so the adapter must be attached to an activity that is both. setOnFindChildListener
 * has to be called before a row can be tapped, because the listener-backed handlers call it
 * without a check.
 */
package com.alritec.module_home.pyq;

import android.app.Activity;
import android.util.ArrayMap;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.ChatUpBean;
import com.alritec.module_base.base_api.res_data.FindBean;
import com.alritec.module_base.widget.HeartMeView;
import com.alritec.module_base.widget.HeartView;
import com.alritec.module_home.R;
import com.alritec.module_network.bean.ApiResponse;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Map;

import app.channel.RequestSigner;
import app.chatroom2.ChatRoomManager;
import app.common.PermissionDialogs;
import app.network.ResponseCallback;
import app.service.ServiceLocator;
import common.GiftAnimHelper;
import toast.ToastUtils2;

/**
 * The one feed of the details screen, in the same row as the list; its taps go to the
 * OnFindChildListener, and own feeds are pinned or deleted through the more dialog. Its room and
 * 搭讪 taps join the room and greet the author, as the list's do.
 */
public class FindChildDetailsAdapter extends FindChildAdapter {
    /**
     * The host's receiver for taps; it is read when a tap happens, not when the row is bound, so a
     * listener set later gets the taps that follow.
     */
    private OnFindChildListener findChildListener;

    /**
     * The callbacks carry ids or the bean rather than positions; onLikeClick also passes the two
     * heart views and the count text, leaving the update of those views to the listener.
     */
    public interface OnFindChildListener {
        void onMoreClick(String userId, String findId, boolean isSelf);

        void onUserClick(String userId);

        void onTextClick(String userId);

        void onCommentClick(String findId);

        void onKeyboardHide(FindBean bean);

        void onLikeClick(FindBean findBean, HeartMeView heartMeView, HeartView heartView, TextView likeText);

        void onBackClick();
    }

    public FindChildDetailsAdapter(int scene) {
        super(scene);
    }

    public void setOnFindChildListener(OnFindChildListener listener) {
        this.findChildListener = listener;
    }

    /** The third argument of onMoreClick is whether the feed is pinned (the dialog's isTop). */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, FindBean item) {
        super.convert(holder, item);
        // Runs after super.convert, so these visibilities win over the base binding: the delete
        // text is hidden and the more button shown for every feed.
        holder.setGone(R.id.tv_delete, true);
        holder.setGone(R.id.iv_more, false);
        // Child views given their own listeners below take their taps, so only taps on the rest of
        // the row reach onKeyboardHide.
        holder.itemView.setOnClickListener(v -> findChildListener.onKeyboardHide(item));
        holder.getView(R.id.iv_avatar).setOnClickListener(v -> findChildListener.onUserClick(item.getUserId()));
        holder.getView(R.id.tv_content).setOnClickListener(v -> findChildListener.onTextClick(item.getUserId()));
        holder.getView(R.id.tv_comment_count).setOnClickListener(v -> findChildListener.onCommentClick(item.getId()));
        holder.getView(R.id.iv_more).setOnClickListener(v -> findChildListener.onMoreClick(item.getUserId(), item.getId(), item.isTop()));
        holder.getView(R.id.heart_view).setOnClickListener(v -> findChildListener.onLikeClick(item,
                holder.getView(R.id.heart_me_view), holder.getView(R.id.heart_view), holder.getView(R.id.tv_like_count)));
        // The room id is read from the bean when tapped, and the context cast requires the host to
        // be a LifecycleOwner.
        holder.getView(R.id.tv_room).setOnClickListener(v -> ChatRoomManager.getInstance().joinRoom((LifecycleOwner) getContext(), item.getCurrentRoomId()));
        holder.getView(R.id.tv_chat_up).setOnClickListener(v -> chatUp(item.getUserId()));
    }

    /** 搭讪 as the list sends it: a greeting to the author, shown with the answer's gift over the screen. */
    private void chatUp(String userId) {
        // The body has just scene 0 and the author's id, and is signed by RequestSigner before it
        // is sent.
        Map<String, Object> params = new ArrayMap<>();
        params.put("scene", 0);
        params.put("toUserId", userId);
        ServiceLocator.getImageApi().chatUp(RequestSigner.signJsonBody(params)).observe((LifecycleOwner) getContext(),
                new CommonBaseObserver<>(new ResponseCallback<ApiResponse<ChatUpBean>>() {
                    @Override
                    public void onErrorCode(int code, String msg) {
                        super.onErrorCode(code, msg);
                        // The dialog helper reports whether it took the error code; only codes it
                        // does not take get the server message as a toast, so the user sees one or
                        // the other.
                        if (!PermissionDialogs.showInsufficientBeansGreetDialog(getContext(), code)) {
                            ToastUtils2.show(getContext(), msg);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResponse<ChatUpBean> response) {
                        // Plays over android.R.id.content, the activity's root content frame, so
                        // the gift covers the screen wherever the row sits; the answer's data must
                        // be present here.
                        GiftAnimHelper.play(getContext(), ((Activity) getContext()).findViewById(android.R.id.content), response.getData().getGiftIcon());
                    }
                }));
    }
}

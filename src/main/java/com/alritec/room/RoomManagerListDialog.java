/*
 * Bottom dialog that lists the current room's users in pages and lets the viewer grant or revoke
 * room admin status. Pull-to-refresh reloads page 1, and load-more requests the page stored in the
 * page field, which each successful load advances. Tapping a row opens a confirmation whose
 * confirm button sends a signed operateRoomUser request; success shows a toast and dismisses this
 * dialog. Tapping an avatar posts the user id on LiveDataBus and closes the dialog.
 */
package com.alritec.room;

import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.RoomUserListBean;
import com.alritec.module_base.base_dialog.BaseBottomDialog;
import com.alritec.module_network.bean.ApiResponse;
import com.alritec.room.ui.adapter.RoomManagerAdapter;
import com.alritec.room.ui.dialog.BaseRoomBtmDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.service.ServiceLocator;

import app.chatroom2.ChatRoomManager;
import app.chatroom2.LiveDataBus;

import common.EmptyViewUtil;
import app.common.UserIdCodec;

import app.channel.LogUtil;
import app.channel.RequestSigner;

import listener.UserClickListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.network.ResponseCallback;

import toast.ToastUtils2;

public class RoomManagerListDialog extends BaseBottomDialog implements OnRefreshLoadMoreListener {
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public TextView titleView;

    public RoomManagerAdapter adapter;
    /**
     * Next page that load-more will request. It starts at 1 and is set to the last successfully
     * loaded page plus one, so a failed load leaves it unchanged and load-more retries the same
     * page.
     */
    public int page = 1;
    public UserClickListener userActionListener;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_room_user;
    }

    @Override
    public void bindView(View view) {
        adapter = new RoomManagerAdapter();
        adapter.setUserClickListener(new UserClickListener() {
            @Override
            public void onItemClick(RoomUserListBean bean) {
                // Role 1 is treated as already admin, so the prompt offers removal with opType 3;
                // any other role offers promotion with opType 2.
                if (bean.getRole() == 1) {
                    showActionDialog("确定取消管理员身份？", "取消管理员", 3, bean.getUserId());
                } else {
                    showActionDialog("确定设置管理员身份？", "设置管理员", 2, bean.getUserId());
                }

            }

            @Override
            public void onAvatarClick(RoomUserListBean bean) {
                // The user id is posted on the ROOM_SHOW_USER_CARD channel for its observers to
                // handle, then this list dismisses itself.
                LiveDataBus.getInstance().with("ROOM_SHOW_USER_CARD", String.class).postValue(bean.getUserId());
                dismiss();
            }
        });

        recyclerView = view.findViewById(R.id.rvUsers);
        titleView = view.findViewById(R.id.tvTitle);
        titleView.setText("房间管理员");

        refreshLayout = view.findViewById(R.id.smartRefreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(EmptyViewUtil.createEmptyView(getContext(), "还没有管理员"));

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        loadPage(1);
    }

    public void setUserActionListener(UserClickListener userActionListener) {
        this.userActionListener = userActionListener;
    }

    /**
     * str is the question and title the heading; the child fragment manager nests the confirmation
     * in this dialog, and confirm carries opType and userId on to confirmOperation.
     */
    public final void showActionDialog(String str, String title, int opType, String userId) {
        BaseRoomBtmDialog dialog = new BaseRoomBtmDialog("取消", "确认", title, str);
        dialog.setOnConfirmListener(() -> confirmOperation(opType, userId, dialog));
        dialog.show(getChildFragmentManager());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Uses the field, not 1: after page 2 loads the field holds 3, so the next scroll requests
        // page 3.
        loadPage(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadPage(1);
    }

    /**
     * The parameter shadows the page field, so inside the callback page is the number that was
     * requested, not the field's current value.
     */
    public final void loadPage(int page) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("roomId", ChatRoomManager.getInstance().getRoomInfo().getRoomId());
        map.put("page", page);
        map.put("admin", false);

        // The map is signed into the request body, and this dialog is the LiveData's lifecycle
        // owner, so results arrive only while it is active.
        ServiceLocator.getGiftRecordApi().getRoomUserList(RequestSigner.signJsonBody(map)).observe(this, new CommonBaseObserver<ApiResponse<List<RoomUserListBean>>>(new ResponseCallback<ApiResponse<List<RoomUserListBean>>>() {
            @Override
            public void onSuccess(ApiResponse<List<RoomUserListBean>> response) {
                // Page 1 replaces the list so a refresh drops old rows; later pages append.
                if (page == 1) adapter.setNewInstance(response.getData());
                else adapter.addData(response.getData());

                // next load-more request asks for the following page
                RoomManagerListDialog.this.page = page;
                RoomManagerListDialog.this.page ++;
            }

            @Override
            public void onFinish() {
                // Both spinners are stopped because this one method serves both refresh and
                // load-more.
                super.onFinish();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public boolean showErrorMsg() {
                return false;
            }
        }));
    }


    private void confirmOperation(int opType, String userId, BaseRoomBtmDialog dialog) {
        // The request is sent and the confirmation closed at once, without waiting for the
        // server's answer.
        updateManagerRole(opType, String.valueOf(userId));
        dialog.dismiss();
    }


    public final void updateManagerRole(int opType, final String toUserId) {
        // Without room info there is no room id to send, so nothing is requested.
        if(ChatRoomManager.getInstance().getRoomInfo() == null) return;

        Map<String, Object> map = new ArrayMap<>();
        map.put("roomId", ChatRoomManager.getInstance().getRoomInfo().getRoomId());
        map.put("opType", opType);
        map.put("toUserId", toUserId);

        ServiceLocator.getGiftRecordApi().operateRoomUser(RequestSigner.signJsonBody(map)).observe(this, new CommonBaseObserver<ApiResponse<Boolean>>(new ResponseCallback<ApiResponse<Boolean>>() {
            @Override
            public void onSuccess(ApiResponse<Boolean> response) {
                LogUtil.noOpLog("opType " + opType);
                // Only opType 6 also removes the user from the chat room; 0 to 3 just pick a
                // toast, and any other value shows none, but every success dismisses this dialog.
                if (6 == opType) {
                    kickMember(toUserId);
                    ToastUtils2.showToast(getContext() , "移出成功");
                }
                if (opType == 1) {
                    ToastUtils2.showToast(getContext() , "已开麦");
                }
                if (opType == 0) {
                    ToastUtils2.showToast(getContext() , "已闭麦");
                }
                if (opType == 2) {
                    ToastUtils2.showToast(getContext() , "添加管理员成功");
                }
                if (opType == 3) {
                    ToastUtils2.showToast(getContext() , "取消管理员成功");
                }

                dismissAllowingStateLoss();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // On failure the server message is shown as a toast and the dialog stays open.
                ToastUtils2.showToast(getContext() , msg);
            }
        }));
    }

    /**
     * 踢出聊天室
     *
     * @param account 用户id
     */
    public final void kickMember(final String account) {
        // The reason map goes to the chat room service with the kick, the account is passed
        // through UserIdCodec.encode, and the outcome is only logged.
        Map<String, Object> map = new HashMap<>();
        map.put("reason", "kick");
        NIMClient.getService(ChatRoomService.class).
                kickMember(ChatRoomManager.getInstance().getRoomInfo().getChannelId(),
                        UserIdCodec.encode(account), map
                ).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                LogUtil.noOpLog("踢出成功");
            }

            @Override
            public void onFailed(int code) {
                LogUtil.noOpLog("onFailed code ： " + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.noOpLog("onException ： ");
            }
        });

    }
}

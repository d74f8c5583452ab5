/*
 * A bottom dialog that lists the users of the current chat room, with pull-to-refresh and
 * load-more. bindView builds the adapter, connects the refresh layout to this class and loads page
 * 1 straight away. loadUsers sends a signed request for one page. On success, page 1 replaces the
 * list, later pages are appended, and the page field moves to the next page to ask for. A row or
 * avatar tap closes the dialog and passes the user to the listener set with setListener.
 */
package com.alritec.room.ui.dialog;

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
import com.alritec.room.R;
import com.alritec.room.ui.adapter.RoomUserAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;
import java.util.Map;

import app.service.ServiceLocator;

import app.chatroom2.ChatRoomManager;

import app.channel.RequestSigner;

import listener.UserClickListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.network.ResponseCallback;

public class RoomUserDialog extends BaseBottomDialog implements OnRefreshLoadMoreListener {
    public RecyclerView recyclerView;
    public RoomUserAdapter adapter;
    public UserClickListener listener;
    public TextView countView;
    /**
     * The next page that load-more requests. After each successful load it becomes the requested
     * page plus one; on failure it stays the same, so the next load-more asks for that page again.
     * Example: the first load of 1 leaves 2, a load-more of 2 leaves 3, and a refresh of 1 resets
     * it to 2.
     */
    public int page = 1;
    public SmartRefreshLayout refreshLayout;


    @Override
    public void bindView(View v) {
        adapter = new RoomUserAdapter();
        adapter.setUserClickListener(new UserClickListener() {
            @Override
            public void onItemClick(RoomUserListBean userBean) {
                // With no listener the tap does nothing and the dialog stays open. With one, the
                // dialog is dismissed before the click is passed on.
                if (listener != null) {
                    dismiss();
                    listener.onItemClick(userBean);
                }
            }

            @Override
            public void onAvatarClick(RoomUserListBean userBean) {
                if (listener != null) {
                    dismiss();
                    listener.onAvatarClick(userBean);
                }
            }
        });
        recyclerView = v.findViewById(R.id.rvUsers);
        countView = v.findViewById(R.id.tvNumber);
        refreshLayout = v.findViewById(R.id.smartRefreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        // The first load runs during binding, so the adapter and refreshLayout must already be set
        // above this line.
        loadUsers(1);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_room_user;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadUsers(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadUsers(1);
    }

    /**
     * Writes the count in parentheses, so 12 becomes "(12)". countView is only set once bindView
     * has run.
     */
    public void setCount(int count) {
        countView.setText("(" + count + ")");
    }

    public final void loadUsers(final int page) {
        // With no room info there is nothing to request, but both indicators are still finished so
        // a refresh or load-more spinner does not keep running.
        if (ChatRoomManager.getInstance().getRoomInfo() == null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        Map<String, Object> request = new ArrayMap<>();
        request.put("roomId", ChatRoomManager.getInstance().getRoomInfo().getRoomId());
        request.put("page", page);
        // The request is observed with the dialog as lifecycle owner. onFinish closes both
        // indicators whatever the result.
        ServiceLocator.getGiftRecordApi().getRoomUserList(RequestSigner.signJsonBody(request)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<List<RoomUserListBean>>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public boolean showErrorMsg() {
                return false;
            }

            @Override
            public void onSuccess(ApiResponse<List<RoomUserListBean>> response) {
                // The page parameter shadows the field. Page 1 replaces the adapter's data; any
                // other page is appended.
                if (page == 1) {
                    adapter.setNewInstance(response.getData());
                } else {
                    adapter.addData(response.getData());
                }
                // The next load-more request asks for the following page
                RoomUserDialog.this.page = page;
                RoomUserDialog.this.page++;
            }
        }));
    }

    public void setListener(UserClickListener listener) {
        this.listener = listener;
    }
}

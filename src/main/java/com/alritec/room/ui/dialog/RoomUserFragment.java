/*
 * A list page of the current room's users, built on BaseListFragment, with a header that shows the
 * room announcement and the user count. loadData sends a signed request for the base class's
 * current page and passes the returned user list to onDataLoaded. Failures go to loadFailed, and
 * each request ends with finishLoading. refresh resets the page to 1 before loading. Row and
 * avatar taps are passed to the listener without closing anything.
 */
package com.alritec.room.ui.dialog;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.RoomUserBean;
import com.alritec.module_base.base_api.res_data.RoomUserListBean;
import com.alritec.module_base.base_fg.BaseListFragment;
import com.alritec.module_network.bean.ApiResponse;
import com.alritec.room.R;
import com.alritec.room.ui.adapter.RoomUserAdapter;

import java.util.Map;

import app.service.ServiceLocator;

import app.chatroom2.ChatRoomManager;

import app.channel.RequestSigner;

import listener.UserClickListener;

import app.network.ResponseCallback;

public class RoomUserFragment extends BaseListFragment<RoomUserListBean, RoomUserAdapter> {
    public UserClickListener listener;
    /**
     * Count label in the header. It is set in initViews and updated after each successful load.
     */
    public TextView countView;

    @Override
    public void loadData() {

        // A view is also required, because getViewLifecycleOwner is only available while the
        // fragment's view exists. Without room info or a view, nothing is requested and no loading
        // callback runs.
        if (ChatRoomManager.getInstance().getRoomInfo() != null && getView() != null) {
            Map<String, Object> request = new ArrayMap<>();
            request.put("roomId", ChatRoomManager.getInstance().getRoomInfo().getRoomId());
            // The page is captured now because the field can change before the response arrives.
            final int requestPage = page;
            request.put("page", requestPage);

            ServiceLocator.getGiftRecordApi().getRoomUserListV2(RequestSigner.signJsonBody(request)).observe(getViewLifecycleOwner(), new CommonBaseObserver<>(new ResponseCallback<ApiResponse<RoomUserBean>>() {
                @Override
                public void onFail(String error) {
                    super.onFail(error);
                    // Passes the page field as it stands when the failure arrives.
                    loadFailed(page);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    finishLoading();
                }

                @Override
                public void onSuccess(ApiResponse<RoomUserBean> response) {
                    // requestPage is the page this request was sent for. A response for a later
                    // page that a refresh has since replaced is dropped.
                    if (requestPage > page) {
                        // Example: a load-more for page 3 is in flight, then refresh sets page to
                        // 1. When the page-3 response arrives, 3 > 1, so it is discarded.
                        return;
                    }
                    // Passes the captured page, not the current field, along with the returned
                    // user list.
                    onDataLoaded(requestPage, response.getData().getUserList());

                    // countView stays null until initViews has inflated the header.
                    if (countView != null) {
                        countView.setText("(" + response.getData().getCount() + ")");
                    }
                }
            }));

        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }


    @Override
    public void initViews() {
        super.initViews();

        View view = LayoutInflater.from(getContext()).inflate(R.layout.line_user_list_header,
                null);
        ExpandableTextView tvSign = view.findViewById(R.id.tvSign);
        countView = view.findViewById(R.id.tv_num);
        // The announcement is set only when room info exists and its text is not empty. Otherwise
        // the header keeps its layout's default text.
        if (ChatRoomManager.getInstance().getRoomInfo() != null && !TextUtils.isEmpty(ChatRoomManager.getInstance().getRoomInfo().getAnnouncement())) {
            tvSign.setContent(ChatRoomManager.getInstance().getRoomInfo().getAnnouncement());
        }
        // The header is added to the adapter, so it scrolls together with the rows.
        adapter.addHeaderView(view);
        // Unlike the dialog version, taps are passed on without dismissing anything, and they are
        // ignored when no listener is set.
        adapter.setUserClickListener(new UserClickListener() {
            @Override
            public void onItemClick(RoomUserListBean userBean) {
                if (listener != null) {
                    listener.onItemClick(userBean);
                }
            }

            @Override
            public void onAvatarClick(RoomUserListBean userBean) {
                if (listener != null) {
                    listener.onAvatarClick(userBean);
                }
            }
        });
    }

    @Override
    public RoomUserAdapter createAdapter() {
        return new RoomUserAdapter();
    }

    /**
     * Left empty, so an empty result adds nothing extra here.
     */
    @Override
    public void onDataEmpty() {

    }

    /**
     * Starts again from the first page. Any later-page response still in flight is then dropped by
     * the requestPage check.
     */
    public void refresh() {
        page = 1;
        loadData();
    }

    /**
     * Returns null, so this list supplies no item decoration.
     */
    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }


    public void setListener(UserClickListener listener) {
        this.listener = listener;
    }
}

/*
 * Fetches one type of room list a page at a time, inside the list fragment base class.
 * initArguments reads the type, createAdapter and createLayoutManager supply a RoomListAdapter in
 * a vertical list, and loadData posts a signed request for the current page. The answer is handed
 * to showRooms, failures to loadFailed and the end of the request to finishLoading. All three
 * carry the page number that was asked for.
 */
package com.alritec.module_home.fragment;

import android.os.Bundle;
import android.util.ArrayMap;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.RoomItemInfo;
import com.alritec.module_base.base_fg.BaseListFragment;
import com.alritec.module_home.adapters.RoomListAdapter;
import com.alritec.module_network.bean.ApiResponse;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.channel.RequestSigner;
import app.network.ResponseCallback;
import app.service.ServiceLocator;

/**
 * Paged list of the rooms of one tab type (party rooms), one RoomListAdapter row each.
 */
public class RoomListFg extends BaseListFragment<RoomItemInfo, RoomListAdapter> {
    /**
     * Shared with RoomPlayListFg, whose newInstance writes the same key.
     */
    public static final String ARG_TYPE = "type";

    /**
     * Stays 0 when the fragment has no arguments.
     */
    public int type;

    public static RoomListFg newInstance(int type) {
        RoomListFg fragment = new RoomListFg();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initArguments() {
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_TYPE);
        }
    }

    @Override
    public RoomListAdapter createAdapter() {
        return new RoomListAdapter();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void loadData() {
        // Snapshots the page field, so the callbacks report the page this request asked for even
        // if the field changes before the answer arrives.
        int requested = page;
        Map<String, Object> map = new ArrayMap<>();
        map.put("type", type);
        map.put("page", requested);
        // The body is signed by RequestSigner before it is sent.
        ServiceLocator.getGiftRecordApi()
                .getRoomList(RequestSigner.signJsonBody(map))
                .observe(getViewLifecycleOwner(), new CommonBaseObserver<>(new ResponseCallback<ApiResponse<CopyOnWriteArrayList<RoomItemInfo>>>() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // The failing page number goes back to the base class together with the
                        // message.
                        loadFailed(requested);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Clears the base class's loading state after the callback's own
                        // end-of-request handling.
                        finishLoading();
                    }

                    @Override
                    public void onSuccess(ApiResponse<CopyOnWriteArrayList<RoomItemInfo>> response) {
                        // Goes through showRooms instead of calling onDataLoaded directly, so a
                        // subclass can reshape a page before the base class sees it.
                        showRooms(requested, response.getData());
                    }
                }));
    }

    /** Shows one answered page of rooms. */
    public void showRooms(int requested, List<RoomItemInfo> rooms) {
        // The same requested page number, so the base class can tell a first page from a later
        // one.
        onDataLoaded(requested, rooms);
    }
}

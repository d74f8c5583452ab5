package com.alritec.module_home.fragment;

import android.os.Bundle;
import android.util.ArrayMap;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.RoomItemInfo;
import com.alritec.module_base.base_fg.BaseListFragment;
import com.alritec.module_home.adapters.RoomListAdapter;
import com.alritec.module_home.adapters.RoomPlayTopListAdapter;
import com.alritec.module_network.bean.ApiResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.channel.RequestSigner;
import app.network.ResponseCallback;
import app.service.ServiceLocator;

/**
 * Rooms of one play tab type: the first three of page 1 stand side by side in the list header
 * (RoomPlayTopListAdapter), the rest follow as RoomListAdapter rows.
 */
public class RoomPlayListFg extends BaseListFragment<RoomItemInfo, RoomListAdapter> {
    public static final String ARG_TYPE = "type";
    public static final int TOP_COUNT = 3;

    public int type;
    public RoomPlayTopListAdapter topAdapter;

    public static RoomPlayListFg newInstance(int type) {
        RoomPlayListFg fragment = new RoomPlayListFg();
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
    public void initViews() {
        super.initViews();
        RecyclerView topList = new RecyclerView(requireContext());
        topList.setLayoutManager(new GridLayoutManager(getContext(), TOP_COUNT));
        topAdapter = new RoomPlayTopListAdapter();
        topList.setAdapter(topAdapter);
        adapter.addHeaderView(topList);
    }

    @Override
    public void loadData() {
        int requested = page;
        Map<String, Object> map = new ArrayMap<>();
        map.put("type", type);
        map.put("page", requested);
        ServiceLocator.getGiftRecordApi()
                .getRoomList(RequestSigner.signJsonBody(map))
                .observe(getViewLifecycleOwner(), new CommonBaseObserver<>(new ResponseCallback<ApiResponse<CopyOnWriteArrayList<RoomItemInfo>>>() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        loadFailed(requested);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        finishLoading();
                    }

                    @Override
                    public void onSuccess(ApiResponse<CopyOnWriteArrayList<RoomItemInfo>> response) {
                        List<RoomItemInfo> rooms = response.getData();
                        if (requested == 1) {
                            int top = Math.min(TOP_COUNT, rooms.size());
                            topAdapter.setList(new ArrayList<>(rooms.subList(0, top)));
                            rooms = new ArrayList<>(rooms.subList(top, rooms.size()));
                        }
                        onDataLoaded(requested, rooms);
                    }
                }));
    }
}

/*
 * Reads its settings from the arguments built by newInstance into public fields, and loadData
 * turns them into one signed rank request per page. BaseListFragment supplies page and adapter and
 * the hooks the answer is reported through: onDataLoaded, loadFailed and finishLoading.
 * setSortMode is the one method here that changes the period after creation, writing both the
 * field and the arguments before reloading from page 1. Each request remembers the page and period
 * it asked for, so a late answer is checked against the current period.
 */
package com.alritec.module_home.rank;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.RankBean;
import com.alritec.module_base.base_fg.BaseListFragment;
import com.alritec.module_network.bean.ApiResponse;

import java.util.Map;

import app.channel.RequestSigner;
import app.network.ResponseCallback;
import app.service.ServiceLocator;

/**
 * Paged rank list: users by coins sent in gifts (type 0, wealth/contribution) or received (type 1,
 * charm) over a period (dateType: 0 today, 1 this week, 2 this month, 3 yesterday, 4 last week),
 * across all rooms (scope 0) or in one room (scope 1), optionally only the gifts to or from one
 * user, or within one family.
 */
public class RankListFragment extends BaseListFragment<RankBean.RankItem, RankListAdapter> {
    public static final String ARG_TYPE = "type";
    public static final String ARG_DATE_TYPE = "dateType";
    public static final String ARG_USER_ID = "userId";
    public static final String ARG_FAMILY_ID = "familyId";
    public static final String ARG_SCOPE = "scope";
    public static final String ARG_ROOM_ID = "roomId";
    /**
     * Only this scope value adds roomId to the request; any other scope gives the list across all
     * rooms.
     */
    public static final int SCOPE_ROOM = 1;

    public int type;
    /**
     * Holds the dateType value; it is stored under ARG_DATE_TYPE and sent as dateType.
     */
    public int sortMode;
    public String userId;
    public String familyId;
    public int scope;
    public String roomId;

    /**
     * userId, familyId and roomId may be null; the first two are left out of requests when empty,
     * while roomId is sent whenever scope is SCOPE_ROOM.
     */
    public static RankListFragment newInstance(int type, int sortMode, String userId, String familyId, int scope,
                                               String roomId) {
        RankListFragment fragment = new RankListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_DATE_TYPE, sortMode);
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_FAMILY_ID, familyId);
        args.putInt(ARG_SCOPE, scope);
        args.putString(ARG_ROOM_ID, roomId);
        fragment.setArguments(args);
        return fragment;
    }

    public int getSortMode() {
        return sortMode;
    }

    /** Shows the list for another period, from its first page. */
    public void setSortMode(int sortMode) {
        this.sortMode = sortMode;
        if (getArguments() != null) {
            // Writing the argument too means initArguments reads the new period if the fragment is
            // set up again from its arguments.
            getArguments().putInt(ARG_DATE_TYPE, sortMode);
        }
        // Without an adapter the list is not set up yet, so only the stored period changes and no
        // request is made.
        if (adapter != null) {
            page = 1;
            loadData();
        }
    }

    @Override
    public void initArguments() {
        // Missing keys fall back to Bundle defaults, 0 for ints and null for strings; a bundle
        // without ARG_SCOPE gives scope 0, the all-rooms list.
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt(ARG_TYPE);
            sortMode = args.getInt(ARG_DATE_TYPE);
            userId = args.getString(ARG_USER_ID);
            familyId = args.getString(ARG_FAMILY_ID);
            scope = args.getInt(ARG_SCOPE);
            roomId = args.getString(ARG_ROOM_ID);
        }
    }

    @Override
    public RankListAdapter createAdapter() {
        return new RankListAdapter();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void loadData() {
        // Snapshots page and period now, since both fields can change before the answer arrives;
        // the answer is then applied to the page it was asked for.
        int requested = page;
        int requestedMode = sortMode;
        Map<String, Object> map = new ArrayMap<>();
        map.put("type", type);
        map.put("dateType", sortMode);
        map.put("page", requested);
        if (scope == SCOPE_ROOM) {
            map.put("roomId", roomId);
        }
        // Null or empty ids are left out rather than sent blank.
        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }
        if (!TextUtils.isEmpty(familyId)) {
            map.put("familyId", familyId);
        }
        ServiceLocator.getGiftApi()
                .getRankList(RequestSigner.signJsonBody(map))
                .observe(getViewLifecycleOwner(), new CommonBaseObserver<>(new ResponseCallback<ApiResponse<RankBean>>() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // The failure is reported for the requested page, not whatever page is
                        // current when it arrives.
                        loadFailed(requested);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        finishLoading();
                    }

                    @Override
                    public void onSuccess(ApiResponse<RankBean> response) {
                        // An answer for a period no longer shown is dropped.
                        if (requestedMode == sortMode && response.getData() != null) {
                            // Example: a week request (dateType 1) is in flight when
                            // setSortMode(2) runs; its answer sees 1 != 2 and is ignored while the
                            // month request fills page 1. An answer with no data is skipped as
                            // well.
                            onDataLoaded(requested, response.getData().getList());
                        }
                    }
                }));
    }
}

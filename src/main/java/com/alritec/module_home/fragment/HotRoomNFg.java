/*
 * Shows one paged room list whose first page is split in two. Up to four rooms fill a two-column
 * grid placed in the list header, and the rest become list rows. Later pages, fetched by
 * load-more, are only appended to the rows, and pull-to-refresh resets page to 1 so the split is
 * done again. While the list is being dragged the fragment posts false on a bus key, and it posts
 * true once scrolling stops.
 */
package com.alritec.module_home.fragment;

import android.annotation.SuppressLint;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.RoomItemInfo;
import com.alritec.module_base.base_fg.BaseFg;
import com.alritec.module_base.widget.GridSpacingItemDecoration;
import com.alritec.module_home.R;
import com.alritec.module_home.R2;
import com.alritec.module_home.adapters.HomeHorRoomAdapter;
import com.alritec.module_home.adapters.HomeRecommandRoomAdapter;
import com.alritec.module_network.bean.ApiResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.service.ServiceLocator;

import app.chatroom2.LiveDataBus;

import app.common.ScreenUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.network.ResponseCallback;

import app.channel.RequestSigner;

public class HotRoomNFg extends BaseFg {
    public int page = 1;

    @BindView(R2.id.rvRoom)
    public RecyclerView rvRoom;

    /**
     * This view has no binding annotation because it sits inside the header layout, so initViews
     * looks it up after inflating that header.
     */
    public RecyclerView rvRecommandRoom;

    @BindView(R2.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;
    public View moreView;

    public HomeRecommandRoomAdapter recommandRoomAdapter;
    public HomeHorRoomAdapter horRoomAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.home_room_hot_n;
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void initViews() {
        super.initViews();
        recommandRoomAdapter = new HomeRecommandRoomAdapter();
        horRoomAdapter = new HomeHorRoomAdapter();
        rvRoom.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRoom.setAdapter(horRoomAdapter);
        // The header is inflated without a parent and then added to the list adapter, so the grid
        // and the "more" view scroll along with the room rows.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.home_room_hot_head, null);
        moreView = inflate.findViewById(R.id.tvMore);
        horRoomAdapter.addHeaderView(inflate);
        rvRecommandRoom = inflate.findViewById(R.id.rvRecommandRoom);
        // The decoration and the layout manager both use two columns; keep them equal.
        rvRecommandRoom.addItemDecoration(new GridSpacingItemDecoration(2, ScreenUtils.dp2px(8f), false));
        rvRecommandRoom.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvRecommandRoom.setAdapter(recommandRoomAdapter);
        loadRooms();


        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadRooms();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadRooms();
            }
        });
        rvRoom.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 1滑动gone; 0Scrolled显示；
                if (newState == 1) {
                    LiveDataBus.getInstance()
                            .with("MAIN_TAB_EXPAND_CHANGED", Boolean.class)
                            .postValue(false);
                } else if (newState == 0) {
                    LiveDataBus.getInstance()
                            .with("MAIN_TAB_EXPAND_CHANGED", Boolean.class)
                            .postValue(true);
                }
            }
        });
    }


    /**
     * Requests a page of rooms with type -3 and the current page. Page advances only after a
     * success, so a failed load-more retries the same page.
     */
    public final void loadRooms() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("type", -3);
        map.put("page", page);
        ServiceLocator.getGiftRecordApi()
                .getRoomList(RequestSigner.signJsonBody(map))
                .observe(getViewLifecycleOwner(), new CommonBaseObserver<ApiResponse<CopyOnWriteArrayList<RoomItemInfo>>>(new ResponseCallback<ApiResponse<CopyOnWriteArrayList<RoomItemInfo>>>() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(ApiResponse<CopyOnWriteArrayList<RoomItemInfo>> response) {
                        if (page == 1) {
                            rvRecommandRoom.setVisibility(View.VISIBLE);
                            // The "more" view appears only when there are rooms beyond the four
                            // shown in the grid.
                            moreView.setVisibility(response.getData().size() > 4 ? View.VISIBLE : View.GONE);
                            if (response.getData().size() > 4) {
                                // subList returns a view backed by the response list, so each part
                                // is copied into its own ArrayList before it goes to an adapter.
                                // Example: 7 rooms put indices 0 to 3 in the grid and 4 to 6 in
                                // the rows. With exactly 4 rooms the else branch puts all four in
                                // the grid, empties the rows and hides "more".
                                recommandRoomAdapter.setNewInstance(new ArrayList<>(response.getData().subList(0, 4)));
                                horRoomAdapter.setNewInstance(new ArrayList<>(response.getData().subList(4, response.getData().size())));
                            } else {
                                recommandRoomAdapter.setNewInstance(response.getData());
                                horRoomAdapter.setNewInstance(new ArrayList<>());
                            }
                        } else {
                            horRoomAdapter.addData(response.getData());
                        }
                        page += 1;
                    }
                }));
    }
}

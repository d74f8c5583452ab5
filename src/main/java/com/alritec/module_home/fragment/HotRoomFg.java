/*
 * Builds a home tab with three sections that load on their own: a banner carousel, a three-column
 * grid of recommended rooms and a paged vertical list of rooms. initViews sets up the adapters and
 * listeners, then sends the first request for each section. Pull-to-refresh resets the page
 * counter and reloads all three sections, while load-more fetches only the next page of the room
 * list. The page field is the only state the requests share: it goes out with each room-list
 * request and advances after each successful response.
 */
package com.alritec.module_home.fragment;

import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.BannerRes;
import com.alritec.module_base.base_api.res_data.RoomItemInfo;
import com.alritec.module_base.base_fg.BaseFg;
import com.alritec.module_base.widget.GridSpacingItemDecoration;
import com.alritec.module_home.R;
import com.alritec.module_home.R2;
import com.alritec.module_home.adapters.HomeHorRoomAdapter;
import com.alritec.module_home.adapters.HomeRecommandRoomAdapter;
import com.alritec.module_network.bean.ApiResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.MZScaleInTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.service.ServiceLocator;

import app.common.ScreenUtils;
import app.common.RouterNavigator;
import app.common.ImageLoader;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.network.ResponseCallback;

import app.channel.RequestSigner;

public class HotRoomFg extends BaseFg {
    /**
     * Next room-list page to request, starting at 1. It is raised only in the success callback, so
     * a failed request leaves it unchanged and the next load-more asks for the same page again.
     */
    public int page = 1;

    @BindView(R2.id.rvRoom)
    public RecyclerView rvRoom;

    @BindView(R2.id.rvRecommandRoom)
    public RecyclerView rvRecommandRoom;

    @BindView(R2.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;

    public HomeRecommandRoomAdapter recommandRoomAdapter;
    public HomeHorRoomAdapter hotRoomAdapter;

    @BindView(R2.id.banner)
    public Banner banner;
    public BannerImageAdapter<BannerRes> bannerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.home_room_hot;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Both adapters must exist before the load calls below, because their success callbacks
        // write into them.
        recommandRoomAdapter = new HomeRecommandRoomAdapter();
        hotRoomAdapter = new HomeHorRoomAdapter();
        rvRoom.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRoom.setAdapter(hotRoomAdapter);
        loadRoomList();

        // The decoration's span count matches the GridLayoutManager's three columns, so change
        // both together.
        rvRecommandRoom.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dp2px(8f), false));
        rvRecommandRoom.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvRecommandRoom.setAdapter(recommandRoomAdapter);
        loadRecommandRooms();

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the room-list success handler replace the rows instead of
                // appending to them.
                page = 1;
                loadRoomList();
                loadRecommandRooms();
                loadBanners();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No reset here, because page already points past the last page loaded. For
                // example, once the first load succeeds page is 2, so this requests page 2 and
                // appends it.
                loadRoomList();
            }
        });
        // initBanner creates bannerAdapter, so it must run before loadBanners, whose success
        // callback calls setDatas on that adapter.
        initBanner();
        loadBanners();
    }


    /**
     * Requests the banners with scene "0" in a signed body and replaces the carousel items on
     * success. This observer is tied to the fragment itself, while the two room loaders use the
     * view lifecycle owner.
     */
    public final void loadBanners() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("scene", "0");
        ServiceLocator.getUserApi().fetchBanners(RequestSigner.signJsonBody(map)).observe(HotRoomFg.this, new CommonBaseObserver<ApiResponse<List<BannerRes>>>(new ResponseCallback<ApiResponse<List<BannerRes>>>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(ApiResponse<List<BannerRes>> response) {
                bannerAdapter.setDatas(response.getData());
            }

            @Override
            public boolean showErrorMsg() {
                return false;
            }
        }));
    }

    /**
     * Puts type -1 and the current page into a map, signs it and requests that page of rooms.
     */
    public final void loadRoomList() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("type", -1);
        map.put("page", page);
        ServiceLocator.getGiftRecordApi()
                .getRoomList(RequestSigner.signJsonBody(map))
                .observe(getViewLifecycleOwner(), new CommonBaseObserver<ApiResponse<CopyOnWriteArrayList<RoomItemInfo>>>(new ResponseCallback<ApiResponse<CopyOnWriteArrayList<RoomItemInfo>>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Both finishRefresh and finishLoadMore are called whichever of refresh or load-more
                        // started the request.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(ApiResponse<CopyOnWriteArrayList<RoomItemInfo>> response) {
                        // Example: a refresh sets page to 1, so the response replaces all rows and
                        // page becomes 2. A following load-more then appends page 2's rows and
                        // page becomes 3.
                        if (page == 1) {
                            hotRoomAdapter.setNewInstance(response.getData());
                        } else {
                            hotRoomAdapter.addData(response.getData());
                        }
                        page += 1;
                    }
                }));
    }

    /**
     * Sends a signed empty map, so the recommended list has no paging and is reloaded in full on
     * each refresh.
     */
    public final void loadRecommandRooms() {
        Map<String, Object> map = new ArrayMap<>();
        ServiceLocator.getGiftRecordApi()
                .getRecommendRoomList(RequestSigner.signJsonBody(map))
                .observe(getViewLifecycleOwner(), new CommonBaseObserver<ApiResponse<CopyOnWriteArrayList<RoomItemInfo>>>(new ResponseCallback<ApiResponse<CopyOnWriteArrayList<RoomItemInfo>>>() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(ApiResponse<CopyOnWriteArrayList<RoomItemInfo>> response) {
                        // An empty result hides the grid rather than leaving a blank area. A
                        // non-empty result shows the grid again and replaces its items.
                        if (response.getData().size() > 0) {
                            rvRecommandRoom.setVisibility(View.VISIBLE);
                            recommandRoomAdapter.setNewInstance(response.getData());
                        } else {
                            rvRecommandRoom.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    public final void initBanner() {
        banner.setStartPosition(0);
        // Ties the banner to this fragment's lifecycle before the indicator and page transformer
        // are set.
        banner.addBannerLifecycleObserver(this);
        banner.setIndicator(new CircleIndicator(getContext()), true);
        banner.setPageTransformer(new MZScaleInTransformer());
        // The adapter starts with an empty list so the banner can be attached now; loadBanners
        // fills it later through setDatas.
        bannerAdapter = new BannerImageAdapter<BannerRes>(new ArrayList<BannerRes>()) {
            @Override
            public void onBindView(BannerImageHolder holder, final BannerRes bannerRes, int position, int size) {
                ImageLoader.getInstance().loadRoundedOnly(holder.imageView, bannerRes.getImg(), ScreenUtils.dp2px(10f));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any router value that starts with "http", which includes "https", opens
                        // as a web page; every other value goes to the in-app navigator as a
                        // route.
                        if (bannerRes.getAndroidRouter().startsWith("http")) {
                            RouterNavigator.openWeb(bannerRes.getAndroidRouter());
                        } else {
                            RouterNavigator.navigateTo(bannerRes.getAndroidRouter());
                        }
                    }
                });
            }
        };
        banner.setAdapter(bannerAdapter);
    }
}

/*
 * Loads the whole gift wall for one user and one direction in a single request, caches it in
 * allGifts, and fills a four-column grid with the part that matches the current lit or unlit
 * filter. The filter flag arrives on a LiveDataBus channel, and each change re-filters the cache
 * without a new request. The first load or a pull-to-refresh replaces the cache and filters it
 * again. A tap hands the shown list and the tapped position to the dialog.
 */
package com.alritec.module_mine.fragment;

import android.os.Bundle;
import android.util.ArrayMap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.GiftWallItemBean;
import com.alritec.module_base.base_fg.BaseFg;
import com.alritec.module_mine.GiftWallShowDialog;
import com.alritec.module_mine.R;
import com.alritec.module_network.bean.ApiResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.channel.RequestSigner;
import app.chatroom2.LiveDataBus;
import app.common.ImageLoader;
import app.network.ResponseCallback;
import app.service.ServiceLocator;

/**
 * One tab of the gift wall: every gift with how many of it the user received (type 0) or sent
 * (type 1). The wall's filter shows the lit gifts (count above 0) or the unlit ones; tapping a gift
 * opens it in GiftWallShowDialog, which pages through the gifts shown.
 */
public class GiftCaFg extends BaseFg {
    /**
     * The last unfiltered server list; showGifts reads it whenever the filter or the data changes.
     */
    private final List<GiftWallItemBean> allGifts = new ArrayList<>();
    private BaseQuickAdapter<GiftWallItemBean, BaseViewHolder> adapter;
    /**
     * True keeps gifts with a count above 0, and false keeps those with 0 or less; the flag starts
     * true.
     */
    private boolean highlighted = true;

    /**
     * loadGifts reads both arguments back with requireArguments, so the fragment must carry these
     * keys.
     */
    public static GiftCaFg newInstance(int type, String userId) {
        GiftCaFg fragment = new GiftCaFg();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_list;
    }

    @Override
    public void initViews() {
        super.initViews();
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        RefreshLayout refreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        // Load-more is off because one request returns the whole wall.
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh passes its layout so the request can end the refresh when it finishes.
        refreshLayout.setOnRefreshListener(layout -> loadGifts(layout));
        adapter = new BaseQuickAdapter<GiftWallItemBean, BaseViewHolder>(R.layout.item_gift_wall) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, GiftWallItemBean item) {
                ImageLoader.getInstance().loadSmall((ImageView) holder.getView(R.id.ivGift), item.getIconUrl());
                holder.setText(R.id.tvName, item.getGiftName());
                // A count of 3 shows as "x3".
                holder.setText(R.id.tvCount, "x" + item.getCount());
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            GiftWallShowDialog dialog = new GiftWallShowDialog();
            dialog.show(getChildFragmentManager());
            // show only schedules the transaction; executing the pending transactions adds the
            // dialog before updateGifts is called.
            getChildFragmentManager().executePendingTransactions();
            // getData() is the filtered list, so position indexes the gifts the user sees, not
            // allGifts.
            dialog.updateGifts(position, adapter.getData());
        });
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        recyclerView.setAdapter(adapter);
        LiveDataBus.getInstance().with("LiveDataBus_REFRESH_GiftWall").observe(getViewLifecycleOwner(), lit -> {
            // A null or false value selects the unlit gifts.
            highlighted = Boolean.TRUE.equals(lit);
            showGifts();
        });
        loadGifts(null);
    }

    private void loadGifts(RefreshLayout refreshLayout) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("userId", requireArguments().getString("userId"));
        params.put("type", requireArguments().getInt("type"));
        ServiceLocator.getImageApi().getGiftWall(RequestSigner.signJsonBody(params))
                .observe(getViewLifecycleOwner(), new CommonBaseObserver<>(new ResponseCallback<ApiResponse<List<GiftWallItemBean>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<GiftWallItemBean>> data) {
                        allGifts.clear();
                        allGifts.addAll(data.getData());
                        showGifts();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Null on the first load, which has no refresh to end.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }
                }));
    }

    private void showGifts() {
        List<GiftWallItemBean> shown = new ArrayList<>();
        for (GiftWallItemBean gift : allGifts) {
            // Keeps a gift when its lit state matches the filter: with counts 0, 2 and 5, true
            // keeps 2 and 5, and false keeps 0.
            if ((gift.getCount() > 0) == highlighted) {
                shown.add(gift);
            }
        }
        adapter.setList(shown);
    }
}

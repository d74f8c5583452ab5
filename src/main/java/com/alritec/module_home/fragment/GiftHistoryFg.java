/*
 * Shows one direction of gift records as a paged list. initViews connects a VirtualLayoutManager
 * and a DelegateAdapter holding a GiftHistoryAdapter built from the direction argument, then loads
 * page 1. loadRecords posts a signed request and observes it with the view's lifecycle. A
 * successful answer replaces the list for page 1 or appends for later pages. It also records the
 * page number and sets whether more data exists. Both the refresh and the load-more spinners are
 * stopped when a request finishes.
 */
package com.alritec.module_home.fragment;

import android.os.Bundle;
import android.util.ArrayMap;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alritec.module_base.R;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.GiftHistroyBean;
import com.alritec.module_base.base_fg.BaseFg;
import com.alritec.module_home.adapters.GiftHistoryAdapter;
import com.alritec.module_network.bean.ApiResponse;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;
import java.util.Map;

import app.channel.RequestSigner;
import app.network.ResponseCallback;
import app.service.ServiceLocator;

/**
 * One page of the gift records: the gifts the user received (direction 0) or sent (1), newest
 * first, a page at a time; pull down reloads, pull up loads the next page.
 */
public class GiftHistoryFg extends BaseFg {
    private GiftHistoryAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * The last page that loaded successfully; load-more asks for the one after it.
     */
    private int page = 1;

    /**
     * Expects 0 or 1 and stores it in the arguments, which initViews reads with requireArguments.
     */
    public static GiftHistoryFg newInstance(int direction) {
        GiftHistoryFg fragment = new GiftHistoryFg();
        Bundle args = new Bundle();
        args.putInt("direction", direction);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        // The list layout comes from the base module's resources, which is why R is imported from
        // module_base.
        return R.layout.base_fragment_list;
    }

    @Override
    public void initViews() {
        super.initViews();
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        // requireArguments throws if the fragment was made without newInstance.
        adapter = new GiftHistoryAdapter(requireArguments().getInt("direction"));
        delegateAdapter.addAdapter(adapter);
        recyclerView.setAdapter(delegateAdapter);
        refreshLayout.setOnRefreshListener(layout -> loadRecords(1));
        // A failed load leaves page unchanged, so the next pull up asks for the same page again.
        refreshLayout.setOnLoadMoreListener(layout -> loadRecords(page + 1));
        loadRecords(1);
    }

    private void loadRecords(int page) {
        Map<String, Object> params = new ArrayMap<>();
        // The server's type parameter comes from the adapter's direction field, as newInstance
        // supplied it.
        params.put("type", adapter.direction);
        params.put("page", page);
        ServiceLocator.getImageApi().getGiftRecords(RequestSigner.signJsonBody(params))
                .observe(getViewLifecycleOwner(), new CommonBaseObserver<>(new ResponseCallback<ApiResponse<List<GiftHistroyBean>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<GiftHistroyBean>> data) {
                        // The parameter shadows the field, so the field is written through
                        // GiftHistoryFg.this.
                        GiftHistoryFg.this.page = page;
                        // Page 1 replaces the list, so pull-to-refresh does not duplicate rows;
                        // later pages append.
                        if (page == 1) {
                            adapter.setData(data.getData());
                        } else {
                            adapter.addData(data.getData());
                        }
                        // An empty page marks the end: if page 3 returns no records, the footer
                        // stops loading more until a refresh.
                        refreshLayout.setNoMoreData(data.getData().isEmpty());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Both calls are made because the same loader serves refresh and
                        // load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                }));
    }
}

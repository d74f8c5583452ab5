/*
 * Lists who opened a given red packet, loading the records page by page with pull-to-refresh and
 * load-more. page is the shared cursor: onRefresh resets it to 1, loadRecords sends it with
 * packId, and showRecords moves it to the next page once a response is applied. A load-more can
 * start from either the adapter's load-more module or the refresh layout's listener, and both end
 * in loadRecords. Each request, whether it succeeds or fails, ends in finishLoading, which closes
 * both the refresh and load-more indicators.
 */
package com.alritec.room.activity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import android.util.ArrayMap;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.RedPackRevDetailBean;
import com.alritec.module_network.bean.ApiResponse;
import com.alritec.room.R;
import com.alritec.room.RedPackRevRecordAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;
import java.util.Map;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import toast.ToastUtils2;

import app.service.ServiceLocator;

import app.channel.RequestSigner;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.network.ResponseCallback;

@Route(path = "/module_room/RoomRedPackRevDetail")
public class RedPackRevRecordAc extends BaseAc implements OnRefreshLoadMoreListener {
    public FrameLayout flContent;
    public SmartRefreshLayout refreshLayout;
    public RedPackRevRecordAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * The next page to request. It starts at 1 and, after each applied response, becomes the
     * requested page plus one, so it is 2 after the first page.
     */
    public int page = 1;
    @Autowired
    public String packId = "";

    @Override
    public int getLayoutId() {
        return R.layout.ac_red_pack_rev_record;
    }


    @Override
    public void initViews() {
        super.initViews();

        packId = getIntent().getStringExtra("packId");
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        flContent = findViewById(R.id.flContent);

        adapter = new RedPackRevRecordAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnablePureScrollMode(false);
        refreshLayout.setEnableOverScrollBounce(true);
        //loadMoreModule
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Ends any running pull-to-refresh and turns adapter load-more back on, since
                // onRefresh switches it off while page 1 reloads.
                RedPackRevRecordAc.this.refreshLayout.finishRefresh();
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                loadRecords();
            }
        });

        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // With this set to false, a first page too short to fill the screen does not start an
        // automatic load-more.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        loadRecords();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Adapter load-more is switched off so it cannot request a later page while page 1 is
        // reloading; the adapter's load-more listener turns it back on.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        loadRecords();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadRecords();
    }

    public final void loadRecords() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("page", page);
        // Records the page at send time. For example, page 3 is in flight when the user refreshes;
        // page 1 loads and page becomes 2. When page 3's response then arrives, 3 differs from 2,
        // so it is dropped instead of being appended to the refreshed list.
        final int requestPage = page;
        map.put("packageId", packId);

        ServiceLocator.getGiftRecordApi().getRoomRedPackOpenList(RequestSigner.signJsonBody(map)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<List<RedPackRevDetailBean>>>() {
            @Override
            public void onFail(String s) {
                super.onFail(s);
                // On failure the server message is shown and page is not advanced, so the next
                // attempt asks for the same page.
                ToastUtils2.show(RedPackRevRecordAc.this, s);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success and failure alike, closing both indicators whichever one
                // started the request.
                finishLoading();
            }


            @Override
            public void onSuccess(ApiResponse<List<RedPackRevDetailBean>> response) {
                // Passes the requested page so showRecords knows whether to replace the list or
                // append to it. A response for a page other than the current one is ignored.
                if (requestPage != page) {
                    return;
                }
                showRecords(requestPage, response.getData());
            }
        }));

    }


    public void finishLoading() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public void showRecords(int pagei, List<RedPackRevDetailBean> records) {

        // Page 1 replaces the list. An empty first page returns early: the current items stay on
        // screen and page stays at 1.
        if (pagei == 1) {
            page = 1;
            if (records.size() == 0) {
                return;
            }
            adapter.setNewInstance(records);
        } else {
            // Later pages are appended. Fewer than 20 records marks the end: 7 records on page 3
            // calls loadMoreEnd, while exactly 20 calls loadMoreComplete so another page can be
            // requested.
            adapter.addData(records);
            if (records.size() < 20) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }

        // Advances the cursor for the next request, so applying page 2 sets page to 3.
        page = (pagei + 1);
    }





}

/*
 * Lists pending family applications with pull-to-refresh and load-more, and lets each application
 * be agreed to or rejected. loadApplyList drives the shared page counter: page 1 replaces the
 * adapter data, later pages append to it, and a successful response moves page one past the page
 * it requested. A generation counter, bumped on each page 1 load, causes responses from an older
 * list to be dropped, so a slow load-more cannot append onto a refreshed list. Reviewing an
 * application resets to page 1 and reloads.
 */
package com.alritec.module_mine.ui.family;

import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.FamilyApplyListBean;
import com.alritec.module_mine.R;
import com.alritec.module_mine.R2;
import com.alritec.module_network.bean.ApiResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;
import java.util.Map;

import toast.ToastUtils2;

import app.service.ServiceLocator;

import app.channel.RequestSigner;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.network.ResponseCallback;

/**
 * 公会申请列表
 */
public class FamilyApplyListActivity extends BaseAc {
    /**
     * Key that start uses for the family id extra.
     */
    public static final String FAMILY_ID_EXTRA = "FAMILY_ID";
    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R2.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;

    public FamilyApplyListAdapter adapter;
    /**
     * Next page to request. It starts at 1, is reset to 1 for a refresh and after a review, and is
     * otherwise set to one past the last page that loaded.
     */
    public int page = 1;

    /**
     * Bumped whenever a page 1 load starts, so responses from an older list are ignored.
     */
    private int listGeneration;

    /**
     * Sends the decision for one application, with op 1 for agree and 0 for reject as wired in
     * initViews. On success it reloads the list from page 1.
     */
    public final void reviewApply(int op, String applyId) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("applyId", applyId);
        params.put("op", op);
        ServiceLocator.getRoomApi().reviewFamilyApply(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
            @Override
            public void onSuccess(ApiResponse<Boolean> booleanApiResponse) {
                page = 1;
                loadApplyList();
            }

            @Override
            public void onFail(String errmsg) {
                super.onFail(errmsg);
                ToastUtils2.show(FamilyApplyListActivity.this, errmsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }

    public final void loadApplyList() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("page", page);
        if (page == 1) {
            listGeneration++;
        }
        // Captures page and generation now, because a refresh or review may change both before
        // this response arrives. For example, if a page 3 load-more is in flight when a refresh
        // bumps the generation from 4 to 5, the page 3 response sees 4 != 5 and is dropped.
        final int requestPage = page;
        final int generation = listGeneration;
        ServiceLocator.getRoomApi().getFamilyApplyList(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<List<FamilyApplyListBean>>>() {
            @Override
            public void onSuccess(ApiResponse<List<FamilyApplyListBean>> listApiResponse) {
                if (generation != listGeneration) {
                    return;
                }
                if (requestPage == 1) {
                    adapter.setNewInstance(listApiResponse.getData());
                } else {
                    adapter.addData(listApiResponse.getData());
                }
                // Advances from the page this request asked for, not from the current field; for
                // example, a page 1 response sets page to 2.
                page = requestPage + 1;
            }

            @Override
            public void onFail(String errmsg) {
                super.onFail(errmsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }


        }));
    }

    public static void start(Context context, String familyId) {
        Intent intent = new Intent(context, FamilyApplyListActivity.class);
        intent.putExtra(FAMILY_ID_EXTRA, familyId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_ac_list;
    }

    @Override
    public void initViews() {
        adapter = new FamilyApplyListAdapter();
        adapter.setListener(new FamilyApplyListAdapter.OnApplyActionListener() {
            @Override
            public void onAgree(String applyId) {
                reviewApply(1, applyId);
            }

            @Override
            public void onUnagree(String applyId) {
                reviewApply(0, applyId);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadApplyList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more requests whatever page currently holds, without resetting it.
                loadApplyList();
            }
        });
        loadApplyList();

    }
}

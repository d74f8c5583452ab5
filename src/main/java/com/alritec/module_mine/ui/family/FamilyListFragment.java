/*
 * Shows a paged ranking of families for the scene given in the fragment arguments, and lets the
 * user apply to join a family or open its page. initViews reads the scene, wires the adapter
 * callbacks and the refresh and load-more gestures, then starts the first load. loadRankList sends
 * the current page and scene as a signed body and observes the returned LiveData. A success
 * replaces the rows when page is 1, appends them otherwise, and then advances page. The page field
 * is the state shared between the gestures and the callback, and onFinish stops both indicators
 * whatever started the load.
 */
package com.alritec.module_mine.ui.family;

import android.os.Bundle;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.FamilyIdBean;
import com.alritec.module_base.base_api.res_data.FamilyRankBean;
import com.alritec.module_base.base_fg.BaseFg;
import com.alritec.module_mine.R;
import com.alritec.module_mine.R2;
import com.alritec.module_network.bean.ApiResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import toast.ToastUtils2;

import app.service.ServiceLocator;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.network.ResponseCallback;

import app.channel.RequestSigner;

public class FamilyListFragment extends BaseFg {

    /**
     * Bundle key that newInstance writes and initViews reads back into scene.
     */
    public static final String RANK_TYPE_KEY = "rank_type";

    @BindView(R2.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;

    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;

    public FamilyListAdapter adapter;
    /**
     * Next page to request. While it is 1, a successful load replaces the rows; each success adds
     * one, and only pull-to-refresh resets it.
     */
    public int page = 1;

    public int scene;

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_list;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Needs the arguments that newInstance sets: without them getArguments() returns null and
        // this line throws, and a missing key yields 0.
        scene = getArguments().getInt(RANK_TYPE_KEY);

        adapter = new FamilyListAdapter(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        adapter.setOnRankListener(new FamilyListAdapter.OnRankItemListener() {
            @Override
            public void onApply(FamilyRankBean item) {
                // 申请家族
                requestJoinFamily(item.getFamilyId());
            }

            @Override
            public void onOpen(FamilyRankBean item) {
                checkOwnerAndOpen(item.getFamilyId());
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the next success replace the list instead of appending to
                // it.
                page = 1;
                loadRankList();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is left as it is here because the last successful load already moved it to
                // the next page; after a failed load the same page is requested again.
                loadRankList();
            }
        });

        loadRankList();

    }

    /**
     * Stores the rank type under RANK_TYPE_KEY so that initViews can read it as the scene.
     */
    public static FamilyListFragment newInstance(int type){
        FamilyListFragment fg = new FamilyListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(RANK_TYPE_KEY, type);
        fg.setArguments(bundle);
        return fg;
    }

    /**
     * Asks for family id info with an empty signed map and compares the returned family with the
     * tapped one. Only when they match and the data marks owner or admin does it open the admin
     * center; every other case opens the plain center for the tapped id. Example: tapped "12",
     * returned "12" with isAdmin true opens the admin center, while returned "34" opens the plain
     * center for "12".
     */
    public final void checkOwnerAndOpen(String familyId) {

        ArrayMap<String, Object> map = new ArrayMap<>();
        RequestBody body = RequestSigner.signJsonBody(map);

        LiveData<ApiResponse<FamilyIdBean>> family = ServiceLocator.getRoomApi().getFamilyIdInfo(body);
        family.observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<FamilyIdBean>>() {
            @Override
            public void onFail(String message) {
                super.onFail(message);
                ToastUtils2.show(getContext(), message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(ApiResponse<FamilyIdBean> response) {

                if (familyId.equals(response.getData().getFamilyId())) {
                    if (response.getData().isOwner() || response.getData().isAdmin()) {
                        FamilyAdminCenterActivity.start(getContext(), String.valueOf(response.getData().getFamilyId()));
                    } else {
                        FamilyCenterActivity.start(getContext(), String.valueOf(response.getData().getFamilyId()));
                    }
                } else {
                    FamilyCenterActivity.start(getContext(), String.valueOf(familyId));
                }

            }
        }));

    }

    /**
     * Sends an apply request with applyType 0 for the tapped family; a success only shows a toast
     * and does not reload the list.
     */
    public final void requestJoinFamily(String familyId){

        Map<String, Object> map = new ArrayMap<>();
        map.put("familyId", familyId);
        map.put("applyType", 0);
        RequestBody requestBody = RequestSigner.signJsonBody(map);

        LiveData<ApiResponse<Boolean>> data = ServiceLocator.getRoomApi().applyFamily(requestBody);
        data.observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
            @Override
            public void onFail(String message) {
                super.onFail(message);
                ToastUtils2.show(getContext(), message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(ApiResponse<Boolean> response) {
                ToastUtils2.show(getContext(), "申请已提交，请等待审核");
            }
        }));
    }

    public final void loadRankList(){

        Map<String, Object> map = new ArrayMap<>();
        map.put("page", page);
        map.put("scene", scene);

        RequestBody requestBody = RequestSigner.signJsonBody(map);

        LiveData<ApiResponse<List<FamilyRankBean>>> data = ServiceLocator.getRoomApi().fetchFamilyRank(requestBody);
        data.observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<List<FamilyRankBean>>>() {
            @Override
            public void onFail(String message) {
                super.onFail(message);
                ToastUtils2.show(getContext(), message);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Both indicators are stopped because the first load, refresh and load-more all
                // use this same loader, and this callback cannot tell which one started it.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(ApiResponse<List<FamilyRankBean>> response) {

                // Example: after a refresh page is 1, so the first list replaces the rows and page
                // becomes 2; the next load-more then sends 2 and appends.
                if (page == 1) {
                    adapter.setNewInstance(response.getData());
                } else {
                    adapter.addData(response.getData());
                }
                page ++;

            }
        }));

    }
}

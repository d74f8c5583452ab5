/*
 * Shows the rooms of one family in a paged list, and tapping a row joins that room through
 * ChatRoomManager using its room id. Paging works through the shared page field: initViews loads
 * once, refresh resets page to 1, load-more requests the current page, and each successful
 * response either replaces the list (page 1) or appends to it before incrementing page.
 */
package com.alritec.module_mine.ui.family;

import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.FamilyRoomBean;
import com.alritec.module_mine.R;
import com.alritec.module_mine.R2;
import com.alritec.module_network.bean.ApiResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Map;

import app.service.ServiceLocator;

import app.chatroom2.ChatRoomManager;

import app.channel.RequestSigner;

import app.network.ResponseCallback;

/**
 * 公会房间
 */
public class FamilyRoomActivity extends BaseAc {
    public static final String EXTRA_FAMILY_ID = "FAMILY_ID";

    public static void start(Context context, String familyId) {
        Intent intent = new Intent(context, FamilyRoomActivity.class);
        intent.putExtra(EXTRA_FAMILY_ID, familyId);
        context.startActivity(intent);
    }

    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R2.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;
    public FamilyRoomAdapter adapter;
    public String familyId = "";
    /**
     * The 1-based page the next request sends; it is incremented only after a successful response.
     */
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.base_ac_list;
    }

    @Override
    public void initViews() {
        familyId = getIntent().getStringExtra(EXTRA_FAMILY_ID);
        adapter = new FamilyRoomAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Inside this listener the parameter named adapter shadows the field, so the
                // activity's own adapter is reached through FamilyRoomActivity.this. Prefixing ""
                // turns the room id into the String that joinRoom receives, whatever type
                // getRoomId returns.
                ChatRoomManager.getInstance().joinRoom(FamilyRoomActivity.this,""+FamilyRoomActivity.this.adapter.getData().get(position).getRoomId());
            }
        });
        // The click listener is set before the adapter is attached, so every row is clickable from
        // the start.
        recyclerView.setAdapter(adapter);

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

        // The list is loaded only once here, so coming back to this screen does not reload it
        // unless the user pulls to refresh.
        loadRooms();
    }

    public final void loadRooms() {
        final Map<String, Object> map = new ArrayMap<>();
        map.put("familyId", familyId);
        // Sends the current page value unchanged, so a load-more after a failed request asks for
        // the same page again.
        map.put("page", page);
        LiveData<ApiResponse<List<FamilyRoomBean>>> liveData = ServiceLocator.getRoomApi().
                getFamilyRooms(RequestSigner.signJsonBody(map));
        ResponseCallback<ApiResponse<List<FamilyRoomBean>>> callback = new ResponseCallback<ApiResponse<List<FamilyRoomBean>>>() {
            @Override
            public void onSuccess(ApiResponse<List<FamilyRoomBean>> apiResponse) {
                // On page 1 the rows are replaced; on any later page the new rows are appended to
                // those already shown.
                if (page == 1) {
                    adapter.setNewInstance(apiResponse.getData());
                } else {
                    adapter.addData(apiResponse.getData());
                }
                // Advances after applying the data, so the next load-more requests the following
                // page.
                page++;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both indicators are finished because the same callback serves pull-to-refresh,
                // load-more and the first load.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }
        };
        liveData.observe(this, new CommonBaseObserver<>(callback));
    }
}

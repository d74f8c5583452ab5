/*
 * Lists the members of the family whose id arrives with the launching intent, paged with
 * pull-to-refresh and load-more, and runs the adapter's remove and admin actions after a
 * confirmation dialog. fetchMembers records the page it asked for so that a stale reply can be
 * dropped, then replaces or appends rows and advances page. operateMember sends the chosen op code
 * and, on success, resets page to 1 and reloads so the list shows the change. familyId and page
 * are shared by these paths.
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

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.FamilyMemberBean;
import com.alritec.module_mine.R;
import com.alritec.module_mine.R2;
import com.alritec.module_network.bean.ApiResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import toast.ToastUtils2;

import dialog.CommonDialog;

import app.service.ServiceLocator;

import app.channel.RequestSigner;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.network.ResponseCallback;

public class FamilyMemberActivity extends BaseAc {

    /**
     * Intent extra key that start writes and initViews reads.
     */
    public static final String EXTRA_FAMILY_ID = "FAMILY_ID";

    @BindView(R2.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;

    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;

    public FamilyMemberAdapter adapter;
    /**
     * Overwritten in initViews; if the activity starts without the extra, getStringExtra returns
     * null and that null is sent in every request.
     */
    public String familyId = "";
    /**
     * Next page to request; a success while it is 1 replaces the rows, and every success adds one.
     */
    public int page = 1;

    /**
     * Puts the family id under EXTRA_FAMILY_ID, where initViews reads it.
     */
    public static void start(Context context, String familyId){
        Intent intent = new Intent(context, FamilyMemberActivity.class);
        intent.putExtra(EXTRA_FAMILY_ID, familyId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_ac_list;
    }

    @Override
    public void initViews() {

        familyId = getIntent().getStringExtra(EXTRA_FAMILY_ID);

        adapter = new FamilyMemberAdapter();

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Back to page 1 so that the reply replaces the list.
                page = 1;
                fetchMembers();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is not changed here, since the last success already moved it to the next
                // page.
                fetchMembers();
            }
        });

        // The action listener below is set after this first fetch starts; the adapter reads it
        // only when a row's menu is tapped, so the order does not affect the fetch.
        fetchMembers();
        adapter.setActionListener(new FamilyMemberAdapter.MemberActionListener() {
            @Override
            public void onRemove(String userId) {
                final CommonDialog dialog = new CommonDialog(FamilyMemberActivity.this);
                dialog.setTitleText("提示");
                dialog.setMessage("确定移除该成员？");
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Op 0 removes the member.
                        operateMember(userId, 0);
                    }
                });
                dialog.show();
            }

            @Override
            public void onSetAdmin(String userId, boolean isAdmin) {

                // isAdmin is true when the member already holds the admin role. In that case the
                // dialog asks to revoke it and confirming sends op 2; otherwise it asks to grant
                // it and sends op 1. Example: a row with role "ADMIN" calls this with true, which
                // leads to operateMember(userId, 2).
                final String msg = isAdmin ? "你确定要取消该用户管理员身份吗？" : "你确定要将改用户设置为管理员吗？";
                final CommonDialog dialog = new CommonDialog(FamilyMemberActivity.this);
                dialog.setTitleText("提示");
                dialog.setMessage(msg);
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (isAdmin) {
                            operateMember(userId, 2);
                        } else {
                            operateMember(userId, 1);
                        }
                    }
                });
                dialog.show();

            }
        });
    }

    public final void fetchMembers(){

        Map<String, Object> map = new ArrayMap<>();
        map.put("familyId", familyId);
        // The page sent is captured so that the reply can be checked against the shared page field
        // when it arrives.
        final int requestPage = page;
        map.put("page", requestPage);

        RequestBody body = RequestSigner.signJsonBody(map);
        LiveData<ApiResponse<List<FamilyMemberBean>>> data = ServiceLocator.getRoomApi().getFamilyMembers(body);
        data.observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<List<FamilyMemberBean>>>() {
            @Override
            public void onFail(String message) {
                // Failures show no toast here; onFinish still stops the indicators.
                super.onFail(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both indicators are stopped because the first load, refresh, load-more and the
                // reload after an operation all use this fetch.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(ApiResponse<List<FamilyMemberBean>> response) {
                // A response for a later page that a reload from page 1 has since replaced is dropped.
                if (requestPage > page) {
                    return;
                }
                // Example: after a reload page is 1, so the reply replaces the rows and page
                // becomes 2; the next load-more sends 2 and appends.
                if (page == 1) {
                    adapter.setNewData(response.getData());
                } else {
                    adapter.addData(response.getData());
                }
                page ++;
            }
        }));

    }

    /**
     * Sends one member operation for this family: op 0 removes, 1 grants admin and 2 revokes it,
     * as chosen by the dialogs above. A failure shows the server message; a success shows a toast
     * and reloads.
     */
    public final void operateMember(String userId, int op){
        Map<String, Object> map = new ArrayMap<>();
        map.put("familyId", familyId);
        map.put("memberUserId", userId);
        map.put("op", op);

        RequestBody body = RequestSigner.signJsonBody(map);
        LiveData<ApiResponse<Boolean>> data = ServiceLocator.getRoomApi().operateFamilyMember(body);
        data.observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
            @Override
            public void onFail(String message) {
                super.onFail(message);
                ToastUtils2.show(FamilyMemberActivity.this, message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(ApiResponse<Boolean> response) {
                ToastUtils2.show(FamilyMemberActivity.this, "操作成功");
                // Resetting to 1 before fetching makes the reload replace the rows, so a removed
                // member disappears and a changed role shows its new badge.
                page = 1;
                fetchMembers();
            }
        }));
    }
}

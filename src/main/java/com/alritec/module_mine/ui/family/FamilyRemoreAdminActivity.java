/*
 * Lists the admins of one family page by page and lets the user remove a member or grant or revoke
 * admin status, each after a confirmation dialog. The dialogs call operateMember with an op code,
 * and each success resets page to 1 and reloads the list. The page field is shared by
 * loadAdminList and the refresh and load-more listeners: refresh, onResume and operateMember set
 * it to 1, and each accepted response increments it. The first load happens in onResume rather
 * than initViews, so the list is rebuilt from page 1 every time the screen comes back to the
 * front.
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
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Map;

import toast.ToastUtils2;

import app.service.ServiceLocator;

import common.EmptyViewUtil;

import app.channel.RequestSigner;

import app.network.ResponseCallback;

import dialog.CommonDialog;

/**
 * 移除管理权限
 */
public class FamilyRemoreAdminActivity extends BaseAc {
    /**
     * Intent extra key written by start and read back in initViews.
     */
    public static final String EXTRA_FAMILY_ID = "FAMILY_ID";

    /**
     * If the caller passes null or the extra is missing, getStringExtra returns null and familyId
     * becomes null instead of its "" default.
     */
    public static void start(Context context, String familyId) {
        Intent intent = new Intent(context, FamilyRemoreAdminActivity.class);
        intent.putExtra(EXTRA_FAMILY_ID, familyId);
        context.startActivity(intent);
    }

    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R2.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;

    public RemoreAdminAdapter adapter;
    public String familyId = "";
    /**
     * The 1-based page the next load will request; it moves forward only in onSuccess, so a failed
     * load-more asks for the same page again.
     */
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.base_ac_list;
    }

    @Override
    public void initViews() {
        familyId = getIntent().getStringExtra(EXTRA_FAMILY_ID);
        adapter = new RemoreAdminAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Shown by the adapter while it holds no rows, for example when the first page comes back
        // empty.
        adapter.setEmptyView(EmptyViewUtil.createEmptyView(this, "还没有管理员"));
        adapter.setOnActionListener(new RemoreAdminAdapter.OnAdminActionListener() {
            @Override
            public void onRemoveClick(String member) {
                CommonDialog dialog = new CommonDialog(FamilyRemoreAdminActivity.this);
                dialog.setTitle("提示");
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
                        // Op code 0 is sent after confirming removal.
                        operateMember(member, 0);
                    }
                });
                dialog.show();
            }

            @Override
            public void onAdminToggle(String member, boolean isAdmin) {
                // isAdmin is the member's current status as passed by the adapter: true asks to
                // revoke admin status, false asks to grant it.
                String msg = isAdmin
                        ? "你确定要取消该用户管理员身份吗？"
                        : "你确定要将改用户设置为管理员吗？";
                CommonDialog dialog = new CommonDialog(FamilyRemoreAdminActivity.this);
                dialog.setTitle("提示");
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
                        // Op 2 is sent for a member who is currently an admin, op 1 for one who is
                        // not.
                        if (isAdmin) {
                            operateMember(member, 2);
                        } else {
                            operateMember(member, 1);
                        }
                    }
                });
                dialog.show();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes onSuccess replace the list instead of appending to it.
                page = 1;
                loadAdminList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more leaves page alone and requests whatever page the last accepted
                // response advanced it to.
                loadAdminList();
            }
        });
    }

    public final void loadAdminList() {
        final Map<String, Object> map = new ArrayMap<>();
        map.put("familyId", familyId);
        // The page is captured here so the callback can compare it with the live field. Example: a
        // load-more for page 3 is pending when the user refreshes, so page becomes 1; when the
        // page 1 reply lands, page becomes 2, and the late page 3 reply then has requestPage 3 > 2
        // and is ignored.
        final int requestPage = page;
        map.put("page", requestPage);
        // Sends onlyAdmin=true along with familyId and page in the signed body.
        map.put("onlyAdmin", true);
        LiveData<ApiResponse<List<FamilyMemberBean>>> liveData = ServiceLocator.getRoomApi().
                getFamilyMembers(RequestSigner.signJsonBody(map));
        ResponseCallback<ApiResponse<List<FamilyMemberBean>>> callback = new ResponseCallback<ApiResponse<List<FamilyMemberBean>>>() {
            @Override
            public void onSuccess(ApiResponse<List<FamilyMemberBean>> apiResponse) {
                // A response for a later page that a reload from page 1 has since replaced is dropped.
                if (requestPage > page) {
                    return;
                }
                // Page 1 replaces all rows; any later page is appended to the rows already shown.
                if (page == 1) {
                    adapter.setNewInstance(apiResponse.getData());
                } else {
                    adapter.addData(apiResponse.getData());
                }
                // Advances only after the data is applied, so the next load-more asks for the
                // following page.
                page++;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both indicators are finished because the same callback serves refresh, load-more
                // and the onResume load.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }
        };
        // The observer is tied to this activity's lifecycle, so callbacks arrive only while it is
        // started and stop once it is destroyed.
        liveData.observe(this, new CommonBaseObserver<>(callback));
    }

    public final void operateMember(String memberUserId, int operateCode) {
        final Map<String, Object> map = new ArrayMap<>();
        map.put("familyId", familyId);
        map.put("memberUserId", memberUserId);
        map.put("op", operateCode);
        LiveData<ApiResponse<Boolean>> liveData = ServiceLocator.getRoomApi().
                operateFamilyMember(RequestSigner.signJsonBody(map));
        ResponseCallback<ApiResponse<Boolean>> callback = new ResponseCallback<ApiResponse<Boolean>>() {
            @Override
            public void onSuccess(ApiResponse<Boolean> apiResponse) {
                ToastUtils2.showToast(FamilyRemoreAdminActivity.this, "操作成功");
                // Reloads from page 1 so the list reflects the change just made.
                page = 1;
                loadAdminList();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // Shows the failure message to the user; a failed operation leaves the list as it
                // was.
                ToastUtils2.showToast(FamilyRemoreAdminActivity.this, msg);
            }
        };
        liveData.observe(this, new CommonBaseObserver<>(callback));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after initViews.
        page = 1;
        loadAdminList();
    }

}

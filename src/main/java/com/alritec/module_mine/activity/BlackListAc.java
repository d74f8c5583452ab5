/*
 * Displays the paged list of users the current user has blocked and lets each one be unblocked.
 * loadPage asks the server for one page and, on success, either replaces the adapter's data (page
 * 1) or appends to it, then advances the shared page field. Pull-to-refresh always asks for page
 * 1, and load-more asks for whatever page holds. Unblocking from a row calls blockUser, which on
 * success resets page and reloads from the start. Every request ends in onFinish, which stops both
 * refresh spinners.
 */
package com.alritec.module_mine.activity;

import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.BlackListItemBean;
import com.alritec.module_mine.R;
import com.alritec.module_mine.R2;
import com.alritec.module_mine.adapters.BlackListAdapter;
import com.alritec.module_network.bean.ApiResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;
import java.util.Map;

import toast.ToastUtils2;

import app.service.ServiceLocator;

import app.channel.RequestSigner;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.network.ResponseCallback;

public class BlackListAc extends BaseAc {

    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R2.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;
    @BindView(R2.id.fl_content)
    public FrameLayout flContent;


    /**
     * Next page number to request on load-more. It starts at 1 and advances only after a
     * successful non-empty first page or any successful later page.
     */
    public int page = 1;
    /**
     * Created in initViews before the first request, because loadPage's success callback writes
     * into it.
     */
    public BlackListAdapter adapter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, BlackListAc.class);
        context.startActivity(intent);
    }

    /**
     * 加载列表数据
     */
    public final void loadPage(int page) {
        // The page parameter shadows the field. Inside the callback, page is the requested number,
        // while BlackListAc.this.page is the shared counter.
        Map<String, Object> params = new ArrayMap<>();
        params.put("page", page);

        ServiceLocator.getImageApi().getUserBlockList(RequestSigner.signJsonBody(params)).observe(this,
                new CommonBaseObserver<>(new ResponseCallback<ApiResponse<List<BlackListItemBean>>>() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtils2.show(BlackListAc.this, msg);
                        // On failure the content view replaces the loading state set in initViews,
                        // instead of leaving it spinning.
                        showSuccess();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Both spinners are stopped because this callback is shared by refresh,
                        // load-more and the initial load.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();

                    }

                    @Override
                    public void onSuccess(ApiResponse<List<BlackListItemBean>> stringApiResponse) {
                        // An empty first page switches to the empty view and returns before the
                        // counter changes. As an example of the other case, refresh calls
                        // loadPage(1), the counter is set to 1 and then raised to 2. The next
                        // load-more calls loadPage(2), appends, and leaves the counter at 3.
                        if (page == 1) {
                            if (stringApiResponse.getData().size() == 0) {
                                showEmpty();
                                return;
                            }
                            BlackListAc.this.page = 1;
                            adapter.setNewInstance(stringApiResponse.getData());
                        } else {
                            adapter.addData(stringApiResponse.getData());
                        }
                        BlackListAc.this.page++;
                        showSuccess();
                    }

                    @Override
                    public boolean showErrorMsg() {
                        return false;
                    }

                }));
    }


    /**
     * 拉黑或取消拉黑用户
     */
    public final void blockUser(boolean block, int userId) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("block", block);
        params.put("toUerId", userId);

        ServiceLocator.getImageApi().opBlock(RequestSigner.signJsonBody(params)).observe(this,
                new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtils2.show(BlackListAc.this, msg);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();


                    }

                    @Override
                    public void onSuccess(ApiResponse<Boolean> stringApiResponse) {
                        // Success shows the fixed unblock text whatever block was, then reloads
                        // from page 1 so the list matches the server. Here page is the field,
                        // since blockUser has no parameter of that name.
                        ToastUtils2.show(BlackListAc.this, "取消拉黑");
                        page = 1;
                        loadPage(page);
                    }

                    @Override
                    public boolean showErrorMsg() {
                        return false;
                    }

                }));
    }


    @Override
    public int getLayoutId() {
        return R.layout.ac_black_list;
    }

    @Override
    public void initViews() {
        super.initViews();

        adapter = new BlackListAdapter();
        adapter.setOnBlockClickListener(new BlackListAdapter.OnBlockClickListener() {
            @Override
            public void onBlockClick(BlackListItemBean blackListItemBean) {

                // A row's button always unblocks, passing false with that row's user id.
                blockUser(false, blackListItemBean.getUserId());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                loadPage(1);

            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more requests the page the counter holds, which the last successful load
                // has already advanced.
                loadPage(page);
            }
        });

        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableRefresh(true);
        // The first load uses the field's starting value 1 and runs after the adapter exists,
        // since the success callback writes into it.
        loadPage(page);

        // The request is asynchronous, so this loading state shows until onSuccess replaces it
        // with showSuccess or showEmpty, or onFail replaces it with showSuccess.
        showLoading(recyclerView);
    }
}

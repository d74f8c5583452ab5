/*
 * Family search screen: on open it fills the list with page 1 of the family rank as a
 * recommendation, and a search replaces those rows with families that match the typed keyword.
 * loadRecommend and searchFamilies both call setNewInstance on the same adapter, so whichever
 * response arrives last decides what the list shows. A search starts either from the SearchView's
 * search action, which also saves history, switches views and hides the keyboard, or from the
 * tvSearch button, which only runs the search. Each row can apply to its family or open it.
 * openFamily fetches family info and uses it to choose between the admin center and the plain
 * family center.
 */
package com.alritec.module_mine.ui.family;

import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.FamilyIdBean;
import com.alritec.module_base.base_api.res_data.FamilyRankBean;
import com.alritec.module_base.widget.SearchView;
import com.alritec.module_mine.R;
import com.alritec.module_network.bean.ApiResponse;

import java.util.List;
import java.util.Map;

import toast.ToastUtils2;

import app.service.ServiceLocator;

import app.common.PrefsHelper;
import common.KeyboardUtils;

import app.channel.RequestSigner;

import app.network.ResponseCallback;

public class FamilySearchActivity extends BaseAc implements View.OnClickListener {
    public static void start(Context context) {
        context.startActivity(new Intent(context, FamilySearchActivity.class));
    }

    public RecyclerView resultView;
    public SearchView searchView;
    public TextView recommendView;
    public FamilyListAdapter adapter;
    /**
     * The last keyword sent to the server, read from the SearchView when searchFamilies runs.
     */
    public String keyword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_family_search;
    }

    @Override
    public void initViews() {
        resultView = findViewById(R.id.rv_search);
        searchView = findViewById(R.id.sv_search);
        recommendView = findViewById(R.id.tvRecommend);
        findViewById(R.id.tvSearch).setOnClickListener(this);

        refreshRecommend();
        searchView.setOnSearchListener(new SearchView.OnSearchListener() {
            @Override
            public void onSearch(String rechargeId) {
                if (!isEmptyKeyword(rechargeId)) { //当搜索框有值
                    // The keyword is stored in search history before the request is sent, so it is
                    // kept even if the search fails.
                    PrefsHelper.getInstance(FamilySearchActivity.this).addSearchHistory(rechargeId);
                    refreshRecommend();
                    // Shows the result list and hides the recommend label before the results
                    // arrive.
                    resultView.setVisibility(View.VISIBLE);
                    recommendView.setVisibility(View.GONE);
                    searchFamilies(1);
                    KeyboardUtils.hideKeyboard(FamilySearchActivity.this);
                }
            }
        });

        adapter = new FamilyListAdapter(false);
        // Apply and open actions get the row's family id; they act on that id, not on the row's
        // position.
        adapter.setOnRankListener(new FamilyListAdapter.OnRankItemListener() {
            @Override
            public void onApply(FamilyRankBean bean) {
                applyToFamily(bean.getFamilyId());
            }

            @Override
            public void onOpen(FamilyRankBean bean) {
                openFamily(bean.getFamilyId());
            }
        });
        resultView.setLayoutManager(new LinearLayoutManager(this));
        resultView.setAdapter(adapter);
        searchView.setFocusable(true);
        searchView.setFocusableInTouchMode(true);

        // Runs after the adapter is created, because its callback writes into adapter.
        loadRecommend();
    }

    public final void refreshRecommend() {
    }

    public final void searchFamilies(final int page) {
        // The keyword is read again from the SearchView rather than passed in, so both the search
        // action and the button send the current text.
        keyword = searchView.getKeyword();
        final Map<String, Object> map = new ArrayMap<>();
        // Only the content key is sent; no page number goes into the request body.
        map.put("content", keyword);
        LiveData<ApiResponse<List<FamilyRankBean>>> liveData = ServiceLocator.getRoomApi().
                searchFamilies(RequestSigner.signJsonBody(map));
        ResponseCallback<ApiResponse<List<FamilyRankBean>>> callback = new ResponseCallback<ApiResponse<List<FamilyRankBean>>>() {
            @Override
            public void onSuccess(ApiResponse<List<FamilyRankBean>> apiResponse) {
                adapter.setNewInstance(apiResponse.getData());
                // The null check comes first so size() is never called on a missing list; both
                // null and an empty list trigger the "没有符合条件的公会" toast.
                if (apiResponse.getData()==null ||apiResponse.getData().size()==0){
                    ToastUtils2.showToast(getBaseContext(),"没有符合条件的公会");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils2.showToast(FamilySearchActivity.this, msg);
            }
        };
        liveData.observe(this, new CommonBaseObserver<>(callback));
    }

    public final void loadRecommend() {
        final Map<String, Object> map = new ArrayMap<>();
        // Always requests page 1; there is no load-more on this screen.
        map.put("page", 1);
        LiveData<ApiResponse<List<FamilyRankBean>>> liveData = ServiceLocator.getRoomApi().
                fetchFamilyRank(RequestSigner.signJsonBody(map));
        ResponseCallback<ApiResponse<List<FamilyRankBean>>> callback = new ResponseCallback<ApiResponse<List<FamilyRankBean>>>() {
            @Override
            public void onSuccess(ApiResponse<List<FamilyRankBean>> apiResponse) {
                // Replaces whatever the list holds, including search results if this response
                // arrives after a search response.
                adapter.setNewInstance(apiResponse.getData());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils2.showToast(FamilySearchActivity.this, msg);
            }
        };
        liveData.observe(this, new CommonBaseObserver<>(callback));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSearch){
            // Unlike the search action, this path does not save history, switch visibility or hide
            // the keyboard.
            if (!isEmptyKeyword(searchView.getKeyword())) { //当搜索框有值
                searchFamilies(1);
            }
        }
    }

    public final boolean isEmptyKeyword(String keyword) {
        // Only null and "" count as empty, so a keyword of spaces such as "  " is still searched.
        return (keyword == null || "".equals(keyword));
    }

    public final void openFamily(final String famId){
        ArrayMap<String, Object> map = new ArrayMap<>();
        // The body is signed with no parameters of its own; the tapped family id is used only when
        // the reply arrives.
        LiveData<ApiResponse<FamilyIdBean>> liveData = ServiceLocator.getRoomApi().getFamilyIdInfo(RequestSigner.signJsonBody(map));
        ResponseCallback<ApiResponse<FamilyIdBean>> callback = new ResponseCallback<ApiResponse<FamilyIdBean>>() {
            @Override
            public void onSuccess(ApiResponse<FamilyIdBean> apiResponse) {

                // If the returned family id equals the tapped one, an owner or admin goes to the
                // admin center and anyone else to the family center; otherwise the family center
                // opens for the tapped id.
                if (famId.equals(apiResponse.getData().getFamilyId())){
                    if (apiResponse.getData().isOwner() || apiResponse.getData().isAdmin()){
                        FamilyAdminCenterActivity.start(FamilySearchActivity.this,""+apiResponse.getData().getFamilyId());
                    }else {
                        FamilyCenterActivity.start(FamilySearchActivity.this,String.valueOf(apiResponse.getData().getFamilyId()));
                    }
                }else {
                    FamilyCenterActivity.start(FamilySearchActivity.this,String.valueOf(famId));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils2.showToast(FamilySearchActivity.this, msg);
            }
        };
        liveData.observe(this, new CommonBaseObserver<>(callback));
    }

    public final void applyToFamily(String familyId) {
        final Map<String, Object> map = new ArrayMap<>();
        map.put("familyId", familyId);
        // applyType is always sent as 0 from this screen.
        map.put("applyType", 0);
        LiveData<ApiResponse<Boolean>> liveData = ServiceLocator.getRoomApi().
                applyFamily(RequestSigner.signJsonBody(map));
        ResponseCallback<ApiResponse<Boolean>> callback = new ResponseCallback<ApiResponse<Boolean>>() {
            @Override
            public void onSuccess(ApiResponse<Boolean> apiResponse) {
                // Success only shows the "申请已提交，请等待审核" toast; the list is not reloaded, so rows
                // stay as they were.
                ToastUtils2.showToast(FamilySearchActivity.this, "申请已提交，请等待审核");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils2.showToast(FamilySearchActivity.this, msg);
            }
        };
        liveData.observe(this, new CommonBaseObserver<>(callback));

    }

}

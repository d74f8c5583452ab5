/*
 * Pages through the visitor list, with the page state kept in BaseListFragment. loadData sends the
 * page number, and the response callbacks report back to onDataLoaded, loadFailed and
 * finishLoading. VisitorAdapter shows each visitor in the friend-row layout and opens that user's
 * profile on tap.
 */
package com.alritec.module_mine.fragment;

import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.VisitorItemBean;
import com.alritec.module_base.base_fg.BaseListFragment;
import com.alritec.module_mine.R;
import com.alritec.module_network.bean.ApiResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import java.util.Map;

import app.channel.RequestSigner;
import app.common.ImageLoader;
import app.common.RouterNavigator;
import app.network.ResponseCallback;
import app.service.ServiceLocator;

/**
 * The mine header's visitor list (RelationAc's index 3): the users who looked at the signed-in
 * user's profile, the latest first, each row opening that user's profile.
 */
public class VisitorChildFg extends BaseListFragment<VisitorItemBean, VisitorChildFg.VisitorAdapter> {

    @Override
    public VisitorAdapter createAdapter() {
        return new VisitorAdapter();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void loadData() {
        // Copies page before the request so each callback reports the page that was asked for,
        // even if the base class's page has changed by the time the answer arrives.
        int requested = page;
        Map<String, Object> params = new ArrayMap<>();
        params.put("page", requested);
        ServiceLocator.getImageApi().getVisitList(RequestSigner.signJsonBody(params))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<List<VisitorItemBean>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<VisitorItemBean>> response) {
                        onDataLoaded(requested, response.getData());
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // Tells the base class which requested page failed.
                        loadFailed(requested);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        finishLoading();
                    }
                }));
    }

    public static class VisitorAdapter extends BaseQuickAdapter<VisitorItemBean, BaseViewHolder> {
        public VisitorAdapter() {
            // Reuses the friend-list row; convert hides its follow button.
            super(R.layout.item_my_friend);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, VisitorItemBean item) {
            holder.getView(R.id.tv_follow).setVisibility(View.GONE);
            // Puts "ID " before the shown id, so a shown id of 10086 reads "ID 10086".
            holder.setText(R.id.tvId, "ID " + item.getShowUserId())
                    .setText(R.id.tvName, item.getNickname());
            ImageLoader.getInstance().loadCircleWithDefault((ImageView) holder.getView(R.id.ivAvatar), item.getAvatar());
            // Opens the profile by getUserId, not by the shown id.
            holder.getView(R.id.listItem).setOnClickListener(v -> RouterNavigator.openUserInfo(String.valueOf(item.getUserId())));
        }
    }
}

package com.alritec.module_mine.fragment;

import android.os.Bundle;
import android.util.ArrayMap;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.GiftWallItemBean;
import com.alritec.module_base.base_fg.BaseListFragment;
import com.alritec.module_mine.adapters.UserGiftWallAdapter;
import com.alritec.module_network.bean.ApiResponse;

import java.util.List;
import java.util.Map;

import app.channel.RequestSigner;
import app.chatroom2.LiveDataBus;
import app.network.ResponseCallback;
import app.service.ServiceLocator;

/**
 * One tab of the gift wall: the gifts a user received (type 0) or sent (type 1), lit or unlit as
 * the wall's filter posts on "LiveDataBus_REFRESH_GiftWall".
 */
public class GiftCaFg extends BaseListFragment<GiftWallItemBean, UserGiftWallAdapter> {
    public int type;
    public String userId;
    public boolean highLight = true;

    public static GiftCaFg newInstance(int type, String userId) {
        GiftCaFg fragment = new GiftCaFg();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initArguments() {
        type = getArguments().getInt("type");
        userId = getArguments().getString("userId");
    }

    @Override
    public void initViews() {
        super.initViews();
        LiveDataBus.getInstance().with("LiveDataBus_REFRESH_GiftWall").observe(this, value -> {
            highLight = Boolean.TRUE.equals(value);
            page = 1;
            loadData();
        });
    }

    @Override
    public UserGiftWallAdapter createAdapter() {
        return new UserGiftWallAdapter();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), 4);
    }

    @Override
    public void loadData() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("page", page);
        params.put("userId", userId);
        params.put("type", type);
        params.put("highLight", highLight);
        ServiceLocator.getImageApi().getGiftWall(RequestSigner.signJsonBody(params))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<List<GiftWallItemBean>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<GiftWallItemBean>> response) {
                        onDataLoaded(page, response.getData());
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        loadFailed(page);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        finishLoading();
                    }
                }));
    }
}

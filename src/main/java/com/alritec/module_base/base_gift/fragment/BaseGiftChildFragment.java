/*
 * A grid page of gifts for one category, meant to be subclassed. initViews binds the list and
 * empty view, lets the subclass prepare data, toggles the empty view from isGiftEmpty, then
 * setupRecycler copies the category's gift list from GiftManager into a four-column adapter.
 * Picking a gift records it in GiftManager and posts it on the EVENT_CHEST_BOX bus channel. After
 * a send, updateGiftCount lowers the gift's count or removes it.
 */
package com.alritec.module_base.base_gift.fragment;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.R;
import com.alritec.module_base.base_api.res_data.gift.GiftItemBean;
import com.alritec.module_base.base_fg.BaseFg;
import com.alritec.module_base.base_gift.adapter.GiftAdapter;
import com.alritec.module_base.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.gift.GiftRefreshListener;
import app.gift.GiftManager;

import app.chatroom2.LiveDataBus;

import app.common.ScreenUtils;

public abstract class BaseGiftChildFragment extends BaseFg {
    /**
     * 当前 Fragment 索引
     */
    public int selectedIndex;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public GiftAdapter giftAdapter;
    public List<GiftItemBean> gifts;
    public List<RecyclerView> recyclerViews = new ArrayList<>();

    /**
     * 暴露子类需要的抽象方法
     */
    public abstract int getGiftCount();

    public abstract void initData();

    public abstract int getCategory();

    public abstract boolean showAllTab();

    public abstract boolean isGiftEmpty();

    @Override
    public int getLayoutId() {
        return R.layout.gift_fragment_child_pack;
    }

    public void clearGifts() {
        if (giftAdapter != null) {
            giftAdapter.getGiftList().clear();
            giftAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView = rootView.findViewById(R.id.rv_gift);
        emptyView = rootView.findViewById(R.id.ll_gift_empty);
        // initData runs before isGiftEmpty and setupRecycler, so both see whatever state the
        // subclass leaves in GiftManager.
        initData();
        if (isGiftEmpty()) {
            emptyView.setVisibility(LinearLayout.VISIBLE);
        } else {
            emptyView.setVisibility(LinearLayout.GONE);
        }
        setupRecycler();
        showAllTab();
    }

    public void setupRecycler() {
        int category = getCategory();
        //两个界面复用的一个进行区别数据
        this.gifts = new ArrayList<>(GiftManager.getInstance().getGiftList(category).getList());
        giftAdapter = new GiftAdapter(getContext(), gifts);
        giftAdapter.setCategory(category);
        // Each call adds one more spacing decoration, so this runs once per view; the span count
        // of 4 matches the GridLayoutManager below.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dp2px(6.0F), false));
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(giftAdapter);
        // 设置礼物是否被选中
        giftAdapter.setOnGiftClickListener(new GiftRefreshListener() {
            @Override
            public void onGiftSelected(GiftItemBean data) {
                GiftManager.getInstance().setSelectedGift(category, data);
                LiveDataBus.getInstance().getChannel("EVENT_CHEST_BOX").setValue(data);
            }

            @Override
            public void onRefresh() {
                for (int i = 0; i < recyclerViews.size(); i++) {
                    if (selectedIndex != i) {
                        recyclerViews.get(i).getAdapter().notifyDataSetChanged();
                    }
                }
            }
        });

    }

    /**
     * 更新礼物数量
     */
    public void updateGiftCount(int giftId, int sendCount, int giftPrice) {
        for (GiftItemBean item : giftAdapter.getGiftList()) {
            if (giftId == item.getId()) {
                // Example: restCount 5 and sendCount 2 leave 3 and the item stays; restCount 2 and
                // sendCount 2 reach 0 and the item is removed. Only the first matching id is
                // touched, and the break right after removal stops the for-each from going on over
                // a changed list.
                int newCount = item.getRestCount() - sendCount;
                if (newCount == 0) {
                    item.setRestCount(newCount);//在setCount之前设置恢复到0，这样判断剩余数量为0有选中状态的，可以设置为未选中
                    giftAdapter.getGiftList().remove(item);
                } else {
                    item.setRestCount(newCount);
                }
                break;
            }
        }
        giftAdapter.notifyDataSetChanged();
    }

}

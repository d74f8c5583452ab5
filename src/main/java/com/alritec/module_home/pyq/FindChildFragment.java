/*
 * Shows a paged feed of posts for one scene in a pull-to-refresh list, fetching each page through
 * a signed request and handing the items to a FindChildAdapter. newInstance stores the scene under
 * "type", initViews reads it back, and lazyLoad then fetches the current page. loadPage handles
 * first load, refresh, load-more, retry and the reload after a delete; on success it advances the
 * shared page counter and sets isLastPage when fewer than 20 items arrive. Item actions from the
 * adapter (delete, like, greet, join room, open details or the more dialog) each start their own
 * request or screen. Scroll state collapses or expands the bottom tab through a bus channel and
 * animates extra bottom padding at the end of the list.
 */
package com.alritec.module_home.pyq;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.ChatUpBean;
import com.alritec.module_base.base_api.res_data.FindBean;
import com.alritec.module_base.base_dialog.MoreP2PDialog;
import com.alritec.module_base.base_fg.BaseLazyFg;
import com.alritec.module_base.widget.HeartMeView;
import com.alritec.module_base.widget.HeartView;
import com.alritec.module_home.R;
import com.alritec.module_network.bean.ApiResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;
import java.util.Map;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import toast.ToastUtils2;

import dialog.CommonDialog;

import app.service.ServiceLocator;

import app.chatroom2.ChatRoomManager;
import app.chatroom2.LiveDataBus;

import common.GiftAnimHelper;
import app.common.PermissionDialogs;
import app.common.ScreenUtils;

import app.channel.RequestSigner;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.network.ResponseCallback;

public class FindChildFragment extends BaseLazyFg {
    /**
     * Page numbering starts at 1, and loadPage treats a request for this page as a fresh list: it
     * replaces the data and can show the empty or error state.
     */
    public static final int FIRST_PAGE = 1;
    public static final int TYPE_ALL = 0;
    /**
     * Scene used when the arguments carry no "type" value.
     */
    public static final int DEFAULT_TYPE = 2;

    public SmartRefreshLayout refreshLayout;
    public FindChildAdapter adapter;
    public FrameLayout contentLayout;
    public RecyclerView recyclerView;
    /**
     * Next page to request. It changes only when a load succeeds, so after a failure the retry and
     * load-more paths ask for the same page again.
     */
    public int page = FIRST_PAGE;
    public int scene = DEFAULT_TYPE;
    /**
     * Set to true when a page returns fewer than 20 items. The scroll listener reads it to decide
     * whether to add padding at the bottom.
     */
    public Boolean isLastPage = false;


    /**
     * initViews calls getArguments without a null check, so instances are expected to be created
     * here, with the scene stored under "type".
     */
    public static FindChildFragment newInstance(int type) {
        FindChildFragment fragment = new FindChildFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragmenta_find_child;
    }

    @Override
    public void lazyLoad() {
        // 发起首次请求
        loadPage(page);
    }

    @Override
    public void initViews() {
        super.initViews();
        Bundle args = getArguments();
        // Must run before any loadPage call, because every request sends this scene.
        scene = args.getInt("type", DEFAULT_TYPE);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        contentLayout = rootView.findViewById(R.id.flCotent);
        adapter = new FindChildAdapter(0);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Ends any running pull-to-refresh so that refreshing and paging are not shown at
                // the same time.
                refreshLayout.finishRefresh();
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                // Asks for the stored next page, which the last successful load left at its own
                // page plus one.
                loadPage(page);

            }
        });


        // Pages load on their own as the list nears its end. No load-more is offered while the
        // first page does not fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.setOnItemActionListener(new FindChildAdapter.OnItemActionListener() {
            @Override
            public void onDeleteClick(String id) {
                // 删除动态
                // 弹窗确认
                CommonDialog commonDialog = new CommonDialog(getContext());
                commonDialog.setTitleText("提示");
                commonDialog.setContentText("真的要删除这条动态吗？");
                commonDialog.setCancelButton("取消", v -> commonDialog.dismiss());
                commonDialog.setConfirmButton("确认", v -> {
                    commonDialog.dismiss();
                    deleteFeed(id);
                });
                commonDialog.show();
            }

            @Override
            public void onRoomClick(String roomId) {
                // 跳房间
                ChatRoomManager.getInstance().joinRoom(getViewLifecycleOwner(), roomId);
            }

            @Override
            public void onChatUpClick(String id) {
                // 打招呼
                loadChatUp(id);
            }

            @Override
            public void onItemClick(FindBean feed) {
                // 打开动态详情
                PyqDetailsActivity.start(getContext(), String.valueOf(feed.getId()));
            }

            @Override
            public void onMoreClick(String id, String feedId) {
                new MoreP2PDialog(id, feedId).show(getChildFragmentManager());

            }

            @Override
            public void onLikeClick(FindBean feed, HeartMeView heartMeView, HeartView heartView, TextView likeCount) {
                // 点赞
                Map<String, Object> pp = new ArrayMap<>();
                // Sends the opposite of the current liked state, so a feed that is not liked sends
                // like=true.
                pp.put("feedId", feed.getId());
                pp.put("like", !feed.isLiked());
                ServiceLocator.getSeatApi().likeFeed(RequestSigner.signJsonBody(pp)).observe(getViewLifecycleOwner(), new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        ToastUtils2.show(getContext(), errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(ApiResponse<Boolean> booleanApiResponse) {
                        // The liked flag is read again here, so the branch matches the state that
                        // was sent as long as the flag did not change during the request. Example:
                        // liked=false and likeCnt=4 shows "5", stores 5 and marks the feed liked.
                        if (!feed.isLiked()) {
                            feed.setLiked(true);
                            likeCount.setVisibility(View.VISIBLE);
                            heartMeView.setVisibility(View.GONE);
                            likeCount.setText((feed.getLikeCnt() + 1) + "");
                            feed.setLikeCnt(feed.getLikeCnt() + 1);
                            heartView.showLiked();
                        } else {
                            //取消点赞
                            feed.setLiked(false);
                            // With a count of 0 only the flag is cleared and the views stay as
                            // they are. Otherwise the count drops by one: 1 shows "0", 3 shows
                            // "2".
                            if (feed.getLikeCnt() > 0) {
                                likeCount.setVisibility(View.VISIBLE);
                                heartMeView.setVisibility(View.GONE);
                                if (feed.getLikeCnt() == 1) {
                                    likeCount.setText("0");
                                } else {
                                    likeCount.setText((feed.getLikeCnt() - 1) + "");

                                }
                                feed.setLikeCnt(feed.getLikeCnt() - 1);
                                heartView.showUnliked();

                            }
                        }
                    }
                }));
            }
        });
        recyclerView = rootView.findViewById(R.id.rv_find);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);


        // Refresh always starts again from page 1, and that load replaces the adapter data.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 下拉刷新
                loadPage(FIRST_PAGE);
            }
        });
        // Paging goes through the adapter's load-more module, so the refresh layout's own
        // load-more is turned off.
        refreshLayout.setEnableLoadMore(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 拖动时折叠 bottom tab
                    LiveDataBus.getInstance().getChannel("MAIN_TAB_EXPAND_CHANGED", Boolean.class).postValue(false);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 松手展开 bottom tab
                    LiveDataBus.getInstance().getChannel("MAIN_TAB_EXPAND_CHANGED", Boolean.class).postValue(true);
                    // canScrollVertically(1) returns false once the list cannot move further down.
                    // If the list is at the bottom but more pages remain, the padding is left
                    // unchanged.
                    if (!recyclerView.canScrollVertically(1)) {//检测是否到底部
                        if (isLastPage) {
                            //到底且没有更多数据时增加底部留白
                            animateBottomPadding(ScreenUtils.dp2px(88.0F));
                        }
                    } else {
                        //未到底部时恢复（重置）位置
                        animateBottomPadding(0);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // Runs the same bottom check while a fling settles, so the padding starts
                    // animating before the list stops.
                    if (!recyclerView.canScrollVertically(1)) {//检测是否到底部
                        if (isLastPage) {
                            //到底且没有更多数据时增加底部留白
                            animateBottomPadding(ScreenUtils.dp2px(88.0F));
                        }
                    } else {
                        //未到底部时恢复（重置）位置
                        animateBottomPadding(0);
                    }
                }

            }
        });
        // The loading state stays until the first loadPage result calls showSuccess, showEmpty or
        // showError.
        showLoading(recyclerView);
    }

    /**
     * Sends a greeting to the given user with scene 0. On success it plays the returned gift icon
     * as an animation over contentLayout.
     */
    public final void loadChatUp(String id) {
        Map<String, Object> pp = new ArrayMap<>();
        pp.put("scene", 0);
        pp.put("toUserId", id);

        ServiceLocator.getImageApi().chatUp(RequestSigner.signJsonBody(pp)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<ChatUpBean>>() {
            @Override
            public void onErrorCode(int code, String msg) {
                super.onErrorCode(code, msg);
                // Error codes go to the dialog helper first, and a toast appears only when the
                // helper reports that it did not handle the code.
                boolean handled = PermissionDialogs.showInsufficientBeansGreetDialog(getContext(), code);
                if (!handled) {
                    // 未被处理的错误码直接提示
                    ToastUtils2.show(getContext(), msg);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                ToastUtils2.show(getContext(), errorMsg);

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(ApiResponse<ChatUpBean> chatUpBeanApiResponse) {
                GiftAnimHelper.play(getContext(), contentLayout, chatUpBeanApiResponse.getData().getGiftIcon());
            }
        }));
    }

    /**
     * Animates the list's bottom padding from its current value to paddingPx over 300 ms. Example:
     * a call with dp2px(88) while the padding is 0 grows the padding step by step to that pixel
     * value.
     */
    public final void animateBottomPadding(int paddingPx) {
        ValueAnimator animator = ValueAnimator.ofInt(recyclerView.getPaddingBottom(), paddingPx);
        animator.addUpdateListener(animation -> applyPadding(animation));
        animator.setDuration(300);
        animator.start();
    }

    private void applyPadding(ValueAnimator animator) {
        int value = (int) animator.getAnimatedValue();
        // Sets left, top and right padding to 0 on every frame, so only bottom padding is kept.
        recyclerView.setPadding(0, 0, 0, value);
    }

    public void resetLastPage() {
        isLastPage = false;
    }

    /**
     * 删除动态
     */
    public final void deleteFeed(String id) {
        Map<String, Object> pp = new ArrayMap<>();
        pp.put("feedId", id);
        ServiceLocator.getSeatApi().deleteFeed(RequestSigner.signJsonBody(pp)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                ToastUtils2.show(getContext(), errorMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(ApiResponse<Boolean> booleanApiResponse) {
                loadPage(FIRST_PAGE);
            }
        }));
    }


    /**
     * The page parameter hides the field of the same name, so the callback writes the field
     * through FindChildFragment.this.
     */
    public final void loadPage(int page) {
        Map<String, Object> pp = new ArrayMap<>();
        pp.put("page", page);
        pp.put("scene", scene);
        ServiceLocator.getSeatApi().getFeedList(RequestSigner.signJsonBody(pp)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<List<FindBean>>>() {
            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // A failed first page shows the error state with its retry button. A failed later
                // page only shows a toast, and the items already loaded stay in place.
                if (page == 1) {
                    showError();
                } else {
                    ToastUtils2.show(getContext(), errorMsg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, so the refresh and load-more indicators
                // always stop.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(ApiResponse<List<FindBean>> listApiResponse) {
                if (page == FIRST_PAGE) {
                    // 展示第一页的数据
                    if (listApiResponse.getData().size() == 0) {
                        showEmpty();
                        return;
                    }
                    adapter.setNewData(listApiResponse.getData());
                    resetLastPage();

                    showSuccess();
                } else {
                    adapter.addData(listApiResponse.getData());
                    resetLastPage();
                }

                // A page of fewer than 20 items is treated as the last one. Example: 12 items call
                // loadMoreEnd and set isLastPage, while 20 items call loadMoreComplete and allow
                // another page.
                if (listApiResponse.getData().size() < 20) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                    isLastPage = true;
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                    resetLastPage();
                }
                // Stores the next page: after page 3 succeeds, the field becomes 4.
                FindChildFragment.this.page = page + 1;
            }
        }));
    }

    @Override
    public void onRetryBtnClick() {
        super.onRetryBtnClick();
        // Retries with the page field, which a failed request left unchanged.
        loadPage(page);
    }
}

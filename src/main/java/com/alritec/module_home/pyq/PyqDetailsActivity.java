/*
 * Shows one feed post and its paged comment list, and lets the user comment, reply, delete
 * comments, like the post, pin it or delete it. initViews binds the views and listeners, then
 * starts loadComments and loadFindDetails side by side. Every network call signs a parameter map
 * with RequestSigner and observes the result against this activity's lifecycle. The shared page
 * field drives paging: each reload path (pull-to-refresh, a sent comment, a deleted comment) sets
 * it to 1 before calling loadComments. replyUserId carries the reply target from onReply into
 * sendComment.
 */
package com.alritec.module_home.pyq;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.CommentBean;
import com.alritec.module_base.base_api.res_data.FindBean;
import com.alritec.module_base.base_dialog.MoreP2PDialog;
import com.alritec.module_base.widget.EmptyView;
import com.alritec.module_base.widget.HeartMeView;
import com.alritec.module_base.widget.HeartView;
import com.alritec.module_home.R;
import com.alritec.module_network.bean.ApiResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import toast.ToastUtils2;

import dialog.CommonDialog;

import app.service.ServiceLocator;

import app.chatroom2.ChatRoomManager;
import app.chatroom2.LiveDataBus;

import app.common.KeyboardAdjuster;

import app.channel.RequestSigner;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.network.ResponseCallback;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 朋友圈详情界面
 * 实现点赞、评论功能
 */
@Route(path = "/app/pyqdetails")
public class PyqDetailsActivity extends BaseAc {
    /**
     * Key that start writes the post id under; initViews reads it back with the literal "id", so
     * the two must stay equal.
     */
    private static final String EXTRA_ID = "id";
    /**
     * Set from the launching Intent in initViews and sent as "feedId" by loadFindDetails,
     * loadComments and sendComment.
     */
    public String feedId = "";
    /**
     * Next comment page to request, starting at 1; loadComments advances it after each accepted
     * response.
     */
    public int page = 1;
    public SmartRefreshLayout refreshLayout;
    public TextView tvZan;
    public TextView tvCommentNum;
    public RecyclerView rvFind;
    public RecyclerView rvComment;
    public EditText etComment;
    public Button btnSendComment;
    public FindChildDetailsAdapter findAdapter;
    public CommentListAdapter commentAdapter;
    /**
     * Set by onReply and put back to 0 after a comment is sent successfully.
     */
    public int replyUserId = 0; // 默认未对人回复，直接评论

    /**
     * 启动详情界面
     * @param context 上下文
     * @param id 动态ID
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, PyqDetailsActivity.class);
        // The id travels as a String extra; initViews stores it in feedId before any request is
        // made.
        intent.putExtra(EXTRA_ID, id);
        context.startActivity(intent);
    }

    public final void deleteComment(int commendId) {
        Map<String, Object> params = new ArrayMap<>();
        // The request key is spelled "commendId", and the value is the CommentBean id passed from
        // the delete dialog.
        params.put("commendId", commendId);
        ServiceLocator.getSeatApi().deleteComment(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
            @Override
            public void onSuccess(ApiResponse<Boolean> response) {
                // Reloads from page 1, so the list is rebuilt without the removed comment; the
                // count label is recomputed only if that reload reaches the short last page.
                page = 1;
                loadComments();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils2.show(PyqDetailsActivity.this, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }

    /**
     * 删除动态
     * @param dynamicId 动态ID
     */
    public final void deleteDynamic(String dynamicId) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("feedId", dynamicId);
        ServiceLocator.getSeatApi().deleteFeed(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
            @Override
            public void onSuccess(ApiResponse<Boolean> response) {
                // On success the post id is posted on the DELETE_DYNAMIC_SUCCESS channel before
                // the screen closes, so observers receive it even though this activity finishes.
                ToastUtils2.show(PyqDetailsActivity.this, "删除成功");
                // 发送删除成功的通知
                LiveDataBus.get().with("DELETE_DYNAMIC_SUCCESS", String.class).postValue(dynamicId);
                // 关闭当前页面
                finish();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils2.show(PyqDetailsActivity.this, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }

    //加载朋友圈详情数据（点赞与评论）
    public final void loadFindDetails() {
        // 传入了feedId，可以直接调用getFeedInfo获取详情信息
        Map<String, Object> params = new ArrayMap<>();
        params.put("feedId", feedId);
        ServiceLocator.getSeatApi().getFeedInfo(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<FindBean>>() {
            @Override
            public void onSuccess(ApiResponse<FindBean> response) {
                //is_self 传递到评论列表中
                commentAdapter.setIsSelf(response.getData().isSelf());
                // A full rebind is needed so rows already on screen pick up the new flag.
                commentAdapter.notifyDataSetChanged();
                //评论条数
                tvCommentNum.setText("(" + response.getData().getCommentCnt() + ") ");
                //点赞数多少
                tvZan.setText("赞 " + response.getData().getLikeCnt());
                // findAdapter is a list adapter, so the single post is wrapped in a one-element
                // list and shown as row 0.
                List<FindBean> findBeans = new ArrayList<>();
                findBeans.add(response.getData());
                findAdapter.setNewInstance(findBeans);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils2.show(PyqDetailsActivity.this, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }

    public final void loadComments() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("feedId", feedId);
        // Snapshot of page at request time, compared against the live field when the response
        // comes back. Example: page 3 is in flight, the user pulls to refresh and page becomes 1;
        // when the page-3 response arrives, 3 > 1, so it is dropped.
        final int requestPage = page;
        params.put("page", requestPage);
        ServiceLocator.getSeatApi().getCommentList(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<List<CommentBean>>>() {
            @Override
            public void onSuccess(ApiResponse<List<CommentBean>> response) {
                // A response for a later page that a reload from page 1 has since replaced is dropped.
                if (requestPage > page) {
                    return;
                }
                // Page 1 replaces the whole list, including after any reset; later pages are
                // appended.
                if (page == 1) {
                    commentAdapter.setNewInstance(response.getData());
                } else {
                    commentAdapter.addData(response.getData());
                }
                // Advanced only after the data is applied, so the next load-more call fetches the
                // following page.
                page++;
                // Only once the last page has arrived does the loaded list hold every comment.
                if (response.getData().size() < 20) {
                    // Example: with 45 comments the pages hold 20, 20 and 5; on the third response
                    // 5 < 20, so the label shows (45) and row 0 of the post gets commentCnt 45.
                    tvCommentNum.setText("(" + commentAdapter.getData().size() + ") ");
                    List<FindBean> data = findAdapter.getData();
                    if (data != null && data.size() > 0) {
                        data.get(0).setCommentCnt(commentAdapter.getData().size());
                        findAdapter.notifyItemChanged(0);
                    }
                }
                // 20 is treated as the full page size. A short page ends load-more; a full page
                // lets it fire again. If the total is an exact multiple of 20, one more empty page
                // is fetched, and that one ends it.
                if (response.getData().size() < 20) {
                    commentAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    commentAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils2.show(PyqDetailsActivity.this, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the pull-to-refresh spinner once the comment request ends.
                refreshLayout.finishRefresh();
            }
        }));
    }

    public final void sendComment() {
        // 获取评论内容
        String content = etComment.getText().toString();
        // Only an empty string is rejected; whitespace-only text is sent as it is.
        if (TextUtils.isEmpty(content)) {
            ToastUtils2.show(this, "评论内容不能为空");
            return;
        }

        // 构建请求参数
        Map<String, Object> params = new ArrayMap<>();
        params.put("feedId", feedId);
        params.put("content", content);
        // 0 sends a plain comment on the post; a non-zero value comes from the last onReply.
        params.put("replyUserId", replyUserId);

        // 发送评论请求
        ServiceLocator.getSeatApi().addComment(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
            @Override
            public void onSuccess(ApiResponse<Boolean> response) {
                // Clears the input and the reply target, then reloads from page 1 so the new
                // comment appears.
                etComment.setText("");
                replyUserId = 0;
                page = 1;
                loadComments();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils2.show(PyqDetailsActivity.this, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pyq_details;
    }

    @Override
    public void initViews() {
        super.initViews();
        KeyboardAdjuster.assistActivity(this);
        // 从Intent中获取id
        Intent intent = getIntent();
        // Reads the same key start writes; every later request in this class that sends "feedId"
        // relies on this value.
        feedId = intent.getStringExtra("id");
        refreshLayout = findViewById(R.id.refresh_layout);
        tvCommentNum = findViewById(R.id.tv_comment_num);
        tvZan = findViewById(R.id.tvZan);
        rvFind = findViewById(R.id.rv_find);
        rvComment = findViewById(R.id.rv_comment);
        etComment = findViewById(R.id.et_comment);
        btnSendComment = findViewById(R.id.tv_send_comment);
        findAdapter = new FindChildDetailsAdapter(0);
        // 适配安全区
        if (refreshLayout != null) {
            refreshLayout.setPadding(0, getStatusBarHeight(), 0, 0);
        }
        // Row 0 of rvFind holds the post itself; comments live in the separate rvComment list.
        rvFind.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        rvFind.setAdapter(findAdapter);

        commentAdapter = new CommentListAdapter();
        commentAdapter.setEmptyView(new EmptyView(this));
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshLayout.finishRefresh();
                commentAdapter.getLoadMoreModule().setEnableLoadMore(true);
                loadComments();
            }
        });
        // Load-more triggers when scrolling reaches the end, but not when the first page does not
        // fill the screen.
        commentAdapter.getLoadMoreModule().setAutoLoadMore(true);
        commentAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        rvComment.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        rvComment.setAdapter(commentAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Refresh reloads only the comments; the post details from loadFindDetails are not
                // requested again.
                page = 1;
                loadComments();
            }
        });
        // Paging is done by the adapter's load-more module, so the refresh layout's own footer
        // loading is turned off.
        refreshLayout.setEnableLoadMore(false);
        // The two requests run side by side and may complete in either order; loadFindDetails
        // rebinds the comment rows when it finishes.
        loadComments();
        // 调用接口，加载对应的id文章详情
        loadFindDetails();
        commentAdapter.setOnCommentActionListener(new CommentListAdapter.OnCommentActionListener() {
            @Override
            public void onDelete(CommentBean comment) {
                // A confirmation dialog must be accepted before deleteComment runs; cancel only
                // dismisses it.
                CommonDialog commonDialog = new CommonDialog(PyqDetailsActivity.this);
                commonDialog.setTitleText("提示");
                commonDialog.setContentText("确定要删除评论?");
                commonDialog.setCancelButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonDialog.dismiss();
                    }
                });
                commonDialog.setConfirmButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonDialog.dismiss();
                        deleteComment(comment.getId());
                    }
                });
                commonDialog.show();
            }

            @Override
            public void onReply(CommentBean comment) {
                // The next sendComment carries this user id as replyUserId until a comment is
                // sent successfully.
                replyUserId = comment.getUserId();
                // The hint names the person being replied to; the layout listener below puts the
                // default hint back once the keyboard is hidden.
                etComment.setHint("回复@" + comment.getNickname());
                showKeyboard(true);
            }
        });

        // 键盘收起后恢复默认提示
        etComment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // Keyboard detection: the visible frame shrinks while the soft keyboard is open,
                // so the gap below it is measured against the root view height.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                int heightDifference = screenHeight - r.bottom;

                // Example: root height 2400 and visible bottom 1500 give a gap of 900, which is
                // more than 800, so the keyboard counts as shown. Only the hint is reset here;
                // replyUserId keeps its value.
                boolean visible = heightDifference > screenHeight / 3;
                if (!visible) {
                    etComment.setHint("说点什么吧...");
                }
            }
        });

        findAdapter.setOnFindChildListener(new FindChildDetailsAdapter.OnFindChildListener() {
            @Override
            public void onMoreClick(String userId, String findId, boolean isSelf) {
                // 创建弹窗实例
                MoreP2PDialog moreDialog = new MoreP2PDialog(userId, findId, isSelf);
                moreDialog.show(getSupportFragmentManager());
                moreDialog.setMoreP2pListener(new MoreP2PDialog.OnMoreP2pListener() {

                    @Override
                    public void onTop() {
                        // 先关闭弹窗
                        moreDialog.dismiss();
                        // The dialog is closed before the request is made; isSelf is passed on
                        // only to choose the toast text.
                        setDynamicTop(findId, isSelf);
                    }

                    @Override
                    public void onDelete() {
                        moreDialog.dismiss();
                        // 显示确认对话框
                        CommonDialog commonDialog = new CommonDialog(PyqDetailsActivity.this);
                        commonDialog.setTitleText("提示");  // 标题
                        commonDialog.setContentText("真的要删除这条动态吗？");  // 内容
                        commonDialog.setCancelButton("取消", v -> commonDialog.dismiss());
                        commonDialog.setConfirmButton("确认", v -> {
                            commonDialog.dismiss();
                            deleteDynamic(findId);
                        });
                        commonDialog.show();
                    }
                });
            }

            @Override
            public void onUserClick(String userId) {
                // Opens the profile of the user id given by the adapter row.
                ChatRoomManager.getInstance().openUserPage(PyqDetailsActivity.this, userId);
            }

            @Override
            public void onTextClick(String userId) {

            }

            @Override
            public void onCommentClick(String findId) {
                // Shows the keyboard for a plain comment; this path does not clear replyUserId, so
                // a reply target set earlier still applies.
                showKeyboard(true);
                etComment.setFocusable(true);
                etComment.setFocusableInTouchMode(true);
                etComment.requestFocus();
            }

            @Override
            public void onKeyboardHide(FindBean bean) {
                showKeyboard(false);
            }

            @Override
            public void onLikeClick(FindBean findBean, HeartMeView heartMeView, HeartView heartView, TextView likeText) {
                Map<String, Object> params = new ArrayMap<>();
                params.put("feedId", findBean.getId());
                // Asks for the opposite of the current liked state; findBean is left unchanged
                // until the server confirms.
                params.put("like", !findBean.isLiked());
                ServiceLocator.getSeatApi().likeFeed(RequestSigner.signJsonBody(params)).observe(PyqDetailsActivity.this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
                    @Override
                    public void onSuccess(ApiResponse<Boolean> response) {
                        // Branches on the state from before the request. Example: not liked with
                        // count 4 becomes liked, shows "5", stores 5 and plays the like animation.
                        if (!findBean.isLiked()) {
                            // 点赞
                            findBean.setLiked(true);
                            likeText.setVisibility(View.VISIBLE);
                            heartMeView.setVisibility(View.GONE);
                            likeText.setText("" + (findBean.getLikeCnt() + 1));
                            findBean.setLikeCnt(findBean.getLikeCnt() + 1);
                            heartView.playLike();
                        } else {
                            // 取消点赞
                            findBean.setLiked(false);
                            // When unliking with a count of 0, only the liked flag changes; the
                            // text and the animation stay as they are.
                            if (findBean.getLikeCnt() > 0) {
                                likeText.setVisibility(View.VISIBLE);
                                heartMeView.setVisibility(View.GONE);
                                // Example: count 3 shows "2" and stores 2; count 1 shows "0" and
                                // stores 0.
                                if (findBean.getLikeCnt() == 1) {
                                    likeText.setText("0");
                                } else {
                                    likeText.setText("" + (findBean.getLikeCnt() - 1));
                                }
                                findBean.setLikeCnt(findBean.getLikeCnt() - 1);
                                heartView.playUnlike();
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtils2.show(PyqDetailsActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                }));
            }

            @Override
            public void onBackClick() {
                // Closes this screen directly from the post row's back action.
                finish();
            }
        });
        btnSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send button has no state of its own; sendComment reads the input and
                // replyUserId when it is tapped.
                sendComment();
            }
        });
    }
    public final void setDynamicTop(String findId, boolean isSelf) {
        Map<String, Object> params = new ArrayMap<>();
        // This request sends the post id under "id", not "feedId".
        params.put("id", findId);
        ServiceLocator.getSeatApi().topFeed(RequestSigner.signJsonBody(params)).observe(PyqDetailsActivity.this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
            @Override
            public void onSuccess(ApiResponse<Boolean> response) {
                // isSelf only selects which of the two toast texts is shown; the request body does
                // not include it.
                ToastUtils2.show(PyqDetailsActivity.this, isSelf ? "取消置顶成功" : "置顶成功");
                // 发送置顶状态变化的通知
                LiveDataBus.get().with("TOP_DYNAMIC_STATUS", String.class).postValue(findId);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils2.show(PyqDetailsActivity.this, msg);
            }
        }));
    }

}

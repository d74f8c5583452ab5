/*
 * Shows a bottom sheet of actions about a user or one of their posts. bindView compares userId
 * with the cached logged-in user's id. For the owner, the two rows become pin/unpin and delete,
 * and both are handed to the OnMoreP2pListener. For anyone else, the rows block the user or open a
 * report screen. Blocking goes through requestBlock, which sends a signed request and reports the
 * outcome with a toast.
 */
package com.alritec.module_base.base_dialog;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alritec.module_base.R;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.report.ReportActivity;
import com.alritec.module_network.bean.ApiResponse;

import java.util.Map;

import app.common.RouterNavigator;
import app.common.UserIdCodec;
import app.channel.RequestSigner;
import app.network.ResponseCallback;
import app.service.ServiceLocator;
import app.user.UserCache;

import toast.ToastUtils2;

/**
 * 用户更多按钮弹窗
 */
public class MoreP2PDialog extends BaseBottomDialog {
    /**
     * userId is the person the sheet acts on and dynamicId is the post; an empty dynamicId means
     * the sheet concerns the user alone.
     */
    public String userId, dynamicId;
    public TextView tvBlock, tvReport;// 拉黑、举报
    public Button btnCancel;// 取消

    /**
     * isTop only picks the owner's first-row label: true shows the unpin text and false the pin
     * text.
     */
    public boolean isTop = false;

    public MoreP2PDialog(String userId, String dynamicId) {
        super();
        this.userId = userId;
        this.dynamicId = dynamicId;
    }

    public MoreP2PDialog(String userId, String dynamicId, boolean isTop) {
        super();
        this.userId = userId;
        this.dynamicId = dynamicId;
        this.isTop = isTop;
    }

    public void setMoreP2pListener(OnMoreP2pListener moreP2pListener) {
        this.moreP2pListener = moreP2pListener;
    }

    /**
     * Stays null unless setMoreP2pListener is called; every use checks for null, so without it the
     * owner's pin tap does nothing and the delete tap only closes the sheet.
     */
    public MoreP2PDialog.OnMoreP2pListener moreP2pListener;

    public interface OnMoreP2pListener {
        void onTop();

        void onDelete();
    }

    /**
     * 布局文件
     */
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_more_p2p;
    }

    @Override
    public void bindView(View contentView) {
        tvBlock = contentView.findViewById(R.id.tv_block);
        tvReport = contentView.findViewById(R.id.tv_report);
        btnCancel = contentView.findViewById(R.id.btn_cancel);
        // 是自己
        if (TextUtils.equals(userId, UserCache.getInstance().getUserInfo().getUserId())) {
            // For the owner with no post id the first row is hidden, since there is nothing to
            // pin; otherwise labels and top icons switch to pin and delete, while other users keep
            // the layout's block and report rows.
            tvBlock.setVisibility(TextUtils.isEmpty(dynamicId) ? View.GONE : View.VISIBLE);
            tvBlock.setText(isTop ? "取消置顶" : "置顶");
            tvReport.setText("删除动态");
            tvBlock.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_add_top, 0, 0);
            tvReport.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_delete_dynamic, 0, 0);
        }
        // Ownership is checked again at tap time rather than cached from bindView, and neither
        // branch of this row dismisses the sheet.
        tvBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 是自己
                if (TextUtils.equals(userId, UserCache.getInstance().getUserInfo().getUserId())) {
                    if (moreP2pListener != null) {
                        moreP2pListener.onTop();
                    }
                } else {
                    blockUser();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 是自己
                if (TextUtils.equals(userId, UserCache.getInstance().getUserInfo().getUserId())) {
                    if (moreP2pListener != null) {
                        moreP2pListener.onDelete();
                    }
                } else {
                    // With dynamicId "" or null the user is reported by userId; with dynamicId
                    // "42", post 42 is reported under the none type instead.
                    if (TextUtils.isEmpty(dynamicId)) {// 动态ID为空，则举报用户
                        RouterNavigator.openReportWithType(ReportActivity.getUserType(), userId);
                    } else {// 动态ID不为空，则举报动态
                        RouterNavigator.openReportWithType(ReportActivity.getNoneType(), dynamicId);
                    }
                }
                // Runs after every branch, so the sheet closes whether the owner chose delete or a
                // report screen was opened.
                dismiss();
            }
        });
    }

    /**
     * 拉黑
     */
    public final void blockUser() {
        requestBlock(true, userId);
    }

    /**
     * block selects blocking or unblocking, and blockUser always passes true. The target id is
     * encoded with UserIdCodec before being stored under the key toUerId. The whole map is then
     * signed by RequestSigner into the request body.
     */
    public final void requestBlock(boolean block, String toUerId) {
        Map<String, Object> contentMap = new ArrayMap<>();
        contentMap.put("block", block);
        contentMap.put("toUerId", UserIdCodec.encode(toUerId));
        ServiceLocator.getImageApi()
                .opBlock(RequestSigner.signJsonBody(contentMap))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
                    @Override
                    public void onFail(String desc) {
                        super.onFail(desc);
                        ToastUtils2.show(MoreP2PDialog.this.getContext(), desc);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    // showErrorMsg answers false here; the failure text reaches the user through
                    // the toast in onFail instead.
                    @Override
                    public boolean showErrorMsg() {
                        return false;
                    }


                    @Override
                    public void onSuccess(ApiResponse<Boolean> booleanApiResponse) {
                        // The toast does not look at the Boolean payload, and the sheet stays open
                        // after a successful block.
                        ToastUtils2.show(MoreP2PDialog.this.getContext(), "拉黑成功");
                    }
                }));
    }
}

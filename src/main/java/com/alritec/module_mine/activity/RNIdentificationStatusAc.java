/*
 * Shows the result of real-name identification for a status code taken from the intent. Code 1
 * shows the success icon and text, hides submit, reveals the content block, then loads the name
 * and ID number from the server. Code 0 shows the in-review state and code 2 the failure state,
 * and both hide the tips and content. Only the in-review and success states hide submit, whose tap
 * just closes the screen, and any other code leaves the layout as inflated.
 */
package com.alritec.module_mine.activity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.UserStatusInfoBean;
import com.alritec.module_mine.R;
import com.alritec.module_mine.R2;
import com.alritec.module_network.bean.ApiResponse;

import toast.ToastUtils2;

import app.service.ServiceLocator;

import app.channel.RequestSigner;

import app.network.ResponseCallback;

/**
 * The route path lets ARouter open this screen, alongside the start method below.
 */
@Route(path = "/module_mine/Identificationstatus")
public class RNIdentificationStatusAc extends BaseAc {
    @BindView(R2.id.ivStatus)
    public ImageView ivStatus;
    @BindView(R2.id.tvStatus)
    public TextView tvStatus;
    @BindView(R2.id.tv_tips)
    public TextView mTvTips;

    @BindView(R2.id.tvSubmit)
    public TextView tvSubmit;

    @BindView(R2.id.llContent)
    public LinearLayout llContent;
    @BindView(R2.id.tvRealName)
    public TextView tvRealName;
    @BindView(R2.id.tvRealCard)
    public TextView tvRealCard;

    /**
     * The default of 1 means a launch without a status extra is shown as success.
     */
    @Autowired
    public int status = 1;

    public RNIdentificationStatusAc() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_ac_real_name_idetification_success;
    }


    @Override
    public void initViews() {
        super.initViews();
        // Re-reads the extra with the same default of 1 as the field.
        status = getIntent().getIntExtra("status", 1);
        tvSubmit.setOnClickListener(v -> {
            finish();
        });
        // Success is the only branch that calls the server.
        if (status == 1) { // 成功
            ivStatus.setImageResource(R.drawable.icon_real_name_idetification_success);
            tvStatus.setText("认证成功");
            tvSubmit.setVisibility(View.GONE);

            llContent.setVisibility(View.VISIBLE);
            loadRealNameInfo();
        } else if (status == 0) { // 审核中
            ivStatus.setImageResource(R.drawable.icon_real_name_idetification_in_review);
            tvStatus.setText("审核中");
            mTvTips.setVisibility(View.GONE);

            llContent.setVisibility(View.GONE);
            // In review, neither submit nor any other control is left to close the screen from
            // here.
            tvSubmit.setVisibility(View.GONE);
        } else if (status == 2) { // 失败
            ivStatus.setImageResource(R.drawable.icon_real_name_idetification_faile);
            tvStatus.setText("认证失败");
            mTvTips.setVisibility(View.GONE);

            llContent.setVisibility(View.GONE);
        }
    }


    /**
     * Only called for status 1. A failure toasts the message and leaves the name and ID fields as
     * laid out.
     */
    public final void loadRealNameInfo() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        ServiceLocator.getImageApi().getIdcardInfo(RequestSigner.signJsonBody(params))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<UserStatusInfoBean>>() {
                    @Override
                    public void onFail(String errorMessage) {
                        super.onFail(errorMessage);
                        ToastUtils2.show(RNIdentificationStatusAc.this, errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(ApiResponse<UserStatusInfoBean> result) {
                        tvRealName.setText(result.getData().getName());
                        tvRealCard.setText(result.getData().getIdcard());
                    }
                }));
    }

    /**
     * Pass 0, 1 or 2 as handled in initViews; any other value shows no status-specific icon or
     * text.
     */
    public static void start(Context context, int status) {
        Intent intent = new Intent(context, RNIdentificationStatusAc.class);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }
}

/*
 * Shows the user's coin balance above a tabbed list of record pages, with buttons to pay, open a
 * web record page and open the give screen. initViews wires the buttons, builds three
 * RCDetailsChildFragment pages for the tabs and asks the server whether giving is allowed. That
 * answer shows or removes the give button. onResume reloads the balance each time the screen comes
 * back to the foreground, so the count updates after returning from the pay or give screens.
 */
package com.alritec.module_mine.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.AccountInfoBean;
import com.alritec.module_base.base_api.res_data.UserStatus;
import com.alritec.module_base.widget.BaseFragmentAdapter;
import com.alritec.module_base.widget.TyFamilyDataIndicator;
import com.alritec.module_mine.R;
import com.alritec.module_mine.R2;
import com.alritec.module_mine.fragment.RCDetailsChildFragment;
import com.alritec.module_network.bean.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import toast.ToastUtils2;

import app.service.ServiceLocator;

import app.common.RouterNavigator;

import app.common2.AppConstants;

import app.channel.RequestSigner;

import app.network.ResponseCallback;

@Route(path = "/module_mine/recharge")
public class RechargeAc extends BaseAc {
    @BindView(R2.id.tv_pay)
    public TextView tvPay;

    @BindView(R2.id.tab_layout)
    public TyFamilyDataIndicator tabLayout;
    @BindView(R2.id.vp_content)
    public ViewPager viewPager;
    /**
     * Holds the pages in tab order and is handed to the pager adapter, so its order must match the
     * tab titles.
     */
    public List<Fragment> fragments = new ArrayList<>();

    @BindView(R2.id.iv_right)
    public TextView ivRight;

    @BindView(R2.id.tv_coin)
    public TextView tvCoin;

    @BindView(R2.id.tv_give)
    public TextView tvGive;


    public RechargeAc() {
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RechargeAc.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_ac_recharge;
    }

    @Override
    public void initViews() {
        super.initViews();
        tvPay.setOnClickListener(v -> {
            // Opens payment through the router with the "coinpack" argument.
            RouterNavigator.openPay("coinpack");
        });
        ivRight.setOnClickListener(v -> {
            onRightClick(v);
        });
        tvGive.setOnClickListener(v -> {
            onGiveClick(v);
        });

        // The arguments "0", "1" and "2" line up with the tab titles bound below (all, spending,
        // income). Reordering one list without the other mismatches labels and content.
        fragments.add(RCDetailsChildFragment.newInstance("0"));
        fragments.add(RCDetailsChildFragment.newInstance("1"));
        fragments.add(RCDetailsChildFragment.newInstance("2"));
        viewPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragments));
        tabLayout.bindViewPager(viewPager, new String[]{"全部", "支出", "收入"});
        // A limit equal to the page count (3) keeps every other page alive from any position, so
        // switching tabs does not rebuild the fragments.
        viewPager.setOffscreenPageLimit(fragments.size());
        loadGiveStatus();
    }

    /**
     * Static and needs no instance state; it opens the record web page at the constant URL.
     */
    public static void onRightClick(View view) {
        RouterNavigator.openWeb(AppConstants.DIAMOND_RECORD_URL);
    }

    private void onGiveClick(View view) {
        openGive();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume, rather than once in initViews, keeps the balance current after
        // returning from other screens.
        loadBalance();
    }


    public final void loadBalance() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        ServiceLocator.getImageApi().getAccountInfo(RequestSigner.signJsonBody(params))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<AccountInfoBean>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(ApiResponse<AccountInfoBean> result) {
                        AccountInfoBean accountInfo = result.getData();
                        tvCoin.setText(String.valueOf(accountInfo.getCoin()));
                    }
                }));
    }

    /**
     * The server's answer decides the give button: true shows it, false removes it from the layout
     * with GONE. On failure only the error toast is shown.
     */
    public final void loadGiveStatus() {
        ServiceLocator.getImageApi().getVerifyTransfer()
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
                    @Override
                    public void onFail(String errorMessage) {
                        super.onFail(errorMessage);
                        ToastUtils2.show(RechargeAc.this, errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(ApiResponse<Boolean> result) {
                        if (result.getData()) {
                            tvGive.setVisibility(View.VISIBLE);
                        } else {
                            tvGive.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public boolean showErrorMsg() {
                        return false;
                    }
                }));
    }


    /**
     * Shows the loading dialog and hides it in onFinish; the success callback leaves the screen
     * unchanged.
     */
    public final void refreshUserStatus() {
        showLoadingDialog();
        ArrayMap<String, Object> params = new ArrayMap<>();
        ServiceLocator.getImageApi().getUserStatus(RequestSigner.signJsonBody(params))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<UserStatus>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ApiResponse<UserStatus> result) {
                    }
                }));
    }

    /**
     * Opens GiveActivity with this activity as the context.
     */
    public final void openGive() {
        GiveActivity.start(this);
    }
}

package com.alritec.module_base.base;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alritec.module_base.base_ac.BaseAc;

/**
 * Base of the screens whose layout has a data binding: onCreate binds the layout given to the
 * constructor, fills the @Autowired fields, then calls initView, initData and setupClickListeners.
 */
public abstract class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity {
    @LayoutRes
    private final int layoutId;
    protected B mBinding;
    private Dialog loadingDialog;

    public BaseActivity(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    public B getBinding() {
        return mBinding;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, layoutId);
        mBinding.setLifecycleOwner(this);
        BaseAc.injectExtras(this);
        initView();
        initData();
        setupClickListeners();
    }

    public void initView() {
    }

    public void initData() {
    }

    public void setupClickListeners() {
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = BaseAc.createLoadingDialog(this);
        }
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }
}

package com.alritec.module_base.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alritec.module_base.R;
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
        View back = findViewById(R.id.ivLeft);
        if (back != null) {
            // the layout's own back arrow closes the screen, as the title bar's does
            back.setOnClickListener(v -> finish());
        }
        BaseAc.injectExtras(this);
        initView();
        initData();
        setupClickListeners();
    }

    /**
     * A screen that sets its title gets the title bar (back and title) above its layout, unless its
     * layout has one of its own.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TextView tvTitle = findViewById(R.id.tvTitle);
        if (tvTitle == null && mBinding != null) {
            View root = mBinding.getRoot();
            ViewGroup content = (ViewGroup) root.getParent();
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            getLayoutInflater().inflate(R.layout.base_title_bar, column, true);
            content.removeView(root);
            column.addView(root, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            content.addView(column, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            column.findViewById(R.id.ivLeft).setOnClickListener(v -> finish());
            tvTitle = column.findViewById(R.id.tvTitle);
        }
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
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

package com.alritec.module_base.base_ac;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alritec.module_base.R;

import app.common.RouterNavigator;
import app.ui.callback.EmptyCallback;
import app.ui.callback.LoadingCallback;
import com.kingja.loadsir.core.LoadService;
import app.user.UserCache;
import butterknife.ButterKnife;
import com.imuxuan.floatingview.FloatingView;

/**
 * Base of the screens that use a plain layout: onCreate sets getLayoutId(), binds the @BindView
 * fields, fills the @Autowired fields from the route's extras and then calls initViews and
 * initData. A layout that includes @layout/base_title_bar gets ivLeft (back), tvTitle (the
 * activity's title) and mTvRight; otherwise they are null.
 */
public abstract class BaseAc extends AppCompatActivity {
    public ImageView ivLeft;
    public TextView tvTitle;
    public TextView mTvRight;
    /** Whether the floating view of the room the user is in shows over this screen. */
    public boolean needFloatingView = true;
    private Dialog loadingDialog;
    private LoadService loadService;

    @LayoutRes
    public abstract int getLayoutId();

    /** A full-screen activity hides the status bar. */
    public boolean fullScreen() {
        return false;
    }

    /** Runs before the activity is created, while the window can still be set up. */
    public void beforeOnCreate() {
    }

    /** Whether a swipe from the edge may close the screen; subclasses that are roots say no. */
    public boolean canSwipeBack() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        beforeOnCreate();
        super.onCreate(savedInstanceState);
        if (fullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getLayoutId());
        ivLeft = findViewById(R.id.ivLeft);
        tvTitle = findViewById(R.id.tvTitle);
        mTvRight = findViewById(R.id.tvRight);
        if (ivLeft != null) {
            ivLeft.setOnClickListener(v -> finish());
        }
        if (tvTitle != null) {
            tvTitle.setText(getTitle());
        }
        ButterKnife.bind(this);
        injectExtras(this);
        initViews(savedInstanceState);
        initData();
    }

    public void initViews(Bundle savedInstanceState) {
        initViews();
    }

    public void initViews() {
    }

    /** Runs after initViews: the screen's first loads. */
    public void initData() {
    }

    /** A title that the screen sets replaces the label; one that the screen writes into tvTitle stays. */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /** Whether a touch outside the focused text field hides the soft keyboard. */
    public boolean touchHideSoft() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View focus = getCurrentFocus();
        if (ev.getAction() == MotionEvent.ACTION_DOWN && touchHideSoft() && focus instanceof EditText) {
            Rect bounds = new Rect();
            focus.getGlobalVisibleRect(bounds);
            if (!bounds.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                focus.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The status bar's height in px, 0 where the system has none. */
    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /** Shows the soft keyboard for the focused view, or hides it. */
    public void showKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (show) {
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        } else if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void setNeedFloatingView(boolean needFloatingView) {
        this.needFloatingView = needFloatingView;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (needFloatingView) {
            FloatingView.get().attach(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (needFloatingView) {
            FloatingView.get().detach(this);
        }
    }

    /** Forgets the stored login and opens the login screen in a new task. */
    public void logout() {
        UserCache.getInstance().setLogin(null, null);
        UserCache.getInstance().setUserInfo(null);
        RouterNavigator.openLogin();
    }

    public void showLoading() {
        showLoadingDialog();
    }

    /** Lays the loading state over target; showEmpty and showSuccess switch it. */
    public void showLoading(View target) {
        loadService = new LoadService(target, null);
        loadService.showCallback(LoadingCallback.class);
    }

    public void showEmpty() {
        loadService.showCallback(EmptyCallback.class);
    }

    public void showSuccess() {
        loadService.showSuccess();
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog(this);
        }
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void dismissLoadingDialog() {
        hideLoadingDialog();
    }

    /** Hook of a screen's report action; a screen that offers it overrides this. */
    public void onReport() {
    }

    /** Hook of a screen's block action; a screen that offers it overrides this. */
    public void onAddBlack() {
    }

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        super.onDestroy();
    }

    /** The modal progress dialog that the base screens show while a request runs. */
    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.BaseLoadingDialog);
        dialog.setContentView(R.layout.base_dialog_loading);
        dialog.setCancelable(false);
        return dialog;
    }

    /** Fills the @Autowired fields of a routed screen; before ARouter is started there is no route to read. */
    public static void injectExtras(Object target) {
        try {
            ARouter.getInstance().inject(target);
        } catch (InitException e) {
            // ARouter starts with the SDKs, after the privacy terms are agreed to.
        }
    }
}

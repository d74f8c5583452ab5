/*
 * A refresh header for SmartRefreshLayout, drawn as a looping Lottie loader. The constructor
 * inflates the layout and sets up the animation. When a refresh begins, the refresh layout calls
 * onStartAnimator, which starts playback. The other callbacks are empty, so drag progress, state
 * changes and primary colours do not alter the view.
 */
package com.alritec.module_base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.alritec.module_base.R;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class JxSmartRefreshLayout extends LinearLayout implements RefreshHeader {
    public LottieAnimationView lottieView;

    /**
     * There is only a Context constructor, so this header is built in code; LayoutInflater cannot
     * create it from XML, which needs a (Context, AttributeSet) constructor.
     */
    public JxSmartRefreshLayout(Context context) {
        super(context);
        initLottie(context);
    }

    public final void initLottie(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.loading_lottie, this,true);
        lottieView = view.findViewById(R.id.loading_lottie);
        lottieView.loop(true);
        // Images that circle-loader.json refers to are looked up under the "images" assets folder.
        // Both the JSON and that folder must exist in the app's assets.
        lottieView.setImageAssetsFolder("images");
        lottieView.setAnimation("circle-loader.json");
    }

    @NonNull
    @Override
    public View getView() {
        // The header itself is the view the refresh layout places and measures.
        return this;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setPrimaryColors(int... colors) {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        lottieView.playAnimation();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The return value is the delay in milliseconds before the header closes after a refresh
        // finishes; 0 closes it at once.
        return 0;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // FixedFront keeps the header fixed above the content instead of translating it with the
        // drag.
        return SpinnerStyle.FixedFront;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }
}

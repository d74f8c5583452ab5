package com.alritec.module_base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.alritec.module_base.R;

import o0O000.OooO0o_2;
import o0O000.OooOO0_2;
import o0O000.OooO_2;

import o0O000O.OooO0O0_2;
import o0O000O.OooO0OO_2;

/**
 * Refresh header drawn by a Lottie animation. Only the one-argument constructor exists, so it can
 * be created in code but not inflated from XML.
 */
public class JxSmartRefreshLayout extends LinearLayout implements OooO0o_2 {
    public LottieAnimationView lottieView;

    public JxSmartRefreshLayout(Context context) {
        super(context);
        initLottie(context);
    }

    public final void initLottie(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.loading_lottie, this,true);
        lottieView = view.findViewById(R.id.loading_lottie);
        lottieView.OooOoo0(true);
        // Images referenced by circle-loader.json are looked up in the "images" assets folder;
        // both must exist in assets.
        lottieView.setImageAssetsFolder("images");
        lottieView.setAnimation("circle-loader.json");
    }

    @NonNull
    @Override
    public View getView() {
        // The header returns itself as its own view.
        return this;
    }

    /**
     * Colours are ignored; the look comes only from the Lottie file.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setPrimaryColors(int... colors) {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void OooOO0O(@NonNull OooOO0_2 refreshLayout, int height, int maxDragHeight) {
        lottieView.OooOooO();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void OooO00o(@NonNull OooOO0_2 refreshLayout, int height, int maxDragHeight) {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public int OooO0o0(@NonNull OooOO0_2 refreshLayout, boolean success) {
        return 0;
    }

    @Override
    public OooO0OO_2 getSpinnerStyle() {
        return OooO0OO_2.OooO0Oo;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void OooO0Oo(@NonNull OooOO0_2 refreshLayout, @NonNull OooO0O0_2 oldState, @NonNull OooO0O0_2 newState) {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void OooOOO0(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void OooO(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean OooOO0() {
        return false;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void OooO0o(@NonNull OooO_2 kernel, int height, int maxDragHeight) {

    }
}

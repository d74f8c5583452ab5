/*
 * Shows one room-entry notice at a time. show inflates a fresh notice, fills it from an
 * EnterRoomBean and runs a clone of a prebuilt animation set: slide in, hold, then slide left
 * while fading out. SVGA effects are decoded from URLs, with the sender's avatar and a welcome
 * line placed into dynamic layers; this covers the vehicle, and also the entry banner when its
 * effect ends in .svga. showing stays true from show until the animation ends, when the caller's
 * EndCallback fires. release cancels the run and empties the view.
 */
package com.alritec.module_base.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alritec.module_base.R;
import com.alritec.module_base.base_api.res_data.EnterRoomBean;
import com.opensource.svgaplayer.SVGAImageView;

import java.net.MalformedURLException;
import java.net.URL;

import app.common.ScreenUtils;
import app.common.ImageLoader;

import app.channel.LogUtil;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGAParser;

import org.jetbrains.annotations.NotNull;

import timer.TimerCallback;

public class EnterRoomNotifyView extends FrameLayout {
    public ObjectAnimator slideInAnimator;  // 滑入动画
    public ObjectAnimator slideOutAnimator; // 滑出动画
    public ObjectAnimator fadeAnimator;     // 透明化动画
    public AnimatorSet hideAnimator;        // 组合滑出动画
    public AnimatorSet currentAnimator;     // 当前执行的动画

    public int slideInDuration = 500;       // 滑入时长
    public int fadeDuration = 300;
    /**
     * The hold time, counted from the end of the slide-in. A full run lasts 500 + 5000 + 300 =
     * 5800 ms.
     */
    public int startDelay = 5000;
    public int slideOutDuration = startDelay - slideInDuration;

    public SVGAImageView svgaImage;

    public View rootView;
    public SVGAImageView enterSvgaImage;
    public ImageView bgImage;
    public TextView contentText;
    public Context context;

    /**
     * Set true when show starts and set back to false in the end listener, after the EndCallback
     * has returned.
     */
    public boolean showing = false;
    public TimerCallback callback = null;

    public interface EndCallback{
        void onEnd();
    }

    public EnterRoomNotifyView(Context context) {
        super(context);
        initAnimators(context);
    }

    public EnterRoomNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimators(context);
    }

    public EnterRoomNotifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimators(context);
    }

    public final void initAnimators(Context context) {
        this.context = context;
        // setClipToOutline exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            setClipToOutline(false);  // 禁用剪裁轮廓
        }
        setPadding(0, 0, 0, 0);
        // 滑入动画
        slideInAnimator = new ObjectAnimator();
        slideInAnimator.setDuration(slideInDuration);
        slideInAnimator.setInterpolator(new OvershootInterpolator()); // 添加回弹效果
        slideInAnimator.setPropertyName("translationX");
        // Starts 1300 px to the right of its resting place. The overshoot interpolator carries it
        // slightly past 0 before it settles.
        slideInAnimator.setFloatValues(1300, 0F);

        // 向左滑出动画：从当前位置滑到屏幕左侧外部
        slideOutAnimator = new ObjectAnimator();
        slideOutAnimator.setPropertyName("translationX");
        slideOutAnimator.setFloatValues(0, -3000f); // 向左移动3000px
        slideOutAnimator.setDuration(fadeDuration);

        // 透明化动画
        fadeAnimator = new ObjectAnimator();
        fadeAnimator.setPropertyName("alpha");
        fadeAnimator.setFloatValues(1f, 0f);         // 透明度从1到0
        fadeAnimator.setDuration(fadeDuration);      // 与滑出动画同步执行

        // 组合动画：滑入后，向左滑出的同时透明化
        hideAnimator = new AnimatorSet();
        // The exit pair begins only after the slide-in ends, and each then waits its own 5000 ms
        // delay, so both start together about 5.5 s after show. The set has no target here; show
        // sets one on each clone.
        hideAnimator.play(slideOutAnimator).with(fadeAnimator).after(slideInAnimator);
        slideOutAnimator.setStartDelay(startDelay);
        fadeAnimator.setStartDelay(startDelay);
    }

    public void clearView() {
        // The context must be an Activity, or this cast throws. The removal is posted to the
        // calling thread's Looper, so it runs after the current call returns rather than inside
        // it.
        if (!((Activity) getContext()).isDestroyed()) {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (rootView != null) {
                        rootView.clearAnimation();
                        removeView(rootView);
                    }
                }
            });
        }
    }

    /**
     * msg.getEntryEffect() must be non-null because endsWith is called on it. endCallback must be
     * non-null because the end listener calls it unconditionally.
     */
    public void show(EnterRoomBean msg, final EndCallback endCallback) {
        this.showing = true;
        // Each call throws away the previous notice's views before inflating new ones.
        removeAllViews();  // 清空旧视图
        // With attachToRoot true, inflate returns the root it was given. So rootView, and later
        // the animation target, is this FrameLayout itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_view_enter_room, this, true);
        svgaImage = rootView.findViewById(R.id.iv_svg);
        enterSvgaImage = rootView.findViewById(R.id.ivSVGAEnter);
        contentText = rootView.findViewById(R.id.tv_content);
        bgImage = rootView.findViewById(R.id.ivBg);

        // An entry effect ending in .svga plays as an animation with the text hidden. Any other
        // value is loaded as a background image, and the text stays visible.
        if (msg.getEntryEffect().endsWith(".svga")) {
            contentText.setVisibility(GONE);
            loadSvga(msg.getEntryEffect(), enterSvgaImage, msg.getFromNickName(), msg.getFromAvatar());
        } else {
            contentText.setVisibility(VISIBLE);
            ImageLoader.getInstance().loadSimple(bgImage, msg.getEntryEffect());
        }

        // The vehicle SVGA is always attempted; loadSvga returns at once when the URL is empty.
        loadSvga(msg.getVehicle(), svgaImage, msg.getFromNickName(), msg.getFromAvatar());
        contentText.setText(msg.getContent());
        contentText.setSelected(true);
        // 测量文本宽度
        TextPaint paint = contentText.getPaint();
        float textWidth = paint.measureText(contentText.getText().toString());
        float screenWidth = ScreenUtils.dp2px(250);

        // 复制并配置组合动画
        currentAnimator = hideAnimator.clone();
        currentAnimator.setTarget(rootView);

        // 添加动画监听器
        currentAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The notice is hidden at once. The removal is posted rather than done inside the
                // animator callback, and it is skipped if the Activity is already destroyed.
                rootView.setVisibility(GONE);
                // 动画结束后清理资源
                if (!((Activity) getContext()).isDestroyed()) {
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            rootView.clearAnimation();
                            removeView(rootView); // 回收弹窗视图
                        }
                    });
                }
                // onEnd runs before showing is reset, so showing still reads true inside the
                // callback.
                endCallback.onEnd();
                showing = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Restores alpha and position, which a previous run may have left faded and
                // off-screen. The slide-in then drives translationX from 1300.
                rootView.setVisibility(VISIBLE);
                rootView.setAlpha(1f);
                rootView.setTranslationX(0f);
            }
        });
        // 开始动画
        currentAnimator.start();
    }

    /**
     * text and url2 fill the SVGA's dynamic layers. text goes into the welcome line under the key
     * "name", and the bitmap from url2 goes under the key "avator". These keys have to match layer
     * keys inside the SVGA file.
     */
    public final void loadSvga(String url, SVGAImageView svgaImage, String text, String url2) {
        LogUtil.noOpLog("text : " + text);
        LogUtil.noOpLog("avatar : " + url2);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        SVGAParser parser = new SVGAParser(context);
        svgaImage.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                // When the player reports the run finished, playback is stopped, leaving the view
                // on its last state.
                svgaImage.stopAnimation();
            }

            @Override
            public void onStep(int frame, double percentage) {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }
        });
        try {
            // Decoding runs through the parser's completion callback. onError does nothing, so a
            // failed decode just leaves the image empty, and a malformed URL string only prints a
            // stack trace.
            parser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @SuppressLint("NewApi")
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    try {
                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                        // The avatar bitmap arrives asynchronously and is placed into the same
                        // dynamicEntity that the drawable below is built with.
                        ImageLoader.getInstance().loadBitmap(getContext(), url2, new ImageLoader.BitmapCallback() {
                            @Override
                            public void onBitmapReady(Bitmap resource) {
                                dynamicEntity.setDynamicImage(resource, "avator");
                            }
                        });
                        com.opensource.svgaplayer.SVGADrawable drawable = new com.opensource.svgaplayer.SVGADrawable(videoItem, dynamicEntity);
                        TextPaint textPaint = new TextPaint();
                        // Text size is 28 in pixel units, and the colour is white at alpha 0xc7
                        // out of 0xff.
                        textPaint.setTextSize(28);
                        textPaint.setARGB(0xc7, 255, 255, 255);
                        textPaint.setTextAlign(Paint.Align.LEFT);
                        String welcome = "欢迎" + text + "光临本房间";
                        StaticLayout staticLayout =
                                StaticLayout.Builder.obtain(welcome, 0, welcome.length(), textPaint, 0)
                                        .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
                        dynamicEntity.setDynamicText(staticLayout, "name");
                        svgaImage.setImageDrawable(drawable);
                        svgaImage.startAnimation();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError() {
                }
            }, list -> {
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * If a notice is running, cancelling its AnimatorSet also fires onAnimationEnd on the
     * listeners. The listener from show therefore still calls the EndCallback and clears showing
     * before the views are removed.
     */
    public void release() {
        if (currentAnimator != null) {
            currentAnimator.cancel();
            currentAnimator = null;
        }
        if (rootView != null) {
            rootView.clearAnimation();
        }
        if (svgaImage != null) {
            svgaImage.stopAnimation();
            svgaImage.clearAnimation();
        }
        if (enterSvgaImage != null) {
            enterSvgaImage.stopAnimation();
            enterSvgaImage.clearAnimation();
        }
        clearAnimation();
        removeAllViews();
    }
}
